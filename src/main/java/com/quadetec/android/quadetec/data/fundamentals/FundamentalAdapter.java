/*
 * A shared base for the 'H' and 'P' board tables, supplying code 20 and item bits 4. Requests are
 * written as volume, type character, item bits and a 16-bit count. On a reply, it reads an 8-bit
 * type and hands the rest of the reply to the matching DatabaseManager table.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

abstract class FundamentalAdapter extends ListLoader {
	
	/**
	 * SkipPairListener keeps no state, so one static instance serves both tables.
	 */
	private static final EventListener skipListener = new SkipPairListener();
	
	@Override
	boolean isPersistent() {
		return this instanceof BoardHoldingLoader;
	}
	
	@Override
	int getCode() {
		return 20;
	}
	
	@Override
	int getItemBits() {
		return 4;
	}
	
	abstract  char getTypeChar();
	
	@Override
	BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query, PortfolioEntry entry) {
		BaseLoader loader;
		// 0x48 and 0x50 are the character codes of 'H' and 'P', the type characters of the holding
		// and pledge loaders; any other type returns null.
		int type =  reader.readBits(8);
		switch (type) {
		case 0x48:
			loader = DatabaseManager.boardHolding.loadRecordsDefault
			(reader, query, skipListener);
			break;
		case 0x50:
			loader = DatabaseManager.boardPledge.loadRecordsDefault
			(reader, query, skipListener);
			break;
		default:
			loader = null;
		}
		return loader;
	}
	
	@Override
	boolean write(BitWriter writer, PortfolioEntry entry, int count) {
		// The volume is converted with intValue before being written as 32 bits.
		writer.writeBits(32, entry.getVolume().intValue());
		writer.writeBits(8, getTypeChar());
		writer.writeBits(8, getItemBits());
		writer.writeBits(16, count);
		return true;
	}

}
