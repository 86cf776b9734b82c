package com.belmevik.freespace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Base of the species in fishes/. A fish swims speed x scale px each render along its heading,
 * bobs up and down by variation px as a sine whose phase advances by animationSpeed, steps to the
 * next frame of its strip every flipFrame renders and turns back at the aquarium's edges. Its image
 * is mirrored while it swims left.
 */
public abstract class AquaticAnimal implements Renderable {
	private Context _context;
	private Aquarium _aquarium;
	private Bitmap _bitmap;
	private double _speed;
	private double _variation;
	private double _animationSpeed;
	private int _totalFrames;
	private int _flipFrame;
	private double _x;
	private double _y;
	private double _dx;
	private double _dy;
	private double _phase = 0;
	private int _frame = 0;
	private int _renders = 0;

	public AquaticAnimal(Context context, Aquarium aquarium) {
		_context = context;
		_aquarium = aquarium;
	}

	public Context getContext() {
		return _context;
	}

	/**
	 * angle is the heading in degrees; 0 swims right.
	 */
	public void initialize(Bitmap bitmap, double speed, double variation, double animationSpeed,
			int totalFrames, int flipFrame, Point position, double angle) {
		_bitmap = bitmap;
		_speed = speed;
		_variation = variation;
		_animationSpeed = animationSpeed;
		_totalFrames = totalFrames;
		_flipFrame = flipFrame;
		_x = position.x;
		_y = position.y;
		_dx = Math.cos(Math.toRadians(angle));
		_dy = Math.sin(Math.toRadians(angle));
	}

	public void render(Canvas canvas) {
		float scale = _aquarium.getScale();
		int frameWidth = _bitmap.getWidth() / _totalFrames;
		float width = frameWidth * scale;
		float height = _bitmap.getHeight() * scale;

		// A touch ahead of the fish sends it the other way.
		if (_aquarium.touched && (_aquarium.touchX - (_x + width / 2)) * _dx > 0) {
			_dx = -_dx;
		}
		if ((_x < _aquarium.getLeft() && _dx < 0) || (_x + width > _aquarium.getRight() && _dx > 0)) {
			_dx = -_dx;
		}
		if ((_y < 0 && _dy < 0) || (_y + height > _aquarium.getHeight() && _dy > 0)) {
			_dy = -_dy;
		}
		_x += _dx * _speed * scale;
		_y += _dy * _speed * scale;
		_phase += _animationSpeed;

		if (_totalFrames > 1 && ++_renders >= _flipFrame) {
			_renders = 0;
			_frame = (_frame + 1) % _totalFrames;
		}

		float top = (float) (_y + _variation * Math.sin(_phase));
		Rect src = new Rect(_frame * frameWidth, 0, (_frame + 1) * frameWidth, _bitmap.getHeight());
		RectF dest = new RectF((float) _x, top, (float) _x + width, top + height);
		canvas.save();
		if (_dx < 0) {
			canvas.scale(-1, 1, dest.centerX(), dest.centerY());
		}
		canvas.drawBitmap(_bitmap, src, dest, null);
		canvas.restore();
	}
}
