/*
 * Computes a difference series charted as VOLUME. Weekly and monthly periods subtract the
 * PriceQuote close from its open, or from its previous close when the sub-chart's drawEnabled flag
 * is set. Other periods subtract the DailyRecord offset volume from its margin balance.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/** Chart series for spread volume.
 */
class SpreadSeries extends PeriodIndicator {

	final SubChart chart;
	
	SpreadSeries(SubChart chart){
		super(chart);
		this.chart = chart;
	}

	@Override
	SeriesType getMode(){
		return SeriesType.VOLUME;
	}

	@Override
	double getValue(RecordBase record, Candle candle){
		double d;
		if ((chart.chartHost.getCurrentPeriod() == Period.WEEKLY) || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY)){
			PriceQuote f1= (PriceQuote) record;
			double f2=f1.getOpen();
			// For example, a previous close of 50.0 and a close of 48.5 give 1.5; a close above
			// the base gives a negative value.
			if (chart.drawEnabled)f2=f1.getPrevClose();
			d= f2-f1.getClose();
		}
		else{
			DailyRecord f1= (DailyRecord) record;
			float f2=chart.drawEnabled?f1.getMarginBalance():f1.getMarginBalance();
			d= f2-f1.getOffsetVolume();
		}
		return d;
	}

	@Override
	double getValueAt(RecordBase record, Candle candle, char periodType, boolean complete){
		double d = Double.MIN_VALUE;
		// Only period type 'D' gives a value, the same margin balance minus offset volume as
		// getValue; any other type returns Double.MIN_VALUE.
		if (periodType == 'D') {
			if(chart.drawEnabled)d= ((DailyRecord) record).getMarginBalance()-((DailyRecord) record).getOffsetVolume();
			else d= ((DailyRecord) record).getMarginBalance()-((DailyRecord) record).getOffsetVolume();
		}
		return d;
	}

	@Override
	boolean isSkipLast(){
		return false;
	}
}
