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
     * The Future type is forced before casting; without it the cast to Best5Data could fail.
     */
    private static void parseFutureValues(DecimalReader paramDecimalReader,
                                          StockRecord paramStockRecord) {
        int i2 = paramDecimalReader.readBits(16);
        Best5Data localBest5Data;
        paramStockRecord.setTypeData(ProductType.Future);
        localBest5Data = (Best5Data) paramStockRecord.dataObjectB;
        if ((i2 & 0x1) == 1) {
            localBest5Data.lastPrice = (float) paramDecimalReader.readDoubleVariant();
            localBest5Data.highPrice = (float) paramDecimalReader.readDoubleVariant();
            localBest5Data.lowPrice = (float) paramDecimalReader.readDoubleVariant();
            localBest5Data.bidPrice = (float) paramDecimalReader.readDoubleVariant();
            localBest5Data.askPrice = (float) paramDecimalReader.readDoubleVariant();
        }
    }

    private static void parseIndexValues(DecimalReader paramDecimalReader,
                                         StockRecord paramStockRecord) {
        int i1 = paramDecimalReader.readBits(16);
        if ((i1 & 0x1) == 1) {
            PriceStats localIndexData;
            // An existing productData of another kind is kept; the four values are still read,
            // into an unattached object, so later entries stay aligned.
            if (paramStockRecord.dataObjectB == null) {
                localIndexData = new PriceStats();
                paramStockRecord.dataObjectB = localIndexData;
            } else {
                if (!(paramStockRecord.dataObjectB instanceof PriceStats)) {
                    localIndexData = new PriceStats();
                } else {
                    localIndexData = (PriceStats) paramStockRecord.dataObjectB;
                }
            }
            localIndexData.open = (float) paramDecimalReader.readDoubleVariant();
            localIndexData.high = (float) paramDecimalReader.readDoubleVariant();
            localIndexData.low = (float) paramDecimalReader.readDoubleVariant();
            localIndexData.close = (float) paramDecimalReader.readDoubleVariant();
        }
    }

    private static void parseQuoteFlags(DecimalReader paramDecimalReader,
                                        StockRecord paramStockRecord) {
        // Fields follow the 32-bit mask in ascending bit order; any change to one branch's reads
        // shifts every later field.
        int i = paramDecimalReader.readBits(32);
        // Change markers are reset per update and never set in this method.
        paramStockRecord.changeIndex = -1;
        paramStockRecord.priceChanged = false;
        paramStockRecord.bidChanged = false;
        paramStockRecord.askChanged = false;
        paramStockRecord.rangeChanged = false;
        paramStockRecord.volumeChanged = false;

        if ((i & 0x1) == 1) {
            int j = paramDecimalReader.readBits(16);
            int k = paramDecimalReader.readBits(32);
            float f1 = (float) paramDecimalReader.readDoubleVariant();

            paramStockRecord.setDate(j);
            if (paramStockRecord.hasActionPlan == true) {
                paramStockRecord.clearActionPlan(f1);
            }
            // latestSerial only moves forward, so an older serial cannot lower it.
            if (paramStockRecord.latestSerial < k)
                paramStockRecord.latestSerial = k;

            paramStockRecord.lastPrice = f1;
            paramStockRecord.openPrice = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.highPrice = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.lowPrice = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.refClose = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.volume = (long) paramDecimalReader.readDoubleVariant();
            paramStockRecord.volumeTotal = (long) paramDecimalReader.readDoubleVariant();

            Log.d("ss", "zero " + "       dealVolume = "+
                    paramStockRecord.volume);
            paramStockRecord.timeValue = (int) paramDecimalReader.readDoubleVariant();
        }

        if ((i >> 1 & 0x1) == 1){
            paramStockRecord.bidPrice = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.askPrice = (float) paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 2 & 0x1) == 1) {
            paramStockRecord.tickHigh = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.tickLow = (float) paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 3 & 0x1) == 1) {
            paramStockRecord.bidVolume = paramDecimalReader.readDoubleVariant();
            paramStockRecord.askVolume = paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 4 & 0x1) == 1) {
            paramStockRecord.setTypeData(ProductType.MarketIndex);
            IndexData localIndexData2 = (IndexData) paramStockRecord.dataObjectB;
            localIndexData2.value = (long) paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 5 & 0x1) == 1) {
            paramStockRecord.setTypeData(ProductType.MarketIndex);
            IndexData localIndexData3 = (IndexData) paramStockRecord.dataObjectB;
            localIndexData3.openPrice = (float) paramDecimalReader.readDoubleVariant();
            localIndexData3.highPrice = (float) paramDecimalReader.readDoubleVariant();
            localIndexData3.lowPrice = (float) paramDecimalReader.readDoubleVariant();
            localIndexData3.volume = (long) paramDecimalReader.readDoubleVariant();
            localIndexData3.amount =  (long) paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 6 & 0x1) == 1) {
            paramStockRecord.setTypeData(ProductType.MarketIndex);
            IndexData localIndexData4 = (IndexData) paramStockRecord.dataObjectB;
            localIndexData4.riseCount = (short) (int) paramDecimalReader.readDoubleVariant();
            localIndexData4.fallCount = (short) (int) paramDecimalReader.readDoubleVariant();
            localIndexData4.flatCount = (short) (int) paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 7 & 0x1) == 1) {
            paramStockRecord.setTypeData(ProductType.MarketIndex);
            IndexData localIndexData5 = (IndexData) paramStockRecord.dataObjectB;
            localIndexData5.turnoverRate = paramDecimalReader.readDoubleVariant();
            localIndexData5.amplitude = paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 8 & 0x1) == 1) {
            paramStockRecord.rawBid = paramDecimalReader.readDoubleVariant();
            paramStockRecord.rawAsk = paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 9 & 0x1) == 1) {
            // Sixteen bits are read but only the low 8 survive the byte cast; the width must still
            // stay 16 to keep alignment.
            paramStockRecord.priceFlag = (byte) paramDecimalReader.readBits(16);
        }
        if ((i >> 10 & 0x1) == 1) {
            paramStockRecord.tradeFlag = (byte) paramDecimalReader.readBits(8);
        }
        if ((i >> 11 & 0x1) == 1) {
            paramStockRecord.matchAmount = paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 12 & 0x1) == 1) {
            // Only the low byte of the 16-bit status word is used; bit 5 wins over bit 4, so
            // limitState is 1, 2 or 0.
            byte b2 = (byte) paramDecimalReader.readBits(16);
            if ((byte) (b2 >> 7 & 0x1) == 1)
                paramStockRecord.haltState = 1;
            else{
                paramStockRecord.haltState = 0;}
            if ((byte) (b2 >> 6 & 0x1) == 1)
                paramStockRecord.alertState = 1;
            else{
                paramStockRecord.alertState = 0;}
            if ((byte) (b2 >> 5 & 0x1) == 1)
                paramStockRecord.limitState = 1;
            else if ((byte) (b2 >> 4 & 0x1) == 1)
                paramStockRecord.limitState = 2;
            else{
                paramStockRecord.limitState = 0;}

            if ((byte) (b2 >> 3 & 0x1) == 1)
                paramStockRecord.noticeState = 1;
            else{
                paramStockRecord.noticeState = 0;}
            if ((byte) (b2 >> 2 & 0x1) == 1)
                paramStockRecord.trialState = 1;
            else{
                paramStockRecord.trialState = 0;}
            if ((byte) (b2 >> 1 & 0x1) == 1)
                paramStockRecord.delayOpenState = 1;
            else{
                paramStockRecord.delayOpenState = 0;}
            if ((byte) (b2 >> 0 & 0x1) == 1)
                paramStockRecord.delayCloseState = 1;
            else{
                paramStockRecord.delayCloseState = 0;}
        }
        if ((i >> 13 & 0x1) == 1) {
            float f3 = Float.intBitsToFloat(paramDecimalReader.readBits(32));
            float f4 = Float.intBitsToFloat(paramDecimalReader.readBits(32));

            paramStockRecord.lowerLimit = f3;
            paramStockRecord.upperLimit = f4;
        }
        if ((i >> 14 & 0x1) == 1) {
            paramStockRecord.rawSpread = paramDecimalReader.readDoubleVariant();
        }
        if ((i >> 15 & 0x1) == 1) {
            paramStockRecord.setTypeData(ProductType.ETF);
            EtfValue localEtfValue = (EtfValue) paramStockRecord.dataObjectB;
            // The ETF value is coded relative to dealPrice, so bit 0 must have been applied first
            // in this same update.
            localEtfValue.value = paramDecimalReader.readFloatDelta(paramStockRecord.lastPrice);
        }
        if ((i >> 16 & 0x1) == 1) {
            paramStockRecord.setTypeData(ProductType.Future);
            Best5Data localBest5Data = (Best5Data) paramStockRecord.dataObjectB;
            // The future block is read only when bit 0 is also set.
            if ((i >> 0 & 0x1) == 1) {
                localBest5Data.lastPrice = (float) paramDecimalReader.readDoubleVariant();
                localBest5Data.highPrice = (float) paramDecimalReader.readDoubleVariant();
                localBest5Data.lowPrice = (float) paramDecimalReader.readDoubleVariant();
                localBest5Data.bidPrice = (float) paramDecimalReader.readDoubleVariant();
                localBest5Data.askPrice = (float) paramDecimalReader.readDoubleVariant();
            }
        }
        // Only the first pending slot whose holder matches is notified, hence the break.
        PortfolioEntry[] arrayOfPortfolioEntry1 = StockRecord.pendingItems;
        int n = arrayOfPortfolioEntry1.length;
        int i2 = 0;
        while (i2 < n) {
            PortfolioEntry localPortfolioEntry1 = arrayOfPortfolioEntry1[i2];
            if ((localPortfolioEntry1 == null) || (localPortfolioEntry1.quoteHolder != paramStockRecord)) {
                i2++;

            } else {
                ItemReceivedListener[] arrayOfItemReceivedListener1 = StockRecord.pageCallbacks;
                for (ItemReceivedListener localItemReceivedListener1 : arrayOfItemReceivedListener1)
                    if (localItemReceivedListener1 != null)
                        localItemReceivedListener1.onItemReceived(localPortfolioEntry1);
                break;
            }
        }


        PortfolioEntry[] arrayOfPortfolioEntry2 = StockRecord.pendingItemSlot;
        int i3 = arrayOfPortfolioEntry2.length;
        int i4 = 0;
        while (i4 < i3) {
            PortfolioEntry localPortfolioEntry2 = arrayOfPortfolioEntry2[i4];
            if ((localPortfolioEntry2 == null) || (localPortfolioEntry2.quoteHolder != paramStockRecord)) {
                i4++;
            } else {
                ItemReceivedListener[] arrayOfItemReceivedListener2 = StockRecord.pendingCallbacks;
                int i5 = 0;
                while (true) {
                    int i6 = arrayOfItemReceivedListener2.length;
                    if (i5 >= i6)
                        break;
                    ItemReceivedListener localItemReceivedListener2 = arrayOfItemReceivedListener2[i5];
                    if (localItemReceivedListener2 != null)
                        localItemReceivedListener2.onItemReceived(localPortfolioEntry2);
                    i5++;
                }
                break;
            }
        }
            // The bid/ask view is refreshed whenever its item shares this record.
            if ((StockRecord.bidAskItem != null) && (StockRecord.bidAskItem.quoteHolder == paramStockRecord))
                StockRecord.notifyItemListeners(StockRecord.bidAskItem);
    }

    private static void parseTrendData(DecimalReader paramDecimalReader,
                                       StockRecord paramStockRecord) {
        int i = paramDecimalReader.readBits(16);
        if ((i & 0x1) == 1) {
            paramStockRecord.trendHigh = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.trendLow = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.trendVolume = (long) paramDecimalReader.readDoubleVariant();
        }
    }

    private static void parseVolumeData(DecimalReader paramDecimalReader,
                                        StockRecord paramStockRecord) {
        int i = paramDecimalReader.readBits(16);
        if ((i & 0x1) == 1) {
            paramStockRecord.volumeOpen = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.volumeHigh = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.volumeLow = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.volumeClose = (float) paramDecimalReader.readDoubleVariant();
            paramStockRecord.volumeAverage = (float) paramDecimalReader.readDoubleVariant();
        }
    }

    @Override
    public void handle(FrameInfo paramFrameInfo) {
        Log.d("NewTick", "9-1");

        int start = paramFrameInfo.firstIndex * 8;

        DecimalReader localDecimalReader = new DecimalReader(paramFrameInfo.payload, start);

        // The first byte is consumed and ignored.
        localDecimalReader.readBits(8);
        int type = localDecimalReader.readBits(8);

         int Content_num = localDecimalReader.readBits(8);

        int InteNum = 0;
        String strStockCode = "";
        PortfolioEntry pi = null;

        for(int i1 = 0; i1 < Content_num; i1 = i1 + 1) {

            strStockCode = localDecimalReader.readPrefixedUtf8();

            InteNum = localDecimalReader.readBits(8);

            pi = StockRecord.findByPortfolioKey(strStockCode);

            // One unknown code ends the whole frame, so later entries in it are not applied; the
            // fallback gets the full frame only when the code has six colon-separated parts.
            if (pi == null) {
                if (StockRecord.quoteListenerX != null) {
                    String coll[] = strStockCode.split(":");
                    if (coll.length != 6)
                        return;

                    StockRecord.quoteListenerX.handle(paramFrameInfo);
                }
                return;
            }
            StockRecord qh = pi.quoteHolder;

            Log.d("NewTick", "9-1   type = " + type + "   pi.getName() = " + pi.getDisplayName());


        // A zero count means no body follows for this entry; only the recent price is recorded.
        if (InteNum == 0) {
            qh.recordRecentPrice();
        } else {

            switch (type) {
                case 1:
                    parseQuoteFlags(localDecimalReader, qh);
                    break;
                case 2:
                    parseTrendData(localDecimalReader, qh);
                    break;
                case 3:
                    parseVolumeData(localDecimalReader, qh);
                    break;
                case 4:
                    parseIndexValues(localDecimalReader, qh);
                    break;
                case 5:
                    parseFutureValues(localDecimalReader, qh);
                    break;
                default:
                    // An unknown type stops parsing, since its body length cannot be skipped.
                    return;
            }

                // Stamps are kept for types 2 to 6 at index type-2; typeStamps needs at least 5
                // slots.
                if (type>=2 && type<=6)
                    qh.typeStamps[type-2] = qh.updateStamp;

            }
        }
            // Only the last entry of the frame is notified, and only at step 0.
            if ((pi != null ) &&  InteNum!=0 &&  (paramFrameInfo.step == 0))
                StockRecord.notifyItemListeners(pi);
    }

}
