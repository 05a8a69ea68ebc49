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
import com.quadetec.android.quadetec.data.fundamentals.FundamentalRecord;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalRequest;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.StockFundamentalData;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.service.DataService;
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

/**
 * Most selection and date state is static, so it is shared by every instance of this view and
 * survives when the view is rebuilt. Instance fields are reset each time a new view is
 * constructed.
 */
public class FundamentalBroker extends LinearLayout {
    static FakeSpinnerButton firstSpinner;
    static FakeSpinnerButton secondSpinner;
    static float analysisScale;
    static int startYear;
    static int startMonth;
    static int startDay;
    static int endYear;
    static int endMonth;
    static int endDay;
    static int selectedYear;
    static int selectedMonth;
    static int selectedDay;
    /**
     * crMode is read by other classes and is set by setCr before tab 9 is rebuilt.
     */
    public static boolean crMode;
    public static String pendingName;
    public static String pendingCode;
    public static int selectedMode;
    public static String selectedSymbol;
    public static int selectedTab;
    static String defaultText = "";
    /**
     * values holds five entries. Callers indexing it must stay within 0 to 4.
     */
    public static double[] values = new double[5];
    public static boolean useDefaultBroker = true;
    public static boolean showDetail = false;
    static int positionMode = 1;
    static int sortOrder = 0;
    static int sortKey = 0;
    /**
     * dayRange starts at 10 and is shared across instances because it is static.
     */
    static int dayRange = 10;
    static boolean compactLayout = true;
    static boolean firstLoad = true;
    public static int pageMode = 1;
    public static MinuteInterval branchPeriod = MinuteInterval.ONE;
    static boolean useRange = false;
    public static int selectedIndex = 0;
    public static boolean dataLoaded = false;

    ArrayList brokerList;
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
    MainAnalysisBar analysisBarOne;
    MainAnalysisBar analysisBarTwo;
    MainAnalysisBar analysisBarThree;
    MainAnalysisBar analysisBarFour;
    MainAnalysisBar analysisBarFive;
    MainAnalysisBar analysisBarSix;
    MainAnalysisBar analysisBarSeven;
    CalendarView calendarView;
    boolean loading;
    BrokerAdapter listAdapter;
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
    FakeSpinnerButton brokerSearch;
    ListView boardListView;
    ListView brokerListView;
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
    CorpsAdapter listAdapter2;
    String[] typeLabels;
    FundamentalRequest fundamentalRequest;
    private DataService dataService;
    NameBlock headerBlock;
    NameBlock loanNameBlock;
    NameBlock loanNameBlockSub;
    NameBlock loanNameBlockScroll;
    TextView headerTitle;
    TextView durationText;
    TextView companyTypeText;
    TextView calendarText;
    Button branchBackButton;
    FundamentalRecord fundamentalRecord;
    CommodityData currentStock;
    StoreAdapter storeAdapter;
    BoardAdapter boardAdapter;
    PledgeAdapter pledgeAdapter;
    RationAdapter rationAdapter;
    BranchAdapter branchAdapter;
    StockFundamentalData dataSource2;
    PortfolioEntry currentQuery;
    int columnCount;
    int rowCount;
    private QuantityUnit valueUnit = QuantityUnit.Amount;
    private HoldingType tradeKind = HoldingType.Trade;
    String lastStockCode = "";
    String lastBrokerCode = "";
    String branchKey = null;
    List dropdownItems = new ArrayList<>();
    ArrayList summaryItems = new ArrayList<>();
    HashMap typeMap = new HashMap<>();
    boolean firstRadioChecked = true;
    boolean showHeader = true;
    int listMode = 1;
    int listState = 0;
    /**
     * loadPending starts true, so the first display of a page is treated as needing a load.
     */
    boolean loadPending = true;
    int sortType = 0;
    BrokerSide tradeDirection = BrokerSide.BUY;
    private MinuteInterval firstInterval = null;
    private MinuteInterval secondInterval = null;
    private int branchOffset = 0;
    private final int maxColumns;
    private final int minColumns;
    int itemHeight;
    private int headerHeight;
    public boolean clickable;
    FontFitTextView[] headCells;
    FontFitTextView[] loanRateCells;
    FontFitTextView[] valueCells;
    FontFitTextView[] corpRateCells;
    List brokerItems;
    List branchItems;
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
    private final ItemReceivedListener brokerQuery;
    Context context;
    private LayoutInflater inflater;

