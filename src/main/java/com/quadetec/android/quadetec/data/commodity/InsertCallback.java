/*
 * Lets a caller add rows through an open InsertHelper, given a product id prefix.
 */
package com.quadetec.android.quadetec.data.commodity;

import android.database.DatabaseUtils;

public interface InsertCallback {
	public void applyInsert(DatabaseUtils.InsertHelper helper, String productIdPrefix);
}
