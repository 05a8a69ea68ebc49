/*
 * Warrant details filled by WarrantListHandler; getMultiplier returns lotSize while getLotSize
 * returns sA.
 */
package com.quadetec.android.quadetec.data.tick;

import java.util.Arrays;
import java.util.List;

/**
 * Information for a warrant.
 *
 */
public class WarrantInfo {

    public float getPrice() {
		return P0;
	}

	public int getMultiplier() {
		return lotSize;
	}

	public OptionType getType() {
		return type;
	}

	public float getRatio() {
		return ratio;
	}

	public short getLotSize() {
		return sA;
	}

	WarrantLeg[] legs = new WarrantLeg[1];

    float P0, ratio;

    byte sB;
    OptionType type;
    short sA, lotSize;

	public WarrantInfo() {
		legs[0] = new WarrantLeg();
	}

	public List getLegs() {
		// sB is the count of legs in use: when it equals the array length all legs are returned,
		// and 0 gives an empty list.
		return legs.length == sB ? Arrays.asList(legs) : Arrays.asList(legs).subList(0, sB);
	}

}
