/*
 * Decodes a server frame that updates cached symbols. The frame holds a 16-bit record count and
 * then, for each record, a prefixed UTF-8 code, two 8-bit fields and a 32-bit volume. Each wire
 * code in the form "symbol:exchange" is turned into the "exchange:symbol" key used by
 * PortfolioManager.symbolCache. Only keys already cached are updated, in both the cache and
 * CommodityData.securitiesStore, while the cache's lock is held.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.client.ResponseHandler;

class PortfolioUpdateHandler implements ResponseHandler  {

    @Override
    public void handle(FrameInfo frame) {
    	
        // firstIndex is a byte offset, so it is multiplied by Byte.SIZE to get the reader's
        // starting bit.
        DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * Byte.SIZE);
        
        int count = reader.readBits(16);

        if (count <= 0) {
            // A zero count ends handling before the cache lock is taken.
            return;
        }

            synchronized (PortfolioManager.symbolCache) {
                for (int t = 0; t < count; t++) {
                    String code = reader.readPrefixedUtf8();
                    int flags = reader.readBits(8);
                    // The first 8-bit field is read only to move past it; the second is the one
                    // kept as flags.
                    flags = reader.readBits(8);
                    int volume = reader.readBits(32);
                    
                    // Example: "ABC:X" gives exchange "X", then code "ABC", then key "X:ABC" and
                    // symbol "ABC". A code without a colon makes substring(0, -1) throw.
                    String exchange = code.substring(code.lastIndexOf(":") + 1, code.length());
                    code = code.substring(0, code.lastIndexOf(":"));
                    
                    code = exchange + ":" + code;
                    String symbol = code.substring(code.lastIndexOf(":") + 1, code.length());
                    
                    if (PortfolioManager.symbolCache.containsKey(code)) {
                        PortfolioManager.symbolCache.get(code).setVolume(Integer.valueOf(volume));
                        PortfolioManager.symbolCache.get(code).setFlag(Integer.valueOf(flags));
                        
                        // Every cached key must also exist in securitiesStore, or these lookups
                        // throw NullPointerException.
                        CommodityData.securitiesStore.get(code).setKey(volume);
                        CommodityData.securitiesStore.get(code).setSectorId(Integer.valueOf(flags));
                        CommodityData.securitiesStore.get(code).setCode(symbol);
                    }
                }
            }
    }
}
