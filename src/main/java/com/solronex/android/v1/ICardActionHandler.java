package com.solronex.android.v1;

import java.io.Serializable;

/**
 * Handlers are serializable because cards and decks that hold them are serializable.
 */
public interface ICardActionHandler extends Serializable {

	/**
	 * Take some action depending on the type, which is basically which way the
	 * card was swiped
	 * 
	 * @param type
	 *            swipe direction
	 * @return string for the sub-rule to display
	 */
	public String action(CardActionType type);

	/**
	 * True when swipes produce varying sub-rules instead of a fixed response.
	 */
	public boolean hasSubRules();

	public String getTooltipText();

}
