package com.quadetec.android.quadetec.data.order;

/**
 * A request sent through SecureConnection: it writes its body once the session key is set and
 * handles the broker's replies.
 */
public interface ConnectionListener {
	/**
	 * Writes the request body at offset (bytes) and returns the end offset; 0 closes the connection.
	 */
	int onPacket(byte[] buffer, int offset);

	/**
	 * One reply body; flag is 1 while more frames of the same reply follow, 0 on the last one.
	 */
	void onData(byte[] buffer, int offset, int length, int flag);

	/**
	 * Called when the connection to the broker could not be opened.
	 */
	void onConnected();
}
