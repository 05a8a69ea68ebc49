/*
 * Holds one order in static fields that the whole app shares. The next request is built from this
 * order. Each setter overwrites only its own subset of fields, and the rest keep whatever an
 * earlier call left. OrderRequest.buildUrl reads market, accountNo, tradeCode, side, orderDesc,
 * orderSymbol, orderQuantity and orderPrice directly, so a detail setter has to run before such a
 * request is built.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * Order form data for order submission.
 */
public class OrderForm {
    protected static String accountNo;
    protected static int currency;
    protected static int market;
    protected static String orderDesc;
    protected static int orderLevel;
    protected static int orderPrice;
    protected static int orderQuantity;
    protected static int orderSeq;
    protected static String orderTypeName;
    protected static int orderType;
    protected static int accountType;
    protected static int side;
    protected static String orderSymbol;
    protected static int orderStatus;
    protected static String tradeCode;

    /**
     * The account, trade code, market, currency and level are stored only when
     * BrokerConfig.brokerType equals the one broker type tested here. For any other type only
     * orderSeq changes, and the other fields keep their earlier values.
     */
    public static void setOrderBasic(String accountNoVal, String tradeCodeVal, int marketVal, int currencyVal, int levelVal, int seqVal) {
        if (BrokerConfig.brokerType == BrokerType.SINO_PAC) {
            accountNo = accountNoVal;
            tradeCode = tradeCodeVal;
            market = marketVal;
            currency = currencyVal;
            orderLevel = levelVal;
        }
        orderSeq = seqVal;
    }

    /**
     * Does not touch orderTypeName, orderLevel or orderStatus, so values set by an earlier call
     * stay in force.
     */
    public static void setOrderDetail(String accountNoVal, String tradeCodeVal, int marketVal, int sideVal, int quantityVal, int currencyVal, int priceVal, int seqVal, int typeVal, String descVal, String symbolVal) {
        accountNo = accountNoVal;
        tradeCode = tradeCodeVal;
        market = marketVal;
        orderType = typeVal;
        orderQuantity = quantityVal;
        currency = currencyVal;
        orderPrice = priceVal;
        orderSeq = seqVal;
        orderDesc = descVal;
        orderSymbol = symbolVal;
        side = sideVal;
    }

    /**
     * Also overwrites the shared OrderDataWriter.orderTag, the same static field that
     * AccountSession and TradeSession write. orderLevel and orderStatus keep their earlier values.
     */
    public static void setOrderDetailWithName(String accountNoVal, String tradeCodeVal, int marketVal, int sideVal, int quantityVal, int currencyVal, int priceVal, int seqVal, int typeVal, String typeNameVal, String descVal, String symbolVal, String orderTag) {
        accountNo = accountNoVal;
        tradeCode = tradeCodeVal;
        market = marketVal;
        side = sideVal;
        orderQuantity = quantityVal;
        currency = currencyVal;
        orderPrice = priceVal;
        orderSeq = seqVal;
        orderType = typeVal;
        orderTypeName = typeNameVal;
        orderDesc = descVal;
        orderSymbol = symbolVal;
        OrderDataWriter.orderTag = orderTag;
    }

    /**
     * Sets the same fields as setOrderDetail plus level and status. orderTypeName and
     * OrderDataWriter.orderTag are left unchanged.
     */
    public static void setOrderDetailWithIndex(String accountNoVal, String tradeCodeVal, int marketVal, int sideVal, int quantityVal, int currencyVal, int priceVal, int seqVal, int typeVal, String descVal, String symbolVal, int levelVal, int statusVal) {
        accountNo = accountNoVal;
        tradeCode = tradeCodeVal;
        market = marketVal;
        side = sideVal;
        orderQuantity = quantityVal;
        currency = currencyVal;
        orderPrice = priceVal;
        orderSeq = seqVal;
        orderType = typeVal;
        orderDesc = descVal;
        orderSymbol = symbolVal;
        orderLevel = levelVal;
        orderStatus = statusVal;
    }
}
