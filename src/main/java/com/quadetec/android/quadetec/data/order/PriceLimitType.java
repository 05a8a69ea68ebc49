/*
 * Decodes price-limit codes: 0 is Fixing, 1 RiseStop, 2 FallStop, 3 After, 4 Flat, and any unknown
 * code also gives Fixing.
 */
package com.quadetec.android.quadetec.data.order;

public enum PriceLimitType {
	RiseStop, FallStop, Fixing, After, Flat;

	public static PriceLimitType fromValue(int i) {
		PriceLimitType rt = Fixing;
		switch (i) {
		case 0:
			rt = Fixing;
			break;
		case 1:
			rt = RiseStop;
			break;
		case 2:
			rt = FallStop;
			break;
		case 3:
			rt = After;
			break;
		case 4:
			rt = Flat;
		}
		return rt;
	}
}
