/*
 * Computes momentum as dataSeries1[i] = close[i] - close[i - period], and its simple moving
 * average over the same period in dataSeries2. Both are drawn as lines around the vertical middle
 * of the sub-chart. adjustRange scales the panel by the largest absolute momentum over the visible
 * bars, and does not look at the average.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class MtmIndicator implements IndicatorPanel {
	MtmIndicator(SubChart parent) {
		this.chart = parent;
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	// price dataset for MTM and MTMMA1 are re-used
	@Override
	public void computeValues() {
		int period = chart.getIndicatorValue(TaIndicator.MTM);
		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
		
		// With period or fewer bars, both series stay reset.
		if (chart.sampleCount > period) {
			int second = period + period;
			float xX = 0;
			float tValue = 0;
			for (int i = period; i < chart.sampleCount; i++) {
				xX = ((Candle) chart.chartValues.get(i))
					.getClose()
						- ((Candle) chart.chartValues.get(i - period))
								.getClose();
				chart.dataSeries1[i] = xX;
				// tValue is a running sum: it adds each new momentum value and, once i reaches
				// twice the period, drops the value from period bars back, so it never holds more
				// than period terms.
				tValue += xX;
				if (i >= second) {
					tValue -=
							chart.dataSeries1[i - period];
				}
				// With period 10, momentum starts at index 10 and the first average appears at
				// index 19, covering indices 10 to 19. At index 20, index 10 is subtracted.
				if (i >= second - 1) {
					chart.dataSeries2[i] = tValue / period;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		float middle = (chart.getHeight() - 1) / 2;
		chart.drawColoredLine(
				canvas, Color.MAGENTA, chart.dataSeries1, middle);	// MTM
		chart.drawColoredLine(
				canvas, chart.blueColor, chart.dataSeries2, middle);	// MTMMA1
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
		int period = chart.getIndicatorValue(TaIndicator.MTM);
		chart.titleView1.setText(
				SubChart.formatPrefixedIndex("MTM", period));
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

		// minValue stays 0, and the scale comes only from dataSeries1.
		chart.maxValue = 0;
		chart.minValue = 0;
		for (int i = startIndex; i <= endIndex; i++) {
			if (chart.maxValue < Math.abs(chart.dataSeries1[i])) {
				chart.maxValue = Math.abs(chart.dataSeries1[i]);
			}
		}
	}
	
	final SubChart chart;
}
