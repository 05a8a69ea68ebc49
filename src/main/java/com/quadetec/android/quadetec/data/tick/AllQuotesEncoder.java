/*
 * Builds one outbound securities request that lists the getVolume value of every entry in
 * PortfolioManager.symbolCache. read turns the first record value into a query index and calls
 * writeAllQuery. writeAllQuery reserves 40 bits for a header, writes the body, and then fills the
 * header in over the reserved bytes. read returns the packet length in whole bytes, or 0 when the
 * value is 6.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.Iterator;

class AllQuotesEncoder implements PacketReader
{

	@Override
	public int read(RawRecord record)
	{
		int i = 0;
		int j = ((Integer) record.values[0]).intValue();
		if (j != 6)
		{
			BitWriter writer = new BitWriter(record.data, 0);

			if (j < 6)
			{
				// Index values below 6 are shifted up by 7, so 2 is sent as 9. Values above 6
				// write nothing, and the length comes from the writer's starting position.
				int m = j + 7;
				writeAllQuery(writer, m);
			}
			int k = writer.position;
			// Rounds bits up to whole bytes, so 100 bits gives 13 bytes.
			i = (k + 7) / 8;
		}
		return i;
	}

	private void writeAllQuery(BitWriter writer, int index)
	{
		int i = writer.position;
		int headerPos = i / 8;
		// leave room for the header filled in below
		writer.skipBits(40);

		writer.writeBits(16, PortfolioManager.symbolCache.size());
		Iterator iterator = PortfolioManager.symbolCache.values()
				.iterator();
		while (iterator.hasNext())
		{
			PortfolioEntry entry = (PortfolioEntry) iterator
					.next();
			writer.writeBits(32, entry.getVolume());
		}
		writer.writeBits(8, 1);
		writer.writeBits(8, index);

		int n = (writer.position + 7) / 8;
		// The length counts from the header's first byte, so it includes the 5 reserved bytes.
		// With header at byte 0 and 10 entries: 40+16+320+8+8 = 392 bits, which is 49 bytes.
		int i1 = n - headerPos;
		PacketSender.buildHeaderAt(writer.data, headerPos, i1,
				MessageType.Securities, 12);
		// Snaps the position to the padded byte boundary so the caller's length and any following
		// write line up.
		writer.position = (n * 8);
	}
}
