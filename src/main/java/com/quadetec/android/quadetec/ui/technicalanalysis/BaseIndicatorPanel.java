/*
 * Shared base for single-series panels whose values sit in the chart's dataSeries1. The subclass's
 * getMode() picks the bar or line style used to draw, the number format of the value label and the
 * label color, and getSeriesDefs() is left to subclasses. Double.MIN_VALUE, NaN and infinite
 * entries count as no value and show as an empty label.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

abstract class BaseIndicatorPanel implements IndicatorPanel {
    final SubChart chart;

    BaseIndicatorPanel(SubChart subChart) {
        this.chart = subChart;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Intraday periods deactivate the panel.
     */
    public boolean isActive() {
        return !this.chart.chartHost.getPeriod().isIntraday();
    }

    /**
     * Absolute modes draw gradient bars, signed and offset modes draw centered bars, and every
     * other mode draws a yellow line.
     */
    @Override
    public void draw(Canvas canvas) {
        switch (getMode()) {
            case ABSOLUTE_VOLUME:
            case ABSOLUTE_PERCENT:
                this.chart.drawGradientBars(canvas, this.chart.dataSeries1);
                return;
            case SIGNED_VOLUME:
            case SHARE_OFFSET_VALUE:
            case AMOUNT_OffSET_VALUE:
                this.chart.drawCenteredBars(canvas, this.chart.dataSeries1);
                return;
            default:
                this.chart.drawColoredLineAtBottom(canvas, this.chart.yellowColor, this.chart.dataSeries1);
                return;
        }
    }

    @Override
    public void showTitle() {
    }

    /**
     * Writes the formatted value, the candle date followed by a colon, and a mode-dependent color.
     * An index at or beyond the candle list size leaves all labels unchanged.
     */
    @Override
    public void updateLabels(int index) {
        if (this.chart.chartValues != null && index < this.chart.chartValues.size()) {
            this.chart.valueView1.setText(formatValue(index));
            this.chart.titleView1.setText(new StringBuilder(String.valueOf(Formatter.formatDate(((Candle) this.chart.chartValues.get(index)).getDate()))).append(":").toString());
            this.chart.valueView1.setTextColor(getColorAt(index));
        }
    }

    /**
     * Returns an empty string for an index outside dataSeries1, for a sentinel, infinite or NaN
     * value, and for modes without a case below. Percent modes use the compact percent format,
     * RATIO the full percent format, and volume modes the stock-aware volume format.
     */
    private String formatValue(int index) {
        String str = "";
        if (index < 0 || index >= this.chart.dataSeries1.length) {
            return str;
        }
        double value = this.chart.dataSeries1[index];
        if (value == Double.MIN_VALUE || Double.isInfinite(value) || Double.isNaN(value)) {
            return str;
        }
        switch (getMode()) {
            case AMOUNT_OffSET_VALUE:
            case AMOUNT_VALUE:
                return new StringBuilder(String.valueOf(str)).append(PriceFormatter.formatTenThousand(value)).toString();
            case ABSOLUTE_PERCENT:
                return new StringBuilder(String.valueOf(str)).append(Formatter.formatPercentCompact(value, true, false)).toString();
            case SIGNED_VOLUME:
                return new StringBuilder(String.valueOf(str)).append(Formatter.formatVolume(this.chart.chartHost.getStockInfo(), value)).toString();
            case SHARE_OFFSET_VALUE:
                return new StringBuilder(String.valueOf(str)).append(value).toString();
            case PERCENT:
                return new StringBuilder(String.valueOf(str)).append(Formatter.formatPercentCompact(value, true, false)).toString();
            case RATIO:
                return new StringBuilder(String.valueOf(str)).append(Formatter.formatPercent(value, false, true)).toString();
            case ABSOLUTE_VOLUME:
            case VOLUME:
                return new StringBuilder(String.valueOf(str)).append(Formatter.formatVolume(this.chart.chartHost.getStockInfo(), value)).toString();
            default:
                return str;
        }
    }

    /**
     * Absolute modes are colored by the trend at the index, SIGNED_VOLUME by the sign of the
     * value, and all other modes through the chart's colorForValue.
     */
    private int getColorAt(int index) {
        switch (getMode()) {
            case ABSOLUTE_VOLUME:
            case ABSOLUTE_PERCENT:
                return colorOfTrend(this.chart.dataSeries1, index);
            case SIGNED_VOLUME:
                return colorOfSign(this.chart.dataSeries1[index]);
            default:
                return this.chart.colorForValue(this.chart.dataSeries1, index);
        }
    }

    /**
     * Positive values map to orange, negative values to grey and exactly zero to pale yellow.
     */
    private int colorOfSign(double value) {
        return value > 0.0d ? this.chart.orangeColor : value < 0.0d ? this.chart.greyColor : this.chart.paleYellowColor;
    }

    /**
     * A positive trend direction gives the palette's up color, a negative one its down color, and
     * zero gives cyan.
     */
    private int colorOfTrend(double[] values, int index) {
        int direction = PriceFormatter.trendDirection(values, index);
        return direction > 0 ? ColorPalette.upColor : direction < 0 ? ColorPalette.downColor : this.chart.cyanColor;
    }

    abstract SeriesType getMode();

    abstract DataTable[] getSeriesDefs();
}
