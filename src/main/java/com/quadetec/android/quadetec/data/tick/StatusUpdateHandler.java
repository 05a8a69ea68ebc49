/*
 * Applies a short status frame to the quote record whose id is in the frame flags; a frame with no
 * matching record is dropped unread.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class StatusUpdateHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo inFrameInfo) {
		PortfolioEntry entry = StockRecord.findById(inFrameInfo.flags);
		if(entry != null){
			StockRecord record = entry.quoteHolder;
			
			DecimalReader in = new DecimalReader(inFrameInfo.payload,
		                            inFrameInfo.firstIndex * 8 /* start bit */);

			// Reads follow wire order: an 8-bit flag byte, then two 32-bit raw values.
			record.stopFlag = (byte) in.readBits(8);
			record.rawHigh = in.readBits(32);
			record.rawLow = in.readBits(32);
			
			// Listeners are told only when the frame's step is zero.
			if (inFrameInfo.step == 0)
				StockRecord.notifyItemListeners(entry);
		}
	}
}
