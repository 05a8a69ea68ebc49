/*
 * Base class for margin-trading series that chooses its column definitions and data rows by chart
 * period. Weekly and monthly charts use their own definition sets and item lists, and every other
 * period uses the daily margin-trade data. Subclasses supply the value calculations on top of
 * these lists.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

abstract class PeriodIndicator extends SeriesBase
{

    PeriodIndicator(SubChart subchart)
    {
        super(subchart);
        chart = subchart;
    }

    @Override
    DataTable[] getSeriesDefs()
    {
        if(chart.chartHost.getCurrentPeriod() == Period.WEEKLY)
            return SubChart.marginWeekTypes;
        if(chart.chartHost.getCurrentPeriod() == Period.MONTHLY)
            return SubChart.marginMonthTypes;
        else
            return SubChart.marginTypes;
    }

    @Override
    List getSeries(DatabaseManager databasemanager)
    {
        if(chart.chartHost.getCurrentPeriod() == Period.WEEKLY)
            return databasemanager.getMarginTradeWeek().getItems();
        if(chart.chartHost.getCurrentPeriod() == Period.MONTHLY)
            return databasemanager.getMarginTradeMonth().getItems();
        else
            return databasemanager.getMarginTrading().getMarginTrades();
    }

    @Override
    List getSeriesFor(DatabaseManager databasemanager, char c)
    {
        // Only 'D' returns a list, and callers must handle null for any other key.
        if(c == 'D')
            return databasemanager.getMarginTrading().getMarginTrades();
        else
            return null;
    }

    final SubChart chart;
}
