/*
 * A LinearLayout that shows one fundamentals or broker page at a time for the current portfolio
 * entry, inflating each page view once and swapping it in. showContent is the main path. It calls
 * buildPage to set currentQuery, dataSource2 and currentPage and to return the view for a main
 * page and sub tab. It then dispatches on currentPage to fill tables, merge dated rows or start
 * loads through FundamentalsFacade with one of three refresh callbacks. showPage and setCr take a
 * lighter route through createTabView. Date ranges, day counts, period choices, the layout mode
 * and the picked price are static, so every instance shares them and they outlive rebuilds.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import android.util.Log;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBuySell;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.ViewIds;
import java.util.Calendar;
import android.graphics.Color;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.fundamentals.RangeValue;
import com.quadetec.android.resources.R;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.cache.Candle;
import android.widget.ArrayAdapter;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranch;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchRecord;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.fundamentals.BrokerQuoteData;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.resources.ResourceIds;

/**
 * Every page view is inflated once and kept in a field, so switching pages re-adds the same View
 * objects, with whatever texts and bindings they already hold.
 */
public class FundamentalBroker extends LinearLayout {
    /**
     * Both spinner buttons are static. They point at the views of whichever instance last built
     * the loan page (firstSpinner) or the three-corps page (secondSpinner).
     */
    static FakeSpinnerButton firstSpinner;
    static FakeSpinnerButton secondSpinner;
    static float analysisScale;
    /**
     * Start and end of the picked date range as Calendar fields. The month is zero-based, as
     * Calendar.set expects, and the date page adds one back for display. showContent fills them
     * from the newest packed date the first time a list is built while startYear is still 0. Being
     * static, they then persist across rebuilds and instances.
     */
    static int startYear;
    static int startMonth;
    static int startDay;
    static int endYear;
    static int endMonth;
    static int endDay;
    static int selectedYear;
    static int selectedMonth;
    static int selectedDay;
    public static boolean crMode;
    /**
     * Set while the broker list was opened for a result; a picked broker id is then returned
     * to the caller instead of being kept.
     */
    public static boolean returnResult;
    public static String brokerName;
    public static String brokerCode;
    public static int selectedBrokerId;
    public static String selectedBranchKey;
    public static int selectedBranchRank;
    public static int selectedBrokerPosition;
    public static int selectedBranchIndex;
    /**
     * Event time of the last page swipe; swipes closer than 500 ms to it are ignored.
     */
    public static long lastTouchTime;
    /**
     * Key of the portfolio entry the last buildPage call showed. A different key resets the
     * summary items and, once the price page has loaded, clears the picked price.
     */
    static String defaultText = "";
    public static double[] values = new double[5];
    public static boolean useDefaultBroker = true;
    public static boolean multiBrokerMode = false;
    static int positionMode = 1;
    static int sortOrder = 0;
    static int sortKey = 0;
    static int dayRange = 10;
    /**
     * Static table mode for the three-corps and loan pages. True gives a left column three text
     * sizes wide with one-third-width cells. False gives a left column a third of the display wide
     * with half-width cells. setFirstLoanMode and setSecondLoanMode switch it and rebuild the
     * page.
     */
    static boolean compactLayout = true;
    public static boolean reloadRequested = true;
    public static int pageMode = 1;
    /**
     * Period for the branch pages. getMinutes() of 0 means the date range held in rangeStart and
     * endDate, and 1 shows the today text. Any other value is shown as that number followed by the
     * branch_acc_day text.
     */
    public static MinuteInterval branchPeriod = MinuteInterval.ONE;
    /**
     * When true, branch loads and queries pass rangeStart and endDate and a period of 0 instead of
     * a day count.
     */
    static boolean useRange = false;
    /**
     * Price picked on the price page, held as an int in hundredths: 12.35 is stored as 1235. Zero
     * means none is picked, and showContent then derives it from the last trade price.
     */
    public static int selectedIndex = 0;
    /**
     * Set once the price page has been shown. From then on, a change of portfolio entry clears
     * selectedIndex in buildPage.
     */
    public static boolean dataLoaded = false;

    /**
     * Brokers copied from BrokerCache and sorted by broker id, used for the search box and the
     * branch header grid.
     */
    ArrayList<BrokerRecord> brokerList;
    /**
     * Dates taken from the two ends of the last list built. The merge methods put the last group's
     * date in firstDate and the first group's in lastDate. The margin branches of showPage and
     * showContent use the first element for firstDate and the last element for lastDate.
     */
    int firstDate;
    int lastDate;
    MainButton dateButton;
    MainButton endDateButton;
    TextView titleText;
    TextView subtitleText;
    TextView dateText;
    TextView unitText;
    TextView periodText;
    RadioButton firstRadio;
    RadioButton endRadio;
    RadioGroup modeRadioGroup;
    MainButton priceDateButton;
    SecondFloorButton tradeFloorButton;
    SecondFloorButton marginFloorButton;
    /**
     * Page chosen by the last buildPage or createTabView call. showContent and updateLayoutForType
     * dispatch on its ordinal, and showPage and setCr on its value.
     */
    FundamentalTab2 currentPage;
    View tabView;
    View headView;
    View bodyView;
    View footView;
    View priceView;
    View analysisView;
    View brokerView;
    View branchView;
    View corpView;
    View loanView;
    View storeView;
    View boardView;
    View pledgeView;
    View rationView;
    View dateView;
    View sortView;
    View unitView;
    View emptyView;
    View loadingView;
    /**
     * Nine analysis bars, three per analysis sub tab. Each stays null until its tab is built,
     * which is why showContent checks every one before invalidating it.
     */
    MainAnalysisBar analysisBarOne;
    MainAnalysisBar analysisBarTwo;
    MainAnalysisBar analysisBarThree;
    MainAnalysisBar analysisBarFour;
    MainAnalysisBar analysisBarFive;
    MainAnalysisBar analysisBarSix;
    MainAnalysisBar analysisBarSeven;
    CalendarView calendarView;
    boolean loading;
    /**
     * Replaced by a new adapter on each createTabView and buildPage call, so callers bind the
     * adapter made by the build that just ran.
     */
    FundamentalListAdapter4 listAdapter;
    AutoCompleteTextView brokerSearchField;
    FontFitTextView branchHead1;
    FontFitTextView branchHead2;
    FontFitTextView branchHead3;
    FontFitTextView branchHead4;
    FontFitTextView branchHead5;
    FontFitTextView branchHead6;
    FontFitTextView branchHead7;
    FontFitTextView branchStockLabel1;
    FontFitTextView branchStockLabel2;
    FontFitTextView branchStockLabel3;
    FontFitTextView branchStockLabel4;
    FontFitTextView branchStockLabel5;
    FontFitTextView branchStockLabel6;
    FontFitTextView branchStockLabel7;
    FontFitTextView corpHead1;
    FontFitTextView corpHead2;
    FontFitTextView corpHead3;
    FontFitTextView branchCell1;
    FontFitTextView branchCell2;
    FontFitTextView loanHead1;
    FontFitTextView loanHead2;
    FontFitTextView loanHead3;
    FontFitTextView loanHead4;
    FontFitTextView loanHead5;
    FontFitTextView loanHead6;
    MainAnalysisBar analysisBarEight;
    MainAnalysisBar analysisBarNine;
    AutoCompleteTextView brokerSearch;
    ListView boardListView;
    ListView brokerListView;
    /**
     * Header scrollers of the loan list and the three-corps list. They are bound only by
     * buildPage, which also attaches the list view to each.
     */
    ListViewHeadScroll firstListScroll;
    ListViewHeadScroll corpListHead;
    ListViewHeadScroll secondListScroll;
    ListViewHeadScroll branchStockListHead;
    ListViewHeadScroll loanListHead;
    ListViewHeadScroll buySellListHead;
    GridView brokerGrid;
    GridView headerGrid;
    GridView leftHeaderGrid;
    RelativeLayout headerLayout;
    RelativeLayout branchLayout;
    MainButton branchDateButton;
    MainButton buySellDateButton;
    MainButton firstButton;
    MainButton storeButton;
    MainButton loanDateButton;
    MainButton corpDateButton;
    MainButton loanFixedDateButton;
    MainButton priceButton;
    MainButton buySellBackButton;
    FakeSpinnerButton branchSortButton;
    FundamentalListAdapter3 listAdapter2;
    String[] typeLabels;
    FundamentalsFacade fundamentalRequest;
    private FundamentalsFacade dataService;
    NameBlock headerBlock;
    NameBlock loanNameBlock;
    NameBlock loanNameBlockSub;
    NameBlock loanNameBlockScroll;
    TextView headerTitle;
    TextView durationText;
    TextView companyTypeText;
    TextView calendarText;
    Button branchBackButton;
    DatabaseManager fundamentalRecord;
    CommodityData currentStock;
    FundamentalListAdapter4 storeAdapter;
    FundamentalListAdapter4 boardAdapter;
    FundamentalListAdapter4 pledgeAdapter;
    FundamentalListAdapter4 rationAdapter;
    BranchAdapter branchAdapter;
    /**
     * Detail holder of the current portfolio entry. In this class it is assigned only in
     * buildPage, so every fill method and showPage read whatever the last buildPage call set.
     */
    DatabaseManager dataSource2;
    /**
     * Portfolio entry for the portfolio's current key, refreshed by each buildPage call. The
     * analysis and price loads, the quote subscription and the daily bars all use it.
     */
    PortfolioEntry currentQuery;
    int columnCount;
    int rowCount;
    private QuantityUnit valueUnit = QuantityUnit.Amount;
    private HoldingType tradeKind = HoldingType.Trade;
    /**
     * Code of the entry whose analysis data was last requested. Together with firstPeriod and the
     * stored range indexes, it lets showContent skip a reload when nothing changed.
     */
    String lastStockCode = "";
    /**
     * Same role as lastStockCode for the price page, paired with lastVolume and secondPeriod.
     */
    String lastBrokerCode = "";
    /**
     * Code of the branch whose per-day trades were last loaded, read back from FundamentalsFacade
     * after the load in buildPage. The deal page reads it too, so it stays null until the days
     * page has run.
     */
    String branchKey = null;
    /**
     * Broker names backing the search box adapter. ArrayAdapter keeps the list it is given, so
     * createTabView clears and refills this same list on every build.
     */
    List dropdownItems = new ArrayList<>();
    /**
     * Four summary rows in a fixed order: foreign, fund, broker and board holding. initItems adds
     * placeholders, and fillSummaryViews and resetItems replace them by index, so the list must
     * always hold exactly four entries.
     */
    ArrayList<BrokerEntry> summaryItems = new ArrayList<>();
    HashMap typeMap = new HashMap<>();
    /**
     * Which of the two radio buttons on the date page is checked. It is static, so the choice
     * survives rebuilding the page.
     */
    static boolean firstRadioChecked = true;
    boolean showHeader = true;
    int listMode = 1;
    /**
     * Height given to the list header row by the branch quote list.
     */
    int listHeadHeight;
    int listState = 0;
    boolean loadPending = true;
    int sortType = 0;
    /**
     * Side used for branch queries and for the header labels in updateHeaderText. setTradeSide
     * sets it from a list position, and the days and deal pages may take it from their sources.
     */
    BrokerSide tradeDirection = BrokerSide.BUY;
    private MinuteInterval firstInterval = null;
    private MinuteInterval secondInterval = null;
    private int branchOffset = 0;
    private final int maxColumns;
    private final int minColumns;
    int itemHeight;
    /**
     * Header row height in pixels, read once in the constructor. The layout methods use it for the
     * header scroller and the name block.
     */
    private int headerHeight;
    public boolean clickable;
    FontFitTextView[] headCells;
    FontFitTextView[] loanRateCells;
    FontFitTextView[] valueCells;
    FontFitTextView[] corpRateCells;
    List brokerItems;
    List<BrokerBranch> branchItems;
    List dailyRows;
    List brokerRows;
    List branchRows;
    ArrayList selectedBrokers;
    AdapterView.OnItemClickListener buySellItemClick;
    AdapterView.OnItemClickListener brokerItemClick;
    AdapterView.OnItemClickListener branchItemClick;
    View.OnClickListener backClick;
    AdapterView.OnItemClickListener stockItemClick;
    AdapterView.OnItemClickListener dateItemClick;
    AdapterView.OnItemClickListener sortItemClick;
    View.OnClickListener modeClick;
    View.OnClickListener unitClick;
    View.OnClickListener dateClick;
    View.OnClickListener sortClick;
    View.OnClickListener periodClick;
    View.OnClickListener searchClick;
    View.OnClickListener tabClick;
    View.OnClickListener rangeClick;
    private View.OnClickListener headerClick;
    private TradeRefreshCallback refreshCallback;
    private TradeRefreshCallback refreshCallback2;
    private TradeRefreshCallback refreshCallback3;
    private View.OnClickListener calendarClick;
    private View.OnClickListener spinnerClick;
    private View.OnClickListener confirmClick;
    /**
     * Listener handed to StockRecord.subscribe on the price page, so that quote updates for the
     * current entry reach this view.
     */
    private final ItemReceivedListener brokerQuery;
    Context context;
    /**
     * Inflater cloned with StyleIds.BaseTheme in the constructor, so every page inflated here uses
     * that theme.
     */
    private LayoutInflater inflater;

    /**
     * Builds the cell arrays, the listeners bound to this view and the themed inflater. initItems
     * runs last because it seeds summaryItems, which later code replaces by index, and because it
     * sets the starting page.
     */
    public FundamentalBroker(Context context) {
        super(context);
        maxColumns = 3;
        minColumns = 2;
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        clickable = false;
        // bottomHeaderCells and valueCells hold 13 cells each, loanRateCells 6 and corpRateCells 5. An
        // index outside these sizes throws ArrayIndexOutOfBoundsException.
        bottomHeaderCells = new FontFitTextView[13];
        loanRateCells = new FontFitTextView[6];
        valueCells = new FontFitTextView[13];
        corpRateCells = new FontFitTextView[5];
        // showContent swaps firstDataList and secondDataList for fresh empty lists before
        // notifying the price adapter whenever it starts a new price request.
        firstDataList = new ArrayList<>();
        branchItems = new ArrayList<>();
        // The merged row lists start as immutable empty lists, so size checks work before any data
        // has been built.
        dailyRows = Collections.emptyList();
        brokerRows = Collections.emptyList();
        branchRows = Collections.emptyList();
        selectedBrokers = new ArrayList<>();
        // Each listener is constructed with this view so it can call back into it.
        // buySellItemClick and brokerItemClick are two separate instances of the same class.
        buySellItemClick = new BrokerItemClickListener(this);
        brokerItemClick = new BrokerItemClickListener(this);
        branchItemClick = new BranchItemClickListener(this);
        backClick = new BackClickListener(this);
        branchStockItemClick = new StockItemClickListener2(this);
        dateItemClick = new BranchGridItemClickListener(this);
        sortItemClick = new BrokerItemClickListener2(this);
        analysisClick = new AnalysisTypeClickListener(this);
        dayClick1 = new Unit1ClickListener(this);
        dateClick = new MainPriceClickListener(this);
        branchSortClick = new ShowBranchDialogListener(this);
        dayClick2 = new Unit5ClickListener(this);
        searchClick = new SearchClickListener(this);
        dayClick3 = new Unit10ClickListener(this);
        priceClick = new PriceOrBranchClickListener(this);
        dayClick4 = new Unit20ClickListener(this);
        firstTypeList = new FundamentalDataListener(this);
        secondTypeList = new PanelDataListener(this);
        thirdTypeList = new TabUpdateListener(this);
        branchDateClick = new CalendarClickListener(this);
        secondClickListener = new LoanCorpAltClickListener(this);
        firstClickListener = new LoanCorpClickListener(this);
        dayOkClick = new RefreshClickListener(this);
        brokerQuery = new DataUpdateListener(this);
        this.context = context;
        // Only views inflated through the cloned inflater pick up this theme. The layout itself
        // was created with the context passed to super.
        ContextThemeWrapper contextStyle = new ContextThemeWrapper(this.context, StyleIds.BaseTheme);
        inflater = LayoutInflater.from(context);
        inflater = inflater.cloneInContext(contextStyle);
        secondDataList = new ArrayList<>();
        initItems();
    }

    /**
     * Same set-up as the one-argument constructor. This is the form LayoutInflater calls when the
     * view is declared in an XML layout.
     */
    public FundamentalBroker(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxColumns = 3;
        minColumns = 2;
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        clickable = false;
        bottomHeaderCells = new FontFitTextView[13];
        loanRateCells = new FontFitTextView[6];
        valueCells = new FontFitTextView[13];
        corpRateCells = new FontFitTextView[5];
        firstDataList = new ArrayList<>();
        branchItems = new ArrayList<>();
        dailyRows = Collections.emptyList();
        brokerRows = Collections.emptyList();
        branchRows = Collections.emptyList();
        selectedBrokers = new ArrayList<>();
        buySellItemClick = new BrokerItemClickListener(this);
        brokerItemClick = new BrokerItemClickListener(this);
        branchItemClick = new BranchItemClickListener(this);
        backClick = new BackClickListener(this);
        branchStockItemClick = new StockItemClickListener2(this);
        dateItemClick = new BranchGridItemClickListener(this);
        sortItemClick = new BrokerItemClickListener2(this);
        analysisClick = new AnalysisTypeClickListener(this);
        dayClick1 = new Unit1ClickListener(this);
        dateClick = new MainPriceClickListener(this);
        branchSortClick = new ShowBranchDialogListener(this);
        dayClick2 = new Unit5ClickListener(this);
        searchClick = new SearchClickListener(this);
        dayClick3 = new Unit10ClickListener(this);
        priceClick = new PriceOrBranchClickListener(this);
        dayClick4 = new Unit20ClickListener(this);
        firstTypeList = new FundamentalDataListener(this);
        secondTypeList = new PanelDataListener(this);
        thirdTypeList = new TabUpdateListener(this);
        branchDateClick = new CalendarClickListener(this);
        secondClickListener = new LoanCorpAltClickListener(this);
        firstClickListener = new LoanCorpClickListener(this);
        dayOkClick = new RefreshClickListener(this);
        brokerQuery = new DataUpdateListener(this);
        this.context = context;
        ContextThemeWrapper contextStyle = new ContextThemeWrapper(this.context, StyleIds.BaseTheme);
        inflater = LayoutInflater.from(context);
        inflater = inflater.cloneInContext(contextStyle);
        secondDataList = new ArrayList<>();
        initItems();
    }

