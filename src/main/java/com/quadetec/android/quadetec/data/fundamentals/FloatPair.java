/*
 * Reads two floats whose encoding depends on Quadetec.isLpcbLayout(): two variant doubles narrowed
 * to float, or a delta float based on 0 then a compact float, so the flag must match the stream.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DecimalReader;

public class FloatPair {
	private float first;
	private float second;

	public float getFirst() {
		return this.first;
	}

	public float getSecond() {
		return this.second;
	}

	FloatPair(DecimalReader reader) {
		if (Quadetec.isLpcbLayout()) {
			first = (float) reader.readDoubleVariant();
			second = (float) reader.readDoubleVariant();
		} else {
			first = reader.readFloatDelta(0.0F);
			second = reader.readFloatCompact();
		}
	}
}
