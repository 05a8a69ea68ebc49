/*
 * Two-line stochastic panel whose values are computed by the shared utility class of the same
 * name. That class receives the candles, the period and all three chart series. The panel then
 * draws the first two series, labels them K and D, and fixes the axis at 0 to 100.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.ColorPalette;

class StochasticIndicator implements IndicatorPanel {
    final SubChart chart;
    /**
     * Always false, and passed straight through to the utility calculator.
     */
    private final boolean disabled = false;

    StochasticIndicator(SubChart subChart) {
        this.chart = subChart;
    }

    /**
     * Reports type 2, unlike the single-series panels, which report 1.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void computeValues() {
        this.chart.applyChartData(new com.quadetec.android.quadetec.ui.util.StochasticIndicator(this.chart.chartValues, this.chart.chartHost.getPeriod(), this.chart.dataSeries1, this.chart.dataSeries2, this.chart.dataSeries3, this.disabled));
    }

    /**
     * When trendlinechart.disabled is set, the divergence segment is drawn beneath the lines and
     * the markers on top of them. Series 1 is drawn first and series 2 goes over it in blue.
     */
    @Override
    public void draw(Canvas canvas) {
        if (trendlinechart.disabled) {
            this.chart.drawDivergenceSegment(canvas, this.chart.getHeight(), this.chart.dataSeries1);
        }
        this.chart.drawColoredLineAtBottom(canvas, -65281, this.chart.dataSeries1);
        this.chart.drawColoredLineAtBottom(canvas, this.chart.blueColor, this.chart.dataSeries2);
        if (trendlinechart.disabled) {
            this.chart.drawDivergenceMarkers(canvas, this.chart.getHeight(), this.chart.dataSeries1);
        }
    }

    /**
     * Puts the number before the letter, so 9 and "K" give "9K:".
     */
    private String formatLabel(String str, int i) {
        return String.format("%d%s:", new Object[]{Integer.valueOf(i), str});
    }

    /**
     * The Double.MIN_VALUE sentinel becomes empty text, leaving only the trend arrow in the label.
     */
    private String formatNumber(double d) {
        return d != Double.MIN_VALUE ? String.format("%.2f", new Object[]{Double.valueOf(d)}) : "";
    }

    @Override
    public void updateLabels(int index) {
        float trendDirection = PriceFormatter.trendDirection(this.chart.dataSeries1, index);
        float trendDirection2 = PriceFormatter.trendDirection(this.chart.dataSeries2, index);
        ColorPalette.applyTrendColor((double) trendDirection, this.chart.valueView1);
        ColorPalette.applyTrendColor((double) trendDirection2, this.chart.valueView2);
        this.chart.valueView1.setText(new StringBuilder(String.valueOf(formatNumber(this.chart.dataSeries1[index]))).append(PriceFormatter.trendArrow(trendDirection)).toString());
        this.chart.valueView2.setText(new StringBuilder(String.valueOf(formatNumber(this.chart.dataSeries2[index]))).append(PriceFormatter.trendArrow(trendDirection2)).toString());
    }

    /**
     * Both titles use the same KD day count.
     */
    @Override
    public void showTitle() {
        int days = this.chart.getIndicatorValue(TaIndicator.KD);
        this.chart.titleView1.setText(formatLabel("K", days));
        this.chart.titleView2.setText(formatLabel("D", days));
    }

    @Override
    public void adjustRange(int startIndex, int endIndex) {
        this.chart.maxValue = 100.0d;
        this.chart.minValue = 0.0d;
    }
}
