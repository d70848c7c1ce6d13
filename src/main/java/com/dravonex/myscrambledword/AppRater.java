/*
 * Counts launches in a private preferences file and, from the fifth counted launch on, shows a
 * rate dialog on each launch until a button changes the stored state. Rate and No thanks set a
 * flag that stops all further counting and prompting, while Later starts the count again from
 * zero. app_launched is meant to be called once per launch.
 */
package com.dravonex.myscrambledword;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the player to rate the app once it has been launched often enough
 */
public class AppRater {

	static final int LAUNCHES_UNTIL_PROMPT = 5;
	static final String PREFS = "apprater";
	static final String LAUNCH_COUNT = "launch_count";
	static final String DONT_SHOW_AGAIN = "dont_show_again";

	public static void app_launched(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Once the flag is set, launches are no longer counted at all.
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false))
			return;
		// The count is incremented before the check, so with LAUNCHES_UNTIL_PROMPT at 5 the fifth
		// launch is the first to prompt; a dialog dismissed without a button leaves the count at 5
		// or more, so the next launch prompts again.
		int launches = prefs.getInt(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(LAUNCH_COUNT, launches).apply();
		if (launches >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(context, prefs);
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		new AlertDialog.Builder(context)
			.setTitle(R.string.rate_title)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The flag is written before the store page opens, so choosing Rate ends the
					// prompts just as No thanks does.
					prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// count again from zero
					prefs.edit().putInt(LAUNCH_COUNT, 0).apply();
				}
			})
			.setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
				}
			})
			.show();
	}
}
