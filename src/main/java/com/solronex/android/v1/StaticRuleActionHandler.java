/*
 * Card handler that returns one fixed text for every action, including NONE, and reports no
 * sub-rules.
 */
package com.solronex.android.v1;

public class StaticRuleActionHandler extends AbstractCardActionHandler {

	private static final long serialVersionUID = 1L;

	private String staticDescription;

	/**
	 * Leaves the description null, so internalAction returns null until setStaticDescription is
	 * called.
	 */
	public StaticRuleActionHandler() {

	}

	public StaticRuleActionHandler(String staticDescription) {
		setStaticDescription(staticDescription);
	}

	public String getStaticDescription() {
		return staticDescription;
	}

	public void setStaticDescription(String staticDescription) {
		this.staticDescription = staticDescription;
	}

	@Override
	protected String internalAction(CardActionType action) {
		return getStaticDescription();
	}

	@Override
	public boolean hasSubRules() {
		return false;
	}

	@Override
	public String getTooltipText() {
		return "Swipe to go to the next card.";
	}
}
