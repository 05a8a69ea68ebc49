/*
 * Shows a trading account's performance lists for four commodity types, and remembers the user's
 * choices between visits. onCreate runs findViews, createAdapters and layoutColumns in that order.
 * It then calls restoreState, which reads the stored commodity type, calculation type, commodity
 * filter, market and account index from the "PerformanceManagement" preferences file and applies
 * them to the spinners and list visibility. Accounts are read from the local "StockAccount.db"
 * SQLite database into a static list shared by every instance. selectAccount copies the chosen row
 * into the activity's account fields. onResume re-reads the period from the separate
 * "OrderDateSelect" preferences file and shows it on the period button.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each commodity type has two lists: a plain one, shown when the calculation type is 0, and an
 * "Exist" one, shown for any other calculation type.
 */
public class Q98PerformanceManagementActivity extends BaseActivity {

	/**
	 * Each header row is paired in findViews with the ListView it scrolls with; createAdapters
	 * later reaches that ListView through getListView to attach the matching adapter.
	 */
	ListViewHeadScroll stockHeader,futureHeader,optionHeader,entrustmentHeader,stockExistHeader,
						futureExistHeader,optionExistHeader,entrustmentExistHeader;
	/**
	 * The eight adapters are each built in createAdapters with this activity passed twice, and
	 * each is bound to exactly one header's ListView.
	 */
	PerformanceAdapter stockAdapter;
	StockExistListAdapter stockExistAdapter;
	FutureListAdapter futureAdapter;
	FutureExistListAdapter futureExistAdapter;
	OptionListAdapter optionAdapter;
	OptionExistListAdapter optionExistAdapter;
	EntrustmentListAdapter entrustmentAdapter;
	EntrustmentExistListAdapter entrustmentExistAdapter;

	/**
	 * The static list outlives any single activity instance and is shared by all of them.
	 * loadAccounts clears and refills it, and its elements are SelectedAccount objects, so every
	 * read casts them back.
	 */
	private static ArrayList  accountList = new ArrayList();
	/**
	 * These fields hold the current account. selectAccount copies them from the chosen list entry,
	 * and clearAccountSelection resets only cpId and accountNumber, leaving the other fields as
	 * they were.
	 */
	String branchCode;
	String accountNumber;
	String salesCode;
	String cpId;
	String password;
	int brokerId;

	/**
	 * The display is captured in onCreate, and layoutColumns asks it for the current rotation.
	 */
	Display display;
	/**
	 * Pixel height from a dimension resource, truncated to int; it becomes the height of every
	 * header cell that layoutColumns sizes.
	 */
	private int headerHeight;
	int itemHeight;
	/**
	 * Starts at 2 and is overwritten by layoutColumns: 2 columns for upright rotations, 4 for
	 * sideways ones.
	 */
	int columnCount = 2;

	FakeSpinnerButton commodityTypeSpinner;
	FakeSpinnerButton calculationTypeSpinner;
	FakeSpinnerButton commodityIdSpinner;
	FakeSpinnerButton marketSpinner;
	FakeSpinnerButton accountSpinner;
	TextView bankAccountText;
	TextView stockTitle;
	TextView commodityTitle;
	TextView marketTitle;
	MainButton periodButton;

	LinearLayout existRowLayout, stockListLayout, stockExistListLayout,
					futureListLayout,futureExistListLayout,
					optionListLayout,optionExistListLayout,
					entrustmentListLayout,entrustmentExistListLayout;

	/**
	 * calculationTypes is not loaded directly; applyCommodityType points it at calculationTypes1
	 * or calculationTypes2. commodityFilterNames is only read for filter index 0. marketNames is
	 * indexed by the stored market value, which must therefore be 0 or 1.
	 */
	String[] calculationTypes, calculationTypes1, calculationTypes2, commodityTypes,
			accountNames, commodityFilterNames = {"全部", "選股"}, marketNames = {"香港市場", "美國市場"};
	String selectedText = "";
	String branchName = "";

	/**
	 * Updated by selectAccount to the index it was last given.
	 */
	int selectedAccountIndex = 0;
	private int rotation = 0;

	/**
	 * Opened lazily by whichever getter or setter runs first, so every accessor below checks it
	 * for null before use.
	 */
	SharedPreferences preferences;
	/**
	 * Each handler is built when the activity is constructed and receives the activity itself.
	 * findViews attaches the View click handlers to the spinners and the period button; the dialog
	 * listeners are package-visible fields and are not attached in this class.
	 */
	private View.OnClickListener periodClickListener = new OpenRxClickListener(this);
	private View.OnClickListener commodityClickListener = new StockPickerClickListener(this);
	DialogInterface.OnClickListener marketDialogListener = new PerformanceMenuListener(this);
	DialogInterface.OnClickListener commodityIdDialogListener = new PerformanceChoiceListener(this);
	private View.OnClickListener accountClickListener = new AccountPickerClickListener(this);
	DialogInterface.OnClickListener accountDialogListener = new PerformanceAccountListener(this);
	private View.OnClickListener commodityTypeClickListener = new ProductTypePickerClickListener(this);
	DialogInterface.OnClickListener calculationDialogListener = new PerformanceStatusListener(this);
	private View.OnClickListener calculationTypeClickListener = new StatusPickerClickListener(this);
	DialogInterface.OnClickListener commodityTypeDialogListener = new PerformanceConfirmListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findViews, because findViewById returns views only from
		// the current content view.
		setContentView(LayoutIds.layout_performance_management);
		// The default display is stored here; layoutColumns reads its rotation to choose the
		// column count.
		display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		rotation = display.getRotation();

		findViews();

		// These arrays must be loaded before restoreState, because applyCommodityType indexes
		// commodityTypes and the two calculation arrays through stored preference values.
		commodityTypes = getResources().getStringArray(ResourceIds.performance_commodity_type);
		calculationTypes1 = getResources().getStringArray(ResourceIds.performance_calculation_type1);
		calculationTypes2 = getResources().getStringArray(ResourceIds.performance_calculation_type2);

