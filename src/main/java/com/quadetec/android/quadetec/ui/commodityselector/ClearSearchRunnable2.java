/*
 * Runnable that reruns the activity search through runSearch(false), whereas typing via
 * SearchTextWatcher2 passes true.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class ClearSearchRunnable2 implements Runnable
{
    ClearSearchRunnable2(ManagePortfolio_add_q98k activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.runSearch(false);
    }

    final ManagePortfolio_add_q98k activity;
}
