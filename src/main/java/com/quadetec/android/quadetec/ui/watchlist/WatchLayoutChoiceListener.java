/*
 * Stores the layout picked in a two-item dialog under watchlayout_choose_preference, as 1 for
 * index 0 or 2 for index 1; any other index, such as a negative button code, writes nothing.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class WatchLayoutChoiceListener implements android.content.DialogInterface.OnClickListener 
{
	final WatchListPreferences owner;

	WatchLayoutChoiceListener(WatchListPreferences watchlistpreferences)
	{
		owner = watchlistpreferences;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		if (i == 0){
			owner.prefs.edit().putInt("watchlayout_choose_preference", 1).commit();
		}
		if (i == 1){
			owner.prefs.edit().putInt("watchlayout_choose_preference", 2).commit();
		}
	}
}
