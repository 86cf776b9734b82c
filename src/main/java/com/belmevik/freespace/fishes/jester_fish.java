/*
 * Sets up a jester fish sprite. The constructor decodes the drawable, then passes it to initialize
 * with this class's constants and the given position and angle. render only forwards to
 * AquaticAnimal, so drawing behaviour lives there.
 */
package com.belmevik.freespace.fishes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.belmevik.freespace.Aquarium;
import com.belmevik.freespace.AquaticAnimal;
import com.belmevik.freespace.R;

public class jester_fish extends AquaticAnimal {

	private static final double PLANE_SPEED = 0.5;

	// Wingflap variation/amplitude (roughly)
	private static final double VARIATION = 8;

	// The speed at which the wingflap variation is applied
	private static final double ANIMATION_SPEED = 0.01;

	private static final int TOTAL_FRAMES_IN_SPRITE = 2;
	private static final int FLIP_FRAME = 20;

	public jester_fish(Context context, Aquarium aquarium, Point position, double angle) {
		super(context, aquarium);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
		bmOptions.inPurgeable = true;
		final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.jester_fish, bmOptions);

		initialize(bitmap, PLANE_SPEED, VARIATION, ANIMATION_SPEED, TOTAL_FRAMES_IN_SPRITE, FLIP_FRAME, position, angle);
	}

	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

}
