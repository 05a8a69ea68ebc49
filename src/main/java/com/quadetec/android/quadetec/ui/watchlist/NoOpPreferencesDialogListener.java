/*
 * Dialog click listener bound to a WatchListPreferences whose onClick takes no action, whatever
 * button index it receives.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class NoOpPreferencesDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final WatchListPreferences owner;

	NoOpPreferencesDialogListener(WatchListPreferences watchlistpreferences)
	{
		owner = watchlistpreferences;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
