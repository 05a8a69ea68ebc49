package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeListItem;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.R;

import java.util.List;

/**
 * Per-day broker volume in lots goes into primaryValues and its running total into
 * secondaryValues; Double.MIN_VALUE marks "no data".
 */
public class BranchSubChart implements ChartSeries {
  final ConsultancySubChart chart;
  List branchIds;

  public BranchSubChart(ConsultancySubChart taRange) {
    this.chart = taRange;
  }

  @Override
  public void computeValues() {
    chart.primaryValues = chart.prepareValues(chart.primaryValues);
    chart.secondaryValues = chart.prepareValues(chart.secondaryValues);
    // Only daily candles are supported; on other periods, no candles, or a branch reset, the
    // arrays keep the state prepareValues left them in.
    if (chart.candleCount == 0
        || chart.quoteInfo.getPeriod() != Period.DAILY
        || chart.getBranchReset()
        ) {

      return;
    }
    if (null == branchIds) {
      branchIds = chart.subValueView.getMultiBranchId();
    }
    // Follows a changed branch selection only when both the id and the branch list are available.
    if (chart.subValueView.getMultiBranchId() != null &&
        chart.subValueView.getBranchList() != null &&
        !chart.subValueView.getMultiBranchId().equals(branchIds)) {
      branchIds = chart.subValueView.getMultiBranchId();
    }

    List sourceList = getSourceList();
    if (sourceList != null) {
      // The trade list is read from its end backwards, with n shared across candles, so each item
      // is consumed once while candles advance; this relies on the list and the candles being
      // ordered so that the two walks line up.
      int n = sourceList.size() - 1;
      double count = 0;
      double avgPrice = 0;  
      for (int i = 0; i < chart.candleCount; i++) {
        short key = ((Candle) chart.candles.get(i)).getDate();
        for (; n >= 0; n--) {
          BrokerTradeListItem item = (BrokerTradeListItem) sourceList
              .get(n);

          if (item.getDate() > key) {
            // A trade later than this candle means the day has no entry; the total is carried
            // forward and daily volume is shown as 0. The (i - 1) > 0 test skips this carry at i =
            // 1.
            if ( (i - 1) > 0 && chart.secondaryValues[i - 1] != Double.MIN_VALUE) {
              chart.secondaryValues[i] = chart.secondaryValues[i - 1];
              chart.primaryValues[i] = 0.0f;
            }
            break;
          }
          else if (item.getDate() == key) {
            double dailyQ = item.getVolume();
            int oneLotVolume = 1000;
            // Integer division truncates to whole lots; for example 2,500 shares give 2.
            double val = (int) dailyQ / oneLotVolume;
            count += val;
            if(Double.isNaN(val))
            {
                val = Double.MIN_VALUE;
            }
            if(val != Double.MIN_VALUE){
                chart.primaryValues[i] = (float) val;
            }
            chart.secondaryValues[i] = (float) count;
            avgPrice = (float) count;
             // Consumes the matched item, because the break skips the loop's own decrement.
             n--;
            break;
          }
          else if (item.getDate() < key){
            if ( (i - 1) > 0 && chart.secondaryValues[i - 1] != Double.MIN_VALUE){
              count = chart.secondaryValues[i - 1] ;
            }
            chart.secondaryValues[i] = (float) count;
          }
          
        }
      }
      //fill the latest days that have no data
      for (int i=chart.candleCount-1;i>0;i--) {
        if (chart.secondaryValues[i] == Double.MIN_VALUE){
          if (i != chart.candleCount -1) {
            chart.primaryValues[i] =  0.0f;
          }
          chart.secondaryValues[i] = (float) avgPrice;
        }else {
          break;
        }
      } 
      
    }
  }

