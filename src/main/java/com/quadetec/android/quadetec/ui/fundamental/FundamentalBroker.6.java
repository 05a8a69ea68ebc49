package com.quadetec.android.quadetec.ui.fundamental;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.fundamentals.BrokerQuoteData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import java.util.List;

public class FundamentalBroker extends LinearLayout {

	static FakeSpinnerButton firstSpinner, secondSpinner;
	static int startYear, startMonth, startDay, endYear, endMonth, endDay;
	static int rangeStart, endDate;
	public static int analysisIndex;
	static String defaultText = "";
	public static boolean useDefaultBroker = true;
	static int dayCount = 10;
	static boolean firstRadioChecked = true;
	public static int branchTab = 1;
	public static MinuteInterval branchPeriod = MinuteInterval.ONE;
	static boolean useRange = false;
	public static int selectedIndex = 0;
	public static boolean dataLoaded = false;

	MainButton confirmButton, cancelButton;
	TextView dayCountText, durationText, calendarText, headerTitle1, unitText;
	RadioButton firstRadio, endRadio;
	RadioGroup modeRadioGroup;
	MainButton exitButton;
	SecondFloorButton increaseButton, decreaseButton;
	FundamentalTab2 currentPage;
	View corpBoardView, storePage, futureStoreView, detailPanel,
			threeCorpsPage, loanTradingPage, loanDateView, loanExtraView,
			brokerBuySellPage, brokerInOutView;
	View analysisView1, analysisView2, analysisView3;
	View priceView, branchStockView, branchDaysView, branchDealView,
			dayPickerView;
	MainAnalysisBar analysisBarOne, analysisBarTwo, analysisBarThree,
			analysisBarFour, analysisBarFive, analysisBarSix,
			analysisBarSeven;
	CalendarView calendarView;
	boolean dayRangeAccumulated;
	FundamentalListAdapter4 listAdapter;
	FontFitTextView branchCell1, branchStockLabel2, branchStockLabel3,
			branchStockLabel4, branchStockLabel5, branchStockLabel6,
			branchStockLabel7, branchDaysLabel2, branchDaysLabel3,
			branchDaysLabel4, branchDaysLabel5, branchDaysLabel6,
			branchDaysLabel7, branchCell2, branchDealLabel1, branchDealLabel2,
			branchDealLabel3, branchDealLabel4, branchDealLabel5;
	FontFitTextView buySellLabel1, buySellLabel2, buySellLabel3, buySellLabel4,
			buySellLabel5, buySellLabel6;
	MainAnalysisBar analysisBarEight, analysisBarNine;
	FakeSpinnerButton analysisButton;
	ListView boardListView, brokerListView;
	ListViewHeadScroll firstListScroll, corpListHead, branchStockListHead,
			branchDaysListHead, branchDealListHead, buySellListHead;
	GridView brokerGrid;
	MainButton dayButton1, dayButton2, dayButton3, dayButton4, dayOkButton,
			branchDateButton, firstButton, corpDateButton, priceButton;
	FakeSpinnerButton branchSortButton;
	FundamentalListAdapter3 listAdapter2;
	String[] analysisLabels;
	NameBlock headerBlock1, loanNameBlockSub, corpNameBlock, corpNameBlockSub;
	TextView dayCountLabel, priceText;
	BrokerBranchRecord brokerSource;
	CommodityData currentStock;
	BranchAdapter2 dataAdapter2;
	BranchListAdapter3 dataAdapter3;
	GetPeriodInfo dataHelper;
	PriceAdapter listPriceAdapter;
	DatabaseManager dataSource2;
	PortfolioEntry currentQuery;
	int lastVolume;
	int branchNumber;
	String branchKey = null;
	boolean listReady = true;
	BrokerSide tradeDirection = BrokerSide.BUY;
	FontFitTextView[] columnViews, loanRateCells, bottomHeaderCells,
			corpRateCells;
	List branchRows, brokerList, futureDataList;
	AdapterView.OnItemClickListener buySellItemClick, branchStockItemClick,
			branchDaysItemClick;
	View.OnClickListener branchSortClick, branchDateClick, dayOkClick,
			dayClick1, dayClick2, dayClick3, dayClick4, analysisClick;
	private View.OnClickListener priceClick;
	private View.OnClickListener dateClick;
	private LayoutInflater inflater;

