/*
 * Encodes a securities request for a single portfolio entry: count 1, its getVolume value and
 * query index 6, after a 40-bit header filled in last. read returns the packet length in bytes, or
 * 0 when no commodity is stored for the entry's key.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class SingleQuoteEncoder implements PacketReader
{

	@Override
	public int read(RawRecord record)
	{
		int i = 0;
		PortfolioEntry entry = (PortfolioEntry) record.values[0];
		CommodityData commodity = CommodityData.securitiesStore.get(entry.getKey());
		if ((entry != null) && (commodity != null))
		{
			BitWriter writer = new BitWriter(record.data, 0);
			writeSingleQuery(writer, 6, entry.getVolume());
			int j = writer.position;
			// The packet is 40+16+32+8+8 = 104 bits, which is 13 bytes.
			i = (j + 7) / 8;
		}
		return i;
	}

	private void writeSingleQuery(BitWriter writer, int index,
			int pi)
	{
		int i = writer.position;
		int headerPos = i / 8;
		// leave room for the header filled in below
		writer.skipBits(40);

		writer.writeBits(16, 1);
		writer.writeBits(32, pi);
		writer.writeBits(8, 1);
		writer.writeBits(8, index);

		int n = (writer.position + 7) / 8;
		// The length runs from the header's first byte to the padded end, so it includes the 5
		// header bytes.
		int i1 = n - headerPos;
		PacketSender.buildHeaderAt(writer.data, headerPos, i1,
				MessageType.Securities, 12);
		// Aligning the position to a byte boundary makes read's rounding return exactly n.
		writer.position = (n * 8);
	}
}
