/*
 * Wraps one SQLite message database per account. The constructor chooses the database file from
 * the account code. Every query, insert and delete is synchronized on the instance and fetches the
 * helper's database on each call. Callers close the object when done, which closes the helper.
 */
package com.quadetec.android.quadetec.data.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class MessageDatabase {
	private MessageDbHelper helper;
	
	/**
	 * Uses the account last stored through MessageManager.setAccountId. A code that matches
	 * neither platform code leaves helper null.
	 */
	public MessageDatabase(Context context) {
		if (MessageManager.getAccountId() == ProtocolParam.getCode(ProtocolParam.QuadeTec)) {
			helper = new MessageDbHelper(context, "consultancyMsg.db");
		} else if (MessageManager.getAccountId() == ProtocolParam.getCode(ProtocolParam.ConsultancyAsia)) {
			helper = new MessageDbHelper(context, "consultancyAsiaMsg.db");
		}
	}
	
	/**
	 * Makes the same file choice as above, but for an explicit account code.
	 */
	public MessageDatabase(Context context, int accountId) {
		if (accountId == ProtocolParam.getCode(ProtocolParam.QuadeTec)) {
			helper = new MessageDbHelper(context, "consultancyMsg.db");
		} else if (accountId == ProtocolParam.getCode(ProtocolParam.ConsultancyAsia)) {
			helper = new MessageDbHelper(context, "consultancyAsiaMsg.db");
		}
	}
	
	public synchronized Cursor queryAll(String tableName) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Rows are sorted by unique_id descending. Because unique_id is TEXT, the order is by
		// string, so 1201 comes before 12005.
		Cursor cursor = db.query(tableName, null, null, null, null, null, "unique_id DESC" );
		return cursor;
	}
	
	public synchronized Cursor queryByDate(String tableName, int date) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// date is an int, so the concatenation builds a plain numeric filter such as date = 512.
		String column = "date = " + date;
		Cursor cursor = db.query(tableName, null, column, null, null, null, "unique_id DESC");
		return cursor;
	}
	
	public synchronized void insert(String path, ContentValues value) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// insertOrThrow raises SQLException when the insert fails. It is caught here, so the
			// row is dropped without notice.
			db.insertOrThrow(path, null, value);
		} catch (SQLException e) {
		}
	}
	
	public synchronized void deleteWhere(String path, String column) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// column holds a complete WHERE clause and is passed with no bind arguments. SQL
			// errors are caught and dropped here as well.
			db.delete(path, column, null);
		} catch (SQLException e) {
			
		}
	}
	
	public synchronized void close() {
		helper.close();
	}
}
