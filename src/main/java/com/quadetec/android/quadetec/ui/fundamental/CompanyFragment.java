/*
 * Shows a company's fundamental data as swipeable pages for the current portfolio symbol.
 * onActivityCreated binds the page dots and pager and creates the FundamentalView and
 * FundamentalBroker. onResume and reloadPages look up the symbol's PortfolioEntry and register a
 * CompanyFragmentListener with DatabaseManager. They then subscribe to a region-specific set of
 * data tables, clear the shared pageItems list and ask the view and broker to load each section,
 * and attach a CompanyPagerAdapter and CompanyPageChangeListener. Table updates come back through
 * the listener as CompanyUpdateTask runs on the UI thread, and only while resumed, because onPause
 * clears the callback.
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
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends BaseFragment2 {

	/**
	 * Static, so it outlives this instance. It is set in onActivityCreated, used as the toast
	 * context in showEmptyWarning, and cleared in onDestroy only when it still points at this
	 * fragment's activity.
	 */
	public static Activity hostActivity;

	/**
	 * Starts at 1 and is set to 0 when the current symbol cannot be loaded. onResume reads it, and
	 * CompanyFragmentListener logs it.
	 */
	int optionNumber = 1;
	private static final int PAGE_ONE = 0;
	private static final int PAGE_TWO = 1;
	private static final int PAGE_THREE = 2;
	private static final int PAGE_FOUR = 3;
	/**
	 * One dot per page, indices 0 to 4. The PAGE_ constants name the first four, and index 4 is
	 * addressed directly here and in CompanyPageChangeListener.
	 */
	ImageView[] pageDots = new ImageView[5];
	/**
	 * CompanyPageChangeListener sets this so only the last selected page's index is true.
	 * showEmptyWarning checks index 4.
	 */
	boolean[] pageSelected = new boolean[5];

	/**
	 * Chosen in onResume from the symbol's code: China or Hong Kong codes give CN_MODE, the
	 * literal code "US" gives US_MODE, and anything else gives TW_MODE.
	 */
	private static final int TW_MODE = 0;
	private static final int CN_MODE = 1;
	private static final int US_MODE = 2;
	
	/**
	 * How many pages currently get a dot. Only setVisiblePages writes it.
	 */
	private int visiblePages;
	private int marketMode = TW_MODE;

	private boolean isHongKong = false;

	static TextView dayText;
	FundamentalView fundamentalView;
	FundamentalBroker broker;
	ViewPager pager;
	public static boolean defaultVisible = true;
	/**
	 * Static and shared by every instance. onActivityCreated resets it to Stock, and onResume sets
	 * it to Null when the symbol cannot be loaded.
	 */
	public static ProductType productType = ProductType.Stock;
	private CommodityData commodityData;
	/**
	 * Static, and the same instance is handed to CompanyPagerAdapter. Reloads clear it in place
	 * rather than replacing it, so the adapter, which is created only once, keeps seeing the
	 * current contents.
	 */
	public static List pageItems = new ArrayList();

	PortfolioEntry entry;
	DatabaseManager dbManager;

	/**
	 * One listener per fragment. It is registered with DatabaseManager on resume and reload, and
	 * removed on pause.
	 */
	StatusCallback callback = new CompanyFragmentListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container there is nowhere to attach the layout, so no view is created.
		if (container == null) {
			return null;
		}

		return inflateLayout(inflater, container, LayoutIds.layout_company_fragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		hostActivity = getActivity();

		// Looked up by the current symbol at creation time. It is null if the store has no entry
		// for it.
		commodityData = CommodityData.securitiesStore.get(PortfolioManager
				.getCurrentSymbol());
		dayText = (TextView) getActivity().findViewById(ViewIds.dayText);
		pager = (ViewPager) getActivity().findViewById(ViewIds.companyPage);
		// Both helpers are built on the application context, not the activity.
		broker = new FundamentalBroker(Quadetec.getAppContext());
		fundamentalView = new FundamentalView(Quadetec.getAppContext());
		productType = ProductType.Stock;

		// The dots are found through the activity's view tree, so the fragment layout must already
		// be attached when this runs.
		pageDots[PAGE_ONE] = (ImageView) getActivity().findViewById(
				ViewIds.company_page1);
		pageDots[PAGE_TWO] = (ImageView) getActivity().findViewById(
				ViewIds.company_page2);
		pageDots[PAGE_THREE] = (ImageView) getActivity().findViewById(
				ViewIds.company_page3);
		pageDots[PAGE_FOUR] = (ImageView) getActivity().findViewById(
				ViewIds.company_page4);
		pageDots[4] = (ImageView) getActivity().findViewById(
				ViewIds.company_page5);

		Log.d("ss", "before setcontent");

		Log.d("ss", "out aftercontent");

	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d("come", "onresume");

		String code;
		CommodityData curr_entry;

		// Reset on every resume so a previous Hong Kong symbol does not carry over.
		isHongKong = false;

		PortfolioManager.clear();

		String symbol = PortfolioManager.getCurrentSymbol();

		// A symbol missing from the cache gets one load attempt. The second check below decides
		// whether any data can be shown.
		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			PortfolioManager.ensureLoaded(symbol);
		}

		if (!PortfolioManager.symbolCache.containsKey(symbol)) {
			// No entry: nothing is subscribed, the callback stays unregistered, and productType
			// becomes Null.
			dbManager = null;
			optionNumber = 0;
			productType = ProductType.Null;
		} else {

			curr_entry = CommodityData.securitiesStore.get(symbol);

			// Returns before any subscription, so no callback is registered and the pages keep
			// their previous content.
			if (curr_entry == null) {
				return;
			}

			code = curr_entry.getCode();

			if (DataUtils.isHongKongStock(code)) {
				isHongKong = true;
			}

			if (DataUtils.isChinaStock(code) || DataUtils.isHongKongStock(code)) {
				marketMode = CN_MODE;
			} else if (code.equals("US")) {
				marketMode = US_MODE;
			} else
				marketMode = TW_MODE;

			ProductType oldProductType = productType;

			// The type is refreshed when it changed, and also whenever the old type was Stock or
			// Future, even if unchanged.
			if (oldProductType != curr_entry.getType()
					|| oldProductType == ProductType.Stock
					|| oldProductType == ProductType.Future) {
				productType = curr_entry.getType();

				if (productType == ProductType.Stock) {
					if (oldProductType == ProductType.Stock) {
						if (optionNumber > 0) {
							int previousOption = optionNumber - 1;
						}
					}

				} else if (productType == ProductType.Index
						|| productType == ProductType.MarketIndex
						|| productType == ProductType.Warrant) {

					if (optionNumber != 2) {
						broker.setVisibility(View.VISIBLE);
					} else {
						broker.setVisibility(View.VISIBLE);
					}

				}

			}

			// Guaranteed present by the containsKey check above. Its detailsHolder is later read
			// by showEmptyWarning.
			entry = PortfolioManager.symbolCache.get(PortfolioManager
					.getCurrentSymbol());
			dbManager = entry.detailsHolder;

			// Subscribes only when main tab 2, sub tab 0 is the active tab. Otherwise only the
			// product type and market mode are refreshed.
			if (TabFragment.mainTab == 2 && TabFragment.subTab == 0) {

				// Registered before subscribing so that status changes caused by the subscription
				// reach this fragment.
				DatabaseManager.setCallback(callback);

				if (Quadetec.isUsRegion()) {

					DatabaseManager.subscribe(entry,
							DataTable.COMPANY_PROFILE,
							DataTable.COMPANY_PROFILE_EPS,
							DataTable.COMPANY_PROFILE_TITLE);

					pageItems.clear();
					// A single page: setVisiblePages(1) hides every dot.
					setVisiblePages(1);

					fundamentalView.loadData(
							FundamentalTab.Company_Profile.ordinal(), 0);

				} // 大陸市場
				else if (Quadetec.isChinaRegion()) {
					// China region: six tables and five sections, but only four dots are shown.
					DatabaseManager.subscribe(entry,
							DataTable.COMPANY_PROFILE_CN,
							DataTable.COMPANY_PROFILE_TITLE_CN,
							DataTable.MAIN_PRODUCTS, DataTable.BOARD_HOLDING_CN,
							DataTable.INVESTMENT_CN, DataTable.DIVIDEND_CN);

					pageItems.clear();

					setVisiblePages(4);
					fundamentalView.loadData(
							FundamentalTab.Company_Profile.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Company_Product.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Board_Holding_Pledge.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Investment.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Dividend.ordinal(), 0);
				} else {
					// Other regions: twelve tables, five dots, and sections split between
					// fundamentalView and broker.
					DatabaseManager.subscribe(entry,
							DataTable.COMPANY_PROFILE,
							DataTable.COMPANY_PROFILE_EPS,
							DataTable.COMPANY_PROFILE_TITLE,
							DataTable.BOARD_HOLDING, DataTable.BOARD_PLEDGE,
							DataTable.SHARE_HOLDERS, DataTable.MAIN_PRODUCTS,
							DataTable.HOLDER_INFO,
							DataTable.HOLDER_TRANSFER_New,
							DataTable.INSTITUTE_BROKER,
							DataTable.INSTITUTE_FOREIGN,
							DataTable.INSTITUTE_FUND);
					Log.d("ss", "company on resume");

					pageItems.clear();

					setVisiblePages(5);

					fundamentalView.loadData(
							FundamentalTab.Company_Profile.ordinal(), 0);
					broker.showContent(
							FundamentalTab2.Corp_and_Board_Ration.ordinal(), 0);
					broker.showContent(
							FundamentalTab2.Board_Holding.ordinal(), 0);
					broker.showContent(
							FundamentalTab2.Board_Pledge.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Holders.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Company_Product.ordinal(), 0);

					fundamentalView.loadData(
							FundamentalTab.Board_Member_Holding_Transfer
									.ordinal(), 0);
					// The transfer section is loaded a second time with second argument 1.
					// CompanyUpdateTask uses the same (section, 1) pair when a transfer table
					// changes.
					fundamentalView.loadData(
							FundamentalTab.Board_Member_Holding_Transfer
									.ordinal(), 1);

				}

				// Set only on the first pass. Later passes rely on the adapter already holding the
				// same pageItems list.
				if (pager.getAdapter() == null) {
					pager.setAdapter(new CompanyPagerAdapter(this, pageItems));
				}

				// Replaced on every pass, which drops the previous listener instance.
				pager.setOnPageChangeListener(new CompanyPageChangeListener(
						this));

				// Has an effect only if the fifth page is already the selected one.
				showEmptyWarning();

			}

			if (DataUtils.isHongKongStock(code)) {

			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		Log.d("ss", "company on pause");

		// With the callback cleared, table updates that arrive while paused are not forwarded to
		// this fragment.
		DatabaseManager.setCallback((StatusCallback) null);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Another instance may already have replaced these statics for a newer activity. Clearing
		// them only on a match avoids wiping that instance's references.
		if (hostActivity == getActivity()) {
			hostActivity = null;
			dayText = null;
		}
	}

	/**
	 * Only acts when page index 4 is selected, and then dbManager must be non-null. If the old
	 * transfer table's last index is larger, it counts boardTransferIn, otherwise
	 * boardTransferOut. For example, 7 versus 5 picks the In list, and 5 versus 5 picks the Out
	 * list. An empty list shows a toast on hostActivity.
	 */
	final void showEmptyWarning() {
		if (pageSelected[4]) {
			
			// show the list of whichever transfer table is newer
			int size = (dbManager.getHolderTransfer().getLastIndex() > dbManager
					.getHolderTransferNew().getLastIndex()) ?
					fundamentalView.boardTransferIn.size() : fundamentalView.boardTransferOut.size();
			
			if (size == 0) {
				ToastHelper.showToast(hostActivity, getResources().getString(
						ResourceIds2.fa_1_9_1));
			}
		}
	}
	
	/**
	 * All five dots are hidden first, then the first pages dots are shown. For example, 4 shows
	 * dots 0 to 3 and leaves dot 4 gone, and 1 leaves every dot hidden. Values above 5 would run
	 * past the dot array.
	 */
	private void setVisiblePages(int pages) {
		visiblePages = pages;
		
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i].setVisibility(View.GONE);
		}
		
		if (visiblePages == 1) {
			return;
		}
		
		for (int i = 0; i < visiblePages; i++) {
			pageDots[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Repeats onResume's subscribe-and-load step for the cached entry of the current symbol. It
	 * skips the tab check, the product-type logic and setVisiblePages, and a symbol missing from
	 * the cache does nothing.
	 */
	public void reloadPages() {
		

		entry = PortfolioManager.symbolCache.get(PortfolioManager
				.getCurrentSymbol());

		if (entry != null) {
			dbManager = entry.detailsHolder;
			DatabaseManager.setCallback(callback);

			if (Quadetec.isUsRegion()) {
				DatabaseManager.subscribe(entry,
						DataTable.COMPANY_PROFILE,
						DataTable.COMPANY_PROFILE_EPS,
						DataTable.COMPANY_PROFILE_TITLE);
				
				// Loading and pager setup are skipped when the view does not exist yet, but the
				// subscription above has already been made.
				if (fundamentalView != null) {
					pageItems.clear();

					fundamentalView.loadData(
							FundamentalTab.Company_Profile.ordinal(), 0);

					if (pager.getAdapter() == null) {
						pager.setAdapter(new CompanyPagerAdapter(this, pageItems));
					}

					pager.setOnPageChangeListener(new CompanyPageChangeListener(
							this));
				}
				
			} else if (Quadetec.isChinaRegion()) {
				DatabaseManager.subscribe(entry,
						DataTable.COMPANY_PROFILE_CN,
						DataTable.COMPANY_PROFILE_TITLE_CN,
						DataTable.MAIN_PRODUCTS, DataTable.BOARD_HOLDING_CN,
						DataTable.INVESTMENT_CN, DataTable.DIVIDEND_CN);
				
				if (fundamentalView != null) {
					pageItems.clear();
					
					fundamentalView.loadData(
							FundamentalTab.Company_Profile.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Company_Product.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Board_Holding_Pledge.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Investment.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Dividend.ordinal(), 0);

					if (pager.getAdapter() == null) {
						pager.setAdapter(new CompanyPagerAdapter(this, pageItems));
					}

					pager.setOnPageChangeListener(new CompanyPageChangeListener(
							this));
				}
			
			} else {
				DatabaseManager.subscribe(entry,
						DataTable.COMPANY_PROFILE,
						DataTable.COMPANY_PROFILE_EPS,
						DataTable.COMPANY_PROFILE_TITLE,
						DataTable.BOARD_HOLDING, DataTable.BOARD_PLEDGE,
						DataTable.SHARE_HOLDERS, DataTable.MAIN_PRODUCTS,
						DataTable.HOLDER_INFO, DataTable.HOLDER_TRANSFER_New,
						DataTable.INSTITUTE_BROKER,
						DataTable.INSTITUTE_FOREIGN, DataTable.INSTITUTE_FUND);
				
				if (fundamentalView != null && broker != null) {
					
					pageItems.clear();
					fundamentalView.loadData(
							FundamentalTab.Company_Profile.ordinal(), 0);
					broker.showContent(
							FundamentalTab2.Corp_and_Board_Ration.ordinal(), 0);
					broker.showContent(
							FundamentalTab2.Board_Holding.ordinal(), 0);
					broker.showContent(
							FundamentalTab2.Board_Pledge.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Holders.ordinal(), 0);
					fundamentalView.loadData(
							FundamentalTab.Company_Product.ordinal(), 0);
					fundamentalView.loadData(FundamentalTab.Board_Member_Holding_Transfer
									.ordinal(), 0);
					fundamentalView.loadData(FundamentalTab.Board_Member_Holding_Transfer
									.ordinal(), 1);

					if (pager.getAdapter() == null) {
						pager.setAdapter(new CompanyPagerAdapter(this, pageItems));
					}

					pager.setOnPageChangeListener(new CompanyPageChangeListener(
							this));
					
					// This is the only reload branch that checks for an empty transfer list.
					showEmptyWarning();
				}
				
			}

		}
	}
}
