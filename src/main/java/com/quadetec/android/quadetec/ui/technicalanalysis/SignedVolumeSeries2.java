/*
 * Gives BaseSeries2 each daily record's short change value, and types it by the fragment's market.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class SignedVolumeSeries2 extends BaseSeries2 {
    final ConsultancySubChart chart;

    SignedVolumeSeries2(ConsultancySubChart consultancySubChart) {
        super(consultancySubChart);
        this.chart = consultancySubChart;
    }

    @Override
    double getValue(RecordBase recordBase, Candle candle) {
        return ((DailyRecord) recordBase).getShortChange();
    }

    @Override
    SeriesValueType getSeriesType() {
        // The check runs on every call: an index market gives SHARE_OFFSET_VALUE and any other
        // market gives SIGNED_VOLUME.
        return this.chart.chartFragment.getMarketType() == ProductType.MarketIndex ? SeriesValueType.SHARE_OFFSET_VALUE : SeriesValueType.SIGNED_VOLUME;
    }
}
