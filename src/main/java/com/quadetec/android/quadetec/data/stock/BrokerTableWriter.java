/*
 * Builds the broker table request: the stored broker date as 16 bits, then a TA/22 header whose
 * length rounds the bit position up to whole bytes, e.g. 57 bits gives 8.
 */
package com.quadetec.android.quadetec.data.stock;

import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;

class BrokerTableWriter implements PacketWriter {
	@Override
	public void write(RawRecord sharedBuffer) {
		BitWriter writer = new BitWriter(sharedBuffer.data, 40);
		
		writer.writeBits(16, BrokerCache.brokers.getDate("broker"));
		PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.TA, 22);
	}
}
