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

	/** 0 for a single-leg record; otherwise the record has a second leg. */
	public int getLegFlag() {
		return legFlag;
	}

	/** The position type (new / close / day trade) of the record. */
	public OrderCategory getPositionType() {
		return orderCategory;
	}

	/*
	 * The order query screens read these records (FutureOrders.amendRecords, listener tag 4) as
	 * option deals. The reply's tail is 16, 16 and 8 bits wide, the same widths as the date,
	 * minutes-of-day and seconds of OrderRecord3 (OptionOrderSubmit), so the getters below read the
	 * fields at those positions.
	 */

	/** The order number (the prefixed string read after the legs). */
	public String getOrderNo() {
		return accountSignature;
	}

	/** The deal date (16 bits). */
	public int getDate() {
		return buyQuantity;
	}

	/** The deal time in minutes of the day (16 bits). */
	public int getTime() {
		return sellQuantity;
	}

	/** The seconds of the deal time (8 bits). */
	public int getSecond() {
		return positionFlag;
	}

	/** The dealt quantity (the 16-bit count after the order quantity). */
	public int getDealQuantity() {
		return closableQuantity;
	}

	/** The deal price (scaled by 1000). */
	public int getDealPrice() {
		return price;
	}

	/** The order category byte. */
	public OrderCategory getCondition() {
		return orderCategory;
	}
	/*
	 * The reply's tail after the quantities carries, like the futures deal reply (FuturePositionCommand),
	 * a currency byte and a text for the fee, then a currency byte and a text for the tax.
	 */

	/** The fee amount text (empty when there is no fee). */
	public String getPriceText() {
		return symbol;
	}

	/** The currency of the fee. */
	public Market getDirection() {
		return market;
	}

	/** The tax amount text (empty when there is no tax). */
	public String getTaxText() {
		return secondSymbol;
	}

	/** The currency of the tax. */
	public Market getTaxType() {
		return secondMarket;
	}
	/** The third 16-bit quantity after the order and dealt quantities. */
	public int getPendingQuantity() {
		return pendingQuantity;
	}
}
