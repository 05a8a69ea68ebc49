/*
 * Builds the schedule request: after the 40-bit header it writes the stored 16-bit schedule date
 * and an 8-bit zero, then fills in the command 0x15 header.
 */
package com.quadetec.android.quadetec.data.preload;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class ScheduleRequestHandler implements PacketWriter {
	@Override
	public void write(RawRecord record) {		
		byte[] buffer = record.data;
		int length; 
		BitWriter bw = new BitWriter(buffer, 40); // skip frame header
		bw.writeBits(16, TaSchedule.getScheduleDate()); // 日期
		bw.writeBits(8, 0);
		// The position ends at 40 + 24 = 64 bits, giving a length of 8 bytes.
		length = ((bw.position + 7) / 8); // bits to bytes, rounded up
		PacketSender.buildHeader(bw.data, length, MessageType.Command, 0x15);
	}
}
