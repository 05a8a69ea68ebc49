/*
 * Reads one ETF value for the entry named by the frame id, decoded as a delta from the record's
 * reference close, and stores it in the record's EtfValue. Frames are skipped when there is no
 * entry or the reference close is still zero, so no value is decoded against a zero base, and
 * listeners hear of an update only when step is zero.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class EtfParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        PortfolioEntry entry = StockRecord.findById(frameInfo.flags);
        if (entry != null) {
            StockRecord record = entry.quoteHolder;
            if (record.refClose != 0.0f) {
                record.setTypeData(ProductType.ETF);
                ((EtfValue) record.dataObjectB).value = new DecimalReader(frameInfo.payload,
                                                       frameInfo.firstIndex * 8).readFloatDelta(record.refClose);
                if (frameInfo.step == 0) {
                    StockRecord.notifyItemListeners(entry);
                }
            }
        }
    }
}
