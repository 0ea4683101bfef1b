package com.solronex.android.v1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device side of the tests: real touch events on views, Robolectric's clock, and the media
 * info Robolectric's MediaPlayer needs to open the voice-overs, with the players the app made.
 */
final class TestDevice {

	private TestDevice() {
	}

	/** Lets MediaPlayer.create open the raw voice-overs; returns the players created from now on. */
	static List<ShadowMediaPlayer> allowVoiceOvers() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Robolectric's MediaInfo takes a duration of 100 ms and a preparation delay of 0.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Each call replaces the listener, so only the latest list collects players.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	/**
	 * A fling from (200, 200) by (dx, dy) pixels within 50 ms. Robolectric runs a view animation
	 * that it starts by moving the clock on, so time a delay from before the swipe.
	 */
	static void swipe(View view, float dx, float dy) {
		long down = SystemClock.uptimeMillis();
		float x = 200, y = 200;
		touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
		for (int step = 1; step <= 5; step++) {
			// Five moves 10 ms apart cover the full distance in 50 ms, fast enough to count as a
			// fling.
			touch(view, down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5);
		}
		touch(view, down, down + 50, MotionEvent.ACTION_UP, x + dx, y + dy);
		// Runs the work the swipe posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void swipeUp(View view) {
		swipe(view, 0, -300);
	}

	static void swipeLeft(View view) {
		swipe(view, -300, 0);
	}

	/** Holds a finger on the view past the long press timeout. */
	static void longPress(View view) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, down, MotionEvent.ACTION_DOWN, 200, 200);
		// 100 ms past the timeout, so the long-press message fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		touch(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up on the same spot. */
	static void tap(View view) {
		long down = SystemClock.uptimeMillis();
		touch(view, down, down, MotionEvent.ACTION_DOWN, 20, 20);
		touch(view, down, down + 50, MotionEvent.ACTION_UP, 20, 20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void touch(View view, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to the pool. Views must not keep it after dispatch.
		event.recycle();
	}
}
