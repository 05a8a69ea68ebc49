/*
 * Supplies a sub-chart series built from the daily margin balance of each record. The value type
 * depends on the chart's market: AMOUNT_VALUE when the product is a market index, VOLUME for every
 * other market type.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class AmountSeries extends BaseSeries2 {
   final ConsultancySubChart subChart;

   AmountSeries(ConsultancySubChart chart) {
      super(chart);
      this.subChart = chart;
   }

   @Override
   SeriesValueType getSeriesType() {
      // Only ProductType.MarketIndex picks the amount format; every other market type is formatted
      // as volume.
      return this.subChart.chartFragment.getMarketType() == ProductType.MarketIndex?SeriesValueType.AMOUNT_VALUE:SeriesValueType.VOLUME;
   }

   @Override
   double getValue(RecordBase record, Candle candle) {
      // The candle is ignored; each point is the record's margin balance widened to double.
      return (double)((DailyRecord)record).getMarginBalance();
   }
}
