/*
 * Creates and upgrades the SQLite cache databases for fundamentals data. Each DataTable's loader
 * supplies table names through getCacheKeys, and the loader type picks the schema. The file path
 * decides which tables belong in a file, with '_2.db' files holding the non-cacheable tables.
 * onUpgrade walks every DataTable and, for old versions 9 to 14, applies stepwise table changes;
 * any other old version drops the tables and rebuilds them through onCreate.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Iterator;

class CacheDatabaseHelper
        extends SQLiteOpenHelper
{
    CacheDatabaseHelper(Context context, String symbol, boolean handleRawSymbol)
    {
        // SQLiteOpenHelper opens the file named by symbol at version 15. It calls onCreate when
        // the file is new and onUpgrade when the stored version is lower.
        super(context, symbol, null, 15);

        File file = context.getDatabasePath(symbol);
        if ((!handleRawSymbol) && (!file.exists())) {
            symbol.replace(':', '+');
        }
    }

    CacheDatabaseHelper(Context context, String symbol, String fileName)
    {
        // Here the database is opened under fileName; symbol plays no part in opening it.
        super(context, fileName, null, 15);

        File file = new File(fileName);
        if (!file.exists()) {
            symbol.replace(':', '+');
        }
    }

    CacheDatabaseHelper(Context context, String symbol, String file, boolean handleRawSymbol)
    {
        // The database is opened under file; symbol plays no part in opening it.
        super(context, file, null, 15);

        File f = new File(file);
        if ((!handleRawSymbol) && (!f.exists())) {
            symbol.replace(':', '+');
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // "_2.db" databases hold the non-cacheable tables, the others the cacheable ones
        boolean isTR0 = db.getPath().contains("_2.db") ? false : true;
        // Every DataTable is visited, and each of its loader's cache keys becomes one table name.
        DataTable[] tables = DataTable.values();
        int j = tables.length;
        for (int i = 0; i < j; i++)
        {
            DataTable dataTable = tables[i];
            BaseLoader loader = dataTable.loader;
            String createSql;
            // For SingleRowBase loaders, _id INTEGER PRIMARY KEY aliases the SQLite rowid, so
            // several rows may share a date. Other loaders key on date, which allows one row per
            // date.
            if ((loader instanceof SingleRowBase)) {
                createSql = "CREATE TABLE %s (_id INTEGER PRIMARY KEY,date INTEGER,content BLOB);";
            } else {
                createSql = "CREATE TABLE %s (date INTEGER PRIMARY KEY,content BLOB);";
            }
            Iterator it = loader.getCacheKeys().iterator();
            while (it.hasNext())
            {
                String tableName = (String) it.next();
                // A loader whose cacheability does not match the file gets no table, so each
                // loader's tables go into only one of the two kinds of file.
                if ((isTR0) && (loader.isCacheable())) {
                    db.execSQL(String.format(createSql, new Object[] { tableName }));
                } else if ((!isTR0) && (!loader.isCacheable())) {
                    db.execSQL(String.format(createSql, new Object[] { tableName }));
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        DataTable[] arrayOfDataTable;

        // The version steps run once per DataTable, so each case checks which table the loop is on
        // and which file it is running in.
        int i = (arrayOfDataTable = DataTable.values()).length;
        for (int j = 0; j < i; j++)
        {
            DataTable dataTable = arrayOfDataTable[j];
            BaseLoader loader = dataTable.loader;
            String createSql;
            if ((loader instanceof SingleRowBase)) {
                createSql = "CREATE TABLE %s (_id INTEGER PRIMARY KEY,date INTEGER,content BLOB);";
            } else {
                createSql = "CREATE TABLE %s (date INTEGER PRIMARY KEY,content BLOB);";
            }
            // versions 9 to 13 fall through and apply every later step
            switch (oldVersion)
            {
                // "_2.db" does not contain "_.db", so the steps guarded by "_.db" skip the second
                // file. For example, a database at version 12 runs steps 12, 13 and 14 in turn.
                case 9:
                {
                    if (db.getPath().contains("_.db"))
                    {
                        if (dataTable.equals(DataTable.HOLDER_TRANSFER_New))
                        {
                            // This table gets a fixed name rather than one from getCacheKeys.
                            String newTable = "holder_transfer_new";
                            db.execSQL(String.format(createSql, new Object[] { newTable }));
                        }
                    }
                }
                case 10:
                {
                    if (db.getPath().contains("_.db"))
                    {
                        Iterator it = loader.getCacheKeys().iterator();
                        while (it.hasNext())
                        {
                            String key = (String) it.next();
                            // From version 10, the non-cacheable loaders' tables are dropped from
                            // '_.db'. This matches onCreate, which puts them only in '_2.db'
                            // files.
                            if (!loader.isCacheable())
                            {
                                db.execSQL("DROP TABLE IF EXISTS " + key);
                            }
                        }
                    }
                }
                case 11:
                {
                    if (db.getPath().contains("_.db"))
                    {
                        if (dataTable.equals(DataTable.FUTURE_INTEREST))
                        {
                            // The three interest tables move between files: they are created in
                            // '_.db' here and dropped from '_2.db' in the branch below.
                            db.execSQL(String.format(createSql, new Object[] { "interest_D" }));
                            db.execSQL(String.format(createSql, new Object[] { "interest_W" }));
                            db.execSQL(String.format(createSql, new Object[] { "interest_M" }));
                        }
                    }
                    else if ((db.getPath().contains("_2.db")) && (dataTable.equals(DataTable.FUTURE_INTEREST)))
                    {
                        db.execSQL("DROP TABLE IF EXISTS interest_D");
                        db.execSQL("DROP TABLE IF EXISTS interest_W");
                        db.execSQL("DROP TABLE IF EXISTS interest_M");
                    }
                }
                case 12:
                {
                    if (db.getPath().contains("_2.db")) {
                        // At most one of these tests matches a given DataTable, so each pass of
                        // the loop creates at most one table here.
                        if (dataTable.equals(DataTable.MARGIN_TRADE_WEEK))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "margin_trade_week" }));
                        }
                        else if (dataTable.equals(DataTable.MARGIN_TRADE_MONTH))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "margin_trade_month" }));
                        }
                        else if (dataTable.equals(DataTable.ThreeMain_Week))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "three_main_week" }));
                        }
                        else if (dataTable.equals(DataTable.ThreeMain_Month))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "three_main_month" }));
                        }
                    }
                }
                case 13:
                {
                    if (db.getPath().contains("_2.db"))
                    {
                        // Same pattern: each listed DataTable adds its fixed-name table to
                        // '_2.db'.
                        if (dataTable.equals(DataTable.INVESTMENT_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "investment_cn" }));
                        }
                        else if (dataTable.equals(DataTable.DIVIDEND_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "dividend_cn" }));
                        }
                        else if (dataTable.equals(DataTable.BOARD_HOLDING_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "board_holding_cn" }));
                        }
                        else if (dataTable.equals(DataTable.COMPANY_PROFILE_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "profile_cn" }));
                        }
                        else if (dataTable.equals(DataTable.COMPANY_PROFILE_TITLE_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "profile3_cn" }));
                        }
                        else if (dataTable.equals(DataTable.BALANCE_SHEET_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "balance_cn" }));
                        }
                        else if (dataTable.equals(DataTable.ACC_INCOME_STATEMENT_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "accIncome_cn" }));
                        }
                        else if (dataTable.equals(DataTable.ACC_CASH_FLOW_STATEMENT_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "acc_cash_flow_cn" }));
                        }
                        else if (dataTable.equals(DataTable.KEY_RATIOS_CN))
                        {
                            db.execSQL(String.format(createSql, new Object[] { "key_ratio_cn" }));
                        }
                    }
                }
                case 14:
                {
                    if (db.getPath().contains("_2.db")) {
                        // The last step adds four fixed-name tables to '_2.db' files only.
                        if (dataTable.equals(DataTable.BALANCE_SHEET_US)) {
                            db.execSQL(String.format(createSql, new Object[] { "balance_us" }));
                        } else if (dataTable.equals(DataTable.INCOME_STATEMENT_US)) {
                            db.execSQL(String.format(createSql, new Object[] { "income_us" }));
                        } else if (dataTable.equals(DataTable.CASH_FLOW_STATEMENT_US)) {
                            db.execSQL(String.format(createSql, new Object[] { "cash_flow_us" }));
                        } else if (dataTable.equals(DataTable.KEY_RATIOS_US)) {
                            db.execSQL(String.format(createSql, new Object[] { "key_ratio_us" }));
                        }
                    }
                    // break ends the fall-through chain, so the default case runs only for old
                    // versions outside 9 to 14.
                    break;
                }
                // Any other old version drops this loader's tables and runs onCreate. onCreate
                // builds the whole schema, so it runs once, after the last DataTable.
                default:
                {
                    // Drops every cache-key table of this loader, with no check on the file path.
                    Iterator it = loader.getCacheKeys().iterator();
                    while (it.hasNext())
                    {
                        String tableName = (String) it.next();
                        db.execSQL("DROP TABLE IF EXISTS " + tableName);
                    }
                    // With 40 DataTables, i is 40 and onCreate runs when j is 39, after every
                    // loader's tables have been dropped.
                    if (j == i - 1) {
                        onCreate(db);
                    }
                }
            }
        }
    }
}
