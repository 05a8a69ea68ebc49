/*
 * Aligns a list of dated records with the chart's candles to fill dataSeries1, then scales the
 * chart's value range to fit it. computeValues walks candles and records together with a single
 * forward cursor. It asks the subclass for the record list (getSeries) and for each record's value
 * (getValue). On weekly and monthly charts it also asks for a daily list and value (getSeriesFor,
 * getValueAt) to fill the last candle when the period records run out early. Double.MIN_VALUE
 * marks a sample with no value: computeValues never writes it as a result, and adjustRange skips
 * it.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import com.quadetec.android.quadetec.data.format.ProductType;
import java.util.Calendar;
import java.util.List;

abstract class SeriesBase extends BaseIndicatorPanel {
    final SubChart chart;

    /**
     * Gives the value for a matched record; returning NaN, infinity or Double.MIN_VALUE leaves the
     * sample unwritten.
     */
    abstract double getValue(RecordBase recordBase, Candle candle);

    /**
     * Gives the value for a record from the daily list. The boolean is true when the newest daily
     * record has the same date as the last candle.
     */
    abstract double getValueAt(RecordBase recordBase, Candle candle, char c, boolean z);

    abstract List getSeries(DatabaseManager databaseManager);

    /**
     * Must return a non-null list for 'D', because computeValues calls size() on it.
     */
    abstract List getSeriesFor(DatabaseManager databaseManager, char c);

    /**
     * When true, the last candle is built by combining every daily record in its week or month
     * instead of taking only the newest one.
     */
    abstract boolean isSkipLast();

    SeriesBase(SubChart subChart) {
        super(subChart);
        this.chart = subChart;
    }

    @Override
    public void adjustRange(int i, int i2) {
        if (isActive()) {
            // Inactive panels leave min and max untouched. Otherwise the window is clamped to
            // valid indices, and the bounds start at opposite extremes so any real value replaces
            // them.
            if (i < 0) {
                i = 0;
            }
            if (i2 >= this.chart.sampleCount) {
                i2 = this.chart.sampleCount - 1;
            }
            this.chart.maxValue = -Double.MAX_VALUE;
            this.chart.minValue = Double.MAX_VALUE;
            for (int i3 = i; i3 <= i2; i3++) {
                // Samples holding the Double.MIN_VALUE marker are left out of the range.
                if (this.chart.dataSeries1[i3] != Double.MIN_VALUE) {
                    if (this.chart.maxValue < this.chart.dataSeries1[i3]) {
                        this.chart.maxValue = this.chart.dataSeries1[i3];
                    }
                    if (this.chart.minValue > this.chart.dataSeries1[i3]) {
                        this.chart.minValue = this.chart.dataSeries1[i3];
                    }
                }
            }
            // If the window held no values, both bounds fall back to 0.
            if (this.chart.maxValue == -Double.MAX_VALUE) {
                this.chart.maxValue = 0.0d;
            }
            if (this.chart.minValue == Double.MAX_VALUE) {
                this.chart.minValue = 0.0d;
            }
            double d;
            switch (getMode()) {
                case VOLUME:
                case RATIO:
                case PERCENT:
                    // A flat non-zero range is widened by an eighth of its magnitude on each side,
                    // e.g. min = max = 80 gives 70 to 90.
                    if (this.chart.minValue == this.chart.maxValue && this.chart.minValue != 0.0d) {
                        d = Math.abs(this.chart.minValue) / 8.0d;
                        SubChart subChart = this.chart;
                        subChart.minValue -= d;
                        subChart = this.chart;
                        subChart.maxValue += d;
                    }
                    // A span still below 0.04 with non-zero ends is widened by 0.01 on each side,
                    // e.g. min = max = 0.02 first becomes 0.0175 to 0.0225 and then 0.0075 to
                    // 0.0325.
                    if ((this.chart.maxValue - this.chart.minValue) / 4.0d < 0.01d && this.chart.maxValue != 0.0d && this.chart.minValue != 0.0d) {
                        SubChart subChart2 = this.chart;
                        subChart2.maxValue += 0.01d;
                        subChart2 = this.chart;
                        subChart2.minValue -= 0.01d;
                        return;
                    }
                    return;
                case SIGNED_VOLUME:
                case SHARE_OFFSET_VALUE:
                    // Signed modes keep min as found but set max to the larger magnitude, e.g. min
                    // −300 and max 120 give max 300.
                    this.chart.maxValue = Math.max(Math.abs(this.chart.maxValue), Math.abs(this.chart.minValue));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void computeValues() {
        // dataSeries1 is reset before every early exit below, including an empty chart, an
        // inactive panel and a missing database.
        this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
        if (this.chart.sampleCount != 0) {
            ProductType productType = this.chart.chartHost.getStockKind();
            // drawEnabled and layoutLocked follow the product type on each call with candles, even
            // when the panel is inactive.
            this.chart.drawEnabled = productType == ProductType.MarketIndex;
            this.chart.layoutLocked = productType == ProductType.Future;
            if (isActive()) {
                DatabaseManager database = this.chart.chartHost.getDatabase();
                if (database != null) {
                    // The cursor i only moves forward across all candles, so the records and
                    // candles are expected in ascending date order. Each candle takes at most one
                    // matching record.
                    List series = getSeries(database);
                    int size = series.size();
                    int i = 0;
                    for (int i2 = 0; i2 < this.chart.sampleCount; i2++) {
                        Candle candle = (Candle) this.chart.chartValues.get(i2);
                        // Only the low 16 bits of the candle date are kept, the same packed form
                        // in which record codes are compared and decoded.
                        int date = candle.getDate() & 0xFFFF;
                        while (i < size) {
                            double value;
                            RecordBase recordBase = (RecordBase) series.get(i);
                            Calendar instance = Calendar.getInstance();
                            Calendar instance2 = Calendar.getInstance();
                            // dates are packed as (year - 1960) << 9 | month << 5 | day
                            instance.set((recordBase.getCode() >> 9) + 1960, ((recordBase.getCode() >> 5) & 15) - 1, recordBase.getCode() & 31);
                            instance2.set((date >> 9) + 1960, ((date >> 5) & 15) - 1, date & 31);
                            // For weekly and monthly periods, a record matches a candle in the
                            // same calendar week or year and month.
                            if ((this.chart.chartHost.getPeriod() == Period.WEEKLY && TaMarkRenderer.getWeekStartDate(recordBase.getCode()) == TaMarkRenderer.getWeekStartDate(date)) || (this.chart.chartHost.getPeriod() == Period.MONTHLY && instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR) && instance.get(Calendar.MONTH) == instance2.get(Calendar.MONTH))) {
                                // A period match writes the record's value to this candle and
                                // always ends the search for it, whether or not the value was
                                // usable.
                                value = getValue(recordBase, candle);
                                if (Double.isNaN(value) || Double.isInfinite(value)) {
                                    value = Double.MIN_VALUE;
                                }
                                if (value != Double.MIN_VALUE) {
                                    this.chart.dataSeries1[i2] = value;
                                }
                                i++;
                                // When the last period record is used before the last candle, the
                                // trailing candle is filled from the daily list. For example, if
                                // the final weekly record matches candle 9 of 12, candle 11 is
                                // filled and candle 10 gets nothing.
                                if (i == size && i2 != this.chart.sampleCount - 1) {
                                    List seriesFor = getSeriesFor(database, 'D');
                                    if (seriesFor.size() != 0) {
                                        if (!isSkipLast()) {
                                            // Without skip-last, only the newest daily record is
                                            // used, read against the last candle.
                                            RecordBase recordBase2 = (RecordBase) seriesFor.get(seriesFor.size() - 1);
                                            Candle candle2 = (Candle) this.chart.chartValues.get(this.chart.sampleCount - 1);
                                            date = candle2.getDate() & 0xFFFF;
                                            value = getValueAt(recordBase2, candle2, 'D', ((RecordBase) seriesFor.get(seriesFor.size() - 1)).getCode() == date);
                                            if (Double.isNaN(value) || Double.isInfinite(value)) {
                                                value = Double.MIN_VALUE;
                                            }
                                            if (value != Double.MIN_VALUE) {
                                                this.chart.dataSeries1[this.chart.sampleCount - 1] = value;
                                            }
                                        } else if (isSkipLast()) {
                                            candle = (Candle) this.chart.chartValues.get(this.chart.sampleCount - 1);
                                            date = candle.getDate() & 0xFFFF;
                                            // instance2 is set to the last candle's date so that
                                            // the monthly comparison below uses it, not the candle
                                            // matched above.
                                            instance2.set((date >> 9) + 1960, ((date >> 5) & 15) - 1, date & 31);
                                            // Walks daily records backwards while they fall in the
                                            // last candle's week or month, adding each one to the
                                            // last sample.
                                            for (int i3 = seriesFor.size() - 1; i3 >= 0; i3--) {
                                                recordBase = (RecordBase) seriesFor.get(i3);
                                                instance.set((recordBase.getCode() >> 9) + 1960, ((recordBase.getCode() >> 5) & 15) - 1, recordBase.getCode() & 31);
                                                if (this.chart.chartHost.getPeriod() == Period.WEEKLY && TaMarkRenderer.getWeekStartDate(recordBase.getCode()) == TaMarkRenderer.getWeekStartDate(date)) {
                                                    value = getValueAt(recordBase, candle, 'D', ((RecordBase) seriesFor.get(seriesFor.size() - 1)).getCode() == date);
                                                    // If the last sample holds the Double.MIN_VALUE
                                                    // marker it is replaced; otherwise the daily value
                                                    // is added to it.
                                                    if (this.chart.dataSeries1[this.chart.sampleCount - 1] != Double.MIN_VALUE) {
                                                        // For AbsoluteVolumeCalc, each daily value is first
                                                        // reduced by the candle's volume minus the stock
                                                        // quote holder's volume before it is added.
                                                        if (this instanceof AbsoluteVolumeCalc) {
                                                            double[] dArr = this.chart.dataSeries1;
                                                            int i4 = this.chart.sampleCount - 1;
                                                            dArr[i4] = (value - (candle.getVolume() - this.chart.chartHost.getStock().quoteHolder.getVolume())) + dArr[i4];
                                                        } else {
                                                            double[] dArr2 = this.chart.dataSeries1;
                                                            int i5 = this.chart.sampleCount - 1;
                                                            dArr2[i5] = dArr2[i5] + value;
                                                        }
                                                    } else {
                                                        this.chart.dataSeries1[this.chart.sampleCount - 1] = value;
                                                    }
                                                } else {
                                                    // On a weekly chart, a record outside the last
                                                    // candle's week stops the backward walk; on a
                                                    // monthly chart, so does one outside its year and
                                                    // month.
                                                    if (this.chart.chartHost.getPeriod() != Period.MONTHLY || instance.get(Calendar.YEAR) != instance2.get(Calendar.YEAR) || instance.get(Calendar.MONTH) != instance2.get(Calendar.MONTH)) {
                                                        break;
                                                    }
                                                    value = getValueAt(recordBase, candle, 'D', ((RecordBase) seriesFor.get(seriesFor.size() - 1)).getCode() == date);
                                                    if (this.chart.dataSeries1[this.chart.sampleCount - 1] != Double.MIN_VALUE) {
                                                        if (this instanceof AbsoluteVolumeCalc) {
                                                            double[] dArr3 = this.chart.dataSeries1;
                                                            int i6 = this.chart.sampleCount - 1;
                                                            dArr3[i6] = (value - (candle.getVolume() - this.chart.chartHost.getStock().quoteHolder.getVolume())) + dArr3[i6];
                                                        } else {
                                                            double[] dArr4 = this.chart.dataSeries1;
                                                            int i7 = this.chart.sampleCount - 1;
                                                            dArr4[i7] = dArr4[i7] + value;
                                                        }
                                                    } else {
                                                        this.chart.dataSeries1[this.chart.sampleCount - 1] = value;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // A record dated after this candle belongs to a later candle, so the
                            // cursor stays on it.
                            if (recordBase.getCode() > date) {
                                break;
                            }
                            // Older unmatched records are skipped.
                            if (recordBase.getCode() != date) {
                                i++;
                                continue;
                            }
                            // On an exact date match, this candle's value is written and the
                            // cursor moves past the record.
                            value = getValue(recordBase, candle);
                            if (Double.isNaN(value) || Double.isInfinite(value)) {
                                value = Double.MIN_VALUE;
                            }
                            if (value != Double.MIN_VALUE) {
                                this.chart.dataSeries1[i2] = value;
                            }
                            i++;
                            break;
                        }
                    }
                    // After filling, these modes widen a flat non-zero min and max the chart
                    // currently holds by an eighth on each side. SIGNED_VOLUME sets max to the
                    // larger magnitude.
                    switch (getMode()) {
                        case VOLUME:
                        case RATIO:
                        case PERCENT:
                        case AMOUNT_VALUE:
                            if (this.chart.minValue == this.chart.maxValue && this.chart.minValue != 0.0d) {
                                double d = Math.abs(this.chart.minValue) / 8.0d;
                                SubChart subChart3 = this.chart;
                                subChart3.minValue -= d;
                                subChart3 = this.chart;
                                subChart3.maxValue = d + subChart3.maxValue;
                                return;
                            }
                            return;
                        case SIGNED_VOLUME:
                            this.chart.maxValue = Math.max(Math.abs(this.chart.maxValue), Math.abs(this.chart.minValue));
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }
}
