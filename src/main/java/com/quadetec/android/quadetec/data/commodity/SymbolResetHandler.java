/*
 * Decodes a symbol reset frame and writes each record to the store picked by its two-character
 * market code, following the bulk listing's layout plus a 16-bit sector id after each name. New
 * mainland and futures records are created with that sector id. Known mainland records get their
 * name, type and sector list brought in line with the frame. All four stores are batched around
 * the loop, and a step-0 frame with loaded set clears and refreshes adapters.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.UnsupportedEncodingException;

// Symbol update
class SymbolResetHandler implements ResponseHandler {

    @Override
    public void handle(FrameInfo frame) {
    	String ccode = "";
    	String csect = "";
    	String cname = "";
    	
    	int step = frame.step;
    	// The byte offset firstIndex is turned into a bit offset for the reader.
    	DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * Byte.SIZE);

        // begin transactions
        CommodityData.getCommodityDb().beginInsert("commodity");
        CommodityData.getSecuritiesDb().beginInsert();
        CommodityData.getIndexDb().beginInsert();
        CommodityData.getHkDb().beginInsert();
        byte[] buf;
        Integer len;
        // The count is one byte, so 0 to 255 records.
        Integer count = reader.readBits(1 * Byte.SIZE);
        for (int i = 0; i < count; i++) {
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
        		// A length of 130 keeps 100 bytes and skips 30, so the reader stays on record
        		// boundaries.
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
            // The sector id is read before the type check below, so a skipped record still
            // consumes all of its bytes.
            Integer code50 = reader.readBits(2 * Byte.SIZE);
            // The key joins section and code, so "ABC" and "XY" give "ABC:XY".
            String id = csect + ":" + ccode;
            if (ctype == null) {
            	continue;
            }
            // "US" is tested first, then mainland, then HK. Codes matching none are treated as
            // futures.
            if (ccode.equals("US")) {
            	// US market
                CommodityData.getSecuritiesDb().upsertRow(id, ctype.ordinal(), cname);
                CommodityData.loaded = true;
            } else if (DataUtils.isChinaStock(ccode)) {
            	// Mainland market
            	CommodityData cd = null;
            	// A new mainland record starts with code50 as its sector. A known one has its
            	// name, type and sector list updated. Either way it is written to the index db.
            	if (!CommodityData.securitiesStore.contains(id)) {
            		cd = new CommodityData(0, csect, ctype, ccode, cname, 0, code50);
            		CommodityData.loaded = true;
            	} else {
    				cd = CommodityData.securitiesStore.get(id);
	                if (cd != null) {
	                	if (cd.getCode().compareTo("SS") == 0) {
	                		cd.setName(cname);
	                	}
    					if (!cd.getName().equals(cname)) {
    						cd.setName(cname);
                        	CommodityData.loaded = true;
        				}
	    				if (cd.getType() != ctype) {
	    					cd.setType(ctype);
                        	CommodityData.loaded = true;
        				}
	    				// The sector is added only when missing, so repeated frames do not
	    				// duplicate it in the list.
	    				if (!cd.sectors.contains(code50)) {
	    					cd.addSector(code50);
                        	CommodityData.loaded = true;
        				}
	                }
            	}
	            if (cd != null) {
	            	// Known mainland records are rewritten on every frame, even when no field
	            	// changed.
	            	CommodityData.getIndexDb().applyInsert(cd);
	            }
            	CommodityData.loaded = true;
            } else if (DataUtils.isHongKongStock(ccode)) {
            	// HK market
                CommodityData.getHkDb().insertRowForSector(id, ctype.ordinal(), cname);
        		CommodityData.loaded = true;
            } else {
            	// Known futures records are left untouched. Only ids absent from securitiesStore
            	// are inserted.
            	if (!CommodityData.securitiesStore.contains(id)) {
                    // futures market
            		CommodityData cd = new CommodityData(0, csect, ctype, ccode, cname, 0, code50);
                    CommodityData.getCommodityDb().applyInsert(cd);
                    CommodityData.loaded = true;
            	}
            }
        }
    	// These close the four batches begun before the loop.
    	CommodityData.getCommodityDb().endInsert();
    	CommodityData.getSecuritiesDb().endInsert();
    	CommodityData.getIndexDb().endInsert();
    	CommodityData.getHkDb().endInsert();

        // update notified Adapter data
        if (step == 0) {
	        // Unlike the bulk handler, nothing is notified when loaded is false.
	        if (CommodityData.loaded) {
	        	CommodityData.notifyClear();
	        	CommodityData.notifyRefresh();
	        }
        }
    }

    /**
     * Maps a byte to a ProductType by ordinal. Out-of-range values give null, and that record is
     * skipped.
     */
    private static ProductType productType(int index) {
        ProductType[] types = ProductType.values();
        return (index >= 0 && index < types.length) ? types[index] : null;
    }
}
