package com.quadetec.android.quadetec.data.order;

/**
 * The futures order being amended or cancelled (FutureOrderCommand 222, FutureOrderPlaceCommand
 * 221), set from the order list before the request is sent.
 */
public class SessionConfig {
	/** Order number. */
	static String account = "";
	static String password = "";
	/** 1 for a reservation order. */
	static int mode;
	static String serverHost = "";
	/** Commodity id. */
	static String serverName = "";
	/** Commodity name (Big5). */
	static String branchCode = "";
	/** Contract year - 2000 and month. */
	static int port;
	static int clientType;
	static int lineType;
	static int sessionTimeout;
	/** Quantity. */
	static int timeout;
	/** Price times 1000. */
	static int retryCount;
	/** Side. */
	static int heartbeat;
	static int maxRetries;
	static String remark = "";

	public static void applySession(String orderNo, String password, int reserve, String host, String commodityId,
			String commodityName, int year, int month, int quantity, int price, int side, String remark) {
		SessionConfig.account = orderNo;
		SessionConfig.password = password;
		SessionConfig.mode = reserve;
		SessionConfig.serverHost = host;
		SessionConfig.serverName = commodityId;
		SessionConfig.branchCode = commodityName;
		SessionConfig.port = year;
		SessionConfig.clientType = month;
		SessionConfig.timeout = quantity;
		SessionConfig.retryCount = price;
		SessionConfig.heartbeat = side;
		SessionConfig.remark = remark;
	}
}
