/*
 * Static store for the market-mover ranking. The parser fills items and count, and callers read
 * them through getItemList or a listener. The query, startUpdates and stopUpdates calls pass
 * straight through to MarketMoverQuery. The parser is registered for bSecurities sub-code 13 when
 * the class loads, and register registers it again.
 */
package com.quadetec.android.quadetec.data.quote;

import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.SortOrder;

import java.util.Arrays;
import java.util.List;

public class MarketMoverData {
    static {
        ResponseRegistry.registerHandler(MessageType.bSecurities, 13, new MarketMoverParser());
    }
    /**
     * Number of valid leading entries in items. The array can be longer because it is reused and
     * only grows.
     */
    static int count;
    public static EmergingRankItem[] items = new EmergingRankItem[0];
    private static  List cachedList;

    public static void setListener(MarketMoverListener l) { MarketMoverParser.listener = l; }
    public static void query(MarketMoverType sortType, SortOrder sortOrder, int count, Sector[] sectors, int seconds) { MarketMoverQuery.flag = false; MarketMoverQuery.update(sortType, sortOrder, count, sectors, seconds); }
    public static void query(MarketMoverType sortType, SortOrder sortOrder, int count, Sector[] sectors, int seconds, boolean flag) { MarketMoverQuery.flag = flag; MarketMoverQuery.update(sortType, sortOrder, count, sectors, seconds); }
    public static void startUpdates() { MarketMoverQuery.startUpdates(); }
    public static void stopUpdates() { MarketMoverQuery.stopUpdates(); }

    public static void register() {	ResponseRegistry.registerHandler(MessageType.bSecurities, 13, new MarketMoverParser());
    }
    /**
     * Returns a fixed-size list view over items cut to count, so 30 items with count 20 give the
     * first 20. The view is cached until setCount clears it, which also drops the view when the
     * parser swaps in a larger array.
     */
    public static List getItemList() {
        if (cachedList == null) 
        {
        	cachedList = Arrays.asList(items);
        	if (count < items.length)
        		cachedList = cachedList.subList(0, count);
        }
        return cachedList;
    }
    
    static void setCount(int count) {
    	MarketMoverData.count = count;
        cachedList = null;
    }
}
