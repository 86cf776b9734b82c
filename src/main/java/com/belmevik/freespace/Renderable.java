package com.belmevik.freespace;

import android.graphics.Canvas;

/**
 * Anything in the aquarium's fish list: draws its next frame on the canvas.
 */
public interface Renderable {
	public void render(Canvas canvas);
}
