/*
 * Click handler that switches the screen into edit mode, whose group list has no "all" entry. It
 * saves settings when leaving setting mode, stops the alert view's notifications, reselects the
 * portfolio and refreshes the item list, then shows the edit panel.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.PortfolioView;

class EditModeListener
    implements android.view.View.OnClickListener
{

    final WatchlistFragment owner;

    EditModeListener(WatchlistFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if(WatchlistFragment.mode == ItemMenuAction.Setting)
            owner.notifySetting.saveSettings(WatchlistFragment.activity);
        // showAll records whether position 0 was chosen; when it is set, updatePortfolioIndex
        // leaves groupIndex at 0 instead of shifting it down for the edit list.
        if(WatchlistFragment.groupIndex == 0)
            WatchlistFragment.showAll = Boolean.valueOf(true);
        else
            WatchlistFragment.showAll = Boolean.valueOf(false);
        WatchlistFragment.previousMode = WatchlistFragment.mode;
        WatchlistFragment.mode = ItemMenuAction.Edit;
        WatchlistFragment.updatePortfolioIndex();
        WatchlistFragment.refreshGroupLabel(WatchlistFragment.activity);
        WatchlistFragment.activity.removeDialog(990);
        WatchlistFragment.quoteView.unregisterNotify();
        PortfolioView.refreshItemList();
        WatchlistFragment.resetModeVisibility();
        WatchlistFragment.updateModeButtons();
        WatchlistFragment.groupChanged = true;
        owner.tagViews();
    }
}
