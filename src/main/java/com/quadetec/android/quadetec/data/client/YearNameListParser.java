/*
 * Parses a reply of contract months into Client.contractList. A base year and month produce a
 * first entry with an empty name and repeat count 1. Each listed entry then supplies a two-byte
 * code and a length-prefixed name followed by a year, month and repeat count, and year bytes are
 * offsets from 1960. The listener is notified only after the loop finishes.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

/***
 * Parser for responses to nth-year, nth-name requests
 */
class YearNameListParser implements ResponseHandler {
	public void handle(FrameInfo frame) {
		byte[] replyData = frame.payload;
		byte[] codeBytes = new byte[2];

		DecimalReader reader = new DecimalReader(replyData,
				frame.firstIndex * 8);

		int baseYear = reader.readBits(8);
		int baseMonth = reader.readBits(8);

		// The previous contractList is left untouched when either base value is zero.
		if (baseYear == 0 || baseMonth == 0) {
			return;
		}

		Client.contractList.clear();
		ContractMonth dummyData = new ContractMonth();
		dummyData.name = "";
		// For example, a year byte of 64 and month 3 give year 2024, month 3.
		dummyData.year = baseYear + 1960;
		dummyData.month = baseMonth;
		dummyData.repeatCount = 1;
		Client.contractList.add(dummyData);
		int numYearNames = reader.readBits(8);
		// Returning here leaves only the base entry in the list and does not call notifyListener.
		if (numYearNames == 0) {
			return;
		}
		String yearName = "";
		int yearNameRepeat = 1;
		for (int loop1 = 0; loop1 < numYearNames; loop1++) {
			for (int byteIndex = 0; byteIndex < 2; byteIndex++) {
				codeBytes[byteIndex] = (byte) reader.readBits(8);
			}
			String code = "";
			try {
				// The code is decoded only to check that it is non-empty; ContractMonth does not
				// store it.
				code = new String(codeBytes, "UTF8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
			int nameLen = reader.readBits(8);
			// A zero length reuses the previous name, year, month and repeat. Names are capped at
			// 100 bytes, so any bytes beyond that are read and discarded.
			if (nameLen > 0) {
				int skipLen = 0;
				if (nameLen > 100) {
					// A length of 130, for example, keeps 100 bytes and skips the remaining 30.
					skipLen = nameLen - 100;
					nameLen = 100;
				}
				byte[] yearNameBytes = new byte[nameLen];
				for (int byteIndex = 0; byteIndex < nameLen; byteIndex++) {
					yearNameBytes[byteIndex] = (byte) reader.readBits(8);
				}
				reader.skipBytes(skipLen);
				try {
					yearName = new String(yearNameBytes, "UTF8");
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
					yearName = "";
				}
				baseYear = reader.readBits(8);
				baseMonth = reader.readBits(8);
				yearNameRepeat = reader.readBits(8);
			}
			// A zero-length first entry has no name yet, so it is dropped. Later zero-length
			// entries add a copy of the previous entry.
			if (baseMonth > 0 && yearName.length() > 0 && code.length() > 0) {
				ContractMonth month = new ContractMonth();
				month.name = yearName;
				month.year = baseYear + 1960;
				month.month = baseMonth;
				month.repeatCount = yearNameRepeat;
				Client.contractList.add(month);
			}
		}
		Client.notifyListener();
	}
}