    /**
     * This constructor and the XML-inflation constructor below must stay in step. Each sets the
     * same fields in the same order before initItems.
     */
    public FundamentalBroker(Context context) {
        super(context);
        // A column count is expected to stay between minColumns (2) and maxColumns (3). Both are
        // final, so every constructor must assign them.
        maxColumns = 3;
        minColumns = 2;
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        clickable = false;
        // headCells and valueCells hold 13 cells each, loanRateCells 6 and corpRateCells 5. An
        // index outside these sizes throws ArrayIndexOutOfBoundsException.
        headCells = new FontFitTextView[13];
        loanRateCells = new FontFitTextView[6];
        valueCells = new FontFitTextView[13];
        corpRateCells = new FontFitTextView[5];
        brokerItems = new ArrayList<>();
        branchItems = new ArrayList<>();
        // Row lists start as immutable empty lists, so adding to them fails until a page replaces
        // them with its own list.
        dailyRows = Collections.emptyList();
        brokerRows = Collections.emptyList();
        branchRows = Collections.emptyList();
        selectedBrokers = new ArrayList<>();
        buySellItemClick = new BuySellItemClickListener(this);
        brokerItemClick = new BrokerItemClickListener(this);
        branchItemClick = new BranchItemClickListener(this);
        backClick = new BackClickListener(this);
        stockItemClick = new StockItemClickListener(this);
        dateItemClick = new DateItemClickListener(this);
        sortItemClick = new SortItemClickListener(this);
        modeClick = new ModeClickListener(this);
        unitClick = new UnitClickListener(this);
        dateClick = new DateClickListener(this);
        sortClick = new SortClickListener(this);
        periodClick = new PeriodClickListener(this);
        searchClick = new SearchClickListener(this);
        tabClick = new TabClickListener(this);
        rangeClick = new RangeClickListener(this);
        headerClick = new HeaderClickListener(this);
        refreshCallback = new FundamentalDataListener(this);
        refreshCallback2 = new PanelDataListener(this);
        refreshCallback3 = new TabUpdateListener(this);
        calendarClick = new CalendarClickListener(this);
        spinnerClick = new SpinnerClickListener(this);
        confirmClick = new ConfirmClickListener(this);
        brokerQuery = new BrokerQueryReceiver(this);
        this.context = context;
        // Views inflated through this inflater take StyleIds.BaseTheme on top of the passed
        // context's theme. This holds even when the host context uses a different theme.
        ContextThemeWrapper contextStyle = new ContextThemeWrapper(this.context, StyleIds.BaseTheme);
        inflater = LayoutInflater.from(context);
        // The reassignment must come after LayoutInflater.from. cloneInContext returns a new
        // inflater bound to the themed wrapper and leaves the original unchanged.
        inflater = inflater.cloneInContext(contextStyle);
        new ArrayList<>();
        // initItems runs last because it may rely on the listeners, arrays and themed inflater set
        // up above.
        initItems();
    }

    public FundamentalBroker(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxColumns = 3;
        minColumns = 2;
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        clickable = false;
        headCells = new FontFitTextView[13];
        loanRateCells = new FontFitTextView[6];
        valueCells = new FontFitTextView[13];
        corpRateCells = new FontFitTextView[5];
        brokerItems = new ArrayList<>();
        branchItems = new ArrayList<>();
        dailyRows = Collections.emptyList();
        brokerRows = Collections.emptyList();
        branchRows = Collections.emptyList();
        selectedBrokers = new ArrayList<>();
        buySellItemClick = new BuySellItemClickListener(this);
        brokerItemClick = new BrokerItemClickListener(this);
        branchItemClick = new BranchItemClickListener(this);
        backClick = new BackClickListener(this);
        stockItemClick = new StockItemClickListener(this);
        dateItemClick = new DateItemClickListener(this);
        sortItemClick = new SortItemClickListener(this);
        modeClick = new ModeClickListener(this);
        unitClick = new UnitClickListener(this);
        dateClick = new DateClickListener(this);
        sortClick = new SortClickListener(this);
        periodClick = new PeriodClickListener(this);
        searchClick = new SearchClickListener(this);
        tabClick = new TabClickListener(this);
        rangeClick = new RangeClickListener(this);
        headerClick = new HeaderClickListener(this);
        refreshCallback = new FundamentalDataListener(this);
        refreshCallback2 = new PanelDataListener(this);
        refreshCallback3 = new TabUpdateListener(this);
        calendarClick = new CalendarClickListener(this);
        spinnerClick = new SpinnerClickListener(this);
        confirmClick = new ConfirmClickListener(this);
        brokerQuery = new BrokerQueryReceiver(this);
        this.context = context;
        ContextThemeWrapper contextStyle = new ContextThemeWrapper(this.context, StyleIds.BaseTheme);
        inflater = LayoutInflater.from(context);
        inflater = inflater.cloneInContext(contextStyle);
        new ArrayList<>();
        initItems();
    }

