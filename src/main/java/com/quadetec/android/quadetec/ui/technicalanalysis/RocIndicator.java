/*
 * Computes a rate of change as dataSeries1[i] = 100 * close[i] / close[i - period], and its simple
 * moving average over the same period in dataSeries2. Both are drawn from the bottom of the
 * sub-chart. adjustRange fits the scale to the minimum and maximum of dataSeries1 over the visible
 * bars, and widens the range when the two are equal.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class RocIndicator implements IndicatorPanel {
	RocIndicator(SubChart parent) {
		this.chart = parent;
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	public void computeValues() {
		int period = chart.getIndicatorValue(TaIndicator.OSC);
		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
		
		// With period or fewer bars, both series stay reset.
		if (chart.sampleCount > period) {
			int second = period + period;
			float xX = 0;
			float tValue = 0;
			for (int i = period; i < chart.sampleCount; i++) {
				// For example, a close of 110 against 100 ten bars earlier gives 110, and an
				// unchanged price gives 100.
				xX = 100 * ((Candle) chart.chartValues
						.get(i)).getClose()
						/ ((Candle) chart.chartValues
								.get(i - period)).getClose();
				chart.dataSeries1[i] = xX;
				// The running sum adds each new value and, from index 2 * period on, drops the one
				// from period bars back. The first average lands at index 2 * period - 1.
				tValue += xX;
				if (i >= second) {
					tValue -= chart.dataSeries1[i - period];
				}
				if (i >= second - 1) {
					chart.dataSeries2[i] = tValue / period;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		chart.drawColoredLineAtBottom(
				canvas, Color.MAGENTA, chart.dataSeries1);
		chart.drawColoredLineAtBottom(
				canvas, chart.blueColor, chart.dataSeries2);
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

		trend = PriceFormatter.trendDirection(chart.dataSeries2, pos);
		ColorPalette.applyTrendColor(
				trend, chart.valueView2);
		chart.valueView2.setText(new StringBuilder()
				.append(SubChart.formatTwoDecimals(chart.dataSeries2[pos]))
				.append(PriceFormatter.trendArrow(trend)).toString());
	}
	
	@Override
	public void showTitle() {
		int period = chart.getIndicatorValue(TaIndicator.OSC);
		chart.titleView1.setText(
				SubChart.formatPrefixedIndex("OSC", period));
		chart.titleView2.setText(
				SubChart.formatPrefixedIndex("MA", period));
	}

	@Override
	public void adjustRange(int startIndex, int endIndex) {
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex >= chart.sampleCount) {
			endIndex = chart.sampleCount - 1;
		}

		chart.maxValue = 0;
		// minValue starts at Double.MAX_VALUE so the first visible value sets it, while maxValue
		// starts at 0, so the top never falls below 0.
		chart.minValue = Double.MAX_VALUE;
		for (int i = startIndex; i <= endIndex; i++) {
			if (chart.maxValue < chart.dataSeries1[i]) {
				chart.maxValue = chart.dataSeries1[i];
			}
			if (chart.minValue > chart.dataSeries1[i]) {
				chart.minValue = chart.dataSeries1[i];
			}
		}
		// A flat range is widened by 1 on each side, with the bottom floored at 0. All values at
		// 100 give 99..101, and all values at 0.5 give 0..1.5.
		if (chart.minValue == chart.maxValue) {
			chart.minValue = (chart.minValue > 1) ? chart.minValue - 1 : 0;
			chart.maxValue = chart.maxValue + 1;
		}
	}
	
	final SubChart chart;
}
