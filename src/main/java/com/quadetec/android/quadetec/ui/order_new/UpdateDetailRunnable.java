package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.data.order.DepositRecord;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Copies the first returned record into the detail views, or only its balance into the cash text,
 * depending on the static view and list modes.
 */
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
		// Only records.get(0) is read, so the list must hold at least one DepositRecord here or
		// get throws.
		if (FinancialManagementActivity.viewMode == 1 && FinancialManagementActivity.listMode == 0)
        {
            // Hour, minute and second are read before the fields are filled and shown as the
            // refresh time at the end.
            int i = Calendar.getInstance().get(11);
            int j = Calendar.getInstance().get(12);
            int k = Calendar.getInstance().get(13);
            owner.activity.orderNoText.setText(((DepositRecord)records.get(0)).orderNo);
            owner.activity.stockCodeText.setText(((DepositRecord)records.get(0)).stockCode);
            owner.activity.stockNameText.setText(((DepositRecord)records.get(0)).stockName);
            owner.activity.quantityText.setText(((DepositRecord)records.get(0)).quantity);
            owner.activity.accountText.setText(((DepositRecord)records.get(0)).account);
            owner.activity.priceText.setText(((DepositRecord)records.get(0)).price);
            owner.activity.orderTypeText.setText(((DepositRecord)records.get(0)).orderType);
            owner.activity.amountText.setText(((DepositRecord)records.get(0)).amount);
            owner.activity.currencyText.setText(((DepositRecord)records.get(0)).currency);
            owner.activity.ticketNoText.setText(((DepositRecord)records.get(0)).ticketNo);
            owner.activity.cashInText.setText(((DepositRecord)records.get(0)).cashIn);
            owner.activity.cashOutText.setText(((DepositRecord)records.get(0)).cashOut);
            owner.activity.remarkText.setText(((DepositRecord)records.get(0)).remark);
            owner.activity.tradeDayText.setText(((DepositRecord)records.get(0)).tradeDay);
            owner.activity.commissionValueText.setText(((DepositRecord)records.get(0)).commission);
            owner.activity.balanceValueText.setText(((DepositRecord)records.get(0)).balance);
            owner.activity.taxValueText.setText(((DepositRecord)records.get(0)).tax);
            owner.activity.netAmountText.setText(((DepositRecord)records.get(0)).netAmount);
            owner.activity.totalText.setText(((DepositRecord)records.get(0)).total);
            owner.activity.feeText.setText(((DepositRecord)records.get(0)).fee);
            owner.activity.timeText.setText(owner.activity.formatTime(i, j, k));
        } else
        if (FinancialManagementActivity.viewMode == 1 && FinancialManagementActivity.listMode == 1)
        {
            // The balance is kept on the activity as well as shown, so later code can read it
            // without the record.
            owner.activity.balanceText = ((DepositRecord)records.get(0)).balance;
            owner.activity.cashContentText.setText(owner.activity.balanceText);
        }
	}

}
