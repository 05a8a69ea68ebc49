/*
 * Groups a result message with untyped lists of orders and details and an account Sector. message
 * and the lists start non-null, while account starts null.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;
import java.util.List;

import com.quadetec.android.quadetec.data.commodity.Sector;

public class OrderResult2 {
	public String message = "";
	public List orders = new ArrayList();
	public List details = new ArrayList();
	public Sector account;

	public String getMessage() {
		return this.message;
	}

	public List getOrders() {
		return this.orders;
	}

	public List getDetails() {
		return this.details;
	}

	public Sector getAccount() {
		return this.account;
	}
}
