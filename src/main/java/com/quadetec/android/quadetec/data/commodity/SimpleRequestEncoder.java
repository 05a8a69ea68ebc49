/*
 * Writes a fixed 11-byte Command request: a 16-bit value from record.values[0], a flag byte fixed
 * at 1, Sector.previousCount, and a zero byte that marks an empty id list.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class SimpleRequestEncoder implements PacketWriter {
	
	@Override
	public void write(RawRecord record) {
		byte[] payload = record.data;
		BitOps.writeBits(payload, 40, 16, ((Integer) record.values[0]).intValue());
		BitOps.writeBits(payload, 56, 8, 1);
		BitOps.writeBits(payload, 64, 16, Sector.previousCount);
		BitOps.writeBits(payload, 80, 8, 0);
		// The last field ends at bit 88, which is 11 bytes.
		PacketSender.buildHeader(payload, 11, MessageType.Command, 8);
	}

}
