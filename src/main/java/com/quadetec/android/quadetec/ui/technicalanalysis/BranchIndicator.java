/*
 * Builds a daily broker-volume panel. computeValues matches each candle against one of three
 * static lists on SubChart, chosen by the sub value view's id, and writes the day's amount into
 * dataSeries1 and a running total into dataSeries2. adjustRange derives a zero-centred range for
 * the total and for the daily amounts. draw plots the total as a line and the daily amounts as
 * markers, and updateLabels shows both values with the selected candle's date. Double.MIN_VALUE in
 * either series marks a slot with no data, which the range, tail-fill and label steps skip or
 * blank.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.graphics.Canvas;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTradeListItem;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class BranchIndicator implements IndicatorPanel {

   final SubChart chart;
   /**
    * Last multi-branch id read from the sub value view; it is replaced when the view reports a
    * different id while it also has a branch list.
    */
   List branchId;

   public BranchIndicator (SubChart chart) {
      this.chart = chart;
   }

   @Override
   public int getType () {
      return 2;
   }

   @SuppressWarnings("unchecked")
   @Override
   public void computeValues () {
      chart.dataSeries1 = chart.resetValues(chart.dataSeries1);
      chart.dataSeries2 = chart.resetValues(chart.dataSeries2);

      if (chart.sampleCount == 0) {
         return;
      }

      // Only the daily period is filled; other periods, or a pending branch reset, return with the
      // series just reset.
      if (chart.chartHost.getCurrentPeriod() != Period.DAILY
            || chart.getBranchReset()) {
         return;
      }
      if (branchId == null) {
         branchId = chart.subValueView.getMultiBranchId();
      }

      if (chart.subValueView.getMultiBranchId() != null
            && chart.subValueView.getBranchList() != null) {
         if (!chart.subValueView.getMultiBranchId().equals(branchId)) {
            branchId = chart.subValueView.getMultiBranchId();
         }
      }

      if (selectValueList() != null) {
         double volume = 0;
         double brokerVolume = 0;
         // running total as of the last matched trading day
         double lastBrokerVolume = 0;
         // Items are taken from the list's last entry toward its first while candles go forward,
         // so item positions must rise as the list index falls for matches to line up.
         int currentListIndex = selectValueList().size() - 1;

         for (int j = 0; j < chart.sampleCount; j++) {

            // Only the low 16 bits of the candle date are compared with item positions.
            int timestamp = ((Candle) chart.chartValues.get(j)).getDate() & 0xFFFF;

            while (currentListIndex >= 0) {

               // Item is later than this candle, so the day has no trade; the item is kept for the
               // next candle.
               if (((BrokerTradeListItem) selectValueList()
                     .get(currentListIndex)).getPosition() > timestamp) {
                  // Every candle after the first, including the second, carries forward the
                  // previous candle's total.
                  if (j - 1 >= 0) {
                     if (chart.dataSeries2[j - 1] != Double.MIN_VALUE) {

                        chart.dataSeries2[j] = chart.dataSeries2[j - 1];
                        chart.dataSeries1[j] = 0;

                     }
                  }
                  break;
               }

               if (((BrokerTradeListItem) selectValueList()
                     .get(currentListIndex)).getPosition() == timestamp) {
                  // The cast applies to getIndex() before the division, so the amount is truncated
                  // to whole thousands: 2,599 gives 2.
                  volume = (int) ((BrokerTradeListItem) selectValueList()
                        .get(currentListIndex)).getIndex()
                        / 1000;
                  brokerVolume = brokerVolume + volume;
                  if (Double.isNaN(volume)) {
                     volume = Double.MIN_VALUE;
                  }
                  if (volume != Double.MIN_VALUE) {
                     chart.dataSeries1[j] = (float) volume;
                  }
                  chart.dataSeries2[j] = (float) brokerVolume;
                  // Kept for the tail fill below, which copies it into trailing candles that never
                  // matched.
                  lastBrokerVolume = (float) brokerVolume;

                  currentListIndex--;
                  break;
               }

               // Item is earlier than this candle and never matched: it is skipped without adding
               // to the total. From the third candle on (j−1 > 0), the candle takes the previous
               // candle's total, and the loop moves on to the next item.
               if (((BrokerTradeListItem) selectValueList()
                     .get(currentListIndex)).getPosition() < timestamp) {
                  if (j - 1 > 0) {
                     if (chart.dataSeries2[j - 1] != Double.MIN_VALUE) {

                        brokerVolume = chart.dataSeries2[j - 1];

                     }
                  }
                  chart.dataSeries2[j] = (float) brokerVolume;
               }

               currentListIndex--;
            }

         }

         // Walks back from the newest candle over slots that still hold the no-data marker. Each
         // gets the last matched total and a cleared daily amount, except the newest candle, which
         // keeps its daily amount. The walk stops at the first real total and never reaches index
         // 0.
         for (int i = chart.sampleCount - 1; i > 0; i--) {
            if (chart.dataSeries2[i] == Double.MIN_VALUE) {
               if (i != chart.sampleCount - 1) {
                  chart.dataSeries1[i] = 0;
               }
               chart.dataSeries2[i] = (float) lastBrokerVolume;

            }
            else {
               return;
            }
         }
      }
   }

   @Override
   public void adjustRange (int from, int to) {
      if (from < 0) {
         from = 0;
      }
      if (to >= chart.sampleCount) {
         to = chart.sampleCount - 1;
      }

      // Infinite starts let the first real value set each bound; they stay infinite if the window
      // has no data or the arrays end before the window does.
      chart.maxValue = Double.NEGATIVE_INFINITY;
      chart.minValue = Double.POSITIVE_INFINITY;
      chart.secondaryMaxValue = Double.NEGATIVE_INFINITY;
      chart.secondaryMinValue = Double.POSITIVE_INFINITY;

      if ((chart.dataSeries1.length <= to) || (chart.dataSeries2.length <= to)) {
         return;
      }

      for (int i = from; i <= to; i++) {
         if (chart.dataSeries1[i] != Double.MIN_VALUE) {

            if (chart.secondaryMaxValue < chart.dataSeries1[i]) {
               chart.secondaryMaxValue = chart.dataSeries1[i];
            }

            if (chart.secondaryMinValue > chart.dataSeries1[i]) {
               chart.secondaryMinValue = chart.dataSeries1[i];
            }

         }
         if (chart.dataSeries2[i] != Double.MIN_VALUE) {

            if (chart.maxValue < chart.dataSeries2[i]) {
               chart.maxValue = chart.dataSeries2[i];
            }

            if (chart.minValue > chart.dataSeries2[i]) {
               chart.minValue = chart.dataSeries2[i];
            }

         }
      }

      // Centres the total's range on zero: min −30 and max 50 become −50..50; min −80 and max 20
      // become −80..80.
      if (Math.abs(chart.minValue) >= Math.abs(chart.maxValue)) {
         chart.maxValue = Math.abs(chart.minValue);
      }
      else if (Math.abs(chart.minValue) < Math.abs(chart.maxValue)) {
         chart.minValue = -chart.maxValue;
      }

      if (Math.abs(chart.secondaryMinValue) >= Math
            .abs(chart.secondaryMaxValue)) {
         chart.secondaryMaxValue = Math.abs(chart.secondaryMinValue);
      }
      else if (Math.abs(chart.secondaryMinValue) < Math
            .abs(chart.secondaryMaxValue)) {
         chart.secondaryMinValue = -chart.secondaryMaxValue;
      }

      // Pads both bounds by about 5% (the literals are 1.05f and 0.95f widened to double), e.g.
      // −80..80 becomes −84..84. The min's factor is chosen by the sign of max, a flat or empty
      // range is not padded, and the daily range is never padded.
      if (chart.maxValue != Double.NEGATIVE_INFINITY
            && chart.maxValue != chart.minValue) {
         if (chart.maxValue >= 0) {
            chart.maxValue *= 1.0499999523162842;
         }
         else {
            chart.maxValue *= 0.949999988079071;
         }
      }

      if (chart.minValue != Double.POSITIVE_INFINITY
            && chart.maxValue != chart.minValue) {
         if (chart.maxValue >= 0) {
            chart.minValue *= 1.0499999523162842;
         }
         else {
            chart.minValue *= 0.949999988079071;
         }
      }
   }

   @Override
   public void draw (Canvas canvas) {
      chart.getWidth();
      // After centring, a bound of 0 means every value in the window was 0, so that part is not
      // drawn.
      if (chart.maxValue != 0) {

         chart.drawColoredLineAtBottom(canvas, chart.blueColor,
               chart.dataSeries2);
      }
      if (chart.secondaryMaxValue != 0) {
         chart.drawDivergenceMarkers(canvas, chart.getHeight(), chart.dataSeries1);
      }
   }

   @Override
   public void showTitle () {
      // A tab and spaces hold the title's width when there are no candles.
      String date = "\t                    ";
      if (chart.chartValues != null && chart.chartValues.size() > 0) {
         date = Formatter.formatDate(
               ((Candle) chart.chartValues.get(chart.chartValues.size() - 1)).getDate())
               + ":" ;
      }
      chart.titleView1.setText(date);

      chart.titleView2
            .setText(chart.getResources().getString(ResourceIds2.branch_acc));

   }

   @Override
   public void updateLabels (int index) {

      // Returns early when the index is past either series or the candle list.
      if ((chart.dataSeries1.length <= index)
            || (chart.dataSeries2.length <= index)
            || chart.chartValues.size() <= index) {
         return;
      }
      double dailyValue = chart.dataSeries1[index];
      double totalValue = chart.dataSeries2[index];

      ColorPalette.setTrendColor(dailyValue, chart.valueView1);
      ColorPalette.setTrendColor(totalValue, chart.valueView2);

      chart.valueView1.setText(formatValue(chart.dataSeries1[index]));
      chart.valueView2.setText(formatValue(chart.dataSeries2[index]));
      String date = Formatter.formatDate(((Candle) chart.chartValues.get(index)).getDate()) + ":" ;

      chart.titleView1.setText(date);

      chart.subValueView.invalidate();

   }

   private String formatValue (double value) {

      // The no-data marker shows as an empty label instead of a formatted number.
      if (value != Double.MIN_VALUE) {
         return Formatter.formatVolume(chart.chartHost.getStockInfo(), value);
      }

      return "";
   }

   /**
    * The three lists are static on SubChart, so every panel on the same view id reads the same
    * data; ids other than the first two fall back to the branch list.
    */
   private List selectValueList () {
      if (chart.subValueView.getId() == ViewIds.subValueView1) {
         return SubChart.sharedValueList;
      }

      else if (chart.subValueView.getId() == ViewIds.subValueView2) {
         return SubChart.sharedTagList;
      }

      return SubChart.sharedBranchList;
   }
}
