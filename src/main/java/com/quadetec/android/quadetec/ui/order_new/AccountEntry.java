/*
 * Plain field record for one saved account; the list adapter reads it, using memo, brokerIndex and
 * statusIndex as lookup keys into other tables.
 */
package com.quadetec.android.quadetec.ui.order_new;

class AccountEntry {
	String accountTitle;
	String accountSubtitle;
	String memo;
	String accountNumber;
	String companyName;
	String currency;
	String certificateNote;
	String accountAlias;
	String password;
	int brokerIndex;
	int accountId;
	int statusIndex;
	
	final Q98AccountManagenentActivity owner;
	AccountEntry(Q98AccountManagenentActivity activity) {
		owner = activity;
	}
}
