package com.belmevik.freespace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stands in for the phone's display surface, which Robolectric lacks: hands out a Canvas over a
 * Bitmap it holds, so that what the wallpaper draws can be read back.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
	public final Bitmap bitmap;
	public volatile int posted = 0;

	public BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Canvas lockCanvas(Rect dirty) {
		return new Canvas(bitmap);
	}

	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		posted++;
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}

	public Surface getSurface() {
		return null;
	}
}
