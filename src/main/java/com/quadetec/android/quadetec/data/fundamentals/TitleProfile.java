/*
 * Holds the title and value pairs of the type 3 profile row, reusing its TitleEntry objects across
 * decodes, with count marking how many of them are current.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

import java.util.Arrays;
import java.util.List;

public class TitleProfile extends ProfileRecord {

    private byte count;
    private TitleEntry[] entries = new TitleEntry[0];

    TitleProfile() {
    }

    @Override
    void decode(DecimalReader reader) {
        int titleCount = reader.readBits(8);
        // Entries are filled in place, so objects handed out by an earlier getTitles call change
        // on the next decode.
        ensureCapacity(titleCount);
        for (int i = 0; i < titleCount; i++) {
            TitleEntry entry = entries[i];
            entry.title = reader.readPrefixedUtf8();
            entry.value = reader.readPrefixedUtf8();
        }
    }

    @Override
    void reset() {
        // Only the count is cleared; the entries stay allocated, so getTitles then returns an
        // empty list.
        count = 0;
    }

    @Override
    DataTable getTableType() {
        return DataTable.COMPANY_PROFILE_TITLE;
    }

    @Override
    String getTableName() {
        return "profile3";
    }

    @Override
    int getCode() {
        return 8;
    }

    @Override
    int getVersion() {
        return -1;
    }

    @Override
    int getType() {
        return 3;
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isPrefetch() {
        return true;
    }

    public List getTitles() {
        // The result is a view over the shared array, not a copy: with 5 entries allocated and
        // count 3, it is the first three.
        if (entries.length == (count & 0xFF)) {
            return Arrays.asList(entries);
        }
        return Arrays.asList(entries).subList(0, count & 0xFF);
    }

    private void ensureCapacity(int size) {
        // The array only grows; when it does, every slot gets a fresh TitleEntry and old entries
        // are not carried over.
        if (entries.length < size) {
            TitleEntry[] newEntries = new TitleEntry[size];
            for (int i = 0; i < size; i++) {
                newEntries[i] = new TitleEntry();
            }
            entries = newEntries;
        }
        // Stored as a byte; readers mask it back to the unsigned range 0-255.
        count = (byte)size;
    }
}
