/*
 * Caches one result row's two text views and its icon, so a recycled row skips view lookups.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.widget.ImageView;
import android.widget.TextView;

class EodListViewHolder
{

	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
	final EodListAdapter adapter;

	EodListViewHolder(EodListAdapter listAdapter)
	{
		adapter = listAdapter;
	}
}
