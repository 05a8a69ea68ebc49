/*
 * Builds the day-count request. It writes a day-count byte at offset 5, then one four-byte entry
 * per day holding the current account code, the item id and the day-count query code. It finishes
 * with a header under ConsultancyVIP code 3, the same type and code MessageCountHandler is
 * registered for.
 */
package com.quadetec.android.quadetec.data.message;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class MessageDayRequest implements PacketWriter {
	@Override
	public void write(RawRecord record) {
		byte[] data = record.data;
		int queryDays = ProtocolParam.getCode(ProtocolParam.QueryDays);
		// With QueryDays at 2, the loop writes entries at offsets 6 and 10. That leaves 14 as the
		// end offset passed to buildHeader.
		BitOps.writeBits(data, 5 * 8, 8, queryDays);
		int offset = 6;
		for (int i = 0; i < queryDays; i++) {
			BitOps.writeBits(data, offset * 8, 16, MessageManager.accountId);
			offset += 2;
			BitOps.writeBits(data, (offset++) * 8, 8, ProtocolParam.getCode(ProtocolParam.PDAItemId));
			BitOps.writeBits(data, (offset++) * 8, 8, ProtocolParam.getCode(ProtocolParam.QryMsg_DayCount));
		}
		PacketSender.buildHeader(data, offset, MessageType.ConsultancyVIP, 3);
	}
}
