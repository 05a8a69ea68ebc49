/*
 * Stores a single status byte from the frame as the limit flag of the entry named by the frame id,
 * and notifies that entry's listeners when the frame's step is zero; frames for unknown ids are
 * ignored.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class ExtraStatusParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        PortfolioEntry entry = StockRecord.findById(frameInfo.flags);
        if (entry != null) {
            StockRecord record = entry.quoteHolder;
            DecimalReader reader = new DecimalReader(frameInfo.payload,
                    frameInfo.firstIndex * 8);
            record.limitFlag = (byte) reader.readBits(8);
            if (frameInfo.step == 0) {
                StockRecord.notifyItemListeners(entry);
            }
        }
    }
}
