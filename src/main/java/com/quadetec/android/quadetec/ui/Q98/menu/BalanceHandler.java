/*
 * Shows the point balance from AppPreferences as "$" plus the balance in the menu's coin text, on
 * any message it receives.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.os.Handler;
import android.os.Message;

import com.quadetec.android.quadetec.data.format.AppPreferences;

class BalanceHandler extends Handler {
	final MenuView2 menuView;

	BalanceHandler(MenuView2 menuView2) {
		this.menuView = menuView2;
	}

	@Override
	public void handleMessage(Message msg) {
		menuView.coinText.setText("$" + AppPreferences.getInstance(menuView.context).getPoint());
	}
}
