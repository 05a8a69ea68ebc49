/*
 * Shows two RSI lines whose lengths come from the RSI1 and RSI2 settings. computeValues hands the
 * shared series arrays to the util RsiIndicator through chart.applyChartData. Both lines are drawn
 * from the bottom of the sub-chart against a fixed 0 to 100 range, with divergence drawing when
 * trendlinechart.disabled is set.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;

import com.quadetec.android.quadetec.ui.util.ColorPalette;

class RsiIndicator implements IndicatorPanel {
	RsiIndicator(SubChart parent) {
		this.chart = parent;
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public void computeValues() {
		chart.applyChartData(new com.quadetec.android.quadetec.ui.util.RsiIndicator(
												chart.chartValues, chart.chartHost.getCurrentPeriod(),
												chart.dataSeries1, chart.dataSeries2, chart.dataSeries3));
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The divergence calls get the full height rather than a middle line, because this panel
		// is anchored at the bottom. The segment is painted under the lines and the markers over
		// them.
		if (trendlinechart.disabled) {
			chart.drawDivergenceSegment(
					canvas, chart.getHeight(), chart.dataSeries1);
		}
		chart.drawColoredLineAtBottom(
				canvas, Color.MAGENTA, chart.dataSeries1);
		chart.drawColoredLineAtBottom(
				canvas, chart.blueColor, chart.dataSeries2);
		
		if (trendlinechart.disabled) {
			chart.drawDivergenceMarkers(
					canvas, chart.getHeight(), chart.dataSeries1); 
		}
	}
	
	@Override
	public void updateLabels(int pos) {
		float rsi1Trend = PriceFormatter.trendDirection(
				chart.dataSeries1, pos);
		float rsi2Trend = PriceFormatter.trendDirection(
				chart.dataSeries2, pos);
		ColorPalette.applyTrendColor(
				rsi1Trend, chart.valueView1);
		ColorPalette.applyTrendColor(
				rsi2Trend, chart.valueView2);
		chart.valueView1.setText(new StringBuilder()
				.append(SubChart.formatTwoDecimals(chart.dataSeries1[pos]))
				.append(PriceFormatter.trendArrow(rsi1Trend)).toString());
		chart.valueView2.setText(new StringBuilder()
				.append(SubChart.formatTwoDecimals(chart.dataSeries2[pos]))
				.append(PriceFormatter.trendArrow(rsi2Trend)).toString());
	}
	
	@Override
	public void showTitle() {
		chart.titleView1.setText(
				SubChart.formatPrefixedIndex(
						"RSI", chart.getIndicatorValue(TaIndicator.RSI1)));
		chart.titleView2.setText(
				SubChart.formatPrefixedIndex(
						"RSI", chart.getIndicatorValue(TaIndicator.RSI2)));
	}

	@Override
	public void adjustRange(int startIndex, int endIndex) {
		// The range is fixed, so the visible start and end indexes are not used.
		chart.maxValue = 100;
		chart.minValue = 0;
	}
	
	final SubChart chart;
}
