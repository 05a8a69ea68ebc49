/*
 * Opens the chart screen for the product of a BackTestingResultV2 page, with one mark per trade
 * stored in the static TacticsRepository2.settings. The product name and code go into the intent
 * extras and into PortfolioManager. The marks and the daily period go to the static TaMarkRenderer
 * before the activity starts. Unlike KlineLaunchClickListener, the mark list is rebuilt on every
 * click.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.backtest.ConditionRecord;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository2;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.ArrayList;
import java.util.List;

class KlineLaunchV2ClickListener implements View.OnClickListener {

	final BackTestingResultV2 page;

	KlineLaunchV2ClickListener(BackTestingResultV2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putString("StockName", this.page.stock.getName());
		extras.putString("Id", this.page.stock.getFullCode());
		extras.putString("Location", "1:2");
		PortfolioManager.setCurrentSymbol(this.page.stock.getFullCode());
		TechnicalChartFragment.restoringFromPause = true;
		
		List<TaMark> items = new ArrayList<TaMark>();
		for (ConditionRecord x : (List<ConditionRecord>) TacticsRepository2.settings.getTrades()) {
			TaMark item = new TaMark();
			// Each trade's date is the mark date.
			item.setDate(x.getTradeDate());
			// Only the exact string "buy" gives a buy mark; any other value, including other
			// letter cases, is drawn as a sell.
			item.setType(x.getBuySell().equals("buy") ? TaMarkType.buy : TaMarkType.sell);
			items.add(item);
		}
		// while the position is still held, the last mark is left out
		if ((TacticsRepository2.settings.isLeavingPositions()) && (items.size() > 0)) { items.remove(items.size() - 1);
		}
		TaMarkRenderer.setMarks(items);
		TaMarkRenderer.setPeriod(Period.DAILY);
		TaMarkRenderer.setDrawEnabled(true);
		TaMarkRenderer.setFlagSet(true);
		TaMarkRenderer.setCommodityId(this.page.stock.getFullCode());
		this.page.activity.startActivity(new Intent(this.page.activity, FragmentTabActivity.class).putExtras(extras));
	}
}
