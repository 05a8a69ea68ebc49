package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

/**
 * 趋向指标ADX
 */
class DmiAdxPlot implements ChartSeries {
    final ConsultancySubChart chart;

    DmiAdxPlot(ConsultancySubChart chart) {
        this.chart = chart;
    }

    @Override
    public int getSeriesCount() {
        return 3;
    }

    @Override
    public void computeValues() {
        final int ac = ConsultancySubChart.getPeriod(chart, TaIndicator.DMI);

        chart.firstValues = ConsultancySubChart.resizeArray(chart, chart.firstValues);
        chart.secondValues = ConsultancySubChart.resizeArray(chart, chart.secondValues);
        chart.thirdValues = ConsultancySubChart.resizeArray(chart, chart.thirdValues);

        // With no more bars than the period, all three series stay at the values given by
        // resizeArray.
        if (chart.knotCount <= ac) {
            return;
        }

        float adx = 0;
        float trn_1 = 0;
        float pdmn_1 = 0;
        float ndmn_1 = 0;

        // Index 0 has no previous bar for the directional moves, so the loop starts at 1.
        for (int i = 1; i < chart.knotCount; ++i) {
            Candle knot = ((Candle) chart.knots.get(i));
            Candle knot_1 = ((Candle) chart.knots.get(i - 1));

            final float h = knot.getHigh();
            final float l = knot.getLow();
            final float c_1 = knot_1.getClose();

            final float pdm = h - knot_1.getHigh();
            final float ndm = knot_1.getLow() - l;

            float pdmn = pdm < 0 ? 0 : pdm;
            float ndmn = ndm < 0 ? 0 : ndm;
            // Only the larger of the two moves is kept; on a tie both keep the same value.
            if (pdmn > ndmn) {
                ndmn = 0;
            } else if (pdmn < ndmn) {
                pdmn = 0;
            } else {
                pdmn = ndmn = pdmn;
            }

            // True range is the largest of high-low and the gaps from each extreme to the previous
            // close.
            float trn = Math.abs(h - l);
            float aux = Math.abs(h - c_1);
            trn = trn < aux ? aux : trn;

            aux = Math.abs(l - c_1);
            trn = trn < aux ? aux : trn;
            // The first ac bars build plain sums, and after that a Wilder-style running sum
            // (ac-1)/ac * prev + new.
            if (i <= ac) {
                pdmn_1 += pdmn;
                ndmn_1 += ndmn;
                trn_1 += trn;
            } else {
                pdmn_1 = (((ac - 1) * pdmn_1) / ac) + pdmn;
                ndmn_1 = (((ac - 1) * ndmn_1) / ac) + ndmn;
                trn_1 = (((ac - 1) * trn_1) / ac) + trn;
            }

            if (i >= ac) {
                float pdi, ndi;

                // With a zero true range both DI values are set to 0 to avoid dividing by zero.
                if (trn_1 != 0.0) {
                    pdi = (100 * pdmn_1) / trn_1;
                    ndi = (100 * ndmn_1) / trn_1;
                } else {
                    pdi = ndi = 0;
                }
                chart.firstValues[i] = pdi;
                chart.secondValues[i] = ndi;

                aux = pdi + ndi;
                final float dxn = aux != 0 ? ((100 * Math.abs(pdi - ndi)) / aux)
                        : 0;

                // DX is summed for ac bars from index ac, then smoothed the same way; ADX is that
                // sum divided by ac and is shown from index 2*ac-1. With ac 14 it first appears at
                // index 27.
                if (i < ac + ac) {
                    adx += dxn;
                } else {
                    adx = (((ac - 1) * adx) / ac) + dxn;
                }

                if (i >= ac + ac - 1) {
                    chart.thirdValues[i] = adx / ac;
                }
            }
        }
    }

    @Override
    public void drawSeries(Canvas c) {
        chart.drawLine(c, Color.MAGENTA, chart.firstValues);
        chart.drawLine(c, chart.secondLineColor, chart.secondValues);
        chart.drawLine(c, chart.thirdLineColor, chart.thirdValues);
    }

    @Override
    public void updateLabels(int knot) {
        // Each label shows the value to one decimal place, followed by an arrow and a color taken
        // from its direction against the earlier bar.
        ColorPalette.setTrendColor(PriceFormatter.trendDirection(
                chart.firstValues, knot), (TextView) chart.firstValueText);
        chart.firstValueText.setText(new StringBuilder().append(
                ConsultancySubChart.formatValue(chart.firstValues[knot], "%.1f"))
                .append(
                        PriceFormatter.trendArrow(PriceFormatter
                                .trendDirection(chart.firstValues, knot)))
                .toString());

        ColorPalette.setTrendColor(PriceFormatter.trendDirection(
                chart.secondValues, knot), (TextView) chart.secondValueText);
        chart.secondValueText.setText(new StringBuilder().append(
                ConsultancySubChart.formatValue(chart.secondValues[knot], "%.1f"))
                .append(
                        PriceFormatter.trendArrow(PriceFormatter
                                .trendDirection(chart.secondValues, knot)))
                .toString());

        ColorPalette
                .setTrendColor(PriceFormatter.trendDirection(
                        chart.thirdValues, knot),
                        (TextView) chart.thirdValueText);
        chart.thirdValueText.setText(new StringBuilder().append(
                ConsultancySubChart.formatValue(chart.thirdValues[knot], "%.1f"))
                .append(
                        PriceFormatter.trendArrow(PriceFormatter
                                .trendDirection(chart.thirdValues, knot)))
                .toString());
    }

    @Override
    public void updateTitles() {
        final int ac = ConsultancySubChart.getPeriod(chart, TaIndicator.DMI);
        chart.firstTitle.setText(ConsultancySubChart.buildLabel("+DI", ac));
        chart.secondTitle.setText(ConsultancySubChart.buildLabel("-DI", ac));
        chart.thirdTitle.setText(ConsultancySubChart.buildLabel("ADX", ac));
    }

    @Override
    public void computeRange(int firstKnot, int f) {
        if (firstKnot < 0) {
            firstKnot = 0;
        }
        if (f >= chart.knotCount) {
            f = chart.knotCount - 1;
        }
        // f becomes an exclusive end so the loop covers the last visible bar.
        f++;

        // The maximum starts at 0 because DI and ADX are never negative.
        chart.maxValue = 0;
        chart.minValue = Double.MAX_VALUE;
        for (int i = firstKnot; i < f; ++i) {
            if (chart.maxValue < chart.firstValues[i]) {
                chart.maxValue = chart.firstValues[i];
            }
            if (chart.minValue > chart.firstValues[i]) {
                chart.minValue = chart.firstValues[i];
            }

            if (chart.maxValue < chart.secondValues[i]) {
                chart.maxValue = chart.secondValues[i];
            }
            if (chart.minValue > chart.secondValues[i]) {
                chart.minValue = chart.secondValues[i];
            }

            if (chart.maxValue < chart.thirdValues[i]) {
                chart.maxValue = chart.thirdValues[i];
            }
            if (chart.minValue > chart.thirdValues[i]) {
                chart.minValue = chart.thirdValues[i];
            }
        }

        if (chart.minValue == chart.maxValue) {
            // A flat range is widened upward by 1, and downward by 1 only while the low end stays
            // above 0, so the low end never goes below 0.
            chart.minValue = chart.minValue > 1 ? chart.minValue - 1 : 0;
            chart.maxValue++;
        }
    }
}
