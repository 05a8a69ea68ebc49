/*
 * Applies freshly loaded broker trade list data to whichever of the two sub charts requested it,
 * by matching each chart's multi-branch id against the data's branch list. A matching chart has
 * its loading dialog dismissed, its branch data set, its bars rebuilt and redrawn, and zoom mode
 * re-enabled on the main chart unless a multi-touch is in progress. Afterward, if the cross info
 * overlay is hidden and bars exist, both sub charts refresh their labels and show the last bar's
 * values.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;

class BranchUpdateRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    BranchUpdateRunnable(ConsultancyChartFragment chartfragment) {
        owner = chartfragment;
    }

    public void run() {
        // Each sub chart is checked on its own, so when both carry the same branch list both are
        // updated. The null check comes first so equals is never called on a missing id.
        if (ConsultancyChartFragment.subChart1.getMultiBranchId() != null 
        		&& ConsultancyChartFragment.subChart1.getMultiBranchId().equals(FundamentalsFacade.getBrokerTradeListData().getBranchList())) {
            Log.d("ss", "update subchart1");
            if (owner.loadingDialog != null)
                owner.loadingDialog.dismiss();
            // The reset flag is cleared before the new data is set. loadBars rebuilds the bars
            // from that data, and invalidate then requests the redraw.
            ConsultancyChartFragment.subChart1.setBranchReset(false);
            ConsultancyChartFragment.subChart1.setBranch(FundamentalsFacade.getBrokerTradeListData());
            ConsultancyChartFragment.subChart1.loadBars();
            ConsultancyChartFragment.subChart1.invalidate();
            if (!ConsultancyChartFragment.multiTouching)
                ConsultancyChartFragment.mainChart.setZoomMode(true);
        }
        if (ConsultancyChartFragment.subChart2.getMultiBranchId() != null
        		&& ConsultancyChartFragment.subChart2.getMultiBranchId().equals(FundamentalsFacade.getBrokerTradeListData().getBranchList())) {
            Log.d("ss", "update subchart2");
            if (owner.secondLoadingDialog != null)
                owner.secondLoadingDialog.dismiss();
            ConsultancyChartFragment.subChart2.setBranchReset(false);
            ConsultancyChartFragment.subChart2.setBranch(FundamentalsFacade.getBrokerTradeListData());
            ConsultancyChartFragment.subChart2.loadBars();
            ConsultancyChartFragment.subChart2.invalidate();
            if (!ConsultancyChartFragment.multiTouching)
                ConsultancyChartFragment.mainChart.setZoomMode(true);
        }
        // With the cross info hidden, the labels follow the newest bar. For example, with 120 bars
        // pos is 119.
        if (!owner.isCrossInfoShown()
        		&& owner.getBarList() != null
        		&& owner.getBarList().size() > 0) {
        	
        	ConsultancyChartFragment.subChart1.refreshLabels(true);
        	ConsultancyChartFragment.subChart2.refreshLabels(true);
        	int pos = owner.getBarList().size() - 1;
        	
        	ConsultancyChartFragment.subChart1.showValueAt(pos);
        	ConsultancyChartFragment.subChart2.showValueAt(pos);
        }
    }
}
