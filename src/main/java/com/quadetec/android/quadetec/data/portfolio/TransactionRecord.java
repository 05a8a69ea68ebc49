/*
 * Holds the inputs for one TransactionCalculator call. The calculator reads prices, share inputs,
 * rates, principal and loan balance through the getters, and passes the int fields type, market,
 * category and subType to DataUtils.unpackDate to count days between dates. Each field starts at
 * 0, and stockCode at an empty string, so an unset input enters the arithmetic as 0.
 */
package com.quadetec.android.quadetec.data.portfolio;

public class TransactionRecord {

	private double principal = 0; // 本金
	private double price = 0;
	/**
	 * Multiplied by 1000 in calculateStockFees to give the share count.
	 */
	private double fee = 0;
	/**
	 * Used unscaled as the share count by calculateFinanceFees.
	 */
	private double tax = 0;
	/**
	 * Divided by 10 and multiplied by quantity to give the allotted shares.
	 */
	private double netAmount = 0;
	private double commission = 0;
	private double stampDuty = 0;
	private int type = 0;
	private int market = 0;
	private int category = 0;
	private int subType = 0;
	private double marketValue = 0;
	private float unitRate = 0;
	private int quantity = 0;
	private int days = 0;
	private double interest = 0;
	/**
	 * Compared with each stored position's name in loadPreviousState.
	 */
	String stockCode = "";
	private double amount;
	private double loanBalance;

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getStampDuty() {
		return stampDuty;
	}

	public void setStampDuty(double stampDuty) {
		this.stampDuty = stampDuty;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMarket() {
		return market;
	}

	public void setMarket(int market) {
		this.market = market;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public double getLoanBalance() {
		return loanBalance;
	}

	public void setLoanBalance(double loanBalance) {
		this.loanBalance = loanBalance;
	}

	/**
	 * Returns the marketValue field, which deposit and extract copy into lastPrice.
	 */
	public double getUnitRate() {
		return marketValue;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getPrincipal() {
		return principal;
	}

	public void setPrincipal(double principal) {
		this.principal = principal;
	}
}
