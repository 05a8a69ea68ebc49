/*
 * Computes a rolling on-balance volume. Each bar contributes its volume, signed by whether its
 * close rose or fell against the previous close, and dataSeries1[i] holds the sum of the last
 * period contributions. The series is drawn in yellow around the vertical middle, with divergence
 * drawing when trendlinechart.disabled is set. adjustRange scales by the largest absolute value
 * over the visible bars.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class ObvIndicator implements IndicatorPanel {
	ObvIndicator(SubChart parent) {
		this.chart = parent;
	}
	
	@Override
	public int getType() {
		return 1;
	}
	
	/**
	 * pos must be at least 1, because the previous bar's close is read.
	 */
	private double getVolumeChange(int pos) {
		float close1 = ((Candle) chart.chartValues.get(pos))
				.getClose();
		float close2 = ((Candle) chart.chartValues.get(pos - 1))
				.getClose();
		// compare the closes truncated to four decimals
		int closeFlag = Double.compare(Math
				.floor((close1 + 1e-06F) * 10000.0F) / 10000.0,
				Math.floor((close2 + 1e-06F) * 10000.0F) / 10000.0);
		// For example, closes of 12.34567 and 12.34569 both floor to 12.3456, so the bar counts as
		// unchanged and contributes 0.
		if (closeFlag > 0) {
			return ((Candle) chart.chartValues.get(pos))
					.getVolume();
		} else if (closeFlag < 0) {
			return -((Candle) chart.chartValues.get(pos))
					.getVolume();
		} else {
			return 0;
		}
	}
	
	@Override
	public void computeValues() {
		int period = chart.getIndicatorValue(TaIndicator.OBV);
		chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
		// With period or fewer bars, the series stays reset.
		if (chart.sampleCount > period) {
			float tValue = 0;
			double vol;
			// The loop starts at 1 because each contribution needs the previous bar.
			for (int i = 1; i < chart.sampleCount; i++) {
				vol = getVolumeChange(i); 
				tValue += vol;
				// Subtracting the contribution from period bars back keeps the window at period
				// terms. With period 5, the first value at i = 5 covers bars 1 to 5, and at i = 6
				// the window covers bars 2 to 6.
				if (i > period) {
					tValue -= getVolumeChange(i - period);
				}
				if (i >= period) {
					chart.dataSeries1[i] = tValue;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (trendlinechart.disabled) {
			chart.drawDivergenceSegment(
					canvas, (chart.getHeight() - 1) / 2, chart.dataSeries1);
		}
		chart.drawColoredLine(
				canvas, chart.yellowColor, chart.dataSeries1, (chart.getHeight() - 1) / 2);
		
		if (trendlinechart.disabled) {
			chart.drawDivergenceMarkers(
					canvas, (chart.getHeight() - 1) / 2,
					chart.dataSeries1);
		}
	}
	
	@Override
	public void updateLabels(int pos) {
		int trend;
		trend = PriceFormatter.trendDirection(
				chart.dataSeries1, pos);
		ColorPalette.applyTrendColor(
				trend, chart.valueView1);
		chart.valueView1.setText(new StringBuilder().append(formatValue(pos))
				.append(PriceFormatter.trendArrow(trend)).toString());
	}
	
	private String formatValue(int pos) {
		double value = chart.dataSeries1[pos];
		// The marker gives empty text, and other values are formatted with units.
		return (value != Double.MIN_VALUE ? 
				Formatter.formatWithUnitsDoubleScaled(value, 5) : "");
	}
	
	@Override
	public void showTitle() {
		// The period is zero-padded to two digits, so a period of 5 gives "OBV05:".
		chart.titleView1.setText(
				String.format("OBV%02d:",
						chart.getIndicatorValue(TaIndicator.OBV)));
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
		chart.minValue = 0;
		for (int i = startIndex; i <= endIndex; i++) {
			if (chart.maxValue < Math.abs(chart.dataSeries1[i])) {
				chart.maxValue = Math.abs(chart.dataSeries1[i]);
			}
		}
	}
	
	final SubChart chart;
}
