/*
 * Decodes an update packet that carries one update type for a list of entries; each entry is found
 * by a portfolio key string and written into its StockRecord. The header is an ignored byte, the
 * type byte and an entry count. Each entry then brings its key and a byte which, when 0, means no
 * body follows; otherwise a body follows whose layout depends on the type. Type 1 fills quote,
 * index, limit, status, ETF and future fields and alerts page, pending and bid/ask listeners,
 * while types 2 to 5 fill trend, volume, index or future values and stamp the record. Only the
 * last entry processed is passed to item listeners, and only on step 0.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Parses a 9-1 update packet: one update type (quotes, trend data, volume
 * data, index values or future values) applied in order to each listed
 * entry's StockRecord.
 */
class StockUpdateParser implements ResponseHandler {

    /**
     * Switches the record to the Future type and, when mask bit 0 is set, fills its Best5Data with
     * last, high, low, bid and ask. The cast assumes setTypeData leaves a Best5Data in
     * dataObjectB.
     */
    private static void parseFutureValues(DecimalReader reader,
                                          StockRecord stockRecord) {
        int i2 = reader.readBits(16);
        Best5Data best5Data;
        stockRecord.setTypeData(ProductType.Future);
        best5Data = (Best5Data) stockRecord.dataObjectB;
        if ((i2 & 0x1) == 1) {
            best5Data.lastPrice = (float) reader.readDoubleVariant();
            best5Data.highPrice = (float) reader.readDoubleVariant();
            best5Data.lowPrice = (float) reader.readDoubleVariant();
            best5Data.bidPrice = (float) reader.readDoubleVariant();
            best5Data.askPrice = (float) reader.readDoubleVariant();
        }
    }

    /**
     * A 16-bit mask gates the four values open, high, low and close; with bit 0 clear, nothing
     * more is read for this entry.
     */
    private static void parseIndexValues(DecimalReader reader,
                                         StockRecord stockRecord) {
        int i1 = reader.readBits(16);
        if ((i1 & 0x1) == 1) {
            PriceStats stats;
            // An existing productData of another kind is kept; the four values are still read,
            // into an unattached object, so later entries stay aligned.
            if (stockRecord.dataObjectB == null) {
                stats = new PriceStats();
                stockRecord.dataObjectB = stats;
            } else {
                if (!(stockRecord.dataObjectB instanceof PriceStats)) {
                    stats = new PriceStats();
                } else {
                    stats = (PriceStats) stockRecord.dataObjectB;
                }
            }
            stats.open = (float) reader.readDoubleVariant();
            stats.high = (float) reader.readDoubleVariant();
            stats.low = (float) reader.readDoubleVariant();
            stats.close = (float) reader.readDoubleVariant();
        }
    }

