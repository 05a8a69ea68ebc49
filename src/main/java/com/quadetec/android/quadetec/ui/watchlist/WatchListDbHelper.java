/*
 * Creates and migrates the SQLite file behind WatchListConditionStore at schema version 10. A new
 * file gets three tables with the same columns, WatchListNotifyCondition and its _long and _short
 * companions, with numeric values kept as TEXT and defaults such as 15 for _at_profit and 8 for
 * _at_loss. An older file is brought up step by step from its stored version, each old version
 * running every later step.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for the watch list notification condition tables.
 */
class WatchListDbHelper extends SQLiteOpenHelper
{
	final WatchListConditionStore owner;

	WatchListDbHelper(WatchListConditionStore watchlistconditionstore, Context context, String name)
	{
		// SQLiteOpenHelper compares 10 with the file's stored version: a file with none calls
		// onCreate, an older one calls onUpgrade with the old and new numbers.
		super(context, name, null, 10);
		owner = watchlistconditionstore;
	}

	/**
	 * Create the tables with the notification conditions
	 */
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase)
	{
		// The main table is created without IF NOT EXISTS; onCreate runs only for a file with no
		// schema version yet, when no table exists.
		sqlitedatabase.execSQL(String.format("CREATE TABLE %s (_commodityID TEXT,_gainValue TEXT,_stopValue TEXT,_unusualValue TEXT,_pain_gain TEXT,_pain_stop TEXT,_strategy_in INTEGER DEFAULT -1,_strategy_out INTEGER DEFAULT -1,_target_in TEXT DEFAULT 0,_target_out TEXT DEFAULT 0,_at_profit TEXT DEFAULT 15,_at_loss TEXT DEFAULT 8,_at_profit_in TEXT DEFAULT 15,_at_loss_in TEXT DEFAULT 8,_action INTEGER DEFAULT 0,_manual TEXT DEFAULT 0 );", "WatchListNotifyCondition"));
		sqlitedatabase.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_commodityID TEXT,_gainValue TEXT,_stopValue TEXT,_unusualValue TEXT,_pain_gain TEXT,_pain_stop TEXT,_strategy_in INTEGER DEFAULT -1,_strategy_out INTEGER DEFAULT -1,_target_in TEXT DEFAULT 0,_target_out TEXT DEFAULT 0,_at_profit TEXT DEFAULT 15,_at_loss TEXT DEFAULT 8,_at_profit_in TEXT DEFAULT 15,_at_loss_in TEXT DEFAULT 8,_action INTEGER DEFAULT 0 ,_manual TEXT DEFAULT 0 );", "WatchListNotifyCondition_long"));
		sqlitedatabase.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_commodityID TEXT,_gainValue TEXT,_stopValue TEXT,_unusualValue TEXT,_pain_gain TEXT,_pain_stop TEXT,_strategy_in INTEGER DEFAULT -1,_strategy_out INTEGER DEFAULT -1,_target_in TEXT DEFAULT 0,_target_out TEXT DEFAULT 0,_at_profit TEXT DEFAULT 15,_at_loss TEXT DEFAULT 8,_at_profit_in TEXT DEFAULT 15,_at_loss_in TEXT DEFAULT 8,_action INTEGER DEFAULT 0 ,_manual TEXT DEFAULT 0 );", "WatchListNotifyCondition_short"));
	}

	/**
	 * Older versions fall through to the later migration steps.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
	{
		// Same-version or downgrade calls change nothing.
		if(j <= i)
			return;
		// Cases have no break until 8, so each version runs every later step: e.g. 5 adds the two
		// pain columns, then runs the 6 to 8 step, then the column additions after the switch;
		// version 9 gets only those final additions.
		switch(i)
		{
		case 1:
		case 2:
		case 3:
		case 4:
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _strategy_in INTEGER DEFAULT -1");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _strategy_out INTEGER DEFAULT-1");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _target_in TEXT DEFAULT 0");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _target_out TEXT DEFAULT 0");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _at_profit TEXT DEFAULT 15");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _at_loss TEXT DEFAULT 8");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _action INTEGER DEFAULT 0");
		case 5:
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _pain_gain TEXT ");
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _pain_stop TEXT ");
		case 6:
		case 7:
		case 8:
			sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _manual INTEGER DEFAULT 0");
			// The long and short tables are created here without the _in columns, which the steps
			// after the switch then add.
			sqlitedatabase.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_commodityID TEXT,_gainValue TEXT,_stopValue TEXT,_unusualValue TEXT,_pain_gain TEXT,_pain_stop TEXT,_strategy_in INTEGER DEFAULT -1,_strategy_out INTEGER DEFAULT -1,_target_in TEXT DEFAULT 0,_target_out TEXT DEFAULT 0,_at_profit TEXT DEFAULT 15,_at_loss TEXT DEFAULT 8,_action INTEGER DEFAULT 0 ,_manual TEXT DEFAULT 0 );", "WatchListNotifyCondition_long"));
			sqlitedatabase.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (_commodityID TEXT,_gainValue TEXT,_stopValue TEXT,_unusualValue TEXT,_pain_gain TEXT,_pain_stop TEXT,_strategy_in INTEGER DEFAULT -1,_strategy_out INTEGER DEFAULT -1,_target_in TEXT DEFAULT 0,_target_out TEXT DEFAULT 0,_at_profit TEXT DEFAULT 15,_at_loss TEXT DEFAULT 8,_action INTEGER DEFAULT 0 ,_manual TEXT DEFAULT 0 );", "WatchListNotifyCondition_short"));
			break;
		case 9:
			break;
		// Old versions outside 1 to 9 leave the schema untouched.
		default:
			return;
		}
		// Runs for every old version 1 to 9, adding _at_profit_in and _at_loss_in with defaults 15
		// and 8 to all three tables.
		sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _at_profit_in TEXT DEFAULT 15");
		sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition ADD _at_loss_in TEXT DEFAULT 8");
		sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition_long ADD _at_profit_in TEXT DEFAULT 15");
		sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition_long ADD _at_loss_in TEXT DEFAULT 8");
		sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition_short ADD _at_profit_in TEXT DEFAULT 15");
		sqlitedatabase.execSQL("ALTER TABLE WatchListNotifyCondition_short ADD _at_loss_in TEXT DEFAULT 8");
	}
}
