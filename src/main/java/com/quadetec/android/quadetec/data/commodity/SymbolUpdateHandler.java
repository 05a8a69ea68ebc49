/*
 * Applies one sector's change frame to one of four stores, chosen by the sector's category code,
 * with parents 750 and 1600 always using the commodity store. Type 0 inserts or updates records.
 * Type 1 removes the sector from records, deleting records left with no sector. Type 2 replaces
 * the sector's contents: the first frame of a batch clears old data, as counted in
 * CommodityData.cache. A step-0 frame applies the sort order, drops the cache entry and notifies
 * adapters once if anything changed.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.io.UnsupportedEncodingException;
import java.util.List;

// Symbol update, step by step
class SymbolUpdateHandler implements ResponseHandler {

    /**
     *  Applies the symbol changes of one sector: insert/update, delete or replace.
     */
    @Override
    public void handle(FrameInfo frame) {
    	String ccode = "";
    	String csect = "";
    	String cname = "";
    	
    	int step = frame.step;
    	// The reader works in bits, so the byte offset firstIndex is multiplied by 8.
    	DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * Byte.SIZE);
    	
    	// The header is a 16-bit sort order, an 8-bit operation type and a 16-bit sector id, then
    	// a 16-bit record count. Counts here can reach 65535, unlike the one-byte counts of the
    	// bulk and reset frames.
    	Integer sortOrder = reader.readBits(2 * Byte.SIZE);
    	Integer type = reader.readBits(Byte.SIZE);
    	Integer code50 = reader.readBits(2 * Byte.SIZE);
    	// An unknown sector id ends handling before the count is read, so nothing is written,
    	// cached or notified for that frame.
    	Sector sector = Sector.sectorsById.get(code50);
    	if (sector == null) {
    		return;
    	}
        Integer count = reader.readBits(2 * Byte.SIZE);
        // A frame with no records still enters this body when its step is nonzero. Only a
        // record-less step-0 frame takes the notifyLoad branch at the end.
        if ((count > 0) || (step != 0)) {
        	// The store is chosen once per frame from the sector's category, not per record from
        	// ccode as in the other handlers. Every record in the frame therefore goes to the same
        	// store.
        	String market = sector.getCategory().getCode();
        	boolean isUS = market.equals("US");
        	boolean isMainland = DataUtils.isChinaStock(market);
        	boolean isHK = DataUtils.isHongKongStock(market);
        	// Sectors under parent 750 or 1600 go to the commodity store whatever their category
        	// code is.
        	if ((sector.getParentId() == 750) || (sector.getParentId() == 1600)) {
        		isUS = false;
        		isMainland = false;
        		isHK = false;
        	}
        	if (type == 0) { // type = 0 : sectorCommodity
            	// begin transaction
            	if (isUS) {
            		CommodityData.getSecuritiesDb().beginInsert();
            	} else if (isMainland) {
            		CommodityData.getIndexDb().beginInsert();
            	} else if (isHK) {
            		CommodityData.getHkDb().beginInsert();
            	} else {
            		// For the commodity store, clearTable appears to stand in for begin, because
            		// the loop ends with getCommodityDb().endInsert().
            		CommodityData.getCommodityDb().beginInsert("commodity"); 
            	}
		        byte[] buf;
		        // Each record is a 2-byte market code, a length-prefixed section, a 1-byte type
		        // index and a length-prefixed name. A length over 100 keeps 100 bytes and skips
		        // the rest.
		        for (int i = 0; i < count; i++) {
		        	// read one by one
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
		            Integer len = reader.readBits(Byte.SIZE);
		        	if (len > 0) {
		        		// Lengths are capped at 100, so for len 120 only 100 bytes are kept and
		        		// the rest are read past so the reader stays aligned with the frame.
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
		            // For section "ABC" and code "XY" the key is "ABC:XY".
		            String id = csect + ":" + ccode;
		            // Skipping happens only after all fields are read, so an unknown type never
		            // misaligns the next record.
		            if (ctype == null) {
		            	continue;
		            }
		            if (isUS) {
			        	// US market
		                CommodityData.getSecuritiesDb().insertRow(id, ctype.ordinal(), cname, code50);
		                CommodityData.loaded = true;
			        } else if (isMainland) {
			        	// Mainland market
			        	CommodityData cd = null;
			        	// A new record starts with code50 as its only sector. A known record gets
			        	// its name, type and sector list aligned with the frame.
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
	            				if (!cd.sectors.contains(code50)) {
	            					cd.addSector(code50);
                                	CommodityData.loaded = true;
	            				}
			                }
			        	}
			            // The index db row is rewritten for every mainland record, changed or not.
			            if (cd != null) {
			            	CommodityData.getIndexDb().applyInsert(cd);
			            }
                    	CommodityData.loaded = true;
			        } else if (isHK) {
			        	// HK market
		                CommodityData.getHkDb().insertRow(id, ctype.ordinal(), cname, code50);
                		CommodityData.loaded = true;
			        } else {
			        	// futures market
	                	CommodityData cd = null;
	                	// Commodity-store records use the same merge as mainland records, but are
	                	// written to the commodity db.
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
	
		        				if (!cd.sectors.contains(code50)) {
		        					cd.addSector(code50);
	                            	CommodityData.loaded = true;
		        				}
	        				}
	                	}
	                	if (cd != null) {
	                		CommodityData.getCommodityDb().applyInsert(cd);
	                	}
	                }
		        }
		        // Only the batch begun for the chosen store is ended.
		        if (isUS) {
		        	// end transaction
		        	CommodityData.getSecuritiesDb().endInsert();
		        } else if (isMainland) {
		        	CommodityData.getIndexDb().endInsert();
		        } else if (isHK) {
		        	CommodityData.getHkDb().endInsert();
		        } else {
			        CommodityData.getCommodityDb().endInsert();
		        }
            } else if (type == 1) { // type = 1 : Delete
		        // Delete records carry only a market code and a section, with no type or name, so
		        // each entry is 2 + 1 + len bytes.
		        byte[] buf;
		        for (int i = 0; i < count; i++) {
		            buf = new byte[2];
		            for (int j = 0; j < 2; j++) {
		                buf[j] = (byte)reader.readBits(8);
		            }
		            try {
						ccode = new String(buf, "UTF8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						ccode = "";
					}
		            Integer len = reader.readBits(8);
		        	if (len > 0) {
		        		int skip = (len > 100) ? len - 100 : 0;
		        		len = (len > 100) ? 100 : len;
		                buf = new byte[len];
		                for (int j = 0; j < len; j++) {
		        	        buf[j] = (byte)reader.readBits(8);
		                }
		                reader.skipBytes(skip);
		                try {
		    				csect = new String(buf, "UTF8");
		    			} catch (UnsupportedEncodingException e) {
		    				e.printStackTrace();
		    				csect = "";
		    			}
		        	}
		            String id = csect + ":" + ccode;
		            // US and HK rows are deleted outright by id. Mainland and commodity records
		            // only lose this sector, and are deleted when it was their last one.
		            if (isUS) {
						CommodityData.getSecuritiesDb().deleteById(id);
                		CommodityData.loaded = true;
		            } else if (isMainland) {
		            	// Ids not in securitiesStore, or whose sectors lack code50, are left
		            	// alone.
		            	if (CommodityData.securitiesStore.contains(id)) {
		            		CommodityData cd = CommodityData.securitiesStore.get(id);
		            		if (cd.sectors.contains(code50)) {
		            			// With sectors [5] and code50 5, the entry is removed and the row
		            			// deleted. With [5, 7], 5 is removed and the record rewritten with
		            			// [7].
		            			if (cd.sectors.size() == 1) {
		            				// Delete
		            				cd.sectors.remove(code50);
                            		CommodityData.loaded = true;
		    		                CommodityData.getIndexDb().deleteById(id);
		            			} else {
		            				// update
		            				cd.sectors.remove(code50);
                                	CommodityData.loaded = true;
		            				// Type 1 opens no batch around its loop, so each rewrite is
		            				// wrapped in its own begin and end.
		            				CommodityData.getIndexDb().beginInsert();
		            				CommodityData.getIndexDb().applyInsert(cd);
		            				CommodityData.getIndexDb().endInsert();
		            			}
		            		}
		            	}
		            } else if (isHK) {
		                CommodityData.getHkDb().deleteById(id);
                		CommodityData.loaded = true;
		            } else {
		            	if (CommodityData.securitiesStore.contains(id)) {
		            		CommodityData cd = CommodityData.securitiesStore.get(id);
		            		if (cd.sectors.contains(code50)) {
		            			if (cd.sectors.size() == 1) {
		            				// Delete
                            		CommodityData.loaded = true;
		    		                // Single quotes in the id are doubled to fit inside the quoted
		    		                // SQL literal, so A'B becomes id='A''B'.
		    		                CommodityData.getCommodityDb().deleteRow("commodity", "id=\'" + id.replace("'", "''") + "\'");
		            			} else {
		            				// update
		            				cd.sectors.remove(code50);
                                	CommodityData.loaded = true;
                                	CommodityData.getCommodityDb().beginInsert("commodity");
                                	CommodityData.getCommodityDb().applyInsert(cd);
		            				CommodityData.getCommodityDb().endInsert();
		            			}
		            		}		            		
		            	}
	                }
		        }
            } else if (type == 2) { // type = 2 : sectorCommodity clear
            	// query old data
            	List<String> oldList = CommodityData.queryCommodities(sector);
            	// The cache counts type-2 frames per sector id within a batch. An absent entry
            	// starts at 0, so only the first frame of a batch clears old data and later frames
            	// add to what it left.
            	if (!CommodityData.cache.containsKey(sector.getSectorId())) {
            		CommodityData.cache.put(sector.getSectorId(), 0);
            	}
            	if (CommodityData.cache.get(sector.getSectorId()) == 0) {
            		// remove old data
                	if (isUS) {
                		// delete old US market data
                		if (oldList != null) {
        		            for (String oldId : oldList) {
    	                		CommodityData.getSecuritiesDb().deleteById(oldId);
        		            }
                		}
                	} else if (isMainland) {
            			// Mainland and commodity clears walk the rows the store lists for this
            			// sector and apply the same per-record rule as a type-1 delete.
            			Cursor cursor = CommodityData.securitiesStore.queryCnBySector(code50, CommodityStore.columns);
            			// CursorRow reads the cursor's current position, so it follows each
            			// moveToNext.
            			CursorRow row = new CursorRow(cursor);
            			cursor.moveToFirst();
            			// An empty cursor is already after last once moveToFirst returns, so the
            			// body is skipped.
            			while (!cursor.isAfterLast()) {
            				// drop this sector from every stored row
            				String id = row.getId();
            				CommodityData cd = null;
            				if (CommodityData.securitiesStore.contains(id)) {
            					cd = CommodityData.securitiesStore.get(id);
    		            		if (cd.sectors.contains(code50)) {
    		            			if (cd.sectors.size() == 1) {
    		            				// Delete
                                    	CommodityData.loaded = true;
    					                CommodityData.getIndexDb().deleteById(id);
    		            			} else {
    		            				// update
    		            				cd.sectors.remove(code50);
                                    	CommodityData.loaded = true;
    		            				CommodityData.getIndexDb().beginInsert();
    		            				CommodityData.getIndexDb().applyInsert(cd);
    							        CommodityData.getIndexDb().endInsert();
    		            			}
    		            		}
            				}
            				cursor.moveToNext();
            			}
            			// The cursor is closed only after the full walk, since row reads depend on
            			// it staying open.
            			cursor.close();
                	} else if (isHK) {
                		// delete old HK market data
                		if (oldList != null) {
        		            for (String oldId : oldList) {
    	                		CommodityData.getHkDb().deleteById(oldId);
        		            }
                		}
                	} else {
            			Cursor cursor = CommodityData.securitiesStore.queryCnBySector(code50, CommodityStore.columns);
            			// This walk matches the mainland one, but ids come from
            			// CommodityRow.getCommodityId and writes go to the commodity db.
            			CommodityRow row = new CommodityRow(cursor);
            			cursor.moveToFirst();
            			while (!cursor.isAfterLast()) {
            				// drop this sector from every stored row
            				String id = row.getCommodityId();
            				CommodityData cd = null;
            				if (CommodityData.securitiesStore.contains(id)) {
            					cd = CommodityData.securitiesStore.get(id);
    		            		if (cd.sectors.contains(code50)) {
    		            			if (cd.sectors.size() == 1) {
    		            				// Delete
                                    	CommodityData.loaded = true;
    					                CommodityData.getCommodityDb().deleteRow("commodity", "id=\'" + id.replace("'", "''") + "\'");
    		            			} else {
    		            				// update
    		            				cd.sectors.remove(code50);
                                    	CommodityData.loaded = true;
    		            				CommodityData.getCommodityDb().beginInsert("commodity");
    		            				CommodityData.getCommodityDb().applyInsert(cd);
    							        CommodityData.getCommodityDb().endInsert();
    		            			}
    		            		}
            				}
            				cursor.moveToNext();
            			}
            			cursor.close();
                	}
            	}
            	// Once old data is cleared, the frame's records are inserted exactly as for type
            	// 0.
            	if (isUS) {
		        	// begin transaction
		        	CommodityData.getSecuritiesDb().beginInsert();
		        } else if (isMainland) {
		        	CommodityData.getIndexDb().beginInsert();
		        } else if (isHK) {
		        	CommodityData.getHkDb().beginInsert();
		        } else {
			        CommodityData.getCommodityDb().beginInsert("commodity"); 
		        }
		        byte[] buf;
		        for (int i = 0; i < count; i++) {
		        	// read one by one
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
		            Integer len = reader.readBits(Byte.SIZE);
		        	if (len > 0) {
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
		            String id = csect + ":" + ccode;
		            if (ctype == null) {
		            	continue;
		            }
		            if (isUS) {
			        	// US market
		                CommodityData.getSecuritiesDb().insertRow(id, ctype.ordinal(), cname, code50);
		                CommodityData.loaded = true;
			        } else if (isMainland) {
			        	// Mainland market
			        	CommodityData cd = null;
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
	            				if (!cd.sectors.contains(code50)) {
	            					cd.addSector(code50);
	                            	CommodityData.loaded = true;
	            				}
			                }
			                
			        	}
			            if (cd != null) {
			            	CommodityData.getIndexDb().applyInsert(cd);
			            }
                    	CommodityData.loaded = true;
			        } else if (isHK) {
			        	// HK market
		                CommodityData.getHkDb().insertRow(id, ctype.ordinal(), cname, code50);
                		CommodityData.loaded = true;
			        } else {
			        	// futures market
	                	CommodityData cd = null;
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
		        				if (!cd.sectors.contains(code50)) {
		        					cd.addSector(code50);
	                            	CommodityData.loaded = true;
		        				}
	        				}
	                	}
	                	if (cd != null) {
	                		CommodityData.getCommodityDb().applyInsert(cd);
	                	}
	                }
		        }
		        if (isUS) {
		        	// end transaction
		        	CommodityData.getSecuritiesDb().endInsert();
		        } else if (isMainland) {
		        	CommodityData.getIndexDb().endInsert();
		        } else if (isHK) {
		        	CommodityData.getHkDb().endInsert();
		        } else {
			        CommodityData.getCommodityDb().endInsert();
		        }
            	// The counter goes up after each type-2 frame. With three frames in a batch, the
            	// first sees 0 and clears, and the next two see 1 and 2 and only insert.
            	if (CommodityData.cache.containsKey(sector.getSectorId())) {
            		Integer counter = CommodityData.cache.get(sector.getSectorId()) + 1;
            		CommodityData.cache.put(sector.getSectorId(), counter);
            	}
            }
	        // The sort order, cache removal and notification happen only on a step-0 frame.
	        // Removing the entry makes the next type-2 batch for this sector start again at 0 and
	        // clear.
	        if (step == 0) {
	        	if (sector != null) {
	        		sector.setSortOrder(sortOrder);
	        	}
	        	if (type == 2) {
	        		// clear cache
                	if (CommodityData.cache.containsKey(sector.getSectorId())) {
                		CommodityData.cache.remove(sector.getSectorId());
                	}
	        	}
	        	// update notified Adapter data
		        if (CommodityData.loaded) {
		        	CommodityData.loaded = false; // the batch's changes are told once (a screen that reloads its sector on this notice would loop)
		        	CommodityData.resetCache();
		        	CommodityData.notifyClear();
		        	CommodityData.notifyRefresh();
		        }
		        // The home index (the Taiex in Taiwan) stays loaded as the default index once the
		        // store knows it; the consultancy games read its quote from the symbol cache.
		        com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.setDefaultIndex(
		        		com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getHomeSymbol());
	        }
        } else {
            // A record-less step-0 frame drops the type-2 cache entry and calls notifyLoad instead
            // of a refresh. It clears no old data and does not apply the sort order.
            if (type == 2) {
        		// clear cache
            	if (CommodityData.cache.containsKey(sector.getSectorId())) {
            		CommodityData.cache.remove(sector.getSectorId());
            	}
            }
            CommodityData.notifyLoad();
        }
    }

    /**
     * Maps a byte to a ProductType by ordinal. Out-of-range values give null, and the loops skip
     * that record.
     */
    private static ProductType productType(int index) {
        ProductType[] types = ProductType.values();
        return (index >= 0 && index < types.length) ? types[index] : null;
    }
}
