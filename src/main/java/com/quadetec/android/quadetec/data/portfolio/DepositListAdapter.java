/*
 * Opens a portfolio SQLite database and creates its one trade table, named long for the database
 * longDB and short for shortDB, with the millisecond timestamp as the primary key.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DepositListAdapter extends SQLiteOpenHelper {

	private String dbName;

	public DepositListAdapter(Context context, int version,
			String name) {
		super(context, name, null,  version);
		this.dbName = name;
	}

	@Override
	public void onCreate(SQLiteDatabase createDB) {
		createDB.beginTransaction();
		try {

			String str = "CREATE TABLE %s (timestamp INTEGER PRIMARY KEY," +
					"type TEXT ," +
					"symbol TEXT DEFAULT 0," +
					"enterDate INTEGER DEFAULT 0," +
					"exitDate INTEGER DEFAULT 0," +
					"volume INTEGER DEFAULT 0," +
					"enterPrice NUMERIC DEFAULT 0," +
					"exitPrice NUMERIC DEFAULT 0," +
					"enterFee NUMERIC DEFAULT 0," +
					"exitFee NUMERIC DEFAULT 0);";

			// Any other database name gets no table at all.
			if (this.dbName.equals("longDB")) {
				createDB.execSQL(String
						.format(str,"long"));
			} else if (this.dbName.equals("shortDB")) {
				createDB.execSQL(String.format(str,"short"));
			}
			// Only reached when the CREATE succeeds; otherwise the exception is printed and
			// endTransaction rolls the transaction back.
			createDB.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			createDB.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			int oldVersion, int newVersion) {
		// An upgrade discards every stored row in both tables before recreating the table for this
		// database name.
		database.execSQL("DROP TABLE IF EXISTS long");
		database.execSQL("DROP TABLE IF EXISTS short");
		onCreate(database);
	}
}
