/*
 * Computes the psychological line: the percent of bars whose close rose over the last period bars.
 * It is drawn in yellow from the bottom of the sub-chart against a fixed scale with a top of 100.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class PsyIndicator implements IndicatorPanel {
	PsyIndicator(SubChart parent) {
		this.chart = parent;
	}
	
	@Override
	public int getType() {
		return 1;
	}
	
	/**
	 * A bar counts as up only when its close is strictly above the previous close, so pos must be
	 * at least 1.
	 */
	private int getUpDownFlag(int pos) {
		return ((Candle) chart.chartValues.get(
				pos)).getClose() > ((Candle) chart.chartValues.get(
						pos - 1)).getClose() ? 1 : 0;
	}
	
	@Override
	public void computeValues() {
		int period = chart.getIndicatorValue(TaIndicator.PSY);
		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		
		// With no samples, the series stays reset.
		if (chart.sampleCount != 0) {
			int upCount = 0;
			for (int i = 1; i < chart.sampleCount; i++) {
				upCount += getUpDownFlag(i);
				// The count is a sliding window. With period 12, the first value at i = 12 covers
				// bars 1 to 12, and 6 up bars give 50.
				if (i > period) {
					upCount -= getUpDownFlag(i - period);
				}
				if (i >= period) {
					// Dividing by a float keeps fractions, so 5 ups out of 12 gives about 41.67.
					chart.dataSeries1[i] = (upCount * 100) / (float)period;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		chart.drawColoredLineAtBottom(
				canvas, chart.yellowColor, chart.dataSeries1);
	}
	
	@Override
	public void updateLabels(int pos) {
		int trend;
		trend = PriceFormatter.trendDirection(
				chart.dataSeries1, pos);
		ColorPalette.applyTrendColor(
				trend, chart.valueView1);
		chart.valueView1.setText(new StringBuilder()
				.append(SubChart.formatTwoDecimals(chart.dataSeries1[pos]))
				.append(PriceFormatter.trendArrow(trend)).toString());
	}
	
	@Override
	public void showTitle() {
		int period = chart.getIndicatorValue(TaIndicator.PSY);
		chart.titleView1.setText(
				SubChart.formatPrefixedIndex("PSY", period));
	}

	@Override
	public void adjustRange(int startIndex, int endIndex) {
		// The top is fixed at 100 regardless of the visible range, and minValue is not set here.
		chart.maxValue = 100;
	}
	
	final SubChart chart;
}
