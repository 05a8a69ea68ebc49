/*
 * Encodes a symbol request into rawRecord.data and frames it with PacketSender.buildHeader.
 * Nothing is written when values is null.
 */
package com.quadetec.android.quadetec.data.commodity;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.io.UnsupportedEncodingException;

public class SymbolRequestBuilder implements PacketWriter {

	@Override
	public void write(RawRecord rawRecord) {
		byte[] bytes = rawRecord.data;
		String symbol;
		byte[] src;
		if (rawRecord.values != null) {
			symbol = (String) rawRecord.values[0];
			String options = null;
			if (rawRecord.values.length > 1)
				options = (String) rawRecord.values[1];
			try {
				src = symbol.getBytes("UTF-8");
			} catch (UnsupportedEncodingException uee) {
				uee.printStackTrace();
				return;
			}
			BitOps.writeBits(bytes, 40, 16, 0);
			BitOps.writeBits(bytes, 56, 8, 0xFF);
			BitOps.writeBits(bytes, 64, 8, 1);
			// If values[1] equals "OnlySymbol", this nibble is 0; any other value, or no second
			// value, writes 2.
			if (options != null && options.equals("OnlySymbol")) {
				BitOps.writeBits(bytes, 72, 4, 0);
			} else {
				BitOps.writeBits(bytes, 72, 4, 2);
			}
			// This nibble is 2 for a symbol of at most one UTF-8 byte, and 0 otherwise.
			BitOps.writeBits(bytes, 76, 4, (src.length <= 1 ? 2 : 0));
			BitOps.writeBits(bytes, 80, 8, src.length);
			int loc = 88;
			for (int i = 0; i < src.length; ++i) {
				BitOps.writeBits(bytes, loc, 8, src[i]);
				loc += 8;
			}
			// The symbol "AB" ends at bit 88 + 16 = 104, which rounds up to 104 / 8 = 13 bytes.
			int len = loc;
			len += 7;
			len /= 8;
			PacketSender.buildHeader(bytes, len, MessageType.Securities, 6);
		}
	}
}
