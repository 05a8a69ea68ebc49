/*
 * Opens TrendListActivity for the tapped grid cell, passing the item's index as "id", its period
 * as "type" and the activity's mode ordinal as "fun". The position indexes filteredItems, so it
 * matches the cell TrendGridAdapter drew for the current side.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.alert.TrendItem;

class TrendItemClickListener implements AdapterView.OnItemClickListener
{

	final TrendActivity host;

	TrendItemClickListener(TrendActivity activity)
	{
		host = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("id", ((TrendItem) host.filteredItems.get(position)).getIndex());
		bundle.putInt("type", ((TrendItem) host.filteredItems.get(position)).getPeriod());
		bundle.putInt("fun", host.mode.ordinal());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(host, TrendListActivity.class);
		host.startActivity(intent);
	}

}
