/*
 * Runs the game one word at a time. nextWord reads the chosen length from the default preferences,
 * draws a random word of that length from the database, shows it shuffled by scramble, and bumps
 * the asked count and the last-day stamp. Check compares the typed answer ignoring case. A right
 * answer and Give up both go through count, which updates totals, runs, best runs and points in
 * the same preferences, and then fetch the next word. The database is opened in onCreate before
 * the first nextWord and closed in onDestroy.
 */
package com.dravonex.myscrambledword;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The game: find the word behind its scrambled letters
 */
public class Game extends Activity {

	DatabaseConnector databaseConnector;
	/**
	 * The unscrambled current word, or null when the database has no word of the set length.
	 */
	String word;
	TextView scrambledView, messageView;
	EditText answerView;
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBar.show(this, R.string.title_activity_game);
		setContentView(R.layout.game);
		scrambledView = findViewById(R.id.scrambled);
		messageView = findViewById(R.id.message);
		answerView = findViewById(R.id.answer);
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		databaseConnector = new DatabaseConnector(this);
		databaseConnector.open();

		findViewById(R.id.check).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trimming makes an answer of only spaces count as empty, neither right nor wrong;
				// a wrong answer keeps the same word and changes no statistics.
				String answer = answerView.getText().toString().trim();
				if (answer.isEmpty()) {
					messageView.setText(R.string.type_a_word);
				} else if (answer.equalsIgnoreCase(word)) {
					count(true);
					// count runs first because it reads word.length() for the points, and the
					// message's length is formatted before nextWord replaces word.
					nextWord(getString(R.string.right, word.length()));
				} else {
					messageView.setText(R.string.wrong);
				}
			}
		});
		findViewById(R.id.give_up).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				count(false);
				nextWord(getString(R.string.the_word_was, word));
			}
		});
		nextWord("");
	}

	/** Shows a new word of the set length, scrambled, and counts it asked. */
	void nextWord(String message) {
		// The setting is stored as a string, so it is parsed here; with nothing saved, the default
		// "5" applies.
		int length = Integer.parseInt(sp.getString(Settings.WORD_LENGTH, Settings.DEFAULT_WORD_LENGTH));
		word = databaseConnector.getRandomWord(length);
		answerView.setText("");
		// Without a word, the prompt is cleared and the asked count and date stay as they were.
		if (word == null) {
			scrambledView.setText("");
			messageView.setText(R.string.no_words);
			return;
		}
		scrambledView.setText(scramble(word));
		messageView.setText(message);
		// The day is stored as a fixed-width year-month-day string formatted in the US locale, so
		// its digits do not depend on the device language.
		sp.edit().putInt(Statistics.SAVED_WordsAsked, sp.getInt(Statistics.SAVED_WordsAsked, 0) + 1)
				.putString(Statistics.SAVED_LastHmer, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()))
				.apply();
	}

	/** The word's letters in another order, where they allow one. */
	static String scramble(String word) {
		List<Character> letters = new ArrayList<>();
		for (char c : word.toCharArray())
			letters.add(c);
		// A word whose characters are all the same, or a single letter, has no other order, and
		// without this guard the loop would never end; e.g. "aaaa" comes back as is, while "ab" is
		// shuffled until it comes out "ba".
		boolean canChange = word.chars().distinct().count() > 1;
		String scrambled;
		do {
			Collections.shuffle(letters);
			StringBuilder builder = new StringBuilder();
			for (char c : letters)
				builder.append(c);
			scrambled = builder.toString();
		} while (canChange && scrambled.equals(word));
		return scrambled;
	}

	/** Counts the word found or lost, its run against the other run, the run's best, and the points. */
	void count(boolean found) {
		String total = found ? Statistics.SAVED_WordsFound : Statistics.SAVED_WordsLose;
		String run = found ? Statistics.SAVED_WordsFoundInRow : Statistics.SAVED_WordsLoseInRow;
		String best = found ? Statistics.SAVED_WordsFoundInRowMax : Statistics.SAVED_WordsLoseInRowMax;
		String otherRun = found ? Statistics.SAVED_WordsLoseInRow : Statistics.SAVED_WordsFoundInRow;
		// Example: after two finds in a row, a give-up sets the lose run to 1, resets the found
		// run to 0 and leaves the found best at 2 through Math.max; a find adds the word's length
		// to the points, e.g. 5, and a loss adds nothing.
		int inRow = sp.getInt(run, 0) + 1;
		sp.edit().putInt(total, sp.getInt(total, 0) + 1)
				.putInt(run, inRow)
				.putInt(best, Math.max(inRow, sp.getInt(best, 0)))
				.putInt(otherRun, 0)
				.putInt(Statistics.SAVED_points, sp.getInt(Statistics.SAVED_points, 0) + (found ? word.length() : 0))
				.apply();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return TitleBar.home(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		databaseConnector.close();
		super.onDestroy();
	}
}
