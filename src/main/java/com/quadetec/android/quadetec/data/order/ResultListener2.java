/*
 * Callback for the outcome of one numbered function, with a success flag and a message.
 */
package com.quadetec.android.quadetec.data.order;

public interface ResultListener2 {
	void onResult(int functionId, boolean success, String message);
}
