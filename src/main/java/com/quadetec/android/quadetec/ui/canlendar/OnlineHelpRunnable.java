/*
 * Runnable that hands the calendar help XML name, the activity and the select button's root view
 * to SymbolCache.loadSymbol; setupViews posts it to the list view.
 */
package com.quadetec.android.quadetec.ui.canlendar;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class OnlineHelpRunnable implements Runnable {
    final RegularCanlendarActivity activity;

    OnlineHelpRunnable(RegularCanlendarActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        SymbolCache.loadSymbol("online_helper_canlendar.xml", activity, activity.selectButton.getRootView());

    }
}
