/*
 * Creates and opens the SQLite file behind DivergenceRepository, with four tables: screens, their
 * settings, result rows and one record per run. Writes follow an explicit sequence:
 * beginTransaction opens the writable handle kept in writableDB, insert or update use it, and
 * endTransaction commits. Reads through query6 and deletes through delete2 do not use writableDB.
 */
package com.quadetec.android.quadetec.data.r;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DivergenceDbHelper extends SQLiteOpenHelper {
	public final String createMyDivergenceSql = "create table mydivergence"
			+ " ( id  integer primary key AUTOINCREMENT "
			+ ",name text "
			+ ",longorshort integer "
			+ ",insession_advcode text "
			+ ",offsession_advcode text " + ");";

	/**
	 * id has no autoincrement; the repository writes the matching mydivergence id so the two rows
	 * pair up.
	 */
	public final String createDivergenceSql = "create table divergence "
			+ "( id integer primary key"
			+ ",period integer "
			+ ",candkestickcount integer "
			+ ",mainChartAngle integer "
			+ ",volangle integer "
			+ ",kdangle integer "
			+ ",rsiangle integer "
			+ ",macdangle integer "
			+ ",obvangle integer "
			+ ",volflag integer "
			+ ",kdflag integer "
			+ ",rsiflag integer "
			+ ",macdflag integer "
			+ ",obvflag integer "
			+ " ) ";
	
	/**
	 * No key is declared; one set of rows per id and session holds only because the repository
	 * deletes before it inserts.
	 */
	public final String createResultSql = "create table divergenceresult "
			+ "( id integer " 
			+ " ,session integer "
			+ " ,commodityid text "
			+ " ,cost float "
			+ " ,datasession integer "
			+ " ,create_date integer "
			+ " ,update_date integer "
			+ " ,vol integer "
			+ " ,kd integer "
			+ " ,rsi integer "
			+ " ,macd integer "
			+ " ,obv integer "  
			+ " )";
	public final String createResultRecordSql = "create table divergenceresultrecord "
			+ "( id integer " 
			+ " ,session integer " 
			+ " ,querydate integer" 
			+ " ,total integer" + ")"; 
	/**
	 * Version 1; raising it runs onUpgrade, which drops every table with its data before
	 * recreating them.
	 */
	public DivergenceDbHelper(Context context) {
		super(context, "MyDivergence.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(createMyDivergenceSql);
		db.execSQL(createDivergenceSql);
		db.execSQL(createResultSql);
		db.execSQL(createResultRecordSql);
		

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS mydivergence");		
		db.execSQL("DROP TABLE IF EXISTS divergence");
		db.execSQL("DROP TABLE IF EXISTS divergenceresult");
		db.execSQL("DROP TABLE IF EXISTS divergenceresultrecord");
		onCreate(db);
	}

	/**
	 * Null columns return every column in create order, which the cursor constructors read by
	 * index.
	 */
	public Cursor query6(String table, String selection,
			String orderBy) {

		return getReadableDatabase().query(table, null, selection, null,
				null, null, orderBy);

	}

	/**
	 * Set only by beginTransaction, so update and insert must be called after it and before
	 * endTransaction.
	 */
	SQLiteDatabase writableDB;
	public void update(String table, ContentValues values, String selection) {
		writableDB.update(table, values, selection, null);
	}
	
	public void beginTransaction() {
		writableDB = getWritableDatabase();
		writableDB.beginTransaction();
	}

	/**
	 * Always marks the transaction successful, so all writes since beginTransaction are committed
	 * together.
	 */
	public void endTransaction() {
		writableDB.setTransactionSuccessful();
		writableDB.endTransaction();
	}
	
	public void insert(String table, ContentValues values) {
		writableDB.insert(table, null, values);
	}


	/**
	 * Does not use writableDB or need beginTransaction; arg is the full where clause, with no
	 * bound arguments.
	 */
	public void delete2(String table, String arg) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(table, arg, null);
	}


}
