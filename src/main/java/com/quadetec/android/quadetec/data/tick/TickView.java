package com.quadetec.android.quadetec.data.tick;

/**
 * Read-only view of one tick row.
 */
public interface TickView {

	/**
	 * Quantity.
	 */
	int getQuantity();
	/**
	 * Index of this record.
	 */
	int getSerial();
	/**
	 * Price.
	 */
	float getPrice();
	/**
	 * Bid price (买入价).
	 */
	float getBid();
	/**
	 * Ask price (卖出价).
 	 */
	float getAsk();

	/**
	 * Time of the tick.
	 */
	long getTime();
	/**
	 * Total volume.
	 */
	long getVolume();

}
