/*
 * One broker decoded from a stored row: column 0 holds the id, column 1 the length digit, name and
 * tier digit written by BrokerCache.saveBrokers.
 */
package com.quadetec.android.quadetec.data.stock;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.format.BitReader;

// 券商記錄
public class BrokerRecord {
	final short brokerId;
	private final String brokerName; 		// 券商名稱
	private final int tier;

	BrokerRecord(Cursor c) {
		BitReader sub = new BitReader(c.getBlob(1));
		// Subtracting 48 turns an ASCII digit into its value, e.g. '5' (53) gives 5.
		int len = sub.readBits(8) - 48;  // 將ASCII數字轉換成長度
		this.brokerId = c.getShort(0);
		this.brokerName = sub.readUtf8String(len * 3);
		this.tier = sub.readBits(8) - 48;
	}

	public int getBrokerId() {
		return brokerId;
	}

	/**
	 * 券商分層
	 * @return int
	 */
	public int getTier() {
		return tier;
	}

	/**
	 * 券商名稱
	 * @return String 券商名稱
	 */
	public String getBrokerName() {
		return brokerName;
	}
	
	@Override
	public boolean equals(Object o) {
		// Two records are equal when their broker ids match, whatever their names and tiers.
		return (o instanceof BrokerRecord)? isSameBroker((BrokerRecord)o) : super.equals(o);
	}
	
	
	public boolean isSameBroker(BrokerRecord other) {
		return other != null && brokerId == other.brokerId;
	}
}
