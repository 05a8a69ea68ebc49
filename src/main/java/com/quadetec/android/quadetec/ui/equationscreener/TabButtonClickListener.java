/*
 * Tab button handler for CandlestickScreenerActivity. It maps the tapped button to selectedTab,
 * refreshes both buttons and sends the tab as the mode to both lists.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.view.View;

import com.quadetec.android.resources.ViewIds;

class TabButtonClickListener
        implements android.view.View.OnClickListener
{
    final CandlestickScreenerActivity activity;

    TabButtonClickListener(CandlestickScreenerActivity candlestickactivity)
    {
        super();
        activity = candlestickactivity;
    }

    public void onClick(View view)
    {
        // Any other view id leaves selectedTab as it was, but the refresh and mode calls below
        // still run.
        if(view.getId() == ViewIds.bt_more)
            activity.selectedTab = 0;
        else
        if(view.getId() == ViewIds.bt_zero)
            activity.selectedTab = 1;
        activity.updateTabSelection();
        // Both panels always receive the same mode.
        activity.equationPanel.setMode(Integer.valueOf(activity.selectedTab));
        activity.klinePanel.setMode(Integer.valueOf(activity.selectedTab));
    }

}
