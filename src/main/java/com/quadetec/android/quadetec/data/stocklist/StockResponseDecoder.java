/*
 * Decodes a stock-list frame into StockData.stocks and then notifies the listener. The header
 * gives start, end, count and the number of records. Each record is a length byte followed by a
 * commodity record and eight float values. Commodities not yet in CommodityData.securitiesStore
 * are inserted as they are decoded.
 */
package com.quadetec.android.quadetec.data.stocklist;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class StockResponseDecoder implements ResponseHandler
{
    public static StockListener listener;
    
    @Override
    public void handle(final FrameInfo frameInfo) {
        final DecimalReader decimalReader = new DecimalReader(frameInfo.payload, frameInfo.firstIndex * 8);
        final int start = decimalReader.readBits(16);
        final int end = decimalReader.readBits(16);
        final int count = decimalReader.readBits(8);
        final int itemCount = decimalReader.readBits(8);
        final QuoteItem[] items = new QuoteItem[itemCount];
        StockData.beginBatch();
        // Stocks are cleared before decoding, so a failed decode leaves them partly filled.
        StockData.stocks.clear();
        CommodityData.beginCommodityInsert();
        for (int i = 0; i < itemCount; ++i) {
            // The record length is in bytes and counts from after this length field. A length of
            // 20 with the record starting at bit 200 puts the next record at bit 360, skipping any
            // bytes beyond the eight floats.
            final int recordLength = decimalReader.readBits(8);
            final int recordStart = decimalReader.position;
            items[i] = new QuoteItem();
            items[i].commodity = StockData.createReader(decimalReader);
            items[i].value1 = decimalReader.readFloatVariant();
            items[i].value2 = decimalReader.readFloatVariant();
            items[i].value3 = decimalReader.readFloatVariant();
            items[i].value4 = decimalReader.readFloatVariant();
            items[i].value5 = decimalReader.readFloatVariant();
            items[i].value6 = decimalReader.readFloatVariant();
            items[i].value7 = decimalReader.readFloatVariant();
            items[i].value8 = decimalReader.readFloatVariant();
            // Skip to the next record regardless of how much was consumed.
            decimalReader.position = recordStart + recordLength * 8;
            StockData.stocks.add(items[i]);
            if (!CommodityData.securitiesStore.contains(items[i].commodity.getFullCode())) {
                // The new entry is built from the decoded exchange, type and full code, plus the
                // fixed "TW" and zero arguments.
                CommodityData.insertCommodity(new CommodityData(0, items[i].commodity.getExchange(), items[i].commodity.getType(), "TW", items[i].commodity.getFullCode(), 0, 0));
            }
        }
        // The batches close in reverse order of opening, with the CommodityData insert nested
        // inside the StockRecord one.
        CommodityData.endCommodityInsert();
        StockData.endBatch();
        if (StockResponseDecoder.listener != null) {
            StockResponseDecoder.listener.onStocksLoaded(StockData.stocks, start, end, count);
        }
    }
}
