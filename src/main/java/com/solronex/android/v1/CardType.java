/*
 * Holds the shared settings for one card rank: an audio base name, how many numbered audio clips
 * it has, a description and an optional handler. Both constructors set these through the setters,
 * and the three-argument one passes a null handler.
 */
package com.solronex.android.v1;

import java.io.Serializable;

public class CardType implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String audio;
	/**
	 * Deck takes a running counter modulo this value plus one, so a rank with 4 variations across
	 * four suits gets clips 1 to 4, while one with 1 repeats clip 1; zero would throw
	 * ArithmeticException there.
	 */
	private int audioVariations;
	private String description;
	private ICardActionHandler actionHandler;

	public CardType() {
	}

	public CardType(String audio, int audioVariations, String description) {
		this(audio, audioVariations, description, null);
	}
	
	public CardType(String audio, int audioVariations, String description,
			ICardActionHandler actionHandler) {
		this.setAudio(audio);
		this.setAudioVariations(audioVariations);
		this.setDescription(description);
		this.setActionHandler(actionHandler);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public int getAudioVariations() {
		return audioVariations;
	}

	public void setAudioVariations(int audioVariations) {
		this.audioVariations = audioVariations;
	}

	public ICardActionHandler getActionHandler() {
		return actionHandler;
	}

	public void setActionHandler(ICardActionHandler actionHandler) {
		this.actionHandler = actionHandler;
	}

}
