/*
 * Holds parsed quote rows in a static array that QuoteParser fills, and exposes the filled prefix
 * as a list. requestQuery sends the query through PacketSender. The reply reaches the QuoteParser
 * registered in the static block, which notifies the listener set here.
 */
package com.quadetec.android.quadetec.data.quote2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.Arrays;
import java.util.List;

public class QuoteCache
{
    public static QuoteRecord[] records;
    /**
     * Number of leading slots in records that hold parsed rows; the slots after it may be stale or
     * reset.
     */
    static int validCount;
    private static List cachedView;
    private static final QueryRequest queryRequest;
    
    static {
        QuoteCache.records = new QuoteRecord[0];
        ResponseRegistry.registerHandler(MessageType.bSecurities, 13, new QuoteParser());
        queryRequest = new QueryRequest();
    }
    
    public static void register() {
        ResponseRegistry.registerHandler(MessageType.bSecurities, 13, new QuoteParser());
    }
    
    public static void setListener(final QuoteListener listener) {
        QuoteParser.listener = listener;
    }
    
    public static void requestQuery(final int count) {
        PacketSender.send(QuoteCache.queryRequest, new Object[] { count });
    }
    
    /**
     * Builds a fixed-size list view over records once and reuses it until setValidCount clears it.
     * For example, 10 slots with validCount 6 give a 6-element view.
     */
    public static List getValidRecords() {
        if (QuoteCache.cachedView == null) {
            QuoteCache.cachedView = Arrays.asList(QuoteCache.records);
            if (QuoteCache.validCount < QuoteCache.records.length) {
                QuoteCache.cachedView = QuoteCache.cachedView.subList(0, QuoteCache.validCount);
            }
        }
        return QuoteCache.cachedView;
    }
    
    static void setValidCount(final int n) {
        QuoteCache.validCount = n;
        // Dropping the view forces a rebuild against the current array, which reserveRecords may
        // have replaced.
        QuoteCache.cachedView = null;
    }
}
