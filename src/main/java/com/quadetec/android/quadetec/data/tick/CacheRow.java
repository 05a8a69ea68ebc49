/*
 * Turns one cursor row into a value: column 0 is a short code, and column 1 is a blob holding two
 * length-prefixed UTF-8 strings, read in order as name then description.
 */
package com.quadetec.android.quadetec.data.tick;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.format.BitReader;

public class CacheRow {

    CacheRow(Cursor c) {
        code = c.getShort(0);
        BitReader br = new BitReader(c.getBlob(1));
        name = br.readPrefixedUtf8();
        description = br.readPrefixedUtf8();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    final short code;

    private final String name;
    private final String description;

}
