package com.quadetec.android.quadetec.data.order;

/**
 * Account-level order data (single account snapshot).
 */
public class AccountSession {
    protected static String accountNo;
    protected static String sessionId;
    protected static String tokenKey;
    protected static int market;
    protected static int price;
    protected static int quantity;
    protected static int side;
    protected static int status;
    protected static int type;

    public static void setAccountInfo(String account, int marketVal, int sideVal, int typeVal, int quantityVal, int priceVal, String orderTag) {
        accountNo = account;
        market = marketVal;
        side = sideVal;
        type = typeVal;
        quantity = quantityVal;
        price = priceVal;
        // An order set here has no status or token (StockOrderRequest sends it to et10101 as 1101); the last full
        // order's, or none (null) at start, would be sent in their place.
        status = 0;
        tokenKey = "";
        OrderDataWriter.orderTag = orderTag;
    }

    public static void setFullAccountInfo(String account, int marketVal, int sideVal, int typeVal, int quantityVal, int priceVal, int statusVal, String session, String token) {
        accountNo = account;
        market = marketVal;
        side = sideVal;
        type = typeVal;
        quantity = quantityVal;
        price = priceVal;
        status = statusVal;
        sessionId = session;
        tokenKey = token;
    }
}
