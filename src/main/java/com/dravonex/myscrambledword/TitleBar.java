package com.dravonex.myscrambledword;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuItem;

/**
 * The action-bar title, subtitle and home/up that Statistics sets, for the other screens
 */
final class TitleBar {

	static void show(Activity activity, int subtitle) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.app_name);
			actionBar.setSubtitle(subtitle);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/** Finishes the activity when the item is the action bar's home. */
	static boolean home(Activity activity, MenuItem item) {
		if (item.getItemId() != android.R.id.home)
			return false;
		activity.finish();
		return true;
	}
}
