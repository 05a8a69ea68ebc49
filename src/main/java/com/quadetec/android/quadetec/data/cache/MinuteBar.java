/*
 * Price bar for one-minute intraday data that adds a minute index. Rows use the layout date,
 * index, open, high, low, close, volume, which matches the order writeTo binds.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;
import android.database.DatabaseUtils;

class MinuteBar extends PriceBar
{
    short index;    // 1 minute interval index
    
    public MinuteBar(){
    }

    public MinuteBar(int date,
                     int index,
                     float open, float high, float low,
                     float close, float volume){
        super(date, open, high, low, close, volume);
        // Narrowing to short keeps only the low 16 bits, so indexes must fit the short range.
        this.index = (short)index;
    }

    public MinuteBar(Cursor cursor){
        super(cursor.getShort(0),
              cursor.getFloat(2),
              cursor.getFloat(3),
              cursor.getFloat(4),
              cursor.getFloat(5),
              cursor.getFloat(6));
        this.index = cursor.getShort(1);
    }

    /**
     * Copies the date and prices from any candle but takes the index from the caller, so the
     * source's own index is ignored.
     */
    public MinuteBar(Candle candle, int index){
        super(candle);
        this.index = (short)index;
    }
    
    @Override
    public short getIndex(){return this.index;}

    @Override
    public void writeTo(DatabaseUtils.InsertHelper insertHelper) {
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
