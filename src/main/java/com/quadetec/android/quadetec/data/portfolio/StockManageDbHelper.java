/*
 * Defines the SQLite schema for a stock portfolio store and creates it the first time the database
 * file is opened. It builds three families of tables, each repeated under letter suffixes.
 * Settings tables hold one row per sort key with broker details and fee and margin figures.
 * Transaction tables hold an unkeyed log of trades, dividends, deposits and withdrawals.
 * Totalstock tables hold one aggregate row per sort, symbol and trade class. All nineteen CREATE
 * statements run in one transaction, and schema upgrades are left to an empty onUpgrade.
 */
package com.quadetec.android.quadetec.data.portfolio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Package-private, so only classes in this package can build it. SQLiteOpenHelper opens or creates
 * the file lazily, on the first getWritableDatabase or getReadableDatabase call, and that is when
 * onCreate or onUpgrade runs.
 */
class StockManageDbHelper extends SQLiteOpenHelper {

	/**
	 * The parameter order differs from the superclass: version comes before the name here, but
	 * after it in the super call. The version must be at least 1, or SQLiteOpenHelper rejects it.
	 */
	public StockManageDbHelper(Context context, int version, String datebaseName) {
		// A null cursor factory makes queries return the platform's default cursors.
		super(context, datebaseName, null, version);
	}

