/*
 * Caches a row's two text views, stored as the row view's tag.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.widget.TextView;

class KpiViewHolder 
{ 
	
	final KpiDetailAdapter adapter;
	TextView nameView;
	TextView valueView;

	KpiViewHolder(KpiDetailAdapter owner)
	{
		adapter = owner;
	}
}
