/*
 * Carries one new order. The constructor stores its fields and installs the caller's listener as
 * OrderRequests2.responseHandler, and onPacket serialises the fields in a fixed order. onData
 * decodes the reply, adds an order state to OrderRequests2.accounts on the accepted path and
 * reports notifyResult code 0. onConnected reports code 15 with failure.
 */
package com.quadetec.android.quadetec.data.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class NewOrderRequest implements ConnectionListener {
	String account;
	int orderType;
	int priceType;
	int orderCondition;
	int priceScaled;
	int quantity;
	String key;
	String stockCode;
	String exchangeCode;
	String marketCode2;
	String tradeType;
	String marketCode;
	String timestamp;
	byte[] sequenceKey;
	byte[] account3;
		
	public NewOrderRequest(String account, int orderType, int priceType, int orderCondition, float price, int quantity,
						   String key, String tradeType, String stockCode, String exchangeCode,
						   String marketCode2, String marketCode, byte[] sequenceKey, String timestamp, byte[] account3, ResultListener2 responseListener2) {
		this.account = account;
		this.orderType = orderType;
		this.priceType = priceType;
		this.orderCondition = orderCondition;
		// The price is scaled by 100 and floored. Adding 0.0001 first keeps a float stored just
		// below its decimal value from losing a cent, so 12.35f gives floor(1235.01) = 1235.
		priceScaled = (int)Math.floor((0.0001f + price) * 100);
		this.quantity = quantity;
		this.key = key;
		this.stockCode = stockCode;
		this.exchangeCode = exchangeCode;
		this.marketCode2 = marketCode2;
		this.tradeType = tradeType;
		this.marketCode = marketCode;
		this.timestamp = timestamp;
		this.sequenceKey = sequenceKey;
		this.account3 = account3;
		// This replaces any handler set earlier, so later notifyResult calls from every other
		// request also reach this listener until it is changed.
		OrderRequests2.responseHandler = responseListener2;
	}

	@Override
	public void onData(byte[] data, int i, int length, int code) {
		BitReader r = new BitReader(data, i * 8);
		boolean success = true;
		r.skipBits(16);
		r.readPrefixedUtf8();
		String message = "";
		int field = r.readBits(8);
		// Flag 0 is a rejection carrying a Big5 message; a second UTF-8 string after it is only
		// logged.
		if (field == 0) {
			message = r.readPrefixedString("Big5");
			Log.d("test","orderstock:message:" + r.readPrefixedUtf8());
			success = false;
		} else if (field == 1) {
			OrderState account = new OrderState();
			int field2 = r.readBits(8);
			message = r.readString(field2, "Big5");
			r.readPrefixedUtf8();
			r.readPrefixedUtf8();
			r.readPrefixedUtf8();
			// Two separate bytes are read here: the first alone decides failure (value 2), and the
			// second is mapped to the stored state.
			int status = r.readBits(8);
			account.state = ResultStatus.fromValue(r.readBits(8));
			if(status == 2){
				success = false;
			}
			account.quantity = r.readBits(16);
			account.limit = r.readBits(16);
			account.offset = r.readBits(8);
			r.readBits(16);
			r.readPrefixedUtf8();
			OrderRequests2.accounts.add(account);
		} else {
			success = false;
		}
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(0, success, message);
	}

	@Override
	public int onPacket(byte[] reuse, int pos) {
		BitWriter w = new BitWriter(reuse, pos * 8);
		w.writeBits(8, 200);
		w.writeBits(8, 1);
		w.writePrefixedBytes(sequenceKey, 16);
		w.writePrefixedString(timestamp);
		w.writeBits(32, SecureConnection.openSocket().getLocalIpAsInt());
		w.writeString(key, 10);
		w.writePrefixedString(tradeType);
		w.writePrefixedString(stockCode);
		w.writePrefixedString(exchangeCode);
		w.writePrefixedString(marketCode);
		w.writePrefixedString(marketCode2);
		w.writePrefixedBytes(account3, 8);
		w.writePrefixedString(account);
		w.writeBits(8, orderType);
		w.writeBits(8, priceType);
		w.writeBits(8, orderCondition);
		// The scaled price goes out in 24 bits and the quantity in 16 bits, so only values below
		// 16777216 and 65536 fit.
		w.writeBits(24, priceScaled);
		w.writeBits(16, quantity);
		w.writePrefixedString("");
		return (w.position+7)/8;
	}

	@Override
	public void onConnected() {
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(15, false, "");
	}
}
