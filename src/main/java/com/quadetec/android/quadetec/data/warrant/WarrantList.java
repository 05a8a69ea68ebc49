/*
 * Keeps the warrant list described by a server response in the static items array, where the first
 * count entries are valid. parse walks the response's blocks, checks each header and hands the
 * body to parseRecords. parseRecords appends decoded WarrantQuote records after those already
 * held. The complete flag makes the first block of the next response start over at 0. The listener
 * is told only after the last block, and getList returns a cached view of the first count items
 * that setCount discards.
 */
package com.quadetec.android.quadetec.data.warrant;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.ResourceIds2;

import java.util.Arrays;
import java.util.List;

public class WarrantList {
	private static RefreshListener listener;
	private static boolean complete;
	static PortfolioEntry securityQuery;
	private static int count;
	private static List list;
	public static WarrantQuote[] items = new WarrantQuote[0];

	public static void parse(final byte[] data) {
		final DecimalReader reader = new DecimalReader(data, 0);
		// Set before the loop so that the first block's ensureCapacity clears earlier results.
		WarrantList.complete = true;
		int more = 1;
		// Each block starts with the marker byte 27. A different byte, or a block whose more flag
		// is 0, ends the loop.
		while (more == 1 && reader.readBits(8) == 27) {
			final int productType = reader.readBits(8);
			reader.readBits(32);
			final int command = reader.readBits(8);
			more = reader.readBits(8);
			final int length = reader.readBits(16);
			// A block is accepted only with product type 9, command 13, a more flag of 0 or 1 and
			// a length of at least 10. Anything else shows the query-failure page and stops
			// parsing.
			if (productType != 9 || command != 13 || more != 0 && more != 1 || length < 10) {
				Quadetec.loadPage(ResourceIds2.queryfail);
				break;
			}
			parseRecords(reader, more);
		}
	}
	
	// more == 0 marks the last block of a response
	public static void parseRecords(final DecimalReader reader, final int more) {
		reader.readBits(8);
		// For two blocks of 20 and then 15 records, with more set to 1 and then 0, the first
		// clears count and fills slots 0–19. The second fills slots 20–34 and then fires the
		// listener.
		final int total = ensureCapacity(reader.readBits(16));
		// Set after ensureCapacity so that it decides whether the next block starts over.
		WarrantList.complete = more == 0;
		beginBatch();
		for (int i = WarrantList.count; i < total; ++i) {
			final WarrantQuote warrant = new WarrantQuote();
			warrant.underlying = readInfo(reader);
			final int key = reader.readBits(32);
			warrant.underlying.setKey(key);
			// Fields are tagged. Each value is read whatever its tag, and tags without a case are
			// skipped, which keeps the reader aligned.
			for (int stringCount = reader.readBits(8), j = 0; j < stringCount; ++j) {
				final int type2 = reader.readBits(8);
				final String value = reader.readPrefixedUtf8();
				switch (type2) {
					case 12: {
						warrant.code = value;
						continue;
					}
					case 39: {
						warrant.category = value;
						continue;
					}
					case 40: {
						warrant.issuer = value;
						continue;
					}
				}
			}
			for (int floatCount = reader.readBits(8), j = 0; j < floatCount; ++j) {
				final int type2 = reader.readBits(8);
				final float value2 = reader.readFloatVariant();
				switch (type2) {
					case 2: {
						// A NaN bid is stored as 0.
						warrant.bid = (float)(Float.isNaN(value2) ? 0.0 : value2);
						continue;
					}
					case 3: {
						warrant.ask = value2;
						continue;
					}
					case 4: {
						warrant.last = value2;
						continue;
					}
					case 5: {
						warrant.delta = value2;
						continue;
					}
					case 6: {
						warrant.gamma = value2;
						continue;
					}
					case 8: {
						warrant.vega = value2;
						continue;
					}
					case 9: {
						warrant.high = value2;
						continue;
					}
					case 10: {
						warrant.low = value2;
						continue;
					}
					case 11: {
						warrant.impliedVolatility = value2;
						continue;
					}
					case 13: {
						warrant.rho = value2;
						continue;
					}
					case 14: {
						warrant.open = value2;
						continue;
					}
					case 24: {
						warrant.theta = value2;
						continue;
					}
					case 26: {
						warrant.leverage = value2;
						continue;
					}
				}
			}
			for (int intCount = reader.readBits(8), j = 0; j < intCount; ++j) {
				final int type2 = reader.readBits(8);
				final int value3 = reader.readBits(16);
				switch (type2) {
					case 7: {
						// The short cast turns 16-bit values above 32767 negative, so 65535
						// becomes −1.
						warrant.ratio = (short)value3;
						continue;
					}
					case 15: {
						warrant.flags = value3;
						continue;
					}
				}
			}
			WarrantList.items[i] = warrant;
		}
		setCount(total);
		endBatch();
		// Only the last block notifies, so the listener is not called after intermediate blocks.
		if (more == 0 && WarrantList.listener != null) {
			WarrantList.listener.onRefresh();
		}
	}

	private static CommodityData readInfo(BitReader reader) {
		return StockRecord.readCommodity(reader);	
	}

	private static void beginBatch() {
		StockRecord.beginCommodityInsert();	
	}
	
	private static void endBatch() {
		StockRecord.endCommodityInsert();
	}

	/**
	 * Returns count + c, after first clearing count when the previous block was final. Slots from
	 * count upward are replaced with new quotes. When the array is too small it grows to exactly n
	 * and keeps the earlier entries.
	 */
	private static int ensureCapacity(final int c) {
		if (WarrantList.complete) {
			setCount(0);
		}
		final int n = WarrantList.count + c;
		for (int end = Math.min(n, WarrantList.items.length), i = WarrantList.count; i < end; ++i) {
			WarrantList.items[i] = new WarrantQuote();
		}
		if (WarrantList.items.length < n) {
			final WarrantQuote[] newArr = new WarrantQuote[n];
			for (int i = 0; i < n; ++i) {
				newArr[i] = ((i < WarrantList.items.length) ? WarrantList.items[i] : new WarrantQuote());
			}
			WarrantList.items = newArr;
			return n;
		}
		return n;
	}

	public static void setListener(final RefreshListener listener) {
		WarrantList.listener = listener;
	}

	public static void startSubscribe() {
		WarrantSubscriber.start();
	}

	public static void stopSubscribe() {
		WarrantSubscriber.stop();
	}

	/**
	 * Arrays.asList writes through to items, so the cached view reflects later changes to existing
	 * slots until setCount drops it.
	 */
	public static List getList() {
		if (WarrantList.list == null) {
			WarrantList.list = Arrays.asList(WarrantList.items);
			if (WarrantList.count < WarrantList.items.length) {
				WarrantList.list = WarrantList.list.subList(0, WarrantList.count);
			}
		}
		return WarrantList.list;
	}

	private static void setCount(final int c) {
		WarrantList.count = c;
		WarrantList.list = null;
	}
}
