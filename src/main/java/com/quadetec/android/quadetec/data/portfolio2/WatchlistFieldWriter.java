/*
 * Writes a single-symbol watchlist command into record.data from values[0], a realtime flag, and
 * values[1], a symbol key. The body follows the 5-byte header with the same layout as the
 * multi-symbol encoder, with the count fixed at 1. An uncached key returns before anything is
 * written.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;

class WatchlistFieldWriter implements PacketWriter {

    @Override
    public void write(RawRecord record) {
    	
        byte[] data = record.data;
        Boolean reqRT = (Boolean) record.values[0];
        String code = (String) record.values[1];
        PortfolioEntry entry = PortfolioManager.symbolCache.get(code);
        if (entry == null)
            return;
        // body starts after the 5-byte header
        int pos = 5 * Byte.SIZE;
        BitOps.writeBits(data, pos, 8, reqRT ? 0 : 1);
        pos += 8;
        // The count byte is always 1 because this packet carries only one symbol.
        BitOps.writeBits(data, pos, 8, 1);
        pos += 8;
        
        int t;
        if(reqRT){
        	// charAt(0) and charAt(1) require a code field of at least two characters, or this
        	// throws.
        	for(t = 0 ; t < 2 ; t++){
        		BitOps.writeBits(data, pos, 8, entry.getCode().charAt(t));
            	pos += 8;
        	}
        	
        	String exchange = entry.getExchange();
        	
        	int len = exchange.length();
        	BitOps.writeBits(data, pos, 8, len);
        	pos += 8;
        	
        	for(t = 0 ; t < len ; t++){
        		
        		BitOps.writeBits(data, pos, 8, exchange.charAt(t));
            	pos += 8;
        	}
        }else{
        		BitOps.writeBits(data, pos, 32, entry.getVolume().intValue());
            	pos += 32;
        }
        
        // The length is rounded up to bytes. Example: the volume path gives 40+16+32 = 88 bits, so
        // 11 bytes; the realtime path with a 2-character exchange gives 96 bits, so 12 bytes.
        PacketSender.buildHeader(data, (pos + 7) / Byte.SIZE, MessageType.Command, 2);
    }
}
