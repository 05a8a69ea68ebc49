/*
 * Draws volume bars coloured by candle direction and overlays two simple moving averages of
 * volume. computeValues fills lineValues1 and lineValues2 with the averages, using window sizes
 * from the VOL1 and VOL2 settings for the current period. computeRange sets chart.maxValue to the
 * highest bar volume in the visible range. draw uses that value to scale bar heights, so
 * computeRange must run before draw. updateLabels and updateTitles write the selected averages and
 * their window sizes into the chart's text views.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

class VolumeMaSeries implements ChartSeries {
    final ConsultancySubChart chart;

    /**
     * Reassigned per bar inside draw; they only hold the last bar's colours and shader between
     * calls.
     */
    int[] colors;
    LinearGradient gradient;

    VolumeMaSeries(ConsultancySubChart chart) {
        this.chart = chart;
    }

    @Override
    public int getRowCount() {
        // Two rows: one for each volume average.
        return 2;
    }

    @Override
    public void computeValues() {
        this.chart.lineValues1 = chart.resetArray(chart.lineValues1);
        this.chart.lineValues2 = chart.resetArray(chart.lineValues2);

        if (this.chart.barCount == 0) {
            return;
        }

        Period period = chart.chartFragment.getPeriod();

        { // Calculate VOL1 and VOL2
            // Pass 0 fills lineValues1 with the VOL1 window and pass 1 fills lineValues2 with the
            // VOL2 window.
            for (int i = 0; i < 2; ++i) {
                int windowSize = (i == 0)? TaIndicator.VOL1.getValue(period) : TaIndicator.VOL2.getValue(period);
                double[] series = (i == 0)? chart.lineValues1 : chart.lineValues2;

                // A running float sum: each bar's volume is added, and once the window is full the
                // volume leaving it is subtracted. Example with window 5: at j=4 bars 0..4 are
                // summed and divided by 5; at j=5 bar 0 is removed.
                float sum = 0.0F;
                for (int j = 0; j < this.chart.barCount; ++j) {
                    sum += chart.barList.get(j).getVolume();
                    if (j >= windowSize) {
                        sum -= chart.barList.get(j - windowSize).getVolume();
                    }

                    // Bars before the window first fills keep their reset value.
                    if (j >= windowSize - 1) {
                        series[j] = sum / windowSize;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The average lines are drawn first, so the volume bars are painted over them.
        chart.drawLine(canvas, Color.MAGENTA, chart.lineValues1);
        chart.drawLine(canvas, chart.colorBlue, chart.lineValues2);

        int barGap = chart.chartFragment.getBarGap();
        int barWidth = ConsultancyChartFragment.getBarWidth();
        float bottom = chart.getHeight();
        float volbottom = bottom;

        int xpos = 0;
        for (Candle bar: chart.barList) {
            if (bar.getOpen() > bar.getClose()) {
                colors = ColorPalette.BEARISH_COLORS;
            } else if (bar.getOpen() < bar.getClose()) {
                colors = ColorPalette.BULLISH_COLORS;
            } else {
                colors = ColorPalette.NEUTRAL_COLORS;
            }

            // Volume scales linearly from the bottom edge. Example: height 200, maxValue 1000,
            // volume 250 gives top 150.
            float top = (float) (volbottom - bar.getVolume() * volbottom / chart.maxValue);
            // The gradient runs horizontally across the bar's width.
            gradient =  new LinearGradient(xpos, bottom, xpos + barGap, bottom, colors, null, Shader.TileMode.CLAMP);
            chart.fillPaint.setShader(gradient);
            chart.fillPaint.setAntiAlias(true);
            canvas.drawRect(xpos, top, xpos + barGap, bottom, chart.fillPaint);
            // Each bar is barGap wide but steps by barWidth.
            xpos += barWidth;
        }
    }

    @Override
    public void updateLabels(int selected) {
        float trend1 = PriceFormatter.trendDirection(chart.lineValues1, selected);
        float trend2 = PriceFormatter.trendDirection(chart.lineValues2, selected);

        ColorPalette.applyTrendColor(trend1, chart.value1);
        ColorPalette.applyTrendColor(trend2, chart.value2);

        chart.value1.setText(formatValue(chart.lineValues1[selected]) + PriceFormatter.trendArrow(trend1));
        chart.value2.setText(formatValue(chart.lineValues2[selected]) + PriceFormatter.trendArrow(trend2));
    }

    /**
     * The Double.MIN_VALUE sentinel shows as an empty label.
     */
    private String formatValue(double value) {
        if (value != Double.MIN_VALUE) {
            return Formatter.formatVolumeByCode(chart.chartFragment.getStockCode(), value);
        } else {
            return "";
        }
    }

    private String formatLabel(int days) {
        // The window size is zero-padded to two digits, e.g. 5 gives "VOL05: ".
        return String.format("VOL%02d: ", days);
    }

    @Override
    public void updateTitles() {
        chart.title1.setText(formatLabel(chart.getIndicatorValue(TaIndicator.VOL1)));
        chart.title2.setText(formatLabel(chart.getIndicatorValue(TaIndicator.VOL2)));
    }

    @Override
    public void computeRange(int start, int end) {
        // Only raw bar volumes set the maximum; the averages cannot exceed it. Indexes are clamped
        // to the bar list first.
        chart.maxValue = 0.0;

        if (start < 0)
            start = 0;
        if (end >= chart.barCount)
            end = chart.barCount - 1;

        for (int i = start; i <= end; ++i) {
            Candle bar = chart.barList.get(i);
            if (chart.maxValue < bar.getVolume()) { chart.maxValue = bar.getVolume(); }
        }
    }
}
