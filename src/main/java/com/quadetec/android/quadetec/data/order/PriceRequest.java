/*
 * Sends a request built from SessionParams values in a broker-specific bit layout. It stores the
 * single-entry reply as an OrderRecord2 in RequestManager.summaryRecords and reports result type
 * 0. readPacket dispatches on BrokerConfig.brokerType to writeMega or writeJihsun. Both set
 * RequestManager.loginFlag and write the shared order header before the parameters, and only the
 * MEGA layout ends with SafetyStore.writeCA. RequestManager.requestPrimary opens the connection
 * with this listener for non-Yuanta brokers.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.io.UnsupportedEncodingException;

class PriceRequest implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int length, int status) {
		boolean success = false;
		BitReader reader = new BitReader(data, offset * 8);
		reader.position += 72;
		// A 2-bit flag of 0 means a result record follows. Otherwise an 8-bit length and a Big5
		// error string follow, and success stays false.
		int flag = reader.readBits(2);
		String message;
		if (flag == 0) {
			OrderRecord2 item = new OrderRecord2();
			success = true;
			item.status = ResultStatus.fromValue(reader.readBits(2));
			item.date = reader.readBits(16);
			item.time = reader.readBits(11);
			item.second = reader.readBits(8);
			// A 9-character field is read and dropped to keep the position aligned. JIHSUN replies
			// then carry a 6-character remark.
			reader.readUtf8String(9);

			if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
				item.remark = reader.readUtf8String(6);
			}

			message = "";
			// A non-zero 8-bit message length turns the result into a failure, but the record is
			// still added to summaryRecords.
			int remarkLength = reader.readBits(8);
			if (remarkLength > 0) {
				success = false;
				message = reader.readString(remarkLength, "Big5");
			}

			RequestManager.summaryRecords.add(item);
		} else {
			int strLen = reader.readBits(8);
			message = reader.readString(strLen, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(0, success, message);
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
		writer.writeBits(8, 32);
		writer.writeBits(8, 10);
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		writer.writeBits(2, SessionParams.sampleCount);
		writer.writeBits(2, SessionParams.beginDate);
		writer.writeBits(2, SessionParams.endDate);
		try {
			// The label fills exactly 8 bytes of Big5: a longer encoding is cut to 8 bytes and a
			// shorter one is padded with zeros. If the encoding is unsupported, these 8 bytes are
			// not written at all.
			byte[] bytes = SessionParams.label.getBytes("Big5");
			for (int i = 0; i < 8; ++i) {
				writer.writeBits(8, (i < bytes.length) ? bytes[i] : 0);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		writer.writeBits(8, SessionParams.lowBound);
		writer.writeBits(4, SessionParams.highBound);
		writer.writeBits(10, SessionParams.stepSize);
		writer.writeBits(28, SessionParams.period);
		writer.writeBits(2, SessionParams.offset);
	}

	private void writeMega(BitWriter writer) {
		// The MEGA layout starts with bytes 42 and 11. Unlike JIHSUN, it inserts two zero 2-bit
		// fields, writes offset before stepSize, writes the label with writeString, and ends with
		// the CA data.
		writer.writeBits(8, 42);
		writer.writeBits(8, 11);
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		writer.writeBits(2, SessionParams.sampleCount);
		writer.writeBits(2, SessionParams.beginDate);
		writer.writeBits(2, SessionParams.endDate);
		writer.writeBits(2, 0);
		writer.writeString(SessionParams.label, 8);
		writer.writeBits(8, SessionParams.lowBound);
		writer.writeBits(4, SessionParams.highBound);
		writer.writeBits(2, SessionParams.offset);
		writer.writeBits(10, SessionParams.stepSize);
		writer.writeBits(2, 0);
		writer.writeBits(28, SessionParams.period);
		SafetyStore.writeCA(writer);
	}
}
