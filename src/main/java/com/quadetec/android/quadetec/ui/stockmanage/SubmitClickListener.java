/*
 * Validates and saves a cash entry from the add-or-reduce activity when its submit view is
 * clicked. It reads the amount field and strips leading zeros and commas. Zero, non-integer or
 * empty amounts and an empty date field are rejected with info dialogs. Otherwise the chosen year,
 * month and day are packed with DataUtils.packDate. Type 0 records the amount through
 * recordSettlement. Any other type first checks the amount against cash from Cash trades up to
 * that date and against calculateCashBalance, then calls recordFee. Each saving path finishes the
 * activity and shows a toast with the amount.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class SubmitClickListener implements View.OnClickListener {

	/**
	 * Integer value of the typed amount, set on each click before it is tested for zero.
	 */
	int amount;
	final StockManage_add_or_reduce_item aActivity;

	SubmitClickListener(StockManage_add_or_reduce_item aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(View v) {
		// The field is looked up on each click and stored back on the activity, where the amount
		// watcher also reads it.
		this.aActivity.cashField = (EditText) this.aActivity
				.findViewById(ViewIds.amount_cash);
		this.aActivity.cashText = this.aActivity.cashField.getText()
				.toString();
		// Leading zeros go first, then commas from the watcher's formatting, so 1,200 becomes
		// 1200.
		this.aActivity.cashText = this.aActivity.cashText.replaceFirst("^0*", "");
		this.aActivity.cashText = this.aActivity.cashText.replace(",", "");
		if (this.aActivity.cashText.length() > 0) {
				// Text can still start with 0 when a comma sat among leading zeros, e.g. 0,000
				// becomes 000 here and is rejected.
				if(this.aActivity.cashText.matches("^[0]{1}[0-9]*\\.?[0]*$"))
				{					
					Formats.showInfoDialog(
							this.aActivity,
							this.aActivity
									.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
					return;
				}else{
					// Integer.valueOf accepts only whole numbers in int range, so 12.5 or anything
					// over 2147483647 gets the error dialog.
					try {
						this.amount = Integer.valueOf(this.aActivity.cashText);
					} catch (NumberFormatException e) {
						Formats.showInfoDialog(
								this.aActivity,
								this.aActivity
										.getResources()
										.getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
						return;
					}
				}
		}
		// An empty amount here means the field was blank or held only zeros, e.g. 000;
		// dateField.length() is the length of the date text.
		if (this.aActivity.cashText.length() < 1
				|| this.aActivity.dateField.length() < 1) {
			Formats.showInfoDialog(
					this.aActivity,
					this.aActivity
							.getResources()
							.getString(
									ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
		} else {
			if (this.amount == 0) {
				Formats.showInfoDialog(
						this.aActivity,
						this.aActivity
								.getResources()
								.getString(
										ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
			} else {
				// The packed chosen date is the cutoff that stored trade dates are compared with
				// below.
				this.aActivity.pendingCount = DataUtils.packDate(
						this.aActivity.year, this.aActivity.month,
						this.aActivity.day);
				// cashAmount equals amount, since only integer text gets this far.
				this.aActivity.cashAmount = Double
						.parseDouble(this.aActivity.cashText);
				// Type 0 records directly; any other type must pass the two balance checks first.
				if (StockManage_add_or_reduce_item.selectedType != 0) {
					List temps = this.aActivity.repository.getAllTrades();
					this.aActivity.pendingCount = DataUtils.packDate(
							this.aActivity.year, this.aActivity.month,
							this.aActivity.day);
					// Cash added minus cash taken out up to the chosen date
					long tempcash = 0L;
					for (int i = 0; i < temps.size(); i++) {
						TradeRecordBean temp = (TradeRecordBean) temps
								.get(i);
						if (temp.getType().toString().equals("Cash")) {
							// Only Cash records count; getQuantity and getCount are compared with
							// the packed cutoff and must be positive. Price 1000 dated before the
							// cutoff and target 300 dated before give 700; a target dated after
							// the cutoff is skipped, giving 1000.
							int date = temp.getQuantity();
							int cashtype = temp.getCount();
							if (date > 0 && date <= this.aActivity.pendingCount) {
								// intValue drops fractions, so a price of 12.9 adds 12.
								tempcash += Double.valueOf(temp.getPrice())
										.intValue();
							}
							if (cashtype > 0
									&& cashtype <= this.aActivity.pendingCount) {
								tempcash -= Double.valueOf(temp.getTarget())
										.intValue();
							}
						}
					}
					// cashTotal comes from calculateCashBalance whatever dbName is; the call takes
					// no date, so it bounds the amount by the balance as a whole.
					long cashTotal;
					if (this.aActivity.dbName.equals("longDB")) {
						cashTotal = this.aActivity.calculateCashBalance();
					} else {
						cashTotal = this.aActivity.calculateCashBalance();
					}
					// The amount must exceed neither limit, and both failures show the same
					// message; tempcash 700, cashTotal 500 and amount 600 fail the second test.
					if(this.aActivity.cashAmount > tempcash){
						Formats.showInfoDialog(
								this.aActivity,
								this.aActivity
										.getResources()
										.getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message11));
					}else if(this.aActivity.cashAmount > cashTotal){						
						Formats.showInfoDialog(
								this.aActivity,
								this.aActivity
										.getResources()
										.getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message11));
					}else{				
						// The fee is saved before finish and the toast, which formats the integer
						// value of cashText into the message text.
						this.aActivity.repository.recordFee(this.aActivity.pendingCount,
								this.aActivity.cashAmount);
						this.aActivity.finish();
						ToastHelper
						.showToast(
								this.aActivity,
								String.format(this.aActivity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message12)
												.toString(),
												Formats.formatGrouped(Integer.valueOf(this.aActivity.cashText))));
					}
				} else {
					// Type 0 saves the amount with no balance check.
					this.aActivity.repository.recordSettlement(this.aActivity.pendingCount,
							this.aActivity.cashAmount);
					this.aActivity.finish();
					ToastHelper
							.showToast(
									this.aActivity,
									String.format(this.aActivity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message10)
													.toString(),
													Formats.formatGrouped(Integer.valueOf(this.aActivity.cashText))));
				}
			}
		}
	}
}
