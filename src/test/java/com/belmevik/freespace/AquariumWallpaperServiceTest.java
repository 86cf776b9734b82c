/*
 * Runs AquariumWallpaperService's engine under Robolectric against a BitmapSurfaceHolder. The
 * tests call onCreate, onSurfaceChanged and onVisibilityChanged in the order the system does, then
 * watch the frames the render thread posts. They cover pausing and ending that thread, touch
 * handling with and without vibration, and stored settings reaching the wallpaper. In the full
 * build the stored fish counts reach it; in the free build the demo fishes stay. tearDown destroys
 * the surface and the engine and restores the shared static Global.demo to true.
 */
package com.belmevik.freespace;

import static com.belmevik.freespace.AquariumTest.BACKGROUND_1;
import static com.belmevik.freespace.AquariumTest.BACKGROUND_2;
import static com.belmevik.freespace.AquariumTest.BUBBLE;
import static com.belmevik.freespace.AquariumTest.CLOWNFISH;
import static com.belmevik.freespace.AquariumTest.ORANGE_AIRLINER;
import static com.belmevik.freespace.AquariumTest.SEA_TURTLE;
import static com.belmevik.freespace.AquariumTest.YELLOW_TANG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AquariumWallpaperServiceTest {
	private BitmapSurfaceHolder holder = new BitmapSurfaceHolder(240, 400);
	private AquariumWallpaperService.AquariumEngine engine;
	private SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("aquariumsettings", Context.MODE_PRIVATE);

	/** Creates the engine as the system does; shown starts its render thread. */
	private void create(boolean shown) {
		engine = (AquariumWallpaperService.AquariumEngine) Robolectric
				.setupService(AquariumWallpaperService.class).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 240, 400);
		engine.onVisibilityChanged(shown);
	}

	@After
	public void tearDown() {
		// Ends the render thread before the next test builds an engine. A second call after a test
		// has already destroyed the surface finds _aquarium null and does nothing.
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		Global.demo = true;
	}

	private void awaitFrame() {
		// Spins until the holder's posted counter moves, which unlockCanvasAndPost bumps once per
		// frame, and fails if no frame arrives within 5 s.
		int posted = holder.posted;
		long end = System.currentTimeMillis() + 5000;
		while (holder.posted == posted && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertTrue(holder.posted != posted);
	}

	/** Colours of the frames drawn after those already under way. */
	private Set<Integer> nextFrames() {
		// Waiting for two frames lets any frame begun before the caller's change finish, so the
		// sampled frames reflect that change.
		awaitFrame();
		awaitFrame();
		// Using awaitFrame as the render step samples 15 frames that the render thread draws by
		// itself.
		return AquariumTest.colours(holder, this::awaitFrame, 15);
	}

	private static boolean renderThreadAlive() {
		// Finds the render thread by its type among every thread the JVM reports.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof AquariumThread && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void drawsWhileShownPausesWhenHiddenAndEndsWithTheSurface() throws InterruptedException {
		create(true);
		Set<Integer> seen = nextFrames();
		assertTrue(seen.contains(BACKGROUND_1));
		assertTrue(seen.contains(SEA_TURTLE) && seen.contains(ORANGE_AIRLINER) && seen.contains(CLOWNFISH));
		assertFalse(seen.contains(YELLOW_TANG));

		engine.onVisibilityChanged(false);
		// The first 100 ms let a frame already under way post. Over the next 300 ms the count must
		// not move, yet the thread must stay alive, so pausing does not end it.
		Thread.sleep(100);
		int posted = holder.posted;
		Thread.sleep(300);
		assertEquals(posted, holder.posted);
		assertTrue(renderThreadAlive());

		engine.onSurfaceDestroyed(holder);
		// This is checked as soon as the call returns, so the thread must already have ended by
		// then.
		assertFalse(renderThreadAlive());
	}

	private void touch(int x, int y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void touchMarksThePointAndVibratesWhenAsked() {
		// commit writes the value before create reads the preferences. Later, apply is enough,
		// because the registered listener copies vibrate into the aquarium before the next touch.
		prefs.edit().putBoolean("vibrate", false).commit();
		create(false);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		touch(100, 200);
		assertTrue(engine._aquarium.touched);
		assertEquals(100, engine._aquarium.touchX);
		assertEquals(200, engine._aquarium.touchY);
		assertFalse(shadowOf(vibrator).isVibrating());

		prefs.edit().putBoolean("vibrate", true).apply();
		touch(50, 60);
		assertEquals(50, engine._aquarium.touchX);
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	private void chooseYellowTangsBackground2NoBubblesNoNight() {
		SharedPreferences.Editor editor = prefs.edit();
		// All twelve fish_ keys are written, so no species keeps an earlier count.
		for (int i = 1; i <= 12; i++) {
			editor.putString("fish_" + i, i == 1 ? "2" : "0");
		}
		editor.putBoolean("show_Bubbles", false).putBoolean("dayNight", false).putString("background", "2").apply();
	}

	@Test
	public void storedSettingsReachTheRunningWallpaper() {
		// Set before create, so the null-key call in onSurfaceChanged also reads dayNight and the
		// fish counts.
		Global.demo = false;
		create(true);
		assertTrue(nextFrames().contains(BUBBLE));
		chooseYellowTangsBackground2NoBubblesNoNight();
		// The background keys and the fish_ keys each take their own branch of
		// onSharedPreferenceChanged, while show_Bubbles is read on every call.
		Set<Integer> seen = nextFrames();
		assertTrue(seen.contains(YELLOW_TANG) && seen.contains(BACKGROUND_2));
		assertFalse(seen.contains(SEA_TURTLE) || seen.contains(BUBBLE) || seen.contains(BACKGROUND_1));
	}

	@Test
	public void freeBuildKeepsTheDemoFishes() {
		// The settings are stored before create, so the null-key call applies them at once. With
		// Global.demo true, the background changes but the fish counts are skipped.
		chooseYellowTangsBackground2NoBubblesNoNight();
		create(true);
		Set<Integer> seen = nextFrames();
		assertTrue(seen.contains(SEA_TURTLE) && seen.contains(BACKGROUND_2));
		assertFalse(seen.contains(YELLOW_TANG));
	}
}
