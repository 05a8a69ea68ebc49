/*
 * Lets an object put its own column values into an InsertHelper when a row is inserted.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.DatabaseUtils;

public interface QuoteRowWriter
{
    void writeTo(DatabaseUtils.InsertHelper helper);
}
