/*
 * Holds one BlobDatabase on collection.db, named with broker and emerging, created when the class
 * loads and shared by every caller.
 */
package com.quadetec.android.quadetec.data.stock;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BlobDatabase;

public class CollectionDatabase {
	private static final BlobDatabase instance = new BlobDatabase(Quadetec.getAppContext(), "collection.db", "broker", "emerging");
	
	public static BlobDatabase getDatabase() {
		return instance;
	}
}
