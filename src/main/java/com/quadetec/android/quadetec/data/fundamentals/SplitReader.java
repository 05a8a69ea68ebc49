/*
 * Consumes the single compact float of a split record, the same value DividendSplitBase.readRecord
 * stores.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class SplitReader implements EventListener {

    @Override
    public void onEvent(DecimalReader reader) {
        reader.readFloatCompact();
    }
}
