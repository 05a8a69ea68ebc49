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
	String profitLoss;

	public ContractInfo firstLeg() { return contract; }
	public ContractInfo secondLeg() { return secondContract; }
	public int getPrice() { return averagePrice; }
	public String getProfitLoss() { return profitLoss; }

	/** The contract of the first (or only) leg. */
	public ContractInfo getFirstLeg() {
		return contract;
	}

	public ContractInfo getFirstContract() {
		return contract;
	}

	/** The second leg of a two-leg pair, or null. */
	public ContractInfo getSecondLeg() {
		return secondContract;
	}

	public ContractInfo getSecondContract() {
		return secondContract;
	}

	/** Open quantity of the row: its long plus its short quantity (one of them is 0). */
	public int getVolume() {
		return longQuantity + shortQuantity;
	}

	public int getQuantity() {
		return getVolume();
	}

	public int getAmount() {
		return getVolume();
	}

	/** Average price of the position, as sent (scaled by 1000). */
	public int getFirstPrice() {
		return averagePrice;
	}

	public int getFirstLegPrice() {
		return averagePrice;
	}

	public int getSecondPrice() {
		return averagePrice;
	}

	public int getSecondLegPrice() {
		return averagePrice;
	}

	public String getSummary() {
		return symbol;
	}

	/** Long (bought) open quantity of the row, as OptionInventoryQuery reads it. */
	public int getLongQuantity() {
		return longQuantity;
	}

	/** Short (sold) open quantity of the row, as OptionInventoryQuery reads it. */
	public int getShortQuantity() {
		return shortQuantity;
	}
}
