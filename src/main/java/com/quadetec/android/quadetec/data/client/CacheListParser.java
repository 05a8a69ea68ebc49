/*
 * Parses a cache-list frame into Client.symbolCodes. After an 8-bit mode and 8-bit entry count,
 * each entry holds a 2-byte code, an 8-bit market length, the market bytes and a 32-bit timestamp.
 * Entries are stored as "market:code" mapped to the timestamp's text, and the listener is notified
 * once after all entries.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

class CacheListParser implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		int start;

		DecimalReader decimalReader = new DecimalReader(frame.payload, frame.firstIndex * 8);
		int mode = decimalReader.readBits(8);
		int code_total_amount = decimalReader.readBits(8);

		// Only mode 2 with at least one entry is read; otherwise it returns without notifying the
		// listener.
		if (mode != 2 || code_total_amount == 0) {
			return;
		}

		String market;
		String code;
		int timestamp;
		byte buf[] = new byte[2];

		for (int i = 0; i < code_total_amount; ++i) {
			for (int k = 0; k < 2; ++k) {
				buf[k] = (byte) decimalReader.readBits(8);
			}
			try {
				code = new String(buf, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				code = "";
			}

			start = decimalReader.readBits(8);
			// A zero length byte means no market bytes and no timestamp follow, so the entry gets
			// an empty market and is not stored.
			if (start > 0) {
				// Only the first 100 bytes are kept when the length byte is above 100; the
				// remaining bytes of that market are read and discarded.
				int length = start;
				if (start > 100) start = 100;
				byte buff[] = new byte[start];
				for (int k = 0; k < start; ++k) {
					buff[k] = (byte) decimalReader.readBits(8);
				}
				// For example, a length byte of 120 keeps 100 bytes and skips 20.
				decimalReader.skipBytes(length - start);
				try {
					market = new String(buff, "UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					market = "";
				}
				timestamp = decimalReader.readBits(32);
			} else {
				market = "";
				timestamp = 0;
			}

			// An entry is stored only with a positive timestamp and a non-empty market and code.
			// An existing key is never overwritten, so the first occurrence in the frame wins.
			if (timestamp > 0 && market.length() > 0 && code.length() > 0) {
				String cName = market + ":" + code;
				if (Client.symbolCodes.get(cName) == null) {
					Client.symbolCodes.put(cName, String.valueOf(timestamp));
				}
			}
		}
		Client.notifyListener();
	}

}
