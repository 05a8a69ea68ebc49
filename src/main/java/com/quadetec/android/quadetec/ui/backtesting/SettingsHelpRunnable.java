/*
 * Posted by the settings activity when it resumes. When run, it passes
 * "online_helper_backtesting.xml", the activity and the root view of its buy/sell button to
 * SymbolCache.loadSymbol.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class SettingsHelpRunnable implements Runnable {
    final BackTestingSettingActivity settingsActivity;

    SettingsHelpRunnable(BackTestingSettingActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void run() {
        // The root view is looked up when the runnable runs, not when it is created.
        SymbolCache.loadSymbol("online_helper_backtesting.xml",
                settingsActivity, settingsActivity.buySellButton.getRootView());
    }
}
