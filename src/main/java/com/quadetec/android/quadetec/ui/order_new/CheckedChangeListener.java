/*
 * Persists a login checkbox's state. When the box bound to a list position toggles, it writes 1 or
 * 0 to the login_clicked column of the user table row whose _id equals that account's id in
 * displayAccounts.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.CompoundButton;

final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final LoginListAdapter adapter;
  private final int position;

  CheckedChangeListener(LoginListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    int i;
    if (isChecked) {
      i = 1;
    } else {
      i = 0;
    }
    // The id is read when the click happens, so the position must still index the same account in
    // displayAccounts at that moment.
    int j = this.adapter.activity.displayAccounts.get(this.position).id;
    LoginItemViewHolder holder = (LoginItemViewHolder)buttonView.getTag();
    SQLiteDatabase db = this.adapter.activity.dbHelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    Log.d("test", "login_type:" + i);
    values.put("login_clicked", Integer.valueOf(i));
    Log.d("test", "position:" + this.position);
    Log.d("test", "seq:" + j);
    // store the checked state on the account's row
    db.update("user", values, "_id = ? ", new String[] { String.valueOf(j) });
    // A writable database is opened and closed again on every toggle.
    db.close();
  }
}
