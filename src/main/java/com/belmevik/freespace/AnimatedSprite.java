package com.belmevik.freespace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame at a time from a horizontal strip of equal-width frames, stretched to finalWidth
 * by finalHeight at mXPos, mYPos.
 */
public class AnimatedSprite {
	private Bitmap mAnimation; // the animation sequence
	Paint mpaint = new Paint();
	private Rect mSRectangle; // the area of the image which will be drawn
	private int mSpriteWidth; // the width of the drawing area
	private int mSpriteHeight; // the height of the drawing area
	private int mXPos; // the X coordinate of the object (top left of the image)
	private int mYPos; // the Y coordinate of the object (top left of the image)
	private int mNoOfFrames; // the number of frames in the animation
	private int mCurrentFrame; // the current frame
	private long last_draw;
	private int fps;
	private int finalHeight;
	private int finalWidth;

	public AnimatedSprite() {
		mSRectangle = new Rect(0, 0, 0, 0);
		mCurrentFrame = 0;
		mXPos = 80;
		mYPos = 200;
		mpaint.setFilterBitmap(true);
	}

	public void Initalise(Bitmap theBitmap, int XPos, int YPos, int Width,
			int Height, int theFPS, int theFrameCount) {
		mAnimation = theBitmap;
		mSpriteHeight = theBitmap.getHeight();
		// Frame width is strip width divided by frame count, e.g. an 800px strip of 8 frames gives
		// 100px frames. Leftover pixels are never shown. A count of zero throws.
		mSpriteWidth = theBitmap.getWidth() / theFrameCount;
		finalHeight = Height;
		finalWidth = Width;
		mSRectangle.top = 0;
		mSRectangle.bottom = mSpriteHeight;
		mSRectangle.left = 0;
		mSRectangle.right = mSpriteWidth;
		mNoOfFrames = theFrameCount;
		mXPos = XPos;
		mYPos = YPos;
		fps = theFPS;
	}

	public void Update() // Update the animation
	{

		mCurrentFrame++;
		if (mCurrentFrame >= mNoOfFrames) {
			mCurrentFrame = 0;
		}

		// Frame 3 with 100px frames selects source columns 300 to 400.
		mSRectangle.left = mCurrentFrame * mSpriteWidth;
		mSRectangle.right = mSRectangle.left + mSpriteWidth;
	}

	public void draw(Canvas canvas) // Draw the sprite to the Canvas
	{
		long now = System.currentTimeMillis();
		long wait_time = now - last_draw;
		// Integer division: 30 fps gives a 33 ms step. fps 0 throws. last_draw starts at 0, so the
		// first draw advances a frame.
		if (wait_time >= (1000 / fps)) {
			Update();
			last_draw = System.currentTimeMillis();
		}

		Rect dest = new Rect(mXPos, mYPos, mXPos + finalWidth, mYPos
				+ finalHeight);
		canvas.drawBitmap(mAnimation, mSRectangle, dest, mpaint); // Draw the
																	// image
	}
}
