/*
 * Writes the bTA 38 request for BrokerBranchTradeData's current branch, period, date range and
 * side, then has PacketSender build its header.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerBranchTradeRequest implements PacketWriter {
	final BrokerBranchTradeData owner;

	BrokerBranchTradeRequest(BrokerBranchTradeData owner) {
		this.owner = owner;
	}

	@Override
	public void write(RawRecord into) {
		// Payload starts at bit 40, leaving the first five bytes for the header that buildHeader
		// fills in.
		BitWriter bits = new BitWriter(into.data, 5 * 8);
		
		int code1 = owner.key.getCode().length();
		bits.writeBits(8, code1);
		bits.writeString(owner.key
				.getCode(), code1);

		bits.writeBits(16, BrokerBranchTradeData.period.getMinutes());

		// A zero-minute period means an explicit date range, so only then are the start and end
		// dates added.
		if(BrokerBranchTradeData.period.getMinutes() == 0){
			bits.writeBits(16, BrokerBranchTradeData.startDate);
			bits.writeBits(16, BrokerBranchTradeData.endDate);
		}
		// Asks for 30 records, the count the log line below reports.
		bits.writeBits(8, 30);
		bits.writeBits(8, BrokerBranchTradeData.sortOrder.ordinal());
		Log.d("BrokerBranchTradeData",
				"mBrokerBranch.getId()="
						+ owner.key.getCode()
						+ "  mDays="
						+ (BrokerBranchTradeData.period
								.ordinal()) + "   count=30"
						+ "   mSort="
						+ BrokerBranchTradeData.sortOrder
								.ordinal());
		// Rounds the bit position up to whole bytes, e.g. 85 bits give (85 + 7) / 8 = 11 bytes.
		PacketSender.buildHeader(bits.data, (bits.position + 7) / 8,
				MessageType.bTA, 38);
	}
}
