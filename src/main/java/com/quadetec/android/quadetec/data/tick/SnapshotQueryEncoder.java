/*
 * Writes one or more snapshot query packets back to back into record.data for one portfolio entry,
 * each with its own header. Which query indices are sent depends on the layout mode and on which
 * recentPrices slots differ from the record's dateValue. read returns the total bytes written, or
 * 0 when no commodity is stored for the key.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class SnapshotQueryEncoder implements PacketReader
{

	@Override
	public int read(RawRecord record)
	{
		int i = 0;
		PortfolioEntry entry = (PortfolioEntry) record.values[0];
		CommodityData commodity = CommodityData.securitiesStore.get(entry.getKey());
		if ((entry == null) || (commodity == null))
			return i;
		BitWriter writer = new BitWriter(record.data, 0);
		StockRecord stockRecord = entry.quoteHolder;

		int pi = entry.getVolume();

		if (Quadetec.isPremiumMenu())
		{
			// In premium mode only index 3 is queried, and only when slot 1 is stale.
			if (stockRecord.recentPrices[1] != stockRecord.dateValue)
				writeSnapshotQuery(writer, 3, entry);
		} else if (Quadetec.isLpcbLayout())
		{
			// Index j is checked against slot j-2, so index 4 is sent when recentPrices[2] differs
			// from dateValue.
			for (int j = 2; j <= 5; ++j)
				if (stockRecord.recentPrices[(j - 2)] != stockRecord.dateValue)
					writeSnapshotQuery(writer, j,
							entry);
		} else
		{
			for (int j = 2; j <= 4; ++j)
				if (stockRecord.recentPrices[(j - 2)] != stockRecord.dateValue)
					writeSnapshotQuery(writer, j,
							entry);
		}

		// Whenever isLpcbLayout is false, including premium mode, index 5 (slot 3) is added only
		// for warrants.
		if ((!Quadetec.isLpcbLayout())
				&& (stockRecord.recentPrices[3] != stockRecord.dateValue))
			if (commodity.getType() == ProductType.Warrant)
				writeSnapshotQuery(writer, 5,
						entry);
		int k = writer.position;
		i = (k + 7) / 8;
		return i;
	}

	/**
	 * Each call appends a self-contained packet at the current position and ends byte-aligned, so
	 * the next packet's header starts on a boundary.
	 */
	private void writeSnapshotQuery(BitWriter writer,
			int index,
			PortfolioEntry entry)
	{
		int i = writer.position;
		int headerPos = i / 8;
		// leave room for the header filled in below
		writer.skipBits(40);

		// The LPCB form identifies the entry by a prefixed code:exchange string under bSecurities
		// type 1. The other form uses its 32-bit getVolume value under Securities type 2.
		if (Quadetec.isLpcbLayout())
		{
			writer.writeBits(8, 1);

			writer.writeBits(8, index);

			writer.writeBits(8, 1);

			writer.writePrefixedString(entry.getCode() + ":"
					+ entry.getExchange());

			int n = (writer.position + 7) / 8;
			int i1 = n - headerPos;
			Log.d("NewTick", "query snapshot");
			PacketSender.buildHeaderAt(writer.data, headerPos, i1,
					MessageType.bSecurities, 1);
			writer.position = (n * 8);
		} else
		{
			writer.writeBits(8, 1);

			writer.writeBits(8, index);

			writer.writeBits(32,
					entry.getVolume());

			// A non-LPCB packet is 40+8+8+32 = 88 bits (11 bytes), so three queries give 33 bytes
			// in total.
			int n = (writer.position + 7) / 8;
			int i1 = n - headerPos;
			Log.d("ss", "old query snapshot");
			PacketSender.buildHeaderAt(writer.data, headerPos, i1,
					MessageType.Securities, 2);
			writer.position = (n * 8);
		}

	}
}