    /**
     * Reads a 32-bit mask and then one optional block per set bit, strictly in ascending bit
     * order. Fields carry no tags, so moving or skipping a read misaligns every later block and
     * every later entry in the packet.
     */
    private static void parseQuoteFlags(DecimalReader reader,
                                        StockRecord stockRecord) {
        int i = reader.readBits(32);
        // The change index and all change markers are reset on every call, whatever the mask
        // holds.
        stockRecord.changeIndex = -1;
        stockRecord.priceChanged = false;
        stockRecord.bidChanged = false;
        stockRecord.askChanged = false;
        stockRecord.rangeChanged = false;
        stockRecord.volumeChanged = false;

        if ((i & 0x1) == 1) {
            int j = reader.readBits(16);
            int k = reader.readBits(32);
            float f1 = (float) reader.readDoubleVariant();

            stockRecord.setDate(j);
            // clearActionPlan gets the new price before lastPrice is overwritten below.
            if (stockRecord.hasActionPlan == true) {
                stockRecord.clearActionPlan(f1);
            }
            // latestSerial only grows: with 120 stored, a serial of 100 leaves it at 120.
            if (stockRecord.latestSerial < k)
                stockRecord.latestSerial = k;

            stockRecord.lastPrice = f1;
            stockRecord.openPrice = (float) reader.readDoubleVariant();
            stockRecord.highPrice = (float) reader.readDoubleVariant();
            stockRecord.lowPrice = (float) reader.readDoubleVariant();
            stockRecord.refClose = (float) reader.readDoubleVariant();
            stockRecord.volume = (long) reader.readDoubleVariant();
            stockRecord.volumeTotal = (long) reader.readDoubleVariant();

            Log.d("ss", "zero " + "       dealVolume = "+
                    stockRecord.volume);
            stockRecord.timeValue = (int) reader.readDoubleVariant();
        }

        if ((i >> 1 & 0x1) == 1){
            stockRecord.bidPrice = (float) reader.readDoubleVariant();
            stockRecord.askPrice = (float) reader.readDoubleVariant();
        }
        if ((i >> 2 & 0x1) == 1) {
            stockRecord.tickHigh = (float) reader.readDoubleVariant();
            stockRecord.tickLow = (float) reader.readDoubleVariant();
        }
        if ((i >> 3 & 0x1) == 1) {
            stockRecord.bidVolume = reader.readDoubleVariant();
            stockRecord.askVolume = reader.readDoubleVariant();
        }
        // Bits 4 to 7 each switch the record to MarketIndex before casting dataObjectB to
        // IndexData, so each block can stand alone when it is the only index bit set.
        if ((i >> 4 & 0x1) == 1) {
            stockRecord.setTypeData(ProductType.MarketIndex);
            IndexData indexData = (IndexData) stockRecord.dataObjectB;
            indexData.value = (long) reader.readDoubleVariant();
        }
        if ((i >> 5 & 0x1) == 1) {
            stockRecord.setTypeData(ProductType.MarketIndex);
            IndexData indexData = (IndexData) stockRecord.dataObjectB;
            indexData.openPrice = (float) reader.readDoubleVariant();
            indexData.highPrice = (float) reader.readDoubleVariant();
            indexData.lowPrice = (float) reader.readDoubleVariant();
            indexData.volume = (long) reader.readDoubleVariant();
            indexData.amount =  (long) reader.readDoubleVariant();
        }
        if ((i >> 6 & 0x1) == 1) {
            stockRecord.setTypeData(ProductType.MarketIndex);
            IndexData indexData = (IndexData) stockRecord.dataObjectB;
            indexData.riseCount = (short) (int) reader.readDoubleVariant();
            indexData.fallCount = (short) (int) reader.readDoubleVariant();
            indexData.flatCount = (short) (int) reader.readDoubleVariant();
        }
        if ((i >> 7 & 0x1) == 1) {
            stockRecord.setTypeData(ProductType.MarketIndex);
            IndexData indexData = (IndexData) stockRecord.dataObjectB;
            indexData.turnoverRate = reader.readDoubleVariant();
            indexData.amplitude = reader.readDoubleVariant();
        }
        if ((i >> 8 & 0x1) == 1) {
            stockRecord.rawBid = reader.readDoubleVariant();
            stockRecord.rawAsk = reader.readDoubleVariant();
        }
        if ((i >> 9 & 0x1) == 1) {
            // Sixteen bits are consumed here, but the byte cast keeps only the low 8.
            stockRecord.priceFlag = (byte) reader.readBits(16);
        }
        if ((i >> 10 & 0x1) == 1) {
            stockRecord.tradeFlag = (byte) reader.readBits(8);
        }
        if ((i >> 11 & 0x1) == 1) {
            stockRecord.matchAmount = reader.readDoubleVariant();
        }
        if ((i >> 12 & 0x1) == 1) {
            // Only the low 8 of the 16 bits read survive the cast. From bit 7 down, they map to
            // halt, alert, limit (two bits), notice, trial, delayed open and delayed close.
            byte b2 = (byte) reader.readBits(16);
            if ((byte) (b2 >> 7 & 0x1) == 1)
                stockRecord.haltState = 1;
            else{
                stockRecord.haltState = 0;}
            if ((byte) (b2 >> 6 & 0x1) == 1)
                stockRecord.alertState = 1;
            else{
                stockRecord.alertState = 0;}
            // Bit 5 wins over bit 4: b2 = 0x30 gives limitState 1, 0x10 gives 2, and neither bit
            // set gives 0.
            if ((byte) (b2 >> 5 & 0x1) == 1)
                stockRecord.limitState = 1;
            else if ((byte) (b2 >> 4 & 0x1) == 1)
                stockRecord.limitState = 2;
            else{
                stockRecord.limitState = 0;}

            if ((byte) (b2 >> 3 & 0x1) == 1)
                stockRecord.noticeState = 1;
            else{
                stockRecord.noticeState = 0;}
            if ((byte) (b2 >> 2 & 0x1) == 1)
                stockRecord.trialState = 1;
            else{
                stockRecord.trialState = 0;}
            if ((byte) (b2 >> 1 & 0x1) == 1)
                stockRecord.delayOpenState = 1;
            else{
                stockRecord.delayOpenState = 0;}
            if ((byte) (b2 >> 0 & 0x1) == 1)
                stockRecord.delayCloseState = 1;
            else{
                stockRecord.delayCloseState = 0;}
        }
        if ((i >> 13 & 0x1) == 1) {
            // The limits arrive as raw IEEE 754 float bits, not in the variable-length form used
            // by the other fields.
            float f3 = Float.intBitsToFloat(reader.readBits(32));
            float f4 = Float.intBitsToFloat(reader.readBits(32));

            stockRecord.lowerLimit = f3;
            stockRecord.upperLimit = f4;
        }
        if ((i >> 14 & 0x1) == 1) {
            stockRecord.rawSpread = reader.readDoubleVariant();
        }
        if ((i >> 15 & 0x1) == 1) {
            stockRecord.setTypeData(ProductType.ETF);
            EtfValue etfValue = (EtfValue) stockRecord.dataObjectB;
            // The ETF value is decoded as a delta from lastPrice, which the bit-0 block may have
            // just updated, so this block must stay after that one.
            etfValue.value = reader.readFloatDelta(stockRecord.lastPrice);
        }
        if ((i >> 16 & 0x1) == 1) {
            stockRecord.setTypeData(ProductType.Future);
            Best5Data best5Data = (Best5Data) stockRecord.dataObjectB;
            // The five future values are read only when bit 0 is also set; with bit 16 alone, the
            // record still switches to Future but nothing is read.
            if ((i >> 0 & 0x1) == 1) {
                best5Data.lastPrice = (float) reader.readDoubleVariant();
                best5Data.highPrice = (float) reader.readDoubleVariant();
                best5Data.lowPrice = (float) reader.readDoubleVariant();
                best5Data.bidPrice = (float) reader.readDoubleVariant();
                best5Data.askPrice = (float) reader.readDoubleVariant();
            }
        }
        // Only the first pending item whose record is this one triggers pageCallbacks; the break
        // ends the scan even if later slots hold the same record.
        PortfolioEntry[] arrayOfPortfolioEntry1 = StockRecord.pendingItems;
        int n = arrayOfPortfolioEntry1.length;
        int i2 = 0;
        while (i2 < n) {
            PortfolioEntry entry = arrayOfPortfolioEntry1[i2];
            if ((entry == null) || (entry.quoteHolder != stockRecord)) {
                i2++;

            } else {
                ItemReceivedListener[] arrayOfItemReceivedListener1 = StockRecord.pageCallbacks;
                for (ItemReceivedListener listener : arrayOfItemReceivedListener1)
                    if (listener != null)
                        listener.onItemReceived(entry);
                break;
            }
        }


        // The same scan runs for pendingItemSlot and pendingCallbacks, independently of the first,
        // so one update can alert both groups.
        PortfolioEntry[] arrayOfPortfolioEntry2 = StockRecord.pendingItemSlot;
        int i3 = arrayOfPortfolioEntry2.length;
        int i4 = 0;
        while (i4 < i3) {
            PortfolioEntry entry = arrayOfPortfolioEntry2[i4];
            if ((entry == null) || (entry.quoteHolder != stockRecord)) {
                i4++;
            } else {
                ItemReceivedListener[] arrayOfItemReceivedListener2 = StockRecord.pendingCallbacks;
                int i5 = 0;
                while (true) {
                    int i6 = arrayOfItemReceivedListener2.length;
                    if (i5 >= i6)
                        break;
                    ItemReceivedListener listener = arrayOfItemReceivedListener2[i5];
                    if (listener != null)
                        listener.onItemReceived(entry);
                    i5++;
                }
                break;
            }
        }
            // The bid/ask item is notified directly here, apart from the final notify in handle.
            if ((StockRecord.bidAskItem != null) && (StockRecord.bidAskItem.quoteHolder == stockRecord))
                StockRecord.notifyItemListeners(StockRecord.bidAskItem);
    }

