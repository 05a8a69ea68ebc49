/*
 * Holds one order reply's status and numbers, as read by FutureOrderCommand.onData.
 */
package com.quadetec.android.quadetec.data.order;

public class FutureOrderResult {
	ResultStatus status;
	int orderNo;
	int seqNo;
	int errorCode;
	int reserved;
	public ResultStatus getStatus() { return status; }
}
