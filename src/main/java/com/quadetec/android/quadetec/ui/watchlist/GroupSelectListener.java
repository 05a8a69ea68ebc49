/*
 * Handles a choice in the group dialog. It stores the chosen position, updates the group button
 * text, selects the matching portfolio, reloads the list views and then dismisses the dialog. In
 * edit mode the position is the portfolio index itself; in other modes position n selects
 * portfolio n-1. groupChanged stays raised while the selection is applied and is cleared at the
 * end.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.commodityselector.PortfolioView;
import com.quadetec.android.resources.ResourceIds2;

class GroupSelectListener
    implements android.content.DialogInterface.OnClickListener
{
	final WatchlistFragment owner;
    GroupSelectListener(WatchlistFragment watchlistFragment)
    {
    	owner = watchlistFragment;
    }

    @Override
	public void onClick(DialogInterface dialog, int which)
    {
        // Cleared here after showGroupDialog set it before opening the dialog.
        PortfolioActivity.progressPending = false;
        WatchlistFragment.groupIndex = which;
        WatchlistFragment.groupChanged = true;
        WatchlistFragment.showAll = Boolean.valueOf(false);
        // The label is the bare group name unless the edition check calls for the WatchList string
        // as a prefix.
        if(!Quadetec.isWatchListLabelEdition() || Quadetec.isPlainLabelEdition())
            WatchlistFragment.groupButton.setText(WatchlistFragment.groupNames[which]);
        else
            WatchlistFragment.groupButton.setText((new StringBuilder(String.valueOf(WatchlistFragment.activity.getResources().getString(ResourceIds2.WatchList)))).append(WatchlistFragment.groupNames[which]).toString());
        if(WatchlistFragment.mode == ItemMenuAction.Edit)
        {
            // Example: in edit mode, choosing position 2 selects portfolio 2; the same choice in
            // quote mode selects portfolio 1.
            WatchListView.currentPortfolioIndex = which;
            PortfolioManager.selectPortfolio(which);
            WiselyNotifySetting.reloadConditions();
            PortfolioView.refreshItemList();
            // Only the edit branch calls savePortfolioData, which rebuilds the alert ids after the
            // conditions are reloaded.
            WatchlistFragment.savePortfolioData();
            WatchlistFragment.watchlistPage.sortItems();
            WatchlistFragment.watchlistPage.setDataChangAndPage(WatchListView.defaultPage);
            WiselyNotifySetting.listAdapter.notifyDataSetChanged();
        } else
        {
            // Entry 0 is "all", selected as portfolio 99.
            if(which == 0)
            {
                WatchlistFragment.showAll = Boolean.valueOf(true);
                WatchListView.currentPortfolioIndex = 99;
                PortfolioManager.selectPortfolio(99);
            } else
            {
                WatchListView.currentPortfolioIndex = which - 1;
                PortfolioManager.selectPortfolio(which - 1);
            }
            WiselyNotifySetting.reloadConditions();
            WatchlistFragment.watchlistPage.sortItems();
            WiselyNotifySetting.listAdapter.notifyDataSetChanged();
            WatchlistFragment.watchlistPage.setDataChangAndPage(WatchListView.defaultPage);
            Quadetec.setCurrentPortfolioName(PortfolioManager.getCurrentPortfolio().getPortfolioName());
            // Only quote mode refreshes the shown data; the other modes only re-sort and redraw
            // the list.
            if(WatchlistFragment.mode == ItemMenuAction.Quote)
                WatchlistFragment.watchlistPage.refreshData();
        }
        WatchlistFragment.groupChanged = false;
        dialog.dismiss();
    }
}
