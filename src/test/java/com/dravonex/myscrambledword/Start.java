/*
 * A test that builds MainMenu and prints the text of each visible, non-empty TextView in its
 * window, then in each dialog shown. The views are walked depth first, which gives a text dump of
 * the start screen rather than assertions.
 */
package com.dravonex.myscrambledword;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts MainMenu in Robolectric and prints what its screen and any dialog show
 * (run by name: mvn -q test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		print(Robolectric.buildActivity(MainMenu.class).setup().get().getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("-- dialog --");
			print(dialog.getWindow().getDecorView());
		}
	}

	static void print(View view) {
		// A hidden view is skipped together with all its children, so text inside a hidden group
		// is never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
