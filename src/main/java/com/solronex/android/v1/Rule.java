package com.solronex.android.v1;

import java.io.Serializable;

/**
 * A rule handed out by the RuleGenerator: a short name and what the players must do.
 */
public class Rule implements Serializable {

	/**
	 * A fixed id keeps serialized copies readable after compatible changes to this class.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;

	public Rule(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
