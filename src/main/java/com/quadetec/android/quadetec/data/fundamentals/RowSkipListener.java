/*
 * Walks past count board-holding rows without storing them. Each row is two length-prefixed byte
 * strings and four variable-length doubles, the same layout BoardHoldingCnBase.decode reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class RowSkipListener implements EventListener {

	/**
	 * Fixed at construction, so one listener covers one reply's row count.
	 */
	private final int count;

	public RowSkipListener(int count) {
		this.count = count;
	}

	@Override
	public void onEvent(DecimalReader reader) {
		for (int i = 0; i < count; i++) {
			reader.skipPrefixedBytes();
			reader.skipPrefixedBytes();
			reader.readDoubleVariant();
			reader.readDoubleVariant();
			reader.readDoubleVariant();
			reader.readDoubleVariant();
		}
	}

}
