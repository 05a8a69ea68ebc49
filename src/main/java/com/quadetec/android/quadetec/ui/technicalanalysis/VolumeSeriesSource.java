/*
 * Supplies a volume-typed field series that plots each matched record's first value unchanged,
 * taking the records from FieldSeriesBase and leaving matching and scaling to ScaledSeriesBase.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

/**
 * 以成交量为基础的数据
 */
class VolumeSeriesSource extends FieldSeriesBase {
    final ConsultancySubChart chart6;

    VolumeSeriesSource(ConsultancySubChart chart) {
        super(chart);
        this.chart6 = chart;
    }

    @Override
    SeriesValueType getSeriesType() {
        return SeriesValueType.VOLUME;
    }

    @Override
    double getValue(RecordBase record, Candle knot) {
        return ((PriceRangeRecord) record).getFirstValue();
    }
}
