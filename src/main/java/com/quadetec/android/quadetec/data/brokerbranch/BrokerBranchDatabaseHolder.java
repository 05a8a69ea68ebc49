/*
 * Holds one TextDatabase for branch data, created when the class loads from the app context, with
 * file brokerBranch.db and table brokerBranch.
 */
package com.quadetec.android.quadetec.data.brokerbranch;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.TextDatabase;

public class BrokerBranchDatabaseHolder {

	private static final TextDatabase instance= new TextDatabase(Quadetec.getAppContext(), "brokerBranch.db", "brokerBranch");

	public static TextDatabase getInstance() {
		return instance;
	}
}
