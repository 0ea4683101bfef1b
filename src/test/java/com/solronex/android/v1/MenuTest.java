/*
 * Checks the game screen's options menu and the screens it opens. New Game replaces the deck and
 * redeals, Help loads the how-to-play page, and Options opens preferences whose changes the
 * running game follows. Preferences committed before start must be applied at creation. The hint
 * toast must appear fifteen seconds after a rule shows and not once the activity is paused. The
 * @Before hook installs the voice-over shims before any activity is built, so every MediaPlayer is
 * recorded.
 */
package com.solronex.android.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The options menu of the game screen, the Help and Options screens, the preferences and the
 * hints (jobs 7 to 10).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private List<ShadowMediaPlayer> voiceOvers;

	@Before
	public void allowVoiceOvers() {
		voiceOvers = TestDevice.allowVoiceOvers();
	}

	private static ActivityController<MainActivity> startGame() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Picks the item from the game screen's options menu, and returns what it started. */
	private static Intent choose(MainActivity game, int itemId) {
		// Runs the menu item as if it were tapped; the assertion requires the activity to handle
		// it. Idling lets posted work run, and the next started intent is null when the item
		// starts nothing, as New Game does.
		assertTrue(game.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
		TestDevice.idleFor(0);
		return shadowOf(game).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// Checks the intent targets the expected class, then builds that activity from it.
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	private static int popupVisibility(MainActivity game) {
		return game.findViewById(R.id.layoutCardToast).getVisibility();
	}

	@Test
	public void newGameDealsAFreshDeckAndShowsItsFirstCard() {
		MainActivity game = startGame().get();
		Deck oldDeck = game.getDeck();
		// Stacking a king and drawing it gives the old game a visible king count, which New Game
		// must clear.
		GameTest.putOnTop(oldDeck, 13);
		TestDevice.swipeUp(game.findViewById(R.id.ivCard));
		TestDevice.idleFor(1100);
		TextView caption = (TextView) game.findViewById(R.id.tvTopInstructions);
		assertTrue(caption.getText().toString().endsWith("Only 3 Kings left."));

		choose(game, R.id.new_game);
		Card first = game.getDeck().getCurrentCard();
		assertNotSame(oldDeck, game.getDeck());
		assertEquals(51, game.getDeck().getNewCards().size());
		ImageView card = (ImageView) game.findViewById(R.id.ivCard);
		assertEquals(first.getImageResourceId(), shadowOf(card.getDrawable()).getCreatedFromResId());
		// The caption must equal the bare description, with no king-count suffix left over.
		assertEquals(first.getDescription(), caption.getText().toString());
		assertEquals(View.VISIBLE, popupVisibility(game));
		// The newest player must be the one for the new deck's first card.
		assertEquals(first.getAudioResourceId(), voiceOvers.get(voiceOvers.size() - 1).getSourceResId());
	}

	@Test
	public void helpShowsHowToPlay() {
		InstructionsActivity help = start(InstructionsActivity.class, choose(startGame().get(), R.id.help));
		WebView page = (WebView) help.findViewById(R.id.wvInstructions);
		// The HTML last passed to loadData.
		String text = shadowOf(page).getLastLoadData().data;
		assertTrue(text.contains("swipe left or right"));
		assertTrue(text.contains("fourth King"));
	}

	@Test
	public void preferencesAreReadWhenTheGameStarts() {
		// commit writes the values before the activity is built; the list preference stores its
		// value as a string.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("cardInstructionDisplayLength", "5000").putBoolean("disableVoiceOvers", true).commit();
		MainActivity game = startGame().get();

		// With voice-overs disabled no player is created, and with 5000 the popup is still visible
		// at 4.8 seconds and gone by 5.1.
		assertEquals(0, voiceOvers.size());
		assertEquals(View.VISIBLE, popupVisibility(game));
		TestDevice.idleFor(4800);
		assertEquals(View.VISIBLE, popupVisibility(game));
		TestDevice.idleFor(300);
		assertEquals(View.INVISIBLE, popupVisibility(game));
	}

	@Test
	public void optionsChangesAreFollowedWhileTheGameLives() {
		MainActivity game = startGame().get();
		OptionsActivity options = start(OptionsActivity.class, choose(game, R.id.options));
		ListPreference displayLength = (ListPreference) options.findPreference("cardInstructionDisplayLength");
		CheckBoxPreference voiceOversOff = (CheckBoxPreference) options.findPreference("disableVoiceOvers");
		// The default value and the four entries that pair with the four values.
		assertEquals("-1", displayLength.getValue());
		assertEquals(Arrays.asList("-1", "0", "5000", "10000"), Arrays.asList(displayLength.getEntryValues()));
		assertEquals(4, displayLength.getEntries().length);

		// Changed while the game runs: after the next swap the popup stays hidden and no player is
		// added beyond the one created at start.
		displayLength.setValue("0");
		voiceOversOff.setChecked(true);
		TestDevice.swipeUp(game.findViewById(R.id.ivCard));
		TestDevice.idleFor(1100);
		assertEquals(View.INVISIBLE, popupVisibility(game));
		assertEquals(1, voiceOvers.size());
	}

	@Test
	public void hintToastFollowsFifteenSecondsAfterTheLastRuleUntilTheScreenIsLeft() {
		ActivityController<MainActivity> controller = startGame();
		MainActivity game = controller.get();
		GameTest.putOnTop(game.getDeck(), 11);
		// The jack's rule appears one second after the swipe. The time is taken before the swipe
		// because the swipe itself moves the clock on.
		long ruleShown = SystemClock.uptimeMillis() + 1000;
		TestDevice.swipeUp(game.findViewById(R.id.ivCard));
		int toasts = ShadowToast.shownToastCount();

		// Up to 14.8 seconds after the rule no toast has shown; 300 ms more crosses fifteen
		// seconds and one toast appears.
		TestDevice.idleFor(ruleShown + 14800 - SystemClock.uptimeMillis());
		assertEquals(toasts, ShadowToast.shownToastCount());
		TestDevice.idleFor(300);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// The toast shows the current card's tooltip, and the popup stays up.
		assertEquals(game.getDeck().getCurrentCard().getTooltipText(), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, popupVisibility(game));

		// A further rule is shown and the activity is then paused; twenty seconds later no further
		// toast has appeared.
		TestDevice.swipeLeft(game.findViewById(R.id.ivCard));
		controller.pause();
		TestDevice.idleFor(20000);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
