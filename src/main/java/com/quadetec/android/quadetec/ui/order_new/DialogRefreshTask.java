/*
 * Rebuilds dialog 100: removeDialog drops the cached instance, so showDialog creates it again, and
 * a BadTokenException is caught and printed.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.WindowManager;

class DialogRefreshTask implements Runnable{
	final AccountLoginCallback owner;

	DialogRefreshTask(AccountLoginCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		try {
			owner.activity.removeDialog(100);
			owner.activity.showDialog(100);
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
}
