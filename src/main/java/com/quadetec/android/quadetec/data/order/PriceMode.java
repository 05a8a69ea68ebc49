/*
 * Decodes price mode codes 0–2 in declaration order; any other code gives null.
 */
package com.quadetec.android.quadetec.data.order;

public enum PriceMode {
	FIXING, CURRENT, ABSOLUTE;

	public static PriceMode fromValue(int i) {
		PriceMode rt = null;
		switch (i) {
		case 0:
			rt = FIXING;
			break;
		case 1:
			rt = CURRENT;
			break;
		case 2:
			rt = ABSOLUTE;
		}
		return rt;
	}
}
