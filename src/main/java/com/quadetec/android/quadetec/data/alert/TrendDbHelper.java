/*
 * Creates and upgrades the schema of trend.db at version 1. It defines two parallel table sets,
 * type* and diy*, plus diymodule, which exists only for DIY mode. Each trendtype table gives rows
 * an autoincrement sn that the advance and result tables reference. The constructor also passes
 * the helper to DataUtils.copyAssetDatabase.
 */
package com.quadetec.android.quadetec.data.alert;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class TrendDbHelper extends SQLiteOpenHelper {
	public TrendDbHelper(Context context, String txtFileName) {
		// Version 1 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on
		// existing files.
		super(context, txtFileName, null, 1);
		DataUtils.copyAssetDatabase(context, "trend.db",this);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file has no schema yet; diymodule's column order is what
		// TrendDao's positional cursor reads rely on.
		String sql = "CREATE TABLE typetrend(" + "id INTEGER ,type INTEGER,"
				+ "period INTEGER);";
		db.execSQL(sql);

		sql = "CREATE TABLE typetrendtype(" + "sn INTEGER PRIMARY KEY AUTOINCREMENT ,id INTEGER ,type INTEGER,"
				+ "period INTEGER);";
		db.execSQL(sql);

		sql = "CREATE TABLE typeadvance(" + "sn INTEGER ,querydate INTEGER "
				+ ",datatime INTEGER );";
		db.execSQL(sql);

		sql = "CREATE TABLE typeresult(" + "sn INTEGER ,commodityid TEXT,"
				+ "cost Float);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE diytrend(" + "id INTEGER ,type INTEGER,"
		+ "period INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE diytrendtype(" + "sn INTEGER PRIMARY KEY AUTOINCREMENT ,id INTEGER ,type INTEGER,"
		+ "period INTEGER);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE diyadvance(" + "sn INTEGER ,querydate INTEGER "
		+ ",datatime INTEGER );";
		db.execSQL(sql);
		
		sql = "CREATE TABLE diyresult(" + "sn INTEGER ,commodityid TEXT,"
		+ "cost Float);";
		db.execSQL(sql);
		
		sql = "CREATE TABLE diymodule(" + "id INTEGER ,type INTEGER ,name TEXT ," 
		+ "period_count INTEGER ,supline_angle FLOAT ,preline_angle FLOAT ,Volatility FLOAT ,position TEXT  ,isempty BOOL);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all nine tables and rebuilds them, so every stored setting and result is lost on
		// upgrade.
		db.execSQL("DROP TABLE IF EXISTS typetrend");
		db.execSQL("DROP TABLE IF EXISTS typetrendtype");
		db.execSQL("DROP TABLE IF EXISTS typeadvance");
		db.execSQL("DROP TABLE IF EXISTS typeresult");
		db.execSQL("DROP TABLE IF EXISTS diytrend");
		db.execSQL("DROP TABLE IF EXISTS diytrendtype");
		db.execSQL("DROP TABLE IF EXISTS diyadvance");
		db.execSQL("DROP TABLE IF EXISTS diymodule");
		db.execSQL("DROP TABLE IF EXISTS diyresult");
		onCreate(db);
	}
	 
}
