package com.quadetec.android.quadetec.data.order;

/**
 * One option inventory row (192): a contract or a two-leg pair with its long and short quantities.
 */
public class OrderPair {
	ContractInfo contract;
	ContractInfo secondContract;
	int longQuantity;
	int shortQuantity;
	Market market;
	String symbol;
	int averagePrice;
}
