/*
 * Posted from the fragment's onResume so that, after the view hierarchy is attached, the named
 * help description is loaded onto the spinner's root view.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class HelpOverlayRunnable implements Runnable {
    final IndexListFragment fragment;

    HelpOverlayRunnable(IndexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SymbolCache.loadSymbol("online_helper_IndexListActivity.xml", this.fragment.activity, this.fragment.countrySpinner.getRootView());
    }
}
