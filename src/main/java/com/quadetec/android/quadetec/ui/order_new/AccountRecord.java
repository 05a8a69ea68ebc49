package com.quadetec.android.quadetec.ui.order_new;

/**
 * One row of the local user table (StockAccount.db): a broker login (cp_id) with its login
 * settings and state, shown in the multi-account login list.
 */
public class AccountRecord {
	public int id;
	public int rowId;
	public int brokerId;
	public String brokerName;
	public String cpId;
	public String password;
	public String userName;
	public String accountName;
	public String accountNumber;
	public int loginType;
	public String loginDate;
	public int loginSelect;
	public int loginClicked;
	public int checked;
	public boolean hasCertificate;
	public String ssTimeEnd;
}
