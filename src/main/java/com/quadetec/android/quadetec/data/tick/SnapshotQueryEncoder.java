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
	public int read(RawRecord paramRawRecord)
	{
		int i = 0;
		PortfolioEntry localPortfolioEntry = (PortfolioEntry) paramRawRecord.values[0];
		CommodityData localSymbolInfo = CommodityData.securitiesStore.get(localPortfolioEntry.getKey());
		// The entry is dereferenced on the line above, so this check only guards the looked-up
		// commodity data in practice.
		if ((localPortfolioEntry == null) || (localSymbolInfo == null))
			return i;
		BitWriter localBitWriter = new BitWriter(paramRawRecord.data, 0);
		StockRecord localStockRecord = localPortfolioEntry.quoteHolder;

		int pi = localPortfolioEntry.getVolume();

		// Each slot of recentPrices that differs from dateValue triggers one snapshot message for
		// its index, with slot j-2 mapping to index j; several messages may be packed back to
		// back.
		if (Quadetec.isPremiumMenu())
		{
			if (localStockRecord.recentPrices[1] != localStockRecord.dateValue)
				writeSnapshotQuery(localBitWriter, 3, localPortfolioEntry);
		} else if (Quadetec.isLpcbLayout())
		{
			// This layout checks slots 0 to 3, that is indices 2 to 5.
			for (int j = 2; j <= 5; ++j)
				if (localStockRecord.recentPrices[(j - 2)] != localStockRecord.dateValue)
					writeSnapshotQuery(localBitWriter, j,
							localPortfolioEntry);
		} else
		{
			for (int j = 2; j <= 4; ++j)
				if (localStockRecord.recentPrices[(j - 2)] != localStockRecord.dateValue)
					writeSnapshotQuery(localBitWriter, j,
							localPortfolioEntry);
		}

		// Outside this layout, slot 3 is only queried, as index 5, for warrants.
		if ((!Quadetec.isLpcbLayout())
				&& (localStockRecord.recentPrices[3] != localStockRecord.dateValue))
			if (localSymbolInfo.getType() == ProductType.Warrant)
				writeSnapshotQuery(localBitWriter, 5,
						localPortfolioEntry);
		int k = localBitWriter.position;
		i = (k + 7) / 8;
		return i;
	}

	private void writeSnapshotQuery(BitWriter paramBitWriter,
			int paramInt,
			PortfolioEntry paramQuoteRequest)
	{
		int i = paramBitWriter.position;
		int headerPos = i / 8;
		// leave room for the header filled in below
		paramBitWriter.skipBits(40);

		// This layout identifies the symbol by a "code:exchange" string under a different message
		// type, and the other layout by a 32-bit value.
		if (Quadetec.isLpcbLayout())
		{
			paramBitWriter.writeBits(8, 1);

			paramBitWriter.writeBits(8, paramInt);

			paramBitWriter.writeBits(8, 1);

			paramBitWriter.writePrefixedString(paramQuoteRequest.getCode() + ":"
					+ paramQuoteRequest.getExchange());

			int n = (paramBitWriter.position + 7) / 8;
			int i1 = n - headerPos;
			Log.d("NewTick", "query snapshot");
			PacketSender.buildHeaderAt(paramBitWriter.data, headerPos, i1,
					MessageType.bSecurities, 1);
			paramBitWriter.position = (n * 8);
		} else
		{
			paramBitWriter.writeBits(8, 1);

			paramBitWriter.writeBits(8, paramInt);

			paramBitWriter.writeBits(32,
					paramQuoteRequest.getVolume());

			int n = (paramBitWriter.position + 7) / 8;
			int i1 = n - headerPos;
			Log.d("ss", "old query snapshot");
			PacketSender.buildHeaderAt(paramBitWriter.data, headerPos, i1,
					MessageType.Securities, 2);
			paramBitWriter.position = (n * 8);
		}

	}
}
