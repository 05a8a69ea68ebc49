/*
 * Supplies a sub-chart series of margin balance divided by the candle's volume. When the sub chart
 * uses the large unit, the balance is first multiplied by 10000 so both sides are in the same
 * unit.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

class RatioSeries extends BaseSeries2 {
   final ConsultancySubChart subChart;

   RatioSeries(ConsultancySubChart chart) {
      super(chart);
      this.subChart = chart;
   }

   @Override
   SeriesValueType getSeriesType() {
      return SeriesValueType.RATIO;
   }

   @Override
   double getValue(RecordBase record, Candle candle) {
      float volume = ((DailyRecord)record).getMarginBalance();
      // For example, a balance of 3 with largeUnit gives 30000; against a volume of 60000 the
      // point is 0.5.
      if(this.subChart.largeUnit) {
         volume *= 10000.0F;
      }

      float amount = candle.getVolume();
      // A zero volume returns Double.MIN_VALUE instead of dividing.
      return amount != 0.0F?(double)(volume / amount):Double.MIN_VALUE;
   }
}
