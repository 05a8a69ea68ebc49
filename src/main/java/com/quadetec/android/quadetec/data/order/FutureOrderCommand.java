/*
 * Sends packet 222 and reads the reply. onPacket writes fields from SessionConfig, SafetyStore and
 * the current SelectedAccount into the caller's buffer, sets OrderManager2.orderInFlight and
 * returns the byte length. onData reads the status and error text and builds a FutureOrderResult
 * when the status is 1. It then reports kind 2 through OrderManager2.notifyResult. onConnected
 * reports kind 8 as unsuccessful.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

import java.io.UnsupportedEncodingException;

/**
 * Command for packet 222: places an order and records the result in
 * OrderManager2.futureOrders.
 */
class FutureOrderCommand implements ConnectionListener {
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
		// startOffset counts bytes, so it is multiplied by 8 to get the writer's bit position.
		BitWriter bitWriter = new BitWriter(rawData, startOffset * 8);
		// 封包編號
		bitWriter.writeBits(8, 222);
		// 參數
		bitWriter.writeBits(8, 1);
		SafetyStore.writeCA(bitWriter);
		bitWriter.writePrefixedString(SessionConfig.serverName);
		try {
			// The branch code is sent as a one-byte length followed by its Big5 bytes. If Big5 is
			// unsupported, the stack trace is printed and no bytes are written for this field.
			byte[] vector = SessionConfig.branchCode.getBytes("Big5");
			bitWriter.writeBits(8, vector.length);
			for (byte v : vector) {
				bitWriter.writeBits(8, v);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		bitWriter.writeBits(8, SessionConfig.port);
		bitWriter.writeBits(8, SessionConfig.clientType);
		bitWriter.writeBits(8, SessionConfig.lineType); // 線路型態
		// Five fixed zero bytes come between the line type and the order header.
		bitWriter.writeBits(8, 0);
		bitWriter.writeBits(8, 0);
		bitWriter.writeBits(8, 0);
		bitWriter.writeBits(8, 0);
		bitWriter.writeBits(8, 0);
		// This sets the flag to true before the header is written; the two query commands set it
		// to false.
		OrderManager2.orderInFlight = true;
		OrderDataWriter.writeOrderHeader(bitWriter, true, 30);
		bitWriter.writePrefixedString(SelectedAccount.getCurrent().accountName);
		bitWriter.writePrefixedBytes(SelectedAccount.getCurrent().signature, 8);
		bitWriter.writeBits(8, SessionConfig.mode);
		bitWriter.writePrefixedString(SessionConfig.account);
		bitWriter.writePrefixedString(SessionConfig.password);
		bitWriter.writePrefixedString(SessionConfig.serverHost);
		bitWriter.writeBits(8, SessionConfig.heartbeat);
		bitWriter.writeBits(8, SessionConfig.maxRetries);
		bitWriter.writeBits(32, SessionConfig.retryCount);
		bitWriter.writeBits(16, SessionConfig.timeout);
		bitWriter.writePrefixedString("");

		// Rounds the bit position up to whole bytes. For example, 205 bits gives (205 + 7) / 8 =
		// 26 bytes.
		writeLen = (bitWriter.position + 7) / 8;
		return writeLen;
	}

	@Override
	public void onData(byte[] rawData, int startOffset, int dataLen, int setupFlag) {
		boolean success = false;
		String errorMsg = "";
		BitReader bitReader = new BitReader(rawData, startOffset * 8);
		// Skips the 16-bit header and one prefixed string before the status byte.
		bitReader.skipBits(16);
		bitReader.readPrefixedUtf8();
		int login = bitReader.readBits(8);
		// Both branches begin with a one-byte-length Big5 error text. Only status 1 goes on to the
		// result fields.
		if (login == 1)
		{
			FutureOrderResult orderResult = new FutureOrderResult();
			int errorLen = bitReader.readBits(8);
			errorMsg = bitReader.readString(errorLen, "Big5");
			bitReader.readPrefixedUtf8();
			bitReader.readPrefixedUtf8();
			bitReader.readPrefixedUtf8();
			orderResult.status = ResultStatus.fromValue(bitReader.readBits(8));
			// Any status other than FAIL counts as success, even when an error text was present.
			success = orderResult.status != ResultStatus.FAIL;
			orderResult.orderNo = bitReader.readBits(16);
			orderResult.seqNo = bitReader.readBits(16);
			orderResult.errorCode = bitReader.readBits(8);
			orderResult.reserved = bitReader.readBits(16);
			bitReader.readPrefixedUtf8();
			OrderManager2.futureOrders.add(orderResult);
		}
		else
		{
			success = false;
			int errorLen = bitReader.readBits(8);
			errorMsg = bitReader.readString(errorLen, "Big5");
		}	
		// Kind 2 is reported whatever setupFlag is, unlike the query commands.
		if (OrderManager2.handler != null)
			OrderManager2.notifyResult(2,
					success, errorMsg);
	}
}
