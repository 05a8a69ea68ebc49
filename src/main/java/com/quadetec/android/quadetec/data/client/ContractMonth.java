package com.quadetec.android.quadetec.data.client;

/**
 * One contract-month entry of the year/name list (YearNameListParser): a name with its year,
 * month and how many months it repeats.
 */
public class ContractMonth {
	public String name = "";
	public int year;
	public int month;
	public int repeatCount;
}
