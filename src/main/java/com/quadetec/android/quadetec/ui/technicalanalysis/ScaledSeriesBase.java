/*
 * Aligns a list of dated records with the chart's bars and scales the resulting single line in
 * lineValues1. computeValues walks the bars and the records together, asking subclasses for the
 * record list through getSeriesList and for each bar's value through getValue. computeRange then
 * derives the chart's min and max from the visible bars, shaped by getSeriesType. Both methods
 * stop early when isDaily is false.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import java.util.List;

/**
 * An abstract class with common code for all series based on list of records
 */
abstract class ScaledSeriesBase extends BaseSeries {
    final ConsultancySubChart   chart;

    ScaledSeriesBase(ConsultancySubChart chart) {
        super(chart);
        this.chart = chart;
    }

    @Override
    public void computeRange(int firstKnot, int lastKnot) {
        // An inactive series leaves the chart's current range untouched.
        if (!isDaily()) {
            return;
        }

        if (firstKnot < 0) {
            firstKnot = 0;
        }

        if (lastKnot >= chart.barCount) {
            lastKnot = chart.barCount - 1;
        }

        // Find the minimum and maximum Ys for the active range of knots
        chart.maxValue = -Double.MAX_VALUE;
        chart.minValue = Double.MAX_VALUE;

        // Entries equal to Double.MIN_VALUE mark bars without data and are skipped; if none
        // remain, both bounds become 0.
        for (int i = firstKnot; i <= lastKnot; ++i) {
            if (chart.lineValues1[i] != Double.MIN_VALUE) {
                if (chart.maxValue < chart.lineValues1[i]) {
                    chart.maxValue = chart.lineValues1[i];
                }

                if (chart.minValue > chart.lineValues1[i]) {
                    chart.minValue = chart.lineValues1[i];
                }
            }
        }

        if (chart.maxValue == -Double.MAX_VALUE) {
            chart.maxValue = 0;
        }
        if (chart.minValue == Double.MAX_VALUE) {
            chart.minValue = 0;
        }

        switch (getSeriesType()) {
        case VOLUME:
        case RATIO:
        case PERCENT:
            // Widen a flat range by an eighth of its value
            if (chart.minValue == chart.maxValue && chart.minValue != 0) {
                // For example, a flat 40 becomes 35..45.
                double np = Math.abs(chart.minValue) / 8;
                chart.minValue -= np;
                chart.maxValue += np;
            }
            // Avoid too narrow min/max range
            if ((chart.maxValue - chart.minValue) / 4 < 0.01 && chart.maxValue != 0
                    && chart.minValue != 0) {
                // For example, 1.000..1.020 has a quarter-span of 0.005, so it becomes
                // 0.990..1.030.
                chart.maxValue += 0.01;
                chart.minValue -= 0.01;
            }
            break;
        case SIGNED_VOLUME:
        case SHARE_OFFSET_VALUE:
            // Signed series keep a symmetric magnitude, so min -30 and max 20 give a max of 30,
            // while min is left as found.
            chart.maxValue = Math.max(Math.abs(chart.maxValue), Math.abs(chart.minValue));
            break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void computeValues() {
        chart.lineValues1 = chart.resetArray(chart.lineValues1);

        if (chart.barCount == 0) {
            return;
        }

        ProductType type = chart.chartFragment.getMarketType();
        // The market-type flags are stored on the chart before the isDaily check, so they are
        // refreshed even for an inactive series.
        chart.isMarketIndex = type == ProductType.MarketIndex;
        chart.isFuture = type == ProductType.Future;

        // Nothing more to do for an inactive series
        if (!isDaily()) {
            return;
        }

        DatabaseManager cfg = chart.chartFragment.getStockSource();
        if (cfg == null) { // Ensure we have a secondary series DB
            return;
        }

        // The walk below requires the records to be sorted by code ascending, in the same order as
        // the bars' dates.
        List records = getSeriesList(cfg);
        int rc = records.size();

        int j = 0;

        for (int i = 0; i < chart.barCount; ++i) {
            Candle knot = chart.barList.get(i);
            // Only the low 16 bits of the bar date are compared with the record codes.
            int date = knot.getDate() & 0xFFFF;

            RecordBase record;
            // Records with a smaller code are skipped, and a matching code supplies this bar's
            // value and is consumed. A larger code stops the search and waits for a later bar, and
            // bars without a match keep their reset value.
            while (j < rc && (record = (RecordBase) records.get(j)).getCode() <= date) {
                if (record.getCode() != date) {
                    ++j;
                    continue;
                }

                double value = getValue(record, knot);

                // Replace NaN with empty value
                if (Double.isNaN(value)) {
                    value = Double.MIN_VALUE;
                }

                // Double.MIN_VALUE is the empty marker, so NaN results are not stored.
                if (value != Double.MIN_VALUE) {
                    chart.lineValues1[i] = value;
                }

                ++j;
                break;
            }
        }

        // Adjusts the min and max currently held on the chart, which this method does not
        // recompute; for example, a flat 8 becomes 7..9.
        switch (getSeriesType()) {
        case VOLUME:
        case RATIO:
        case PERCENT:
        case AMOUNT_VALUE:
            // Widen a flat range by an eighth of its value
            if (chart.minValue == chart.maxValue && chart.minValue != 0) {
                double np = Math.abs(chart.minValue) / 8;
                chart.minValue -= np;
                chart.maxValue += np;
            }
            break;
        case SIGNED_VOLUME:
            chart.maxValue = Math.max(Math.abs(chart.maxValue), Math.abs(chart.minValue));
            break;
        }
    }

    /**
     * Returns one bar's value from its matched record, where NaN means no value.
     */
    abstract double getValue(RecordBase record, Candle knot);

    /**
     * Supplies the records to match against the bars, ordered by code.
     */
    abstract List getSeriesList(DatabaseManager cfg);
}
