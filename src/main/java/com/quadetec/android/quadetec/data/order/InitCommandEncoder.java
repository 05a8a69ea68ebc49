/*
 * Fills a fixed command record: four constant body values are written into the byte array through
 * BitOps, then PacketSender.buildHeader adds the header.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class InitCommandEncoder implements PacketWriter {

	@Override
	public void write(RawRecord buffer) {
		final byte[] data = buffer.data;
		// Body
		BitOps.writeBits(data, 40, 8, 1);
		BitOps.writeBits(data, 48, 8, 2);
		BitOps.writeBits(data, 56, 8, 0);
		BitOps.writeBits(data, 64, 8, 99);
		// Header
		PacketSender.buildHeader(data, 9, MessageType.Command, 16);
	}

}
