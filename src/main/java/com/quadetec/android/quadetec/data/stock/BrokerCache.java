/*
 * Keeps the broker table. Server packets, registered for message type TA code 22 when the class
 * loads, are stored as blobs in the shared collection database. Reads go through an in-memory map
 * keyed by broker id, rebuilt from the database whenever stale is set.
 */
package com.quadetec.android.quadetec.data.stock;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quadetec.android.quadetec.data.format.BlobDatabase;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BrokerCache {
	private static final PacketWriter brokerWriter = new BrokerTableWriter();
	static final BlobDatabase brokers = CollectionDatabase.getDatabase();
	private static final Map brokers2 = new HashMap();
	static BrokerChangeListener refreshListener = null;
	static boolean stale = true;
	
	static {
		ResponseRegistry.registerHandler(MessageType.TA, 22, new BrokerPacketReceiver());
	}
	
	public static void saveBrokers(String key, DecimalReader decFile, int recordcount) {
		// All records are decoded before the database is touched, because the reader advances and
		// a retry must not read the stream again.
		boolean success = false;
		int[] subGroups = new int[recordcount];
		int[] brokerIds = new int[recordcount];
		String[] brokerNames = new String[recordcount];
		for (int brIndex = 0; brIndex < recordcount; brIndex++) {
			subGroups[brIndex] = decFile.readBits(8);
			brokerIds[brIndex] = decFile.readBits(16);
			brokerNames[brIndex] = decFile.readPrefixedUtf8();
		}
		// 發生資料庫錯誤時再重試一次
		for (int failures = 0; failures < 2 && !success; failures++) {
			// Up to two attempts; on SQLiteException the database is deleted and the insert redone
			// from the decoded arrays, and a second failure leaves the data unsaved.
			try {
				brokers.beginInsert(key);

				for (int brIndex = 0; brIndex < recordcount; brIndex++) {
					int subGroup = subGroups[brIndex];
					int brokerId = brokerIds[brIndex];
					// Stored as decimal text, e.g. a three-character name with subgroup 2 becomes
					// "3" + name + "2", which BrokerRecord parses back.
					String brokerName = brokerNames[brIndex];
					// 名稱長度 + 名稱 + 分層
					brokers.insertBlob(brokerId, (brokerName.length() + brokerName + subGroup).getBytes());
				}

				brokers.endInsert();
				success = true;
			} catch (SQLiteException e) {
				brokers.deleteDatabase();
			}
		}
	}
	
	public static void unregister() {
		PacketSender.send(brokerWriter, null);
	}
	
	/**
	 * stale starts true, so the first read loads; the map is rebuilt, not merged, so deleted
	 * brokers disappear.
	 */
	private static void loadIfStale() {
		if(stale) {
			Cursor c = brokers.query3("broker");
			brokers2.clear();
			
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				BrokerRecord r = new BrokerRecord(c);
				brokers2.put(Short.valueOf(r.brokerId), r);
			}
			
			c.close();
			stale = false;
		}
	}
	
	public static Collection getBrokers() {
		loadIfStale();
		return brokers2.values();
	}
	
	public static BrokerRecord getBroker(int id) {
		loadIfStale();
		// The id is narrowed to short to match the map keys, which come from Cursor.getShort.
		return (BrokerRecord) brokers2.get(Short.valueOf((short) id));
	}
}
