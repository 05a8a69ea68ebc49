/*
 * Reads the spread and the in-plat/out-plat values for the one entry found by the frame's id, then
 * notifies that entry's listeners on step 0; frames with an unknown id are dropped without being
 * forwarded.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Parses in-plat (内盘) / out-plat (外盘) values and the spread value.
 */
class InOutPlatParser implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
        PortfolioEntry pi = StockRecord.findById(frame.flags);
        if (pi == null) {
            return;
        }

        StockRecord qh = pi.quoteHolder;
        int start = frame.firstIndex * 8;
        DecimalReader reader = new DecimalReader(frame.payload,
                start);

        Log.d("NewTick", "8-31     NewInOutPlatParser");

        int flags = reader.readBits(16);

        // Bit 0 gates the spread and bit 1 gates the bid/ask pair. The spread must be read first
        // to keep the reader aligned, and a field whose bit is clear keeps its previous value.
        if ((flags & 0x1) == 1) {
            qh.rawSpread = reader.readDoubleVariant();
        }

        if ((flags >> 1 & 0x1) == 1) {
            qh.rawBid = reader.readDoubleVariant();
            qh.rawAsk = reader.readDoubleVariant();
            Log.d("NewTick", "mInnerPlat = " + qh.rawBid);
            Log.d("NewTick", "mOutterPlat = " + qh.rawAsk);
        }
        if ((frame.step == 0))
            StockRecord.notifyItemListeners(pi);
    }
}
