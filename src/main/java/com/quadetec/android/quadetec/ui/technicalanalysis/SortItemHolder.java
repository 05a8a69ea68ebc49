/*
 * Keeps the views of one SortAdapter row. getView fills it and passes it to SortItemClickListener,
 * which flips its radio button.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SortItemHolder 
{
	final SortAdapter adapter;
	
	public SortItemHolder(final SortAdapter param)
	{
		this.adapter = param;
	}
	RelativeLayout container;
	TextView label;
	LinearLayout picLayout;
	RadioButton radioButton;
}
