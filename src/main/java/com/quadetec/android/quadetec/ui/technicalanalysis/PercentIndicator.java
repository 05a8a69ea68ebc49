/*
 * Supplies percentage values for the margin-trading series that PeriodIndicator selects. For
 * weekly and monthly periods, a PriceQuote's volume is expressed as a percent of its previous
 * close or its open, depending on chart.drawEnabled. For other periods, a DailyRecord's short
 * balance is expressed as a percent of its margin balance. A zero base returns the
 * Double.MIN_VALUE no-value marker.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class PercentIndicator extends PeriodIndicator
{

    PercentIndicator(SubChart subchart)
    {
        super(subchart);
        chart = subchart;
    }

    @Override
    SeriesType getMode()
    {
        return SeriesType.PERCENT;
    }

    @Override
    double getValue(RecordBase recordbase, Candle candle)
    {
        // Weekly and monthly records are cast to PriceQuote and all others to DailyRecord, so a
        // record of the other type throws ClassCastException.
        if(chart.chartHost.getCurrentPeriod() == Period.WEEKLY || chart.chartHost.getCurrentPeriod() == Period.MONTHLY)
        {
            double percent = Double.MIN_VALUE;
            double base;
            if(chart.drawEnabled)
                base = ((PriceQuote)recordbase).getPrevClose();
            else
                base = ((PriceQuote)recordbase).getOpen();
            // For example, a volume of 30 over a base of 120 gives 25.0.
            if(base != 0.0D)
                percent = ((PriceQuote)recordbase).getVolume() / base * 100D;
            return percent;
        } else
        {
            double percent = Double.MIN_VALUE;
            float base;
            if(chart.drawEnabled)
                base = ((DailyRecord)recordbase).getMarginBalance();
            else
                base = ((DailyRecord)recordbase).getMarginBalance();
            // For example, a short balance of 150 over a margin balance of 600 gives 25.
            if(base != 0.0F)
                percent = ((DailyRecord)recordbase).getShortBalance() / base * 100.0F;
            return percent;
        }
    }

    @Override
    double getValueAt(RecordBase recordbase, Candle candle, char c, boolean flag)
    {
        double percent = Double.MIN_VALUE;
        // Only the 'D' key yields a value, and any other key returns the marker.
        if(c == 'D')
        {
            float base;
            if(chart.drawEnabled)
                base = ((DailyRecord)recordbase).getMarginBalance();
            else
                base = ((DailyRecord)recordbase).getMarginBalance();
            if(base != 0.0F)
                percent = ((DailyRecord)recordbase).getShortBalance() / base * 100.0F;
        }
        return percent;
    }

    @Override
    boolean isSkipLast()
    {
        return false;
    }

    final SubChart chart;
}
