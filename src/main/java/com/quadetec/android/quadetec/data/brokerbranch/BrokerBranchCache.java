/*
 * Keeps broker branches in a TextDatabase table and in a map keyed by code. The reply handler,
 * registered when the class loads, writes rows through loadBrokerBranches and sets the loaded
 * flag. The next getAll or getByCode then rebuilds the map from the table. requestBrokerBranches
 * starts the exchange.
 */
package com.quadetec.android.quadetec.data.brokerbranch;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.TextDatabase;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BrokerBranchCache {

	static final TextDatabase table = BrokerBranchDatabaseHolder.getInstance();
	private static final PacketWriter requestEncoder = new BrokerBranchRequestEncoder();
	private static final Map cache = new HashMap();
	/**
	 * True means the map is stale: ensureLoaded rebuilds it and clears the flag, and the reply
	 * handler sets it again after a change. It starts true, so the first read fills the map.
	 */
	static boolean loaded = true;
	static BrokerBranchCacheListener listener;
	
	static {
		ResponseRegistry.registerHandler(MessageType.bTA, 39, new BrokerBranchReplyHandler());
	}


	// Each string is read as a length byte followed by its bytes; the length byte stays in the decoded text.
	public static void loadBrokerBranches(String tableName,DecimalReader reader,int count) {
		 int failed ;
		 String[] commodities = new String[count];
		 int[] ranks = new int[count];
		 String[] names = new String[count];
		 int parsed = 0;
		 // At most two attempts are made. If an insert throws SQLiteException, the database is
		 // deleted and inserting starts again from row 0.
		 for(failed = 0; failed <2; ++failed) {
			 try {
				 table.beginInsert(tableName);
				 for(int i = 0; i < count; ++i) {
					 // Each row is parsed from the reader only once, because the reader has
					 // already moved past it; on a retry, rows below parsed come from the arrays.
					 // Example: with count 3, a failure while inserting row 1 leaves parsed at 2,
					 // so the second pass reinserts rows 0 and 1 from the arrays and reads only
					 // row 2.
					 if(i == parsed) {
					 int commoditySize = reader.readBits(8);
					 byte[] commodityBytes = new byte[commoditySize + 1];
					 commodityBytes[0] =(byte) commoditySize;

					  for(int srcEnd = 1; srcEnd < commoditySize+1; ++srcEnd) {
					   commodityBytes[srcEnd] = (byte)reader.readBits(8);
					  }
					  String commodity ="";
					  try {
						  commodity = new String(commodityBytes, "UTF8");
					  }catch (UnsupportedEncodingException e) {
						  e.printStackTrace();
						  
					  }
					int	rank = reader.readBits(16);
					int nameSize = reader.readBits(8);
					 byte[] nameBytes = new byte[nameSize + 1];
					 nameBytes[0] =(byte) nameSize;

					  for(int srcEnd = 1; srcEnd <nameSize+1; ++srcEnd) {
					   nameBytes[srcEnd] = (byte)reader.readBits(8);
					  }
					  String name ="";
					  try {
						  name = new String(nameBytes, "UTF8");
					  }catch (UnsupportedEncodingException e) {
						  e.printStackTrace();
						  
					  }
					 commodities[i] = commodity;
					 ranks[i] = rank;
					 names[i] = name;
					 ++parsed;
					 }
					 table.insertRow(commodities[i], ranks[i], names[i]);
				 }
				 table.endInsert();
				 return;
			 } catch (SQLiteException e) {
				 table.deleteDatabase();
			 }
		 }
	}

	public static void requestBrokerBranches() {
		PacketSender.send(requestEncoder, null);
	}
	
	private static void ensureLoaded() {
		if(loaded) {
			Cursor cursor = table.query2("brokerBranch");
			cache.clear();

			for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				BrokerBranch branch = new BrokerBranch(cursor);
				cache.put(branch.code, branch);
			}
			cursor.close();
			loaded = false;
		}
	}
	
	public static Collection getAll() {
		ensureLoaded();
		// HashMap.values is a live view, so a later reload that clears and refills the map changes
		// what callers already hold.
		return cache.values();
	}
	
	public static BrokerBranch getByCode(String commodity) {
		ensureLoaded();
		return (BrokerBranch) cache.get(commodity);
	}
}
