/*
 * Steps a reader past size holder entries, each a length-prefixed name and a compact float, the
 * same fields HolderListBase2.decode reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class HolderSkipper implements EventListener {

    private final int size;

    public HolderSkipper(int size) {
        this.size = size;
    }

    @Override
    public void onEvent(DecimalReader reader) {
        for (int i = 0; i < size; i++) {
            reader.skipPrefixedBytes();
            reader.readFloatCompact();
        }
    }

}
