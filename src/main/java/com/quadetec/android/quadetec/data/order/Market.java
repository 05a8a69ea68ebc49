/*
 * Decodes market codes 0 and 1 into NT or US; other codes give null.
 */
package com.quadetec.android.quadetec.data.order;

public enum Market {
	NT, US;

	public static Market fromValue(int i) {
		Market rt = null;
		switch (i) {
		case 0:
			rt = NT;
			break;
		case 1:
			rt = US;
		}
		return rt;
	}
}
