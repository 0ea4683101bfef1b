package com.solronex.android.v1;

import android.content.res.Resources;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Deck represents a collection of cards used in the game.
 * 
 * 
 */
public class Deck implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Random number generator used to shuffle decks
	 */
	private Random cardRandom = new Random();

	/**
	 * Minimum number of times to shift.
	 */
	protected static final int MIN_SHIFTS = 255;

	/**
	 * Number of jokers to add to the deck
	 */
	protected static final int NUM_JOKERS = 0;

	/**
	 * List of all cards added to the deck
	 */
	private List<Card> cards;

	/**
	 * Card that is currently on top of the deck and part of the game "in
	 * progress"
	 */
	private Card currentCard;

	/**
	 * List of cards that have been sucessfully drawn so far
	 */
	private List<Card> usedCards;

	/**
	 * List of cards remaining to be drawn.
	 */
	private List<Card> newCards;

	/**
	 * Number of kings discovered.
	 */
	private int kingsDrawn = 0;

	/**
	 * Cheat! Start with 3 kings already drawn
	 */
	private boolean hackFastGame = false;

	/**
	 * Leaves all lists null; shuffle or drawCard fail until setCards and shuffle have been called.
	 */
	public Deck() {
	}

	/**
	 * Create a deck using default metadata. The rules are hard coded here.
	 * 
	 * @param resources
	 *            Android Resources reference from the current application
	 *            context
	 */
	public Deck(Resources resources) {

		// card types keyed by rank: 0 is the joker, 1 the ace, 13 the king
		SparseArray<CardType> cardTypes = new SparseArray<CardType>();

		// Only rank 13 builds cards with king set to true, which drives the kings counter in
		// drawCard.
		cardTypes
				.put(13,
						new CardType(
								"king",
								1,
								"Brown chicken brown cow!",
								new StaticRuleActionHandler(
										"K - By Royal Decree, yon King's Cup must be filled!")));
		cardTypes
				.put(12,
						new CardType(
								"question",
								2,
								"Q - Questionnaire",
								new StaticRuleActionHandler(
										"Pick a target player. Ask them a question. They must direct a question at a target player. Person who breaks the chain drinks.")));
		cardTypes
				.put(11,
						new CardType(
								"rule",
								4,
								"J - Use the suggested rule, or make up your own rule, Jack!",
								new RuleCardActionHandler()));
		cardTypes
				.put(10,
						new CardType(
								"cat",
								1,
								"10 - Categories! Use the suggested category, or be a hipster and make your own.",
								new CategoryCardActionHandler()));
		cardTypes
				.put(9,
						new CardType(
								"rhyme",
								4,
								"9 - Rhyme Time!",
								new StaticRuleActionHandler(
										"Say a sentence. The person to your left must drop a sentence that rhymes with your sentence. The first to break the chain drinks.")));
		cardTypes
				.put(8,
						new CardType(
								"mate",
								1,
								"8 - Drink Mate",
								new StaticRuleActionHandler(
										"You and your new BFF are now paired. For the duration of the game, when you are forced to drink, they must drink.")));
		cardTypes
				.put(7,
						new CardType(
								"seven",
								2,
								"7 Heaven! Quick! Hands up!",
								new StaticRuleActionHandler(
										"Last one with their hands up drinks.")));
		cardTypes.put(6, new CardType("chicks", 2, "6 - Chicks",
				new StaticRuleActionHandler("Ladies, kindly imbibe.")));
		cardTypes.put(5, new CardType("guys", 2, "5 - Guys",
				new StaticRuleActionHandler("Well done, Beefcakes. Drink up!")));
		cardTypes
				.put(4,
						new CardType(
								"copy",
								1,
								"4 - Foureography",
								new StaticRuleActionHandler(
										"Make a hand gesture. The person to your left must copy yours and add a gesture. The first to break the chain drinks.")));
		cardTypes
				.put(3,
						new CardType(
								"me",
								2,
								"3 - Me",
								new StaticRuleActionHandler(
										"The person who drew this card must drink.")));
		cardTypes
				.put(2,
						new CardType(
								"you",
								2,
								"2 - You",
								new StaticRuleActionHandler(
										"I choose you, Drinkachu! Pick a victi--Friend to drink.")));
		cardTypes
				.put(1,
						new CardType(
								"drink",
								2,
								"A - Social",
								new StaticRuleActionHandler(
										"Everbody drink now! Cheers! Ganbei! Salud! Kanpai!")));
		cardTypes
				.put(0,
						new CardType(
								"joker",
								1,
								"Joker's Wild!",
								new StaticRuleActionHandler(
										"Use this as if it were any other card, the power is yours!")));

		List<Card> cards = new ArrayList<Card>();

		char[] suitsMap = { 'c', 'd', 'h', 's' };

		// Ranks 0 to 13 must all be present in cardTypes, or get returns null and the next access
		// throws.
		for (int i = 0; i < 14; i++) {
			CardType cardType = cardTypes.get(i);
			// The counter resets per rank, so variations cycle across the four suits: two
			// variations give base1, base2, base1, base2.
			int audioTracker = 0;
			if (0 == i) {
				// NUM_JOKERS is 0, so no jokers are added and the deck holds 52 cards.
				for (int j = 0; j < NUM_JOKERS; j++) {
					String audio = cardType.getAudio()
							+ ((audioTracker++) % cardType.getAudioVariations() + 1);
					// 13 == i is always false inside this branch, so jokers are never kings.
					Card card = new Card(resources, 13 == i, "joker",
							audio, cardType.getDescription(),
							cardType.getActionHandler());
					cards.add(card);
				}
			} else {
				for (char suit : suitsMap) {
					String audio = cardType.getAudio()
							+ ((audioTracker++) % cardType.getAudioVariations() + 1);
					// Drawable names combine rank and suit letter, for example card_12h for the
					// hearts queen.
					String drawable = "card_" + i + suit;
					Card card = new Card(resources, 13 == i, drawable,
							audio, cardType.getDescription(),
							cardType.getActionHandler());
					cards.add(card);
				}
			}
		}

		this.setCards(cards);

		// Shuffling here fills newCards; without it the first drawCard would fail on a null list.
		this.shuffle();
	}

	public void shuffle() {
		ArrayList<Card> newCards = new ArrayList<Card>(getCards());

		int deckLength = newCards.size();

		// The shift count is 255 to 1254 depending on the clock's milliseconds, for example 255 +
		// 437 = 692.
		int numberShifts = (int) (System.currentTimeMillis() % 1000) + MIN_SHIFTS;

		for (int i = 0; i < numberShifts; i++) {

			// Moving a randomly chosen card to the end many times gives a well mixed order;
			// deckLength stays fixed because each removal is followed by an add.
			int indexToShuffle = cardRandom.nextInt(deckLength);

			Card cardToShuffle = newCards.remove(indexToShuffle);
			newCards.add(cardToShuffle);
		}

		this.setNewCards(newCards);
		this.setUsedCards(new ArrayList<Card>());
		// Resets the king count with the deck, so a reshuffle inside drawCard starts a new round
		// of four kings.
		this.setKingsDrawn(0);
		
		if (this.hackFastGame) {
			this.setKingsDrawn(3);
		}
	}

	/**
	 * Gets the order of the cards in the shuffled deck
	 */
	public String getNewCardsDebug() {
		StringBuilder result = new StringBuilder();
		for (Card card : getNewCards()) {
			result.append("\n" + card.getImageResourceName());

		}

		return result.toString();
	}

	/**
	 * Draw the top card of the new cards and add to the used cards. If the deck
	 * is empty, then reset and reshuffle.
	 * 
	 * @return card on top of the stack
	 */
	public Card drawCard() {

		// An empty pile reshuffles the full deck, which also sets the king count back to zero.
		if (getNewCards().isEmpty()) {
			this.shuffle();
		}
		Card cardDrawn = getNewCards().remove(0);
		getUsedCards().add(cardDrawn);

		if (cardDrawn.isKing()) {
			this.setKingsDrawn(this.getKingsDrawn() + 1);
		}

		setCurrentCard(cardDrawn);

		return cardDrawn;
	}

	public int getKingsRemaining() {
		// Goes negative if kingsDrawn ever exceeds 4, since the count is not capped.
		return 4 - getKingsDrawn();
	}

	/**
	 * Indicates whether the reminded count of kings is zero. May be easier to
	 * read than the if statement.
	 * 
	 * @return true once all four kings have been drawn
	 */
	public boolean allKingsDrawn() {
		return getKingsDrawn() >= 4;
	}

	/* Accessor Methods */
	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

	public Card getCurrentCard() {
		return currentCard;
	}

	public void setCurrentCard(Card currentCard) {
		this.currentCard = currentCard;
	}

	public List<Card> getUsedCards() {
		return usedCards;
	}

	public void setUsedCards(List<Card> usedCards) {
		this.usedCards = usedCards;
	}

	public List<Card> getNewCards() {
		return newCards;
	}

	public void setNewCards(List<Card> newCards) {
		this.newCards = newCards;
	}

	public int getKingsDrawn() {
		return kingsDrawn;
	}

	public void setKingsDrawn(int kingsDrawn) {
		this.kingsDrawn = kingsDrawn;
	}

}
