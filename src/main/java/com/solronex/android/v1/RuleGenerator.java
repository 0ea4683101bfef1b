/*
 * Holds a fixed list of 45 party-game rules, each a name and a description, built once in the
 * constructor, and returns one chosen uniformly at random on each getRandomRule call. Subclasses
 * can reach or replace the list through getRules and setRules. The constructor fills the list
 * through getRules, so a subclass that overrides getRules changes where those entries go. No state
 * other than the list and the Random is kept, so rules already in play are not tracked.
 */
package com.solronex.android.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class RuleGenerator implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One Random per generator, created with the object; java.util.Random is itself Serializable,
	 * so it is written out along with the generator.
	 */
	private final Random random = new Random();

	/**
	 * Backing list for getRandomRule, which needs it non-null and non-empty whenever a rule is
	 * requested.
	 */
	protected ArrayList<Rule> rules;

	/**
	 * Adds the built-in rules in a fixed order; the order only matters for index access, because
	 * the random pick is uniform over all entries.
	 */
	public RuleGenerator() {
		// The list must exist before the adds below, since each one goes through getRules and
		// would otherwise fail on null.
		rules = new ArrayList<Rule>();
		getRules().add(
				new Rule("Pointing Isn't Polite",
						"You cannot use your hands to point to anything."));
		getRules().add(
				new Rule("Sir Name?",
						"You can only address people in the game by their LAST name."));
		getRules()
				.add(new Rule(
						"Outrageous Accent!",
						"Pick an accent. Whenever you speak for the rest of the game, it must be in that accent."));
		getRules()
				.add(new Rule(
						"#ThisRuleSucks",
						"Every time you speak, you must begin your speech with a hashtag, and make the air hashtag sign."));
		getRules()
				.add(new Rule("Convoy!",
						"You must do the trucker horn gesture every time you are made to drink."));
		getRules()
				.add(new Rule("FistWorldProblems",
						"You must fist pump every time you take a drink as a penalty."));
		getRules()
				.add(new Rule("Good Boy",
						"Every time you drink as a penalty you must pat your head before drinking."));
		getRules().add(
				new Rule("No Drinks!", "You cannot say the word drink."));
		getRules()
				.add(new Rule("Kumbaya",
						"You must compliment whichever player in the game you are speaking to."));
		getRules()
				.add(new Rule("Negative Nancy",
						"You must insult whichever player in the game you are speaking to."));
		getRules().add(
				new Rule("What The?", "You cannot say the word 'the'."));
		getRules()
				.add(new Rule("See no Evil, Drink no Evil",
						"You cannot have your eyes open while you are drinking."));
		getRules()
				.add(new Rule("Refrescante!",
						"You must say 'AAAAAAAAAH!' every time you finish a drink."));
		getRules().add(
				new Rule("Manners, Heathens!", "You cannot burp anymore."));
		getRules().add(
				new Rule("Not a Laughing Matter", "You cannot laugh anymore."));
		getRules()
				.add(new Rule("Curse You!",
						"When someone causes you to drink, you must actually curse them."));
		getRules()
				.add(new Rule("That Line Was Originally Yes.",
						"If you have to drink as a penalty, you must yell 'NOOOOOOOOO'!"));
		getRules()
				.add(new Rule("Home on the Range",
						"You must speak with a cowboy twang, y'all."));
		getRules()
				.add(new Rule("Oh, Canada...",
						"You must end every sentence with the word 'eh'. (Pronounced 'Ayyyy', not 'Ehhhhhh'.)"));
		getRules()
				.add(new Rule("You Fancy, Huh?",
						"When you take a drink, you must extend your pinky."));
		getRules()
				.add(new Rule("Dramatic Effect!",
						"When it is your turn to pull a card, you must yell out 'Dun dun DUNNNNNNNNN'!"));
		getRules()
				.add(new Rule("Shake Harder, Boy!",
						"When someone forces you to drink, you must shake your fist at them."));
		getRules()
				.add(new Rule(
						"Roughing the Drinker",
						"When you're pointing out a rule violation, you must yell out 'Flag On the Play'!"));
		getRules()
				.add(new Rule("Sinister",
						"When the person to the left of you is penalized with a drink, so are you."));
		getRules().add(
				new Rule("Unfrozen Caveman Drunkard",
						"You can only communicate by grunting."));
		getRules()
				.add(new Rule("General Ed",
						"You cannot use words with more than one syllable."));
		getRules().add(
				new Rule("Hey You", "You cannot refer to anyone by a name."));
		getRules().add(
				new Rule("It's Good!",
						"You must make the 'Touchdown' gesture when you finish a drink."));
		getRules().add(
				new Rule("Hey, Jerkface!",
						"You can only refer to people by a nickname."));
		getRules().add(
				new Rule("I'm not really left-handed!",
						"You may only drink with your off-hand."));
		getRules()
				.add(new Rule(
						"Local Newspaper Reports...",
						"You may only refer to the other players as 'Area Man' or 'Area Woman'."));
		getRules().add(
				new Rule("FLEX-Ability",
						"Instead of drinking for a penalty, you can do 5 pushups for every drink."));
		getRules().add(
				new Rule(
						"Rock-Paper-Alcohol",
						"If you are penalized, you may challenge another player to Rock-Paper-Scissors. Lose and drink twice. Win and they drink."));
		getRules()
				.add(new Rule("Holy Firewater",
						"If you hand out a drink as a penalty, you must declare that 'The Power of the Alcohol Compels You!'"));
		getRules()
				.add(new Rule("Capped",
						"There's an imaginary cap on your drink. You must remove it every time you drink, and replace it when you're done."));
		getRules().add(
				new Rule("Gracious Guest",
						"Every time you drink, you have to thank your host."));
		getRules()
				.add(new Rule("Eiffel Tower",
						"Whenever someone is penalized with a drink, the people next to the player must high-five over the drinker's head."));
		getRules()
				.add(new Rule(
						"MC CAPS LOCK In the House!",
						"Assign everyone in the game a plausible rap name. Everyone must refer to them by these names."));
		// Both counterspell entries are plain text like the rest; nothing in this class acts on
		// them or removes other rules.
		getRules().add(
				new Rule("Counterspell!", "Cancel one of the rules in play."));
		getRules().add(
				new Rule("Epic Counterspell!", "Cancel all rules in play."));
		getRules()
				.add(new Rule("Well, I Never...",
						"When pointing out a rule violation, you must start your accusation with 'I do declare...'."));
		getRules()
				.add(new Rule("Snitches Get Stitches",
						"On false accusations of rule violations, the accuser must drink twice."));
		getRules().add(
				new Rule("...And I Know It",
						"Anyone who talks must do so in a sexy voice."));
		getRules()
				.add(new Rule("Party Time!",
						"If you have to drink as a penalty you must twirl your finger in a festive manner before drinking."));
		getRules().add(
				new Rule(
						"Arr!",
						"Arr! No more landlubber speak! Ye be speaking like a pirate or walk the plank into the drink, ye scurvy dog!"));

	}

	/**
	 * Draws an index with nextInt over the current list size, so each entry has an equal chance
	 * and back-to-back repeats are possible. With the 45 built-in rules, nextInt(45) yields 0 to
	 * 44, where 0 gives "Pointing Isn't Polite" and 44 gives "Arr!". An empty list makes nextInt
	 * throw IllegalArgumentException, and a null list makes the size call throw
	 * NullPointerException.
	 */
	public Rule getRandomRule() {

		// The size is read through getRules on every call, so a list swapped in by setRules or a
		// subclass takes effect at once.
		int indexSelected = random.nextInt(getRules().size());

		return getRules().get(indexSelected);
	}

	protected ArrayList<Rule> getRules() {
		return rules;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show up in the draws here.
	 */
	protected void setRules(ArrayList<Rule> rules) {
		this.rules = rules;
	}
}
