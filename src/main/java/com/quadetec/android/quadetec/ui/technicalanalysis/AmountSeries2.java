/*
 * Supplies one value per record for a sub-chart series. Weekly and monthly periods read the record
 * as a PriceQuote and use its open price. Every other period reads it as a DailyRecord and uses
 * its margin balance. Market indexes are charted as AMOUNT_VALUE and other product kinds as
 * VOLUME, and the last point is not skipped.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/** Chart series for amount volume.
 */
class AmountSeries2 extends PeriodIndicator {

	final SubChart chart;
	
	AmountSeries2(SubChart chart)
	{
		super(chart);
		this.chart = chart;
	}

	@Override
	SeriesType getMode()
	{
		return chart.chartHost.getStockKind() == ProductType.MarketIndex?SeriesType.AMOUNT_VALUE:SeriesType.VOLUME;
	}

	@Override
	double getValue(RecordBase record, Candle candle)
	{
		double d = 0.0D;
		if ((chart.chartHost.getCurrentPeriod() == Period.WEEKLY) || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY))
			d =((PriceQuote) record).getOpen();
		else
			d = ((DailyRecord) record).getMarginBalance();
		return d;
	}

	@Override
	double getValueAt(RecordBase record, Candle candle, char periodType, boolean complete)
	{
		// Only period type 'D' yields a value; any other type returns Double.MIN_VALUE, which is
		// the smallest positive double, not a negative one.
		double d = Double.MIN_VALUE;
		if (periodType == 'D')
			d= ((DailyRecord) record).getMarginBalance();
		return d;
	}

	@Override
	boolean isSkipLast()
	{
		return false;
	}
}
