/*
 * Reads one status byte for the entry named by the frame id, stores it as askLevel and splits four
 * of its bits into separate 0/1 flags, then notifies listeners when step is zero.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class DailyStatusParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        Log.d("newFuture", "DailyStatusCodeParser");
        PortfolioEntry entry = StockRecord.findById(frameInfo.flags);
        if (entry == null) {
            return;
        }
        StockRecord record = entry.quoteHolder;
        DecimalReader reader = new DecimalReader(frameInfo.payload,
                frameInfo.firstIndex * 8);
        // The byte is kept whole, so bits 2, 5, 6 and 7 stay stored without their own flags. A
        // value above 127 turns negative in the cast, but masking the low bits is unaffected.
        // Example: 0x19 (binary 11001) gives tradeFlag 1, alertFlag 1, priceFlag 0, halfFlag 1.
        record.askLevel = (byte) reader.readBits(8);
        if ((record.askLevel & 16) >> 4 == 1) {
            record.tradeFlag = 1;
        } else {
            record.tradeFlag = 0;
        }
        if ((record.askLevel & 8) >> 3 == 1) {
            record.alertFlag = 1;
        } else {
            record.alertFlag = 0;
        }
        if ((record.askLevel & 2) >> 1 == 1) {
            record.priceFlag = 1;
        } else {
            record.priceFlag = 0;
        }
        if ((record.askLevel & 1) >> 0 == 1) {
            record.halfFlag = 1;
        } else {
            record.halfFlag = 0;
        }
        if (frameInfo.step == 0) {
            StockRecord.notifyItemListeners(entry);
        }
    }
}
