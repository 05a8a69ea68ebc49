/*
 * Click handler for the settings image that opens a settings screen. When both isQ98kEdition and
 * hasWatchlistSetting hold, it opens the watch list setting activity with the from_watchList flag
 * set. In every other case it opens the portfolio management activity with no extras.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

class SettingsOpenListener
    implements android.view.View.OnClickListener
{

    final WatchlistFragment owner;

    SettingsOpenListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(Quadetec.isQ98kEdition() && Quadetec.hasWatchlistSetting())
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_watchList", true);
            WatchlistFragment.activity.startActivity((new Intent(WatchlistFragment.activity, Q98_k_WatchlistSettingActivity.class)).putExtras(bundle));
        } else
        {
            Intent intent = new Intent();
            intent.setClass(WatchlistFragment.activity, ManagePortfolio_q98k.class);
            WatchlistFragment.activity.startActivity(intent);
        }
    }
}
