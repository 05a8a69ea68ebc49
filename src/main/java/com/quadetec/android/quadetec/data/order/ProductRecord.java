package com.quadetec.android.quadetec.data.order;

/**
 * One row of the bank balance page (bankbalance.php): code, texts and two amounts.
 */
public class ProductRecord {
	int code;
	String message;
	String group;
	String type;
	String nameA;
	String nameB;
	String nameC;
	String nameD;
	String field6;
	String field7;
	String field8;
	String field9;
	int amount;
	String field11;
	int amount2;

	/** Getters read by the bank balance list (ui/order ProductListLoader, PopulateOtherListTask), after BankBalanceRequest's token order. */
	public String getTypeCode() {
		return type;
	}

	/** Token 4 of a type "03" row. */
	public String getProductName() {
		return nameC;
	}

	/** Token 5 of a type "03" row. */
	public String getName() {
		return nameD;
	}

	/** Token 4 of any other (type "01") row. */
	public String getDescription() {
		return nameA;
	}

	/** Token 6, the first text field every row carries. */
	public String getCode() {
		return field6;
	}

	/** Token 10, the signed amount. */
	public int getAmount() {
		return amount;
	}
}
