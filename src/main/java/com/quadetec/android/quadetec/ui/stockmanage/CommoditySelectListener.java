/*
 * Handles a pick in the symbol list of StockManage_addPortfolioV2: it records the index and
 * symbol, refreshes the position summary and symbol label, fills the price from the cached last
 * quote, recomputes the total and dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class CommoditySelectListener implements DialogInterface.OnClickListener {
	final StockManage_addPortfolioV2 activity;

	CommoditySelectListener(StockManage_addPortfolioV2 stockmanage_addportfolio) {
		this.activity = stockmanage_addportfolio;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		activity.selectedIndex = which;
		// The dialog index picks from symbolList, so both must list symbols in the same order.
		activity.commodityKeyId = (String) activity.symbolList.get(which);
		activity.positionSummaryText = activity.buildPositionSummary(activity.getBaseContext(), activity.dateKey,
				"stockmanage_details", activity.positionSide);

		activity.cashRemainderView.setText("$" + activity.positionSummaryText);
		CommodityData commodityData = CommodityData.securitiesStore.get(activity.commodityKeyId);
		if (commodityData != null) {
			// Taiwan and China regions label by name, the US region by full code passed through
			// stripAfterColon; any other region keeps the previous selectedLabel.
			if (!Quadetec.isTaiwanRegion() && !Quadetec.isChinaRegion()) {
				if (Quadetec.isUsRegion()) {
					this.activity.selectedLabel = commodityData.getFullCode();
					this.activity.selectedLabel = DataUtils.stripAfterColon(this.activity.selectedLabel);
				}
			} else {
				this.activity.selectedLabel = commodityData.getName();
			}
		} else {
			this.activity.selectedLabel = "";
		}

		activity.symbolNameView.setText(activity.selectedLabel);
		// The symbol must have an entry in symbolCache, since its quoteHolder is read without a
		// null check.
		PortfolioEntry portfolioEntry = PortfolioManager.symbolCache.get(activity.commodityKeyId);
		double quotePrice = portfolioEntry.quoteHolder.getLastPrice();
		CommodityData commodity = CommodityData.securitiesStore.get(activity.commodityKeyId);
		String formattedPrice = activity.formatQuote(commodity, quotePrice);
		// The "----" placeholder becomes "0" so the field holds a number for updateTotal.
		if (formattedPrice.equals("----")) {
			formattedPrice = "0";
		}
		// removeEnabled decides whether the price goes to the label or to the editable input.
		if(StockManagePerformanceView.removeEnabled) {
			activity.priceLabel.setText(formattedPrice);
		} else {
			activity.priceInput.setText(formattedPrice);
		}
		// Runs after the price is set, so the total uses the new symbol's price.
		activity.updateTotal();
		dialoginterface.dismiss();
	}
}
