/*
 * Runnable that asks SymbolCache to load "online_helper_kline.xml" for klineActivity. It anchors
 * the load to the root view of the activity's "more" button.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpRunnable2 implements Runnable
{
    
    final klineActivity activity;
    
    OnlineHelpRunnable2(klineActivity klineactivity)
    {
        super();
        activity = klineactivity;
    }

    public void run()
    {
        SymbolCache.loadSymbol("online_helper_kline.xml", activity, activity.moreButton.getRootView());
    }
}
