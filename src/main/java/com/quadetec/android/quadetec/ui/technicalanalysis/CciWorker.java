package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.List;

class CciWorker implements Runnable {

   final CciIndicator owner;
   private final int startIndex;
   private final List values;

   CciWorker (CciIndicator owner, int startIndex, List values) {
      this.owner = owner;
      this.startIndex = startIndex;
      this.values = values;
   }

   @Override
   public void run () {
      CciCalculator calculator = new CciCalculator(owner);
      // Starts at the CCI length, the first index with a full window; the array is read once
      // because the UI thread may replace it meanwhile, and each write is guarded against its length.
      double[] series = owner.chart.dataSeries1;
      for (int i = startIndex; i < values.size(); ++i) {
         if (series.length > i) {
            series[i] = calculator.cciValue(i, startIndex, values);
         }
      }

      // Redraws on the UI thread after every value has been written.
      owner.chart.chartHost.runOnUi(new CciCallback(this));
   }
}
