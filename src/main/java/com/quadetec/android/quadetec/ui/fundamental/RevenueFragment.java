/*
 * Shows historic revenue for the portfolio's current symbol as pages in a ViewPager, with dot
 * indicators below it. onResume resolves the symbol, loading it into PortfolioManager if needed,
 * and records exchange details. It then calls loadRevenue, which acts only on main tab 2, sub tab
 * 1. There it registers dataListener with DatabaseManager, subscribes to HISTORIC_REVENUE, asks
 * revenueBroker for one or two pages, and installs the pager adapter once. onPause unregisters the
 * callback. Static hostActivity and dayText let RevenueDataListener and other classes reach the
 * live screen.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class RevenueFragment extends BaseFragment2 {

	/**
	 * Static so other classes can reach it; onDestroyView clears it together with hostActivity.
	 */
	static TextView dayText;
	public static Activity hostActivity;
	ViewPager pager;
	PortfolioEntry company;
	/**
	 * Set to 6 by loadRevenue and copied into lastPageCount on pause.
	 */
	static int savedPageCount;
	DatabaseManager dataRequester;
	FundamentalView revenueBroker;
	public static boolean enabled = true;
	public static ProductType marketType = ProductType.Stock;
	/**
	 * Cleared in place before each load rather than replaced, so the list object passed to
	 * ImagePagerAdapter stays the same one.
	 */
	public static List revenueItems = new ArrayList();
	private CommodityData stockInfo;
	private int lastPageCount;
	int pageCount;
	/**
	 * Set to 1 by loadRevenue and to 0 when the symbol cannot be resolved; RevenueDataListener
	 * logs it.
	 */
	int optionNumber = 1;
	private int isUs = 0;
	private boolean isMarketOpen = false;
	/**
	 * Only two indicator views exist, so updatePageIndicators works for page counts of at most
	 * two.
	 */
	ImageView[] pageIndicators = new ImageView[2];
	StatusCallback dataListener = new RevenueDataListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		return inflateLayout(inflater, container,
				LayoutIds.layout_revenue_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hostActivity = getActivity();
		stockInfo = CommodityData.securitiesStore.get(PortfolioManager
				.getCurrentSymbol());
		dayText = (TextView) getActivity().findViewById(ViewIds.dayText);
		pager = (ViewPager) getActivity().findViewById(ViewIds.revePage);
		revenueBroker = new FundamentalView(Quadetec.getAppContext());
		// Reset to Stock on each activity creation; onResume compares against this value before
		// overwriting it.
		marketType = ProductType.Stock;
		pageIndicators[0] = ((ImageView) getActivity().findViewById(
				ViewIds.reve_page1));
		pageIndicators[1] = ((ImageView) getActivity().findViewById(
				ViewIds.reve_page2));
		Log.d("ss", "before setcontent");

		Log.d("ss", "out aftercontent");
	}

	public void loadRevenue() {
		company = PortfolioManager.symbolCache.get(PortfolioManager
				.getCurrentSymbol());
		// Assumes the current symbol is in symbolCache; onResume calls this only after checking
		// that.
		dataRequester = company.detailsHolder;
		if (TabFragment.mainTab == 2) {
			FundamentalTab _tap = null;
			revenueBroker.setVisibility(View.VISIBLE);
			optionNumber = 1;
			switch (TabFragment.subTab) {
			case 1: {
				revenueItems.clear();
				// The callback is registered before subscribing so the first revenue update
				// reaches this fragment.
				DatabaseManager.setCallback(dataListener);
				_tap = FundamentalTab.Revenues_In_Millions;
				DatabaseManager.subscribe(company,
						DataTable.HISTORIC_REVENUE);
				savedPageCount = 6;
				// The Q98F build shows a single page; other builds show two.
				if (Quadetec.isQ98F()) {
					pageCount = 1;
				} else {
					pageCount = 2;
				}

				updatePageIndicators(pageCount);

				// Only cases 0 and 1 can occur because pageCount is 1 or 2; each asks
				// revenueBroker for that page index.
				for (int i = 0; i < pageCount; ++i) {
					switch (i) {
					case 0:

						revenueBroker
								.loadData(_tap.ordinal(), 0);

						break;
					case 1:

						revenueBroker
								.loadData(_tap.ordinal(), 1);

						break;

					default:
						break;
					}
				}
				// The adapter is installed only the first time; later loads reuse it.
				if (pager.getAdapter() == null) {
					pager.setAdapter(new ImagePagerAdapter(this,
							revenueItems));
				}

				pager.setOnPageChangeListener(new MenuPageChangeListener(this));
				// Each full load returns the pager to its first page.
				pager.setCurrentItem(0);

			}
				break;
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("come", "onresume");
		String symbol = null;
		isMarketOpen = false;
		// The current symbol is read after PortfolioManager is cleared. A symbol missing from the
		// cache is loaded once, and the second check handles a load that still left it missing.
		PortfolioManager.clear();
		symbol = PortfolioManager.getCurrentSymbol();

		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			PortfolioManager.loadSymbol(symbol);
		}
		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			// With no cached symbol, nothing is subscribed, optionNumber becomes 0 and marketType
			// becomes Null.
			dataRequester = null;

			optionNumber = 0;

			marketType = ProductType.Null;

		} else {
			CommodityData commodity = CommodityData.securitiesStore.get(symbol);

			// Without market data for the symbol, loadRevenue is not called.
			if (commodity != null) {

				String subAreaCode = commodity.getExchange();
				if (DataUtils.isHongKongStock(subAreaCode)) {

					isMarketOpen = true;

				}

				// isUs becomes 1 for China or Hong Kong exchanges, 2 for the exchange code "US",
				// and 0 otherwise.
				if (DataUtils.isChinaStock(subAreaCode)
						|| DataUtils.isHongKongStock(subAreaCode)) {

					isUs = 1;

				} else if (subAreaCode.equals("US")) {

					isUs = 2;

				} else {

					isUs = 0;
				}
				ProductType oldType = marketType;
				// The condition is false only when the old and new types are equal and neither is
				// Stock nor Future. So in every case marketType ends equal to the commodity's
				// type.
				if (oldType != commodity.getType() || oldType == ProductType.Stock
						|| oldType == ProductType.Future

				) {
					marketType = commodity.getType();

					if (marketType == ProductType.Stock
							&& oldType == ProductType.Stock && optionNumber > 0) {
						// the result is not stored; optionNumber is left unchanged
						int previousOption = optionNumber - 1;
					}

				}

				loadRevenue();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("ss", "revenue on pause");

		// Clears the callback set by loadRevenue or reloadRevenue so no updates are delivered
		// while paused.
		DatabaseManager.setCallback(null);

		lastPageCount = savedPageCount;

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The statics are cleared only if they still belong to this fragment's activity, so a
		// newer instance's references survive.
		if (hostActivity == getActivity()) {
			hostActivity = null;
			dayText = null;
		}
	}

	/**
	 * First hides every indicator, then shows the first pageCount of them only when there is more
	 * than one page. A count of 1 leaves all hidden, and 2 shows both.
	 */
	final void updatePageIndicators(int pageCount) {
		for (int i = 0; i < pageIndicators.length; i++) {

			pageIndicators[i].setVisibility(View.GONE);
		}
		if (pageCount != 1) {
			for (int i = 0; i < pageCount; i++) {
				pageIndicators[i].setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * Unlike loadRevenue, this ignores the tab state and does not reset the pager position. It
	 * does nothing if the current symbol is not cached.
	 */
	public void reloadRevenue() {
		company = PortfolioManager.symbolCache.get(PortfolioManager
				.getCurrentSymbol());
		if (company != null) {
			FundamentalTab _tap = null;
			DatabaseManager.setCallback(dataListener);
			_tap = FundamentalTab.Revenues_In_Millions;
			DatabaseManager.subscribe(company,
					DataTable.HISTORIC_REVENUE);
			// Subscription still happens when revenueBroker is null; only the page loading and
			// pager setup are skipped.
			if (revenueBroker != null) {
				revenueItems.clear();
				if (Quadetec.isQ98F()) {
					pageCount = 1;
				} else {
					pageCount = 2;
				}
				updatePageIndicators(pageCount);

				for (int i = 0; i < pageCount; ++i) {
					switch (i) {
					case 0:

						revenueBroker
								.loadData(_tap.ordinal(), 0);

						break;
					case 1:

						revenueBroker
								.loadData(_tap.ordinal(), 1);

						break;

					default:
						break;
					}
				}
				if (pager.getAdapter() == null) {
					pager.setAdapter(new ImagePagerAdapter(this,
							revenueItems));
				}

				pager.setOnPageChangeListener(new MenuPageChangeListener(this));

			}
		}
	}
}
