/*
 * Supplies a volume sub-chart series with two sources chosen by the sub chart's usePriceData flag.
 * When the flag is set, the series list comes from the database's future interest for the chart
 * period, each point is a PriceRecord value, and daily, weekly and monthly periods count as daily.
 * Otherwise the base list is used and each point is margin balance plus offset volume.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.PriceRecord;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

import java.util.List;

class VolumeSeries extends BaseSeries2 {
   final ConsultancySubChart subChart;

   VolumeSeries(ConsultancySubChart chart) {
      super(chart);
      this.subChart = chart;
   }

   @Override
   SeriesValueType getSeriesType() {
      return SeriesValueType.VOLUME;
   }

   @Override
   double getValue(RecordBase record, Candle candle) {
      // The cast here and the list choice in getSeriesList key on the same flag, so each record's
      // type follows its list source. On the daily path, a balance of 500 and an offset of 120
      // give 620.
      return this.subChart.usePriceData?(double)((PriceRecord)record).getValue():(this.subChart.largeUnit?((DailyRecord)record).getMarginBalance():((DailyRecord)record).getMarginBalance()) + ((DailyRecord)record).getOffsetVolume();
   }

   @Override
   List getSeriesList(DatabaseManager database) {
      // The future-interest list is fetched for the chart fragment's current period.
      return this.subChart.usePriceData?database.getFutureInterest(this.subChart.chartFragment.getPeriod()).getItems():super.getSeriesList(database);
   }

   @Override
   public boolean isDaily() {
      if(this.subChart.usePriceData) {
         // Price data is active only for daily, weekly and monthly periods; other periods
         // fall back to the base rule.
         switch(this.subChart.chartFragment.getPeriod()) {
         case DAILY:
         case WEEKLY:
         case MONTHLY:
            return true;
         }
      }

      return super.isDaily();
   }
}
