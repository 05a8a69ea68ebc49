/*
 * Requests a list of option positions and decodes the reply into OrderPair objects appended to
 * FutureOrders.cancelRecords. The request is an opcode, the shared order header and two zero
 * bytes. The reply starts with a header, a skipped string and a one-byte response type, and its
 * result is reported with code 5.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OptionInventoryQuery implements ConnectionListener {

	@Override
	public void onConnected() {
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(6, false, "");
		}
	}

	@Override
	public int onPacket(byte[] packet, int byteOffset) {

		System.out.println("CmdOptionQueryInventory");

		BitWriter bitWriter = new BitWriter(packet, byteOffset * 8);
		bitWriter.writeBits(8, 192);
		bitWriter.writeBits(8, 1);

		OrderManager2.orderInFlight = false;

		OrderDataWriter.writeOrderHeader(bitWriter, true, 31);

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
		bitReader.skipBits(16); // header
		bitReader.readPrefixedUtf8();

		int responseType = bitReader.readBits(8);
		if (responseType == 1) {
			// A one-byte count limits a reply to 255 pairs.
			int count = bitReader.readBits(8);

			for (int i = 0; i < count; i++) {
				OrderPair pair = new OrderPair();

				pair.contract = new ContractInfo();
				pair.contract.parse(bitReader);

				int add = bitReader.readBits(8);
				if (add == 0) {
					pair.secondContract = null;
				} else {
					pair.secondContract = new ContractInfo();
					pair.secondContract.parse(bitReader);
				}

				// Long and short quantities are 16 bits each, so each tops out at 65535.
				pair.longQuantity = bitReader.readBits(16);
				pair.shortQuantity = bitReader.readBits(16);

				int market = bitReader.readBits(8);
				pair.market = Market.fromValue(market);

				int textLength = bitReader.readBits(8);
				if (textLength > 0) {
					pair.symbol = bitReader.readUtf8String(textLength);
				} else {
					pair.symbol = "";
				}

				pair.averagePrice = bitReader.readBits(32);

				// The pair is added before profitLoss is read. The list holds the same object, so
				// the later assignment still shows in it.
				FutureOrders.cancelRecords.add(pair);
				pair.profitLoss = bitReader.readPrefixedUtf8();
			}
		} else {
			// A response type other than 1 yields a Big5 error text and failure, with no pairs
			// added.
			int textLength = bitReader.readBits(8);
			String errorMessage = bitReader.readString(textLength, "Big5");
			isSuccess = false;
			message = errorMessage;
		}

		if (existingError == 0 && FutureOrders.listener != null) {
			FutureOrders.notifyListener(5, isSuccess, message);
		}
	}
}
