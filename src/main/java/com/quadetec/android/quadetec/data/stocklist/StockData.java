/*
 * Holds shared static stock-list state. The static block registers StockResponseDecoder for
 * MessageType.bTA with 42. requestStocks hands its parameters to StockRequestEncoder, which stores
 * them in the fields below and sends the request. The decoder refills stocks, and the helpers
 * delegate commodity decoding and insert batching to StockRecord.
 */
package com.quadetec.android.quadetec.data.stocklist;

import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.ArrayList;
import java.util.List;

public class StockData
{
    final static StockRequestEncoder requestSender;
    /**
     * One shared list, rewritten in place by each decoded frame; listeners receive this same
     * instance.
     */
    public static List stocks;
    /**
     * These hold the parameters of the latest requestStocks call, stored even when no request is
     * sent.
     */
    static int queryType;
    static int rangeStart;
    static int rangeEnd;
    static int offset;
    static int limit;
    
    static {
        StockData.stocks = new ArrayList();
        ResponseRegistry.registerHandler(MessageType.bTA, 42, new StockResponseDecoder());
        requestSender = new StockRequestEncoder();
    }
    
    public static void requestStocks(final int queryType, final int rangeStart, final int rangeEnd, final int offset, final int limit) {
        StockRequestEncoder.setParams(queryType, rangeStart, rangeEnd, offset, limit);
    }
    
    static CommodityData createReader(final BitReader bitReader) {
        return StockRecord.readCommodity(bitReader);
    }
    
    static void beginBatch() {
        StockRecord.beginCommodityInsert();
    }
    
    static void endBatch() {
        StockRecord.endCommodityInsert();
    }
    
    public static void setListener(final StockListener stockListener) {
        StockResponseDecoder.listener = stockListener;
    }
}
