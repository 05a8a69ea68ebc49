/*
 * Click handler for the quote button. It saves the settings when leaving setting mode, stops alert
 * notifications, reloads the stored time range and then switches to quote mode.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.View;

class TimeRangeListener
    implements android.view.View.OnClickListener
{

    final WatchlistFragment owner;

    TimeRangeListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(WatchlistFragment.mode == ItemMenuAction.Setting)
            owner.notifySetting.saveSettings(WatchlistFragment.activity);
        WatchlistFragment.quoteView.unregisterNotify();
        WatchlistFragment.timeRange = WatchlistFragment.activity.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).getInt("Time_Range", 6);
        // switchToQuoteMode does nothing when quote mode is already active, but the time range
        // above is still reloaded.
        WatchlistFragment.switchToQuoteMode();
        WatchlistFragment.activity.removeDialog(990);
        owner.tagViews();
    }
}
