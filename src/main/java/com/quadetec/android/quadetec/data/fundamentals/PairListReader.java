/*
 * Consumes the title list that TitleProfile.decode reads: an 8-bit count followed by count title
 * and value strings, all discarded.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class PairListReader implements EventListener {

    @Override
    public void onEvent(DecimalReader reader) {
        int count = reader.readBits(8);
        for (int i = 0; i < count; i++) {
            reader.readPrefixedUtf8();
            reader.readPrefixedUtf8();
        }
    }
}
