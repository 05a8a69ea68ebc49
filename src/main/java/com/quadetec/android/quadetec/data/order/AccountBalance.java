/*
 * Holds one account-balance row. CashBalanceRequest fills the package-private fields from reply
 * attributes; only currency, account type, cash power, buying and now have getters.
 */
package com.quadetec.android.quadetec.data.order;

public class AccountBalance {
	String currency;  // 幣別
	String accountType;  // 存款種類
	int margin;  // 融資成數
	double cashPower;  // 現金額度
	int controlled;  // 受控金額
	double buying;
	double now;
	int sold;
	int moneyInWay;
	int lockMoney;  //鎖定金額
	
	public AccountBalance() {
	}
	
	public String getCurrency() {
		return this.currency;
	}
	
	public String getAccountType() {
		return this.accountType;
	}
	
	public double getCashPower() {
		return this.cashPower;
	}
	
	public double getBuying() {
		return this.buying;
	}
	
	public double getNow() {
		return this.now;
	}
}
