/*
 * Open, high, low and close prices, read as four compact floats in that order. BrokerEntry reads
 * its broker code before calling this read.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

class OhlcRecord
{
	private float open, high, low, close;

	public float getOpen()
	{
		return open;
	}

	public float getHigh()
	{
		return high;
	}

	public float getLow()
	{
		return low;
	}

	public float getClose()
	{
		return close;
	}

	void read(DecimalReader reader)
	{
		open = reader.readFloatCompact();
		high = reader.readFloatCompact();
		low = reader.readFloatCompact();
		close = reader.readFloatCompact();
	}
}
