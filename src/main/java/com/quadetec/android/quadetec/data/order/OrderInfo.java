/*
 * A mutable holder for order, trade and certificate fields, with public getters for some of them.
 * Every field is package-private and there are no setters, so only classes in this package can
 * fill it.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderInfo {
    char recordType;
    String description;
    char marketId;
    String tradeType;
    String netAmount;
    int coveredFlag;
    int matchedQuantity;
    int cancelledQuantity;
    int cost;
    int tax;
    int commission;
    int avgPrice;
    String status;
    String stockName;
    String stockCode;
    String serialNo;
    int detailAmount;
    int detailQuantity;
    int detailPrice;
    int detailFlag;
    int todayFlag;
    String branch;
    String market;
    int timeSeconds;
    int timeMinutes;
    int frozenQuantity;
    int dealtQuantity;
    String remaining;
    String symbol;
    int mode;
    int level;
    int pageNo;
    int limit;
    String memo;

    String remark; //備註
    String price; //價格
    int flag;
    String account; //帳號
    int brokerId; //券商Code

    public int getQuantity() {
        return quantity;
    }

    int quantity; //股票的數量

    public int getVolume() {
        return volume;
    }

    int volume;

    public int getLotSize() {
        return lotSize;
    }

    int lotSize;
    int type;

    String name; //股票名稱
    String code; //股票代號
    int state;
    int rank;
    int year;
    int month;
    int day;
    int hour;
    String time;

    String desc;
    int total;
    int index;
    String ref;
    int subject;
    int beginDate;
    int endDate;
    String pwd;
    String owner;

    int orderType;
    int seq;

    int size;
    int step;

    int version;
    int retry;
    String note;

    int offset;
    int count;
    char side;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getBrokerId() {
        return brokerId;
    }

    /**
     * Falls back to "0" when price is null or empty, so this never returns null or an empty
     * string.
     */
    public String getPrice() {
        String p = "0";
        if (price != null && price.length() != 0) {
            p = price;
        }
        return p;
    }

    public int getType() {
        return type;
    }

    public String getNote() {
        return note;
    }

    public int getFlag() {
        return flag;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getTime() {
        return time;
    }

    public String getRef() {
        return ref;
    }
}
