/*
 * Decodes tick frames into the TickList stored in each record's dataObjectA, after applying an
 * alert byte to the record's flags. A bRT frame names one entry by the frame id; a bSecurities
 * frame carries a count of entries keyed by prefixed strings, each with an ignored byte, the alert
 * byte and its tick lists. Frames whose entry cannot be found go to quoteListenerB when one is
 * set, and listeners of the last handled entry are notified when step is zero.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class TickParser implements ResponseHandler {
    @Override
    public void handle(FrameInfo frameInfo) {
        Log.d("NewTick", "msgType = " + frameInfo.lowerBound + "    cmdType = "
              + frameInfo.upperBound);
        DecimalReader reader = new DecimalReader(frameInfo.payload,
                frameInfo.firstIndex * 8);
        PortfolioEntry entry = null;
        // For bRT frames the reader starts at the alert byte; an unknown id is handed on and the
        // method returns.
        if (frameInfo.lowerBound.intValue() == MessageType.bRT.ordinal()) {
            entry = StockRecord.findById(frameInfo.flags);
            if (entry == null) {
                if (StockRecord.quoteListenerB != null) {
                    StockRecord.quoteListenerB.handle(frameInfo);
                }
                return;
            }
            StockRecord record = entry.quoteHolder;
            if (!(record.dataObjectA instanceof TickList)) {
                record.dataObjectA = new TickList();
            }
            TickList tickList = (TickList) record.dataObjectA;
            // An alert byte of 1 sets alertFlag; any other value clears the alert, price and stop
            // flags together, but only when alert or price was set.
            int alertByte = reader.readBits(8);
            if (alertByte == 1) {
                record.alertFlag = 1;
            } else if (record.isAlertFlag() || record.isPriceFlag()) {
                record.alertFlag = 0;
                record.priceFlag = 0;
                record.stopFlag = 0;
            }
            tickList.parseTicks(reader);
        }
        // Only the last entry of this loop is notified below; earlier ones get no notice of their
        // own.
        if (frameInfo.lowerBound.intValue() == MessageType.bSecurities.ordinal()) {
            int size = reader.readBits(8);
            for (int i = 0; i < size; i++) {
                entry = StockRecord.findByPortfolioKey(reader.readPrefixedUtf8());
                // An unknown key hands the whole frame to quoteListenerB and stops, leaving
                // entries already read updated but not notified.
                if (entry == null) {
                    if (StockRecord.quoteListenerB != null) {
                        StockRecord.quoteListenerB.handle(frameInfo);
                    }
                    return;
                }
                StockRecord record = entry.quoteHolder;
                // this byte is read and ignored
                reader.readBits(8);
                if (!(record.dataObjectA instanceof TickList)) {
                    record.dataObjectA = new TickList();
                }
                int alertByte = reader.readBits(8);
                if (alertByte == 1) {
                    record.alertFlag = 1;
                } else if (record.isAlertFlag() || record.isPriceFlag()) {
                    record.alertFlag = 0;
                    record.priceFlag = 0;
                    record.stopFlag = 0;
                }
                ((TickList) record.dataObjectA).parseTicks(reader);
            }
        }
        // entry is still null for other frame types and for a bSecurities count of zero, so those
        // frames also go to quoteListenerB.
        if (entry == null) {
            if (StockRecord.quoteListenerB != null) {
                StockRecord.quoteListenerB.handle(frameInfo);
            }
        } else if (frameInfo.step == 0) {
            StockRecord.notifyItemListeners(entry);
        }
    }
}
