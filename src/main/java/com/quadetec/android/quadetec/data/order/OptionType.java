/*
 * Decodes option codes 0 and 1 into CALL or PUT; other codes give null.
 */
package com.quadetec.android.quadetec.data.order;

public enum OptionType {
	CALL, PUT;

	public static OptionType fromValue(int i) {
		OptionType rt = null;
		switch (i) {
		case 0:
			rt = CALL;
			break;
		case 1:
			rt = PUT;
		}
		return rt;
	}
}
