package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * Volume moving averages for two window lengths plus one volume bar per candle, scaled against the
 * largest volume in range.
 */
class VolumeMaSeries implements ChartSeries {
    final ConsultancySubChart chart;

    int[] colors;
    LinearGradient gradient;

    VolumeMaSeries(ConsultancySubChart chart) {
        this.chart = chart;
    }

    @Override
    public int getSeriesCount() {
        return 2;
    }

    @Override
    public void calculate() {
        this.chart.series1 = chart.validateBuffer(chart.series1);
        this.chart.series2 = chart.validateBuffer(chart.series2);

        if (this.chart.barCount == 0) {
            return;
        }

        Period period = chart.fragment.getPeriod();

        { // Calculate VOL1 and VOL2
            // Pass 0 fills series1 from the VOL1 window, pass 1 fills series2 from the VOL2
            // window.
            for (int i = 0; i < 2; ++i) {
                int windowSize = (i == 0)? TaIndicator.VOL1.getValue(period) : TaIndicator.VOL2.getValue(period);
                double[] series = (i == 0)? chart.series1 : chart.series2;

                // Running window sum: add the new bar and drop the one that fell out, so each
                // average costs one step. With window 5, bar 5 adds volume[5] and subtracts
                // volume[0].
                float sum = 0.0F;
                for (int j = 0; j < this.chart.barCount; ++j) {
                    sum += chart.candles.get(j).getVolume();
                    if (j >= windowSize) {
                        sum -= chart.candles.get(j - windowSize).getVolume();
                    }

                    // Bars before the first full window are left as the buffer holds them; the
                    // first average lands at index windowSize - 1.
                    if (j >= windowSize - 1) {
                        series[j] = sum / windowSize;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        chart.drawSeries(canvas, Color.MAGENTA, chart.series1);
        chart.drawSeries(canvas, chart.series2Color, chart.series2);

        int barGap = chart.fragment.getBarGap();
        int barWidth = ConsultancyChartFragment.getBarWidth();
        float bottom = chart.getHeight();
        float volbottom = bottom;

        int xpos = 0;
        for (Candle bar: chart.candles) {
            if (bar.getOpen() > bar.getClose()) {
                colors = ColorPalette.BEARISH_COLORS;
            } else if (bar.getOpen() < bar.getClose()) {
                colors = ColorPalette.BULLISH_COLORS;
            } else {
                colors = ColorPalette.NEUTRAL_COLORS;
            }

            // Bar height is volume as a fraction of maxValue, measured up from the bottom edge, so
            // computeRange must run first and set a nonzero maxValue.
            float top = (float) (volbottom - bar.getVolume() * volbottom / chart.maxValue);
            // The gradient runs horizontally across the bar's drawn width, barGap, while xpos
            // advances by barWidth per candle.
            gradient =  new LinearGradient(xpos, bottom, xpos + barGap, bottom, colors, null, Shader.TileMode.CLAMP);
            chart.fillPaint.setShader(gradient);
            chart.fillPaint.setAntiAlias(true);
            canvas.drawRect(xpos, top, xpos + barGap, bottom, chart.fillPaint);
            xpos += barWidth;
        }
    }

    @Override
    public void updateValueLabels(int selected) {
        float trend1 = PriceFormatter.trendDirection(chart.series1, selected);
        float trend2 = PriceFormatter.trendDirection(chart.series2, selected);

        ColorPalette.applyTrendColor(trend1, chart.valueView1);
        ColorPalette.applyTrendColor(trend2, chart.valueView2);

        chart.valueView1.setText(formatValue(chart.series1[selected]) + PriceFormatter.trendArrow(trend1));
        chart.valueView2.setText(formatValue(chart.series2[selected]) + PriceFormatter.trendArrow(trend2));
    }

    private String formatValue(double value) {
        // Double.MIN_VALUE marks a bar with no value and shows as an empty label.
        if (value != Double.MIN_VALUE) {
            return Formatter.formatVolumeByCode(chart.fragment.getStockMaster(), value);
        } else {
            return "";
        }
    }

    private String formatLabel(int days) {
        return String.format("VOL%02d: ", days);
    }

    @Override
    public void setLabelTitles() {
        chart.labelView1.setText(formatLabel(chart.getTaValue(TaIndicator.VOL1)));
        chart.labelView2.setText(formatLabel(chart.getTaValue(TaIndicator.VOL2)));
    }

    @Override
    public void computeRange(int start, int end) {
        // The scale covers only bars start..end after clamping to the buffer.
        chart.maxValue = 0.0;

        if (start < 0)
            start = 0;
        if (end >= chart.barCount)
            end = chart.barCount - 1;

        for (int i = start; i <= end; ++i) {
            Candle bar = chart.candles.get(i);
            if (chart.maxValue < bar.getVolume()) { chart.maxValue = bar.getVolume(); }
        }
    }
}
