/*
 * Row click handler that records the clicked position as selectedIndex and then acts by trade
 * kind. For the BF and CD kinds it only redraws the list. For other kinds it clears a planned sale
 * that is already set, or opens dialog 100 to enter one.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio.ActionType;

class PlanSellItemClickListener implements AdapterView.OnItemClickListener {

	final SelectTradeActivity activity;
	
	PlanSellItemClickListener(SelectTradeActivity selectTradeActivity) {
		activity = selectTradeActivity;
	}

	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		activity.selectedIndex = position;
		String tranKindVal = "";
		if (ActionType.BF.toString().equals(activity.tradeKindText) || ActionType.CD.toString().equals(activity.tradeKindText)) {
			
			activity.adapter.notifyDataSetChanged();
		} else if (!(activity.transactions.get(position).get("transaction_plan_sell") == null? tranKindVal : activity.transactions.get(position).get("transaction_plan_sell").toString()).equals("")) {

			// A row with a non-empty plan sell is reset to empty, and the totals and list refresh.
			activity.transactions.get(position).put("transaction_plan_sell", tranKindVal);
			activity.refreshTotalText();
			activity.adapter.notifyDataSetChanged();
		} else {
			// Dialog 100 is removed before being shown so it is built again each time, and its
			// text is styled after showing.
			activity.removeDialog(100);
			activity.showDialog(100);
			activity.styleDialogText(activity.passwordDialog);
		}
	}
}
