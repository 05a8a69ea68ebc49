/*
 * Consumes the four compact floats of a futures record, then skips any bytes left in the size
 * declared for it, using the static fields set by loadBitRecords.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

class PaddingSkipper
    implements EventListener
{

	PaddingSkipper()
    {
	}

    public void onEvent(DecimalReader reader)
    {
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        // Skip whatever is left of the record's declared size
        if(BaseLoader.recordSize * 8 > reader.position - BaseLoader.startBit)
        {
            // e.g. recordSize 20 with 130 bits read skips 30.
            int i = BaseLoader.recordSize * 8 - (reader.position - BaseLoader.startBit);
            reader.skipBits(i);
        }
	}
}