    // Rebuilds the view of tab 9 and rebinds the broker grid when it is shown.
    public void setCr(boolean enabled) {
        crMode = enabled;
        removeAllViews();
        valueUnit = QuantityUnit.Amount;
        tradeKind = HoldingType.Trade;
        // currentStock is looked up by the portfolio's current symbol before the page is built,
        // and valueUnit and tradeKind return to Amount and Trade on every rebuild.
        currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        // createTabView(9) always sets currentPage to Broker_INOUT, so the switch below always
        // binds the broker grid to the adapter that call just created.
        View child = createTabView(9);
        if (child != null) {
            addView(child);
        }
        switch (currentPage) {
            case Broker_INOUT:
                brokerGrid.setAdapter(listAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * Shows page pageIndex through createTabView and binds its list or grid. Pages 0 to 2 are not
     * added to this layout: their view goes into CompanyFragment.pageItems, once. The adapters
     * bound here are the ones createTabView has just made.
     */
    public void showPage(int pageIndex) {
        ((Activity) context).setResult(0);
        removeAllViews();
        valueUnit = QuantityUnit.Amount;
        tradeKind = HoldingType.Trade;
        currentStock = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        View child = createTabView(pageIndex);
        switch (pageIndex) {
            case 0:
            case 1:
            case 2:
                // createTabView returns null for pages 1 and 2, which addIfAbsent skips, so only
                // page 0's shared view can be added.
                addIfAbsent(child, CompanyFragment.pageItems);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (child != null) {
                    addView(child);
                }
                break;
            default:
                break;
        }
        switch (currentPage) {
            case Three_Corps:
            case Loan_Trading:
                // corpListHead, firstListScroll and dataSource2 are set only by buildPage. These
                // branches therefore expect buildPage to have built the matching page earlier.
                if (currentPage == FundamentalTab2.Three_Corps) {
                    if (currentStock.getType() == ProductType.Future) {
                        // Futures merge three sources into futureDataList, and other products up
                        // to four into branchRows. Either way, firstDate and lastDate are updated.
                        buildThreeSourceRows();
                    } else {
                        buildFourSourceRows();
                    }
                    corpListHead.getListView().setAdapter(listAdapter2);
                } else {
                    if (currentStock.getType() == ProductType.Future) {
                        buildThreeSourceRows();
                    } else {
                        // For non-futures, the loan page lists margin records in stored order.
                        // firstDate comes from the first element and lastDate from the last.
                        brokerRows = new ArrayList<>(dataSource2.getMarginTrading().getMarginTrades());
                        if (brokerRows.size() != 0) {
                            firstDate = ((DailyRecord) brokerRows.get(0)).getCode();
                            lastDate = ((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode();
                        }
                    }
                    firstListScroll.getListView().setAdapter(listAdapter2);
                }
                break;
            case Broker_Buy_Sell:
                buySellListHead.getListView().setAdapter(listAdapter);
                buySellListHead.getListView().setOnItemClickListener(buySellItemClick);
                break;
            case Broker_INOUT:
                brokerGrid.setAdapter(listAdapter);
                break;
            case BrokerBranch_INOUT:
                // The branch page shows the header grid and hides the branch grid, and the back
                // button is wired to backClick. brokerList is a fresh copy sorted in place by
                // broker id.
                brokerList = new ArrayList<>(BrokerCache.getBrokers());
                brokerList = sortByValue(brokerList);
                headerLayout.setVisibility(View.VISIBLE);
                branchLayout.setVisibility(View.GONE);
                headerGrid.setAdapter(listAdapter);
                companyTypeText.setText(getResources().getString(ResourceIds2.head_company));
                branchBackButton.setOnClickListener(backClick);
                break;
            default:
                break;
        }
    }
    /**
     * Controls of the date page, bound in buildPage(5, 1). confirmButton shows the start date and
     * cancelButton the end date, and showContent attaches their listeners.
     */
    MainButton confirmButton, cancelButton;
    MainButton exitButton;
    SecondFloorButton increaseButton, decreaseButton;
    View corpBoardView;
    ListViewHeadScroll branchDaysListHead;
    ListViewHeadScroll branchDealListHead;
    /**
     * Buy/sell result fetched on the broker buy/sell page for the side and quantity held in
     * FundamentalMainFragment.
     */
    BrokerBuySell currentResult;
    TextView priceText;
    BranchAdapter2 branchBrokerView;
    BranchListAdapter3 buySellBrokerView;
    BranchListAdapter2 dataHelper;

    PriceAdapter brokerAdapter;
    /**
     * Position 0 to 3 of the last side picked in setTradeSide. showContent passes it back, so the
     * side survives rebuilding the branch stock page.
     */
    static int branchIndex;
    /**
     * Value of selectedIndex when the last price request was sent. A different value forces a new
     * request.
     */
    int lastVolume;
    int pageIndex;

    /**
     * Builds the page for main page arg0 and sub tab arg1 through buildPage, attaches it, then
     * fills or loads it according to currentPage. Pages 0 to 2 go into CompanyFragment.pageItems
     * and page 9 into MainAnalysisFragment.pageList. Pages 3 to 8 and 10 are added here when not
     * null. Every branch below reads the data buildPage has just pointed dataSource2 and
     * currentQuery at.
     */
    public void showContent(int arg0,int arg1) {
        Log.d("ss", "broker arg0 = " + arg0);
        removeAllViews();
        // currentStock must be set before buildPage, which reads its name and type on page 3 and
        // in the header layout methods.
        currentStock = CommodityData.securitiesStore.get(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
        View page = buildPage(arg0,arg1);
        switch (arg0) {
            case 0:
            case 1:
            case 2:
                addIfAbsent(page, CompanyFragment.pageItems);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                if(page != null){
                    addView(page);
                }
                break;
            case 9:
                addIfAbsent(page, MainAnalysisFragment.pageList);
                break;
            default:
        }

        // The case numbers below are the current page's ordinal plus one, so reordering
        // that enum changes which branch runs.
        switch (currentPage.ordinal() + 1) {
            case 1:
                // Copies the newest institutional and board-holding records into the four summary
                // cells.
                fillSummaryViews();
                break;
            case 2:
                // Shows the three newest board-holding records with their month and two ratios.
                fillStockTable2();
                break;
            case 3:
                // Shows the three newest board-pledge records.
                showPriceRangeBoard();
                break;
            case 4:
                switch (arg1) {
                    case 0:
                        // The two named indexes get the detail panel, with amounts in units of
                        // 10^8. Other products get the summary panel. This matches the view
                        // buildPage returned for page 3.
                        if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃檯指數")) {
                            bindDetailPanel();
                        } else {
                            bindSummaryPanel();
                        }
                        break;
                    case 1:
                        // Sub tab 1, which updateLayoutForType passes for futures, fills the
                        // futures table in futureStoreView.
                        fillFinancialTable();
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                if(currentStock.getType() == ProductType.Future) {
                    buildThreeSourceRows();
                    // dates are packed as (year - 1960) << 9 | month << 5 | day
                    if (startYear == 0 && futureDataList.size() != 0) {
                        // get(0) of the merged list is the newest group, so the first visit sets
                        // both start and end to that newest date. Example: a count of 28266 gives
                        // year 55 + 1960 = 2015, month ((28266 >> 5) & 15) - 1 = 3 - 1 = 2 (March
                        // for Calendar) and day 28266 & 31 = 10.
                        startYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                        startMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                        startDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                        endYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                        endMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                        endDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                    }
                }else{
                    buildFourSourceRows();
                    // For other products, start and end come from the newest merged InventoryGroup
                    // in the same way.
                    if (startYear == 0 && branchRows.size() != 0) {
                        startYear = (((InventoryGroup) branchRows.get(0)).count >> 9) + 1960;
                        startMonth = (((InventoryGroup) branchRows.get(0)).count >> 5 & 15) - 1;
                        startDay = ((InventoryGroup) branchRows.get(0)).count & 31;
                        endYear = (((InventoryGroup) branchRows.get(0)).count >> 9) + 1960;
                        endMonth = (((InventoryGroup) branchRows.get(0)).count >> 5 & 15) - 1;
                        endDay = ((InventoryGroup) branchRows.get(0)).count & 31;
                    }
                }
                // listReady stays false while the three-corps page is shown, so the date page and
                // currentListSize use branchRows. The loan page's list tab sets it back to true.
                listReady = false;
                switch (arg1) {
                    case 0:
                        if(currentStock.getType() == ProductType.Future) {
                            buildThreeSourceRows();
                        }
                        else{
                            buildFourSourceRows();
                        }
                        // The adapter is rebound first. setFirstLoanMode then rebuilds the page in
                        // the chosen layout, and that rebuild makes a new listAdapter2 and binds
                        // it to corpListHead inside buildPage.
                        corpListHead.getListView().setAdapter(listAdapter2);
                        // The spinner uses secondClickListener here and the loan page's spinner
                        // uses firstClickListener.
                        secondSpinner.setOnClickListener(secondClickListener);
                        if (compactLayout) {
                            setFirstLoanMode(0);
                            corpDateButton.setVisibility(View.GONE);
                        } else {
                            setFirstLoanMode(1);
                            corpDateButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (arg1) {
                    case 0:
                        if(currentStock.getType() == ProductType.Future) {
                            buildThreeSourceRows();
                            if (startYear == 0 && futureDataList.size() != 0) {
                                startYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                                startMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                                startDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                                endYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                                endMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                                endDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                            }
                        }else{
                            // Margin records are kept in stored order. The last element is taken
                            // as the newest date for the start and end fields, which are set only
                            // while startYear is still 0.
                            brokerRows = new ArrayList<DailyRecord>(dataSource2.getMarginTrading().getMarginTrades());
                            if (brokerRows.size() != 0){
                                firstDate = ((DailyRecord) brokerRows.get(0)).getCode();
                                lastDate = ((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode();
                            }
                            if (startYear == 0 && brokerRows.size() != 0) {
                                startYear = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode() >> 9) + 1960;
                                startMonth = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode() >> 5 & 15) - 1;
                                startDay = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode() & 31);
                                endYear = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode() >> 9) + 1960;
                                endMonth = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode() >> 5 & 15) - 1;
                                endDay = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getCode() & 31);
                            }
                        }
                        if (currentStock.getType() == ProductType.Future){

                            buildThreeSourceRows();
                        }else{
                            buildFourSourceRows();
                        }
                        // With listReady true, non-futures use brokerRows on the date page and in
                        // currentListSize.
                        listReady = true;
                        firstListScroll.getListView().setAdapter(listAdapter2);
                        firstSpinner.setOnClickListener(firstClickListener);
                        // Like the three-corps page, the loan page is rebuilt by setSecondLoanMode
                        // in the current mode, and the date button is hidden in compact mode.
                        if (compactLayout) {
                            setSecondLoanMode(0);
                            firstButton.setVisibility(View.GONE);
                        } else {
                            setSecondLoanMode(1);
                            firstButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // Date page. The calendar opens on the stored start date, or on today when
                        // start year, month and day are all 0.
                        Calendar calendar = Calendar.getInstance();
                        if(!(startYear == 0 && startMonth == 0 && startDay == 0)){
                            calendar.set(startYear, startMonth, startDay);
                        }
                        firstRangeChanged = true;
                        // The calendar gets 35 percent of the screen height: a 1920 px screen
                        // gives 672 px.
                        int height = (int)(getResources().getDisplayMetrics().heightPixels * 0.35);
                        calendarView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
                        calendarView.setDate(calendar.getTimeInMillis());
                        calendarText.setVisibility(View.INVISIBLE);
                        // New listeners are created on every visit, each bound to this view. The
                        // radio buttons, the start and end buttons, exit, the two stepping buttons
                        // and date changes each get one.
                        firstRadio.setOnClickListener(new ExpandOnClickListener(this));
                        endRadio.setOnClickListener(new ExpandOffClickListener(this));
                        confirmButton.setOnClickListener(new StartDateClickListener(this));
                        cancelButton.setOnClickListener(new EndDateClickListener(this));
                        exitButton.setOnClickListener(new SearchClickListener(this));
                        increaseButton.setOnTouchListener(new NextPageTouchListener(this));
                        decreaseButton.setOnTouchListener(new PreviousPageTouchListener(this));
                        calendarView.setOnDateChangeListener(new DateSelectListener(this));
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                // The first column gets four text sizes and each other column a third of what is
                // left. Example: a 1080 px display and 40 px text give 160 px and (1080 - 160) / 3
                // = 306 px, so the five value columns make the header 160 + 5 * 306 = 1690 px
                // wide.
                int eyeWidth = FundamentalMainFragment.fragmentActivity.getWindowManager().getDefaultDisplay().getWidth();
                int someWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size) * 4.0F);

                int otherWidth = (eyeWidth - someWidth) / 3;
                buySellListHead.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
                buySellLabel1.setLayoutParams(new LayoutParams(someWidth, LayoutParams.MATCH_PARENT));
                buySellLabel2.setLayoutParams(new LayoutParams(otherWidth, LayoutParams.MATCH_PARENT));
                buySellLabel3.setLayoutParams(new LayoutParams(otherWidth, LayoutParams.MATCH_PARENT));
                buySellLabel4.setLayoutParams(new LayoutParams(otherWidth, LayoutParams.MATCH_PARENT));
                buySellLabel5.setLayoutParams(new LayoutParams(otherWidth, LayoutParams.MATCH_PARENT));
                buySellLabel6.setLayoutParams(new LayoutParams(otherWidth, LayoutParams.MATCH_PARENT));
                // Fetches the buy/sell result for the side and quantity stored in
                // FundamentalMainFragment. The second header label then follows the side's
                // ordinal: 0 takes one text and any other ordinal the other.
                currentResult = dataSource2.getBrokerBuySell(FundamentalMainFragment.orderSide, FundamentalMainFragment.orderQuantity);
                if(FundamentalMainFragment.orderSide.ordinal() == 0){
                    buySellLabel2.setText(getResources().getString(ResourceIds2.fa_2_78_02));
                }else{
                    buySellLabel2.setText(getResources().getString(ResourceIds2.fa_2_78_09));
                }
                buySellListHead.getListView().setAdapter(listAdapter);
                break;
            case 8: // grid
                brokerGrid.setAdapter(listAdapter);
                break;
            case 9:
                // Each data page registers its own callback with FundamentalsFacade before
                // binding: firstTypeList for the branch pages, secondTypeList for analysis and
                // thirdTypeList for price.
                FundamentalsFacade.setRefreshCallback(firstTypeList);
                switch (arg1) {
                    case 0:
                        branchStockListHead.getListView().setAdapter(branchBrokerView);
                        // setTradeSide queries again with the side kept in branchIndex, relabels
                        // the sort button and refreshes the branch adapter.
                        setTradeSide(branchIndex);
                        break;
                    case 1:
                        // The days and deal sub tabs only bind their adapters here. Their loads
                        // happened in buildPage.
                        branchDaysListHead.getListView().setAdapter(buySellBrokerView);
                        break;
                    case 2:
                        branchDealListHead.getListView().setAdapter(dataHelper);
                        break;
                }
                break;
            case 10:
                FundamentalsFacade.setRefreshCallback(secondTypeList);
                boolean clear;
                // A non-zero period is a day count. It reloads when the entry or the period
                // changed, and zeroes the stored range so that a later switch to a date range
                // reloads too. A zero period is a date range. It reloads when the entry changed or
                // the picked range (firstIndex, secondIndex) differs from the loaded one
                // (thirdIndex, fourthIndex), and it drops firstPeriod so that a later day-count
                // period reloads.
                if(MainAnalysisFragment.period.getMinutes() != 0){
                    //现在不是按时间查询
                    if(!lastStockCode.equals(currentQuery.getCode()) || firstPeriod != com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.period) {
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.thirdIndex = 0;
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.fourthIndex = 0;
                        clear = true;
                    }else{
                        clear = false;
                    }
                }else{
                    //如果現在是按時間查詢
                    if(!lastStockCode.equals(currentQuery.getCode()) || (com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.thirdIndex != com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.firstIndex || com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.fourthIndex != com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.secondIndex)) {
                        firstPeriod = null;
                        clear = true;
                    }else{
                        clear = false;
                    }
                }

                if(clear){
                    // Before a reload the chart is given an empty list and every bar that exists
                    // is redrawn, so the old figures are cleared before the new request.
                    com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.getChart().setList(new ArrayList<>());
                    com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.getChart().invalidate();
                    if(analysisBarOne != null) analysisBarOne.invalidate();
                    if(analysisBarTwo != null) analysisBarTwo.invalidate();
                    if(analysisBarThree != null) analysisBarThree.invalidate();
                    if(analysisBarFour != null) analysisBarFour.invalidate();
                    if(analysisBarFive != null) analysisBarFive.invalidate();
                    if(analysisBarSix != null) analysisBarSix.invalidate();
                    if(analysisBarSeven != null) analysisBarSeven.invalidate();
                    if(analysisBarEight != null) analysisBarEight.invalidate();
                    if(analysisBarNine != null) analysisBarNine.invalidate();
                    if(MainAnalysisFragment.period.getMinutes() == 0) {
                        // Range requests pass the two picked dates, and period requests only the
                        // period. Both pass branchNumber, last set by the branch days page.
                        FundamentalsFacade.loadRange(currentQuery, MainAnalysisFragment.period, branchNumber, MainAnalysisFragment.firstIndex, MainAnalysisFragment.secondIndex);
                    }else{
                        FundamentalsFacade.load(currentQuery, MainAnalysisFragment.period, branchNumber);
                    }
                    // lastStockCode is updated only when a request is sent, so the next call
                    // compares against the entry actually loaded.
                    lastStockCode = currentQuery.getCode();
                    // The period button shows one date when both ends of a range match and "first
                    // - second" otherwise. A period of 1 shows the today text, and any other count
                    // shows that number followed by the branch_acc_day text.
                    if(MainAnalysisFragment.period.getMinutes() == 0){
                        if(MainAnalysisFragment.firstIndex == MainAnalysisFragment.secondIndex){
                            MainAnalysisFragment.getPeriodButton().setText(Formatter.formatDateByStyle(MainAnalysisFragment.firstIndex, DateFormat.YYYY_MM_DD2));
                        }else{
                            MainAnalysisFragment.getPeriodButton().setText(Formatter.formatDateByStyle(MainAnalysisFragment.firstIndex, DateFormat.YYYY_MM_DD) + " - " + Formatter.formatDateByStyle(MainAnalysisFragment.secondIndex, DateFormat.YYYY_MM_DD));
                        }
                    }else if(MainAnalysisFragment.period.getMinutes() == 1){
                        MainAnalysisFragment.getPeriodButton().setText(getResources().getString(ResourceIds2.branch_today));
                    }else{
                        MainAnalysisFragment.getPeriodButton().setText(MainAnalysisFragment.period.getMinutes() + getResources().getString(ResourceIds2.branch_acc_day));
                    }
                    // firstPeriod records the loaded period by its ordinal: 0 to 3 map to ONE,
                    // FIVE, TEN and TWENTY. Ordinal 4 instead stores the loaded range in
                    // thirdIndex and fourthIndex. Other ordinals record nothing, so the next call
                    // compares against the older values.
                    if(MainAnalysisFragment.period.ordinal() == 0){
                        firstPeriod = MinuteInterval.ONE;
                    }else if(MainAnalysisFragment.period.ordinal() == 1){
                        firstPeriod = MinuteInterval.FIVE;
                    }else if(MainAnalysisFragment.period.ordinal() == 2){
                        firstPeriod = MinuteInterval.TEN;
                    }else if(MainAnalysisFragment.period.ordinal() == 3){
                        firstPeriod = MinuteInterval.TWENTY;
                    }else if(MainAnalysisFragment.period.ordinal() == 4){
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.thirdIndex = com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.firstIndex;
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.fourthIndex = com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.secondIndex;
                    }
                }else{
                    // Without a reload, only the ninth bar is redrawn.
                    if(analysisBarNine != null) analysisBarNine.invalidate();
                }
                break;
            case 11:
                // The price page subscribes the current entry's quotes through brokerQuery each
                // time it is shown, then binds the price adapter and marks the data as loaded.
                FundamentalsFacade.setRefreshCallback(thirdTypeList);
                StockRecord.subscribe(new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[]{currentQuery}, brokerQuery, 1);
                brokerListView.setAdapter(brokerAdapter);
                dataLoaded = true;
                if (selectedIndex == 0) {
                    // With no price picked, the last trade price is turned into hundredths: 12.35
                    // becomes (int)(1235.0 + 0.1) = 1235. The added 0.1 keeps a product such as
                    // 1234.9999 from truncating to 1234.
                    selectedIndex = (int) (currentQuery.quoteHolder.getLastPrice() * 100.0F + 0.1);
                }
                // A price whose whole part is above 99999 is shown without decimals, so 12000000
                // shows as 120000. Otherwise the hundredths are shown, so 1235 shows as 12.35.
                // Zero shows an empty text.
                if(selectedIndex == 0){
                    priceText.setText("");
                }else if(selectedIndex/100 > 99999) {
                    priceText.setText(String.valueOf(selectedIndex/100));
                } else {
                    priceText.setText(String.valueOf(selectedIndex / 100.0));
                }

                boolean update;
                // Same reload rule as the analysis page, also keyed on the picked price. A change
                // of price, entry or period, or of the picked date range, clears both data lists
                // and notifies the adapter before any request.
                if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() != 0){
                    if(lastVolume != selectedIndex || !lastBrokerCode.equals(currentQuery.getCode()) || secondPeriod != com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period) {
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabThree = 0;
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabFour = 0;
                        firstDataList = new ArrayList<Object>();
                        secondDataList = new ArrayList<Object>();
                        brokerAdapter.notifyDataSetChanged();
                        update = true;
                    }else{
                        update = false;
                    }
                }else{
                    if(lastVolume != selectedIndex || !lastBrokerCode.equals(currentQuery.getCode()) || (com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabThree != com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne || com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabFour != com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo)) {
                        secondPeriod = null;
                        firstDataList = new ArrayList<Object>();
                        secondDataList = new ArrayList<Object>();
                        brokerAdapter.notifyDataSetChanged();
                        update = true;
                    }else{
                        update = false;
                    }
                }
                // No request is sent while the picked price is 0. lastBrokerCode and lastVolume
                // are updated only after a request goes out, so the next visit tries again.
                if(update && selectedIndex != 0) {
                    if (com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() == 0) {
                        FundamentalsFacade.requestPriceTradesInRange(currentQuery, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period, selectedIndex, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo);
                    } else {
                        FundamentalsFacade.requestPriceTrades(currentQuery, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period, selectedIndex);
                    }
                    lastBrokerCode = currentQuery.getCode();
                    lastVolume = selectedIndex;
                    // The price button text follows the same rules as the analysis period button.
                    if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() == 0){
                        if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne == com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo) {
                            priceButton.setText(Formatter.formatDateByStyle(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne, DateFormat.YYYY_MM_DD2));
                        }else {
                            priceButton.setText(Formatter.formatDateByStyle(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne, DateFormat.YYYY_MM_DD) + " - " + Formatter.formatDateByStyle(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo, DateFormat.YYYY_MM_DD));
                        }
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() == 1){
                        priceButton.setText(getResources().getString(ResourceIds2.branch_today));
                    }else{
                        priceButton.setText(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() + getResources().getString(ResourceIds2.branch_acc_day));
                    }
                    // secondPeriod is recorded from the period's ordinal the same way firstPeriod
                    // is on the analysis page, and ordinal 4 stores the range in tabThree and
                    // tabFour.
                    if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 0){
                        secondPeriod = MinuteInterval.ONE;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 1){
                        secondPeriod = MinuteInterval.FIVE;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 2){
                        secondPeriod = MinuteInterval.TEN;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 3){
                        secondPeriod = MinuteInterval.TWENTY;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 4){
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabThree = com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne;
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabFour = com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo;
                    }
                }
                break;
        }
    }
    /**
     * Rank of the branch last loaded on the branch days page. The analysis loads pass it, and the
     * deal page uses it to look up the broker name.
     */
    int branchNumber = 0;
    /**
     * Set true each time the date page is shown.
     */
    boolean firstRangeChanged = true;
    FontFitTextView buySellLabel1,buySellLabel2,buySellLabel3,buySellLabel4,buySellLabel5,buySellLabel6;
    /**
     * Selects which list non-futures use on the date page and in currentListSize: brokerRows when
     * true and branchRows when false.
     */
    boolean listReady = true;
    /**
     * Period of the last analysis load. It is null before any load and after a date-range load.
     */
    private MinuteInterval firstPeriod = null;
    /**
     * Period of the last price request, with the same null rules as firstPeriod.
     */
    private MinuteInterval secondPeriod = null;
    /**
     * Refresh callbacks registered with FundamentalsFacade by the branch, analysis and price
     * pages, in that order.
     */
    private TradeRefreshCallback firstTypeList;
    private TradeRefreshCallback secondTypeList;
    private TradeRefreshCallback thirdTypeList;

