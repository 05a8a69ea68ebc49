/*
 * Draws a MACD panel: two lines, dataSeries1 and dataSeries2, centred on the vertical middle of
 * the sub-chart, plus a histogram of their difference. Positive bars rise above the middle and
 * negative bars hang below it, each filled with a gradient. computeValues passes the shared series
 * arrays to the util MacdIndicator through chart.applyChartData. adjustRange sets chart.maxValue
 * to the largest absolute value of either line, or of their difference, over the visible bars.
 * draw divides by that value to scale bars so the tallest one reaches exactly half the height. The
 * EMA1, EMA2 and MACD settings decide the first index at which the lines and the difference count.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.ui.util.ColorPalette;

class MacdIndicator implements IndicatorPanel {
	MacdIndicator(SubChart parent) {
		this.chart = parent;
	}
		
	@Override
	public int getType() {
		return 3;
	}
	
	@Override
	public void computeValues() {
		chart.applyChartData(new com.quadetec.android.quadetec.ui.util.MacdIndicator(
										chart.chartValues, chart.chartHost.getCurrentPeriod(),
										chart.dataSeries1, chart.dataSeries2, chart.dataSeries3));
	}	
		
	@Override
	public void draw(Canvas canvas) {
		// The subtraction and halving happen in integer arithmetic before the result becomes a
		// float, so a height of 200 gives a baseline of 99.
		float middle = (chart.getHeight() - 1) / 2;
		
		// The divergence segment is painted before the lines and bars so they draw over it, while
		// the markers are painted last, on top.
		if (trendlinechart.disabled) {
			chart.drawDivergenceSegment(canvas, middle, chart.dataSeries2);
		}
		chart.drawColoredLine(
				canvas, Color.MAGENTA, chart.dataSeries1, middle);	// MACD
		chart.drawColoredLine(
				canvas, chart.blueColor, chart.dataSeries2, middle);	// Signal
		
		// Draw bar graph
		int ema1 = chart.getIndicatorValue(TaIndicator.EMA1);
		int ema2 = chart.getIndicatorValue(TaIndicator.EMA2);
		int macdSignal = chart.getIndicatorValue(TaIndicator.MACD);
		// For example, EMA1 12, EMA2 26 and MACD 9 give 26 + 9 - 2 = 33. This is the same index
		// from which adjustRange includes the difference.
		int startIndex = Math.max(ema1, ema2) + macdSignal - 2;
		
		float rectWidth = TechnicalChartFragment.itemWidth2();
		float barWidth = chart.chartHost.itemSpacing();
		float barLeftX = 0;
		float barHeight = 0;
		
		// i is the data index, shifted by IndicatorChartView.scrollOffset, while x is the screen
		// slot. With a scrollOffset of 10 and a startIndex of 33, data index 43 is drawn in slot
		// 33, at a left edge of 33 * rectWidth.
		int i = startIndex + IndicatorChartView.scrollOffset;
		for (int x = startIndex; i < chart.sampleCount; i++, x++) {
			barLeftX = x * rectWidth;
			// For example, a middle of 100, a difference of 0.5 and a maxValue of 2 give a
			// 25-pixel bar.
			barHeight =
				(float) (middle * (chart.dataSeries1[i] - chart.dataSeries2[i])
						/ chart.maxValue);
			
			if (barHeight > 0) {
				// Any nonzero difference is drawn at least 1 pixel tall so it stays visible, while
				// an exact zero draws no bar.
				if (barHeight < 1) barHeight = 1;
				// The gradient is rebuilt for each bar because its coordinates follow barLeftX. It
				// runs horizontally across the bar's width.
				chart.gradient = new LinearGradient(barLeftX, middle, barLeftX + barWidth, middle,
						ColorPalette.riseGradientColors, null, Shader.TileMode.CLAMP);
				chart.fillPaint.setShader(chart.gradient);
				
				canvas.drawRect(barLeftX,
								middle - barHeight,
								barLeftX + barWidth,
								middle,
								chart.fillPaint);
			}
			else if (barHeight < 0) {
				// Negative bars start one pixel below the middle and extend down by the bar
				// height's magnitude, with the same 1-pixel minimum.
				if (barHeight > -1) barHeight = -1;
				chart.gradient = new LinearGradient(barLeftX, 1 + middle - barHeight,
						barLeftX + barWidth, 1 + middle - barHeight,
						ColorPalette.fallGradientColors, null, Shader.TileMode.CLAMP);
				chart.fillPaint.setShader(chart.gradient);
				canvas.drawRect(barLeftX,
						1 + middle,
						barLeftX + barWidth,
						1 + middle - barHeight,
						chart.fillPaint);
			}	
		}
			
		if (trendlinechart.disabled) {
			chart.drawDivergenceMarkers(
				canvas, middle, chart.dataSeries2);
		}
	}

	/**
	 * The Double.MIN_VALUE marker shows as empty text, and any other value is shown with two
	 * decimals.
	 */
	private String formatValue(double value) {
		return (value != Double.MIN_VALUE ? 
				String.format("%.2f", value) : "");
	}

	/**
	 * The difference is blank if either input is a marker.
	 */
	private String formatDiff(double macd, double signal) {
		return (macd != Double.MIN_VALUE && signal != Double.MIN_VALUE ? 
				String.format("%.2f", macd - signal) : "");
	}
	
	@Override
	public void updateLabels(int pos) {
		float macdTrend = PriceFormatter.trendDirection(
			chart.dataSeries1, pos);
		float signalTrend = PriceFormatter.trendDirection(
			chart.dataSeries2, pos);
		ColorPalette.applyTrendColor(
			macdTrend, chart.valueView1);
		ColorPalette.applyTrendColor(
			signalTrend, chart.valueView2);
		
		double macd = chart.dataSeries1[pos];
		double signal = chart.dataSeries2[pos];
		chart.valueView1.setText(
				new StringBuilder().append(formatValue(macd))
					.append(PriceFormatter.trendArrow(macdTrend)).toString());
		chart.valueView2.setText(
				new StringBuilder().append(formatValue(signal))
					.append(PriceFormatter.trendArrow(signalTrend)).toString());
		// The difference is orange when MACD is above the signal, grey when it is below, and pale
		// yellow when they are equal.
		chart.valueView3.setText(formatDiff(macd, signal));
		chart.valueView3.setTextColor( 
				(macd > signal) ? chart.orangeColor : (macd < signal) ? chart.greyColor : chart.paleYellowColor
		);
	}
	
	@Override
	public void showTitle() {
		// Both titles show the MACD setting, suffixed "D" and "M".
		int period = chart.getIndicatorValue(TaIndicator.MACD);
		chart.titleView1.setText(String.format("%d%s:", period, "D"));
		chart.titleView2.setText(String.format("%d%s:", period, "M"));
		chart.titleView3.setText("D-M:");
	}

	@Override
	public void adjustRange(int startIndex, int endIndex) {
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex >= chart.sampleCount) {
			endIndex = chart.sampleCount - 1;
		}

		int ema1 = chart.getIndicatorValue(TaIndicator.EMA1);
		int ema2 = chart.getIndicatorValue(TaIndicator.EMA2);
		int macdSignal = chart.getIndicatorValue(TaIndicator.MACD);
		// Indices before the longer EMA period minus one are left out of the range even when they
		// are visible.
		int emaMinusOne = Math.max(ema1, ema2) - 1;
		int startingIndex = emaMinusOne + macdSignal - 1;
		
		// minValue stays 0, and only the largest absolute value sets the scale.
		chart.maxValue = 0;
		chart.minValue = 0;
		for (int i = emaMinusOne; i < chart.sampleCount; i++) {
			if (i >= startIndex && i <= endIndex) {
				double value = Math.abs(chart.dataSeries1[i]);
				if (chart.maxValue < value) {
					chart.maxValue = value;
				}
				value = Math.abs(chart.dataSeries2[i]);
				if (chart.maxValue < value) {
					chart.maxValue = value;
				}
				// Check MACD-Signal only for valid period
				if (i >= startingIndex) {
					// The difference counts only from startingIndex, the same first index that
					// draw uses for bars.
					value = Math.abs(chart.dataSeries1[i] - chart.dataSeries2[i]);
					if (chart.maxValue < value) {
						chart.maxValue = value;
					}
				}
			}
		}
	}
	
	final SubChart chart;
}
