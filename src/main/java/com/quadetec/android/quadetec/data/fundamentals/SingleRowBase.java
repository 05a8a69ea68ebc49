/*
 * Base for loaders that keep a single stored row per stock. load reads an unsigned 16-bit index
 * and a blob from the first cursor row and hands the blob to decode, or calls reset when there is
 * no row; loadRecords asks parseRow for a row and writes it with replace semantics into this table
 * or a linked row's target table.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

abstract class SingleRowBase extends BaseLoader {

    private short lastIndex;

    @Override
    public int getLastIndex() {
        // Masking reads the short as unsigned, so a stored -1 reports 65535.
        return lastIndex & 0xFFFF;
    }

    abstract void reset();

    abstract void decode(DecimalReader reader);

    abstract RowData parseRow(DecimalReader reader, PortfolioEntry stock);

    @Override
    void load(Cursor cursor) {
        if (cursor.moveToFirst()) {
            lastIndex = cursor.getShort(0);
            decode(new DecimalReader(cursor.getBlob(1)));
        } else {
            lastIndex = 0;
            reset();
        }
    }

    @Override
    BaseLoader loadRecords(DecimalReader reader, TradeDatabaseQuery query,
            PortfolioEntry stock) {
        BaseLoader loader = this;
        RowData data = null;
        if ((data = parseRow(reader, stock)) == null) {
            return null;
        }

        // A linked row is stored in the table of its target loader
        if (data instanceof LinkedRow) {
            loader = ((LinkedRow) data).target;
        }
        DatabaseUtils.InsertHelper insert = query.getInsertHelper(loader.getTableName());
        // Replace mode means a row that clashes with an existing one overwrites it instead of
        // failing.
        insert.prepareForReplace();
        insert.bind(1, 0);
        insert.bind(2, data.key);
        insert.bind(3, data.data);
        insert.execute();
        query.releaseInsertHelper(insert);
        return loader;
    }

}
