/*
 * Plain holder for one order-list record. Its package-private fields are written directly by
 * parsers in the same package, such as OrderRecordHandler, and are read from outside through
 * getters. Several fields, such as extraNumber and priceDecimals, have no getter.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderRecord5 {
    String remark;
    int subStatus;
    int seqNo;
    int dealPrice;
    int extraPrice;
    /**
     * This field is separate from status. OrderRecordHandler sets status, so getOrderStatus
     * returns whatever else assigns this field, or null.
     */
    OrderStatus orderStatus;
    int channel;
    int remainingQuantity;
    int filledQuantity;
    int timeStamp;
    int orderId;
    String orderName;
    int extraValue;
    String productCode;
    String subCode;
    String code;
    AccountType accountType;
    String symbol;
    int priceDecimals;
    int reserved;
    String orderNo;
    char recordType;
    String exchange;
    Side side;
    /**
     * Holds the value from Formatter.parseScaledInt with factor 100. It is 0 when the price text
     * is blank or cannot be parsed.
     */
    int price;
    int quantity;
    int dealtQuantity;
    int deletedQuantity;
    PriceLimitType priceLimitType;
    /**
     * Set to 1 when both the dealt and deleted quantities are zero or less, otherwise 0.
     */
    int openFlag;
    OrderStatus status;
    /**
     * Both dates hold the value that BrokerConfig.encodeRocDate produces from an 8-character date
     * field.
     */
    int entryDate;
    int tradeDate;
    int timeMinutes;
    int timeSeconds;
    String message;
    /**
     * Holds the single status digit from the record, parsed with Integer.parseInt.
     */
    int statusCode;
    /**
     * OrderRecordHandler keeps the raw field text only for record type '3' and stores "" for every
     * other type. The same holds for extraNumber.
     */
    String extraCode;
    String extraNumber;

    public String getCode() {
        return this.code;
    }

    public int getEntryDate() {
        return this.entryDate;
    }

    public int getTradeDate() {
        return this.tradeDate;
    }

    public int getTimeMinutes() {
        return this.timeMinutes;
    }

    public int getTimeSeconds() {
        return this.timeSeconds;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public AccountType getAccountType() {
        return this.accountType;
    }

    public Side getSide() {
        return this.side;
    }

    public OrderStatus getStatus() {
        return this.status;
    }

    public int getPrice() {
        return this.price;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getDealtQuantity() {
        return this.dealtQuantity;
    }

    public int getDeletedQuantity() {
        return this.deletedQuantity;
    }

    public PriceLimitType getPriceLimitType() {
        return this.priceLimitType;
    }

    public int getOpenFlag() {
        return this.openFlag;
    }

    public String getExchange() {
        return this.exchange;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getExtraCode() {
        return this.extraCode;
    }

    public char getRecordType() {
        return this.recordType;
    }

    public OrderStatus getOrderStatus() {
        return this.orderStatus;
    }
    public int getFilledQuantity() {
        return this.filledQuantity;
    }
    public int getRemainingQuantity() {
        return this.remainingQuantity;
    }
    public String getRemark() {
        return this.remark;
    }
    public int getSubStatus() {
        return this.subStatus;
    }
    public int getDealPrice() {
        return this.dealPrice;
    }
    public int getTimeStamp() {
        return this.timeStamp;
    }
    public String getOrderName() {
        return this.orderName;
    }
    /** The 16-bit field only MEGA, EASYTRADE and SPTRADE send (OrderListQueryTask). */
    public int getExtraPrice() {
        return this.extraPrice;
    }
    public String getSubCode() {
        return this.subCode;
    }
    /** The 7-character product code OrderListQueryTask reads (sent back as OrderForm.tradeCode). */
    public String getProductCode() {
        return this.productCode;
    }
}
