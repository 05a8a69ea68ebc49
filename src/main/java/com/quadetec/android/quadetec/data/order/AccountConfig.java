/*
 * Keeps a single order's values in package-private static fields, so every class in the package
 * shares one copy and each setAccount call replaces the previous order.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * The stock order being queried or amended (OrderStatusRequest 201, AccountListRequest 202), set
 * from the order list before the request is sent.
 */
public class AccountConfig {
	static String serverHost = "";
	static String userName = "";
	static String password = "";
	static String serverName = "";
	static int clientType;
	static int port;
	static int timeout;
	static int retries;
	static int channel;
	static int sequenceNo;
	static int bufferSize;
	static int version;

	/**
	 * Arguments map by position: code, name, orderNo and remark go to serverHost, userName,
	 * password and serverName, then market through count fill the eight int fields in their
	 * declared order.
	 */
	public static void setAccount(String code, String name, String orderNo, String remark, int market, int category,
			int exchange, int quantity, int reserve, int flag, int price, int count) {
		AccountConfig.serverHost = code;
		AccountConfig.userName = name;
		AccountConfig.password = orderNo;
		AccountConfig.serverName = remark;
		AccountConfig.clientType = market;
		AccountConfig.port = category;
		AccountConfig.timeout = exchange;
		AccountConfig.retries = quantity;
		AccountConfig.channel = reserve;
		AccountConfig.sequenceNo = flag;
		AccountConfig.bufferSize = price;
		AccountConfig.version = count;
	}
}
