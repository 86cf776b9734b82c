package com.belmevik.freespace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A few bubbles at random x rising from the bottom of the screen to its top. A bubble that has
 * left the top starts again at the bottom, at a new x.
 */
public class BubbleStream {
	private static final int BUBBLES = 8;
	private static final float RISE = 1.5f;
	private Bitmap _bubble;
	private int _width;
	private int _height;
	private float _scale;
	private float[] _x = new float[BUBBLES];
	private float[] _y = new float[BUBBLES];

	public BubbleStream(Bitmap bubble, int width, int height, float scale) {
		_bubble = bubble;
		_width = width;
		_height = height;
		_scale = scale;
		for (int i = 0; i < BUBBLES; i++) {
			_x[i] = (float) (Math.random() * width);
			_y[i] = (float) (Math.random() * height);
		}
	}

	public void draw(Canvas canvas) {
		float w = _bubble.getWidth() * _scale;
		float h = _bubble.getHeight() * _scale;
		for (int i = 0; i < BUBBLES; i++) {
			_y[i] -= RISE * _scale;
			if (_y[i] + h < 0) {
				_y[i] = _height;
				_x[i] = (float) (Math.random() * _width);
			}
			canvas.drawBitmap(_bubble, null, new RectF(_x[i], _y[i], _x[i] + w, _y[i] + h), null);
		}
	}
}
