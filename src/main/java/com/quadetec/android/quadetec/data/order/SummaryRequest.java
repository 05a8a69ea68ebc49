/*
 * Sends a request built from SessionTextParams and parses a reply of up to ten OrderRecord2
 * entries into RequestManager.summaryRecords. It reports result type 1 with the last error message
 * read. BrokerConfig.brokerType selects writeMega or writeJihsun. Both set loginFlag and write the
 * shared order header, and only MEGA ends with SafetyStore.writeCA. RequestManager.requestSummary
 * starts this request for non-Yuanta brokers.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class SummaryRequest implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int length, int status) {
		boolean success = false;
		BitReader reader = new BitReader(data, offset * 8);
		reader.position += 72;
		int type = reader.readBits(2);
		String errorMessage;
		if (type == 0) {
			success = true;
			int count = reader.readBits(4);
			// The 4-bit count can reach 15, but at most 10 entries are parsed. With a count of 12,
			// the last two entries are left unread.
			if (count > 10) {
				count = 10;
			}
			String message = "";
			for (int i = 0; i < count; ++i) {
				OrderRecord2 item = new OrderRecord2();
				String code = reader.readUtf8String(9);
				item.status = ResultStatus.fromValue(reader.readBits(2));
				item.date = reader.readBits(16);
				item.time = reader.readBits(11);
				item.second = reader.readBits(8);
				int length2 = reader.readBits(8);
				// An entry fails if its length is positive, its status is FAIL, or its code is
				// "000000000", and its text then replaces the message. For entries OK, FAIL, OK,
				// success ends true but the message still holds the second entry's text.
				if (length2 > 0 || item.status == ResultStatus.FAIL
						|| code.equals("000000000")) {
					success = false;
					message = reader.readString(length2, "Big5");
				} else if (item.status != ResultStatus.FAIL) {
					// An entry without an error sets success back to true, so the last entry
					// decides the outcome.
					success = true;
				}
				RequestManager.summaryRecords.add(item);
			}
			errorMessage = message;
		} else {
			int length3 = reader.readBits(8);
			errorMessage = reader.readString(length3, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(1, success, errorMessage);
		}
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		BitWriter writer = new BitWriter(data, offset * 8);
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			writeMega(writer);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			writeJihsun(writer);
		}
		return (writer.position + 7) / 8;
	}

	private void writeJihsun(BitWriter writer) {
		writer.writeBits(8, 33);
		writer.writeBits(8, 10);
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		// JIHSUN starts its body with a 4-bit 1, then 9-character title and subtitle fields. MEGA
		// uses an 8-bit 2 instead and has no subtitle.
		writer.writeBits(4, 1);
		writer.writeString(SessionTextParams.titleText, 9);
		writer.writeString(SessionTextParams.subtitleText, 9);
		writer.writeString(SessionTextParams.footerText, 6);
		writer.writeBits(8, SessionTextParams.sampleCount);
		writer.writeBits(4, SessionTextParams.beginDate);
		writer.writeBits(10, SessionTextParams.endDate);
		writer.writeBits(28, SessionTextParams.stepSize);
	}

	private void writeMega(BitWriter writer) {
		// The MEGA layout starts with bytes 43 and 11. It inserts 2-bit zero fields and the
		// offset, which JIHSUN lacks.
		writer.writeBits(8, 43);
		writer.writeBits(8, 11);
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		writer.writeBits(8, 2);
		writer.writeString(SessionTextParams.titleText, 9);
		writer.writeBits(2, 0);
		writer.writeString(SessionTextParams.footerText, 6);
		writer.writeBits(8, SessionTextParams.sampleCount);
		writer.writeBits(4, SessionTextParams.beginDate);
		writer.writeBits(2, SessionTextParams.offset);
		writer.writeBits(10, SessionTextParams.endDate);
		writer.writeBits(2, 0);
		writer.writeBits(28, SessionTextParams.stepSize);
		SafetyStore.writeCA(writer);
	}
}
