/*
 * Loads the back-testing online help over a BackTestingSetting screen, reaching its root view
 * through the price button.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import com.quadetec.android.quadetec.ui.util.SymbolCache;

class SettingHelpRunnable implements Runnable {

	final BackTestingSetting setting;

	SettingHelpRunnable(BackTestingSetting setting) {
		this.setting = setting;
	}

	@Override
	public void run() {
		SymbolCache.loadSymbol("online_helper_backtesting.xml", this.setting, this.setting.priceButton.getRootView());
	}
}
