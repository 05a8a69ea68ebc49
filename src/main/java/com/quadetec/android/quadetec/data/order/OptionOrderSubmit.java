/*
 * Sends an option order over the binary connection and reads back its acknowledgement. onPacket
 * writes one contract leg from ServerConfig.primaryServer, and a second leg from secondaryServer
 * only when clientType is 1. It then writes the shared order header and the account, server and
 * price settings taken from ServerConfig and FutureOrders.account(). onData decodes the result
 * into an OrderRecord3 in FutureOrders.queryResults and reports it with code 2.
 */
package com.quadetec.android.quadetec.data.order;

import java.io.UnsupportedEncodingException;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

class OptionOrderSubmit implements ConnectionListener {

	@Override
	public void onConnected() {
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(6, false, "");
		}
	}

	@Override
	public int onPacket(byte[] packet, int byteOffset) {
		BitWriter bitWriter = new BitWriter(packet, byteOffset * 8);
		bitWriter.writeBits(8, 232);
		bitWriter.writeBits(8, 1);

		// certificate include
		SafetyStore.writeCA(bitWriter);

		bitWriter.writePrefixedString(ServerConfig.primaryServer.commodityId);

		try {
			// The commodity name goes out as a one-byte length followed by its Big5 bytes. If Big5
			// is unsupported, both the length and the bytes are omitted and the rest of the packet
			// shifts.
			byte[] accountArr = ServerConfig.primaryServer.commodityName.getBytes("Big5");
			bitWriter.writeBits(8,
					accountArr.length);
			for (byte b : accountArr) {
				bitWriter.writeBits(8,
						b);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		bitWriter.writeBits(8, ServerConfig.primaryServer.year);

		bitWriter.writeBits(8, ServerConfig.primaryServer.month);
		bitWriter.writeBits(8, ServerConfig.primaryServer.side);
		bitWriter.writeBits(8, 1);
		bitWriter.writeBits(32, ServerConfig.primaryServer.strikePrice);
		bitWriter.writeBits(8, ServerConfig.primaryServer.callPut);

		bitWriter.writeBits(8, 0);

		bitWriter.writeBits(8, 0);

		// client type
		bitWriter.writeBits(8, ServerConfig.clientType);
		
		// The second leg uses the same layout as the first and is written only when clientType is
		// 1, which the byte written just above announces.
		if (ServerConfig.clientType == 1) {
			bitWriter.writePrefixedString(ServerConfig.secondaryServer.commodityId);
			try {
				byte[] accountArr = ServerConfig.secondaryServer.commodityName
						.getBytes("Big5");
				bitWriter.writeBits(8,
						accountArr.length);
				for (byte b : accountArr) {
					bitWriter.writeBits(8,
							b);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			bitWriter.writeBits(8, ServerConfig.secondaryServer.year);

			bitWriter.writeBits(8, ServerConfig.secondaryServer.month);
			bitWriter.writeBits(8, ServerConfig.secondaryServer.side);
			bitWriter.writeBits(8, 1);
			bitWriter.writeBits(32, ServerConfig.secondaryServer.strikePrice);
			bitWriter.writeBits(8, ServerConfig.secondaryServer.callPut);

			bitWriter.writeBits(8, 0);

			bitWriter.writeBits(8, 0);

		}

		// Sets RequestManager.loginFlag before the header. Unlike the query listeners, this one
		// leaves OrderManager2.orderInFlight untouched.
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(bitWriter, true, 31);

		// Order data
		bitWriter.writePrefixedString(FutureOrders.account().accountName);
		bitWriter.writePrefixedBytes(FutureOrders.account().signature, 8);
		
		bitWriter.writeBits(8, ServerConfig.serverId);

		bitWriter.writePrefixedString(ServerConfig.serverHost);

		bitWriter.writePrefixedString(ServerConfig.serverName);

		bitWriter.writePrefixedString(ServerConfig.serverKey);

		bitWriter.writeBits(8,
				ServerConfig.priceMode);

		bitWriter.writeBits(8,
				ServerConfig.timeout);

		bitWriter.writeBits(32,
				ServerConfig.bufferSize);

		bitWriter.writeBits(16,
				ServerConfig.retries);

		bitWriter.writeBits(8, 0);

		return (bitWriter.position + 7) / 8;

	}

	@Override
	public void onData(byte[] packet, int byteOffset, int length,
			int existingError) {

		BitReader bitReader = new BitReader(packet, byteOffset * 8);
		// Success starts false and becomes true only for a result of 1 whose status is not FAIL.
		boolean isSuccess = false;
		String message = "";
		bitReader.skipBits(16); // header
		bitReader.readPrefixedUtf8();

		int queryResult = bitReader.readBits(8);

		if (queryResult == 1) {
			int len = bitReader.readBits(8);
			// The Big5 message is read first on both branches, so it is reported whether or not
			// the order was accepted.
			message = bitReader.readString(len, "Big5");

			OrderRecord3 record = new OrderRecord3();

			bitReader.readPrefixedUtf8();
			bitReader.readPrefixedUtf8();
			bitReader.readPrefixedUtf8();

			// The fields after this status are read in a fixed order of 16, 16, 8 and 16 bits,
			// then one discarded string.
			record.status = ResultStatus.fromValue(bitReader.readBits(8));
			isSuccess = record.status != ResultStatus.FAIL;
			record.date = bitReader.readBits(16);
			record.timeOfDay = bitReader.readBits(16);
			record.minute = bitReader.readBits(8);
			record.reserved = bitReader.readBits(16);
			bitReader.readPrefixedUtf8();

			FutureOrders.queryResults.add(record);
		} else {
			int len = bitReader.readBits(8);
			message = bitReader.readString(len, "Big5");
		}

		// Unlike the query listeners, this notification ignores existingError and fires whenever a
		// listener is registered.
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(2, isSuccess, message);
		}
	}
}
