/*
 * Drives the AquariumSettings preference screen under Robolectric in both builds. The free build
 * runs with Global.demo true. The full build sets it false for one test and resets it in finally,
 * so later tests see the free build again. Each test finds preferences by key and checks their
 * summaries, their toasts and the view intents their clicks start.
 */
package com.belmevik.freespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AquariumSettingsTest {

	/**
	 * Calls the preference's own click listener, because Robolectric performs no real touch, and
	 * returns the data of the view intent the activity then starts; the check fails if the click
	 * starts no such intent.
	 */
	private static String click(AquariumSettings activity, String key) {
		Preference preference = activity.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void freeBuildOffersTheFullVersionAndHidesTheSettings() {
		AquariumSettings activity = Robolectric.buildActivity(AquariumSettings.class).setup().get();
		assertNull(activity.findPreference("fishLists"));
		assertNull(activity.findPreference("genSettings"));
		// Both purchase entries open the paid package's store page, while rate opens the page of
		// this free package.
		assertEquals("market://details?id=com.belmevik.space", click(activity, "buyBt"));
		assertEquals("market://details?id=com.belmevik.space", click(activity, "buyDesc"));
		assertEquals("market://details?id=com.belmevik.freespace", click(activity, "rate"));
	}

	@Test
	public void fullBuildCountsFishesAndWarnsAboveEight() {
		// This value is stored before the activity is built, so fish_4 starts at 2, while fish_1
		// is never stored and shows its default of 1.
		RuntimeEnvironment.getApplication().getSharedPreferences("aquariumsettings", Context.MODE_PRIVATE)
				.edit().putString("fish_4", "2").commit();
		// Global.demo is static and shared by every test in the run, which is why the finally
		// block sets it back.
		Global.demo = false;
		try {
			AquariumSettings activity = Robolectric.buildActivity(AquariumSettings.class).setup().get();
			assertNull(activity.findPreference("buyCategory"));
			assertNotNull(activity.findPreference("genSettings"));
			assertEquals("1 selected", activity.findPreference("fish_1").getSummary());
			assertEquals("2 selected", activity.findPreference("fish_4").getSummary());

			// The stored and default counts now add up to 8: no warning.
			((ListPreference) activity.findPreference("fish_4")).setValue("1");
			assertEquals("1 selected.", activity.findPreference("fish_4").getSummary());
			assertNull(ShadowToast.getTextOfLatestToast());

			((ListPreference) activity.findPreference("fish_5")).setValue("2");
			assertEquals("2 selected.", activity.findPreference("fish_5").getSummary());
			assertEquals("You have selected too many spacecrafts and your wallpaper might be slow!",
					ShadowToast.getTextOfLatestToast());
			// In the full build, rate points at the paid package's page instead of the free one.
			assertEquals("market://details?id=com.belmevik.space", click(activity, "rate"));
		} finally {
			Global.demo = true;
		}
	}
}
