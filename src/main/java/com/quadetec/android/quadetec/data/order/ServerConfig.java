package com.quadetec.android.quadetec.data.order;

/**
 * The futures/options order being sent (new, amend or cancel): its order fields and one or two
 * contract legs, set by the order screens before FutureOrders sends it.
 */
public class ServerConfig {

	/** One contract leg. */
	public static class Leg {
		public String commodityId = "";
		public String commodityName = "";
		public int callPut;
		public int year;
		public int month;
		/** Strike price times 1000. */
		public int strikePrice;
		public int side;
	}

	public static final Leg primaryServer = new Leg();
	public static final Leg secondaryServer = new Leg();

	/** Offset (open/close) code; 3 means automatic. */
	public static int serverId;
	/** Order number of the order amended or cancelled; empty for a new order. */
	public static String serverHost = "";
	public static String serverName = "";
	public static String serverKey = "";
	/** 1 market price, otherwise limit. */
	public static int priceMode;
	/** Time in force: 0 ROD, 1 FOK, 2 IOC. */
	public static int timeout;
	/** Price times 1000. */
	public static int bufferSize;
	/** Quantity. */
	public static int retries;
	/** 0 one leg, 1 two legs. */
	public static int clientType;
	/** 1 for a reservation (pre-market) order. */
	public static int reserveFlag;
	public static int side;

	public static void setServerInfoCompact(int offset, int priceMode, String orderNo, String name,
			int legs, int timeInForce, int quantity, int price, String key) {
		ServerConfig.serverId = offset;
		ServerConfig.priceMode = priceMode;
		ServerConfig.serverHost = orderNo;
		ServerConfig.serverName = name;
		ServerConfig.clientType = legs;
		ServerConfig.timeout = timeInForce;
		ServerConfig.retries = quantity;
		ServerConfig.bufferSize = price;
		ServerConfig.serverKey = key;
	}

	public static void setServerInfo(int offset, int priceMode, String orderNo, String name,
			String key, int reserveFlag, int timeInForce, int side, int quantity, int price, String unused) {
		ServerConfig.serverId = offset;
		ServerConfig.priceMode = priceMode;
		ServerConfig.serverHost = orderNo;
		ServerConfig.serverName = name;
		ServerConfig.serverKey = key;
		ServerConfig.reserveFlag = reserveFlag;
		ServerConfig.timeout = timeInForce;
		ServerConfig.side = side;
		ServerConfig.retries = quantity;
		ServerConfig.bufferSize = price;
		ServerConfig.clientType = 0;
	}

	private static void setLeg(Leg leg, String id, String name, int callPut, int year, int month,
			int strikePrice, int side) {
		leg.commodityId = id;
		leg.commodityName = name;
		leg.callPut = callPut;
		leg.year = year;
		leg.month = month;
		leg.strikePrice = strikePrice;
		leg.side = side;
	}

	public static void setPrimaryServer(String id, String name, int callPut, int year, int month,
			int strikePrice, int side) {
		setLeg(primaryServer, id, name, callPut, year, month, strikePrice, side);
	}

	public static void setSecondaryServer(String id, String name, int callPut, int year, int month,
			int strikePrice, int side) {
		setLeg(secondaryServer, id, name, callPut, year, month, strikePrice, side);
		clientType = 1;
	}
}
