/*
 * Shows a game-over screen that ignores taps for four seconds, then makes the image clickable and
 * reveals a tap prompt. A tap closes the screen and opens NewGameActivity by class name.
 */
package com.solronex.android.v1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Custom activity designed to block control from the user for a short while
 * before the game can continue.
 * 
 */
public class GameOverActivity extends Activity implements View.OnClickListener {

	private Handler gameOverHandler;

	@SuppressLint("HandlerLeak")
	private class GameOverHandler extends Handler {
		public GameOverHandler() {
			// Created in onCreate on the main thread, so the Runnable runs there 4000 ms later and
			// may touch views.
			postDelayed(enableContinuation, 4000);
		}
	}

	/* Handlers */
	private Runnable enableContinuation = new Runnable() {
		public void run() {
			findViewById(R.id.ivGameOver).setOnClickListener(
					GameOverActivity.this);
			findViewById(R.id.tvTapToContinue).setVisibility(
					View.VISIBLE);
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_over);
		// Starts with no listener and a hidden prompt so the image ignores taps until
		// enableContinuation runs.
		findViewById(R.id.ivGameOver).setOnClickListener(null);
		findViewById(R.id.tvTapToContinue).setVisibility(
				View.INVISIBLE);
		setGameOverHandler(new GameOverHandler());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancel the posted runnable so it never runs against the destroyed activity.
		getGameOverHandler().removeCallbacks(enableContinuation);
		setGameOverHandler(null);
	}

	public void onClick(View view) {

		// finish removes this screen, so going back from the new game does not return here.
		this.finish();

		Intent nextActivityIntent = new Intent();
		nextActivityIntent.setClassName("com.solronex.android.v1",
				"com.solronex.android.v1.NewGameActivity");
		startActivity(nextActivityIntent);

	}

	public Handler getGameOverHandler() {
		return gameOverHandler;
	}

	public void setGameOverHandler(Handler gameOverHandler) {
		this.gameOverHandler = gameOverHandler;
	}
}
