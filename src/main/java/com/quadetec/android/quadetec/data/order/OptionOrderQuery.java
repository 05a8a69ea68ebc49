/*
 * Requests the list of option orders and decodes each order into an OrderItem3 appended to
 * FutureOrders.orderRecords. The batch is reported with code 3. onPacket writes the same frame as
 * the other option queries but passes 30 to writeOrderHeader. onData reads every item's fields in
 * a fixed order, because the stream has no field tags.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OptionOrderQuery implements ConnectionListener {

	@Override
	public void onConnected() {
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(6, false, "");
		}
	}

	@Override
	public int onPacket(byte[] packet, int byteOffset) {
		BitWriter bitWriter = new BitWriter(packet, byteOffset * 8);
		bitWriter.writeBits(8, 190);
		bitWriter.writeBits(8, 1);

		OrderManager2.orderInFlight = false;

		// This query passes 30 here, where the holding and inventory queries pass 31.
		OrderDataWriter.writeOrderHeader(bitWriter, true, 30);

		bitWriter.writeBits(8, 0);

		bitWriter.writeBits(8, 0);

		return (bitWriter.position + 7) / 8;
	}

	@Override
	public void onData(byte[] packet, int byteOffset, int length,
			int existingError) {
		BitReader bitReader = new BitReader(packet, byteOffset * 8);
		boolean isSuccess = true;
		String message = "";
		int responseType;

		bitReader.skipBits(16); // header
		bitReader.readPrefixedUtf8();

		responseType = bitReader.readBits(8);
		if (responseType == 1) {
			int count = bitReader.readBits(8);
			// Success starts true and is cleared by any single item that reports an error, so one
			// failed item marks the whole batch failed.
			isSuccess = true;
			for (int i = 0; i < count; i++) {
				OrderItem3 item = new OrderItem3();

				item.contract = new ContractInfo();
				item.contract.parse(bitReader);

				item.legFlag = bitReader.readBits(8);
				if (item.legFlag == 0) {
					item.secondContract = null;
				} else {
					item.secondContract = new ContractInfo();
					item.secondContract.parse(bitReader);
				}

				// The order id is kept in a local so the error check below can compare it.
				String orderId = bitReader.readPrefixedUtf8();
				item.orderId = orderId;
				item.accountSignature = bitReader.readPrefixedUtf8();
				item.accountName = bitReader.readPrefixedUtf8();
				item.timeInForce = TimeInForce.fromValue(bitReader.readBits(8));
				item.orderCategory = OrderCategory.fromValue(bitReader.readBits(8));
				item.priceMode = PriceMode.fromValue(bitReader.readBits(8));

				item.orderPrice = bitReader.readBits(32);

				// A 32-bit value after the order price is read and discarded to reach the
				// quantity.
				bitReader.readBits(32);

				item.orderQuantity = bitReader.readBits(16);

				item.filledQuantity = bitReader.readBits(16);

				item.reduceLots = bitReader.readBits(16);

				item.tradeFlag = bitReader.readBits(8);

				int orderStatus = bitReader.readBits(8);

				item.orderStatus = OrderStatus.fromValue(orderStatus);

				// the date, minutes and seconds placed, as the futures orders (180) give them in the same place
				item.date = bitReader.readBits(16);
				item.timeMinutes = bitReader.readBits(16);
				item.timeSeconds = bitReader.readBits(8);

				int errorMsgSize = bitReader.readBits(8);
				// An item counts as failed when its error-text length is nonzero or its orderId is
				// "000000000". In that case the Big5 text is read into item.message, and it is
				// empty when the length is 0.
				if (errorMsgSize <= 0 && !orderId.equals("000000000")) {
					item.message = "";
				} else {
					isSuccess = false;
					item.message = bitReader.readString(errorMsgSize, "Big5");

				}
				FutureOrders.orderRecords.add(item);
				bitReader.readPrefixedUtf8();
			}

			// The notified message is always empty for a record list. Per-item error texts are
			// kept only in item.message.
			message = "";
		} else {
			int msgLen = bitReader.readBits(8);
			String errorMsg = bitReader.readString(msgLen, "Big5");
			isSuccess = false;
			message = errorMsg;
		}

		if (existingError == 0 && FutureOrders.listener != null) {
			FutureOrders.notifyListener(3, isSuccess, message);
		}
	}
}
