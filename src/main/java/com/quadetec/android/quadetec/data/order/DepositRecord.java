/*
 * Plain holder of public fields, grouped by the reply that fills them. No method here reads or
 * checks them, so any group a reply does not fill keeps its default values.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * One row of the futures funds replies: deposit/withdraw queries (0xF2), the apply reply (0xF3),
 * the detail reply (0xF0) and the holdings rows of the funds screen.
 */
public class DepositRecord {
    // 0xF2 deposit/withdraw query
    public String querySequenceNo;
    public int direction;
    /**
     * bankName and accountNo start as empty strings; every other String field in this class is
     * null until it is assigned.
     */
    public String bankName = "";
    public String accountNo = "";
    public int currencyCode;
    public int amountInt;
    public int startDate;

    // 0xF3 apply reply
    public String applySequenceNo;
    public int applyDateOrder;
    public int applyTimeOrder;
    public int applySecondOrder;

    // 0xF0 detail
    public String value01;
    /**
     * The forty detail values are named only by their position, starting with value01.
     */
    public String value02;
    public String value03;
    public String value04;
    public String value05;
    public String value06;
    public String value07;
    public String value08;
    public String value09;
    public String value10;
    public String value11;
    public String value12;
    public String value13;
    public String value14;
    public String value15;
    public String value16;
    public String value17;
    public String value18;
    public String value19;
    public String value20;
    public String value21;
    public String value22;
    public String value23;
    public String value24;
    public String value25;
    public String value26;
    public String value27;
    public String value28;
    public String value29;
    public String value30;
    public String value31;
    public String value32;
    public String value33;
    public String value34;
    public String value35;
    public String value36;
    public String value37;
    public String value38;
    public String value39;
    public String value40;


    // holdings rows
    public int tradeDate;
    /**
     * market is a String here, unlike the int codes categoryCode and currencyCode.
     */
    public String name;
    public int categoryCode;
    public String market;
    public int buyQty;
    public int sellQty;
    public int holdQty;
    public int availQty;
    public int frozenQty;
    public int feeA;
    public int feeB;
    public int profit;
    /**
     * profitRate, costPrice and marketPrice are floats, unlike the int quantities and amounts
     * around them; all of them start at 0.
     */
    public float profitRate;
    public float costPrice;
    public int value;
    public int marketValue;
    public float marketPrice;
}
