/*
 * Drives Game, Statistics and Settings under Robolectric, mostly starting them with the intent the
 * main menu fires, so they open the way they do in the app. The helpers read the shown text and
 * the counts saved in the default preferences, which Game, Statistics and Settings all share. The
 * expected numbers assume the default five-letter length, except in the test that changes it.
 */
package com.dravonex.myscrambledword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static Game play() {
		MainMenu menu = MainMenuTest.start();
		// click returns the intent the menu started, so Game is built with exactly what the Play
		// button sends.
		return Robolectric.buildActivity(Game.class, MainMenuTest.click(menu, R.id.btn_play)).setup().get();
	}

	static String shown(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void answer(Game game, String text) {
		((TextView) game.findViewById(R.id.answer)).setText(text);
		game.findViewById(R.id.check).performClick();
	}

	/**
	 * Comparing the sorted lowercase letters checks that the shown string is an anagram of the
	 * word, whatever order the shuffle chose.
	 */
	static String sorted(String word) {
		char[] letters = word.toLowerCase(Locale.US).toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	static int saved(Game game, String key) {
		return PreferenceManager.getDefaultSharedPreferences(game).getInt(key, 0);
	}

	@Test
	public void playShowsAShuffledWordOfTheSetLength() {
		Game game = play();
		String scrambled = shown(game, R.id.scrambled);
		assertEquals(5, scrambled.length());
		// They must differ, because scramble reshuffles until the order changes whenever the word
		// has at least two distinct letters.
		assertNotEquals(game.word, scrambled);
		assertEquals(sorted(game.word), sorted(scrambled));
		assertTrue(Arrays.asList(game.getResources().getStringArray(R.array.words)).contains(game.word));
		assertEquals("aaaa", Game.scramble("aaaa"));
		assertEquals("ba", Game.scramble("ab"));
	}

	@Test
	public void answersCountAsTheRulesSay() {
		Game game = play();
		String word = game.word;
		answer(game, " ");
		assertEquals(game.getString(R.string.type_a_word), shown(game, R.id.message));
		answer(game, "wrong");
		assertEquals(game.getString(R.string.wrong), shown(game, R.id.message));
		assertEquals(word, game.word);
		// Blank and wrong answers count nothing, but the first word was already counted as asked
		// when the screen opened.
		assertEquals(0, saved(game, Statistics.SAVED_WordsFound) + saved(game, Statistics.SAVED_WordsLose));
		assertEquals(1, saved(game, Statistics.SAVED_WordsAsked));

		answer(game, word.toUpperCase(Locale.US));
		assertEquals(1, saved(game, Statistics.SAVED_WordsFound));
		// A find is worth the word's length, which is 5 at the default setting.
		assertEquals(5, saved(game, Statistics.SAVED_points));
		assertEquals(2, saved(game, Statistics.SAVED_WordsAsked));
		answer(game, game.word);
		assertEquals(2, saved(game, Statistics.SAVED_WordsFoundInRow));
		word = game.word;
		game.findViewById(R.id.give_up).performClick();
		assertTrue(shown(game, R.id.message).contains(word));
		assertEquals(1, saved(game, Statistics.SAVED_WordsLose));
		assertEquals(1, saved(game, Statistics.SAVED_WordsLoseInRow));
		assertEquals(0, saved(game, Statistics.SAVED_WordsFoundInRow));
		// The give-up ends the found run, but its best stays at 2.
		assertEquals(2, saved(game, Statistics.SAVED_WordsFoundInRowMax));
		answer(game, game.word);
		assertEquals(0, saved(game, Statistics.SAVED_WordsLoseInRow));
		assertEquals(1, saved(game, Statistics.SAVED_WordsLoseInRowMax));
		// The points are 5 + 5 for the first two finds, nothing for the give-up and 5 for this
		// find: 15.
		assertEquals(15, saved(game, Statistics.SAVED_points));
	}

	@Test
	public void statisticsShowsWhatTheGameSaved() {
		Game game = play();
		answer(game, game.word);
		answer(game, game.word);
		game.findViewById(R.id.give_up).performClick();
		Statistics statistics = Robolectric.buildActivity(Statistics.class,
				MainMenuTest.click(MainMenuTest.start(), R.id.btn_stats)).setup().get();
		// Two five-letter finds give 10 points; four words were asked, because the screen's
		// opening and each answer or give-up draw one.
		assertEquals("Total points: 10", shown(statistics, R.id.totalPoints));
		// Statistics is expected to show the day as dd/MM/yyyy, although Game stores it as
		// yyyyMMdd, so this also checks that conversion.
		assertEquals("Last day played: " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date())
				+ "\nWords asked: 4\nWords found: 2\nWords lost: 1\nFound in a row: 0\nLost in a row: 1\n",
				shown(statistics, R.id.PointsList));
	}

	@Test
	public void statisticsWithNothingSavedShowsZeros() {
		Statistics statistics = Robolectric.buildActivity(Statistics.class).setup().get();
		assertEquals("Total points: 0", shown(statistics, R.id.totalPoints));
		// Only the end of the list is compared; what the last-day line shows with nothing saved is
		// left unchecked.
		assertTrue(shown(statistics, R.id.PointsList).endsWith(
				"\nWords asked: 0\nWords found: 0\nWords lost: 0\nFound in a row: 0\nLost in a row: 0\n"));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsWordLengthGivesTheNextWord() {
		Settings settings = Robolectric.buildActivity(Settings.class,
				MainMenuTest.click(MainMenuTest.start(), R.id.btn_settings)).setup().get();
		((ListPreference) settings.findPreference(Settings.WORD_LENGTH)).setValue("7");
		Game game = play();
		assertEquals(7, game.word.length());
		assertEquals(7, shown(game, R.id.scrambled).length());
	}
}
