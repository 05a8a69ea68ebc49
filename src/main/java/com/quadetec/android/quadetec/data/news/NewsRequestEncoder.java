package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * NewsRequestEncoder — builds the news request packet.
 * <p>
 * Values: readFlag, BL, serialNO, yyyymmdd, time.
 * <p>
 * Body (for readFlag==0):
 * <pre>
 *   bits 40-47: readFlag (8 bits)
 *   bits 48-79: time (32 bits)
 * </pre>
 * <p>
 * Body (for readFlag==1):
 * <pre>
 *   bits 40-47: readFlag (8 bits)
 *   bits 48-63: BL (16 bits)
 *   bits 64-79: serialNO (16 bits)
 *   bits 80-95: yyyymmdd (16 bits)
 * </pre>
 */
class NewsRequestEncoder implements PacketWriter {

	@Override
	public void write(RawRecord rec) {
		byte[] body = rec.data;

		int readFlag = (Integer) rec.values[0];
		int BL = (Integer) rec.values[1];
		int serialNO = (Integer) rec.values[2];
		int yyyymmdd = (Integer) rec.values[3];
		int time = (Integer) rec.values[4];

		// Bytes 0-4 are the header written by buildHeader afterwards.
		int position = 5; // body starts at byte 5
		// Any flag other than 0 or 1 writes no body, so the length stays 5.
		if (readFlag == 0) {
			BitOps.writeBits(body, position * 8, 8, readFlag);
			position += 1;
			// Flag 0 gives 1 + 4 bytes, length 10; flag 1 gives 1 + 2 + 2 + 2, length 12.
			BitOps.writeBits(body, position * 8, 32, time);
			position += 4;
		} else if (readFlag == 1) {
			BitOps.writeBits(body, position * 8, 8, readFlag);
			position += 1;
			BitOps.writeBits(body, position * 8, 16, BL);
			position += 2;
			// serialNO is cut to its low 16 bits.
			BitOps.writeBits(body, position * 8, 16, serialNO);
			position += 2;
			BitOps.writeBits(body, position * 8, 16, yyyymmdd);
			position += 2;
		}
		PacketSender.buildHeader(body, position, MessageType.News, 3);
	}
}
