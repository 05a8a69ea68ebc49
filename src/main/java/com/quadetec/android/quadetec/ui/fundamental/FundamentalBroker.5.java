package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.broker.BrokerRecord;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.PositionRecord;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import java.util.ArrayList;
import java.util.List;

public class FundamentalBroker extends LinearLayout {

	Context context;
	DatabaseManager dataSource2;

	View threeCorpsPage;
	AutoCompleteTextView brokerSearch;
	View storePage;
	View detailPanel;
	GridView brokerGrid;
	List dropdownItems = new ArrayList();
	View loanTradingPage;
	View brokerBuySellPage;
	View brokerInOutView;
	View corpBoardView;
	ListViewHeadScroll buySellListHead;
	View branchPage;
	View futureStoreView;
	GridView headerGrid;
	GridView branchGrid;
	TextView branchTitle;
	TextView companyTypeText;
	Button branchBackButton;
	RelativeLayout headerLayout;

	FundamentalListAdapter4 listAdapter;
	FundamentalListAdapter3 listAdapter2;
	BranchAdapter dataSource;
	List branchRows;
	ArrayList brokerList;
	List futureDataList;
	CommodityData currentStock;
	AdapterView.OnItemClickListener buySellItemClick;

	FundamentalTab2 currentPage;
	private LayoutInflater inflater;
	ListView boardListView;
	RelativeLayout branchLayout;
	int firstDate;
	int lastDate;

	// Merges three date-sorted lists from newest to oldest into one row per date.
	private void buildThreeSourceRows() {
		List thisList1 = dataSource2.getPrimaryPositionData().getRecords();
		List thisList2 = dataSource2.getSecondaryPositionData().getRecords();
		List thisList3 = dataSource2.getTertiaryPositionData().getRecords();
		// Positions start at the last element and count down, so each list is expected in
		// ascending date order and the output comes out newest first.
		int pos1 = thisList1.size() - 1;
		int pos2 = thisList2.size() - 1;
		int pos3 = thisList3.size() - 1;
		futureDataList = new ArrayList();
		// Each pass consumes at least one record, because keyDate equals the date of at least one
		// non-null head, so the loop always ends.
		while (pos1 >= 0 || pos2 >= 0 || pos3 >= 0) {
			PositionRecord eachCompanyRecord = null;
			PositionRecord eachFundData = null;
			PositionRecord futureCommissionData = null;
			if (pos1 >= 0) {
				eachCompanyRecord = (PositionRecord) thisList1.get(pos1);
			}
			if (pos2 >= 0) {
				eachFundData = (PositionRecord) thisList2.get(pos2);
			}
			if (pos3 >= 0) {
				futureCommissionData = (PositionRecord) thisList3.get(pos3);
			}
			// keyDate becomes the newest date among the current heads of the lists that still have
			// records.
			int keyDate = 0;
			if (eachCompanyRecord != null) {
				keyDate = eachCompanyRecord.getDate();
			}
			if (eachFundData != null)
				keyDate = Math.max(keyDate, eachFundData.getDate());
			if (futureCommissionData != null)
				keyDate = Math.max(keyDate, futureCommissionData.getDate());
			// Lists with no record for keyDate leave their slot null, so consumers of a group must
			// allow first, second or third to be null.
			BrokerRecordGroup group = new BrokerRecordGroup();
			group.date = keyDate;
			// Only heads whose date matches keyDate advance. A list with two records on the same
			// date yields two separate groups for that date.
			if (eachCompanyRecord != null && eachCompanyRecord.getDate() == keyDate) {
				group.first = eachCompanyRecord;
				--pos1;
			}
			if (eachFundData != null && eachFundData.getDate() == keyDate) {
				group.second = eachFundData;
				--pos2;
			}
			if (futureCommissionData != null
					&& futureCommissionData.getDate() == keyDate) {
				group.third = futureCommissionData;
				--pos3;
			}

			futureDataList.add(group);
		}
		// If all lists are empty, firstDate and lastDate keep whatever values they already had.
		// Example: input dates [1,3], [3] and [2] give rows 3, 2 and 1, so firstDate is 1 and
		// lastDate is 3.
		if (futureDataList.size() != 0) {
			// firstDate is the oldest date, taken from the last row; lastDate is the newest, taken
			// from the first row.
			firstDate = ((BrokerRecordGroup) futureDataList
					.get(futureDataList.size() - 1)).date;
			lastDate = ((BrokerRecordGroup) futureDataList.get(0)).date;
		}
	}

