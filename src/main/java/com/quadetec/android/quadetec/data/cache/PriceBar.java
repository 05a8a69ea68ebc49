/*
 * Mutable candle that holds a date packed into a short plus open, high, low, close and volume. It
 * serves as the daily, weekly and monthly bar and as the base of the intraday bars. It is filled
 * from a six-column cursor row or copied from another candle, and writes itself back in that same
 * column order.
 */
package com.quadetec.android.quadetec.data.cache;

import android.database.Cursor;
import android.database.DatabaseUtils;

public class PriceBar implements Candle, QuoteRowWriter
{
    short date;
    float open;
    float high;
    float low;
    float close;
    float volume;
    /**
     * Exposed through isAdjusted; only the seven-argument constructor sets it, and the copy
     * constructor leaves it false.
     */
    boolean flagged = false;
    
    public PriceBar() {
    }

    public PriceBar(int date, float open, float high, float low,
                    float close, float volume) {
        // The int date is narrowed to its low 16 bits; callers compare it with & 0xFFFF to read it
        // back as unsigned.
        this.date = (short)date;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }

    public PriceBar(int date, float open, float high, float low,
                    float close, float volume, boolean flagged) {
        this.date = (short)date;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.flagged = flagged;
    }

    public PriceBar(Cursor cursor){
        this.date = cursor.getShort(0);
        this.open = cursor.getFloat(1);
        this.high = cursor.getFloat(2);
        this.low = cursor.getFloat(3);
        this.close = cursor.getFloat(4);
        this.volume = cursor.getFloat(5);
    }

    public PriceBar(Candle candle) {
        this(candle.getDate(),
             candle.getOpen(),
             candle.getHigh(),
             candle.getLow(),
             candle.getClose(),
             candle.getVolume());
    }

    @Override
    public void setOpen(float open) { this.open = open; }
    @Override
    public void setHigh(float high) { this.high = high; }
    @Override
    public void setLow(float low) { this.low = low; }
    @Override
    public void setClose(float close) { this.close = close; }

    @Override
    public short getDate(){return this.date;}
    /**
     * Plain bars have no intraday slot, so the index is always 0.
     */
    @Override
    public short getIndex(){return 0;}
    @Override
    public float getOpen(){return this.open;}
    @Override
    public float getHigh(){return this.high;}
    @Override
    public float getLow(){return this.low;}
    @Override
    public float getClose(){return this.close;}
    @Override
    public float getVolume(){return this.volume;}
    @Override
    public boolean isAdjusted(){return this.flagged;}

    @Override
    public void writeTo(DatabaseUtils.InsertHelper insertHelper) {
        insertHelper.prepareForReplace();
        // Masking with 0xFFFF stores the date as an unsigned value from 0 to 65535 rather than as
        // a negative number when its high bit is set.
        insertHelper.bind(1, this.date & 0xFFFF);
        insertHelper.bind(2, this.open);
        insertHelper.bind(3, this.high);
        insertHelper.bind(4, this.low);
        insertHelper.bind(5, this.close);
        insertHelper.bind(6, this.volume);
        insertHelper.execute();
    }
}
