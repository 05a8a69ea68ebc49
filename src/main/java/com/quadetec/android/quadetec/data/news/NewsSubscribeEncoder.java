package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * NewsSubscribeEncoder — builds a news request packet from a time value and a read flag.
 * <p>
 * Wire format:
 *   8 bits  — readFlag
 *   if readFlag == 0:
 *     32 bits — time
 *   if readFlag == 1:
 *     3 x 16 bits — zero
 */
class NewsSubscribeEncoder implements PacketWriter {

	@Override
	public void write(RawRecord rec) {
		byte[] buf = rec.data;
		int pos = 5; // body starts at byte 5

		// Parse fixed slots: [time, readFlag]
		int time     = (Integer) rec.values[0];
		int readFlag = (Integer) rec.values[1];

		if (readFlag == 0) {
			BitOps.writeBits(buf, pos * 8, 8, readFlag);
			pos++;
			BitOps.writeBits(buf, pos * 8, 32, time);
			pos += 4;
		} else if (readFlag == 1) {
			BitOps.writeBits(buf, pos * 8, 8, readFlag);
			pos++;
			BitOps.writeBits(buf, pos * 8, 16, 0x0000);
			pos += 2;
			BitOps.writeBits(buf, pos * 8, 16, 0x0000);
			pos += 2;
			BitOps.writeBits(buf, pos * 8, 16, 0x0000);
			pos += 2;
		}

		// Same subtype 3 as NewsRequestEncoder, so both produce the same message type.
		PacketSender.buildHeader(buf, pos, MessageType.News, 0x03);
	}
}
