/*
 * Posted by StripChartFragment.showHelp; it loads the quotation help from
 * online_helper_quotation.xml into the root view of the static strip chart.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class StripChartHelpTask implements Runnable {
    final StripChartFragment fragment;

    StripChartHelpTask(StripChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SymbolCache.loadSymbol("online_helper_quotation.xml", fragment.context, StripChartFragment.stripChart.getRootView());
    }
}
