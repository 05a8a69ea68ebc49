package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One day of margin and short trading, in the order MarginTrade reads it: margin bought, margin sold
 * (repaid), margin balance, shares sold short, short covered, short balance, then the offset volume.
 * The code is the packed date.
 */
public class DailyRecord extends RecordBase {

	/**
	 * Package-private so the reader in this package can assign each value directly after decoding.
	 */
	float marginBuy;
	float marginSell;
	float marginBalance;
	float shortSell;
	float shortBuy;
	float shortBalance;
	float offset;

	/** The day's change of the margin balance: bought less repaid. */
	public float getMarginChange() {
		return marginBuy - marginSell;
	}

	public float getMarginBalance() {
		return marginBalance;
	}

	/** The margin change as a fraction of the balance before it. */
	public float getMarginRatio() {
		return ratio(getMarginChange(), marginBalance);
	}

	/** The day's change of the short balance: sold short less covered. */
	public float getShortChange() {
		return shortSell - shortBuy;
	}

	public float getShortBalance() {
		return shortBalance;
	}

	/** The short change as a fraction of the balance before it. */
	public float getShortRatio() {
		return ratio(getShortChange(), shortBalance);
	}

	public float getOffsetVolume() {
		return offset;
	}

	/**
	 * The day's valuation figures the indicator screener reads (IndicatorCalculator cases 50-57).
	 * No table of this tree carries them, so the margin reader leaves them at zero.
	 */
	float shareCapital;
	float marketValue;
	float bookValue;
	float peRatio;
	float dividendYield;
	float pbRatio;
	float floatShares;

	public float getShareCapital() {
		return shareCapital;
	}

	public float getMarketValue() {
		return marketValue;
	}

	public float getBookValue() {
		return bookValue;
	}

	public float getPeRatio() {
		return peRatio;
	}

	public float getDividendYield() {
		return dividendYield;
	}

	public float getPbRatio() {
		return pbRatio;
	}

	public float getFloatShares() {
		return floatShares;
	}

	private static float ratio(float change, float balance) {
		float before = balance - change;
		return before == 0 ? 0 : change / before;
	}
}
