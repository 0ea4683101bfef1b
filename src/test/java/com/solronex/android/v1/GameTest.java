/*
 * Plays MainActivity through real touch events from TestDevice, with Robolectric's main looper
 * clock moved on by hand. The tests cover the first card, its popup and its voice-over, and the
 * one-second card swap with swipes locked out meanwhile. They also cover sideways swipes that pick
 * a rule on jacks or a category on tens and move on otherwise, the long press that repeats a rule,
 * and the fourth king leading to GameOverActivity. The last test checks that recreation keeps the
 * same deck. rank and putOnTop are static so DeckTest and MenuTest reuse them to stack the pile.
 */
package com.solronex.android.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game screen played through swipes on the card (jobs 2 to 6 and 12).
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Filled by the create listener with each MediaPlayer the activity makes, in creation order.
	 */
	private List<ShadowMediaPlayer> voiceOvers;
	private ActivityController<MainActivity> controller;
	private MainActivity game;

	@Before
	public void startGame() {
		voiceOvers = TestDevice.allowVoiceOvers();
		// The controller is kept so a test can recreate the activity later.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
	}

	/**
	 * Takes the text between "card_" and the last letter, so "card_13h" gives 13. Names of another
	 * form make substring or parseInt throw, so it is only used on deck cards.
	 */
	static int rank(Card card) {
		String name = card.getImageResourceName();
		return Integer.parseInt(name.substring("card_".length(), name.length() - 1));
	}

	/** Moves the cards of the given rank to the top of the pile, in their order. */
	static void putOnTop(Deck deck, int rank) {
		// Walking forward is safe: moving a match from i to top, which is at most i, shifts only
		// cards that have already been visited. For example, rank 9 turns [5,9,7,9] into [9,5,7,9]
		// and then [9,9,5,7].
		List<Card> newCards = deck.getNewCards();
		int top = 0;
		for (int i = 0; i < newCards.size(); i++) {
			if (rank(newCards.get(i)) == rank) {
				newCards.add(top++, newCards.remove(i));
			}
		}
	}

	private View card() {
		return game.findViewById(R.id.ivCard);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private int shownImage() {
		// The resource id the card view's current drawable was loaded from.
		return shadowOf(((ImageView) card()).getDrawable()).getCreatedFromResId();
	}

	private String popup() {
		// Rebuilds the popup in the same title-newline-details form that action returns, so it can
		// be compared with handler output.
		String details = text(R.id.tvToastDetails);
		return text(R.id.tvToastTitle) + (details.isEmpty() ? "" : "\n" + details);
	}

	/** Swipes up and waits out the card swap and the lockout. */
	private Card swipeToNextCard() {
		TestDevice.swipeUp(card());
		TestDevice.idleFor(1100);
		// Returns the card that is now current, which the swap drew.
		return game.getDeck().getCurrentCard();
	}

	@Test
	public void gameStartShowsFirstCardItsRuleAndPlaysItsVoiceOver() {
		Card first = game.getDeck().getCurrentCard();
		// One card is already drawn at start, leaving 51 in the pile.
		assertEquals(51, game.getDeck().getNewCards().size());
		assertEquals(first.getImageResourceId(), shownImage());
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutCardToast).getVisibility());
		assertEquals(first.getActionHandler().action(CardActionType.NONE), popup());
		assertEquals(1, voiceOvers.size());
		assertEquals(first.getAudioResourceId(), voiceOvers.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, voiceOvers.get(0).getState());
	}

	@Test
	public void swipeSwapsToTheNextCardAfterASecondAndLocksOutSwipes() {
		Card first = game.getDeck().getCurrentCard();
		// Puts a nine on top, or an eight when the first card is a nine, so the next card is a
		// known non-king of a rank other than the first card's.
		putOnTop(game.getDeck(), rank(first) == 9 ? 8 : 9);
		Card next = game.getDeck().getNewCards().get(0);

		TestDevice.swipeUp(card());
		// Right after the swipe: one animation is running, and the deck has already advanced along
		// with the caption. The image still shows the old card and the popup is hidden.
		assertEquals(1, shadowOf(card()).getAnimations().size());
		assertSame(next, game.getDeck().getCurrentCard());
		assertEquals(first.getImageResourceId(), shownImage());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.layoutCardToast).getVisibility());
		assertEquals(next.getDescription(), text(R.id.tvTopInstructions));

		// A downward swipe during the lockout must not draw again.
		TestDevice.swipe(card(), 0, 300);
		assertSame(next, game.getDeck().getCurrentCard());

		// By now the swap is done: new image, popup and voice-over.
		TestDevice.idleFor(1000);
		assertEquals(next.getImageResourceId(), shownImage());
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutCardToast).getVisibility());
		assertEquals(next.getActionHandler().action(CardActionType.NONE), popup());
		// The first card's player is released before a second one is created for the next card.
		assertEquals(ShadowMediaPlayer.State.END, voiceOvers.get(0).getState());
		assertEquals(next.getAudioResourceId(), voiceOvers.get(1).getSourceResId());
	}

	@Test
	public void sideSwipesGiveSubRulesOnJacksAndTensAndMoveOnElsewhere() {
		// A left swipe on a jack keeps the card. The popup's first line must be the name and its
		// second the description of one of RuleGenerator's rules.
		putOnTop(game.getDeck(), 11);
		Card jack = swipeToNextCard();
		TestDevice.swipeLeft(card());
		assertSame(jack, game.getDeck().getCurrentCard());
		String[] rule = popup().split("\n");
		boolean fromGenerator = false;
		for (Rule known : new RuleGenerator().getRules()) {
			fromGenerator |= known.getName().equals(rule[0]) && known.getDescription().equals(rule[1]);
		}
		assertTrue(fromGenerator);

		putOnTop(game.getDeck(), 10);
		swipeToNextCard();
		Card ten = game.getDeck().getCurrentCard();
		// A right swipe on a ten picks a category from CategoryGenerator in the same way.
		TestDevice.swipe(card(), 300, 0);
		assertSame(ten, game.getDeck().getCurrentCard());
		String[] category = popup().split("\n");
		fromGenerator = false;
		for (Category known : new CategoryGenerator().getCategories()) {
			fromGenerator |= known.getName().equals(category[0]) && known.getDescription().equals(category[1]);
		}
		assertTrue(fromGenerator);

		// On a five, a side swipe moves to the next card instead of giving a sub-rule.
		putOnTop(game.getDeck(), 5);
		swipeToNextCard();
		Card five = game.getDeck().getCurrentCard();
		TestDevice.swipeLeft(card());
		assertFalse(five == game.getDeck().getCurrentCard());
	}

	@Test
	public void longPressShowsTheLastRuleAgain() {
		putOnTop(game.getDeck(), 11);
		swipeToNextCard();
		TestDevice.swipeLeft(card());
		String rule = popup();
		// Hides the popup so the long press has to bring it back.
		game.hidePopup();

		TestDevice.longPress(card());
		assertEquals(View.VISIBLE, game.findViewById(R.id.layoutCardToast).getVisibility());
		assertEquals(rule, popup());
	}

	@Test
	public void fourthKingEndsTheGameAndGameOverWaitsFourSecondsForATap() {
		game.getDeck().shuffle();
		putOnTop(game.getDeck(), 13);
		swipeToNextCard();
		// With the kings stacked on top, the caption counts down after each king; one remaining
		// gives the singular "King".
		assertTrue(text(R.id.tvTopInstructions).endsWith("\nOnly 3 Kings left."));
		swipeToNextCard();
		swipeToNextCard();
		assertTrue(text(R.id.tvTopInstructions).endsWith("\nOnly 1 King left."));
		assertFalse(game.isFinishing());
		// The fourth king finishes the activity at once, without waiting for the swap delay.
		TestDevice.swipeUp(card());
		assertTrue(game.isFinishing());

		Intent gameOverIntent = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), gameOverIntent.getComponent().getClassName());
		GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, gameOverIntent).setup().get();
		View continueText = gameOver.findViewById(R.id.tvTapToContinue);
		ImageView art = (ImageView) gameOver.findViewById(R.id.ivGameOver);
		assertEquals("game_over", gameOver.getResources().getResourceEntryName(shadowOf(art.getDrawable()).getCreatedFromResId()));

		// At 3.9 seconds a tap starts nothing and the tap-to-continue text is still hidden.
		TestDevice.idleFor(3900);
		TestDevice.tap(art);
		assertNull(shadowOf(gameOver).getNextStartedActivity());
		assertEquals(View.INVISIBLE, continueText.getVisibility());

		// After about 4.1 seconds the text shows, and a tap finishes the screen and starts
		// NewGameActivity.
		TestDevice.idleFor(200);
		assertEquals(View.VISIBLE, continueText.getVisibility());
		TestDevice.tap(art);
		assertTrue(gameOver.isFinishing());
		assertEquals(NewGameActivity.class.getName(),
				shadowOf(gameOver).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recreationReleasesTheVoiceOverKeepsTheDeckAndRedrawsTheCard() {
		Card current = swipeToNextCard();
		Deck deck = game.getDeck();

		game = controller.recreate().get();
		// Recreation releases the current card's player, which is index 1 because index 0 belonged
		// to the first card.
		assertEquals(ShadowMediaPlayer.State.END, voiceOvers.get(1).getState());
		// assertSame requires the new activity to hold the very same Deck object and current card,
		// and to redraw that card's image and caption.
		assertSame(deck, game.getDeck());
		assertSame(current, game.getDeck().getCurrentCard());
		assertEquals(current.getImageResourceId(), shownImage());
		assertEquals(current.getDescription(), text(R.id.tvTopInstructions));
	}
}
