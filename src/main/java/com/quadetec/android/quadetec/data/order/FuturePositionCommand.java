/*
 * Builds the packet-181 request and parses the position records in the reply. onPacket clears
 * OrderManager2.orderInFlight, then writes the command byte, a parameter byte, the shared order
 * header and two zero bytes. onData must read every field in wire order, because flag bytes decide
 * whether a 32-bit value follows. A missed read shifts all later fields. Kind 4 is reported only
 * when setupFlag is 0.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Command for packet 181: requests positions and appends each parsed record to
 * OrderManager2.tradeRecords.
 */
class FuturePositionCommand implements ConnectionListener {
	@Override
	public void onConnected() {
		if (OrderManager2.handler != null) {
			OrderManager2.notifyResult(8,
					false, "");
		}
	}

	@Override
	public int onPacket(byte[] rawData, int startOffset) {
		// 封包長度
		int writeLen = 0;
		BitWriter bitWriter = new BitWriter(rawData, startOffset * 8);
		// 封包編號
		bitWriter.writeBits(8, 181);
		// 參數
		bitWriter.writeBits(8, 1);

		OrderManager2.orderInFlight = false;
		OrderDataWriter.writeOrderHeader(bitWriter, true, 30);
		// 索引字串
		bitWriter.writeBits(8, 0);
		// 開始索引
		bitWriter.writeBits(8, 0);

		// Same rounding as the other commands: the bit count is rounded up to whole bytes.
		writeLen = (bitWriter.position + 7) / 8;
		return writeLen;
	}

	@Override
	public void onData(byte[] rawData, int startOffset, int dataLen, int setupFlag) {
		boolean success = false;
		String errorMsg = "";
		BitReader bitReader = new BitReader(rawData, startOffset * 8);
		bitReader.skipBits(16);
		bitReader.readPrefixedUtf8();
		int success2 = bitReader.readBits(8);
		// Status 1 carries the records. Any other value is followed by a one-byte-length Big5
		// error text.
		if (success2 == 1) {
			// The do/while(false) runs once. The record count is a single byte, so one reply
			// carries at most 255 records.
			do {
				int orderCount = bitReader.readBits(8);
				for (int i = 0; i < orderCount; i++) {
					FuturePosition order = new FuturePosition();
					order.accountNo = bitReader.readPrefixedString("Big5");
					order.contractCode = bitReader.readPrefixedString("Big5");
					order.unitCount = bitReader.readBits(8);
					order.quantity = bitReader.readBits(8);
					order.side = Side.fromValue(bitReader.readBits(8));
					// A flag byte of 1 means a 32-bit value follows. Every such value is read and
					// discarded, except profitLoss.
					if (bitReader.readBits(8) == 1)
						bitReader.readBits(32);
					bitReader.readBits(8);
					if (bitReader.readBits(8) == 1)
						order.profitLoss = bitReader.readBits(32);
					if (bitReader.readBits(8) == 1)
						bitReader.readBits(32);
					// A flag of 1 opens a nested block with the same flag-gated layout; all of it
					// is read and discarded.
					if (bitReader.readBits(8) == 1) {
						bitReader.readPrefixedString("Big5");
						bitReader.readPrefixedString("Big5");
						bitReader.readBits(8);
						bitReader.readBits(8);
						bitReader.readBits(8);
						if (bitReader.readBits(8) == 1)
							bitReader.readBits(32);
						bitReader.readBits(8);
						if (bitReader.readBits(8) == 1)
							bitReader.readBits(32);
						if (bitReader.readBits(8) == 1)
							bitReader.readBits(32);
					}
					// orderNo and remark come from the two prefixed UTF-8 strings after the
					// optional block.
					order.orderNo = bitReader.readPrefixedUtf8();
					order.remark = bitReader.readPrefixedUtf8();
					bitReader.readPrefixedUtf8();
					order.category = OrderCategory.fromValue(bitReader
							.readBits(8));
					// marketValue is what getPrice() returns; marginRatio comes from the 16-bit
					// field after priceTick.
					order.marketValue = bitReader.readBits(32);
					order.priceTick = bitReader.readBits(16);
					order.marginRatio = bitReader.readBits(16);
					order.sequence = bitReader.readBits(16);
					order.market = Market.fromValue(bitReader.readBits(8));
					int costPriceLen = bitReader.readBits(8);
					// A zero length gives an empty string instead of null; expiry below is handled
					// the same way.
					if (costPriceLen > 0) {
						order.costPrice = bitReader.readUtf8String(costPriceLen);
					} else {
						order.costPrice = "";
					}
					order.subMarket = Market.fromValue(bitReader.readBits(8));					
					int expiryLen = bitReader.readBits(8);
					if (expiryLen > 0) {
						order.expiry = bitReader.readUtf8String(expiryLen);
					} else {
						order.expiry = "";
					}
					order.prevClose = bitReader.readBits(16);
					order.highPrice = bitReader.readBits(16);
					order.tradeUnit = bitReader.readBits(8);
					bitReader.readPrefixedUtf8();
					bitReader.readBits(8);

					// tradeRecords is not cleared in this class, so each reply adds to any earlier
					// records.
					OrderManager2.tradeRecords.add(order);
				}

			} while (false);
			success = true;
		} else {
			int errroCount = bitReader.readBits(8);
			errorMsg = bitReader.readString(errroCount, "Big5");
		}
		if (setupFlag == 0 && OrderManager2.handler != null)
			OrderManager2.notifyResult(4,
					success, errorMsg);
	}
}
