/*
 * Builds one butterfly fish sprite. The superclass constructor runs first. The drawable is then
 * decoded through getContext() and passed, with the constants below and the caller's position and
 * angle, to initialize in a single call. Drawing stays with AquaticAnimal.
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

public class butterfly_fish extends AquaticAnimal {

	private static final double PLANE_SPEED = 0.5;

	// Wingflap variation/amplitude (roughly)
	private static final double VARIATION = 8;

	// The speed at which the wingflap variation is applied
	private static final int ANIMATION_SPEED = 1;

	/**
	 * One frame only, paired with a flip frame of 0.
	 */
	private static final int TOTAL_FRAMES_IN_SPRITE = 1;
	private static final int FLIP_FRAME = 0;

	public butterfly_fish(Context context, Aquarium aquarium, Point position, double angle) {
		super(context, aquarium);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
		bmOptions.inPurgeable = true;
		final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.butterfly_fish, bmOptions);

		initialize(bitmap, PLANE_SPEED, VARIATION, ANIMATION_SPEED, TOTAL_FRAMES_IN_SPRITE, FLIP_FRAME, position, angle);
	}

	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

}
