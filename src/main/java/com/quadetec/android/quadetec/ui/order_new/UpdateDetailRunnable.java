/*
 * Run on the UI thread after a status-1 result, it copies fields of the first DepositRecord into
 * the activity's account views. The static tabs are read when run executes, not when the result
 * arrived, so a tab change in between changes which branch applies. mainTab 1 with subTab 0 fills
 * twenty summary views and stamps the time, mainTab 1 with subTab 1 fills the cash view, and any
 * other pair changes nothing.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.DepositRecord;

import java.util.ArrayList;
import java.util.Calendar;

class UpdateDetailRunnable implements Runnable
{
	private final ArrayList records;

	final FinancialDataCallback owner;
	UpdateDetailRunnable(FinancialDataCallback financialdatacallback, ArrayList arraylist)
    {
		owner = financialdatacallback;
        records = arraylist;
    }
	@Override
	public void run() {
		// Only records.get(0) is read, so an empty list throws IndexOutOfBoundsException in either
		// branch.
		if (FinancialManagementActivity.mainTab == 1 && FinancialManagementActivity.subTab == 0)
        {
            Calendar now = Calendar.getInstance();
            int i = now.get(Calendar.HOUR_OF_DAY);
            int j = now.get(Calendar.MINUTE);
            int k = now.get(Calendar.SECOND);
            // value01 to value20 map one to one onto the twenty summary views, in order.
            owner.activity.balancePriorText.setText(((DepositRecord)records.get(0)).value01);
            owner.activity.balanceChangeText.setText(((DepositRecord)records.get(0)).value02);
            owner.activity.feeText.setText(((DepositRecord)records.get(0)).value03);
            owner.activity.taxSummaryText.setText(((DepositRecord)records.get(0)).value04);
            owner.activity.premiumRText.setText(((DepositRecord)records.get(0)).value05);
            owner.activity.plCloseText.setText(((DepositRecord)records.get(0)).value06);
            owner.activity.accountBalanceText.setText(((DepositRecord)records.get(0)).value07);
            owner.activity.plOpenPriorText.setText(((DepositRecord)records.get(0)).value08);
            owner.activity.equityText.setText(((DepositRecord)records.get(0)).value09);
            owner.activity.securityPledgeText.setText(((DepositRecord)records.get(0)).value10);
            owner.activity.marginIText.setText(((DepositRecord)records.get(0)).value11);
            owner.activity.marginMText.setText(((DepositRecord)records.get(0)).value12);
            owner.activity.marginPText.setText(((DepositRecord)records.get(0)).value13);
            owner.activity.marginOText.setText(((DepositRecord)records.get(0)).value14);
            owner.activity.premiumOText.setText(((DepositRecord)records.get(0)).value15);
            owner.activity.marginWText.setText(((DepositRecord)records.get(0)).value16);
            owner.activity.pValueBuyText.setText(((DepositRecord)records.get(0)).value17);
            owner.activity.pValueSellText.setText(((DepositRecord)records.get(0)).value18);
            owner.activity.rateMaintainText.setText(((DepositRecord)records.get(0)).value19);
            owner.activity.equityTotalText.setText(((DepositRecord)records.get(0)).value20);
            // The time is read once before the fields are copied, so the stamp reflects when the
            // copy started.
            owner.activity.timeText.setText(owner.activity.formatTime(i, j, k));
        } else
        if (FinancialManagementActivity.mainTab == 1 && FinancialManagementActivity.subTab == 1)
        {
            // value16 is kept in the activity's balanceText field as well as shown, so the
            // activity can read it later without the view.
            owner.activity.balanceText = ((DepositRecord)records.get(0)).value16;
            owner.activity.cashContentText.setText(owner.activity.balanceText);
        }
	}

}
