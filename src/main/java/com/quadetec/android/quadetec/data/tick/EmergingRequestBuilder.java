/*
 * Writes the 16-bit sequence last stored under the "emerging" key after the 40 reserved header
 * bits, then fills the header for the rounded-up byte length.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class EmergingRequestBuilder implements PacketWriter {

	@Override
	public void write(RawRecord pv) {
		BitWriter bw = new BitWriter(pv.data, 40);
		int sequence = EmergingStocks.database.getDate("emerging");
		bw.writeBits(16, sequence);
		PacketSender.buildHeader(bw.data, (bw.position + 7) / 8, MessageType.TA, 26);
	}

}
