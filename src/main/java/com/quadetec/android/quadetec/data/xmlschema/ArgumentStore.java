package com.quadetec.android.quadetec.data.xmlschema;

import android.database.Cursor;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.BlobDatabase;
import com.quadetec.android.quadetec.data.format.DataUtils;

/**
 * A store of saved strategies, each identified by a number.
 * <p>
 * The strategies are kept in a local database
 * and cached in memory.
 * </p>
 */
public class ArgumentStore {
	/**
	 * One database file holds a single "arguments" table, whose rows are keyed by strategy id.
	 */
	private static final BlobDatabase database = 
			new BlobDatabase(Quadetec.getAppContext(), "wizard_args.db", "arguments");
	/**
	 * Ids index this array directly, so only ids 0 to 10 are valid; any other id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final Strategy[] cache = new Strategy[11];
	
	static {
		// Load the local cache from database
		Cursor c = database.query3("arguments");
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			// Column 0 is the id and column 1 is the blob written by Strategy.toBytes().
			cache[c.getShort(0)] = new Strategy(c.getBlob(1));
		}
		c.close();
	}
	
	public static Strategy getArgument(int id) {
		return cache[id];
	}
	
	public static void setArgument(int id, Strategy argument) {
		// Writes to the database only when the strategy differs from the cached one, so storing an
		// equal strategy again costs nothing.
		if (!DataUtils.objectsEqual(cache[id], argument)) {
			cache[id] = argument;
			database.putBlob("arguments", id, argument.toBytes());
		}
	}
	
	public static void clearArgument(int id) {
		// Clearing an empty slot touches nothing.
		if (cache[id] != null) {
			cache[id] = null;
			database.deleteById("arguments", id);
		}
	}
}
