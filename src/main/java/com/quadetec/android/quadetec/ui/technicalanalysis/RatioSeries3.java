/*
 * Computes a ratio series by dividing a record value by the candle volume. For weekly and monthly
 * periods the value is the PriceQuote open; otherwise it is the DailyRecord margin balance. The
 * value is multiplied by 10000 first when the sub-chart's drawEnabled flag is set. A zero volume
 * skips the division and leaves Double.MIN_VALUE.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/** Chart series for amount ratio.
 */
class RatioSeries3 extends PeriodIndicator {

	final SubChart chart;

	RatioSeries3(SubChart chart){
		super(chart);
		this.chart = chart;
	}

	@Override
	SeriesType getMode(){
		return SeriesType.RATIO;
	}

	@Override
	double getValue(RecordBase record, Candle candle){
		double d = Double.MIN_VALUE;
		if ((chart.chartHost.getCurrentPeriod() == Period.WEEKLY) || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY)){
			double d1 = ((PriceQuote) record).getOpen();
			if (chart.drawEnabled){
				d1 = d1 * 10000;
			}
			float d2 = candle.getVolume();
			if (d2!=0) d = d1 / d2;
		}
		else {
			float f1=((DailyRecord) record).getMarginBalance();
			if (chart.drawEnabled){
				f1=f1*10000;
			}
			float d2 = candle.getVolume();
			if (d2!=0) d = f1 / d2;
		}
		
		return d;
	}

	@Override
	double getValueAt(RecordBase record, Candle candle, char periodType, boolean complete){
		double d = Double.MIN_VALUE;
		if (periodType == 'D'){
			
			float f1=((DailyRecord) record).getMarginBalance();
			if (chart.drawEnabled){
				f1=f1*10000;
			}
			float d2= candle.getVolume();
			// A complete candle divides by its full volume. An incomplete one first subtracts the
			// stock's last volume, so volume 5000 minus last 3000 divides by 2000. A difference of
			// zero or less leaves Double.MIN_VALUE.
			if (complete){
				if (d2!=0)d = f1 / d2;
			}
			else {
				float d1=d2 - chart.chartHost.getCurrentStock().quoteHolder.getLastVolume();
				if ((d1)>0)
					d = f1 / (d1);
			}
		}
		return d;
	}

	@Override
	boolean isSkipLast()
	{
		return false;
	}
}
