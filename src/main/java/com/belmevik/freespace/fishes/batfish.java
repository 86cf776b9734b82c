/*
 * Builds one batfish sprite. The constructor decodes its drawable as a purgeable bitmap and hands
 * it to AquaticAnimal.initialize, together with this class's constants and the caller's position
 * and angle. render only calls the superclass.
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

public class batfish extends AquaticAnimal {

	private static final double PLANE_SPEED = 0.5;

	// Wingflap variation/amplitude (roughly)
	private static final double VARIATION = 8;

	// The speed at which the wingflap variation is applied
	private static final double ANIMATION_SPEED = 0.02;

	/**
	 * Two sprite frames go with a flip frame of 20. The single-frame classes here pair 1 with 0
	 * instead.
	 */
	private static final int TOTAL_FRAMES_IN_SPRITE = 2;
	private static final int FLIP_FRAME = 20;

	public batfish(Context context, Aquarium aquarium, Point position, double angle) {
		super(context, aquarium);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
		// Lets the system reclaim the decoded pixels under memory pressure and decode them again
		// when they are needed.
		bmOptions.inPurgeable = true;
		final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.batfish, bmOptions);

		initialize(bitmap, PLANE_SPEED, VARIATION, ANIMATION_SPEED, TOTAL_FRAMES_IN_SPRITE, FLIP_FRAME, position, angle);
	}

	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

}
