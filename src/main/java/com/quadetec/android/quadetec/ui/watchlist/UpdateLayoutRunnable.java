/*
 * Redraws the chart views of one list row. The first three keys describe the view in
 * holder.buyStrategyLayout, and the last three the view in holder.sellStrategyLayout. Each layout
 * is emptied and refilled from CandlestickScreener.createView only when its key triple differs
 * from the values held in outer.holder; those holder values are compared here but not changed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;
import android.view.Gravity;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;

/**
 * Rebuilds the two indicator layouts when their keys have changed.
 */
class UpdateLayoutRunnable implements Runnable {
    /**
     * Adapter that gives access to the row holder and to the activity used to build the views.
     */
    final ActionPlanListAdapter outer;
    /**
     * First three keys are compared with holder.chartFunType, chartType and chartId and passed to
     * createView for the buy layout.
     */
    private final int firstKey;
    private final int secondKey;
    private final int thirdKey;
    /**
     * Last three keys are compared with chartFunType1, chartType1 and chartId1 and used for the
     * sell layout.
     */
    private final int fourthKey;
    private final int fifthKey;
    private final int sixthKey;

    UpdateLayoutRunnable(ActionPlanListAdapter outer, int firstKey, int secondKey, int thirdKey, int fourthKey, int fifthKey, int sixthKey) {
        this.outer = outer;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
        this.fourthKey = fourthKey;
        this.fifthKey = fifthKey;
        this.sixthKey = sixthKey;
    }

    /**
     * Each layout is rebuilt only when one of its three keys differs from the holder's last keys.
     * The last argument is 20 in trend mode and 15 otherwise.
     */
    @Override
    public void run() {
        // One differing key is enough for a full rebuild; equal keys leave the current view
        // untouched.
        if (outer.holder.chartFunType != this.firstKey || outer.holder.chartType != this.secondKey || outer.holder.chartId != this.thirdKey) {
            outer.holder.buyStrategyLayout.setGravity(Gravity.CENTER);
            outer.holder.buyStrategyLayout.removeAllViews();
            // An IllegalStateException while building the buy view is logged and not rethrown,
            // leaving that layout empty; the sell view below has no such catch.
            try {
                if (Quadetec.isTrend()) {
                    outer.holder.buyStrategyLayout.addView(CandlestickScreener.createView(outer.plan.activity, this.firstKey, this.secondKey, this.thirdKey, 20));
                } else {
                    outer.holder.buyStrategyLayout.addView(CandlestickScreener.createView(outer.plan.activity, this.firstKey, this.secondKey, this.thirdKey, 15));
                }
            } catch (IllegalStateException e) {
                Log.d("test", "!!!!!!!!!!!!!");
            }
        }
        if (outer.holder.chartFunType1 != this.fourthKey || outer.holder.chartType1 != this.fifthKey || outer.holder.chartId1 != this.sixthKey) {
            outer.holder.sellStrategyLayout.setGravity(Gravity.CENTER);
            outer.holder.sellStrategyLayout.removeAllViews();
            if (Quadetec.isTrend()) {
                outer.holder.sellStrategyLayout.addView(CandlestickScreener.createView(outer.plan.activity, this.fourthKey, this.fifthKey, this.sixthKey, 20));
            } else {
                outer.holder.sellStrategyLayout.addView(CandlestickScreener.createView(outer.plan.activity, this.fourthKey, this.fifthKey, this.sixthKey, 15));
            }
        }
    }
}
