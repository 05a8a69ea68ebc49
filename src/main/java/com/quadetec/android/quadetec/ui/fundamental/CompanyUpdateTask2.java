/*
 * Runs on the UI thread after a data-table update and reloads the dividend tab that shows that
 * table. A change to HISTORIC_DIVIDENDS or ANNUAL_EPS reloads Dividend_Split, a change to any of
 * the five *_NEW tables reloads Dividend_Info, and other tables reload nothing.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class CompanyUpdateTask2 implements Runnable {
	final DividendDataListener owner;
	private final int eventCode;

	CompanyUpdateTask2(DividendDataListener owner, int eventCode) {
		this.owner = owner;
		this.eventCode = eventCode;
	}

	@Override
	public void run() {

		Log.d("come", "fa_company =" + eventCode);
		// pageState stays null until DividendFragment.onActivityCreated runs, so updates that
		// arrive earlier are dropped.
		if (owner.owner.pageState != null) {
			if (eventCode == DataTable.HISTORIC_DIVIDENDS.ordinal()
					|| eventCode == DataTable.ANNUAL_EPS.ordinal()) {
				owner.owner.pageState
						.loadData(
								FundamentalTab.Dividend_Split
										.ordinal(), 0);
			}
			if (eventCode == DataTable.CAPITAL_INCREMENT_NEW.ordinal()
					|| eventCode == DataTable.EX_DIVIDEND_DATES_NEW.ordinal()
					|| eventCode == DataTable.EX_RIGHT_DATES_NEW.ordinal()
					|| eventCode == DataTable.MEETING_DATES_NEW.ordinal()
					|| eventCode == DataTable.TAX_CREDIT_NEW.ordinal()) {
				owner.owner.pageState
						.loadData(
								FundamentalTab.Dividend_Info.ordinal(), 0);
			}
		}
	}
}
