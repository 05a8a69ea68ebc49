/*
 * Reads the next 16 bits as the value; EmergingUpdateHandler hands it to writeBatch.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.Evaluator;

class ShortReader implements Evaluator {

    @Override
    public int evaluate(DecimalReader dr) {
        return dr.readBits(16);
    }

}