    /**
     * Shows the three newest board-pledge records in a 3x3 grid. Row 2, the first three view ids,
     * gets the newest record and row 0 the oldest of the three. Example: five records give offset
     * 2, so records 4, 3 and 2 go to rows 2, 1 and 0. One record gives offset -2 and fills row 2
     * only.
     */
    private void showPriceRangeBoard() {
        TextView[][] nameViews = new TextView[3][3];
        nameViews[2][0] = (TextView) corpBoardView.findViewById(ViewIds.textview2_1);
        nameViews[2][1] = (TextView) corpBoardView.findViewById(ViewIds.textview2_2);
        nameViews[2][2] = (TextView) corpBoardView.findViewById(ViewIds.textview2_3);
        nameViews[1][0] = (TextView) corpBoardView.findViewById(ViewIds.textview2_4);
        nameViews[1][1] = (TextView) corpBoardView.findViewById(ViewIds.textview2_5);
        nameViews[1][2] = (TextView) corpBoardView.findViewById(ViewIds.textview2_6);
        nameViews[0][0] = (TextView) corpBoardView.findViewById(ViewIds.textview2_7);
        nameViews[0][1] = (TextView) corpBoardView.findViewById(ViewIds.textview2_8);
        nameViews[0][2] = (TextView) corpBoardView.findViewById(ViewIds.textview2_9);
        int historySize = dataSource2.getBoardPledge().getRecords().size();
        int nameSize = 3;
        // only the last three records are shown; rows without a record keep the placeholder
        int offset = historySize - nameSize;
        // The placeholder reset runs before filling because the same views are reused on every
        // call.
        for (int index = 0; index < nameSize; index++) {
            nameViews[index][0].setTextColor(0xff000000);
            nameViews[index][0].setText("----");
            nameViews[index][1].setTextColor(0xff000000);
            nameViews[index][1].setText("----");
            nameViews[index][2].setTextColor(0xff000000);
            nameViews[index][2].setText("----");
        }

        // Fewer than three records: rows from -offset up to 2 are filled with records from the
        // start of the list.
        if (offset < 0) {
            for (int index = -1 * offset, otherIndex = 0; index < nameSize; index++, otherIndex++) {
                InventoryRecord inventoryRecord = new InventoryRecord(this, (PriceRangeRecord)dataSource2.getBoardPledge().getRecords().get(otherIndex));
                nameViews[index][0].setTextColor(getResources().getColor(ColorIds.q98_stockname_color));
                nameViews[index][0].setText(inventoryRecord.date);
                nameViews[index][1].setText(inventoryRecord.brokerName);
                nameViews[index][2].setText(inventoryRecord.rate);
                nameViews[index][1].setTextColor(ColorPalette.valueTextColor);
                nameViews[index][2].setTextColor(ColorPalette.valueTextColor);
            }
        } else {
            // Three or more records: walk back from the last record until the row index reaches 0.
            for (int index = historySize-1; index-offset >= 0; index--) {
                InventoryRecord inventoryRecord = new InventoryRecord(this, (PriceRangeRecord)dataSource2.getBoardPledge().getRecords().get(index));
                nameViews[index - offset][0].setTextColor(getResources().getColor(ColorIds.q98_stockname_color));
                nameViews[index - offset][0].setText(inventoryRecord.date);
                nameViews[index - offset][1].setText(inventoryRecord.brokerName);
                nameViews[index - offset][2].setText(inventoryRecord.rate);
                nameViews[index - offset][1].setTextColor(ColorPalette.valueTextColor);
                nameViews[index - offset][2].setTextColor(ColorPalette.valueTextColor);
            }
        }

    }

    private View.OnClickListener firstClickListener, secondClickListener;

    List firstDataList, secondDataList;
    /**
     * Merged futures rows, newest first, built by buildThreeSourceRows. It is null until that
     * method first runs.
     */
    List futureDataList;

  /**
   * Futures table page, inflated on first use by buildPage or createTabView and filled by
   * fillFinancialTable.
   */
  View futureStoreView;    
  BranchAdapter dataSource;    

  /**
   * Shows the three newest board-holding records in the same 3x3 layout as the pledge board:
   * month, ratio and second ratio. Value cells are coloured by the text of the second ratio. A
   * minus sign gives the negative colour, exactly 0.00% the neutral colour and anything else the
   * positive colour.
   */
  private void fillStockTable2()
  {
    int rows2 = 3;
    int columns2 = 3;
    TextView[][] textViewArray = new TextView[rows2][columns2];   
   
    textViewArray[2][0] = (TextView) corpBoardView.findViewById(R.id.textview1_1); 
    textViewArray[2][1] = (TextView) corpBoardView.findViewById(R.id.textview1_2); 
    textViewArray[2][2] = (TextView) corpBoardView.findViewById(R.id.textview1_3);
    textViewArray[1][0] = (TextView) corpBoardView.findViewById(R.id.textview1_4); 
    textViewArray[1][1] = (TextView) corpBoardView.findViewById(R.id.textview1_5); 
    textViewArray[1][2] = (TextView) corpBoardView.findViewById(R.id.textview1_6);
    textViewArray[0][0] = (TextView) corpBoardView.findViewById(R.id.textview1_7); 
    textViewArray[0][1] = (TextView) corpBoardView.findViewById(R.id.textview1_8); 
    textViewArray[0][2] = (TextView) corpBoardView.findViewById(R.id.textview1_9);
   
    // index is the list position that lands in row 0. A negative value means fewer than three
    // records.
    int brokerRecordSize = dataSource2.getBoardHolding().getRecords().size();
    int index = brokerRecordSize - 3;
    
    // clean data    
    for(int i = 0; i < 3; i++)
    {          
        textViewArray[i][0].setTextColor(Color.BLACK);
        textViewArray[i][0].setText("----");
        textViewArray[i][1].setTextColor(Color.BLACK);
        textViewArray[i][1].setText("----");
        textViewArray[i][2].setTextColor(Color.BLACK) ;
        textViewArray[i][2].setText("----");
    }
    
    if( index < 0 )
    {
      // fewer than three records: fill the last rows only
      int row = -index;
      // With one record, row starts at 2, so only row 2 is filled, from record 0. With two
      // records, rows 1 and 2 get records 0 and 1.
      for(int i = 0; row < 3; i++, row++)
      {          
          RatioRecord brokerRecord = new RatioRecord(this, (RangeValue) dataSource2.getBoardHolding().getRecords().get(i));
          textViewArray[row][0].setTextColor(getResources().getColor(R.color.q98_stockname_color));
          textViewArray[row][0].setText(brokerRecord.yearMonth);
          textViewArray[row][1].setText(brokerRecord.ratio);
          textViewArray[row][2].setText(brokerRecord.ratioSecond);
          if(brokerRecord.ratioSecond.contains("-")) {
            textViewArray[row][1].setTextColor(ColorPalette.colorNegative);
            textViewArray[row][2].setTextColor(ColorPalette.colorNegative) ;
          } else if (brokerRecord.ratioSecond.equals("0.00%")) {            
            textViewArray[row][1].setTextColor(ColorPalette.colorNeutral);
            textViewArray[row][2].setTextColor(ColorPalette.colorNeutral) ;
          } else {
            textViewArray[row][1].setTextColor(ColorPalette.colorPositive);
            textViewArray[row][2].setTextColor(ColorPalette.colorPositive) ;
          }
      }
    }
    else
    {
      // With five records, index is 2, and records 4, 3 and 2 go to rows 2, 1 and 0.
      for(int i = brokerRecordSize - 1; i - index >= 0; i--)
      {          
          RatioRecord brokerRecord = new RatioRecord(this, (RangeValue) dataSource2.getBoardHolding().getRecords().get(i));
          textViewArray[i - index][0].setTextColor(getResources().getColor(R.color.q98_stockname_color));
          textViewArray[i - index][0].setText(brokerRecord.yearMonth);
          textViewArray[i - index][1].setText(brokerRecord.ratio);
          textViewArray[i - index][2].setText(brokerRecord.ratioSecond);
          if(brokerRecord.ratioSecond.contains("-")) {
            textViewArray[i - index][1].setTextColor(ColorPalette.colorNegative);
            textViewArray[i - index][2].setTextColor(ColorPalette.colorNegative) ;
          } else if (brokerRecord.ratioSecond.equals("0.00%")) {            
            textViewArray[i - index][1].setTextColor(ColorPalette.colorNeutral);
            textViewArray[i - index][2].setTextColor(ColorPalette.colorNeutral) ;
          } else {
            textViewArray[i - index][1].setTextColor(ColorPalette.colorPositive);
            textViewArray[i - index][2].setTextColor(ColorPalette.colorPositive) ;
          }
      }
    }
    
  }


