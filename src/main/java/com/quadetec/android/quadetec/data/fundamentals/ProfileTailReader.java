/*
 * Consumes the two compact floats of the EPS row, the same values EpsProfile.decode reads, and
 * drops them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class ProfileTailReader implements EventListener {

    @Override
    public void onEvent(DecimalReader reader) {
        reader.readFloatCompact();
        reader.readFloatCompact();
    }
}