    // Rebuilds the view of tab 9 and rebinds the broker grid when it is shown.
    public void setCr(boolean enabled) {
        crMode = enabled;
        removeAllViews();
        valueUnit = QuantityUnit.Amount;
        tradeKind = HoldingType.Trade;
        // The unit is reset to Amount and the kind to Trade, and the current stock is looked up
        // again. This way each rebuilt page starts from the portfolio's current symbol rather than
        // the last page's settings.
        currentStock = CommodityData.registry.find(PortfolioManager.getCurrentSymbol());
        View child = createTabView(9);
        if (child != null) {
            addView(child);
        }
        // currentPage is whatever createTabView left it as. Only the Broker_INOUT page needs its
        // grid bound again here.
        switch (currentPage) {
            case Broker_INOUT:
                brokerGrid.setAdapter(listAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * The context must be an Activity. The result code is reset to 0 on every page switch.
     */
    public void showPage(int pageIndex) {
        ((Activity) context).setResult(0);
        // All children are removed first, so only the view for pageIndex stays attached.
        removeAllViews();
        valueUnit = QuantityUnit.Amount;
        tradeKind = HoldingType.Trade;
        currentStock = CommodityData.registry.find(PortfolioManager.getCurrentSymbol());
        View child = createTabView(pageIndex);
        // Pages 0 to 2 come from CompanyFragment.viewList and are added only if not already
        // present. Pages 3 to 8 are added whenever createTabView returns a view. Any other index
        // adds nothing, though currentPage is still handled below.
        switch (pageIndex) {
            case 0:
            case 1:
            case 2:
                addIfAbsent(child, CompanyFragment.viewList);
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
        // The switch runs on currentPage, not pageIndex. The adapter binding depends on the page
        // createTabView selected.
        switch (currentPage) {
            case Three_Corps:
            case Loan_Trading:
                // Three_Corps and Loan_Trading share this branch. The inner check splits them by
                // which list view receives listAdapter2.
                if (currentPage == FundamentalTab2.Three_Corps) {
                    // Futures are built with three sources and other product types with four. The
                    // row count therefore depends on the product type.
                    if (currentStock.getType() == ProductType.Future) {
                        buildThreeSourceRows();
                    } else {
                        buildFourSourceRows();
                    }
                    // The rows are built before the adapter is attached, so the list shows the new
                    // rows when it first draws.
                    corpListHead.getListView().setAdapter(listAdapter2);
                } else {
                    if (currentStock.getType() == ProductType.Future) {
                        buildThreeSourceRows();
                    } else {
                        // Non-future loan data comes from the daily series. It is copied into a
                        // new list so later edits to brokerRows leave the series' own record list
                        // unchanged.
                        brokerRows = new ArrayList<>(dataSource2.getDailySeries().getRecords());
                        // On an empty series, firstDate and lastDate keep their previous values
                        // instead of being cleared.
                        if (brokerRows.size() != 0) {
                            // The first and last records give the date span of the series. For
                            // example, records dated 20230102 through 20230131 set firstDate to
                            // 20230102 and lastDate to 20230131. This assumes the records are in
                            // date order.
                            firstDate = ((DailyRecord) brokerRows.get(0)).getDate();
                            lastDate = ((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate();
                        }
                    }
                    firstListScroll.getListView().setAdapter(listAdapter2);
                }
                break;
            case Broker_Buy_Sell:
                // The buy/sell list shares listAdapter with the broker grid. It is the only page
                // that also gets an item click listener here.
                buySellListHead.getListView().setAdapter(listAdapter);
                buySellListHead.getListView().setOnItemClickListener(buySellItemClick);
                break;
            case Broker_INOUT:
                brokerGrid.setAdapter(listAdapter);
                break;
            case BrokerBranch_INOUT:
                // The cached broker list is copied before sorting, so sortByValue works on this
                // view's own list.
                brokerList = new ArrayList<>(BrokerCache.getBrokers());
                brokerList = sortByValue(brokerList);
                // The branch page opens at its header level: the header layout is visible and the
                // branch detail layout is hidden. The back button presumably returns from detail
                // to this level.
                headerLayout.setVisibility(View.VISIBLE);
                branchLayout.setVisibility(View.GONE);
                headerGrid.setAdapter(listAdapter);
                // The type label is reset to the company heading each time this page is shown.
                companyTypeText.setText(getResources().getString(ResourceIds2.head_company));
                branchBackButton.setOnClickListener(backClick);
                break;
            default:
                break;
        }
    }
}