  /**
   * Copies the newest record of each of the three institutional lists and of the board-holding
   * list into summaryItems, then shows their ratio texts in blue. An empty list leaves the
   * previous entry in place, which is a placeholder after initItems or resetItems. A text of ----
   * or 0.00% is shown as ---- in black.
   */
  private void fillSummaryViews()
  {
    
    TextView textView1 = (TextView) corpBoardView
        .findViewById(R.id.textview1);
    TextView textView2 = (TextView) corpBoardView
        .findViewById(R.id.textview2);
    TextView textView3 = (TextView) corpBoardView
        .findViewById(R.id.textview3);
    TextView textView4 = (TextView) corpBoardView
        .findViewById(R.id.textview4);

    if( dataSource2.getInstituteForeign().getItems().size() > 0 ) {
      // The entry is built from the record with its label, then copied into a new BrokerEntry
      // holding the same name, code and ratio text.
      BrokerEntry entry = new BrokerEntry(this, (PriceRangeRecord) dataSource2.getInstituteForeign().getItems().get(dataSource2.getInstituteForeign().getItems().size() - 1), Quadetec.getAppContext().getString(R.string.fa_2_1_04) );
      
      summaryItems.set(0, new BrokerEntry(this, entry.brokerName, entry.code, entry.ratioText ) );     
    }
    
    if( dataSource2.getInstituteFund().getItems().size() > 0 ) {
      BrokerEntry entry = new BrokerEntry(this, (PriceRangeRecord) dataSource2.getInstituteFund().getItems().get(dataSource2.getInstituteFund().getItems().size() - 1), Quadetec.getAppContext().getString(R.string.fa_2_1_05) );
      
      summaryItems.set(1, new BrokerEntry(this, entry.brokerName, entry.code, entry.ratioText ));    
    }
    
    if( dataSource2.getInstituteBroker().getItems().size() > 0 ) {
      BrokerEntry entry = new BrokerEntry(this, (PriceRangeRecord) dataSource2.getInstituteBroker().getItems().get(dataSource2.getInstituteBroker().getItems().size() - 1), Quadetec.getAppContext().getString(R.string.fa_2_1_06) );
           
      summaryItems.set(2, new BrokerEntry(this, entry.brokerName, entry.code, entry.ratioText));
    }
    
    if( dataSource2.getBoardHolding().getRecords().size() > 0 ) {
      RatioRecord brokerTakeRecord = new RatioRecord(this, (RangeValue) dataSource2.getBoardHolding().getRecords().get(dataSource2.getBoardHolding().getRecords().size() - 1));
      // The board-holding entry takes the record's month-day and ratio with the fa_2_1_07 label.
      summaryItems.set(3, new BrokerEntry(this, brokerTakeRecord.monthDay, Quadetec.getAppContext().getString(R.string.fa_2_1_07), brokerTakeRecord.ratio));
    }

    
    textView1.setText(summaryItems.get(0).ratioText);
    textView1.setTextColor(Color.BLUE);
    textView2.setText(summaryItems.get(1).ratioText);
    textView2.setTextColor(Color.BLUE);
    textView3.setText(summaryItems.get(2).ratioText);
    textView3.setTextColor(Color.BLUE);
    textView4.setText(summaryItems.get(3).ratioText);
    textView4.setTextColor(Color.BLUE);
    // clean data
    if(summaryItems.get(0).ratioText.equals("----") || 
      summaryItems.get(0).ratioText.equals("0.00%")) {
      textView1.setText("----");
      textView1.setTextColor(Color.BLACK);      
    }
    if(summaryItems.get(1).ratioText.equals("----") ||
      summaryItems.get(1).ratioText.equals("0.00%")) {
      textView2.setText("----");        
      textView2.setTextColor(Color.BLACK);      
    }
    if(summaryItems.get(2).ratioText.equals("----") ||
      summaryItems.get(2).ratioText.equals("0.00%"))
    {
      textView3.setText("----");      
      textView3.setTextColor(Color.BLACK);       
    }
    if(summaryItems.get(3).ratioText.equals("----") ||
      summaryItems.get(3).ratioText.equals("0.00%"))
    {
      textView4.setText("----");      
      textView4.setTextColor(Color.BLACK);       
    }
        
  }



