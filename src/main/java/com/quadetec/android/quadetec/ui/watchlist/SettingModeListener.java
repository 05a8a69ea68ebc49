/*
 * Click handler that switches the screen to setting mode. When already in setting mode it first
 * saves the settings. It then stops alert notifications, reselects the portfolio, rebuilds the
 * group labels, removes dialog 990 and shows the settings panel.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

class SettingModeListener
    implements android.view.View.OnClickListener
{

    final WatchlistFragment owner;

    SettingModeListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(WatchlistFragment.mode == ItemMenuAction.Setting)
            owner.notifySetting.saveSettings(WatchlistFragment.activity);
        WatchlistFragment.previousMode = WatchlistFragment.mode;
        WatchlistFragment.quoteView.unregisterNotify();
        WatchlistFragment.mode = ItemMenuAction.Setting;
        WatchlistFragment.updatePortfolioIndex();
        WatchlistFragment.refreshGroupLabel(WatchlistFragment.activity);
        WatchlistFragment.activity.removeDialog(990);
        WatchlistFragment.resetModeVisibility();
        WatchlistFragment.updateModeButtons();
        owner.tagViews();
    }
}
