/*
 * Consumes the seven variant-encoded doubles of a dividend payload without keeping them, in step
 * with DividendCn.decode; the nested read in DividendBase.readLink uses it.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class DividendReader implements EventListener {

    @Override
    public void onEvent(DecimalReader reader) {
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
        reader.readDoubleVariant();
    }
}
