/*
 * Decodes a list of sector ids for one security, stores it on that security's cached record and
 * passes the same list to the static listener. The frame's flags pick the security. The payload is
 * a one-byte count followed by that many 16-bit ids.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.ArrayList;
import java.util.List;

/**
 *  Commodity classification
 */
public class ClassificationHandler implements ResponseHandler {

	/**
	 * Callers assign this to receive each decoded list. While it is null, lists are only stored.
	 */
	public static ListCallback listener = null;
	
    @Override
    public void handle(FrameInfo frame) {
    	// An unknown id ends handling before any payload is read or anything is stored.
    	PortfolioEntry stock = StockRecord.findById(frame.flags);
    	if (stock == null) {
    		return;
    	}
    	CommodityData cd = CommodityData.securitiesStore.get(stock.getKey());
    	DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * Byte.SIZE);
    	List<Integer> list = new ArrayList<Integer>();
        // The count is one byte, so at most 255 ids. With a count of 2, the loop reads the next
        // four bytes as two 16-bit ids.
        Integer number = reader.readBits(1 * Byte.SIZE);
        for (int i = 0; i < number; i++) {
        	Integer id = reader.readBits(2 * Byte.SIZE);
        	Log.d("classification", "classification = " + id);
        	list.add(id);
        }
        // store the new sector list of this commodity
        CommodityData.pauseUpdates();
        cd.sectors = list;
        CommodityData.insertCommodity(cd);
        CommodityData.resumeUpdates();
        if (listener != null) {
        	// notification result
        	listener.onResult(list);
        }
    }
}
