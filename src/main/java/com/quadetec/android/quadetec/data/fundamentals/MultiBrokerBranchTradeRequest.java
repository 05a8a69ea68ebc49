/*
 * Writes the bTA 44 request: the branch codes, the interval in minutes, the date range when that
 * is zero, a requested count of 30 and the side's ordinal.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class MultiBrokerBranchTradeRequest implements PacketWriter {
	final MultiBrokerBranchTradeData owner;

	MultiBrokerBranchTradeRequest(MultiBrokerBranchTradeData owner) {
		this.owner = owner;
	}

	@Override
	public void write(RawRecord into) {

		// Nothing is written, and buildHeader is not called, unless the current query holds more
		// quotes than offset; with no query the count is 0.
		if (MultiBrokerBranchTradeData.getCurrentCount() > owner.offset) {
			BitWriter bits = new BitWriter(into.data, 5 * 8);

			// Each element of the inherited list must be a BrokerBranch, written as an 8-bit
			// length and its code.
			int size = owner.list.size();
			bits.writeBits(8, size);
			for (int i = 0; i < size; i++) {
				int code = ((BrokerBranch) owner.list.get(i))
						.getCode().length();
				bits.writeBits(8, code);
				bits.writeString(((BrokerBranch) owner.list
						.get(i)).getCode(), code);
			}
			bits.writeBits(16, MultiBrokerBranchTradeData.period
					.getMinutes());

			if (MultiBrokerBranchTradeData.period.getMinutes() == 0) {
				bits.writeBits(16, MultiBrokerBranchTradeData.startDate);
				bits.writeBits(16, MultiBrokerBranchTradeData.endDate);
			}
			bits.writeBits(8, 30);
			bits.writeBits(8, MultiBrokerBranchTradeData.sortOrder
					.ordinal());
			// Length in bytes is the bit position rounded up.
			PacketSender
					.buildHeader(bits.data, (bits.position + 7) / 8,
							MessageType.bTA, 44);
		}

	}
}
