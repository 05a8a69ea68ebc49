/*
 * Serializable TradeDetail that PortfolioSyncTask fills from each downloaded trade entry through
 * the setters, and that saveToDatabase reads back through the interface.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.io.Serializable;

public class TradeDetailBean implements TradeDetail, Serializable {
    /**
     * Filled with getLong from the JSON entry and passed unchanged as the trade time when saving.
     */
    private long timestamp;
    /**
     * Null until setAction is called. PortfolioSyncTask always sets it from TradeAction.valueOf
     * before storing the bean, and saveToDatabase compares it with TradeAction.Cash.
     */
    private TradeAction action;
    private String symbol;
    private int quantity;
    private double price;
    /**
     * Count is stored separately from quantity; for Cash entries saveToDatabase passes 0 in its
     * place.
     */
    private int count;
    private String comment;
    private String note;

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public TradeAction getAction() {
        return action;
    }

    public void setAction(TradeAction action) {
        this.action = action;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
