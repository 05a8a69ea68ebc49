/*
 * Callback that loadTerms runs right after the load listener on every load.
 */
package com.quadetec.android.quadetec.data.cache;

public interface TermUpdateListener {
    void onTermsUpdated();
}
