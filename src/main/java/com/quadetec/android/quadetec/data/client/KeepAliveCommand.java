/*
 * Builds a keep-alive command by writing the text "Keep Alive" one byte per character from byte 5,
 * then a command header.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class KeepAliveCommand implements PacketWriter {
	public void write(RawRecord rec) {
		byte[] replyBuffer = rec.data;

		// The 10-character text leaves pos at 15, the value passed to buildHeader.
		int pos = 5;
		for (int loop1 = 0; loop1 < "Keep Alive".length(); loop1++) {
			BitOps.writeBits(replyBuffer, pos * 8, 8,
					"Keep Alive".charAt(loop1));
			pos++;
		}

		PacketSender.buildHeader(replyBuffer, pos, MessageType.Command, 5);
	}
}
