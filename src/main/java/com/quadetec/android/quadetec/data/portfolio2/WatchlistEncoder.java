/*
 * Encodes a watchlist command into record.data from values[0], an array of symbol keys, and
 * values[1], a realtime flag. Items are split into packets of at most 255. Each packet reserves a
 * 5-byte header and writes a mode byte (0 for realtime, 1 otherwise), a count byte and then
 * per-symbol data. PacketSender fills in the header once the packet's length is known. read
 * returns the total number of bytes written.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;

import java.util.ArrayList;
import java.util.List;

class WatchlistEncoder implements PacketReader {

    @Override
    public int read(RawRecord record) {
        String  items[] = (String[]) record.values[0];
        Boolean reqRT   = (Boolean)  record.values[1];
        
        BitWriter bitWriter = new BitWriter(record.data, 0);
        
    	// at most 255 items per packet
    	int pktCnt = items.length / 255;
    	// Example: 600 items give 600/255 = 2 and a remainder of 90, so 3 packets of 255, 255 and
    	// 90; an empty array gives no packets and a return of 0.
    	if(items.length % 255 > 0) pktCnt++;
    	
    	for(int j = 0 ; j < pktCnt ; j++){
    		
    		int headerIdx = bitWriter.position / Byte.SIZE;
    		// The header is skipped now and filled in by buildHeaderAt below, once the body length
    		// is known.
    		bitWriter.skipBits(5 * Byte.SIZE);
    		
    		int sPos = j * 255;
    		int cnt = 255; 
    		if(sPos + cnt > items.length)
    			cnt = items.length - sPos;
    		
    		bitWriter.writeBits(8, reqRT ? 0 : 1);
    		
    		List<String> list = new ArrayList<String>(cnt);
    		for (int i = 0; i < cnt; i++) {
                // Only keys present in symbolCache are sent, so the count byte below can be
                // smaller than cnt.
                if (PortfolioManager.symbolCache.containsKey(items[i + sPos])) {
                    list.add(items[i + sPos]);
                }
            }
    		
    		bitWriter.writeBits(8, list.size());
    		
    		if (reqRT) {
            	for (String code : list) {
                    PortfolioEntry entry = PortfolioManager.symbolCache.get(code);
                    if(entry != null && entry.getCode().length() >= 2){
                    	
                    	// Only the first two characters of the code field are sent, followed by
                    	// the exchange as a length byte plus one byte per character.
                    	for(int k = 0 ; k < 2 ; k++)
                			bitWriter.writeBits(8, entry.getCode().charAt(k));
                            
                		String exchange = entry.getExchange();
                		
                		int len = exchange.length();
                		bitWriter.writeBits(8, len);
                		
                		for(int t = 0 ; t < len ; t++)
                			bitWriter.writeBits(8, exchange.charAt(t));
                	}
    			}
            } else {
            	
            	for (String code : list) {
            		// The non-realtime body is one 32-bit volume per listed symbol.
            		bitWriter.writeBits(32, PortfolioManager.symbolCache.get(code).getVolume().intValue());
                }
            }
    		
    		// Rounds up to whole bytes and measures from this packet's start. Example: two volumes
    		// give 40+16+64 = 120 bits, so 15 bytes.
    		int totalLen = (bitWriter.position + 7) / Byte.SIZE - headerIdx;
    		PacketSender.buildHeaderAt(bitWriter.data, headerIdx, totalLen, MessageType.Command, 2);
    		
    		// Moves the writer to the next byte boundary after this packet, so the next header
    		// starts there.
    		bitWriter.position = (headerIdx + totalLen) * Byte.SIZE;
    	}
    	
        return ((bitWriter.position + 7) / Byte.SIZE);
    }
}
