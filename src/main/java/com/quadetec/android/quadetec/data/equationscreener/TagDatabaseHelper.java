/*
 * Opens the tag database at schema version 7, passing the bundled eqtag.db asset and this helper
 * to DataUtils.copyAssetDatabase. The SQLiteOpenHelper constructor does not open the file, so that
 * call runs before any onCreate or onUpgrade. onCreate builds the tagOPINFO table. onUpgrade adds
 * rules through TagDb.insertTag according to the old version, or drops and recreates the table
 * when the new version is not higher.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadetec.android.quadetec.data.format.DataUtils;

class TagDatabaseHelper extends SQLiteOpenHelper
{
    public TagDatabaseHelper(Context context, String s)
    {
        // A null factory means default cursors. Version 7 is compared with the stored version on
        // the first getReadableDatabase or getWritableDatabase call, which is when onCreate or
        // onUpgrade runs.
        super(context, s, null, 7);
        // Runs after super, so the helper it receives is fully constructed.
        DataUtils.copyAssetDatabase(context, "eqtag.db", this);
    }

    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        // Eight columns; an INTEGER PRIMARY KEY id aliases the rowid, so inserting an id that
        // already exists fails.
        sqlitedatabase.execSQL("CREATE TABLE tagOPINFO (id INTEGER PRIMARY KEY,type INTEGER,text TEXT,airtext TEXT,priority INTEGER,avg TEXT,avg_type TEXT,tag_type INTEGER );");
    }

    public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
    {
        // When j is not greater than i, nothing is inserted: the else branch drops tagOPINFO with
        // its rows and rebuilds it empty.
        if (j > i)
        {
            // Each older version falls through to add every tag introduced after it
            switch (i)
            {
            // Old versions without a case here, such as 1 or 2, return with no rules added and no
            // table change.
            default:
                return;

            // From version 3, every later case also runs: rules 106 and 107 here, then 108 to 112,
            // 113 to 115 and 116, eleven inserts in all.
            case 3:
                TagDb.insertTag(EquationHelper.createRule(106, 9, "%d%sBB_UP", "%s%dBB_UP%d", 99, new int[] {
                    0, 0, 20
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(107, 9, "%d%sBB_DOWN", "%s%dBB_DOWN%d", 99, new int[] {
                    0, 0, 20
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);

            // From version 4, nine inserts are made, numbered 108 through 116 by their first
            // argument.
            case 4:
                TagDb.insertTag(EquationHelper.createRule(108, 9, "%d%sEMA", "%s%dEMA%d", 99, new int[] {
                    0, 0, 5
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(109, 9, "%d%sEMA_UP", "%s%sEMA_UP%d", 99, new int[] {
                    0, 0, 5
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(110, 9, "%d%sEMA_DOWN", "%s%sEMA_DOWN%d", 99, new int[] {
                    0, 0, 5
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(111, 9, "%d%sATR", "%s%sATR%d", 99, new int[] {
                    0, 0, 14
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(112, 9, "%d%sCCI", "%s%sCCI%d", 99, new int[] {
                    0, 0, 20
                }, new int[] {
                    1, 2, 3, 6, 7, 10
                }, 2), sqlitedatabase);

            // From version 5, rules 113 through 116 are added; from version 6, only 116.
            case 5:
                TagDb.insertTag(EquationHelper.createRule(113, 14, "\u58D3\u529B\u7DDA\u659C\u89D2", "%s%sRST_SLP%d", 99, new int[] {
                    0, 0, 20
                }, new int[] {
                    1, 2, 3, 11, 12
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(114, 14, "\u652F\u6490\u7DDA\u659C\u89D2", "%s%sSPT_SLP%d", 99, new int[] {
                    0, 0, 20
                }, new int[] {
                    1, 2, 3, 11, 12
                }, 2), sqlitedatabase);
                TagDb.insertTag(EquationHelper.createRule(115, 11, "\u9707\u76EA\u5E45\u5EA6", "%s%sVOLA_SPT%d", 99, new int[] {
                    0, 0, 20
                }, new int[] {
                    1, 2, 3, 11, 12
                }, 2), sqlitedatabase);

            case 6:
                TagDb.insertTag(EquationHelper.createRule(116, 6, "%d%sEMA", "EMA", 25, new int[] {
                    0, 0, 5
                }, new int[] {
                    1, 2, 3, 10
                }, 0), sqlitedatabase);
                // Every path that inserts reaches this return, which ends the fall-through chain.
                return;
            }
        } else
        {
            sqlitedatabase.execSQL("DROP TABLE IF EXISTS tagOPINFO");
            onCreate(sqlitedatabase);
            return;
        }
    }
}
