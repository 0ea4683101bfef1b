package com.solronex.android.v1;

/**
 * Actions that can be performed on a card 
 * 
 */
public enum CardActionType {
	/**
	 * NONE asks a handler to repeat its last response rather than produce a new one.
	 */
	LEFT, RIGHT, NONE, FIRST
}
