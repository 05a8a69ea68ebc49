/*
 * One price bar: a short date, settable open, high, low and close, a read-only volume, a short
 * index and an adjusted flag.
 */
package com.quadetec.android.quadetec.data.cache;

public interface Candle
{
	short getDate();
	float getOpen();
	void setOpen(float value);
	float getHigh();
	void setHigh(float value);
	float getLow();
	void setLow(float value);
	float getClose();
	void setClose(float value);
	float getVolume();
	short getIndex();
	boolean isAdjusted();
}
