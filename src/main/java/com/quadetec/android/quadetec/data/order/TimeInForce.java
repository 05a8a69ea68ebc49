/*
 * Decodes codes 0–3 in declaration order to ROD, FOK, IOC or RESERVED; other codes give null.
 */
package com.quadetec.android.quadetec.data.order;

public enum TimeInForce {
	ROD, FOK, IOC, RESERVED;

	public static TimeInForce fromValue(int i) {
		TimeInForce rt = null;
		switch (i) {
		case 0:
			rt = ROD;
			break;
		case 1:
			rt = FOK;
			break;
		case 2:
			rt = IOC;
			break;
		case 3:
			rt = RESERVED;
		}
		return rt;
	}
}
