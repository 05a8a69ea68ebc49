/*
 * Reacts to page changes in the chart pager. It saves the selected index, starts or stops quote
 * updates when the extra-info page is entered or left, and redraws the indicator dots. Scroll
 * callbacks are ignored. Two static flags on FragmentTabActivity keep the subscribe call and the
 * stop call from repeating while each flag stays true.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DrawableRes;

public class ChartPageChangeListener2 implements ViewPager.OnPageChangeListener {

    final RealtimeChartFragment chartFragment;

    public ChartPageChangeListener2(RealtimeChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Persists the page index under key "item" in the private "info_item" preferences;
        // commit() writes synchronously on the calling thread.
        chartFragment.getActivity().getSharedPreferences("info_item", Context.MODE_PRIVATE)
                .edit().putInt("item", position).commit();
        // The extra-info page is index 3, or index 2 when isLpcbLayout() is true; for example,
        // selecting page 2 subscribes only in that layout.
        int extraInfoPosition = (!Quadetec.isLpcbLayout()) ? 3 : 2;
        if (chartFragment.needsExtraInfo()) {
            if (position == extraInfoPosition) {
                // Subscribes for the current symbol once; reloadPending then blocks further
                // subscriptions on later visits while it stays true.
                if (!FragmentTabActivity.reloadPending) {
                    chartFragment.subscribeAndRefresh(PortfolioManager
                            .getCurrentSymbol());
                    FragmentTabActivity.reloadPending = true;
                }
            } else {
                // Leaving the extra-info page stops quote updates once; setting autoRefresh blocks
                // repeated stops on later page changes.
                if (!FragmentTabActivity.autoRefresh) {
                    chartFragment.stopQuoteUpdates();
                    Log.d("test", "Stopquery");
                    FragmentTabActivity.autoRefresh = true;
                }
            }
        }
        // Assumes pageDots has one entry per page: the selected index gets the down image and
        // every other dot gets the up image.
        for (int i = 0; i < chartFragment.pageDots.length; i++) {
            if (i == position) {
                chartFragment.pageDots[i].setImageDrawable(chartFragment
                        .getResources().getDrawable(DrawableRes.menupagebt_down));
            } else {
                chartFragment.pageDots[i].setImageDrawable(chartFragment
                        .getResources().getDrawable(DrawableRes.menupagebt_up));
            }
        }

    }
}
