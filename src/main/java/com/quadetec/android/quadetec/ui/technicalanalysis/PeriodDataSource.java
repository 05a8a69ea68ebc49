/*
 * Supplies SignedVolumeBase with records for the current period. Weekly and monthly read the week
 * or month three-main records and take getHigh. Every other period reads broker trades and takes
 * getNet.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;
import com.quadetec.android.quadetec.data.fundamentals.ThreeMainRecord;

import java.util.List;

class PeriodDataSource extends SignedVolumeBase {

   final SubChart hostChart;

   PeriodDataSource (SubChart chart) {
      super(chart);
      this.hostChart = chart;
   }

   @SuppressWarnings("unchecked")
   @Override
   List getSeries (DatabaseManager db) {
      return (hostChart.chartHost.getCurrentPeriod() == Period.WEEKLY) ? db.getThreeMainWeek()
            .getRecords() : (hostChart.chartHost.getCurrentPeriod() == Period.MONTHLY) ? db
            .getThreeMainMonth().getRecords() : db.getTradeBroker().getBrokers();
   }

   @SuppressWarnings("unchecked")
   @Override
   List getSeriesFor (DatabaseManager db, char market) {
      // Only market code 'D' has a series; any other code returns null.
      return (market == 'D') ? db.getTradeBroker().getBrokers() : null;

   }

   @Override
   double getValue (RecordBase obj, Candle val) {
      if (hostChart.chartHost.getCurrentPeriod() != Period.WEEKLY
            && hostChart.chartHost.getCurrentPeriod() != Period.MONTHLY) {
         // This cast must match what getSeries returned for the same period: broker trades unless
         // weekly or monthly, three-main records otherwise.
         return ((BrokerTrade) obj).getNet();
      }
      return ((ThreeMainRecord) obj).getHigh();
   }

   @Override
   double getValueAt (RecordBase obj, Candle val, char code, boolean isSell) {
      // Codes other than 'D' return Double.MIN_VALUE instead of a value.
      return (code == 'D') ? ((BrokerTrade) obj).getNet() : Double.MIN_VALUE;

   }
}
