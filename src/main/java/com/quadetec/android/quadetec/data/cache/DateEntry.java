/*
 * Holds one dividend or capital-change event in final fields. The id and date are kept as the
 * given text, and the seven amounts are parsed to float once, in the constructor. The getters
 * after getCapIncPrice are second names for the same fields; for example, getEmployeeStock returns
 * stockEmployee.
 */
package com.quadetec.android.quadetec.data.cache;

/**
 * One ex-right/ex-dividend event of the dividend reply (DividendData): its date ("yyyy/MM/dd")
 * and the amounts used to adjust earlier prices.
 */
public class DateEntry {
	/**
	 * Neither the id nor the date is checked or parsed here.
	 */
	private final String id;
	private final String date;
	private final float cashDividend, stockDividend, stockEmployee, capDecRate, capRefund, capIncRate, capIncPrice;

	public DateEntry(String id, String date, String cashDividend, String stockDividend, String stockEmployee,
			String capDecRate, String capRefund, String capIncRate, String capIncPrice) {
		this.id = id;
		this.date = date;
		this.cashDividend = toFloat(cashDividend);
		this.stockDividend = toFloat(stockDividend);
		this.stockEmployee = toFloat(stockEmployee);
		this.capDecRate = toFloat(capDecRate);
		this.capRefund = toFloat(capRefund);
		this.capIncRate = toFloat(capIncRate);
		this.capIncPrice = toFloat(capIncPrice);
	}

	/** An empty or missing amount counts as 0. */
	private static float toFloat(String s) {
		// Whitespace-only text counts as empty; otherwise the trimmed text is parsed, so " 1.5 "
		// gives 1.5 and a non-numeric amount makes the constructor throw NumberFormatException.
		if (s == null || s.trim().length() == 0)
			return 0f;
		return Float.parseFloat(s.trim());
	}

	public String getId() { return id; }
	public String getDate() { return date; }
	public float getCashDividend() { return cashDividend; }
	public float getStockDividend() { return stockDividend; }
	public float getStockEmployee() { return stockEmployee; }
	public float getCapDecRate() { return capDecRate; }
	public float getCapRefund() { return capRefund; }
	public float getCapIncRate() { return capIncRate; }
	public float getCapIncPrice() { return capIncPrice; }
	public float getEmployeeStock() { return stockEmployee; }
	public float getCapitalDecreaseRate() { return capDecRate; }
	public float getCapitalRefund() { return capRefund; }
	public float getCapitalIncreaseRate() { return capIncRate; }
	public float getCapitalIncreasePrice() { return capIncPrice; }
}
