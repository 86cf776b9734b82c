/*
 * Renders one Aquarium sized 240x400 into a BitmapSurfaceHolder and checks the result through the
 * flat colours of the placeholder art. The tests cover which layers appear in the free build, how
 * loadBackground swaps the image and falls back, how dayNight darkens the scene at night, and how
 * a single fish swims, bobs, animates and turns. setUp sets swidth and sheight before initialize,
 * as the wallpaper engine does. Each check reads pixels back from the holder's bitmap after a
 * render.
 */
package com.belmevik.freespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.belmevik.freespace.fishes.clownfish;
import com.belmevik.freespace.fishes.sea_turtle;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AquariumTest {
	// The placeholder art's colours.
	static final int BACKGROUND_1 = Color.rgb(0, 60, 120);
	static final int BACKGROUND_2 = Color.rgb(0, 90, 90);
	static final int BUBBLE = Color.rgb(200, 240, 255);
	static final int SEA_TURTLE = Color.rgb(0, 160, 0);
	static final int ORANGE_AIRLINER = Color.rgb(255, 140, 0);
	static final int CLOWNFISH = Color.rgb(255, 60, 60);
	static final int YELLOW_TANG = Color.rgb(255, 220, 0);

	private BitmapSurfaceHolder holder = new BitmapSurfaceHolder(240, 400);
	private Aquarium aquarium = new Aquarium();

	@Before
	public void setUp() {
		aquarium.swidth = 240;
		aquarium.sheight = 400;
		aquarium.initialize(RuntimeEnvironment.getApplication(), holder);
	}

	/** Every colour drawn in the given number of frames. */
	static Set<Integer> colours(BitmapSurfaceHolder holder, Runnable render, int frames) {
		Set<Integer> seen = new HashSet<Integer>();
		Bitmap bitmap = holder.bitmap;
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		for (int f = 0; f < frames; f++) {
			render.run();
			// Aquarium.render draws while holding the holder's lock.
			synchronized (holder) {
				bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
			}
			for (int p : pixels) {
				seen.add(p);
			}
		}
		return seen;
	}

	/**
	 * Renders one frame first, so the count reflects any state set just before the call, then
	 * scans all 240x400 pixels for an exact match.
	 */
	private int count(int colour) {
		aquarium.render();
		int n = 0;
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 400; y++) {
				n += holder.bitmap.getPixel(x, y) == colour ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void rendersBackgroundBubblesDemoFishesAndClouds() {
		// Fifteen frames give the moving sprites time to come on screen. The free build's demo set
		// includes the sea turtle, the orange airliner and the clownfish, but not the yellow tang.
		Set<Integer> seen = colours(holder, aquarium::render, 15);
		assertTrue(seen.contains(BACKGROUND_1));
		assertTrue(seen.contains(BUBBLE));
		assertTrue(seen.contains(SEA_TURTLE));
		assertTrue(seen.contains(ORANGE_AIRLINER));
		assertTrue(seen.contains(CLOWNFISH));
		assertFalse(seen.contains(YELLOW_TANG));
		// A cloud is white at 110 alpha over the background.
		boolean cloud = false;
		for (int p : seen) {
			// The tolerance of 3 on red and green allows for rounding in the alpha blend.
			cloud |= Math.abs(Color.red(p) - 110) < 3 && Math.abs(Color.green(p) - 144) < 3;
		}
		assertTrue(cloud);
	}

	@Test
	public void loadBackgroundScalesTheChosenImageAndFallsBackToTheFirst() {
		aquarium.loadBackground(2);
		// More than half of the 96,000 pixels must show the chosen background, which leaves room
		// for sprites drawn over it.
		assertTrue(count(BACKGROUND_2) > 240 * 400 / 2);
		assertEquals(0, count(BACKGROUND_1));
		// 12 is out of range, so the first background is used instead.
		aquarium.loadBackground(12);
		assertTrue(count(BACKGROUND_1) > 240 * 400 / 2);
		assertEquals(0, count(BACKGROUND_2));
	}

	/**
	 * Moves the default time zone so that the local hour equals hour, then renders once and sums
	 * the RGB channels of every pixel. The offset is hour minus the current UTC hour, brought into
	 * -12..+11. For example, at 05 UTC, hour 23 gives (23-5+36)%24-12 = 54%24-12 = -6, so the zone
	 * is GMT-6, where it is 23:00.
	 */
	private long brightnessAt(int hour) {
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (hour - utc + 36) % 24 - 12)));
		aquarium.render();
		long sum = 0;
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 400; y++) {
				int p = holder.bitmap.getPixel(x, y);
				sum += Color.red(p) + Color.green(p) + Color.blue(p);
			}
		}
		return sum;
	}

	@Test
	public void dayNightDarkensTheBackgroundAtNight() {
		TimeZone saved = TimeZone.getDefault();
		try {
			// This is measured with dayNight still off, as initialize leaves it in the free build,
			// so 23:00 should not be darkened.
			long free = brightnessAt(23);
			aquarium.dayNight = true;
			long night = brightnessAt(23);
			long day = brightnessAt(12);
			// The night sum must be under half the day sum; each brightnessAt call renders a fresh
			// frame after the hour has been changed.
			assertTrue(night < day / 2);
			assertTrue(free > day / 2);
		} finally {
			// The default time zone is shared by the whole JVM, so it is restored even when an
			// assertion fails.
			TimeZone.setDefault(saved);
		}
	}

	/** The box around what the fish drew after one more render. */
	private Rect renderFish(Renderable fish, Bitmap bitmap) {
		// Clears the bitmap to transparent first, so the box covers only this render. If nothing
		// is drawn, the box stays inverted at (240,400,-1,-1).
		bitmap.eraseColor(0);
		fish.render(new Canvas(bitmap));
		Rect box = new Rect(bitmap.getWidth(), bitmap.getHeight(), -1, -1);
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) != 0) {
					box.union(x, y);
				}
			}
		}
		return box;
	}

	@Test
	public void fishSwimBobAnimateAndTurn() {
		Bitmap bitmap = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
		// An angle of 0 sends the turtle right from (10,100), so its next box lies further right,
		// and the sine bob moves its top.
		Renderable turtle = new sea_turtle(RuntimeEnvironment.getApplication(), aquarium, new Point(10, 100), 0);
		Rect first = renderFish(turtle, bitmap);
		Rect next = renderFish(turtle, bitmap);
		assertTrue(next.left > first.left);
		assertTrue(next.top != first.top);
		assertEquals(SEA_TURTLE, bitmap.getPixel(next.centerX(), next.centerY()));
		// sea_turtle's FLIP_FRAME is 20: its 20th render shows the second frame.
		for (int i = 3; i < 20; i++) {
			next = renderFish(turtle, bitmap);
		}
		assertEquals(SEA_TURTLE, bitmap.getPixel(next.centerX(), next.centerY()));
		next = renderFish(turtle, bitmap);
		assertTrue(SEA_TURTLE != bitmap.getPixel(next.centerX(), next.centerY()));

		// One-frame species keep their frame; at the right edge a fish turns back.
		Renderable clown = new clownfish(RuntimeEnvironment.getApplication(), aquarium, new Point(210, 200), 0);
		int right = 0;
		for (int i = 0; i < 60; i++) {
			next = renderFish(clown, bitmap);
			assertEquals(CLOWNFISH, bitmap.getPixel(next.centerX(), next.centerY()));
			right = Math.max(right, next.right);
		}
		// The last box ending left of the furthest one shows that the fish turned back within the
		// 60 renders.
		assertTrue(right < 240 && next.right < right);

		// While touched, a fish swimming towards the touch turns away from it.
		aquarium.touchX = 200;
		aquarium.touched = true;
		int left = renderFish(turtle, bitmap).left;
		assertTrue(renderFish(turtle, bitmap).left < left);
	}
}
