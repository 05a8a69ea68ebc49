/*
 * Base for sub-chart series with three value rows, lineValues1 to lineValues3, stored on the
 * shared ConsultancySubChart. computeRange scans a window of bar indexes to set the chart's
 * maxValue and minValue. draw paints the first row as bars rising from a baseline two fifths of
 * the way down the chart, the second row hanging below that baseline, and the third row rising
 * from the bottom edge in a color chosen by sign. Double.MIN_VALUE marks an empty slot and is
 * skipped in the range, the drawing and the labels.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;

public abstract class InstitutionalSeriesBase implements ChartSeries {
	
	final ConsultancySubChart chart;

	public InstitutionalSeriesBase(ConsultancySubChart chart){
		this.chart = chart;
	}
	
	@Override
	public void computeRange(int start, int end) {
		// max holds the clamped start and min the clamped end, despite the names. For example,
		// start -3 and end 200 with 150 bars scans indexes 0 to 149.
		int max = start;
		int min = end;
		if (start < 0) max = 0;
		if (end >= chart.barCount)min = chart.barCount - 1;
		// Only rows one and two feed the range; row three is later scaled by this maxValue.
		// maxValue starts at the tiny positive Double.MIN_VALUE, so a window holding only negative
		// or empty values leaves it there. A window of only empty slots also leaves minValue at
		// Double.MAX_VALUE.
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
	
	public boolean isDailyPeriod(){
		return ((chart.chartFragment.getPeriod() == Period.DAILY)?true:false);
	}
	
	@Override
	public void draw(Canvas canvas) {
		float width = chart.getWidth();
		float height = chart.getHeight() - 1;
		
		Paint p = new Paint();
		p.setStrokeWidth(1);
		p.setAntiAlias(true);

		// A zero maxValue skips all drawing, which keeps the divisions by maxValue below from
		// running with zero.
		if (chart.maxValue != 0.0){
			int barWidth = chart.chartFragment.getBarWidth();
			int barGap = ConsultancyChartFragment.getBarWidth();
			// The multiply and divide run in int arithmetic before the result becomes a float. For
			// example, a height of 101 gives 100 * 2 / 5 = 40.
			float auxYPos = (chart.getHeight() - 1) * 2 / 5;
			double aux;
			int index = 0;
			for (double value : chart.lineValues1) {
				if (value != Double.MIN_VALUE) {
					// A row-one value equal to maxValue reaches half the baseline distance; with a
					// baseline of 40 that is 20 px. Heights under 1, including those from negative
					// values, are raised to 1 px so the bar stays visible.
					aux = (auxYPos * value) / (chart.maxValue * 2);
					float auxf = ((float)aux);
					if (auxf < 1) auxf = 1;
					chart.gradient = new LinearGradient(index, auxYPos,
					index + barWidth, auxYPos, ColorPalette.firstSeriesGradient,
					null, Shader.TileMode.CLAMP);
					chart.strokePaint.setShader(chart.gradient);
					canvas.drawRect(index, auxYPos - auxf,	index + barWidth, auxYPos, chart.strokePaint);
				}
				index += barGap;
			}
			index = 0;
			for (double value : chart.lineValues2) {
				if (value != Double.MIN_VALUE) {
					// Row two uses the same scaling without the 1 px floor and is drawn downward
					// from the baseline to the baseline plus aux.
					aux = (auxYPos * value) / (chart.maxValue * 2);
					chart.gradient = new LinearGradient(index, (float)aux,
							index + barWidth, (float)aux, ColorPalette.secondSeriesGradient,
							null, Shader.TileMode.CLAMP);
						chart.strokePaint.setShader(chart.gradient);
					canvas.drawRect(index, auxYPos ,	index + barWidth, auxYPos + (float)aux, chart.strokePaint);
				}
				index += barGap;
			}
			index = 0;
			for (double value : chart.lineValues3) {
				if (value != Double.MIN_VALUE) {
					// Row three uses the absolute value over maxValue, so a value equal to
					// maxValue fills the whole baseline distance. For example, with a baseline of
					// 40 and maxValue 1000, -500 gives a 20 px bar in the fall colors rising from
					// the bottom edge.
					aux = (auxYPos * Math.abs(value)) / chart.maxValue;
					if (value >= 0){
						chart.gradient = new LinearGradient(index, chart.getHeight(),
								index + barWidth, chart.getHeight(), ColorPalette.riseGradient,
								null, Shader.TileMode.CLAMP);
					}else{
						chart.gradient = new LinearGradient(index, chart.getHeight(),
								index + barWidth, chart.getHeight(), ColorPalette.fallGradient,
								null, Shader.TileMode.CLAMP);
					}
						chart.strokePaint.setShader(chart.gradient);
					canvas.drawRect(index, chart.getHeight() - (float)aux,	index + barWidth, chart.getHeight(), chart.strokePaint);
				}
				index += barGap;
			}
		}
	}
	
	@Override
	public void updateTitles() {
		chart.title1.setText((new StringBuilder(String.valueOf(chart.getResources().getString(ResourceIds2.futureThreelong)))).append(":").toString());
		chart.title2.setText((new StringBuilder(String.valueOf(chart.getResources().getString(ResourceIds2.futureThreeshort)))).append(":").toString());
		chart.title3.setText((new StringBuilder(String.valueOf(chart.getResources().getString(ResourceIds2.futureThreevalue)))).append(":").toString());
	}
	
	@Override
	public void updateLabels(int idx) {
			// Rows one and two always use light yellow text, while row three is colored by its
			// trend direction at idx.
			chart.value1.setTextColor(chart.colorLightYellow);
			chart.value2.setTextColor(chart.colorLightYellow);

			// An empty slot shows as blank text. idx must be a valid index into all three rows.
			chart.value1.setText((chart.lineValues1[idx] == Double.MIN_VALUE? "" : Formatter.formatVolume(chart.chartFragment.getCommodity(), chart.lineValues1[idx])));
			chart.value2.setText((chart.lineValues2[idx] == Double.MIN_VALUE? "" : Formatter.formatVolume(chart.chartFragment.getCommodity(), chart.lineValues2[idx])));

			ColorPalette.applyTrendColor((double)PriceFormatter.trendDirection(chart.lineValues3, idx), chart.value3);
			chart.value3.setText((chart.lineValues3[idx] == Double.MIN_VALUE? "" : Formatter.formatVolumeForStock(chart.chartFragment.getCommodity(), chart.lineValues3[idx], true)));
	}

	abstract DataTable[] getTables();

	@Override
	public int getRowCount() {
		// The count of three matches the three titles and values set above.
		return 3;
	}
}
