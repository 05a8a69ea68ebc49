/*
 * Turns per-day broker trade records into two series on the held ConsultancySubChart. lineValues1
 * holds each daily candle's quantity in whole lots of 1000, and lineValues2 holds a running total
 * that is carried across candles without a record. The records come from one of two static lists
 * on ConsultancySubChart, picked by the value view's id. computeRange derives symmetric ranges for
 * both series, draw plots the total as a line and the daily values as volume bars, and
 * Double.MIN_VALUE is treated throughout as no value.
 */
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

public class BranchSubChart implements ChartSeries {
  final ConsultancySubChart chart;
  List branchIds;

  public BranchSubChart(ConsultancySubChart taRange) {
    this.chart = taRange;
  }

  @Override
  public void computeValues() {
    chart.lineValues1 = chart.resetArray(chart.lineValues1);
    chart.lineValues2 = chart.resetArray(chart.lineValues2);
    // Both arrays are reset before this check, so with no bars, a non-daily period or the
    // branch-reset flag set, the series stay in their reset state.
    if (chart.barCount == 0
        || chart.chartFragment.getPeriod() != Period.DAILY
        || chart.getBranchReset()
        ) {

      return;
    }
    if (null == branchIds) {
      branchIds = chart.valueView.getMultiBranchId();
    }
    if (chart.valueView.getMultiBranchId() != null &&
        chart.valueView.getBranchList() != null &&
        !chart.valueView.getMultiBranchId().equals(branchIds)) {
      branchIds = chart.valueView.getMultiBranchId();
    }

    List sourceList = getSourceList();
    if (sourceList != null) {
      // n walks the list from its last element toward 0 and is kept across candles, so each record
      // is matched at most once, and records pair with ascending candles only when the list runs
      // from the highest position down.
      int n = sourceList.size() - 1;
      double count = 0;
      double avgPrice = 0;  
      for (int i = 0; i < chart.barCount; i++) {
        // The key is the low 16 bits of the candle date, for example 0x12345678 gives 0x5678, and
        // it is compared directly with each record's position.
        int key = chart.barList.get(i).getDate() & 0xFFFF;
        for (; n >= 0; n--) {
          BrokerTradeListItem item = (BrokerTradeListItem) sourceList
              .get(n);

          // The record is not consumed here, because break skips the loop's n--, so the next
          // candle compares against it again.
          if (item.getPosition() > key) {
            // A trade later than this candle means the day has no entry; the total is carried
            // forward and daily volume is shown as 0. The (i - 1) >= 0 test skips this carry at i =
            // 0.
            if ( (i - 1) >= 0 && chart.lineValues2[i - 1] != Double.MIN_VALUE) {
              chart.lineValues2[i] = chart.lineValues2[i - 1];
              chart.lineValues1[i] = 0.0f;
            }
            break;
          }
          else if (item.getPosition() == key) {
            double dailyQ = item.getIndex();
            int oneLotVolume = 1000;
            // The cast applies to dailyQ before dividing, so this is integer division: 2500.7
            // gives 2500 / 1000 = 2 lots.
            double val = (int) dailyQ / oneLotVolume;
            count += val;
            if(Double.isNaN(val))
            {
                val = Double.MIN_VALUE;
            }
            if(val != Double.MIN_VALUE){
                chart.lineValues1[i] = (float) val;
            }
            chart.lineValues2[i] = (float) count;
            avgPrice = (float) count;
             // The explicit n-- consumes the matched record, since break skips the for loop's own
             // decrement.
             n--;
            break;
          }
          else if (item.getPosition() < key){
            // A record earlier than the candle sets this candle's total from the previous candle's
            // total when i is at least 2, and then the loop moves on to the next record.
            if ( (i - 1) > 0 && chart.lineValues2[i - 1] != Double.MIN_VALUE){
              count = chart.lineValues2[i - 1] ;
            }
            chart.lineValues2[i] = (float) count;
          }
          
        }
      }
      //fill the latest days that have no data
      for (int i=chart.barCount-1;i>0;i--) {
        // Walking back from the last candle, each trailing candle still marked empty gets the last
        // running total (avgPrice). Every such candle except the final one also gets a daily value
        // of 0. The walk stops at the first filled candle and never reaches index 0.
        if (chart.lineValues2[i] == Double.MIN_VALUE){
          if (i != chart.barCount -1) {
            chart.lineValues1[i] =  0.0f;
          }
          chart.lineValues2[i] = (float) avgPrice;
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
    if (end >= chart.barCount) {
      end = chart.barCount - 1;
    }
    // Starting from the infinities lets any real value replace them, and marked entries are
    // skipped; both ranges stay infinite when either array is shorter than end + 1.
    chart.maxValue = Double.NEGATIVE_INFINITY;
    chart.minValue = Double.POSITIVE_INFINITY;
    chart.secondaryMax = Double.NEGATIVE_INFINITY;
    chart.secondaryMin = Double.POSITIVE_INFINITY;
    if (chart.lineValues1.length > end && 
        chart.lineValues2.length > end) {
      for (int n = start; n <= end; ++n) {
        if (chart.lineValues1[n] != Double.MIN_VALUE) {
          if(chart.secondaryMax < chart.lineValues1[n])
          {
              chart.secondaryMax = chart.lineValues1[n];
          }
          if(chart.secondaryMin > chart.lineValues1[n])
          {
              chart.secondaryMin = chart.lineValues1[n];
          }
         
        }
        if (chart.lineValues2[n] != Double.MIN_VALUE) {
       
          if(chart.maxValue < chart.lineValues2[n])
          {
              chart.maxValue = chart.lineValues2[n];
          }
          if(chart.minValue > chart.lineValues2[n])
          {
              chart.minValue = chart.lineValues2[n];
          } 
        }       
      }
      // Each range is made symmetric about zero from the larger magnitude: min -40 and max 25 give
      // -40..40, and min 10 and max 30 give -30..30.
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
      
      
      // Only the primary range is widened by about 5 percent, so -40..40 becomes about -42..42;
      // minValue's factor is chosen by maxValue's sign.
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
  public int getRowCount() {
    return 2;
  }

  @Override
  public void draw(Canvas canvas) {
    final int viewWidth = chart.getWidth(); 
    // A range of exactly zero skips that series, so an all-zero total draws no line and all-zero
    // daily values draw no bars.
    if (chart.maxValue != 0.0f) {
      // Draw main line.
      chart.drawLine(canvas, chart.colorBlue, chart.lineValues2);
    }
    if (chart.secondaryMax != 0.0f) {
      // Draw Volume
      chart.drawVolumeBars(canvas, chart.lineValues1);
    }      
  }

  @Override
  public void updateTitles() {

  }

  @Override
  public void updateLabels(int aPosition) {
    // Positions beyond either array are ignored; otherwise the value view is invalidated after the
    // text is set so that it redraws.
    if(chart.lineValues1.length>aPosition &&
       chart.lineValues2.length>aPosition) {
      double dailyValue = chart.lineValues1[aPosition];
      double avgValue = chart.lineValues2[aPosition];
      
      
      ColorPalette.applyTrendColor(
              dailyValue, chart.value1);
      ColorPalette.applyTrendColor(
              avgValue, chart.value2);
      chart.value1.setText(formatValue(chart.lineValues1[aPosition]));
      chart.value2.setText(formatValue(chart.lineValues2[aPosition]));
      CharSequence date =
          Formatter.formatDate(
              chart.barList.get(aPosition).getDate()) + ":";
      chart.title1.setText(date);
      chart.title2.setText(chart.getResources().getString(R.string.branch_acc));
      chart.valueView.invalidate();
    }
  }

  private String formatValue(double aValue) {
    if (aValue != Double.MIN_VALUE) {
      return Formatter.formatVolume(chart.chartFragment.getCommodity(),
          aValue);
    }
    else {
      return "";
    }
  }

  private List getSourceList() {
    return chart.valueView.getId() == R.id.subValueView1 ? ConsultancySubChart.branchRefs
        : ConsultancySubChart.branchKeys;
  }

}
