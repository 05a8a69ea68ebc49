/*
 * Builds and drives the quote page for the current symbol: a header, five bottom tabs, rows of
 * sub-tab buttons and one content frame that shows a single child fragment at a time.
 * switchToStock reads the static mainTab and subTab, requests an orientation, highlights buttons
 * through the select methods, reveals one layout with showLayoutForTab and calls a show method.
 * Each show method creates its child fragment on first use and hands it to switchFragment.
 * switchFragment hides every fragment it has added and shows the target only when the target's tag
 * belongs to mainTab. Chart toggle flags are static and mirrored in the "tabfragment" preferences.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.ListUpdateListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.WarrantHistoryLoader;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.chart.MultiChartItem;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment2;
import com.quadetec.android.quadetec.ui.chart.RealtimeListFragment;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fundamental.CompanyFragment;
import com.quadetec.android.quadetec.ui.fundamental.DividendFragment;
import com.quadetec.android.quadetec.ui.fundamental.EpsFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBrokerPlusFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFinanceFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalMainFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment;
import com.quadetec.android.quadetec.ui.fundamental.InventoryFragment;
import com.quadetec.android.quadetec.ui.fundamental.LoanFragment;
import com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment;
import com.quadetec.android.quadetec.ui.fundamental.RevenueFragment;
import com.quadetec.android.quadetec.ui.news.NewsCommodity;
import com.quadetec.android.quadetec.ui.technicalanalysis.BranchFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.FontSize;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorChartView2;
import com.quadetec.android.quadetec.ui.technicalanalysis.MainValueView;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.WarrntChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.trendlinechart;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.MainLinearButton;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.quadetec.ui.util.Q98ImageMainButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.warrant.WarrantAnalyzeFragment;
import com.quadetec.android.quadetec.ui.warrant.WarrantBasicFragment;
import com.quadetec.android.quadetec.ui.warrant.WarrantItemListener;
import com.quadetec.android.quadetec.ui.warrant.WarrantSituationalFragment;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment
{
	/**
	 * Static widget references filled in by onCreateView; each new view replaces them, so after
	 * several pages they point at the most recently inflated one. resetIndicatorChecks tests the
	 * checkboxes for null because it can run before any view exists.
	 */
	public static MainButton fieldButton;
	public static LinearLayout trendLineLayout;
	public static RelativeLayout relativeLayout;
	public static RelativeLayout relativeTrendLine;
	public static CheckBox indicatorBox2;
	public static CheckBox indicatorBox3;
	public static CheckBox indicatorBox4;
	public static CheckBox indicatorBox5;
	public static CheckBox indicatorBox6;
	public static CheckBox indicatorBox7;
	public static CheckBox indicatorBox8;
	public static Q98ImageMainButton fieldPatternButton;
	public static Activity mainActivity;
	public static boolean landscapeMode;
	/**
	 * Period of the technical chart. switchToStock and setMinutePeriod assign it; setMinutePeriod
	 * also stores its name as the saved tech period, and refreshChartButtons applies it again
	 * through setChartPeriod.
	 */
	public static Period chartPeriod;
	/**
	 * switchToStock sets these for the basic and bargaining pages: subTabIndex is 0 on the basic
	 * tab and 1 on the bargaining tab, and subSubTabIndex names the page, which is not always
	 * subTab: bargaining subTab 4 gives 5, subTab 5 gives 4 and subTab 7 gives 6.
	 */
	public static int subTabIndex;
	public static int subSubTabIndex;
	/**
	 * Set true by onCreateView; no code in this class sets it back.
	 */
	public static boolean viewCreated;

	/**
	 * Realtime chart toggles. Each of these is mirrored in the "tabfragment" preferences, except
	 * isWarrantTred and isChartFragmentShown. The keys are cdp_flag, AVL_flag, show_high_low_flag,
	 * mcdp_flag, mshow_mcdp_highL_flag, mzoom_flag and tred_compard_flag. loadPreferences reads
	 * them, and setChartOptions, updateTredButtons and onResume write each change back at once
	 * with commit.
	 */
	public static boolean cdpFlag;
	public static boolean avlFlag;
	public static boolean showHighLowFlag;
	public static boolean mcdpFlag;
	public static boolean mzoomFlag;
	public static boolean mshowMcdpHighLFlag;
	public static boolean tredCompardFlag;
	/**
	 * showTredFragment sets isWarrantTred to whether the realtime tab now shows the warrant chart;
	 * isChartFragmentShown is cleared when the plain realtime chart is shown and set by
	 * showKChart.
	 */
	public static boolean isWarrantTred;
	public static boolean isChartFragmentShown;

	/**
	 * Index of the bottom tab: 0 realtime, 1 technical, 2 basic, 3 bargaining, 4 news, matching
	 * selectBottomTab and showLayoutForTab. switchToStock dispatches on it together with subTab.
	 * switchFragment rejects a fragment whose tag belongs to another value, so showTaChart and
	 * showNewsFragment set it before they switch.
	 */
	public static int mainTab = 0;
	public static int subTab = 0;
	public static int thirdTab = 0;
	/**
	 * Set true when switchToStock rebuilds the realtime tab in portrait.
	 */
	public static boolean portraitMode = true;
	/**
	 * Set from getActivity() in onCreateView. It is the root that updateStockHeader searches for
	 * the header views, and the target of the orientation requests, each of which is skipped while
	 * it is null.
	 */
	public static Activity activity = null;
	/**
	 * True only while selectTredSub has the detail (1) or price (2) button selected.
	 */
	public static boolean subPageSelected = false;
	/**
	 * On technical sub-tab 4, 0 opens the indicator setting page and any other value opens the
	 * branch analysis page; the lite edition always gets the setting page.
	 */
	public static int groupState = 0;
	/**
	 * Set by switchToStock when the new symbol is a future; cleared again in onPause.
	 */
	public static boolean futureMode = false;
	static int unusedCodeA = 0;
	static int pageCode = 0;
	/**
	 * When set, the technical tab requests landscape and takes its period from the saved tech
	 * action period in place of the tech period.
	 */
	public static boolean landscapeLock = false;
	/**
	 * Trend-line mode swaps the normal header for the trend-line layout and requests portrait on
	 * the technical tab. It also forces compare mode off in loadPreferences and makes
	 * computeBarSize return the trend-line size.
	 */
	public static boolean trendLineMode = false;
	/**
	 * While gain or note chart mode is on, the delay icon stays hidden and onResume hides the
	 * bottom tabs behind a title bar; resetDelayFlags turns both off.
	 */
	public static boolean gainChartMode = false;
	public static boolean noteChartMode = false;
	public static boolean defaultFlag = true;
	/**
	 * setFlagCb to setFlagCe keep these exclusive: each sets its own flag and flagCa to the
	 * argument and clears the other three, so flagCa is true exactly when one of them is.
	 */
	public static boolean flagCa = false;
	public static boolean flagCb = false;
	public static boolean flagCc = false;
	public static boolean flagCd = false;
	public static boolean flagCe = false;
	public static String todayIndexCode = "TodayIndex";
	static long lastTapTime = 0L;
	static long lastSwipeTime = 0L;
	/**
	 * Number of bars the technical chart spans. computeBarSize moves it by one whole-pixel step of
	 * bar width and keeps each bar at least 6 pixels wide.
	 */
	public static int barCount = 60;
	/**
	 * Set true in onResume for TW stocks, futures and warrants; cleared in onPause.
	 */
	public static boolean bidAskEnabled = false;
	/** Set by the order entry screens so the tab page reloads its quote when the user comes back. */
	public static boolean refreshOnResume = false;
	/** Whether the order screen is opened from this stock page (the option menu's trade item). */
	public static boolean orderFromTab = false;
	/** Last sub tab chosen on the basic and on the bargaining main tab, restored when that tab is reopened. */
	public static int basicIndex = 0;
	public static int barginIndex = 0;
	/** Set while the realtime page shows the trend (tredFlag) or the price list (priceFlag). */
	public static boolean tredFlag = false;
	public static boolean priceFlag = false;

	/**
	 * Views owned by this fragment's own inflated layout, found once in onCreateView.
	 */
	Q98ImageButton showHighLowButton;
	Button tredCompardRefButton;
	Button cdpButton;
	public Button avlButton;
	public Button searchWarrantsButton;
	public Button addPortfolioButton;
	MainButton dayChartButton;
	MainButton weekChartButton;
	MainButton monthChartButton;
	MainButton cutChartButton;
	MainButton parameterButton;
	MainButton dayChartTrendButton;
	MainButton weekChartTrendButton;
	MainButton monthChartTrendButton;
	MainButton cutChartTrendButton;
	MainButton companyButton;
	MainButton incomeButton;
	MainButton epsButton;
	MainButton reportButton;
	MainButton exButton;
	MainButton inventoryButton;
	MainButton financingButton;
	MainButton mainButton;
	MainButton mainThreeButton;
	MainButton stockerButton;
	/**
	 * Child fragments are created on first use and then kept, so later visits pass reuse=true and
	 * switchFragment only shows them again without adding them.
	 */
	Fragment companyFragment;
	LinearLayout tredLayout;
	TableRow tredRow2;
	TableRow tableRow2;
	public LinearLayout technologyLayout;
	LinearLayout basicLayout;
	LinearLayout bargainingLayout;
	LinearLayout warrantTredLayout;
	LinearLayout warrantWorthLayout;
	LinearLayout newsLayout;
	public LinearLayout originalLayout;
	ImageView delayCloseIcon;
	MainLinearButton stockButton;
	MainLinearButton trendLineStockButton;
	MainLinearButton horStockButton;
	MainButton mainAnalysisButton;
	MainButton mainPriceButton;
	MainButton relatedNewsButton;
	MainButton stockerReportButton;
	MainButton paperButton;
	Button warrantImmComparedButton;
	Button warrantHistoryComparedButton;
	Button warrantCalcButton;
	Button warrantSumButton;
	Button warrantIvButton;
	Button warrantMainButton;
	Q98ImageButton multiChartButton;
	public Q98ImageButton paintButton;
	public Q98ImageButton easerButton;
	public Q98ImageButton deduseButton;
	public Q98ImageButton reduceButton;
	TextView stockNameView;
	TextView stockIdView;
	TextView stockNameTrendView;
	TextView stockIdTrendView;
	TextView titleText;
	TextView stockNameHorView;
	TextView stockIdHorView;
	TitleBar titleBar;
	FakeSpinnerButton multiChartMsgButton;
	Fragment revenueFragment;
	/**
	 * Its height is seven quarters of the row-height dimension, computed in onCreateView.
	 */
	LinearLayout.LayoutParams chartLayoutParams;
	SharedPreferences.Editor prefsEditor;
	Fragment technicalFragment;
	Fragment branchFragment;
	Fragment warrantBasicFragment;
	Fragment warrantAnalyzeFragment;
	Fragment warrantSituationalFragment;
	/**
	 * Layout params taken from the income and ex buttons in onCreateView. applyEntryLayout,
	 * selectValueButton and the lite edition hand these params to other buttons so that they take
	 * over those buttons' size in the row.
	 */
	LinearLayout.LayoutParams incomeLayoutParams;
	LinearLayout.LayoutParams exLayoutParams;
	HorizontalScrollView horizontalScrollView;
	Fragment taChartFragment;
	Fragment warrantTaFragment;
	Fragment warrantFlushFragment;
	Fragment newsFragment;
	TableRow tableRow3;
	LinearLayout.LayoutParams fullLayoutParams;
	Fragment dividendFragment;
	String[] itemNames;
	Context context;
	/**
	 * The "tabfragment" preferences, first set by loadPreferences in onCreateView.
	 * updateTredButtons and onResume read from it directly, so it has to be set before either of
	 * them runs.
	 */
	SharedPreferences prefs;
	Fragment epsFragment;
	Fragment financeFragment;
	Fragment inventoryFragment;
	Fragment loanFragment;
	Fragment mainFragment;
	Fragment fundamentalFragment;
	Fragment brokerPlusFragment;
	Fragment analysisFragment;
	Fragment priceFragment;
	/**
	 * switchFragment moves currentFragment into previousFragment before it stores the new target.
	 */
	Fragment currentFragment;
	Fragment previousFragment;
	MainButton immediateButton;
	MainButton technologyButton;
	MainButton basicButton;
	MainButton newsButton;
	MainButton bargainingChipButton;
	public Button tredButton;
	Button detailButton;
	public Button distributeButton;
	Button priceButton;
	Button extraTredButton;
	Q98ImageButton tredCompardButton;

	/**
	 * Every child fragment that switchFragment has added to the content frame, in order of first
	 * use; each switch hides all of them before it shows one.
	 */
	List addedFragments = new ArrayList<>();
	/**
	 * Portfolio entry of the current symbol, reloaded by refreshCurrentStock. It is null when the
	 * symbol is not in symbolCache, and updateDelayIcon then leaves the icon as it is.
	 */
	PortfolioEntry currentEntry = null;
	List unusedList = new ArrayList<>();
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler;
	LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	int[] locationBuffer = new int[2];
	/**
	 * Chooses the page that showWarrantBasic shows: true for the warrant basic page (bottom tab
	 * 2), false for the value analysis page (bottom tab 3).
	 */
	boolean warrantBasicMode = false;
	/**
	 * Looked up once when the fragment is constructed; updateStockHeader and switchToStock replace
	 * it with the record of the symbol being shown.
	 */
	CommodityData currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
	private String currentSymbol = PortfolioManager.getCurrentSymbol();
	/**
	 * Each of these stays null until its show method first needs it.
	 */
	Fragment realtimeChartFragment = null;
	Fragment warrantChartFragment = null;
	Fragment realtimeListFragment = null;
	Fragment countFragment = null;
	Fragment defaultNewsFragment = new NewsCommodity();
	String lockKey = "lock";
	private View.OnTouchListener touchListener;
	int longPressDelay;
	private View.OnLongClickListener longClickListener;
	Runnable scrollForwardTask;
	Runnable scrollBackwardTask;
	private View.OnClickListener tabClickListener;
	public View.OnClickListener warrantSelectorClickListener;
	public View.OnClickListener commoditySelectorClickListener;
	public View.OnClickListener warrantClickListener;
	public View.OnClickListener portfolioDialogClickListener;
	DialogInterface.OnClickListener addToPortfolioDialogListener;
	private ItemUpdatedListener itemUpdatedListener;
	private ListUpdateListener listUpdateListener;

	/**
	 * Creates the handler and every listener once, each listener holding this fragment, so they
	 * exist before onCreateView binds them. Every view that onCreateView inflates shares these
	 * same instances.
	 */
	public TabFragment()
	{
		handler = new Handler();
		touchListener = new RepeatButtonTouchListener(this);
		longPressDelay = 2000;
		longClickListener = new RepeatLongClickListener(this);
		scrollForwardTask = new ScrollForwardTask(this);
		scrollBackwardTask = new ScrollBackwardTask(this);
		tabClickListener = new TabClickListener(this);
		warrantSelectorClickListener = new WarrantOrSelectorClickListener(this);
		commoditySelectorClickListener = new CommoditySelectorClickListener(this);
		warrantClickListener = new WarrantClickListener(this);
		portfolioDialogClickListener = new PortfolioDialogClickListener(this);
		addToPortfolioDialogListener = new AddToPortfolioDialogListener(this);
		itemUpdatedListener = new PortfolioUpdateCallback(this);
		listUpdateListener = new TabDataListener(this);
	}

	/**
	 * Inflates the stock menu layout and binds its buttons to the shared listeners. It then shows
	 * the realtime layout, labels the bottom tabs for warrants or other products, applies the
	 * edition rules and loads the current portfolio entry. The order matters: loadPreferences runs
	 * before any button reads prefs. The edition rules come after the product-type labels, so they
	 * can hide buttons that the label block made visible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Holds the smallest screen width in dp, which the warrant label branches compare with 360
		// and 600.
		int nowDensityDpi = getResources().getConfiguration().smallestScreenWidthDp;

		View localView = inflater.inflate(LayoutIds.layout_stockmenue, container, false);
		// Reads the chart flags and sets prefs; it needs an attached activity.
		loadPreferences();
		activity = this.getActivity();
		viewCreated = true;
		chartReady = true; // the tab host's chart frame exists: the warrant's realtime page (WarrantChartFragment) may set up its charts
		mainActivity = getActivity();

		trendLineLayout = (LinearLayout) localView.findViewById(ViewIds.trend_line_layout);
		originalLayout = (LinearLayout) localView.findViewById(ViewIds.oringally_layout);
		relativeTrendLine = (RelativeLayout) localView.findViewById(ViewIds.relative_trend_line);
		trendLineStockButton = (MainLinearButton) localView.findViewById(ViewIds.stock_trend_line);
		stockNameTrendView = (TextView) localView.findViewById(ViewIds.stock_name_trend_line);
		stockIdTrendView = (TextView) localView.findViewById(ViewIds.stock_id_trend_line);
		// The trend-line header's stock button opens the same selector as the normal header's
		// button.
		trendLineStockButton.setOnClickListener(warrantSelectorClickListener);

		relativeLayout = (RelativeLayout) localView.findViewById(ViewIds.relative);
		stockButton = (MainLinearButton) localView.findViewById(ViewIds.stock);
		horStockButton = (MainLinearButton) localView.findViewById(ViewIds.stock_hor);

		stockNameView = (TextView) localView.findViewById(ViewIds.stock_name);
		stockIdView = (TextView) localView.findViewById(ViewIds.stock_id);

		stockNameHorView = (TextView) localView.findViewById(ViewIds.stock_name_hor);
		stockIdHorView = (TextView) localView.findViewById(ViewIds.stock_id_hor);

		stockButton.setOnClickListener(warrantSelectorClickListener);
		delayCloseIcon = (ImageView) localView.findViewById(ViewIds.delay_close);

		warrantCalcButton = (Button) localView.findViewById(ViewIds.warrant_calc);
		warrantCalcButton.setOnClickListener(tabClickListener);

		warrantImmComparedButton = (Button) localView.findViewById(ViewIds.warrant_imm_compared);
		warrantImmComparedButton.setOnClickListener(tabClickListener);

		warrantHistoryComparedButton = (Button) localView.findViewById(ViewIds.warrant_history_compared);
		warrantHistoryComparedButton.setOnClickListener(tabClickListener);

		warrantSumButton = (Button) localView.findViewById(ViewIds.warrant_sum);
		warrantSumButton.setOnClickListener(tabClickListener);

		warrantIvButton = (Button) localView.findViewById(ViewIds.warrant_iv_Analysis);
		warrantIvButton.setOnClickListener(tabClickListener);

		warrantMainButton = (Button) localView.findViewById(ViewIds.warrant_main);
		warrantMainButton.setOnClickListener(tabClickListener);

		tableRow3 = (TableRow) localView.findViewById(ViewIds.tableRow3);

		// 即時
		immediateButton = (MainButton) localView.findViewById(ViewIds.immediate);
		immediateButton.setOnClickListener(tabClickListener);
		// 科技
		technologyButton = (MainButton) localView.findViewById(ViewIds.technology);
		technologyButton.setOnClickListener(tabClickListener);
		//基本资料
		basicButton = (MainButton) localView.findViewById(ViewIds.basic);
		basicButton.setOnClickListener(tabClickListener);
		//讯息
		newsButton = (MainButton) localView.findViewById(ViewIds.news);
		newsButton.setOnClickListener(tabClickListener);
		//筹码
		bargainingChipButton = (MainButton) localView.findViewById(ViewIds.bargaing_chip);
		bargainingChipButton.setOnClickListener(tabClickListener);
		//即時走勢
		tredButton = (Button) localView.findViewById(ViewIds.tred);
		tredButton.setOnClickListener(tabClickListener);

		detailButton = (Button) localView.findViewById(ViewIds.detail);
		detailButton.setOnClickListener(tabClickListener);

		distributeButton = (Button) localView.findViewById(ViewIds.distribute);
		distributeButton.setOnClickListener(tabClickListener);

		priceButton = (Button) localView.findViewById(ViewIds.price);
		priceButton.setOnClickListener(tabClickListener);

		tredCompardButton = (Q98ImageButton) localView.findViewById(ViewIds.tred_compard);
		tredCompardButton.setOnClickListener(tabClickListener);

		tredCompardRefButton = (Button) localView.findViewById(ViewIds.tred_compard_ref);
		tredCompardRefButton.setOnClickListener(commoditySelectorClickListener);

		showHighLowButton = (Q98ImageButton) localView.findViewById(ViewIds.show_high_low);
		showHighLowButton.setOnClickListener(tabClickListener);

		cdpButton = (Button) localView.findViewById(ViewIds.cdp);
		cdpButton.setOnClickListener(tabClickListener);

		avlButton = (Button) localView.findViewById(ViewIds.AVL);
		avlButton.setOnClickListener(tabClickListener);

		searchWarrantsButton = (Button) localView.findViewById(ViewIds.search_warrants);
		searchWarrantsButton.setOnClickListener(warrantClickListener);

		addPortfolioButton = (Button) localView.findViewById(ViewIds.add_portfolio);

		horizontalScrollView = (HorizontalScrollView) localView.findViewById(ViewIds.hsView);

		titleBar = (TitleBar) localView.findViewById(ViewIds.titleBar);

		// The title bar's question button is wired only when the view is built in note chart mode;
		// turning the mode on later does not wire it until the view is created again.
		if (noteChartMode) {
			titleBar.setQuestionClickListener(new ChartNoteClickListener(this));
		}

		titleText = (TextView) localView.findViewById(ViewIds.titleText);
		// Icon-button editions turn the add-portfolio button into a square icon at the right edge,
		// as wide as the row-height dimension and as tall as its parent.
		if (Quadetec.usesIconButtons()) {

			float rowWidth = getResources().getDimension(DimenResourceIds.q98_row_height);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addPortfolioButton
					.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.width = (int) rowWidth;

			lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			addPortfolioButton.setLayoutParams(lp);
			addPortfolioButton.setText("");
			addPortfolioButton.setBackgroundResource(DrawableRes.add_portfolio);
		}
		addPortfolioButton.setOnClickListener(portfolioDialogClickListener);

		tableRow2 = (TableRow) localView.findViewById(ViewIds.tableRow2);
		// The add button is hidden for a symbol already in the portfolio and in the view-only
		// edition. onResume repeats the test, so the button follows portfolio changes made while
		// the page was hidden.
		if (PortfolioManager.isInPortfolio(PortfolioManager.getCurrentSymbol()) ||
				Quadetec.isViewOnlyEdition()) {

			addPortfolioButton.setVisibility(View.GONE);
		} else {
			addPortfolioButton.setVisibility(View.VISIBLE);
		}

		// A TextView marquee runs only while the view is selected, so this lets the name views
		// scroll when their layout ellipsizes with a marquee.
		stockNameView.setSelected(true);
		stockNameTrendView.setSelected(true);

		// Uses the symbol captured when the fragment was constructed; when it is not in
		// securitiesStore, the product-type label block below is skipped.
		CommodityData mCurrentStock = CommodityData.securitiesStore.get(currentSymbol);

		dayChartButton = (MainButton) localView.findViewById(ViewIds.daychart);
		dayChartButton.setOnClickListener(tabClickListener);

		weekChartButton = (MainButton) localView.findViewById(ViewIds.weekchart);
		weekChartButton.setOnClickListener(tabClickListener);

		monthChartButton = (MainButton) localView.findViewById(ViewIds.monthchart);
		monthChartButton.setOnClickListener(tabClickListener);

		cutChartButton = (MainButton) localView.findViewById(ViewIds.cutchart);
		cutChartButton.setOnClickListener(tabClickListener);

		dayChartTrendButton = (MainButton) localView.findViewById(ViewIds.daychart_trend_line);
		dayChartTrendButton.setOnClickListener(tabClickListener);

		weekChartTrendButton = (MainButton) localView.findViewById(ViewIds.weekchart_trend_line);
		weekChartTrendButton.setOnClickListener(tabClickListener);

		monthChartTrendButton = (MainButton) localView.findViewById(ViewIds.monthchart_trend_line);
		monthChartTrendButton.setOnClickListener(tabClickListener);

		cutChartTrendButton = (MainButton) localView.findViewById(ViewIds.cutchart_trend_line);
		cutChartTrendButton.setOnClickListener(tabClickListener);

		parameterButton = (MainButton) localView.findViewById(ViewIds.parameter);
		parameterButton.setOnClickListener(tabClickListener);

		multiChartButton = (Q98ImageButton) localView.findViewById(ViewIds.ib_multchart);
		paintButton = (Q98ImageButton) localView.findViewById(ViewIds.ib_paint);
		easerButton = (Q98ImageButton) localView.findViewById(ViewIds.ib_easer);
		deduseButton = (Q98ImageButton) localView.findViewById(ViewIds.ib_deduse);
		reduceButton = (Q98ImageButton) localView.findViewById(ViewIds.ib_reduce);
		fieldPatternButton = (Q98ImageMainButton) localView.findViewById(ViewIds.field_pattern);
		fieldPatternButton.setOnClickListener(tabClickListener);
		fieldButton = (MainButton) localView.findViewById(ViewIds.field);
		// Icon editions show the pattern button and hide the text field button, and other editions
		// do the reverse; both buttons report to tabClickListener.
		if (Quadetec.usesIconButtons()) {

			fieldButton.setVisibility(View.GONE);
			fieldPatternButton.setVisibility(View.VISIBLE);
		} else {
			fieldButton.setVisibility(View.VISIBLE);
			fieldPatternButton.setVisibility(View.GONE);
		}
		fieldButton.setOnClickListener(tabClickListener);
		multiChartMsgButton = (FakeSpinnerButton) localView.findViewById(ViewIds.tv_mutledchartmsg);
		multiChartButton.setOnClickListener(tabClickListener);
		paintButton.setOnClickListener(tabClickListener);
		easerButton.setOnClickListener(tabClickListener);
		deduseButton.setOnClickListener(tabClickListener);
		reduceButton.setOnClickListener(tabClickListener);

		// Only these two buttons also get the long-click and touch listeners, on top of their
		// click listener.
		deduseButton.setOnLongClickListener(longClickListener);
		reduceButton.setOnLongClickListener(longClickListener);

		deduseButton.setOnTouchListener(touchListener);
		reduceButton.setOnTouchListener(touchListener);

		multiChartMsgButton.setOnClickListener(tabClickListener);

		indicatorBox2 = (CheckBox) localView.findViewById(ViewIds.checkBox2);
		indicatorBox3 = (CheckBox) localView.findViewById(ViewIds.checkBox3);
		indicatorBox4 = (CheckBox) localView.findViewById(ViewIds.checkBox4);

		indicatorBox5 = (CheckBox) localView.findViewById(ViewIds.checkBox5);
		indicatorBox6 = (CheckBox) localView.findViewById(ViewIds.checkBox6);
		indicatorBox7 = (CheckBox) localView.findViewById(ViewIds.checkBox7);
		indicatorBox8 = (CheckBox) localView.findViewById(ViewIds.checkBox8);

		((TextView) localView.findViewById(ViewIds.textView1)).setTextColor(IndicatorChartView2.volumeColors[4]);
		((TextView) localView.findViewById(ViewIds.textView2)).setTextColor(IndicatorChartView2.volumeColors[5]);
		((TextView) localView.findViewById(ViewIds.textView3)).setTextColor(IndicatorChartView2.volumeColors[6]);

		((TextView) localView.findViewById(ViewIds.textView5)).setTextColor(IndicatorChartView2.volumeColors[0]);
		((TextView) localView.findViewById(ViewIds.textView6)).setTextColor(IndicatorChartView2.volumeColors[1]);
		((TextView) localView.findViewById(ViewIds.textView7)).setTextColor(IndicatorChartView2.volumeColors[2]);
		((TextView) localView.findViewById(ViewIds.textView8)).setTextColor(IndicatorChartView2.volumeColors[3]);

		// Each checkbox gets its own listener instance. The labels set just above take the
		// indicator series colours out of order: textView1 to textView3 use volumeColors 4 to 6,
		// and textView5 to textView8 use 0 to 3.
		indicatorBox2.setOnCheckedChangeListener(new IndicatorCheckListener(this));
		indicatorBox3.setOnCheckedChangeListener(new IndicatorCheckListener(this));
		indicatorBox4.setOnCheckedChangeListener(new IndicatorCheckListener(this));
		indicatorBox5.setOnCheckedChangeListener(new IndicatorCheckListener(this));
		indicatorBox6.setOnCheckedChangeListener(new IndicatorCheckListener(this));
		indicatorBox7.setOnCheckedChangeListener(new IndicatorCheckListener(this));
		indicatorBox8.setOnCheckedChangeListener(new IndicatorCheckListener(this));

		companyButton = (MainButton) localView.findViewById(ViewIds.company);
		companyButton.setOnClickListener(tabClickListener);

		incomeButton = (MainButton) localView.findViewById(ViewIds.income);
		incomeButton.setOnClickListener(tabClickListener);

		exButton = (MainButton) localView.findViewById(ViewIds.Ex);
		exButton.setOnClickListener(tabClickListener);

		epsButton = (MainButton) localView.findViewById(ViewIds.eps);
		epsButton.setOnClickListener(tabClickListener);

		reportButton = (MainButton) localView.findViewById(ViewIds.report);
		reportButton.setOnClickListener(tabClickListener);

		inventoryButton = (MainButton) localView.findViewById(ViewIds.inventory);
		inventoryButton.setOnClickListener(tabClickListener);

		financingButton = (MainButton) localView.findViewById(ViewIds.financing);
		financingButton.setOnClickListener(tabClickListener);

		mainThreeButton = (MainButton) localView.findViewById(ViewIds.main_three);
		mainThreeButton.setOnClickListener(tabClickListener);

		mainButton = (MainButton) localView.findViewById(ViewIds.main);
		mainButton.setOnClickListener(tabClickListener);

		stockerButton = (MainButton) localView.findViewById(ViewIds.stocker);
		stockerButton.setOnClickListener(tabClickListener);

		mainAnalysisButton = (MainButton) localView.findViewById(ViewIds.main_analysis);
		mainAnalysisButton.setOnClickListener(tabClickListener);

		mainPriceButton = (MainButton) localView.findViewById(ViewIds.main_price);
		mainPriceButton.setOnClickListener(tabClickListener);

		relatedNewsButton = (MainButton) localView.findViewById(ViewIds.relatednews);
		stockerReportButton = (MainButton) localView.findViewById(ViewIds.stockerreport);
		paperButton = (MainButton) localView.findViewById(ViewIds.paper);
		relatedNewsButton.setOnClickListener(tabClickListener);
		stockerReportButton.setOnClickListener(tabClickListener);
		paperButton.setOnClickListener(tabClickListener);
		// An editor on the activity's own preferences, a separate file from the "tabfragment"
		// preferences that hold the chart flags.
		prefsEditor = this.getActivity().getPreferences(Context.MODE_PRIVATE).edit();

		fullLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		float rowWidth = getResources().getDimension(DimenResourceIds.q98_row_height);

		// Integer arithmetic: the dimension is truncated first, then divided by 4 and multiplied
		// by 7. A row height of 50.6 px gives 50 / 4 = 12, so the chart height is 84 px.
		chartLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) rowWidth / 4 * 7);

		// When the market index is in the portfolio cache, chart slot 0 holds the index and slot 1
		// the current symbol, both checked, and the compare label shows the index name.
		if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentIndex())) {
			Chart.chartConditions[0] = new MultiChartItem(PortfolioManager.getCurrentIndex(), true);
			Chart.chartConditions[1] = new MultiChartItem(PortfolioManager.getCurrentSymbol(), true);
			String id = PortfolioManager.getCurrentIndex();
			CommodityData mStock = CommodityData.securitiesStore.get(id);
			multiChartMsgButton.setText(mStock.getName());
		}

		tredLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_tred);

		technologyLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_technology);

		basicLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_basic);

		bargainingLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_bargaing);

		warrantTredLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_warrant_tred);

		warrantWorthLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_warrant_worth_Analysis);

		tredRow2 = (TableRow) localView.findViewById(ViewIds.tred_tableRow2);

		newsLayout = (LinearLayout) localView
				.findViewById(ViewIds.layout_news);

		// The page opens on the realtime layout with its second button row, and every other tab
		// layout is hidden.
		tredLayout.setVisibility(LinearLayout.VISIBLE);
		technologyLayout.setVisibility(LinearLayout.GONE);
		basicLayout.setVisibility(LinearLayout.GONE);
		bargainingLayout.setVisibility(LinearLayout.GONE);
		tredRow2.setVisibility(LinearLayout.VISIBLE);
		newsLayout.setVisibility(LinearLayout.GONE);

		// Captured after inflation so that other buttons can later take over these two buttons'
		// params.
		incomeLayoutParams = (LinearLayout.LayoutParams) incomeButton
				.getLayoutParams();

		exLayoutParams = (LinearLayout.LayoutParams) exButton
				.getLayoutParams();

		// Warrants relabel the five bottom tabs with the warrant title text size; other products
		// get the standard labels and text size.
		if (mCurrentStock != null) {
			if (mCurrentStock.getType() == ProductType.Warrant) {

				// In the lite edition a warrant keeps only the realtime tab, weighted 5 so it
				// fills the row the five tabs share. The non-warrant branch undoes this with a
				// weight of 1.
				if (Quadetec.isLiteEdition()) {
					fieldButton.setVisibility(View.GONE);
					fieldPatternButton.setVisibility(View.GONE);
					newsButton.setVisibility(View.GONE);
					basicButton.setVisibility(View.GONE);
					bargainingChipButton.setVisibility(View.GONE);
					technologyButton.setVisibility(View.GONE);
					LinearLayout.LayoutParams busParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 5f);
					immediateButton.setLayoutParams(busParams);
				}

				// Warrant tab labels depend on width and height. At a 360 dp smallest width, the
				// bottom padding is 10 px up to 960 px of screen height, 12 px up to 1280 and 20
				// px up to 1920. At 600 dp and over, the labels are fixed two-line strings with no
				// bottom padding. Anything else, such as a 360 dp screen taller than 1920 px, gets
				// padding 10.
				if (nowDensityDpi == 360 && FragmentTabActivity.screenHeightPixels <= 960) {
					newsButton.setText(getResources().getString(ResourceIds2.warrant_SC));
					newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					newsButton.setPadding(3, 0, 3, 10);
					basicButton.setText(getResources().getString(ResourceIds2.tab_basic_data));
					basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					basicButton.setPadding(3, 0, 3, 10);
					bargainingChipButton.setText(getResources().getString(ResourceIds2.tab_value_sis));
					bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					bargainingChipButton.setPadding(3, 0, 3, 10);
					technologyButton.setText(getResources().getString(ResourceIds2.warrant_history_compared));
					technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					technologyButton.setPadding(3, 0, 3, 10);
					immediateButton.setText(getResources().getString(ResourceIds2.warrant_imm_compared));
					immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					immediateButton.setPadding(3, 0, 3, 10);
				}

				else if (nowDensityDpi == 360 && FragmentTabActivity.screenHeightPixels > 960 && FragmentTabActivity.screenHeightPixels <= 1280) {
					newsButton.setText(getResources().getString(ResourceIds2.warrant_SC));
					newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					newsButton.setPadding(3, 0, 3, 12);
					basicButton.setText(getResources().getString(ResourceIds2.tab_basic_data));
					basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					basicButton.setPadding(3, 0, 3, 12);
					bargainingChipButton.setText(getResources().getString(ResourceIds2.tab_value_sis));
					bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					bargainingChipButton.setPadding(3, 0, 3, 12);
					technologyButton.setText(getResources().getString(ResourceIds2.warrant_history_compared));
					technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					technologyButton.setPadding(3, 0, 3, 12);
					immediateButton.setText(getResources().getString(ResourceIds2.warrant_imm_compared));
					immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					immediateButton.setPadding(3, 0, 3, 12);

				}
				else if (nowDensityDpi == 360 && FragmentTabActivity.screenHeightPixels > 1280 && FragmentTabActivity.screenHeightPixels <= 1920) {
					newsButton.setText(getResources().getString(ResourceIds2.warrant_SC));
					newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					newsButton.setPadding(3, 0, 3, 20);
					basicButton.setText(getResources().getString(ResourceIds2.tab_basic_data));
					basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					basicButton.setPadding(3, 0, 3, 20);
					bargainingChipButton.setText(getResources().getString(ResourceIds2.tab_value_sis));
					bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					bargainingChipButton.setPadding(3, 0, 3, 20);
					technologyButton.setText(getResources().getString(ResourceIds2.warrant_history_compared));
					technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					technologyButton.setPadding(3, 0, 3, 20);
					immediateButton.setText(getResources().getString(ResourceIds2.warrant_imm_compared));
					immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					immediateButton.setPadding(3, 0, 3, 20);

				}

				else if (nowDensityDpi >= 600) {
					// These fixed labels carry an embedded line break, so each tab reads on two
					// lines.
					newsButton.setText("\u60c5\u5883\n\u8a66\u7b97");
					newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					newsButton.setPadding(3, 0, 3, 0);
					basicButton.setText("\u57fa\u672c\n\u8cc7\u6599");
					basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					basicButton.setPadding(3, 0, 3, 0);
					bargainingChipButton.setText("\u50f9\u503c\n\u5206\u6790");
					bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					bargainingChipButton.setPadding(3, 0, 3, 0);
					technologyButton.setText("\u6b77\u53f2\n\u5c0d\u7167");
					technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					technologyButton.setPadding(3, 0, 3, 0);
					immediateButton.setText("\u5373\u6642\n\u5c0d\u7167");
					immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					immediateButton.setPadding(3, 0, 3, 0);
				} else
				{
					newsButton.setText(getResources().getString(ResourceIds2.warrant_SC));
					newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					newsButton.setPadding(3, 0, 3, 10);
					basicButton.setText(getResources().getString(ResourceIds2.tab_basic_data));
					basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					basicButton.setPadding(3, 0, 3, 10);
					bargainingChipButton.setText(getResources().getString(ResourceIds2.tab_value_sis));
					bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					bargainingChipButton.setPadding(3, 0, 3, 10);
					technologyButton.setText(getResources().getString(ResourceIds2.warrant_history_compared));
					technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					technologyButton.setPadding(3, 0, 3, 10);
					immediateButton.setText(getResources().getString(ResourceIds2.warrant_imm_compared));
					immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warant_title_text_size));
					immediateButton.setPadding(3, 0, 3, 10);
				}
			} else {
				if (Quadetec.isLiteEdition()) {
					basicButton.setVisibility(View.VISIBLE);
					bargainingChipButton.setVisibility(View.VISIBLE);
					technologyButton.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams busParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 1f);
					immediateButton.setLayoutParams(busParams);
				}
				newsButton.setText(getResources().getString(ResourceIds2.news));
				newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				basicButton.setText(getResources().getString(ResourceIds2.basic));
				basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				bargainingChipButton.setText(getResources().getString(ResourceIds2.bargaing_chip));
				bargainingChipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				technologyButton.setText(getResources().getString(ResourceIds2.technology));
				technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				immediateButton.setText(getResources().getString(ResourceIds2.immediate));
				immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

			}
		}

		// The edition rules run as a chain, so only the first matching edition applies. The basic,
		// trial and pro editions keep every button. The stock edition brings back the chip tab,
		// the ex button and the high-low button.
		if (Quadetec.usesIconButtons() || Quadetec.hidesChipTab()) {
			bargainingChipButton.setVisibility(View.GONE);
			exButton.setVisibility(View.GONE);
			searchWarrantsButton.setVisibility(View.GONE);
			showHighLowButton.setVisibility(View.GONE);

		} else if (Quadetec.isLiteEdition()) {
			reportButton.setVisibility(View.GONE);
			mainButton.setVisibility(View.GONE);
			distributeButton.setVisibility(View.GONE);

			stockerButton.setVisibility(View.GONE);
			mainAnalysisButton.setVisibility(View.GONE);
			mainPriceButton.setVisibility(View.GONE);

			exButton.setLayoutParams(incomeLayoutParams);
			financingButton.setLayoutParams(incomeLayoutParams);

		} else if (Quadetec.isViewOnlyEdition()) {
			stockerButton.setVisibility(View.GONE);
			mainAnalysisButton.setVisibility(View.GONE);
			mainPriceButton.setVisibility(View.GONE);

		} else if (Quadetec.isBasicEdition() ||
				Quadetec.isTrialEdition() ||
				Quadetec.isProEdition())
		{

		} else if (Quadetec.isStockEdition())
		{
			stockerButton.setVisibility(View.GONE);
			mainAnalysisButton.setVisibility(View.GONE);
			mainPriceButton.setVisibility(View.GONE);
			bargainingChipButton.setVisibility(View.VISIBLE);
			exButton.setVisibility(View.VISIBLE);
			searchWarrantsButton.setVisibility(View.GONE);
			showHighLowButton.setVisibility(View.VISIBLE);
		}

		// Runs last, so it decides news visibility for every symbol, including the lite warrant
		// case above that hid the tab.
		if (Quadetec.isNewsEnabled()) {
			newsButton.setVisibility(View.VISIBLE);
		} else {
			newsButton.setVisibility(View.GONE);
		}

		// Loads currentEntry, which updateDelayIcon and the bargaining tab read.
		refreshCurrentStock();
		return localView;
	}

	/**
	 * Adjusts the bar count so that each bar fits the given chart width.
	 */
	public static FontSize computeBarSize(boolean zoomIn, int width)
	{
		// perSize comes from TechnicalChartFragment.itemWidth2() and is compared with width /
		// barCount. That is an integer division, so the loops below stop as soon as the
		// whole-pixel bar width changes.
		float perSize = TechnicalChartFragment.itemWidth2();
		// Zooming changes barCount only when the technical chart is not active. Zoom in removes
		// bars while the integer width still matches and more than 22 remain, and skips a barCount
		// of 6. Zoom out runs only when perSize exceeds 6; it adds bars while the width still
		// matches and stays above 6. Example: width 600, barCount 60, perSize 10: zoom in stops at
		// 54 (600 / 54 = 11), and zoom out stops at 61 (600 / 61 = 9).
		if (!TechnicalChartFragment.isActive) {
			if (zoomIn) {
				if (barCount != 6) {
					while (perSize == width / barCount && barCount > 22) {
						barCount--;
					}
				}
			} else if (!zoomIn && perSize > 6.0F) {
				while (perSize == width / barCount && width / barCount > 6) {
					barCount++;
				}
			}
		}
		Log.e("devlog", "width / barCount" + width / barCount);

		// Floor on bar width: when fewer than 6 pixels per bar remain, barCount becomes width / 6,
		// but at least 1. Example: width 300 with 60 bars gives 5, so barCount becomes 50; a width
		// of 0 gives 1.
		if (width / barCount < 6) {
			int curnum = width / 6;
			barCount = curnum > 1 ? curnum : 1;
		}
		// Size1 gets the bar width and that width minus 2, for example 6 and 4 for 300 px over 50
		// bars. In trend-line mode trendLineSize is returned instead, though Size1 is still
		// updated.
		FontSize.Size1.setSizes(width / barCount, width / barCount - 2);
		return trendLineMode ? FontSize.trendLineSize : FontSize.Size1;
	}

	/**
	 * Reloads currentEntry from symbolCache for the current symbol, after first passing the symbol
	 * back through setCurrentSymbol.
	 */
	final void refreshCurrentStock()
	{
		String key = PortfolioManager.getCurrentSymbol();
		PortfolioManager.setCurrentSymbol(key);

		currentEntry = PortfolioManager.symbolCache.get(key);
	}

	/**
	 * Only stores the index; the page changes the next time switchToStock or switchTab runs.
	 */
	public static void setMainTab(int curTab)
	{
		mainTab = curTab;
	}

	public static void setSubTab(int subTab)
	{
		TabFragment.subTab = subTab;
	}

	/**
	 * Shows at most one status icon, tested in this order: delayed close, suspended, suspend
	 * direction 1, suspend direction 2, day trade; with none of them the icon is hidden. Gain and
	 * note chart modes hide it outright, and a null currentEntry leaves it unchanged.
	 */
	final void updateDelayIcon()
	{
		refreshCurrentStock();

		if (currentEntry != null) {
			if (gainChartMode || noteChartMode) {
				delayCloseIcon.setVisibility(ImageView.GONE);
			} else {
				if (currentEntry.quoteHolder.isDelayedClose()) {
					delayCloseIcon.setVisibility(ImageView.VISIBLE);
					delayCloseIcon
					.setBackgroundResource(DrawableRes.q98_delay_close_icon);
				} else if (currentEntry.quoteHolder.isSuspended()) {
					delayCloseIcon.setVisibility(ImageView.VISIBLE);
					delayCloseIcon
					.setBackgroundResource(DrawableRes.q98_suspend_icon);
				} else if (currentEntry.quoteHolder.getSuspendDirection() == 1) {
					delayCloseIcon.setVisibility(ImageView.VISIBLE);
					delayCloseIcon
					.setBackgroundResource(DrawableRes.q98_suspend_rise_icon);
				} else if (currentEntry.quoteHolder.getSuspendDirection() == 2) {
					delayCloseIcon.setVisibility(ImageView.VISIBLE);
					delayCloseIcon
					.setBackgroundResource(DrawableRes.q98_suspend_fall_icon);
				} else if (isDayTrade) {
					delayCloseIcon.setVisibility(ImageView.VISIBLE);
					delayCloseIcon
					.setBackgroundResource(DrawableRes.q98_day_trade_icon);
				} else {
					delayCloseIcon.setVisibility(ImageView.GONE);
				}
			}
		}
	}

	/**
	 * Re-finds four header views through activity, so it writes into the views of the page that
	 * the activity currently shows. stockNameHorView keeps the view found in onCreateView.
	 * activity has to be set before this runs.
	 */
	public void updateStockHeader(String name, String id)
	{
		stockNameView = (TextView) activity.findViewById(ViewIds.stock_name);
		stockIdView = (TextView) activity.findViewById(ViewIds.stock_id);
		stockNameTrendView = (TextView) activity.findViewById(ViewIds.stock_name_trend_line);
		stockIdTrendView = (TextView) activity.findViewById(ViewIds.stock_id_trend_line);

		// currentStock is replaced from the id here, before the delay icon and the header are
		// updated.
		currentStock = CommodityData.securitiesStore.get(id);

		refreshCurrentStock();
		updateDelayIcon();
		stockNameView.setText(name);
		stockNameTrendView.setText(name);
		stockNameHorView.setText(name);
		// The text sizes need getResources(), so they are set only while the fragment is added; US
		// symbols use their own name size.
		if (isAdded()) {
			if (currentStock.getCode().equals("US")) {
				stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(DimenResourceIds.stock_usname_textsize));
				stockNameTrendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(DimenResourceIds.stock_usname_textsize));
				stockNameHorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(DimenResourceIds.stock_usname_textsize));
			} else {
				stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(DimenResourceIds.stock_name_textsize));
				stockNameTrendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(DimenResourceIds.stock_name_textsize));
				stockNameHorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(DimenResourceIds.stock_name_textsize));
			}
		}
		// Indexes, market indexes and futures show no code, so the code views and their containers
		// are hidden. Other products show the id shortened by DataUtils.removeLastSegment. The
		// horizontal header then reads name and code together: name ABC with code 1234 gives "ABC
		// (1234)".
		if (currentStock.getType() == ProductType.Index || currentStock.getType() == ProductType.MarketIndex
				|| currentStock.getType() == ProductType.Future) {
			stockIdView.setVisibility(TextView.GONE);
			relativeLayout.setVisibility(RelativeLayout.GONE);
			stockIdTrendView.setVisibility(TextView.GONE);
			relativeTrendLine.setVisibility(RelativeLayout.GONE);

		} else {
			id = DataUtils.removeLastSegment(id);
			stockIdView.setText(id);
			stockNameHorView.setText(name + " " + "(" + id + ")");

			stockIdView.setVisibility(TextView.VISIBLE);
			relativeLayout.setVisibility(RelativeLayout.VISIBLE);
			stockIdTrendView.setText(id);
			stockIdTrendView.setVisibility(TextView.VISIBLE);
			relativeTrendLine.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	/**
	 * Rebuilds the page for a symbol. It updates the header, highlights the realtime tab and
	 * sub-tab as a default, then dispatches on mainTab and subTab. Each branch requests an
	 * orientation, highlights its buttons, reveals its layout and opens one child fragment. A tab
	 * and sub-tab pair with no branch keeps only the realtime default.
	 */
	public void switchToStock(String stockName, String stockCode)
	{
		// Starts false; a branch sets it true when its fragment already exists, which tells
		// switchFragment not to add it again.
		boolean reuse = false;
		currentStock = CommodityData.securitiesStore.get(stockCode);

		updateStockHeader(stockName, stockCode);

		immediateButton.setSelected(true);
		selectBottomTab(0);
		showLayoutForTab(0);
		selectTredSub(0);
		// futureMode is only turned on here; onPause turns it off.
		if (currentStock.getType() == ProductType.Future)
			futureMode = true;
		switch (mainTab) {
		case 0:
			switch (subTab) {
			case 0:
				// The realtime tab refreshes its option buttons from the loaded flags: the
				// reference button (0), the compare button state (5), the cdp button (21), the
				// high-low button (31) and the toggle highlight (4).
				if (activity != null) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				portraitMode = true;
				immediateButton.setSelected(true);
				selectTredSub(0);
				setChartOptions(0);
				updateTredButtons(5);
				setChartOptions(21);
				setChartOptions(31);
				updateChartToggles(4);
				showTredFragment();
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (subTab) {
			case 0:
				if (activity != null) {
					// Orientation precedence: a landscape lock wins. Otherwise, without trend-line
					// mode or flagCa the sensor decides, and with either of them the page is
					// portrait.
					if (landscapeLock) {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else if (!trendLineMode && !flagCa) {
						activity.setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					} else {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
				if (trendLineMode) {
					trendLineLayout.setVisibility(LinearLayout.VISIBLE);
					originalLayout.setVisibility(LinearLayout.GONE);
					technologyLayout.setVisibility(LinearLayout.GONE);
				}
				selectBottomTab(1);
				showLayoutForTab(1);
				selectPeriodButton(0);
				// Without the landscape lock, the period comes from the saved tech period and
				// drawing and erasing are switched off. With the lock, it comes from the saved
				// tech action period and the drawing tools keep their state. Period.valueOf throws
				// if the stored name is not a Period constant.
				if (!landscapeLock) {
					chartPeriod = Period.valueOf(AppPreferences
							.getInstance(activity).getTechPeriod());
					setChartPeriod(chartPeriod);
					trendlinechart.deleteMode = false;
					trendlinechart.drawEnabled = false;
				} else {
					chartPeriod = Period.valueOf(AppPreferences
							.getInstance(activity).getTechActionPeriod());
					setChartPeriod(chartPeriod);
				}
				easerButton.setSelected(trendlinechart.deleteMode);
				paintButton.setSelected(trendlinechart.drawEnabled);
				showTaChart();
				warrantTredLayout.setVisibility(View.GONE);
				break;
			// Sub-tabs 1 to 3 open the chart on a fixed period: 1 and 2 use daily, and 3 uses the
			// period from TrackManager.getCallback().
			case 1:
				if (activity != null) {
					activity.setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				selectBottomTab(1);
				showLayoutForTab(1);
				selectPeriodButton(0);
				chartPeriod = Period.DAILY;
				setChartPeriod(chartPeriod);
				showTaChart();
				warrantTredLayout.setVisibility(View.GONE);
				break;
			case 2:
				if (activity != null) {
					activity.setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				selectBottomTab(1);
				showLayoutForTab(1);
				selectPeriodButton(0);
				// Sub-tabs 2 and 3 also set skipNextResume and put subTab back to 0 afterwards, so
				// a later rebuild opens the plain technical chart.
				TechnicalChartFragment.skipNextResume = true;
				chartPeriod = Period.DAILY;
				setChartPeriod(chartPeriod);
				showTaChart();
				warrantTredLayout.setVisibility(View.GONE);
				subTab = 0;
				break;
			case 3:
				if (activity != null) {
					activity.setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
				selectBottomTab(1);
				showLayoutForTab(1);
				selectPeriodButton(0);
				TechnicalChartFragment.skipNextResume = true;
				chartPeriod = TrackManager.getCallback();
				setChartPeriod(chartPeriod);
				showTaChart();
				warrantTredLayout.setVisibility(View.GONE);
				subTab = 0;
				break;
			// Sub-tab 4 is the parameter page. The lite edition, or a groupState of 0, gets the
			// setting page; anything else gets the branch analysis page without a forced reload.
			case 4:
				if (activity != null) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				selectBottomTab(1);
				showLayoutForTab(1);
				selectPeriodButton(4);

				if (Quadetec.isLiteEdition()) {
					showTaSetting();
					break;
				}
				if (groupState == 0) {
					showTaSetting();
					break;
				}
				showAnalyzeFragment(false);
				break;
			default:
				break;
			}
			break;
		// Basic tab. On a warrant any subTab is forced to 0, which shows the warrant basic page.
		// For other products, subTab 0 to 4 opens the company, revenue, dividend, EPS and finance
		// pages, all under the "basicFragment" tag, with subSubTabIndex equal to subTab.
		case 2:
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			selectBottomTab(2);
			showLayoutForTab(2);
			selectValueButton(0);
			if (currentStock.getType() == ProductType.Warrant)
				subTab = 0;
			switch (subTab) {
			case 0:
				if (currentStock.getType() == ProductType.Warrant) {
					warrantBasicMode = true;
					showWarrantBasic();
					break;
				}
				selectFinanceButton(0);
				subTabIndex = 0;
				subSubTabIndex = 0;
				if (companyFragment == null)
				{ companyFragment = new CompanyFragment(); }
				else
				{ reuse = true; }
				switchFragment(companyFragment, "basicFragment", reuse);
				break;
			case 1:
				selectFinanceButton(1);
				subTabIndex = 0;
				subSubTabIndex = 1;
				if (revenueFragment == null)
				{ revenueFragment = new RevenueFragment(); }
				else
				{ reuse = true; }
				switchFragment(revenueFragment, "basicFragment", reuse);
				break;
			case 2:
				selectFinanceButton(2);
				subTabIndex = 0;
				subSubTabIndex = 2;
				if (dividendFragment == null)
				{ dividendFragment = new DividendFragment(); }
				else
				{ reuse = true; }
				switchFragment(dividendFragment, "basicFragment", reuse);
				break;
			case 3:
				selectFinanceButton(3);
				subTabIndex = 0;
				subSubTabIndex = 3;
				if (epsFragment == null)
				{ epsFragment = new EpsFragment(); }
				else
				{ reuse = true; }
				switchFragment(epsFragment, "basicFragment", reuse);
				break;
			case 4:
				selectFinanceButton(4);
				subTabIndex = 0;
				subSubTabIndex = 4;
				if (financeFragment == null)
				{ financeFragment = new FundamentalFinanceFragment(); }
				else
				{ reuse = true; }
				switchFragment(financeFragment, "basicFragment", reuse);
				break;
			default:
				break;
			}
			break;
		case 3:
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			selectBottomTab(3);
			showLayoutForTab(3);
			// Before the dispatch, non-warrants go through applyEntryLayout, which may raise
			// subTab to 2 for sector 599. Their subTab 6, the warrant flush chart, turns into 0.
			// Warrants keep only subTab 3 and 6 and fall back to 0 for anything else.
			if (currentStock.getType() != ProductType.Warrant) {
				selectFinanceButton(0);
				applyEntryLayout(currentEntry);
				if (subTab == 6) {
					subTab = 0;
				}
			} else if (currentStock.getType() == ProductType.Warrant
					&& subTab != 3 && subTab != 6) {
				subTab = 0;
			}

			switch (subTab) {
			case 0:
				// On this tab, warrant subTab 0 is the value analysis page, so warrantBasicMode is
				// cleared before showWarrantBasic runs.
				if (currentStock.getType() == ProductType.Warrant) {
					warrantBasicMode = false;
					selectFinanceButton(0);
					showWarrantBasic();
					break;
				}
				selectValueButton(0);
				subTabIndex = 1;
				subSubTabIndex = 0;
				if (inventoryFragment == null)
				{ inventoryFragment = new InventoryFragment(); }
				else
				{ reuse = true; }
				switchFragment(inventoryFragment, "barginFragment", reuse);
				break;
			case 1:
				selectValueButton(1);
				subTabIndex = 1;
				subSubTabIndex = 1;
				if (loanFragment == null)
				{ loanFragment = new LoanFragment(); }
				else
				{ reuse = true; }
				switchFragment(loanFragment, "barginFragment", reuse);
				break;
			case 2:
				selectValueButton(2);
				subTabIndex = 1;
				subSubTabIndex = 2;
				if (mainFragment == null)
				{ mainFragment = new FundamentalFragment(); }
				else
				{ reuse = true; }
				switchFragment(mainFragment, "barginFragment", reuse);
				break;
			case 3:
				if (currentStock.getType() == ProductType.Warrant) {
					selectFinanceButton(2);
				} else {
					selectValueButton(3);
				}
				subTabIndex = 1;
				subSubTabIndex = 3;
				if (fundamentalFragment == null)
				{ fundamentalFragment = new FundamentalMainFragment(); }
				else
				{ reuse = true; }
				switchFragment(fundamentalFragment, "barginFragment", reuse);
				break;
			// Sub-tabs 4, 5 and 7 share one broker fragment. They differ here only in
			// subSubTabIndex (5, 4 and 6) and, for sub-tab 4, in setting the default-broker flag
			// after the switch.
			case 4:
				selectValueButton(4);
				subTabIndex = 1;
				subSubTabIndex = 5;
				if (brokerPlusFragment == null)
				{ brokerPlusFragment = new FundamentalBrokerPlusFragment(); }
				else
				{ reuse = true; }
				switchFragment(brokerPlusFragment, "barginFragment", reuse);
				FundamentalBroker.useDefaultBroker = true;
				break;
			case 5:
				selectValueButton(4);
				subTabIndex = 1;
				subSubTabIndex = 4;
				if (brokerPlusFragment == null)
				{ brokerPlusFragment = new FundamentalBrokerPlusFragment(); }
				else
				{ reuse = true; }
				switchFragment(brokerPlusFragment, "barginFragment", reuse);
				break;
			// Warrant subTab 6 highlights the second finance button, together with its warrant
			// twin and the third row, and shows the flush chart.
			case 6:
				selectFinanceButton(1);
				showWarrantFlushChart();
				break;
			case 7:
				selectValueButton(4);
				subTabIndex = 1;
				subSubTabIndex = 6;
				if (brokerPlusFragment == null)
				{ brokerPlusFragment = new FundamentalBrokerPlusFragment(); }
				else
				{ reuse = true; }
				switchFragment(brokerPlusFragment, "barginFragment", reuse);
				break;
			case 8:
				selectValueButton(5);
				subTabIndex = 1;
				subSubTabIndex = 7;
				if (analysisFragment == null)
				{ analysisFragment = new MainAnalysisFragment(); }
				else
				{ reuse = true; }
				switchFragment(analysisFragment, "barginFragment", reuse);
				break;
			// The price page also sets pageCode to 9.
			case 9:
				selectValueButton(6);
				subTabIndex = 1;
				subSubTabIndex = 8;
				pageCode = 9;
				if (priceFragment == null)
				{ priceFragment = new FundamentalPriceFragment(); }
				else
				{ reuse = true; }
				switchFragment(priceFragment, "barginFragment", reuse);
				break;
			default:
				break;
			}
			break;
		// News tab: sub-tabs 0 and 1 act alike, because showNewsFragment itself picks the warrant
		// or news page and rewrites mainTab and subTab.
		case 4:
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			switch (subTab) {
			case 0:
				selectBottomTab(4);
				showLayoutForTab(4);
				selectNewsButton(0);
				showNewsFragment();
				warrantTredLayout.setVisibility(LinearLayout.GONE);
				break;
			case 1:
				selectBottomTab(4);
				showLayoutForTab(4);
				selectNewsButton(0);
				showNewsFragment();
				warrantTredLayout.setVisibility(LinearLayout.GONE);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the default indicator checks: boxes 2, 5 and 7 on; boxes 3, 4, 6 and 8 off. Each
	 * box is tested for null because the static references stay empty until a view is created.
	 * setChecked notifies the box's change listener whenever the state actually changes.
	 */
	public static void resetIndicatorChecks() {
		if (indicatorBox2 != null) {
			indicatorBox2.setChecked(true);
		}
		if (indicatorBox3 != null) {
			indicatorBox3.setChecked(false);
		}
		if (indicatorBox4 != null) {
			indicatorBox4.setChecked(false);
		}
		if (indicatorBox5 != null) {
			indicatorBox5.setChecked(true);
		}
		if (indicatorBox6 != null) {
			indicatorBox6.setChecked(false);
		}
		if (indicatorBox7 != null) {
			indicatorBox7.setChecked(true);
		}
		if (indicatorBox8 != null) {
			indicatorBox8.setChecked(false);
		}
		// Warrant history columns 0, 2 and 4 are enabled, and every other column is disabled.
		if (WarrantHistoryLoader.columns != null) {
			for (int i = 0; i < WarrantHistoryLoader.columns.length; i++) {
				if (i == 0 || i == 2 || i == 4) {
					WarrantHistoryLoader.columns[i].setEnabled(true);
				} else {
					WarrantHistoryLoader.columns[i].setEnabled(false);
				}
			}
		}
	}

	public void setRefButtonText(String name, String id) {
		tredCompardRefButton.setText(name);
	}

	/**
	 * Opens the realtime chart. A warrant gets the warrant chart, which rebuilds its charts on
	 * reuse before it is shown, and the compare button is marked. Other products get the realtime
	 * chart. The "tredFragment" tag is accepted only while mainTab is 0.
	 */
	public void showTredFragment()
	{
		boolean reuse = false;

		if (currentStock.getType() == ProductType.Warrant) {
			if (warrantChartFragment == null)
			{ warrantChartFragment = new WarrantChartFragment(); }
			else
			{
				((WarrantChartFragment) warrantChartFragment).setUpCharts();
				reuse = true; }
			switchFragment(warrantChartFragment, "tredFragment", reuse);
			highlightCalcButton();
			isWarrantTred = true;
		} else {
			// reuse starts true and flips to false only when the chart is created here.
			isChartFragmentShown = false;
			reuse = true;
			if (realtimeChartFragment == null)
			{ reuse = false; realtimeChartFragment = new RealtimeChartFragment(); }

			switchFragment(realtimeChartFragment, "tredFragment", reuse);
			isWarrantTred = false;
		}
	}

	/**
	 * Gives warrantImmComparedButton the pressed background, the same one updateTredButtons(1)
	 * sets; the next call to updateTredButtons puts it back to the up state.
	 */
	public void highlightCalcButton() {
		warrantImmComparedButton.setBackgroundResource(DrawableRes.q98_button_down);
	}

	public void showDistributeFragment()
	{
		boolean reuse;

		if (realtimeListFragment == null)
		{ reuse = false; realtimeListFragment = new RealtimeListFragment(); }
		else
		{ reuse = true; }

		((RealtimeListFragment) realtimeListFragment).refresh();

		// The list refresh above runs on every call, including the first, before the fragment has
		// been added.
		switchFragment(realtimeListFragment, "tredFragment", reuse);
	}

	/**
	 * Opens the count page on the realtime tab. Which count fragment is built is decided once, on
	 * first use, by isStreamingQuote(). The chart refresh is posted with a 1 ms delay on a new
	 * handler, so it runs after this call returns.
	 */
	public void showKChart()
	{
		boolean reuse = true;
		isChartFragmentShown = true;

		if (countFragment == null) {
			if (Quadetec.isStreamingQuote())
			{ countFragment = new RealtimeCountFragment2(); }
			else
			{ countFragment = new RealtimeCountFragment(); }
			reuse = false;
		}

		Handler uiHandler = new Handler();
		uiHandler.postDelayed(new ChartRefreshRunnable(this), 1L);

		switchFragment(countFragment, "tredFragment", reuse);
	}

	/**
	 * Shows the period row and highlights the button for the period. Daily, weekly and monthly
	 * reset the minutes button label. Minute periods go through setMinutePeriod, which also saves
	 * the period: MINUTE_15 selects button 3, labels it for fifteen minutes and saves "MINUTE_15".
	 * While activity is null only the row is shown; unlisted periods leave the buttons as they
	 * are.
	 */
	public void setChartPeriod(Period period)
	{
		tableRow2.setVisibility(View.VISIBLE);
		if (activity != null) {
			switch (period) {
			case DAILY:
				selectPeriodButton(0);
				cutChartButton.setText(activity.getResources().getString(
						ResourceIds2.minutely_chart));
				break;
			case WEEKLY:
				selectPeriodButton(1);
				cutChartButton.setText(activity.getResources().getString(
						ResourceIds2.minutely_chart));
				break;
			case MONTHLY:
				selectPeriodButton(2);
				cutChartButton.setText(activity.getResources().getString(
						ResourceIds2.minutely_chart));
				break;
			case MINUTE_1:
				selectPeriodButton(3);
				setMinutePeriod(1);
				break;
			case MINUTE_5:
				selectPeriodButton(3);
				setMinutePeriod(5);
				break;
			case MINUTE_15:
				selectPeriodButton(3);
				setMinutePeriod(15);
				break;
			case MINUTE_30:
				selectPeriodButton(3);
				setMinutePeriod(30);
				break;
			case MINUTE_60:
				selectPeriodButton(3);
				setMinutePeriod(60);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 重新整理趨勢的按照(點與線)
	 */
	public void refreshChartButtons() {

		// The paint and eraser buttons mirror the trend-line chart's draw and delete flags.
		easerButton.setSelected(trendlinechart.deleteMode);
		paintButton.setSelected(trendlinechart.drawEnabled);

		if (tredCompardFlag) {
			multiChartButton.setSelected(true);
			multiChartMsgButton.setVisibility(View.VISIBLE);
		} else {
			multiChartButton.setSelected(false);
			multiChartMsgButton.setVisibility(View.GONE);
		}

		// The saved tech period, not chartPeriod, decides whether multi chart is allowed: an
		// intraday period disables it. Outside the lite edition, the minutes button is disabled
		// while comparing. The lite edition leaves both buttons as they are.
		Period period = Period.valueOf(AppPreferences
				.getInstance(activity).getTechPeriod());

		if (!Quadetec.isLiteEdition()) {
			cutChartButton.setEnabled(!tredCompardFlag);

			if (period.isIntraday() && !Quadetec.isLiteEdition()) {
				multiChartButton.setEnabled(false);
			} else {
				multiChartButton.setEnabled(true);
			}
		}
		// Re-applies chartPeriod to the period buttons last.
		setChartPeriod(chartPeriod);
	}

	/**
	 * Opens the warrant flush chart, a chart fragment created in mode 1 and refreshed on reuse;
	 * its tag is accepted only while mainTab is 3.
	 */
	public void showWarrantFlushChart()
	{
		boolean reuse = false;
		if (warrantFlushFragment == null)
		{ warrantFlushFragment = new WarrntChartFragment(); ((WarrntChartFragment) warrantFlushFragment).setMode(1); }
		else
		{ ((WarrntChartFragment) warrantFlushFragment).refreshData();
		reuse = true;
		}

		switchFragment(warrantFlushFragment, "warrntflusChart", reuse);
	}

	public void showTaChart() {

		boolean reuse = false;

		// Warrants get their own chart fragment in mode 0, a separate instance from the flush
		// chart, with mainTab 1 and subTab 1.
		if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
			mainTab = 1;
			subTab = 1;
			boolean warrantReuse;
			if (warrantTaFragment == null)
			{ warrantTaFragment = new WarrntChartFragment(); ((WarrntChartFragment) warrantTaFragment).setMode(0); warrantReuse = false; }
			else
			{ ((WarrntChartFragment) warrantTaFragment).refreshData();
			warrantReuse = true; }
			switchFragment(warrantTaFragment, "warrntTaChart", warrantReuse);
		} else {

			// Multi chart mode is switched off only when arriving from another tab, so this test
			// has to read mainTab before it is set to 1.
			if (mainTab != 1) {
				TechnicalChartFragment.setMultiChartMode(false);
			}
			mainTab = 1;
			subTab = 0;

			// Under the landscape lock, gain and note chart modes let the sensor decide, and other
			// modes force landscape. Trend-line mode and flagCa force portrait.
			if (activity != null) {
				if (landscapeLock) {
					if (gainChartMode || noteChartMode) {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					} else {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				} else if (trendLineMode || flagCa) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
			// In compare mode, the field buttons are hidden when MainValueView.valueType is 1, and
			// the compare button is selected. When setSlotSymbol accepts the market index for slot
			// 0, chart condition 0 points at the index and the label shows its display name.
			// Outside compare mode, non-lite editions get their field button back.
			if (tredCompardFlag) {
				if (MainValueView.valueType == 1) {
					fieldPatternButton.setVisibility(View.GONE);
					fieldButton.setVisibility(View.GONE);
				}
				multiChartButton.setSelected(true);
				multiChartMsgButton.setVisibility(View.VISIBLE);
				if (PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex())) {
					Chart.chartConditions[0].commodityId = PortfolioManager.getCurrentIndex();
					Chart.chartConditions[0].checked = true;
					if (!PortfolioManager.getCurrentIndex().equals("")) {
						multiChartMsgButton.setText((PortfolioManager.symbolCache
								.get(PortfolioManager.getCurrentIndex())).getDisplayName());
					}
				}
			} else {
				if (Quadetec.usesIconButtons()) {
					if (!Quadetec.isLiteEdition()) {
						fieldPatternButton.setVisibility(View.VISIBLE);
					}
				} else if (!Quadetec.isLiteEdition()) {
					fieldButton.setVisibility(View.VISIBLE);
				}
				multiChartButton.setSelected(false);
				multiChartMsgButton.setVisibility(View.GONE);
			}

			// A reused technical chart is refreshed before it is shown again.
			if (taChartFragment == null)
			{ taChartFragment = new TechnicalChartFragment(); }
			else { ((TechnicalChartFragment) taChartFragment).refresh(); reuse = true; }
			Log.d("ss", "TaChartFragment");
			switchFragment(taChartFragment, "TaChartFragment", reuse);
		}
	}

	/**
	 * Shows the warrant basic page or the warrant value page, as warrantBasicMode says, and then
	 * marks the compare button. For a product that is not a warrant, only the button is marked.
	 */
	public void showWarrantBasic()
	{
		boolean reuse = true;
		if (currentStock.getType() == ProductType.Warrant) {
			if (warrantBasicMode) {
				// The basic page resets WarrantData and refreshes before it is shown, then fetches
				// the data. An IOException from fetchData is printed, and the page stays shown.
				if (warrantBasicFragment == null)
				{ warrantBasicFragment = new WarrantBasicFragment(); reuse = false; }
				WarrantData.reset();
				((WarrantBasicFragment) warrantBasicFragment).refresh();
				switchFragment(warrantBasicFragment, "warrant_basic", reuse);
				try {
					if (false) {
						throw (IOException) null;
					}
					WarrantData.fetchData();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (!warrantBasicMode) {
				// The value page is refreshed on every visit, including the first.
				if (warrantAnalyzeFragment == null)
				{ warrantAnalyzeFragment = new WarrantAnalyzeFragment(); reuse = false; }
				((WarrantAnalyzeFragment) warrantAnalyzeFragment).refresh();
				switchFragment(warrantAnalyzeFragment, "warrant_value", reuse);
			}
		}
		highlightCalcButton();
	}

	/**
	 * Maps a minute count to chartPeriod, labels both minutes buttons and saves the period by
	 * name. A count of 1 gives a real one-minute chart only for futures; any other product falls
	 * back to five minutes, so 1 on a stock saves "MINUTE_5". An unlisted count keeps chartPeriod
	 * and saves it again. The 60-minute case uses a separate label on the trend-line row.
	 */
	public void setMinutePeriod(int min)
	{
		switch (min) {
		case 1:
			if (currentStock.getType() == ProductType.Future) {
				chartPeriod = Period.MINUTE_1;
				cutChartButton.setText(getResources().getString(
						ResourceIds2.oneminutely_chart));
				cutChartTrendButton.setText(getResources().getString(ResourceIds2.oneminutely_chart));
				break;
			}
			chartPeriod = Period.MINUTE_5;
			cutChartButton.setText(getResources().getString(
					ResourceIds2.fiveminutely_chart));
			cutChartTrendButton.setText(getResources().getString(ResourceIds2.fiveminutely_chart));
			break;
		case 5:
			chartPeriod = Period.MINUTE_5;
			cutChartButton.setText(getResources().getString(
					ResourceIds2.fiveminutely_chart));
			cutChartTrendButton.setText(getResources().getString(ResourceIds2.fiveminutely_chart));
			break;
		case 15:
			chartPeriod = Period.MINUTE_15;
			cutChartButton.setText(getResources().getString(
					ResourceIds2.fitteenminutely_chart));
			cutChartTrendButton.setText(getResources().getString(ResourceIds2.fitteenminutely_chart));
			break;
		case 30:
			chartPeriod = Period.MINUTE_30;
			cutChartButton.setText(getResources().getString(
					ResourceIds2.thirstyminutely_chart));
			cutChartTrendButton.setText(getResources().getString(ResourceIds2.thirstyminutely_chart));
			break;
		case 60:
			chartPeriod = Period.MINUTE_60;
			cutChartButton.setText(getResources().getString(
					ResourceIds2.sixtyminutely_chart));
			cutChartTrendButton.setText(getResources().getString(
					ResourceIds2.sixtyminutely_chart_trend));
			break;
		default:
			break;
		}
		AppPreferences.getInstance(activity).setTechPeriod(chartPeriod.name());
	}

	/**
	 * The setting page hides the period row and requests portrait. It shares the "TaChartFragment"
	 * tag with the technical chart, so it opens only while mainTab is 1.
	 */
	public void showTaSetting()
	{
		tableRow2.setVisibility(View.GONE);

		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		boolean reuse;
		if (technicalFragment == null)
		{ technicalFragment = new TechnicalFragment(); reuse = false; }
		else { ((TechnicalFragment) technicalFragment).refreshView(); reuse = true; }
		Log.d("ss", "setting");
		switchFragment(technicalFragment, "TaChartFragment", reuse);
	}

	/**
	 * Works like the setting page for the branch analysis fragment, which is handed refresh
	 * through reloadIfNeeded before it is shown.
	 */
	public void showAnalyzeFragment(boolean refresh)
	{
		tableRow2.setVisibility(View.GONE);

		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		boolean reuse;
		if (branchFragment == null)
		{ branchFragment = new BranchFragment(); reuse = false; }
		else
		{ reuse = true; }

		((BranchFragment) branchFragment).reloadIfNeeded(refresh);

		switchFragment(branchFragment, "TaChartFragment", reuse);
	}

	/**
	 * Highlights one bottom tab: 0 realtime, 1 technical, 2 basic, 3 bargaining, 4 news; any other
	 * index leaves none selected.
	 */
	public void selectBottomTab(int index)
	{
		immediateButton.setSelected(false);
		technologyButton.setSelected(false);
		basicButton.setSelected(false);
		newsButton.setSelected(false);
		bargainingChipButton.setSelected(false);
		if (index == 0)
			immediateButton.setSelected(true);
		else if (index == 1)
			technologyButton.setSelected(true);
		else if (index == 2)
			basicButton.setSelected(true);
		else if (index == 3)
			bargainingChipButton.setSelected(true);
		else if (index == 4) {
			newsButton.setSelected(true);
		}
	}

	/**
	 * Hides all eight tab layouts, then reveals the one for index. Warrants reveal only the worth
	 * layout on tab 3, or the trend-line layout in trend-line mode, and keep everything hidden on
	 * their other tabs. trendLineLayout and originalLayout are not in the reset list, so only the
	 * trend-line branch and setTitleLayout change them.
	 */
	public void showLayoutForTab(int index)
	{
		CommodityData mStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());

		tredLayout.setVisibility(LinearLayout.GONE);
		tredRow2.setVisibility(LinearLayout.GONE);
		technologyLayout.setVisibility(LinearLayout.GONE);
		basicLayout.setVisibility(LinearLayout.GONE);
		bargainingLayout.setVisibility(LinearLayout.GONE);
		newsLayout.setVisibility(LinearLayout.GONE);
		warrantTredLayout.setVisibility(LinearLayout.GONE);
		warrantWorthLayout.setVisibility(LinearLayout.GONE);

		if (index == 0) {
			if (mStock.getType() != ProductType.Warrant) {
				tredLayout.setVisibility(LinearLayout.VISIBLE);
				tredLayout.setLayoutParams(fullLayoutParams);
				tredRow2.setVisibility(LinearLayout.VISIBLE);
			} else {
				warrantTredLayout.setVisibility(LinearLayout.GONE);
			}
		}
		else if (index == 1) {
			// Trend-line mode uses its own layout (its header and periods) in place of the header and
			// the technical row, on any technical sub-tab (the trend list opens sub-tab 1).
			if (mStock.getType() != ProductType.Warrant && !trendLineMode) {
				technologyLayout.setVisibility(LinearLayout.VISIBLE);
			} else if (trendLineMode) {
				trendLineLayout.setVisibility(LinearLayout.VISIBLE);
				originalLayout.setVisibility(LinearLayout.GONE);
			}
		} else if (index == 2) {
			if (mStock.getType() != ProductType.Warrant) {
				basicLayout.setVisibility(LinearLayout.VISIBLE);
			}
		} else if (index == 3) {
			if (mStock.getType() != ProductType.Warrant) {
				bargainingLayout.setVisibility(LinearLayout.VISIBLE);
			} else {
				warrantWorthLayout.setVisibility(LinearLayout.VISIBLE);
			}
		} else if (index == 4) {
			if (mStock.getType() != ProductType.Warrant) {
				newsLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}

	/**
	 * Only index 0 shows the second realtime row; any other index hides it. The realtime layout
	 * gets the full-width params either way.
	 */
	public void setTredRowVisibility(int index)
	{
		tredRow2.setVisibility(LinearLayout.GONE);
		tredLayout.setLayoutParams(fullLayoutParams);
		if (index == 0)
		{
			tredRow2.setVisibility(LinearLayout.VISIBLE);
			tredLayout.setLayoutParams(fullLayoutParams);
		}
		else if (index == 1) {
			tredRow2.setVisibility(LinearLayout.GONE);
		}
		else if (index == 2) {
			tredRow2.setVisibility(LinearLayout.GONE);
		}
		else if (index == 3) {
			tredRow2.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Applies one option button. Index 0 shows the reference symbol button only in compare mode,
	 * and 1 does nothing. Indexes 2 and 3 toggle the cdp and high-low modes and save them. Indexes
	 * 21 and 31 re-apply the cdp and high-low buttons from the flags without saving.
	 */
	public void setChartOptions(int index) {

		if (index == 0) {
			if (tredCompardFlag) {
				tredCompardRefButton.setVisibility(View.VISIBLE);
			} else {
				tredCompardRefButton.setVisibility(View.GONE);
			}
		} else if (index == 1) {

		} else if (index == 2) {

			// Index 2 flips on mshowMcdpHighLFlag. When that flag is set, cdp is disabled and
			// greyed and zoom mode is turned on. Otherwise cdp is enabled in white and zoom mode
			// is turned off. Each flag is written with its own commit.
			if (mshowMcdpHighLFlag) {
				cdpFlag = false;
				cdpButton.setEnabled(cdpFlag);
				cdpButton
				.setTextColor(getResources().getColor(ColorIds.unable));

				mshowMcdpHighLFlag = false;
				mzoomFlag = true;

				prefs = getActivity().getSharedPreferences("tabfragment",
						Activity.MODE_PRIVATE);
				prefs.edit().putBoolean("cdp_flag", cdpFlag).commit();
				prefs.edit()
				.putBoolean("mshow_mcdp_highL_flag", mshowMcdpHighLFlag)
				.commit();
				prefs.edit()
				.putBoolean("mzoom_flag", mzoomFlag).commit();

			} else {
				cdpFlag = true;
				cdpButton.setEnabled(cdpFlag);
				cdpButton.setTextColor(Color.WHITE);

				mshowMcdpHighLFlag = true;
				mzoomFlag = false;

				prefs = getActivity().getSharedPreferences("tabfragment",
						Activity.MODE_PRIVATE);
				prefs.edit().putBoolean("cdp_flag", cdpFlag).commit();
				prefs.edit()
				.putBoolean("mshow_mcdp_highL_flag", mshowMcdpHighLFlag)
				.commit();
				prefs.edit()
				.putBoolean("mzoom_flag", mzoomFlag).commit();
			}

		} else if (index == 3) {

			// Index 3 flips on the same flag. When it is set, high-low is disabled and mcdpFlag is
			// turned on. Otherwise mcdpFlag is turned off and high-low is enabled again, unless
			// compare mode is on. Example: index 2 with the flag set clears it, so the next index
			// 3 re-enables high-low.
			if (mshowMcdpHighLFlag) {
				showHighLowFlag = false;

				prefs = this.getActivity().getSharedPreferences("tabfragment",
						Context.MODE_PRIVATE);
				prefs.edit().putBoolean("show_high_low_flag", showHighLowFlag)
				.commit();

				showHighLowButton.setEnabled(showHighLowFlag);
				showHighLowButton
				.setImageResource(DrawableRes.btn_zoom_unenable);

				mshowMcdpHighLFlag = false;
				prefs.edit()
				.putBoolean("mshow_mcdp_highL_flag", mshowMcdpHighLFlag)
				.commit();
				mcdpFlag = true;
				prefs.edit().putBoolean("mcdp_flag", mcdpFlag).commit();
			} else {
				if (!tredCompardFlag) {
					showHighLowFlag = true;
					prefs = this.getActivity().getSharedPreferences("tabfragment",
							Context.MODE_PRIVATE);
					prefs.edit()
					.putBoolean("show_high_low_flag", showHighLowFlag)
					.commit();
					showHighLowButton.setEnabled(showHighLowFlag);
					showHighLowButton
					.setImageResource(DrawableRes.btn_zoom);
				}

				mshowMcdpHighLFlag = true;
				prefs.edit()
				.putBoolean("mshow_mcdp_highL_flag", mshowMcdpHighLFlag)
				.commit();
				mcdpFlag = false;
				prefs.edit().putBoolean("mcdp_flag", mcdpFlag).commit();

			}
		} else if (index == 21) {

			// cdp stays usable unless zoom mode is on; the grey colour comes from
			// FragmentTabActivity.activeInstance rather than from this fragment's resources.
			if (mzoomFlag) {
				cdpFlag = false;
				cdpButton.setEnabled(cdpFlag);
				cdpButton
				.setTextColor(FragmentTabActivity.activeInstance.getResources().getColor(ColorIds.unable));
			} else {
				cdpFlag = true;
				cdpButton.setEnabled(cdpFlag);
				cdpButton.setTextColor(Color.WHITE);
			}

		} else if (index == 31) {

			// High-low is disabled while mcdpFlag or compare mode is on; only the mcdpFlag case
			// also clears showHighLowFlag.
			if (mcdpFlag) {
				showHighLowFlag = false;
				showHighLowButton.setEnabled(showHighLowFlag);
				showHighLowButton
				.setImageResource(DrawableRes.btn_zoom_unenable);
			} else if (tredCompardFlag) {
				showHighLowButton.setEnabled(false);
				showHighLowButton
				.setImageResource(DrawableRes.btn_zoom_unenable);
			} else {
				showHighLowFlag = true;
				showHighLowButton.setEnabled(showHighLowFlag);
				showHighLowButton.setImageResource(DrawableRes.btn_zoom);
			}
		}
	}

	/**
	 * Highlights one realtime sub-tab: 0 trend, 1 detail, 2 price, 3 distribution; subPageSelected
	 * ends true only for 1 and 2.
	 */
	public void selectTredSub(int index)
	{
		tredButton.setSelected(false);
		detailButton.setSelected(false);
		distributeButton.setSelected(false);
		priceButton.setSelected(false);
		subPageSelected = false;

		if (index == 0) {
			tredButton.setSelected(true);
		}
		else if (index == 1) {
			detailButton.setSelected(true);
			subPageSelected = true;
		}
		else if (index == 2) {
			priceButton.setSelected(true);
			subPageSelected = true;
		}
		else if (index == 3) {
			distributeButton.setSelected(true);
		}
		else if (index == 4)
			extraTredButton.setBackgroundResource(DrawableRes.q98_button_down);
	}

	/**
	 * First re-syncs the AVL and compare buttons with prefs and resets both warrant compare
	 * buttons to the up state. Then index 0 toggles compare mode, 1 and 2 press one warrant
	 * compare button, 5 syncs the compare button with the flag, and 6 toggles AVL. Any other
	 * index, including 4, does only the first step. prefs must already be set.
	 */
	public void updateTredButtons(int index)
	{
		avlButton.setSelected(prefs.getBoolean("AVL_flag", false));
		tredCompardButton.setSelected(prefs.getBoolean("tred_compard_flag", false));
		warrantImmComparedButton.setBackgroundResource(DrawableRes.q98_button_up);
		warrantHistoryComparedButton.setBackgroundResource(DrawableRes.q98_button_up);
		// Turning compare on also turns high-low off. If zoom mode was on, it moves to the
		// combined cdp and high-low mode and re-enables cdp. Example: compare off with mzoomFlag
		// true ends with compare on, high-low off, mzoomFlag false, mshowMcdpHighLFlag true and
		// cdp enabled.
		if (index == 0 && tredCompardFlag == false) {
			tredCompardButton.setSelected(true);

			tredCompardFlag = true;
			prefs = this.getActivity().getSharedPreferences("tabfragment",
					Context.MODE_PRIVATE);
			prefs.edit().putBoolean("tred_compard_flag", tredCompardFlag)
			.commit();

			showHighLowButton.setSelected(false);
			showHighLowFlag = false;
			prefs = this.getActivity().getSharedPreferences("tabfragment",
					Context.MODE_PRIVATE);
			prefs.edit().putBoolean("show_high_low_flag", showHighLowFlag)
			.commit();
			showHighLowButton.setEnabled(showHighLowFlag);
			showHighLowButton
			.setImageResource(DrawableRes.btn_zoom_unenable);
			if (mzoomFlag) {
				mzoomFlag = false;
				mshowMcdpHighLFlag = true;
				prefs.edit().putBoolean("mzoom_flag", mzoomFlag).commit();
				prefs.edit()
				.putBoolean("mshow_mcdp_highL_flag", mshowMcdpHighLFlag)
				.commit();

				cdpButton.setEnabled(true);
				cdpButton.setTextColor(Color.WHITE);
			}

		} else if (index == 0 && tredCompardFlag == true) {
			tredCompardButton.setSelected(false);

			// Turning compare off re-enables high-low, then disables it again when mcdpFlag is on.
			tredCompardFlag = false;
			prefs = this.getActivity().getSharedPreferences("tabfragment",
					Context.MODE_PRIVATE);
			prefs.edit().putBoolean("tred_compard_flag", tredCompardFlag)
			.commit();

			showHighLowFlag = true;
			prefs = this.getActivity().getSharedPreferences("tabfragment",
					Context.MODE_PRIVATE);
			prefs.edit().putBoolean("show_high_low_flag", showHighLowFlag)
			.commit();
			showHighLowButton.setEnabled(showHighLowFlag);
			showHighLowButton
			.setImageResource(DrawableRes.btn_zoom);
			if (mcdpFlag) {
				showHighLowFlag = false;
				prefs = this.getActivity().getSharedPreferences("tabfragment",
						Context.MODE_PRIVATE);
				prefs.edit().putBoolean("show_high_low_flag", showHighLowFlag)
				.commit();
				showHighLowButton.setEnabled(showHighLowFlag);
				showHighLowButton
				.setImageResource(DrawableRes.btn_zoom_unenable);
			}
		} else if (index == 1) {
			warrantImmComparedButton.setBackgroundResource(DrawableRes.q98_button_down);
		} else if (index == 2) {
			warrantHistoryComparedButton.setBackgroundResource(DrawableRes.q98_button_down);
		} else if (index != 4) {
			if (index == 5) {
				if (tredCompardFlag) {
					tredCompardButton.setSelected(true);
				} else if (!tredCompardFlag) {
					tredCompardButton.setSelected(false);
				}
			} else if (index == 6) {
				// Toggles avlFlag and the AVL button's selection, saving the new value as
				// "AVL_flag".
				if (avlFlag == false) {
					avlButton.setSelected(true);
					avlFlag = true;
					prefs = this.getActivity().getSharedPreferences("tabfragment",
							Context.MODE_PRIVATE);
					prefs.edit().putBoolean("AVL_flag", avlFlag).commit();
				} else if (avlFlag == true) {
					avlButton.setSelected(false);
					avlFlag = false;
					prefs = this.getActivity().getSharedPreferences("tabfragment",
							Context.MODE_PRIVATE);
					prefs.edit().putBoolean("AVL_flag", avlFlag).commit();
				}
			}
		}
	}

	/**
	 * Clears the high-low and cdp highlights, then sets at most one. Index 2 highlights high-low
	 * and index 3 highlights cdp, both only when mshowMcdpHighLFlag is on. Index 4 follows
	 * mzoomFlag first, then mcdpFlag, which also shows the disabled zoom image. Other cases leave
	 * both cleared.
	 */
	public void updateChartToggles(int index) {
		showHighLowButton.setSelected(false);
		cdpButton.setSelected(false);
		if ((index == 2) && mshowMcdpHighLFlag) {
			showHighLowButton.setSelected(true);
		} else if ((index == 3) && mshowMcdpHighLFlag) {
			cdpButton.setSelected(true);
		} else if (index == 4) {
			if (mzoomFlag) {
				showHighLowButton.setSelected(true);
				cdpButton.setSelected(false);
			} else if (mcdpFlag) {
				cdpButton.setSelected(true);
				showHighLowButton
				.setImageResource(DrawableRes.btn_zoom_unenable);
			}
		}
	}

	/**
	 * Symbols under sector 599 lose the inventory and financing buttons, and the stocker button
	 * takes the income button's params. The tab then moves to value page 2, raising subTab to at
	 * least 2: 0 becomes 2, and 5 stays 5. Other symbols get both buttons back, and the stocker
	 * button gets the ex button's params.
	 */
	public void applyEntryLayout(PortfolioEntry entry) {
		if (belongsToSector599(CommodityData.securitiesStore.get(entry.getKey()).getSectors())) {
			inventoryButton.setVisibility(LinearLayout.GONE);
			financingButton.setVisibility(LinearLayout.GONE);
			stockerButton.setLayoutParams(incomeLayoutParams);
			selectValueButton(2);
			subTabIndex = 1;
			subSubTabIndex = 2;
			mainTab = 3;
			if (subTab < 2)
				subTab = 2;
		} else {
			inventoryButton.setVisibility(LinearLayout.VISIBLE);
			financingButton.setVisibility(LinearLayout.VISIBLE);
			stockerButton.setLayoutParams(exLayoutParams);
		}
	}

	/**
	 * Walks each sector up its parent chain and reports whether one ends at sector 599.
	 */
	public boolean belongsToSector599(List sectorIds)
	{
		boolean l_flag = false;
		// Each element has to be an Integer id, since it is cast. An empty list, or one in which
		// no walk ends at 599, gives false.
		for (int i = 0; i < sectorIds.size(); i++) {
			int sectorId = (Integer) sectorIds.get(i);
			// Each step moves to the parent and stops at a sector whose own parent is 0, or at a
			// parent id missing from the map; an id that is not in the map is compared as it is.
			// Example: 1234 with parent 599, whose parent is 0, moves to 599 and stops, so the
			// result is true.
			while (Sector.sectorsById.containsKey(sectorId)) {
				sectorId = Sector.sectorsById.get(sectorId).getParentId();
				if (Sector.sectorsById.get(sectorId) == null
						|| Sector.sectorsById.get(Integer.valueOf(sectorId))
								.getParentId() == 0) {
					break;
				}
			}
			if (sectorId == 599) {
				return true;
			}
		}
		return l_flag;
	}

	/**
	 * Highlights one period button on both the normal and the trend-line rows: 0 day, 1 week, 2
	 * month, 3 minutes. Index 4 selects the parameter button, which has no trend-line twin. It
	 * also syncs the drawing tool buttons and, in the lite edition, hides the field buttons.
	 */
	public void selectPeriodButton(int index)
	{
		weekChartButton.setSelected(false);
		dayChartButton.setSelected(false);
		monthChartButton.setSelected(false);
		cutChartButton.setSelected(false);
		parameterButton.setSelected(false);
		weekChartTrendButton.setSelected(false);
		dayChartTrendButton.setSelected(false);
		monthChartTrendButton.setSelected(false);
		cutChartTrendButton.setSelected(false);

		easerButton.setSelected(trendlinechart.deleteMode);
		paintButton.setSelected(trendlinechart.drawEnabled);

		if (Quadetec.isLiteEdition()) {
			fieldPatternButton.setVisibility(View.GONE);
			fieldButton.setVisibility(View.GONE);
		}

		if (index == 0) {
			dayChartButton.setSelected(true);
			dayChartTrendButton.setSelected(true);
		}
		else if (index == 1) {
			weekChartButton.setSelected(true);
			weekChartTrendButton.setSelected(true);
		}
		else if (index == 2) {
			monthChartButton.setSelected(true);
			monthChartTrendButton.setSelected(true);
		}
		else if (index == 3) {
			cutChartButton.setSelected(true);
			cutChartTrendButton.setSelected(true);
		}
		else if (index == 4)
			parameterButton.setSelected(true);
	}

	/**
	 * Highlights one finance button and its warrant twin. Index 0 pairs company with warrant sum,
	 * 1 pairs income with IV and shows the third row, and 2 pairs ex with warrant main. Indexes 0
	 * and 2 hide the third row. Indexes 3 and 4 select only EPS or report and leave the third row
	 * as it is.
	 */
	public void selectFinanceButton(int index)
	{
		companyButton.setSelected(false);
		incomeButton.setSelected(false);
		exButton.setSelected(false);
		epsButton.setSelected(false);
		reportButton.setSelected(false);

		warrantSumButton.setSelected(false);
		warrantIvButton.setSelected(false);
		warrantMainButton.setSelected(false);
		if (index == 0)
		{
			companyButton.setSelected(true);
			warrantSumButton.setSelected(true);
			tableRow3.setVisibility(LinearLayout.GONE);
		}
		else if (index == 1)
		{
			incomeButton.setSelected(true);
			warrantIvButton.setSelected(true);
			tableRow3.setVisibility(LinearLayout.VISIBLE);
		}
		else if (index == 2)
		{
			exButton.setSelected(true);
			warrantMainButton.setSelected(true);
			tableRow3.setVisibility(LinearLayout.GONE);
		}
		else if (index == 3) {
			epsButton.setSelected(true);
		}
		else if (index == 4)
			reportButton.setSelected(true);
	}

	/**
	 * Highlights one value button, from 0 for inventory to 6 for main price, then relabels and
	 * resizes the first three buttons by product type. Futures read bull-bear, three main and open
	 * interest; other products read inventory, financing and three main. setText with an int loads
	 * that string resource.
	 */
	public void selectValueButton(int index)
	{
		inventoryButton.setSelected(false);
		financingButton.setSelected(false);
		mainThreeButton.setSelected(false);
		mainButton.setSelected(false);
		stockerButton.setSelected(false);
		mainAnalysisButton.setSelected(false);
		mainPriceButton.setSelected(false);
		if (index == 0) {
			inventoryButton.setSelected(true);
		} else if (index == 1) {
			financingButton.setSelected(true);
		} else if (index == 2) {
			mainThreeButton.setSelected(true);
		} else if (index == 3) {
			mainButton.setSelected(true);
		} else if (index == 4) {
			stockerButton.setSelected(true);
		} else if (index == 5) {
			mainAnalysisButton.setSelected(true);
		} else if (index == 6) {
			mainPriceButton.setSelected(true);
			// Selecting index 6 also scrolls the horizontal button row to its end, 100 ms later.
			horizontalScrollView.postDelayed(new ScrollToEndRunnable(this), 100L);
		}

		// Outside the lite edition, futures give financing the income params and the third button
		// the ex params, and other products do the reverse. The lite edition gives both the income
		// params.
		if (currentStock.getType() == ProductType.Future) {
			inventoryButton.setText(ResourceIds2.bull_bear);
			financingButton.setText(ResourceIds2.three_main);
			mainThreeButton.setText(ResourceIds2.open_interest);
			if (Quadetec.isLiteEdition()) {
				financingButton.setLayoutParams(incomeLayoutParams);
				mainThreeButton.setLayoutParams(incomeLayoutParams);
			} else {
				financingButton.setLayoutParams(incomeLayoutParams);
				mainThreeButton.setLayoutParams(exLayoutParams);
			}
		} else {
			inventoryButton.setText(ResourceIds2.inventory);
			financingButton.setText(ResourceIds2.financing);
			mainThreeButton.setText(ResourceIds2.three_main);
			if (Quadetec.isLiteEdition()) {
				financingButton.setLayoutParams(incomeLayoutParams);
				mainThreeButton.setLayoutParams(incomeLayoutParams);
			} else {
				financingButton.setLayoutParams(exLayoutParams);
				mainThreeButton.setLayoutParams(incomeLayoutParams);
			}
		}
	}

	public void selectNewsButton(int index)
	{
		relatedNewsButton.setSelected(false);
		stockerReportButton.setSelected(false);
		paperButton.setSelected(false);

		if (index == 0) {
			relatedNewsButton.setSelected(true);
		} else if (index == 1) {
			stockerReportButton.setSelected(true);
		} else if (index == 2) {
			paperButton.setSelected(true);
		}
	}

	/**
	 * Reloads the flags, then re-syncs the page with changes made while it was hidden. This covers
	 * the quote subscription, the compare reference, the listener and the add button. It also
	 * covers the warrant search and distribution buttons, AVL, bid-ask, compare mode, and the
	 * gain, note and flagCa layouts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadPreferences();

		currentSymbol = PortfolioManager.getCurrentSymbol();
		// The reload is done once, and the request is cleared before it starts.
		if (refreshOnResume) {
			refreshOnResume = false;
			queryStock(currentSymbol);
		}
		// Non-warrants show the market index as the compare reference. With no index set, the home
		// symbol is selected, put into slot 0 and named on the button. Warrants reset their
		// compared id to the index, and resubscribe the current symbol when the index is empty.
		if (currentStock.getType() != ProductType.Warrant) {
			if (!PortfolioManager.getCurrentIndex().equals("")) {
				if (CommodityData.securitiesStore.contains(PortfolioManager.getCurrentIndex()))
					setRefButtonText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName(), PortfolioManager.getCurrentIndex());
			} else {
				PortfolioManager.selectAndRelease(PortfolioManager.getHomeSymbol(), false);
				PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex());

				setRefButtonText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName(), PortfolioManager.getCurrentIndex());
			}

		} else if (currentStock != null && currentStock.getType() == ProductType.Warrant) {
			String coid = PortfolioManager.getCurrentIndex();
			WarrantChartFragment.setComparedId("", coid);
			if (coid != null && coid.equals("")) {
				queryStock(PortfolioManager.getCurrentSymbol());
			}
		}

		// The quote listener is registered here and removed in onPause, so updates reach the page
		// only while it is resumed.
		StockRecord.setItemListener(itemUpdatedListener);
		if (PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex())) {
			Chart.chartConditions[0].commodityId = PortfolioManager.getCurrentIndex();
			Chart.chartConditions[0].checked = true;

			if (!PortfolioManager.getCurrentIndex().equals("") && currentStock.getType() != ProductType.Warrant) {
				PortfolioEntry item = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndex());
				if (item != null) {
					multiChartMsgButton.setText(item.getDisplayName());
				}
			}
		}

		if (PortfolioManager.isInPortfolio(PortfolioManager.getCurrentSymbol()) ||
				Quadetec.isViewOnlyEdition()) {
			addPortfolioButton.setVisibility(View.GONE);
		} else {
			addPortfolioButton.setVisibility(View.VISIBLE);
		}

		// Warrant search and distribution buttons. TW products other than stocks and futures show
		// search, plus distribution when they are not an index. Other non-stocks show neither. A
		// stock outside TW shows distribution only. A TW stock shows both, unless
		// hidesWarrantSearch() is set. The edition checks below run after this block and override
		// it.
		if (currentStock != null) {
			if (currentStock.getType() != ProductType.Stock) {
				if (currentStock.getType() != ProductType.Future && currentStock.getCode().equals("TW")) {
					if (currentStock.getType() != ProductType.Index
							&& currentStock.getType() != ProductType.MarketIndex) {
						searchWarrantsButton.setVisibility(View.VISIBLE);
						distributeButton.setVisibility(View.VISIBLE);
					} else {
						searchWarrantsButton.setVisibility(View.VISIBLE);
						distributeButton.setVisibility(View.GONE);
					}
				} else {
					searchWarrantsButton.setVisibility(View.GONE);
					distributeButton.setVisibility(View.GONE);
				}
			} else if (!currentStock.getCode().equals("TW")) {
				searchWarrantsButton.setVisibility(View.GONE);
				distributeButton.setVisibility(View.VISIBLE);
			} else if (Quadetec.hidesWarrantSearch()) {
				searchWarrantsButton.setVisibility(View.GONE);
				distributeButton.setVisibility(View.VISIBLE);
			} else {
				searchWarrantsButton.setVisibility(View.VISIBLE);
				distributeButton.setVisibility(View.VISIBLE);
			}
		}
		if (Quadetec.hidesWarrantSearch()) {
			searchWarrantsButton.setVisibility(View.GONE);
			distributeButton.setVisibility(View.VISIBLE);
		}

		// Forex hides the AVL button and clears the flag; other products reload the flag from
		// prefs.
		if (currentStock.getType() == ProductType.Forex) {
			avlButton.setVisibility(View.GONE);
			avlFlag = false;
		} else {
			avlButton.setVisibility(View.VISIBLE);
			avlFlag = prefs.getBoolean("AVL_flag", false);
		}

		if (Quadetec.isLiteEdition()) {
			distributeButton.setVisibility(View.GONE);
		}
		if (Quadetec.disablesWarrantSearch()) {
			searchWarrantsButton.setVisibility(View.GONE);
		}

		// Bid-ask is on for TW stocks, futures and warrants and off for everything else.
		if ((currentStock.getType() == ProductType.Stock && currentStock.getCode().equals("TW"))
				|| currentStock.getType() == ProductType.Future
				|| currentStock.getType() == ProductType.Warrant) {
			bidAskEnabled = true;
		} else {
			bidAskEnabled = false;
		}

		// While comparing, high-low mode is turned off and saved again on every resume.
		if (tredCompardFlag) {
			prefs = this.getActivity().getSharedPreferences("tabfragment",
					Context.MODE_PRIVATE);
			prefs.edit().putBoolean("tred_compard_flag", tredCompardFlag)
			.commit();

			showHighLowButton.setSelected(false);
			showHighLowFlag = false;
			prefs = this.getActivity().getSharedPreferences("tabfragment",
					Context.MODE_PRIVATE);
			prefs.edit().putBoolean("show_high_low_flag", showHighLowFlag)
			.commit();
			showHighLowButton.setEnabled(showHighLowFlag);
			showHighLowButton
			.setImageResource(DrawableRes.btn_zoom_unenable);
		}

		// Gain and note chart modes turn the page into a titled single chart. The tabs and the
		// technical row are hidden, the stock button stops opening the selector and gets another
		// background, and drawing and erasing are switched off. The title shows the gain or note
		// text; with both modes on, the note text wins.
		if (noteChartMode || gainChartMode) {

			titleBar.setVisibility(View.VISIBLE);
			immediateButton.setVisibility(View.GONE);
			technologyButton.setVisibility(View.GONE);
			basicButton.setVisibility(View.GONE);
			bargainingChipButton.setVisibility(View.GONE);
			newsButton.setVisibility(View.GONE);
			technologyLayout.setVisibility(View.GONE);
			stockButton.setOnClickListener(null);
			stockButton.setBackgroundResource(DrawableRes.btn_yellow_light);

			trendlinechart.drawEnabled = false;
			trendlinechart.deleteMode = false;

			if (gainChartMode) {
				titleText.setText(getResources().getString(ResourceIds2.g_chart_gain));
			}
			if (noteChartMode) {
				titleText.setText(getResources().getString(ResourceIds2.k_chart_note));
			}
		}

		// flagCa hides the week and month periods, the drawing tools, and the chip and news tabs;
		// flagCe also hides the day period and disables multi chart.
		if (flagCa) {
			weekChartButton.setVisibility(View.GONE);
			monthChartButton.setVisibility(View.GONE);
			paintButton.setVisibility(View.GONE);
			easerButton.setVisibility(View.GONE);
			bargainingChipButton.setVisibility(View.GONE);
			newsButton.setVisibility(View.GONE);
			if (flagCe) {
				dayChartButton.setVisibility(View.GONE);
				multiChartButton.setEnabled(false);
			}
		}
	}

	/**
	 * Unregisters the quote listener and clears the bid-ask and future modes that onResume and
	 * switchToStock turned on.
	 */
	@Override
	public void onPause() {
		super.onPause();
		StockRecord.setItemListener((ItemUpdatedListener) null);
		bidAskEnabled = false;
		futureMode = false;
	}

	/**
	 * Opens the warrant situational page for a warrant (subTab 1), or the news page otherwise
	 * (subTab 0). mainTab is set to 4 first so that switchFragment accepts the tag. A reused page
	 * reloads before it is shown.
	 */
	public void showNewsFragment()
	{
		boolean reuse = false;
		if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
			mainTab = 4;
			subTab = 1;
			if (warrantSituationalFragment == null)
			{ warrantSituationalFragment = new WarrantSituationalFragment(); }
			else { ((WarrantSituationalFragment) warrantSituationalFragment).refresh(); reuse = true; }
			switchFragment(warrantSituationalFragment, "warrant_sc", reuse);
		} else {
			mainTab = 4;
			subTab = 0;
			if (newsFragment == null)
			{ newsFragment = new NewsCommodity(); }
			else
			{ ((NewsCommodity) newsFragment).reloadNews(); reuse = true; }

			switchFragment(newsFragment, "newsFragment", reuse);
		}
	}

	/**
	 * Reads the chart flags from the "tabfragment" preferences and keeps prefs for later writes.
	 * Trend-line mode forces compare off without touching the stored value. Missing keys default
	 * to on for mshowMcdpHighLFlag, showHighLowFlag and cdpFlag, and to off for the rest.
	 */
	public void loadPreferences() {
		prefs = this.getActivity().getSharedPreferences("tabfragment",
				Context.MODE_PRIVATE);
		if (trendLineMode) {
			tredCompardFlag = false;
		} else {
			tredCompardFlag = prefs.getBoolean("tred_compard_flag", false);
		}
		mshowMcdpHighLFlag = prefs.getBoolean("mshow_mcdp_highL_flag", true);
		showHighLowFlag = prefs.getBoolean("show_high_low_flag", true);
		cdpFlag = prefs.getBoolean("cdp_flag", true);
		mcdpFlag = prefs.getBoolean("mcdp_flag", false);
		mzoomFlag = prefs.getBoolean("mzoom_flag", false);
		avlFlag = prefs.getBoolean("AVL_flag", false);
	}

	/**
	 * Shows one child fragment in the content frame. The tag must belong to mainTab: realtime to
	 * 0, technical and warrant TA to 1, basic and warrant basic to 2, bargain, flush and warrant
	 * value to 3, news and warrant situational to 4. Otherwise it only logs, and currentFragment
	 * stays as it was. Example: opening the distribution list while mainTab is 1 is ignored.
	 */
	final synchronized void switchFragment(Fragment tempFragment, String flag, boolean reuse)
	{
		try {
			if ((flag.equals("tredFragment") && mainTab == 0) ||
					(flag.equals("basicFragment") && mainTab == 2) ||
					(flag.equals("barginFragment") && mainTab == 3) ||
					(flag.equals("TaChartFragment") && mainTab == 1) ||
					(flag.equals("newsFragment") && mainTab == 4) ||
					(flag.equals("warrntflusChart") && mainTab == 3) ||
					(flag.equals("warrntTaChart") && mainTab == 1) ||
					(flag.equals("warrant_basic") && mainTab == 2) ||
					(flag.equals("warrant_value") && mainTab == 3) ||
					(flag.equals("warrant_sc") && mainTab == 4)) {

				// Children go into the FragmentManager that holds this fragment, inside the
				// fragment_content container of this layout.
				FragmentManager fragmentManager = getFragmentManager();
				if (fragmentManager != null) {
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					// The previous fragment is hidden, then every fragment added so far, so only
					// the target is visible after the commit.
					previousFragment = currentFragment;
					currentFragment = tempFragment;
					if (previousFragment != null && previousFragment.isAdded()) {
						fragmentTransaction.hide(previousFragment);
					}

					for (int i = 0; i < addedFragments.size(); i++) {
						fragmentTransaction.hide((Fragment) addedFragments.get(i));
					}

					// reuse has to be false exactly on a fragment's first visit; passing false
					// again would list the fragment twice in addedFragments.
					if (!reuse) {
						fragmentTransaction.add(ViewIds.fragment_content, currentFragment);
						addedFragments.add(currentFragment);
					}

					if (flag.equals("basicFragment")) {
						Log.d("ss", flag + "  " + "   nowFragment = " + currentFragment + "  parent = " + mainTab);
					} else if (flag.equals("barginFragment")) {
						Log.d("ss", flag + "  " + "   nowFragment = " + currentFragment + "  parent = " + mainTab);
					}

					fragmentTransaction.show(currentFragment);

					// commitAllowingStateLoss schedules the transaction on the main thread and
					// lets it run even after the activity has saved its state. An
					// IllegalStateException raised while the transaction is built is printed and
					// ignored.
					fragmentTransaction.commitAllowingStateLoss();
				}
			} else {
				Log.d("ss", "fragment error happen");

				Log.d("ss", "fragment error   " + flag + "     nowFragment = " + tempFragment + "  parent = " + mainTab);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the bid-ask query only while auto refresh is off, then turns auto refresh back on and
	 * marks a reload as pending; with auto refresh already on, it does nothing. Streaming editions
	 * stop the query for currentEntry alone.
	 */
	final void stopQuery()
	{
		if (!FragmentTabActivity.autoRefresh) {

			if (Quadetec.isStreamingQuote()) {
				StockRecord.stopBidAskQueryFor(currentEntry);
			} else {
				StockRecord.stopBidAskQuery();
			}

			Log.d("test", "Stopquery");
			FragmentTabActivity.autoRefresh = true;
			FragmentTabActivity.reloadPending = true;
		}
	}

	static void startQuery(TabFragment fragment, String id)
	{
		fragment.startQuery(id);
	}

	/**
	 * Starts the bid-ask query only when the "info_item" preference "item" is 3 and the current
	 * symbol, not id, is a TW stock or future. Auto refresh is turned off even when id has no
	 * cached entry and no query starts.
	 */
	private void startQuery(String id)
	{
		if (this.getActivity().getSharedPreferences("info_item", Context.MODE_PRIVATE).getInt("item", 0) == 3 && isTwStockOrFuture())
		{
			FragmentTabActivity.autoRefresh = false;

			PortfolioEntry entry = PortfolioManager.symbolCache.get(id);
			if (entry != null) {
				StockRecord.startBidAskQuery(entry);
				Log.d("test", "Startquery");
			}
		}
	}

	private boolean isTwStockOrFuture()
	{
		CommodityData stock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		String code = stock.getCode();
		ProductType productType = stock.getType();
		return code.equals("TW") && ((productType == ProductType.Stock) || (productType == ProductType.Future));
	}

	public MainLinearButton getStockButton()
	{
		return stockButton;
	}

	public Q98ImageButton getTredCompardButton()
	{
		return tredCompardButton;
	}

	/**
	 * Acts only when gain or note chart mode is on: it resets the mark renderer and turns both
	 * modes off.
	 */
	public void resetDelayFlags() {
		if (gainChartMode || noteChartMode) {
			TaMarkRenderer.reset();
			gainChartMode = false;
			noteChartMode = false;
		}
	}

	/**
	 * Each setter sets its own flag and flagCa to enabled and clears the other three. Example:
	 * setFlagCb(true) followed by setFlagCe(false) leaves all five false.
	 */
	public static void setFlagCe(boolean enabled) {
		flagCe = enabled;
		flagCa = enabled;
		flagCc = false;
		flagCd = false;
		flagCb = false;
	}

	public static void setFlagCb(boolean enabled) {
		flagCb = enabled;
		flagCa = enabled;
		flagCc = false;
		flagCd = false;
		flagCe = false;
	}

	public static void setFlagCc(boolean enabled) {
		flagCc = enabled;
		flagCa = enabled;
		flagCb = false;
		flagCd = false;
		flagCe = false;
	}

	public static void setFlagCd(boolean enabled) {
		flagCd = enabled;
		flagCa = enabled;
		flagCb = false;
		flagCc = false;
		flagCe = false;
	}

	/**
	 * Layout 2 shows the one-line horizontal header, with the title wrapping its content; any
	 * other id restores the normal header and a full-width title. Both use the top title height.
	 */
	public void setTitleLayout(int id) {
		if (id == 2) {
			horStockButton.setVisibility(View.VISIBLE);
			originalLayout.setVisibility(View.GONE);
			titleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) this.getResources().getDimension(DimenResourceIds.q98_top_title_height)));
		} else {
			horStockButton.setVisibility(View.GONE);
			originalLayout.setVisibility(View.VISIBLE);
			titleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) this.getResources().getDimension(DimenResourceIds.q98_top_title_height)));
		}
	}

	/**
	 * Highlights the bottom tab of mainTab and shows that tab's layout.
	 */
	public void showTabs()
	{
		selectBottomTab(mainTab);
		showLayoutForTab(mainTab);
	}

	/**
	 * Rebuilds the page named by mainTab and subTab for the current symbol.
	 */
	public void switchTab()
	{
		switchToStock(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getName(), PortfolioManager.getCurrentSymbol());
	}

	/**
	 * Leaves trendlinechart.deleteMode as it is.
	 */
	public void resetTrendLineModes()
	{
		trendlinechart.drawEnabled = false;
		trendlinechart.trendMode = false;
	}

	/**
	 * Acts only for warrants: result code 1 clears the compared id, and any other code, including
	 * RESULT_OK (-1) and RESULT_CANCELED (0), sets WarrantItemListener.navigated.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Warrant) {
			if (resultCode == 1) {
				WarrantChartFragment.clearComparedId();
			} else {
				WarrantItemListener.navigated = true;
			}
		}
	}

	/**
	 * Subscribes the symbol's quote only when it has a cached portfolio entry; unknown ids are
	 * ignored.
	 */
	public void queryStock(String stockId) {
		PortfolioEntry item = PortfolioManager.symbolCache.get(stockId);
		if (item != null) {
			StockRecord.subscribeItem(item);
		}
	}

	/*
	 * Modes and flags the chart screens read and set; each starts off until a screen turns it on.
	 * fieldMode is on while the field button has the chart in its two-series value mode.
	 */
	public static boolean fieldMode, allowLongPress, refreshVisibleIndex, bV, bW, bX, bY, chartReady, dailyRefreshFlag,
			defaultScaleMode, flagBr, flagBt, flagBu, flagBv, flagBw, gainGroupEnabled, hideValues, indicatorMenuLocked,
			isFlushMode, isLockedMode, isRewardMode, isShortSell, isDayTrade, isTechActionMode, isTradingMode,
			isTrendAllowed, keepDateLabels, limitedMode, needsDailyData, performanceMode, reKLineLocked, showCountList,
			showInfoBox, showList, showMainInfo, simpleChartMode, simpleMode, tabletMode, trendMode, twMode, volumeMode, commoditySwipeEnabled, displayFlag;
}
