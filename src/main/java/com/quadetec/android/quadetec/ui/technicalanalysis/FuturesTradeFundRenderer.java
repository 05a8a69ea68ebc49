/*
 * Fills the three futures series from the stock bundle's futures-trade-fund records, for daily
 * charts only. Each candle is matched to the record with the same date, which supplies long
 * volume, short volume and their difference.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.List;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerRecord;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

public class FuturesTradeFundRenderer extends FutureThreeBase
{
  final SubChart chart;

  public FuturesTradeFundRenderer(SubChart chart)
  {
    super(chart);
    this.chart = chart;
  }

  @Override
  public void computeValues()
  {
    this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
    this.chart.dataSeries2 = this.chart.resetValues(this.chart.dataSeries2);
    this.chart.dataSeries3 = this.chart.resetValues(this.chart.dataSeries3);
    // Other periods and empty charts keep the reset series.
    if ((this.chart.sampleCount == 0) || (!isDaily()))
      return;
    DatabaseManager stockBundle = this.chart.chartHost.getStockBundle();
    if (stockBundle == null)
      return;
    List list = stockBundle.getFuturesTradeFund().getItems();
    int i = list.size();
    int j = 0;
    // j is kept between candles, so records and candles are walked once in step. With record dates
    // 5, 7, 9 and candle dates 5, 6, 7: candle 5 takes record 5, candle 6 stops at record 7 and
    // stays empty, and candle 7 takes record 7.
    for (int k = 0; k < this.chart.sampleCount; k++)
    {
      int s = ((Candle)this.chart.chartValues.get(k)).getDate() & 0xFFFF;
      // Records are sorted by date; advance until the candle's date is reached
      while (j < i)
      {
        BrokerRecord brokerRecord = (BrokerRecord)list.get(j);
        if (brokerRecord.getCode() > s)
          break;
        if (brokerRecord.getCode() != s)
        {
          j++;
          continue;
        }
        double d1 = brokerRecord.getLongVolume();
        double d2 = brokerRecord.getShortVolume();
        double d3 = d1 - d2;
        // A NaN turns into the missing marker, so that series keeps its reset value at this
        // candle.
        if (Double.isNaN(d1))
          d1 = Double.MIN_VALUE;
        if (Double.isNaN(d2))
          d2 = Double.MIN_VALUE;
        if (Double.isNaN(d3))
          d3 = Double.MIN_VALUE;
        if (d1 != Double.MIN_VALUE)
          this.chart.dataSeries1[k] = d1;
        if (d2 != Double.MIN_VALUE)
          this.chart.dataSeries2[k] = d2;
        if (d3 != Double.MIN_VALUE)
          this.chart.dataSeries3[k] = d3;
        j++;
        break;
      }
    }
    // Works on the bounds already on the chart: a bound left at its starting value becomes 0,
    // which makes draw skip everything; the others are halved.
    if (this.chart.maxValue == Double.MIN_VALUE)
      this.chart.maxValue = 0.0D;
    else
      this.chart.maxValue = (this.chart.maxValue / 2.0D);
    if (this.chart.minValue == Double.MAX_VALUE)
    {
      this.chart.minValue = 0.0D;
      return;
    }
    this.chart.minValue = (this.chart.minValue / 2.0D);
  }

  @Override
  DataTable[] getRequiredTypes()
  {
    DataTable[] arrayOfDataTable = new DataTable[1];
    arrayOfDataTable[0] = DataTable.FUTURES_TRADE_FUND;
    return arrayOfDataTable;
  }
}
