/*
 * Confirm handler for the quantity dialog. It reads the typed count from passwordInput and checks
 * it against the selected transaction's repay volume. A count within range is stored as
 * transaction_plan_sell in that transaction's map, and the totals and list are then refreshed. A
 * count out of range shows a message instead.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.portfolio.Formats;

import java.util.HashMap;

class PlanSellDialogListener implements android.content.DialogInterface.OnClickListener {
	final SelectTradeActivity activity;
	
	PlanSellDialogListener(SelectTradeActivity selectTradeActivity) {
		activity = selectTradeActivity;
	}

	public void onClick(DialogInterface dialogInterface, int position) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map = activity.transactions.get(activity.selectedIndex);
		String planSell = map.get("transaction_plan_sell") == null? "" : map.get("transaction_plan_sell").toString();
		// transaction_Repay_Volume must hold a Double; any fraction is truncated, so 5.9 allows up
		// to 5.
		int repayVolInput = (int)((Double) map.get("transaction_Repay_Volume")).doubleValue();
		String passwordStr = activity.passwordInput.getText().toString().trim();
		// Blank input counts as 0, and non-numeric text throws NumberFormatException; with a repay
		// volume of 5, an input of 5 is stored but 6 is rejected.
		if (repayVolInput < Integer.parseInt(passwordStr.equals("") ? "0" : passwordStr)) Formats.showInfoDialog(SelectTradeActivity.appContext, "張數超出範圍!");
		else {
			map.put("transaction_plan_sell", passwordStr);
			activity.refreshTotalText();
			activity.adapter.notifyDataSetChanged();	
		}
	}
}
