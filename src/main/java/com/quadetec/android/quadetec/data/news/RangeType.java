/*
 * Range kinds, sent and read as 8-bit values equal to each constant's ordinal.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

public enum RangeType {

	/**
	 * The wire values are ordinals, so reordering or inserting constants changes the protocol.
	 */
	TODAY, INTERVAL;

	int getValue() {
		return ordinal();
	}

	void writeTo(BitWriter w) {
		w.writeBits(8, getValue());
	}

	static RangeType read(BitReader r) {
		int value = r.readBits(8);

		switch (value) {
		case 0:
			return TODAY;
		case 1:
			return INTERVAL;
		default:
			// Any value other than 0 or 1 yields null.
			return null;
		}
	}
}
