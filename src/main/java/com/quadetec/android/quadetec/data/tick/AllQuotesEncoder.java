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
	public int read(RawRecord paramRawRecord)
	{
		int i = 0;
		int j = ((Integer) paramRawRecord.values[0]).intValue();
		// A value of 6 encodes nothing and returns 0; values above 6 create the writer but write
		// nothing, so they also return 0.
		if (j != 6)
		{
			BitWriter localBitWriter = new BitWriter(paramRawRecord.data, 0);

			if (j < 6)
			{
				// Values 0 to 5 map to 7 to 12 in the trailing byte of the query.
				int m = j + 7;
				writeAllQuery(localBitWriter, m);
			}
			int k = localBitWriter.position;
			i = (k + 7) / 8;
		}
		return i;
	}

	private void writeAllQuery(BitWriter paramBitWriter, int paramInt)
	{
		int i = paramBitWriter.position;
		int headerPos = i / 8;
		// leave room for the header filled in below
		paramBitWriter.skipBits(40);

		// The 16-bit count must match the number of 32-bit entries that follow, so the cache must
		// not change between this size read and the iteration.
		paramBitWriter.writeBits(16, PortfolioManager.symbolCache.size());
		Iterator localIterator = PortfolioManager.symbolCache.values()
				.iterator();
		while (localIterator.hasNext())
		{
			PortfolioEntry localPortfolioEntry = (PortfolioEntry) localIterator
					.next();
			paramBitWriter.writeBits(32, localPortfolioEntry.getVolume());
		}
		// The trailing pair is a constant 1 followed by the mapped value.
		paramBitWriter.writeBits(8, 1);
		paramBitWriter.writeBits(8, paramInt);

		int n = (paramBitWriter.position + 7) / 8;
		int i1 = n - headerPos;
		PacketSender.buildHeaderAt(paramBitWriter.data, headerPos, i1,
				MessageType.Securities, 12);
		paramBitWriter.position = (n * 8);
	}
}
