/*
 * Base for loaders that each mirror one table for one DatabaseManager at a time. loadFrom fills
 * memory and remembers the source. request sends a packet whose body UpdateListener builds from
 * getStartIndex and write. Replies go to the FrameResponseHandler registered in the constructor,
 * which stores the records and clears source so loadFrom rereads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;

abstract class BaseLoader {
	/**
	 * String literals are interned, so every loader locks on this same object and loads across all
	 * tables run one at a time.
	 */
	String lock = "lock";

	/**
	 * Runs before subclass fields are set, so overrides of isPersistent, getDataType and getCode
	 * must not read instance fields.
	 */
	BaseLoader() {
		if (isPersistent())
			ResponseRegistry.registerHandler(getDataType(), getCode(),
					new FrameResponseHandler(this));
	}

	boolean isPersistent() {
		return true;
	}

	abstract String getTableName();

	abstract int getCode();

	abstract int getVersion();

	abstract boolean isCacheable();

	abstract boolean isPrefetch();

	MessageType getDataType() {
		return MessageType.TA;
	}

	DatabaseManager source;

	private final PacketWriter pushListener = new UpdateListener(this);

	Collection getCacheKeys() {
		return Collections.singleton(getTableName());
	}

	boolean isLoadedFrom(DatabaseManager source) {
		return this.source == source;
	}

	void release(DatabaseManager source) {
		if (this.source == source)
			this.source = null;
	}

	/**
	 * Reloads only when the source changed; a null cursor leaves source unchanged, so the next
	 * call tries again.
	 */
	void loadFrom(DatabaseManager source) {
		synchronized (lock) {
			if (this.source != source) {
				TradeDatabaseQuery helper = new TradeDatabaseQuery(
						DatabaseManager.context, source, isCacheable());
				Cursor cursor = helper.queryRecords(getTableName());
				if (cursor != null) {
					load(cursor);
					cursor.close();
					this.source = source;
				}
				helper.close();
			}
		}
	}

	abstract void load(Cursor cursor);

	abstract DataTable getTableType();

	abstract BaseLoader loadRecords(DecimalReader reader,
			TradeDatabaseQuery helper, PortfolioEntry origin);

	static String readString(BitReader reader) {
		return reader.readUtf8String(reader.readBits(16));
	}

	static void skipString(BitReader reader) {
		reader.skipBytes(reader.readBits(16));
	}

	int getStartIndex(PortfolioEntry origin) {
		int startIndex;
		DatabaseManager source = origin.detailsHolder;
		// Resumes from the last in-memory code when already loaded, otherwise from the last row of
		// the date query.
		if (isLoadedFrom(source)) {
			startIndex = getLastIndex();
		} else {
			TradeDatabaseQuery helper = new TradeDatabaseQuery(
					DatabaseManager.context, source, isCacheable());
			Cursor cursor = helper.queryDates(getTableName());
			if (cursor != null) {
				startIndex = cursor.moveToLast() ? cursor.getInt(0) : 0;
				cursor.close();
			} else
				startIndex = 0;
			helper.close();
		}

		// No stored data gives 0x21, which writeHeader recognises as 33 and answers with a
		// lookback window instead of the next day.
		if (startIndex == 0)
			startIndex = 0x21;
		else {
			int id = origin.quoteHolder.getDateValue();
			// Stored data already reaching the quote's date yields Integer.MAX_VALUE, which
			// UpdateListener treats as nothing to send.
			if (id != 0 && startIndex >= id)
				startIndex = Integer.MAX_VALUE;
		}
		return startIndex;
	}

	abstract int getLastIndex();

	abstract boolean write(BitWriter writer, PortfolioEntry origin,
			int startIndex);

	/**
	 * Outside Taiwan, or when getVersion is -1, the request is always sent; otherwise it is sent
	 * only when the local table is not up to date.
	 */
	void request(PortfolioEntry origin) {
		if (isCacheable() && isPrefetch() && Quadetec.isQ98F() == false)
			DatabaseManager.mergePreloadedData(origin.detailsHolder, getTableName(),
					this);
		if (getVersion() != -1 && Quadetec.isTaiwanRegion()) {
			if (DatabaseManager.isUpToDate(origin.detailsHolder,
					getTableName(), this) == false)
				PacketSender.send(pushListener, new Object[] { origin });
		} else
			PacketSender.send(pushListener, new Object[] { origin });
	}

	// Dates are packed as (year - 1960) << 9 | month << 5 | day
	static int addToPackedDate(int date, int field, int delta) {
		// GregorianCalendar months are zero-based and overflowing fields roll over, e.g. year
		// field 40, month 1, day 31 (20543) plus one day gives month 2, day 1 (20545).
		Calendar cal = new GregorianCalendar((date >> 9) + 1960,
				((date >> 5) & 0xf) - 1, date & 0x1f);
		cal.add(field, delta);
		int packedDate = ((cal.get(Calendar.YEAR) - 1960) << 9);
		packedDate |= ((cal.get(Calendar.MONTH) + 1) << 5);
		packedDate |= cal.get(Calendar.DATE);
		return packedDate;
	}

	static int addDays(int date, int days) {
		return addToPackedDate(date, Calendar.DATE, days);
	}

	static int nextDay(int date) {
		return addDays(date, 1);
	}

	static int getPeriodCount(PortfolioEntry origin) {
		int periodCount = origin.quoteHolder.getDateValue();
		if (periodCount == 0)
			periodCount = 65439;
		return periodCount;
	}

	/**
	 * Shared state written by ListLoader.loadBitRecords for each record and read by
	 * PaddingSkipper; being static, it belongs to no single loader.
	 */
	static int recordSize, startBit;
}
