package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

/**
 * NewsQuoteEncoder — builds the commodity news request packet.
 * <p>
 * Body layout after the 5-byte start:
 *   bits 40-71 (32):  SectorID (from PortfolioManager.symbolCache)
 *   bits 72-87 (16):  request value
 *   bits 88-103 (16): today's date
 *   bits 104-111 (8): 30
 *   bits 112-119 (8): 1
 * <p>
 * Total: 15 bytes.
 */
class NewsQuoteEncoder implements PacketWriter {

	@Override
	public void write(RawRecord rec) {
		byte[] wb = rec.data;

		String commodityID = (String) rec.values[0];
		// Throws if commodityID is not in symbolCache.
		int SectorID = PortfolioManager.symbolCache.get(commodityID).getVolume();
		int requestValue = (Integer) rec.values[1];
		int date = NewsCache2.getToday();

		// SectorID (32 bits)
		BitOps.writeBits(wb, 40, 32, SectorID);
		BitOps.writeBits(wb, 72, 16, requestValue);
		BitOps.writeBits(wb, 88, 16, date);
		// Fixed values 30 and 1 are always sent.
		BitOps.writeBits(wb, 104, 8, 30);
		BitOps.writeBits(wb, 112, 8, 1);

		// The length is fixed at 15 regardless of values.
		PacketSender.buildHeader(wb, 15, MessageType.News, 0x04);
	}
}
