/*
 * Click handler for the action button that asks for confirmation before submitting. For the BF and
 * CD trade kinds, it shows a prompt with priceText and, on confirm, calls submitRepayment through
 * SupplementConfirmListener. For any other kind, it shows the commodity title and getPlanSellTotal
 * and calls submitPlanSell through SellConfirmListener.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.ActionType;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class MarginActionClickListener implements View.OnClickListener {
	final SelectTradeActivity activity;
	
	MarginActionClickListener(SelectTradeActivity selectTradeActivity) {
		activity = selectTradeActivity;
	}

	public void onClick(View view) {
		if (ActionType.BF.toString().equals(activity.tradeKindText) || ActionType.CD.toString().equals(activity.tradeKindText)) {
			// A negative selectedIndex means no row is picked, so the button just finishes the
			// activity without prompting.
			if (activity.selectedIndex >= 0) {
				AlertDialogBuilder builder = new AlertDialogBuilder(SelectTradeActivity.appContext);
				builder.setMessage((new StringBuilder("要補繳差額($")).append(activity.priceText).append(")嗎?").toString());
				// Only the button in the negative slot carries the confirm listener; the neutral
				// button has a null listener and just dismisses the dialog.
				builder.setNeutralButton(SelectTradeActivity.appContext.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
				builder.setNegativeButton(SelectTradeActivity.appContext.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new SupplementConfirmListener(this));
				builder.show();
			} else {
				activity.activity.finish();
			}
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(SelectTradeActivity.appContext);
			builder.setMessage((new StringBuilder("要融資賣出  ")).append(activity.getCommodityTitle(activity.stockCode)).append("\n").append(activity.getPlanSellTotal()).append(" 張嗎?").toString());
			builder.setNeutralButton(SelectTradeActivity.appContext.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_negativeButton), null);
			builder.setNegativeButton(SelectTradeActivity.appContext.getResources().getString(ResourceIds2.stockmanage_portfolio_management_AlertDialog_NeutralButton), new SellConfirmListener(this));
			builder.show();
		}
	}
}
