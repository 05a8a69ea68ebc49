/*
 * Lists account and position kinds and maps each to a direction code through getDirection: 0 for
 * STOCK and SPOT_SHARE, 1 for FINANCE and FINANCING, 2 for SECURITIES and SHORT_SALE.
 */
package com.quadetec.android.quadetec.data.portfolio;

public enum AccountType {
	//MODE
	STOCK, // 股票。
	FINANCE, // 資金。
	SECURITIES, // 證券。
	SPOT_SHARE,//現貨
	SHORT_SALE,//融券
	FINANCING;//融資
	
	public int getDirection() {

		int newDriection = 0;
		switch (this) {

		case FINANCE:
			newDriection = 1;
			break;
		case SECURITIES:
			newDriection = 2;
			break;
			
		case SHORT_SALE:
			newDriection = 2;
			break;
		case SPOT_SHARE:
		case STOCK:
			newDriection = 0;
			break;
		case FINANCING:
			newDriection = 1;
			break;
		default:
			newDriection = -1;
			break;
		}
		return newDriection;
	}
}
