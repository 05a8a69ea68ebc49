/*
 * Runs off the UI thread once StartThreadClickListener starts it. It shows the loading dialog on
 * the UI thread and works out a start and end date. It then passes those dates to
 * StrategyBacktestClient.startBacktest along with the tactic's description and its formatted buy
 * and sell condition equations. Results come back through the listener that BackTestingRange2
 * registers in onResume.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.data.backtest.Screener;
import com.quadetec.android.quadetec.data.backtest.StrategyBacktestClient;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;

import java.util.Calendar;

class LoadDataRunnable implements Runnable {
    LoadDataRunnable(BackTestingRange2 box01) {
        range = box01;
    }

    @Override
    public void run() {
        // Dialog work has to be posted to the UI thread, since this code runs on a worker thread.
        range.runOnUiThread(new ShowLoadingRunnable2(this));

        int startDate = 0;
        int endDate = 0;

        if (range.useCustomRange) {
            // The range months are stored 0-based, so 1 is added before packing.
            startDate = DataUtils.packDate(range.startYear, range.startMonth + 1,
                    range.startDay);

            endDate = DataUtils.packDate(range.endYear, range.endMonth + 1,
                    range.endDay);
        } else {
            // Preset ranges end today. Screener derives the start from that packed end date: one
            // month back when periodType is 1, and one quarter back otherwise.
            Calendar cal = Calendar.getInstance();
            endDate = DataUtils.packDate(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            if (range.periodType == 1) {
                startDate = Screener.prevMonthIndex(endDate);
            } else {
                startDate = Screener.prevQuarterIndex(endDate);
            }
        }

        StrategyBacktestClient.startBacktest(
                range.activity,
                Formatter.formatDate(startDate),
                Formatter.formatDate(endDate),
                range.dataManager.describeTactics(range.activity, range.targetId),
                EquationHelper.formatEquation(range.activity, range.dataManager
                        .getBuyConditions(range.targetId)),
                EquationHelper.formatEquation(range.activity, range.dataManager
                        .getSellConditions(range.targetId)));
    }

    final BackTestingRange2 range;
}