	// Merges up to four date-sorted lists from newest to oldest into one row per
	// date; the price range list is only used for stocks.
	private void buildFourSourceRows() {
		List thisList1 = dataSource2.getPrimaryTradeData().getRecords();
		List thisList2 = dataSource2.getSecondaryTradeData().getRecords();
		List thisList3 = dataSource2.getTertiaryTradeData().getRecords();
		List thisList4 = dataSource2.getPriceRangeData().getRecords();
		// This walk uses the same newest-first merge as buildThreeSourceRows, extended to a fourth
		// list.
		int pos1 = thisList1.size() - 1;
		int pos2 = thisList2.size() - 1;
		int pos3 = thisList3.size() - 1;
		// When the product is not a stock, pos4 stays at -1, so the price range list is never read
		// and every group's priceRange stays null.
		int pos4 = -1;
		if (FundamentalFragment.productType == ProductType.Stock) {
			pos4 = thisList4.size() - 1;
		}
		branchRows = new ArrayList();
		while (pos1 >= 0 || pos2 >= 0 || pos3 >= 0 || pos4 >= 0) {
			BrokerTrade cData = null;
			BrokerTrade cfbData = null;
			BrokerTrade cp = null;
			PriceRangeRecord sp = null;
			if (pos1 >= 0) {
				cData = (BrokerTrade) thisList1.get(pos1);
			}
			if (pos2 >= 0) {
				cfbData = (BrokerTrade) thisList2.get(pos2);
			}
			if (pos3 >= 0) {
				cp = (BrokerTrade) thisList3.get(pos3);
			}
			if (pos4 >= 0) {
				sp = (PriceRangeRecord) thisList4.get(pos4);
			}
			int keyDate = 0;
			if (cData != null) {
				keyDate = cData.getDate();
			}
			if (cfbData != null)
				keyDate = Math.max(keyDate, cfbData.getDate());
			if (cp != null)
				keyDate = Math.max(keyDate, cp.getDate());
			if (sp != null)
				keyDate = Math.max(keyDate, sp.getDate());

			// Any list with no record for keyDate leaves its field in the group null.
			InventoryGroup group = new InventoryGroup();
			group.date = keyDate;
			if (cData != null && cData.getDate() == keyDate) {
				group.first = cData;
				--pos1;
			}
			if (cfbData != null && cfbData.getDate() == keyDate) {
				group.second = cfbData;
				--pos2;
			}
			if (cp != null && cp.getDate() == keyDate) {
				group.third = cp;
				--pos3;
			}
			if (sp != null && sp.getDate() == keyDate) {
				group.priceRange = sp;
				--pos4;
			}

			branchRows.add(group);
		}

		// If nothing was merged, the previous date bounds are kept.
		if (branchRows.size() != 0) {
			firstDate = ((InventoryGroup) branchRows.get(branchRows.size() - 1)).date;
			lastDate = ((InventoryGroup) branchRows.get(0)).date;
		}
	}

