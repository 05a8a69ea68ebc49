/*
 * Requests position details (type byte 37) and decodes the broker-specific reply into
 * StockOrderRecord entries appended to RequestManager.stockDetailRecords, then reports result type
 * 5 to the registered listener. BrokerConfig.brokerType picks both the request's second byte and
 * the reply layout. For broker types other than MEGA and JIHSUN, onPacket parses nothing and
 * readPacket writes only the order header. The list is not cleared here;
 * RequestManager.requestStockDetail clears it before connecting.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class DetailRequest implements PacketListener {

	@Override
	public void onPacket(byte[] data, int offset, int length, int status) {
		BitReader reader = new BitReader(data, offset * 8);
		// Skips the first 72 bits (9 bytes) of the reply to reach the status field.
		reader.position += 72;
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			parseMega(reader);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			parseJihsun(reader);
		}
	}

	private void parseJihsun(BitReader reader) {
		boolean success = false;
		String errorMessage;
		// A 2-bit status of 0 means a 4-bit count of records follows, so at most 15. Any other
		// value means an 8-bit length and a Big5 error string of that length follow.
		int type = reader.readBits(2);
		if (type == 0) {
			success = true;
			int count = reader.readBits(4);
			for (int i = 0; i < count; ++i) {
				StockOrderRecord item = new StockOrderRecord();
				// Field order and widths must match the reply bit for bit. JIHSUN records have no
				// lot field and put previous close and volume before amount and balance.
				item.code = reader.readUtf8String(6);
				item.name = reader.readString(8, "Big5");
				item.unit = reader.readBits(4);
				item.side = Side.fromValue(reader.readBits(2));
				item.previousClose = reader.readBits(10);
				item.volume = reader.readBits(10);
				item.amount = reader.readBits(28);
				item.balance = reader.readBits(28);
				// A 4-bit remark length of zero gives an empty remark without reading a string.
				int length = reader.readBits(4);
				if (length > 0) {
					item.remark = reader.readUtf8String(length);
				} else {
					item.remark = "";
				}
				item.market = Market.fromValue(reader.readBits(4));
				RequestManager.stockDetailRecords.add(item);
			}
			errorMessage = "";
		} else {
			int length2 = reader.readBits(8);
			errorMessage = reader.readString(length2, "Big5");
		}
		// Reports result type 5. Success is true only when the status field was 0, and the message
		// is then empty.
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(5, success, errorMessage);
		}
	}

	private void parseMega(BitReader reader) {
		boolean success = false;
		String errorMessage;
		int type = reader.readBits(2);
		if (type == 0) {
			success = true;
			int count = reader.readBits(4);
			for (int i = 0; i < count; ++i) {
				StockOrderRecord item = new StockOrderRecord();
				// MEGA records start with 2 bits that are read and discarded, and they carry an
				// 8-bit lot field that JIHSUN records lack.
				reader.readBits(2);
				item.code = reader.readUtf8String(6);
				item.name = reader.readString(8, "Big5");
				item.lot = reader.readBits(8);
				item.unit = reader.readBits(4);
				item.side = Side.fromValue(reader.readBits(2));
				item.amount = reader.readBits(28);
				item.balance = reader.readBits(28);
				item.previousClose = reader.readBits(10);
				item.volume = reader.readBits(10);
				int length = reader.readBits(4);
				if (length > 0) {
					item.remark = reader.readUtf8String(length);
				} else {
					item.remark = "";
				}
				item.market = Market.fromValue(reader.readBits(4));
				// the position list (BuildStockListTask) reads the contract, lots on each side, average and market price
				item.commodity = item.name;
				// Symbol is the unit padded to two digits, so unit 5 gives "05". Volume goes to
				// buyLots or sellLots by side, amount fills both average prices, and balance fills
				// both calculation prices.
				item.symbol = String.format("%02d", item.unit);
				item.buyLots = item.side == Side.BUY ? item.volume : 0;
				item.sellLots = item.side == Side.BUY ? 0 : item.volume;
				item.avgBuyPrice = item.avgSellPrice = item.amount;
				item.calcPrice = item.calcPrice2 = item.balance;
				RequestManager.stockDetailRecords.add(item);
			}
			errorMessage = "";
		} else {
			int length2 = reader.readBits(8);
			errorMessage = reader.readString(length2, "Big5");
		}
		if (RequestManager.listener != null) {
			RequestManager.notifyListener(5, success, errorMessage);
		}
	}

	@Override
	public int readPacket(byte[] data, int offset) {
		BitWriter writer = new BitWriter(data, offset * 8);
		// The request starts with byte 37, then a broker byte (22 for MEGA, 10 for JIHSUN).
		// loginFlag is cleared before the shared order header is written.
		if (BrokerConfig.brokerType == BrokerType.MEGA || BrokerConfig.brokerType == BrokerType.JIHSUN) {
			writer.writeBits(8, 37);
		}
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			writer.writeBits(8, 22);
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			writer.writeBits(8, 10);
		}
		RequestManager.loginFlag = false;
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		// Rounds the bit position up to whole bytes. Because the writer started at offset * 8, the
		// result is an end index into data that includes the offset; for example, 245 bits gives
		// 31.
		return (writer.position + 7) / 8;
	}
}
