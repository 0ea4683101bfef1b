/*
 * Card handler that answers every action except NONE with a rule drawn at random from its own
 * RuleGenerator, formatted as the rule's name and description on two lines.
 */
package com.solronex.android.v1;

public class RuleCardActionHandler extends AbstractCardActionHandler {

	private static final long serialVersionUID = 1L;

	private RuleGenerator ruleGenerator;

	public RuleCardActionHandler() {
		ruleGenerator = new RuleGenerator();
	}

	@Override
	protected String internalAction(CardActionType action) {

		if (action == CardActionType.NONE) {
			//No action requested, so there is no rule to describe.
			return null;
		}
		
		// A new draw happens on each call and earlier picks are not remembered, so repeated swipes
		// can return the same rule again.
		Rule rule = ruleGenerator.getRandomRule();

		return rule.getName() + "\n" + rule.getDescription();
	}

	@Override
	public boolean hasSubRules() {
		return true;
	}

	@Override
	public String getTooltipText() {
		return "Swipe left or right to get a new rule.\nSwipe down to go to the next card.";
	}

}
