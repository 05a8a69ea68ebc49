/*
 * Lays out the chart for the current screen orientation. In landscape, where width exceeds height,
 * it locks tags, hides the cross info, shows only the first sub chart, and swaps the tab
 * fragment's view for the toolbar. It also moves the trend line chart's margins beside the value
 * column. In every orientation it finishes by resetting the date scale from the bar size that the
 * tab fragment computes for the scroll view width.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.fragment.ConsultancyTabActivity;

class ChartLayoutRunnable implements Runnable {
    final ConsultancyChartFragment owner;

    ChartLayoutRunnable(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void run() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Portrait or square displays skip this whole block and only get the date scale update at
        // the end.
        if (displaymetrics.widthPixels > displaymetrics.heightPixels) {
            ConsultancyTabActivity.tagsLocked = true;
            ConsultancyChartFragment.hideCrossInfo();
            owner.trendLineChart.setmagbottom(ConsultancyChartFragment.dateView.getHeight());
            IndicatorChartView3.indicatorCount = 3;
            ConsultancyChartFragment.mainChart.updateValueLabels(true);
            ConsultancyChartFragment.subChart1.refreshLabels(true);
            // The first sub chart is shown at the bottom and the second hidden, as in onConfigurationChanged.
            ConsultancyChartFragment.subChart1.show();
            ConsultancyChartFragment.subChart1.detachFromBottom();
            ConsultancyChartFragment.subChart2.hide();
            ConsultancyChartFragment.mainChart.recomputeSeries();
            ConsultancyChartFragment.mainChart.invalidate();
            ConsultancyChartFragment.chartFrame.invalidate();
            owner.tabFragment.getView().setVisibility(View.GONE);
            owner.toolbar.setVisibility(View.VISIBLE);
            owner.updateToolbar();
            ((ConsultancyTabActivity) owner.activity).clearButtonTags();
            owner.toolbar.setTag("toolbar");
            owner.valueLayout.requestLayout();
			FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) owner.trendLineChart.getLayoutParams();
            // The margin uses the value layout's width from the last layout pass, because the
            // requestLayout above has not run yet. For example, an 80 px value column gives a 160
            // px right margin.
            layoutparams.rightMargin = owner.valueLayout.getWidth() * 2;
            layoutparams.bottomMargin = 0;
            if (owner.trendLineChart != null)
                owner.trendLineChart.requestLayout();
        }
        // This runs for both orientations, so the date scale always matches the current scroll
        // view width.
        owner.setDateScale(owner.tabFragment.computeBarSize(true, ConsultancyMainContentChart.getScrollViewWidth()));
    }
}