    /**
     * Reads a 16-bit mask; bit 0 brings trend high, trend low and trend volume, in that order.
     */
    private static void parseTrendData(DecimalReader reader,
                                       StockRecord stockRecord) {
        int i = reader.readBits(16);
        if ((i & 0x1) == 1) {
            stockRecord.trendHigh = (float) reader.readDoubleVariant();
            stockRecord.trendLow = (float) reader.readDoubleVariant();
            stockRecord.trendVolume = (long) reader.readDoubleVariant();
        }
    }

    /**
     * Bit 0 of the 16-bit mask brings five volume statistics: open, high, low, close and average.
     */
    private static void parseVolumeData(DecimalReader reader,
                                        StockRecord stockRecord) {
        int i = reader.readBits(16);
        if ((i & 0x1) == 1) {
            stockRecord.volumeOpen = (float) reader.readDoubleVariant();
            stockRecord.volumeHigh = (float) reader.readDoubleVariant();
            stockRecord.volumeLow = (float) reader.readDoubleVariant();
            stockRecord.volumeClose = (float) reader.readDoubleVariant();
            stockRecord.volumeAverage = (float) reader.readDoubleVariant();
        }
    }

    @Override
    public void handle(FrameInfo frame) {
        Log.d("NewTick", "9-1");

        int start = frame.firstIndex * 8;

        DecimalReader reader = new DecimalReader(frame.payload, start);

        // The first header byte is read only to move past it.
        reader.readBits(8);
        int type = reader.readBits(8);

         int Content_num = reader.readBits(8);

        int InteNum = 0;
        String strStockCode = "";
        PortfolioEntry pi = null;

        // Entries sit back to back with no length field, so each body must be consumed exactly for
        // the next key to line up.
        for(int i1 = 0; i1 < Content_num; i1 = i1 + 1) {

            strStockCode = reader.readPrefixedUtf8();

            InteNum = reader.readBits(8);

            pi = StockRecord.findByPortfolioKey(strStockCode);

            // An unknown key ends parsing of the whole frame, including any later entries. The
            // frame is forwarded to quoteListenerX only when that listener is set and the key has
            // exactly six colon-separated parts.
            if (pi == null) {
                if (StockRecord.quoteListenerX != null) {
                    String coll[] = strStockCode.split(":");
                    if (coll.length != 6)
                        return;

                    StockRecord.quoteListenerX.handle(frame);
                }
                return;
            }
            StockRecord qh = pi.quoteHolder;

            Log.d("NewTick", "9-1   type = " + type + "   pi.getName() = " + pi.getDisplayName());


        // A marker of 0 means no body follows: the record's recent price is recorded and nothing
        // else is read for this entry.
        if (InteNum == 0) {
            qh.recordRecentPrice();
        } else {

            switch (type) {
                case 1:
                    parseQuoteFlags(reader, qh);
                    break;
                case 2:
                    parseTrendData(reader, qh);
                    break;
                case 3:
                    parseVolumeData(reader, qh);
                    break;
                case 4:
                    parseIndexValues(reader, qh);
                    break;
                case 5:
                    parseFutureValues(reader, qh);
                    break;
                // An unrecognized type returns at once, with no stamp and no final notify.
                default:
                    return;
            }

                // Types 2 to 5 write the record's current updateStamp into typeStamps slots 0 to
                // 3; type 1 stamps nothing.
                if (type>=2 && type<=6)
                    qh.typeStamps[type-2] = qh.updateStamp;

            }
        }
            // pi and InteNum hold the last entry's values, so only that entry is notified, and not
            // when its marker was 0.
            if ((pi != null ) &&  InteNum!=0 &&  (frame.step == 0))
                StockRecord.notifyItemListeners(pi);
    }

}
