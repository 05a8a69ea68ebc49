/*
 * Reports the kind of a query, whether it succeeded, and a message.
 */
package com.quadetec.android.quadetec.data.order;

public interface QueryCallback {
	void onResult(int type, boolean success, String message);
}
