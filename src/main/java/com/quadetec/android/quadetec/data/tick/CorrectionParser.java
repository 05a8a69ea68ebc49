/*
 * Applies a correction frame to the quote record of the entry found by the frame's id: a 16-bit
 * mask picks which blocks follow in the payload, read in bit order. Bit 0 brings six core quote
 * values, bit 1 switches the record to futures data and fills four Best5Data values, and bit 2
 * switches it to ETF data and reads one value as a delta from the reference close. Listeners are
 * notified only when the frame's step is zero.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class CorrectionParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        // Frames for ids with no entry are dropped without notice.
        PortfolioEntry entry = StockRecord.findById(frameInfo.flags);
        if (entry == null) {
            return;
        }
        StockRecord record = entry.quoteHolder;
        DecimalReader reader = new DecimalReader(frameInfo.payload,
                frameInfo.firstIndex * 8);
        // Blocks must be read in this order, since each read advances the reader; a mask of 0x5
        // reads the six core values, skips the futures block and then reads the ETF value.
        int mask = reader.readBits(16);
        Log.d("NewTick", "8-5  NewCorrectionParser   pi = " + entry.getDisplayName());
        if ((mask & 0x1) == 1) {
            record.prevHigh = (float) reader.readDoubleVariant();
            record.bidHigh = (float) reader.readDoubleVariant();
            record.askLow = (float) reader.readDoubleVariant();
            record.volumeTotal = (long) reader.readDoubleVariant();
            record.closePrice = (float) reader.readDoubleVariant();
            record.tradeCount = (long) reader.readDoubleVariant();
        }
        if ((mask & 0x2) >> 1 == 1) {
            record.setTypeData(ProductType.Future);
            // The cast needs dataObjectB to hold a Best5Data once setTypeData(Future) has run.
            Best5Data best5Data = (Best5Data) record.dataObjectB;
            best5Data.first = (float) reader.readDoubleVariant();
            best5Data.second = (float) reader.readDoubleVariant();
            best5Data.third = (float) reader.readDoubleVariant();
            best5Data.fourth = (float) reader.readDoubleVariant();
        }
        if ((mask & 0x4) >> 2 == 1) {
            record.setTypeData(ProductType.ETF);
            ((EtfValue) record.dataObjectB).value =
                reader.readFloatDelta(record.refClose);
        }
        if (frameInfo.step == 0) {
            StockRecord.notifyItemListeners(entry);
        }
    }
}
