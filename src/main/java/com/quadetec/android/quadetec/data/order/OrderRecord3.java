/*
 * One parsed order-modify result; its fields are package-private and set by ModifyOrderTask.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderRecord3 {
	ResultStatus status;
	int date;
	// 當日分鐘數 (時*60+分)
	int timeOfDay;
	int minute;
	int reserved;

	public ResultStatus getStatus() {
		return status;
	}
}
