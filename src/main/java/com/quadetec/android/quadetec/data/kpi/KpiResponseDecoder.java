/*
 * Decodes KPI response frames into KpiData. After a list of 16-bit codes it reads the sequence and
 * the flags, and flags is used as the number of items in the frame. A step of 0 rebuilds items
 * from index 0; any other step appends after the current limit. Each item is a commodity record
 * followed by a 32-bit mask whose set bits choose which 8-bit KPI values follow. Afterwards the
 * limit moves to the new end, and only step-0 frames notify the listener.
 */
package com.quadetec.android.quadetec.data.kpi;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class KpiResponseDecoder implements ResponseHandler
{
    static KpiListener listener;
    private static boolean fullUpdate;
    
    @Override
    public void handle(final FrameInfo frameInfo) {
        // firstIndex is a byte index; times 8 gives the starting bit.
        final DecimalReader decimalReader = new DecimalReader(frameInfo.payload, frameInfo.firstIndex * 8);
        final int codeCount = decimalReader.readBits(8);
        // The codes are read to move past them and are kept only in this local array.
        final int[] codes = new int[codeCount];
        for (int i = 0; i < codeCount; ++i) {
            codes[i] = decimalReader.readBits(16);
        }
        KpiData.sequence = decimalReader.readBits(16);
        KpiData.flags = decimalReader.readBits(8);
        // This must be set before ensureCapacity, which reads it to decide whether to restart at
        // index 0.
        KpiResponseDecoder.fullUpdate = (frameInfo.step == 0);
        final int ensureCapacity = ensureCapacity(KpiData.flags);
        beginBatch();
        // Decodes exactly flags entries, from the old limit to the new end; on step 0 the old
        // limit has already been reset to 0.
        for (int j = KpiData.limit; j < ensureCapacity; ++j) {
            final KpiItem kpiItem = KpiData.items[j];
            kpiItem.commodity = createReader(decimalReader);
            // Each set bit of the 32-bit mask marks a KPI value present in the stream.
            for (int mask = decimalReader.readBits(32), bit = 0; ++bit <= 24; mask /= 2) {
                // The mask is halved each pass, so bits are tested lowest first. Mask 5 (binary
                // 101) reads kpi1, skips kpi2 and reads kpi3. Bits 6, 11, 14 and 15 have no case,
                // so a set bit there reads nothing, and bits above 24 are never tested.
                if (mask % 2 == 1) {
                    switch (bit) {
                        case 1: {
                            kpiItem.kpi1 = decimalReader.readBits(8);
                            break;
                        }
                        case 2: {
                            kpiItem.kpi2 = decimalReader.readBits(8);
                            break;
                        }
                        case 3: {
                            kpiItem.kpi3 = decimalReader.readBits(8);
                            break;
                        }
                        case 4: {
                            kpiItem.kpi4 = decimalReader.readBits(8);
                            break;
                        }
                        case 5: {
                            kpiItem.kpi5 = decimalReader.readBits(8);
                            break;
                        }
                        case 7: {
                            kpiItem.kpi7 = decimalReader.readBits(8);
                            break;
                        }
                        case 8: {
                            kpiItem.kpi8 = decimalReader.readBits(8);
                            break;
                        }
                        case 9: {
                            kpiItem.kpi9 = decimalReader.readBits(8);
                            break;
                        }
                        case 10: {
                            kpiItem.kpi10 = decimalReader.readBits(8);
                            break;
                        }
                        case 12: {
                            kpiItem.kpi12 = decimalReader.readBits(8);
                            break;
                        }
                        case 13: {
                            kpiItem.kpi13 = decimalReader.readBits(8);
                            break;
                        }
                        case 16: {
                            kpiItem.kpi16 = decimalReader.readBits(8);
                            break;
                        }
                        case 17: {
                            kpiItem.kpi17 = decimalReader.readBits(8);
                            break;
                        }
                        case 18: {
                            kpiItem.kpi18 = decimalReader.readBits(8);
                            break;
                        }
                        case 19: {
                            kpiItem.kpi19 = decimalReader.readBits(8);
                            break;
                        }
                        case 20: {
                            kpiItem.kpi20 = decimalReader.readBits(8);
                            break;
                        }
                        case 21: {
                            kpiItem.kpi21 = decimalReader.readBits(8);
                            break;
                        }
                        case 22: {
                            kpiItem.kpi22 = decimalReader.readBits(8);
                            break;
                        }
                        case 23: {
                            kpiItem.kpi23 = decimalReader.readBits(8);
                            break;
                        }
                        case 24: {
                            kpiItem.kpi24 = decimalReader.readBits(8);
                            break;
                        }
                    }
                }
            }
        }
        // Records the new end and clears the cached list, so getItems rebuilds its view over the
        // possibly replaced array.
        KpiData.setLimit(ensureCapacity);
        endBatch();
        if (frameInfo.step == 0 && KpiResponseDecoder.listener != null) {
            KpiResponseDecoder.listener.onUpdate();
        }
    }
    
    /**
     * Returns limit plus count after making items long enough. Reused slots are reset, existing
     * objects keep their positions, and missing slots get new KpiItems. Example, not a full
     * update: with 5 items, a limit of 3 and a count of 4, items 3 and 4 are reset, the array
     * grows to 7 with new items at 5 and 6, and 7 is returned.
     */
    private static int ensureCapacity(final int count) {
        if (KpiResponseDecoder.fullUpdate) {
            KpiData.setLimit(0);
        }
        final int newLength = KpiData.limit + count;
        for (int i = KpiData.limit; i < Math.min(newLength, KpiData.items.length); ++i) {
            KpiData.items[i].reset();
        }
        if (KpiData.items.length < newLength) {
            final KpiItem[] grown = new KpiItem[newLength];
            for (int j = 0; j < newLength; ++j) {
                if (j < KpiData.items.length) {
                    grown[j] = KpiData.items[j];
                }
                else {
                    grown[j] = new KpiItem();
                }
            }
            KpiData.items = grown;
        }
        return newLength;
    }
    
    private static CommodityData createReader(final BitReader bitReader) {
        return StockRecord.readCommodity(bitReader);
    }
    
    /**
     * beginBatch and endBatch bracket the item loop with StockRecord's commodity insert batch.
     */
    private static void beginBatch() {
        StockRecord.beginCommodityInsert();
    }
    
    private static void endBatch() {
        StockRecord.endCommodityInsert();
    }
}
