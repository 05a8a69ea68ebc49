/*
 * Drives the detail screen for the currently selected commodity: a header with its name and code,
 * five main tabs (real-time trend, technical chart, basic data, chip/bargain data and news), a
 * sub-toolbar for each, and a content area below them. showStock reads the static mainTab and
 * subTab pair, highlights the matching buttons, and calls a show method. The show method creates
 * its content fragment on first use, caches it in a field, and passes it to switchFragment.
 * switchFragment hides every fragment it added before and shows the requested one, but only if the
 * fragment's tag belongs to the main tab that is selected. Chart display flags are static, so
 * other classes can read them; they are loaded from and saved to the "tabfragment" shared
 * preferences. onCreateView must run before any show or select method, because those methods use
 * the view fields it assigns; onResume registers the quote listener and onPause clears it.
 */
package com.quadetec.android.quadetec.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.ui.technicalanalysis.IndicatorChartView2;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.chart.Chart;
import com.quadetec.android.quadetec.ui.chart.MultiChartItem;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeCountFragment;
import com.quadetec.android.quadetec.ui.chart.RealtimeListFragment;
import com.quadetec.android.quadetec.ui.chart.WarrantChartFragment;
import com.quadetec.android.quadetec.ui.fundamental.DividendFragment;
import com.quadetec.android.quadetec.ui.fundamental.EpsFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBroker;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalBrokerPlusFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFinanceFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalFragment;
import com.quadetec.android.quadetec.ui.fundamental.FundamentalMainFragment;
import com.quadetec.android.quadetec.ui.fundamental.InventoryFragment;
import com.quadetec.android.quadetec.ui.fundamental.LoanFragment;
import com.quadetec.android.quadetec.ui.fundamental.RevenueFragment;
import com.quadetec.android.quadetec.ui.news.NewsCommodity;
import com.quadetec.android.quadetec.ui.technicalanalysis.ChartBarSize;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyChartFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.ConsultancyTrendLineChart;
import com.quadetec.android.quadetec.ui.technicalanalysis.BranchFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TechnicalFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.WarrntChartFragment;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.MainLinearButton;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.quadetec.ui.warrant.WarrantAnalyzeFragment;
import com.quadetec.android.quadetec.ui.warrant.WarrantBasicFragment;
import com.quadetec.android.quadetec.ui.warrant.WarrantSituationalFragment;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Much of this class's state is static, so other classes can read or change the selected tabs,
 * chart flags and checkboxes without a reference to the instance. Anything that uses these statics
 * sees the values left by the last instance that ran.
 */
