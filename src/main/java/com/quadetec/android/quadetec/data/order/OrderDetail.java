/*
 * Holds one order's data in package-private fields that classes in this package set directly.
 * Read-only getters with no logic expose them outside the package. Going by the types, getDetail
 * returns an AccountType, getQuote a Side, getMarket an OrderStatus and getSource a
 * PriceLimitType, each unchanged.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderDetail {
    String stateCode;
    String orderNo;
    String stockCode;
    String label;
    AccountType detail;
    Side quote;
    OrderStatus market;
    PriceLimitType source;

    /**
     * Counts and prices default to 0 and booleans to false when never set, so callers can't tell
     * an unset value from a real zero.
     */
    int quantity;
    int volume;
    int count;

    int total;
    int bidCount;
    int askCount;

    int bidPrice;
    int askPrice;
    private int status;
    int flags;
    boolean active;
    boolean halted;
    String title;
    /**
     * Starts as the empty string, so getNote returns "" rather than null until it is assigned; the
     * other String fields start as null.
     */
    String note = "";
    String tag;
    String remark;
    String orderId;
    String stockName;
    int createTime;
    int createMinutes;
    int createSeconds;
    int tradeDate;
    int tradeType;
    boolean modifiable;

    public String getOrderNo() {
        return orderNo;
    }
    
    public int getBidCount() {
        return bidCount;
    }

    public int getAskCount() {
        return askCount;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public int getAskPrice() {
        return askPrice;
    }
    
    public String getRemark() {
        return remark;
    }

    public String getStockCode() {
        return stockCode;
    }

    public AccountType getDetail() {
        return detail;
    }

    public Side getQuote() {
        return quote;
    }

    public OrderStatus getMarket() {
        return market;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getTotal() {
        return total;
    }

    public int getVolume() {
        return volume;
    }

    public int getCount() {
        return count;
    }

    public PriceLimitType getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isActive() {
        return active;
    }
    
    public boolean isHalted() {
        return halted;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getTag() {
        return tag;
    }

    public String getStockName() {
        return this.stockName;
    }

    public int getCreateTime() {
        return this.createTime;
    }

    public int getCreateMinutes() {
        return this.createMinutes;
    }

    public int getCreateSeconds() {
        return this.createSeconds;
    }

    public int getTradeType() {
        return this.tradeType;
    }

    public int getTradeDate() {
        return this.tradeDate;
    }

    public boolean isModifiable() {
        return this.modifiable;
    }

    public String getOrderId() {
        return this.orderId;
    }
}
