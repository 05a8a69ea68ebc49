/*
 * Fills the four Best5Data values of a futures quote from the frame: three are decoded as deltas
 * from the record's reference close and the fourth in compact form, in that payload order. Frames
 * whose id has no portfolio entry are passed on to quoteListenerA when one is set.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class FutureParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        PortfolioEntry entry = StockRecord.findById(frameInfo.flags);
        if (entry == null) {
            if (StockRecord.quoteListenerA != null) {
                StockRecord.quoteListenerA.handle(frameInfo);
            }
        } else {
            StockRecord record = entry.quoteHolder;
            // A zero reference close skips the whole update, including the listener notice.
            if (record.refClose != 0.0f) {
                record.setTypeData(ProductType.Future);
                Best5Data best5Data = (Best5Data) record.dataObjectB;
                DecimalReader reader = new DecimalReader(frameInfo.payload,
                                                         frameInfo.firstIndex * 8);
                best5Data.first = reader.readFloatDelta(record.refClose);
                best5Data.second = reader.readFloatDelta(record.refClose);
                best5Data.third = reader.readFloatDelta(record.refClose);
                best5Data.fourth = reader.readFloatCompact();
                if (frameInfo.step == 0) {
                    StockRecord.notifyItemListeners(entry);
                }
            }
        }
    }
}
