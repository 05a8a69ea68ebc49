/*
 * Runnable that passes the activity's help file name, the activity itself and the root view of
 * btTaiwan to SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class ShowPopupRunnable implements Runnable {
    final Commodityselector_q98 activity;

    ShowPopupRunnable(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // btTaiwan only serves to reach the root of its window's view hierarchy.
        SymbolCache.loadSymbol(this.activity.helpFileName, this.activity, this.activity.btTaiwan.getRootView());
    }
}
