/*
 * Shows the new game intro and waits for a swipe in any of the four directions on its frame; each
 * swipe finishes this screen and launches MainActivity by explicit class name.
 */
package com.solronex.android.v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Displays the NEW GAME intro screen. Captures user touch and switches to the
 * MainActivity.
 */
public class NewGameActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_game);
		View newGameLayoutFrame = findViewById(R.id.layoutNewGameFrame);
		newGameLayoutFrame.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public void onSwipeBottom() {
				startNewGame();
			}

			@Override
			public void onSwipeTop() {
				startNewGame();
			}

			@Override
			public void onSwipeRight() {
				startNewGame();
			}

			@Override
			public void onSwipeLeft() {
				startNewGame();
			}
		});
	}

	/**
	 * Finishing first removes the intro from the back stack, so backing out of the game does not
	 * return here.
	 */
	public void startNewGame() {
		finish();
		Intent intent = new Intent();
		intent.setClassName("com.solronex.android.v1", "com.solronex.android.v1.MainActivity");
		startActivity(intent);
	}
}
