/*
 * Dispatches clicks from the duplicated-order controls by view id. One button opens a market
 * picker, and another sets a search flag and starts the commodity selector for a result. A clear
 * button blanks the symbol and all four fields. Four step buttons move the quantity or amount
 * field by one. Each step rereads its field first, so typed edits are picked up, and the decrease
 * buttons never go below zero.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ViewIds;

class DuplicatedClickListener implements View.OnClickListener {
	final TradeManagementActivity order;

	DuplicatedClickListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		int mode;

		int i = v.getId();
		if (i == ViewIds.select_duplicated_market_type) {
			new DialogHelper(order).showSingleChoiceSequences(
					order.marketNames, order.getDuplicatedMarketType(),
					"\u5e02\u5834",
					order.marketListener);
		} else if (i == ViewIds.btn_duplicated_search) {
			order.duplicatedSearch = true;
			// Market type 0 maps to selector mode 10 and type 1 to mode 9. Any other market type
			// leaves mode 0.
			mode = 0;
			if (order.getDuplicatedMarketType() == 0) {
				mode = 10;
			} else if (order.getDuplicatedMarketType() == 1) {
				mode = 9;
			}
			bundle = new Bundle();
			bundle.putInt("mode", mode);
			intent = new Intent(order, Commodityselector_q98.class).putExtras(
					bundle);
			// Request code 1 is returned with the selector's result to the activity's
			// onActivityResult.
			order.startActivityForResult(intent, 1);
		} else if (i == ViewIds.btn_duplicated_clear) {
			order.setSymbol("");
			order.marketText.setText("----");
			order.codeText.setText("");
			order.quantityText.setText("");
			order.amountText.setText("");
		} else if (i == ViewIds.btn_duplicated_decrease1) {
			// An empty or blank field counts as 0. Non-numeric text also counts as 0.
			if (order.quantityText.getText().toString().trim().equals("")) {
				order.quantity = 0;
			} else {
				try {
					order.quantity = Float.valueOf(order.quantityText.getText()
							.toString().trim());
				} catch (NumberFormatException e) {
					order.quantity = 0;
				}
			}
			// Quantity is a float, so a field holding 2.5 becomes 1.5. A field holding 0.5 would
			// reach -0.5 and is clamped to 0.
			order.quantity = order.quantity - 1;
			if (order.quantity <= 0) {
				order.quantity = 0;
			}
			order.quantityText.setText(TradeManagementActivity
					.formatPrice(order.quantity));
		} else if (i == ViewIds.btn_duplicated_add1) {
			if (order.quantityText.getText().toString().trim().equals("")) {
				order.quantity = 0;
			} else {
				try {
					order.quantity = Float.valueOf(order.quantityText.getText()
							.toString().trim());
				} catch (NumberFormatException e) {
					order.quantity = 0;
				}
			}
			// Adding has no upper bound. Blank or unparseable text starts from 0, so the new
			// quantity is 1.
			order.quantity = order.quantity + 1;
			order.quantityText.setText(TradeManagementActivity
					.formatPrice(order.quantity));
		} else if (i == ViewIds.btn_duplicated_decrease2) {
			// The amount is parsed as an integer. Blank text counts as 0, and so does a decimal
			// or non-numeric value.
			if (order.amountText.getText().toString().trim().equals("")) {
				order.amount = 0;
			} else {
				try {
					order.amount = Integer.valueOf(order.amountText.getText()
							.toString().trim());
				} catch (NumberFormatException e) {
					order.amount = 0;
				}
			}
			order.amount = order.amount - 1;
			if (order.amount <= 0) {
				order.amount = 0;
			}
			// Amount is written as a plain integer, not through formatPrice.
			order.amountText.setText("" + order.amount);
		} else if (i == ViewIds.btn_duplicated_add2) {
			if (order.amountText.getText().toString().trim().equals("")) {
				order.amount = 0;
			} else {
				try {
					order.amount = Integer.valueOf(order.amountText.getText()
							.toString().trim());
				} catch (NumberFormatException e) {
					order.amount = 0;
				}
			}
			order.amount = order.amount + 1;
			order.amountText.setText("" + order.amount);
		}
	}
}
