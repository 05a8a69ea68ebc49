/*
 * Fills three daily series from the fund, foreign and broker futures lists: summed long volume,
 * summed short volume, and long minus short. The three lists are read in lockstep at one shared
 * index. Only the fund record's code is compared with each candle date, so the lists must line up
 * by index for the sums to belong to one date. After filling, maxValue and minValue are halved, or
 * set to 0 while they still hold their empty markers. Non-daily periods leave all three series
 * empty.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

public class FuturesTradeDailySeries extends FutureThreeBase {
  final SubChart chart;

  public FuturesTradeDailySeries(SubChart chart) {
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
        // Picks a strictly smallest size; on ties it falls to brokerList's size, and the loop's
        // per-list size checks then keep every index valid. Example: sizes 5, 5, 7 give 7 here,
        // but the loop still stops at 5.
        final int limit = fundList.size() < foreignList.size() && fundList.size() < brokerList.size() ? fundList
            .size()
            : foreignList.size() < fundList.size() && foreignList.size() < brokerList.size() ? foreignList
                .size() : brokerList.size();
        for (int i = 0; i < chart.sampleCount; i++) {
          int date = ((Candle) chart.chartValues.get(i)).getDate();
          for (; counter < limit && counter < fundList.size() && counter < foreignList.size()
              && counter < brokerList.size(); counter++) {
            BrokerRecord fundRecord = fundList.get(counter);
            BrokerRecord foreignRecord = foreignList.get(counter);
            BrokerRecord brokerRecord = brokerList.get(counter);
            // Dates ascend, so a later record ends the scan for this bar and is left for the next
            // one.
            if (fundRecord.getCode() > date) break;
            if (fundRecord.getCode() == date) {
              double sum1 = fundRecord.getLongVolume() + foreignRecord.getLongVolume() + brokerRecord.getLongVolume();
              double sum2 = fundRecord.getShortVolume() + foreignRecord.getShortVolume() + brokerRecord.getShortVolume();
              double sum3 = sum1 - sum2;
              // A NaN sum becomes the empty marker, so that slot keeps its cleared value.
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
        // maxValue and minValue are not set in this method; a max still at Double.MIN_VALUE or a
        // min still at Double.MAX_VALUE becomes 0, and any other value is halved.
        if (chart.maxValue == Double.MIN_VALUE) chart.maxValue = 0;
        else chart.maxValue = chart.maxValue / 2;
        if (chart.minValue == Double.MAX_VALUE) chart.minValue = 0;
        else chart.minValue = chart.minValue / 2;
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
