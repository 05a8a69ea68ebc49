/*
 * Holds one order-list entry that OrderListHandler decodes from a bit-packed reply. The getters
 * expose part of the fields read-only.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderItem2 {

	String serial;
	String name;
	int code;
	int quantity;
	Side type;
	int amount;
	int unit;
	String remark1;
	String remark2;
	/**
	 * Both market and currency are decoded with Market.fromValue, each from its own 4-bit field.
	 */
	Market market;
	Market currency;
	int period;
	int stage;
	int grade;
	String title;
	String startDate;
	String endDate;
	String expireDate;
	String note;
	int flag;

	public String getName() {
		return this.name;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public Side getType() {
		return this.type;
	}

	public int getAmount() {
		return this.amount;
	}

	public int getUnit() {
		return this.unit;
	}

	public int getPeriod() {
		return this.period;
	}

	public int getStage() {
		return this.stage;
	}

	public int getGrade() {
		return this.grade;
	}

	/**
	 * Stays null for entries parsed on the JIHSUN path, because that layout never reads this
	 * field.
	 */
	public String getStartDate() {
		return this.startDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public String getExpireDate() {
		return this.expireDate;
	}
}
