/*
 * Decodes codes 0–2 to ING, SUCCESS or FAIL; unknown codes default to SUCCESS rather than null.
 */
package com.quadetec.android.quadetec.data.order;

public enum ResultStatus {
	ING, SUCCESS, FAIL;

	public static ResultStatus fromValue(int i) {
		ResultStatus rt = SUCCESS;
		switch (i) {
		case 0:
			rt = ING;
			break;
		case 1:
			rt = SUCCESS;
			break;
		case 2:
			rt = FAIL;
			break;
		}
		return rt;
	}
}