		// getDimension returns pixels as a float and the cast drops the fraction, for example
		// 48.75 becomes 48.
		headerHeight = (int) getResources()
				.getDimension(DimenResourceIds.q98_listview_header_height);
		itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);

		// createAdapters needs the header ListViews bound by findViews. layoutColumns needs
		// headerHeight and the header cells found by findViews. restoreState comes last so that
		// the spinners, arrays and adapters all exist when it applies the stored state.
		createAdapters();
		layoutColumns();
		restoreState();
	}

	/**
	 * Looks up every view of the layout once and caches it in a field. It also binds each header
	 * row to its list and attaches the spinner and period click handlers, so it must run before
	 * any method that touches these fields.
	 */
	private void findViews() {
		commodityTypeSpinner = (FakeSpinnerButton) findViewById(ViewIds.select_commodity_type);
		calculationTypeSpinner = (FakeSpinnerButton) findViewById(ViewIds.select_calculation_type);
		accountSpinner = (FakeSpinnerButton) findViewById(ViewIds.select_account);
		commodityIdSpinner = (FakeSpinnerButton) findViewById(ViewIds.select_commodityID);
		marketSpinner = (FakeSpinnerButton) findViewById(ViewIds.select_market);
		bankAccountText = (TextView) findViewById(ViewIds.bank_account);
		stockTitle = (TextView) findViewById(ViewIds.title_stock);
		commodityTitle = (TextView) findViewById(ViewIds.title_commodity);
		marketTitle = (TextView) findViewById(ViewIds.title_market);
		periodButton = (MainButton)findViewById(ViewIds.select_period);

		existRowLayout = (LinearLayout) findViewById(ViewIds.linear_exist_row);
		stockListLayout = (LinearLayout) findViewById(ViewIds.linear_stock_list);
		stockExistListLayout = (LinearLayout)findViewById(ViewIds.linear_stock_exist_list);
		futureListLayout = (LinearLayout)findViewById(ViewIds.linear_future_list);
		futureExistListLayout = (LinearLayout)findViewById(ViewIds.linear_future_exist_list);
		optionListLayout = (LinearLayout)findViewById(ViewIds.linear_option_list);
		optionExistListLayout = (LinearLayout)findViewById(ViewIds.linear_option_exist_list);
		entrustmentListLayout = (LinearLayout)findViewById(ViewIds.linear_entrustment_list);
		entrustmentExistListLayout = (LinearLayout)findViewById(ViewIds.linear_entrustment_exist_list);

		// setListView links the header with the ListView below it; the same ListView is later
		// fetched again through getListView.
		stockHeader = (ListViewHeadScroll) findViewById(ViewIds.stock_linearHead);
		stockHeader.setListView((ListView) findViewById(ViewIds.stock_listview));

		futureHeader = (ListViewHeadScroll) findViewById(ViewIds.future_linearHead);
		futureHeader.setListView((ListView) findViewById(ViewIds.future_listview));

		optionHeader = (ListViewHeadScroll) findViewById(ViewIds.option_linearHead);
		optionHeader.setListView((ListView) findViewById(ViewIds.option_listview));

		entrustmentHeader = (ListViewHeadScroll) findViewById(ViewIds.entrustment_linearHead);
		entrustmentHeader.setListView((ListView) findViewById(ViewIds.entrustment_listview));

		stockExistHeader = (ListViewHeadScroll) findViewById(ViewIds.stock_exist_linearHead);
		stockExistHeader.setListView((ListView) findViewById(ViewIds.stock_exist_listview));

		futureExistHeader = (ListViewHeadScroll) findViewById(ViewIds.future_exist_linearHead);
		futureExistHeader.setListView((ListView) findViewById(ViewIds.future_exist_listview));

		optionExistHeader = (ListViewHeadScroll) findViewById(ViewIds.option_exist_linearHead);
		optionExistHeader.setListView((ListView) findViewById(ViewIds.option_exist_listview));

		entrustmentExistHeader = (ListViewHeadScroll) findViewById(ViewIds.entrustment_exist_linearHead);
		entrustmentExistHeader.setListView((ListView)findViewById(ViewIds.entrustment_exist_listview));

		// Each spinner gets its own picker handler, except that the commodity id and market
		// spinners share one handler.
		commodityTypeSpinner.setOnClickListener(commodityTypeClickListener);
		calculationTypeSpinner.setOnClickListener(calculationTypeClickListener);
		accountSpinner.setOnClickListener(accountClickListener);
		commodityIdSpinner.setOnClickListener(commodityClickListener);
		// The market spinner reuses commodityClickListener instead of a handler of its own.
		marketSpinner.setOnClickListener(commodityClickListener);
		periodButton.setOnClickListener(periodClickListener);

		// Header cells of the stock list; layoutColumns resizes all of them except the type and
		// name cells.
		stockType = (FontFitTextView)findViewById(ViewIds.stock_type);
		stockName = (FontFitTextView)findViewById(ViewIds.stock_name);
		stockAmount = (FontFitTextView)findViewById(ViewIds.stock_amount);
		stockAverageCosts = (FontFitTextView)findViewById(ViewIds.stock_average_costs);
		stockCosts = (FontFitTextView)findViewById(ViewIds.stock_costs);
		stockCurrentPrice = (FontFitTextView)findViewById(ViewIds.stock_current_price);
		stockMarketPrice = (FontFitTextView)findViewById(ViewIds.stock_market_price);
		stockTradeFee = (FontFitTextView)findViewById(ViewIds.stock_trade_fee);
		tradeTax = (FontFitTextView)findViewById(ViewIds.trade_tax);
		otherFee = (FontFitTextView)findViewById(ViewIds.other_fee);
		stockIncome = (FontFitTextView)findViewById(ViewIds.stock_income);
		stockGainsLosses = (FontFitTextView)findViewById(ViewIds.stock_gainslosses);
		stockGainsLossesRate = (FontFitTextView)findViewById(ViewIds.stock_gainslosses_rate);

		// Header cells of the stock "Exist" list, shown when the calculation type is not 0.
		stockExistType = (FontFitTextView)findViewById(ViewIds.stock_exist_type);
		stockExistName = (FontFitTextView)findViewById(ViewIds.stock_exist_name);
		stockExistBuyDate = (FontFitTextView)findViewById(ViewIds.stock_exist_buydate);
		stockExistSellDate = (FontFitTextView)findViewById(ViewIds.stock_exist_selldate);
		stockExistBuyAveragePrice = (FontFitTextView)findViewById(ViewIds.stock_exist_buy_average_price);
		stockExistSellAveragePrice = (FontFitTextView)findViewById(ViewIds.stock_exist_sell_average_price);
		stockExistTradeAmount = (FontFitTextView)findViewById(ViewIds.stock_exist_trade_amount);
		stockExistCost = (FontFitTextView)findViewById(ViewIds.stock_exist_cost);
		stockExistIncome = (FontFitTextView)findViewById(ViewIds.stock_exist_income);
		stockExistGainsLosses = (FontFitTextView)findViewById(ViewIds.stock_exist_gainslosses);
		stockNotGainsLossesRate = (FontFitTextView)findViewById(ViewIds.stock__not_gainslosses_rate);

		// Header cells of the futures lists, first the plain list and then the "Exist" list.
		futureType = (FontFitTextView)findViewById(ViewIds.future_type);
		futureName = (FontFitTextView)findViewById(ViewIds.future_name);
		futureMonth = (FontFitTextView)findViewById(ViewIds.future_month);
		futureAmount = (FontFitTextView)findViewById(ViewIds.future_amount);
		futureAverageCosts = (FontFitTextView)findViewById(ViewIds.future_average_costs);
		futureMarketPrice = (FontFitTextView)findViewById(ViewIds.future_market_price);
		futureGainsLossesAmount = (FontFitTextView)findViewById(ViewIds.future_gainslosses_amount);
		futureGainsLosses = (FontFitTextView)findViewById(ViewIds.future_gainslosses);

		futureExistType = (FontFitTextView)findViewById(ViewIds.future_exist_type);
		futureExistName = (FontFitTextView)findViewById(ViewIds.future_exist_name);
		futureExistMonth = (FontFitTextView)findViewById(ViewIds.future_exist_month);
		futureExistBuyDate = (FontFitTextView)findViewById(ViewIds.future_exist_buydate);
		futureExistSellDate = (FontFitTextView)findViewById(ViewIds.future_exist_selldate);
		futureExistBuyAveragePrice = (FontFitTextView)findViewById(ViewIds.future_exist_buy_averageprice);
		futureExistSellAveragePrice = (FontFitTextView)findViewById(ViewIds.future_exist_sell_averageprice);
		futureExistTradeAmount = (FontFitTextView)findViewById(ViewIds.future_exist_trade_amount);
		futureExistGainsLossesAmount = (FontFitTextView)findViewById(ViewIds.future_exist_gainslosses_amount);
		futureExistGainsLossesPrice = (FontFitTextView)findViewById(ViewIds.future_exist_gainslosses_price);
		futureExistFee = (FontFitTextView)findViewById(ViewIds.future_exist_fee);
		futureExistTax = (FontFitTextView)findViewById(ViewIds.future_exist_tax);
		futureExistGainsLossesRate = (FontFitTextView)findViewById(ViewIds.future_exist_gainslosses_rate);

		// Header cells of the options lists, which also carry a month, strike price and call/put
		// column.
		optionType = (FontFitTextView)findViewById(ViewIds.option_type);
		optionName = (FontFitTextView)findViewById(ViewIds.option_name);
		optionMonth = (FontFitTextView)findViewById(ViewIds.option_month);
		optionPrice = (FontFitTextView)findViewById(ViewIds.option_price);
		optionCallPut = (FontFitTextView)findViewById(ViewIds.option_callput);
		optionAmount = (FontFitTextView)findViewById(ViewIds.option_amount);
		optionAverageCosts = (FontFitTextView)findViewById(ViewIds.option_average_costs);
		optionMarketPrice = (FontFitTextView)findViewById(ViewIds.option_market_price);
		optionGainsLossesAmount = (FontFitTextView)findViewById(ViewIds.option_gainslosses_amount);
		optionPremium = (FontFitTextView)findViewById(ViewIds.option_premium);
		optionGainsLosses = (FontFitTextView)findViewById(ViewIds.option_gainslosses);

		optionExistType = (FontFitTextView)findViewById(ViewIds.option_exist_type);
		optionExistName = (FontFitTextView)findViewById(ViewIds.option_exist_name);
		optionExistMonth = (FontFitTextView)findViewById(ViewIds.option_exist_month);
		optionExistPrice = (FontFitTextView)findViewById(ViewIds.option_exist_price);
		optionExistCallPut = (FontFitTextView)findViewById(ViewIds.option_exist_callput);
		optionExistBuyDate = (FontFitTextView)findViewById(ViewIds.option_exist_buydate);
		optionExistSellDate = (FontFitTextView)findViewById(ViewIds.option_exist_selldate);
		optionExistBuyAveragePrice = (FontFitTextView)findViewById(ViewIds.option_exist_buy_average_price);
		optionExistSellAveragePrice = (FontFitTextView)findViewById(ViewIds.option_exist_sell_average_price);
		optionExistTradeAmount = (FontFitTextView)findViewById(ViewIds.option_exist_trade_amount);
		optionExistGainsLossesAmount = (FontFitTextView)findViewById(ViewIds.option_exist_gainslosses_amount);
		optionExistGainsLossesPrice = (FontFitTextView)findViewById(ViewIds.option_exist_gainslosses_price);
		optionExistFee = (FontFitTextView)findViewById(ViewIds.option_exist_fee);
		optionExistTax = (FontFitTextView)findViewById(ViewIds.option_exist_tax);
		optionExistGainsLosses = (FontFitTextView)findViewById(ViewIds.option_exist_gainslosses);

		// Header cells of the entrustment lists; their ids are spelled as they appear in ViewIds.
		entrustmentType = (FontFitTextView)findViewById(ViewIds.entrustment_type);
		entrustmentMoneyType = (FontFitTextView)findViewById(ViewIds.entrustment_money_type);
		entrustmentName = (FontFitTextView)findViewById(ViewIds.entrustment_name);
		entrustmentAmount = (FontFitTextView)findViewById(ViewIds.entrustment_amount);
		entrustmentAverageCosts = (FontFitTextView)findViewById(ViewIds.entrustmen_average_costs);
		entrustmentCosts = (FontFitTextView)findViewById(ViewIds.entrustmen_costs);
		entrustmentCurrentPrice = (FontFitTextView)findViewById(ViewIds.entrustmen_current_price);
		entrustmentMarketPrice = (FontFitTextView)findViewById(ViewIds.entrustmen_market_price);
		entrustmentTradeFee = (FontFitTextView)findViewById(ViewIds.entrustmen_trade_fee);
		entrustmentIncome = (FontFitTextView)findViewById(ViewIds.entrustmen_income);
		entrustmentGainsLosses = (FontFitTextView)findViewById(ViewIds.entrustmen_gainslosses);
		entrustmentGainsLossesRate = (FontFitTextView)findViewById(ViewIds.entrustmen_gainslosses_rate);

		entrustmentExistType = (FontFitTextView)findViewById(ViewIds.entrustment_exist_type);
		entrustmentExistMoneyType = (FontFitTextView)findViewById(ViewIds.entrustment_exist_money_type);
		entrustmentExistName = (FontFitTextView)findViewById(ViewIds.entrustment_exist_name);
		entrustmentExistBuyDate = (FontFitTextView)findViewById(ViewIds.entrustment_exist_buydate);
		entrustmentExistSellDate = (FontFitTextView)findViewById(ViewIds.entrustment_exist_selldate);
		entrustmentExistBuyAveragePrice = (FontFitTextView)findViewById(ViewIds.entrustment_exist_buy_average_price);
		entrustmentExistSellAveragePrice = (FontFitTextView)findViewById(ViewIds.entrustment_exist_sell_average_price);
		entrustmentExistTradeAmount = (FontFitTextView)findViewById(ViewIds.entrustment_exist_trade_amount);
		entrustmentExistCosts = (FontFitTextView)findViewById(ViewIds.entrustment_exist_costs);
		entrustmentExistIncome = (FontFitTextView)findViewById(ViewIds.entrustmen_exist_income);
		entrustmentExistGainsLosses = (FontFitTextView)findViewById(ViewIds.entrustmen_exist_gainslosses);
		entrustmentExistGainsLossesRate = (FontFitTextView)findViewById(ViewIds.entrustmen_exist_gainslosses_rate);
	}

	/**
	 * Field declarations for the header cells assigned in findViews; until findViews runs they are
	 * null.
	 */
	FontFitTextView stockType;
	FontFitTextView stockName;
	FontFitTextView stockAmount;
	FontFitTextView stockAverageCosts;
	FontFitTextView stockCosts;
	FontFitTextView stockCurrentPrice;
	FontFitTextView stockMarketPrice;
	FontFitTextView stockTradeFee;
	FontFitTextView tradeTax;
	FontFitTextView otherFee;
	FontFitTextView stockIncome;
	FontFitTextView stockGainsLosses;
	FontFitTextView stockGainsLossesRate;

	FontFitTextView stockExistType;
	FontFitTextView stockExistName;
	FontFitTextView stockExistBuyDate;
	FontFitTextView stockExistSellDate;
	FontFitTextView stockExistBuyAveragePrice;
	FontFitTextView stockExistSellAveragePrice;
	FontFitTextView stockExistTradeAmount;

	FontFitTextView stockExistCost;
	FontFitTextView stockExistIncome;
	FontFitTextView stockExistGainsLosses;
	FontFitTextView stockNotGainsLossesRate;

	FontFitTextView futureType;
	FontFitTextView futureName;
	FontFitTextView futureMonth;
	FontFitTextView futureAmount;
	FontFitTextView futureAverageCosts;
	FontFitTextView futureMarketPrice;
	FontFitTextView futureGainsLossesAmount;
	FontFitTextView futureGainsLosses;

	FontFitTextView futureExistType;
	FontFitTextView futureExistName;
	FontFitTextView futureExistMonth;
	FontFitTextView futureExistBuyDate;
	FontFitTextView futureExistSellDate;
	FontFitTextView futureExistBuyAveragePrice;
	FontFitTextView futureExistSellAveragePrice;
	FontFitTextView futureExistTradeAmount;
	FontFitTextView futureExistGainsLossesAmount;
	FontFitTextView futureExistGainsLossesPrice;
	FontFitTextView futureExistFee;
	FontFitTextView futureExistTax;
	FontFitTextView futureExistGainsLossesRate;

	FontFitTextView optionType;
	FontFitTextView optionName;
	FontFitTextView optionMonth;
	FontFitTextView optionPrice;
	FontFitTextView optionCallPut;
	FontFitTextView optionAmount;
	FontFitTextView optionAverageCosts;
	FontFitTextView optionMarketPrice;
	FontFitTextView optionGainsLossesAmount;
	FontFitTextView optionPremium;
	FontFitTextView optionGainsLosses;

	FontFitTextView optionExistType;
	FontFitTextView optionExistName;
	FontFitTextView optionExistMonth;
	FontFitTextView optionExistPrice;
	FontFitTextView optionExistCallPut;
	FontFitTextView optionExistBuyDate;
	FontFitTextView optionExistSellDate;
	FontFitTextView optionExistBuyAveragePrice;
	FontFitTextView optionExistSellAveragePrice;
	FontFitTextView optionExistTradeAmount;
	FontFitTextView optionExistGainsLossesAmount;
	FontFitTextView optionExistGainsLossesPrice;
	FontFitTextView optionExistFee;
	FontFitTextView optionExistTax;
	FontFitTextView optionExistGainsLosses;

	FontFitTextView entrustmentType;
	FontFitTextView entrustmentMoneyType;
	FontFitTextView entrustmentName;
	FontFitTextView entrustmentAmount;
	FontFitTextView entrustmentAverageCosts;
	FontFitTextView entrustmentCosts;
	FontFitTextView entrustmentCurrentPrice;
	FontFitTextView entrustmentMarketPrice;
	FontFitTextView entrustmentTradeFee;
	FontFitTextView entrustmentIncome;
	FontFitTextView entrustmentGainsLosses;
	FontFitTextView entrustmentGainsLossesRate;

	FontFitTextView entrustmentExistType;
	FontFitTextView entrustmentExistMoneyType;
	FontFitTextView entrustmentExistName;
	FontFitTextView entrustmentExistBuyDate;
	FontFitTextView entrustmentExistSellDate;
	FontFitTextView entrustmentExistBuyAveragePrice;
	FontFitTextView entrustmentExistSellAveragePrice;
	FontFitTextView entrustmentExistTradeAmount;
	FontFitTextView entrustmentExistCosts;
	FontFitTextView entrustmentExistIncome;
	FontFitTextView entrustmentExistGainsLosses;
	FontFitTextView entrustmentExistGainsLossesRate;

	/**
	 * Gives each data header cell the same width, with two columns across the screen in portrait
	 * and four in landscape. Every header cell keeps the fixed height headerHeight.
	 */
	private void layoutColumns() {

		// ROTATION_0 and ROTATION_180 are the upright orientations; ROTATION_90 and ROTATION_270
		// fall to the else branch and get 4 columns.
		if (display.getRotation() == Surface.ROTATION_0
				|| display.getRotation() == Surface.ROTATION_180) {
			columnCount = 2;
		} else {
			columnCount = 4;
		}

		// The current window width, minus four times the q98_text_size dimension, is split evenly
		// and the remainder is dropped. For example, a width of 1080 with a text size of 30 gives
		// (1080 - 120) / 2 = 480 in portrait. A landscape width of 1920 gives (1920 - 120) / 4 =
		// 450.
		int columnWidth = (getWindowManager().getDefaultDisplay().getWidth() - (int) (4 * getResources().getDimension(DimenResourceIds.q98_text_size))) / columnCount;

		// The header row itself fills its parent's width; only the cells inside it get the
		// computed column width.
		stockHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,headerHeight));
		// The type and name cells of every list are not resized here, so they keep the size set in
		// the layout file.
		stockAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockAverageCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockCurrentPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockMarketPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockTradeFee.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		tradeTax.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		otherFee.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockIncome.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockGainsLossesRate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistBuyDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistSellDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistBuyAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistSellAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistTradeAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistCost.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistIncome.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockExistGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		stockNotGainsLossesRate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));

		// Futures cells start at the month column, because type and name are left at their layout
		// size.
		futureMonth.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureAverageCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureMarketPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureGainsLossesAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));

		futureExistMonth.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistBuyDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistSellDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistBuyAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistSellAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistTradeAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistGainsLossesAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistGainsLossesPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistFee.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistTax.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		futureExistGainsLossesRate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));

		optionMonth.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionCallPut.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionAverageCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionMarketPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionGainsLossesAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionPremium.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));

		optionExistMonth.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistCallPut.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistBuyDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistSellDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistBuyAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistSellAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistTradeAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistGainsLossesAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistGainsLossesPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistFee.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistTax.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		optionExistGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));

		// For entrustments the currency-type column is sized, while type and name are not.
		entrustmentMoneyType.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentAverageCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentCurrentPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentMarketPrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentTradeFee.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentIncome.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentGainsLossesRate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));

		entrustmentExistMoneyType.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistBuyDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistSellDate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistBuyAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistSellAveragePrice.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistTradeAmount.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistCosts.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistIncome.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistGainsLosses.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
		entrustmentExistGainsLossesRate.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,headerHeight));
	}

	/**
	 * Creates one adapter per list and attaches each to the ListView its header was bound to in
	 * findViews; calling this before findViews would fail on the null header fields.
	 */
	private void createAdapters() {
		stockAdapter = new PerformanceAdapter(this, this);
		stockExistAdapter = new StockExistListAdapter(this,this);
		optionAdapter = new OptionListAdapter(this,this);
		optionExistAdapter = new OptionExistListAdapter(this,this);
		futureAdapter = new FutureListAdapter(this,this);
		futureExistAdapter = new FutureExistListAdapter(this,this);
		entrustmentAdapter = new EntrustmentListAdapter(this,this);
		entrustmentExistAdapter = new EntrustmentExistListAdapter(this,this);

		// Attach order does not matter, since each adapter goes to a different ListView.
		entrustmentExistHeader.getListView().setAdapter(entrustmentExistAdapter);
		entrustmentHeader.getListView().setAdapter(entrustmentAdapter);
		optionExistHeader.getListView().setAdapter(optionExistAdapter);
		optionHeader.getListView().setAdapter(optionAdapter);
		futureExistHeader.getListView().setAdapter(futureExistAdapter);
		futureHeader.getListView().setAdapter(futureAdapter);
		stockExistHeader.getListView().setAdapter(stockExistAdapter);
		stockHeader.getListView().setAdapter(stockAdapter);
	}

	/**
	 * Reapplies the stored selections in a fixed order. Accounts are loaded first because
	 * getAccountIndex reads accountNames. applyCommodityType must come before
	 * setCalculationTypeText, because it is what assigns calculationTypes.
	 */
	private void restoreState() {
		loadAccountsForCommodityType(getCommodityType());
		applyCommodityType(getCommodityType());
		// The calculation type is written a second time here; applyCommodityType has already shown
		// the same text.
		setCalculationTypeText(getCalculationType());
		setCommodityText(getCommodity());
		setMarketText(getMarket());
		// Shows only the list that matches the stored commodity type and calculation type.
		updateVisibility();
		// At this point startDate is still 0, because loadDateRange only runs from onResume, so
		// the button first shows today's date at both ends of the range.
		updateDateText();
	}

	/**
	 * Shows the market name for the stored index; both switch cases leave everything else
	 * unchanged.
	 */
	final void setMarketText(int index) {
		marketSpinner.setText(marketNames[index]);
		switch (index) {
		case 0:
			break;
		case 1:
			break;
		}
	}

	/**
	 * Index 0 shows the first filter name. Index 1 shows the symbol currently held by
	 * PortfolioManager, or the pick-a-stock prompt when that symbol is empty. Any other index
	 * leaves the spinner text as it was.
	 */
	void setCommodityText(int index) {
		switch (index) {
		case 0:
			commodityIdSpinner.setText(commodityFilterNames[index]);
			break;
		case 1:
			// Calls equals on the returned symbol, so the symbol must be a non-null string.
			if (!PortfolioManager.getCurrentSymbol().equals(""))
				commodityIdSpinner.setText(PortfolioManager.getCurrentSymbol());
			else {
				commodityIdSpinner.setText("請選股");
			}
			break;
			
		case 2:
			break;
		}
	}

	/**
	 * The index must be valid in accountNames, and also in accountList whenever that list is
	 * non-empty. accountNames can hold the single placeholder while accountList is empty, which is
	 * why the size check guards the field copies.
	 */
	void selectAccount(int index) {
		accountSpinner.setText(accountNames[index]);
		selectedAccountIndex = index;
		// With no loaded accounts, the account fields keep their previous values and only the
		// label changes.
		if (accountList.size() > 0) {
			accountNumber = ((SelectedAccount)accountList.get(index)).accountNumber;
			branchCode = ((SelectedAccount)accountList.get(index)).branchCode;
			salesCode = ((SelectedAccount)accountList.get(index)).salesCode;
			branchName = ((SelectedAccount)accountList.get(index)).branchName;
			brokerId = ((SelectedAccount)accountList.get(index)).brokerId;
			cpId = ((SelectedAccount)accountList.get(index)).cpId;
			password = ((SelectedAccount)accountList.get(index)).password;

			// Branch name and account number are joined without a separator.
			bankAccountText.setText(branchName + accountNumber);
		} else {
			bankAccountText.setText("無有效帳戶");
		}
		// Runs in both branches, so SelectedAccount is told the index even when the list is empty.
		SelectedAccount.setCurrent(accountList, index);
	}

	/**
	 * Replaces the contents of the shared static account list with the accounts of one account
	 * type.
	 */
	private void loadAccounts(String type) {
		// Clearing first means a query that returns no rows leaves the list empty, not stale.
		accountList.clear();

		// Opens the app's private database, creating it if it does not exist.
		SQLiteDatabase db = openOrCreateDatabase("StockAccount.db",
				MODE_PRIVATE, null);

		// Joins bankAccount rows with user rows that share broker_id and cp_id, keeping only the
		// user with login_select = 1. The type is passed as a bound argument, and rows are ordered
		// by bankAccount _id so the list order stays stable.
		Cursor c = db.rawQuery("SELECT * FROM (bankAccount)a1,(user)a2 WHERE a2.login_select = 1 AND a1.broker_id=a2.broker_id AND a1.cp_id = a2.cp_id AND account_type = ? ORDER BY a1._id ASC ",new String[]{type});

		// Each row becomes one SelectedAccount. getColumnIndex looks the columns up by name, so
		// the lookups do not depend on the column order of the joined tables.
		while (c.moveToNext()) {
			SelectedAccount selectedAccount = new SelectedAccount();
			selectedAccount.branchName = c.getString(c.getColumnIndex("branch_name"));
			selectedAccount.branchCode = c.getString(c.getColumnIndex("branch_code"));
			selectedAccount.accountNumber = c.getString(c.getColumnIndex("account_number"));
			selectedAccount.salesCode = c.getString(c.getColumnIndex("sales_code"));
			selectedAccount.accountName = c.getString(c.getColumnIndex("account_name"));
			selectedAccount.brokerId = c.getInt(c.getColumnIndex("broker_id"));
			selectedAccount.cpId= c.getString(c.getColumnIndex("cp_id"));
			selectedAccount.password = c.getString(c.getColumnIndex("password"));
			accountList.add(selectedAccount);
		}
		// The cursor is closed before the database that produced it.
		c.close();
		db.close();
	}

	/**
	 * Maps the commodity type to an account type letter, reloads the accounts, rebuilds
	 * accountNames from them and selects the stored account index. For example, types 1 and 2 both
	 * load the "F" accounts.
	 */
	final void loadAccountsForCommodityType(int which) {//S:Stock, F:Futures/Options, R:Market entrustment
		// A commodity type outside 0 to 3 leaves the type empty, and the query then filters on the
		// empty string.
		String accountType = "";
		if(which == 0){
			accountType = "S";
		}else if(which == 1 || which == 2){
			accountType = "F";
		}else if(which == 3) {
			accountType = "R";
		}
		loadAccounts(accountType);
		// accountNames is rebuilt so that it is index-aligned with accountList.
		accountNames =new String[accountList.size()];

		for(int i = 0 ; i < accountList.size(); i++)
			accountNames[i] = ((SelectedAccount)accountList.get(i)).accountName;

		// With accounts present, the stored index, clamped by getAccountIndex, is selected.
		if(accountNames.length > 0){
			selectAccount(getAccountIndex());
		}else {
			// With no accounts, the selection is cleared and getAccountIndex is called only for
			// what it does along the way: it installs the placeholder entry and labels. Its return
			// value is not used.
			clearAccountSelection();
			getAccountIndex();
		}
	}

	/**
	 * Resets only the account number and cpId; the other account fields keep their last values.
	 */
	private void clearAccountSelection() {
		cpId = "";
		accountNumber = "";
	}

	/**
	 * Shows the commodity type name and points calculationTypes at the array that type uses. Stock
	 * (0) and entrustment (3) use calculationTypes1, futures (1) and options (2) use
	 * calculationTypes2. The stored calculation type must be a valid index in the chosen array.
	 */
	final void applyCommodityType(int which) {
		commodityTypeSpinner.setText(commodityTypes[which]);
		switch (which) {
		case 0:
			calculationTypes = calculationTypes1;
			calculationTypeSpinner.setText(calculationTypes[getCalculationType()]);
			break;
		case 1:
			calculationTypes = calculationTypes2;
			calculationTypeSpinner.setText(calculationTypes[getCalculationType()]);
			break;
		case 2:
			calculationTypes = calculationTypes2;
			calculationTypeSpinner.setText(calculationTypes[getCalculationType()]);
			break;
		case 3:
			calculationTypes = calculationTypes1;
			calculationTypeSpinner.setText(calculationTypes[getCalculationType()]);
			break;
		}
	}

	/**
	 * Requires calculationTypes to be set already, which restoreState ensures by calling
	 * applyCommodityType first; the switch cases change nothing else.
	 */
	protected void setCalculationTypeText(int which) {
		calculationTypeSpinner.setText(calculationTypes[which]);
		switch (which) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		}
	}

	/**
	 * Hides every optional row, title, list and filter spinner first. It then turns on only the
	 * views for the current commodity type and calculation type, so exactly one list is visible
	 * when the type is 0 to 3.
	 */
	protected void updateVisibility() {
		int commodityType = getCommodityType();
		int calculationType = getCalculationType();

		// Resetting everything to GONE first means that switching between types never leaves a
		// previous list showing.
		existRowLayout.setVisibility(View.GONE);

		stockTitle.setVisibility(View.GONE);
		commodityTitle.setVisibility(View.GONE);
		marketTitle.setVisibility(View.GONE);

		stockListLayout.setVisibility(View.GONE);
		stockExistListLayout.setVisibility(View.GONE);
		futureListLayout.setVisibility(View.GONE);
		futureExistListLayout.setVisibility(View.GONE);
		optionListLayout.setVisibility(View.GONE);
		optionExistListLayout.setVisibility(View.GONE);
		entrustmentListLayout.setVisibility(View.GONE);
		entrustmentExistListLayout.setVisibility(View.GONE);

		marketSpinner.setVisibility(View.GONE);
		commodityIdSpinner.setVisibility(View.GONE);

		// Calculation type 0 shows the plain list. Any other value shows the "Exist" list with its
		// header row, the matching title and a filter spinner.
		switch (commodityType) {
		case 0:
			if(calculationType == 0){
				stockListLayout.setVisibility(View.VISIBLE);
				// Only the two stock adapters are asked to refresh here; the other lists are just
				// made visible.
				stockAdapter.notifyDataSetChanged();
			}else {
				existRowLayout.setVisibility(View.VISIBLE);
				stockTitle.setVisibility(View.VISIBLE);
				stockExistListLayout.setVisibility(View.VISIBLE);
				commodityIdSpinner.setVisibility(View.VISIBLE);
				stockExistAdapter.notifyDataSetChanged();
			}
			break;

		case 1:
			if(calculationType == 0){
				futureListLayout.setVisibility(View.VISIBLE);
			}else {
				existRowLayout.setVisibility(View.VISIBLE);
				commodityTitle.setVisibility(View.VISIBLE);
				futureExistListLayout.setVisibility(View.VISIBLE);
				commodityIdSpinner.setVisibility(View.VISIBLE);
			}
			break;

		case 2:
			if(calculationType == 0){
				optionListLayout.setVisibility(View.VISIBLE);
			}else {
				existRowLayout.setVisibility(View.VISIBLE);
				commodityTitle.setVisibility(View.VISIBLE);
				optionExistListLayout.setVisibility(View.VISIBLE);
				commodityIdSpinner.setVisibility(View.VISIBLE);
			}
			break;

		case 3:
			if(calculationType == 0){
				entrustmentListLayout.setVisibility(View.VISIBLE);
			}else {
				existRowLayout.setVisibility(View.VISIBLE);
				marketTitle.setVisibility(View.VISIBLE);
				entrustmentExistListLayout.setVisibility(View.VISIBLE);
				// Entrustment filters by market rather than by commodity id, so the market spinner
				// is shown instead.
				marketSpinner.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Every getter below returns 0 when its key has never been written, so a first visit shows the
	 * first market, filter, type and account.
	 */
	final int getMarket() {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		return preferences.getInt("int_Market", 0);
	}

	final void setMarket(int which) {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		// commit writes synchronously, so a following getter in this activity sees the new value
		// at once.
		preferences.edit().putInt("int_Market", which).commit();
	}

	final int getCommodity() {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		return preferences.getInt("int_Commodity", 0);
	}

	final void setCommodity(int which) {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		preferences.edit().putInt("int_Commodity", which).commit();
	}

	/**
	 * Reads the stored account index for the current commodity type and clamps it to the last
	 * entry of accountNames. Entrustment (type 3) has no key of its own, so its index is always 0.
	 */
	final int getAccountIndex() {
		int index = 0;
		if(getCommodityType() == 0){
			if (preferences == null) {
				preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
			}
			// Each commodity type keeps its own stored account, so switching types restores that
			// type's last choice.
			index = preferences.getInt("int_account_stock", 0);
		}else if(getCommodityType() == 1) {
			if (preferences == null) {
				preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
			}
			index = preferences.getInt("int_account_future", 0);
		}else if(getCommodityType() == 2) {
			if (preferences == null) {
				preferences = getSharedPreferences("PerformanceManagement",	MODE_PRIVATE);
			}
			index = preferences.getInt("int_account_option", 0);
		}

		// Without any account, show a single placeholder entry instead
		if(accountNames.length == 0){
			// The placeholder array has length 1, so the clamp below returns 0 in this case.
			accountNames =new String[1];
			accountNames[0] = "無";
			accountSpinner.setText("無");
			bankAccountText.setText("無有效帳戶");
			SelectedAccount.setCurrent(accountList,0);
		}
		// For example, a stored index of 3 with two accounts returns 1; a stored index of 1 with
		// two accounts is returned unchanged.
		return (index > accountNames.length-1)? accountNames.length-1 : index;

	}

	/**
	 * Stores the account index under the key for the current commodity type; for type 3, or any
	 * other type, nothing is written.
	 */
	final void setAccountIndex(int which) {
		if(getCommodityType() == 0){
			if (preferences == null) {
				preferences = getSharedPreferences("PerformanceManagement",	MODE_PRIVATE);
			}
			preferences.edit().putInt("int_account_stock", which).commit();
		}else if(getCommodityType() == 1) {
			if (preferences == null) {
				preferences = getSharedPreferences("PerformanceManagement",	MODE_PRIVATE);
			}
			preferences.edit().putInt("int_account_future", which).commit();
		}else if(getCommodityType() == 2) {
			if (preferences == null) {
				preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
			}
			preferences.edit().putInt("int_account_option", which).commit();
		}
	}

	/**
	 * The calculation type is shared by all commodity types, not stored per type.
	 */
	final int getCalculationType() {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		return preferences.getInt("int_calculationType", 0);
	}

	final void setCalculationType(int which) {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		preferences.edit().putInt("int_calculationType", which).commit();
	}

	/**
	 * Stored commodity type from 0 to 3; restoreState, updateVisibility and the account methods
	 * all branch on it.
	 */
	final int getCommodityType() {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		return preferences.getInt("int_commodityType", 0);
	}

	final void setCommodityType(int which) {
		if (preferences == null) {
			preferences = getSharedPreferences("PerformanceManagement", MODE_PRIVATE);
		}
		preferences.edit().putInt("int_commodityType", which).commit();
	}

	/**
	 * Refreshes the parts that can change while the activity is not in the foreground: the
	 * commodity filter text and the period.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads PortfolioManager's current symbol so the filter spinner shows its latest value.
		setCommodityText(getCommodity());
		// Runs after onCreate's restoreState, so the saved period replaces the today-only text
		// shown during creation.
		refreshDateRange();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Holds the period as year, zero-based month and day of month; startDate == 0 marks that no
	 * period has been loaded.
	 */
	private int startDate, startYear, startMonth, endDate, endYear, endMonth;

	/**
	 * Loads the period first, then formats it, so the button shows the values just read.
	 */
	private void refreshDateRange() {
		loadDateRange();
		updateDateText();
	}

	/**
	 * Reads the period from the separate "OrderDateSelect" preferences file. The local variable
	 * hides the preferences field, so the field is left as it was. Missing keys load as 0.
	 */
	private void loadDateRange() {
		SharedPreferences preferences = getSharedPreferences("OrderDateSelect", MODE_PRIVATE);
		startDate = preferences.getInt("startDate", 0);
		startYear = preferences.getInt("startYear", 0);
		startMonth = preferences.getInt("startMonth", 0);
		endDate = preferences.getInt("endDate", 0);
		endYear = preferences.getInt("endYear", 0);
		endMonth = preferences.getInt("endMonth", 0);
	}

	/**
	 * Formats the period as year/month/day with the month and day padded to two digits, and shows
	 * it on the period button as start~end.
	 */
	private void updateDateText() {
		// A start day of 0 means no period was saved, so both ends fall back to the current date.
		// Calendar.MONTH is zero-based, which is why the text below adds 1.
		if(startDate == 0){
			Calendar calendar = Calendar.getInstance();
			startYear   =    calendar.get( Calendar.YEAR);
			startMonth =    calendar.get( Calendar.MONTH);
			startDate =    calendar.get( Calendar.DATE);
			endYear   =    calendar.get( Calendar.YEAR);
			endMonth =    calendar.get( Calendar.MONTH);
			endDate =    calendar.get( Calendar.DATE);
		}

		String startDateText;
		String endDateText;

		// The four branches cover every combination of one-digit and two-digit month and day. For
		// example, startMonth 8 with startDate 7 takes the third branch and gives 09 and 07.
		if (startMonth+1 < 10 && startDate >= 10)
			startDateText = startYear + "/" + "0" + (startMonth+1) + "/" + startDate;
		else if(startDate < 10 && (startMonth+1) >= 10)
			startDateText = startYear + "/" + (startMonth+1) + "/" + "0" + startDate;
		else if(startMonth+1 < 10 && startDate < 10)
			startDateText = startYear + "/" + "0" + (startMonth+1) + "/" + "0" + startDate;
		else
			startDateText = startYear + "/" + (startMonth+1) + "/" + startDate;

		// Same padding rules for the end of the period; the first two conditions are written in a
		// different order but mean the same.
		if (endMonth+1 < 10 && endDate >= 10)
			endDateText = endYear + "/" + "0" + (endMonth+1) + "/" + endDate;
		else if(endMonth+1 >= 10 && endDate < 10)
			endDateText = endYear + "/" + (endMonth+1) + "/" + "0" + endDate;
		else if(endMonth+1 < 10 && endDate < 10)
			endDateText = endYear + "/" + "0" + (endMonth+1) + "/" + "0" + endDate;
		else
			endDateText = endYear + "/" + (endMonth+1) + "/" + endDate;

		// Both ends are joined with a tilde; when no period was saved, the start and end text are
		// identical.
		periodButton.setText(startDateText + "~" + endDateText);
	}
}