  @Override
  public void computeRange(int start, int end) {
    if (start < 0) {
      start = 0;
    }
    if (end >= chart.candleCount) {
      end = chart.candleCount - 1;
    }
    // Starting at infinities lets the first valid value set each bound; if none is found they stay
    // infinite.
    chart.maxValue = Double.NEGATIVE_INFINITY;
    chart.minValue = Double.POSITIVE_INFINITY;
    chart.secondaryMax = Double.NEGATIVE_INFINITY;
    chart.secondaryMin = Double.POSITIVE_INFINITY;
    if (chart.primaryValues.length > end && 
        chart.secondaryValues.length > end) {
      for (int n = start; n <= end; ++n) {
        if (chart.primaryValues[n] != Double.MIN_VALUE) {
          if(chart.secondaryMax < chart.primaryValues[n])
          {
              chart.secondaryMax = chart.primaryValues[n];
          }
          if(chart.secondaryMin > chart.primaryValues[n])
          {
              chart.secondaryMin = chart.primaryValues[n];
          }
         
        }
        if (chart.secondaryValues[n] != Double.MIN_VALUE) {
       
          if(chart.maxValue < chart.secondaryValues[n])
          {
              chart.maxValue = chart.secondaryValues[n];
          }
          if(chart.minValue > chart.secondaryValues[n])
          {
              chart.minValue = chart.secondaryValues[n];
          } 
        }       
      }
      // Makes each range symmetric about zero so that positive and negative values share a zero
      // line.
      if(Math.abs(chart.minValue)>=Math.abs(chart.maxValue))
      {
          chart.maxValue = Math.abs(chart.minValue);
      }
      else if(Math.abs(chart.minValue)<Math.abs(chart.maxValue))
      {
          chart.minValue=-chart.maxValue;
      }
   
      if(Math.abs(chart.secondaryMin)>=Math.abs(chart.secondaryMax))
      {
          chart.secondaryMax = Math.abs(chart.secondaryMin);
      }
      else if(Math.abs(chart.secondaryMin)<Math.abs(chart.secondaryMax))
      {
          chart.secondaryMin=-chart.secondaryMax;
      }      
      
      
      // Adds 5% headroom; minValue's branch tests maxValue, which is non-negative after the
      // symmetric step whenever it is finite.
      if (chart.maxValue != Double.NEGATIVE_INFINITY)
      {
          if(chart.maxValue >= 0)
          {
              chart.maxValue *= (1 + 0.05f);
          }
          else {
            chart.maxValue *= (1 - 0.05f);
          }
      }
      
      if (chart.minValue != Double.POSITIVE_INFINITY)
      {
          if(chart.maxValue >= 0)
          {
              chart.minValue *= (1 + 0.05f);
          }
          else {
            chart.minValue *= (1 - 0.05f);
          }
      }      
    }
  }

  @Override
  public int getType() {
    return 2;
  }

  @Override
  public void draw(Canvas canvas) {
    final int viewWidth = chart.getWidth(); 
    // A zero range means there is no data, so drawing is skipped.
    if (chart.maxValue != 0.0f) {
      // Draw main line.
      chart.drawLine(canvas, chart.lineColor, chart.secondaryValues);
    }
    if (chart.secondaryMax != 0.0f) {
      // Draw Volume
      chart.drawVolumeBars(canvas, chart.primaryValues);
    }      
  }

  @Override
  public void updateTitles() {

  }

  @Override
  public void updateLabels(int aPosition) {
    if(chart.primaryValues.length>aPosition &&
       chart.secondaryValues.length>aPosition) {
      double dailyValue = chart.primaryValues[aPosition];
      double avgValue = chart.secondaryValues[aPosition];
      
      
      ColorPalette.applyTrendColor(
              dailyValue, (TextView) chart.firstValueView);
      ColorPalette.applyTrendColor(
              avgValue, (TextView) chart.secondValueView);
      chart.firstValueView.setText(formatValue(chart.primaryValues[aPosition]));
      chart.secondValueView.setText(formatValue(chart.secondaryValues[aPosition]));
      CharSequence date =
          Formatter.formatDate(
              ((Candle) chart.candles.get(aPosition)).getDate()) + ":";
      chart.firstTitleView.setText(date);
      chart.secondTitleView.setText(chart.getResources().getString(R.string.branch_acc));
      chart.subValueView.clearInfo();
    }
  }

  /**
   * The "no data" marker shows as an empty label.
   */
  private String formatValue(double aValue) {
    if (aValue != Double.MIN_VALUE) {
      return Formatter.formatValue(chart.quoteInfo.getPriceType(),
          aValue);
    }
    else {
      return "";
    }
  }

  private List getSourceList() {
    // Which static trade list applies depends on which value view hosts this chart.
    return chart.subValueView.getId() == R.id.subValueView1 ? ConsultancySubChart.firstBranchTrades
        : ConsultancySubChart.secondBranchTrades;
  }

}
