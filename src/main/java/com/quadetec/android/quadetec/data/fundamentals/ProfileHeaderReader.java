/*
 * Skips a company profile payload field by field in the same order and widths as
 * CompanyProfile.decode, without building strings; any change to that decode order must be made
 * here too.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class ProfileHeaderReader implements EventListener {

    @Override
    public void onEvent(DecimalReader reader) {
        int start = reader.position;
        reader.skipPrefixedBytes();
        reader.skipBits(16);
        reader.skipBits(16);
        reader.skipPrefixedBytes();
        reader.skipPrefixedBytes();
        reader.skipPrefixedBytes();
        reader.skipPrefixedBytes();
        reader.skipBits(16);
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.skipPrefixedBytes();
        reader.skipPrefixedBytes();
        // Skipped with ProfileRecord.skipString, matching the readString call in
        // CompanyProfile.decode.
        ProfileRecord.skipString(reader);
        int end = reader.position;
        // the trailing notes field is only present when more than one byte remains
        if(8 * reader.data.length - end > 8) {
            reader.skipPrefixedBytes();
        }

    }
}