	/**
	 * Builds or reuses the view for one fundamentals page. mainPage picks the page and subTab the
	 * sub-view within it. Inflated views are cached in fields and inflated only once, and the
	 * widget fields are looked up again on most calls. Cases 4, 5, 8 and 9 have no break, so a
	 * subTab that their inner switch does not handle falls through into the next page's case.
	 */
	View buildPage(int mainPage, int subTab) {

		// Both list adapters are replaced on every call, so listAdapter.tab and the subTab passed
		// to listAdapter2 always match the current request. The other adapters and helpers below
		// are created only once.
		listAdapter = new FundamentalListAdapter4(this, getContext());
		listAdapter2 = new FundamentalListAdapter3(this, getContext(), subTab);

		if (dataAdapter2 == null)
			dataAdapter2 = new BranchAdapter2(this, getContext());

		if (dataAdapter3 == null)
			dataAdapter3 = new BranchListAdapter3(this, getContext());

		if (dataHelper == null)
			dataHelper = new GetPeriodInfo(this, getContext());

		if (listPriceAdapter == null)
			listPriceAdapter = new PriceAdapter(this, getContext());

		// Assumes the portfolio holds an entry for the current key. If the lookup returns null,
		// the getKey calls below throw.
		currentQuery = (PortfolioEntry) PortfolioManager.entries
				.get(PortfolioManager.getCurrentKey());

		// defaultText holds the key of the previously shown entry. It starts as "", so any real
		// key differs on the first call and resetItems runs once.
		if (defaultText != null
				&& defaultText.compareTo(currentQuery.getKey()) != 0)
			resetItems();

		// This must run before defaultText is overwritten below. A changed entry resets the
		// selection only after data has been loaded once.
		if (!currentQuery.getKey().equals(defaultText) && dataLoaded)
			selectedIndex = 0;

		// Records this entry so the next call can tell whether the entry changed.
		defaultText = currentQuery.getKey();

		dataSource2 = currentQuery.detailsHolder;

		switch (mainPage) {
		case 0:
			currentPage = FundamentalTab2.Corp_and_Board_Ration;

			listAdapter.tab = currentPage;

			if (corpBoardView == null) {
				corpBoardView = inflater.inflate(LayoutIds.fundamental_2_1,
						null);
			}

			return corpBoardView;

		case 1:
			currentPage = FundamentalTab2.Board_Holding;
			listAdapter.tab = currentPage;
			if (corpBoardView == null) {
				corpBoardView = inflater.inflate(LayoutIds.fundamental_2_1,
						null);
			}

			boardListView = (ListView) corpBoardView
					.findViewById(ViewIds.FA_ListView1);
			// Board holding and board pledge only rebind boardListView inside the shared
			// fundamental_2_1 layout. They return null, so the caller has to keep showing the view
			// it already has.
			return null;

		case 2:
			currentPage = FundamentalTab2.Board_Pledge;
			listAdapter.tab = currentPage;
			if (corpBoardView == null) {
				corpBoardView = inflater.inflate(LayoutIds.fundamental_2_1,
						null);
			}
			boardListView = (ListView) corpBoardView
					.findViewById(ViewIds.FA_ListView2);
			return null;

		case 3:
			currentPage = FundamentalTab2.Today_Store;
			listAdapter.tab = currentPage;
			// The two index names are matched by exact string and get their own layout ahead of
			// the future/non-future split. A name that differs in any character falls through to
			// the stock layouts.
			if (currentStock.getName().equals("加權指數")
					|| currentStock.getName().equals("櫃檯指數")) {
				if (detailPanel == null)
					detailPanel = inflater.inflate(
							LayoutIds.fundamental_2_4_3, null);

				return detailPanel;
			}
			if (currentStock.getType() != ProductType.Future) {

				if (storePage == null)
					storePage = inflater.inflate(LayoutIds.fundamental_2_4,
							null);

				return storePage;
			} else {

				if (futureStoreView == null)
					futureStoreView = inflater.inflate(
							LayoutIds.fundamental_2_4_2, null);

				return futureStoreView;
			}

		// Three corps: sub-tab 0 has its own page, and any other sub-tab falls through to loan
		// trading.
		case 4:
			currentPage = FundamentalTab2.Three_Corps;
			listAdapter.tab = currentPage;

			switch (subTab) {
			case 0:

				if (threeCorpsPage == null)
					threeCorpsPage = inflater.inflate(
							LayoutIds.fundamental_2_5_1, null);

				corpListHead = (ListViewHeadScroll) threeCorpsPage
						.findViewById(ViewIds.listHead);
				corpListHead
						.setListView((ListView) threeCorpsPage
								.findViewById(ViewIds.FA_ListView));

				corpListHead.getListView().setAdapter(listAdapter2);

				corpNameBlock = (NameBlock) threeCorpsPage
						.findViewById(ViewIds.fa_textview01);
				// Index 0 of bottomHeaderCells is never filled, because the name block takes the
				// first column. The array must already exist with at least 13 slots before this
				// runs.
				bottomHeaderCells[1] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview02);
				bottomHeaderCells[2] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview03);
				bottomHeaderCells[3] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview04);
				bottomHeaderCells[4] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview05);
				bottomHeaderCells[5] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview06);
				bottomHeaderCells[6] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview07);
				bottomHeaderCells[7] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview08);
				bottomHeaderCells[8] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview09);
				bottomHeaderCells[9] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview10);
				bottomHeaderCells[10] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview11);
				bottomHeaderCells[11] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview12);
				bottomHeaderCells[12] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview13);

				corpNameBlockSub = (NameBlock) threeCorpsPage
						.findViewById(ViewIds.fa_textview1);
				// Same convention as above: slots 1 to 4 are used and the array needs at least 5
				// entries.
				corpRateCells[1] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview2);
				corpRateCells[2] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview3);
				corpRateCells[3] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview4);
				corpRateCells[4] = (FontFitTextView) threeCorpsPage
						.findViewById(ViewIds.fa_textview5);

				corpDateButton = (MainButton) threeCorpsPage
						.findViewById(ViewIds.setCorpDate);
				corpDateButton.setOnClickListener(dateClick);

				// secondSpinner is static, so every FundamentalBroker instance shares the last
				// spinner bound here.
				secondSpinner = (FakeSpinnerButton) threeCorpsPage
						.findViewById(ViewIds.button01);
				unitText = ((TextView) threeCorpsPage
						.findViewById(ViewIds.unit_text));

				// Lay out the header based on the product type.
				if (currentStock.getType() == ProductType.Future)
					layoutBottomHeaderExtended();
				else
					layoutBottomHeader();

				return threeCorpsPage;

			default:
				break;
			}
			// other sub tabs fall through to the loan trading pages

		case 5:

			currentPage = FundamentalTab2.Loan_Trading;

			switch (subTab) {
			case 0:

				if (loanTradingPage == null)
					loanTradingPage = inflater.inflate(
							LayoutIds.fundamental_2_6_1, null);

				firstListScroll = (ListViewHeadScroll) loanTradingPage
						.findViewById(ViewIds.listHead);
				firstListScroll
						.setListView((ListView) loanTradingPage
								.findViewById(ViewIds.FA_ListView));
				firstListScroll.getListView().setAdapter(listAdapter2);

				headerBlock1 = (NameBlock) loanTradingPage
						.findViewById(ViewIds.fa_textview01);
				// Slots 1 to 12 are filled here, with slot 0 covered by headerBlock1, so
				// columnViews needs at least 13 entries.
				columnViews[1] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview02);
				columnViews[2] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview03);
				columnViews[3] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview04);
				columnViews[4] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview05);
				columnViews[5] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview06);
				columnViews[6] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview07);
				columnViews[7] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview08);
				columnViews[8] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview09);
				columnViews[9] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview10);
				columnViews[10] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview11);
				columnViews[11] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview12);
				columnViews[12] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview13);

				loanNameBlockSub = (NameBlock) loanTradingPage
						.findViewById(ViewIds.fa_textview1);

				// Slots 1 to 5 are filled, so loanRateCells needs at least 6 entries.
				loanRateCells[1] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview2);
				loanRateCells[2] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview3);
				loanRateCells[3] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview4);
				loanRateCells[4] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview5);
				loanRateCells[5] = (FontFitTextView) loanTradingPage
						.findViewById(ViewIds.fa_textview6);

				firstButton = (MainButton) loanTradingPage
						.findViewById(ViewIds.setLoanDate);
				firstButton.setOnClickListener(dateClick);

				// firstSpinner is static and shared across instances, the same as secondSpinner.
				firstSpinner = (FakeSpinnerButton) loanTradingPage
						.findViewById(ViewIds.button01);
				headerTitle1 = (TextView) loanTradingPage
						.findViewById(ViewIds.unit_text);

				// Lay out the table header based on the product type.
				if (currentStock.getType() == ProductType.Future)
					layoutTopHeaderExtended();

				else
					layoutTopHeader();

				return loanTradingPage;

			case 1:

				if (loanDateView == null)
					loanDateView = inflater.inflate(
							LayoutIds.fundamental_2_6_2, null);

				modeRadioGroup = (RadioGroup) loanDateView
						.findViewById(ViewIds.radioGroup);
				firstRadio = (RadioButton) loanDateView
						.findViewById(ViewIds.radio01);
				endRadio = (RadioButton) loanDateView
						.findViewById(ViewIds.radio02);

				confirmButton = (MainButton) loanDateView
						.findViewById(ViewIds.start_date);

				cancelButton = (MainButton) loanDateView
						.findViewById(ViewIds.end_date);

				dayCountText = (TextView) loanDateView
						.findViewById(ViewIds.dayText);
				durationText = (TextView) loanDateView
						.findViewById(ViewIds.durationDate);
				calendarText = (TextView) loanDateView
						.findViewById(ViewIds.calText);
				calendarView = (CalendarView) loanDateView
						.findViewById(ViewIds.calendarView1);

				exitButton = (MainButton) loanDateView
						.findViewById(ViewIds.exitBtn);
				increaseButton = (SecondFloorButton) loanDateView
						.findViewById(ViewIds.increaseBtn);

				decreaseButton = (SecondFloorButton) loanDateView
						.findViewById(ViewIds.decreaseBtn);

				// dayCount is static and defaults to 10. It is also used as an index into the
				// lists below, so it has to be at least 1 and no larger than the list size.
				// Otherwise get() throws.
				dayCountText.setText(String.valueOf(dayCount));

				// The duration label shows the oldest and the newest date of the last dayCount
				// records. For futures, and for branchRows, index 0 is the newest record, so the
				// range runs get(dayCount-1) ~ get(0). brokerList is in the opposite order: with
				// size 30 and dayCount 10 it reads get(20) ~ get(29).
				if (listReady) {
					if (currentStock.getType() == ProductType.Future
							&& futureDataList.size() > 0)

						durationText.setText(String.valueOf(Formatter
								.formatDate(((BrokerRecordGroup) futureDataList
										.get(dayCount - 1)).count))
								+ "~"
								+ String.valueOf(Formatter
										.formatDate(((BrokerRecordGroup) futureDataList
												.get(0)).count)));

					else if (brokerList.size() > 0)
						durationText
								.setText(String
										.valueOf(Formatter
												.formatDate(((DailyRecord) brokerList
														.get(brokerList.size()
																- 1 - dayCount + 1))
														.getDate()))
										+ "~"
										+ String.valueOf(Formatter
												.formatDate(((DailyRecord) brokerList
														.get(brokerList.size() - 1))
														.getDate())));
				} else if (currentStock.getType() == ProductType.Future
						&& futureDataList.size() > 0)

					durationText.setText(String.valueOf(Formatter
							.formatDate(((BrokerRecordGroup) futureDataList
									.get(dayCount - 1)).count))
							+ "~"
							+ String.valueOf(Formatter
									.formatDate(((BrokerRecordGroup) futureDataList
											.get(0)).count)));

				else if (branchRows.size() > 0)
					durationText.setText(String.valueOf(Formatter
							.formatDate((((InventoryGroup) branchRows
									.get(dayCount - 1)).count)))
							+ "~"
							+ String.valueOf(Formatter
									.formatDate(((InventoryGroup) branchRows
											.get(0)).count)));

				// All-zero fields mean no start date has been picked. The button then shows a
				// placeholder and the day count is set to 0.
				if (startMonth == 00 && startMonth == 00 && startDay == 00) {
					confirmButton.setText("----/--/--");
					dayCountText.setText("0");

				} else if ((startMonth + 1) < 10 && startDay >= 10)
					confirmButton.setText(String.valueOf(startYear) + "/0"
							+ (startMonth + 1) + "/" + startDay);

				else if (startDay < 10 && (startMonth + 1) >= 10)
					confirmButton.setText(String.valueOf(startYear) + "/"
							+ (startMonth + 1) + "/0" + startDay);

				else if ((startMonth + 1) < 10 && (startDay < 10))
					confirmButton.setText(String.valueOf(startYear) + "/0"
							+ (startMonth + 1) + "/0" + startDay);
				else

					confirmButton.setText(String.valueOf(startYear) + "/"
							+ (startMonth + 1) + "/" + startDay);

				// Zero year, month and day mean no end date has been picked, and the end button
				// shows the same placeholder. This also overwrites the day count with 0.
				if (endYear == 00 && endMonth == 00 && endDay == 00) {
					cancelButton.setText("----/--/--");
					dayCountText.setText("0");

				} else if ((endMonth + 1) < 10 && endDay >= 10)
					cancelButton.setText(String.valueOf(endYear) + "/0"
							+ (endMonth + 1) + "/" + endDay);

				else if ((endMonth + 1) >= 10 && endDay < 10)
					cancelButton.setText(String.valueOf(endYear) + "/"
							+ (endMonth + 1) + "/0" + endDay);

				else if ((endMonth + 1) < 10 && (endDay < 10))
					cancelButton.setText(String.valueOf(endYear) + "/0"
							+ (endMonth + 1) + "/0" + endDay);
				else
					cancelButton.setText(String.valueOf(endYear) + "/"
							+ (endMonth + 1) + "/" + endDay);

				// Both branches give the same result: firstRadio mirrors firstRadioChecked and
				// endRadio gets the opposite.
				if (firstRadioChecked == true) {
					firstRadio.setChecked(firstRadioChecked);
					endRadio.setChecked(!firstRadioChecked);

				} else {
					firstRadio.setChecked(firstRadioChecked);
					endRadio.setChecked(!firstRadioChecked ? true : false);

				}

				return loanDateView;

			case 2:

				// This returns loanExtraView as it stands. The field is never inflated here, so
				// the result is null unless it was set somewhere else.
				return loanExtraView;

			default:
				break;
			}
			// other sub tabs fall through to the broker buy/sell page

		case 6:

			currentPage = FundamentalTab2.Broker_Buy_Sell;
			listAdapter.tab = currentPage;

			if (brokerBuySellPage == null)
				brokerBuySellPage = inflater.inflate(
						LayoutIds.fundamental_2_7_1, null);

			buySellListHead = (ListViewHeadScroll) brokerBuySellPage
					.findViewById(ViewIds.listHead);
			buySellListHead.setListView((ListView) brokerBuySellPage
					.findViewById(ViewIds.FA_ListView));
			// Only the click listener is attached here. No adapter is set on this list in this
			// method.
			buySellListHead.getListView().setOnItemClickListener(
					buySellItemClick);

			buySellLabel1 = (FontFitTextView) brokerBuySellPage
					.findViewById(ViewIds.fa_textview01);
			buySellLabel2 = (FontFitTextView) brokerBuySellPage
					.findViewById(ViewIds.fa_textview02);
			buySellLabel3 = (FontFitTextView) brokerBuySellPage
					.findViewById(ViewIds.fa_textview03);
			buySellLabel4 = (FontFitTextView) brokerBuySellPage
					.findViewById(ViewIds.fa_textview04);
			buySellLabel5 = (FontFitTextView) brokerBuySellPage
					.findViewById(ViewIds.fa_textview05);
			buySellLabel6 = (FontFitTextView) brokerBuySellPage
					.findViewById(ViewIds.fa_textview06);

			return brokerBuySellPage;

		case 7:
			currentPage = FundamentalTab2.Broker_INOUT;

			listAdapter.tab = currentPage;

			if (brokerInOutView == null) {
				brokerInOutView = inflater.inflate(LayoutIds.fundamental_2_8,
						null);

			}

			brokerGrid = (GridView) brokerInOutView
					.findViewById(ViewIds.FA_GridView);

			return brokerInOutView;

		case 8:
			currentPage = FundamentalTab2.BrokerBranch_INOUT;

			listAdapter.tab = currentPage;
			switch (subTab) {

			case 0: {
				// branchTab and TabFragment.mainTab/subTab are static state that other screens
				// read to learn which branch view is active. Sub-tab 0 maps to branchTab 1 and
				// TabFragment.subTab 5.
				branchTab = 1;

				TabFragment.mainTab = 3;
				TabFragment.subTab = 5;

				if (branchStockView == null) {
					branchStockView = inflater.inflate(
							LayoutIds.fundamental_branch_stock, null);
				}
				branchStockListHead = (ListViewHeadScroll) branchStockView
						.findViewById(ViewIds.listHead);
				// The list view is bound only once, because the cached branchStockView keeps the
				// binding between calls.
				if (branchStockListHead.getListView() == null) {
					branchStockListHead.setListView((ListView) branchStockView
							.findViewById(ViewIds.FA_ListView));
				}
				if (branchSortButton == null)
					branchSortButton = (FakeSpinnerButton) branchStockView
							.findViewById(ViewIds.BranchSort01);

				branchDateButton = (MainButton) branchStockView
						.findViewById(ViewIds.Branch_Button01);

				branchCell1 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview01);
				branchStockLabel2 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview02);
				branchStockLabel3 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview03);
				branchStockLabel4 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview04);
				branchStockLabel5 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview05);
				branchStockLabel6 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview06);
				branchStockLabel7 = (FontFitTextView) branchStockView
						.findViewById(ViewIds.fa_textview07);

				branchSortButton.setOnClickListener(branchSortClick);
				branchDateButton.setOnClickListener(branchDateClick);
				branchStockListHead.getListView().setOnItemClickListener(
						branchStockItemClick);

				// A period of 0 minutes means an explicit date range, shown as one date when
				// rangeStart equals endDate. Any other value other than 1 shows as a count with
				// the accumulated-days suffix, and exactly 1 shows the "today" text.
				if (branchPeriod.getMinutes() == 0) {
					if (rangeStart == endDate) {
						branchDateButton.setText(Formatter.formatDateByStyle(
								rangeStart, DateFormat.YYYY_MM_DD2));
					} else {
						branchDateButton
								.setText(Formatter.formatDateByStyle(rangeStart,
										DateFormat.YYYY_MM_DD)
										+ " - "
										+ Formatter.formatDateByStyle(endDate,
												DateFormat.YYYY_MM_DD));

					}
				} else if (branchPeriod.getMinutes() != 1) {
					branchDateButton.setText((branchPeriod.getMinutes())
							+ getResources().getString(
									ResourceIds2.branch_acc_day));

				}

				else
					branchDateButton.setText(getResources().getString(
							ResourceIds2.branch_today));

				// Marks that the stock view set the period. Sub-tabs 1 and 2 read this flag to
				// choose which data source labels the period and whether to take tradeDirection
				// from the trade data.
				dayRangeAccumulated = true;

				updateHeaderText();

				return branchStockView;
			}

			case 1: {
				branchTab = 2;

				if (branchDaysView == null) {
					branchDaysView = inflater.inflate(
							LayoutIds.fundamental_branch_days, null);

				}

				TabFragment.mainTab = 3;
				TabFragment.subTab = 4;

				branchDaysListHead = (ListViewHeadScroll) branchDaysView
						.findViewById(ViewIds.listHead);
				branchDaysListHead.setListView((ListView) branchDaysView
						.findViewById(ViewIds.FA_ListView));
				branchDaysListHead.getListView().setOnItemClickListener(
						branchDaysItemClick);

				FontFitTextView view01 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.Branch_Days_HeaderView01);
				TextView view02 = (TextView) branchDaysView
						.findViewById(ViewIds.Branch_Days_HeaderView02);
				branchDaysLabel2 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview01);
				branchDaysLabel3 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview02);
				branchDaysLabel4 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview03);
				branchDaysLabel5 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview04);
				branchDaysLabel6 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview05);
				branchDaysLabel7 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview06);
				branchCell2 = (FontFitTextView) branchDaysView
						.findViewById(ViewIds.fa_textview07);

				// With the default broker, the request uses BrokerBranchInOut's key and day range.
				// Otherwise it uses brokerSource's name and branchPeriod. useRange switches both
				// to a 0-minute request bounded by rangeStart and endDate. If the default broker
				// is off and brokerSource is null, no request is made.
				if (useDefaultBroker) {
					if (!useRange) {
						FundamentalsFacade
								.requestBranchTrades(BrokerBranchCache
										.getByCode(BrokerBranchInOut.branchKey),
										currentQuery,
										BrokerBranchInOut.dayRange.getMinutes());
					} else {
						FundamentalsFacade
								.requestBranchTrades(BrokerBranchCache
										.getByCode(BrokerBranchInOut.branchKey),
										currentQuery, 0, rangeStart, endDate);
					}
				} else if (brokerSource != null) {
					if (!useRange) {
						FundamentalsFacade
								.requestBranchTrades(BrokerBranchCache
										.getByCode(brokerSource
												.getBrokerName()),
										currentQuery, branchPeriod
												.getMinutes());
					} else {
						FundamentalsFacade.requestBranchTrades(BrokerBranchCache
								.getByCode(brokerSource.getBrokerName()),
								currentQuery, 0, rangeStart, endDate);
					}
				}
				// Reads the branch held by the facade whether or not a request was just made.
				// getSelectedBranch must not return null here.
				branchKey = FundamentalsFacade.getSelectedBranch().getCode();

				// An unknown code leaves the header unset and skips the period labels and
				// updateHeaderText.
				if (BrokerBranchCache.getByCode(branchKey) == null)
					return branchDaysView;
				branchNumber = BrokerBranchCache.getByCode(branchKey).getBrokerId();

				// When the code is only the broker id, or the branch name equals the broker name,
				// the broker name alone is shown so it is not doubled. Otherwise the broker and
				// branch names are joined.
				if (branchKey.equals(String.valueOf(branchNumber))
						|| BrokerBranchCache.getByCode(branchKey).getBranchName()
								.equals(BrokerCache.getBroker(branchNumber).getName()))
					view02.setText(BrokerCache.getBroker(branchNumber).getName());

				else
					view02.setText(BrokerCache.getBroker(branchNumber).getName()
							+ BrokerBranchCache.getByCode(branchKey).getBranchName());

				if (branchPeriod.getMinutes() == 0) {
					if (rangeStart == endDate)
						view01.setText(Formatter.formatDateByStyle(rangeStart,
								DateFormat.YYYY_MM_DD2));
					else
						view01.setText(Formatter.formatDateByStyle(rangeStart,
								DateFormat.YYYY_MM_DD)
								+ "-"
								+ Formatter.formatDateByStyle(endDate,
										DateFormat.YYYY_MM_DD));

				} else if (dayRangeAccumulated) {
					// The accumulated period comes from the branch list data when the stock view
					// set it, and from the trade data otherwise. A count of 1 uses the singular
					// text.
					if (BrokerBranchTradeList.getBranchData().getMinutes() == 1)
						view01.setText(getResources().getString(
								ResourceIds2.branch_acc_one_day));

					else
						view01.setText((BrokerBranchTradeList.getBranchData())
								.getMinutes()
								+ getResources().getString(
										ResourceIds2.branch_acc_day));

				} else {
					if (BrokerBranchTradeData.getPeriod().getMinutes() == 1)
						view01.setText(getResources().getString(
								ResourceIds2.branch_acc_one_day));

					else
						view01.setText(BrokerBranchTradeData.getPeriod().getMinutes()
								+ getResources().getString(
										ResourceIds2.branch_acc_day));

				}

				if (!dayRangeAccumulated)
					tradeDirection = BrokerBranchTradeData.getSortOrder();

				updateHeaderText();

				return branchDaysView;

			}

			// Uses branchKey and branchNumber left over from sub-tab 1. If sub-tab 1 has not run
			// first, branchKey is null and equals() throws.
			case 2: {
				branchTab = 3;
				TabFragment.mainTab = 3;
				TabFragment.subTab = 7;

				if (branchDealView == null)
					branchDealView = inflater.inflate(
							LayoutIds.fundamental_branch_deal, null);

				branchDealListHead = (ListViewHeadScroll) branchDealView
						.findViewById(ViewIds.listHead);
				branchDealListHead.setListView((ListView) branchDealView
						.findViewById(ViewIds.FA_ListView));

				branchDealLabel1 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.fa_textview01);
				branchDealLabel2 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.fa_textview02);
				branchDealLabel3 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.fa_textview03);
				branchDealLabel4 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.fa_textview04);
				branchDealLabel5 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.fa_textview05);

				FontFitTextView view01 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.Branch_Deal_HeaderView01);

				FontFitTextView view02 = (FontFitTextView) branchDealView
						.findViewById(ViewIds.Branch_Deal_HeaderView02);

				view01.setText(Formatter.formatDate(BrokerQuoteData
						.getSortOrder()));

				// The name logic is the reverse of sub-tab 1. When the names are redundant, this
				// one shows the branch name, not the broker name.
				if (branchKey.equals(String.valueOf(branchNumber))
						|| BrokerCache.getBroker(branchNumber).getName()
								.equals(BrokerBranchCache.getByCode(branchKey).getBranchName()))
					view02.setText(BrokerBranchCache.getByCode(branchKey).getBranchName());

				else
					view02.setText(BrokerCache.getBroker(branchNumber).getName()
							+ BrokerBranchCache.getByCode(branchKey).getBranchName());

				if (!dayRangeAccumulated)
					tradeDirection = BrokerBranchTradeData.getSortOrder();

				updateHeaderText();

				return branchDealView;

			}

			case 3: {
				if (dayPickerView == null) {
					dayPickerView = inflater.inflate(
							LayoutIds.fundamental_day_selection, null);

				}

				dayButton1 = (MainButton) dayPickerView
						.findViewById(ViewIds.button01);
				dayButton2 = (MainButton) dayPickerView
						.findViewById(ViewIds.button02);
				dayButton3 = (MainButton) dayPickerView
						.findViewById(ViewIds.button03);
				dayButton4 = (MainButton) dayPickerView
						.findViewById(ViewIds.button04);
				dayOkButton = (MainButton) dayPickerView
						.findViewById(ViewIds.ok_btn);
				dayCountLabel = (TextView) dayPickerView
						.findViewById(ViewIds.textView03);

				// The day picker shows the current period length in the same units getMinutes
				// returns.
				dayCountLabel.setText(String.valueOf(branchPeriod.getMinutes()));

				dayButton1.setOnClickListener(dayClick1);
				dayButton2.setOnClickListener(dayClick2);
				dayButton3.setOnClickListener(dayClick3);
				dayButton4.setOnClickListener(dayClick4);

				dayOkButton.setOnClickListener(dayOkClick);

				return dayPickerView;

			}

			default:
				break;

			}
			// other sub tabs fall through to the analysis pages

		case 9:
			currentPage = FundamentalTab2.Main_Analysis;

			switch (subTab) {
			case 0:

				if (analysisView1 == null)
					analysisView1 = inflater.inflate(
							LayoutIds.fundamental_2_10_1, null);

				analysisBarOne = (MainAnalysisBar) analysisView1
						.findViewById(ViewIds.analysisBar1);
				// setType values 0 to 8 are spread over the three analysis pages, three per page,
				// so each bar keeps a distinct type.
				analysisBarOne.setType(0);
				analysisBarTwo = (MainAnalysisBar) analysisView1
						.findViewById(ViewIds.analysisBar2);
				analysisBarTwo.setType(1);
				analysisBarThree = (MainAnalysisBar) analysisView1
						.findViewById(ViewIds.analysisBar3);
				analysisBarThree.setType(2);

				return analysisView1;

			case 1:

				if (analysisView2 == null)
					analysisView2 = inflater.inflate(
							LayoutIds.fundamental_2_10_2, null);

				analysisBarFour = (MainAnalysisBar) analysisView2
						.findViewById(ViewIds.analysisBar1);
				analysisBarFour.setType(3);
				analysisBarFive = (MainAnalysisBar) analysisView2
						.findViewById(ViewIds.analysisBar2);
				analysisBarFive.setType(4);
				analysisBarSix = (MainAnalysisBar) analysisView2
						.findViewById(ViewIds.analysisBar3);
				analysisBarSix.setType(5);

				return analysisView2;

			case 2:
			{

				if (analysisView3 == null)
					analysisView3 = inflater.inflate(
							LayoutIds.fundamental_2_10_3, null);

				analysisBarSeven = (MainAnalysisBar) analysisView3
						.findViewById(ViewIds.analysisBar1);
				analysisBarSeven.setType(6);
				analysisBarEight = (MainAnalysisBar) analysisView3
						.findViewById(ViewIds.analysisBar2);
				analysisBarEight.setType(7);
				analysisBarNine = (MainAnalysisBar) analysisView3
						.findViewById(ViewIds.analysisBar3);
				analysisBarNine.setType(8);

				analysisButton = (FakeSpinnerButton) analysisView3
						.findViewById(ViewIds.analysisBtn);

				analysisButton.setOnClickListener(analysisClick);

				// Needs MainAnalysisFragment.activity to be set before this page is built.
				Object[] selectedIndicators = AppPreferences
						.getInstance(MainAnalysisFragment.activity)
						.getBranchIndicators().toArray();
				analysisLabels = new String[5];

				// Entries are stored as "<position>:<label>".
				for (int i = 1; i <= 5; ++i) {
					for (int j = 0; j < selectedIndicators.length; ++j) {
						if (selectedIndicators[j].toString().startsWith(
								(i + ":"))) {
							analysisLabels[i - 1] = ((selectedIndicators[j])
									.toString()).split(i + ":")[1];

							break;
						}
					}

				}

				// analysisIndex must be between 0 and 4. An index whose position had no saved
				// entry sets the text to null.
				analysisButton.setText(analysisLabels[analysisIndex]);

				return analysisView3;
			}

			default:
				break;
			}
			// other sub tabs fall through to the price page

		case 10:

			currentPage = FundamentalTab2.Main_Price;
			// The first call inflates the view and binds its widgets. Later calls rebind the same
			// widgets from the cached view, so the listeners are always attached.
			if (priceView == null) {
				priceView = inflater.inflate(
						LayoutIds.fundamental_branch_price, null);

				priceText = (TextView) priceView
						.findViewById(ViewIds.priceText);
				priceButton = (MainButton) priceView
						.findViewById(ViewIds.Branch_Button01);
				brokerListView = (ListView) priceView
						.findViewById(ViewIds.FA_ListView);

				priceText.setOnClickListener(priceClick);
				priceButton.setOnClickListener(priceClick);

				return priceView;

			}
			priceText = (TextView) priceView.findViewById((ViewIds.priceText));
			priceButton = (MainButton) priceView
					.findViewById(ViewIds.Branch_Button01);
			brokerListView = (ListView) priceView
					.findViewById(ViewIds.FA_ListView);

			priceText.setOnClickListener(priceClick);
			priceButton.setOnClickListener(priceClick);

			return priceView;

		default:
			return null;
		}
	}
}
