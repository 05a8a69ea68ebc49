/*
 * Callback that TermLoader.loadTerms runs on its background thread after parsing.
 */
package com.quadetec.android.quadetec.data.cache;

public interface TermLoadListener {
    void onTermsLoaded();

}
