/*
 * Carries one sort row's views: row 0 fills label and checkBox, other rows label and radioButton,
 * leaving the third null.
 */
package com.quadetec.android.quadetec.ui.util;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class SortViewHolder {
	TextView label;
	RadioButton radioButton;
	CheckBox checkBox;
	final SortAdapter adapter;
	public SortViewHolder(SortAdapter adapter) {
		this.adapter = adapter;
	}

}
