/*
 * Callbacks through which a Screener run reports progress, completion and errors.
 */
package com.quadetec.android.quadetec.data.backtest;

public interface ScreenerListener {
    void onProgress(String message);

    void onDone();

    void onError(String errorMessage);
}
