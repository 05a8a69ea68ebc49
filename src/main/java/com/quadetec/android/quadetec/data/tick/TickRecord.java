/*
 * Plain holder for one tick, exposed read-only through TickView; PriceTick.fillBarZeroed writes
 * its bid, ask and totals, while index, totalVolume and totalAmount have no getter here.
 */
package com.quadetec.android.quadetec.data.tick;

class TickRecord implements TickView {

	int index;
	int quantity, serial;
	float price, bid, ask;
	long time, volume, totalVolume, totalAmount;

	@Override
	public int getQuantity() {
		return quantity;
	}

	@Override
	public int getSerial() {
		return serial;
	}

	@Override
	public float getPrice() {
		return price;
	}

	@Override
	public float getBid() {
		return bid;
	}

	@Override
	public float getAsk() {
		return ask;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public long getVolume() {
		return volume;
	}

}
