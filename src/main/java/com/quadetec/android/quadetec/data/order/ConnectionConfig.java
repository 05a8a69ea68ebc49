package com.quadetec.android.quadetec.data.order;

/**
 * The new futures order (FutureOrderQueryCommand 220), set by the order entry screen before
 * OrderManager2 sends it.
 */
public class ConnectionConfig {
	/** Commodity id and name (Big5). */
	static String serverHost = "";
	static String serverName = "";
	/** Contract year - 2000 and month. */
	static int clientType;
	static int timeout;
	/** Side. */
	static int heartbeat;
	static int maxRetries;
	/** Price type, trade (offset) type and time in force. */
	static int protocolVersion;
	static int serverPort;
	static int serverType;
	/** Price times 1000 and quantity. */
	static int bufferSize;
	static int retryTimes;
	static String remark = "";

	public static void applyConfig(int priceType, int tradeType, int side, String commodityId, String commodityName,
			int year, int month, int quantity, int price, int timeInForce, int flag, String remark) {
		ConnectionConfig.protocolVersion = priceType;
		ConnectionConfig.serverPort = tradeType;
		ConnectionConfig.heartbeat = side;
		ConnectionConfig.serverHost = commodityId;
		ConnectionConfig.serverName = commodityName;
		ConnectionConfig.clientType = year;
		ConnectionConfig.timeout = month;
		ConnectionConfig.retryTimes = quantity;
		ConnectionConfig.bufferSize = price;
		ConnectionConfig.serverType = timeInForce;
		ConnectionConfig.maxRetries = flag;
		ConnectionConfig.remark = remark;
	}
}
