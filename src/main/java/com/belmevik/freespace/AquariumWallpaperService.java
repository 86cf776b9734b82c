package com.belmevik.freespace;

import android.content.SharedPreferences;
import android.os.Vibrator;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: its engine owns one Aquarium, follows the system's callbacks and applies the
 * settings that AquariumSettings stores in "aquariumsettings".
 */
public class AquariumWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new AquariumEngine();
	}

	class AquariumEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		Aquarium _aquarium;
		private SharedPreferences _prefs;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			_prefs = getSharedPreferences("aquariumsettings", MODE_PRIVATE);
		}

		/**
		 * The surface's size is known here first; the aquarium needs it before initialize.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			if (_aquarium == null) {
				_aquarium = new Aquarium();
				_aquarium.swidth = width;
				_aquarium.sheight = height;
				_aquarium.initialize(AquariumWallpaperService.this, holder);
				onSharedPreferenceChanged(_prefs, null);
				_prefs.registerOnSharedPreferenceChangeListener(this);
				// A surface made again while shown gets no new visibility call.
				onVisibilityChanged(isVisible());
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (_aquarium == null) {
				return;
			}
			if (visible) {
				_aquarium.start();
			} else {
				_aquarium.pause();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			if (_aquarium != null) {
				_prefs.unregisterOnSharedPreferenceChangeListener(this);
				_aquarium.stop();
				_aquarium = null;
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (_aquarium != null && event.getAction() == MotionEvent.ACTION_DOWN) {
				_aquarium.touchX = (int) event.getX();
				_aquarium.touchY = (int) event.getY();
				_aquarium.touched = true;
				if (_aquarium.vibrate) {
					((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
				}
			}
			super.onTouchEvent(event);
		}

		private int count(SharedPreferences prefs, int fish, int current) {
			return Integer.valueOf(prefs.getString("fish_" + fish, String.valueOf(current)));
		}

		/**
		 * A null key applies every setting. The free build keeps the demo set and day/night off
		 * that initialize chose.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			Aquarium a = _aquarium;
			a.show_Bubbles = prefs.getBoolean("show_Bubbles", true);
			a.show_Caustics = prefs.getBoolean("show_Caustics", true);
			a.vibrate = prefs.getBoolean("vibrate", true);
			if (key == null || key.equals("background") || key.equals("dayNight")) {
				if (!Global.demo) {
					a.dayNight = prefs.getBoolean("dayNight", true);
				}
				a.loadBackground(Integer.valueOf(prefs.getString("background", "1")));
				// The next frame tints the new image by the hour.
				a.prev_hour = -1;
				a.light = 1;
			}
			if (!Global.demo && (key == null || key.startsWith("fish_"))) {
				a.fish1 = count(prefs, 1, a.fish1);
				a.fish2 = count(prefs, 2, a.fish2);
				a.fish3 = count(prefs, 3, a.fish3);
				a.fish4 = count(prefs, 4, a.fish4);
				a.fish5 = count(prefs, 5, a.fish5);
				a.fish6 = count(prefs, 6, a.fish6);
				a.fish7 = count(prefs, 7, a.fish7);
				a.fish8 = count(prefs, 8, a.fish8);
				a.fish9 = count(prefs, 9, a.fish9);
				a.fish10 = count(prefs, 10, a.fish10);
				a.fish11 = count(prefs, 11, a.fish11);
				a.fish12 = count(prefs, 12, a.fish12);
				a.settingsChanged = true;
			}
		}
	}
}
