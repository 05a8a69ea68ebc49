/*
 * One title and value string pair, filled in place by the title profile decoders.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public class TitleEntry {
	String title;
	String value;

	public TitleEntry() {
		super();
	}

	public String getTitle() {
		return this.title;
	}

	public String getValue() {
		return this.value;
	}
}
