/*
 * Forwards each item notification from a subscription to the owning DataSeriesBase's refresh,
 * which sends a new request; the entry passed in is not used.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class DataSeriesObserver
        implements ItemReceivedListener
{
    final DataSeriesBase seriesBase;

    DataSeriesObserver(DataSeriesBase seriesBase)
    {
        this.seriesBase = seriesBase;
    }

    @Override
    public void onItemReceived(PortfolioEntry entry)
    {
        seriesBase.refresh();
    }
}
