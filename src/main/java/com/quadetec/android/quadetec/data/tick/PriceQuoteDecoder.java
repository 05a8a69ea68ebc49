package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PriceQuoteDecoder
{
	public static List EMPTY_LIST = Collections.emptyList();
	private BidAskLevel[] items = new BidAskLevel[0];
	private byte itemCount;

	public List getItems()
	{
		// The array is only ever grown and can hold more levels than the last decode filled, so
		// the list is cut to itemCount.
		return (this.items.length == this.itemCount) ? Arrays.asList(this.items)
				: Arrays.asList(this.items).subList(0, this.itemCount);
	}

	public void decodeItems(FrameInfo paramFrameInfo, float paramFloat)
	{
		// A zero reference price means nothing can be decoded, so the previous levels are kept.
		if (paramFloat == 0.0F)
			return;
		float i = 0;
		float j = 0;
		// reader positions of the last directly read first and second prices,
		// re-read when a level is flagged as repeating them
		int k = 0;
		int l = 0;
		DecimalReader localDecimalReader = new DecimalReader(
				paramFrameInfo.payload, paramFrameInfo.firstIndex * 8);
		if ((paramFrameInfo.lowerBound.intValue() == MessageType.Securities
				.ordinal()) && (localDecimalReader.readBits(8) == 0))
			return;
		// A 3-bit level count allows at most 7 levels.
		int i1 = localDecimalReader.readBits(3);
		if (i1 == 0)
			return;
		BidAskLevel localbidAskLevel;
		// Reallocation happens only when a larger array is needed, so existing BidAskLevel objects
		// are reused and overwritten.
		if (this.items.length < i1)
		{
			BidAskLevel[] reBidAskLevel = new BidAskLevel[i1];
			for (int i2 = 0; i2 < i1; ++i2)
			{
				reBidAskLevel[i2] = new BidAskLevel();
			}
			this.items = reBidAskLevel;
		}
		this.itemCount = (byte) i1;
		localbidAskLevel = this.items[0];
		// Level 0 prices are read as deltas from the reference price; later levels are deltas from
		// the previous level's price.
		k = localDecimalReader.position;
		localbidAskLevel.firstPrice = (i = localDecimalReader
				.readFloatDelta(paramFloat));
		localbidAskLevel.firstCount = localDecimalReader.readFloatCompact();
		l = localDecimalReader.position;
		localbidAskLevel.secondPrice = (j = localDecimalReader
				.readFloatDelta(paramFloat));
		localbidAskLevel.secondCount = localDecimalReader.readFloatCompact();
		for (int i2 = 1; i2 < i1; ++i2)
		{
			localbidAskLevel = this.items[i2];
			// A flag of 1 replays the delta stored at position k against the current price, then
			// returns the reader to where it was, so no new bits are consumed.
			switch (localDecimalReader.readBits(1))
			{
				case 0:
					k = localDecimalReader.position;
					i = localDecimalReader.readFloatDelta(i);
					break;
				case 1:
					int i3 = localDecimalReader.position;
					localDecimalReader.position = k;
					i = localDecimalReader.readFloatDelta(i);
					localDecimalReader.position = i3;
			}

			localbidAskLevel.firstPrice = i;
			localbidAskLevel.firstCount = localDecimalReader.readFloatCompact();
			switch (localDecimalReader.readBits(1))
			{
				case 0:
					l = localDecimalReader.position;
					j = localDecimalReader.readFloatDelta(j);
					break;
				case 1:
					int i3 = localDecimalReader.position;
					localDecimalReader.position = l;
					j = localDecimalReader.readFloatDelta(j);
					localDecimalReader.position = i3;
			}

			localbidAskLevel.secondPrice = j;
			localbidAskLevel.secondCount = localDecimalReader
					.readFloatCompact();
		}
	}
}
