/*
 * Runs the card game screen: a deck is created or restored from the saved instance state, and a
 * swipe on the card image draws the next card. Drawing a card sets its description, swaps the
 * image through a delayed handler message, plays the card's voice-over unless disabled, and
 * schedules the card's tooltip. Long presses, and side swipes on cards with sub-rules, show rule
 * text in a popup instead of drawing. Two preferences, the rule display length and the voice-over
 * switch, are read in onCreate and kept current by the change listener. An ad view is shown or
 * hidden on every second draw, and drawing the last King ends the game.
 */
package com.solronex.android.v1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Bundle key for saving and restoring the whole Deck.
	 */
	protected static final String STATE_KEY__DECK = "deck";

	/**
	 * Milliseconds a throttled swipe blocks further swipes; nextCard raises the block to
	 * NEXT_CARD_SWIPE_DELAY.
	 */
	private static final long MIN_SWIPE_DELAY = 400;
	/**
	 * Also the delay before the new card image appears after the swap animation starts, so swipes
	 * stay blocked until the image has changed.
	 */
	private static final long NEXT_CARD_SWIPE_DELAY = 1000;

	/**
	 * Used when the preference is unset; any nonzero length lets showActionText show the popup,
	 * and 0 suppresses it.
	 */
	private static final String DEFAULT_CARD_INSTRUCTION_DISPLAY_LENGTH_STRING = "-1";
	private static final String PREFERENCES__CARD_INSTRUCTION_DISPLAY_LENGTH = "cardInstructionDisplayLength";

	private static final String PREFERENCES__DISABLE_VOICE_OVERS = "disableVoiceOvers";

	/**
	 * Static, so one draw count is shared by every instance of this activity in the process.
	 */
	private static int adCounter = 0;
	private Deck deck;
	private MediaPlayer mediaPlayer;
	private CardChangeHandler cardChangeHandler = new CardChangeHandler();
	private TooltipHandler tooltipHandler = new TooltipHandler(this, "Swipe to go to the next card.", 5000);
	/**
	 * Epoch milliseconds until which throttled swipes are ignored; the starting 0 lets the first
	 * swipe through.
	 */
	private volatile long nextSwipeActive = 0;
	private int cardInstructionDisplayLength = -1;
	private boolean disableVoiceOvers = false;

	/**
	 * Releases the voice-over and unregisters the listener added in onCreate; failures are logged
	 * so teardown still completes.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Log.d("main", "Unhooking preferences listener.");
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		} catch (Exception e) {
			Log.e("main", "Error while unhooking preferences listener. e: " + e);
		}
	}

	/**
	 * Only tooltip messages are cancelled here; a playing voice-over continues until the next card
	 * or onDestroy.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Cancel any pending tooltip messages.
		tooltipHandler.sendEmptyMessage(TooltipHandler.CANCEL);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.new_game:
			// Replaces the deck, shows its first card without animation, then redrawCard sets the
			// description that showCurrentCard does not.
			setDeck(new Deck(getResources()));
			Card currentCard = getDeck().drawCard();
			showCurrentCard(currentCard, false);
			redrawCard();
			break;
		case R.id.help:
			Intent helpActivityIntent = new Intent();
			helpActivityIntent.setClassName("com.solronex.android.v1",
					"com.solronex.android.v1.InstructionsActivity");
			startActivity(helpActivityIntent);
			break;
		case R.id.options:
			Intent optionsActivityIntent = new Intent();
			optionsActivityIntent.setClassName("com.solronex.android.v1",
					"com.solronex.android.v1.OptionsActivity");
			startActivity(optionsActivityIntent);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/**
	 * Returns null when the current card has no action handler; otherwise whatever text the
	 * handler gives for this action type.
	 */
	public String getActionText(CardActionType cardActionType) {
		String actionText = null;
		ICardActionHandler cardSwipeHandler = currentCardActionHandler();
		if (cardSwipeHandler != null) {
			actionText = cardSwipeHandler.action(cardActionType);
		}
		return actionText;
	}

	public void showActionText(CardActionType cardActionType) {
		// Sends RESET to the tooltip handler before showing the rule.
		tooltipHandler.sendEmptyMessage(TooltipHandler.RESET);
		String actionText = getActionText(cardActionType);
		showActionText(actionText);
	}

	/**
	 * hidePopup only changes visibility, so the old title and details stay in the views until the
	 * next call here.
	 */
	public void showPopup(String title, String details) {
		View popupPanel = findViewById(R.id.layoutCardToast);

		TextView tvTitle = (TextView) findViewById(R.id.tvToastTitle);
		tvTitle.setText(title);
		TextView tvDescription = (TextView) findViewById(R.id.tvToastDetails);
		tvDescription.setText(details);
		popupPanel.setVisibility(View.VISIBLE);
	}

	public void hidePopup() {
		View popupPanel = findViewById(R.id.layoutCardToast);
		popupPanel.setVisibility(View.INVISIBLE);
	}

	public void showActionText(String actionText) {
		if (actionText != null) {
			// First line is the title, the remaining lines form the details.
			String lines[] = actionText.split("\n");
			String title = lines[0];
			StringBuilder sb = new StringBuilder();
			// Detail lines are joined with no separator, e.g. "Title\nA\nB" gives title "Title"
			// and details "AB".
			for (int i = 1; i < lines.length; i++) {
				sb.append(lines[i]);
			}
			String details = sb.toString();
			Log.d("main", "Toasting for " + this.getCardInstructionDisplayLength());
			// Only 0 suppresses the popup; the default -1 and any other value show it.
			if (getCardInstructionDisplayLength() != 0) {
				showPopup(title, details);
			}
		}
	}

	protected ICardActionHandler currentCardActionHandler() {
		return getDeck().getCurrentCard().getActionHandler();
	}

	/**
	 * True only when a handler exists and reports sub-rules; side swipes then show LEFT or RIGHT
	 * rule text instead of drawing a card.
	 */
	protected boolean currentCardHasSubRules() {
		boolean hasSubRules = false;
		ICardActionHandler cardSwipeHandler = currentCardActionHandler();
		if (cardSwipeHandler != null && cardSwipeHandler.hasSubRules()) {
			hasSubRules = true;
		}
		return hasSubRules;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ImageView imageView = (ImageView) findViewById(R.id.ivCard);

		// Up, down and plain side swipes are throttled through allowSwipe; long presses and
		// sub-rule side swipes are not.
		imageView.setOnTouchListener(new OnSwipeTouchListener() {
			private boolean allowSwipe() {
				long currentMillis = System.currentTimeMillis();
				boolean swipeAllowed = false;
				// E.g. a swipe at 10000 ms with the block at 9000 passes and sets the block to
				// 10400; nextCard then raises it to 11000.
				if (currentMillis > nextSwipeActive) {
					nextSwipeActive = System.currentTimeMillis() + MIN_SWIPE_DELAY;
					swipeAllowed = true;
				}
				return swipeAllowed;
			}

			public void onSwipeBottom() {
				if (allowSwipe()) {
					nextCard();
				}
			}

			public void onSwipeTop() {
				if (allowSwipe()) {
					nextCard();
				}
			}

			public void longPress() {
				showActionText(CardActionType.NONE);
			}

			public void onSwipeLeft() {
				if (currentCardHasSubRules()) {
					showActionText(CardActionType.LEFT);
				} else {
					if (allowSwipe()) {
						nextCard();
					}
				}
			}

			public void onSwipeRight() {
				if (currentCardHasSubRules()) {
					showActionText(CardActionType.RIGHT);
				} else {
					if (allowSwipe()) {
						nextCard();
					}
				}
			}
		});

		Log.d("main", "OnCreate preferences startup.");
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The length is stored as a string; if parsing throws, the catch logs it and the
			// tooltip delay, voice-over flag and listener registration that follow are skipped.
			setCardInstructionDisplayLength(Integer.parseInt(preferences.getString(
					PREFERENCES__CARD_INSTRUCTION_DISPLAY_LENGTH,
					DEFAULT_CARD_INSTRUCTION_DISPLAY_LENGTH_STRING)));
			tooltipHandler.setHideRuleDelayInMs(getCardInstructionDisplayLength());
			setDisableVoiceOvers(preferences.getBoolean(PREFERENCES__DISABLE_VOICE_OVERS, false));
			preferences.registerOnSharedPreferenceChangeListener(this);
		} catch (Exception e) {
			Log.e("main", "Unable to read shared preferences. e: " + e);
		}

		// A deck in the bundle wins; onRestoreInstanceState later sets the deck again from the
		// same bundle.
		if (savedInstanceState != null && savedInstanceState.getSerializable(STATE_KEY__DECK) != null) {
			setDeck((Deck) savedInstanceState.getSerializable(STATE_KEY__DECK));
		}

		// Only a new deck plays a voice-over and shows FIRST rule text; a restored deck just has
		// its current card redrawn.
		if (getDeck() == null) {
			setDeck(new Deck(getResources()));
			Card currentCard = getDeck().drawCard();
			showCurrentCard(currentCard, false);
		} else {
			redrawCard();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable(STATE_KEY__DECK, getDeck());
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		setDeck((Deck) savedInstanceState.getSerializable(STATE_KEY__DECK));
	}

	/**
	 * Sets description and image straight from the current card, with no animation, audio, popup
	 * or tooltip.
	 */
	protected void redrawCard() {
		Card card = getDeck().getCurrentCard();

		TextView instructionsTextView = (TextView) findViewById(R.id.tvTopInstructions);
		instructionsTextView.setText(card.getDescription());

		ImageView topImage = (ImageView) findViewById(R.id.ivCard);
		topImage.setImageResource(card.getImageResourceId());
	}

	@SuppressLint("HandlerLeak")
	private class CardChangeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Card card = (Card) msg.obj;

			ImageView topImage = (ImageView) findViewById(R.id.ivCard);
			topImage.setImageResource(card.getImageResourceId());

			// Always show first instructions.
			showActionText(CardActionType.FIRST);
		}
	}

	/**
	 * With animation the image swaps after NEXT_CARD_SWIPE_DELAY; otherwise it swaps on the next
	 * message loop pass. Any running voice-over is stopped and released before a new one starts.
	 */
	protected void showCurrentCard(Card card, boolean animateTransition) {
		ImageView imageView = (ImageView) findViewById(R.id.ivCard);

		if (animateTransition) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.card_swap);
			imageView.startAnimation(animation);
			// The message delay equals the swipe block nextCard sets, so the image changes as
			// swipes unblock.
			cardChangeHandler.sendMessageDelayed(Message.obtain(cardChangeHandler, 0, card), NEXT_CARD_SWIPE_DELAY);
		} else {
			cardChangeHandler.sendMessageDelayed(Message.obtain(cardChangeHandler, 0, card), 0);
		}

		// Cancel and release current play if there.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (!getDisableVoiceOvers()) {
			// Start the card's voice-over if enabled.
			mediaPlayer = MediaPlayer.create(getBaseContext(), card.getAudioResourceId());
			mediaPlayer.start();
		}
	}

	/**
	 * Prefers the last GPS fix, falls back to the network provider, and returns null when neither
	 * has one or the lookup throws, for instance without location permission.
	 */
	protected Location getLocation() {
		Location lastLocation = null;
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (lastLocation == null) {
					lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			}
		} catch (Exception e) {
			Log.e("location", "Failed to get location.", e);
		}
		return lastLocation;
	}

	/**
	 * Alternates the ad between visible and invisible; a new request carrying the last known
	 * location is loaded only when showing it and shouldLoadNewAd agrees, otherwise the previous
	 * ad reappears.
	 */
	protected void toggleAd() {
		AdView adView = (AdView) findViewById(R.id.mainAdView);
		if (adView.getVisibility() == View.INVISIBLE) {
			if (shouldLoadNewAd()) {
				AdRequest adRequest = new AdRequest();
				adRequest.setLocation(getLocation());
				adView.loadAd(adRequest);
			}
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.INVISIBLE);
		}
	}

	public void nextCard() {
		// Overrides the shorter block set by allowSwipe so no swipe lands during the card
		// transition.
		nextSwipeActive = System.currentTimeMillis() + NEXT_CARD_SWIPE_DELAY;

		// shouldToggleAd advances the shared counter, so it must run exactly once per draw.
		if (shouldToggleAd()) {
			toggleAd();
		}

		hidePopup();

		Card card = getDeck().drawCard();
		showCurrentCard(card, true);
		// The description changes at once, while the image waits for the delayed handler message.
		TextView instructionsTextView = (TextView) findViewById(R.id.tvTopInstructions);
		instructionsTextView.setText(card.getDescription());

		// Appends the remaining count with singular or plural wording, e.g. "Only 1 King left." or
		// "Only 3 Kings left.".
		if (card.isKing()) {
			// Show how many Kings remain.
			if (getDeck().getKingsRemaining() == 1)
				instructionsTextView.setText(instructionsTextView.getText() + "\nOnly " + getDeck().getKingsRemaining()
						+ " King left.");
			else
				instructionsTextView.setText(instructionsTextView.getText() + "\nOnly " + getDeck().getKingsRemaining()
						+ " Kings left.");
		}

		// finish removes this screen from the back stack, so leaving the game over screen does not
		// return to this game.
		if (getDeck().allKingsDrawn()) {
			// Cancel any pending tooltip messages before leaving.
			tooltipHandler.sendEmptyMessage(TooltipHandler.CANCEL);
			finish();
			Intent intent = new Intent();
			intent.setClassName("com.solronex.android.v1", "com.solronex.android.v1.GameOverActivity");
			startActivity(intent);
		} else {
			// Show card instructions.
			tooltipHandler.setText(card.getTooltipText());
			// Each draw sets the new card's tooltip text, wait and hide delay before RESET
			// restarts the tooltip.
			tooltipHandler.setWaitTimeInMs(TooltipHandler.DEFAULT_TOOLTIP_DELAY);
			tooltipHandler.setHideRuleDelayInMs(getCardInstructionDisplayLength());
			tooltipHandler.sendEmptyMessage(TooltipHandler.RESET);
		}
	}

	protected Deck getDeck() {
		return deck;
	}

	protected void setDeck(Deck deck) {
		this.deck = deck;
	}

	public boolean getDisableVoiceOvers() {
		return disableVoiceOvers;
	}

	public void setDisableVoiceOvers(boolean disableVoiceOvers) {
		this.disableVoiceOvers = disableVoiceOvers;
	}

	public int getCardInstructionDisplayLength() {
		return cardInstructionDisplayLength;
	}

	public void setCardInstructionDisplayLength(int milliseconds) {
		this.cardInstructionDisplayLength = milliseconds;
	}

	/**
	 * Only the two keys read in onCreate change state; a new display length also goes to the
	 * tooltip handler as its hide delay.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (PREFERENCES__CARD_INSTRUCTION_DISPLAY_LENGTH.equals(key)) {
			int displayLength = Integer.parseInt(sharedPreferences.getString(
					PREFERENCES__CARD_INSTRUCTION_DISPLAY_LENGTH, DEFAULT_CARD_INSTRUCTION_DISPLAY_LENGTH_STRING));

			setCardInstructionDisplayLength(displayLength);
			tooltipHandler.setHideRuleDelayInMs(displayLength);
		}

		if (PREFERENCES__DISABLE_VOICE_OVERS.equals(key)) {
			setDisableVoiceOvers(sharedPreferences.getBoolean(PREFERENCES__DISABLE_VOICE_OVERS, false));
		}
	}

	/**
	 * Reads the counter without changing it; only shouldToggleAd advances it.
	 */
	protected boolean shouldLoadNewAd() {
		return adCounter % 8 == 0;
	}

	protected boolean shouldToggleAd() {
		boolean toggleAd = false;
		// At 32001 the counter resets to 0 and then becomes 1, so that call and the one before it
		// both return false.
		if (adCounter > 32000) {
			adCounter = 0;
		}
		adCounter++;
		// Returns true on every even count, so the ad toggles on the 2nd, 4th, 6th and later even
		// draws.
		if (adCounter % 2 == 0) {
			toggleAd = true;
		}
		return toggleAd;
	}
}
