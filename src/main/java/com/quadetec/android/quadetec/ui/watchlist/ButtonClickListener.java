/*
 * Handles three buttons on the watch-list screen: bt_more switches to the long view, bt_zero
 * switches to the short view, and add_btn opens the setting screen. A view switch rebuilds the
 * detail store for that side and relabels the four column headers. It then runs the refresh task
 * once, loads conditions into the shared condition store and toggles the button pair. Next it
 * reloads the watched list, the summary store and the notify conditions, scrolls the header back
 * to the left and restarts the watch thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class ButtonClickListener implements View.OnClickListener {
	final Q98_ActionPlan plan;

	ButtonClickListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void onClick(View v) {
		if (v.getId() == ViewIds.bt_more) {
			plan.stockHelper = new TradeManager(plan.activity,
					"stockmanage_details", 0);
			plan.longBuyLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_item_long_buy));
			plan.longSellLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_item_long_sell));
			plan.shortProfitLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_SP));
			plan.shortStopLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_SL));

			plan.hideBackground = false;

			// Removes any queued run of the refresh task before running it directly, so if the
			// task reposts itself only one queued run remains.
			plan.uiHandler.removeCallbacks(plan.refreshTask);
			plan.refreshTask.run();
			if (plan.notifyDb4 == null)
				plan.notifyDb4 = new WatchListConditionStore(plan.activity,
						"db_NotifyAndAlertCondition");
			// This view loads condition set 1, and the short view loads set 2.
			plan.notifyDb4.loadConditions(1);
			v.setSelected(true);
			plan.zeroButton.setSelected(false);
			// Set before the stores below are built, because they read it: true gives the summary
			// store mode 0, and false gives mode 1.
			plan.setBtnMoreDown(true);
			plan.refreshWatchedStocks();
			plan.buyHelper = new TradeSummaryStore(plan.activity,
					"stockmanage_sum", plan.isBtnMoreDown() == true ? 0 : 1);
			Q98_ActionPlan.loadNotifyConditions(plan.activity, plan.isBtnMoreDown(), plan.notifyDb4, plan.watchedStocks,
					plan.buyHelper, false, plan.isBtnMoreDown(), plan.activity);

			plan.headScroll.scrollTo(0, 0);
			plan.highlightOn = false;
			plan.startWatchThread();
		} else if (v.getId() == ViewIds.bt_zero) {
			plan.stockHelper = new TradeManager(plan.activity,
					"stockmanage_details", 1);
			plan.longBuyLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_item_long_buy));
			plan.longSellLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_item_long_sell));
			// Unlike the long view, the short-side labels are swapped here: the profit label shows
			// Q98K_SL and the stop label shows Q98K_SP.
			plan.shortProfitLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_SL));
			plan.shortStopLabel.setText(plan.getResources().getString(
					ResourceIds2.Q98K_SP));

			plan.hideBackground = false;

			plan.uiHandler.removeCallbacks(plan.refreshTask);
			plan.refreshTask.run();
			if (plan.notifyDb4 == null)
				plan.notifyDb4 = new WatchListConditionStore(plan.activity,
						"db_NotifyAndAlertCondition");
			plan.notifyDb4.loadConditions(2);
			v.setSelected(true);
			plan.moreButton.setSelected(false);
			plan.setBtnMoreDown(false);
			plan.refreshWatchedStocks();
			plan.buyHelper = new TradeSummaryStore(plan.activity,
					"stockmanage_sum", plan.isBtnMoreDown() == true ? 0 : 1);
			Q98_ActionPlan.loadNotifyConditions(plan.activity, plan.isBtnMoreDown(), plan.notifyDb4, plan.watchedStocks,
					plan.buyHelper, false, plan.isBtnMoreDown(), plan.activity);
			plan. headScroll.scrollTo(0, 0);
			plan.highlightOn = false;
			plan.startWatchThread();
		} else if (v.getId() == ViewIds.add_btn) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("shortOrlong", plan.isBtnMoreDown());
			intent.putExtras(bundle);
			intent.setClass(plan, Q98_ActionPlanSettingActivity.class);
			plan.startActivityForResult(intent, 0);
		}
	}
}
