/*
 * One entry of a pattern group: a code and a label taken from a commodity record, plus a minimum
 * and maximum that the parser has already divided by 100; neither bound has a getter.
 */
package com.quadetec.android.quadetec.data.pattern;

public class PatternItem {
	String code;
	String label;
	float minValue;
	float maxValue;

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
}
