/*
 * Encodes a Command request from record.values, which holds a Boolean mode and a list. In string
 * mode (key 4) each usable symbol is written as a two-character key, a length byte and its
 * characters. Otherwise (key 5) each entry is looked up in PortfolioManager.symbolCache and its
 * volume is written as 32 bits. The key byte sits at bit 40 and the count byte at bit 48, so data
 * starts at byte 7. A null list writes nothing, not even a header.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.util.ArrayList;
import java.util.List;

class SymbolListEncoder implements PacketWriter {
	
	@Override
	public void write(RawRecord record) {		
		byte[] payload = record.data;	
		Boolean isString = (Boolean)record.values[0];
		List symbols = (List)record.values[1];		
		int keyCode = isString ? 4 : 5;
		int offset = 48, bitOffset = 40;
		// current write position in bytes
		int lsize = 7;		
		
		if (symbols != null) {
			BitOps.writeBits(payload, bitOffset, 8, keyCode);
			if (isString) {
				// The count written covers only the symbols actually encoded below.
				int count = 0;
				for (String symbol : (List<String>)symbols) {
					if (symbol.length()>=3 ){
						// The character three from the end is dropped as a separator, so AB.CD
						// gives symbol AB and key CD; entries shorter than 3 characters, or with
						// an empty symbol part, are skipped.
						String tmpSymbol = symbol.substring(0,symbol.length()-3);
						String tmpKey = symbol.substring(symbol.length()-2);
						
						if( !tmpSymbol.isEmpty() && tmpKey != "" && tmpKey.length()>=2 ){					
							count++;
							for (int i=0; i<2; i++) {
								// Each character is written as a single 8-bit field.
								BitOps.writeBits(payload, lsize * 8, 8, tmpKey.charAt(i));
								lsize += 1;
							}
							BitOps.writeBits(payload, lsize * 8, 8, tmpSymbol.length());
							lsize += 1;
							for (int i=0; i<tmpSymbol.length(); i++) {					
								BitOps.writeBits(payload, lsize * 8, 8, tmpSymbol.charAt(i));
								lsize += 1;
							}
						}
					}
				}
				// The count is written only after the loop, because skipped entries must not be
				// counted.
				BitOps.writeBits(payload, 48, 8, count);
			}else{			
				List<Integer> volumnList = new ArrayList<Integer>();
				for (int i = 0; i < symbols.size(); i++) {
					PortfolioEntry commodity = PortfolioManager.symbolCache.get(symbols.get(i));					
					if (commodity != null) {
						try{
							volumnList.add(commodity.getVolume());
						}catch(NullPointerException e){
							e.printStackTrace();
							// Entries with no cache entry, or whose getVolume throws
							// NullPointerException, are removed from the caller's list. The index
							// is stepped back so that the next entry, now shifted into this slot,
							// is still checked.
							symbols.remove(i);
							i--;
						}
					}else{						
						symbols.remove(i);
						i--;
					}
				};
				BitOps.writeBits(payload, offset, 8, volumnList.size());
				for (int sid : volumnList) {
					BitOps.writeBits(payload, lsize * 8, 32, sid);
					// Each volume takes 4 bytes, so three volumes bring lsize from 7 to 19.
					lsize += 4;
				}
			}
			// lsize is already a byte count, so it goes to the header without rounding.
			PacketSender.buildHeader(payload, lsize, MessageType.Command, 2);
		}
	}

}
