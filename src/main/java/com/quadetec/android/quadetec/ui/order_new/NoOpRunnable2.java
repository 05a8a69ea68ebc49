/*
 * Empty Runnable that AccountLoginCallback posts when the restored setup list is empty.
 */
package com.quadetec.android.quadetec.ui.order_new;

class NoOpRunnable2 implements Runnable{
	final AccountLoginCallback owner;

	NoOpRunnable2(AccountLoginCallback callback) {
		owner = callback;
	}
	@Override
	public void run() {
	}
}
