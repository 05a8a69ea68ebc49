/*
 * Computes a sum series charted as VOLUME from one of two sources. With the sub-chart's
 * layoutLocked flag set, points come from the database's future-interest series and each value is
 * the PriceRecord value. Otherwise, weekly and monthly periods add the PriceQuote close to its
 * open, or to its previous close under drawEnabled. Other periods add the offset volume to the
 * margin balance.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.List;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.PriceQuote;
import com.quadetec.android.quadetec.data.fundamentals.PriceRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/** Chart series for total volume.
 */
class TotalVolumeSeries extends PeriodIndicator {

	final SubChart chart;
	
	TotalVolumeSeries(SubChart chart){
		super(chart);
		this.chart = chart;
	}

	@Override
	SeriesType getMode(){
		return SeriesType.VOLUME;
	}

	@Override
	double getValue(RecordBase record, Candle candle){
		double d=0;
		if (chart.layoutLocked){
			d = ((PriceRecord) record).getValue();
		}
		else if ((chart.chartHost.getCurrentPeriod() == Period.WEEKLY) || (chart.chartHost.getCurrentPeriod() == Period.MONTHLY)){
			PriceQuote f1 = (PriceQuote) record;
			double f3= f1.getOpen();
			if (chart.drawEnabled)f3 = f1.getPrevClose();
			d = f3 + f1.getClose();
		}
		else{
			DailyRecord f1 = (DailyRecord) record;
			float f3=chart.drawEnabled?f1.getMarginBalance():f1.getMarginBalance();
			d = f3 + f1.getOffsetVolume();
		}
		return d;
	}

	@Override
	double getValueAt(RecordBase record, Candle candle, char periodType, boolean complete){
		double d= Double.MIN_VALUE;
		// The layoutLocked check comes first, so the period type is not consulted and any type
		// yields the record's value.
		if (chart.layoutLocked){
			d = ((PriceRecord) record).getValue();
		}
		else if (periodType == 'D') {
			DailyRecord f1= (DailyRecord) record;
			float f3=chart.drawEnabled?f1.getMarginBalance():f1.getMarginBalance();
			d = f3 + f1.getOffsetVolume();
		}
		return d;
	}

	@Override
	boolean isSkipLast(){
		return false;
	}
	
	@Override
	List getSeries(DatabaseManager database){
		// Records come from getFutureInterest only while layoutLocked is set, which matches the
		// PriceRecord casts in the value methods; otherwise the base class supplies them.
		return chart.layoutLocked?database.getFutureInterest((chart.chartHost.getCurrentPeriod())).getItems():super.getSeries(database);
	}
	
	@Override
	public boolean isActive() {
		
		// When locked, the series is active for daily, weekly and monthly periods; any other
		// period, or an unlocked chart, defers to the base class.
		if (chart.layoutLocked){
			switch (chart.chartHost.getCurrentPeriod()){
			case DAILY:
			case WEEKLY:
			case MONTHLY:
				return true;
			default:
				break;
			}
		}
		return super.isActive();
	}
}
