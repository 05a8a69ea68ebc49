/*
 * Decodes a market-mover reply frame into MarketMoverData.items. A frame with step 0 replaces the
 * list, and any other step appends its records after the current count. Each record holds a
 * commodity read by StockRecord between beginCommodityInsert and endCommodityInsert, then skipped
 * attribute blocks, then tagged float and 16-bit fields copied into the item. The new count is
 * then published, and on step 0 the listener is told.
 */
package com.quadetec.android.quadetec.data.quote;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;

class MarketMoverParser implements ResponseHandler
{
    static MarketMoverListener listener;
    private static boolean fullUpdate;

    @Override
    public void handle(FrameInfo info)
    {
    	System.out.println("Parse");
        // Reading begins 10 bytes into the payload, and one byte is skipped before the 16-bit
        // record count.
        DecimalReader reader = new DecimalReader(info.payload, 10 * Byte.SIZE);
        reader.readBits(Byte.SIZE);
        int raw_count = reader.readBits(Short.SIZE);
        // prepareCount must run after fullUpdate is set for this frame; otherwise it sees the
        // previous frame's flag.
        fullUpdate = info.step == 0;
        int count = prepareCount(raw_count);
        resetQuotes();
        // MarketMoverData.count still holds the start index here because setCount runs only after
        // the loop, and after a full update it starts at 0.
        for (int i = MarketMoverData.count; i < count; ++i)
        {
            EmergingRankItem item = MarketMoverData.items[i];
            item.commodity = parseCommodity(reader);
            reader.skipBits(4 * Byte.SIZE);
            for (int attrCount = reader.readBits(Byte.SIZE), a = 0; a < attrCount; ++a)
            {
                int field = reader.readBits(Byte.SIZE);
System.out.println("field "+field);
                reader.skipPrefixedBytes();
            }
            int floatCount = reader.readBits(Byte.SIZE);
            for (int b = 0; b < floatCount; ++b)
            {
                // Unknown keys still consume their value, so the reader stays aligned with the
                // next tag.
                int key = reader.readBits(Byte.SIZE);
                float value = reader.readFloatVariant();
                switch (key)
                {
                    case 0x03: item.tag3Value = value; break;
                    case 0x11: item.tag17Value = value; break;
                    case 0x12: item.tag18Value = value; break;
                    case 0x02: item.tag2Value = value; break;
                    case 0x05: item.tag5Value = value; break;
                    case 0x06: item.tag6Value = value; break;
                    case 0x04: item.tag4Value = value; break;
                    case 0x16: item.tag22Value = value; break;
                    case 0x14: item.tag20Value = value; break;
                    case 0x15: item.tag21Value = value; break;
                    case 0x13: item.tag19Value = value; break;
                    case 0x10: item.tag16Value = value; break;
                    case 0x2B: item.tag43Value = value; break;
                    case 0x2C: item.tag44Value = value; break;
                    case 0x2D: item.tag45Value = value; break;
                    case 0x2E: item.tag46Value = value; break;
                }
            }
            int intCount = reader.readBits(8);
            for (int c = 0; c < intCount; ++c)
            {
                int key = reader.readBits(Byte.SIZE);
                // Every integer value is read as 16 bits whatever its key, and key 0x17 keeps only
                // the low byte.
                int value = reader.readBits(Short.SIZE);
                switch (key)
                {
                    case 0x01: item.tag1Value = (short) value; break;
                    case 0x17: item.tag23Value = (byte) value; break;
                }
            }
        }
        resetPortfolio();
        MarketMoverData.setCount(count);
        // Continuation frames only extend the data, and only step 0 calls onUpdate.
        if (info.step == 0 && listener != null) listener.onUpdate();
    }
    
    private static CommodityData parseCommodity(BitReader reader)
    {
        return StockRecord.readCommodity(reader);
    }
    private static void resetQuotes()
    {
        StockRecord.beginCommodityInsert();
    }
    private static void resetPortfolio()
    {
        StockRecord.endCommodityInsert();
    }
    /**
     * Resets the reused entries, grows items when needed and returns the new total. With 20 items,
     * count 15, a non-full update and 10 incoming records, the total is 25. Entries 15 to 19 are
     * reset, and a 25-slot array keeps the old 20 and adds 5 fresh items.
     */
    private static int prepareCount(int count)
    {
        if (fullUpdate) MarketMoverData.setCount(0);
        int newCount = MarketMoverData.count + count;
        int cachedCount = Math.min(newCount, MarketMoverData.items.length);
        for (int i = MarketMoverData.count; i < cachedCount; ++i) MarketMoverData.items[i].reset();
        if (MarketMoverData.items.length < newCount)
        {
            EmergingRankItem[] newBuffer = new EmergingRankItem[newCount];
            for (int i = 0; i < newCount; ++i) newBuffer[i] = i < MarketMoverData.items.length ? MarketMoverData.items[i] : new EmergingRankItem();
            MarketMoverData.items = newBuffer;
            return newCount;
        }
        else return newCount;
    }
}
