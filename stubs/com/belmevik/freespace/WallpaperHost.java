package com.belmevik.freespace;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the part of the phone's wallpaper manager, and no more: starts the wallpaper service, shows
 * its engine on the display stand-in, sends one touch, saves the surface to target/wallpaper.png,
 * hides and ends the engine, then opens the settings screen that the wallpaper XML names and prints
 * its entries. Run with: mvn -B -q test -Dtest=WallpaperHost
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	private static void print(Preference preference, String indent) {
		System.out.println(indent + (preference.getTitle() != null ? preference.getTitle() : preference.getSummary()));
		if (preference instanceof PreferenceGroup) {
			PreferenceGroup group = (PreferenceGroup) preference;
			for (int i = 0; i < group.getPreferenceCount(); i++) {
				print(group.getPreference(i), indent + "  ");
			}
		}
	}

	@Test
	public void run() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480, 800);
		WallpaperService.Engine engine = Robolectric.setupService(AquariumWallpaperService.class)
				.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		Thread.sleep(1000);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		Thread.sleep(1000);
		synchronized (holder) {
			holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/wallpaper.png"));
		}
		System.out.println("Saved target/wallpaper.png after " + holder.posted + " frames");
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();

		Context context = RuntimeEnvironment.getApplication();
		ResolveInfo service = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		String settings = new WallpaperInfo(context, service).getSettingsActivity();
		System.out.println("Settings screen " + settings + ":");
		Activity activity = Robolectric.buildActivity(Class.forName(settings).asSubclass(Activity.class)).setup().get();
		PreferenceGroup screen = ((PreferenceActivity) activity).getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			print(screen.getPreference(i), "  ");
		}
	}
}
