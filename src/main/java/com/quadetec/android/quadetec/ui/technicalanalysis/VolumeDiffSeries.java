/*
 * Supplies a sub-chart volume series whose value for each daily record is its margin balance minus
 * its offset volume.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class VolumeDiffSeries extends BaseSeries2 {
   final ConsultancySubChart subChart;

   VolumeDiffSeries(ConsultancySubChart chart) {
      super(chart);
      this.subChart = chart;
   }

   @Override
   SeriesValueType getSeriesType() {
      return SeriesValueType.VOLUME;
   }

   @Override
   double getValue(RecordBase record, Candle candle) {
      float value = this.subChart.largeUnit?((DailyRecord)record).getMarginBalance():((DailyRecord)record).getMarginBalance();
      // For example, a balance of 500 and an offset volume of 120 give 380.
      return (double)(value - ((DailyRecord)record).getOffsetVolume());
   }
}
