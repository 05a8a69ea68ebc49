/*
 * Builds the pattern request packet when PacketSender asks for it, then starts a 30-second
 * timeout. Starting at bit 40 of the record, it writes a prefixed string, a 16-bit length and the
 * serialized AnalysisRequest for the current region's pattern type.
 */
package com.quadetec.android.quadetec.data.pattern;

import android.os.Handler;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.divergence.AnalysisRequest;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class RequestSender implements PacketWriter {
	RequestSender() {
	}

	@Override
	public void write(RawRecord rec) {
		BitWriter buffer = new BitWriter(rec.data, 40);
		buffer.writePrefixedString("fs_tipscation");
		AnalysisRequest request = AnalysisRequest.newBuilder().setType(PatternManager.getPatternType()).build();
		byte[] m = request.toByteArray();
		int msgLen = m.length;
		buffer.writeBits(16, msgLen);
		System.arraycopy(m, 0, buffer.data, buffer.position / 8, msgLen);
		// Rounds the bit position up to whole bytes (83 bits gives 11), then adds the copied
		// message's length to get the total size.
		int msgBytes = (buffer.position + 7) / 8;
		PacketSender.buildHeader(buffer.data, msgBytes + msgLen, MessageType.divergence, 1);
		// report an error if no response arrives in time
		if (PatternManager.handler == null) {
			PatternManager.handler = new Handler();
		} else {
			PatternManager.handler.removeCallbacks(PatternManager.timeoutTask);
		}
		PatternManager.handler.postDelayed(PatternManager.timeoutTask, 30000);
	}
}
