/*
 * Runs through runOnUi once a CciWorker finishes. If the chart still shows CCI, it takes the main
 * chart's visible index range and reselects the current bar when cross info is showing. Otherwise
 * it resets the series the worker wrote and redraws.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class CciCallback implements Runnable {

   final CciWorker task;

   CciCallback (CciWorker task) {
      this.task = task;
   }

   @Override
   public void run () {

      IndicatorPanel curIndicator = task.owner.chart.indicatorType
            .getLine(task.owner.chart);

      if (curIndicator instanceof CciIndicator) {
         task.owner.chart.setRange(
               TechnicalChartFragment.mainChart.getStartIndex(),
               TechnicalChartFragment.mainChart.getEndIndex());

         if (task.owner.chart.chartHost.isCrossInfoShowing()) {
            task.owner.chart.selectIndex(task.owner.chart.chartHost
                  .getCurrentBarIndex());
         }
      }
      else {
         task.owner.chart.dataSeries1 = task.owner.chart.resetValues(task.owner.chart.dataSeries1);
         task.owner.chart.invalidate();
      }
   }
}
