/*
 * CN counterpart of TitleProfile for the type 2 row in ProfileRecordCn: decode reads an 8-bit
 * count and that many title and value strings into reused TitleEntry objects, and getTitles
 * exposes the first count of them. Unlike TitleProfile it is neither cacheable nor prefetched.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.Arrays;
import java.util.List;

public class TitleProfileCn extends ProfileRecordCn {

    private byte count;
    private TitleEntry[] entries = new TitleEntry[0];

    TitleProfileCn() {
    }

    @Override
    void decode(DecimalReader reader) {
        int titleCount = reader.readBits(8);
        // ensureCapacity also sets count, so it must run before the loop even when the array is
        // already big enough.
        ensureCapacity(titleCount);
        for (int i = 0; i < titleCount; i++) {
            TitleEntry entry = entries[i];
            entry.title = reader.readPrefixedUtf8();
            entry.value = reader.readPrefixedUtf8();
        }
    }

    @Override
    void reset() {
        // Clearing count empties getTitles without freeing the entries.
        count = 0;
    }

    @Override
    DataTable getTableType() {
        return DataTable.COMPANY_PROFILE_TITLE_CN;
    }

    @Override
    String getTableName() {
        return "profile3_cn";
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
        return 2;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

    @Override
    MessageType getDataType() {
        return MessageType.bTA;
    }

    public List getTitles() {
        // When the array is exactly count long the whole array is wrapped; otherwise a sublist
        // view of the first count entries is returned, such as 2 of 4.
        if (entries.length == (count & 0xFF)) {
            return Arrays.asList(entries);
        }
        return Arrays.asList(entries).subList(0, count & 0xFF);
    }

    private void ensureCapacity(int size) {
        if (entries.length < size) {
            TitleEntry[] newEntries = new TitleEntry[size];
            for (int i = 0; i < size; i++) {
                newEntries[i] = new TitleEntry();
            }
            entries = newEntries;
        }
        // A byte count: values 128 to 255 are stored negative and read back unsigned.
        count = (byte)size;
    }
}
