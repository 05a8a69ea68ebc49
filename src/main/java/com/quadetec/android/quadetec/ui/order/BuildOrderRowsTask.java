/*
 * Fills the activity's accountValues with one flat, positional run of strings per ReportGroup in
 * RequestManager.pageRecords, posted by OrderQueryCallback2 only for result code 6 when that list
 * is non-empty. In extended mode each record gives 28 values taken from its item at index 0.
 * Otherwise each record gives 22 values from the record and from its item chosen by currencyType,
 * plus a currency label when currencyType is 0, 1 or 2. A failure swaps the failing record's
 * partial values for a blank run. The adapter is then notified.
 */
package com.quadetec.android.quadetec.ui.order;

import static com.quadetec.android.resources.ResourceIds2.alldollar;
import static com.quadetec.android.resources.ResourceIds2.nodata;
import static com.quadetec.android.resources.ResourceIds2.ntdollar;
import static com.quadetec.android.resources.ResourceIds2.usdollar;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.ReportGroup;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.List;

class BuildOrderRowsTask implements Runnable {

	final OrderQueryCallback2 callback;

	BuildOrderRowsTask(OrderQueryCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The selected commodity is looked up from the login manager's secondary entries at the
		// stored order index. It is used only for the first value of a non-extended run, and it is
		// read before the try, so it sits outside the catch below.
		Commodity future = (Commodity) LoginManager.getInstance().getSecondaryEntries()
				.get(UserInfoStore.getOrderIndex());
		// Only accountValues is rebuilt here; unlike the row-building tasks, currentRows is not
		// reassigned.
		callback.activity.accountValues.clear();
		int recordStart = 0;
		try {
			for (ReportGroup record : RequestManager.pageRecords) {
				// Records where this record's run begins, so the catch can remove a partial run.
				// If the first record added 28 values and the second fails after 5 more,
				// subList(28, 33) is cleared.
				recordStart = callback.activity.accountValues.size();
				// In extended mode every value comes from findItem(0), whatever currencyType is.
				// Each numeric field goes through trimTrailingZeros, and the item's name comes
				// first.
				if (Quadetec.isExtendedMode()) {
					callback.activity.accountValues.add(record.findItem(0).name);
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.equity));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.allFullIm));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.canuseMargin));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.riskRate));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.daytradeRisk));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.allRiskRate));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.cashForward));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.accounting));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.commissionAll));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.taxRate));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.grantal));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.premium));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.balance));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.coveredIm));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.openGlYes));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.floatMargin));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.allIm));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.allMm));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.canusePremium));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.reduceIm));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.floatPremium));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.totalValue));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.callMargin));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.orderIm));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.orderPremium));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.coveredOim));
					callback.activity.accountValues.add(Formatter
							.trimTrailingZeros(record.findItem(0).detail.increaseIm));
				} else {
					// The first non-extended value joins the commodity name and its category name
					// with one space, e.g. "X" and "Y" give "X Y".
					callback.activity.accountValues.add(String.valueOf(new StringBuilder(
							String.valueOf(future.getName())).append(' ')
							.append(future.getCategory().getName().toString()).toString()));
					// The record's code and label come next, then 19 values read from the item
					// that findItem(currencyType) returns for each field: its code, its name and
					// 17 detail fields.
					callback.activity.accountValues.add(String.valueOf(record.getCode()
							.toString()));
					callback.activity.accountValues.add(String.valueOf(record.getLabel()
							.toString()));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).code));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).name));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.previousBalance));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.inOutAmount));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.fee));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.coverIncome));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.realizedPremium));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.todayBalance));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.orderPledgeMargin));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.unrealizedPremium));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.totalEquity));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.totalRiskRate));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.riskIndicator));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.currentBalance));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.orderMargin));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.excessMargin));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.addedMarginIndicator));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.extraMargin));
					callback.activity.accountValues
							.add(String
									.valueOf(record.findItem(callback.activity.currencyType).detail.withdrawableMargin));

					// Only currencyType 0, 1 and 2 add a label, so any other value leaves a run of
					// 22 values instead of 23.
					switch (callback.activity.currencyType) {
					case 0:
						callback.activity.accountValues.add(callback.activity.getResources()
								.getString(alldollar));
						break;
					case 1:
						callback.activity.accountValues.add(callback.activity.getResources()
								.getString(ntdollar));
						break;
					case 2:
						callback.activity.accountValues.add(callback.activity.getResources()
								.getString(usdollar));
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			// On any failure the values the failing record added are dropped, and a blank run
			// is appended in their place: 28 blanks in extended mode, 22 otherwise followed by
			// the currency label.
			callback.activity.accountValues.subList(recordStart,
					callback.activity.accountValues.size()).clear();
			// The try wraps the whole loop, so the first failure ends it. Runs already added by
			// earlier records stay, and records after the failing one add nothing.
			if (Quadetec.isExtendedMode()) {
				callback.activity.accountValues.add("");
				callback.activity.accountValues.add("");
				callback.activity.accountValues.add("");
				callback.activity.accountValues.add("");
				callback.activity.accountValues.add("");
				callback.activity.accountValues.add("");
			}
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");
			callback.activity.accountValues.add("");

			// This keeps the blank run the same length as a normal non-extended run for the same
			// currencyType.
			if (!Quadetec.isExtendedMode())
			switch (callback.activity.currencyType) {
			case 0:
				callback.activity.accountValues.add(callback.activity.getResources().getString(
						alldollar));
				break;
			case 1:
				callback.activity.accountValues.add(callback.activity.getResources().getString(
						ntdollar));
				break;
			case 2:
				callback.activity.accountValues.add(callback.activity.getResources().getString(
						usdollar));
				break;
			default:
				break;
			}
		}

		// The callback posts this task only when pageRecords is non-empty, so this toast shows
		// only if the list has been emptied before the task runs.
		if (RequestManager.pageRecords.size() == 0) {
			ToastHelper.showToast(callback.activity.context, callback.activity
					.getResources().getString(nodata));
		}
		// Notified even after a failure, so the blank run is displayed.
		callback.activity.adapter.notifyDataSetChanged();
	}

}