	/**
	 * Runs only when the file has no schema yet, such as on a fresh install or after the database
	 * is deleted. Existing databases never pass through here, so tables added in this method do
	 * not reach them.
	 */
	@Override
	public void onCreate(SQLiteDatabase _db) {
		// The explicit transaction lets the nineteen tables commit together instead of one by one.
		_db.beginTransaction();
		// Because sort is the primary key, each settings table keeps at most one row per sort
		// value, and a second insert with the same sort fails with a constraint error. TEXT
		// columns declared with DEFAULT 0 read back as "0", not null, when an insert omits them.
		try {
			// Settings 表格列名
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_a"));
			// Tables b to f and default repeat table a's columns exactly, so any column change
			// must be made in all seven statements or the tables stop matching.
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_b"));
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_c"));
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_d"));
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_e"));
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_f"));
			// The default settings table shares the lettered schema but has no transaction or
			// totalstock table of the same suffix.
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT PRIMARY KEY,"
							+ "sec_name TEXT DEFAULT 0,"
							+ "account TEXT DEFAULT 0,"
							+ "tel TEXT DEFAULT 0,"
							+ "voice TEXT DEFAULT 0,"
							+ "_tax NUMERIC DEFAULT 0,"
							+ "commission NUMERIC DEFAULT 0,"
							+ "min_maintenance NUMERIC DEFAULT 0,"
							+ "MMTR NUMERIC DEFAULT 0,"
							+ "EMTR NUMERIC DEFAULT 0,"
							+ "MTI NUMERIC DEFAULT 0,"
							+ "MSSR NUMERIC DEFAULT 0,"
							+ "ESSR NUMERIC DEFAULT 0,"
							+ "SSI NUMERIC DEFAULT 0,"
							+ "SSC NUMERIC DEFAULT 0,"
							+ "total_deposit NUMERIC DEFAULT 0);",
							"stockmanage_settings_default"));
			// Transaction 表格列名
			_db.execSQL(String
					.format("CREATE TABLE %s (timestamp TEXT DEFAULT 0,"
							+ "transaction_sort TEXT DEFAULT 0,"
							+ "transaction_type TEXT DEFAULT 0,"
							+ "symbol TEXT DEFAULT 0,"
							+ "transaction_price NUMERIC DEFAULT 0,"
							+ "volume_bye INTEGER DEFAULT 0,"
							+ "transaction_date INTEGER DEFAULT 0,"
							+ "volume_sell INTEGER DEFAULT 0,"
							+ "stock_dividend NUMERIC DEFAULT 0,"
							+ "cash_dividend NUMERIC DEFAULT 0,"
							+ "dividend_rate NUMERIC DEFAULT 0,"
							+ "premium NUMERIC DEFAULT 0,"
							+ "odd_lot_buy INTEGER DEFAULT 0,"
							+ "odd_lot_sell INTEGER DEFAULT 0,"
							+ "date_of_termination INTEGER DEFAULT 0,"
							+ "pay_off_date INTEGER DEFAULT 0,"
							+ "supplementary_payment NUMERIC DEFAULT 0,"
							+ "value_date INTEGER DEFAULT 0,"
							+ "repay_volume INTEGER DEFAULT 0,"
							+ "deposit_amount NUMERIC DEFAULT 0,"
							+ "withdrawal_amount NUMERIC DEFAULT 0,"
							+ "finance_volume NUMERIC DEFAULT 0,"
							+ "ex_cost NUMERIC DEFAULT 0 "
							+ ",showOnDetail TEXT DEFAULT 0 );",
							"stockmanage_transaction_a"));
			// The transaction tables, like table a just above, have no primary key. Identical rows
			// can coexist and are told apart only by SQLite's implicit rowid. Every column
			// defaults to 0, so a row inserted with only a symbol and a price carries zeros in all
			// of its volume, dividend and amount fields.
			_db.execSQL(String
					.format("CREATE TABLE %s (timestamp TEXT DEFAULT 0,"
							+ "transaction_sort TEXT DEFAULT 0,"
							+ "transaction_type TEXT DEFAULT 0,"
							+ "symbol TEXT DEFAULT 0,"
							+ "transaction_price NUMERIC DEFAULT 0,"
							+ "volume_bye INTEGER DEFAULT 0,"
							+ "transaction_date INTEGER DEFAULT 0,"
							+ "volume_sell INTEGER DEFAULT 0,"
							+ "stock_dividend NUMERIC DEFAULT 0,"
							+ "cash_dividend NUMERIC DEFAULT 0,"
							+ "dividend_rate NUMERIC DEFAULT 0,"
							+ "premium NUMERIC DEFAULT 0,"
							+ "odd_lot_buy INTEGER DEFAULT 0,"
							+ "odd_lot_sell INTEGER DEFAULT 0,"
							+ "date_of_termination INTEGER DEFAULT 0,"
							+ "pay_off_date INTEGER DEFAULT 0,"
							+ "supplementary_payment NUMERIC DEFAULT 0,"
							+ "value_date INTEGER DEFAULT 0,"
							+ "repay_volume INTEGER DEFAULT 0,"
							+ "deposit_amount NUMERIC DEFAULT 0,"
							+ "withdrawal_amount NUMERIC DEFAULT 0,"
							+ "finance_volume NUMERIC DEFAULT 0,"
							+ "ex_cost NUMERIC DEFAULT 0 "
							+ ",showOnDetail TEXT DEFAULT 0 );",
							"stockmanage_transaction_b"));
			_db.execSQL(String
					.format("CREATE TABLE %s (timestamp TEXT DEFAULT 0,"
							+ "transaction_sort TEXT DEFAULT 0,"
							+ "transaction_type TEXT DEFAULT 0,"
							+ "symbol TEXT DEFAULT 0,"
							+ "transaction_price NUMERIC DEFAULT 0,"
							+ "volume_bye INTEGER DEFAULT 0,"
							+ "transaction_date INTEGER DEFAULT 0,"
							+ "volume_sell INTEGER DEFAULT 0,"
							+ "stock_dividend NUMERIC DEFAULT 0,"
							+ "cash_dividend NUMERIC DEFAULT 0,"
							+ "dividend_rate NUMERIC DEFAULT 0,"
							+ "premium NUMERIC DEFAULT 0,"
							+ "odd_lot_buy INTEGER DEFAULT 0,"
							+ "odd_lot_sell INTEGER DEFAULT 0,"
							+ "date_of_termination INTEGER DEFAULT 0,"
							+ "pay_off_date INTEGER DEFAULT 0,"
							+ "supplementary_payment NUMERIC DEFAULT 0,"
							+ "value_date INTEGER DEFAULT 0,"
							+ "repay_volume INTEGER DEFAULT 0,"
							+ "deposit_amount NUMERIC DEFAULT 0,"
							+ "withdrawal_amount NUMERIC DEFAULT 0,"
							+ "finance_volume NUMERIC DEFAULT 0,"
							+ "ex_cost NUMERIC DEFAULT 0 "
							+ ",showOnDetail TEXT DEFAULT 0 );",
							"stockmanage_transaction_c"));
			_db.execSQL(String
					.format("CREATE TABLE %s (timestamp TEXT DEFAULT 0,"
							+ "transaction_sort TEXT DEFAULT 0,"
							+ "transaction_type TEXT DEFAULT 0,"
							+ "symbol TEXT DEFAULT 0,"
							+ "transaction_price NUMERIC DEFAULT 0,"
							+ "volume_bye INTEGER DEFAULT 0,"
							+ "transaction_date INTEGER DEFAULT 0,"
							+ "volume_sell INTEGER DEFAULT 0,"
							+ "stock_dividend NUMERIC DEFAULT 0,"
							+ "cash_dividend NUMERIC DEFAULT 0,"
							+ "dividend_rate NUMERIC DEFAULT 0,"
							+ "premium NUMERIC DEFAULT 0,"
							+ "odd_lot_buy INTEGER DEFAULT 0,"
							+ "odd_lot_sell INTEGER DEFAULT 0,"
							+ "date_of_termination INTEGER DEFAULT 0,"
							+ "pay_off_date INTEGER DEFAULT 0,"
							+ "supplementary_payment NUMERIC DEFAULT 0,"
							+ "value_date INTEGER DEFAULT 0,"
							+ "repay_volume INTEGER DEFAULT 0,"
							+ "deposit_amount NUMERIC DEFAULT 0,"
							+ "withdrawal_amount NUMERIC DEFAULT 0,"
							+ "finance_volume NUMERIC DEFAULT 0,"
							+ "ex_cost NUMERIC DEFAULT 0 "
							+ ",showOnDetail TEXT DEFAULT 0 );",
							"stockmanage_transaction_d"));
			_db.execSQL(String
					.format("CREATE TABLE %s (timestamp TEXT DEFAULT 0,"
							+ "transaction_sort TEXT DEFAULT 0,"
							+ "transaction_type TEXT DEFAULT 0,"
							+ "symbol TEXT DEFAULT 0,"
							+ "transaction_price NUMERIC DEFAULT 0,"
							+ "volume_bye INTEGER DEFAULT 0,"
							+ "transaction_date INTEGER DEFAULT 0,"
							+ "volume_sell INTEGER DEFAULT 0,"
							+ "stock_dividend NUMERIC DEFAULT 0,"
							+ "cash_dividend NUMERIC DEFAULT 0,"
							+ "dividend_rate NUMERIC DEFAULT 0,"
							+ "premium NUMERIC DEFAULT 0,"
							+ "odd_lot_buy INTEGER DEFAULT 0,"
							+ "odd_lot_sell INTEGER DEFAULT 0,"
							+ "date_of_termination INTEGER DEFAULT 0,"
							+ "pay_off_date INTEGER DEFAULT 0,"
							+ "supplementary_payment NUMERIC DEFAULT 0,"
							+ "value_date INTEGER DEFAULT 0,"
							+ "repay_volume INTEGER DEFAULT 0,"
							+ "deposit_amount NUMERIC DEFAULT 0,"
							+ "withdrawal_amount NUMERIC DEFAULT 0,"
							+ "finance_volume NUMERIC DEFAULT 0,"
							+ "ex_cost NUMERIC DEFAULT 0 "
							+ ",showOnDetail TEXT DEFAULT 0 );",
							"stockmanage_transaction_e"));
			// Table f is the last transaction table; six letters, a to f, exist here against seven
			// settings tables.
			_db.execSQL(String
					.format("CREATE TABLE %s (timestamp TEXT DEFAULT 0,"
							+ "transaction_sort TEXT DEFAULT 0,"
							+ "transaction_type TEXT DEFAULT 0,"
							+ "symbol TEXT DEFAULT 0,"
							+ "transaction_price NUMERIC DEFAULT 0,"
							+ "volume_bye INTEGER DEFAULT 0,"
							+ "transaction_date INTEGER DEFAULT 0,"
							+ "volume_sell INTEGER DEFAULT 0,"
							+ "stock_dividend NUMERIC DEFAULT 0,"
							+ "cash_dividend NUMERIC DEFAULT 0,"
							+ "dividend_rate NUMERIC DEFAULT 0,"
							+ "premium NUMERIC DEFAULT 0,"
							+ "odd_lot_buy INTEGER DEFAULT 0,"
							+ "odd_lot_sell INTEGER DEFAULT 0,"
							+ "date_of_termination INTEGER DEFAULT 0,"
							+ "pay_off_date INTEGER DEFAULT 0,"
							+ "supplementary_payment NUMERIC DEFAULT 0,"
							+ "value_date INTEGER DEFAULT 0,"
							+ "repay_volume INTEGER DEFAULT 0,"
							+ "deposit_amount NUMERIC DEFAULT 0,"
							+ "withdrawal_amount NUMERIC DEFAULT 0,"
							+ "finance_volume NUMERIC DEFAULT 0,"
							+ "ex_cost NUMERIC DEFAULT 0 "
							+ ",showOnDetail TEXT DEFAULT 0 );",
							"stockmanage_transaction_f"));

