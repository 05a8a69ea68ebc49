/*
 * Runnable posted from onResume that loads the quotation helper resource, using the fragment's app
 * context and the root view of its name header.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowHelperTask implements Runnable
{
    public void run()
    {
        SymbolCache.loadSymbol("online_helper_quotation.xml", fragment.appContext, fragment.nameView.getRootView());
    }

    ShowHelperTask(StockWatchlistFragment stockwatchlistfragment)
    {
        fragment = stockwatchlistfragment;
    }

    final StockWatchlistFragment fragment;
}
