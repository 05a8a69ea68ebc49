/*
 * Handles a watchlist notification frame, made of a mode byte and a count byte followed by the
 * records. Each record is read as a flags byte, a fixed 2-byte name, a length-prefixed name and a
 * 32-bit index. The two names are joined as "long:short" to form a symbol key. If PortfolioManager
 * accepts the index for that key, the notification is recorded and the key is removed from the
 * first portfolio that holds it. The key is then passed to the event handler or queued. Otherwise
 * a cached key gets the index as its volume and the flags, and the same values are set in the
 * securities store. All records are processed under the symbolCache lock.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

class WatchlistNotifyHandler implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
        byte[] nameBuffer = new byte[2];
        DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * Byte.SIZE);
        int mode = reader.readBits(8);
        int count = reader.readBits(8);
        int remainder;
        int idx;
        
        // && binds tighter than ||, so handling stops when the mode is neither 0 nor 4, or when
        // the count is not positive. Example: mode 4 with count 3 proceeds.
        if (mode != 0 && mode != 4 || count <= 0)
            return;
            
            synchronized (PortfolioManager.symbolCache) {
                for (remainder = count; remainder > 0; --remainder)
                {
                    int flags = reader.readBits(8);
                    // The short name is always exactly two bytes.
                    for (idx = 0; idx < nameBuffer.length; ++idx)
                        nameBuffer[idx] = (byte) reader.readBits(8);
                    String name = "";
                    try {
                        // If the charset is unsupported, the name stays as the empty string.
                        name = new String(nameBuffer, "UTF8");
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    
                    String chineseName = "";
                    int nameLength = reader.readBits(8);
                    if (nameLength > 0) {
                        // Lengths above 30 are cut to 30, so at most 30 bytes are read into the
                        // long name.
                        if (nameLength > 30)
                            nameLength = 30;
                        byte[] utf8Buffer = new byte[nameLength];
                        for (idx = 0; idx < utf8Buffer.length; ++idx)
                            utf8Buffer[idx] = (byte) reader.readBits(8);
                        try {
                            chineseName = new String(utf8Buffer, "UTF8");
                        }
                        catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    int index = reader.readBits(32);
                    StringBuilder builder = new StringBuilder();
                    // Example: long name "Foo" and short name "AB" give the key "Foo:AB".
                    String combined = builder.append(chineseName).append(":").append(name).toString();
                    
                    if (PortfolioManager.isValidIndex(index, combined)) {
                    	WiselyNotifySetting.addNotified(combined);
                        WiselyNotifySetting.settings.put("WatchListNotifyCondition", combined);
                        
                        // This lock is taken while symbolCache is held, so the lock order here is
                        // symbolCache, then portfolios.
                        synchronized (PortfolioManager.portfolios) {
                            Iterator pfIt = PortfolioManager.portfolios.iterator();

                            while (true) {
                                if (!pfIt.hasNext())
                                    break;
                                PortfolioManager manager = (PortfolioManager)pfIt.next();
                                // Only the first portfolio whose items contain the key is acted
                                // on; removeEverywhere is called on that manager.
                                if (manager.items.contains(combined)) {
                                    manager.removeEverywhere(combined);
                                    break;
                                }
                            }
                        }
                        
                        // Runs for every accepted record, whether or not any portfolio held the
                        // key.
                        PortfolioManager.selectPortfolio(99);
                        
                        // With a listener set, the key is reported and its commodity removed.
                        // Without one, the key is queued, and the contains check keeps it from
                        // being queued twice.
                        if (PortfolioManager.eventHandler != null) {
                            PortfolioManager.eventHandler.onResult(combined);
                            CommodityData.removeCommodity(combined);
                        } else if (!PortfolioManager.queuedSymbols.contains(combined)) {
                            PortfolioManager.queuedSymbols.add(combined);
                        }
                    } else if (PortfolioManager.symbolCache.containsKey(combined)) {
                        // The 32-bit index becomes the cached volume. securitiesStore must hold
                        // the key, or the lookups below throw NullPointerException.
                        PortfolioManager.symbolCache.get(combined).setVolume(Integer.valueOf(index));
                        PortfolioManager.symbolCache.get(combined).setFlag(Integer.valueOf(flags));
                        CommodityData.securitiesStore.get(combined).setKey(index);
                        CommodityData.securitiesStore.get(combined).setSectorId(Integer.valueOf(flags));
                        CommodityData.securitiesStore.get(combined).setCode(name);
                    }
                }
            }
        int serial = frame.upperBound;
    }
}
