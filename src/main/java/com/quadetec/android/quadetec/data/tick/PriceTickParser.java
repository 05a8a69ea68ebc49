/*
 * Decodes a price tick for the entry matching the frame's id, copies it into that entry's
 * StockRecord and notifies item listeners on step 0. The last price and a 16-bit date code always
 * follow the mask. A time code, a bid/ask pair, volume, a price flag, a trade flag and turnover
 * follow only when their mask bits 0 to 5 are set, in that order. Unknown ids are forwarded
 * unparsed to quoteListenerZ when it is set.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Parses a price tick (8-1) into the entry's StockRecord and notifies
 * listeners. Frames for unknown ids are forwarded to the fallback listener.
 */
class PriceTickParser implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
        PortfolioEntry entry = StockRecord.findById(frame.flags);
        if (entry == null) {
            if (StockRecord.quoteListenerZ != null)
                StockRecord.quoteListenerZ.handle(frame);
        }
        else {
            Log.d("NewTick", "8-1   pi.getName() = " + entry.getDisplayName());

            StockRecord qh = entry.quoteHolder;

            int start = frame.firstIndex * 8;
            DecimalReader reader = new DecimalReader(frame.payload,
                    start);

            // These default to 0 and are always stored, so a tick without bit 1, 2 or 5 zeroes bid
            // and ask, volume or turnover. The two flag bytes instead keep their old values when
            // absent.
            double bestBidRaw = 0, bestAskRaw = 0, matchVolumeRaw = 0, matchAmountRaw = 0;

            int flags = reader.readBits(16);
            double lastPriceRaw = reader.readDoubleVariant();
            int dateCode = reader.readBits(16);
            long timeCode = 0L;

            // Example: flags 0x21 reads the time code, then the turnover, skipping the bid/ask
            // pair, the volume and both flag bytes.
            if ((flags & 0x1) == 1)
                timeCode = (long) reader.readDoubleVariant();
            if ((flags & 0x2) >> 1 == 1) {
                bestBidRaw =  reader.readDoubleVariant();
                bestAskRaw =  reader.readDoubleVariant();
            }
            if ((flags & 0x4) >> 2 == 1)
                matchVolumeRaw =  reader.readDoubleVariant();
            if ((flags & 0x8) >> 3 == 1)
                qh.priceFlag = (byte) reader.readBits(8);
            if ((flags & 0x10) >> 4 == 1)
                qh.tradeFlag = (byte) reader.readBits(8);
            if ((flags & 0x20) >> 5 == 1)
                matchAmountRaw = reader.readDoubleVariant();

            // setDate receives the raw 16-bit date code. The time code was read as a double and is
            // truncated to int when stored.
            qh.setDate(dateCode);
            qh.lastPrice = (float) lastPriceRaw;
            qh.bidPrice = (float) bestBidRaw;
            qh.askPrice = (float) bestAskRaw;
            qh.timeValue = (int) timeCode;
            qh.volume = (float) matchVolumeRaw;
            qh.turnover = (float) matchAmountRaw;

            if (frame.step == 0 )
                StockRecord.notifyItemListeners(entry);
        }
    }
}
