/*
 * Consumes two compact floats and discards them: the same pair BoardHoldingLoader and
 * BoardPledgeLoader read for each record.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class SkipPairListener implements EventListener {
	
	@Override
	public void onEvent(DecimalReader reader) {
		reader.readFloatCompact();
		reader.readFloatCompact();
	}

}
