/*
 * Plots a running profit for the backtest trades held in TacticsRepository2.settings against the
 * chart's candles. computeValues matches trades to candles by date, adds each closed round trip's
 * result to a running total, and on an entry candle adds that day's open result on top.
 * adjustRange widens flat ranges to include zero, and draw paints the series as a line at the
 * bottom of the chart.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.backtest.ConditionRecord;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.ColorPalette;

public class ProfitRenderer
  implements IndicatorPanel
{
  final SubChart chart;
  /**
   * Tactic name for the title; it is filled on the first showTitle call and kept afterwards.
   */
  String label;
  TacticsRepository2 nameLookup;

  ProfitRenderer(SubChart chart)
  {
    this.chart = chart;
    this.label = null;
    this.nameLookup = new TacticsRepository2(Quadetec.getAppContext());
    this.label = null;
  }

  @Override
  public void computeValues()
  {
    this.chart.dataSeries1 = this.chart.resetValues(this.chart.dataSeries1);
    if ((TacticsRepository2.settings.getTrades() == null) || (TacticsRepository2.settings.getTrades().size() == 0))
      return;
    // d1 is the realised total and d2 the signed price of the last record, which stays at the
    // missing marker before any trade. i is 1 while a position is open, and k is the entry
    // quantity.
    double d1 = 0.0D;
    double d2 = Double.MIN_VALUE;
    int i = 0;
    for (int j = 0; j < this.chart.sampleCount; j++)
    {
      float f = ((Candle)this.chart.chartValues.get(j)).getClose();
      int s = ((Candle)this.chart.chartValues.get(j)).getDate() & 0xFFFF;
      int m = 0;
      int k;
      // Each candle scans the whole trade list from the start and uses only the first record with
      // its date; k is nonzero only on the candle that holds an entry record.
      search: while (true)
      {
        if (m >= TacticsRepository2.settings.getTrades().size())
        {
          k = 0;
          break;
        }
        ConditionRecord conditionRecord = (ConditionRecord)TacticsRepository2.settings.getTrades().get(m);
        if (conditionRecord.getTradeDate() != s)
        {
          m++;
          continue;
        }
        // Even-numbered records open a position, odd-numbered ones close it
        switch (conditionRecord.getTradeSeq() % 2)
        {
        case 0:
          // Buys are stored as negative prices and sells as positive, so entry plus exit gives the
          // result for either side; a buy at 50 with close 52 gives -50 + 52 = 2 per unit.
          d2 = conditionRecord.getBuySell().equals("buy") ? 0.0F - conditionRecord.getPrice() : conditionRecord.getPrice();
          k = conditionRecord.getTradeShares();
          i = 1;
          break search;
        case 1:
          // Closing adds its result once; case 1 then falls to k = 0, so nothing is added again
          // below. A close with no entry seen adds nothing.
          double exit = conditionRecord.getBuySell().equals("buy") ? 0.0F - conditionRecord.getPrice() : conditionRecord.getPrice();
          if (d2 != Double.MIN_VALUE)
            d1 += (d2 + exit) * conditionRecord.getTradeShares();
          d2 = exit;
          i = 0;
          break;
        default:
          break;
        }
        k = 0;
        break;
      }
      // Candles before the first trade keep their reset value.
      if (d2 != Double.MIN_VALUE)
      {
        // For a sell entry at 30, a close of 28 and 100 shares, the open term is (30 - 28) * 100 =
        // 200.
        if (i != 0)
        {
          // While open, the open P&L is shown on top of d1 without being added to it.
          this.chart.dataSeries1[j] = d1 + (d2 < 0.0D ? f + d2 : d2 - f) * k;
        }
        else
          this.chart.dataSeries1[j] = d1;
      }
    }
  }

  @Override
  public void adjustRange(int startIndex, int endIndex)
  {
    if (startIndex < 0)
      startIndex = 0;
    if (endIndex >= this.chart.sampleCount)
      endIndex = -1 + this.chart.sampleCount;
    // Starts from the infinities so that every value, the missing marker included, counts; a bound
    // equal to the marker is then turned into 0.
    this.chart.maxValue = Double.NEGATIVE_INFINITY;
    this.chart.minValue = Double.POSITIVE_INFINITY;
    for (int i = startIndex; i <= endIndex; i++)
    {
      if (this.chart.maxValue < this.chart.dataSeries1[i])
        this.chart.maxValue = this.chart.dataSeries1[i];
      if (this.chart.minValue > this.chart.dataSeries1[i])
        this.chart.minValue = this.chart.dataSeries1[i];
    }
    if (this.chart.maxValue == Double.MIN_VALUE)
      this.chart.maxValue = 0.0D;
    if (this.chart.minValue == Double.MIN_VALUE)
      this.chart.minValue = 0.0D;
    // Equal bounds are widened to include zero: 5 and 5 become 0 and 10, and -5 and -5 become -10
    // and 0. Two zeros stay as they are.
    if (this.chart.maxValue == this.chart.minValue)
    {
      if (this.chart.maxValue > 0.0D)
      {
        this.chart.maxValue = (2.0D * this.chart.maxValue);
        this.chart.minValue = 0.0D;
      }
      else if (this.chart.maxValue < 0.0D)
      {
        this.chart.maxValue = 0.0D;
        this.chart.minValue = (2.0D * this.chart.minValue);
      }
    }
  }

  @Override
  public void draw(Canvas canvas)
  {
    this.chart.drawColoredLineAtBottom(canvas, -65281, this.chart.dataSeries1);
  }

  @Override
  public void showTitle()
  {
    // The name is looked up once, so a later change of tactic id does not change the title.
    if (this.label == null)
    {
      int i = TacticsRepository2.settings.getTacticsId();
      this.label = this.nameLookup.getTacticsName(i);
    }
    this.chart.titleView1.setText(this.label + ":");
  }

  @Override
  public void updateLabels(int index)
  {
    float f = PriceFormatter.trendDirection(this.chart.dataSeries1, index);
    ColorPalette.applyTrendColor(f, this.chart.valueView1);
    // Zero and missing values show as empty text.
    this.chart.valueView1.setText((this.chart.dataSeries1[index] != 0.0D) && (this.chart.dataSeries1[index] != Double.MIN_VALUE)
        ? Formatter.formatPriceDouble(this.chart.dataSeries1[index], false) + PriceFormatter.trendArrow(f) : "");
  }

  @Override
  public int getType()
  {
    return 1;
  }
}
