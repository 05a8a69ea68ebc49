/*
 * Receives search results, possibly off the UI thread, and forwards the needed counts to
 * klineActivity on the UI thread.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import java.util.List;

import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;

class SearchResultCallback
        implements EquationResultListener
{
    final klineActivity activity;

    SearchResultCallback(klineActivity klineactivity)
    {
        super();
        this.activity = klineactivity;
    }

    public void onResult(int i, int j, int k, int l, List list, String s)
    {
        // Only the first, third and fourth ints are passed on. j, the list and the string are
        // dropped.
        activity.runOnUiThread(new ResultUpdateRunnable(this, i, k, l));
    }

}
