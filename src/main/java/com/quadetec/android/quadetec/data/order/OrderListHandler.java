/*
 * Builds the order-list request and decodes its reply for the configured broker, MEGA or JIHSUN.
 * readPacket writes two broker-specific bytes and the shared order header, then returns the length
 * in bytes. onPacket skips a 9-byte header and passes the bit reader to the parser for that
 * broker. Each parser appends one OrderItem2 per entry to RequestManager.ledgerRecords and reports
 * the outcome under code 4 when a listener is set. Fields are read in strict bit order, so every
 * read must keep matching the wire layout.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OrderListHandler implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int size, int depth) {
		// The offset arrives in bytes, while the reader works in bits, hence the multiplication by
		// 8.
		BitReader buf = new BitReader(data, offset * 8);
		// skip the 9-byte packet header
		buf.position += 72;
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			parseOrderListMega(buf);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			parseOrderListJihsun(buf);
		}
	}

	private void parseOrderListMega(BitReader buf) {
		boolean ok = false;
		String msg = "";
		// A 2-bit status: zero means entries follow, and any other value means a length-prefixed
		// Big5 message follows.
		int status = buf.readBits(2);
		if (status == 0) {
			ok = true;
			// The count is 4 bits wide, so one reply holds at most 15 entries.
			int itemCount = buf.readBits(4);
			for (int i = 0; i < itemCount; i++) {
				OrderItem2 item = new OrderItem2();
				item.endDate = buf.readUtf8String(9);

				int notesLength = buf.readBits(8);
				// A zero length yields "" instead of null, so on this path note is never null;
				// remark1, remark2, title and startDate follow the same rule.
				if (notesLength > 0) {
					item.note = buf.readUtf8String(notesLength);
				} else {
					item.note = "";
				}

				// Reads and discards 2 bits so that the fields after it stay aligned.
				buf.readBits(2);

				item.serial = buf.readUtf8String(6);
				item.name = buf.readString(8, "Big5");
				item.code = buf.readBits(8);
				item.quantity = buf.readBits(4);
				item.type = Side.fromValue(buf.readBits(2));
				// The MEGA order is unit (28 bits), flag (2 bits), then amount (10 bits); JIHSUN
				// skips 2 bits and reads amount before unit.
				item.unit = buf.readBits(28);
				item.flag = buf.readBits(2);
				item.amount = buf.readBits(10);

				int remark1Length = buf.readBits(4);
				if (remark1Length > 0) {
					item.remark1 = buf.readUtf8String(remark1Length);
				} else {
					item.remark1 = "";
				}

				int remark2Length = buf.readBits(4);
				if (remark2Length > 0) {
					item.remark2 = buf.readUtf8String(remark2Length);
				} else {
					item.remark2 = "";
				}

				item.market = Market.fromValue(buf.readBits(4));
				item.currency = Market.fromValue(buf.readBits(4));
				item.period = buf.readBits(16);
				item.stage = buf.readBits(16);
				item.grade = buf.readBits(8);

				int titleLength = buf.readBits(8);
				if (titleLength > 0) {
					item.title = buf.readUtf8String(titleLength);
				} else {
					item.title = "";
				}

				int startDateLength = buf.readBits(8);
				if (startDateLength > 0) {
					item.startDate = buf.readUtf8String(startDateLength);
				} else {
					item.startDate = "";
				}
				// This method only appends to the shared list and never clears it, so entries from
				// earlier replies stay in it.
				RequestManager.ledgerRecords.add(item);
			}
		} else {
			int infoLength = buf.readBits(8);
			msg = buf.readString(infoLength, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(4, ok, msg);
		}
	}

	private void parseOrderListJihsun(BitReader buf) {
		boolean ok = false;
		String msg = "";
		int status = buf.readBits(2);
		if (status == 0) {
			ok = true;
			int itemCount = buf.readBits(4);
			for (int i = 0; i < itemCount; i++) {
				OrderItem2 item = new OrderItem2();
				item.endDate = buf.readUtf8String(9);
				item.serial = buf.readUtf8String(6);
				item.name = buf.readString(8, "Big5");
				item.code = buf.readBits(8);
				item.quantity = buf.readBits(4);
				item.type = Side.fromValue(buf.readBits(2));
				// These 2 bits hold the flag in the MEGA layout; on JIHSUN they are skipped.
				// stage, grade, note, title and startDate are not read at all on this path.
				buf.skipBits(2);
				item.amount = buf.readBits(10);
				item.unit = buf.readBits(28);

				int remark1Length = buf.readBits(4);
				if (remark1Length > 0) {
					item.remark1 = buf.readUtf8String(remark1Length);
				} else {
					item.remark1 = "";
				}

				int remark2Length = buf.readBits(4);
				if (remark2Length > 0) {
					item.remark2 = buf.readUtf8String(remark2Length);
				} else {
					item.remark2 = "";
				}

				item.market = Market.fromValue(buf.readBits(4));
				item.currency = Market.fromValue(buf.readBits(4));
				item.period = buf.readBits(16);

				RequestManager.ledgerRecords.add(item);
			}
		} else {
			// Despite its name, this value is the byte length of the Big5 message that follows.
			int errorCode = buf.readBits(8);
			msg = buf.readString(errorCode, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(4, ok, msg);
		}
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		int size = 0;
		BitWriter buf = new BitWriter(data, offset * 8);
		// Two leading bytes that differ per broker; any other broker type gets only the header.
		if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.JIHSUN) {
			buf.writeBits(8, 0x24);
		}
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			buf.writeBits(8, 0x16);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			buf.writeBits(8, 0x0A);
		}
		// Cleared before writeOrderHeader is called, whereas OrderSubmitHandler sets it to true
		// before the same call.
		RequestManager.loginFlag = false;
		OrderDataWriter.writeOrderHeader(buf, true, 30);
		// Converts the writer's bit position to bytes, rounding up: 100 bits gives (100+7)/8 = 13.
		size = (buf.position + 7) / 8;
		return size;
	}

}
