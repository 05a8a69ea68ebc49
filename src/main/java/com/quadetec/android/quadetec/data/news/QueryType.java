/*
 * Query kinds, sent and read as 8-bit values equal to each constant's ordinal.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

public enum QueryType {

	/**
	 * The wire values are ordinals, so reordering or inserting constants changes the protocol.
	 */
	TIMESTAMP, TITLE;

	int getValue() {
		return ordinal();
	}

	void writeTo(BitWriter w) {
		w.writeBits(8, getValue());
	}

	static QueryType read(BitReader r) {
		int value = r.readBits(8);

		switch (value) {
		case 0:
			return TIMESTAMP;
		case 1:
			return TITLE;
		default:
			// Any value other than 0 or 1 yields null.
			return null;
		}
	}
}
