package com.quadetec.android.quadetec.data.order;

/**
 * One leg preset for the quick option order: the option, call or put, strike, side and quantity.
 * Filled by the option screen (strategy legs) or the inventory screen (closing a position) and read
 * by the option order form.
 */
public class QuoteInfo {
	/** "name(ticker)month", matched against the contract list of the order form. */
	public String optionId = "";
	/** 0 call, otherwise put. */
	public int callPut;
	public int strike;
	/** Side.fromValue: 0 buy, 1 sell. */
	public int side;
	public int volume;
	/** 1 when a second leg (QuoteConfig.secondaryQuote) goes with this one. */
	public int multiLeg;
}
