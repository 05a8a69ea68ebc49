/*
 * Serializable holder implementing PositionInfo with plain getters and setters. Besides the
 * interface fields, it keeps note, comment and remark strings that only code holding the bean type
 * can read.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.io.Serializable;

public class PositionInfoBean implements PositionInfo, Serializable {
    private String symbol;
    private String name;
    private String market;
    /**
     * Count and limit are ints and value is a double. All three default to 0 until set.
     */
    private int count;
    private int limit;
    private String note;
    private String comment;
    private String remark;

    /**
     * Public as well as settable, so callers may assign it directly; getSequence and getRank
     * return whatever value was last stored, by either route.
     */
    public int sequence;
    public int rank;
    private double value;

    @Override
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }



    @Override
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }


    @Override
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Note, comment and remark have no counterpart in PositionInfo and stay null until set.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
