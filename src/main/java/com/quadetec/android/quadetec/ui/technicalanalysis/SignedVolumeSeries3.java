/*
 * Supplies a signed series: weekly and monthly periods take the PriceQuote high, and other periods
 * take the DailyRecord margin change. Market indexes are charted as AMOUNT_OffSET_VALUE and other
 * products as SIGNED_VOLUME.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/** Chart series for signed volume.
 */
class SignedVolumeSeries3 extends PeriodIndicator {

	final SubChart chart;
	
	SignedVolumeSeries3(SubChart chart)
	{
		super(chart);
		this.chart = chart;
	}

	@Override
	SeriesType getMode()
	{
		return chart.chartHost.getStockKind() == ProductType.MarketIndex ? SeriesType.AMOUNT_OffSET_VALUE : SeriesType.SIGNED_VOLUME;
	}

	@Override
	double getValue(RecordBase record, Candle candle)
	{
		double d = 0;
		if ((chart.chartHost.getCurrentPeriod() == Period.WEEKLY) || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY)){
			d= ((PriceQuote) record).getHigh();
		}
		else{
			d = ((DailyRecord) record).getMarginChange();
		}
		return d;
	}

	@Override
	double getValueAt(RecordBase record, Candle candle, char periodType, boolean complete)
	{
		double d = Double.MIN_VALUE;
		// Only period type 'D' produces a value; other types return Double.MIN_VALUE.
		if (periodType == 'D')
			d = ((DailyRecord) record).getMarginChange();
		return d;
	}

	@Override
	boolean isSkipLast()
	{
		// This is the only series among these files whose isSkipLast answers true.
		return true;
	}
}
