package com.quadetec.android.quadetec.data.tick;

/**
 * Stores open/close price, high and low price range of a quote.
 */
public class PriceStats {
	/**
	 * Opening price.
	 */
	float open;

	/**
	 * Highest price.
	 */
	float high;

	/**
	 * Lowest price.
	 */
	float low;

	/**
	 * Closing price.
	 */
	float close;

	/**
	 * There is no getter for low.
	 */
	public float getOpen() {
		return this.open;
	}

	public float getHigh() {
		return this.high;
	}

	/**
	 * @return the close price
	 */
	public float getClose() {
		return this.close;
	}
}
