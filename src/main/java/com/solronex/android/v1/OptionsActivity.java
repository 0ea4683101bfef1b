package com.solronex.android.v1;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Options screen: the preferences MainActivity reads and follows.
 */
public class OptionsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defines cardInstructionDisplayLength and disableVoiceOvers, the keys the game screen
		// reads.
		addPreferencesFromResource(R.xml.preferences);
	}
}
