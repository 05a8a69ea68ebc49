/*
 * Runnable that the quote listener runs on the UI thread; it tells the fragment's adapter that its
 * data changed.
 */
package com.quadetec.android.quadetec.ui.viewpager;

class RefreshAdapterTask implements Runnable
{
    public void run()
    {
        listener.fragment.adapter.notifyDataSetChanged();
    }
    RefreshAdapterTask(WatchlistQuoteListener watchlistQuoteListener) {
        listener = watchlistQuoteListener;
    }

    final WatchlistQuoteListener listener;
}
