package com.solronex.android.v1;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into swipes: a fling calls the callback of its main direction and
 * a long press calls longPress. Subclasses override the callbacks they react to.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector = new GestureDetector(new GestureListener());

	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the rest of the gesture reach this listener.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			longPress();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The first event can be missing when the detector never saw the down; then no swipe
			// is reported and the fling is not consumed.
			if (e1 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// The longer distance picks the axis, and a tie such as 100 by 100 counts as vertical.
			// Screen y grows downward, so a positive diffY is a swipe down.
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (diffX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
			} else if (diffY > 0) {
				onSwipeBottom();
			} else {
				onSwipeTop();
			}
			return true;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeTop() {
	}

	public void onSwipeBottom() {
	}

	public void longPress() {
	}
}
