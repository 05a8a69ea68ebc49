/*
 * Callback taking a response status, a success flag and a message.
 */
package com.quadetec.android.quadetec.data.order;

public interface ResultCallback2{
	void onResult(int responseStatus, boolean status, String notifyMessage);
}
