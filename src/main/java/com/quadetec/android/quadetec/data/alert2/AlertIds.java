/*
 * Alert ids that AlertQuerier serialises and that PushAlertParser checks incoming alerts against.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.format.BitWriter;

public class AlertIds
{
	public int[] ids;

	public AlertIds(Object[] values)
	{
		// Each element must be an Integer; any other type throws ClassCastException, and a null
		// element throws NullPointerException on unboxing.
		this.ids = new int[values.length];
		for (int i = 0; i < this.ids.length; i++)
		{
			int j = ((Integer) values[i]).intValue();
			this.ids[i] = j;
		}
	}

	void writeTo(BitWriter bitwriter)
	{
		// Wire form is a 16-bit count followed by one 32-bit field per id, so three ids take 16 +
		// 96 = 112 bits.
		bitwriter.writeBits(16, ids.length);
		for (int i : ids)
		{
			bitwriter.writeBits(32, i);
		}
	}

	public boolean contains(int i)
	{
		boolean bool1 = false;
		for (int j = 0; j < this.ids.length; j++)
		{
			if (this.ids[j] != i)
				continue;
			bool1 = true;
			break;
		}
		return bool1;

	}
}
