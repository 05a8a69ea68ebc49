/*
 * Switches the order screen between buy and sell when either direction button is clicked. Each
 * branch reloads the trade-type name list and reapplies the current stock trade type to it. It
 * then sets the static buy flag and the selected state of both buttons, saves the flag through
 * saveBuyFlag and recolors the direction bar. Only commodity types 1 and 2 also relabel and
 * recolor the action button and the option panel, and set the order side on both.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.graphics.Color;
import android.view.View;

import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.SetupItem;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class BuySellClickListener implements View.OnClickListener {
	final TradeManagementActivity order;

	BuySellClickListener(TradeManagementActivity order) {
		this.order = order;
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == ViewIds.btn_buy) {
			order.tradeTypeNames = TradeManagementActivity.currentActivity6
					.getResources().getStringArray(
							ResourceIds.tradeManagement_stock_trade_type);
			// This runs after tradeTypeNames is replaced, so the current trade type index is
			// applied to the new list and not to the old one.
			order.applyStockTradeType(order.getStockTradeType());
			TradeManagementActivity.buyMode = true;
			order.buyButton.setSelected(true);
			order.sellButton.setSelected(false);

			order.saveBuyFlag(true);
			order.directionBar.setBackgroundColor(order.buyColor);
			if (order.getCommodityType() == 1
					|| order.getCommodityType() == 2) {
				order.actionButton.setText(ResourceIds2.buy);
				order.actionButton.setTextColor(Color.RED);
				order.orderSide = Side.BUY;
				order.optionPanel.side = Side.BUY;
				order.optionPanel.actionLabel.setText(ResourceIds2.buy);
				order.optionPanel.actionLabel.setTextColor(Color.RED);
			}
		} else if (i == ViewIds.btn_sell) {
			// On sell, bit 4 of the account's setup level picks the alternate trade-type array.
			// For example, level 6 has that bit set, while level 3 does not and gets the same
			// array as buy. The setup is looked up by the static activity's accountId.
			if (((SetupConfig.setupById
					.get(TradeManagementActivity.currentActivity6.accountId)).level & 4) == 4) {
						order.tradeTypeNames = TradeManagementActivity.currentActivity6
								.getResources()
								.getStringArray(
										ResourceIds.tradeManagement_stock_trade_type_);
					} else {
						order.tradeTypeNames = TradeManagementActivity.currentActivity6
								.getResources()
								.getStringArray(
										ResourceIds.tradeManagement_stock_trade_type);
					}
			order.applyStockTradeType(order.getStockTradeType());
			TradeManagementActivity.buyMode = false;
			order.buyButton.setSelected(false);
			order.sellButton.setSelected(true);

			order.saveBuyFlag(false);
			order.directionBar.setBackgroundColor(order.sellColor);
			if (order.getCommodityType() == 1
					|| order.getCommodityType() == 2) {
				order.actionButton.setText(ResourceIds2.sell);
				order.actionButton.setTextColor(ColorPalette.sellColor);
				order.orderSide = Side.SELL;
				order.optionPanel.side = Side.SELL;
				order.optionPanel.actionLabel.setText(ResourceIds2.sell);
				order.optionPanel.actionLabel.setTextColor(ColorPalette.sellColor);
			}
		}
	}
}
