/*
 * Computes the directional movement indicator over the chart's bars, writing +DI into lineValues1,
 * -DI into lineValues2 and ADX into lineValues3, using the period the chart reports for
 * TaIndicator.DMI. computeValues fills the arrays with Wilder-style running sums. computeRange
 * scales the visible bars to all three lines, and draw plots them in magenta, blue and orange.
 * updateLabels and updateTitles write the values and the period-tagged titles into the chart's
 * text views.
 */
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
    public int getRowCount() {
        return 3;
    }

    @Override
    public void computeValues() {
        // ac is the smoothing period; later steps divide by it, so it must be positive.
        final int ac = chart.getIndicatorValue(TaIndicator.DMI);

        chart.lineValues1 = chart.resetArray(chart.lineValues1);
        chart.lineValues2 = chart.resetArray(chart.lineValues2);
        chart.lineValues3 = chart.resetArray(chart.lineValues3);

        // With no more bars than the period, no DI value can be produced, and the arrays stay as
        // reset.
        if (chart.barCount <= ac) {
            return;
        }

        float adx = 0;
        float trn_1 = 0;
        float pdmn_1 = 0;
        float ndmn_1 = 0;

        // The loop starts at 1 because each step compares a bar with the one before it, so entries
        // at index 0 are never written.
        for (int i = 1; i < chart.barCount; ++i) {
            Candle knot = chart.barList.get(i);
            Candle knot_1 = chart.barList.get(i - 1);

            final float h = knot.getHigh();
            final float l = knot.getLow();
            final float c_1 = knot_1.getClose();

            // Directional moves: negative moves become 0 and only the larger of the up and down
            // moves is kept, while a tie keeps both equal values.
            final float pdm = h - knot_1.getHigh();
            final float ndm = knot_1.getLow() - l;

            float pdmn = pdm < 0 ? 0 : pdm;
            float ndmn = ndm < 0 ? 0 : ndm;
            if (pdmn > ndmn) {
                ndmn = 0;
            } else if (pdmn < ndmn) {
                pdmn = 0;
            } else {
                pdmn = ndmn = pdmn;
            }

            // True range is the largest of high minus low and the distances of the high and the
            // low from the previous close.
            float trn = Math.abs(h - l);
            float aux = Math.abs(h - c_1);
            trn = trn < aux ? aux : trn;

            aux = Math.abs(l - c_1);
            trn = trn < aux ? aux : trn;
            // Bars 1..ac build plain sums. After that, each sum decays as sum * (ac - 1) / ac plus
            // the new value; with ac = 14 at bar 15, that is sum * 13 / 14 + current.
            if (i <= ac) {
                pdmn_1 += pdmn;
                ndmn_1 += ndmn;
                trn_1 += trn;
            } else {
                pdmn_1 = (((ac - 1) * pdmn_1) / ac) + pdmn;
                ndmn_1 = (((ac - 1) * ndmn_1) / ac) + ndmn;
                trn_1 = (((ac - 1) * trn_1) / ac) + trn;
            }

            // From bar ac on, each DI is 100 * smoothed DM / smoothed TR. The common scale of the
            // sums cancels out, and a zero true range yields 0.
            if (i >= ac) {
                float pdi, ndi;

                if (trn_1 != 0.0) {
                    pdi = (100 * pdmn_1) / trn_1;
                    ndi = (100 * ndmn_1) / trn_1;
                } else {
                    pdi = ndi = 0;
                }
                chart.lineValues1[i] = pdi;
                chart.lineValues2[i] = ndi;

                aux = pdi + ndi;
                // DX is 100 * |+DI - -DI| / (+DI + -DI), so 30 and 10 give 50, and it is 0 when
                // both are 0.
                final float dxn = aux != 0 ? ((100 * Math.abs(pdi - ndi)) / aux)
                        : 0;

                // DX values from bars ac..2ac-1 are summed, ac of them, and the sum then decays
                // like the DM sums. Dividing by ac turns it into an average, first written at bar
                // 2ac-1, which is bar 27 for ac = 14.
                if (i < ac + ac) {
                    adx += dxn;
                } else {
                    adx = (((ac - 1) * adx) / ac) + dxn;
                }

                if (i >= ac + ac - 1) {
                    chart.lineValues3[i] = adx / ac;
                }
            }
        }
    }

    @Override
    public void draw(Canvas c) {
        chart.drawLine(c, Color.MAGENTA, chart.lineValues1);
        chart.drawLine(c, chart.colorBlue, chart.lineValues2);
        chart.drawLine(c, chart.colorOrange, chart.lineValues3);
    }

    @Override
    public void updateLabels(int knot) {
        // Each value is shown to one decimal, followed by a trend arrow and coloured by the same
        // trend direction at this bar.
        ColorPalette.setTrendColor(PriceFormatter.trendDirection(
                chart.lineValues1, knot), chart.value1);
        chart.value1.setText(new StringBuilder().append(
                ConsultancySubChart.formatWithPattern(chart.lineValues1[knot], "%.1f"))
                .append(
                        PriceFormatter.trendArrow(PriceFormatter
                                .trendDirection(chart.lineValues1, knot)))
                .toString());

        ColorPalette.setTrendColor(PriceFormatter.trendDirection(
                chart.lineValues2, knot), chart.value2);
        chart.value2.setText(new StringBuilder().append(
                ConsultancySubChart.formatWithPattern(chart.lineValues2[knot], "%.1f"))
                .append(
                        PriceFormatter.trendArrow(PriceFormatter
                                .trendDirection(chart.lineValues2, knot)))
                .toString());

        ColorPalette
                .setTrendColor(PriceFormatter.trendDirection(
                        chart.lineValues3, knot),
                        chart.value3);
        chart.value3.setText(new StringBuilder().append(
                ConsultancySubChart.formatWithPattern(chart.lineValues3[knot], "%.1f"))
                .append(
                        PriceFormatter.trendArrow(PriceFormatter
                                .trendDirection(chart.lineValues3, knot)))
                .toString());
    }

    @Override
    public void updateTitles() {
        final int ac = chart.getIndicatorValue(TaIndicator.DMI);
        // Each title combines its label with the DMI period.
        chart.title1.setText(ConsultancySubChart.formatPrefixedIndex("+DI", ac));
        chart.title2.setText(ConsultancySubChart.formatPrefixedIndex("-DI", ac));
        chart.title3.setText(ConsultancySubChart.formatPrefixedIndex("ADX", ac));
    }

    @Override
    public void computeRange(int firstKnot, int f) {
        if (firstKnot < 0) {
            firstKnot = 0;
        }
        if (f >= chart.barCount) {
            f = chart.barCount - 1;
        }
        // f becomes an exclusive bound, so the loop includes the clamped last bar.
        f++;

        // maxValue starts at 0, so the top of the range is never below 0.
        chart.maxValue = 0;
        chart.minValue = Double.MAX_VALUE;
        for (int i = firstKnot; i < f; ++i) {
            if (chart.maxValue < chart.lineValues1[i]) {
                chart.maxValue = chart.lineValues1[i];
            }
            if (chart.minValue > chart.lineValues1[i]) {
                chart.minValue = chart.lineValues1[i];
            }

            if (chart.maxValue < chart.lineValues2[i]) {
                chart.maxValue = chart.lineValues2[i];
            }
            if (chart.minValue > chart.lineValues2[i]) {
                chart.minValue = chart.lineValues2[i];
            }

            if (chart.maxValue < chart.lineValues3[i]) {
                chart.maxValue = chart.lineValues3[i];
            }
            if (chart.minValue > chart.lineValues3[i]) {
                chart.minValue = chart.lineValues3[i];
            }
        }

        // A flat range is raised by 1 at the top and lowered by 1 at the bottom, but not below 0;
        // 0.5 gives 0..1.5 and 30 gives 29..31.
        if (chart.minValue == chart.maxValue) {
            chart.minValue = chart.minValue > 1 ? chart.minValue - 1 : 0;
            chart.maxValue++;
        }
    }
}
