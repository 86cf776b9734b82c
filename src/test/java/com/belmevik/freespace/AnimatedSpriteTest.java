/*
 * Checks that an AnimatedSprite made from a two-frame strip draws one frame at a time and moves to
 * the next frame only after its frame time has passed.
 */
package com.belmevik.freespace;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteTest {

	@Test
	public void drawShowsTheNextFrameOncePerFrameTime() throws InterruptedException {
		// The 20x10 strip is red in its left 10 px and blue in its right 10 px, so frame 0 reads
		// red and frame 1 reads blue.
		Bitmap strip = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		strip.eraseColor(Color.RED);
		for (int x = 10; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				strip.setPixel(x, y, Color.BLUE);
			}
		}
		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		AnimatedSprite sprite = new AnimatedSprite();
		sprite.Initalise(strip, 10, 20, 40, 40, 5, 2);

		// The first draw advances to frame 1; the next within 200 ms keeps it.
		sprite.draw(canvas);
		assertEquals(Color.BLUE, screen.getPixel(30, 40));
		// This pixel further right stays transparent, which shows that only one frame's width is
		// drawn and not the whole strip.
		assertEquals(0, screen.getPixel(60, 40));
		sprite.draw(canvas);
		assertEquals(Color.BLUE, screen.getPixel(30, 40));
		// Waiting 210 ms passes the 200 ms frame time, so the next draw wraps from frame 1 back to
		// frame 0.
		Thread.sleep(210);
		sprite.draw(canvas);
		assertEquals(Color.RED, screen.getPixel(30, 40));
	}
}
