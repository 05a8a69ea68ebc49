/*
 * Fills an outgoing command packet with the default branch number as a 16-bit value, then builds
 * the packet's header.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class DefaultBranchWriter implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		// Bit writing starts at offset 40 within record.data.
		BitWriter writer = new BitWriter(record.data, 40);
		writer.writeBits(16, BrokerBranchSettings.getDefaultBranch());
		// Bits are rounded up to whole bytes; for example, a position of 56 gives (56 + 7) / 8 =
		// 7.
		int length = (writer.position + 7) / 8;
		PacketSender.buildHeader(writer.data, length, 
				MessageType.Command, 0x0019);
	}

}
