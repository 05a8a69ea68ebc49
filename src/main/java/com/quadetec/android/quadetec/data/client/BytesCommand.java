/*
 * Packet writer that copies the byte array in the record's first value into the buffer from byte
 * 5, one byte per 8-bit write, then builds a command header.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BytesCommand implements PacketWriter {
	@Override
	public void write(RawRecord rec) {
		byte[] replyBuffer = rec.data;
		byte[] vals = (byte[]) rec.values[0];

		// Bytes before index 5 are not written here. For a 3-byte payload pos ends at 8, and that
		// value goes to buildHeader.
		int pos = 5;
		for (int loop1 = 0; loop1 < vals.length; loop1++) {
			BitOps.writeBits(replyBuffer, pos * 8, 8, vals[loop1]);
			pos++;
		}

		PacketSender.buildHeader(replyBuffer, pos, MessageType.Command, 6);
	}
}
