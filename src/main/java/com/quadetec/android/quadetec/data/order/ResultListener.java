package com.quadetec.android.quadetec.data.order;

public interface ResultListener {

	/**
	 * Called with the outcome of an account request.
	 *
	 * @param success true if the request succeeded
	 * @param message status or error message
	 */
	void onResult(boolean success, String message);
}
