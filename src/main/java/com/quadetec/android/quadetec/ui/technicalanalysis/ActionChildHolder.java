/*
 * Holds the checked text and picture layout of one action row that ActionExpandableAdapter builds
 * in getChildView.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.CheckedTextView;
import android.widget.LinearLayout;

class ActionChildHolder
{
	final ActionExpandableAdapter adapter;

	CheckedTextView checkedText;
	LinearLayout picLayout;
	
	ActionChildHolder(final ActionExpandableAdapter param)
	{
		this.adapter = param;
	}
}
