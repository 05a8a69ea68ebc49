/*
 * Posted to the spinner's queue by the fragment's resume step after the views are tagged; it
 * passes the helper XML name, the activity and the spinner's root view to SymbolCache.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelperOverlayRunnable implements Runnable {
    final MacroeconomicsIndexFragment2 fragment;
    HelperOverlayRunnable(MacroeconomicsIndexFragment2 fragment) {
        this.fragment = fragment;
    }

    public void run() {
        SymbolCache.loadSymbol("online_helper_IndexListActivity.xml",
                fragment.activity,
                fragment.countrySpinner.getRootView());
    }
}