	/**
	 * Builds or reuses the page for tab index arg0 and sets currentPage to match. An unknown index
	 * returns null.
	 */
	private android.view.View createTabView(int arg0) {

		View createdView = null;

		// All three adapters are recreated on every call, so state held by adapters from an
		// earlier tab switch is not carried over.
		listAdapter = new FundamentalListAdapter4(this, getContext());
		listAdapter2 = new FundamentalListAdapter3(this, getContext(), 0);
		dataSource = new BranchAdapter(this, getContext());

		Log.d("FundamentalBroker", "arg0 = " + arg0);
		switch (arg0) {
		case 0:
			this.currentPage = FundamentalTab2.Corp_and_Board_Ration;
			listAdapter.tab = currentPage;

			// Each page is inflated only once and cached in its field. The null root means the
			// view is not attached here; the caller adds it.
			if (corpBoardView == null)
				this.corpBoardView = inflater.inflate(
						LayoutIds.fundamental_2_1, null);
			createdView = this.corpBoardView;

			break;
		case 1:
			this.currentPage = FundamentalTab2.Board_Holding;
			listAdapter.tab = currentPage;

			if (corpBoardView == null)
				this.corpBoardView = inflater.inflate(
						LayoutIds.fundamental_2_1, null);
			this.boardListView = (ListView) corpBoardView
					.findViewById(ViewIds.FA_ListView1);

			break;
		case 2:
			this.currentPage = FundamentalTab2.Board_Pledge;
			listAdapter.tab = currentPage;

			if (corpBoardView == null)
				this.corpBoardView = inflater.inflate(
						LayoutIds.fundamental_2_1, null);
			this.boardListView = (ListView) corpBoardView
					.findViewById(ViewIds.FA_ListView2);

			break;
		case 3:
			this.currentPage = FundamentalTab2.Today_Store;
			listAdapter.tab = currentPage;
			// Futures pick between two layouts by instrument name; every other product type uses
			// the stock store page.
			if (this.currentStock.getType() != ProductType.Future) {
				if (storePage == null)
					this.storePage = inflater.inflate(
							LayoutIds.fundamental_2_4, null);
				createdView = this.storePage;
			} else {
				// These names are compared exactly with equals, so the detail panel is used only
				// on an exact match.
				if (currentStock.getName().equals("\u52a0\u6b0a\u6307\u6578")
						|| currentStock.getName().equals("\u6ac3\u6aaf\u6307\u6578")) {
					if (detailPanel == null)
						detailPanel = inflater.inflate(
								LayoutIds.fundamental_2_4_3, null);
					createdView = detailPanel;
				} else {
					if (futureStoreView == null)
						futureStoreView = inflater.inflate(
								LayoutIds.fundamental_2_4_2, null);
					createdView = futureStoreView;
				}
			}

			break;
		case 4:
			// Unlike the other cases, this one leaves listAdapter.tab unchanged.
			currentPage = FundamentalTab2.Three_Corps;
			if (threeCorpsPage == null)
				this.threeCorpsPage = inflater.inflate(
						LayoutIds.fundamental_2_5_1, null);
			createdView = this.threeCorpsPage;

			break;
		case 5:

			this.currentPage = FundamentalTab2.Loan_Trading;
			listAdapter.tab = currentPage;
			if (loanTradingPage == null)
				this.loanTradingPage = inflater.inflate(
						LayoutIds.fundamental_2_6_1, null);
			createdView = loanTradingPage;

			break;
		case 6:
			this.currentPage = FundamentalTab2.Broker_Buy_Sell;
			listAdapter.tab = currentPage;
			if (brokerBuySellPage == null)
				this.brokerBuySellPage = inflater.inflate(
						LayoutIds.fundamental_2_7_1, null);
			// The list head and its click listener are set up again on every visit, even when the
			// cached page is reused.
			buySellListHead = (ListViewHeadScroll) brokerBuySellPage
					.findViewById(ViewIds.listHead);
			buySellListHead
					.setListView((ListView) this.brokerBuySellPage
							.findViewById(ViewIds.FA_ListView));
			buySellListHead.getListView().setOnItemClickListener(
					buySellItemClick);

			createdView = brokerBuySellPage;

			break;
		case 7:
			this.currentPage = FundamentalTab2.Broker_INOUT;
			listAdapter.tab = currentPage;
			if (brokerInOutView == null)
				this.brokerInOutView = inflater.inflate(
						LayoutIds.fundamental_2_8, null);
			// Cases 7 and 9 share the same cached layout and set it up the same way. They differ
			// only in the item click listener attached to the search field.
			brokerGrid = (GridView) brokerInOutView
					.findViewById(ViewIds.FA_GridView);
			AutoCompleteTextView searchBroker = (AutoCompleteTextView) brokerInOutView
					.findViewById(ViewIds.AutoCompleteTextView01);
			searchBroker.setHint(Quadetec.getAppContext().getResources()
					.getString(ResourceIds2.fa_2_8_00_2));
			this.brokerSearch = (AutoCompleteTextView) brokerInOutView
					.findViewById(ViewIds.AutoCompleteTextView01);
			// The broker list is copied from the cache before sorting, so the cached collection
			// itself is not reordered.
			brokerList = new ArrayList(BrokerCache.getBrokers());
			sortByValue(brokerList);
			// Names are appended to dropdownItems, which is a field that is never cleared here, so
			// it keeps whatever it held before this call.
			for (int i = 0; i < brokerList.size(); i++) {
				dropdownItems
						.add(((BrokerRecord) brokerList.get(i)).getBrokerName());
			}
			// The cast requires the view's context to be an Activity. Otherwise it throws
			// ClassCastException.
			ArrayAdapter spAdapter = new ArrayAdapter(
					(Activity) this.context,
					android.R.layout.simple_dropdown_item_1line, dropdownItems);
			searchBroker.setAdapter(spAdapter);
			// A threshold of 1 shows suggestions after the first typed character.
			searchBroker.setThreshold(1);
			searchBroker.setOnItemClickListener(new BrokerItemClickListener3(
					this));

			brokerSearch.setAdapter(spAdapter);
			brokerSearch.setThreshold(1);
			createdView = brokerInOutView;
			break;
		case 8:
			currentPage = FundamentalTab2.BrokerBranch_INOUT;
			listAdapter.tab = currentPage;
			if (branchPage == null) {
				this.branchPage = inflater.inflate(LayoutIds.fundamental_2_9,
						null);

			}
			// Child views are looked up on every call, so the fields always point into the cached
			// branch page.
			headerLayout = (RelativeLayout) branchPage
					.findViewById(ViewIds.Header_Relative);
			branchLayout = (RelativeLayout) branchPage
					.findViewById(ViewIds.Branch_Relative);
			headerGrid = (GridView) branchPage
					.findViewById(ViewIds.Header_GridView);
			branchGrid = (GridView) branchPage
					.findViewById(ViewIds.Branch_GridView);
			branchTitle = (TextView) branchPage
					.findViewById(ViewIds.branch_title);
			companyTypeText = (TextView) branchPage
					.findViewById(ViewIds.companyType);
			branchBackButton = (Button) branchPage
					.findViewById(ViewIds.branch_back);
			createdView = branchPage;
			break;

		case 9:
			this.currentPage = FundamentalTab2.Broker_INOUT;
			listAdapter.tab = currentPage;
			if (brokerInOutView == null)
				this.brokerInOutView = inflater.inflate(
						LayoutIds.fundamental_2_8, null);
			brokerGrid = (GridView) brokerInOutView
					.findViewById(ViewIds.FA_GridView);
			AutoCompleteTextView searchBroker2 = (AutoCompleteTextView) brokerInOutView
					.findViewById(ViewIds.AutoCompleteTextView01);
			searchBroker2.setHint(Quadetec.getAppContext().getResources()
					.getString(ResourceIds2.fa_2_8_00_2));
			this.brokerSearch = (AutoCompleteTextView) brokerInOutView
					.findViewById(ViewIds.AutoCompleteTextView01);
			// This copy of the broker list is sorted the same way as in case 7.
			brokerList = new ArrayList(BrokerCache.getBrokers());
			sortByValue(brokerList);
			for (int j = 0; j < brokerList.size(); j++) {
				dropdownItems
						.add(((BrokerRecord) brokerList.get(j)).getBrokerName());
			}
			ArrayAdapter spAdapter2 = new ArrayAdapter(
					(Activity) this.context,
					android.R.layout.simple_dropdown_item_1line, dropdownItems);
			searchBroker2.setAdapter(spAdapter2);
			searchBroker2.setThreshold(1);
			searchBroker2
					.setOnItemClickListener(new StockManageItemClickListener(
							this));

			brokerSearch.setAdapter(spAdapter2);
			brokerSearch.setThreshold(1);
			createdView = brokerInOutView;
			break;

		default:
			break;

		}
		return createdView;

	}
}
