/*
 * Decodes up to seven bid/ask levels from a frame, each with two prices and two counts. The first
 * level's prices are read against a reference price, and each later price against the same
 * column's previous price. The level array is reused across calls and only grows. itemCount marks
 * how many levels are valid, and getItems exposes that prefix.
 */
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
	/**
	 * Reused between frames. It is replaced only when a frame needs more levels than it holds, so
	 * it never shrinks.
	 */
	private BidAskLevel[] items = new BidAskLevel[0];
	/**
	 * Valid levels from the last successful decode. It is at most 7 because the count is read from
	 * 3 bits.
	 */
	private byte itemCount;

	/**
	 * Returns a view backed by items, so a later decodeItems call changes what an earlier returned
	 * list shows. After an early return the previous levels are still reported.
	 */
	public List getItems()
	{
		return (this.items.length == this.itemCount) ? Arrays.asList(this.items)
				: Arrays.asList(this.items).subList(0, this.itemCount);
	}

	public void decodeItems(FrameInfo frame, float refPrice)
	{
		// A zero reference price leaves the previous levels and count untouched.
		if (refPrice == 0.0F)
			return;
		float i = 0;
		float j = 0;
		// reader positions of the last directly read first and second prices,
		// re-read when a level is flagged as repeating them
		int k = 0;
		int l = 0;
		DecimalReader reader = new DecimalReader(
				frame.payload, frame.firstIndex * 8);
		// For Securities frames a leading byte of 0 means there is nothing to decode.
		if ((frame.lowerBound.intValue() == MessageType.Securities
				.ordinal()) && (reader.readBits(8) == 0))
			return;
		int i1 = reader.readBits(3);
		if (i1 == 0)
			return;
		BidAskLevel level;
		// A new array gets fresh levels. Otherwise the existing level objects are overwritten in
		// place.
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
		level = this.items[0];
		// Positions are recorded before each direct read so a later level flagged with 1 can
		// re-read the same encoded bits.
		k = reader.position;
		level.firstPrice = (i = reader
				.readFloatDelta(refPrice));
		level.firstCount = reader.readFloatCompact();
		l = reader.position;
		level.secondPrice = (j = reader
				.readFloatDelta(refPrice));
		level.secondCount = reader.readFloatCompact();
		for (int i2 = 1; i2 < i1; ++i2)
		{
			level = this.items[i2];
			// Flag 0 reads a new value from the stream and records where it started. Flag 1
			// rewinds to the recorded spot, decodes those bits again against the current previous
			// price, then restores the position so the count is read from after the flag.
			switch (reader.readBits(1))
			{
				case 0:
					k = reader.position;
					i = reader.readFloatDelta(i);
					break;
				case 1:
					int i3 = reader.position;
					reader.position = k;
					i = reader.readFloatDelta(i);
					reader.position = i3;
			}

			level.firstPrice = i;
			level.firstCount = reader.readFloatCompact();
			switch (reader.readBits(1))
			{
				case 0:
					l = reader.position;
					j = reader.readFloatDelta(j);
					break;
				case 1:
					int i3 = reader.position;
					reader.position = l;
					j = reader.readFloatDelta(j);
					reader.position = i3;
			}

			level.secondPrice = j;
			level.secondCount = reader
					.readFloatCompact();
		}
	}
}
