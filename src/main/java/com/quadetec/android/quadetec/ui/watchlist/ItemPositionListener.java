/*
 * Turns an item click in a list into a group selection on the activity, passing the clicked
 * position and true to selectGroup.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemPositionListener implements AdapterView.OnItemClickListener
{

	final StockListActivityNEW activity;

	ItemPositionListener(StockListActivityNEW activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Log.d("position", "position = " + position);
		StockListActivityNEW.selectGroup(activity, true, position);
	}

}
