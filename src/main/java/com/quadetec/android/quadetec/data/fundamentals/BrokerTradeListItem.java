/*
 * Trade list row with a 16-bit position read before the PriceSnapshot fields; getPosition returns
 * it as unsigned.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class BrokerTradeListItem extends PriceSnapshot {
	short position;

	public int getPosition() {
		return position & 0xFFFF;
	}

	@Override
	void read(DecimalReader reader, int flags) {
		this.position = ((short) reader.readBits(16));
		super.read(reader, flags);
	}
}
