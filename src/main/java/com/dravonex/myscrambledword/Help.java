package com.dravonex.myscrambledword;

/**
 * The Help screen: how to play, shown as About shows its text
 */
public class Help extends About {

	@Override
	int subtitle() {
		return R.string.help;
	}

	@Override
	String text() {
		return getString(R.string.help_text);
	}
}
