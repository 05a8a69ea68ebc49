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
	public int getQuantity() { return quantity; }
	int price;	
	public int getPrice() { return price; }	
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
	public String getExpiry() { return expiry; }
}
