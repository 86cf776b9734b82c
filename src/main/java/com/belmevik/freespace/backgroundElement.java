package com.belmevik.freespace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A cloud placed in 480x800 baseline coordinates, drawn scaled to the screen. It drifts speed px
 * sideways each draw and comes back in from the other side once it has left the baseline.
 */
public class backgroundElement {
	private static final int BASE_WIDTH = 480;
	private Bitmap _bitmap;
	private float _x;
	private int _y;
	private float _speed;
	private float _scaleX;
	private float _scaleY;
	public int layer;

	/**
	 * yOffset is added to y.
	 */
	public backgroundElement(Bitmap bitmap, int x, int y, float speed, int yOffset, float scaleX,
			float scaleY, int layer) {
		_bitmap = bitmap;
		_x = x;
		_y = y + yOffset;
		_speed = speed;
		_scaleX = scaleX;
		_scaleY = scaleY;
		this.layer = layer;
	}

	public void draw(Canvas canvas) {
		_x += _speed;
		if (_speed > 0 && _x > BASE_WIDTH) {
			_x = -_bitmap.getWidth();
		} else if (_speed < 0 && _x < -_bitmap.getWidth()) {
			_x = BASE_WIDTH;
		}
		RectF dest = new RectF(_x * _scaleX, _y * _scaleY, (_x + _bitmap.getWidth()) * _scaleX,
				(_y + _bitmap.getHeight()) * _scaleY);
		canvas.drawBitmap(_bitmap, null, dest, null);
	}
}
