package com.quadetec.android.q98.calendar;

/**
 * One stock of the emergency calendar, filled by {@link EmergencyCalendarLoader} from the child
 * tags of a stock element (name, cap, sec, reg_date, broker, price, to, comm, board, bur,
 * list_date, res, rej_date, symbol).
 */
public class RejectItem {

	final EmergencyCalendarLoader loader;

	public String name;
	public String cap;
	public String sec;
	public String regDate;
	public String broker;
	public String price;
	public String to;
	public String comm;
	public String board;
	public String bur;
	public String listDate;
	public String res;
	public String rejDate;
	public String symbol;

	RejectItem(EmergencyCalendarLoader loader) {
		this.loader = loader;
	}
}
