/*
 * Plots, for daily charts only, the difference between each chart bar's close and the close of the
 * future bar with the same date, as a magenta line drawn from the bottom of the sub-chart.
 * computeValues fills the shared chart.dataSeries1 by walking the chart bars and future bars
 * together, and assumes both lists are in ascending date order. adjustRange then turns the visible
 * slice into a range that is symmetric around zero. draw and updateLabels read these SubChart
 * fields, so computeValues must run before adjustRange, and adjustRange before draw; draw does
 * nothing while chart.maxValue is zero.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class FuturePriceDiffIndicator implements IndicatorPanel {

	public FuturePriceDiffIndicator(SubChart parent) {
		this.chart = parent;
	}
	
	@Override
	public void computeValues() {
		// The series is reset before the early-return checks, so a non-daily period or empty data
		// leaves a reset series instead of values left over from an earlier period.
		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		// Copying into a new list gives the loop a fixed snapshot to index into.
		List<Candle> lstFutureBar = new ArrayList<Candle>(chart.chartHost.getFutureBars());
		
		Candle futureData = null;
		if(chart.sampleCount == 0 || chart.chartHost.getCurrentPeriod() != Period.DAILY ||
				chart.chartValues == null) {
			return;
		}
		
		// futureIdx only moves forward, so the whole pass is one merge of the two lists and takes
		// time linear in their combined length.
		int lastFutureIdx = lstFutureBar.size() - 1;
		int futureIdx = 0;
		
		for (int i = 0; i < chart.sampleCount; i++) {
			
			Candle curValue = (Candle) chart.chartValues.get(i);
			short curDate = curValue.getDate();
			
			// skip future bars until one with the same date is found
			while(futureIdx <= lastFutureIdx) {
				futureData =  lstFutureBar.get(futureIdx);
				if(futureData.getDate() == curDate) {
					
					// For example, a close of 1050 and a future close of 1040 give 10. A NaN
					// difference becomes the Double.MIN_VALUE no-value marker and is not written,
					// so that slot keeps its reset value.
					double diffVal = curValue.getClose() - futureData.getClose();
					if (Double.isNaN(diffVal))
						diffVal = Double.MIN_VALUE;
					if (diffVal != Double.MIN_VALUE)
						chart.dataSeries1[i] = (float) diffVal;
					Log.d("ss", "on update values");
					// Stepping past the matched future bar stops it from being paired with a later
					// chart bar.
					futureIdx++;
					break;
				}
				else if((futureData.getDate() & 0xFFFF) > (curDate & 0xFFFF)) {
					// Dates are compared as unsigned 16-bit values. A future bar dated after the
					// current bar means this bar has no match, so the loop stops without
					// advancing, and that future bar is tried again against the next chart bar.
					break;
				}
				else {
					// A future bar dated before the current bar can never match a later chart bar,
					// so it is dropped.
					futureIdx++;
				}
			}
		}
	}

	@Override
	public void adjustRange(int startIndex, int endIndex) {
		Log.d("ss", "updateMinMax");
		if(startIndex<0){
			
			startIndex = 0;
		}
		
		if(endIndex>=chart.sampleCount){
			
			endIndex = chart.sampleCount -1;
		}
		
		// Starting from the infinities lets the first value that is not a marker set both bounds.
		chart.maxValue = java.lang.Double.NEGATIVE_INFINITY;
		chart.minValue = java.lang.Double.POSITIVE_INFINITY;
		
		// Update min max from the series values
		if (chart.dataSeries1.length > endIndex) {
			// Marker entries are skipped so that they do not pull the range toward zero.
			for (int i = startIndex; i <= endIndex; ++i) {
				if (chart.dataSeries1[i] != Double.MIN_VALUE) {
					if (chart.maxValue < chart.dataSeries1[i]) {
						chart.maxValue = chart.dataSeries1[i]; 
					}
					if(chart.minValue > chart.dataSeries1[i]){
						chart.minValue = chart.dataSeries1[i]; 
					}
				}
			}
			
			// This makes the range symmetric around zero using the larger magnitude. A min of -5
			// and a max of 3 give -5..5, and a min of -2 and a max of 8 give -8..8.
			if (Math.abs(chart.minValue) >= Math.abs(chart.maxValue)) {
				chart.maxValue = Math.abs(chart.minValue);
			} else if (Math.abs(chart.minValue) < Math.abs(chart.maxValue)) {
				chart.minValue = -chart.maxValue;
			}
			chart.invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// A zero maxValue, which includes the state right after a reset, skips drawing.
		if (chart.maxValue != 0) {
			chart.drawColoredLineAtBottom(canvas, Color.MAGENTA, chart.dataSeries1);
		}
	}
	
	@Override
	public void showTitle() {
		
		String title = chart.getResources().getString(ResourceIds2.future_price_diff) + ":";

		chart.titleView1.setText(title);
	}
	
	@Override
	public void updateLabels(int pos) {
		// A pos past the end of the series leaves the label unchanged.
		if (chart.dataSeries1.length > pos) {
			double diffValue = chart.dataSeries1[pos];
			ColorPalette.applyTrendColor(diffValue, chart.valueView1);
			// A no-value marker clears the label instead of being formatted as a change.
			if (diffValue != Double.MIN_VALUE && diffValue != Double.NaN) {
				chart.valueView1.setText(
						Formatter.formatChange(chart.chartHost.getStockInfo(),
								diffValue));
			} else
				chart.valueView1.setText("");
		}
	}

	@Override
	public int getType() {
		return 1;
	}

	final SubChart chart;
}