public class ConsultancyTabFragment extends Fragment {
    /**
     * The eight indicator checkboxes are reassigned from the new view each time onCreateView runs,
     * so these static references always point at the latest inflated layout.
     */
    public static CheckBox checkBox1;
    public static CheckBox checkBox2;
    public static CheckBox checkBox3;
    public static CheckBox checkBox4;
    public static CheckBox checkBox5;
    public static CheckBox checkBox6;
    public static CheckBox checkBox7;
    public static CheckBox checkBox8;
    public static boolean pendingReload;
    /**
     * Chart period shown on the technical tab. showStock sets it from the saved "Period"
     * preference, from DAILY, or from TrackManager. setMinutePeriod overwrites it and saves it
     * again.
     */
    public static Period currentPeriod;
    /**
     * Identifies which data page is open. showStock sets pageGroup to 0 on the basic tab and 1 on
     * the bargain tab, and pageIndex to the page within that group. The three broker cases use
     * pageIndex 5, 4 and 6 even though they share one fragment.
     */
    public static int pageGroup;
    public static int pageIndex;
    public static boolean viewCreated;
    /**
     * Chart overlay flags. loadPreferences loads them from "tabfragment", and updateCdpState and
     * updateTredOptions toggle and save them. Other classes read them directly because they are
     * static.
     */
    public static boolean cdpEnabled;
    public static boolean avlEnabled;
    public static boolean highLowEnabled;
    /**
     * Set by showTred: true when the warrant trend chart was shown, false when the real-time stock
     * chart was shown.
     */
    public static boolean warrantTredShown;
    /**
     * showTredDetail sets this to true and the non-warrant branch of showTred sets it back to
     * false, so it records whether the count/detail view was shown last.
     */
    public static boolean detailTredShown;
    public static boolean mcdpEnabled;
    public static boolean zoomEnabled;
    public static boolean showCdpHighLow;
    /**
     * When true, the trend tab shows the compare-reference button and the technical tab shows the
     * multi-chart controls. updateTredOptions mode 0 toggles it and saves it as
     * "tred_compard_flag".
     */
    public static boolean trendCompareEnabled;
    public static Activity sharedActivity;
    /**
     * Selected main tab: 0 trend, 1 technical, 2 basic, 3 bargain, 4 news. switchFragment uses
     * this value to decide whether a fragment may be shown, so show methods set it before they
     * switch.
     */
    public static int mainTab = 0;
    /**
     * Sub-page within the main tab. showStock resets some values to 0 after use, and
     * updateBargainTabs can raise it to 2.
     */
    public static int subTab = 0;
    public static int lastSubTab = 0;
    public static boolean immediateSelected = true;
    /**
     * Activity captured in onCreateView. setStockTitle looks views up through it, and several
     * methods check it for null before they change the requested screen orientation.
     */
    public static Activity currentActivity = null;
    /**
     * True after selectTredTab picks index 1 or 2 (detail or price); any other index clears it.
     */
    public static boolean detailSelected = false;
    /**
     * On the technical tab's settings page (subTab 4), 0 shows the TechnicalFragment settings page
     * and any other value shows the BranchFragment parameter page. In the basic edition the
     * settings page is used regardless of this value.
     */
    public static int chartMode = 0;
    static long lastQueryTime = 0L;
    static long lastStopTime = 0L;
    /**
     * Number of bars fitted across the chart width. computeBarSize changes it when zooming and
     * never lowers it below 6.
     */
    public static int barsPerPage = 60;
    /**
     * Recomputed in onResume (a Taiwan-market stock, or any future) and reset to false in onPause.
     */
    public static boolean twStockOrFuture = false;
    Button cdpButton;
    public Button avlButton;
    public Button searchWarrantsButton;
    Button addPortfolioButton;
    MainButton dayChartButton;
    MainButton weekChartButton;
    MainButton monthChartButton;
    MainButton cutChartButton;
    MainButton parameterButton;
    MainButton fieldButton;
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
    MainButton relatedNewsButton;
    MainButton stockerReportButton;
    MainButton paperButton;
    Button immComparedButton;
    Button historyComparedButton;
    Button warrantCalcButton;
    Fragment companyFragment;
    Fragment taChartFragment;
    Fragment warrantTaChartFragment;
    Fragment warrantFlushChartFragment;
    Fragment newsFragment;
    Button warrantSumButton;
    Button ivAnalysisButton;
    Button warrantMainButton;
    Q98ImageButton multChartButton;
    Q98ImageButton paintButton;
    Q98ImageButton easerButton;
    Q98ImageButton deduseButton;
    Q98ImageButton reduceButton;
    TextView stockNameText;
    TextView stockIdText;
    FakeSpinnerButton multChartMsgButton;
    LinearLayout tredLayout;
    TableRow tredRow;
    TableRow chartRow;
    LinearLayout technologyLayout;
    LinearLayout basicLayout;
    LinearLayout bargainLayout;
    LinearLayout warrantTredLayout;
    LinearLayout warrantWorthLayout;
    LinearLayout newsLayout;
    ImageView delayCloseIcon;
    RelativeLayout stockInfoLayout;
    MainLinearButton stockButton;
    Fragment incomeFragment;
    SharedPreferences preferences;
    String[] tabNames;
    Context appContext;
    TableRow warrantRow;
    LinearLayout.LayoutParams matchWrapParams;
    LinearLayout.LayoutParams rowHeightParams;
    SharedPreferences.Editor preferencesEditor;
    Fragment settingFragment;
    Fragment parameterFragment;
    Fragment warrantBasicFragment;
    Fragment warrantValueFragment;
    Fragment warrantScFragment;
    Fragment dividendFragment;
    Fragment epsFragment;
    Fragment reportFragment;
    Fragment inventoryFragment;
    Fragment loanFragment;
    Fragment threeMainFragment;
    Fragment mainForceFragment;
    Fragment brokerFragment;
    Fragment currentFragment;
    Fragment previousFragment;
    MainButton immediateButton;
    MainButton technologyButton;
    MainButton basicButton;
    MainButton newsButton;
    MainButton bargainButton;
    Button tredButton;
    Button detailButton;
    public Button distributeButton;
    Button priceButton;
    Button tredDetailButton;
    Q98ImageButton tredCompardButton;
    Q98ImageButton showHighLowButton;
    Button tredCompardRefButton;
    /**
     * Every fragment that switchFragment has added to the container, in the order added. Each
     * switch hides all of them before it shows the new one.
     */
    List addedFragments = new ArrayList<>();
    /**
     * Refreshed by loadStockInfo from the store. It is null if the store has no entry for the
     * current symbol.
     */
    CommodityData stockInfo = null;
    List itemList = new ArrayList<>();
    Handler handler = new Handler();
    LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    int[] location = new int[2];
    boolean warrantBasicMode = false;
    /**
     * Set when the fragment is constructed and replaced by showStock and setStockTitle. Many
     * methods call getType on it without a null check, so the current symbol must be in the store.
     */
    CommodityData commodityInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
    /**
     * Read in onCreateView to set up the tabs, and refreshed from PortfolioManager in each
     * onResume.
     */
    private String currentCode = PortfolioManager.getCurrentSymbol();
    /**
     * Cached trend-tab fragments. Each stays null until its show method runs for the first time,
     * and that first run adds it to the container instead of reusing it.
     */
    Fragment tredFragment = null;
    Fragment warrantTredFragment = null;
    Fragment tredListFragment = null;
    Fragment tredDetailFragment = null;
    Fragment defaultNewsFragment = new NewsCommodity();
    /**
     * Layout weights 1.0 and 1.2 with zero width, used to resize toolbar buttons. onCreateView
     * sets their margins, and the same instances are shared by every button they are applied to.
     */
    LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    LinearLayout.LayoutParams wideWeightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.2F);
    String lockTag = "lock";
    /**
     * Attached with repeatLongClickListener to the deduse and reduce buttons in onCreateView.
     */
    private View.OnTouchListener repeatTouchListener = new RepeatTouchListener(this);
    int longPressDelay = 2000;
    private View.OnLongClickListener repeatLongClickListener = new ConsultancyRepeatLongClickListener(this);
    Runnable scrollForwardTask = new ConsultancyScrollForwardTask(this);
    Runnable scrollBackwardTask = new ConsultancyScrollBackwardTask(this);
    /**
     * One click listener handles almost every tab and toolbar button. The stock,
     * compare-reference, search-warrants and add-portfolio buttons use the separate listeners that
     * follow.
     */
    private View.OnClickListener tabClickListener = new TabClickListener2(this);
    public View.OnClickListener stockClickListener = new OpenCommoditySelectorListener(this);
    public View.OnClickListener compareClickListener = new OpenCommoditySelectorAltListener(this);
    public View.OnClickListener searchWarrantsClickListener = new OpenWarrantListener(this);
    public View.OnClickListener addPortfolioClickListener = new ShowPortfolioPickerListener(this);
    DialogInterface.OnClickListener portfolioDialogListener = new PortfolioAddDialogListener(this);
    /**
     * Passed to StockRecord in onResume and removed in onPause, so quote updates reach this
     * fragment only while it is resumed.
     */
    private ItemUpdatedListener quoteCallback = new PortfolioUpdateListener(this);

    /**
     * Inflates the layout, looks up and wires every button and layout, then adjusts labels and
     * visibility for the product type, screen size and app edition. Preferences are loaded first
     * because later helpers read the flags and the preferences field. The view is inflated without
     * attaching it, since the framework adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Used only for the warrant label branches below, which choose text and bottom padding by
        // this width and by the activity's stored screen height.
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        View view = inflater.inflate(R.layout.layout_stockmenue, group, false);
        // Must come before the view setup because updateTredOptions and onResume read the
        // preferences field this assigns.
        loadPreferences();
        currentActivity = getActivity();
        viewCreated = true;
        sharedActivity = getActivity();
        stockInfoLayout = (RelativeLayout) view.findViewById(R.id.relative);
        stockButton = (MainLinearButton) view.findViewById(R.id.stock);
        stockNameText = (TextView) view.findViewById(R.id.stock_name);
        stockIdText = (TextView) view.findViewById(R.id.stock_id);
        stockButton.setOnClickListener(stockClickListener);
        delayCloseIcon = (ImageView) view.findViewById(R.id.delay_close);
        warrantCalcButton = (Button) view.findViewById(R.id.warrant_calc);
        warrantCalcButton.setOnClickListener(tabClickListener);
        immComparedButton = (Button) view.findViewById(R.id.warrant_imm_compared);
        immComparedButton.setOnClickListener(tabClickListener);
        historyComparedButton = (Button) view.findViewById(R.id.warrant_history_compared);
        historyComparedButton.setOnClickListener(tabClickListener);
        warrantSumButton = (Button) view.findViewById(R.id.warrant_sum);
        warrantSumButton.setOnClickListener(tabClickListener);
        ivAnalysisButton = (Button) view.findViewById(R.id.warrant_iv_Analysis);
        ivAnalysisButton.setOnClickListener(tabClickListener);
        warrantMainButton = (Button) view.findViewById(R.id.warrant_main);
        warrantMainButton.setOnClickListener(tabClickListener);
        warrantRow = (TableRow) view.findViewById(R.id.tableRow3);
        immediateButton = (MainButton) view.findViewById(R.id.immediate);
        immediateButton.setOnClickListener(tabClickListener);
        technologyButton = (MainButton) view.findViewById(R.id.technology);
        technologyButton.setOnClickListener(tabClickListener);
        basicButton = (MainButton) view.findViewById(R.id.basic);
        basicButton.setOnClickListener(tabClickListener);
        newsButton = (MainButton) view.findViewById(R.id.news);
        newsButton.setOnClickListener(tabClickListener);
        bargainButton = (MainButton) view.findViewById(R.id.bargaing_chip);
        bargainButton.setOnClickListener(tabClickListener);
        tredButton = (Button) view.findViewById(R.id.tred);
        tredButton.setOnClickListener(tabClickListener);
        detailButton = (Button) view.findViewById(R.id.detail);
        detailButton.setOnClickListener(tabClickListener);
        distributeButton = (Button) view.findViewById(R.id.distribute);
        distributeButton.setOnClickListener(tabClickListener);
        priceButton = (Button) view.findViewById(R.id.price);
        priceButton.setOnClickListener(tabClickListener);
        tredCompardButton = (Q98ImageButton) view.findViewById(R.id.tred_compard);
        tredCompardButton.setOnClickListener(tabClickListener);
        tredCompardRefButton = (Button) view.findViewById(R.id.tred_compard_ref);
        // Uses compareClickListener instead of the tab listener, so pressing it opens the
        // commodity selector for the comparison symbol.
        tredCompardRefButton.setOnClickListener(compareClickListener);
        showHighLowButton = (Q98ImageButton) view.findViewById(R.id.show_high_low);
        showHighLowButton.setOnClickListener(tabClickListener);
        cdpButton = (Button) view.findViewById(R.id.cdp);
        cdpButton.setOnClickListener(tabClickListener);
        avlButton = (Button) view.findViewById(R.id.AVL);
        avlButton.setOnClickListener(tabClickListener);
        searchWarrantsButton = (Button) view.findViewById(R.id.search_warrants);
        searchWarrantsButton.setOnClickListener(searchWarrantsClickListener);
        addPortfolioButton = (Button) view.findViewById(R.id.add_portfolio);
        // The compact edition pins the add-portfolio button to the right edge and shows it as an
        // icon with no text.
        if (Quadetec.isCompactEdition()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addPortfolioButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addPortfolioButton.setLayoutParams(layoutParams);
            addPortfolioButton.setText("");
            addPortfolioButton.setBackgroundResource(R.drawable.add_portfolio);
        }
        addPortfolioButton.setOnClickListener(addPortfolioClickListener);
        chartRow = (TableRow) view.findViewById(R.id.tableRow2);
        // The button is hidden when the current symbol is already in a portfolio. onResume repeats
        // this check so the button updates after the user adds the symbol elsewhere.
        if (PortfolioManager.isInPortfolio(PortfolioManager.getCurrentSymbol())) {
            addPortfolioButton.setVisibility(View.GONE);
        } else {
            addPortfolioButton.setVisibility(View.VISIBLE);
        }
        stockNameText.setSelected(true);
        // May be null; every type-specific layout change below is inside the null check further
        // down.
        CommodityData info = CommodityData.securitiesStore.get(currentCode);
        dayChartButton = (MainButton) view.findViewById(R.id.daychart);
        dayChartButton.setOnClickListener(tabClickListener);
        weekChartButton = (MainButton) view.findViewById(R.id.weekchart);
        weekChartButton.setOnClickListener(tabClickListener);
        monthChartButton = (MainButton) view.findViewById(R.id.monthchart);
        monthChartButton.setOnClickListener(tabClickListener);
        cutChartButton = (MainButton) view.findViewById(R.id.cutchart);
        cutChartButton.setOnClickListener(tabClickListener);
        parameterButton = (MainButton) view.findViewById(R.id.parameter);
        parameterButton.setOnClickListener(tabClickListener);
        multChartButton = (Q98ImageButton) view.findViewById(R.id.ib_multchart);
        paintButton = (Q98ImageButton) view.findViewById(R.id.ib_paint);
        easerButton = (Q98ImageButton) view.findViewById(R.id.ib_easer);
        deduseButton = (Q98ImageButton) view.findViewById(R.id.ib_deduse);
        reduceButton = (Q98ImageButton) view.findViewById(R.id.ib_reduce);
        fieldButton = (MainButton) view.findViewById(R.id.field);
        fieldButton.setOnClickListener(tabClickListener);
        multChartMsgButton = (FakeSpinnerButton) view.findViewById(R.id.tv_mutledchartmsg);
        multChartButton.setOnClickListener(tabClickListener);
        paintButton.setOnClickListener(tabClickListener);
        easerButton.setOnClickListener(tabClickListener);
        deduseButton.setOnClickListener(tabClickListener);
        reduceButton.setOnClickListener(tabClickListener);
        // The deduse and reduce buttons each get a click, a long-click and a touch listener, so
        // holding them can keep stepping the chart.
        deduseButton.setOnLongClickListener(repeatLongClickListener);
        reduceButton.setOnLongClickListener(repeatLongClickListener);
        deduseButton.setOnTouchListener(repeatTouchListener);
        reduceButton.setOnTouchListener(repeatTouchListener);
        multChartMsgButton.setOnClickListener(tabClickListener);
        checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) view.findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) view.findViewById(R.id.checkBox3);
        checkBox4 = (CheckBox) view.findViewById(R.id.checkBox4);
        checkBox5 = (CheckBox) view.findViewById(R.id.checkBox5);
        checkBox6 = (CheckBox) view.findViewById(R.id.checkBox6);
        checkBox7 = (CheckBox) view.findViewById(R.id.checkBox7);
        checkBox8 = (CheckBox) view.findViewById(R.id.checkBox8);
        // Text colours come from the indicator palette: checkBox2 to checkBox4 use entries 4 to 6,
        // and checkBox5 to checkBox8 use entries 0 to 3. checkBox1 keeps the colour set in the
        // layout.
        checkBox2.setTextColor(IndicatorChartView2.volumeColors[4]);
        checkBox3.setTextColor(IndicatorChartView2.volumeColors[5]);
        checkBox4.setTextColor(IndicatorChartView2.volumeColors[6]);
        checkBox5.setTextColor(IndicatorChartView2.volumeColors[0]);
        checkBox6.setTextColor(IndicatorChartView2.volumeColors[1]);
        checkBox7.setTextColor(IndicatorChartView2.volumeColors[2]);
        checkBox8.setTextColor(IndicatorChartView2.volumeColors[3]);
        // Each checkbox gets its own listener instance bound to this fragment.
        checkBox1.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox2.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox3.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox4.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox5.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox6.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox7.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        checkBox8.setOnCheckedChangeListener(new ConsultancyCheckChangeListener(this));
        companyButton = (MainButton) view.findViewById(R.id.company);
        companyButton.setOnClickListener(tabClickListener);
        incomeButton = (MainButton) view.findViewById(R.id.income);
        incomeButton.setOnClickListener(tabClickListener);
        exButton = (MainButton) view.findViewById(R.id.Ex);
        exButton.setOnClickListener(tabClickListener);
        epsButton = (MainButton) view.findViewById(R.id.eps);
        epsButton.setOnClickListener(tabClickListener);
        reportButton = (MainButton) view.findViewById(R.id.report);
        reportButton.setOnClickListener(tabClickListener);
        inventoryButton = (MainButton) view.findViewById(R.id.inventory);
        inventoryButton.setOnClickListener(tabClickListener);
        financingButton = (MainButton) view.findViewById(R.id.financing);
        financingButton.setOnClickListener(tabClickListener);
        mainThreeButton = (MainButton) view.findViewById(R.id.main_three);
        mainThreeButton.setOnClickListener(tabClickListener);
        mainButton = (MainButton) view.findViewById(R.id.main);
        mainButton.setOnClickListener(tabClickListener);
        stockerButton = (MainButton) view.findViewById(R.id.stocker);
        stockerButton.setOnClickListener(tabClickListener);
        relatedNewsButton = (MainButton) view.findViewById(R.id.relatednews);
        stockerReportButton = (MainButton) view.findViewById(R.id.stockerreport);
        paperButton = (MainButton) view.findViewById(R.id.paper);
        relatedNewsButton.setOnClickListener(tabClickListener);
        stockerReportButton.setOnClickListener(tabClickListener);
        paperButton.setOnClickListener(tabClickListener);
        // This editor writes to the activity's own private preferences, not to "tabfragment".
        // setMinutePeriod saves "Period" here, and showStock reads it back with getPreferences(0).
        preferencesEditor = getActivity().getPreferences(0).edit();
        matchWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast binds before the division, so the height is the pixel dimension truncated,
        // divided by 4 with integer division, then multiplied by 7. For example, 50.0 px gives 50
        // / 4 = 12, and 12 * 7 = 84 px (not 87.5).
        rowHeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.q98_row_height) / 4 * 7);
        // When the current index is in the store, chart slot 0 is seeded with the index and slot 1
        // with the current symbol, both checked, and the multi-chart label shows the index name.
        if (CommodityData.securitiesStore.contains(PortfolioManager.getCurrentIndex())) {
            Chart.chartConditions[0] = new MultiChartItem(PortfolioManager.getCurrentIndex(), true);
            Chart.chartConditions[1] = new MultiChartItem(PortfolioManager.getCurrentSymbol(), true);
            multChartMsgButton.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName());
        }
        tredLayout = (LinearLayout) view.findViewById(R.id.layout_tred);
        technologyLayout = (LinearLayout) view.findViewById(R.id.layout_technology);
        basicLayout = (LinearLayout) view.findViewById(R.id.layout_basic);
        bargainLayout = (LinearLayout) view.findViewById(R.id.layout_bargaing);
        warrantTredLayout = (LinearLayout) view.findViewById(R.id.layout_warrant_tred);
        warrantWorthLayout = (LinearLayout) view.findViewById(R.id.layout_warrant_worth_Analysis);
        tredRow = (TableRow) view.findViewById(R.id.tred_tableRow2);
        newsLayout = (LinearLayout) view.findViewById(R.id.layout_news);
        // Starts on the trend tab: only its layout and row are visible. The warrant layouts are
        // left as the layout file defines them.
        tredLayout.setVisibility(View.VISIBLE);
        technologyLayout.setVisibility(View.GONE);
        basicLayout.setVisibility(View.GONE);
        bargainLayout.setVisibility(View.GONE);
        tredRow.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.GONE);
        if (info != null) {
            basicButton.setVisibility(View.VISIBLE);
            // Warrants in a non-full edition hide the four other main tabs and give the immediate
            // button weight 5, so it fills the tab bar alone.
            if (info.getType() == ProductType.Warrant) {
                if (!Quadetec.isWarrantFullEdition()) {
                    newsButton.setVisibility(View.GONE);
                    basicButton.setVisibility(View.GONE);
                    bargainButton.setVisibility(View.GONE);
                    technologyButton.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 5.0F);
                    immediateButton.setLayoutParams(params);
                }
                // Warrant tab labels depend on the screen. The branches are checked in order, so a
                // 360dp-wide screen gets bottom padding 10, 12 or 20 when its stored height is at
                // most 960, 1280 or 1920 pixels. For example, a height of 1280 skips the first
                // branch and gets padding 12. A 360dp screen taller than 1920 and any other width
                // under 600dp fall through to the padding-10 branch.
                if (smallestScreenWidthDp == 360 && FragmentTabActivity.screenHeightPixels <= 960) {
                    newsButton.setText(getResources().getString(R.string.warrant_SC));
                    newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    newsButton.setPadding(3, 0, 3, 10);
                    basicButton.setText(getResources().getString(R.string.tab_basic_data));
                    basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    basicButton.setPadding(3, 0, 3, 10);
                    bargainButton.setText(getResources().getString(R.string.tab_value_sis));
                    bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    bargainButton.setPadding(3, 0, 3, 10);
                    technologyButton.setText(getResources().getString(R.string.warrant_history_compared));
                    technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    technologyButton.setPadding(3, 0, 3, 10);
                    immediateButton.setText(getResources().getString(R.string.warrant_imm_compared));
                    immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    immediateButton.setPadding(3, 0, 3, 10);
                } else if (smallestScreenWidthDp == 360 && FragmentTabActivity.screenHeightPixels <= 1280) {
                    newsButton.setText(getResources().getString(R.string.warrant_SC));
                    newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    newsButton.setPadding(3, 0, 3, 12);
                    basicButton.setText(getResources().getString(R.string.tab_basic_data));
                    basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    basicButton.setPadding(3, 0, 3, 12);
                    bargainButton.setText(getResources().getString(R.string.tab_value_sis));
                    bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    bargainButton.setPadding(3, 0, 3, 12);
                    technologyButton.setText(getResources().getString(R.string.warrant_history_compared));
                    technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    technologyButton.setPadding(3, 0, 3, 12);
                    immediateButton.setText(getResources().getString(R.string.warrant_imm_compared));
                    immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    immediateButton.setPadding(3, 0, 3, 12);
                } else if (smallestScreenWidthDp == 360 && FragmentTabActivity.screenHeightPixels <= 1920) {
                    newsButton.setText(getResources().getString(R.string.warrant_SC));
                    newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    newsButton.setPadding(3, 0, 3, 20);
                    basicButton.setText(getResources().getString(R.string.tab_basic_data));
                    basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    basicButton.setPadding(3, 0, 3, 20);
                    bargainButton.setText(getResources().getString(R.string.tab_value_sis));
                    bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    bargainButton.setPadding(3, 0, 3, 20);
                    technologyButton.setText(getResources().getString(R.string.warrant_history_compared));
                    technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    technologyButton.setPadding(3, 0, 3, 20);
                    immediateButton.setText(getResources().getString(R.string.warrant_imm_compared));
                    immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    immediateButton.setPadding(3, 0, 3, 20);
                } else if (smallestScreenWidthDp >= 600) {
                    // Screens 600dp or wider use two-line literal labels with a newline and no
                    // bottom padding, instead of the string resources used by the other branches.
                    newsButton.setText("\u60c5\u5883\n\u8a66\u7b97");
                    newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    newsButton.setPadding(3, 0, 3, 0);
                    basicButton.setText("\u57fa\u672c\n\u8cc7\u6599");
                    basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    basicButton.setPadding(3, 0, 3, 0);
                    bargainButton.setText("\u50f9\u503c\n\u5206\u6790");
                    bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    bargainButton.setPadding(3, 0, 3, 0);
                    technologyButton.setText("\u6b77\u53f2\n\u5c0d\u7167");
                    technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    technologyButton.setPadding(3, 0, 3, 0);
                    immediateButton.setText("\u5373\u6642\n\u5c0d\u7167");
                    immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    immediateButton.setPadding(3, 0, 3, 0);
                } else {
                    newsButton.setText(getResources().getString(R.string.warrant_SC));
                    newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    newsButton.setPadding(3, 0, 3, 10);
                    basicButton.setText(getResources().getString(R.string.tab_basic_data));
                    basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    basicButton.setPadding(3, 0, 3, 10);
                    bargainButton.setText(getResources().getString(R.string.tab_value_sis));
                    bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    bargainButton.setPadding(3, 0, 3, 10);
                    technologyButton.setText(getResources().getString(R.string.warrant_history_compared));
                    technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    technologyButton.setPadding(3, 0, 3, 10);
                    immediateButton.setText(getResources().getString(R.string.warrant_imm_compared));
                    immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.q98_warant_title_text_size));
                    immediateButton.setPadding(3, 0, 3, 10);
                }
            } else {
                // For non-warrants, the basic edition shows the four other tabs again and resets
                // the immediate button to weight 1.0. This undoes any warrant layout from an
                // earlier view of this fragment.
                if (Quadetec.isBasicEdition()) {
                    newsButton.setVisibility(View.VISIBLE);
                    basicButton.setVisibility(View.VISIBLE);
                    bargainButton.setVisibility(View.VISIBLE);
                    technologyButton.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                    immediateButton.setLayoutParams(params);
                }
                newsButton.setText(getResources().getString(R.string.news));
                newsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.q98_text_size));
                basicButton.setText(getResources().getString(R.string.basic));
                basicButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.q98_text_size));
                bargainButton.setText(getResources().getString(R.string.bargaing_chip));
                bargainButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.q98_text_size));
                technologyButton.setText(getResources().getString(R.string.technology));
                technologyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.q98_text_size));
                immediateButton.setText(getResources().getString(R.string.immediate));
                immediateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.q98_text_size));
            }
        }
        // When attached, the shared weight params get margins from dimension resources. Otherwise
        // they fall back to fixed raw pixel margins of 1, 3, 0, 3.
        if (isAdded()) {
            weightParams.setMargins((int) getResources().getDimension(R.dimen.q98_toolbar_bt_margin),
                    (int) getResources().getDimension(R.dimen.q98_buttom_item_margin_top), 0,
                    (int) getResources().getDimension(R.dimen.q98_buttom_item_margin_bottom));
            wideWeightParams.setMargins((int) getResources().getDimension(R.dimen.q98_toolbar_bt_margin),
                    (int) getResources().getDimension(R.dimen.q98_buttom_item_margin_top), 0,
                    (int) getResources().getDimension(R.dimen.q98_buttom_item_margin_bottom));
        } else {
            weightParams.setMargins(1, 3, 0, 3);
            wideWeightParams.setMargins(1, 3, 0, 3);
        }
        // Edition trimming runs last, so it overrides the visibility set above. The basic edition
        // hides five buttons and gives the Ex and financing buttons weight 1.0; the compact
        // edition hides five other controls.
        if (Quadetec.isBasicEdition()) {
            reportButton.setVisibility(View.GONE);
            mainButton.setVisibility(View.GONE);
            distributeButton.setVisibility(View.GONE);
            stockerButton.setVisibility(View.GONE);
            newsButton.setVisibility(View.GONE);
            exButton.setLayoutParams(weightParams);
            financingButton.setLayoutParams(weightParams);
        } else if (Quadetec.isCompactEdition()) {
            bargainButton.setVisibility(View.GONE);
            newsButton.setVisibility(View.GONE);
            exButton.setVisibility(View.GONE);
            searchWarrantsButton.setVisibility(View.GONE);
            showHighLowButton.setVisibility(View.GONE);
        }
        loadStockInfo();
        return view;
    }

    /**
     * Returns the shared Size1 bar size for a chart of the given width after zooming one step.
     * Zooming in lowers barsPerPage, and zooming out raises it, until width / barsPerPage differs
     * from the chart's current bar width. For example, width 600 with 60 bars gives width 10;
     * zooming in steps down to 54 bars (width 11), and zooming out again stops at 55 bars (width
     * 10). While ConsultancyChartFragment.chartActive is true, barsPerPage is left unchanged.
     */
    public ChartBarSize computeBarSize(boolean zoomIn, int width) {
        int barCount = ConsultancyChartFragment.getBarWidth();
        if (!ConsultancyChartFragment.chartActive) {
            if (zoomIn) {
                if (barsPerPage != 6) {
                    // Stops at 6 bars, so the widest bar is width / 6.
                    while (barCount == width / barsPerPage && barsPerPage > 6) {
                        barsPerPage--;
                    }
                }
            } else if (!zoomIn && barCount > 7) {
                // Zooming out is refused once the current bar width is 7 or less, and the loop
                // stops before the bar width would fall to 7 or below.
                while (barCount == width / barsPerPage && width / barsPerPage > 7) {
                    barsPerPage++;
                }
            }
        }
        // The second value is the bar width minus 2. For example, width 600 with 54 bars gives 11
        // and 9.
        ChartBarSize.Size1.setSize(width / barsPerPage, width / barsPerPage - 2);
        return ChartBarSize.Size1;
    }

    /**
     * Asks PortfolioManager to make sure a quote exists for the current symbol, then caches that
     * symbol's store entry in stockInfo.
     */
    final void loadStockInfo() {
        String code = PortfolioManager.getCurrentSymbol();
        PortfolioManager.ensureQuote(code);
        stockInfo = CommodityData.securitiesStore.get(code);
    }

    public static void setMainTab(int mainTab) {
        ConsultancyTabFragment.mainTab = mainTab;
    }

    public static void setSubTab(int subTab) {
        ConsultancyTabFragment.subTab = subTab;
    }

    /**
     * Chooses the single status icon by precedence: delayed close, then suspended, then the
     * day-trade flag from TabFragment, and otherwise hides the icon. The current symbol must have
     * an entry in symbolCache.
     */
    final void updateStatusIcon() {
        loadStockInfo();
        if (PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()).quoteHolder.isDelayedClose()) {
            delayCloseIcon.setVisibility(View.VISIBLE);
            delayCloseIcon.setBackgroundResource(R.drawable.q98_delay_close_icon);
        } else if (PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()).quoteHolder.isSuspended()) {
            delayCloseIcon.setVisibility(View.VISIBLE);
            delayCloseIcon.setBackgroundResource(R.drawable.q98_suspend_icon);
        } else if (TabFragment.isDayTrade) {
            delayCloseIcon.setVisibility(View.VISIBLE);
            delayCloseIcon.setBackgroundResource(R.drawable.q98_day_trade_icon);
        } else {
            delayCloseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the header for a commodity. The name and code views are looked up again through
     * currentActivity, so this works on whichever layout that activity currently shows. The
     * text-size change needs isAdded because getResources requires an attached fragment.
     */
    public void setStockTitle(String name, String code) {
        stockNameText = (TextView) currentActivity.findViewById(R.id.stock_name);
        stockIdText = (TextView) currentActivity.findViewById(R.id.stock_id);
        commodityInfo = CommodityData.securitiesStore.get(code);
        loadStockInfo();
        stockNameText.setText(name);
        if (isAdded()) {
            // Commodities whose market code is "US" use a separate name text size.
            if (commodityInfo.getCode().equals("US")) {
                stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stock_usname_textsize));
            } else {
                stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stock_name_textsize));
            }
        }
        // Indexes, market indexes and futures hide the code and the info block. For other types
        // the code is shown up to its first colon, so "ABC:XY" displays as "ABC".
        if (commodityInfo.getType() != ProductType.Index
                && commodityInfo.getType() != ProductType.MarketIndex
                && commodityInfo.getType() != ProductType.Future) {
            stockIdText.setText(code.contains(":") ? code.split(":")[0] : code);
            stockIdText.setVisibility(View.VISIBLE);
            stockInfoLayout.setVisibility(View.VISIBLE);
        } else {
            stockIdText.setVisibility(View.GONE);
            stockInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the stored mainTab and subTab for a newly chosen commodity. It first resets the header
     * and the trend-tab selection and locks portrait, then each case highlights its buttons and
     * calls the matching show method. reuse stays false only when the fragment for the case is
     * created here, which tells switchFragment to add it rather than just show it.
     */
    public void showStock(String name, String code) {
        boolean reuse = false;
        commodityInfo = CommodityData.securitiesStore.get(code);
        setStockTitle(name, code);
        immediateButton.setSelected(true);
        selectMainTab(0);
        showSubToolbar(0);
        selectTredTab(0);
        if (currentActivity != null) {
            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        switch (mainTab) {
            case 0:
                switch (subTab) {
                    case 0:
                        // The trend tab's sequence: mode 0 sets the compare-reference button's
                        // visibility, option 5 syncs the compare button, modes 21 and 31 sync the
                        // CDP and high-low buttons from the saved flags without writing anything,
                        // and mode 4 picks the highlighted one. Then the chart is shown.
                        immediateSelected = true;
                        immediateButton.setSelected(true);
                        selectTredTab(0);
                        updateCdpState(0);
                        updateTredOptions(5);
                        updateCdpState(21);
                        updateCdpState(31);
                        selectHighLowCdp(4);
                        showTred();
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (subTab) {
                    case 0:
                        if (currentActivity != null) {
                            // The chart cases allow any orientation, so the technical chart can
                            // rotate to landscape.
                            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        selectMainTab(1);
                        showSubToolbar(1);
                        selectChartTab(0);
                        // Restores the last saved chart period, defaulting to DAILY.
                        // Period.valueOf throws IllegalArgumentException if the stored name is not
                        // a Period constant.
                        currentPeriod = Period.valueOf(currentActivity.getPreferences(0)
                                .getString("Period", Period.DAILY.name()));
                        selectPeriod(currentPeriod);
                        showTaChart();
                        warrantTredLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (currentActivity != null) {
                            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        selectMainTab(1);
                        showSubToolbar(1);
                        selectChartTab(0);
                        currentPeriod = Period.DAILY;
                        selectPeriod(currentPeriod);
                        showTaChart();
                        warrantTredLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        if (currentActivity != null) {
                            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        selectMainTab(1);
                        showSubToolbar(1);
                        selectChartTab(0);
                        // SubTabs 2 and 3 mark the chart as returning from another screen and then
                        // reset subTab to 0, so the next showStock takes the saved-period path.
                        ConsultancyChartFragment.returningFromOther = true;
                        currentPeriod = Period.DAILY;
                        selectPeriod(currentPeriod);
                        showTaChart();
                        warrantTredLayout.setVisibility(View.GONE);
                        subTab = 0;
                        break;
                    case 3:
                        if (currentActivity != null) {
                            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        selectMainTab(1);
                        showSubToolbar(1);
                        selectChartTab(0);
                        ConsultancyChartFragment.returningFromOther = true;
                        // SubTab 3 takes its period from TrackManager instead of from preferences.
                        currentPeriod = TrackManager.getCallback();
                        selectPeriod(currentPeriod);
                        showTaChart();
                        warrantTredLayout.setVisibility(View.GONE);
                        subTab = 0;
                        break;
                    case 4:
                        // The settings page is portrait only.
                        if (currentActivity != null) {
                            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        selectMainTab(1);
                        showSubToolbar(1);
                        selectChartTab(4);
                        if (Quadetec.isBasicEdition()) {
                            showTaSetting();
                            break;
                        }
                        if (chartMode == 0) {
                            showTaSetting();
                            break;
                        }
                        showTaParameter();
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                selectMainTab(2);
                showSubToolbar(2);
                selectBargainTab(0);
                // Warrants have only one basic-data page, so any other subTab is forced to 0 here.
                if (commodityInfo.getType() == ProductType.Warrant) {
                    subTab = 0;
                }
                switch (subTab) {
                    case 0:
                        if (commodityInfo.getType() == ProductType.Warrant) {
                            // Selects WarrantBasicFragment in showWarrantInfo. The bargain tab's
                            // case 0 clears this flag to get the value-analysis page instead.
                            warrantBasicMode = true;
                            showWarrantInfo();
                            break;
                        }
                        selectBasicTab(0);
                        pageGroup = 0;
                        pageIndex = 0;
                        // Each page fragment is created on first use. Later visits reuse the
                        // cached instance, so switchFragment only shows it again and keeps its
                        // state.
                        if (companyFragment == null) {
                            companyFragment = new FundamentalFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(companyFragment, "basicFragment", reuse);
                        break;
                    case 1:
                        selectBasicTab(1);
                        pageGroup = 0;
                        pageIndex = 1;
                        if (incomeFragment == null) {
                            incomeFragment = new RevenueFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(incomeFragment, "basicFragment", reuse);
                        break;
                    case 2:
                        selectBasicTab(2);
                        pageGroup = 0;
                        pageIndex = 2;
                        if (dividendFragment == null) {
                            dividendFragment = new DividendFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(dividendFragment, "basicFragment", reuse);
                        break;
                    case 3:
                        selectBasicTab(3);
                        pageGroup = 0;
                        pageIndex = 3;
                        if (epsFragment == null) {
                            epsFragment = new EpsFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(epsFragment, "basicFragment", reuse);
                        break;
                    case 4:
                        selectBasicTab(4);
                        pageGroup = 0;
                        pageIndex = 4;
                        if (reportFragment == null) {
                            reportFragment = new FundamentalFinanceFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(reportFragment, "basicFragment", reuse);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                selectMainTab(3);
                showSubToolbar(3);
                // Non-warrants first run updateBargainTabs, which can hide the first two pages and
                // raise subTab to at least 2. SubTab 6 is a warrant-only page, so it is reset to
                // 0. Warrants keep subTab 3 or 6 and otherwise drop to 0.
                if (commodityInfo.getType() != ProductType.Warrant) {
                    selectBasicTab(0);
                    updateBargainTabs(stockInfo);
                    if (subTab == 6) {
                        subTab = 0;
                    }
                } else if (commodityInfo.getType() == ProductType.Warrant && subTab != 3 && subTab != 6) {
                    subTab = 0;
                }
                switch (subTab) {
                    case 0:
                        if (commodityInfo.getType() == ProductType.Warrant) {
                            warrantBasicMode = false;
                            selectBasicTab(0);
                            showWarrantInfo();
                            break;
                        }
                        selectBargainTab(0);
                        pageGroup = 1;
                        pageIndex = 0;
                        if (inventoryFragment == null) {
                            inventoryFragment = new InventoryFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(inventoryFragment, "barginFragment", reuse);
                        break;
                    case 1:
                        selectBargainTab(1);
                        pageGroup = 1;
                        pageIndex = 1;
                        if (loanFragment == null) {
                            loanFragment = new LoanFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(loanFragment, "barginFragment", reuse);
                        break;
                    case 2:
                        selectBargainTab(2);
                        pageGroup = 1;
                        pageIndex = 2;
                        if (threeMainFragment == null) {
                            threeMainFragment = new FundamentalMainFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(threeMainFragment, "barginFragment", reuse);
                        break;
                    case 3:
                        // For warrants, page 3 highlights the third warrant button in the basic
                        // row instead of the stock bargain row.
                        if (commodityInfo.getType() == ProductType.Warrant) {
                            selectBasicTab(2);
                        } else {
                            selectBargainTab(3);
                        }
                        pageGroup = 1;
                        pageIndex = 3;
                        if (mainForceFragment == null) {
                            mainForceFragment = new FundamentalMainFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(mainForceFragment, "barginFragment", reuse);
                        break;
                    // SubTabs 4, 5 and 7 share one broker fragment and differ only in pageIndex
                    // (5, 4 and 6). Only subTab 4 sets FundamentalBroker.reloadRequested after the
                    // switch.
                    case 4:
                        selectBargainTab(4);
                        pageGroup = 1;
                        pageIndex = 5;
                        if (brokerFragment == null) {
                            brokerFragment = new FundamentalBrokerPlusFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(brokerFragment, "barginFragment", reuse);
                        FundamentalBroker.reloadRequested = true;
                        break;
                    case 5:
                        selectBargainTab(4);
                        pageGroup = 1;
                        pageIndex = 4;
                        if (brokerFragment == null) {
                            brokerFragment = new FundamentalBrokerPlusFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(brokerFragment, "barginFragment", reuse);
                        break;
                    case 6:
                        // Selecting basic index 1 also makes the warrant button row visible above
                        // the flush chart.
                        selectBasicTab(1);
                        showWarrantFlushChart();
                        break;
                    case 7:
                        selectBargainTab(4);
                        pageGroup = 1;
                        pageIndex = 6;
                        if (brokerFragment == null) {
                            brokerFragment = new FundamentalBrokerPlusFragment();
                        } else {
                            reuse = true;
                        }
                        switchFragment(brokerFragment, "barginFragment", reuse);
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                // News subTabs 0 and 1 take the same path; showNews sets subTab again based on
                // whether the commodity is a warrant.
                switch (subTab) {
                    case 0:
                        selectMainTab(4);
                        showSubToolbar(4);
                        selectNewsTab(0);
                        showNews();
                        warrantTredLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        selectMainTab(4);
                        showSubToolbar(4);
                        selectNewsTab(0);
                        showNews();
                        warrantTredLayout.setVisibility(View.GONE);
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
     * Only the name is shown; the code argument is not used.
     */
    public void setCompareName(String name, String code) {
        tredCompardRefButton.setText(name);
    }

    /**
     * Shows the trend chart under the "tredFragment" tag, which switchFragment accepts only while
     * mainTab is 0. Warrants use WarrantChartFragment, whose charts are set up again on reuse, and
     * also press the immediate-compare button. Other types use RealtimeChartFragment, refreshed on
     * reuse.
     */
    public void showTred() {
        boolean reuse = true;
        if (commodityInfo.getType() == ProductType.Warrant) {
            boolean warrantReuse;
            if (warrantTredFragment == null) {
                warrantTredFragment = new WarrantChartFragment();
                warrantReuse = false;
            } else {
                ((WarrantChartFragment) warrantTredFragment).setUpCharts();
                warrantReuse = true;
            }
            switchFragment(warrantTredFragment, "tredFragment", warrantReuse);
            pressImmComparedButton();
            warrantTredShown = true;
        } else {
            detailTredShown = false;
            if (tredFragment == null) {
                tredFragment = new RealtimeChartFragment();
                reuse = false;
            } else {
                ((RealtimeChartFragment) tredFragment).refreshChart();
            }
            switchFragment(tredFragment, "tredFragment", reuse);
            warrantTredShown = false;
        }
    }

    public void pressImmComparedButton() {
        immComparedButton.setBackgroundResource(R.drawable.q98_button_down);
    }

    /**
     * Shows the real-time list. refresh is called before the transaction, on a new instance as
     * well as a reused one.
     */
    public void showTredList() {
        boolean reuse;
        if (tredListFragment == null) {
            tredListFragment = new RealtimeListFragment();
            reuse = false;
        } else {
            reuse = true;
        }
        ((RealtimeListFragment) tredListFragment).refresh();
        switchFragment(tredListFragment, "tredFragment", reuse);
    }

    /**
     * Shows the real-time count view and marks detailTredShown. Like the list, the fragment is
     * refreshed before it is switched in.
     */
    public void showTredDetail() {
        detailTredShown = true;
        boolean reuse;
        if (tredDetailFragment == null) {
            tredDetailFragment = new RealtimeCountFragment();
            reuse = false;
        } else {
            reuse = true;
        }
        ((RealtimeCountFragment) tredDetailFragment).refresh();
        switchFragment(tredDetailFragment, "tredFragment", reuse);
    }

    /**
     * Makes the chart toolbar row visible and highlights the period button. Daily, weekly and
     * monthly put back the generic minute-chart label. Minute periods go through setMinutePeriod,
     * which also saves the period. Nothing is highlighted while currentActivity is null.
     */
    public void selectPeriod(Period period) {
        chartRow.setVisibility(View.VISIBLE);
        if (currentActivity != null) {
            switch (period) {
                case DAILY:
                    selectChartTab(0);
                    cutChartButton.setText(currentActivity.getResources().getString(R.string.minutely_chart));
                    break;
                case WEEKLY:
                    selectChartTab(1);
                    cutChartButton.setText(currentActivity.getResources().getString(R.string.minutely_chart));
                    break;
                case MONTHLY:
                    selectChartTab(2);
                    cutChartButton.setText(currentActivity.getResources().getString(R.string.minutely_chart));
                    break;
                case MINUTE_5:
                    selectChartTab(3);
                    setMinutePeriod(0);
                    break;
                case MINUTE_15:
                    selectChartTab(3);
                    setMinutePeriod(1);
                    break;
                case MINUTE_30:
                    selectChartTab(3);
                    setMinutePeriod(2);
                    break;
                case MINUTE_60:
                    selectChartTab(3);
                    setMinutePeriod(3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Syncs the paint and eraser buttons with the trend-line chart's static modes, shows or hides
     * the multi-chart controls from trendCompareEnabled, then reapplies the current period
     * highlight.
     */
    public void updateChartToolbar() {
        easerButton.setSelected(ConsultancyTrendLineChart.eraseMode);
        paintButton.setSelected(ConsultancyTrendLineChart.drawMode);
        if (trendCompareEnabled) {
            multChartButton.setSelected(true);
            multChartMsgButton.setVisibility(View.VISIBLE);
        } else {
            multChartButton.setSelected(false);
            multChartMsgButton.setVisibility(View.GONE);
        }
        selectPeriod(currentPeriod);
    }

    /**
     * Uses the same fragment class as the warrant technical chart but in mode 1, under a tag that
     * is accepted only while mainTab is 3. Reuse refreshes its data instead of creating a new
     * instance.
     */
    public void showWarrantFlushChart() {
        boolean reuse;
        if (warrantFlushChartFragment == null) {
            warrantFlushChartFragment = new WarrntChartFragment();
            ((WarrntChartFragment) warrantFlushChartFragment).setMode(1);
            reuse = false;
        } else {
            ((WarrntChartFragment) warrantFlushChartFragment).refreshData();
            reuse = true;
        }
        switchFragment(warrantFlushChartFragment, "warrntflusChart", reuse);
    }

    /**
     * Shows the technical chart for the current symbol, read from the store here rather than from
     * commodityInfo. mainTab and subTab are set before switchFragment because its tag check reads
     * them. Warrants get WarrantChartFragment in mode 0, and other types get
     * ConsultancyChartFragment, which is reloaded on reuse.
     */
    public void showTaChart() {
        boolean reuse = false;
        CommodityData info = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        Log.d("ConsultancyRex", "KLineChartFragment");
        if (info.getType() == ProductType.Warrant) {
            mainTab = 1;
            subTab = 1;
            boolean warrantReuse;
            if (warrantTaChartFragment == null) {
                warrantTaChartFragment = new WarrntChartFragment();
                ((WarrntChartFragment) warrantTaChartFragment).setMode(0);
                warrantReuse = false;
            } else {
                ((WarrntChartFragment) warrantTaChartFragment).refreshData();
                warrantReuse = true;
            }
            switchFragment(warrantTaChartFragment, "warrntTaChart", warrantReuse);
        } else {
            // This check runs before mainTab is set to 1, so drawing mode is turned off only when
            // coming from another main tab, not on repeated chart refreshes.
            if (mainTab != 1) {
                ConsultancyChartFragment.setDrawingMode(false);
            }
            mainTab = 1;
            subTab = 0;
            if (currentActivity != null) {
                currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            if (trendCompareEnabled) {
                multChartButton.setSelected(true);
                multChartMsgButton.setVisibility(View.VISIBLE);
                // Slot 0 is updated only when PortfolioManager reports that it accepted the index.
                // The name lookup is skipped for an empty index, because the store has no entry
                // for it.
                if (PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex())) {
                    Chart.chartConditions[0].commodityId = PortfolioManager.getCurrentIndex();
                    Chart.chartConditions[0].checked = true;
                    if (!PortfolioManager.getCurrentIndex().equals("")) {
                        multChartMsgButton.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex())
                                .getName());
                    }
                }
            } else {
                multChartButton.setSelected(false);
                multChartMsgButton.setVisibility(View.GONE);
            }
            if (taChartFragment == null) {
                taChartFragment = new ConsultancyChartFragment();
            } else {
                ((ConsultancyChartFragment) taChartFragment).reload();
                reuse = true;
            }
            Log.d("ss", "TaChartFragment");
            switchFragment(taChartFragment, "TaChartFragment", reuse);
        }
    }

    /**
     * Shows the warrant basic page or the value-analysis page, depending on warrantBasicMode,
     * after refreshing it. For non-warrants nothing is switched, but the immediate-compare button
     * is still pressed.
     */
    public void showWarrantInfo() {
        boolean reuse = true;
        if (commodityInfo.getType() == ProductType.Warrant) {
            if (warrantBasicMode) {
                if (warrantBasicFragment == null) {
                    warrantBasicFragment = new WarrantBasicFragment();
                    reuse = false;
                }
                ((WarrantBasicFragment) warrantBasicFragment).refresh();
                switchFragment(warrantBasicFragment, "warrant_basic", reuse);
            } else if (!warrantBasicMode) {
                if (warrantValueFragment == null) {
                    warrantValueFragment = new WarrantAnalyzeFragment();
                    reuse = false;
                }
                ((WarrantAnalyzeFragment) warrantValueFragment).refresh();
                switchFragment(warrantValueFragment, "warrant_value", reuse);
            }
        }
        pressImmComparedButton();
    }

    /**
     * Maps index 0 to 3 to 5, 15, 30 and 60 minutes and sets the cut-chart label. It then saves
     * currentPeriod as "Period" with a synchronous commit. Any other index leaves the period
     * unchanged but still saves it.
     */
    public void setMinutePeriod(int index) {
        switch (index) {
            case 0:
                currentPeriod = Period.MINUTE_5;
                cutChartButton.setText(getResources().getString(R.string.fiveminutely_chart));
                break;
            case 1:
                currentPeriod = Period.MINUTE_15;
                cutChartButton.setText(getResources().getString(R.string.fitteenminutely_chart));
                break;
            case 2:
                currentPeriod = Period.MINUTE_30;
                cutChartButton.setText(getResources().getString(R.string.thirstyminutely_chart));
                break;
            case 3:
                currentPeriod = Period.MINUTE_60;
                cutChartButton.setText(getResources().getString(R.string.sixtyminutely_chart));
                break;
            default:
                break;
        }
        preferencesEditor.putString("Period", currentPeriod.name());
        preferencesEditor.commit();
    }

    /**
     * Hides the period row, locks portrait and shows TechnicalFragment, refreshing its view on
     * reuse. It shares the "TaChartFragment" tag with the chart, so it is shown only while mainTab
     * is 1.
     */
    public void showTaSetting() {
        chartRow.setVisibility(View.GONE);
        if (currentActivity != null) {
            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        boolean reuse;
        if (settingFragment == null) {
            settingFragment = new TechnicalFragment();
            reuse = false;
        } else {
            ((TechnicalFragment) settingFragment).refreshView();
            reuse = true;
        }
        Log.d("ss", "setting");
        switchFragment(settingFragment, "TaChartFragment", reuse);
    }

    /**
     * Like showTaSetting but for BranchFragment, which is not refreshed when reused.
     */
    public void showTaParameter() {
        boolean reuse = true;
        chartRow.setVisibility(View.GONE);
        if (currentActivity != null) {
            currentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (parameterFragment == null) {
            parameterFragment = new BranchFragment();
            reuse = false;
        }
        switchFragment(parameterFragment, "TaChartFragment", reuse);
    }

    /**
     * Clears all five main-tab buttons, then selects one using the mainTab numbering. An index
     * outside 0 to 4 leaves none selected.
     */
    public void selectMainTab(int index) {
        immediateButton.setSelected(false);
        technologyButton.setSelected(false);
        basicButton.setSelected(false);
        newsButton.setSelected(false);
        bargainButton.setSelected(false);
        if (index == 0) {
            immediateButton.setSelected(true);
        } else if (index == 1) {
            technologyButton.setSelected(true);
        } else if (index == 2) {
            basicButton.setSelected(true);
        } else if (index == 3) {
            bargainButton.setSelected(true);
        } else if (index == 4) {
            newsButton.setSelected(true);
        }
    }

    /**
     * Hides all eight sub-toolbar layouts, then shows the one for the given tab. Warrants show a
     * sub-toolbar only on tab 3 (the worth-analysis layout), so the warrant trend layout stays
     * hidden. The current symbol must be in the store.
     */
    public void showSubToolbar(int index) {
        CommodityData info = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        tredLayout.setVisibility(View.GONE);
        tredRow.setVisibility(View.GONE);
        technologyLayout.setVisibility(View.GONE);
        basicLayout.setVisibility(View.GONE);
        bargainLayout.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        warrantTredLayout.setVisibility(View.GONE);
        warrantWorthLayout.setVisibility(View.GONE);
        if (index == 0) {
            if (info.getType() != ProductType.Warrant) {
                tredLayout.setVisibility(View.VISIBLE);
                tredLayout.setLayoutParams(matchWrapParams);
                tredRow.setVisibility(View.VISIBLE);
            } else {
                warrantTredLayout.setVisibility(View.GONE);
            }
        } else if (index == 1) {
            if (info.getType() != ProductType.Warrant) {
                technologyLayout.setVisibility(View.VISIBLE);
            }
        } else if (index == 2) {
            if (info.getType() != ProductType.Warrant) {
                basicLayout.setVisibility(View.VISIBLE);
            }
        } else if (index == 3) {
            if (info.getType() != ProductType.Warrant) {
                bargainLayout.setVisibility(View.VISIBLE);
            } else {
                warrantWorthLayout.setVisibility(View.VISIBLE);
            }
        } else if (index == 4 && info.getType() != ProductType.Warrant) {
            newsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only index 0 shows the trend row; indices 1 to 3 and any other value leave it hidden.
     */
    public void selectTredRow(int index) {
        tredRow.setVisibility(View.GONE);
        tredLayout.setLayoutParams(matchWrapParams);
        if (index == 0) {
            tredRow.setVisibility(View.VISIBLE);
            tredLayout.setLayoutParams(matchWrapParams);
        } else if (index == 1) {
            tredRow.setVisibility(View.GONE);
        } else if (index == 2) {
            tredRow.setVisibility(View.GONE);
        } else if (index == 3) {
            tredRow.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 0 sets the compare-reference button's visibility from trendCompareEnabled, and mode 1
     * does nothing. Modes 2 and 3 toggle on showCdpHighLow and save the affected flags, each with
     * its own synchronous commit. Modes 21 and 31 only redraw the CDP and high-low buttons from
     * zoomEnabled and mcdpEnabled without saving. For example, mode 2 with showCdpHighLow true
     * sets CDP off, showCdpHighLow false and zoom on.
     */
    public void updateCdpState(int mode) {
        if (mode == 0) {
            if (trendCompareEnabled) {
                tredCompardRefButton.setVisibility(View.VISIBLE);
            } else {
                tredCompardRefButton.setVisibility(View.GONE);
            }
        } else if (mode != 1) {
            if (mode == 2) {
                if (showCdpHighLow) {
                    cdpEnabled = false;
                    cdpButton.setEnabled(cdpEnabled);
                    cdpButton.setTextColor(getResources().getColor(R.color.unable));
                    showCdpHighLow = false;
                    zoomEnabled = true;
                    preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("cdp_flag", cdpEnabled).commit();
                    preferences.edit().putBoolean("mshow_mcdp_highL_flag", showCdpHighLow).commit();
                    preferences.edit().putBoolean("mzoom_flag", zoomEnabled).commit();
                } else {
                    cdpEnabled = true;
                    cdpButton.setEnabled(cdpEnabled);
                    cdpButton.setTextColor(Color.WHITE);
                    showCdpHighLow = true;
                    zoomEnabled = false;
                    preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("cdp_flag", cdpEnabled).commit();
                    preferences.edit().putBoolean("mshow_mcdp_highL_flag", showCdpHighLow).commit();
                    preferences.edit().putBoolean("mzoom_flag", zoomEnabled).commit();
                }
            } else if (mode == 3) {
                // Mode 3 mirrors mode 2 for the high-low button. Turning high-low off turns
                // mcdpEnabled on, and turning it on turns mcdpEnabled off.
                if (showCdpHighLow) {
                    highLowEnabled = false;
                    preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("show_high_low_flag", highLowEnabled).commit();
                    showHighLowButton.setEnabled(highLowEnabled);
                    showHighLowButton.setImageResource(R.drawable.btn_zoom_unenable);
                    showCdpHighLow = false;
                    preferences.edit().putBoolean("mshow_mcdp_highL_flag", showCdpHighLow).commit();
                    mcdpEnabled = true;
                    preferences.edit().putBoolean("mcdp_flag", mcdpEnabled).commit();
                } else {
                    highLowEnabled = true;
                    preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("show_high_low_flag", highLowEnabled).commit();
                    showHighLowButton.setEnabled(highLowEnabled);
                    showHighLowButton.setImageResource(R.drawable.btn_zoom);
                    showCdpHighLow = true;
                    preferences.edit().putBoolean("mshow_mcdp_highL_flag", showCdpHighLow).commit();
                    mcdpEnabled = false;
                    preferences.edit().putBoolean("mcdp_flag", mcdpEnabled).commit();
                }
            } else if (mode == 21) {
                if (zoomEnabled) {
                    cdpEnabled = false;
                    cdpButton.setEnabled(cdpEnabled);
                    cdpButton.setTextColor(currentActivity.getResources().getColor(R.color.unable));
                } else {
                    cdpEnabled = true;
                    cdpButton.setEnabled(cdpEnabled);
                    cdpButton.setTextColor(Color.WHITE);
                }
            } else if (mode == 31) {
                if (mcdpEnabled) {
                    highLowEnabled = false;
                    showHighLowButton.setEnabled(highLowEnabled);
                    showHighLowButton.setImageResource(R.drawable.btn_zoom_unenable);
                } else {
                    highLowEnabled = true;
                    showHighLowButton.setEnabled(highLowEnabled);
                    showHighLowButton.setImageResource(R.drawable.btn_zoom);
                }
            }
        }
    }

    /**
     * Selects one trend sub-button. Indices 1 and 2 also set detailSelected, and index 4 only
     * changes the detail button's background.
     */
    public void selectTredTab(int index) {
        tredButton.setSelected(false);
        detailButton.setSelected(false);
        distributeButton.setSelected(false);
        priceButton.setSelected(false);
        detailSelected = false;
        if (index == 0) {
            tredButton.setSelected(true);
        } else if (index == 1) {
            detailButton.setSelected(true);
            detailSelected = true;
        } else if (index == 2) {
            priceButton.setSelected(true);
            detailSelected = true;
        } else if (index == 3) {
            distributeButton.setSelected(true);
        } else if (index == 4) {
            tredDetailButton.setBackgroundResource(R.drawable.q98_button_down);
        }
    }

    /**
     * Before handling the mode, the AVL and compare buttons are re-read from saved preferences and
     * both compare backgrounds are reset to up. Mode 0 toggles comparison and saves it, modes 1
     * and 2 press one compare button, mode 4 keeps only the reset, mode 5 re-syncs the compare
     * button from the flag, and mode 6 toggles AVL and saves it. The preferences field must
     * already be loaded.
     */
    public void updateTredOptions(int mode) {
        avlButton.setSelected(preferences.getBoolean("AVL_flag", false));
        tredCompardButton.setSelected(preferences.getBoolean("tred_compard_flag", false));
        immComparedButton.setBackgroundResource(R.drawable.q98_button_up);
        historyComparedButton.setBackgroundResource(R.drawable.q98_button_up);
        if (mode == 0 && !trendCompareEnabled) {
            tredCompardButton.setSelected(true);
            trendCompareEnabled = true;
            preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("tred_compard_flag", trendCompareEnabled).commit();
        } else if (mode == 0 && trendCompareEnabled) {
            tredCompardButton.setSelected(false);
            trendCompareEnabled = false;
            preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("tred_compard_flag", trendCompareEnabled).commit();
        } else if (mode == 1) {
            immComparedButton.setBackgroundResource(R.drawable.q98_button_down);
        } else if (mode == 2) {
            historyComparedButton.setBackgroundResource(R.drawable.q98_button_down);
        } else if (mode != 4) {
            if (mode == 5) {
                if (trendCompareEnabled) {
                    tredCompardButton.setSelected(true);
                } else if (!trendCompareEnabled) {
                    tredCompardButton.setSelected(false);
                }
            } else if (mode == 6) {
                if (!avlEnabled) {
                    avlButton.setSelected(true);
                    avlEnabled = true;
                    preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("AVL_flag", avlEnabled).commit();
                } else if (avlEnabled) {
                    avlButton.setSelected(false);
                    avlEnabled = false;
                    preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("AVL_flag", avlEnabled).commit();
                }
            }
        }
    }

    /**
     * Clears both highlights, then modes 2 and 3 highlight one button only while showCdpHighLow is
     * true. Mode 4 prefers zoomEnabled over mcdpEnabled; when both are false, neither button is
     * highlighted.
     */
    public void selectHighLowCdp(int mode) {
        showHighLowButton.setSelected(false);
        cdpButton.setSelected(false);
        if (mode == 2 && showCdpHighLow) {
            showHighLowButton.setSelected(true);
        } else if (mode == 3 && showCdpHighLow) {
            cdpButton.setSelected(true);
        } else if (mode == 4) {
            if (zoomEnabled) {
                showHighLowButton.setSelected(true);
                cdpButton.setSelected(false);
            } else if (mcdpEnabled) {
                cdpButton.setSelected(true);
                showHighLowButton.setImageResource(R.drawable.btn_zoom_unenable);
            }
        }
    }

    /**
     * Looks the commodity up again by its full code and checks its sector list. For category 599
     * it hides the inventory and financing pages, gives stocker weight 1.0, selects the three-main
     * page, and sets both this class's and TabFragment's tabs to 3 with subTab at least 2. For
     * example, subTab 0 becomes 2 and subTab 4 stays 4.
     */
    public void updateBargainTabs(CommodityData data) {
        if (containsCategory599(CommodityData.securitiesStore.get(data.getFullCode()).getSectors())) {
            inventoryButton.setVisibility(View.GONE);
            financingButton.setVisibility(View.GONE);
            stockerButton.setLayoutParams(weightParams);
            selectBargainTab(2);
            pageGroup = 1;
            pageIndex = 2;
            mainTab = TabFragment.mainTab = 3;
            if (subTab < 2) {
                subTab = TabFragment.subTab = 2;
            }
        } else {
            inventoryButton.setVisibility(View.VISIBLE);
            financingButton.setVisibility(View.VISIBLE);
            stockerButton.setLayoutParams(wideWeightParams);
        }
    }

    // Walks each category up its parent chain and reports whether any ends at category 599.
    public boolean containsCategory599(List list) {
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            // Each entry must be an Integer. Ids not in the map are compared to 599 unchanged.
            int categoryId = (Integer) list.get(i);
            // Moves up one parent per pass and stops at the first category that is missing from
            // the map or whose own parent is 0. For example, with 1234 under 700, 700 under 599
            // and 599 under 0, the chain goes 1234, 700, 599 and then stops, so the method returns
            // true.
            while (Sector.sectorsById.containsKey(categoryId)) {
                categoryId = Sector.sectorsById.get(categoryId)
                        .getParentId();
                if (Sector.sectorsById.get(categoryId) == null
                        || Sector.sectorsById.get(Integer.valueOf(categoryId))
                        .getParentId() == 0) {
                    break;
                }
            }
            if (categoryId == 599) {
                return true;
            }
        }
        // Stays false; a match returns true directly from inside the loop, and an empty list
        // returns false.
        return found;
    }

    /**
     * Clears all period highlights and syncs the paint and eraser buttons. On every call it hides
     * the field, parameter, multi-chart, week, month and cut buttons, while the day button's
     * visibility is left unchanged. The index then highlights one button, using 0 day, 1 week, 2
     * month, 3 cut and 4 parameter.
     */
    public void selectChartTab(int index) {
        weekChartButton.setSelected(false);
        dayChartButton.setSelected(false);
        monthChartButton.setSelected(false);
        cutChartButton.setSelected(false);
        parameterButton.setSelected(false);
        easerButton.setSelected(ConsultancyTrendLineChart.eraseMode);
        paintButton.setSelected(ConsultancyTrendLineChart.drawMode);
        fieldButton.setVisibility(View.GONE);
        parameterButton.setVisibility(View.GONE);
        multChartButton.setVisibility(View.GONE);
        weekChartButton.setVisibility(View.GONE);
        monthChartButton.setVisibility(View.GONE);
        cutChartButton.setVisibility(View.GONE);
        if (index == 0) {
            dayChartButton.setSelected(true);
        } else if (index == 1) {
            weekChartButton.setSelected(true);
        } else if (index == 2) {
            monthChartButton.setSelected(true);
        } else if (index == 3) {
            cutChartButton.setSelected(true);
        } else if (index == 4) {
            parameterButton.setSelected(true);
        }
    }

    /**
     * Each index highlights a stock button and a warrant button together: 0 company and sum, 1
     * income and IV analysis, 2 Ex and warrant main. The warrant row is visible only for index 1.
     * Indices 3 and 4 highlight a stock button only and leave the row's visibility unchanged.
     */
    public void selectBasicTab(int index) {
        companyButton.setSelected(false);
        incomeButton.setSelected(false);
        exButton.setSelected(false);
        epsButton.setSelected(false);
        reportButton.setSelected(false);
        warrantSumButton.setSelected(false);
        ivAnalysisButton.setSelected(false);
        warrantMainButton.setSelected(false);
        if (index == 0) {
            companyButton.setSelected(true);
            warrantSumButton.setSelected(true);
            warrantRow.setVisibility(View.GONE);
        } else if (index == 1) {
            incomeButton.setSelected(true);
            ivAnalysisButton.setSelected(true);
            warrantRow.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            exButton.setSelected(true);
            warrantMainButton.setSelected(true);
            warrantRow.setVisibility(View.GONE);
        } else if (index == 3) {
            epsButton.setSelected(true);
        } else if (index == 4) {
            reportButton.setSelected(true);
        }
    }

    /**
     * Besides highlighting, this relabels and resizes buttons for the current type. Futures use
     * bull/bear, three-main and open-interest labels. Outside the basic edition the wider 1.2
     * weight goes to mainThree for futures and to financing for other types; the basic edition
     * uses weight 1.0 for both.
     */
    public void selectBargainTab(int index) {
        inventoryButton.setSelected(false);
        financingButton.setSelected(false);
        mainThreeButton.setSelected(false);
        mainButton.setSelected(false);
        stockerButton.setSelected(false);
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
        }
        if (commodityInfo.getType() == ProductType.Future) {
            inventoryButton.setText(R.string.bull_bear);
            financingButton.setText(R.string.three_main);
            mainThreeButton.setText(R.string.open_interest);
            if (Quadetec.isBasicEdition()) {
                financingButton.setLayoutParams(weightParams);
                mainThreeButton.setLayoutParams(weightParams);
            } else {
                financingButton.setLayoutParams(weightParams);
                mainThreeButton.setLayoutParams(wideWeightParams);
            }
        } else {
            inventoryButton.setText(R.string.inventory);
            financingButton.setText(R.string.financing);
            mainThreeButton.setText(R.string.three_main);
            if (Quadetec.isBasicEdition()) {
                financingButton.setLayoutParams(weightParams);
                mainThreeButton.setLayoutParams(weightParams);
            } else {
                financingButton.setLayoutParams(wideWeightParams);
                mainThreeButton.setLayoutParams(weightParams);
            }
        }
    }

    public void selectNewsTab(int index) {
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
     * Each time the fragment resumes, it reloads the saved flags and the current symbol, sets the
     * comparison index name, and registers the quote listener. It then sets the visibility of the
     * portfolio, warrant-search, distribution and AVL buttons for the product type and market.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPreferences();
        currentCode = PortfolioManager.getCurrentSymbol();
        CommodityData info = CommodityData.securitiesStore.get(currentCode);
        if (info != null && info.getType() != ProductType.Warrant) {
            if (!PortfolioManager.getCurrentIndex().equals("")) {
                if (CommodityData.securitiesStore.contains(PortfolioManager.getCurrentIndex())) {
                    setCompareName(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName(),
                            PortfolioManager.getCurrentIndex());
                }
            } else {
                // With no current index, the home symbol is selected and put in chart slot 0
                // before its name is looked up, so that lookup depends on the selection giving the
                // store a non-empty index.
                PortfolioManager.selectAndRelease(PortfolioManager.getHomeSymbol(), false);
                PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex());
                setCompareName(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex()).getName(),
                        PortfolioManager.getCurrentIndex());
            }
        }
        StockRecord.setItemListener(quoteCallback);
        // Slot 0 is updated as in showTaChart, but the label is set only for non-warrants with a
        // non-empty index.
        if (PortfolioManager.setSlotSymbol(0, PortfolioManager.getCurrentIndex())) {
            Chart.chartConditions[0].commodityId = PortfolioManager.getCurrentIndex();
            Chart.chartConditions[0].checked = true;
            if (!PortfolioManager.getCurrentIndex().equals("")
                    && info != null && info.getType() != ProductType.Warrant) {
                multChartMsgButton.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndex())
                        .getName());
            }
        }
        if (PortfolioManager.isInPortfolio(PortfolioManager.getCurrentSymbol())) {
            addPortfolioButton.setVisibility(View.GONE);
        } else {
            addPortfolioButton.setVisibility(View.VISIBLE);
        }
        // Visibility by type and market: Taiwan stocks show both buttons, and other stocks show
        // only distribute. Taiwan indexes and market indexes show only warrant search, and other
        // non-future Taiwan types show both. Futures and non-Taiwan non-stocks show neither. The
        // basic-edition check below hides distribute afterwards in every case.
        if (info != null) {
            if (info.getType() != ProductType.Stock) {
                if (info.getType() != ProductType.Future && info.getCode().equals("TW")) {
                    if (info.getType() != ProductType.Index
                            && info.getType() != ProductType.MarketIndex) {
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
            } else if (!info.getCode().equals("TW")) {
                searchWarrantsButton.setVisibility(View.GONE);
                distributeButton.setVisibility(View.VISIBLE);
            } else {
                searchWarrantsButton.setVisibility(View.VISIBLE);
                distributeButton.setVisibility(View.VISIBLE);
            }
        }
        // Forex hides AVL and clears its flag without saving, so the saved value returns for the
        // next non-forex symbol.
        if (info != null && info.getType() == ProductType.Forex) {
            avlButton.setVisibility(View.GONE);
            avlEnabled = false;
        } else {
            avlButton.setVisibility(View.VISIBLE);
            avlEnabled = preferences.getBoolean("AVL_flag", false);
        }
        if (Quadetec.isBasicEdition()) {
            distributeButton.setVisibility(View.GONE);
        }
        // Futures count here in any market, while isTwStockOrFuture, used by startQuery, requires
        // the Taiwan market for both types.
        if (info != null && (info.getType() == ProductType.Stock && info.getCode().equals("TW")
                || info.getType() == ProductType.Future)) {
            twStockOrFuture = true;
        } else {
            twStockOrFuture = false;
        }
    }

    /**
     * Removes the quote listener registered in onResume and clears twStockOrFuture while the
     * screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        StockRecord.setItemListener((ItemUpdatedListener) null);
        twStockOrFuture = false;
    }

    /**
     * Sets mainTab to 4 on both this class and TabFragment before switching, so the news tags pass
     * switchFragment's check. Warrants get WarrantSituationalFragment with subTab 1, and other
     * types get NewsCommodity with subTab 0, reloading its news on reuse.
     */
    public void showNews() {
        boolean reuse = false;
        if (CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType()
                == ProductType.Warrant) {
            mainTab = TabFragment.mainTab = 4;
            subTab = TabFragment.subTab = 1;
            if (warrantScFragment == null) {
                warrantScFragment = new WarrantSituationalFragment();
            } else {
                ((WarrantSituationalFragment) warrantScFragment).refresh();
                reuse = true;
            }
            switchFragment(warrantScFragment, "warrant_sc", reuse);
        } else {
            mainTab = TabFragment.mainTab = 4;
            subTab = TabFragment.subTab = 0;
            if (newsFragment == null) {
                newsFragment = new NewsCommodity();
            } else {
                ((NewsCommodity) newsFragment).reloadNews();
                reuse = true;
            }
            switchFragment(newsFragment, "newsFragment", reuse);
        }
    }

    /**
     * Also keeps the preferences field pointing at "tabfragment" for later reads. Defaults when a
     * key is missing: comparison off, CDP high-low on, high-low on, CDP on, MCDP off, zoom off,
     * AVL off.
     */
    private void loadPreferences() {
        preferences = getActivity().getSharedPreferences("tabfragment", Context.MODE_PRIVATE);
        trendCompareEnabled = preferences.getBoolean("tred_compard_flag", false);
        showCdpHighLow = preferences.getBoolean("mshow_mcdp_highL_flag", true);
        highLowEnabled = preferences.getBoolean("show_high_low_flag", true);
        // cdpEnabled is loaded from "cdp_flag", the key updateCdpState writes it under.
        cdpEnabled = preferences.getBoolean("cdp_flag", true);
        mcdpEnabled = preferences.getBoolean("mcdp_flag", false);
        zoomEnabled = preferences.getBoolean("mzoom_flag", false);
        avlEnabled = preferences.getBoolean("AVL_flag", false);
    }

    // Only swaps in the fragment when its tag belongs to the currently selected main tab.
    final synchronized void switchFragment(Fragment fragment, String tag, boolean reuse) {
        try {
            // Allowed pairs of tag and main tab: tredFragment 0; TaChartFragment and warrntTaChart
            // 1; basicFragment and warrant_basic 2; barginFragment, warrntflusChart and
            // warrant_value 3; newsFragment and warrant_sc 4. Any other pair only logs and leaves
            // currentFragment unchanged.
            if (tag.equals("tredFragment") && mainTab == 0 || tag.equals("basicFragment") && mainTab == 2
                    || tag.equals("barginFragment") && mainTab == 3 || tag.equals("TaChartFragment") && mainTab == 1
                    || tag.equals("newsFragment") && mainTab == 4 || tag.equals("warrntflusChart") && mainTab == 3
                    || tag.equals("warrntTaChart") && mainTab == 1 || tag.equals("warrant_basic") && mainTab == 2
                    || tag.equals("warrant_value") && mainTab == 3 || tag.equals("warrant_sc") && mainTab == 4) {
                // Uses the manager this fragment belongs to, not a child manager, so content
                // fragments sit next to this one in the container fragment_content_consultancy.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Hides the previous fragment and every fragment added so far, so only the
                    // requested one is visible after the commit. A non-reused fragment is added
                    // and recorded first.
                    previousFragment = this.currentFragment;
                    this.currentFragment = fragment;
                    if (previousFragment != null && previousFragment.isAdded()) {
                        transaction.hide(previousFragment);
                    }
                    for (int i = 0; i < addedFragments.size(); i++) {
                        transaction.hide((Fragment) addedFragments.get(i));
                    }
                    if (!reuse) {
                        transaction.add(R.id.fragment_content_consultancy, this.currentFragment);
                        addedFragments.add(this.currentFragment);
                    }
                    if (tag.equals("basicFragment")) {
                        Log.d("ss", tag + "  " + "   nowFragment = " + this.currentFragment + "  parent = " + mainTab);
                    } else if (tag.equals("barginFragment")) {
                        Log.d("ss", tag + "  " + "   nowFragment = " + this.currentFragment + "  parent = " + mainTab);
                    }
                    transaction.show(this.currentFragment);
                    // commitAllowingStateLoss lets the switch run even after the activity has
                    // saved its state, at the cost of the change being lost if that state is
                    // restored. An IllegalStateException from the transaction is caught and
                    // printed.
                    transaction.commitAllowingStateLoss();
                    Log.d("ConsultancyRex", "after ft.commit()");
                    return;
                }
            } else {
                Log.d("ss", "fragment error happen");
                Log.d("ss", "fragment error   " + tag + "     nowFragment = " + fragment + "  parent = " + mainTab);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while autoRefresh is off. The single-query edition stops bid/ask queries for the
     * current symbol only, while other editions stop all of them. Turning autoRefresh back on and
     * setting reloadPending hands refreshing back to FragmentTabActivity.
     */
    final void stopQuery() {
        if (!FragmentTabActivity.autoRefresh) {
            if (Quadetec.isSingleQuery()) {
                StockRecord.stopBidAskQueryFor(PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()));
            } else {
                StockRecord.stopBidAskQuery();
            }
            Log.d("test", "Stopquery");
            FragmentTabActivity.autoRefresh = true;
            FragmentTabActivity.reloadPending = true;
        }
    }

    /**
     * A static entry point so other classes in the package can start a query through the private
     * method.
     */
    static void requestQuery(ConsultancyTabFragment fragment, String code) {
        fragment.startQuery(code);
    }

    /**
     * Starts a bid/ask query only when the "item" preference in "info_item" is 3 and the current
     * symbol is a Taiwan stock or future. The query is for the code argument, which may differ
     * from the current symbol. autoRefresh is turned off even if that code is not in the store.
     */
    private void startQuery(String code) {
        if (getActivity().getSharedPreferences("info_item", Context.MODE_PRIVATE).getInt("item", 0) == 3 && isTwStockOrFuture()) {
            FragmentTabActivity.autoRefresh = false;
            CommodityData data = CommodityData.securitiesStore.get(code);
            if (data != null) {
                StockRecord.startBidAskQuery(PortfolioManager.symbolCache.get(code));
                Log.d("test", "Startquery");
            }
        }
    }

    /**
     * Checks the current symbol's store entry, which must exist: true only for the Taiwan market
     * with type Stock or Future.
     */
    private boolean isTwStockOrFuture() {
        CommodityData info = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        String market = info.getCode();
        ProductType type = info.getType();
        return market.equals("TW") && (type == ProductType.Stock
                || type == ProductType.Future);
    }
}
