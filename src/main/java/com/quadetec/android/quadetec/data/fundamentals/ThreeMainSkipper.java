/*
 * Its five reads must match the five in ThreeMainBase.readRecord, or records after the skipped one
 * would be read from the wrong position.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

/**
 * Reads past one three-main record without keeping its values.
 */
class ThreeMainSkipper implements EventListener {
    @Override
    public void onEvent(DecimalReader reader) {
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
    }
}
