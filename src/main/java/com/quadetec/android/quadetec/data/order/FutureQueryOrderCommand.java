/*
 * Sends packet 180 and parses the returned orders into ConditionOrder objects. onPacket clears
 * OrderManager2.orderInFlight and writes the shared header and two zero bytes. For each order,
 * onData reads the fields in wire order. It adds the order to OrderManager2.orderBook and an empty
 * string to OrderManager2.pendingOrders. A remark on any order marks the whole reply as failed.
 * Kind 3 is reported through notifyResult only when setupFlag is 0.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

import java.util.List;

/**
 * Command for packet 180: sends a query request and parses the returned order list into
 * OrderManager2.orderBook.
 */
class FutureQueryOrderCommand implements ConnectionListener {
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
		bitWriter.writeBits(8, 180);
		// 參數
		bitWriter.writeBits(8, 1);

		OrderManager2.orderInFlight = false;
		OrderDataWriter.writeOrderHeader(bitWriter, true, 30);
		// 索引字串
		bitWriter.writeBits(8, 0);
		// 開始索引
		bitWriter.writeBits(8, 0);

		// Rounds the written bit count up to whole bytes, which is the length returned.
		writeLen = (bitWriter.position + 7) / 8;
		return writeLen;
	}

	@Override
	public void onData(byte[] rawData, int startOffset, int dataLen, int setupFlag) {
		System.out.println("CmdFutureQueryOrder parse");
		boolean success = false;
		String errorMsg = "";
		BitReader bitReader = new BitReader(rawData, startOffset * 8);
		bitReader.skipBits(16);
		bitReader.readPrefixedUtf8();
		int status = bitReader.readBits(8);
		System.out.println("resCode " + status);
		// The do/while(false) lets the status-1 path break out before the error-text read at the
		// bottom.
		do {
			if (status == 1) {
				success = true;
				// A single-byte count, so one reply holds at most 255 orders.
				int orderCount = bitReader.readBits(8);
				for (int i = 0; i < orderCount; i++) {
					ConditionOrder order = new ConditionOrder();
					order.symbol = bitReader.readPrefixedString("Big5");
					order.symbolName = bitReader.readPrefixedString("Big5");
					order.minQuantity = bitReader.readBits(8);
					order.maxQuantity = bitReader.readBits(8);
					order.side = Side.fromValue(bitReader.readBits(8));
					// A flag byte of 1 means a 32-bit value follows, and that value is discarded.
					// These reads keep later fields aligned.
					if (bitReader.readBits(8) == 1)
						bitReader.readBits(32);
					bitReader.readBits(8);
					if (bitReader.readBits(8) == 1)
						bitReader.readBits(32);
					if (bitReader.readBits(8) == 1)
						bitReader.readBits(32);
					// hasExtra records whether the nested block is present; the block's contents
					// are read and dropped.
					order.hasExtra = bitReader.readBits(8) != 0;
					if (order.hasExtra) {
						bitReader.readPrefixedUtf8();
						bitReader.readPrefixedUtf8();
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
					String orderNo = bitReader.readPrefixedUtf8();
					order.orderNo = orderNo;
					order.clientRef = bitReader.readPrefixedUtf8();
					order.token = bitReader.readPrefixedUtf8();
					// Codes 0, 1 and 2 map to ROD, FOK and IOC. Any other code leaves timeInForce
					// unset.
					switch (bitReader.readBits(8)) {
					case 0:
						order.timeInForce = TimeInForce.ROD;
						break;
					case 1:
						order.timeInForce = TimeInForce.FOK;
						break;
					case 2:
						order.timeInForce = TimeInForce.IOC;
						break;
					default:
						break;
					}
					order.category = OrderCategory.fromValue(bitReader
							.readBits(8));
					order.priceMode = PriceMode.fromValue(bitReader
							.readBits(8));
					// price and stopPrice are 32 bits wide; the next three fields are 16 bits
					// each.
					order.price = bitReader.readBits(32);
					order.stopPrice = bitReader.readBits(32);
					order.triggerPrice = bitReader.readBits(16);
					order.limitPrice = bitReader.readBits(16);
					order.validDays = bitReader.readBits(16);
					order.priority = bitReader.readBits(8);
					order.status = OrderStatus.fromValue(bitReader.readBits(8));
					order.expireDays = bitReader.readBits(16);
					order.expireTime = bitReader.readBits(16);
					order.repeat = bitReader.readBits(8);
					int remarkLen = bitReader.readBits(8);
					// A nonzero remark length, or the order number "000000000", sets success to
					// false for the whole reply. Parsing still continues with the later orders.
					// With remarkLen 0, readString is called with length 0.
					if (remarkLen > 0 || orderNo.equals("000000000")) {
						success = false;
						order.remark = bitReader.readString(remarkLen, "Big5");
					} else {
						order.remark = "";
					}
					bitReader.readBits(8);
					
					// Adds one empty entry per parsed order. pendingOrders is not cleared here.
					OrderManager2.pendingOrders.add("");
					OrderManager2.orderBook.add(order);
					if(OrderManager2.orderBook.size()==0)
					{
						for(ConditionOrder co:(List<ConditionOrder>) OrderManager2.history)
						{
							OrderManager2.orderBook.add(co);
						}
						success = true;
					}
				}

				// Leaves the loop so the error text is read only when the status is not 1.
				break;
			}
			int errorLen = bitReader.readBits(8);
			errorMsg = bitReader.readString(errorLen, "Big5");
		} while (false);
		// Kind 3 is reported only for setupFlag 0.
		if (setupFlag == 0 && OrderManager2.handler != null)
			OrderManager2.notifyResult(3,
					success, errorMsg);
	}
}
