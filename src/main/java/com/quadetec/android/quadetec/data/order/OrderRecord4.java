package com.quadetec.android.quadetec.data.order;

/**
 * One option position (single or two-leg) of the option holdings reply (191).
 */
public class OrderRecord4 {
	ContractInfo contract;
	int legFlag;
	ContractInfo secondContract;
	String accountSignature;
	OrderCategory orderCategory;
	int price;
	int quantity;
	int closableQuantity;
	int pendingQuantity;
	Market market;
	String symbol;
	Market secondMarket;
	String secondSymbol;
	int buyQuantity;
	int sellQuantity;
	int positionFlag;

	public ContractInfo getFirstLeg() {
		return contract;
	}

	public ContractInfo getSecondLeg() {
		return secondContract;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getPrice() {
		return price;
	}
}
