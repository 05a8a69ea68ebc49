/*
 * Caches the five text views of one list row; TaSettingsAdapter.getView stores it with setTag so
 * recycled rows skip findViewById.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.widget.TextView;

// Holder
class ItemViewHolder
{
	final TaSettingsAdapter adapter;
	TextView nameView;
	TextView dailyView;
	TextView weeklyView;
	TextView monthlyView;
	TextView minuteView;

	ItemViewHolder(TaSettingsAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
