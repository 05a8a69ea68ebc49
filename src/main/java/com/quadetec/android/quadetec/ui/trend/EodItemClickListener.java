/*
 * Opens TrendListActivity for the row tapped in EodSearchActivity's filtered results, taking the
 * id from the row map's "id" entry and fixing the side to LONG and the mode to TYPED. Before
 * launching, it stores the activity's current query and resets the trend period to 0.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.format.AppPreferences;

import java.util.HashMap;

class EodItemClickListener implements AdapterView.OnItemClickListener
{

	final EodSearchActivity host;

	EodItemClickListener(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Saves savedQuery under the key buildKey makes from the same id, mode and side that the
		// bundle below passes on, with 0 as the last argument.
		AppPreferences.getInstance(host.context).setStringByKey(TrendListActivity.buildKey(((Integer) ((HashMap) host.filteredResults.get(position)).get("id")).intValue(), TrendMode.TYPED, TrendSide.LONG, 0), host.savedQuery);
		Bundle bundle = new Bundle();
		bundle.putInt("id", ((Integer) ((HashMap) host.filteredResults.get(position)).get("id")).intValue());
		bundle.putInt("type", TrendSide.LONG.ordinal());
		bundle.putInt("fun", TrendMode.TYPED.ordinal());
		// The flag is raised before startActivity, so it is already set when the new activity is
		// created.
		TrendListActivity.refreshPending = true;
		AppPreferences.getInstance(host.context).setTrendPeriod(0);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(host.context, TrendListActivity.class);
		host.startActivity(intent);
	}

}
