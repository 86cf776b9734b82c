/*
 * Creates a clownfish sprite. It decodes the clownfish drawable with purgeable options and gives
 * it to AquaticAnimal.initialize, along with fixed speed, variation and frame constants and the
 * caller's start point and angle. The render override forwards straight to the superclass.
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

public class clownfish extends AquaticAnimal {

	private static final double PLANE_SPEED = 0.5;

	// Wingflap variation/amplitude (roughly)
	private static final double VARIATION = 8;

	// The speed at which the wingflap variation is applied
	private static final int ANIMATION_SPEED = 1;

	private static final int TOTAL_FRAMES_IN_SPRITE = 1;
	private static final int FLIP_FRAME = 0;

	public clownfish(Context context, Aquarium aquarium, Point position, double angle) {
		super(context, aquarium);

		BitmapFactory.Options bmOptions = new BitmapFactory.Options(); 
		bmOptions.inPurgeable = true;
		// decodeResource returns null if the drawable can't be decoded. initialize then receives
		// that null, because nothing here checks it.
		final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.clownfish, bmOptions);

		initialize(bitmap, PLANE_SPEED, VARIATION, ANIMATION_SPEED, TOTAL_FRAMES_IN_SPRITE, FLIP_FRAME, position, angle);
	}

	@Override
	public void render(Canvas canvas) {
		super.render(canvas);
	}

}
