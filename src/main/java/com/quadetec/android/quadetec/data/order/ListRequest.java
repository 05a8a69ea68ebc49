/*
 * Requests the order list (type byte 35) and decodes the broker-specific reply into OrderDetail2
 * entries in RequestManager.detailRecords, adding one empty string to RequestManager.keyList per
 * entry, then reports result type 3. A record with a positive message length, or with the all-zero
 * client code, marks the whole reply as failed. If detailRecords is still empty after parsing, the
 * entries of RequestManager.emptyRecords are copied in and success is forced to true. requestList
 * clears detailRecords before sending this request.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.util.Iterator;

class ListRequest implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int length, int status) {
		BitReader reader = new BitReader(data, offset * 8);
		// Skips the first 72 bits of the reply before the 2-bit status.
		reader.position += 72;
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			parseMega(reader, status);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			parseJihsun(reader, status);
		}
	}

	private void parseMega(BitReader reader, int param) {
		boolean success;
		String errorMessage;
		int type = reader.readBits(2);
		if (type == 0) {
			// The 4-bit count allows at most 15 entries. Success starts true, and any entry that
			// carries a message clears it.
			int count = reader.readBits(4);
			success = true;
			for (int i = 0; i < count; ++i) {
				OrderDetail2 item = new OrderDetail2();
				item.clientCode = reader.readUtf8String(9);
				String orderKey = item.clientCode;
				// MEGA records carry 2 extra bits after the 9-character client code and a 2-bit
				// time in force after the price mode. onPacket calls this method only for MEGA.
				if (BrokerConfig.brokerType == BrokerType.MEGA) {
					reader.skipBits(2);
				}
				item.account = reader.readUtf8String(6);
				item.branch = reader.readString(8, "Big5");
				item.volume = reader.readBits(8);
				item.price = reader.readBits(4);
				item.side = Side.fromValue(reader.readBits(2));
				item.year = reader.readBits(10);
				item.month = reader.readBits(10);
				item.day = reader.readBits(10);
				item.channel = PriceMode.fromValue(reader.readBits(2));
				if (BrokerConfig.brokerType == BrokerType.MEGA) {
					item.mode = TimeInForce.fromValue(reader.readBits(2)); // the time in force the order page shows
				}
				item.seq = reader.readBits(28);
				item.dealPrice = reader.readBits(28);
				item.level = reader.readBits(4);
				item.category = OrderStatus.fromValue(reader.readBits(5));
				if (BrokerConfig.brokerType == BrokerType.MEGA) {
					item.route = OrderCategory.fromValue(reader.readBits(2));
				} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
					item.route = OrderCategory.fromValue(reader.readBits(1));
				} else {
					item.route = OrderCategory.fromValue(reader.readBits(2));
				}
				item.rank = reader.readBits(16);
				item.slot = reader.readBits(11);
				item.second = reader.readBits(8);
				// An 8-bit reason length follows. A zero length leaves the reason empty, unless
				// the client code is "000000000". In that case, and for any positive length,
				// readString is called with that length and success is cleared.
				int length = reader.readBits(8);
				if (length <= 0 && !orderKey.equals("000000000")) {
					item.reason = "";
				} else {
					success = false;
					item.reason = reader.readString(length, "Big5");
				}
				RequestManager.keyList.add("");
				RequestManager.detailRecords.add(item);
				if (RequestManager.detailRecords.size() == 0) {
					Iterator<OrderDetail2> it = RequestManager.emptyRecords
							.iterator();
					while (it.hasNext()) {
						RequestManager.detailRecords.add(it.next());
					}
					success = true;
				}
			}
			errorMessage = "";
		} else {
			int length2 = reader.readBits(8);
			errorMessage = reader.readString(length2, "Big5");
			success = false;
		}
		// If no records are in detailRecords at this point, the emptyRecords entries are copied in
		// and success becomes true. This covers a count of 0, or an error status after requestList
		// cleared the list, while the error message is still passed on.
		if (RequestManager.detailRecords.size() == 0) {
			Iterator<OrderDetail2> it = RequestManager.emptyRecords.iterator();
			while (it.hasNext()) {
				RequestManager.detailRecords.add(it.next());
			}
			success = true;
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(3, success, errorMessage);
		}
	}

	private void parseJihsun(BitReader reader, int i) {
		boolean success = false;
		String errorMessage;
		int type = reader.readBits(2);
		if (type == 0) {
			success = true;
			int count = reader.readBits(4);
			for (int index = 0; index < count; index++) {
				OrderDetail2 item = new OrderDetail2();
				item.clientCode = reader.readUtf8String(9);
				String orderKey = item.clientCode;
				// JIHSUN records carry a second 9-character reference number after the client
				// code. They have no extra bits and no time-in-force field, and their route is 2
				// bits.
				item.referenceNo = reader.readUtf8String(9);
				item.account = reader.readUtf8String(6);
				item.branch = reader.readString(8, "Big5");
				item.volume = reader.readBits(8);
				item.price = reader.readBits(4);
				item.side = Side.fromValue(reader.readBits(2));
				item.year = reader.readBits(10);
				item.month = reader.readBits(10);
				item.day = reader.readBits(10);
				item.channel = PriceMode.fromValue(reader.readBits(2));
				item.seq = reader.readBits(28);
				item.dealPrice = reader.readBits(28);
				item.level = reader.readBits(4);
				item.category = OrderStatus.fromValue(reader.readBits(5));
				item.route = OrderCategory.fromValue(reader.readBits(2));
				item.rank = reader.readBits(16);
				item.slot = reader.readBits(11);
				item.second = reader.readBits(8);
				// Same rule as MEGA, but the text goes into memo: a zero length with a non-zero
				// client code gives an empty memo, and anything else reads the string and clears
				// success.
				int length = reader.readBits(8);
				if (length <= 0 && !orderKey.equals("000000000")) {
					item.memo = "";
				} else {
					success = false;
					item.memo = reader.readString(length, "Big5");
				}
				RequestManager.keyList.add("");
				RequestManager.detailRecords.add(item);
				if (RequestManager.detailRecords.size() == 0) {
					Iterator<OrderDetail2> it = RequestManager.emptyRecords
							.iterator();
					while (it.hasNext()) {
						RequestManager.detailRecords.add(it.next());
					}
					success = true;
				}
			}
			errorMessage = "";
		} else {
			int length2 = reader.readBits(8);
			errorMessage = reader.readString(length2, "Big5");
			success = false;
		}
		// Same fallback as MEGA: an empty detailRecords is filled from emptyRecords and reported
		// as success.
		if (RequestManager.detailRecords.size() == 0) {
			Iterator<OrderDetail2> it2 = RequestManager.emptyRecords
					.iterator();
			while (it2.hasNext()) {
				RequestManager.detailRecords.add(it2.next());
			}
			success = true;
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(3, success, errorMessage);
		}
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		BitWriter writer = new BitWriter(data, offset * 8);
		// Only MEGA and JIHSUN get the leading 35. The second byte is 22 for MEGA, 10 for JIHSUN
		// and 11 for any other broker type.
		if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.JIHSUN) {
			writer.writeBits(8, 35);
		}
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			writer.writeBits(8, 22);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			writer.writeBits(8, 10);
		} else {
			writer.writeBits(8, 11);
		}
		RequestManager.loginFlag = false;
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		// Like the other requests, this returns the end byte index rounded up and including the
		// offset.
		return (writer.position + 7) / 8;
	}
}
