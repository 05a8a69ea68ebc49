package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.CompoundButton;

/**
 * Persists a row's checkbox state into the login_clicked column of the user table.
 */
final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final LoginListAdapter adapter;
  private final int position;

  CheckedChangeListener(LoginListAdapter paramLoginListAdapter, int paramInt)
  {
    this.adapter = paramLoginListAdapter;
    this.position = paramInt;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // The boolean is stored as 1 or 0.
    int i;
    if (paramBoolean) {
      i = 1;
    } else {
      i = 0;
    }
    // The database row is addressed by the record's rowId, not the list position.
    int j = this.adapter.activity.displayAccounts.get(this.position).id;
    LoginItemViewHolder localHolder = (LoginItemViewHolder)paramCompoundButton.getTag();
    SQLiteDatabase localSQLiteDatabase = this.adapter.activity.dbHelper.getWritableDatabase();
    ContentValues localContentValues = new ContentValues();
    Log.d("test", "login_type:" + i);
    localContentValues.put("login_clicked", Integer.valueOf(i));
    Log.d("test", "position:" + this.position);
    Log.d("test", "seq:" + j);
    // store the checked state on the account's row
    localSQLiteDatabase.update("user", localContentValues, "_id = ? ", new String[] { String.valueOf(j) });
    // A writable database is opened and closed on every toggle.
    localSQLiteDatabase.close();
  }
}
