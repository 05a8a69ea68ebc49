package com.quadetec.android.quadetec.data.order;

/**
 * One margin ledger row (financing or short selling) of the stock funds screen. The broker sends
 * the row as text columns; load() turns them into the values the list shows.
 */
public class StockLedgerEntry {
	/** date (yyyyMMdd), type (0 financing, 1 short), stock name, quantity, loan quantity, balance
	 * quantity, rate, interest, fee, amount (percent times 100). */
	String[] columns = new String[0];
	private boolean loaded;
	private int dateValue;
	private int typeCode;
	private String stockName = "";
	private int quantity;
	private int loanQty;
	private int balanceQty;
	private String rate = "";
	private int interest;
	private int fee;
	private int amount;

	public void load() {
		if (loaded || columns.length < 10) {
			return;
		}
		loaded = true;
		dateValue = BrokerConfig.instance.encodeGregorianDate(columns[0].trim());
		typeCode = number(columns[1]);
		stockName = columns[2].trim();
		quantity = number(columns[3]);
		loanQty = number(columns[4]);
		balanceQty = number(columns[5]);
		rate = columns[6].trim();
		interest = number(columns[7]);
		fee = number(columns[8]);
		amount = number(columns[9]);
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim().replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int dateValue() { return dateValue; }
	public int typeCode() { return typeCode; }
	public String stockName() { return stockName; }
	public int quantity() { return quantity; }
	public int loanQty() { return loanQty; }
	public int balanceQty() { return balanceQty; }
	public String rate() { return rate; }
	public int interest() { return interest; }
	public int fee() { return fee; }
	public int amount() { return amount; }
}
