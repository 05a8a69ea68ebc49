/*
 * Builds the order request packet for one or two option legs from ServerConfig and parses the
 * single reply into a record appended to FutureOrders.queryResults. onPacket writes the request,
 * onData reports type 1 to the listener, and onConnected reports type 6 with failure and no
 * message.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

import java.io.UnsupportedEncodingException;

class OrderPlaceCommand implements ConnectionListener {
	OrderPlaceCommand() {
	}

	@Override
	public void onData(byte[] buffer, int offset, int length, int sequence) {
		// Reading starts at offset*8 bits; a 16-bit field and a prefixed string are skipped before
		// the one-byte result.
		BitReader reader = new BitReader(buffer, offset * 8);
		String message;
		reader.skipBits(16);
		reader.readPrefixedUtf8();
		int result = reader.readBits(8);
		boolean success;
		// Result 1 carries an 8-bit message length, the Big5 message, three skipped strings, a
		// status, a 16-bit date, a 16-bit time, an 8-bit minute, a 16-bit reserved field and a
		// trailing string. Success means any status but FAIL, and every other result carries only
		// the message and fails.
		if (result == 1) {
			OrderRecord3 record = new OrderRecord3();
			int messageLength = reader.readBits(8);
			message = reader.readString(messageLength, "Big5");
			reader.readPrefixedUtf8();
			reader.readPrefixedUtf8();
			reader.readPrefixedUtf8();
			record.status = ResultStatus.fromValue(reader.readBits(8));
			success = record.status != ResultStatus.FAIL;
			record.date = reader.readBits(16);
			record.timeOfDay = reader.readBits(16);
			record.minute = reader.readBits(8);
			record.reserved = reader.readBits(16);
			reader.readPrefixedUtf8();
			FutureOrders.queryResults.add(record);
		} else {
			int messageLength = reader.readBits(8);
			message = reader.readString(messageLength, "Big5");
			success = false;
		}

		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(1, success, message);
		}

	}

	@Override
	public int onPacket(byte[] buffer, int offset) {
		// The packet starts with type 231, version 1 and the CA data. The primary leg follows:
		// commodity id, 8-bit Big5 name length and name bytes, year, month, side, a constant 1,
		// 32-bit strike, call/put and two zero bytes.
		BitWriter writer = new BitWriter(buffer, offset * 8);
		writer.writeBits(8, 231);
		writer.writeBits(8, 1);
		SafetyStore.writeCA(writer);
		writer.writePrefixedString(ServerConfig.primaryServer.commodityId);

		try {
			byte[] bytes = ServerConfig.primaryServer.commodityName.getBytes("Big5");
			writer.writeBits(8, bytes.length);
			for (byte b : bytes) {
				writer.writeBits(8, b);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		writer.writeBits(8, ServerConfig.primaryServer.year);
		writer.writeBits(8, ServerConfig.primaryServer.month);
		writer.writeBits(8, ServerConfig.primaryServer.side);
		writer.writeBits(8, 1);
		writer.writeBits(32, ServerConfig.primaryServer.strikePrice);
		writer.writeBits(8, ServerConfig.primaryServer.callPut);
		writer.writeBits(8, 0);
		writer.writeBits(8, 0);
		writer.writeBits(8, ServerConfig.clientType);
		// Client type 1 adds a second leg with the same layout, taken from secondaryServer.
		if (ServerConfig.clientType == 1) {
			writer.writePrefixedString(ServerConfig.secondaryServer.commodityId);

			try {
				byte[] bytes = ServerConfig.secondaryServer.commodityName.getBytes("Big5");
				writer.writeBits(8, bytes.length);
				for (byte b : bytes) {
					writer.writeBits(8, b);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			writer.writeBits(8, ServerConfig.secondaryServer.year);
			writer.writeBits(8, ServerConfig.secondaryServer.month);
			writer.writeBits(8, ServerConfig.secondaryServer.side);
			writer.writeBits(8, 1);
			writer.writeBits(32, ServerConfig.secondaryServer.strikePrice);
			writer.writeBits(8, ServerConfig.secondaryServer.callPut);
			writer.writeBits(8, 0);
			writer.writeBits(8, 0);
		}

		// Sets the static RequestManager.loginFlag before writing the order header with code 31,
		// followed by the account name and signature.
		RequestManager.loginFlag = true;
		OrderDataWriter.writeOrderHeader(writer, true, 31);
		writer.writePrefixedString(FutureOrders.account().accountName);
		writer.writePrefixedBytes(FutureOrders.account().signature, 8);
		writer.writeBits(8, ServerConfig.serverId);
		writer.writePrefixedString(ServerConfig.serverHost);
		writer.writePrefixedString(ServerConfig.serverName);
		writer.writePrefixedString(ServerConfig.serverKey);
		writer.writeBits(8, ServerConfig.priceMode);
		writer.writeBits(8, ServerConfig.timeout);
		writer.writeBits(32, ServerConfig.bufferSize);
		writer.writeBits(16, ServerConfig.retries);
		writer.writePrefixedString("");
		// Rounds the writer's bit position up to whole bytes, so 83 bits give 11.
		return (writer.position + 7) / 8;
	}

	@Override
	public void onConnected() {
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(6, false, "");
		}

	}
}
