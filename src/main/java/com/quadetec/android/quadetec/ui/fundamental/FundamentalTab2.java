/*
 * Tabs of the fundamental screens; FundamentalListAdapter4 switches on them to pick row counts and
 * layouts.
 */
package com.quadetec.android.quadetec.ui.fundamental;

public enum FundamentalTab2 { 

	Corp_and_Board_Ration,
	Board_Holding,
	Board_Pledge,
	Today_Store,
	Three_Corps,
	Loan_Trading,  
	Broker_Buy_Sell,
	Broker_INOUT,
	BrokerBranch_INOUT,
	Main_Analysis,
	Main_Price
}
