/*
 * Runs on the UI thread and reloads the section matching one changed data table. The region is
 * read when the task runs, not when it was posted. In the China region, CN tables map to named
 * FundamentalTab sections through fundamentalView. Elsewhere, profile, share-holder, product,
 * holder and transfer tables reload numbered fundamentalView sections, and institute and board
 * tables refresh numbered broker contents. Every condition tests different tables, so one task
 * triggers at most one reload. Nothing runs if the needed helpers are null.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;

class CompanyUpdateTask implements Runnable {

	private final int tableOrdinal;
	final CompanyFragmentListener listener;

	CompanyUpdateTask(CompanyFragmentListener l, int p) {
		listener = l;
		tableOrdinal = p;
	}

	@Override
	public void run() {

		Log.d("come", "fa_company =" + tableOrdinal);

		if (Quadetec.isChinaRegion()) {

			if (listener.fragment.fundamentalView != null) {

				// Either the profile table or its title table refreshes the whole profile section.
				if (tableOrdinal == DataTable.COMPANY_PROFILE_CN.ordinal()
						|| tableOrdinal == DataTable.COMPANY_PROFILE_TITLE_CN
								.ordinal()) {
					listener.fragment.fundamentalView
							.loadData(FundamentalTab.Company_Profile.ordinal(), 0);
				}

				if (tableOrdinal == DataTable.MAIN_PRODUCTS.ordinal()) {
					listener.fragment.fundamentalView.loadData(
							FundamentalTab.Company_Product.ordinal(), 0);
				}
				
				if (tableOrdinal == DataTable.BOARD_HOLDING_CN.ordinal()) {
					listener.fragment.fundamentalView.loadData(
							FundamentalTab.Board_Holding_Pledge.ordinal(), 0);
				}
				
				if (tableOrdinal == DataTable.INVESTMENT_CN.ordinal()) {
					listener.fragment.fundamentalView.loadData(
							FundamentalTab.Investment.ordinal(), 0);
				}
				
				if (tableOrdinal == DataTable.DIVIDEND_CN.ordinal()) {
					listener.fragment.fundamentalView.loadData(FundamentalTab.Dividend.ordinal(), 0);
				}
			}
			
		} else {
			// Both helpers are required here, because this branch feeds both of them.
			if (listener.fragment.fundamentalView != null
					&& listener.fragment.broker != null) {
				// 如果轉到公司概要

				if (tableOrdinal == DataTable.COMPANY_PROFILE.ordinal()
						|| tableOrdinal == DataTable.COMPANY_PROFILE_EPS
								.ordinal()
						|| tableOrdinal == DataTable.COMPANY_PROFILE_TITLE
								.ordinal()) {
					// Literal indices in this branch stand where the fragment passes enum
					// ordinals, so reordering FundamentalTab or FundamentalTab2 would make the two
					// disagree.
					listener.fragment.fundamentalView
							.loadData(0, 0);
				}

				if (tableOrdinal == DataTable.INSTITUTE_FOREIGN.ordinal()
						|| tableOrdinal == DataTable.INSTITUTE_FUND.ordinal()
						|| tableOrdinal == DataTable.INSTITUTE_BROKER
								.ordinal()) {
					// Any of the three institute tables refreshes broker content 0.
					listener.fragment.broker.showContent(0, 0);
				}

				if (tableOrdinal == DataTable.BOARD_HOLDING.ordinal()) {
					listener.fragment.broker
							.showContent(1, 0);// 董監
				}

				if (tableOrdinal == DataTable.BOARD_PLEDGE.ordinal()) {
					listener.fragment.broker
							.showContent(2, 0);// 董監
				}

				// 如果轉到股權結構
				if (tableOrdinal == DataTable.SHARE_HOLDERS.ordinal()) {
					listener.fragment.fundamentalView
							.loadData(1, 0);
				}

				// 如果轉到主要產品
				if (tableOrdinal == DataTable.MAIN_PRODUCTS.ordinal()) {
					listener.fragment.fundamentalView.loadData(3, 0);
				}

				if (tableOrdinal == DataTable.HOLDER_INFO.ordinal()) {
					listener.fragment.fundamentalView.loadData(2, 0);
				}

				// The old and new transfer tables both reload the transfer section with second
				// argument 1, matching the fragment's second transfer load.
				if (tableOrdinal == DataTable.HOLDER_TRANSFER.ordinal()
						|| tableOrdinal == DataTable.HOLDER_TRANSFER_New
								.ordinal()) {
					listener.fragment.fundamentalView.loadData(2, 1);
				}
			}
		}
	}
}
