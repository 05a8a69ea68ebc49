/*
 * Click handler that switches the watch list screen into alert mode. It saves settings when
 * leaving setting mode and records the old mode. Only when alert mode is not already active does
 * it reload the stored time range, reselect the portfolio and rebuild the group labels and alert
 * list. It then shows the alert panel.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.view.View;

class AlertModeListener
    implements android.view.View.OnClickListener
{
	final WatchlistFragment owner;
    AlertModeListener(WatchlistFragment watchlistFragment)
    {
        owner = watchlistFragment;
    }

    @Override
	public void onClick(View view)
    {
        if(WatchlistFragment.mode == ItemMenuAction.Setting)
            owner.notifySetting.saveSettings(WatchlistFragment.activity);
        WatchlistFragment.previousMode = WatchlistFragment.mode;
        if(WatchlistFragment.mode != ItemMenuAction.Alert)
        {
        WatchlistFragment.mode = ItemMenuAction.Alert;
        WatchlistFragment.timeRange = WatchlistFragment.activity.getSharedPreferences("AlertTrade", Context.MODE_PRIVATE).getInt("Time_Range", 6);
        // updatePortfolioIndex reads both mode and previousMode, so both must be set before it
        // runs; coming from edit mode it shifts groupIndex back up by one.
        WatchlistFragment.updatePortfolioIndex();
        WatchlistFragment.refreshGroupLabel(WatchlistFragment.activity);
        AlertHistoryView.refreshAll();
        WatchlistFragment.activity.removeDialog(990);
        WatchlistFragment.savePortfolioData();
        WatchlistFragment.refreshQuotePage();
        WatchlistFragment.resetModeVisibility();
        WatchlistFragment.updateModeButtons();
        owner.tagViews();
        }
    }
}
