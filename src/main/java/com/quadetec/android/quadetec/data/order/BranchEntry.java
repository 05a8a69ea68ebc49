package com.quadetec.android.quadetec.data.order;

/**
 * A branch or product of the broker setup: its code, display name and alias.
 */
public class BranchEntry {
	String code;
	String name;
	String alias;
	String message;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/** The category shown for the entry: its alias. */
	public String getCategory() {
		return alias;
	}

	/** The value sent for a selected entry: its code. */
	public String getValue() {
		return code;
	}
}
