/*
 * Decodes side codes 0 and 1 into BUY or SELL; any other code gives null.
 */
package com.quadetec.android.quadetec.data.order;

public enum Side {
	BUY, SELL;

	public static Side fromValue(int value) {
		Side side = null;
		switch (value) {
		case 0:
			side = BUY;
			break;
		case 1:
			side = SELL;
			break;
		}
		return side;
	}
}
