package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One day of an institution's trades: buy, sell and net, in the order TradeBrokerBase reads them.
 */
public class BrokerTrade extends RecordBase {

	float buy;
	float sell;
	float net;

	public float getBuy() {
		return buy;
	}

	public float getSell() {
		return sell;
	}

	public float getNet() {
		return net;
	}
}
