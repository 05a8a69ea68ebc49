/*
 * Accepts item clicks and ignores them, so attaching it to a list makes tapping an item have no
 * effect.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener
{
	final StockListActivityNEW activity;
	
	NoOpItemClickListener(StockListActivityNEW activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}
