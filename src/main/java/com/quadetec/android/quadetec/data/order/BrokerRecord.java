package com.quadetec.android.quadetec.data.order;

/**
 * One stock holding of the account: cash, margin (loan) and short quantities with their share
 * counts, or one settlement/clearing row of the HTTP brokers.
 */
public class BrokerRecord {
    String code;
    String name;
    int market;
    /** Cash, odd-lot/other, margin and short quantities (in shares) of the socket brokers' holdings (HoldingQueryTask). */
    int value1;
    int value2;
    int value3;
    int value4;
    /** Share counts paired with value1, value3 and value4. */
    int easyValue1;
    int easyValue2;
    int easyValue3;
    /** Shares per lot of the code. */
    int codeLimit = 1000;
    int quantity;
    int pendingQuantity;
    int balance;
    int cost;
    int amount;
    int total;
    int flag;
    int buyQty;
    int sellQty;

    public String getCode() { return code; }
    public String getStockCode() { return code; }
    public String getStockId() { return code; }
    public String getName() { return name; }
    public String getStockName() { return name; }
    public int getTypeCode() { return market; }

    public int getCashQty() { return value1; }
    public int getCashQuantity() { return value1; }
    public int getCashQtyForeign() { return easyValue1; }
    public int getCashShares() { return easyValue1; }
    public int getOtherQty() { return value2; }
    public int getLoanQty() { return value3; }
    public int getMarginQty() { return value3; }
    public int getMarginQuantity() { return value3; }
    public int getFinance1Quantity() { return value3; }
    public int getLoanQtyForeign() { return easyValue2; }
    public int getFinance1Shares() { return easyValue2; }
    public int getShortQty() { return value4; }
    public int getShortQuantity() { return value4; }
    public int getFinance2Quantity() { return value4; }
    public int getShortQtyForeign() { return easyValue3; }
    public int getFinance2Shares() { return easyValue3; }
    public int getTotalQuantity() { return value1 + value2 + value3 + value4; }

    /** Shares held: the settlement row's quantity (SettlementRequest), or the socket holding's four kinds together. */
    public int getQuantity() { return quantity + getTotalQuantity(); }
    public int getUnit() { return codeLimit; }
    public int getLotSize() { return codeLimit; }
    public int getBuyQty() { return buyQty; }
    public int getSellQty() { return sellQty; }
    public int getAmount() { return amount; }
    public int getCostPrice() { return cost; }
    public int getCostAmount() { return cost * quantity; }
    public int getCollateralAmount() { return balance; }
    public int getDepositAmount() { return total; }
    public int getLoanAmount() { return amount; }
}
