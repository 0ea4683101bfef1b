/*
 * Checks Deck against the app's real resources. A full pass of 52 draws must yield distinct cards
 * with four kings and no joker, and drawing past the end must reshuffle and recount. Voice-over
 * names must follow a per-rank cycle, and a deck whose cards have already drawn their rules must
 * come through Java serialization intact. The deck field is built per test, so each test starts
 * from an undrawn deck.
 */
package com.solronex.android.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the game rests on: what a deck holds, how it is drawn and reshuffled, and that it
 * survives the serialization the instance state needs.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckTest {

	/**
	 * JUnit creates a new test instance for each test method, so each test gets a fresh deck.
	 */
	private final Deck deck = new Deck(RuntimeEnvironment.getApplication().getResources());

	@Test
	public void deckHoldsFiftyTwoCardsWithFourKingsAndNoJoker() {
		Set<String> images = new HashSet<String>();
		int kings = 0;
		// Exactly 52 draws empties the pile; 52 distinct image names then prove no card repeats.
		for (int i = 0; i < 52; i++) {
			Card card = deck.drawCard();
			images.add(card.getImageResourceName());
			assertTrue(card.getImageResourceId() != 0);
			assertTrue(card.getAudioResourceId() != 0);
			if (card.isKing()) {
				kings++;
				// rank parses the number out of the image name, and a king must be 13.
				assertEquals(13, GameTest.rank(card));
			}
		}
		assertEquals(52, images.size());
		assertFalse(images.contains("joker"));
		assertEquals(4, kings);
		assertTrue(deck.allKingsDrawn());
		assertEquals(0, deck.getKingsRemaining());
	}

	@Test
	public void drawingFromAnEmptyPileReshufflesAndCountsKingsAnew() {
		for (int i = 0; i < 52; i++) {
			deck.drawCard();
		}
		// The 53rd draw finds the pile empty, so the deck refills it and draws again. That leaves
		// 51 new cards, only this card in the used list, and a king count of 0 or 1.
		Card card = deck.drawCard();
		assertEquals(51, deck.getNewCards().size());
		assertEquals(Arrays.asList(card), deck.getUsedCards());
		assertEquals(card.isKing() ? 1 : 0, deck.getKingsDrawn());
	}

	@Test
	public void voiceOversCycleThroughTheVariationsOfTheirType() {
		List<Card> cards = deck.getCards();
		String[] rhymes = new String[4];
		String[] mes = new String[4];
		String[] kings = new String[4];
		for (Card card : cards) {
			// Suit index is the position of the name's last letter in "cdhs": c is 0, d 1, h 2, s
			// 3; for example a name ending in h gives 2.
			int suit = "cdhs".indexOf(card.getImageResourceName().charAt(card.getImageResourceName().length() - 1));
			int rank = GameTest.rank(card);
			if (rank == 9) {
				rhymes[suit] = card.getAudioResourceName();
			} else if (rank == 3) {
				mes[suit] = card.getAudioResourceName();
			} else if (rank == 13) {
				kings[suit] = card.getAudioResourceName();
			}
		}
		// Indexed by suit, nines get four different rhymes, threes alternate between two clips,
		// and every king uses the same one.
		assertEquals(Arrays.asList("rhyme1", "rhyme2", "rhyme3", "rhyme4"), Arrays.asList(rhymes));
		assertEquals(Arrays.asList("me1", "me2", "me1", "me2"), Arrays.asList(mes));
		assertEquals(Arrays.asList("king1", "king1", "king1", "king1"), Arrays.asList(kings));
	}

	@Test
	public void deckWithRulesDrawnSurvivesSerialization() throws Exception {
		// FIRST makes every handler pick its text, so the deck is serialized with rules already
		// chosen rather than with the null that NONE gives before any choice.
		for (Card card : deck.getCards()) {
			card.getActionHandler().action(CardActionType.FIRST);
		}
		Card current = deck.drawCard();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Round trip through bytes, as saving the instance state would need.
		new ObjectOutputStream(bytes).writeObject(deck);
		Deck restored = (Deck) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// The restored deck holds new objects, so the cards are compared by image name and rule
		// text instead of by identity.
		assertEquals(current.getImageResourceName(), restored.getCurrentCard().getImageResourceName());
		assertEquals(current.getActionHandler().action(CardActionType.NONE),
				restored.getCurrentCard().getActionHandler().action(CardActionType.NONE));
		// The drawn card is not counted back into the pile: 51 remain.
		assertEquals(51, restored.getNewCards().size());
	}
}
