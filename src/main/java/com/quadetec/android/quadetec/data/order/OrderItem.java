package com.quadetec.android.quadetec.data.order;

/**
 * Holds a single order entry: trade code, market, side, quantity, price, and status.
 */
public class OrderItem {
    protected String code;
    protected int market;
    protected int side;
    protected int quantity;
    protected int price;
    protected int status;

}
