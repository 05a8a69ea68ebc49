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
