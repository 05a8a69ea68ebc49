/*
 * Receives setup results: type 0 on connect, and type 1 with the broker count.
 */
package com.quadetec.android.quadetec.data.order;

public abstract interface SetupCallback2 {
	public abstract void onSetupResult(int count, String message,
			int type);
}
