/*
 * Shows a stock's dividend information in a ViewPager whose pages come from the shared static
 * dividendList. onActivityCreated finds the pager and page indicators and creates the
 * FundamentalView, and this must happen before onResume or reloadDividends use them. onResume
 * resolves the current symbol through PortfolioManager and works out the market type and code.
 * Only while main tab 2 and sub-tab 2 are selected does it register DividendDataListener,
 * subscribe the company to seven dividend tables and reload both dividend tabs; reloadDividends
 * does the same without the tab check. onPause removes the callback.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class DividendFragment extends BaseFragment2 {

	public static boolean enabled = true;

	/**
	 * Set to 0 when the current symbol cannot be loaded; DividendDataListener logs it.
	 */
	int optionNumber = 1;
	private CommodityData stockInfo;

	PortfolioEntry company;
	DatabaseManager companyData;
	FundamentalView pageState;
	ViewPager dividendPager;
	/**
	 * Static, so every instance shares it; it is reset to Stock in onActivityCreated and to Null
	 * when the symbol cannot be loaded.
	 */
	public static ProductType marketType = ProductType.Stock;
	/**
	 * A raw static list shared with the pager adapter and cleared before each reload; the adapter
	 * keeps this same list object.
	 */
	public static List dividendList = new ArrayList<>();
	/**
	 * 1 for China or Hong Kong codes, 2 for the code "US", 0 otherwise.
	 */
	private int marketCode = 0;
	private boolean special = false;
	ImageView[] pageIndicators = new ImageView[2];
	StatusCallback updateListener = new DividendDataListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return container == null ? null : inflateLayout(inflater, container,
				LayoutIds.layout_dividend_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.stockInfo = CommodityData.securitiesStore
				.get(PortfolioManager.getCurrentSymbol());
		// Views are found through the activity rather than the fragment's own view, so these
		// lookups return null if the activity layout lacks the ids.
		this.dividendPager = ((ViewPager) getActivity().findViewById(
				ViewIds.dividendPage));
		this.pageState = new FundamentalView(Quadetec.getAppContext());
		marketType = ProductType.Stock;
		this.pageIndicators[0] = (((ImageView) getActivity().findViewById(
				ViewIds.dividend_page1)));
		this.pageIndicators[1] = (((ImageView) getActivity().findViewById(
				ViewIds.dividend_page2)));
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("come", "onresume");
		this.special = false;

		// The cache is cleared and the symbol loaded again if absent; if it is still missing, the
		// fragment records that no company is available and returns before subscribing.
		PortfolioManager.clear();
		String symbol = PortfolioManager.getCurrentSymbol();

		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			PortfolioManager.loadSymbol(symbol);
		}

		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			this.companyData = null;
			this.optionNumber = 0;
			marketType = ProductType.Null;
			return;
		}

		CommodityData theComData = CommodityData.securitiesStore.get(symbol);

		// Without commodity data there is no code to classify, so nothing is subscribed.
		if (theComData == null) {
			return;
		}

		String code = theComData.getCode();

		if (DataUtils.isHongKongStock(code)) {
			this.special = true;
		}

		if (DataUtils.isChinaStock(code) || DataUtils.isHongKongStock(code)) {
			marketCode = 1;
		} else if (code.equals("US")) {
			marketCode = 2;
		} else {
			marketCode = 0;
		}

		ProductType previousMarketType = marketType;

		// previousMarketType equals marketType at this point, so the block runs when the
		// security's type differs or the stored type is Stock or Future, and it updates
		// marketType.
		if (marketType != theComData.getType()
				|| previousMarketType == ProductType.Stock
				|| previousMarketType == ProductType.Future) {

			marketType = theComData.getType();

			if (marketType == ProductType.Stock) {

				if (previousMarketType == ProductType.Stock && optionNumber > 0) {
					int previousOption = optionNumber - 1;
				}

			} else if (marketType != ProductType.Index
					&& marketType != ProductType.MarketIndex) {
				if (marketType == ProductType.Warrant) {
				} else {
				}
			}
		}

		this.company = (PortfolioManager.symbolCache
				.get(PortfolioManager.getCurrentSymbol()));
		this.companyData = company.detailsHolder;

		// Subscription and loading happen only while main tab 2 and sub-tab 2 are showing;
		// otherwise no callback is registered on resume.
		if (TabFragment.mainTab == 2 && TabFragment.subTab == 2) {
			DatabaseManager.setCallback(updateListener);

			// These seven tables are exactly the ones CompanyUpdateTask2 maps to a tab reload.
			DatabaseManager.subscribe(company, new DataTable[] {
					DataTable.CAPITAL_INCREMENT_NEW,
					DataTable.EX_DIVIDEND_DATES_NEW,
					DataTable.EX_RIGHT_DATES_NEW,
					DataTable.MEETING_DATES_NEW, DataTable.TAX_CREDIT_NEW,
					DataTable.HISTORIC_DIVIDENDS, DataTable.ANNUAL_EPS });

			DividendFragment.dividendList.clear();

			pageState.loadData(
					FundamentalTab.Dividend_Info.ordinal(), 0);

			this.pageState.loadData(
					FundamentalTab.Dividend_Split.ordinal(), 0);

			// The adapter is created once and keeps the static list, so later reloads reuse that
			// same list object.
			if (this.dividendPager.getAdapter() == null) {
				this.dividendPager.setAdapter(new ViewListPagerAdapter(this,
						DividendFragment.dividendList));
			}
			this.dividendPager
					.setOnPageChangeListener(new ViewPagerPageListener(this));
		}

		DataUtils.isHongKongStock(code);

	}

	@Override
	public void onPause() {
		super.onPause();
		// setCallback is a static call taking one callback; passing null replaces the listener
		// registered in onResume or reloadDividends.
		DatabaseManager.setCallback(null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Does nothing before onActivityCreated has created pageState, or when the current symbol is
	 * not cached; unlike onResume it skips the tab check and the market classification.
	 */
	public void reloadDividends() {
		this.company = (PortfolioManager.symbolCache
				.get(PortfolioManager.getCurrentSymbol()));
		if (this.company != null && pageState != null) {
			DatabaseManager.setCallback(this.updateListener);
			DatabaseManager.subscribe(this.company, new DataTable[] {
					DataTable.CAPITAL_INCREMENT_NEW,
					DataTable.EX_DIVIDEND_DATES_NEW,
					DataTable.EX_RIGHT_DATES_NEW,
					DataTable.MEETING_DATES_NEW, DataTable.TAX_CREDIT_NEW,
					DataTable.HISTORIC_DIVIDENDS, DataTable.ANNUAL_EPS });

			DividendFragment.dividendList.clear();
			pageState.loadData(
					FundamentalTab.Dividend_Info.ordinal(), 0);
			pageState.loadData(
					FundamentalTab.Dividend_Split.ordinal(), 0);

			if (this.dividendPager.getAdapter() == null) {
				this.dividendPager.setAdapter(new ViewListPagerAdapter(this,
						DividendFragment.dividendList));
			}
			this.dividendPager
					.setOnPageChangeListener(new ViewPagerPageListener(this));
		}
	}
}
