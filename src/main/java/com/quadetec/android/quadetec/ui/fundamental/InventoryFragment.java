/*
 * Hosts one FundamentalBroker view and feeds it broker trading data for the symbol currently
 * selected in PortfolioManager. onActivityCreated builds the view into the inventory container.
 * onResume reloads the symbol, works out its market and product type, and subscribes the view to
 * futures or stock trade tables, but only on main tab 3, sub tab 0. onPause unregisters both
 * listeners. refreshInventory repeats the subscription without the tab check, and the two listener
 * objects call back into this fragment through its package-private fields.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class InventoryFragment extends BaseFragment2 {
	/**
	 * Starts at 1 and is set to 0 when the current symbol cannot be loaded; CompanyUpdateListener
	 * logs it.
	 */
	int optionNumber = 1;
	private CommodityData stockInfo;
	public static boolean enabled = true;
	private final int tabIndex = 1;
	private boolean hasData = false;
	PortfolioEntry company;
	DatabaseManager inventory;
	FundamentalBroker brokerView;
	/**
	 * Static, so it is shared by all instances. It is reset to Stock on activity creation, set to
	 * Null when the symbol fails to load, and otherwise taken from the symbol's product type in
	 * onResume.
	 */
	public static ProductType currentMarket = ProductType.Stock;
	private LinearLayout container;
	private int marketType = 0;
	/**
	 * Captured in onActivityCreated and used by CompanyUpdateListener to post UI work; it is null
	 * before that.
	 */
	Activity activity;

	/**
	 * Both listeners are created once per fragment and hold a reference back to it. onResume or
	 * refreshInventory registers them, and onPause clears them.
	 */
	StatusCallback updateListener = new CompanyUpdateListener(this);
	ItemUpdatedListener dailyListener = new TaDataUpdateListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container means there is no parent to attach to, so no layout is inflated.
		if (container == null) {
			return null;
		}
		return inflateLayout(inflater, container, LayoutIds.layout_inventory_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		stockInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		container = (LinearLayout) getActivity().findViewById(
				ViewIds.inventory_linear);
		// The view is built on the application context. It replaces whatever the container held,
		// so repeated creation leaves a single broker view.
		brokerView = new FundamentalBroker(Quadetec.getAppContext());
		container.removeAllViews();
		container.addView(brokerView);
		currentMarket = ProductType.Stock;

	}



	@Override
	public void onResume() {
		super.onResume();
		Log.d("come", "onresume");
		// Recomputed on every resume; only a Hong Kong stock code sets it to true.
		hasData = false;
		// clear() runs before the cache lookup, and loadSymbol is tried only when the symbol is
		// absent; the second containsKey check then tells whether that load succeeded.
		PortfolioManager.clear();
		String symbol = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(symbol))
                  PortfolioManager.loadSymbol(symbol);
		// When loading failed, inventory and optionNumber are cleared, the market becomes Null and
		// nothing is subscribed.
		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			inventory = null;
			optionNumber = 0;
			currentMarket = ProductType.Null;
		} else {
                  CommodityData pf = CommodityData.securitiesStore.get(symbol);
                  // Without commodity data the method returns before any subscription, leaving
                  // company and inventory as the previous resume set them.
                  if (pf == null) return;
			String code = pf.getCode();

			if (DataUtils.isHongKongStock(code)) {
				hasData = true;
			}
			// marketType is 1 for China or Hong Kong codes, 2 when the code equals "US", and 0
			// otherwise; for example, a Hong Kong code sets both hasData and marketType 1.
			if (DataUtils.isChinaStock(code)
					|| DataUtils.isHongKongStock(code)) {

				marketType = 1;
			} else {
				if (code.equals("US"))
					marketType = 2;
				else
					marketType = 0;
			}
			// Keeps the market from before this resume so the stock branch can compare the old and
			// new type.
			ProductType preMarket = currentMarket;
			// Entered when the product type changed or the previous market was Stock or Future;
			// currentMarket then takes the symbol's type.
			if (currentMarket != pf.getType() ||
			currentMarket == ProductType.Stock || currentMarket == ProductType.Future) {
				currentMarket = pf.getType();

				if (currentMarket == ProductType.Stock) {

					if (preMarket == ProductType.Stock && optionNumber > 0) {
							int lowerOption = optionNumber - 1;
					}
				} else if (currentMarket == ProductType.Index
						|| currentMarket == ProductType.MarketIndex
						|| currentMarket == ProductType.Warrant) {
					if (optionNumber != 2) {
						brokerView.setVisibility(View.VISIBLE);
					} else {
						brokerView.setVisibility(View.VISIBLE);
					}
				}
			}

			// CompanyUpdateListener compares incoming updates against this company object by
			// identity, so it must be set before the callback is registered below.
			company = PortfolioManager.symbolCache
					.get(PortfolioManager.getCurrentSymbol());
			inventory = company.detailsHolder;
			stockInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
				// Data is subscribed only on main tab 3, sub tab 0; on any other tab the fragment
				// resumes with no listeners registered.
				if (TabFragment.mainTab == 3 && TabFragment.subTab == 0) {
					DatabaseManager.setCallback(updateListener);

					// Futures subscribe to three futures tables and show content mode 1. Other
					// products register the daily listener at handler slot 1, subscribe to four
					// stock tables, request daily bars from offset 1 for this company only, and
					// show mode 0.
					if (stockInfo.getType() == ProductType.Future) {
						DatabaseManager.subscribe(company, DataTable.FUTURES_TRADE_BROKER,
								DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_FUND);
						brokerView
								.showContent(FundamentalTab2.Today_Store.ordinal(), 1);
					} else {
						DataCache.setHandlerAt(dailyListener, 1);
						DatabaseManager.subscribe(company, DataTable.TRADE_BROKER, DataTable.TRADE_FUND,
								DataTable.TRADE_FOREIGN, DataTable.MARGIN_TRADEING);
						DataCache.requestFromOffset(Period.DAILY, 1, new PortfolioEntry[]{company});
						brokerView
								.showContent(FundamentalTab2.Today_Store.ordinal(), 0);
					}
					Log.d("ss", "inventory query");
				}

			DataUtils.isHongKongStock(code);
		}


	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes both registrations made on resume, so this fragment's listeners stay unregistered
		// while it is paused.
		DatabaseManager.setCallback((StatusCallback) null);
		DataCache.setHandlerAt(null, 1);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Re-subscribes for the current symbol with the same futures or stock split as onResume, but
	 * without the tab check. It does nothing before brokerView exists or when the symbol has no
	 * commodity data.
	 */
	public void refreshInventory(){
		stockInfo = CommodityData.securitiesStore.get(
				PortfolioManager.getCurrentSymbol());
		company = PortfolioManager.symbolCache
				.get(PortfolioManager.getCurrentSymbol());
		if (brokerView != null && stockInfo != null) {
			DatabaseManager.setCallback(updateListener);

			if (stockInfo.getType() == ProductType.Future) {
				DatabaseManager.subscribe(company, DataTable.FUTURES_TRADE_BROKER,
						DataTable.FUTURES_TRADE_FOREIGN, DataTable.FUTURES_TRADE_FUND);
				brokerView
						.showContent(FundamentalTab2.Today_Store.ordinal(), 1);
			} else {
				DataCache.setHandlerAt(dailyListener, 1);
				DatabaseManager.subscribe(company, DataTable.TRADE_BROKER, DataTable.TRADE_FUND,
						DataTable.TRADE_FOREIGN, DataTable.MARGIN_TRADEING);
				DataCache.requestFromOffset(Period.DAILY, 1, new PortfolioEntry[]{company});
				brokerView
						.showContent(FundamentalTab2.Today_Store.ordinal(), 0);
			}
		}

	}

}
