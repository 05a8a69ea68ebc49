/*
 * Callback that DividendFetchTask runs on its worker thread after a download and parse.
 */
package com.quadetec.android.quadetec.data.cache;

public interface DividendListener {
    void onDividendsLoaded();
}
