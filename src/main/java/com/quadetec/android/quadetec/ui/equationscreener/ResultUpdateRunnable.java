/*
 * Carries one search result's counts from SearchResultCallback to the UI thread, then hands them
 * to klineActivity.onQueryResult.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

class ResultUpdateRunnable
        implements Runnable
{
    final SearchResultCallback callback;
    private final int resultCount;
    private final int matchCount;
    private final int pageIndex;

    ResultUpdateRunnable(SearchResultCallback searchresultcallback, int i, int j, int k)
    {
        super();
        this.callback = searchresultcallback;
        this.resultCount = i;
        this.matchCount = j;
        this.pageIndex = k;
    }

    public void run()
    {
        // Runs on the UI thread, because SearchResultCallback posts it through runOnUiThread.
        callback.activity.onQueryResult(resultCount, matchCount, pageIndex);
    }

}
