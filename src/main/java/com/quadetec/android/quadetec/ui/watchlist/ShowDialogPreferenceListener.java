/*
 * Opens dialog id 10 on the owning WatchListPreferences when the preference is clicked, and
 * returns true to report the click as handled.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.preference.Preference;

class ShowDialogPreferenceListener implements Preference.OnPreferenceClickListener
{
	final WatchListPreferences owner;

	ShowDialogPreferenceListener(WatchListPreferences watchlistpreferences)
	{
		owner = watchlistpreferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		owner.showDialog(10);
		return true;
	}
}
