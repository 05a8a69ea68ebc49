/*
 * Builds a daily line of the close difference between each chart bar and the candle with the same
 * date in the fragment's second compare list. The line is shown on a range that is symmetric about
 * zero. computeValues fills the chart's shared lineValues1, computeRange reads that array to set
 * the chart's maxValue and minValue, and draw and updateLabels read both, so values must be
 * computed before the range and the range before drawing. A bar with no matching candle, or with a
 * NaN difference, keeps the slot resetArray gave it and shows a blank label.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.util.Log;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.resources.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class FuturePriceDiffSeries implements ChartSeries {
    final ConsultancySubChart chart;

    public FuturePriceDiffSeries(ConsultancySubChart consultancySubChart) {
        this.chart = consultancySubChart;
    }

    @Override
    public void computeRange(int start, int end) {
        Log.d("ss", "updateMinMax");
        // Clamps the window to valid bar indices: with 200 bars, start -3 becomes 0 and end 250
        // becomes 199.
        if (start < 0) {
            start = 0;
        }
        if (end >= this.chart.barCount) {
            end = this.chart.barCount - 1;
        }
        // Seeding with opposite infinities lets the first filled slot set both bounds.
        this.chart.maxValue = Double.NEGATIVE_INFINITY;
        this.chart.minValue = Double.POSITIVE_INFINITY;
        // The scan runs only when the array reaches end; otherwise the seeded infinities remain
        // and no redraw is requested.
        if (this.chart.lineValues1.length > end) {
            while (start <= end) {
                // Slots holding Double.MIN_VALUE mark bars without a difference and are skipped.
                if (this.chart.lineValues1[start] != Double.MIN_VALUE) {
                    if (this.chart.maxValue < this.chart.lineValues1[start]) {
                        this.chart.maxValue = this.chart.lineValues1[start];
                    }
                    if (this.chart.minValue > this.chart.lineValues1[start]) {
                        this.chart.minValue = this.chart.lineValues1[start];
                    }
                }
                start++;
            }
            // Make the range symmetric around zero
            if (Math.abs(this.chart.minValue) >= Math.abs(this.chart.maxValue)) {
                // For min -8 and max 5 this sets max to 8, so the range is -8 to 8.
                this.chart.maxValue = Math.abs(this.chart.minValue);
            } else if (Math.abs(this.chart.minValue) < Math.abs(this.chart.maxValue)) {
                // For min -3 and max 5 this sets min to -5.
                this.chart.minValue = -this.chart.maxValue;
            }
            this.chart.invalidate();
        }
    }

    @Override
    public void computeValues() {
        this.chart.lineValues1 = this.chart.resetArray(this.chart.lineValues1);
        // The walk reads a copy of the compare list rather than the fragment's own list.
        List list = new ArrayList(this.chart.chartFragment.getSecondCompareBarList());
        // Only daily charts with bars and a bar list are filled; otherwise every slot stays as
        // resetArray left it.
        if (this.chart.barCount != 0 && this.chart.chartFragment.getPeriod() == Period.DAILY && this.chart.barList != null) {
            int last = list.size() - 1;
            // position only moves forward through the compare list, so matches are found only when
            // both lists are in ascending date order.
            int position = 0;
            for (int index = 0; index < this.chart.barCount; index++) {
                Candle candle = this.chart.barList.get(index);
                short date = candle.getDate();
                // Reference candles dated earlier are skipped and never revisited, so a
                // candle dated earlier than the current reference leaves its slot empty.
                while (position <= last) {
                    Candle candle2 = (Candle) list.get(position);
                    candle2.getDate();
                    // Dates are compared as unsigned 16-bit values, so a stored short of -1 counts
                    // as 65535 and ranks above 32767.
                    if ((candle2.getDate() & 0xFFFF) < (date & 0xFFFF)) {
                        candle2.getDate();
                        position++;
                    } else if ((candle2.getDate() & 0xFFFF) > (date & 0xFFFF)) {
                        break;
                    } else {
                        // For closes 105.5 and 103.0 the slot gets 2.5, narrowed to float
                        // precision before it is stored.
                        double diff = candle.getClose() - candle2.getClose();
                        if (Double.isNaN(diff)) {
                            diff = Double.MIN_VALUE;
                        }
                        if (diff != Double.MIN_VALUE) {
                            this.chart.lineValues1[index] = (float) diff;
                        }
                        Log.d("ss", "on update values");
                        // Moving past the matched candle means each reference candle fills at most
                        // one bar.
                        position++;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while the range maximum is exactly zero.
        if (this.chart.maxValue != 0.0d) {
            this.chart.drawLine(canvas, -65281, this.chart.lineValues1);
        }
    }

    @Override
    public void updateTitles() {
        this.chart.title1.setText(String.valueOf(this.chart.getResources().getString(ResourceIds2.future_price_diff)) + ":");
    }

    @Override
    public void updateLabels(int index) {
        if (this.chart.lineValues1.length > index) {
            double d = this.chart.lineValues1[index];
            com.quadetec.android.quadetec.ui.util.ColorPalette.setTextColorByValue(d, this.chart.value1);
            // Empty-marker and NaN slots show blank text; other values are formatted for the
            // current stock code.
            if (d == Double.MIN_VALUE || Double.isNaN(d)) {
                this.chart.value1.setText("");
            } else {
                this.chart.value1.setText(Formatter.formatChangeByCode(this.chart.chartFragment.getStockCode(), d));
            }
        }
    }
}
