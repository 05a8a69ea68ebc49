/*
 * Derives a two-row open and close series from bar closes and draws each pair as a box on the sub
 * chart. computeValues walks the closes while tracking the current trend's open and its latest
 * extreme. A new extreme extends the trend and records the previous close in a three-slot history,
 * while a close beyond the open reverses the trend. computeRange must run before draw, because
 * draw scales by the maxValue and minValue that computeRange sets. updateLabels shows each value
 * with a trend color and arrow.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

public class OpenCloseSeries implements ChartSeries {

	final ConsultancySubChart chart;
	
	public OpenCloseSeries(ConsultancySubChart sub){
		chart = sub;
	}
	
	@Override
	public void computeValues() {
		chart.lineValues1 = chart.resetArray(chart.lineValues1);
		chart.lineValues2 = chart.resetArray(chart.lineValues2);
		
		// With fewer than two bars, both rows stay as resetArray returned them.
		if (chart.barCount >= 2) {
			// closes at the last three breaks of the current trend
			float[] arr = new float[3];
			float open = chart.barList.get(0).getClose();
			arr[0] = open;
			float lastOpen = open;
			float lastClose = 0;
			float last = 0;
			int m = 1;
			int i = 0;

			// Leading bars whose close equals the first close become flat pairs. The first
			// differing close ends this loop and becomes both last and lastClose. For example,
			// closes 10, 10, 11 give the pairs (10,10), (10,10), (10,11) and set last to 11. If
			// every close is equal, the second loop never runs.
			while (i < chart.barCount) {
				float close = chart.barList.get(i).getClose();
				chart.lineValues1[i] = open;
				chart.lineValues2[i] = close;
				i++;
				if (close != open) {
					lastClose = close;
					last = close;
					break;
				}
			}
			for (; i < chart.barCount; i++) {
				float price = chart.barList.get(i).getClose();
				boolean changed = false;
				boolean reversed = false;
				// last above open is a rising trend: a close above last extends it, and a close
				// below open reverses it. A falling trend mirrors this. Closes between open and
				// last do neither.
				if (last > open) {
					if (price > last) changed = true;
					else reversed = (price < open);
				} else if (last < open) {
					if (price < last) changed = true;
					else reversed = (price > open);
				}

				float barOpen;
				float barClose;
				// An extension draws a box from the previous close to the new price. The first two
				// extensions fill the history; after that, each one shifts the history and moves
				// open up to the close two extensions back. For example, closes 10, 11, 12, 13, 14
				// give open 11 after the bar at 14.
				if (changed) {
					if (m < 3) {
						arr[m] = lastClose;
						m++;
					} else {
						open = arr[1];
						arr[0] = arr[1];
						arr[1] = arr[2];
						arr[2] = lastClose;
					}
					barOpen = lastClose;
					barClose = price;
					last = price;
				} else {
					barOpen = lastOpen;
					barClose = lastClose;
				}

				// A reversal keeps the chosen box open, uses the price as the close, restarts the
				// history at that open, and sets last to the price, so the trend direction flips.
				// Continuing the example, a close of 10.5 after box (13,14) with open 11 gives box
				// (13,10.5) and a new open of 13.
				if (reversed) {
					arr[0] = barOpen;
					m = 1;
					open = barOpen;
					barClose = price;
					last = price;
				}

				chart.lineValues1[i] = barOpen;
				chart.lineValues2[i] = barClose;
				lastOpen = barOpen;
				lastClose = barClose;
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		int barWidth = chart.chartFragment.getBarWidth();
		int barGap = ConsultancyChartFragment.getBarWidth();
		float height = chart.getHeight() - 3;
		float openY = 0;
		int x = 0;
		double range = chart.maxValue - chart.minValue;
		if (range == 0) range = 1;
		
		for (int index = 0; index < chart.barCount; index++) {
			// Maps a value into [1, height+1] with max at the top; equal max and min use a unit
			// range.
			openY = (float) (height - height * (chart.lineValues1[index] - chart.minValue) / range + 1.0);
			float closeY = (float) (height - height * (chart.lineValues2[index] - chart.minValue) / range + 1.0);
			// From index 2 on, a box identical to the previous one is collapsed to a flat line at
			// its close, so repeated boxes show as lines.
			if (index > 1 && chart.lineValues1[index] == chart.lineValues1[index - 1] && chart.lineValues2[index] == chart.lineValues2[index - 1]) {
				openY = closeY;
			}

			// A smaller y is higher on screen, so openY below closeY means open is greater than
			// close and the box gets the fall colors. The opposite case gets the rise colors.
			if (openY < closeY) {
				chart.gradient = new LinearGradient(x, closeY, x+barWidth, closeY, ColorPalette.fallGradient, null, Shader.TileMode.CLAMP);
				chart.strokePaint.setShader(chart.gradient);
				canvas.drawRect(x, openY, (x + barWidth), closeY, chart.strokePaint);
			}else if (openY > closeY) {
				chart.gradient = new LinearGradient(x, openY, x+barWidth, openY, ColorPalette.riseGradient, null, Shader.TileMode.CLAMP);
				chart.strokePaint.setShader(chart.gradient);
				canvas.drawRect(x, closeY, (x + barWidth), openY, chart.strokePaint);
			} else {
				chart.strokePaint.setStrokeWidth(1);
				chart.strokePaint.setShader(null);
				chart.strokePaint.setColor(Color.BLACK);
				canvas.drawLine(x, openY, (x + barWidth), openY, chart.strokePaint);
			}
			// The width is set back to 2 after every bar, so the 1 px width applies only to the
			// flat line just drawn.
			chart.strokePaint.setStrokeWidth(2);
			x += barGap;
		}
	}
	
	@Override
	public void updateTitles() {
		chart.title1.setText("OPEN:");
		chart.title2.setText("CLOSE:");
	}
	
	@Override
	public void updateLabels(int idx) {
			float openTrend = PriceFormatter.trendDirection(chart.lineValues1, idx);
			float closeTrend = PriceFormatter.trendDirection(chart.lineValues2, idx);

			ColorPalette.applyTrendColor(openTrend, chart.value1);
			ColorPalette.applyTrendColor(closeTrend, chart.value2);

			// Here 0, not Double.MIN_VALUE, is the value shown as blank.
			chart.value1.setText((chart.lineValues1[idx] == 0? "" : (new StringBuilder(String.valueOf(Formatter.formatPriceDouble(chart.lineValues1[idx], false))))
					.append(PriceFormatter.trendArrow(openTrend)).toString()));
			chart.value2.setText((chart.lineValues2[idx] == 0? "" : (new StringBuilder(String.valueOf(Formatter.formatPriceDouble(chart.lineValues2[idx], false))))
					.append(PriceFormatter.trendArrow(closeTrend)).toString()));
	}

	@Override
	public int getRowCount() {
		return 2;
	}

	@Override
	public void computeRange(int start, int end) {
		// The window is clamped to valid indexes. For example, start -5 and end 80 with 60 bars
		// scans indexes 0 to 59.
		int max = start;
		int min = end;
		if (start < 0) max = 0;
		if (end >= chart.barCount) min = chart.barCount - 1;
		// With no bars the clamped end is -1 and the loop does not run, so maxValue and minValue
		// keep their starting extremes.
		for (chart.maxValue = Double.MIN_VALUE, chart.minValue = Double.MAX_VALUE, start = max;
				start <= min; start++) {
			if ((chart.lineValues1[start]) != Double.MIN_VALUE) {
				if (chart.maxValue < (chart.lineValues1[start])) chart.maxValue = (chart.lineValues1[start]);
				if (chart.minValue > (chart.lineValues1[start])) chart.minValue = (chart.lineValues1[start]);
			}
			if ((chart.lineValues2[start]) != Double.MIN_VALUE) {
				if (chart.maxValue < (chart.lineValues2[start])) chart.maxValue = (chart.lineValues2[start]);
				if (chart.minValue > (chart.lineValues2[start])) chart.minValue = (chart.lineValues2[start]);
			}
		}
	}
}
