/*
 * Applies a future-status frame to a whole group of entries. The frame's id must match a known
 * entry, but the values go to every entry listed under the exchange string read from the payload.
 * A 16-bit mask selects an optional status byte, holding the trial, delayed-open and delayed-close
 * bits, and an optional pair of raw 32-bit float limits. Both are written to each entry's
 * StockRecord, and batch listeners hear about the group only on step 0. When the id is unknown,
 * the frame goes unparsed to quoteListenerA, if that listener is set.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

/**
 * Parses future status flags and band values (8-32) and applies them to
 * every entry of the listed group. Frames for unknown ids are forwarded
 * to the fallback listener.
 */
class FutureStatusParser implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
        // The looked-up entry only decides whether parsing happens; nothing is written to it.
        PortfolioEntry entry = StockRecord.findById(frame.flags);
        int i;
        List items;
        int k;
        int n;
        int i1;
        float f1;
        float f2;
        if (entry != null) {
            // firstIndex is a byte offset, and multiplying by 8 gives the reader's bit offset,
            // e.g. 5 becomes bit 40.
            i = frame.firstIndex * 8;
            DecimalReader reader = new DecimalReader(
                    frame.payload, i);
            Log.d("NewTick", "8-32     NewFutureStatusParser");
            int j = reader.readBits(16);
            items = StockRecord.findByExchange(reader
                    .readPrefixedUtf8());
            k = 0;
            int m = 0;
            n = 0;
            // Bit 0 of the mask gates the status byte. Example: a status byte of 13 (binary 1101)
            // sets k, m and n, while its bit 1 is read but never used.
            if ((j & 0x1) == 1) {
                i1 = reader.readBits(8);
                if ((i1 >> 0 & 0x1) == 1)
                    k = 1;
                if ((i1 >> 2 & 0x1) == 1)
                    m = 1;
                if ((i1 >> 3 & 0x1) == 1)
                    n = 1;
            }
            f1 = 0.0F;
            f2 = 0.0F;
            if ((j >> 1 & 0x1) == 1) {
                // The lower limit comes first, then the upper, both as raw IEEE 754 float bits
                // rather than variable-length values.
                float f3 = Float.intBitsToFloat(reader
                        .readBits(32));
                float f4 = Float.intBitsToFloat(reader
                        .readBits(32));
                f1 = f3;
                f2 = f4;
            }
            // Values absent from the mask are still written to every entry as 0, so a frame
            // without the status byte clears all three states and one without bit 1 zeroes both
            // limits.
            for (i1 = 0; i1 < items.size(); i1++) {
                StockRecord itemRecord = ((PortfolioEntry) items
                        .get(i1)).quoteHolder;
                if (k == 1)
                    itemRecord.trialState = 1;
                else
                    itemRecord.trialState = 0;
                if (m == 1)
                    itemRecord.delayOpenState = 1;
                else
                    itemRecord.delayOpenState = 0;
                if (n == 1)
                    itemRecord.delayCloseState = 1;
                else
                    itemRecord.delayCloseState = 0;
                itemRecord.lowerLimit = f1;
                itemRecord.upperLimit = f2;
            }
            if (frame.step == 0)
                StockRecord.notifyBatchListeners(items);
            return;
        }
        if (StockRecord.quoteListenerA != null)
            StockRecord.quoteListenerA.handle(frame);
    }
}
