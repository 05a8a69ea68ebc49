/*
 * Supplies a sub-chart series of each daily record's margin ratio shown as a percentage, ignoring
 * the candle.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class PercentSeries extends BaseSeries2 {
   final ConsultancySubChart subChart;

   PercentSeries(ConsultancySubChart chart) {
      super(chart);
      this.subChart = chart;
   }

   @Override
   SeriesValueType getSeriesType() {
      return SeriesValueType.PERCENT;
   }

   @Override
   double getValue(RecordBase record, Candle candle) {
      // The ratio is scaled to percent, e.g. 0.125 becomes 12.5.
      return (double)(((DailyRecord)record).getMarginRatio() * 100.0F);
   }
}
