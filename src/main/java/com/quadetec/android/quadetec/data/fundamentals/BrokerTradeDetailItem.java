/*
 * Detail row with a 16-bit position read before the BranchRecord fields.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;

public class BrokerTradeDetailItem extends BranchRecord {
	short position;

	public int getPosition() {
		// Masks to unsigned, so a wire value of 40000 stored as -25536 reads back as 40000.
		return position & 0xFFFF;
	}

	@Override
	void read(DecimalReader reader) {
		this.position = ((short) reader.readBits(16));
		super.read(reader);
	}
}
