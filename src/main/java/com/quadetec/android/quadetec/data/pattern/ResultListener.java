/*
 * Receives either raw pattern file bytes with a flag or an error code and message.
 */
package com.quadetec.android.quadetec.data.pattern;

public interface ResultListener {
	void onError(int code, String message);

	void onData(byte[] payload, boolean cached);
}
