/*
 * Holds one order's result status, quantity, limit and offset; only the status has a getter.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderState {

	private int version = 1;
	int offset;
	ResultStatus state;
	int quantity;
	int limit;
	
	public ResultStatus getState(){
		return state;
	}

}
