/*
 * One underlying of a warrant: its commodity data, code and weight, set by WarrantListHandler.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

public class WarrantLeg {

	CommodityData underlying;
	String code;

	float weight;

	public CommodityData getUnderlying() {
		return underlying;
	}

	public float getWeight() {
		return weight;
	}

	public String getCode() {
		return code;
	}

}
