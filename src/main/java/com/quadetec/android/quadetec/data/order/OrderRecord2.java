/*
 * Stores the outcome of one order: its status, an encoded date, a time in minutes of the day, and
 * seconds.
 */
package com.quadetec.android.quadetec.data.order;

public class OrderRecord2 {
	ResultStatus status;
	int date;
	int time;
	int second;
	String remark;
}
