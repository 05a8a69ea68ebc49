/*
 * Advances the reader past two length-prefixed byte fields; EmergingUpdateHandler hands it to
 * writeBatch.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class PairSkipper implements EventListener {

    @Override
    public void onEvent(DecimalReader dr) {
        dr.skipPrefixedBytes();
        dr.skipPrefixedBytes();
    }

}
