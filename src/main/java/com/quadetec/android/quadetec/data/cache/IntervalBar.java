/*
 * Price bar for an intraday bucket that also carries a slot index. It is read from and written to
 * the same seven-column layout: date, index, then open, high, low, close and volume.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;
import android.database.DatabaseUtils;

class IntervalBar extends PriceBar
{
    short index;
    
    public IntervalBar() {
    }
    
    public IntervalBar(int date, int index, float open, float high, float low,
                       float close, float volume) {
        super(date, open, high, low, close, volume);
        this.index = (short)index;
    }

    public IntervalBar(Cursor cursor) {
        super(cursor.getShort(0),
              cursor.getFloat(2),
              cursor.getFloat(3),
              cursor.getFloat(4),
              cursor.getFloat(5),
              cursor.getFloat(6));
        // Column 1 holds the index; the base constructor takes the date from column 0 and the
        // prices from columns 2 to 6.
        this.index = cursor.getShort(1);
    }

    public IntervalBar(Candle candle, int index) {
        super(candle);
        this.index = (short)index;
    }
    
    @Override
    public short getIndex(){return this.index;}

    @Override
    public void writeTo(DatabaseUtils.InsertHelper insertHelper) {
        // prepareForReplace makes the insert replace any existing row with a conflicting key
        // instead of failing.
        insertHelper.prepareForReplace();
        insertHelper.bind(1, this.date);
        insertHelper.bind(2, this.index);
        insertHelper.bind(3, this.open);
        insertHelper.bind(4, this.high);
        insertHelper.bind(5, this.low);
        insertHelper.bind(6, this.close);
        insertHelper.bind(7, this.volume);
        insertHelper.execute();
    }
}
