/*
 * Handles a tap on one group prefix button: it selects that group, sets the content grid's adapter
 * again, and stores the full group name as the label.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.View;

class PrefixClickListener implements View.OnClickListener
{
	final PrefixButtonAdapter adapter;
	private final int position;

	PrefixClickListener(PrefixButtonAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Log.d("position", "position = " + position);

		StockListActivityNEW.selectGroup(adapter.activity, true, position);
		adapter.activity.contentGrid.setAdapter(adapter.activity.contentGridAdapter);
		// SymbolClickListener later puts this label in front of the chosen item's text.
		adapter.activity.label = (String) adapter.activity.groupAdapter.getItem(position);
	}

}
