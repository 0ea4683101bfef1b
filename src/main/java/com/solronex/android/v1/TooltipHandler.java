/*
 * Handler that, for a MainActivity, schedules a delayed help toast and a delayed popup hide,
 * driven by RESET and CANCEL messages. RESET enables it, records the current time and posts both
 * runnables. CANCEL disables it and removes any pending posts. A RESET does not remove earlier
 * posts, so each runnable checks when it fires that it is still enabled and that enough time has
 * passed since the latest reset; leftover posts from older resets then do nothing.
 */
package com.solronex.android.v1;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class TooltipHandler extends Handler {

	public static final int CANCEL = -1;
	public static final int RESET = 0;

	/**
	 * Slack subtracted from each delay in the elapsed-time checks, so a callback from the latest
	 * RESET still passes even though postDelayed timing and System.currentTimeMillis can differ
	 * slightly.
	 */
	private static final long DELAY_TOLERANCE_MS = 100;

	private long waitTimeInMs = DEFAULT_TOOLTIP_DELAY;

	public static final long DEFAULT_TOOLTIP_DELAY = 15000L;

	private long hideRuleDelayInMs = DEFAULT_TOOLTIP_DELAY;

	private MainActivity context;
	private String text;

	/** The time the tooltip timers were last reset in ms */
	private volatile long lastTriggeredInMs = 0L;

	private volatile boolean enabled = false;

	public TooltipHandler() {
	}

	public TooltipHandler(MainActivity context, String text, long waitTimeInMs) {
		setContext(context);
		setText(text);
		setWaitTimeInMs(waitTimeInMs);
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case RESET:
			setEnabled(true);
			setLastTriggeredInMs(System.currentTimeMillis());

			// Delay displaying the tooltip (so we're not overly aggressive
			// about
			// interrupting the user)
			postDelayed(displayTextRunnable, getWaitTimeInMs());

			// And as a safety registered the popup for the hiding of any rule
			// that is still on the screen
			postDelayed(hidePopupRunnable, getHideRuleDelayInMs());

			break;
		case CANCEL:
			setEnabled(false);

			// Remove the tooltip from showing up
			removeCallbacks(displayTextRunnable);

			// Remove the hidePopupRunnable
			removeCallbacks(hidePopupRunnable);
			break;
		}
	}

	private Runnable displayTextRunnable = new Runnable() {

		@Override
		public void run() {
			Log.d("tooltip", "Running toast check. " + TooltipHandler.this);

			// With the default 15000 ms wait, the toast shows only if more than 14900 ms have
			// passed since the last reset. A callback posted by a reset 15 s ago that fires 5 s
			// after a newer reset sees 5000 ms elapsed and is skipped.
			if (isEnabled()
					&& (System.currentTimeMillis() - getLastTriggeredInMs()) > (getWaitTimeInMs() - DELAY_TOLERANCE_MS)) {
				Toast toast = Toast.makeText(context, getText(),
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
	};

	private Runnable hidePopupRunnable = new Runnable() {

		@Override
		public void run() {
			// A negative hide delay turns hiding off, even while the toast timer still runs.
			if (isEnabled() && getHideRuleDelayInMs() >= 0
					&& (System.currentTimeMillis() - getLastTriggeredInMs()) > (getHideRuleDelayInMs() - DELAY_TOLERANCE_MS)) {
				context.hidePopup();
			}
		}
	};

	protected long getLastTriggeredInMs() {
		return lastTriggeredInMs;
	}

	protected void setLastTriggeredInMs(long lastTriggeredInMs) {
		this.lastTriggeredInMs = lastTriggeredInMs;
	}

	protected MainActivity getContext() {
		return context;
	}

	protected void setContext(MainActivity context) {
		this.context = context;
	}

	protected String getText() {
		return text;
	}

	protected void setText(String text) {
		this.text = text;
	}

	protected long getWaitTimeInMs() {
		return waitTimeInMs;
	}

	protected void setWaitTimeInMs(long waitTimeInMs) {
		this.waitTimeInMs = waitTimeInMs;
	}

	public long getHideRuleDelayInMs() {
		return hideRuleDelayInMs;
	}

	public void setHideRuleDelayInMs(long hideRuleDelayInMs) {
		this.hideRuleDelayInMs = hideRuleDelayInMs;
	}

	protected boolean isEnabled() {
		return enabled;
	}

	protected void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
