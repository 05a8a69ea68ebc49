package com.quadetec.android.quadetec.data.fundamentals;

/**
 * One day of futures positions of a trader group, in the order FuturesTradeLoader reads it.
 */
public class BrokerRecord extends RecordBase {

	float longVolume;
	float shortVolume;
	float longInterest;
	float shortInterest;

	public float getLongVolume() {
		return longVolume;
	}

	public float getShortVolume() {
		return shortVolume;
	}

	public float getLongInterest() {
		return longInterest;
	}

	public float getShortInterest() {
		return shortInterest;
	}
}
