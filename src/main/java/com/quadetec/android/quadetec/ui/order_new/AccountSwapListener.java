/*
 * Reorders saved accounts by swapping the _id values of two bankAccount rows and then reloading
 * the list. locate always returns null, and isVisibleAt always returns true.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.GridCallback;

class AccountSwapListener implements GridCallback {
	final Q98AccountManagenentActivity activity;

	AccountSwapListener(Q98AccountManagenentActivity activity2) {
		activity = activity2;
	}

	@Override
	public int[] locate(View view) {
		return null;
	}

	// 以暫存id交換兩筆帳號的_id
	@Override
	public void scrollTo(int fromIndex, int toIndex) {
		Log.d("test", fromIndex + " " + toIndex);
		// Dropping a row onto its own position changes nothing.
		if (fromIndex == toIndex) {
			return;
		} else {
			int fromId = activity.accountList.get(fromIndex).accountId;
			int toId = activity.accountList.get(toIndex).accountId;
			// A temporary id one above the current maximum keeps two rows from holding the same
			// _id mid-swap; for example, with ids 3 and 7 and a maximum of 9, the row with id 3
			// becomes 10, 7 becomes 3, then 10 becomes 7.
			int preId = activity.queryMaxId() + 1;
			
			// Each of the three updates opens and closes its own writable database, so the steps
			// run one after another, not as one transaction.
			activity.database = activity.dbHelper.getWritableDatabase();
			ContentValues values2 = new ContentValues();
			values2.put("_id", preId);
			activity.database.update("bankAccount", values2,
					"_id = ?", new String[]{String.valueOf(fromId)});
			activity.database.close();
			
			activity.database = activity.dbHelper.getWritableDatabase();
			ContentValues values3 = new ContentValues();
			values3.put("_id", fromId);
			activity.database.update("bankAccount", values3,
					"_id = ?", new String[]{String.valueOf(toId)});
			activity.database.close();
			
			activity.database = activity.dbHelper.getWritableDatabase();
			ContentValues values1 = new ContentValues();
			values1.put("_id", toId);
			activity.database.update("bankAccount", values1,
					"_id = ?", new String[]{String.valueOf(preId)});
			activity.database.close();
			
			// Reloads the accounts of the current type so that accountList shows the swapped rows.
			activity.loadAccounts(activity.getAccountType());
		}
	}

	@Override
	public boolean isVisibleAt(int position) {
		return true;
	}
}
