package com.quadetec.android.quadetec.data.order;

/**
 * One position record parsed from packet 181. Numeric fields keep their wire widths: for example,
 * marginRatio and priceTick come from 16 bits, and quantity from 8 bits, so 0–255.
 */
public class FuturePosition {
	String accountNo;
	public String getContractCode() { return this.contractCode; }
	String contractCode;
	int quantity;
	public int getQuantity() { return this.quantity; }
	Side side;
	public Side getSide() { return this.side; }
	int marginRatio;
	public int getMarginRatio() { return this.marginRatio; }
	int profitLoss;
	public int getProfitLoss() { return this.profitLoss; }
	String costPrice;
	public String getCostPrice() { return this.costPrice; }
	int unitCount;
	String remark;
	public String getRemark() { return this.remark; }
	OrderCategory category;
	int marketValue;
	int priceTick;
	int sequence;
	Market market;
	Market subMarket;
	String expiry;
	int price;
	int sequenceNo;
	int expiryYear;
	int expiryMonth;
	int multiplier;
	public String getExpiry() { return this.expiry; }
	int prevClose;
	public int getPrevClose() { return this.prevClose; }
	int highPrice;
	public int getHighPrice() { return this.highPrice; }
	int tradeUnit;
	public int getTradeUnit() { return this.tradeUnit; }
	public int getPriceTick() { return this.priceTick; }
	public int getSequence() { return this.sequence; }
	public Market getMarket() { return this.market; }
	public Market getSubMarket() { return this.subMarket; }
	/** The deal price (scaled by 1000; the 32-bit value after the order category). */
	public int getPrice() { return this.marketValue; }
	/** The order number (the first string after the legs, as in OptionOrderQuery). */
	String orderNo;
	public String getOrderNo() { return this.orderNo; }

	/** The contract code of the leg (the first string of the record). */
	public String getStockId() { return this.accountNo; }

}
