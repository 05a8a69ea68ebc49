/*
 * Keeps the InfoPanel_preference setting in step with the info-panel check box of
 * WatchListPreferences each time that preference is clicked.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.preference.Preference;

class InfoPanelPreferenceListener implements Preference.OnPreferenceClickListener
{
	final WatchListPreferences owner;

	InfoPanelPreferenceListener(WatchListPreferences watchlistpreferences)
	{
		owner = watchlistpreferences;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{	
		// The box state is read at click time and committed at once; the branches differ only in
		// storing true or false.
		if(owner.infoPanelCheckBox.isChecked())
		{
			owner.prefs.edit().putBoolean("InfoPanel_preference", true).commit();
		}else{
			owner.prefs.edit().putBoolean("InfoPanel_preference", false).commit();
		}
		return true;
	}
}
