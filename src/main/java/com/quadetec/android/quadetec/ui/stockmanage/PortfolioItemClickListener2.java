/*
 * Handles a tap on a portfolio row: if the account may link portfolios to charts, it sets up the
 * chart renderer for a daily chart of the row's commodity, marks the entry date as buy or sell,
 * and opens the landscape chart screen; otherwise it shows a no-permission notice.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.technicalanalysis.KlineFlags;
import com.quadetec.android.quadetec.ui.technicalanalysis.LandTaChartActivity;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.HashMap;

class PortfolioItemClickListener2 implements AdapterView.OnItemClickListener {
	final StockManage_portfolio_management activity;

	PortfolioItemClickListener2(
			StockManage_portfolio_management activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if (Boolean.valueOf(Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline())
				.booleanValue()) {
			// Taps at or beyond stockList's size do nothing, not even the permission notice.
			if (position < StockManage_portfolio_management.stockList.size()) {
				TaMarkRenderer.setPeriod(Period.DAILY);
				TaMarkRenderer.setDrawEnabled(Boolean.valueOf(true));
				TaMarkRenderer.setFlagSet(false);
				// Each row is a HashMap; "2013/05/07" splits into three parts, a missing enterDate
				// throws here, and a non-numeric part throws in Integer.valueOf.
				String[] dateParts = ((String) ((HashMap)
						StockManage_portfolio_management.stockList.get(position))
						.get("enterDate")).split("/");
				String commodityKeyId = (String) ((HashMap)
						StockManage_portfolio_management.stockList.get(position))
						.get("commodityKeyId");
				// mark the entry date on the chart when it is a full year/month/day date
				if (dateParts.length == 3)
					TaMarkRenderer.setMark(new TaMark(DataUtils.packDate(Integer
							.valueOf(dateParts[0]).intValue(), Integer
							.valueOf(dateParts[1]).intValue(), Integer
							.valueOf(dateParts[2]).intValue()),
							PortfolioView.cal_2 == 0 ? TaMarkType.buy
									: TaMarkType.sell));
				// The key goes to both the renderer and PortfolioManager as the current symbol.
				TaMarkRenderer.setCommodityId(commodityKeyId);
				PortfolioManager.setCurrentSymbol(commodityKeyId);
				// All renderer and flag state is set before startActivity; PortfolioView.cal_2
				// equal to 0 gives a buy mark, and any other value gives sell.
				KlineFlags.enabled = false;
				StockManage_portfolio_management.activityInstance
						.startActivity(new Intent(
								StockManage_portfolio_management.activityInstance,
								LandTaChartActivity.class));
			}
		} else
			Quadetec.notifyNoPermission(StockManage_portfolio_management.activityInstance);
	}
}
