/*
 * Checks MainMenu under Robolectric: which screens its buttons and menu start, that exit and home
 * finish it, on which launches its dialogs appear, that the key check stays false, and that
 * Protection's encoding round-trips. Each start() builds a fresh MainMenu and counts as a launch.
 * Within one test the saved preferences and the list of shown dialogs carry over from one start to
 * the next, which the dialog tests count on.
 */
package com.dravonex.myscrambledword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings.Secure;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static MainMenu start() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	static Intent click(MainMenu menu, int button) {
		menu.findViewById(button).performClick();
		// Returns the intent the click started and takes it off Robolectric's queue, so each call
		// sees only its own click's intent.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		MainMenu menu = start();
		assertEquals(Game.class.getName(), click(menu, R.id.btn_play).getComponent().getClassName());
		assertEquals(Settings.class.getName(), click(menu, R.id.btn_settings).getComponent().getClassName());
		assertEquals(Statistics.class.getName(), click(menu, R.id.btn_stats).getComponent().getClassName());
		menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
		assertEquals(Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		About about = Robolectric.buildActivity(About.class, click(menu, R.id.btn_info)).setup().get();
		// About's text begins with the app name followed by the package version.
		assertTrue(text(about).startsWith("myScrambledWord 1.0"));
		Help help = Robolectric.buildActivity(Help.class, click(menu, R.id.btn_help)).setup().get();
		assertEquals(help.getString(R.string.help_text), text(help));
		// Help inherits About's home handling, so home finishes it.
		help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(help.isFinishing());
	}

	static String text(About screen) {
		// The content frame's first child is the ScrollView that About set as its content view,
		// and its first child is the TextView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) scroll.getChildAt(0)).getText().toString();
	}

	@Test
	public void exitAndHomeFinish() {
		MainMenu menu = start();
		menu.findViewById(R.id.btn_exit).performClick();
		assertTrue(menu.isFinishing());
		menu = start();
		menu.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void whatsNewShowsOnTheFirstStartOnly() {
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("What's new", shadowOf(dialog).getTitle().toString());
		assertEquals("Choose the word length in Settings.\nYour points and runs in Statistics.\n",
				shadowOf(dialog).getMessage().toString());
		start();
		// The second start shows no new dialog, so the only dialog shown is still the first
		// what's-new.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateDialogComesAtItsCountUntilNoThanks() {
		// Four starts stay below the threshold of five; the next start is the first to prompt.
		for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
			start();
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // what's new only
		start();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate myScrambledWord", shadowOf(rate).getTitle().toString());
		rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Later: count again
		// Idling the main looper lets the work from the button click finish before the next
		// starts.
		ShadowLooper.idleMainLooper();
		for (int i = 1; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
			start();
		// Later restarted the count, so four starts add no prompt: the dialogs shown are still
		// what's new and the first rate dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		start();
		rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // No thanks: never again
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
			start();
		// No thanks set the flag, so even five more starts add no dialog.
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void keyCheckStaysLocked() {
		MainMenu menu = start();
		// With no key packages installed, the check fails.
		assertFalse(menu.ReadData());
		for (String key : new String[] { "com.example.my_scrambled_word_key", "com.dravonex.my_scrambled_word_key" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = key;
			info.versionCode = 1;
			shadowOf(menu.getPackageManager()).installPackage(info);
		}
		// Both key package names are now installed and a device ID is set, yet the check must stay
		// false, as must the static flag and Statistics' own check.
		Secure.putString(menu.getContentResolver(), Secure.ANDROID_ID, "9774d56d682e549c");
		// Pins MD5.getHashString to its fixed 32-character lowercase hex output for a known input.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getHashString("abc"));
		assertFalse(menu.ReadData());
		assertFalse(MainMenu.RetData);
		Statistics statistics = Robolectric.buildActivity(Statistics.class).setup().get();
		assertFalse(statistics.ReadData());
	}

	@Test
	public void protectionEncodesAndDecodes() {
		// The encoded text starts with Protection's header and does not show the plaintext;
		// decoding with the same key gives it back.
		String encoded = Protection.TryToEncrypt("key", "scrambled words", 1);
		assertTrue(encoded.startsWith(Protection.EncHeaderInt));
		assertFalse(encoded.contains("scrambled"));
		assertEquals("scrambled words", Protection.decode(encoded, "key"));
		// Text that already carries the header comes back unchanged, even with another key, so
		// encoding twice has no effect.
		assertEquals(encoded, Protection.TryToEncrypt("other", encoded, 1));
		assertEquals("abc", Protection.decode(Protection.TryToEncrypt("key", "abc", 1), "key"));
	}
}
