/*
 * Decodes numeric account-type codes from the wire into enum constants.
 */
package com.quadetec.android.quadetec.data.order;

public enum AccountType {
	CASH, FINANCE_1, FINANCE_2, ODDLOT, FINANCE_1D, FINANCE_2D, CASH_FIRST;

	public static AccountType fromValue(int i) {
		AccountType rt = null;
		switch (i) {
		case 0:
			rt = CASH;
			break;
		case 1:
			rt = FINANCE_1;
			break;
		case 2:
			rt = FINANCE_2;
			break;
		case 3:
			rt = ODDLOT;
			break;
		case 4:
			// Codes past 3 do not follow declaration order: 4 gives CASH_FIRST, which is declared
			// last, so ordinal() differs from the code, and codes outside 0–6 return null.
			rt = CASH_FIRST;
			break;
		case 5:
			rt = FINANCE_1D;
			break;
		case 6:
			rt = FINANCE_2D;
		}
		return rt;
	}
}
