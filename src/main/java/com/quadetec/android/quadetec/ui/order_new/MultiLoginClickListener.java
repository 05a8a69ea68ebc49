/*
 * Routes clicks from the multiple-login screen's buttons by view id. Submit, cancel, enter,
 * re-enter and the broker list each take their own path; ids it does not recognise are ignored.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.resources.ViewIds;

class MultiLoginClickListener implements View.OnClickListener {
    final Q98MulitpleLoginActivity owner;

    MultiLoginClickListener(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.Submit) {
            // With no setups loaded yet, loginPending is set and the broker list is requested
            // instead of starting the batch login.
            if (SetupConfig.setupList.isEmpty()) {
                Q98MulitpleLoginActivity.loginPending = true;
                this.owner.requestBrokerList();
            } else {
                this.owner.startBatchLogin();
            }
        } else if (v.getId() == ViewIds.Cancel) {
            // started is set before the request so the activity sees it when the broker list
            // arrives.
            this.owner.started = true;
            this.owner.requestBrokerList();
        } else if (v.getId() == ViewIds.enter) {
            this.owner.removeDialog(300);
            this.owner.saveLoginSelection();
        } else if (v.getId() == ViewIds.reEnter) {
            // Re-enter clears queryTimerTag and sets login_select to 0 on every user row. An empty
            // where clause makes update apply to all rows.
            this.owner.queryTimerTag = false;
            this.owner.removeDialog(300);
            SQLiteDatabase writableDatabase = this.owner.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("login_select", 0);
            writableDatabase.update("user", contentValues, "", null);
            writableDatabase.close();
        } else if (v.getId() == ViewIds.broker_list) {
            // Removing first makes dialog 500 be built again rather than reused.
            this.owner.removeDialog(500);
            this.owner.showDialog(500);
        }
    }
}
