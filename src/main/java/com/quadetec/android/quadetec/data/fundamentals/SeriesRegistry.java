/*
 * Holds one PriceSeries and one IndicatorSeries, created when the class loads, and routes load
 * calls to them. Creating them registers their reply handlers. Both reply handlers read callback
 * after each applied reply.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

public class SeriesRegistry
{
    private static final PriceSeries priceSeries = new PriceSeries();
    private static final IndicatorSeries indicatorSeries = new IndicatorSeries();
    static UpdateCallback callback;

    public static PriceSeries getPriceSeries()
    {
        return priceSeries;
    }

    public static IndicatorSeries getIndicatorSeries()
    {
        return indicatorSeries;
    }

    public static void loadPrices(BrokerRecord symbolKey, BrokerSide rightsMode, MinuteInterval period)
    {
        priceSeries.load(symbolKey, rightsMode, period);
    }

    public static void loadIndicator(BrokerRecord symbolKey, PortfolioEntry security)
    {
        // Indicators are loaded only for watched securities; otherwise the call does nothing.
        if (security.isWatched()) {
            indicatorSeries.load(symbolKey, security);
        }
    }

    public static void setCallback(UpdateCallback updateCallback)
    {
        callback = updateCallback;
    }
}
