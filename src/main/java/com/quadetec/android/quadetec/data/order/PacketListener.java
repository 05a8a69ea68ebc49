/*
 * Callbacks for SecureConnection2: onPacket gets decoded payloads, and readPacket writes a request
 * and returns its end offset, or 0.
 */
package com.quadetec.android.quadetec.data.order;

public interface PacketListener
{
	void onPacket(byte buffer[], int offset, int length, int optional);

	int readPacket(byte data[], int offset);
}