  /**
   * Fills the futures table from the newest foreign, broker and fund records. The upper block
   * holds open interest (long, short and net) and the lower block traded volume, each with a total
   * row. Net cells are coloured by setChangeColor, and long and short cells are neutral. Each
   * total row takes its date from the fund record.
   */
  private void fillFinancialTable()
  {
    
    TextView fa_2_4_2_textview02_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_2) ;
    TextView fa_2_4_2_textview02_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_3) ;
    TextView fa_2_4_2_textview02_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_4) ;
    TextView fa_2_4_2_textview03_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_2) ;
    TextView fa_2_4_2_textview03_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_3) ;
    TextView fa_2_4_2_textview03_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_4) ;
    TextView fa_2_4_2_textview04_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_2) ;
    TextView fa_2_4_2_textview04_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_3) ;
    TextView fa_2_4_2_textview04_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_4) ;
    TextView fa_2_4_2_textview05_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_2) ;
    TextView fa_2_4_2_textview05_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_3) ;
    TextView fa_2_4_2_textview05_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_4) ;
    
    TextView fa_2_4_2_textview02_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview02_1_date) ;
    TextView fa_2_4_2_textview03_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview03_1_date) ;
    TextView fa_2_4_2_textview04_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview04_1_date) ;
    TextView fa_2_4_2_textview05_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview05_1_date) ;    
    
    // These start as fresh records, so an empty set still yields a record to read from. With an
    // empty set the date cell is skipped, because its code is 0. Its figures come from whatever a
    // new com.quadetec.android.quadetec.data.fundamentals.BrokerRecord holds.
    com.quadetec.android.quadetec.data.fundamentals.BrokerRecord brokerRecordC = new com.quadetec.android.quadetec.data.fundamentals.BrokerRecord();
    com.quadetec.android.quadetec.data.fundamentals.BrokerRecord brokerRecordA = new com.quadetec.android.quadetec.data.fundamentals.BrokerRecord();
    com.quadetec.android.quadetec.data.fundamentals.BrokerRecord brokerRecordB = new com.quadetec.android.quadetec.data.fundamentals.BrokerRecord();

    // C is the broker list, A the foreign list and B the fund list. Each takes the last item when
    // its list is not empty.
    if( dataSource2.getFuturesTradeBroker().getItems().size() > 0 ) {
      brokerRecordC = (com.quadetec.android.quadetec.data.fundamentals.BrokerRecord) dataSource2.getFuturesTradeBroker().getItems().get(dataSource2.getFuturesTradeBroker().getItems().size() - 1);        
    }
    if( dataSource2.getFuturesTradeForeign().getItems().size() > 0 ) {
      brokerRecordA = (com.quadetec.android.quadetec.data.fundamentals.BrokerRecord) dataSource2.getFuturesTradeForeign().getItems().get(dataSource2.getFuturesTradeForeign().getItems().size() - 1); 
    } 
    if( dataSource2.getFuturesTradeFund().getItems().size() > 0 ) {
      brokerRecordB = (com.quadetec.android.quadetec.data.fundamentals.BrokerRecord) dataSource2.getFuturesTradeFund().getItems().get(dataSource2.getFuturesTradeFund().getItems().size() - 1);      
    }
    
    
    // One Calendar is reused for every date cell. Each set call replaces the previous date before
    // the weekday is read.
    Calendar cal = Calendar.getInstance();

    // packed date: years since 1960, month and day of month in the low bits
    if( brokerRecordA.getCode() != 0 ) {
      // Example: code 28266 gives 1960 + 55 = 2015, month 3 - 1 = 2 (March for Calendar) and day
      // 10. The text is the month and day followed by getWeekdayText's label in brackets.
      cal.set( 1960 + (brokerRecordA.getCode() >> 9), ((brokerRecordA.getCode() >> 5) & 0x0F) - 1, brokerRecordA.getCode() & 0x1F );
      fa_2_4_2_textview02_1_date.setText( Formatter.formatDateByStyle(brokerRecordA.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");    
    }
    
    if( brokerRecordC.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordC.getCode() >> 9), ((brokerRecordC.getCode() >> 5) & 0x0F) - 1, brokerRecordC.getCode() & 0x1F );
      fa_2_4_2_textview03_1_date.setText( Formatter.formatDateByStyle(brokerRecordC.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");        
    }

    if( brokerRecordB.getCode() != 0 ) {  
      cal.set( 1960 + (brokerRecordB.getCode() >> 9), ((brokerRecordB.getCode() >> 5) & 0x0F) - 1, brokerRecordB.getCode() & 0x1F );
      fa_2_4_2_textview04_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
      fa_2_4_2_textview05_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
    }
    
    // Net is long minus short, and the total rows add the three records first. Example: long 500
    // and short 300 give a net of 200. Every net cell is formatted with true as the last argument.
    fa_2_4_2_textview02_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getLongInterest()));
    fa_2_4_2_textview02_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getShortInterest())); 
    fa_2_4_2_textview02_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getLongInterest() - brokerRecordA.getShortInterest(),true));
    
    fa_2_4_2_textview03_2.setText(Formatter.formatVolume(currentStock,brokerRecordC.getLongInterest())); 
    fa_2_4_2_textview03_3.setText(Formatter.formatVolume(currentStock,brokerRecordC.getShortInterest())); 
    fa_2_4_2_textview03_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordC.getLongInterest() - brokerRecordC.getShortInterest(),true)); 
    
    fa_2_4_2_textview04_2.setText(Formatter.formatVolume(currentStock,brokerRecordB.getLongInterest()));
    fa_2_4_2_textview04_3.setText(Formatter.formatVolume(currentStock,brokerRecordB.getShortInterest()));  
    fa_2_4_2_textview04_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordB.getLongInterest() - brokerRecordB.getShortInterest(),true)); 
    
    fa_2_4_2_textview05_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getLongInterest() + brokerRecordC.getLongInterest() + brokerRecordB.getLongInterest()));
    fa_2_4_2_textview05_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getShortInterest() + brokerRecordC.getShortInterest() + brokerRecordB.getShortInterest())); 
    fa_2_4_2_textview05_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getLongInterest() + brokerRecordC.getLongInterest() + brokerRecordB.getLongInterest() -
    (brokerRecordA.getShortInterest() + brokerRecordC.getShortInterest() + brokerRecordB.getShortInterest()),true));     
   
    // Net colouring runs after the texts are set. The plain long and short cells are then set to
    // the neutral colour.
    ColorPalette.setChangeColor(brokerRecordA.getLongInterest() - brokerRecordA.getShortInterest(), fa_2_4_2_textview02_4);
    ColorPalette.setChangeColor(brokerRecordC.getLongInterest() - brokerRecordC.getShortInterest(), fa_2_4_2_textview03_4);
    ColorPalette.setChangeColor(brokerRecordB.getLongInterest() - brokerRecordB.getShortInterest(), fa_2_4_2_textview04_4);
    ColorPalette.setChangeColor(brokerRecordA.getLongInterest() + brokerRecordC.getLongInterest() + brokerRecordB.getLongInterest() -(brokerRecordA.getShortInterest() + brokerRecordC.getShortInterest() + brokerRecordB.getShortInterest()),fa_2_4_2_textview05_4);
    
    fa_2_4_2_textview02_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview02_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview03_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview03_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview04_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview04_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview05_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview05_3.setTextColor(ColorPalette.colorNeutral); 
   
    
    TextView fa_2_4_2_textview07_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_2) ;
    TextView fa_2_4_2_textview07_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_3) ;
    TextView fa_2_4_2_textview07_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_4) ;
    TextView fa_2_4_2_textview08_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_2) ;
    TextView fa_2_4_2_textview08_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_3) ;
    TextView fa_2_4_2_textview08_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_4) ;
    TextView fa_2_4_2_textview09_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_2) ;
    TextView fa_2_4_2_textview09_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_3) ;
    TextView fa_2_4_2_textview09_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_4) ;
    TextView fa_2_4_2_textview11_2 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview11_2) ;
    TextView fa_2_4_2_textview11_3 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview11_3) ;
    TextView fa_2_4_2_textview11_4 = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview11_4) ;
    
    TextView fa_2_4_2_textview07_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview07_1_date) ;
    TextView fa_2_4_2_textview08_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview08_1_date) ;
    TextView fa_2_4_2_textview09_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview09_1_date) ;
    TextView fa_2_4_2_textview011_1_date = (TextView) futureStoreView.findViewById(R.id.fa_2_4_2_textview011_1_date) ;

    
    if( brokerRecordA.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordA.getCode() >> 9), ((brokerRecordA.getCode() >> 5) & 0x0F) - 1, brokerRecordA.getCode() & 0x1F );
      fa_2_4_2_textview07_1_date.setText( Formatter.formatDateByStyle(brokerRecordA.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
    }    
    if( brokerRecordC.getCode() != 0 ) {
      cal.set( 1960 + (brokerRecordC.getCode() >> 9), ((brokerRecordC.getCode() >> 5) & 0x0F) - 1, brokerRecordC.getCode() & 0x1F );
      fa_2_4_2_textview08_1_date.setText( Formatter.formatDateByStyle(brokerRecordC.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");            
    }
    
    if( brokerRecordB.getCode() != 0 ) {    
      cal.set( 1960 + (brokerRecordB.getCode() >> 9), ((brokerRecordB.getCode() >> 5) & 0x0F) - 1, brokerRecordB.getCode() & 0x1F );
      fa_2_4_2_textview09_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");
      fa_2_4_2_textview011_1_date.setText( Formatter.formatDateByStyle(brokerRecordB.getCode(), DateFormat.M_D)+"("+getWeekdayText(cal.get(Calendar.DAY_OF_WEEK))+")");    
    }
    
    // The lower block repeats the layout with traded long and short volume instead of open
    // interest. The fund row uses the 11 views and the total the 09 views.
    fa_2_4_2_textview07_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getLongVolume()));
    fa_2_4_2_textview07_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getShortVolume()));  
    fa_2_4_2_textview07_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getLongVolume() - brokerRecordA.getShortVolume(),true));  
    
    fa_2_4_2_textview08_2.setText(Formatter.formatVolume(currentStock,brokerRecordC.getLongVolume()));  
    fa_2_4_2_textview08_3.setText(Formatter.formatVolume(currentStock,brokerRecordC.getShortVolume()));  
    fa_2_4_2_textview08_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordC.getLongVolume() - brokerRecordC.getShortVolume(),true));  

    fa_2_4_2_textview11_2.setText(Formatter.formatVolume(currentStock,brokerRecordB.getLongVolume()));
    fa_2_4_2_textview11_3.setText(Formatter.formatVolume(currentStock,brokerRecordB.getShortVolume()));  
    fa_2_4_2_textview11_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordB.getLongVolume() - brokerRecordB.getShortVolume(),true));  

    fa_2_4_2_textview09_2.setText(Formatter.formatVolume(currentStock,brokerRecordA.getLongVolume() + brokerRecordB.getLongVolume() + brokerRecordC.getLongVolume()));
    fa_2_4_2_textview09_3.setText(Formatter.formatVolume(currentStock,brokerRecordA.getShortVolume() + brokerRecordB.getShortVolume() + brokerRecordC.getShortVolume()));  
    fa_2_4_2_textview09_4.setText(Formatter.formatVolumeForStock(currentStock,brokerRecordA.getLongVolume() + brokerRecordB.getLongVolume() + brokerRecordC.getLongVolume() -
      (brokerRecordA.getShortVolume() + brokerRecordB.getShortVolume() + brokerRecordC.getShortVolume()),true));    
    
    ColorPalette.setChangeColor(brokerRecordA.getLongVolume() - brokerRecordA.getShortVolume(), fa_2_4_2_textview07_4);
    ColorPalette.setChangeColor(brokerRecordC.getLongVolume() - brokerRecordC.getShortVolume(), fa_2_4_2_textview08_4);
    ColorPalette.setChangeColor(brokerRecordB.getLongVolume() - brokerRecordB.getShortVolume(), fa_2_4_2_textview11_4);
    ColorPalette.setChangeColor(brokerRecordA.getLongVolume() + brokerRecordB.getLongVolume() + brokerRecordC.getLongVolume() - (brokerRecordA.getShortVolume() + brokerRecordB.getShortVolume() + brokerRecordC.getShortVolume()),fa_2_4_2_textview09_4); 
    
    fa_2_4_2_textview07_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview07_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview08_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview08_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview09_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview09_3.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview11_2.setTextColor(ColorPalette.colorNeutral); 
    fa_2_4_2_textview11_3.setTextColor(ColorPalette.colorNeutral); 
  
  }

	/**
	 * Store pages filled by the panel methods: storePage for non-futures and detailPanel for the
	 * two named indexes, each inflated on first use.
	 */
	View storePage;
	View detailPanel;

	/**
	 * Fills the index panel. It shows buy, sell and net amounts of foreign, broker and fund trades
	 * in units of 10^8 with two decimals, their totals, and a ratio cell built from half of all
	 * buys and sells against that day's volume. Margin and short figures follow. An empty list
	 * falls back to a fresh BrokerTrade or DailyRecord.
	 */
	private void bindDetailPanel() {
		TextView fa3, fa5, fa4, fa6, fa7, fa8, fa9, fa10, fa11, fa12, fa13,
				fa14, fa15, fa28;

		fa28 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview01_1);
		fa3 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview03_2);
		fa4 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview03_3);
		fa5 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview03_4);

		fa6 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview04_2);
		fa7 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview04_3);
		fa8 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview04_4);

		fa9 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview05_2);
		fa10 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview05_3);
		fa11 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview05_4);

		fa12 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview06_2);
		fa13 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview06_3);
		fa14 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview06_4);

		fa15 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview07_2);
		TextView fa30 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview09_2);

		TextView fa36 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview09_3);

		TextView fa31 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview11_2);

		TextView fa37 = (TextView) detailPanel.findViewById(R.id.fa_2_4_3_textview11_3);

		// b3_1 is the fund record, b3_2 the foreign one and b3_3 the broker one. The foreign row
		// fills fa3 to fa5, broker fa6 to fa8 and fund fa9 to fa11.
		BrokerTrade b3_1 = new BrokerTrade();
		BrokerTrade b3_2 = new BrokerTrade();
		BrokerTrade b3_3 = new BrokerTrade();

		if (dataSource2.getTradeFund().getBrokers().size() > 0) {
			b3_1 = (BrokerTrade) dataSource2.getTradeFund().getBrokers()
					.get(dataSource2.getTradeFund().getBrokers().size() - 1);
		}

		if (dataSource2.getTradeForeign().getBrokers().size() > 0) {
			b3_2 = (BrokerTrade) dataSource2.getTradeForeign().getBrokers()
					.get(dataSource2.getTradeForeign().getBrokers().size() - 1);
		}

		if (dataSource2.getTradeBroker().getBrokers().size() > 0) {
			b3_3 = (BrokerTrade) dataSource2.getTradeBroker().getBrokers()
					.get(dataSource2.getTradeBroker().getBrokers().size() - 1);
		}

		// amounts are converted to units of 10^8
		float cell1 = (float) (Math.floor(b3_2.getBuy() / 1E06F + 0.01) / 100);
		// Buy and sell are divided by 10^6, floored and divided by 100. The 0.01 added first keeps
		// a quotient just under a whole number from dropping a unit. Example: 1,234,567,890 gives
		// 1234.577..., floored to 1234, shown as 12.34.
		float cell2 = (float) (Math.floor(b3_2.getSell() / 1E06F + 0.01) / 100);
		float cell3;
		// Net is cut toward zero, using floor when positive and ceil otherwise. Example:
		// -567,890,000 gives -567.89, ceil -567, shown as -5.67.
		if (b3_2.getNet() > 0)
			cell3 = (float) (Math.floor(b3_2.getNet() / 1E06F) / 100);
		else
			cell3 = (float) (Math.ceil(b3_2.getNet() / 1E06F) / 100);

		float cell4 = (float) (Math.floor(b3_3.getBuy() / 1E06F + 0.01) / 100);
		float cell5 = (float) (Math.floor(b3_3.getSell() / 1E06F + 0.01) / 100);
		float cell6;
		if (b3_3.getNet() > 0)
			cell6 = (float) (Math.floor(b3_3.getNet() / 1E06F) / 100);
		else
			cell6 = (float) (Math.ceil(b3_3.getNet() / 1E06F) / 100);

		float cell7 = (float) (Math.floor(b3_1.getBuy() / 1E06F + 0.01) / 100);
		float cell8 = (float) (Math.floor(b3_1.getSell() / 1E06F + 0.01) / 100);
		float cell9;
		if (b3_1.getNet() > 0)
			cell9 = (float) (Math.floor(b3_1.getNet() / 1E06F) / 100);
		else
			cell9 = (float) (Math.ceil(b3_1.getNet() / 1E06F) / 100);

		// dates are packed as ((year - 1960) << 9) | (month << 5) | day
		Calendar date = Calendar.getInstance();
		// The date cell uses the foreign record's date in ROC format with the weekday, and it is
		// written only when that code is not 0.
		date.set((b3_2.getCode() >> 9) + 1960, (b3_2.getCode() >> 5 & 0x0F) - 1,
				(b3_2.getCode() & 0x1F));
		if (b3_2.getCode() != 0)
			fa28.setText(Formatter.formatDateByStyle(b3_2.getCode(),
					DateFormat.ROC_Y_M_D) + "("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");

		fa3.setText(String.format("%.2f", Float.valueOf(cell1)));
		fa4.setText(String.format("%.2f", Float.valueOf(cell2)));
		// Positive nets get a leading plus. The value already has two decimals, so scaling by 100
		// and flooring or ceiling again keeps it the same up to float rounding.
		if (cell3 > 0) {
			fa5.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) Math.floor(cell3 * 100)
									/ 100)));
		} else {
			fa5.setText(String.format(
					"%.2f",
					Float.valueOf((float) Math.ceil(cell3 * 100) / 100)));
		}

		fa6.setText(String.format("%.2f", Float.valueOf(cell4)));
		fa7.setText(String.format("%.2f", Float.valueOf(cell5)));
		if (cell6 > 0) {
			fa8.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) Math.floor(cell6 * 100)
									/ 100)));
		} else {
			fa8.setText(String.format(
					"%.2f",
					Float.valueOf((float) Math.ceil(cell6 * 100) / 100)));
		}

		fa9.setText(String.format("%.2f", Float.valueOf(cell7)));
		fa10.setText(String.format("%.2f", Float.valueOf(cell8)));
		if (cell9 > 0) {
			fa11.setText("+"
					+ String.format("%.2f",
							Float.valueOf((float) Math.floor(cell9 * 100)
									/ 100)));
		} else {
			fa11.setText(String.format(
					"%.2f",
					Float.valueOf((float) Math.ceil(cell9 * 100) / 100)));
		}

		// totals over the three institution types
		float tmpC1 = cell1 * 100 + cell4 * 100 + cell7 * 100;
		// Totals are summed in hundredths and divided back: 12.34 + 1.20 + 0.05 shows 13.59.
		fa12.setText(String.format("%.2f",
				Float.valueOf((tmpC1) / 100)));

		float tmpC2 = cell2 * 100 + cell5 * 100 + cell8 * 100;
		fa13.setText(String.format("%.2f",
				Float.valueOf((tmpC2) / 100)));

		// The total net decides both the plus sign and the colour of the three total cells.
		float cell15 = cell3 + cell6 + cell9;
		if (cell15 > 0) {
			float tmpc3 = cell3 * 100 + cell6 * 100 + cell9 * 100;
			fa14.setText("+"
					+ String.format("%.2f",
							Float.valueOf((tmpc3) / 100)));
		} else {
			float tmpc3 = cell3 * 100 + cell6 * 100 + cell9 * 100;
			fa14.setText(String.format("%.2f",
					Float.valueOf((tmpc3) / 100)));
		}

		// rate is the daily volume in units of 10^8 for the foreign record's date, searched from
		// the end of the daily bars. It stays 0 when no bar has that date or there are no bars.
		List<Candle> tmp = getDailyItems(currentQuery);
		float rate = 0.00F;
		if (tmp.size() != 0) {
			for (int i = tmp.size() - 1; i >= 0; i--) {
				if (b3_2.getCode() == tmp.get(i).getDate()) {
					rate = ((tmp.get(i).getVolume()) / 100000000F);
					break;
				}
			}
		}

		// Half the sum of the six buy and sell cells is passed with that volume to
		// formatRatioPercent. A result of ---- is shown in black, anything else in the neutral
		// colour.
		String ph = Formatter.formatRatioPercent((cell1 + cell2 + cell7 + cell8 + cell4 + cell5) / 2.0F, rate, true, false);
		fa15.setText(ph);


		ColorPalette.applyTrendColor(cell3, fa3);
		ColorPalette.applyTrendColor(cell3, fa4);
		ColorPalette.applyTrendColor(cell3, fa5);

		ColorPalette.applyTrendColor(cell6, fa6);
		ColorPalette.applyTrendColor(cell6, fa7);
		ColorPalette.applyTrendColor(cell6, fa8);

		ColorPalette.applyTrendColor(cell9, fa9);
		ColorPalette.applyTrendColor(cell9, fa10);
		ColorPalette.applyTrendColor(cell9, fa11);

		ColorPalette.applyTrendColor(cell15, fa14);
		ColorPalette.applyTrendColor(cell15, fa12);
		ColorPalette.applyTrendColor(cell15, fa13);
		if (fa15.getText().equals("----"))
			fa15.setTextColor(Color.BLACK);
		else
			fa15.setTextColor(ColorPalette.neutralColor);

		DailyRecord b4 = new DailyRecord();
		if (dataSource2.getMarginTrading().getMarginTrades().size() > 0) {
			b4 = (DailyRecord) dataSource2.getMarginTrading().getMarginTrades()
					.get(dataSource2.getMarginTrading().getMarginTrades().size() - 1);
		}
		// Margin balance is shown as floor(balance / 100) / 100: 123456 gives 1234.56, floored to
		// 1234, shown as 12.34.
		fa30.setText(String.valueOf(Math.floor(b4.getMarginBalance() / 100F) / 100D));
		// The margin change gets the same scaling, cut toward zero, with a leading plus when
		// positive.
		if (b4.getMarginChange() > 0) {
			fa36.setText("+"
					+ String.format("%.2f",
							Double.valueOf(Math.floor(b4.getMarginChange() / 100F) / 100D)));
		} else
			fa36.setText(String.format("%.2f",
					Double.valueOf(Math.ceil(b4.getMarginChange() / 100F) / 100D)));
		// Short balance and change go through formatWithUnits with 6 as the second argument. A
		// positive change is then shown with a leading plus.
		fa31.setText(Formatter.formatWithUnits(b4.getShortBalance(), 6));
		fa37.setText(Formatter.formatWithUnits(b4.getShortChange(), 6));
		if (b4.getShortChange() > 0) {
			fa37.setText("+" + Formatter.formatWithUnits(b4.getShortChange(), 6));
		} else
			fa37.setText(Formatter.formatWithUnits(b4.getShortChange(), 6));

		// Balance and change cells share the colour of their change. Any of the four showing ----
		// is then set back to black.
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa30);
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa36);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa31);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa37);
		if (fa30.getText().equals("----"))
			fa30.setTextColor(Color.BLACK);
		if (fa36.getText().equals("----"))
			fa36.setTextColor(Color.BLACK);
		if (fa31.getText().equals("----"))
			fa31.setTextColor(Color.BLACK);
		if (fa37.getText().equals("----"))
			fa37.setTextColor(Color.BLACK);
	}

	/**
	 * Fills the stock summary panel from the newest foreign, fund and broker trade rows and the
	 * newest margin record. Only rows dated on the latest of the three dates show their figures.
	 * The others show 0 in the neutral colour, and all three date cells then show that latest
	 * date.
	 */
	private void bindSummaryPanel() {
		TextView fa3, fa2, fa1, fa6, fa5, fa4, fa9, fa8, fa7, fa10, fa16;
		TextView c28 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_1_date),
				c29 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_1_date),
				c31 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_1_date),
				c35 = (TextView) storePage.findViewById(R.id.fa_2_4_textview09_1_date);

		fa1 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_2);
		fa2 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_3);
		fa3 = (TextView) storePage.findViewById(R.id.fa_2_4_textview02_4);

		fa4 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_2);
		fa5 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_3);
		fa6 = (TextView) storePage.findViewById(R.id.fa_2_4_textview03_4);

		fa7 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_2);
		fa8 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_3);
		fa9 = (TextView) storePage.findViewById(R.id.fa_2_4_textview04_4);

		fa10 = (TextView) storePage.findViewById(R.id.fa_2_4_textview05_2);

		// b1 is the fund record, b2 the foreign one and b3 the broker one. An empty list leaves a
		// fresh BrokerTrade, and a code of 0 is treated as no data.
		BrokerTrade b1 = new BrokerTrade();
		BrokerTrade b2 = new BrokerTrade();
		BrokerTrade b3 = new BrokerTrade();
		if (dataSource2.getTradeFund().getBrokers().size() > 0) {
			b1 = (BrokerTrade) dataSource2.getTradeFund().getBrokers()
					.get(dataSource2.getTradeFund().getBrokers().size() - 1);
		}

		if (dataSource2.getTradeForeign().getBrokers().size() > 0) {
			b2 = (BrokerTrade) dataSource2.getTradeForeign().getBrokers()
					.get(dataSource2.getTradeForeign().getBrokers().size() - 1);
		}

		if (dataSource2.getTradeBroker().getBrokers().size() > 0) {
			b3 = (BrokerTrade) dataSource2.getTradeBroker().getBrokers()
					.get(dataSource2.getTradeBroker().getBrokers().size() - 1);
		}

		// only the rows dated on the latest trading day are shown
		int MaxTime = Integer.MIN_VALUE;
		Calendar date = Calendar.getInstance();

		// MaxTime ends as the largest non-zero code of the three. Example: foreign and broker
		// dated D and fund dated the day before give MaxTime D, so the fund row shows zeros. With
		// all codes 0 it stays Integer.MIN_VALUE: no row matches, every row shows 0 and the date
		// cells stay empty.
		if (b2.getCode() != 0) {
			MaxTime = b2.getCode();
			date.set((b2.getCode() >> 9) + 1960, (b2.getCode() >> 5 & 0x0F) - 1,
					(b2.getCode() & 0x1F));
		} else
			c28.setText("");
		if (b1.getCode() != 0) {
			if (MaxTime < b1.getCode()) {
				MaxTime = b1.getCode();
				date.set((b1.getCode() >> 9) + 1960, (b1.getCode() >> 5 & 0x0F) - 1,
						(b1.getCode() & 0x1F));
			}
		} else
			c29.setText("");
		if (b3.getCode() != 0) {
			if (MaxTime < b3.getCode()) {
				MaxTime = b3.getCode();
				date.set((b3.getCode() >> 9) + 1960, (b3.getCode() >> 5 & 0x0F) - 1,
						(b3.getCode() & 0x1F));
			}
		} else
			c31.setText("");

		// Buy is shown in the buy colour and sell in the sell colour, each in the neutral colour
		// when zero, and net takes the trend colour.
		if (MaxTime == b2.getCode()) {
			fa2.setText(Formatter.formatVolume(currentStock, b2.getSell()));
			fa1.setText(Formatter.formatVolume(currentStock, b2.getBuy()));
			fa3.setText(Formatter.formatVolumeForStock(currentStock, b2.getNet(), true));

			fa2.setTextColor((b2.getSell() == 0 ? ColorPalette.neutralColor : ColorPalette.sellColor));
			fa1.setTextColor((b2.getBuy() == 0 ? ColorPalette.neutralColor : ColorPalette.buyColor));
			ColorPalette.applyTrendColor(b2.getNet(), fa3);
		} else {
			fa2.setText("0");
			fa1.setText("0");
			fa3.setText("0");

			fa2.setTextColor(ColorPalette.neutralColor);
			fa1.setTextColor(ColorPalette.neutralColor);
			fa3.setTextColor(ColorPalette.neutralColor);
		}

		if (MaxTime == b1.getCode()) {

			fa5.setText(Formatter.formatVolume(currentStock, b1.getSell()));
			fa4.setText(Formatter.formatVolume(currentStock, b1.getBuy()));
			fa6.setText(Formatter.formatVolumeForStock(currentStock, b1.getNet(), true));

			fa5.setTextColor((b1.getSell() == 0 ? ColorPalette.neutralColor : ColorPalette.sellColor));
			fa4.setTextColor((b1.getBuy() == 0 ? ColorPalette.neutralColor : ColorPalette.buyColor));
			ColorPalette.applyTrendColor(b1.getNet(), fa6);
		} else {
			fa5.setText("0");
			fa4.setText("0");
			fa6.setText("0");

			fa5.setTextColor(ColorPalette.neutralColor);
			fa4.setTextColor(ColorPalette.neutralColor);
			fa6.setTextColor(ColorPalette.neutralColor);
		}

		if (MaxTime == b3.getCode()) {

			fa8.setText(Formatter.formatVolume(currentStock, b3.getSell()));
			fa7.setText(Formatter.formatVolume(currentStock, b3.getBuy()));
			fa9.setText(Formatter.formatVolumeForStock(currentStock, b3.getNet(), true));

			fa8.setTextColor((b3.getSell() == 0 ? ColorPalette.neutralColor : ColorPalette.sellColor));
			fa7.setTextColor((b3.getBuy() == 0 ? ColorPalette.neutralColor : ColorPalette.buyColor));
			ColorPalette.applyTrendColor(b3.getNet(), fa9);
		} else {
			fa8.setText("0");
			fa7.setText("0");
			fa9.setText("0");

			fa8.setTextColor(ColorPalette.neutralColor);
			fa7.setTextColor(ColorPalette.neutralColor);
			fa9.setTextColor(ColorPalette.neutralColor);
		}

		// All three date cells show the latest date, including a row whose own code was 0.
		if (MaxTime != Integer.MIN_VALUE) {
			c28.setText(Formatter.formatDateByStyle(MaxTime,
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
			c29.setText(Formatter.formatDateByStyle(MaxTime,
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
			c31.setText(Formatter.formatDateByStyle(MaxTime,
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
		}

		// rate is the volume of the daily bar whose date equals MaxTime, searched from the end of
		// the bars. It stays 0 when none matches, and both values stay 0 when there are no bars.
		float rate = 0;
		float tradeTotal = 0;
		List<Candle> tmp = getDailyItems(currentQuery);
		if (tmp.size() != 0) {
			Log.d("ss", "dailyItem~~");
			// buy and sell amounts of every row dated on the latest day
			if (b2.getCode() == MaxTime)
				tradeTotal += b2.getBuy() + b2.getSell();
			if (b1.getCode() == MaxTime)
				tradeTotal += b1.getBuy() + b1.getSell();
			if (b3.getCode() == MaxTime)
				tradeTotal += b3.getBuy() + b3.getSell();
			for (int i = tmp.size() - 1; i >= 0; i--) {
				if (MaxTime == tmp.get(i).getDate()) {
					rate = tmp.get(i).getVolume();
					break;
				}
			}
		}

		// Half of tradeTotal is compared with that volume by formatRatioPercent. A result of ----
		// is shown in black, anything else in the neutral colour.
		String ph = Formatter.formatRatioPercent(tradeTotal / 2.0F, rate, true, false);
		fa10.setText(ph);


		if (fa10.getText().toString().equals("----"))
			fa10.setTextColor(Color.BLACK);
		else
			fa10.setTextColor(ColorPalette.neutralColor);

		TextView fa11, fa12, fa13, fa14, fa15, fa17, fa18;
		fa11 = (TextView) storePage.findViewById(R.id.fa_2_4_textview07_2);
		fa12 = (TextView) storePage.findViewById(R.id.fa_2_4_textview07_3);
		fa13 = (TextView) storePage.findViewById(R.id.fa_2_4_textview07_4);

		fa14 = (TextView) storePage.findViewById(R.id.fa_2_4_textview08_2);
		fa15 = (TextView) storePage.findViewById(R.id.fa_2_4_textview08_3);
		fa16 = (TextView) storePage.findViewById(R.id.fa_2_4_textview08_4);

		fa17 = (TextView) storePage.findViewById(R.id.fa_2_4_textview09_2);
		fa18 = (TextView) storePage.findViewById(R.id.fa_2_4_textview11_4);

		// Newest margin record, or a fresh DailyRecord when there is none. Its code decides
		// whether the margin date cell is filled.
		DailyRecord b4 = new DailyRecord();
		if (dataSource2.getMarginTrading().getMarginTrades().size() > 0) {
			b4 = (DailyRecord) dataSource2.getMarginTrading().getMarginTrades()
					.get(dataSource2.getMarginTrading().getMarginTrades().size() - 1);
		}
		// Margin and short each show balance, change and a ratio, with the ratio multiplied by 100
		// for formatPercent. fa17 shows the offset volume.
		fa11.setText(Formatter.formatVolume(currentStock, b4.getMarginBalance()));
		fa12.setText(Formatter.formatVolumeForStock(currentStock, b4.getMarginChange(), true));
		fa13.setText(Formatter.formatPercent(b4.getMarginRatio() * 100, true, false));
		fa14.setText(Formatter.formatVolume(currentStock, b4.getShortBalance()));
		fa15.setText(Formatter.formatVolumeForStock(currentStock, b4.getShortChange(), true));
		fa16.setText(Formatter.formatPercent(b4.getShortRatio() * 100, true, false));
		fa17.setText(Formatter.formatVolume(currentStock, b4.getOffsetVolume()));
		// short balance as a percentage of margin balance
		fa18.setText(Formatter.formatPercent(b4.getShortBalance() / b4.getMarginBalance()
				* 100, true, false));

		if (b4.getCode() != 0) {
			 date.set((b4.getCode() >> 9) + 1960, (b4.getCode() >> 5 & 0x0F) - 1,
						(b4.getCode() & 0x1F));
			c35.setText(Formatter.formatDateByStyle(b4.getCode(),
					DateFormat.M_D)+"("+getWeekdayText(date.get(Calendar.DAY_OF_WEEK))+")");
		} else
			c35.setText("");

		// Margin cells take the colour of the margin change and short cells that of the short
		// change. Offset volume and the short/margin ratio are fixed blue, and percentage cells
		// showing ---- turn black.
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa11);
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa12);
		ColorPalette.applyTrendColor(b4.getMarginChange(), fa13);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa14);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa15);
		ColorPalette.applyTrendColor(b4.getShortChange(), fa16);
		fa17.setTextColor(0xff0000ff);
		if (fa18.getText().toString().equals("----"))
			fa18.setTextColor(Color.BLACK);
		else
			fa18.setTextColor(0xff0000ff);

		if (fa13.getText().toString().equals("----"))
			fa13.setTextColor(Color.BLACK);
		if (fa16.getText().toString().equals("----"))
			fa16.setTextColor(Color.BLACK);
	}

	/**
	 * Cached page views, each inflated on first use and then reused.
	 */
	View threeCorpsPage;
	View loanTradingPage;
	View brokerBuySellPage;
	View brokerInOutView;
	View branchPage;
	GridView branchGrid;
	TextView branchTitle;

	// Merges three date-sorted lists from newest to oldest into one row per date.
	private void buildThreeSourceRows() {
		// Each list is walked from its last element. Each round takes the largest date among the
		// current heads, groups every head with that date, and steps those lists back one.
		// Example: foreign dates 1, 2, 3, fund 2, 3 and broker 3 give groups 3 (all three), 2
		// (foreign and fund) and 1 (foreign only).
		List thisList1 = dataSource2.getFuturesTradeForeign().getItems();
		List thisList2 = dataSource2.getFuturesTradeFund().getItems();
		List thisList3 = dataSource2.getFuturesTradeBroker().getItems();
		int pos1 = thisList1.size() - 1;
		int pos2 = thisList2.size() - 1;
		int pos3 = thisList3.size() - 1;
		// futureDataList is replaced on each call, so it never carries groups over from an earlier
		// build.
		futureDataList = new ArrayList();
		while (pos1 >= 0 || pos2 >= 0 || pos3 >= 0) {
			com.quadetec.android.quadetec.data.fundamentals.BrokerRecord eachCompanyRecord = null;
			com.quadetec.android.quadetec.data.fundamentals.BrokerRecord eachFundData = null;
			com.quadetec.android.quadetec.data.fundamentals.BrokerRecord futureCommissionData = null;
			if (pos1 >= 0) {
				eachCompanyRecord = (com.quadetec.android.quadetec.data.fundamentals.BrokerRecord) thisList1.get(pos1);
			}
			if (pos2 >= 0) {
				eachFundData = (com.quadetec.android.quadetec.data.fundamentals.BrokerRecord) thisList2.get(pos2);
			}
			if (pos3 >= 0) {
				futureCommissionData = (com.quadetec.android.quadetec.data.fundamentals.BrokerRecord) thisList3.get(pos3);
			}
			int keyDate = 0;
			if (eachCompanyRecord != null) {
				keyDate = eachCompanyRecord.getCode();
			}
			if (eachFundData != null)
				keyDate = Math.max(keyDate, eachFundData.getCode());
			if (futureCommissionData != null)
				keyDate = Math.max(keyDate, futureCommissionData.getCode());
			BrokerRecordGroup group = new BrokerRecordGroup();
			group.count = keyDate;
			if (eachCompanyRecord != null && eachCompanyRecord.getCode() == keyDate) {
				group.firstRecord = eachCompanyRecord;
				--pos1;
			}
			if (eachFundData != null && eachFundData.getCode() == keyDate) {
				group.secondRecord = eachFundData;
				--pos2;
			}
			if (futureCommissionData != null
					&& futureCommissionData.getCode() == keyDate) {
				group.thirdRecord = futureCommissionData;
				--pos3;
			}

			futureDataList.add(group);
		}
		// firstDate is the last group's date and lastDate the first group's. With ascending lists,
		// that is the oldest and the newest date.
		if (futureDataList.size() != 0) {
			firstDate = ((BrokerRecordGroup) futureDataList
					.get(futureDataList.size() - 1)).count;
			lastDate = ((BrokerRecordGroup) futureDataList.get(0)).count;
		}
	}

	// Merges up to four date-sorted lists from newest to oldest into one row per
	// date; the price range list is only used for stocks.
	private void buildFourSourceRows() {
		// Same merge as buildThreeSourceRows over the foreign, fund and broker trade lists plus
		// the foreign institute list, producing InventoryGroup rows in branchRows.
		List thisList1 = dataSource2.getTradeForeign().getBrokers();
		List thisList2 = dataSource2.getTradeFund().getBrokers();
		List thisList3 = dataSource2.getTradeBroker().getBrokers();
		List thisList4 = dataSource2.getInstituteForeign().getItems();
		int pos1 = thisList1.size() - 1;
		int pos2 = thisList2.size() - 1;
		int pos3 = thisList3.size() - 1;
		// When the product is not a stock, pos4 stays at -1, so the price range list is never read
		// and every group's detailItem stays null.
		int pos4 = -1;
		if (FundamentalFragment.productType == ProductType.Stock) {
			pos4 = thisList4.size() - 1;
		}
		// branchRows is replaced on each call, so it is always rebuilt from the current lists.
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
				keyDate = cData.getCode();
			}
			if (cfbData != null)
				keyDate = Math.max(keyDate, cfbData.getCode());
			if (cp != null)
				keyDate = Math.max(keyDate, cp.getCode());
			if (sp != null)
				keyDate = Math.max(keyDate, sp.getCode());

			InventoryGroup group = new InventoryGroup();
			group.count = keyDate;
			if (cData != null && cData.getCode() == keyDate) {
				group.firstItem = cData;
				--pos1;
			}
			if (cfbData != null && cfbData.getCode() == keyDate) {
				group.secondItem = cfbData;
				--pos2;
			}
			if (cp != null && cp.getCode() == keyDate) {
				group.thirdItem = cp;
				--pos3;
			}
			if (sp != null && sp.getCode() == keyDate) {
				group.detailItem = sp;
				--pos4;
			}

			branchRows.add(group);
		}

		// Here too, firstDate comes from the last group and lastDate from the first.
		if (branchRows.size() != 0) {
			firstDate = ((InventoryGroup) branchRows.get(branchRows.size() - 1)).count;
			lastDate = ((InventoryGroup) branchRows.get(0)).count;
		}
	}

	/**
	 * Lighter page builder used by showPage and setCr. It sets currentPage, inflates the page view
	 * on first use and returns it, without touching dataSource2 or currentQuery. It creates a new
	 * listAdapter, listAdapter2 and dataSource on every call. Pages 1 and 2 only look up a list
	 * view and return null.
	 */
	private android.view.View createTabView(int arg0) {

		View createdView = null;

		listAdapter = new FundamentalListAdapter4(this, getContext());
		listAdapter2 = new FundamentalListAdapter3(this, getContext(), 0);
		dataSource = new BranchAdapter(this, getContext());

		Log.d("FundamentalBroker", "arg0 = " + arg0);
		switch (arg0) {
		case 0:
			this.currentPage = FundamentalTab2.Corp_and_Board_Ration;
			listAdapter.tab = currentPage;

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
			// Non-futures get the store page. Futures get the detail panel for two fixed names and
			// the futures store view otherwise.
			if (this.currentStock.getType() != ProductType.Future) {
				if (storePage == null)
					this.storePage = inflater.inflate(
							LayoutIds.fundamental_2_4, null);
				createdView = this.storePage;
			} else {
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
			brokerGrid = (GridView) brokerInOutView
					.findViewById(ViewIds.FA_GridView);
			// searchBroker and brokerSearch are looked up by the same id, so they are the same
			// widget, and its adapter and threshold are set twice.
			AutoCompleteTextView searchBroker = (AutoCompleteTextView) brokerInOutView
					.findViewById(ViewIds.AutoCompleteTextView01);
			searchBroker.setHint(Quadetec.getAppContext().getResources()
					.getString(ResourceIds2.fa_2_8_00_2));
			this.brokerSearch = (AutoCompleteTextView) brokerInOutView
					.findViewById(ViewIds.AutoCompleteTextView01);
			// Copies the cached brokers, sorts the copy in place by broker id, then lists their
			// names in that order.
			brokerList = new ArrayList(BrokerCache.getBrokers());
			sortByValue(brokerList);
			// Names are appended to dropdownItems, which is a field, so it is cleared first to
			// drop whatever it held before this call.
			dropdownItems.clear();
			for (int i = 0; i < brokerList.size(); i++) {
				dropdownItems
						.add(brokerList.get(i).getBrokerName());
			}
			ArrayAdapter spAdapter = new ArrayAdapter(
					(Activity) this.context,
					android.R.layout.simple_dropdown_item_1line, dropdownItems);
			searchBroker.setAdapter(spAdapter);
			// setThreshold(1) makes the box suggest names after one typed character.
			searchBroker.setThreshold(1);
			// Page 7 handles a picked name with BrokerItemClickListener3. Page 9 builds the same
			// page with StockManageItemClickListener.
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
			// Page 9 builds the same broker page as page 7, and setCr uses it. Only the item-click
			// listener differs.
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
			brokerList = new ArrayList(BrokerCache.getBrokers());
			sortByValue(brokerList);
			dropdownItems.clear();
			for (int j = 0; j < brokerList.size(); j++) {
				dropdownItems
						.add(brokerList.get(j).getBrokerName());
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
	/**
	 * Bounds of the date range used when branchPeriod's minutes are 0 or useRange is set. The
	 * branch headers show one date when both are equal.
	 */
	static int rangeStart, endDate;
	/**
	 * Index from 0 to 4 into analysisLabels, used for the analysis button text.
	 */
	public static int analysisIndex;
	static int dayCount = 10;
	/**
	 * Which branch page was built last: 1 for stock, 2 for days, 3 for deal. updateHeaderText
	 * labels only that page's views.
	 */
	public static int branchTab = 1;
	TextView dayCountText;
	TextView headerTitle1;
	View loanDateView;
	View loanExtraView;
	View analysisView1, analysisView2, analysisView3;
	View branchStockView;
	View branchDaysView;
	View branchDealView;
	View dayPickerView;
	/**
	 * Set when the branch stock page is built. While set, the days and deal pages keep
	 * tradeDirection and take the period text from the branch list data.
	 */
	boolean dayRangeAccumulated;
	FontFitTextView branchDaysLabel2;
	FontFitTextView branchDaysLabel3;
	FontFitTextView branchDaysLabel4;
	FontFitTextView branchDaysLabel5;
	FontFitTextView branchDaysLabel6;
	FontFitTextView branchDaysLabel7;
	FontFitTextView branchDealLabel1;
	FontFitTextView branchDealLabel2;
	FontFitTextView branchDealLabel3;
	FontFitTextView branchDealLabel4;
	FontFitTextView branchDealLabel5;
	FakeSpinnerButton analysisButton;
	MainButton dayButton1;
	MainButton dayButton2;
	MainButton dayButton3;
	MainButton dayButton4;
	MainButton dayOkButton;
	String[] analysisLabels;
	NameBlock headerBlock1;
	NameBlock corpNameBlock;
	NameBlock corpNameBlockSub;
	TextView dayCountLabel;
	/**
	 * Branch chosen on this view when useDefaultBroker is off. The days page loads by its broker
	 * name.
	 */
	BrokerBranchRecord brokerSource;
	BranchAdapter2 dataAdapter2;
	BranchListAdapter3 dataAdapter3;
	PriceAdapter listPriceAdapter;
	/**
	 * Loan table header cells 1 to 12. Index 0 is never assigned, and the loops start at 1.
	 */
	FontFitTextView[] columnViews = new FontFitTextView[13];
	FontFitTextView[] bottomHeaderCells;
	AdapterView.OnItemClickListener branchStockItemClick;
	/**
	 * branchDaysItemClick is created at declaration, unlike the listeners built in the
	 * constructors.
	 */
	AdapterView.OnItemClickListener branchDaysItemClick = new ListItemClickListener(this);
	View.OnClickListener branchSortClick, branchDateClick, dayOkClick,
			dayClick1, dayClick2, dayClick3, dayClick4, analysisClick;
	private View.OnClickListener priceClick;

	/**
	 * Main page builder behind showContent. It sets currentQuery and dataSource2 from the
	 * portfolio's current key and sets currentPage. It then inflates the view for mainPage and
	 * subTab on first use, binds its header cells and listeners, and returns it. Some pages also
	 * start loads or write TabFragment's tab fields. Unknown sub tabs of pages 4, 5, 8 and 9 fall
	 * through to the next page's case.
	 */
	View buildPage(int mainPage, int subTab) {

		// The list adapters are made fresh on each call, while the branch and price adapters are
		// created once and reused.
		listAdapter = new FundamentalListAdapter4(this, getContext());
		listAdapter2 = new FundamentalListAdapter3(this, getContext(), subTab);

		if (branchBrokerView == null)
			branchBrokerView = new BranchAdapter2(this, getContext());

		if (buySellBrokerView == null)
			buySellBrokerView = new BranchListAdapter3(this, getContext());

		if (dataHelper == null)
			dataHelper = new BranchListAdapter2(this, getContext());

		if (brokerAdapter == null)
			brokerAdapter = new PriceAdapter(this, getContext());

		// defaultText is compared with the new key before it is overwritten. That is how a change
		// of entry resets the summary items and, once the price page has loaded, clears the picked
		// price.
		currentQuery = PortfolioManager.entries
				.get(PortfolioManager.getCurrentKey());

		if (defaultText != null
				&& defaultText.compareTo(currentQuery.getKey()) != 0)
			resetItems();

		if (!currentQuery.getKey().equals(defaultText) && dataLoaded)
			selectedIndex = 0;

		defaultText = currentQuery.getKey();

		// Every fill method reads dataSource2, so this line ties them to the current entry.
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
			// The two named indexes take the detail panel first, whatever their type. Other
			// products split on futures.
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

		case 4:
			currentPage = FundamentalTab2.Three_Corps;
			listAdapter.tab = currentPage;

			switch (subTab) {
			case 0:

				if (threeCorpsPage == null)
					threeCorpsPage = inflater.inflate(
							LayoutIds.fundamental_2_5_1, null);

				// corpListHead is bound to the page's list again on each build and gets the new
				// listAdapter2 made above.
				corpListHead = (ListViewHeadScroll) threeCorpsPage
						.findViewById(ViewIds.listHead);
				corpListHead
						.setListView((ListView) threeCorpsPage
								.findViewById(ViewIds.FA_ListView));

				corpListHead.getListView().setAdapter(listAdapter2);

				corpNameBlock = (NameBlock) threeCorpsPage
						.findViewById(ViewIds.fa_textview01);
				// Header cells 1 to 12 and rate cells 1 to 4 are looked up here. Index 0 of both
				// arrays stays null.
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
				// The three-corps date button shares dateClick with the loan page's date button.
				corpDateButton.setOnClickListener(dateClick);

				secondSpinner = (FakeSpinnerButton) threeCorpsPage
						.findViewById(ViewIds.button01);
				// headerTitle2 is the unit text above the table, and the layout methods below set
				// it by product.
				headerTitle2 = ((TextView) threeCorpsPage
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

				// firstListScroll gets the page's list and the new listAdapter2. columnViews 1 to
				// 12 and loanRateCells 1 to 5 are then bound.
				firstListScroll = (ListViewHeadScroll) loanTradingPage
						.findViewById(ViewIds.listHead);
				firstListScroll
						.setListView((ListView) loanTradingPage
								.findViewById(ViewIds.FA_ListView));
				firstListScroll.getListView().setAdapter(listAdapter2);

				headerBlock1 = (NameBlock) loanTradingPage
						.findViewById(ViewIds.fa_textview01);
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

				firstSpinner = (FakeSpinnerButton) loanTradingPage
						.findViewById(ViewIds.button01);
				headerTitle1 = (TextView) loanTradingPage
						.findViewById(ViewIds.unit_text);

				// Lay out the table header based on the product type.
				if (currentStock.getType() == ProductType.Future)
					setupColumnLayout();

				else
					layoutTopHeader();

				return loanTradingPage;

			case 1:

				// Date page: radio buttons, start and end buttons, calendar, day count and
				// duration texts. showContent attaches the listeners afterwards.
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
				// lists below, capped at the list size, so it has to be at least 1.
				// Otherwise get() throws.
				dayCountText.setText(String.valueOf(dayCount));

				// The duration label shows the oldest and the newest date of the last dayCount
				// records. For futures, and for branchRows, index 0 is the newest record, so the
				// range runs get(dayCount-1) ~ get(0). brokerRows is in the opposite order: with
				// size 30 and dayCount 10 it reads get(20) ~ get(29).
				if (listReady) {
					if (currentStock.getType() == ProductType.Future
							&& futureDataList.size() > 0)

						durationText.setText(String.valueOf(Formatter
								.formatDate(((BrokerRecordGroup) futureDataList
										.get(Math.min(dayCount, futureDataList.size()) - 1)).count))
								+ "~"
								+ String.valueOf(Formatter
										.formatDate(((BrokerRecordGroup) futureDataList
												.get(0)).count)));

					else if (brokerRows.size() > 0)
						durationText
								.setText(String
										.valueOf(Formatter
												.formatDate(((DailyRecord) brokerRows
														.get(brokerRows.size()
																- Math.min(dayCount, brokerRows.size())))
														.getCode()))
										+ "~"
										+ String.valueOf(Formatter
												.formatDate(((DailyRecord) brokerRows
														.get(brokerRows.size() - 1))
														.getCode())));
				} else if (currentStock.getType() == ProductType.Future
						&& futureDataList.size() > 0)

					durationText.setText(String.valueOf(Formatter
							.formatDate(((BrokerRecordGroup) futureDataList
									.get(Math.min(dayCount, futureDataList.size()) - 1)).count))
							+ "~"
							+ String.valueOf(Formatter
									.formatDate(((BrokerRecordGroup) futureDataList
											.get(0)).count)));

				else if (branchRows.size() > 0)
					durationText.setText(String.valueOf(Formatter
							.formatDate((((InventoryGroup) branchRows
									.get(Math.min(dayCount, branchRows.size()) - 1)).count)))
							+ "~"
							+ String.valueOf(Formatter
									.formatDate(((InventoryGroup) branchRows
											.get(0)).count)));

				// The start date text pads month and day with a leading zero: year 2015, month
				// field 2 and day 5 show 2015/03/05. When the month and day fields are both 0, the
				// placeholder and a day count of 0 are shown instead.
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

				// The end date follows the same padding, but its placeholder test also needs the
				// year to be 0.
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

				// Both branches check firstRadio when the flag is true and endRadio when it is
				// false.
				if (firstRadioChecked == true) {
					firstRadio.setChecked(firstRadioChecked);
					endRadio.setChecked(!firstRadioChecked);

				} else {
					firstRadio.setChecked(firstRadioChecked);
					endRadio.setChecked(!firstRadioChecked ? true : false);

				}

				return loanDateView;

			case 2:

				// Sub tab 2 returns loanExtraView as it stands, without inflating or binding
				// anything.
				return loanExtraView;

			default:
				break;
			}
			// other sub tabs fall through to the broker buy/sell page

		case 6:

			// The broker buy/sell page binds its list, the item click and six header labels.
			// showContent then sizes the labels.
			currentPage = FundamentalTab2.Broker_Buy_Sell;
			listAdapter.tab = currentPage;

			if (brokerBuySellPage == null)
				brokerBuySellPage = inflater.inflate(
						LayoutIds.fundamental_2_7_1, null);

			buySellListHead = (ListViewHeadScroll) brokerBuySellPage
					.findViewById(ViewIds.listHead);
			buySellListHead.setListView((ListView) brokerBuySellPage
					.findViewById(ViewIds.FA_ListView));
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
				// branchTab and TabFragment's tab fields record which branch page is showing, and
				// updateHeaderText relies on branchTab.
				branchTab = 1;

				TabFragment.mainTab = 3;
				TabFragment.subTab = 5;

				if (branchStockView == null) {
					branchStockView = inflater.inflate(
							LayoutIds.fundamental_branch_stock, null);
				}
				branchStockListHead = (ListViewHeadScroll) branchStockView
						.findViewById(ViewIds.listHead);
				// The list is attached to the header scroller only once, and the sort button is
				// looked up only once, so both keep their first binding on rebuilds.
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

				// Date button text: a zero-minute period shows rangeStart alone when it equals
				// endDate and the range otherwise. A period of 1 shows the today text, and any
				// other count shows that number followed by the branch_acc_day text.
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

				// Marks that the stock page was built, so the days and deal pages keep the side
				// picked here instead of taking it from their sources.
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

				// The days page loads before reading its header. With the default broker it uses
				// BrokerBranchInOut's key and period, otherwise brokerSource's name and
				// branchPeriod. With useRange, the period is 0 and the range is passed. When
				// useDefaultBroker is off and brokerSource is null, no load is started.
				if (useDefaultBroker) {
					if (!useRange) {
						FundamentalsFacade
								.load(BrokerBranchCache
										.getByCode(BrokerBranchInOut.branchKey),
										currentQuery,
										BrokerBranchInOut.dayRange.getMinutes());
					} else {
						FundamentalsFacade
								.load(BrokerBranchCache
										.getByCode(BrokerBranchInOut.branchKey),
										currentQuery, 0, rangeStart, endDate);
					}
				} else if (brokerSource != null) {
					if (!useRange) {
						FundamentalsFacade
								.load(BrokerBranchCache
										.getByCode(brokerSource
												.getBrokerName()),
										currentQuery, branchPeriod
												.getMinutes());
					} else {
						FundamentalsFacade.load(BrokerBranchCache
								.getByCode(brokerSource.getBrokerName()),
								currentQuery, 0, rangeStart, endDate);
					}
				}
				// branchKey is read back from FundamentalsFacade after the load. When the cache
				// has no branch for it, the page returns early, without header texts or
				// updateHeaderText.
				branchKey = FundamentalsFacade.getCurrentBranch().getCode();

				if (BrokerBranchCache.getByCode(branchKey) == null)
					return branchDaysView;
				// branchNumber is the branch's rank, which is then passed to BrokerCache.getBroker
				// for the broker name.
				branchNumber = BrokerBranchCache.getByCode(branchKey).getRank();

				// The header shows the broker name alone when the key is just the rank or the
				// branch name equals the broker name. Otherwise it shows the broker name followed
				// by the branch name.
				if (branchKey.equals(String.valueOf(branchNumber))
						|| BrokerBranchCache.getByCode(branchKey).getName()
								.equals(BrokerCache.getBroker(branchNumber).getBrokerName()))
					view02.setText(BrokerCache.getBroker(branchNumber).getBrokerName());

				else
					view02.setText(BrokerCache.getBroker(branchNumber).getBrokerName()
							+ BrokerBranchCache.getByCode(branchKey).getName());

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
					// set it, and otherwise from the branch in/out period this page's request
					// used. A count of 1 uses the singular text.
					if (BrokerBranchTradeList.getBranchData().getMinutes() == 1)
						view01.setText(getResources().getString(
								ResourceIds2.branch_acc_one_day));

					else
						view01.setText((BrokerBranchTradeList.getBranchData())
								.getMinutes()
								+ getResources().getString(
										ResourceIds2.branch_acc_day));

				} else {
					// When the stock page has not set the flag, the period comes from
					// BrokerBranchInOut.dayRange, and a value of 1 gets the one-day text.
					if (BrokerBranchInOut.dayRange.getMinutes() == 1)
						view01.setText(getResources().getString(
								ResourceIds2.branch_acc_one_day));

					else
						view01.setText(BrokerBranchInOut.dayRange.getMinutes()
								+ getResources().getString(
										ResourceIds2.branch_acc_day));

				}

				// tradeDirection follows BrokerBranchInOut.branchSide unless the stock page set
				// it.
				if (!dayRangeAccumulated)
					tradeDirection = BrokerBranchInOut.branchSide;

				updateHeaderText();

				return branchDaysView;

			}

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

				// The first header shows the date from BrokerQuoteData.getSortOrder().
				view01.setText(Formatter.formatDate(BrokerQuoteData
						.getSortOrder()));

				// branchKey and branchNumber come from the days page, so that page must have been
				// built first, since branchKey starts out null. Here the branch name alone is
				// shown when they match, where the days page shows the broker name.
				if (branchKey.equals(String.valueOf(branchNumber))
						|| BrokerCache.getBroker(branchNumber).getBrokerName()
								.equals(BrokerBranchCache.getByCode(branchKey).getName()))
					view02.setText(BrokerBranchCache.getByCode(branchKey).getName());

				else
					view02.setText(BrokerCache.getBroker(branchNumber).getBrokerName()
							+ BrokerBranchCache.getByCode(branchKey).getName());

				// When the stock page has not set the flag, the side comes from
				// BrokerBranchTradeData.getSortOrder().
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

				// The picker starts on branchPeriod's minutes. The four day buttons and OK use
				// listeners built in the constructor.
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
			// Each analysis sub tab binds three bars and gives each a type, running 0 to 8 across
			// the three views.
			currentPage = FundamentalTab2.Main_Analysis;

			switch (subTab) {
			case 0:

				if (analysisView1 == null)
					analysisView1 = inflater.inflate(
							LayoutIds.fundamental_2_10_1, null);

				analysisBarOne = (MainAnalysisBar) analysisView1
						.findViewById(ViewIds.analysisBar1);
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

				Object[] selectedIndicators = AppPreferences
						.getInstance(MainAnalysisFragment.activity)
						.getBranchIndicators().toArray();
				analysisLabels = new String[5];

				// Entries are stored as "<position>:<label>".
				for (int i = 1; i <= 5; ++i) {
					// For each position from 1 to 5, the first entry starting with that prefix
					// wins, and the text after the prefix becomes analysisLabels[position - 1].
					// Example: "2:abc" sets analysisLabels[1] to abc. A position with no entry
					// leaves its slot null.
					for (int j = 0; j < selectedIndicators.length; ++j) {
						if (selectedIndicators[j].toString().startsWith(
								(i + ":"))) {
							analysisLabels[i - 1] = ((selectedIndicators[j])
									.toString()).split(i + ":")[1];

							break;
						}
					}

				}

				// analysisIndex must stay within 0 to 4 to index the five labels.
				analysisButton.setText(analysisLabels[analysisIndex]);

				return analysisView3;
			}

			default:
				break;
			}
			// other sub tabs fall through to the price page

		case 10:

			currentPage = FundamentalTab2.Main_Price;
			// The first use inflates and binds the price page. Later calls find the same views
			// again and set the same click listener on both.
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

	static String selectedText = "";
	TextView headerTitle2;
	android.os.Handler viewHandler;

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	/**
	 * Sets the starting page and adds the four summary placeholders, each with ---- as its text
	 * and its label from fa_2_1_04 to fa_2_1_07. It must run once, from a constructor, since a
	 * second call would add four more.
	 */
	private void initItems() {
		currentPage = FundamentalTab2.Corp_and_Board_Ration;
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_04), "----"));
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_05), "----"));
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_06), "----"));
		summaryItems.add(new BrokerEntry(this,  "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_07), "----"));
	}

	/**
	 * Puts the four placeholders back by index. It needs the four entries initItems added.
	 */
	public void resetItems(){
		summaryItems.set(0, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_04), "----"));
		summaryItems.set(1, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_05), "----"));
		summaryItems.set(2, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_06), "----"));
		summaryItems.set(3, new BrokerEntry(this, "----", Quadetec.getAppContext().getString(ResourceIds2.fa_2_1_07), "----"));
	}
	
	/**
	 * Rebuilds page pagerIndex when the current page's ordinal plus one is 4 to 8, with sub tab 0
	 * except for futures in case 4. Other pages are left as they are.
	 */
	public void updateLayoutForType(int pagerIndex) {
		// case values are positions in the enum switch map of the current page
		switch (currentPage.ordinal() + 1) {
		case 4: {
			// type 0: ordinary stock, type 1: futures
			if (currentStock.getType() != ProductType.Future) {
				showContent(pagerIndex, 0);
			} else {
				showContent(pagerIndex, 1);
			}
		} break;
		case 5: {
			showContent(pagerIndex, 0);
		} break;
		case 6: {
			showContent(pagerIndex, 0);
		} break;
		case 7: {
			showContent(pagerIndex, 0);
		} break;
		case 8: {
			showContent(pagerIndex, 0);
		} break;
		default:
			break;
		}
	}

	

	/**
	 * Labels the header of the branch page named by branchTab. The side sets the second and fifth
	 * labels, and ordinals matching none of the four cases leave those as they were. The other
	 * labels are fixed. Every column gets a third of the width left after a first column five text
	 * sizes wide.
	 */
	public void updateHeaderText() {
		switch (tradeDirection.ordinal() + 1) {
		case 1:{
			if(branchTab == 1){
				// setText with an int argument loads the string resource with that id.
				branchStockLabel2.setText(ResourceIds2.buy_over);
				branchStockLabel5.setText(ResourceIds2.buyRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.buy_over);
				branchDaysLabel5.setText(ResourceIds2.buyRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.buy_over);
				branchDealLabel5.setText(ResourceIds2.buyRate);
			}
		} break;
		case 2:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.sell_over);
				branchStockLabel5.setText(ResourceIds2.sellRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.sell_over);
				branchDaysLabel5.setText(ResourceIds2.sellRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.sell_over);
				branchDealLabel5.setText(ResourceIds2.sellRate);
			}
		} break;
		case 5:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.totalBuySell);
				branchStockLabel5.setText(ResourceIds2.totalRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.totalBuySell);
				branchDaysLabel5.setText(ResourceIds2.totalRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.totalBuySell);
				branchDealLabel5.setText(ResourceIds2.totalRate);
			}

		} break;
		case 6:{
			if(branchTab == 1){
				branchStockLabel2.setText(ResourceIds2.diffBuySell);
				branchStockLabel5.setText(ResourceIds2.diffRate);
			}else if(branchTab == 2){
				branchDaysLabel2.setText(ResourceIds2.diffBuySell);
				branchDaysLabel5.setText(ResourceIds2.diffRate);
			}else if(branchTab == 3){
				branchDealLabel2.setText(ResourceIds2.diffBuySell);
				branchDealLabel5.setText(ResourceIds2.diffRate);
			}
		} break;
		default:
			break;
		}
		//當tab個別切換時就只顯示tab的東西
		if(branchTab == 1){
			branchCell1.setText(ResourceIds2.branchCompany);
			branchStockLabel3.setText(ResourceIds2.fa_2_78_03);
			branchStockLabel4.setText(ResourceIds2.fa_2_78_04);
			branchStockLabel6.setText(ResourceIds2.buy_price);
			branchStockLabel7.setText(ResourceIds2.sell_price);

			// Example: a 1080 px display and a 40 px text size give a 200 px first column and
			// (1080 - 200) / 3 = 293 px for each other column.
			int w = FundamentalBrokerPlusFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int headerWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*5.0F);
			int dateTableWidth = (w - headerWidth) / 3;

			branchStockListHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			branchCell1.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel2.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel3.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel4.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel5.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel6.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchStockLabel7.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
		}else if(branchTab == 2){
			branchCell2.setText(ResourceIds2.fa_2_78_01);
			branchDaysLabel3.setText(ResourceIds2.fa_2_78_03);
			branchDaysLabel4.setText(ResourceIds2.fa_2_78_04);
			branchDaysLabel6.setText(ResourceIds2.buy_price);
			branchDaysLabel7.setText(ResourceIds2.sell_price);

			int w = FundamentalBrokerPlusFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int headerWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*5.0F);
			int dateTableWidth = (w - headerWidth) / 3;
			branchDaysListHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			branchCell2.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel2.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel3.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel4.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel5.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel6.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDaysLabel7.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));

		}else if(branchTab == 3){
			branchDealLabel1.setText(ResourceIds2.deal_price);
			branchDealLabel3.setText(ResourceIds2.fa_2_78_03);
			branchDealLabel4.setText(ResourceIds2.fa_2_78_04);

			int w = FundamentalBrokerPlusFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int headerWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*5.0F);
			int dateTableWidth = (w - headerWidth) / 3;
			branchDealListHead.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
			branchDealLabel1.setLayoutParams(new LinearLayout.LayoutParams(headerWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel2.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel3.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel4.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
			branchDealLabel5.setLayoutParams(new LinearLayout.LayoutParams(dateTableWidth,LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Sizes and labels the loan table header for non-futures. Compact mode: the left column is
	 * three text sizes wide, cells 1 to 8 take a third of the rest each, and cells 9 to 12 are
	 * hidden, as are cells 3, 6, 7 and 8 for the named indexes. Wide mode: the left column is a
	 * third of the display, cells 1 to 5 take half the rest each, cells 6 and up are hidden, and
	 * cell 5 is hidden for indexes and futures.
	 */
	private void layoutTopHeader() {
		if (compactLayout) {
			int displayWidth = LoanFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*3.0F);
			// Example: 1080 px and 40 px text give a 120 px left column and (1080 - 120) / 3 = 320
			// px cells.
			int rightWidth = (displayWidth - leftWidth) / 3;
			
			headerBlock1.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			columnViews[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[6].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[7].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[8].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			// Every cell is made visible first, so a cell hidden by an earlier mode or product
			// does not stay hidden.
			for(int i = 1; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.VISIBLE);
			}
			if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃買指數")) {
				columnViews[3].setVisibility(View.GONE);
				columnViews[6].setVisibility(View.GONE);
				columnViews[7].setVisibility(View.GONE);
				columnViews[8].setVisibility(View.GONE);
				headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_39) + "  " + getResources().getString(ResourceIds2.fa_2_6_40));
			} else {
				headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_18));
			}
			for(int i = 9; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.GONE);
			}
			
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_02));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_03));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_04));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_05));
			columnViews[5].setText(getResources().getString(ResourceIds2.fa_2_6_06));
			columnViews[6].setText(getResources().getString(ResourceIds2.fa_2_6_07));
			columnViews[7].setText(getResources().getString(ResourceIds2.fa_2_6_08));
			columnViews[8].setText(getResources().getString(ResourceIds2.fa_2_6_09));
		} else {
			int displayWidth = LoanFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = LoanFragment.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			// Example: 1080 px gives a 360 px left column and (1080 - 360) / 2 = 360 px cells.
			int rightWidth = (displayWidth - leftWidth) / 2;
			
			headerBlock1.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			columnViews[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			columnViews[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 1; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.VISIBLE);
			}
			for(int i = 6; i < columnViews.length; i++) {
				columnViews[i].setVisibility(View.GONE);
			}
			if (currentStock.getType() == ProductType.Index || currentStock.getType() == ProductType.MarketIndex || currentStock.getType() == ProductType.Future) {
				columnViews[5].setVisibility(View.GONE);
			}
			headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_18));
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_03));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_10));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_06));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_10));
			columnViews[5].setText(getResources().getString(ResourceIds2.fa_2_6_08));
		}
	}
	/**
	 * Sizes and labels the three-corps header for non-futures, with the same width rules as
	 * layoutTopHeader. Compact mode shows cells 1 to 6, or only 1 to 4 for the named indexes, each
	 * with its own title. Wide mode shows cells 1 to 4.
	 */
	private void layoutBottomHeader() {
		if (compactLayout) {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*3.0F);
			int rightWidth = (displayWidth - leftWidth) / 3;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[6].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[7].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[8].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[9].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[10].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[11].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[12].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 1; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.VISIBLE);
			}
			
			if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃買指數")) {
				for(int i = 5; i < bottomHeaderCells.length; i++) {
					bottomHeaderCells[i].setVisibility(View.GONE);
				}
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_36));
			} else {
				for(int i = 7; i < bottomHeaderCells.length; i++) {
					bottomHeaderCells[i].setVisibility(View.GONE);
				}
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_16));
			}
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_02));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_04));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_03));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_05));
			bottomHeaderCells[5].setText(getResources().getString(ResourceIds2.fa_2_5_06));
			bottomHeaderCells[6].setText(getResources().getString(ResourceIds2.fa_2_5_07));
		} else {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int rightWidth = (displayWidth - leftWidth) / 2;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 5; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.GONE);
			}
			
			if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃買指數")) {
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_36));
			} else {
				headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_16));
			}
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_02));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_03));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_04));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_05));
		}
	}
	/**
	 * Futures form of the three-corps header. Compact mode sizes and labels all twelve cells and
	 * shows cells 5 to 12. Wide mode sizes four cells, hides the rest and picks a different set of
	 * labels.
	 */
	private void layoutBottomHeaderExtended() {
		if (compactLayout) {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*3.0F);
			int rightWidth = (displayWidth - leftWidth) / 3;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, (int)getResources().getDimension(DimenResourceIds.q98_listview_header_height)));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[5].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[6].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[7].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[8].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[9].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[10].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[11].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[12].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 5; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.VISIBLE);
			}
			
			headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_35));
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_23));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_24));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_25));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_26));
			bottomHeaderCells[5].setText(getResources().getString(ResourceIds2.fa_2_5_27));
			bottomHeaderCells[6].setText(getResources().getString(ResourceIds2.fa_2_5_28));
			bottomHeaderCells[7].setText(getResources().getString(ResourceIds2.fa_2_5_29));
			bottomHeaderCells[8].setText(getResources().getString(ResourceIds2.fa_2_5_30));
			bottomHeaderCells[9].setText(getResources().getString(ResourceIds2.fa_2_5_31));
			bottomHeaderCells[10].setText(getResources().getString(ResourceIds2.fa_2_5_32));
			bottomHeaderCells[11].setText(getResources().getString(ResourceIds2.fa_2_5_33));
			bottomHeaderCells[12].setText(getResources().getString(ResourceIds2.fa_2_5_34));
		} else {
			int displayWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth();
			int leftWidth = FundamentalFragment.activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int rightWidth = (displayWidth - leftWidth) / 2;
			
			corpNameBlock.setLayoutParams(new LinearLayout.LayoutParams(leftWidth, headerHeight));
			bottomHeaderCells[1].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[2].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[3].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			bottomHeaderCells[4].setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LayoutParams.MATCH_PARENT));
			for(int i = 5; i < bottomHeaderCells.length; i++) {
				bottomHeaderCells[i].setVisibility(View.GONE);
			}
			
			headerTitle2.setText(getResources().getString(ResourceIds2.fa_2_5_35));
			corpNameBlock.setText(getResources().getString(ResourceIds2.fa_2_5_01));
			bottomHeaderCells[1].setText(getResources().getString(ResourceIds2.fa_2_5_25));
			bottomHeaderCells[2].setText(getResources().getString(ResourceIds2.fa_2_5_31));
			bottomHeaderCells[3].setText(getResources().getString(ResourceIds2.fa_2_5_28));
			bottomHeaderCells[4].setText(getResources().getString(ResourceIds2.fa_2_5_05));
		}
	}
	/**
	 * Bar period last passed to chartHolder.getBars. getDailyItems sets it to DAILY.
	 */
	private Period frequency;
	int dayCount2 = 0;

	/**
	 * Futures form of the loan table header. Wide mode gives a third of the display to the left
	 * block, gives four cells half the rest each and hides cells 5 to 12. Compact mode sizes all
	 * twelve cells at a third of the rest each and shows cells 6 to 12.
	 */
	private void setupColumnLayout()
	{
		if (!compactLayout) {
			int totalWidth = FundamentalMainFragment.fragmentActivity.getWindowManager().getDefaultDisplay().getWidth();
			int templateWidth = FundamentalMainFragment.fragmentActivity.getWindowManager().getDefaultDisplay().getWidth() / 3;
			int columnWidth = (totalWidth - templateWidth) / 2;
			headerBlock1.setLayoutParams(new LayoutParams(templateWidth, headerHeight));
			columnViews[1].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			for (int i = 5; i < columnViews.length; ++i) {
				columnViews[i].setVisibility(View.GONE);
			}

			headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_38));
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_27));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_33));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_30));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_37));
		}
		else {
			int totalWidth = FundamentalMainFragment.fragmentActivity.getWindowManager().getDefaultDisplay().getWidth();
			int templateWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size) * 3);
			int columnWidth = (totalWidth - templateWidth) / 3;
			headerBlock1.setLayoutParams(new LayoutParams(templateWidth, headerHeight));
			columnViews[1].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[2].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[3].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[4].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[5].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[6].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[7].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[8].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[9].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[10].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[11].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[12].setLayoutParams(new LayoutParams(columnWidth, LayoutParams.MATCH_PARENT));
			columnViews[6].setVisibility(View.VISIBLE);
			columnViews[7].setVisibility(View.VISIBLE);
			columnViews[8].setVisibility(View.VISIBLE);
			columnViews[9].setVisibility(View.VISIBLE);
			columnViews[10].setVisibility(View.VISIBLE);
			columnViews[11].setVisibility(View.VISIBLE);
			columnViews[12].setVisibility(View.VISIBLE);

			headerTitle1.setText(getResources().getString(ResourceIds2.fa_2_6_38));
			headerBlock1.setText(getResources().getString(ResourceIds2.fa_2_6_01));
			columnViews[1].setText(getResources().getString(ResourceIds2.fa_2_6_25));
			columnViews[2].setText(getResources().getString(ResourceIds2.fa_2_6_26));
			columnViews[3].setText(getResources().getString(ResourceIds2.fa_2_6_27));
			columnViews[4].setText(getResources().getString(ResourceIds2.fa_2_6_28));
			columnViews[5].setText(getResources().getString(ResourceIds2.fa_2_6_29));
			columnViews[6].setText(getResources().getString(ResourceIds2.fa_2_6_30));
			columnViews[7].setText(getResources().getString(ResourceIds2.fa_2_6_31));
			columnViews[8].setText(getResources().getString(ResourceIds2.fa_2_6_32));
			columnViews[9].setText(getResources().getString(ResourceIds2.fa_2_6_33));
			columnViews[10].setText(getResources().getString(ResourceIds2.fa_2_6_34));
			columnViews[11].setText(getResources().getString(ResourceIds2.fa_2_6_35));
			columnViews[12].setText(getResources().getString(ResourceIds2.fa_2_6_36));
		}
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value, SUNDAY through SATURDAY, to a one-character label shown
	 * in brackets after a date. Any other value gives an empty string.
	 */
	private String getWeekdayText(int weekday)
	{
		String currentDate = "";

		switch (weekday) {
		case Calendar.SUNDAY:
			currentDate = "\u65e5";
			break;

		case Calendar.MONDAY:
			currentDate = "\u4e00";
			break;

		case Calendar.TUESDAY:
			currentDate = "\u4e8c";
			break;

		case Calendar.WEDNESDAY:
			currentDate = "\u4e09";
			break;

		case Calendar.THURSDAY:
			currentDate = "\u56db";
			break;

		case Calendar.FRIDAY:
			currentDate = "\u4e94";
			break;

		case Calendar.SATURDAY:
			currentDate = "\u516d";
			break;

		}
		return currentDate;
	}

	/**
	 * Bubble sort by ascending broker id, done in place on the list passed in, which is also
	 * returned. It makes one pass per element with no early exit, so n brokers cost about n
	 * squared comparisons. Equal ids keep their order.
	 */
	private ArrayList sortByValue(ArrayList brokerList)
	{
		for (int i = 0; i < brokerList.size(); i++) {
			for (int j = 1; j < brokerList.size(); j++) {
				if (((BrokerRecord) brokerList.get(j)).getBrokerId() < ((BrokerRecord) brokerList.get(j - 1)).getBrokerId()) {
					BrokerRecord tempD = ((BrokerRecord) brokerList.get(j));
					brokerList.set(j, ((BrokerRecord) brokerList.get(j - 1)));
					brokerList.set(j - 1, tempD);
				}
			}
		}
		return brokerList;

	}

	// Bubble sort by the code's third character, then by its fourth with letter case folded.
	List sortByCode(List bList)
	{
		// Every code needs at least four characters, or charAt throws. When the third characters
		// match, an upper-case fourth character moves ahead of the same or a later lower-case
		// letter. A lower-case one moves ahead of an upper-case one only when its upper-case form
		// comes earlier. So 'B' goes ahead of 'b' and 'a' ahead of 'B', but 'b' stays after 'B'.
		char charA = 0;
		char charB = 0;
		char charC = 0;
		char charD = 0;
		for (int i = 0; i < bList.size(); i++) {
			for (int j = 1; j < bList.size(); j++) {
				charA = ((BrokerBranch) bList.get(j)).getCode().charAt(3);
				charB = ((BrokerBranch) bList.get(j - 1)).getCode().charAt(3);
				charC = ((BrokerBranch) bList.get(j)).getCode().charAt(2);
				charD = ((BrokerBranch) bList.get(j - 1)).getCode().charAt(2);
				BrokerBranch tempD = ((BrokerBranch) bList.get(j));

				// tempD is read before any swap, so it always holds the element that was at j.
				if (charC < charD) {
					bList.set(j, ((BrokerBranch) bList.get(j - 1)));
					bList.set(j - 1, tempD);
				}
				else if (charC <= charD) {
					if (charA >= 65 && charA <= 90 && charB >= 'a' && charB <= 'z') {
						if (charA + 32 <= charB) {
							bList.set(j, ((BrokerBranch) bList.get(j - 1)));
							bList.set(j - 1, tempD);
						}
					}
					else if (charA >= 97 && charA <= 122 && charB >= 'A' && charB <= 'Z') {
						if (charA - 32 < charB) {
							bList.set(j, ((BrokerBranch) bList.get(j - 1)));
							bList.set(j - 1, tempD);
						}
					}
					else if (charA < charB) {
						bList.set(j, ((BrokerBranch) bList.get(j - 1)));
						bList.set(j - 1, tempD);
					}
				}
			}
		}
		return bList;
	}

	/**
	 * Switches the three-corps page between compact (0) and wide (1) mode. It sets the static
	 * compactLayout, rebuilds the page through buildPage(4, 0) so the header follows the new mode,
	 * then sets the date button's visibility and the spinner text from the loan_corp array. Any
	 * other value changes nothing.
	 */
	final void setFirstLoanMode(int i)
	{
		if (i == 0) {
			compactLayout = true;
			this.removeAllViews();
			View v = buildPage(4, 0);
			if (v != null)
				this.addView(v);
			corpDateButton.setVisibility(View.GONE);
			secondSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[0]);
		}
		else if (i == 1) {
			compactLayout = false;
			this.removeAllViews();
			View v = buildPage(4, 0);
			if (v != null)
				this.addView(v);
			corpDateButton.setVisibility(View.VISIBLE);
			secondSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[1]);
		}
	}

	/**
	 * Same switch for the loan page, rebuilt through buildPage(5, 0), using the loan date button
	 * and firstSpinner.
	 */
	final void setSecondLoanMode(int i)
	{
		if (i == 0) {
			compactLayout = true;
			this.removeAllViews();
			View v = buildPage(5, 0);
			if (v != null)
				this.addView(v);
			firstButton.setVisibility(View.GONE);
			firstSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[0]);
		}
		else if (i == 1) {
			compactLayout = false;
			this.removeAllViews();
			View v = buildPage(5, 0);
			if (v != null)
				this.addView(v);
			firstButton.setVisibility(View.VISIBLE);
			firstSpinner.setText(getResources().getStringArray(ResourceIds.loan_corp)[1]);
		}
	}

	/**
	 * Maps a list position to a side: 0 buy, 1 sell, 2 total and 3 difference. Anything else gives
	 * buy with position 0. It then queries the branch data for that side, by day count or by date
	 * range according to useRange. Finally it labels the sort button from the fundamental_branch_1
	 * array and refreshes the branch adapter.
	 */
	final void setTradeSide(int i)
	{
		switch (i) {
		case 0:
			tradeDirection = BrokerSide.BUY;
			branchIndex = 0;
			break;
		case 1:
			tradeDirection = BrokerSide.SELL;
			branchIndex = 1;
			break;
		case 2:
			tradeDirection = BrokerSide.TOTALBUYSELL;
			branchIndex = 2;
			break;
		case 3:
			tradeDirection = BrokerSide.DIFFBUYSELL;
			branchIndex = 3;
			break;
		default:
			tradeDirection = BrokerSide.BUY;
			branchIndex = 0;
		}
		// dayCount2 is passed as the count in both forms of the query.
		if (!useRange)
			FundamentalsFacade.queryByBranch(currentQuery, branchPeriod, dayCount2, tradeDirection);
		else
			FundamentalsFacade.queryByBranchRange(currentQuery, branchPeriod, dayCount2, tradeDirection, rangeStart, endDate);
		// branchIndex indexes the label array, so the array needs at least four entries.
		branchSortButton.setText(getResources().getStringArray(ResourceIds.fundamental_branch_1)[branchIndex]);
		branchBrokerView.notifyDataSetChanged();
	}

	/**
	 * Adds newView to holder unless an equal view is already there, and skips null views. The
	 * pages keep their views in fields, so repeat calls find the same object and add nothing.
	 */
	private void addIfAbsent(View newView, List holder)
	{
		boolean found = false;
		if (newView != null) {
			for (int i = 0; i < holder.size(); ++i) {
				if (((View) holder.get(i)).equals(newView))
					found = true;
			}
			if (!found)
				holder.add(newView);
		}
	}

	/**
	 * Returns the entry's daily bars from its chart holder, or an immutable empty list for a null
	 * entry, and sets frequency to DAILY.
	 */
	public List getDailyItems(PortfolioEntry compQuery)
	{
		if (compQuery != null) {
			frequency = Period.DAILY;
			return compQuery.chartHolder.getBars(frequency);
		}
		else {
			return Collections.emptyList();
		}
	}

	/**
	 * Size of the list the day-count listeners step through: futureDataList for futures,
	 * otherwise brokerRows when listReady is set and branchRows when it is not.
	 */
	int currentListSize() {
		// futureDataList is built only by buildThreeSourceRows, so for futures that method must
		// have run before this is called.
		if (currentStock.getType() == ProductType.Future) {
			return futureDataList.size();
		}
		return listReady ? brokerRows.size() : branchRows.size();
	}
}
