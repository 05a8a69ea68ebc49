/*
 * Pairs a name with a value of any type; the constructor goes through the setters, and the
 * fragment reference is stored but not read here.
 */
package com.quadetec.android.quadetec.ui.trend;

public class NameValuePair {
	String name;
	Object value;
	final CandlestickQuickActivity fragment;

	NameValuePair(CandlestickQuickActivity fragment, String name, Object value) {
		this.fragment = fragment;
		setName(name);
		setValue(value);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
