/*
 * Callbacks for per-symbol scan results, scan completion and rejection while a scan runs.
 */
package com.quadetec.android.quadetec.data.alert;

public abstract interface ScanCallback {

    public abstract void onResult(String id, String result);

    public abstract void onFinished();

    public abstract void onBusy();
}
