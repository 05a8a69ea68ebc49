/*
 * Computes a 14-period money flow index from the chart's candles into dataSeries1, draws it as one
 * line and fixes the axis at 0 to 100. Fewer than 15 candles leave the series as reset.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

public class MoneyFlowIndexIndicator implements IndicatorPanel {
    final SubChart chart;

    public MoneyFlowIndexIndicator(SubChart subChart) {
        this.chart = subChart;
    }

    @Override
    public void computeValues() {
        this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
        if (this.chart.chartValues.size() > 14) {
            double[] seed = new double[0];
            // typicalPrices is written at every candle index, so resetValues must return an array
            // at least as long as the candle list.
            double[] typicalPrices = this.chart.resetValues(seed);
            for (int i = 0; i < this.chart.chartValues.size(); i++) {
                Candle candle = (Candle) this.chart.chartValues.get(i);
                float highLow = candle.getHigh() + candle.getLow();
                // Typical price is (high + low + close) / 3, computed in float before widening.
                typicalPrices[i] = (candle.getClose() + highLow) / 3.0f;
            }
            // 14-period money flow index: positive against negative money flow
            for (int i = typicalPrices.length - 1; i >= 14; i--) {
                // Double.MIN_VALUE marks a flow with no contribution yet. A rising step adds
                // volume times typical price to the positive flow, and a falling step adds it to
                // the negative flow.
                double positiveFlow = Double.MIN_VALUE;
                double negativeFlow = Double.MIN_VALUE;
                for (int j = i; j >= (i - 14) + 1; j--) {
                    int direction;
                    if (typicalPrices[j] > typicalPrices[j - 1]) {
                        direction = 1;
                    } else if (typicalPrices[j] < typicalPrices[j - 1]) {
                        direction = -1;
                    } else {
                        direction = 0;
                    }
                    Candle candle = (Candle) this.chart.chartValues.get(j);
                    if (direction > 0) {
                        if (positiveFlow == Double.MIN_VALUE) {
                            double typicalPrice = typicalPrices[j];
                            positiveFlow = candle.getVolume() * typicalPrice;
                        } else {
                            double typicalPrice = typicalPrices[j];
                            positiveFlow = candle.getVolume() * typicalPrice + positiveFlow;
                        }
                    } else if (direction < 0) {
                        if (negativeFlow == Double.MIN_VALUE) {
                            negativeFlow = typicalPrices[j] * candle.getVolume();
                        } else {
                            double typicalPrice = typicalPrices[j];
                            negativeFlow = candle.getVolume() * typicalPrice + negativeFlow;
                        }
                    } else if (negativeFlow == Double.MIN_VALUE) {
                        negativeFlow = 0.0d;
                    } else {
                        negativeFlow = 0.0d + negativeFlow;
                    }
                }
                // Nothing is written when a window has no rising steps, or has neither falling nor
                // flat ones. The flow ratio is first truncated to two decimals, so flows of 3000
                // and 1000 give 100 - 100 / (3.00 + 1) = 75. A zero negative flow makes the ratio
                // infinite and the index 100.
                if (positiveFlow != Double.MIN_VALUE && negativeFlow != Double.MIN_VALUE) {
                    double index = 100.0d - 100.0d / (Math.floor(positiveFlow / negativeFlow * 100.0d) / 100.0d + 1.0d);
                    this.chart.dataSeries1[i] = index;
                }
            }
        }
    }

    @Override
    public void adjustRange(int startIndex, int endIndex) {
        this.chart.maxValue = 100.0d;
        this.chart.minValue = 0.0d;
    }

    @Override
    public void draw(Canvas canvas) {
        this.chart.drawColoredLineAtBottom(canvas, -65281, this.chart.dataSeries1);
    }

    @Override
    public void showTitle() {
        this.chart.titleView1.setText(SubChart.formatPrefixedIndex("MFI", 14));
    }

    /**
     * Zero and the sentinel print as empty text. Other values show as a price followed by a trend
     * arrow, colored by the trend direction.
     */
    @Override
    public void updateLabels(int index) {
        float direction = PriceFormatter.trendDirection(this.chart.dataSeries1, index);
        ColorPalette.applyTrendColor((double) direction, this.chart.valueView1);
        this.chart.valueView1.setText((this.chart.dataSeries1[index] == 0.0d || this.chart.dataSeries1[index] == Double.MIN_VALUE) ? "" : new StringBuilder(String.valueOf(Formatter.formatPriceDouble(this.chart.dataSeries1[index], false))).append(PriceFormatter.trendArrow(direction)).toString());
    }

    @Override
    public int getType() {
        return 1;
    }
}
