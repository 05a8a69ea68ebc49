/*
 * Click handler for the group button: it saves the settings when in setting mode, then shows
 * managed dialog 990.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class ShowDialogListener
    implements android.view.View.OnClickListener
{

    final WatchlistFragment owner;

    ShowDialogListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(WatchlistFragment.mode == ItemMenuAction.Setting)
            owner.notifySetting.saveSettings(WatchlistFragment.activity);
        WatchlistFragment.activity.showDialog(990);
    }
}
