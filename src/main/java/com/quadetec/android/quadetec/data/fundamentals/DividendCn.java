/*
 * Holds one decoded CN dividend row of seven double values, read in fixed order by decode and
 * zeroed by reset; DividendBase routes every parsed dividend row to the DatabaseManager.dividendCn
 * instance, and isPersistent is true for this type.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.MessageType;

public class DividendCn extends DividendBase {

    private double cashDividend;
    private double stockDividend;
    private double bonusRate;
    private double reserveRate;
    private double dividendYield;
    private double payoutRatio;
    private double totalDividend;

    public double getCashDividend() {
        return cashDividend;
    }

    public double getStockDividend() {
        return stockDividend;
    }

    public double getBonusRate() {
        return bonusRate;
    }

    public double getReserveRate() {
        return reserveRate;
    }

    public double getDividendYield() {
        return dividendYield;
    }

    public double getPayoutRatio() {
        return payoutRatio;
    }

    public double getTotalDividend() {
        return totalDividend;
    }

    DividendCn() {
    }

    /**
     * The seven reads must keep the same order and count as DividendReader.onEvent, which walks
     * the same payload when a link row is parsed.
     */
    @Override
    void decode(DecimalReader reader) {
        cashDividend = reader.readDoubleVariant();
        stockDividend = reader.readDoubleVariant();
        bonusRate = reader.readDoubleVariant();
        reserveRate = reader.readDoubleVariant();
        dividendYield = reader.readDoubleVariant();
        payoutRatio = reader.readDoubleVariant();
        totalDividend = reader.readDoubleVariant();
    }

    /**
     * Every value goes back to 0.0, so a row read after reset with no decode reports zero for all
     * seven.
     */
    @Override
    void reset() {
        cashDividend = 0.0d;
        stockDividend = 0.0d;
        bonusRate = 0.0d;
        reserveRate = 0.0d;
        dividendYield = 0.0d;
        payoutRatio = 0.0d;
        totalDividend = 0.0d;
    }

    @Override
    DataTable getTableType() {
        return DataTable.DIVIDEND_CN;
    }

    @Override
    String getTableName() {
        return "dividend_cn";
    }

    /**
     * Returns the same code, 18, as DividendSplitBase.
     */
    @Override
    int getCode() {
        return 18;
    }

    @Override
    int getVersion() {
        return -1;
    }

    /**
     * Not cacheable and not prefetched, unlike the records built on ProfileRecord.
     */
    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isPrefetch() {
        return false;
    }

    @Override
    MessageType getDataType() {
        return MessageType.bTA;
    }
}
