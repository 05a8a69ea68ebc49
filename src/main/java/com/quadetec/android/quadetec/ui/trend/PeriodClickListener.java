/*
 * Switches the trend list between three period tabs, mapped to 0, 1 and 2 according to which tab
 * button was clicked. On a change it saves the period, reloads the criteria key and result count
 * for that period, refreshes the tabs and stock list, then runs a new query.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.format.AppPreferences;

class PeriodClickListener implements View.OnClickListener {

    final TrendListActivity trend;

    PeriodClickListener(TrendListActivity trend) {
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        // A view that matches none of the tab buttons counts as period 0.
        int type = 0;
        if (v.getId() == trend.firstTabButton.getId()) {
            type = 0;
        } else if (v.getId() == trend.secondTabButton.getId()) {
            type = 1;
        } else if (v.getId() == trend.thirdTabButton.getId()) {
            type = 2;
        }

        // Clicking the tab that is already selected does nothing.
        if (type != trend.market) {
            trend.market = type;
            AppPreferences.getInstance(trend.context).setTrendPeriod(trend.market);
            // Must come after market is updated, since buildKey uses the new period.
            trend.criteriaKey = AppPreferences.getInstance(trend.context).getStringByKey(TrendListActivity.buildKey(trend.trendId, trend.trendType, trend.trendCategory, trend.market));
            trend.updateTabSelection(trend.market);
            trend.resultCount = TrendDao.getTrendTypeSn(trend.trendType.ordinal(), trend.trendId, trend.trendCategory.ordinal(), trend.market);
            trend.reloadStockList();            
            // Requeries only after the stock list has been reloaded for the new period.
            trend.requeryTrend(true);
        }
    }
}
