/*
 * Parses a server-list reply frame and stores its type-2 addresses into ServerAddress.servers.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class ServerListHandler implements ResponseHandler {
	@Override
	public void handle(FrameInfo frame) {
		DecimalReader reader = new DecimalReader(frame.payload,
				frame.firstIndex * 8);
		// Each entry is an 8-bit type, 16 skipped bits, an 8-bit length and that many address
		// bytes; a zero length ends the loop.
		int count = reader.readBits(8);
		byte found = 0;
		for (int j = 0; j < count; j++) {
			int type = reader.readBits(8);
			reader.readBits(16);
			int length = reader.readBits(8);
			if (length <= 0) {
				break;
			}
			if (length > 256) {
				length = 256;
			}
			byte[] bytes = new byte[length];
			for (int n = 0; n < length; n++) {
				bytes[n] = ((byte) reader.readBits(8));
			}
			String address = new String(bytes);

			// Empty addresses, other types and entries beyond the available slots are still read,
			// keeping the reader aligned, but are not stored.
			if ((address.compareTo("") == 0) || (type != 2)
					|| (found >= ServerAddress.servers.length)) {
				continue;
			}
			ServerAddress.servers[(found++)] = address;
		}

		// A reply with no usable address leaves the previous list and count untouched.
		if (found > 0)
			ServerAddress.serverCount = found;
	}
}
