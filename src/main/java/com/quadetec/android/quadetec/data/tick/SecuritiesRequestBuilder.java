/*
 * Writes a 16-bit count from values[0], then each string of values[1] length-prefixed, after 40
 * reserved header bits, and fills the header for the final byte length. The count is not taken
 * from the array length.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class SecuritiesRequestBuilder implements PacketWriter {

	@Override
	public void write(RawRecord pv) {
		int totalCount = (Integer) pv.values[0];
		String[] so = (String[]) pv.values[1];
		BitWriter bw = new BitWriter(pv.data, 40);
		bw.writeBits(16, totalCount);
		for (int i = 0; i < so.length; i++) {
			bw.writePrefixedString(so[i]);
		}
		PacketSender.buildHeader(pv.data, (bw.position + 7) / 8, MessageType.bSecurities, 14);
	}

}
