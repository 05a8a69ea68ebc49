/*
 * Encodes a name:code query as a securities request. After trimming and upper-casing, it writes
 * tag 2, count 1, the first two code bytes, a name length capped at 255 and the name bytes from
 * bit 40, then a header with the byte length. It returns without writing when values is null, no
 * colon is present or the code is shorter than two bytes.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.io.UnsupportedEncodingException;

public class SecuritiesQueryCommand implements PacketWriter {
	@Override
	public void write(RawRecord rec) {
		byte[] replyBuffer = rec.data;
		if (rec.values == null) {
			return;
		}
		String query = (String) rec.values[0];
		query = query.trim().toUpperCase();
		byte[] nameBytes, codeBytes;
		// The limit of 2 keeps any later colons in the code part: " gold:ab " becomes "GOLD" and
		// "AB".
		String[] codeBoth = query.split(":", 2);
		if (codeBoth.length < 2) {
			return;
		}
		try {
			nameBytes = codeBoth[0].getBytes("UTF-8");
			codeBytes = codeBoth[1].getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return;
		}
		// Only the first two code bytes are sent, so longer codes are truncated.
		if (codeBytes.length < 2) {
			return;
		}
		// Here pos counts bits, and bit 40 is byte 5.
		int pos = 40;
		BitOps.writeBits(replyBuffer, pos, 8, 2);
		pos += 8;
		BitOps.writeBits(replyBuffer, pos, 8, 1);
		pos += 8;
		BitOps.writeBits(replyBuffer, pos, 8, codeBytes[0]);
		pos += 8;
		BitOps.writeBits(replyBuffer, pos, 8, codeBytes[1]);
		pos += 8;
		int nameLen = Math.min(nameBytes.length, 255);
		BitOps.writeBits(replyBuffer, pos, 8, nameLen);
		pos += 8;
		for (int loop1 = 0; loop1 < nameLen; loop1++) {
			BitOps.writeBits(replyBuffer, pos, 8, nameBytes[loop1]);
			pos += 8;
		}
		// These steps round the bit position up to bytes. For the name "GOLD" writing ends at bit
		// 112, which gives 14.
		pos += 7;
		pos /= 8;

		PacketSender.buildHeader(replyBuffer, pos, MessageType.Securities, 23);
	}
}
