/*
 * Advances the reader past one margin-trade day, keeping nothing.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

/**
 * Reads past one margin trade record without keeping its values.
 */
class MarginTradeDaySkipper implements EventListener{
    @Override
    public void onEvent(DecimalReader reader){
        // Seven reads, one per value DailyRecord keeps from MarginTrade; another count misaligns
        // what follows.
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
        reader.readFloatCompact();
    }
}
