package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * SectorListEncoder — builds the sector list request packet.
 * <p>
 * Body:
 * <pre>
 *   bits 40-47: count of sector IDs (8 bits)
 *   bits 48-63: sectorId[0] (16 bits each)
 *   ...
 * </pre>
 */
class SectorListEncoder implements PacketWriter {

	@Override
	public void write(RawRecord rec) {
		byte[] body = rec.data;

		// Collect the sector IDs of the news list entries whose id is 0
		int leafCount = 0;
		for (int j = 0; j < NewsCache2.newsList.size(); j++) {
			if (((NewsCache2) NewsCache2.newsList.get(j)).getId() == 0) {
				leafCount++;
			}
		}
		int[] sectorIds = new int[leafCount];
		int ind = 0;
		for (int j = 0; j < NewsCache2.newsList.size(); j++) {
			if (((NewsCache2) NewsCache2.newsList.get(j)).getId() == 0) {
				sectorIds[ind] = ((NewsCache2) NewsCache2.newsList.get(j)).getType();
				ind++;
			}
		}

		int sectorCount = ind;
		// Written as 8 bits, so more than 255 ids overflow the count.
		BitOps.writeBits(body, 40, 8, sectorCount);

		int position = 6; // sector IDs start at byte 6
		// Each id takes 2 bytes: 3 ids end at byte 6 + 6 = 12.
		for (int i = 0; i < sectorCount; i++) {
			BitOps.writeBits(body, position * 8, 16, sectorIds[i]);
			position += 2;
		}
		// With no matching entries the packet is 6 bytes, count 0.
		PacketSender.buildHeader(body, position, MessageType.News, 1);
	}
}
