/*
 * Decodes a full symbol listing and writes each record to one of four stores, picked by its
 * two-character market code: the securities db for "US", the index db for mainland codes, the HK
 * db for Hong Kong codes and the commodity db for anything else. The header carries a default
 * text, saved on CommodityData before the listeners map is cleared and refilled with mainland
 * names. All four stores are begun before the record loop and ended after it. A step-0 frame then
 * notifies adapters.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.UnsupportedEncodingException;

/**
 * Symbol buffer
 */
class SymbolBulkHandler implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
    	String ccode = "";
    	String csect = "";
    	String cname = "";
    	
    	// Only a frame whose step is 0 raises adapter notifications at the end.
    	int step = frame.step;
    	// The reader counts in bits, so the byte offset firstIndex is multiplied by 8.
    	DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * Byte.SIZE);
        // two 4-bit fields, not used here
        reader.readBits(4);
        reader.readBits(4);

        String def = "";
    	Integer len = reader.readBits(Byte.SIZE);
    	if (len > 0) {
    		// The default text is capped at 30 bytes; any bytes beyond that are skipped to keep
    		// the reader aligned.
    		int total = len;
    		len = (len > 30) ? 30 : len;
            byte[] buf = new byte[len];
            for (int j = 0; j < len; j++) {
    	        buf[j] = (byte)reader.readBits(Byte.SIZE);
            }
            // For a length of 40, 30 bytes are kept and total - len = 10 bytes are skipped.
            reader.skipBytes(total - len);
            try {
				def = new String(buf, "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				def = "";
			}
    	}
    	Integer count;
	    // The default text update, the listeners reset and the store writes all run while holding
	    // the listeners lock. Other code synchronizing on the same map sees them as one step.
	    synchronized (CommodityData.listeners) {
	        CommodityData.defaultText = def;
		    CommodityData.listeners.clear();
	        byte[] buf;
	        // The record count is one byte, so 0 to 255 records.
	        count = reader.readBits(1 * Byte.SIZE);
	        CommodityData.getCommodityDb().beginInsert("commodity");
	        CommodityData.getSecuritiesDb().beginInsert();
	        CommodityData.getIndexDb().beginInsert();
	        CommodityData.getHkDb().beginInsert();
	        for (int i = 0; i < count; i++) {
	        	// Each record is a 2-byte market code, a length-prefixed section, a 1-byte product
	        	// type index and a length-prefixed name.
	        	buf = new byte[2];
	            for (int j = 0; j < 2; j++) {
	                buf[j] = (byte)reader.readBits(Byte.SIZE);
	            }
	            try {
					ccode = new String(buf, "UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					ccode = "";
				}
	            len = reader.readBits(Byte.SIZE);
	        	if (len > 0) {
	        		// A length of 130 keeps 100 bytes and skips the other 30.
	        		int skip = (len > 100) ? len - 100 : 0;
	        		len = (len > 100) ? 100 : len;
	                buf = new byte[len];
	                for (int j = 0; j < len; j++) {
	        	        buf[j] = (byte)reader.readBits(Byte.SIZE);
	                }
	                reader.skipBytes(skip);
	                try {
	    				csect = new String(buf, "UTF8");
	    			} catch (UnsupportedEncodingException e) {
	    				e.printStackTrace();
	    				csect = "";
	    			}
	        	}
	        	ProductType ctype = productType(reader.readBits(Byte.SIZE));
	        	len = reader.readBits(Byte.SIZE);
	        	if (len > 0) {
	        		int skip = (len > 100) ? len - 100 : 0;
	        		len = (len > 100) ? 100 : len;
	                buf = new byte[len];
	                for (int j = 0; j < len; j++) {
	        	        buf[j] = (byte)reader.readBits(Byte.SIZE);
	                }
	                reader.skipBytes(skip);
	                try {
	    				cname = new String(buf, "UTF8");
	    			} catch (UnsupportedEncodingException e) {
	    				e.printStackTrace();
	    				cname = "";
	    			}
	        	}
	            // The section and the market code are joined by a colon, so "ABC" and "XY" give
	            // "ABC:XY". That key is used for securitiesStore lookups and store rows.
	            String id = csect + ":" + ccode;
	            // The check comes after every field of the record is read, so a record with an
	            // unknown type is dropped without misaligning the next one.
	            if (ctype == null) {
	            	continue;
	            }
	            // The tests run in order. "US" never reaches the mainland or HK tests, and any
	            // code matching none of them is stored as futures.
	            if (ccode.equals("US")) {
	            	// US market
	                CommodityData.getSecuritiesDb().upsertRow(id, ctype.ordinal(), cname);
	                CommodityData.loaded = true;
	            } else if (DataUtils.isChinaStock(ccode)) {
	            	// Mainland market
	                CommodityData.listeners.put(id, cname);
	            	// A new mainland record is created with zeros for its numeric fields and
	            	// inserted. A known one is rewritten only when its name differs.
	            	if (!CommodityData.securitiesStore.contains(id)) {
	            		CommodityData cd = new CommodityData(0, csect, ctype, ccode, cname, 0, 0);
		                CommodityData.getIndexDb().applyInsert(cd);
	            		CommodityData.loaded = true;
	            	} else {
	    				CommodityData cd = CommodityData.securitiesStore.get(id);
		                if (cd != null) {
		                	if (!cd.getName().equals(cname)) {
		                    	cd.setName(cname);
		                    	CommodityData.loaded = true;
		                        CommodityData.getIndexDb().applyInsert(cd);
		                	}
		                }
	            	}
	            	// loaded is set for each mainland record, even when nothing in the store
	            	// changed.
	            	CommodityData.loaded = true;
	            } else if (DataUtils.isHongKongStock(ccode)) {
                	// HK market
                    CommodityData.getHkDb().insertRowForSector(id, ctype.ordinal(), cname);
            		CommodityData.loaded = true;
	            } else {
                	// futures market
	            	if (!CommodityData.securitiesStore.contains(id)) {
	            		CommodityData cd = new CommodityData(0, csect, ctype, ccode, cname, 0, 0);
	                    CommodityData.getCommodityDb().applyInsert(cd);
	                    CommodityData.loaded = true;
	            	} else {
	    				CommodityData cd = CommodityData.securitiesStore.get(id);
		                if (cd != null) {
		                	if (!cd.getName().equals(cname)) {
		                    	cd.setName(cname);
		                    	CommodityData.loaded = true;
		                        CommodityData.getCommodityDb().applyInsert(cd);
		                	}
		                }
	            	}
	            }
	        }
	    }
    	// These close the four batches opened before the loop, in the same order.
    	CommodityData.getCommodityDb().endInsert();
    	CommodityData.getSecuritiesDb().endInsert();
    	CommodityData.getIndexDb().endInsert();
    	CommodityData.getHkDb().endInsert();
        // update notified Adapter data
        if (step == 0) {
	        // This handler never clears loaded, so a true value left by an earlier frame also
	        // triggers the clear and refresh.
	        if (CommodityData.loaded) {
            	CommodityData.notifyClear();
            	CommodityData.notifyRefresh();
            } else if (count == 0) {
            	CommodityData.notifyLoad();
            }
        }
    }

    /**
     * Maps a byte to a ProductType by ordinal. Any index outside 0 to values().length - 1 gives
     * null, and the loop skips that record.
     */
    private static ProductType productType(int index) {
        ProductType[] types = ProductType.values();
        return (index >= 0 && index < types.length) ? types[index] : null;
    }
}
