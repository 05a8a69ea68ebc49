/*
 * A single-row table for board holdings, built from three paths. decode fills a reusable array of
 * BoardHoldingCnRow objects from an 8-bit count followed by that many rows. parseRow turns a reply
 * into a RowData holding a key and the raw row bytes. write emits the request. The rows array only
 * grows, and count marks how many leading rows are current.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import java.util.Arrays;
import java.util.List;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

abstract class BoardHoldingCnBase extends SingleRowBase {

	/**
	 * Stored as a byte, so reads mask it with 0xFF to keep 128–255 positive; a count of 200 is
	 * held as -56.
	 */
	private byte count;
	private BoardHoldingCnRow[] rows;

	BoardHoldingCnBase() {
		rows = new BoardHoldingCnRow[0];
	}

	@Override
	boolean isPersistent() {
		return this instanceof BoardHoldingCnLoader;
	}

	@Override
	int getCode() {
		return 27;
	}

	/**
	 * Returns a fixed-size view over the array. When the array is longer than count, the view is
	 * cut to the first count rows, which hides stale rows left by an earlier, longer decode.
	 */
	public List getRecords() {
		List list;
		if (rows.length == (count & 0xFF))
			list = Arrays.asList(rows);
		else {
			list = Arrays.asList(rows);
			list = list.subList(0, count & 0xFF);
		}
		return list;
	}

	private void setCount(int count) {
		// A smaller or equal count reuses the existing row objects; a larger one replaces the
		// whole array with fresh rows.
		if (rows.length < count) {
			BoardHoldingCnRow[] records = new BoardHoldingCnRow[count];
			for (int i = 0; i < count; i++) {
				BoardHoldingCnRow r = new BoardHoldingCnRow();
				records[i] = r;
			}
			this.rows = records;
		}
		this.count = (byte) count;
	}

	@Override
	void reset() {
		// Only the count is cleared; the rows stay allocated, and getRecords then returns an empty
		// list.
		this.count = 0;
	}

	@Override
	void decode(DecimalReader reader) {
		// An 8-bit count comes first, followed by that many rows of two prefixed texts and four
		// variable-length doubles.
		int count = reader.readBits(8);
		setCount(count);
		for (int i = 0; i < count; i++) {
			BoardHoldingCnRow row = rows[i];
			row.field1 = reader.readPrefixedUtf8();
			row.field2 = reader.readPrefixedUtf8();
			row.field3 = reader.readDoubleVariant();
			row.field4 = reader.readDoubleVariant();
			row.field5 = reader.readDoubleVariant();
			row.field6 = reader.readDoubleVariant();
		}
	}

	@Override
	RowData parseRow(DecimalReader reader, PortfolioEntry entry) {
		RowData data;
		int count = reader.readBits(8);
		// A zero count yields null, so an empty reply produces no RowData.
		if (count == 0)
			data = null;
		else {
			data = new RowData();
			data.key = reader.readBits(16);
			reader.skipBits(16);
			// The listener given to readNested walks exactly count rows, in the layout decode
			// reads.
			EventListener listener = new RowSkipListener(count);
			byte[] items = reader.readNested(listener);
			// The count byte is placed in front of the row bytes, so the stored data begins with
			// the 8-bit count decode reads first. For example, 3 rows and 40 row bytes give a
			// 41-byte array.
			data.data = new byte[items.length + 1];
			data.data[0] = (byte) count;
			System.arraycopy(items, 0, data.data, 1, items.length);
		}
		return data;
	}

	@Override
	boolean write(BitWriter writer, PortfolioEntry entry, int key) {
		// The request layout is a 32-bit volume, an 8-bit zero, then the 16-bit key.
		writer.writeBits(32, entry.getVolume().intValue());
		writer.writeBits(8, 0);
		writer.writeBits(16, key);
		return true;
	}

}
