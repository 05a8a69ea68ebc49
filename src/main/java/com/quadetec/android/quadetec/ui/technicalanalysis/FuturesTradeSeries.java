/*
 * Fills three daily series from the fund, foreign and broker futures lists: summed long interest,
 * summed short interest, and long minus short. One cursor walks all three lists at the same index.
 * Each candle date is compared only with the fund record's code, so the lists must be aligned by
 * index. Non-daily periods, or no sample data, leave every series empty.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

public class FuturesTradeSeries extends FutureThreeBase {
  final SubChart chart;

  public FuturesTradeSeries(SubChart chart) {
    super(chart);
    this.chart = chart;
  }

  @Override
  public void computeValues() {
    chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
    chart.dataSeries2 = chart.resetValues(chart.dataSeries2);
    chart.dataSeries3 = chart.resetValues(chart.dataSeries3);
    if (chart.sampleCount != 0 && isDaily()) {
      DatabaseManager database = chart.chartHost.getStockBundle();
      if (database != null) {
        List<? extends BrokerRecord> fundList = database.getFuturesTradeFund().getItems();
        List<? extends BrokerRecord> foreignList = database.getFuturesTradeForeign().getItems();
        List<? extends BrokerRecord> brokerList = database.getFuturesTradeBroker().getItems();
        int counter = 0;
        // The smallest of the three sizes keeps the shared index valid in every list.
        final int limit = Math.min(Math.min(fundList.size(), foreignList.size()), brokerList.size());
        for (int i = 0; i < chart.sampleCount; i++) {
          int date = ((Candle) chart.chartValues.get(i)).getDate();
          // The cursor carries over from bar to bar, so each record index is examined at most once
          // across the whole pass.
          for (; counter < limit; counter++) {
            BrokerRecord fundRecord = fundList.get(counter);
            BrokerRecord foreignRecord = foreignList.get(counter);
            BrokerRecord brokerRecord = brokerList.get(counter);
            if (fundRecord.getCode() > date) break;
            // A match writes bar i and consumes exactly one index; the foreign and broker entries
            // at that index are taken as the same date.
            if (fundRecord.getCode() == date) {
              double sum1 = fundRecord.getLongInterest() + foreignRecord.getLongInterest() + brokerRecord.getLongInterest();
              double sum2 = fundRecord.getShortInterest() + foreignRecord.getShortInterest() + brokerRecord.getShortInterest();
              double sum3 = sum1 - sum2;
              // A NaN sum becomes the empty marker, so that bar keeps its cleared value.
              if (Double.isNaN(sum1)) sum1 = Double.MIN_VALUE;
              if (Double.isNaN(sum2)) sum2 = Double.MIN_VALUE;
              if (Double.isNaN(sum3)) sum3 = Double.MIN_VALUE;
              if (sum1 != Double.MIN_VALUE) chart.dataSeries1[i] = sum1;
              if (sum2 != Double.MIN_VALUE) chart.dataSeries2[i] = sum2;
              if (sum3 != Double.MIN_VALUE) chart.dataSeries3[i] = sum3;
              counter++;
              break;
            }
          }
        }
      }
    }
  }

  /**
   * The three futures tables this series reads, in fund, foreign, broker order.
   */
  @Override
  DataTable[] getRequiredTypes() {
    return new DataTable[] { DataTable.FUTURES_TRADE_FUND, DataTable.FUTURES_TRADE_FOREIGN,
        DataTable.FUTURES_TRADE_BROKER };
  }
}
