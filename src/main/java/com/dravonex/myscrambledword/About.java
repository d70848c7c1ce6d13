/*
 * Builds a scrollable text screen in code: onCreate sets the action-bar title and subtitle through
 * TitleBar, then puts text() in a padded TextView inside a ScrollView. subtitle() and text() are
 * package-private hooks that a subclass such as Help overrides to reuse this layout with other
 * content.
 */
package com.dravonex.myscrambledword;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The About screen: the app's name, version and what it is
 */
public class About extends Activity {

	int subtitle() {
		return R.string.title_activity_about;
	}

	String text() {
		String version = "";
		// If the package manager cannot find this package, the version stays empty and the heading
		// is just the app name and a space.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// no version to show
		}
		return getString(R.string.app_name) + " " + version + "\n\n" + getString(R.string.about_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBar.show(this, subtitle());
		TextView textView = new TextView(this);
		textView.setPadding(32, 32, 32, 32);
		textView.setText(text());
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home/up finishes the screen; any other item falls through to the platform's handling.
		return TitleBar.home(this, item) || super.onOptionsItemSelected(item);
	}
}
