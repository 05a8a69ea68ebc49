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
}
