/*
 * Fills a request payload from record.values, which holds an Integer[] of ids and a Boolean import
 * flag. After the header area it writes a zero 16-bit field, the flag as a byte and
 * Sector.previousCount. It then writes either a 1, the id count and each id as 16 bits, or a
 * single 0. The byte count given to the header follows from where writing stopped.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class IntArrayRequestEncoder implements PacketWriter {

	@Override
	public void write(RawRecord record) {
		Integer[] sidList;
		byte[] payload = record.data;
		sidList = (Integer[]) record.values[0];

		boolean isImport = (Boolean) record.values[1];

		BitOps.writeBits(payload, 40, 16, 0);
		BitOps.writeBits(payload, 56, 8, (isImport) ? 1 : 0);
		BitOps.writeBits(payload, 64, 16, Sector.previousCount);
		// packet length in bytes
		int byteCount;
		if (sidList.length != 0) {
			BitOps.writeBits(payload, 80, 8, 1);
			BitOps.writeBits(payload, 88, 16, sidList.length);
			int offset = 104;
			for (Integer sid : sidList) {
				BitOps.writeBits(payload, offset, 16, sid.intValue());
				offset += 16;
			}
			// Ids start at bit 104 and take 16 bits each, so three ids end at bit 152, which gives
			// 19 bytes.
			byteCount = offset / 8;
		} else {
			BitOps.writeBits(payload, 80, 8, 0);
			// With no ids, the data ends after the zero flag byte at bit 80, which is 88 bits or
			// 11 bytes.
			byteCount = 11;
		}
		PacketSender.buildHeader(payload, byteCount, MessageType.bCommand, 8);
	}

}
