/*
 * Serializes a screening request from a RawRecord whose values hold, in order, an Integer[] of
 * item ids, a free id, a flag string and a request key. It writes the body after the first 40 bits
 * of data, then PacketSender.buildHeader fills the header.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class EquationRequestSender implements PacketWriter {
  
	@Override
	public void write(RawRecord record) {
		Integer[] itemIds = (Integer[])record.values[0];
		int freeId = ((Integer)record.values[1]).intValue();
		String flag = (String)record.values[2];
		int key = ((Integer)record.values[3]).intValue();
		
		BitWriter writer = new BitWriter(record.data, 40);
		
		writer.writeBits(8, itemIds.length);
		for(int i=0; i<itemIds.length; i++)
			writer.writeBits(16, itemIds[i].intValue());
		
		writer.writeBits(8, 1);
	    writer.writeBits(8, key);
		writer.writeBits(8, 100);
		
		writer.writeBits(16, freeId);
		
		// The free id is also passed as the length argument of writeString.
		writer.writeString(flag, freeId);
		
		// Rounds the bit position up to whole bytes: position 85 gives (7 + 85) / 8 = 11.
		int payloadSize = (7 + writer.position) / 8;
		PacketSender.buildHeader(writer.data, payloadSize, MessageType.KPI, 5);
	}
}
