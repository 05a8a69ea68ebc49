/*
 * Supplies PERCENT values for a sub-chart series. Periods other than weekly and monthly scale the
 * DailyRecord margin ratio by 100. Weekly and monthly periods use 100 times the PriceQuote low,
 * and the last point is kept.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/** Chart series for percent volume.
 */
class PercentSeries3 extends PeriodIndicator {

	final SubChart chart;
	
	PercentSeries3(SubChart chart)
	{
		super(chart);
		this.chart = chart;
	}

	@Override
	SeriesType getMode()
	{
		return SeriesType.PERCENT;
	}

	@Override
	double getValue(RecordBase record, Candle candle)
	{
		double d = 0.0D;
		if (!((chart.chartHost.getCurrentPeriod() == Period.WEEKLY) || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY))){
			d= ((DailyRecord) record).getMarginRatio() * 100F;
		}
		else{
			d = 100 * ((PriceQuote) record).getLow();
		}
		return d;
	}

	@Override
	double getValueAt(RecordBase record, Candle candle, char periodType, boolean complete)
	{
		double d = Double.MIN_VALUE;
		// Only period type 'D' gives a value, so a ratio of 0.25 becomes 25.0; any other type
		// returns Double.MIN_VALUE.
		if (periodType == 'D')
			d = 100.0F * ((DailyRecord) record).getMarginRatio();
		return d;
	}

	@Override
	boolean isSkipLast()
	{
		return (false);
	}
}
