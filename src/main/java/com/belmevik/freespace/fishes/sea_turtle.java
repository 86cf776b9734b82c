/*
 * Builds a sea turtle sprite. The constructor decodes its drawable and passes it to
 * AquaticAnimal.initialize along with the turtle's constants and the caller's position and angle.
 * render only delegates to the superclass.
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

public class sea_turtle extends AquaticAnimal {

	/**
	 * 1 is the highest plane speed among these classes. It is paired below with the smallest
	 * variation, 3.
	 */
	private static final double PLANE_SPEED = 1;

	// Wingflap variation/amplitude (roughly)
	private static final double VARIATION = 3;

	// The speed at which the wingflap variation is applied
	private static final double ANIMATION_SPEED = 0.5;

	private static final int TOTAL_FRAMES_IN_SPRITE = 2;
	private static final int FLIP_FRAME = 20;

	public sea_turtle(Context context, Aquarium aquarium, Point position, double angle) {
		super(context, aquarium);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
		bmOptions.inPurgeable = true;
		final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sea_turtle, bmOptions);

		initialize(bitmap, PLANE_SPEED, VARIATION, ANIMATION_SPEED, TOTAL_FRAMES_IN_SPRITE, FLIP_FRAME, position, angle);
	}

	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

}
