/*
 * Serializable holder for one trade record, keeping a position type, quantity, count, price,
 * target, gain and stop values. Only symbol and priority are exposed through TradeRecord; the rest
 * are reached only through the bean's own getters and setters.
 */
package com.quadetec.android.quadetec.data.portfolio;

import java.io.Serializable;

public class TradeRecordBean implements TradeRecord, Serializable {
    /**
     * Primitive fields default to 0, and type and symbol default to null until set.
     */
    private long timestamp;
    /**
     * A PositionType, so it can be Cash as well as Long or Short, unlike PositionSide, which has
     * only the two sides.
     */
    private PositionType type;
    private String symbol;
    private int quantity;
    private int count;
    private double price;
    private double target;
    private double gain;
    private double stop;
    private int priority;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PositionType getType() {
        return type;
    }

    public void setType(PositionType type) {
        this.type = type;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTarget() {
        return target;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public double getGain() {
        return gain;
    }

    public void setGain(double gain) {
        this.gain = gain;
    }

    public double getStop() {
        return stop;
    }

    public void setStop(double stop) {
        this.stop = stop;
    }
}
