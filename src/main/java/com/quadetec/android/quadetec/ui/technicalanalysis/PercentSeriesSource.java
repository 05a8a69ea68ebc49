/*
 * Supplies a percent-typed field series whose value for each matched record is the record's second
 * value times 100, so 0.25 plots as 25, with the records taken from the table FieldSeriesBase
 * selects.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/**
 * 按比例展现数据
 */
class PercentSeriesSource extends FieldSeriesBase {
    final ConsultancySubChart chart5;

    PercentSeriesSource(ConsultancySubChart chart) {
        super(chart);
        this.chart5 = chart;
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.PERCENT;
    }

    @Override
    double getValue(RecordBase record, Candle knot) {
        return 100 * ((PriceRangeRecord) record).getSecondValue();
    }
}
