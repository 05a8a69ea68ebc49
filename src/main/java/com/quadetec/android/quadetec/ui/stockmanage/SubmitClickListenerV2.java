/*
 * Validates and saves a cash entry from the V2 activity when its submit view is clicked. It strips
 * leading zeros and commas from the amount, rejects zero, unparsable or empty input and an empty
 * date field, and picks each message by region. Taiwan and China share one message and the US gets
 * another; any other region gets no dialog. Valid entries are stored through database.addTrade as
 * a TradeAction.Cash record dated by DataUtils.packDate. Type 0 stores the amount as typed. Other
 * types require it not to exceed the Cash prices up to the chosen day, then store it negated.
 * Success finishes the activity and shows a toast.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetailBean;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

class SubmitClickListenerV2 implements View.OnClickListener {

	/**
	 * Integer amount parsed on each click; text that fails to parse sets it to 0, which is
	 * rejected below.
	 */
	int amount;
	final StockManage_add_or_reduce_itemV2 aActivity;

	SubmitClickListenerV2(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(View v) {
		this.aActivity.cashField = (EditText) this.aActivity
				.findViewById(ViewIds.amount_cash);
		this.aActivity.cashText = this.aActivity.cashField.getText()
				.toString();
		// Leading zeros go first, then commas from the watcher's formatting, so 1,200 becomes
		// 1200.
		this.aActivity.cashText = this.aActivity.cashText.replaceFirst("^0*", "");
		this.aActivity.cashText = this.aActivity.cashText.replace(",", "");
		if (this.aActivity.cashText.length() > 0) {
			// Leading zeros are gone, so this matches zeros around an optional point, e.g. 0,0
			// becomes 0 here, or 0.00 becomes .00; such input returns without saving.
			if(this.aActivity.cashText.matches("^[0]*\\.?[0]*$"))
			{
				// Taiwan and China share one message, the US another; with none of these regions
				// the method returns with no dialog.
				if(Quadetec.isTaiwanRegion()||Quadetec.isChinaRegion()){
					Formats.showInfoDialog(
							this.aActivity,
							this.aActivity
									.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message_cash));
				}else if(Quadetec.isUsRegion()){
					Formats.showInfoDialog(
							this.aActivity,
							this.aActivity
									.getResources()
									.getString(
											ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
				}
				return;
			}else{
				// Text such as 12.5 or values beyond int range set amount to 0, so the zero check
				// below rejects them.
				try {
					this.amount = Integer.valueOf(this.aActivity.cashText);
				} catch (NumberFormatException e) {
					this.amount = 0;
				}
			}
		}
		// Blank text, or text of only zeros stripped to empty such as 000, reaches this branch, as
		// does an empty date field.
		if (this.aActivity.cashText.length() < 1
				|| this.aActivity.dateField.length() < 1) {
			if(Quadetec.isTaiwanRegion()||Quadetec.isChinaRegion()){
				Formats.showInfoDialog(
						this.aActivity,
						this.aActivity
						.getResources()
						.getString(
								ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message_cash));
			}else if(Quadetec.isUsRegion()){
				Formats.showInfoDialog(
						this.aActivity,
						this.aActivity
						.getResources()
						.getString(
								ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message));
			}
		} else {
			if (this.amount == 0) {
				if(Quadetec.isTaiwanRegion()||Quadetec.isChinaRegion()){
					Formats.showInfoDialog(
							this.aActivity,
							this.aActivity
							.getResources()
							.getString(
									ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message_cash));
					
				}else if(Quadetec.isUsRegion()){
					Formats.showInfoDialog(
							this.aActivity,
							this.aActivity
							.getResources()
							.getString(
									ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message8));
					
				}
			} else {
				// The packed chosen date is the cutoff that stored trade dates are compared with
				// below.
				this.aActivity.pendingCount = DataUtils.packDate(
						this.aActivity.year, this.aActivity.month,
						this.aActivity.day);
				this.aActivity.cashAmount = Double
						.parseDouble(this.aActivity.cashText);
				// Type 0 stores the amount as typed; any other type is checked and then stored
				// negated.
				if (StockManage_add_or_reduce_itemV2.selectedType != 0) {
					List temps = this.aActivity.database.getAllTrades();
					this.aActivity.pendingCount = DataUtils.packDate(
							this.aActivity.year, this.aActivity.month,
							this.aActivity.day);
					// Cash balance up to the chosen date
					long tempcash = 0L;
					for (int i = 0; i < temps.size(); i++) {
						TradeDetailBean temp = (TradeDetailBean) temps
								.get(i);
						// Sums getPrice of Cash records whose getQuantity is at or before the
						// packed cutoff, so prices 1000 and 250 give 1250.
						if (temp.getAction().toString().equals("Cash")) {
							int date = temp.getQuantity();
							if (date <= this.aActivity.pendingCount) {
								// intValue drops fractions, so a price of 12.9 adds 12.
								tempcash += Double.valueOf(temp.getPrice())
										.intValue();
							}
						}
					}
					// With tempcash 1250, an amount of 1300 shows the message and nothing is
					// saved.
					if(this.aActivity.cashAmount > tempcash){
						Formats.showInfoDialog(
								this.aActivity,
								this.aActivity
										.getResources()
										.getString(
												ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message11));
					}else{
						// Negating stores the entry with a minus sign, so 500 is saved as -500.
						this.aActivity.cashAmount = -(this.aActivity.cashAmount);
						this.aActivity.database.addTrade(this.aActivity.pendingCount, null,  TradeAction.Cash, 0, this.aActivity.cashAmount);
						this.aActivity.finish();
						// The toast formats cashText, which stays unsigned, so it shows 500
						// although -500 was stored.
						ToastHelper
						.showToast(
								this.aActivity,
								String.format(this.aActivity.getText(ResourceIds2.stockmanage_portfolio_management_AlertDialog_Message12)
												.toString(),
												Formats.formatGrouped(Integer.valueOf(this.aActivity.cashText))));
					}
				} else {
					// Type 0 stores the amount as typed, with no balance check.
					this.aActivity.database.addTrade(this.aActivity.pendingCount,
							null,TradeAction.Cash,0,this.aActivity.cashAmount);		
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
