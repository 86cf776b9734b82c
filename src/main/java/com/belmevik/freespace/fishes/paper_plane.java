/*
 * Builds a paper plane sprite from a single-frame drawable. The constructor passes it to
 * AquaticAnimal.initialize along with a slower speed, a larger variation and the caller's position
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

public class paper_plane extends AquaticAnimal {

	/**
	 * 0.2 is lower than the 0.5 most of these classes use and the 1 used by sea_turtle.
	 */
	private static final double PLANE_SPEED = 0.2;

	// Wingflap variation/amplitude (roughly)
	private static final double VARIATION = 16;

	// The speed at which the wingflap variation is applied
	private static final int ANIMATION_SPEED = 1;
	 
	private static final int TOTAL_FRAMES_IN_SPRITE = 1;
	private static final int FLIP_FRAME = 0;

	public paper_plane(Context context, Aquarium aquarium, Point position, double angle) {
		super(context, aquarium);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
		bmOptions.inPurgeable = true;
		final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.paperplane, bmOptions);

		initialize(bitmap, PLANE_SPEED, VARIATION, ANIMATION_SPEED, TOTAL_FRAMES_IN_SPRITE, FLIP_FRAME, position, angle);
	}

	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

}
