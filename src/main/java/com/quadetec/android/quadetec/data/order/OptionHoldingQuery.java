/*
 * Requests a list of option records over the binary order connection and decodes the reply into
 * OrderRecord4 objects. onPacket writes an opcode, the shared order header and two zero bytes.
 * onData reads each record's fields in a fixed order and appends each record to
 * FutureOrders.amendRecords. The reply is reported through FutureOrders.notifyListener with code
 * 4, and a connect event with code 6.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OptionHoldingQuery implements ConnectionListener {

	@Override
	public void onConnected() {
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(6, false, "");
		}
	}

	@Override
	public int onPacket(byte[] packet, int byteOffset) {
		BitWriter bitWriter = new BitWriter(packet, byteOffset * 8);
		bitWriter.writeBits(8, 191);
		bitWriter.writeBits(8, 1);

		// Clears the shared in-flight flag while the request is built.
		OrderManager2.orderInFlight = false;

		OrderDataWriter.writeOrderHeader(bitWriter, true, 31);

		bitWriter.writeBits(8, 0);

		bitWriter.writeBits(8, 0);

		// Converts the bit position to whole bytes, rounding up, so 83 bits gives 90 / 8 = 11
		// bytes.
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
			// The count is one byte, so one reply carries at most 255 records.
			int count = bitReader.readBits(8);
			for (int i = 0; i < count; i++) {

				OrderRecord4 record = new OrderRecord4();

				record.contract = new ContractInfo();
				record.contract.parse(bitReader);

				record.legFlag = bitReader.readBits(8);
				// The second contract's bytes are present only when this flag is nonzero, so it is
				// read only then to keep later fields aligned.
				if (record.legFlag == 0) {
					record.secondContract = null;
				} else {
					record.secondContract = new ContractInfo();
					record.secondContract.parse(bitReader);
				}

				// Fields carry no tags, and each discarded read still advances the reader.
				// Dropping one would shift every field after it.
				bitReader.readPrefixedUtf8();

				record.accountSignature = bitReader.readPrefixedUtf8();

				bitReader.readPrefixedUtf8();
				record.orderCategory = OrderCategory.fromValue(bitReader.readBits(8));
				record.price = bitReader.readBits(32);
				record.quantity = bitReader.readBits(16);
				record.closableQuantity = bitReader.readBits(16);
				record.pendingQuantity = bitReader.readBits(16);

				int market = bitReader.readBits(8);
				record.market = Market.fromValue(market);

				int symLen = bitReader.readBits(8);
				if (symLen > 0) {
					record.symbol = bitReader.readUtf8String(symLen);
				} else {
					record.symbol = "";
				}

				int mkt = bitReader.readBits(8);
				record.secondMarket = Market.fromValue(mkt);
				int len = bitReader.readBits(8);
				if (len > 0) {
					record.secondSymbol = bitReader.readUtf8String(len);
				} else {
					record.secondSymbol = "";
				}
				record.buyQuantity = bitReader.readBits(16);
				record.sellQuantity = bitReader.readBits(16);
				record.positionFlag = bitReader.readBits(8);
				bitReader.readPrefixedUtf8();
				bitReader.readBits(8);
				// Records are only appended here. This method never clears the list, so records
				// from earlier replies remain in it.
				FutureOrders.amendRecords.add(record);
			}

		} else {
			// Any response type other than 1 carries a one-byte length and a Big5 error text
			// instead of records.
			int msgLen = bitReader.readBits(8);
			String errorMsg = bitReader.readString(msgLen, "Big5");
			isSuccess = false;
			message = errorMsg;
		}

		if (existingError == 0 && FutureOrders.listener != null) {
			FutureOrders.notifyListener(4, isSuccess, message);
		}
	}
}
