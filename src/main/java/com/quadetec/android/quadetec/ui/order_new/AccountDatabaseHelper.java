/*
 * Owns the schema of the local StockAccount.db store: the tables user, bankAccount and bankCA,
 * each keyed by an autoincrement _id and tagged with broker_id and cp_id. The SQLiteOpenHelper
 * base calls onCreate once for a new file and onUpgrade when the stored version is lower than
 * DATABASE_VERSION. A fresh install therefore gets the full current schema in one step, while an
 * older file is brought forward column by column. Other classes in this package open the same file
 * by its literal name, so that string must stay identical everywhere.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountDatabaseHelper extends SQLiteOpenHelper
{
    // ===========================================================
    // Constants
    // ===========================================================
    private static final String DATABASE_NAME = "StockAccount.db";
    /**
     * Raising this number is what triggers onUpgrade on existing installs. A new column needs
     * three things: a bump here, a case in onUpgrade for the previous version, and the column
     * itself in onCreate.
     */
    private static final int DATABASE_VERSION = 8;

    // ===========================================================
    // Constructors
    // ===========================================================
    public AccountDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The column lists here must equal the result of running every upgrade step, because new
        // files skip onUpgrade entirely.
        db.execSQL("CREATE TABLE IF NOT EXISTS user" +
                   "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                   ",broker_id INTEGER " +
                   ",cp_id VARCHAR " +
                   ",password VARCHAR " +
                   ",login_type INTEGER " +
                   ",login_select INTEGER " +
                   ",login_date VARCHAR " +
                   ",login_clicked INTEGER" +
                   ", temp_password VARCHAR" +
                   ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS bankAccount" +
                   "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                   ",broker_id INTEGER " +
                   ",cp_id VARCHAR " +
                   ",account_name VARCHAR " +
                   ",user_name VARCHAR " +
                   ",account_type VARCHAR " +
                   ",account_number VARCHAR " +
                   ",branch_code VARCHAR " +
                   ",branch_name VARCHAR " +
                   ",sales_code VARCHAR " +
                   ",order_password BLOB" +
                   ",order_password_clicked INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS bankCA" +
                   "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                   ",broker_id INTEGER " +
                   ",cp_id VARCHAR " +
                   ",ss_ca BLOB " +
                   ",ss_serial_no VARCHAR " +
                   ",ss_time_begin VARCHAR " +
                   ",ss_time_end VARCHAR " +
                   ",ss_subject VARCHAR " +
                   ",ss_check VARCHAR" +
                   ",ss_key BLOB" +
                   ",pwdCA BLOB" +
                   ",CA_sign_pwd BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The cases have no break, so an old version starts at its own case and runs every later
        // ALTER. For example, oldVersion 3 adds pwdCA, order_password, CA_sign_pwd,
        // order_password_clicked and temp_password, which ends at version 8.
        switch (oldVersion)
        {
        case 1:
            db.execSQL(
                    "ALTER TABLE user ADD COLUMN login_clicked INTEGER DEFAULT 0");
        case 2:
            db.execSQL(
                    "ALTER TABLE bankCA ADD COLUMN ss_key BLOB DEFAULT NULL");
        case 3:
            db.execSQL(
                    "ALTER TABLE bankCA ADD COLUMN pwdCA BLOB DEFAULT NULL");
        case 4:
            db.execSQL(
                    "ALTER TABLE bankAccount ADD COLUMN order_password BLOB DEFAULT NULL");
        case 5:
            db.execSQL(
                    "ALTER TABLE bankCA ADD COLUMN CA_sign_pwd BLOB DEFAULT NULL");
        case 6:
            db.execSQL(
                    "ALTER TABLE bankAccount ADD COLUMN order_password_clicked INTEGER DEFAULT 0");
        case 7:
            db.execSQL("ALTER TABLE user "
                       + "ADD COLUMN temp_password VARCHAR "
                       + "DEFAULT '' ");
        default:
            break;
        }
    }

}
