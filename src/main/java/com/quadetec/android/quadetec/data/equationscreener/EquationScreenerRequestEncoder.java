/*
 * Serializes a screener request after a 40-bit header area. The body holds fixed prefix fields, a
 * length field, the type, the commodity count with 6-byte codes, the equation with a 16-bit
 * length, and a trailing zero byte; the header is built last.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class EquationScreenerRequestEncoder implements PacketWriter {

	@Override
	public void write(RawRecord out) {
		final BitWriter writer = new BitWriter(out.data, 40);
		final int type= (Integer) out.values[0];
		String[] commodities= (String[]) out.values[1];
		final String eq= (String) out.values[2];
		writer.writeBits(16, 3);
		writer.writeBits(8, 128);
		writer.writeBits(16, type);
		// The length is 5 plus 6 per commodity plus the equation's char count. For example, two
		// commodities and a 3-char equation give 5 + 12 + 3 = 20.
		writer.writeBits(16,5+commodities.length*6+eq.length());
		writer.writeBits(8,type);
		writer.writeBits(8,commodities.length);
		for (int i = 0; i <commodities.length; i++) {
			writer.writeString(commodities[i], 6);
		}
		int strLen  = eq.length();
		writer.writeBits(16, strLen);
		writer.writeString(eq,strLen);
		writer.writeBits(8, 0);
		// The sub-id per region must match the registered reply handler. Outside these three
		// regions, no header is built.
		if(Quadetec.isUsRegion()){
			PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EOD, 1);
		}
		else if(Quadetec.isTaiwanRegion()){
			PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EOD, 2);
		}
		else if(Quadetec.isChinaRegion()){
			PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.EOD, 3);
		}
		return;
	}

}
