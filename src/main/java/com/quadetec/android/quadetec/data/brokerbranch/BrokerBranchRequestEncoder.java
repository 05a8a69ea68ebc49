/*
 * Builds a branch request whose body starts at bit 40 and holds only the 16-bit date stored for
 * the brokerBranch table.
 */
package com.quadetec.android.quadetec.data.brokerbranch;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class BrokerBranchRequestEncoder implements PacketWriter {

	@Override
	public void write(RawRecord out) {
		final BitWriter writer = new BitWriter(out.data, 40);
		writer.writeBits(16, BrokerBranchCache.table.getDate("brokerBranch"));
		// Bits round up to whole bytes: 40 plus 16 bits gives position 56, so (56 + 7) / 8 = 7
		// bytes.
		PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.bTA, 39);
	}

}
