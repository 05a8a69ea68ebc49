/*
 * Keeps session settings and two order slots in statics. Each setter mirrors its values into
 * ServerConfig, and setSession also copies the tag into OrderDataWriter. The two copies stay in
 * step only when changes go through these setters.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * Session-level trade info (account, mode, order data). The option requests write the order from ServerConfig,
 * which the setters fill as well.
 */
public class TradeSession {
    protected static String accountNo;
    protected static String accountName;
    protected static int brokerType;
    protected static int channel;
    protected static int currency;
    protected static int level;
    public static OrderItem orderInfoA = new OrderItem();
    public static OrderItem orderInfoB = new OrderItem();
    protected static int sessionMarket;
    protected static int mode;

    public static void setSession(int brokerTypeVal, int modeVal, String account, String name, int marketVal, int currencyVal, int levelVal, int channelVal, String orderTag) {
        brokerType = brokerTypeVal;
        // modeVal 0 is stored as 1 and any other value as 2, while ServerConfig receives the raw
        // modeVal.
        mode = modeVal == 0 ? 1 : 2;
        accountNo = account;
        accountName = name;
        sessionMarket = marketVal;
        currency = currencyVal;
        level = levelVal;
        channel = channelVal;
        OrderDataWriter.orderTag = orderTag;
        ServerConfig.setServerInfoCompact(brokerTypeVal, modeVal, account, name, marketVal, currencyVal, levelVal, channelVal, orderTag);
    }

    /**
     * Fills slot A and mirrors it to the primary server entry, passing "" as ServerConfig's second
     * string.
     */
    public static void setOrderInfo(String code, int market, int side, int quantity, int price, int status) {
        orderInfoA.code = code;
        orderInfoA.market = market;
        orderInfoA.side = side;
        orderInfoA.quantity = quantity;
        orderInfoA.price = price;
        orderInfoA.status = status;
        ServerConfig.setPrimaryServer(code, "", market, side, quantity, price, status);
    }

    /**
     * Fills slot B and mirrors it to the secondary server entry in the same way.
     */
    public static void setOrderInfoB(String code, int market, int side, int quantity, int price, int status) {
        orderInfoB.code = code;
        orderInfoB.market = market;
        orderInfoB.side = side;
        orderInfoB.quantity = quantity;
        orderInfoB.price = price;
        orderInfoB.status = status;
        ServerConfig.setSecondaryServer(code, "", market, side, quantity, price, status);
    }
}
