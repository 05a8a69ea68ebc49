package com.quadetec.android.quadetec.data.order;

/**
 * Decodes numeric order status codes into constants.
 */
public enum OrderStatus {
	RESERVED, ORDERING, ORDER_SUCCESS, ORDER_FAIL, DELETEING, DELETE_SUCCESS, DELETE_FAIL, REDUCING, REDUCE_SUCCESS, REDUCE_FAIL, SUBSCRIPT, DEALT;

	/**
	 * Unknown codes fall back to RESERVED, not null. 10 is DEALT and 12 is SUBSCRIPT, so 11 also
	 * gives RESERVED, and past 9 the codes do not match ordinal order.
	 */
	public static OrderStatus fromValue(int i) {
		OrderStatus rt = RESERVED;
		switch (i) {
		case 0:
			rt = RESERVED;
			break;
		case 1:
			rt = ORDERING;
			break;
		case 2:
			rt = ORDER_SUCCESS;
			break;
		case 3:
			rt = ORDER_FAIL;
			break;
		case 4:
			rt = DELETEING;
			break;
		case 5:
			rt = DELETE_SUCCESS;
			break;
		case 6:
			rt = DELETE_FAIL;
			break;
		case 7:
			rt = REDUCING;
			break;
		case 8:
			rt = REDUCE_SUCCESS;
			break;
		case 9:
			rt = REDUCE_FAIL;
			break;
		case 10:
			rt = DEALT;
			break;
		case 12:
			rt = SUBSCRIPT;
		}
		return rt;
	}
}
