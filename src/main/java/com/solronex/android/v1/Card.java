package com.solronex.android.v1;

import android.content.res.Resources;

import java.io.Serializable;

/**
 * Cards have an associated image and audio resource ID, and a description of what the card does.
 * 
 */
public class Card implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reference to the image drawable in our resources
	 */
	private int imageResourceId;

	/**
	 * Reference to the audio resource in our resources
	 */
	private int audioResourceId;

	/**
	 * Name of the image resource in as found in our resources folder
	 */
	private String imageResourceName;

	/**
	 * Name of the audio resource in as found in our resources folder
	 */
	private String audioResourceName;

	/**
	 * Text that describes what the card does. Usually on the back of the card
	 */
	private String description;

	/**
	 * Button guidance for various actions
	 */
	private String tooltipText = "Swipe to draw the next card.";

	/**
	 * Additional instruction that should be done, does not override default
	 * behavior
	 */
	private String additionalActivity;

	/**
	 * Card has a stateful, context sensitive action bound to it
	 */
	private ICardActionHandler actionHandler;

	/**
	 * Is this card a king.
	 */
	private boolean king = false;

	/**
	 * Leaves both resource ids at 0 and every name null; callers must fill them through the
	 * setters.
	 */
	public Card() {
	}

	/**
	 * Basic card without any additional activity tagged after the basic
	 * behavior.
	 * 
	 * @param resources
	 *            {@link Resources} representing the current app in context
	 * @param imageResourceName
	 *            card's image in the Android res/drawable directory
	 * @param audioResourceName
	 *            card's audio in the Android res/raw directory
	 * @param description
	 *            front of card text description
	 */
	public Card(Resources resources, boolean king, String imageResourceName,
			String audioResourceName, String description) {
		// The fields are set before the lookups, so the names are kept even when the ids resolve
		// to 0.
		this.setKing(king);
		this.setImageResourceName(imageResourceName);
		this.setAudioResourceName(audioResourceName);
		this.setDescription(description);

		// getIdentifier returns 0 when no resource has that name, so a misspelled name leaves the
		// id at 0 instead of failing here.
		setImageResourceId(resources.getIdentifier(imageResourceName,
				"drawable", "com.solronex.android.v1"));
		setAudioResourceId(resources.getIdentifier(audioResourceName, "raw",
				"com.solronex.android.v1"));

	}

	/**
	 * Overloaded constructor
	 * 
	 * @param resources
	 *            {@link Resources} representing the current app in context
	 * @param imageResourceName
	 *            card's image in the Android res/drawable directory
	 * @param audioResourceName
	 *            card's audio in the Android res/raw directory
	 * @param description
	 *            front of card text description
	 * @param additionalActivity
	 *            additional activity that should be done, does not supercede
	 *            any previously specified behaviors
	 * 
	 * @see com.solronex.android.v1.Card#Card(Resources, boolean, String,
	 *      String, String)
	 */
	public Card(Resources resources, boolean king, String imageResourceName,
			String audioResourceName, String description,
			String additionalActivity) {
		// Resource ids are resolved by the delegated constructor; only the extra activity text is
		// added here.
		this(resources, king, imageResourceName, audioResourceName, description);

		this.setAdditionalActivity(additionalActivity);

	}

	/**
	 * Overloaded constructor
	 * 
	 * @param resources
	 *            {@link Resources} representing the current app in context
	 * @param imageResourceName
	 *            card's image in the Android res/drawable directory
	 * @param audioResourceName
	 *            card's audio in the Android res/raw directory
	 * @param description
	 *            front of card text description
	 * @param cardActionListener
	 *            stateful custom rules for a particular card
	 */
	public Card(Resources resources, boolean king, String imageResourceName,
			String audioResourceName, String description,
			ICardActionHandler cardActionListener) {
		this(resources, king, imageResourceName, audioResourceName,
				description);

		this.setActionHandler(cardActionListener);
		// A null handler keeps the default swipe tooltip; otherwise the handler's tooltip replaces
		// it.
		if (null != cardActionListener) {
			this.setTooltipText(cardActionListener.getTooltipText());
		}

	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	public int getAudioResourceId() {
		return audioResourceId;
	}

	public void setAudioResourceId(int audioResourceId) {
		this.audioResourceId = audioResourceId;
	}

	public String getImageResourceName() {
		return imageResourceName;
	}

	public void setImageResourceName(String imageResourceName) {
		this.imageResourceName = imageResourceName;
	}

	public String getAudioResourceName() {
		return audioResourceName;
	}

	public void setAudioResourceName(String audioResourceName) {
		this.audioResourceName = audioResourceName;
	}

	public String getAdditionalActivity() {
		return additionalActivity;
	}

	public void setAdditionalActivity(String additionalActivity) {
		this.additionalActivity = additionalActivity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ICardActionHandler getActionHandler() {
		return actionHandler;
	}

	public void setActionHandler(ICardActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

	public boolean isKing() {
		return king;
	}

	public void setKing(boolean king) {
		this.king = king;
	}

	public String getTooltipText() {
		return tooltipText;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The action handler and tooltip are left out of this text.
		return "Card [imageResourceId=" + imageResourceId
				+ ", audioResourceId=" + audioResourceId
				+ ", imageResourceName=" + imageResourceName
				+ ", audioResourceName=" + audioResourceName + ", description="
				+ description + ", additionalActivity=" + additionalActivity
				+ ", king=" + king + "]";
	}

}
