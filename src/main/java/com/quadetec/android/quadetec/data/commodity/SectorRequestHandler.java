/*
 * Fills the body of an outgoing Command request: a fixed packed date value goes into a 16-bit
 * field at bit offset 40 of the record data, then PacketSender.buildHeader writes the header.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class SectorRequestHandler implements PacketWriter {
	@Override
	public void write(RawRecord rec) {
		byte[] datas = rec.data;
		int nNow = DataUtils.packDate(1960, 1, 1);
		
		BitOps.writeBits(datas, 40, 16, nNow);
		
		PacketSender.buildHeader(datas, 7, MessageType.Command, 10);
	}
}
