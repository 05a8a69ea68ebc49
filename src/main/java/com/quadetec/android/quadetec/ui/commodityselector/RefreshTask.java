package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.TimerTask;

/**
 * Timer task that stops the selector's timer, clears the data listeners
 * and closes the commodity selector.
 */
class RefreshTask extends TimerTask
{

    final CommoditySelectorView2 selector;

    RefreshTask(CommoditySelectorView2 selector)
    {
        super();
        this.selector = selector;
    }

    @Override
    public void run()
    {
        // Cancelling the timer means this task runs at most once; the listeners are cleared before
        // the activity closes.
        selector.refreshTimer.cancel();
        CommodityData.setClearListener(null);
        CommodityData.setLoadListener(null);

        // Select the pending sector before closing, if there is one
        if (CommoditySelectorView2.pendingText.compareTo("") != 0)
        {
            Sector.selectById(new Integer(CommoditySelectorView2.pendingText).intValue());
        }

        selector.finishActivity();
    }
}
