package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;
import java.util.List;

/**
 * The account numbers kept with the saved certificate (the store's version field holds them,
 * comma separated).
 */
public class AccountList {
	public static final List<String> accounts = new ArrayList<String>();

	public static void setAccountToList(String list) {
		accounts.clear();
		for (String account : list.split(",")) {
			if (account.trim().length() > 0) {
				accounts.add(account.trim());
			}
		}
	}
}
