/*
 * Writes the account fields that open an order request, and the option contract legs that follow,
 * into a caller's BitWriter. Which header fields appear depends on the request id, the broker type
 * and the TradeService.isRequestMode and RequestManager.loginFlag flags.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitWriter;

// 此Class為寫入下單用的Header
public class OrderDataWriter {
	static String USER_INFO_ORDER_NAME = "UserInfo_Order";
	public static String orderTag = "";

	/**
	 * loginId (10) and accountNo (20) always come first. Ids 29, 30 and 31 append a code pair plus
	 * accountNo or orderTag. The local IP can be written once or twice: id 31 in request mode with
	 * one of the three listed broker types passes both IP checks.
	 */
	public static void writeOrderHeader(BitWriter bitwriter, boolean isWriting, int writeingOrderId) {

		bitwriter.writeString(UserInfoStore.loginId, 10);
		bitwriter.writeString(UserInfoStore.accountNo, 20);

		if ((TradeService.isRequestMode || RequestManager.loginFlag) && (BrokerConfig.brokerType == BrokerType.MEGA
				|| BrokerConfig.brokerType == BrokerType.EASYTRADE
				|| BrokerConfig.brokerType == BrokerType.SPTRADE)) {
			bitwriter.writePrefixedString(SecureConnection2.openSocket().getLocalIpAddress());
		}

		if (writeingOrderId == 31 && BrokerConfig.brokerType != BrokerType.JIHSUN) {
			bitwriter.writePrefixedString(SecureConnection2.openSocket().getLocalIpAddress());
		}

		if (writeingOrderId == 29) {
			bitwriter.writeString(UserInfoStore.brokerCode, 5);
			bitwriter.writeString(UserInfoStore.branchCode, 7);
			if (!TradeService.isRequestMode) {
				bitwriter.writeString(UserInfoStore.accountNo, 20);
			} else {
				// In request mode orderTag fills the same 20-character slot in place of the
				// account number; the loginFlag branch below does the same for ids 30 and 31.
				bitwriter.writeString(OrderDataWriter.orderTag, 20);
			}
		}

		if (writeingOrderId == 30 || writeingOrderId == 31) {
			bitwriter.writeString(UserInfoStore.clientCode, 5);
			bitwriter.writeString(UserInfoStore.subAccount, 7);
			if (!RequestManager.loginFlag) {
				bitwriter.writeString(UserInfoStore.accountNo, 20);
			} else {
				bitwriter.writeString(OrderDataWriter.orderTag, 20);
			}
		}

	}


	/** Writes the contract legs of the option order held in ServerConfig. */
	public static void writeOrderInfo(BitWriter bitwriter) {
		writeLeg(bitwriter, ServerConfig.primaryServer);
		bitwriter.writeBits(8, ServerConfig.clientType);
		// The clientType byte just written tells the reader whether a second leg follows; only the
		// value 1 adds one.
		if (ServerConfig.clientType == 1) {
			writeLeg(bitwriter, ServerConfig.secondaryServer);
		}
	}

	/**
	 * Field order per leg: prefixed id, 8-bit Big5 name length and name bytes, year, month, side,
	 * 32-bit strike price, call/put. If Big5 encoding throws, neither the name length nor the name
	 * is written.
	 */
	private static void writeLeg(BitWriter bitwriter, ServerConfig.Leg leg) {
		bitwriter.writePrefixedString(leg.commodityId);
		try {
			byte[] name = leg.commodityName.getBytes("Big5");
			bitwriter.writeBits(8, name.length);
			for (byte b : name) {
				bitwriter.writeBits(8, b);
			}
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		bitwriter.writeBits(8, leg.year);
		bitwriter.writeBits(8, leg.month);
		bitwriter.writeBits(8, leg.side);
		bitwriter.writeBits(32, leg.strikePrice);
		bitwriter.writeBits(8, leg.callPut);
	}
}
