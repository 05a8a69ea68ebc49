/*
 * Wraps eqtag.db for the tagOPINFO table. Instances query rows by id or tag_type, and the static
 * insertTag writes one EquationRule2 into a database the caller supplies.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TagDb {
	
	/**
	 * Per instance, so each TagDb owns and closes its own helper.
	 */
	private TagDatabaseHelper db = null;
	
	public TagDb(Context context) {
		db = new TagDatabaseHelper(context, "eqtag.db");
	}
	
	public Cursor queryById(int id) {
		String dbcondition = "id = " + id;
		// Both queries splice the int into the where clause and sort by id. The cursor is the
		// caller's to close, and neither query may run after close().
		return db.getReadableDatabase().query("tagOPINFO", null, dbcondition, null, null, null, "id");
	}
	
	public Cursor queryByTagType(int type) {
		String dbcondition = "tag_type = " + type;
		return db.getReadableDatabase().query("tagOPINFO", null, dbcondition, null, null, null, "id");
	}
	
	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
	
	static void insertTag(EquationRule2 rule, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("id", rule.type);
		values.put("type", rule.param);
		values.put("text", rule.name);
		values.put("airtext", rule.description);
		values.put("priority", rule.unit);
		// Needs values to hold at least three elements, stored as "a&b&c".
		values.put("avg", rule.values[0] + "&" + rule.values[1] + "&" + rule.values[2]);
		
		String avgType = "";
		// Joins refs with '&' and no trailing separator: {4, 5} gives "4&5", and an empty array
		// gives "".
		for (int i = 0; i < rule.refs.length; ++i) {
			if (i == 0) {
				avgType = avgType + rule.refs[i];
			} else {
				avgType = avgType + "&" + rule.refs[i];
			}
		}
		
		values.put("avg_type", avgType);
		values.put("tag_type", rule.flag);
		
		db.insert("tagOPINFO", null, values);
	}
}
