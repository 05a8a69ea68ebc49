/*
 * Decodes warrant list packets into a shared static array of WarrantEntry objects that grows and
 * is reused between calls. parse walks sections that start with the marker byte 27 and gives each
 * accepted one to parseSection, which fills entries from offset onward. A section's more flag
 * decides whether the next section appends (1) or, after a 0, restarts at slot 0. getEntryList
 * shows the first offset entries and keeps its view until setOffset clears it. Quotes are read
 * inside StockRecord begin and end insert calls.
 */
package com.quadetec.android.quadetec.data.warrant;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Arrays;
import java.util.List;

public class WarrantParser {

	/**
	 * Count of filled entries; the next appending section starts writing here.
	 */
	private static int offset;
	private static DoneListener doneListener;
	/**
	 * Grows as needed and never shrinks; only the first offset slots hold current data.
	 */
	public static WarrantEntry entries[] = new WarrantEntry[0];
	private static List entryList;
	/**
	 * Holds the previous section's more flag check; true makes the next reserveEntries restart at
	 * slot 0.
	 */
	private static boolean reset;
	
	public WarrantParser(){
		
	}
	
	/**
	 * Keeps going while the previous more flag was 1 and the next byte is 27. A header with a type
	 * other than 9, an area other than 13, a more flag outside 0 and 1, or a length under 10 loads
	 * the queryfail page and stops.
	 */
	public static void parse(byte buffer[]){
		DecimalReader reader = new DecimalReader(buffer, 0);
		int more = 1;
		// each section starts with the marker byte 27 and is followed by more sections while the flag is 1
		do{
			if(more != 1 || reader.readBits(8) != 27){
				break;
			}
		  int type = reader.readBits(8);
		  // These 32 header bits are skipped.
		  reader.readBits(32);
		  int area = reader.readBits(8);
		  more = reader.readBits(8);
		  // length only decides whether the section is accepted; the body is read by its own
		  // counts.
		  int length = reader.readBits(16);
		  if(type == 9 && area == 13 && (more == 0 || more == 1) && length >= 10){
		  	parseSection(reader, more);
		  }
		  else{
			  Quadetec.loadPage(ResourceIds2.queryfail);
			  return;
		  
		  }
		  
		} while(true);
	}
	
	/**
	 * Reads one section body into slots offset to end. It starts with an 8-bit skip and a 16-bit
	 * entry count. Each entry then has a commodity quote, a 32-bit key and three tagged lists of
	 * strings, floats and 16-bit integers. Unknown tags are still read, so later fields stay
	 * aligned.
	 */
	public static void parseSection(DecimalReader reader, int more){
		reader.readBits(8);
		// Must run before reset is updated, so it uses the flag left by the previous section.
		int end = reserveEntries(reader.readBits(16));
		reset = (more == 0);
		beginParse();
		int value;
		for(int index = offset; index < end; index++){
			// A field whose tag is missing from this section keeps the value reserveEntries left
			// in it.
			WarrantEntry entry = entries[index];
			entry.quote = readQuote(reader);
			value = reader.readBits(32);
			entry.quote.setKey(value);
			int count = reader.readBits(8);
			for(int k = 0; k < count; k++){
				short key = (short)reader.readBits(8);
				String s = reader.readPrefixedUtf8();
				// String tag 39 fills name and tag 40 fills code; other string tags are dropped.
				switch(key){
				
				case 39:
					entry.name = s;
					break;
							
				case 40:
					entry.code = s;
					break;
				
				default:	

				}
			}
		
			count = reader.readBits(8);
			for(int j = 0; j < count; j++){	
				short key = (short)reader.readBits(8);
				float floatValue = reader.readFloatVariant();
				switch(key){
				
				case 2:
					entry.bidPrice = floatValue;
					break;
				
				case 3:
					entry.askPrice = floatValue;
					break;
				
				case 4:
					entry.lastPrice = floatValue;
					break;
				
				case 9:
					entry.change = floatValue;
					break;
					
				case 10:
					entry.changeRate = floatValue;
					break;
					
				case 14:
					entry.premium = floatValue;
					break;
					
				case 16:
					entry.strikeRatio = floatValue;
					break;

				case 24:
					entry.theta = floatValue;
					break;
					
				case 41:
					entry.delta = floatValue;
					break;	
					
				case 42:
					entry.gamma = floatValue;
					break;
					
				case 47:
					entry.tradeValue = floatValue;
					break;
				
				default:	
				}
			}
			
			count = reader.readBits(8);
			for(int j = 0; j < count; j++){	
				short key = (short)reader.readBits(8);
				// Values are 16 bits, so volume and flags range from 0 to 65535 here.
				value = reader.readBits(16);
				switch(key){   
				
				case 7:
					entry.volume = value;
					break;
				
				case 15:
					entry.flags = value;
					break;
									
				default:	
				}
			}
		}
		// Moving offset also clears the cached entry list.
		setOffset(end);
		endParse();
		// Fires only after a section whose more flag is 0.
		if(more == 0 && doneListener != null){
		   doneListener.onDone();
		}
	}
	
	/**
	 * Returns offset plus size as the end slot. It resets the reused slots in that range and, when
	 * the array is too short, copies it into a larger one with new entries added at the end. For
	 * example, offset 5, size 10 and length 8 resets slots 5 to 7 and grows the array to 15 slots,
	 * with slots 8 to 14 new.
	 */
	private static int reserveEntries(int size){
		if(reset){
		   setOffset(0);
		}
		int len = offset + size;
		int cacheSize = Math.min(len, entries.length);
		for(int k = offset; k < cacheSize; k++){
			WarrantEntry entry = entries[k];
			entry.reset();
		}
		if(entries.length < len){
			WarrantEntry newEntries[] = new WarrantEntry[len];
			for(int k = 0; k < len; k++){
				WarrantEntry entry;
				if(k < entries.length){
				  entry = entries[k];	
				}
				else{
					entry = new WarrantEntry();
				}
				newEntries[k] = entry;
			}
			entries = newEntries;
		}
		return len;
	}
	
	private static CommodityData readQuote(BitReader reader){
		return StockRecord.readCommodity(reader);
	}
	
	private static void beginParse(){
		StockRecord.beginCommodityInsert();
	}
	
	private static void endParse()
    { 
	  StockRecord.endCommodityInsert();
    }
	
	
	public static void setDoneListener(DoneListener listener){
		doneListener = listener;
	}
	
	/**
	 * Builds the view once per offset change and trims it to the first offset entries. The view is
	 * backed by the array current at that moment, so later in-place updates to those entries show
	 * through it.
	 */
	public static List getEntryList(){
		if(entryList == null){
			entryList = Arrays.asList(entries);
			if(offset < entries.length){
			   entryList = entryList.subList(0, offset);	
			}
		}
		return entryList;
	}
	
	/**
	 * Clears the cached list so the next getEntryList uses the new count.
	 */
	private static void setOffset(int offset){
		WarrantParser.offset = offset;
		entryList = null;
	}
	
}
