/*
 * Saves the password typed in the login password dialog as the temp_password of the account chosen
 * in LoginItemClickListener, then reloads the account list.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.android.quadetec.Quadetec;

class SavePasswordListener implements DialogInterface.OnClickListener {
    final Q98MulitpleLoginActivity owner;

    SavePasswordListener(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row id comes from pendingLoginAccounts at selectedIndex, both set by
        // LoginItemClickListener before this dialog was shown.
        int rowId = this.owner.pendingLoginAccounts.get(this.owner.selectedIndex).id;
        String tempPassword = this.owner.passwordEditText.getText().toString().trim();
        // An empty entry shows a prompt and returns without touching the database; trim makes an
        // all-space entry count as empty.
        if (tempPassword.equals("")) {
            Quadetec.refreshMenu("密碼未輸入，請重新輸入!!");
            return;
        }
        SQLiteDatabase writableDatabase = this.owner.dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("temp_password", tempPassword);
        writableDatabase.update("user", contentValues, "_id = ? ", new String[]{String.valueOf(rowId)});
        this.owner.loadAccountList();
    }
}
