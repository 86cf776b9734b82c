package com.belmevik.freespace;

/**
 * Build-wide switches. This package is the free build: demo is its purchase check and stays true.
 */
public class Global {
	public static boolean demo = true;
}
