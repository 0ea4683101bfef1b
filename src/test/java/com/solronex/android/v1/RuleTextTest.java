/*
 * Checks the three handler kinds directly, then MainActivity.showActionText on a built activity.
 * Each handler answers null to NONE before any other action, then repeats whatever FIRST or LEFT
 * last returned. showActionText puts the first line in the title view and joins the remaining
 * lines, without a separator, into the details view.
 */
package com.solronex.android.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule texts: handlers replay their last answer on NONE, and the game screen splits a rule
 * into its title and details.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleTextTest {

	@Test
	public void handlersReplayTheirLastAnswerOnNone() {
		// One handler with fixed text, one that draws rules and one that draws categories.
		ICardActionHandler[] handlers = { new StaticRuleActionHandler("Drink."), new RuleCardActionHandler(),
				new CategoryCardActionHandler() };
		for (ICardActionHandler handler : handlers) {
			assertNull(handler.action(CardActionType.NONE));
			String first = handler.action(CardActionType.FIRST);
			assertEquals(first, handler.action(CardActionType.NONE));
			String left = handler.action(CardActionType.LEFT);
			assertEquals(left, handler.action(CardActionType.NONE));
			// A second NONE gives the same text, so replaying does not use up the answer.
			assertEquals(left, handler.action(CardActionType.NONE));
		}
	}

	@Test
	public void firstLineIsTheTitleAndTheOtherLinesJoinIntoTheDetails() {
		TestDevice.allowVoiceOvers();
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();

		// "Title\nOne.\nTwo." gives the title "Title" and the details "One.Two.", with no space or
		// line break between the joined lines.
		game.showActionText("Title\nOne.\nTwo.");
		assertEquals("Title", ((TextView) game.findViewById(R.id.tvToastTitle)).getText().toString());
		assertEquals("One.Two.", ((TextView) game.findViewById(R.id.tvToastDetails)).getText().toString());
	}
}
