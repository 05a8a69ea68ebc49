/*
 * Receives a login outcome: type 0 on connect, and type 1 with the combined status and message.
 */
package com.quadetec.android.quadetec.data.order;

public abstract interface LoginCallback {
	public abstract void onLoginResult(int status, String message,
			int type);
}