			// The composite primary key allows one row per sort, symbol and tradeclass triple. For
			// example, the same symbol may appear once under each of two trade classes, but a
			// repeat of the same triple is rejected. Sort has no default, so an insert that omits
			// it stores NULL, which SQLite allows to repeat in a non-integer primary key.
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT,"
							+ "tradeclass TEXT DEFAULT 0 ,"
							+ "symbol TEXT DEFAULT 0 ,"
							+ "averagecost TEXT DEFAULT 0,"
							+ "totalcost TEXT DEFAULT 0,"
							+ "totalvolume TEXT DEFAULT 0,"
							+ "PRIMARY KEY (sort,symbol,tradeclass));",
							"stockmanage_totalstock_a"));

			// The averagecost, totalcost and totalvolume columns have TEXT affinity in every
			// totalstock table. Numbers are stored as strings, so ORDER BY or a comparison without
			// CAST treats "10" as smaller than "9".
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT,"
							+ "tradeclass TEXT DEFAULT 0 ,"
							+ "symbol TEXT DEFAULT 0 ,"
							+ "averagecost TEXT DEFAULT 0,"
							+ "totalcost TEXT DEFAULT 0,"
							+ "totalvolume TEXT DEFAULT 0,"
							+ "PRIMARY KEY (sort,symbol,tradeclass));",
							"stockmanage_totalstock_b"));

			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT,"
							+ "tradeclass TEXT DEFAULT 0 ,"
							+ "symbol TEXT DEFAULT 0 ,"
							+ "averagecost TEXT DEFAULT 0,"
							+ "totalcost TEXT DEFAULT 0,"
							+ "totalvolume TEXT DEFAULT 0,"
							+ "PRIMARY KEY (sort,symbol,tradeclass));",
							"stockmanage_totalstock_c"));

			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT,"
							+ "tradeclass TEXT DEFAULT 0 ,"
							+ "symbol TEXT DEFAULT 0 ,"
							+ "averagecost TEXT DEFAULT 0,"
							+ "totalcost TEXT DEFAULT 0,"
							+ "totalvolume TEXT DEFAULT 0,"
							+ "PRIMARY KEY (sort,symbol,tradeclass));",
							"stockmanage_totalstock_d"));

			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT,"
							+ "tradeclass TEXT DEFAULT 0 ,"
							+ "symbol TEXT DEFAULT 0 ,"
							+ "averagecost TEXT DEFAULT 0,"
							+ "totalcost TEXT DEFAULT 0,"
							+ "totalvolume TEXT DEFAULT 0,"
							+ "PRIMARY KEY (sort,symbol,tradeclass));",
							"stockmanage_totalstock_e"));

			// Table f closes the totalstock family, matching the six lettered transaction tables
			// one for one.
			_db.execSQL(String
					.format("CREATE TABLE %s (sort TEXT,"
							+ "tradeclass TEXT DEFAULT 0 ,"
							+ "symbol TEXT DEFAULT 0 ,"
							+ "averagecost TEXT DEFAULT 0,"
							+ "totalcost TEXT DEFAULT 0,"
							+ "totalvolume TEXT DEFAULT 0,"
							+ "PRIMARY KEY (sort,symbol,tradeclass));",
							"stockmanage_totalstock_f"));

			// The transaction is marked successful only after all nineteen statements have run. If
			// any statement throws, control skips this line, and the tables created so far are
			// rolled back.
			_db.setTransactionSuccessful();

		} catch (Exception e) {
			// The exception is printed and not rethrown, so onCreate returns normally and its
			// caller is not told that the tables are absent. Later queries against them then fail
			// with a "no such table" error.
			e.printStackTrace();
		} finally {
			// Runs on both the success and failure paths. It commits if the transaction was marked
			// successful and rolls back otherwise. Every beginTransaction needs this matching
			// call, or the connection stays inside the transaction.
			_db.endTransaction();
		}
	}

	/**
	 * When the version passed to the constructor is higher than the stored one, only the stored
	 * number is raised. For example, opening a version 1 file with version 2 leaves the same
	 * nineteen tables and columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
