/*
 * Shows the preference screen from the settings XML resource, whose values are saved in the
 * default SharedPreferences that Game reads. WORD_LENGTH is the key of the word length, stored as
 * a string, and DEFAULT_WORD_LENGTH applies until the player picks a length.
 */
package com.dravonex.myscrambledword;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

/**
 * The settings screen, over the default SharedPreferences
 */
public class Settings extends PreferenceActivity {

	static final String WORD_LENGTH = "word_length";
	static final String DEFAULT_WORD_LENGTH = "5";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBar.show(this, R.string.menu_settings);
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return TitleBar.home(this, item) || super.onOptionsItemSelected(item);
	}
}
