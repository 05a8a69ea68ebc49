/*
 * Sends an order submission and decodes the broker's reply. readPacket writes a request for the
 * current broker from SessionTextParams; MEGA also appends SafetyStore.writeCA output. onPacket
 * reads one result into an OrderRecord2, appends it to RequestManager.summaryRecords and reports
 * under code 2.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OrderSubmitHandler implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int size, int depth) {
		boolean ok = true;
		boolean accepted = false;
		String msg = "";
		BitReader buf = new BitReader(data, offset * 8);
		// skip the 9-byte packet header
		buf.position += 72;

		// A nonzero status means no record follows, only a Big5 message, and the reply counts as
		// failed.
		int status = buf.readBits(2);
		if (status == 0) {
			OrderRecord2 item = new OrderRecord2();

			// This 9-character value is used only by the acceptance test below.
			String expireDate = buf.readUtf8String(9);
			item.status = ResultStatus.fromValue(buf.readBits(2));

			item.date = buf.readBits(16);
			// Eleven bits hold values up to 2047, enough for the 1440 minutes in a day.
			item.time = buf.readBits(11);
			item.second = buf.readBits(8);

			int remarkLength = buf.readBits(8);
			if (remarkLength <= 0 && item.status != ResultStatus.FAIL && !expireDate.equals("000000000")) {
				accepted = true;
			} else {
				msg = buf.readString(remarkLength, "Big5");
			}
			// accepted requires a non-FAIL status, so a FAIL result always ends with ok false; any
			// other status leaves ok true.
			if (item.status == ResultStatus.FAIL) {
				ok = accepted;
			}
			RequestManager.summaryRecords.add(item);
		} else {
			int codeLength = buf.readBits(8);
			msg = buf.readString(codeLength, "Big5");
			ok = false;
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(2, ok, msg);
		}
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		int size = 0;
		BitWriter buf = new BitWriter(data, offset * 8);
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			writeRequestMega(buf);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			writeRequestJihsun(buf);
		}
		size = (buf.position + 7) / 8;
		return size;
	}

	private void writeRequestJihsun(BitWriter buf) {
		buf.writeBits(8, 0x22);
		buf.writeBits(8, 0x0A);
		// Set to true here, while the list and report requests clear it before writing the same
		// header.
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(buf, true, 30);

		buf.writeString(SessionTextParams.titleText, 9);
		buf.writeString(SessionTextParams.subtitleText, 9);
		buf.writeString(SessionTextParams.footerText, 6);
		buf.writeBits(8, SessionTextParams.sampleCount);
		buf.writeBits(4, SessionTextParams.beginDate);
		buf.writeBits(10, SessionTextParams.endDate);
		buf.writeBits(28, SessionTextParams.stepSize);
	}

	/**
	 * Unlike JIHSUN, MEGA adds a leading 0x02 byte, 2 zero bits where the subtitle would go, the
	 * 2-bit offset, another 2 zero bits, and the writeCA data; every width must match the server
	 * layout.
	 */
	private void writeRequestMega(BitWriter buf) {
		buf.writeBits(8, 0x2C);
		buf.writeBits(8, 0x0B);
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(buf, true, 30);

		buf.writeBits(8, 0x02);
		buf.writeString(SessionTextParams.titleText, 9);
		buf.writeBits(2, 0);
		buf.writeString(SessionTextParams.footerText, 6);
		buf.writeBits(8, SessionTextParams.sampleCount);
		buf.writeBits(4, SessionTextParams.beginDate);
		buf.writeBits(2, SessionTextParams.offset);
		buf.writeBits(10, SessionTextParams.endDate);
		buf.writeBits(2, 0);
		buf.writeBits(28, SessionTextParams.stepSize);
		SafetyStore.writeCA(buf);
	}
}
