package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

/**
 * Skips count pairs of a prefixed byte string and a compact float, which match one holder each.
 */
class HolderSkipper implements EventListener {

    private final byte size;

    public HolderSkipper(int size) {
        // The count is stored as a byte, so values from 128 to 255 go negative and skip nothing.
        this.size = (byte) size;
    }

    @Override
    public void onEvent(DecimalReader reader) {
        for (int i = 0; i < size; i++) {
            reader.skipPrefixedBytes();
            reader.readFloatCompact();
        }
    }

}
