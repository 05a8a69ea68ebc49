/*
 * Reacts to the pager moving to a new page. It saves the page index under "item" in "info_item".
 * For cross-market stocks it loads the current symbol on the daily page and releases stock data on
 * any other page. For stock symbols it attaches the info message on the last page. Finally it
 * updates the indicator images so only the selected page shows the pressed drawable. The static
 * FragmentTabActivity.reloadPending and autoRefresh flags each guard one action: it runs only
 * while its flag is false, and then sets the flag to true.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.Context;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.DrawableRes;

public class MenuPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final RealtimeCountFragment chartFragment;

    public MenuPageChangeListener(final RealtimeCountFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        RealtimeCountFragment.activity.getSharedPreferences("info_item", Context.MODE_PRIVATE)
                .edit().putInt("item", position).commit();
        // dailyPosition is 3 unless Quadetec.isCompactMenu() is true, in which case it is 2.
        int dailyPosition;
        if (!Quadetec.isCompactMenu()) {
            dailyPosition = 3;
        } else {
            dailyPosition = 2;
        }
        if (chartFragment.isCrossMarketStock()) {
            // Example: with the compact menu, selecting page 2 switches to the current portfolio
            // symbol once, and selecting page 0 releases stock data once.
            if (position == dailyPosition) {
                if (!FragmentTabActivity.reloadPending) {
                    chartFragment
                            .switchSymbol(PortfolioManager.getCurrentSymbol());
                    FragmentTabActivity.reloadPending = true;
                }
            } else {
                if (!FragmentTabActivity.autoRefresh) {
                    chartFragment.releaseStockData();
                    FragmentTabActivity.autoRefresh = true;
                }
            }
        }
        if (chartFragment.isStockSymbol()) {
            // The number of indicator images sets the page count; with 5 images the last page is
            // index 4.
            int numPages = chartFragment.pageImages.length;
            int last = numPages - 1;
            if (position == last) {
                chartFragment.attachInfoMsg();
            }
        }
        // Every indicator is visited, so the previously selected one goes back to the up drawable.
        for (int i = 0; i < chartFragment.pageImages.length; i++) {
            if (i == position) {
                chartFragment.pageImages[i].setImageDrawable(chartFragment
                        .getResources().getDrawable(
                                DrawableRes.menupagebt_down));
            } else {
                chartFragment.pageImages[i].setImageDrawable(chartFragment
                        .getResources().getDrawable(DrawableRes.menupagebt_up));
            }
        }
    }
}
