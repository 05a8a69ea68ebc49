/*
 * Parses a reply that lists entries, each with a two-byte code, a length-prefixed name and a
 * 16-bit price. Each new name:code pair is stored in Client.symbolCodes with its price as a
 * string, and the listener is notified afterwards.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

/***
 * Parser for responses listing a value per name and code
 */
class PriceListParser implements ResponseHandler {
	public void handle(FrameInfo frame) {
		byte[] replyData = frame.payload;
		byte[] codeBytes = new byte[2];

		DecimalReader reader = new DecimalReader(replyData,
				frame.firstIndex * 8);

		// Returning here means notifyListener is not called.
		int sep = reader.readBits(8);
		if (sep != 2) {
			// We only handle sep of 2
			return;
		}
		int numNames = reader.readBits(8);
		// An empty list also returns without notifying the listener.
		if (numNames == 0) {
			return;
		}
		String name = "";
		for (int loop1 = 0; loop1 < numNames; loop1++) {
			for (int byteIndex = 0; byteIndex < 2; byteIndex++) {
				codeBytes[byteIndex] = (byte) reader.readBits(8);
			}
			String code = "";
			try {
				code = new String(codeBytes, "UTF8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			int nameLen = reader.readBits(8);
			int price = 0;
			// A zero name length reads neither name nor price, so price stays 0 and the entry is
			// skipped. The name variable keeps the previous entry's text.
			if (nameLen > 0) {
				if (nameLen > 100) {
					nameLen = 100;
				}
				byte[] nameBytes = new byte[nameLen];
				for (int byteIndex = 0; byteIndex < nameLen; byteIndex++) {
					nameBytes[byteIndex] = (byte) reader.readBits(8);
				}
				try {
					name = new String(nameBytes, "UTF8");
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
					name = "";
				}
				price = reader.readBits(16);
			}
			if (price > 0 && name.length() > 0 && code.length() > 0) {
				String nameCode = name + ":" + code;
				// An existing entry is never overwritten, so the first price seen for a pair is
				// kept. Example: name "Gold", code "AB" and price 1250 store "Gold:AB" with the
				// value "1250".
				if (Client.symbolCodes.get(nameCode) == null) {
					Client.symbolCodes.put(nameCode, String.valueOf(price));
				}
			}
		}
		Client.notifyListener();
	}
}
