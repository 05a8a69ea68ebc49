/*
 * Encodes a request into rawRecord.data from three values: a symbol string, a list of 16-bit
 * numbers and a list of 8-bit numbers. It then has PacketSender.buildHeader frame the packet with
 * its byte length.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.io.UnsupportedEncodingException;

public class BatchRequestBuilder implements PacketWriter {

	@Override
	public void write(RawRecord rawRecord) {
		String symbol = (String) rawRecord.values[0];
		byte[] src;
		try {
			src = symbol.getBytes("UTF-8");
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			return;
		}
		// A null list writes a count of 0 and no items. Each element is unboxed, so a null element
		// throws NullPointerException.
		Integer[] sort = (Integer[]) rawRecord.values[1];
		BitWriter writer = new BitWriter(rawRecord.data, 40);
		writer.writeBits(8, 1);
		writer.writeBits(8, sort == null ? 0 : sort.length);
		if (sort != null)
			for (int k : sort)
				writer.writeBits(16, k);
		sort = (Integer[]) rawRecord.values[2];
		writer.writeBits(8, sort == null ? 0 : sort.length);
		if (sort != null)
			for (int k : sort)
				writer.writeBits(8, k);
		writer.writeBits(8, 0xFF);
		writer.writeBits(8, 1);
		writer.writeBits(4, 2);
		writer.writeBits(4, 0);
		writer.writeBits(8, src.length);
		for (byte b : src)
			writer.writeBits(8, b);
		// Rounds the bit position up to whole bytes, so 130 bits gives (130 + 7) / 8 = 17.
		int len = writer.position;
		len += 7;
		len /= 8;
		PacketSender.buildHeader(writer.data, len, MessageType.Securities, 15);
	}
}
