/*
 * Routes order-book frames into the OrderBook kept in each record's dataObjectA. Under the LPCB
 * layout, a bRT frame updates the single entry named by the frame id, and any other type carries a
 * count of entries, each keyed by a prefixed string and read one after another from the same
 * reader. Otherwise the frame id names one entry and the book is read by parsePrices against the
 * record's reference close. Listeners are notified per updated entry when step is zero.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class OrderBookParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        StockRecord record;
        StockRecord record2;
        PortfolioEntry entry;
        if (Quadetec.isLpcbLayout()) {
            DecimalReader reader = new DecimalReader(frameInfo.payload,
                    frameInfo.firstIndex * 8);
            // This loop only prints each byte of the reader's data; it does not read through the
            // reader, so parsing still starts at the first index.
            for (int i = 0; i < reader.data.length; i++) {
                Log.d("ss", i + " = " + (reader.data[i] & 0xFF));
                System.out.printf("i =   %x", Integer.valueOf(reader.data[i]));
            }
            if (frameInfo.lowerBound.intValue() == MessageType.bRT.ordinal()) {
                PortfolioEntry entry2 = StockRecord.findById(frameInfo.flags);
                if (entry2 == null) {
                    return;
                }
                record2 = entry2.quoteHolder;
                if (!(record2.dataObjectA instanceof OrderBook)) {
                    record2.dataObjectA = new OrderBook();
                }
                ((OrderBook) record2.dataObjectA).parseLevels(frameInfo, reader);
                if (frameInfo.step == 0) {
                    StockRecord.notifyItemListeners(entry2);
                    return;
                }
                return;
            }
            // Stops at the first unknown key; entries already read keep their updates and, when
            // step is zero, have already been notified.
            int size = reader.readBits(8);
            for (int i = 0; i < size; i++) {
                PortfolioEntry entry3 = StockRecord.findByPortfolioKey(reader.readPrefixedUtf8());
                if (entry3 == null) {
                    return;
                }
                record2 = entry3.quoteHolder;
                // dataObjectA is also where TickParser keeps its TickList, so each parser replaces
                // the other's object when frame kinds alternate.
                if (!(record2.dataObjectA instanceof OrderBook)) {
                    record2.dataObjectA = new OrderBook();
                }
                ((OrderBook) record2.dataObjectA).parseLevels(frameInfo, reader);
                if (frameInfo.step == 0) {
                    StockRecord.notifyItemListeners(entry3);
                }
            }
            return;
        }
        entry = StockRecord.findById(frameInfo.flags);
        if (entry != null) {
            record = entry.quoteHolder;
            if (!(record.dataObjectA instanceof OrderBook)) {
                record.dataObjectA = new OrderBook();
            }
            ((OrderBook) record.dataObjectA).parsePrices(frameInfo, record.refClose);
            if (frameInfo.step == 0) {
                StockRecord.notifyItemListeners(entry);
            }
        }
    }
}
