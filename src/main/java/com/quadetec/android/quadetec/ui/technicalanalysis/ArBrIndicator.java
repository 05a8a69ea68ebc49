package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * Plots AR in dataSeries1 and BR in dataSeries2, each as a rolling ratio over its own period.
 */
class ArBrIndicator implements IndicatorPanel {

    final SubChart chart;

    ArBrIndicator(SubChart chart) {
        this.chart = chart;
    }

    @Override
    public int getType() {
        return 2;
    }
    
    @Override
    public void computeValues() {
        // get the time span that needs to be displayed
        int ar_period = chart.getIndicatorValue(TaIndicator.AR);
        int br_period = chart.getIndicatorValue(TaIndicator.BR);

        // reset the plot array
        chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
        chart.dataSeries2 = chart.resetValues(chart.dataSeries2);

        // compute only if enough samples are given
        if(chart.sampleCount < ar_period && chart.sampleCount < br_period ) {
            return;
        }

        float open = 0.0f;
        float high = 0.0f;
        float low = 0.0f;

        // compute first indicator
        // temporary variables for sums...
        float ar_top_sum = 0.0f; // AR
        float ar_bottom_sum = 0.0f; // AR
        // AR window over the last ar_period candles: sum of (high - open) divided by sum of (open
        // - low). The sums are kept rolling by adding the newest candle and removing the one that
        // leaves the window.
        for(int idx = 0; idx < chart.sampleCount; ++idx) {
            // get current measurement point
            Candle p = (Candle) chart.chartValues.get(idx);
            open = p.getOpen();
            high = p.getHigh();
            low = p.getLow();

            // add current values to sums
            ar_top_sum += (high - open);
            ar_bottom_sum += (open - low);

            // subtract out-dated value from sum
            if(idx >= ar_period) {
                // get oldest measurement point
                Candle p2 = (Candle) chart.chartValues.get(idx - ar_period);

                // get values
                open = p2.getOpen();
                high = p2.getHigh();
                low = p2.getLow();

                // subtract from sum
                ar_top_sum -= (high - open);
                ar_bottom_sum -= (open - low);

            }

            // only if we have computed enough values
            // (period - 1 previous), compute value and add to
            // plotting array
            if(idx >= (ar_period - 1)) {
                float ar_value = 0.0f;
                // A zero denominator, such as a window where open equals low, is plotted as 0
                // instead of dividing.
                if(ar_bottom_sum != 0.0f) {
                    ar_value = ar_top_sum / ar_bottom_sum;
                } else {
                    ar_value = 0.0f;
                }

                chart.dataSeries1[idx] = ar_value;
            }
        }

        // compute second indicator
        // temporary variables for sums...
        float br_top_sum = 0.0f; // BR
        float br_bottom_sum = 0.0f; // BR
        // Starts at 1 because BR needs the previous candle's close. The window is br_period
        // candles, each measured against its predecessor's close.
        for(int idx = 1; idx < chart.sampleCount; ++idx) {
            // get current measurement point
            Candle p = (Candle) chart.chartValues.get(idx);
            high = p.getHigh();
            low = p.getLow();

            // get previous close
            Candle p3 = (Candle) chart.chartValues.get(idx - 1);
            float prevClose = p3.getClose();

            // add current values to sums
            br_top_sum += (high - prevClose);
            br_bottom_sum += (prevClose - low);

            // subtract out-dated value from sum
            if(idx >= (br_period + 1)) {
                // get oldest measurement point
                Candle p2 = (Candle) chart.chartValues.get(idx - br_period);
                Candle p4 = (Candle) chart.chartValues.get(idx - br_period - 1);

                // get values
                float prevMinusPeriodClose = p4.getClose();

                high = p2.getHigh();
                low = p2.getLow();

                // subtract from sum
                br_top_sum -= (high - prevMinusPeriodClose);
                br_bottom_sum -= (prevMinusPeriodClose - low);

            }

            // only if we have computed enough values,
            // compute value and add to plotting array
            if(idx >= br_period) {
                float br_value = 0.0f;
                if(br_bottom_sum != 0.0f) {
                    br_value = br_top_sum / br_bottom_sum;
                } else {
                    br_value = 0.0f;
                }

                chart.dataSeries2[idx] = br_value;
            }
        }
    }

    @Override
    public void draw(final Canvas canvasControl) {
        // -65281 is the ARGB int 0xFFFF00FF, which is opaque magenta.
        chart.drawColoredLineAtBottom(canvasControl, -65281, chart.dataSeries1);
        chart.drawColoredLineAtBottom(canvasControl, chart.blueColor, chart.dataSeries2);
    }

    @Override
    public void updateLabels(int pos) {
        // Each label is colored by the trend at pos and followed by the matching arrow.
        int trendDirection = PriceFormatter.trendDirection(chart.dataSeries1, pos);
        ColorPalette.applyTrendColor((double)trendDirection, chart.valueView1);
        chart.valueView1.setText(SubChart.formatWithPattern(chart.dataSeries1[pos], "%.3f") + PriceFormatter.trendArrow(trendDirection));
        trendDirection = PriceFormatter.trendDirection(chart.dataSeries2, pos);
        ColorPalette.applyTrendColor((double)trendDirection, chart.valueView2);
        chart.valueView2.setText(SubChart.formatWithPattern(chart.dataSeries2[pos], "%.3f") +
                  PriceFormatter.trendArrow(trendDirection));
    }

    @Override
    public void showTitle() {
        chart.titleView1.setText(SubChart.formatPrefixedIndex("AR", chart.getIndicatorValue(TaIndicator.AR)));
        chart.titleView2.setText(SubChart.formatPrefixedIndex("BR", chart.getIndicatorValue(TaIndicator.BR)));
    }

    @Override
    public void adjustRange(int start, int end) {
        // check ranges
        if(start < 0) {
            start = 0;
        }
        if(end >= chart.sampleCount) {
            end = chart.sampleCount - 1;
        }

        // init maximum and minimum
        chart.maxValue = 0.0f;
        chart.minValue = 0.0f;

        // in the plotted range
        for(int idx = start; idx <= end; ++idx) {
            // check each indicator for maximum/minimum
            // #1
            if(chart.maxValue < chart.dataSeries1[idx]) {
                chart.maxValue = chart.dataSeries1[idx];
            }
            if(chart.minValue > chart.dataSeries1[idx]) {
                chart.minValue = chart.dataSeries1[idx];
            }

            // #2
            if(chart.maxValue < chart.dataSeries2[idx]) {
                chart.maxValue = chart.dataSeries2[idx];
            }
            if(chart.minValue > chart.dataSeries2[idx]) {
                chart.minValue = chart.dataSeries2[idx];
            }
        }

        // if max = min
        if(chart.minValue == chart.maxValue) {
            // separate values by one
            chart.minValue = (chart.minValue > 1) ? chart.minValue - 1 : 0;
            chart.maxValue += 1;
        }
    }
}
