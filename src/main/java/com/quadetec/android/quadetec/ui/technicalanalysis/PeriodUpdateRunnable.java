/*
 * Refreshes the charts after a period update, unless a multi-touch gesture is active. It reloads
 * bar lists, resizes the views, recomputes both sub charts' ranges and bars, and re-enables zoom.
 * It then either scrolls to the newest bars when the cross info overlay is hidden, or keeps the
 * overlay consistent with the visible window. Finally, for daily ReKLine charts without trend
 * comparison, it subscribes to trade data when the value list is empty and otherwise rebuilds that
 * list.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.util.Log;

import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabFragment;

class PeriodUpdateRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    PeriodUpdateRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    public void run() {
    	if (!ConsultancyChartFragment.multiTouching) {
    		owner.loadBarLists();
	        ConsultancyChartFragment.resizeChartViews();
	        ConsultancyChartFragment.subChart1.computeSeriesRange();
	        ConsultancyChartFragment.subChart2.computeSeriesRange();
	        ConsultancyChartFragment.subChart1.loadBars();
	        ConsultancyChartFragment.subChart2.loadBars();
	        ConsultancyChartFragment.mainChart.setZoomMode(true);
	        // start and end are the main chart's visible index window, read once after the reload
	        // and resize.
	        int start = ConsultancyChartFragment.mainChart.getStartIndex();
	        int end = ConsultancyChartFragment.mainChart.getEndIndex();

	        if (owner.getPeriod().isIntraday()) {
	            if (!owner.isCrossInfoShown()) {
	                ConsultancyChartFragment.mainChart.requestScrollToEnd();
	                if (!ConsultancyChartFragment.multiTouching)
	                    ConsultancyChartFragment.mainChart.requestLayout();
	            } else {
	                Log.d("tachart", (new StringBuilder("end :")).append(end).toString());
	                int index = ConsultancyChartFragment.crossInfoView.getIndex();
	                int size = owner.getBarList().size();
	
	                // When the visible end is within one bar of the newest bar, the scroll offset
	                // is refreshed and the overlay moves just past the last bar. For example, 100
	                // bars with end 99 and a bar width of 8 put it at x 800.
	                if (size - end < 2) {
	                    ConsultancyChartFragment.mainChart.updateScrollOffset();
	                    ConsultancyChartFragment.crossInfoView.updateInfoAt((float) (size * ConsultancyChartFragment.getBarWidth()));
	                }
	                // An overlay index left of the visible start hides the overlay. Otherwise its
	                // values are refreshed only while the index is inside the bar list and signals
	                // are off.
	                if (start > index) {
	                    ConsultancyChartFragment.hideCrossInfo();
	                } else if (index < owner.getBarList().size() && !IndicatorChartView3.showSignals) {
	                    ConsultancyChartFragment.crossInfoView.updateValues();
	                }
	            }
	        } else if (!owner.isCrossInfoShown()) {
	            ConsultancyChartFragment.mainChart.requestScrollToEnd();
	            if (!ConsultancyChartFragment.multiTouching)
	                ConsultancyChartFragment.mainChart.requestLayout();
	        } else if (ConsultancyChartFragment.crossInfoView.getIndex() < owner.getBarList().size()
	               && !IndicatorChartView3.showSignals) {
	            ConsultancyChartFragment.crossInfoView.updateValues();
	        }
	
	        // The braceless if/else below belongs to this condition. An empty value list starts a
	        // trade data subscription, and a filled one is rebuilt at once.
	        if (owner.getPeriod().isDaily() && IndicatorChartView3.chartStyle == ChartStyle.ReKLine &&
	                !ConsultancyTabFragment.trendCompareEnabled)
	            if (owner.valueList.size() == 0) {
	                owner.subscribeTradeData();
	            } else {
	                owner.buildValueList();
	                if (!ConsultancyChartFragment.multiTouching)
	                    ConsultancyChartFragment.mainChart.setZoomMode(true);
	            }
    	}
    }
}
