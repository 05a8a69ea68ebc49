/*
 * Handles taps on the quotation screen's market buttons and its pop-up menu, steering the owning
 * StockQuotationActivity. Every tap first hides the menu. Market buttons load or rebuild the list
 * for a market code, store that code in currentMarket, highlight the button and move to the
 * matching page. Menu items open other screens or a dialog. After any branch, including an id that
 * matches nothing, the shared pager adapter is told its data changed, so its pages are rebuilt.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.option.Option;
import com.quadetec.android.quadetec.ui.order_new.Q98MulitpleLoginActivity;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.watchlist.PortfolioActivity;
import com.quadetec.android.quadetec.ui.watchlist.WarrantPortfolioActivity;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.share.ActionPlanDialog;

class MenuClickListener implements View.OnClickListener {
	final StockQuotationActivity activity;

	MenuClickListener(StockQuotationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.hideMenu();
		int i = v.getId();
		// Index of the tab icon that is toggled: 3 when isSquareB is true, otherwise 2. The 21 and
		// 2 buttons show that icon, and the 2000, 500 and 400 buttons hide it.
		int j = Quadetec.isSquareB()?3:2;

		// Codes 21 and 2 fetch index quotes through loadIndexQuotes and select pages 0 and 1. In
		// every market branch, currentMarket is set before selectTab, and
		// QuotationPagerAdapter.onPageSelected reloads data by reading currentMarket.
		if (i == ViewIds.onMarket) {
			this.activity.loadIndexQuotes(21);
			activity.currentMarket = 21;
			this.activity.updateSelectedButton(21);
			this.activity.selectTab(0);
			this.activity.tabIcons[j].setVisibility(View.VISIBLE);
		} else if (i == ViewIds.onOTC) {
			this.activity.loadIndexQuotes(2);
			this.activity.updateSelectedButton(2);
			activity.currentMarket = 2;
			this.activity.selectTab(1);
			this.activity.tabIcons[j].setVisibility(View.VISIBLE);
		} else if (i == ViewIds.onIndustry) {
			// Codes 2000, 500 and 400 sort by market and then build the quote list, both with the
			// same code, and select pages 2, 3 and 4.
			this.activity.sortByMarket(2000);
			this.activity.buildQuoteList(2000);
			this.activity.updateSelectedButton(2000);
			activity.currentMarket = 2000;
			this.activity.selectTab(2);
			this.activity.tabIcons[j].setVisibility(View.GONE);
		} else if (i == ViewIds.onConcept) {
			this.activity.sortByMarket(500);
			this.activity.buildQuoteList(500);
			this.activity.updateSelectedButton(500);
			activity.currentMarket = 500;
			this.activity.selectTab(3);
			this.activity.tabIcons[j].setVisibility(View.GONE);
		} else if (i == ViewIds.onGroup) {
			this.activity.sortByMarket(400);
			this.activity.buildQuoteList(400);
			this.activity.updateSelectedButton(400);
			activity.currentMarket = 400;
			this.activity.selectTab(4);
			this.activity.tabIcons[j].setVisibility(View.GONE);

		}
		else if (i == ViewIds.menu_1) {
			// Hides only the static menu layout and does not navigate.
			StockQuotationActivity.menuLayout.setVisibility(View.GONE);
		}
		else if (i == ViewIds.menu_2) {
			// Reuses the activity's single intent object, so extras put on it by earlier branches
			// stay on it. CLEAR_TOP returns to an existing Quadetec instance, and finish closes
			// this screen.
			this.activity.intent.setClass(this.activity, Quadetec.class);
			this.activity.intent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(this.activity.intent);
			this.activity.finish();
		} else if (i == ViewIds.menu_3) {
			// Warrant mode opens WarrantPortfolioActivity with SINGLE_TOP and CLEAR_TOP. Otherwise
			// PortfolioActivity is opened, with the extra "mode" set to 1 when the trading system
			// is active. Both paths then finish this activity.
			if (Quadetec.isWarrant()) {
				this.activity.intent.setClass(this.activity,
						WarrantPortfolioActivity.class);
				this.activity.intent
						.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.activity.startActivity(this.activity.intent);
			} else {
				this.activity.intent.setClass(this.activity,
						PortfolioActivity.class);
				this.activity.intent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (Quadetec.isTradingSystem()) {
					Bundle bundle = new Bundle();
					bundle.putInt("mode", 1);
					this.activity.intent.putExtras(bundle);
				}
				this.activity.startActivity(this.activity.intent);
			}
			this.activity.finish();
		} else if (i == ViewIds.menu_4) {
			new ActionPlanDialog(this.activity).show();

		} else if (i == ViewIds.menu_5) {
			// A null or empty current symbol falls back to the home symbol before the
			// CommodityData lookup. The extra is "option" when Option.resumed is true, "future"
			// for a Future product while futureMode is on, and "stock" otherwise.
			if ((PortfolioManager.getCurrentSymbol() == null)
					|| (PortfolioManager.getCurrentSymbol().equals("")))
				PortfolioManager.setCurrentSymbol(PortfolioManager
						.getHomeSymbol());
			CommodityData commodityData = CommodityData.securitiesStore
					.get(PortfolioManager.getCurrentSymbol());
			Q98MulitpleLoginActivity.resumed = true;
			this.activity.intent.setClass(this.activity,
					TradeManagementActivity.class);
			this.activity.intent
					.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (Option.resumed)
				this.activity.startActivity((this.activity.intent.putExtra("option", "option")));
			else if ((commodityData.getType() == ProductType.Future)
					&& (TabFragment.futureMode))
				this.activity.startActivity(this.activity.intent.putExtra(
						"future", "future"));
			else {
				this.activity.startActivity(this.activity.intent.putExtra(
						"stock", "stock"));
			}
		}
		// Runs for every id, including the navigation branches that have already called finish.
		StockQuotationActivity.pagerAdapter.notifyDataSetChanged();
	}

}
