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
	public int read(RawRecord paramRawRecord)
	{
		int i = 0;
		PortfolioEntry localPortfolioEntry = (PortfolioEntry) paramRawRecord.values[0];
		CommodityData localSymbolInfo = CommodityData.securitiesStore.get(localPortfolioEntry.getKey());
		// The null check on the entry comes after getKey() was already called on it, so a null
		// entry fails on the line above.
		if ((localPortfolioEntry != null) && (localSymbolInfo != null))
		{
			BitWriter localBitWriter = new BitWriter(paramRawRecord.data, 0);
			writeSingleQuery(localBitWriter, 6, localPortfolioEntry.getVolume());
			int j = localBitWriter.position;
			// Round the bit position up to whole bytes, so 41 bits written gives 6 bytes; the
			// caller gets 0 when nothing was encoded.
			i = (j + 7) / 8;
		}
		return i;
	}

	private void writeSingleQuery(BitWriter paramBitWriter, int paramInt1,
			int paramInt2)
	{
		int i = paramBitWriter.position;
		int headerPos = i / 8;
		// leave room for the header filled in below
		paramBitWriter.skipBits(40);

		paramBitWriter.writeBits(16, 1);
		paramBitWriter.writeBits(32, paramInt2);
		paramBitWriter.writeBits(8, 1);
		paramBitWriter.writeBits(8, paramInt1);

		// The header length counts from headerPos, so it covers the 40 reserved bits plus the
		// body, rounded up to bytes.
		int n = (paramBitWriter.position + 7) / 8;
		int i1 = n - headerPos;
		PacketSender.buildHeaderAt(paramBitWriter.data, headerPos, i1,
				MessageType.Securities, 12);
		// Snap the writer to the byte boundary so a following message starts on a whole byte.
		paramBitWriter.position = (n * 8);
	}
}
