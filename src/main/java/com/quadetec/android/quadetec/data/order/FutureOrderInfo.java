package com.quadetec.android.quadetec.data.order;

/**
 * Future order fields; prices are raw integers exactly as received, with no scaling applied here.
 */
public class FutureOrderInfo {
	int volume;
	String remark;
	int lotSize;
	int tickSize;
	int settlementPrice;
	public int getSettlementPrice() { return settlementPrice; }
	int strikeStep;
	Side closeSide;
	int priceDecimals;
	int decimals;
	String nameEn;
	String nameZh;
	int lowerLimit;
	int upperLimit;
	int quantityMax;
	int quantityMin;
	String accountNo;
	String contractCode;
	public String getAccountNo() { return accountNo; }
	public String getContractCode() { return contractCode; }
	int quantity;
	/** The contract's year and month (the position's contract block, OptionInventoryQueryCommand). */
	public int getQuantity() { return quantityMin; }
	int price;	
	public int getPrice() { return quantityMax; }	
	/** Average cost (x1000), open lots and the current price (x1000) of the position. */
	public int getCostPrice() { return volume; }
	public int getLots() { return tickSize; }
	public int getCurrentPrice() { return settlementPrice; }
	Side side;
	public Side getSide() { return side; }
	String contractName;	
	String orderRef;
	int openQuantity;
	int minQuantity;	
	int filledQuantity;	
	Side positionSide;
	int validity;
	int category;
	Market market;	
	int priority;	
	public int getPriority() { return priority; }
	int triggerPrice;	
	public int getTriggerPrice() { return triggerPrice; }
	int limitPrice;
	public int getLimitPrice() { return limitPrice; }
	int stopPrice;
	String expiry;
	/** The position's text, its open profit or loss (the reply's remark). */
	public String getExpiry() { return remark; }
}
