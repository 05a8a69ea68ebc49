/*
 * Grid callback for the watchlist settings screen. It decides which grid positions are shown,
 * passes drag moves on to the activity, and reports the screen span of a row's drag handle.
 * Visibility depends on the app mode and on the portfolio currently chosen in the activity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.commodityselector.GridCallback;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class CommoditySelectorCallback2 implements GridCallback {
    final Q98_k_WatchlistSettingActivity activity;

    CommoditySelectorCallback2(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isVisibleAt(int position) {
        boolean visible;
        // Outside premium menu and trend mode, and when the stock menu's foreground flag is not 1,
        // every position is shown without loading portfolios.
        if (!Quadetec.isPremiumMenu() && !Quadetec.isTrend() && stockmenuActivity.foreground != 1) {
            visible = true;
        } else {
            // Portfolios are reloaded on each call, so the check reflects the latest stored sort
            // indexes.
            PortfolioManager manager = PortfolioManager.loadPortfolios(true);
            int portfolioPosition = this.activity.getSelectedPortfolioPosition();
            // A negative sort index hides the item. For example, -1 gives false and 0 gives true.
            if (portfolioPosition == 0) {
                int sortIndex = ((PortfolioItem) manager.itemEntries.get(position)).getSortIndex();
                Log.d("testpc", "ALL:" +
                        ((PortfolioItem) manager.itemEntries.get(position)).getItemId() + ":" + sortIndex);
                visible = sortIndex >= 0;
            } else {
                // position 0 is the "all" list, groups start at 1
                int sortIndex = ((PortfolioItem) (PortfolioManager.portfolios.get(portfolioPosition
                        - 1)).itemEntries.get(position)).getSortIndex();
                List portfolios = PortfolioManager.portfolios;
                // This decrement turns the spinner position into the group index used just above,
                // so position 2 reads portfolios.get(1).
                portfolioPosition--;
                Log.d("testpc", "Group:" +
                        ((PortfolioItem) ((PortfolioManager) portfolios.get(portfolioPosition)).itemEntries.get(position)).getItemId() + ":" + sortIndex);
                visible = sortIndex >= 0;
            }
        }
        return visible;
    }

    @Override
    public void scrollTo(int from, int to) {
        // The move is applied to the portfolio chosen at the moment of the drag.
        this.activity.moveItem(from, to, this.activity.getSelectedPortfolioPosition());
    }

    @Override
    public int[] locate(View view) {
        int[] location = new int[2];
        // getLocationInWindow fills x then y. Only x is kept.
        view.findViewById(ViewIds.imageView2).getLocationInWindow(location);
        int[] range = new int[2];
        range[0] = location[0];
        // Returns {left, right} of the handle in window coordinates. For example, a handle at
        // x=300 that is 48 wide gives {300, 348}.
        range[1] = location[0] + view.findViewById(ViewIds.imageView2).getWidth();
        return range;
    }
}
