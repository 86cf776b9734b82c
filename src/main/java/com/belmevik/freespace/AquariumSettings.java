/*
 * Preference screen for the wallpaper, stored in the shared preferences file named
 * aquariumsettings. Outside demo mode it shows the twelve per-type count lists, each with its
 * current value as the summary, and removes the purchase section. In demo mode it makes the
 * purchase entries open a store page and removes the count lists and general settings. While the
 * screen is resumed, any change to a count re-sums all twelve counts and warns if the total is
 * above eight.
 */
package com.belmevik.freespace;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

public class AquariumSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("aquariumsettings");
		addPreferencesFromResource(R.xml.aquarium_settings);

		if (Global.demo == false) {
			final SharedPreferences sp = this.getPreferenceScreen()
					.getSharedPreferences();
			// Keys fish_1 to fish_12 hold string values; a missing value shows as "0 selected".
			for (int i = 1; i <= 12; i++) {
				ListPreference mfishListPreference = (ListPreference) this
						.getPreferenceScreen().findPreference("fish_" + i);
				mfishListPreference
						.setSummary(sp.getString("fish_" + i, "0") + " selected");
			}
			final PreferenceScreen preferenceScreen = getPreferenceScreen();
			final Preference myPref = findPreference("buyCategory");
			preferenceScreen.removePreference(myPref);
		} else {
			final Preference myPref = findPreference("buyBt");
			myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.belmevik.space"));
					startActivity(browserIntent);
					return true;
				}
			});
			
			final Preference myPref1 = findPreference("buyDesc");
			myPref1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.belmevik.space"));
					startActivity(browserIntent);
					return true;
				}
			});

			final PreferenceScreen preferenceScreen = getPreferenceScreen();

			Preference myPref3 = findPreference("fishLists");
			preferenceScreen.removePreference(myPref3);
			myPref3 = findPreference("genSettings");
			preferenceScreen.removePreference(myPref3);
		}

		// execute rate task
		final Preference myPref2 = findPreference("rate");
		// The rate entry is present in both modes and opens the store page for the full or the
		// demo package id, depending on Global.demo.
		myPref2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				String id = "com.belmevik.space";
				if (Global.demo == true) {
					id = "com.belmevik.freespace";
				}
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + id));
				startActivity(browserIntent);
				return true;
			}

		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		// Listening only between onResume and onPause means changes are reported only while this
		// screen is in front; onDestroy unregisters as well.
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Only keys containing fish_ are handled. The total reads all twelve counts, not just the
	 * changed one, so the warning reflects the whole selection: counts of 3, 3 and 3 with the rest
	 * 0 sum to 9 and show the toast, while exactly 8 does not.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
			String key) {

		Preference myPref = findPreference(key);

		if (myPref.getKey().contains("fish_")) {
			int total = Integer.valueOf(sharedPrefs.getString("fish_1", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_2", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_3", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_4", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_5", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_6", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_7", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_8", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_9", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_10", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_11", "0"))
					+ Integer.valueOf(sharedPrefs.getString("fish_12", "0"));

			if (total > 8) {
				Toast.makeText(
						this,
						"You have selected too many spacecrafts and your wallpaper might be slow!",
						Toast.LENGTH_LONG).show();
			}

			myPref.setSummary(sharedPrefs.getString(key, "0") + " selected.");
		}
	}
}
