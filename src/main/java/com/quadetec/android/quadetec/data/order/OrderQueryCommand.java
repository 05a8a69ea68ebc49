/*
 * Builds the futures order query packet and turns its reply into a record in
 * FutureOrders.queryResults, reporting type 0 to the listener; onConnected reports type 6 just as
 * the place command does.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

class OrderQueryCommand implements ConnectionListener {
	OrderQueryCommand() {
	}

	@Override
	public void onData(byte[] buffer, int offset, int length, int sequence) {
		BitReader reader = new BitReader(buffer, offset * 8);
		String message;
		boolean success;
		reader.skipBits(16);
		reader.readPrefixedUtf8();
		int result = reader.readBits(8);
		// Same reply layout as the place command, except that the 16-bit field after the minute is
		// read and discarded. Result 0 yields the server's message and any other value yields an
		// empty one, and both count as failure.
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
			reader.readBits(16);
			reader.readPrefixedUtf8();
			FutureOrders.queryResults.add(record);
		} else if (result == 0) {
			int messageLength = reader.readBits(8);
			message = reader.readString(messageLength, "Big5");
			success = false;
			System.out.println("123");
		} else {
			success = false;
			message = "";
		}

		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(0, success, message);
		}

	}

	@Override
	public int onPacket(byte[] buffer, int offset) {
		BitWriter writer = new BitWriter(buffer, offset * 8);
		this.writeQuery(writer);
		return (writer.position + 7) / 8;
	}

	/**
	 * Writes type 230, version 1, the CA data, the order info, header code 30, the account name
	 * and signature. Then come timeout, server id, price mode, a 32-bit buffer size, 16-bit
	 * retries and a closing zero byte; the place packet instead puts server id before timeout.
	 */
	private void writeQuery(BitWriter writer) {
		System.out.println("CmdFutureOrder Query");
		writer.writeBits(8, 230);
		writer.writeBits(8, 1);
		SafetyStore.writeCA(writer);
		OrderDataWriter.writeOrderInfo(writer);
		OrderDataWriter.writeOrderHeader(writer, true, 30);
		writer.writePrefixedString(FutureOrders.account().accountName);
		writer.writePrefixedBytes(FutureOrders.account().signature, 8);
		writer.writeBits(8, ServerConfig.timeout);
		writer.writeBits(8, ServerConfig.serverId);
		writer.writeBits(8, ServerConfig.priceMode);
		writer.writeBits(32, ServerConfig.bufferSize);
		writer.writeBits(16, ServerConfig.retries);
		writer.writeBits(8, 0);
	}

	@Override
	public void onConnected() {
		if (FutureOrders.listener != null) {
			FutureOrders.notifyListener(6, false, "");
		}

	}
}
