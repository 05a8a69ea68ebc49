package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * NewsIdRequestEncoder — builds the news ID request packet.
 * <p>
 * Values: ID, BL, NewsIdIndicator.
 * <p>
 * Body:
 * <pre>
 *   bits 40-55: ID (16 bits)
 *   bits 56-71: BL (16 bits)
 *   bits 72-87: NewsIdIndicator (16 bits) — only when BL != 0
 * </pre>
 */
class NewsIdRequestEncoder implements PacketWriter {

	@Override
	public void write(RawRecord rec) {
		byte[] body = rec.data;

		// values must hold three Integers even when BL is 0 and the third is unused.
		int ID = (Integer) rec.values[0];
		int BL = (Integer) rec.values[1];
		int NewsIdIndicator = (Integer) rec.values[2];

		int position = 5; // body starts at byte 5
		BitOps.writeBits(body, position * 8, 16, ID);
		position += 2;
		BitOps.writeBits(body, position * 8, 16, BL);
		position += 2;
		// Length is 9 when BL is 0, 11 otherwise.
		if (BL != 0) {
			BitOps.writeBits(body, position * 8, 16, NewsIdIndicator);
			position += 2;
		}
		// Subtype 2 distinguishes this from the list (1) and news (3) requests.
		PacketSender.buildHeader(body, position, MessageType.News, 2);
	}
}
