/*
 * Supplies a sub-chart series of the daily margin change. The value type is AMOUNT_OffSET_VALUE
 * for market indexes and SIGNED_VOLUME for other market types.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class SignedVolumeSeries extends BaseSeries2 {
   final ConsultancySubChart subChart;

   SignedVolumeSeries(ConsultancySubChart chart) {
      super(chart);
      this.subChart = chart;
   }

   @Override
   SeriesValueType getSeriesType() {
      return this.subChart.chartFragment.getMarketType() == ProductType.MarketIndex?SeriesValueType.AMOUNT_OffSET_VALUE:SeriesValueType.SIGNED_VOLUME;
   }

   @Override
   double getValue(RecordBase record, Candle candle) {
      // The candle is ignored; each point is the record's margin change widened to double.
      return (double)((DailyRecord)record).getMarginChange();
   }
}
