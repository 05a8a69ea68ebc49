/*
 * Decodes a quote reply frame into QuoteCache.records. handle reads a record count and lets
 * reserveRecords grow or reuse the array. It then reads each record's date and three lists of
 * tagged fields, keeping only known tags. A frame with step 0 rebuilds the cache from slot 0 and
 * notifies the listener; other frames append after the existing rows.
 */
package com.quadetec.android.quadetec.data.quote2;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class QuoteParser implements ResponseHandler
{
    static QuoteListener listener;
    public static boolean fullUpdate;
    
    @Override
    public void handle(final FrameInfo frameInfo) {
    	System.out.println("DataParser");
        // firstIndex is a byte offset, turned into a bit offset for the reader.
        final DecimalReader decimalReader = new DecimalReader(frameInfo.payload, frameInfo.firstIndex * 8);
        decimalReader.readBits(8);
        // Must be set before reserveRecords, which reads it to decide whether to discard existing
        // rows.
        QuoteParser.fullUpdate = (frameInfo.step == 0);
        final int reserveRecords = reserveRecords(decimalReader.readBits(16));
        beginParsing();
        // Only the slots just reserved are filled; for example, validCount 20 and 5 incoming
        // records give indexes 20 to 24.
        for (int i = QuoteCache.validCount; i < reserveRecords; ++i) {
            final QuoteRecord quoteRecord = QuoteCache.records[i];
            quoteRecord.setDate(readDate(decimalReader));
            decimalReader.skipBits(32);
            // First tagged list: each 8-bit tag and its float are consumed only to keep the reader
            // aligned.
            int readBits = decimalReader.readBits(8);
            while (readBits-- > 0) {
                decimalReader.readBits(8);
                decimalReader.readFloatVariant();
            }
            // Second list: tags 2, 3, 4, 17 and 18 set the price fields; the value of any other
            // tag is read and dropped.
            readBits = decimalReader.readBits(8);
            while (readBits-- > 0) {
                final int readBits2 = decimalReader.readBits(8);
                final float floatVariant = decimalReader.readFloatVariant();
                switch (readBits2) {
                    case 2: {
                        quoteRecord.setOpen(floatVariant);
                        continue;
                    }
                    case 3: {
                        quoteRecord.setHigh(floatVariant);
                        continue;
                    }
                    case 4: {
                        quoteRecord.setLow(floatVariant);
                        continue;
                    }
                    case 17: {
                        quoteRecord.setAmount(floatVariant);
                        continue;
                    }
                    case 18: {
                        quoteRecord.setVolume(floatVariant);
                        continue;
                    }
                }
            }
            // Third list holds integer fields whose bit width depends on the tag, so the tag must
            // be read first.
            int n2 = decimalReader.readBits(8);
            while (n2-- > 0) {
                final int readBits3 = decimalReader.readBits(8);
                int n3;
                // Fields 28 and 29 are packed as 1 + 12 + 3 bits
                if (readBits3 == 28 || readBits3 == 29) {
                    decimalReader.readBits(1);
                    n3 = decimalReader.readBits(12);
                    decimalReader.readBits(3);
                }
                else {
                    n3 = decimalReader.readBits(16);
                }
                switch (readBits3) {
                    case 23: {
                        // Only the low 8 bits of the value survive the byte cast.
                        quoteRecord.setFlag((byte)n3);
                        continue;
                    }
                    case 27: {
                        // Stored as a raw bit mask; QuoteRecord.decodeSignals turns it into
                        // SignalType values.
                        quoteRecord.signalBits = n3;
                        continue;
                    }
                    case 28: {
                        quoteRecord.setLookbackDays(n3);
                        continue;
                    }
                    case 29: {
                        quoteRecord.setHoldDays(n3);
                        continue;
                    }
                    case 30: {
                        quoteRecord.setExitDays(n3);
                        continue;
                    }
                }
            }
        }
        // Published only after every record is parsed; this also clears QuoteCache's cached list
        // view.
        QuoteCache.setValidCount(reserveRecords);
        endParsing();
        if (frameInfo.step == 0 && QuoteParser.listener != null) {
            QuoteParser.listener.onUpdated();
        }
    }
    
    /**
     * Returns the new row total, validCount plus n. Reused slots are reset so fields missing from
     * this frame don't keep old values, and a short array is replaced by a larger one that keeps
     * the existing objects. Example: 10 slots, validCount 8 and n 5 give 13; slots 8 and 9 are
     * reset, and 10 to 12 are new.
     */
    private static int reserveRecords(final int n) {
        if (QuoteParser.fullUpdate) {
            QuoteCache.setValidCount(0);
        }
        final int n2 = QuoteCache.validCount + n;
        for (int n3 = Math.min(n2, QuoteCache.records.length), i = QuoteCache.validCount; i < n3; ++i) {
            QuoteCache.records[i].reset();
        }
        if (QuoteCache.records.length < n2) {
            final QuoteRecord[] records = new QuoteRecord[n2];
            for (int j = 0; j < n2; ++j) {
                records[j] = ((j < QuoteCache.records.length) ? QuoteCache.records[j] : new QuoteRecord());
            }
            QuoteCache.records = records;
        }
        return n2;
    }
    
    /**
     * Delegates to StockRecord.readCommodity on the same reader, so the bits it consumes advance
     * the record's position.
     */
    private static CommodityData readDate(final BitReader bitReader) {
        return StockRecord.readCommodity(bitReader);
    }
    
    private static void beginParsing() {
        StockRecord.beginCommodityInsert();
    }
    
    private static void endParsing() {
        StockRecord.endCommodityInsert();
    }
}
