/*
 * Shows one page of company fundamentals for the symbol currently selected in PortfolioManager,
 * chosen by a tab index and a sub index. loadData maps the index to a FundamentalTab and lets
 * inflateModeView build a fresh adapter and inflate or reuse a cached layout for that tab. It then
 * puts the page in a fragment's page list (or, for the EPS tab, adds it as a child), and
 * fillDataLists copies the needed records from the entry's DatabaseManager into list fields before
 * the adapters are attached. The package-visible getters (getCellText, getCompanyCell,
 * getTradingInfo, getExecutiveCell, getQuarterValue) turn single database values into display
 * strings, mostly with "----" as the placeholder, and they read the database field, so loadData
 * must run first. Static fields such as the period and unit choices, the label arrays and the EPS
 * column arrays are shared by every instance, and their initializers read the application context
 * and the current symbol's cached entry when the class loads.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord;
import com.quadetec.android.quadetec.data.fundamentals.RevenueRecord;
import com.quadetec.android.quadetec.data.fundamentals.ShareHolder;
import com.quadetec.android.quadetec.data.fundamentals.BoardHoldingCnRow;
import com.quadetec.android.quadetec.data.fundamentals.CashFlowItem;
import com.quadetec.android.quadetec.data.fundamentals.BalanceItem;
import com.quadetec.android.quadetec.data.fundamentals.HolderInfoEntry;
import com.quadetec.android.quadetec.data.fundamentals.HolderTransferEntry;
import com.quadetec.android.quadetec.data.fundamentals.HolderTransferNewEntry;
import com.quadetec.android.quadetec.data.fundamentals.TitleEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.cipher.StringCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each instance builds its own label arrays and themed inflater in its constructor, while the
 * static fields below are shared by all instances and keep their values when a new instance is
 * created.
 */
public class FundamentalView extends LinearLayout {
    /**
     * Period choice for the EPS page, read by inflateModeView: 0 selects the annual button and
     * sets the chart to type 0, 1 selects the quarter button and sets type 1, and any other value
     * leaves both buttons and the chart type as they were. It is static, so the choice carries
     * over to new instances, and it starts at the Java default of 0.
     */
    static int epsPeriodMode;
    /**
     * Overwritten by every constructor call, so it holds the context of the most recently created
     * instance; the themed inflater wrapper is built from it.
     */
    static Context sharedContext;
    /**
     * Both labels are read from the constructor's context on every construction and shared
     * statically, so the last created instance decides their text.
     */
    static String companyNameLabel;
    static String foundDateLabel;
    /**
     * Public and static so other classes can read the revenue rows; fillDataLists replaces it with
     * a fresh copy whenever the Revenues_In_Millions tab loads, and until then it is an immutable
     * empty list.
     */
    public static List<RevenueRecord> revenueList = Collections.emptyList();
    /**
     * Index into the revenues string array that gives the revenue button its label; in the Taiwan
     * region it is also passed to the revenue chart as its type. It must stay within that array's
     * bounds or the label lookup throws.
     */
    static int revenueUnitIndex = 0;
    /**
     * Built once when the class initializes, from the application context, so that context must
     * already be available then. Its nine labels match in count the j values 0 to 8 that
     * getCellText handles for sections 0 to 2.
     */
    static String[] stockHolderLabels = {Quadetec.getAppContext().getString(ResourceIds2.stockholder_date),
            Quadetec.getAppContext().getString(ResourceIds2.supervisor),
            Quadetec.getAppContext().getString(ResourceIds2.last_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2_date),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_end)};
    /**
     * Nine labels like the array above, but the entries from last_date onward sit one place
     * earlier and a final push-day label is added.
     */
    static String[] cancelPowerLabels = {Quadetec.getAppContext().getString(ResourceIds2.cancel_power_date),
            Quadetec.getAppContext().getString(ResourceIds2.last_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2_date),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.stockPushDay)};
    /**
     * Same layout as cancelPowerLabels except for the first entry and the final push-day label.
     */
    static String[] cancelFixLabels = {Quadetec.getAppContext().getString(ResourceIds2.cancel_fix_date),
            Quadetec.getAppContext().getString(ResourceIds2.last_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2_date),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.cashPushDay)};
    /**
     * Thirteen labels, the same count as the j values 0 to 12 that getCellText handles for section
     * 3: the first eight follow the pattern of the arrays above, then five more follow for amount,
     * price, ratio, new capital and push day.
     */
    static String[] cashIncreaseLabels = {Quadetec.getAppContext().getString(ResourceIds2.cash_increase_date),
            Quadetec.getAppContext().getString(ResourceIds2.last_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.stop_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2_date),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_start),
            Quadetec.getAppContext().getString(ResourceIds2.nosalary_date_end),
            Quadetec.getAppContext().getString(ResourceIds2.cash_increase_billion),
            Quadetec.getAppContext().getString(ResourceIds2.buyprice),
            Quadetec.getAppContext().getString(ResourceIds2.cap_inc_stock_ratio),
            Quadetec.getAppContext().getString(ResourceIds2.new_capital),
            Quadetec.getAppContext().getString(ResourceIds2.growPushDay)};
    /**
     * One label, matching the single non-empty cell, j 0, that getCellText returns for section 4.
     */
    static String[] taxCreditLabels = {Quadetec.getAppContext().getString(ResourceIds2.taxCredit)};
    /**
     * Each array holds five ColumnMetrics when the current symbol's entry has code "TW" and four
     * otherwise, as decided by createBtArray at class initialization; resetArrays rebuilds
     * ratioMetrics and ratioMetricsC before each EPS fill, so their length follows the symbol
     * current at that time.
     */
    public static ColumnMetrics ratioMetrics[] = createBtArray();
    public static ColumnMetrics ratioMetricsB[] = createBtArray();
    public static ColumnMetrics ratioMetricsC[] = createBtArray();
    /**
     * Fifteen ColumnState slots for a "TW" entry and twelve otherwise; fillEpsArrays writes at
     * most that many EPS records into it.
     */
    public static ColumnState[] revenueStates = createBsArray();

    /**
     * Header cells of the pledge table, looked up and given widths each time that page is
     * inflated.
     */
    FontFitTextView holderHeaderView1;
    FontFitTextView holderHeaderView2;
    FontFitTextView holderHeaderView3;
    FontFitTextView holderHeaderView4;
    FontFitTextView holderHeaderView5;
    FontFitTextView holderHeaderView6;

    /**
     * Header cells of the investment table, sized the same way as the pledge headers but with
     * wider last three columns.
     */
    FontFitTextView investHeaderView1;
    FontFitTextView investHeaderView2;
    FontFitTextView investHeaderView3;
    FontFitTextView investHeaderView4;
    FontFitTextView investHeaderView5;
    FontFitTextView investHeaderView6;
    FontFitTextView investHeaderView7;

    /**
     * Cached entry of the current symbol, looked up again on every loadData; the getters read its
     * key, code and quoteHolder last price.
     */
    PortfolioEntry currentEntry;
    /**
     * Fundamentals store taken from currentEntry; every cell getter dereferences it, so none of
     * them may run before the first loadData.
     */
    DatabaseManager database;
    /**
     * Each page root below is inflated on first use and then kept, so later loads reuse the same
     * View object; addUnique relies on that identity to avoid registering a page twice.
     */
    View profileView;

    /**
     * Revenue table header cells, looked up on sub page 0 of the revenue tab and then sized and
     * labelled by layoutHeaders.
     */
    private FontFitTextView revenueHeader12;
    private FontFitTextView revenueHeader13;
    private FontFitTextView revenueHeader14;
    private FontFitTextView revenueHeader15;

    /**
     * Set by inflateModeView for the revenue table and the two CN tabs; loadData attaches adapters
     * through their list views when they are not null.
     */
    ListViewHeadScroll headScrollProfile;
    ListViewHeadScroll headScrollCn2;
    ListViewHeadScroll headScrollCn3;

    /**
     * Looked up on each Dividend_Info inflation; their selected state mirrors dividendType, and
     * each gets a listener carrying its own type number.
     */
    SecondFloorButton capitalIncrementBtn;
    SecondFloorButton exDividendBtn;
    SecondFloorButton exRightBtn;
    SecondFloorButton meetingBtn;
    SecondFloorButton taxCreditBtn;

    MainButton quarterBtn;
    MainButton annualBtn;
    /**
     * Charts and buttons of the EPS and revenue chart pages, looked up on each inflation of those
     * pages; fillEpsArrays reads epsChart's type.
     */
    eps epsChart;
    Revenues revenuesChart;
    FakeSpinnerButton revenueButton;

    private NameBlock nameBlock;
    private TextView unitText;
    private FontFitTextView revenueHeader02;
    private FontFitTextView revenueHeader03;
    private FontFitTextView revenueHeader04;
    private FontFitTextView revenueHeader05;
    private FontFitTextView revenueHeader06;
    private FontFitTextView revenueHeader07;
    private FontFitTextView revenueHeader08;
    private FontFitTextView revenueHeader09;
    private FontFitTextView revenueHeader10;
    private FontFitTextView revenueHeader11;

    View holdersView;
    View summaryView;
    View dividendView;
    View companyProductView;
    View revenueView;
    View epsView;
    View boardView;
    View boardSecondView;
    View cnHeaderView;
    View cnInvestView;
    View dividendCnView;

    /**
     * Tab chosen by the last loadData; fillDataLists and the adapter attachment steps switch on
     * it.
     */
    FundamentalTab currentTab;
    ListView listView;
    FundamentalListAdapter adapter;
    /**
     * The pledge and investment tabs get their own adapters, so inflating one of them leaves the
     * main adapter from an earlier load in place.
     */
    FundamentalListAdapter investmentAdapter;
    FundamentalListAdapter pledgeAdapter;
    /**
     * Sub page stored by inflateModeView and read by fillDataLists to choose which board list to
     * fill.
     */
    int subIndex;

    /**
     * Key of the symbol loaded last time; it starts empty and is overwritten on every loadData.
     */
    private String lastSymbol = "";
    /**
     * Each list starts as an immutable empty list and is replaced by a fresh ArrayList copy in
     * fillDataLists when its tab loads; a list the current tab does not touch keeps its earlier
     * contents.
     */
    List<ShareHolder> holderList = Collections.emptyList();
    List<ShareHolder> productList = Collections.emptyList();
    List<BalanceItem> dividendSplitList = Collections.emptyList();
    List<RatioRecord> dividendInfoList = Collections.emptyList();
    List<HolderInfoEntry> boardHoldingList = Collections.emptyList();
    public List<HolderTransferEntry> boardTransferIn = Collections.emptyList();
    public List<HolderTransferNewEntry> boardTransferOut = Collections.emptyList();
    /**
     * investmentList is filled from getBoardHoldingCn when Board_Holding_Pledge loads, and
     * dividendItems from getInvestmentCn when Investment loads.
     */
    public List<BoardHoldingCnRow> investmentList = Collections.emptyList();
    public List<CashFlowItem> dividendItems = Collections.emptyList();

    /**
     * Final and fixed at 3 by the constructor.
     */
    private final int viewTypeCount;
    /**
     * Row height in pixels, read once from the dimension resource and truncated by the int cast,
     * so 48.75 becomes 48.
     */
    int itemHeight;
    /**
     * Selected dividend-date type, 0 to 4: inflateModeView marks the matching button as selected,
     * and the same numbers are the sections that getCellText handles. It starts at 0, which
     * selects the meeting button.
     */
    int dividendType;
    /**
     * Market data for the current symbol, refreshed in loadData; its code chooses wrapping, market
     * value and header texts in the getters and in layoutHeaders.
     */
    CommodityData commodityData;

    /**
     * Fifteen row labels, the same count as the sections 0 to 14 handled by getCompanyCell.
     */
    String[] companyInfoLabels;
    /**
     * Same as companyInfoLabels except at index 10, which uses the shares_outstanding label.
     */
    private String companyInfoLabelsUs[];
    /**
     * Nine labels, the same count as the sections 0 to 8 handled by getTradingInfo.
     */
    String companyMetricLabels[];
    /**
     * Nine labels, the same count as the rows 0 to 8 handled by getExecutiveCell.
     */
    String exchangeLabels[];
    /**
     * Eight labels, the same count as the modes 0 to 7 handled by getQuarterValue.
     */
    String faCnLabels[];

    /**
     * One listener instance serves both EPS period buttons; inflateModeView attaches it on every
     * EPS inflation.
     */
    private View.OnClickListener epsClickListener;
    /**
     * Clone of the context's inflater bound to a themed wrapper; every page layout is inflated
     * through it.
     */
    private LayoutInflater inflater;

    /**
     * Reads the current symbol's market data and builds all the instance label arrays from the
     * application context; it also overwrites the static context and name labels that all
     * instances share.
     */
    public FundamentalView(Context context) {
        super(context);
        viewTypeCount = 3;
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        dividendType = 0;
        // Fetched here and again in loadData, so a symbol change between construction and the
        // first load is picked up.
        commodityData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        companyInfoLabels = new String[] {
                "" + Quadetec.getAppContext().getString(ResourceIds2.corporation_name),
                "" + Quadetec.getAppContext().getString(ResourceIds2.chairman),
                "" + Quadetec.getAppContext().getString(ResourceIds2.gm),
                "" + Quadetec.getAppContext().getString(ResourceIds2.found_date),
                "" + Quadetec.getAppContext().getString(ResourceIds2.start_date), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_phone), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_fax), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.address), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.website),
                "" + Quadetec.getAppContext().getString(ResourceIds2.employee),
                "" + Quadetec.getAppContext().getString(ResourceIds2.thisstock),
                "" + Quadetec.getAppContext().getString(ResourceIds2.total_value), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.last_four_eps), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.pe_ration), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_introduce)};
        companyInfoLabelsUs = new String[] {
                "" + Quadetec.getAppContext().getString(ResourceIds2.corporation_name),
                "" + Quadetec.getAppContext().getString(ResourceIds2.chairman),
                "" + Quadetec.getAppContext().getString(ResourceIds2.gm),
                "" + Quadetec.getAppContext().getString(ResourceIds2.found_date),
                "" + Quadetec.getAppContext().getString(ResourceIds2.start_date), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_phone), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_fax), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.address), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.website),
                "" + Quadetec.getAppContext().getString(ResourceIds2.employee),
                "" + Quadetec.getAppContext().getString(ResourceIds2.shares_outstanding),
                "" + Quadetec.getAppContext().getString(ResourceIds2.total_value), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.last_four_eps), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.pe_ration), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_introduce)};
        companyMetricLabels = new String[] {
                "" + Quadetec.getAppContext().getString(ResourceIds2.website),
                "" + Quadetec.getAppContext().getString(ResourceIds2.employee),
                "" + Quadetec.getAppContext().getString(ResourceIds2.shares_outstanding),
                "" + Quadetec.getAppContext().getString(ResourceIds2.numOfSharesOutstanding),
                "" + Quadetec.getAppContext().getString(ResourceIds2.total_value), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.last_four_eps), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.fwd_eps),
                "" + Quadetec.getAppContext().getString(ResourceIds2.pe_ration), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_introduce)};
        exchangeLabels = new String[] {
                "" + Quadetec.getAppContext().getString(ResourceIds2.exchange), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.address),
                "" + Quadetec.getAppContext().getString(ResourceIds2.company_phone),
                "" + Quadetec.getAppContext().getString(ResourceIds2.chairman), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.gm),
                "" + Quadetec.getAppContext().getString(ResourceIds2.secretary),
                "" + Quadetec.getAppContext().getString(ResourceIds2.found_date), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.list_date), 
                "" + Quadetec.getAppContext().getString(ResourceIds2.employee)};
        // Built the same way as the other arrays, from the fa_cn resources numbered 2 to 9.
        faCnLabels = (new String[] {"" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_2), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_3), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_4), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_5), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_6), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_7), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_8), "" + Quadetec.getAppContext().getString(ResourceIds2.fa_cn_1_4_9)});
        epsClickListener = new ChartTypeClickListener(this);
        sharedContext = context;
        // Wrapping the context in BaseTheme and cloning the inflater with that wrapper makes every
        // inflated page use that theme, whatever theme the passed context carries.
        ContextThemeWrapper contextthemeWrapper = new ContextThemeWrapper(sharedContext, StyleIds.BaseTheme);
        inflater = LayoutInflater.from(context);
        inflater = inflater.cloneInContext(contextthemeWrapper);
        companyNameLabel = context.getString(ResourceIds2.company_name);
        foundDateLabel = context.getString(ResourceIds2.found_date);
    }

    /**
     * index chooses the tab (0 to 10; any other value falls back to Company_Profile), and subIndex is
     * the sub page within that tab. The current symbol must already be present in
     * PortfolioManager.symbolCache, or currentEntry is null when getKey is called.
     */
    public void loadData(int index, int subIndex) {
        // Both lookups use the same current symbol, so currentEntry and commodityData describe one
        // symbol for the rest of the load.
        currentEntry = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        commodityData = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        if(lastSymbol.compareTo(currentEntry.getKey()) != 0) {
        }
        lastSymbol = currentEntry.getKey();
        // fillDataLists and every cell getter read this store, so it must be set before the page
        // is inflated and filled.
        this.database = currentEntry.detailsHolder;
        // Clears the children of this layout before the new page is chosen; the cached page views
        // themselves stay in their fields.
        removeAllViews();
        // Maps the index to a tab; 0 and any unlisted value give Company_Profile.
        switch (index) {
            case 0:
            default:
                currentTab = FundamentalTab.Company_Profile;
                break;
            case 1:
                currentTab = FundamentalTab.Holders;
                break;
            case 2:
                currentTab = FundamentalTab.Board_Member_Holding_Transfer;
                break;
            case 3:
                currentTab = FundamentalTab.Company_Product;
                break;
            case 4:
                currentTab = FundamentalTab.Dividend_Split;
                break;
            case 5:
                currentTab = FundamentalTab.Dividend_Info;
                break;
            case 6:
                currentTab = FundamentalTab.Revenues_In_Millions;
                break;
            case 7:
                currentTab = FundamentalTab.Quarterly_EPS;
                break;
            case 8:
                currentTab = FundamentalTab.Board_Holding_Pledge;
                break;
            case 9:
                currentTab = FundamentalTab.Investment;
                break;
            case 10:
                currentTab = FundamentalTab.Dividend;
                break;
        }
        View view = null;
        // Runs before fillDataLists because it records subIndex and creates the adapters that the
        // attachment steps below use.
        view = inflateModeView(currentTab, subIndex);
        // Where the page goes depends on the raw index: most pages go into a fragment's shared
        // list, and only index 7 is added as a child of this layout. An unlisted index reaches
        // default here, so its Company_Profile page is inflated but not registered anywhere.
        switch (index) {
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 8: 
            case 9: 
            case 10: 
                addUnique(view, CompanyFragment.pageItems);
                break;

            case 4: 
            case 5: 
                addUnique(view, DividendFragment.dividendList);
                break;

            case 6: 
                addUnique(view, RevenueFragment.revenueItems);
                break;

            case 7: 
                // inflateModeView can return null, as it does for Company_Product, so the view is
                // added only when present; addUnique makes the same check itself.
                if (view != null)
                    addView(view);
                break;

            default:
                break;
        }
        fillDataLists();
        // The header date is set only on board sub page 0 with at least one holder row; boardView
        // exists at this point because inflateModeView inflated it for that same case.
        if (index == 2 && subIndex == 0 && boardHoldingList.size() != 0)
            ((TextView) boardView.findViewById(ViewIds.fa_1_8_HearderView)).setText(Formatter.formatDate(database.getHolderInfo().getLastIndex()));
        // listView and headScrollProfile keep whatever the latest inflation that set them found,
        // so the main adapter goes to those lists.
        if (listView != null)
            listView.setAdapter(adapter);
        if (headScrollProfile != null)
            headScrollProfile.getListView().setAdapter(adapter);
        // The pledge and investment adapters are attached only on their own tabs.
        if (currentTab == FundamentalTab.Board_Holding_Pledge && headScrollCn2 != null)
            headScrollCn2.getListView().setAdapter(pledgeAdapter);
        if (currentTab == FundamentalTab.Investment && headScrollCn3 != null)
            headScrollCn3.getListView().setAdapter(investmentAdapter);
        Log.d("ss", "finish loaddata"); 
    }

    /**
     * Copies the records the current tab needs from the database into the list fields; it must
     * follow inflateModeView because the board tab reads the subIndex that call stores.
     */
    private void fillDataLists() {
        // Company_Profile, Dividend_Info, Quarterly_EPS and Dividend reach default and leave every
        // list as it was.
        switch (currentTab) {
            default:
                break;
            case Holders:
                // Each new ArrayList copies the current elements, so later changes to the store's
                // list do not alter these fields.
                holderList = new ArrayList(database.getShareHolders().getHolders());
                break;
            case Board_Member_Holding_Transfer:
                switch (subIndex) {
                    default:
                        break;
                    case 0:
                        boardHoldingList = new ArrayList(database.getHolderInfo().getHolders());
                        break;
                    case 1:
                        // Only the source with the larger lastIndex is copied, and a tie picks the
                        // New source. The other list keeps what an earlier load put there:
                        // lastIndex 7 against 7 refreshes boardTransferOut and leaves
                        // boardTransferIn untouched.
                        if (database.getHolderTransfer().getLastIndex() > database.getHolderTransferNew().getLastIndex())
                            boardTransferIn = new ArrayList(database.getHolderTransfer().getHolders());
                        else
                            boardTransferOut = new ArrayList(database.getHolderTransferNew().getHolders());
                        break;
                }
                break;
            case Company_Product:
                productList = new ArrayList(database.getMainProducts().getHolders());
                break;
            case Dividend_Split:
                // This tab fills two lists, the dividend history and the annual EPS records.
                dividendSplitList = new ArrayList(database.getHistoricDividends().getDividends());
                dividendInfoList = new ArrayList(database.getAnnualEps().getRecords());
                break;
            case Revenues_In_Millions:
                revenueList = new ArrayList(database.getHistoricRevenue().getRecords());
                break;
            case Board_Holding_Pledge:
                investmentList = new ArrayList(database.getBoardHoldingCn().getRecords());
                break;
            case Investment:
                dividendItems = new ArrayList(database.getInvestmentCn().getItems());
                break;
        }
        
    }

    /**
     * Stores subIndex and creates one fresh adapter for the tab, then inflates the tab's layout on
     * first use and reuses it afterwards, looking up the list and header views that later steps
     * need. Returns the page root, or null for Company_Product and for a tab no case handles.
     */
    private View inflateModeView(FundamentalTab tab, int subIndex) {
        this.subIndex = subIndex;
        
        if(tab == FundamentalTab.Board_Holding_Pledge) {
            pledgeAdapter = new FundamentalListAdapter(this, tab, getContext(), subIndex);
        } else if(tab == FundamentalTab.Investment) {
            investmentAdapter = new FundamentalListAdapter(this, tab, getContext(), subIndex);
        } else {
            adapter = new FundamentalListAdapter(this, tab, getContext(), subIndex);
        }
        
        
        Log.d("ss", "getView  mode = "+ tab.name() + "  arg1 = " + subIndex); 
        switch (tab) {
            case Company_Profile:
                
                // The region is checked only while profileView is still null, so the layout chosen
                // on the first profile load is kept for the life of this instance.
                if(Quadetec.isChinaRegion()) {
                    if(profileView == null) {
                        profileView = inflater.inflate(LayoutIds.fundamental_cn_1_1, null);
                    }
                } else {
                    if(profileView == null) {
                        profileView = inflater.inflate(LayoutIds.fundamental_1_1, null);
                    }
                }
                
                listView = (ListView) profileView.findViewById(ViewIds.FA_ListView);
                return profileView;
    
            case Holders:
                // Holders and Company_Product share one inflated layout; Holders points listView
                // at its first list.
                if(holdersView == null) {
                    holdersView = inflater.inflate(LayoutIds.fundamental_1_2, null);
                }
                
                listView = (ListView) holdersView.findViewById(ViewIds.FA_ListView1);
                return holdersView;
    
            case Company_Product:
                if(holdersView == null){
                    holdersView = inflater.inflate(LayoutIds.fundamental_1_2, null);
                }
                
                // The product list sits in the shared holders layout, so this case returns null
                // and loadData registers nothing for it; only listView changes.
                listView = (ListView) holdersView.findViewById(ViewIds.FA_ListView2);
                return null;
              
            case Dividend_Split:
                if(summaryView == null) {
                    summaryView = inflater.inflate(LayoutIds.fundamental_1_4, null);
                }
                
                TextView headerView2 = (TextView) summaryView.findViewById(ViewIds.realtimecount_HearderView02);
                TextView headerView3 = (TextView) summaryView.findViewById(ViewIds.realtimecount_HearderView03);
                TextView headerView4 = (TextView) summaryView.findViewById(ViewIds.realtimecount_HearderView04);
                // The three header texts are split onto two lines before they are displayed.
                headerView2.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.fa_1_4_02)));
                headerView3.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.fa_1_4_03)));
                headerView4.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.fa_1_4_04)));
                listView = (ListView) summaryView.findViewById(ViewIds.FA_ListView);
                return summaryView;
    
            case Dividend_Info:
                
                if(dividendView == null) {
                    dividendView = inflater.inflate(LayoutIds.fundamental_1_5, null);
                }
                
                listView = (ListView) dividendView.findViewById(ViewIds.FA_ListView);
                capitalIncrementBtn = (SecondFloorButton) dividendView.findViewById(ViewIds.CAPITAL_INCREMENT);
                exDividendBtn = (SecondFloorButton) dividendView.findViewById(ViewIds.EX_DIVIDEND_DATES);
                exRightBtn = (SecondFloorButton) dividendView.findViewById(ViewIds.EX_RIGHT_DATES);
                meetingBtn = (SecondFloorButton) dividendView.findViewById(ViewIds.MEETING_DATES);
                taxCreditBtn = (SecondFloorButton) dividendView.findViewById(ViewIds.TAX_CREDIT);
                
                // When isQ98F is true the capital increment and tax credit buttons are hidden and
                // the other three stay visible.
                if(Quadetec.isQ98F()) {
                    capitalIncrementBtn.setVisibility(View.GONE);
                    taxCreditBtn.setVisibility(View.GONE);
                }
                
                // For dividendType 0 to 4 exactly one button is marked selected: 0 meeting, 1
                // ex-right, 2 ex-dividend, 3 capital increment, 4 tax credit. Any other value
                // leaves the previous selection. The numbers match the listener class names below
                // and the section numbers of getCellText.
                switch(dividendType) {
                    case 0:
                        capitalIncrementBtn.setSelected(false);
                        exDividendBtn.setSelected(false);
                        exRightBtn.setSelected(false);
                        meetingBtn.setSelected(true);
                        taxCreditBtn.setSelected(false);
                        break;
                    case 1:
                        capitalIncrementBtn.setSelected(false);
                        exDividendBtn.setSelected(false);
                        exRightBtn.setSelected(true);
                        meetingBtn.setSelected(false);
                        taxCreditBtn.setSelected(false);
                        break;
                    case 2:
                        capitalIncrementBtn.setSelected(false);
                        exDividendBtn.setSelected(true);
                        exRightBtn.setSelected(false);
                        meetingBtn.setSelected(false);
                        taxCreditBtn.setSelected(false);
                        break;
                    case 3:
                        capitalIncrementBtn.setSelected(true);
                        exDividendBtn.setSelected(false);
                        exRightBtn.setSelected(false);
                        meetingBtn.setSelected(false);
                        taxCreditBtn.setSelected(false);
                        break;
                    case 4:
                        capitalIncrementBtn.setSelected(false);
                        exDividendBtn.setSelected(false);
                        exRightBtn.setSelected(false);
                        meetingBtn.setSelected(false);
                        taxCreditBtn.setSelected(true);
                        break;
                }
                
                // New listeners are created on each inflation and replace the ones already set on
                // the reused buttons.
                capitalIncrementBtn.setOnClickListener(new PeriodIndex3ClickListener(this));
                exDividendBtn.setOnClickListener(new PeriodIndex2ClickListener(this));
                exRightBtn.setOnClickListener(new PeriodIndex1ClickListener(this));
                meetingBtn.setOnClickListener(new PeriodIndex0ClickListener(this));
                taxCreditBtn.setOnClickListener(new PeriodIndex4ClickListener(this));
                
                return dividendView;
    
            case Revenues_In_Millions:
                // Sub page 0 is the revenue table and 1 the revenue chart; any other value falls
                // through to the EPS page.
                switch (subIndex) {
                    case 0: 
                        if(companyProductView == null) {
                            companyProductView = inflater.inflate(LayoutIds.fundamental_1_6, null);
                        }
                        
                        // The list is bound to the head scroller first, and every header field
                        // must be looked up before layoutHeaders, which sizes and labels them.
                        headScrollProfile = (ListViewHeadScroll) companyProductView.findViewById(ViewIds.linearHead);
                        headScrollProfile.setListView((ListView) companyProductView.findViewById(ViewIds.FA_ListView));
                        nameBlock = (NameBlock) companyProductView.findViewById(ViewIds.fa_textview01);
                        revenueHeader02 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview02);
                        revenueHeader03 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview03);
                        revenueHeader04 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview04);
                        revenueHeader05 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview05);
                        revenueHeader06 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview06);
                        revenueHeader07 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview07);
                        revenueHeader08 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview08);
                        revenueHeader09 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview09);
                        revenueHeader10 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview10);
                        revenueHeader11 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview11);
                        revenueHeader12 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview12);
                        revenueHeader13 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview13);
                        revenueHeader14 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview14);
                        revenueHeader15 = (FontFitTextView) companyProductView.findViewById(ViewIds.fa_textview15);
                        unitText = (TextView) companyProductView.findViewById(ViewIds.unit_text);
                        
                        layoutHeaders();
                        return companyProductView;
    
                    case 1: 
                        if(revenueView == null) {
                            revenueView = inflater.inflate(LayoutIds.fundamental_1_6_2, null);
                        }
                        
                        revenueButton = (FakeSpinnerButton) revenueView.findViewById(ViewIds.reveButton);
                        revenuesChart = (Revenues) revenueView.findViewById(ViewIds.revenues_view);
                        // The label comes from the revenues string array at revenueUnitIndex, so
                        // the index must be in range even outside Taiwan, where the button is then
                        // hidden.
                        revenueButton.setText(getResources().getStringArray(ResourceIds.revenues)[revenueUnitIndex]);
                        revenuesChart.setIdentCode(currentEntry.getCode());
                        // Outside the Taiwan region the unit button is hidden and the chart type
                        // is fixed at 1; inside it the chart type follows revenueUnitIndex.
                        if(!Quadetec.isTaiwanRegion()) {
                            revenueButton.setVisibility(View.GONE);
                            revenuesChart.setType(1);
                        } else {
                            revenuesChart.setType(revenueUnitIndex);
                        }
                        
                        revenuesChart.invalidate();
                        revenueButton.setOnClickListener(new RevenueUnitClickListener(this));
                        return revenueView;
                    default:
                        break;
                }
                // any other sub index shows the EPS view
            case Quarterly_EPS:
                
                if(epsView == null) {
                    epsView = inflater.inflate(LayoutIds.fa_eps, null);
                }
                
                epsChart = (eps) epsView.findViewById(ViewIds.fundamental_view_eps);
                quarterBtn = (MainButton) epsView.findViewById(ViewIds.quarterBtn);
                annualBtn = (MainButton) epsView.findViewById(ViewIds.annualBtn);
                
                // listView is pointed at the list under the EPS chart, so loadData attaches the
                // main adapter there.
                listView = (ListView) epsView.findViewById(ViewIds.FA_ListView);
                
                if(epsPeriodMode == 0) {
                    quarterBtn.setSelected(false);
                    annualBtn.setSelected(true);
                    epsChart.setType(0);
                }  else if(epsPeriodMode == 1) {
                    quarterBtn.setSelected(true);
                    annualBtn.setSelected(false);
                    epsChart.setType(1);
                }
                
                epsChart.invalidate();
                quarterBtn.setOnClickListener(epsClickListener);
                annualBtn.setOnClickListener(epsClickListener);
                return epsView;
    
            case Board_Member_Holding_Transfer:
                switch (subIndex) {
                    case 0:
                        
                        if(boardView == null) {
                            boardView = inflater.inflate(LayoutIds.fundamental_1_8, null);
                        }
                        
                        listView = (ListView) boardView.findViewById(ViewIds.FA_ListView);
                        return boardView;
                    case 1:
                        
                        if(boardSecondView == null) {
                            boardSecondView = inflater.inflate(LayoutIds.fundamental_1_8_2, null);
                        }
                        
                        listView = (ListView) boardSecondView.findViewById(ViewIds.FA_ListView);
                        return boardSecondView;
                    default:
                        break;
                }
                // any other sub index shows the pledge view
            case Board_Holding_Pledge:
                
                // Widths come from the screen width: the first column is 4.5 text sizes wide, the
                // next three take a third of the rest each, and the last two take two thirds each.
                // With a 1080-pixel screen and 40-pixel text: textWidth 180, third (1080 - 180) /
                // 3 = 300, giving 180, 300, 300, 300, 600 and 600, a total of 2280, wider than the
                // screen.
                if(cnHeaderView == null) {
                    cnHeaderView = inflater.inflate(LayoutIds.fundamental_cn_1_2, null);
                }
                
                headScrollCn2 = (ListViewHeadScroll) cnHeaderView.findViewById(ViewIds.listHead);
                holderHeaderView1 = (FontFitTextView) cnHeaderView.findViewById(ViewIds.fa_textview01);
                holderHeaderView2 = (FontFitTextView) cnHeaderView.findViewById(ViewIds.fa_textview02);
                holderHeaderView3 = (FontFitTextView) cnHeaderView.findViewById(ViewIds.fa_textview03);
                holderHeaderView4 = (FontFitTextView) cnHeaderView.findViewById(ViewIds.fa_textview04);
                holderHeaderView5 = (FontFitTextView) cnHeaderView.findViewById(ViewIds.fa_textview05);
                holderHeaderView6 = (FontFitTextView) cnHeaderView.findViewById(ViewIds.fa_textview06);

                headScrollCn2.setListView((ListView) cnHeaderView.findViewById(ViewIds.FA_ListView));
                // CompanyFragment.hostActivity must be set before this tab is shown; the display
                // width is read again on each inflation.
                int w = CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
                int textWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size) * 4.5D);
                int third = (w - textWidth) / 3;
                int headerHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_header2_height);
                headScrollCn2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
                holderHeaderView1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(textWidth, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                holderHeaderView2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                holderHeaderView3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                holderHeaderView4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                holderHeaderView5.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third * 2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                holderHeaderView6.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third * 2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                
                return cnHeaderView;
    
            case Investment:
                
                if(cnInvestView == null) {
                    cnInvestView = inflater.inflate(LayoutIds.fundamental_cn_1_3, null);
                }
                
                headScrollCn3 = (ListViewHeadScroll) cnInvestView.findViewById(ViewIds.listHead);
                investHeaderView1 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview01);
                investHeaderView2 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview02);
                investHeaderView3 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview03);
                investHeaderView4 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview04);
                investHeaderView5 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview05);
                investHeaderView6 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview06);
                investHeaderView7 = (FontFitTextView) cnInvestView.findViewById(ViewIds.fa_textview07);

                headScrollCn3.setListView((ListView) cnInvestView.findViewById(ViewIds.FA_ListView));
                
                // Same sizing as the pledge header, but columns 5 to 7 are one and a half thirds
                // wide: with third 300 each is (int)(300 * 1.5) = 450.
                int width2 = CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
                int textWidth2 = (int)(getResources().getDimension(DimenResourceIds.q98_text_size) * 4.5D);
                int third2 = (width2 - textWidth2) / 3;
                int headerHeight2 = (int)getResources().getDimension(DimenResourceIds.q98_listview_header2_height);
                
                headScrollCn3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, headerHeight2));
                investHeaderView1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(textWidth2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                investHeaderView2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                investHeaderView3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                investHeaderView4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(third2, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                investHeaderView5.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)((double)third2 * 1.5D), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                investHeaderView6.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)((double)third2 * 1.5D), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                investHeaderView7.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)((double)third2 * 1.5D), android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
                
                return cnInvestView;
    
            case Dividend:
                
                if(dividendCnView == null) {
                    dividendCnView = inflater.inflate(LayoutIds.fundamental_cn_1_4, null);
                }
                
                listView = (ListView) dividendCnView.findViewById(ViewIds.FA_ListView);
                return dividendCnView;
        }
        // Reached when the tab matches no case above.
        return null;
    }

    /**
     * Returns cell j of the dividend-date section (0 meeting, 1 ex-right, 2 ex-dividend, 3 capital
     * increment, 4 tax credit). For sections 0 to 3 it compares the old and New sources by
     * lastIndex and reads the old one only when its lastIndex is strictly larger, so a tie uses
     * New. An unhandled section or j yields the empty string.
     */
    String getCellText(int section, int j) {
        String s = "";
        switch (section) {
            default:
                break;
            case 0:
                // In the old meeting source j 1 is always the placeholder; the New source shows
                // its meeting note, with "----" for null or empty.
                if(database.getMeetingDates().getLastIndex() > database.getMeetingDatesNew().getLastIndex()) {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = "----";
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = Formatter.formatDateByStyle(database.getMeetingDates().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                    }
                } else {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            if(database.getMeetingDatesNew().getMeetingNote() == null) {
                                s = "----";
                            } else if(database.getMeetingDatesNew().getMeetingNote().equals("")) {
                                s = "----";
                            } else {
                                s = database.getMeetingDatesNew().getMeetingNote();
                            }
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = Formatter.formatDateByStyle(database.getMeetingDatesNew().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                    }
                }
                break;
            case 1:
                // The old ex-right and ex-dividend sources have no ninth value, so j 8 shows
                // "----"; the New sources show their extra value as a date.
                if(database.getExRightDates().getLastIndex() > database.getExRightDatesNew().getLastIndex()) {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getExRightDates().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = "----";
                            break;
                    }
                } else {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = Formatter.formatDateByStyle(database.getExRightDatesNew().getExtraValue(), DateFormat.ROC_Y_M_D);
                            break;
                    }
                }
                break;
            case 2:
                if(database.getExDividendDates().getLastIndex() > database.getExDividendDatesNew().getLastIndex()) {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getExDividendDates().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = "----";
                            break;
                    }
                } else {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = Formatter.formatDateByStyle(database.getExDividendDatesNew().getExtraValue(), DateFormat.ROC_Y_M_D);
                            break;
                    }
                }
                break;
            case 3:
                // j 8 scales cash by 1E08 and j 10 turns the ratio into a percent, so cash
                // 250000000 is formatted from 2.5 and ratio 0.125 from 12.5. j 11 appends a fixed
                // parenthesised unit suffix unless the formatter already returned "----".
                if(database.getCapitalIncrement().getLastIndex() > database.getCapitalIncrementNew().getLastIndex()) {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrement().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            s = Formatter.formatPriceForStock(commodityData, database.getCapitalIncrement().getCash() / 1E08F);
                            break;
                        case 9:
                            s = Formatter.formatPriceForStock(commodityData, database.getCapitalIncrement().getPrice());
                            break;
                        case 10:
                            s = Formatter.formatPercent(database.getCapitalIncrement().getRatio() * 100.0F, true, false);
                            break;
                        case 11:
                            // The bonus text is formatted once for the comparison and again for
                            // the result from the same value, so a "----" result is returned
                            // without the suffix.
                            s = Formatter.formatPriceForStock(commodityData, database.getCapitalIncrement().getBonus() / 1E06F).equals("----") ? Formatter.formatPriceForStock(commodityData, database.getCapitalIncrement().getBonus() / 1E06F) : Formatter.formatPriceForStock(commodityData, database.getCapitalIncrement().getBonus() / 1E06F) + " (\u5104)";
                            break;
                        case 12:
                            s = "----";
                            break;
                    }
                } else {
                    switch (j) {
                        case 0:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue1(), DateFormat.ROC_Y_M_D);
                            break;
                        case 1:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue2(), DateFormat.ROC_Y_M_D);
                            break;
                        case 2:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue3(), DateFormat.ROC_Y_M_D);
                            break;
                        case 3:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue4(), DateFormat.ROC_Y_M_D);
                            break;
                        case 4:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue5(), DateFormat.ROC_Y_M_D);
                            break;
                        case 5:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue6(), DateFormat.ROC_Y_M_D);
                            break;
                        case 6:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue7(), DateFormat.ROC_Y_M_D);
                            break;
                        case 7:
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getValue8(), DateFormat.ROC_Y_M_D);
                            break;
                        case 8:
                            // The New source's values are divided using the double literal and
                            // then narrowed to float for the formatter.
                            s = Formatter.formatPriceForStock(commodityData, (float) (database.getCapitalIncrementNew().getCash() / 1E08));
                            break;
                        case 9:
                            s = Formatter.formatPriceForStock(commodityData, (float) database.getCapitalIncrementNew().getPrice());
                            break;
                        case 10:
                            s = Formatter.formatPercent((float) (database.getCapitalIncrementNew().getRatio() * 100.0), true, false);
                            break;
                        case 11:
                            s = Formatter.formatPriceForStock(commodityData, (float) (database.getCapitalIncrementNew().getBonus() / 1E08)).equals("----") ? Formatter.formatPriceForStock(commodityData, (float) (database.getCapitalIncrementNew().getBonus() / 1E08)) : Formatter.formatPriceForStock(commodityData, (float) (database.getCapitalIncrementNew().getBonus() / 1E08)) + " (\u5104)";
                            break;
                        case 12:
                            // Only the New source has a j 12 value, a date read from getFlags; the
                            // old source shows "----".
                            s = Formatter.formatDateByStyle(database.getCapitalIncrementNew().getFlags(), DateFormat.ROC_Y_M_D);
                            break;
                    }
                }
                break;

            case 4:
                switch (j) {
                    case 0:
                        // Tax credit has one cell. A lastIndex of 0 gives "----"; otherwise the
                        // text is the amount, a percent sign, then in parentheses lastIndex
                        // shifted right by 9 plus 49 and a fixed suffix character. Amount 20.5
                        // with lastIndex 1024 gives 1024 >> 9 = 2, plus 49 = 51, so "20.5% (51",
                        // then the suffix and ")".
                        s = database.getTaxCreditNew().getLastIndex() == 0 ? "----" : (new StringBuilder(String.valueOf(database.getTaxCreditNew().getAmount()))).append("%").append(" (").append((database.getTaxCreditNew().getLastIndex() >> 9) + 49).append("\u5E74)").toString();
                        break;
                    default:
                        s = "";
                        break;
                }
                break;
        }
        return s;
    }

    /**
     * Formats one field of the CN dividend record by mode 0 to 7, with "----" for any other mode.
     */
    final String getQuarterValue(int mode) {
        String resultStr;
        switch (mode) {
            case 0: 
                resultStr = Formatter.formatDate(database.getDividendCn().getLastIndex());
                break;
            case 1: 
                resultStr = String.valueOf(database.getDividendCn().getCashDividend());
                break;
            case 2: 
                resultStr = String.valueOf(Formatter.formatPercent(database.getDividendCn().getStockDividend(), true, false));
                break;
            case 3: 
                resultStr = String.valueOf(Formatter.formatPercent(database.getDividendCn().getBonusRate(), true, false));
                break;
            case 4: 
                resultStr = String.valueOf(Formatter.formatPercent(database.getDividendCn().getReserveRate(), true, false));
                break;
            case 5: 
                // A yield of exactly 0.0 returns the literal "0.0" instead of going through the
                // scaled formatter with argument 5; the payout ratio below follows the same rule.
                resultStr = database.getDividendCn().getDividendYield() == 0.0D ? "0.0" : String.valueOf(Formatter.formatWithUnitsDoubleScaled(database.getDividendCn().getDividendYield(), 5));
                break;
            case 6: 
                resultStr = database.getDividendCn().getPayoutRatio() == 0.0D ? "0.0" : String.valueOf(Formatter.formatWithUnitsDoubleScaled(database.getDividendCn().getPayoutRatio(), 5));
                break;
            case 7: 
                // The total dividend is narrowed to float before formatWithUnits.
                resultStr = String.valueOf(Formatter.formatWithUnits((float) database.getDividendCn().getTotalDividend(), 5));
                break;
            default: 
                resultStr = "----";
                break;
        }
        return resultStr;
    }

    /**
     * Builds both a five-column and a four-column array of fresh ColumnMetrics and returns the
     * first when the current symbol's cached entry has code "TW". It runs during class
     * initialization, so that entry must exist by then; each call returns new objects, so the data
     * in the previous arrays is discarded.
     */
    private static ColumnMetrics[] createBtArray() {
        ColumnMetrics columns[] = new ColumnMetrics[5];
        columns[0] = new ColumnMetrics();
        columns[1] = new ColumnMetrics();
        columns[2] = new ColumnMetrics();
        columns[3] = new ColumnMetrics();
        columns[4] = new ColumnMetrics();
        ColumnMetrics otherColumns[] = new ColumnMetrics[4];
        otherColumns[0] = new ColumnMetrics();
        otherColumns[1] = new ColumnMetrics();
        otherColumns[2] = new ColumnMetrics();
        otherColumns[3] = new ColumnMetrics();
        PortfolioEntry portfolio = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        return portfolio.getCode().equals("TW") ? columns : otherColumns;
    }

    /**
     * Same pattern as createBtArray, with 15 slots for "TW" and 12 otherwise.
     */
    private static ColumnState[] createBsArray() {

        ColumnState states[] = new ColumnState[15];
        states[0] = new ColumnState();
        states[1] = new ColumnState();
        states[2] = new ColumnState();
        states[3] = new ColumnState();
        states[4] = new ColumnState();
        states[5] = new ColumnState();
        states[6] = new ColumnState();
        states[7] = new ColumnState();
        states[8] = new ColumnState();
        states[9] = new ColumnState();
        states[10] = new ColumnState();
        states[11] = new ColumnState();
        states[12] = new ColumnState();
        states[13] = new ColumnState();
        states[14] = new ColumnState();
        ColumnState otherStates[] = new ColumnState[12];
        otherStates[0] = new ColumnState();
        otherStates[1] = new ColumnState();
        otherStates[2] = new ColumnState();
        otherStates[3] = new ColumnState();
        otherStates[4] = new ColumnState();
        otherStates[5] = new ColumnState();
        otherStates[6] = new ColumnState();
        otherStates[7] = new ColumnState();
        otherStates[8] = new ColumnState();
        otherStates[9] = new ColumnState();
        otherStates[10] = new ColumnState();
        otherStates[11] = new ColumnState();
        PortfolioEntry portfolio = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        return portfolio.getCode().equals("TW") ? states : otherStates;
    }

    /**
     * Called at the start of fillEpsArrays, so each fill starts from empty slots sized for the
     * current symbol.
     */
    private void resetArrays() {
        ratioMetrics = createBtArray();
        ratioMetricsC = createBtArray();
        revenueStates = createBsArray();
    }

    /**
     * Spreads the quarterly EPS records, newest first, into ratioMetrics and revenueStates.
     * epsChart must already exist, which means the EPS page has been inflated, because its type
     * decides how revenueStates is laid out.
     */
    final void fillEpsArrays() {
        resetArrays();

        if(database.getQuarterlyEps().getRecords().size() != 0) {
            int firstQuarter = 0;
            // i counts from the newest record, record (size - 1 - i), and stops after
            // revenueStates.length records even if more exist: 20 records with a "TW" code fill i
            // 0 to 14.
            for(int i = 0; i < database.getQuarterlyEps().getRecords().size() && revenueStates.length > i; i++) {
                int date = database.getQuarterlyEps().getRecords().get((database.getQuarterlyEps().getRecords().size() - 1) - i).getCode();
                float epsValue = database.getQuarterlyEps().getRecords().get((database.getQuarterlyEps().getRecords().size() - 1) - i).getRatio();
                int intervalSize = (i - i % ratioMetrics.length - 1) / ratioMetrics.length - 1;
                // Records go round-robin into the metric columns, column i % length and row (i - i
                // % length) / length. With five columns i 7 goes to column 2, row (7 - 2) / 5 = 1;
                // the last i, 14, reaches row 2, and with four columns and twelve slots i 11 also
                // reaches row 2.
                int currentInt = (i - i % ratioMetrics.length) / ratioMetrics.length;
                ratioMetrics[i % ratioMetrics.length].counts[currentInt] = date;
                ratioMetrics[i % ratioMetrics.length].weights[currentInt] = epsValue;
                // last digit of the year-quarter text is the quarter number
                int quarter = Integer.valueOf(Formatter.formatDateByStyle(date, DateFormat.YY_Q).substring(Formatter.formatDateByStyle(date, DateFormat.YY_Q).length() - 1));
                // The newest record's quarter is kept as firstQuarter for the comparisons below.
                if(i == 0) {
                    firstQuarter = quarter;
                }
                if(firstQuarter - quarter > 0) {
                    int gap = firstQuarter - quarter;
                } else if(firstQuarter - quarter < 0) {
                    int gap = firstQuarter + 4 - quarter;
                }
                // Chart type 0 stores the records in slot order, newest in slot 0.
                if(epsChart.getType() == 0) {
                    revenueStates[i].index = date;
                    revenueStates[i].offset = epsValue;
                } else if(epsChart.getType() == 1) {
                    for(int j1 = 0; j1 <= i; j1++) {
                        if(revenueStates[j1].index != 0 && Integer.valueOf(Formatter.formatDateByStyle(revenueStates[j1].index, DateFormat.YY_Q).substring(Formatter.formatDateByStyle(revenueStates[j1].index, DateFormat.YY_Q).length() - 1)).intValue() == quarter) {
                            if(!Formatter.formatDateByStyle(revenueStates[j1].index, DateFormat.Q).equals(Formatter.formatDateByStyle(revenueStates[j1 + 1].index, DateFormat.Q))) {
                                for(int k1 = revenueStates.length - 1; k1 > j1 + 1; k1--) {
                                    revenueStates[k1].index = revenueStates[k1 - 1].index;
                                    revenueStates[k1].offset = revenueStates[k1 - 1].offset;
                                }
                                revenueStates[j1 + 1].index = date;
                                // The pre-increment moves j1 to the slot just written, and the
                                // loop then stops.
                                revenueStates[++j1].offset = epsValue;
                                break;
                            }
                        } else if(revenueStates[j1].index == 0) {
                            revenueStates[j1].index = date;
                            revenueStates[j1].offset = epsValue;
                            break;
                        }
                    }
                }
            }
        } else {
            // With no quarterly records the metric arrays are rebuilt again, and revenueStates
            // keeps the empty slots from resetArrays.
            ratioMetrics = createBtArray();
            ratioMetricsC = createBtArray();
        }

    }

    /**
     * Returns the text for company profile row section 0 to 14, with "----" for missing values and
     * for any section not handled; tv supplies the text size used when wrapping long rows.
     */
    @SuppressWarnings("deprecation")
    String getCompanyCell(int section, TextView tv) {
        String s = "----";
        if(section == 0) {
            String companyName = database.getAccountTable().getCompanyName();
            if(companyName == null) {
                s = "----";
            } else if(companyName.equals("")) {
                s = "----";
            } else {
                s = database.getAccountTable().getCompanyName();
            }
            return s;
        }
        if(section == 1) {
            // Sections 1 and 2 read the first and second title entries; a null entry skips the
            // early return and reaches the final return with "----".
            if(database.getCompanyProfileTitle().getTitles().isEmpty()) {
                s = "----";
                return s;
            }
            if(database.getCompanyProfileTitle().getTitles().get(0) != null) {
                s = ((TitleEntry)database.getCompanyProfileTitle().getTitles().get(0)).getValue();
                return s;
            }
        }
        if(section == 2) {
            if(database.getCompanyProfileTitle().getTitles().size() < 2) {
                s = "----";
                return s;
            }
            if(database.getCompanyProfileTitle().getTitles().get(1) != null) {
                s = ((TitleEntry)database.getCompanyProfileTitle().getTitles().get(1)).getValue();
                return s;
            }
        }
        if(section == 3) {
            s = Formatter.formatDateByStyle(database.getAccountTable().getFoundDate(), DateFormat.ROC_Y_M_D3);
            return s;
        }
        if(section == 4) {
            Integer.valueOf(0);
            s = Formatter.formatDateByStyle(Integer.valueOf(database.getAccountTable().getStartDate()).intValue(), DateFormat.ROC_Y_M_D3);
            return s;
        }
        if(section == 5) {
            s = database.getAccountTable().getPhone();
            if(s == null)
                s = "----";
            else if(s.equals(""))
                s = "----";
            return s;
        }
        if(section == 6) {
            s = database.getAccountTable().getFax();
            if(s == null)
                s = "----";
            else if(s.equals(""))
                s = "----";
            return s;
        }
        if(section == 7) {
            s = database.getAccountTable().getAddress();
            if(s == null)
                s = "----";
            else if(s.equals("")) {
                s = "----";
            } else if(!DataUtils.isUsMarket(commodityData.getCode())) {
                int wCell2 = CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
                s = Formatter.wrapText(s, wCell2, tv.getTextSize());
            }
            return s;
        }
        if(section == 8) {
            s = database.getAccountTable().getWebsite();
            if(s == null)
                s = "----";
            else if(s.equals("")) {
                s = "----";
            } else {
                int wCell2 = CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
                s = Formatter.wrapText(s, wCell2, tv.getTextSize());
            }
            return s;
        }
        if(section == 9) {
            Float.valueOf(0.0F);
            // The count passes through a float and is truncated to int, so 1234.9 shows as "1234";
            // zero shows as "----".
            s = String.valueOf(Float.valueOf(database.getAccountTable().getEmployeeCount()).intValue());
            if(s.compareTo("0") == 0)
                s = "----";
            return s;
        }
        if(section == 10) {
            // Capital above 1E8 is divided by 1E8 and followed by the billion label, so 2.5E9
            // gives "25.00" plus the label; smaller values are shown as they are with two
            // decimals.
            if(database.getAccountTable().getCapital() > 1.0E+008F) {
                s = "" + String.format("%.2f", new Object[] {
                        Float.valueOf(database.getAccountTable().getCapital() / 100000000F)
                });
                s += Quadetec.getAppContext().getString(ResourceIds2.billion);
            } else {
                s = "" + String.format("%.2f", new Object[] {
                        Float.valueOf(database.getAccountTable().getCapital())
                });
            }
            return s;
        }
        if(section == 11) {
            float countTMillion = database.getAccountTable().getCapital();
            float H = database.getAccountTable().getSharesOutstanding();
            float nowAmow = currentEntry.quoteHolder.getLastPrice();
            // Market value is shares times last price for a US code, otherwise capital times price
            // divided by 10. Capital 1E9 at price 50 gives 5E9, shown as "50.00" plus the billion
            // label.
            if(DataUtils.isUsMarket(currentEntry.getCode())) {
                H *= nowAmow;
            } else {
                H = countTMillion * nowAmow / 10F;
            }
            if(H > 1E+008F) {
                s = "" + String.format("%.2f", new Object[] {
                        Float.valueOf(H / 100000000F)
                });
                s += Quadetec.getAppContext().getString(ResourceIds2.billion);
            } else {
                float countT = H;
                s = "" + String.format("%.2f", new Object[] {
                        Float.valueOf(countT)
                });
            }
            return s;
        }
        if(section == 12) {
            float H = database.getCompanyProfileEps().getEps();
            // EPS is shown only when it is finite and the EPS record has a nonzero lastIndex.
            if(!Float.isNaN(H) && !Float.isInfinite(H) && database.getCompanyProfileEps().getLastIndex() != 0) {
                s = Formatter.formatFloorTwoDecimals(H);
            } else {
                s = "----";
            }
            return s;
        }
        if(section == 13) {

            float countNowPrice = currentEntry.quoteHolder.getLastPrice();
            float H = database.getCompanyProfileEps().getEps();
            // The price-to-EPS ratio is hidden when it is NaN or infinite (including EPS 0 with a
            // nonzero price), when no EPS record exists, when EPS is negative, or when the price
            // is 0. Otherwise it is floored to two decimals: 123.4 / 4.56 = 27.06..., times 100
            // floors to 2706, shown as "27.06".
            if((Float.isNaN((countNowPrice / H)) || Float.isInfinite((countNowPrice / H)) || database.getCompanyProfileEps().getLastIndex() == 0 || H < 0.0F)
                    || countNowPrice == 0.0f // compute PE Ratio = price / eps
                    ){
                s = "----";
            } else {
                if(countNowPrice / H >= 0){

                    s = String.format("%.2f",new Object[]{Double.valueOf((Math.floor(countNowPrice / H * 100F)) / 100)});
                }else{

                    s = String.format("%.2f",new Object[]{Double.valueOf((Math.floor(countNowPrice / H * 100F)) / 100)});
                }
            }
            return s;
        }
        if(section == 14) {
            if(database.getAccountTable().getIntroduction() == null) {
                s = "----";
            } else if(database.getAccountTable().getIntroduction().equals("")) {
                s = "----";
            } else if(DataUtils.isUsMarket(commodityData.getCode())) {
                s = database.getAccountTable().getIntroduction();
            } else {
                int wCell2 = CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
                s = Formatter.wrapText(database.getAccountTable().getIntroduction(), wCell2, tv.getTextSize());
            }
        }
        return s;
    }

    /**
     * Text for the nine rows of the trading view, sections 0 to 8: website, employees, shares
     * outstanding, a fixed "----" for 3 and 6, market value, EPS, price-to-EPS ratio and
     * introduction.
     */
    @SuppressWarnings("deprecation")
    String getTradingInfo(int section, TextView tv) {
        String s = "----";
        if(section == 0) {
            // The value read here is the website, wrapped to two thirds of the screen width as in
            // getCompanyCell.
            String publishDate = database.getAccountTable().getWebsite();
            if(publishDate == null) {
                s = "----";
            } else if(publishDate.equals("")) {
                s = "----";
            } else {
                int wCell2 = CompanyFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
                s = Formatter.wrapText(publishDate, wCell2, tv.getTextSize());
            }
            return s;
        }
        if(section == 1) {
            Float.valueOf(0.0F);
            s = String.valueOf(Float.valueOf(database.getAccountTable().getEmployeeCount()).intValue());
            if(s.compareTo("0") == 0)
                s = "----";
            return s;
        }
        if(section == 2) {
            // Above 1E8 the value is divided by 1E9 before the label is appended after a space:
            // 2.5E9 shows as "2.50 " plus the label, and 5E8 as "0.50 " plus the label.
            if(database.getAccountTable().getSharesOutstanding() > 1E8F) {
                s = "" + String.format("%.2f", new Object[] {
                        Float.valueOf(database.getAccountTable().getSharesOutstanding() / 1E9F)
                });
                s = (new StringBuilder(String.valueOf(s))).append(" ").append(Quadetec.getAppContext().getString(ResourceIds2.billion)).toString();
            } else {
                float countN = database.getAccountTable().getSharesOutstanding();
                // At or below the threshold a NaN count shows "----".
                if(Float.isNaN(countN)) {
                    s = "----";
                } else {
                    s = "" + String.format("%.2f", new Object[] {
                            Float.valueOf(countN)
                    });
                }
            }
            return s;
        }
        if(section == 3) {
            s = "----";
            return s;
        }
        if(section == 4) {
            database.getAccountTable().getCapital();
            // Market value here is shares outstanding times last price for every market; a NaN
            // product or a zero price gives "----", and the same 1E8 threshold and 1E9 divisor as
            // section 2 apply.
            float countN = database.getAccountTable().getSharesOutstanding();
            float nowAmow = currentEntry.quoteHolder.getLastPrice();
            countN *= nowAmow;
            if(Float.isNaN(countN) || nowAmow == 0.0F) {
                s = "----";
            } else {
                if(countN > 1E8F) {
                    s = "" + String.format("%.2f", new Object[] {
                            Float.valueOf(countN / 1E9F)
                    });
                    s = (new StringBuilder(String.valueOf(s))).append(" ").append(Quadetec.getAppContext().getString(ResourceIds2.billion)).toString();
                } else {
                    s = "" + String.format("%.2f", new Object[] {
                            Float.valueOf(countN)
                    });
                }
            }
            return s;
        }
        if(section == 5) {
            float H = database.getCompanyProfileEps().getEps();
            if(!Float.isNaN(H) && !Float.isInfinite(H) && database.getCompanyProfileEps().getLastIndex() != 0) {
                s = Formatter.formatFloorTwoDecimals(H);
            } else {
                s = "----";
            }
            return s;
        }
        if(section == 6) {
            s = "----";
            return s;
        }
        if(section == 7) {

            float countNowPrice = currentEntry.quoteHolder.getLastPrice();
            float H = database.getCompanyProfileEps().getEps();
            if((Float.isNaN((countNowPrice / H)) || Float.isInfinite((countNowPrice / H)) || database.getCompanyProfileEps().getLastIndex() == 0 || H < 0.0F)
                    || countNowPrice == 0.0f // compute PE Ratio = price / eps
                    ){
                s = "----";
            } else {
                if(countNowPrice / H >= 0){
                    s = String.format("%.2f",new Object[]{Double.valueOf((Math.floor(countNowPrice / H * 100F)) / 100)});
                }else{
                    s = String.format("%.2f",new Object[]{Double.valueOf((Math.floor(countNowPrice / H * 100F)) / 100)});
                }
            }
            return s;
        }
        // The introduction appears here only for US codes; other markets show "----".
        if(section == 8) {
            if(database.getAccountTable().getIntroduction() == null) {
                s = "----";
                return s;
            }
            if(!database.getAccountTable().getIntroduction().equals("")) {
                if(DataUtils.isUsMarket(commodityData.getCode())) {
                    s = database.getAccountTable().getIntroduction();
                } else {
                    s = "----";
                }
            } else {
                s = "----";
            }
        }
        return s;
    }

    /**
     * Text for rows 0 to 8 of the CN profile, mostly read from getCompanyProfileCn; "----"
     * replaces null, empty, zero or NaN values and any other row.
     */
    final String getExecutiveCell(int row, TextView tv) {
        String s = "";
        switch (row) {
            default:
                s = "----";
                break;
            case 0:
                if(database.getCompanyProfileCn().getIdentifier() == null)
                    s = "----";
                else if(database.getCompanyProfileCn().getIdentifier().equals(""))
                    s = "----";
                else
                    s = database.getCompanyProfileCn().getIdentifier();
                break;
            case 1:
                if(database.getCompanyProfileCn().getName() == null)
                    s = "----";
                else if(database.getCompanyProfileCn().getName().equals(""))
                    s = "----";
                else
                    s = database.getCompanyProfileCn().getName();
                break;
            case 2:
                if(database.getCompanyProfileCn().getSector() == null)
                    s = "----";
                else if(database.getCompanyProfileCn().getSector().equals(""))
                    s = "----";
                else
                    s = database.getCompanyProfileCn().getSector();
                break;
            case 3:
                if(database.getCompanyProfileTitle().getTitles().isEmpty()) {
                    s = "----";
                } else {
                    // Rows 3 to 5 scan the title entries, decode each title with StringCipher and
                    // compare it with a resource label; the first match returns its value. Each
                    // miss resets s to "----", so a scan with no match ends with the placeholder.
                    for(int i = 0; i < database.getCompanyProfileTitle().getTitles().size(); i++)
                        if(getResources().getString(ResourceIds2.chairman).equals(StringCipher.getInstance().translate(((TitleEntry)database.getCompanyProfileTitle().getTitles().get(i)).getTitle()))) {
                            s = ((TitleEntry)database.getCompanyProfileTitle().getTitles().get(i)).getValue();
                            break;
                        } else {
                            s = "----";
                        }
                }
                break;
            case 4:
                // The gm row needs at least two title entries and the secretary row at least three
                // before the scan runs.
                if(database.getCompanyProfileTitle().getTitles().isEmpty() || database.getCompanyProfileTitle().getTitles().size() < 2) {
                    s = "----";
                } else {
                    for(int i = 0; i < database.getCompanyProfileTitle().getTitles().size(); i++)
                        if(getResources().getString(ResourceIds2.gm).equals(StringCipher.getInstance().translate(((TitleEntry)database.getCompanyProfileTitle().getTitles().get(i)).getTitle()))) {
                            s = ((TitleEntry)database.getCompanyProfileTitle().getTitles().get(i)).getValue();
                            break;
                        } else {
                            s = "----";
                        }
                }
                break;
            case 5:
                if(database.getCompanyProfileTitle().getTitles().isEmpty() || database.getCompanyProfileTitle().getTitles().size() < 3) {
                    s = "----";
                } else {
                    for(int i = 0; i < database.getCompanyProfileTitle().getTitles().size(); i++)
                        if(getResources().getString(ResourceIds2.secretary).equals(StringCipher.getInstance().translate(((TitleEntry)database.getCompanyProfileTitle().getTitles().get(i)).getTitle()))) {
                            s = ((TitleEntry)database.getCompanyProfileTitle().getTitles().get(i)).getValue();
                            break;
                        } else {
                            s = "----";
                        }
                }
                break;
            case 6:
                // Row 6 shows getEndTime and row 7 getStartTime in Y_M_D3 style; an empty
                // formatted string becomes "----".
                if(Formatter.formatDateByStyle(database.getCompanyProfileCn().getEndTime(), DateFormat.Y_M_D3).equals(""))
                    s = "----";
                else
                    s = Formatter.formatDateByStyle(database.getCompanyProfileCn().getEndTime(), DateFormat.Y_M_D3);
                break;
            case 7:
                if(Formatter.formatDateByStyle(database.getCompanyProfileCn().getStartTime(), DateFormat.Y_M_D3).equals(""))
                    s = "----";
                else
                    s = Formatter.formatDateByStyle(database.getCompanyProfileCn().getStartTime(), DateFormat.Y_M_D3);
                break;
            case 8:
                // %.0f rounds to a whole number, so 1234.6 shows as "1235".
                if(database.getCompanyProfileCn().getAmount() == 0.0D || Double.isNaN(database.getCompanyProfileCn().getAmount()))
                    s = "----";
                else
                    s = String.format("%.0f", new Object[] {
                            Double.valueOf(database.getCompanyProfileCn().getAmount())
                    });
                break;
        }
        return s;
    }

    /**
     * Sizes and labels the revenue table headers from the screen width. It needs
     * headScrollProfile, nameBlock, unitText and the revenue header fields set by the
     * Revenues_In_Millions inflation, and RevenueFragment.hostActivity must be set.
     */
    @SuppressWarnings("deprecation")
    private void layoutHeaders() {
        int w = RevenueFragment.hostActivity.getWindowManager().getDefaultDisplay().getWidth();
        int textWidth;
        // Outside the Taiwan region the name column is 4 text sizes wide and headers 02 to 08 are
        // hidden; in Taiwan it is 3.5. With a 1080-pixel screen and 40-pixel text: outside, 160
        // and third (1080 - 160) / 3 = 306; inside, 140 and third 313.
        if(!Quadetec.isTaiwanRegion()){
            textWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size) * 4);
            revenueHeader02.setVisibility(View.GONE);
            revenueHeader03.setVisibility(View.GONE);
            revenueHeader04.setVisibility(View.GONE);
            revenueHeader05.setVisibility(View.GONE);
            revenueHeader06.setVisibility(View.GONE);
            revenueHeader07.setVisibility(View.GONE);
            revenueHeader08.setVisibility(View.GONE);
        }else{
            textWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size) * 3.5);
        }

        // The US region shrinks only the unit text, to the small text size given in pixels.
        if(Quadetec.isUsRegion()){
            unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size_small));
        }
        int third = (w - textWidth) / 3;
        int headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header2_height);
        // LayoutParams here is the LinearLayout type this class inherits.
        headScrollProfile.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, headerHeight));
        nameBlock.setLayoutParams(new LayoutParams(textWidth, LayoutParams.FILL_PARENT));
        revenueHeader02.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader03.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader04.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader05.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader06.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader07.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader08.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader09.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader10.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader11.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader12.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader13.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));
        revenueHeader14.setLayoutParams(new LayoutParams(third, LayoutParams.FILL_PARENT));

        // China stocks and US market codes get other texts for the name block and for headers 09
        // and 08.
        if(DataUtils.isChinaStock(commodityData.getCode()) || DataUtils.isUsMarket(commodityData.getCode())){
            nameBlock.setText(getResources().getString(ResourceIds2.fa_1_6_15));
            revenueHeader09.setText(getResources().getString(ResourceIds2.fa_1_6_16));
            revenueHeader08.setText(getResources().getString(ResourceIds2.fa_1_6_19));
        }else{
            nameBlock.setText(getResources().getString(ResourceIds2.fa_1_6_01));
            revenueHeader09.setText(getResources().getString(ResourceIds2.fa_1_6_08));
            revenueHeader08.setText(getResources().getString(ResourceIds2.fa_1_6_12));
        }

        // Resizing is turned off only after the widths and texts above have been set.
        nameBlock.setNeedResize(false);
        revenueHeader02.setNeedResize(false);
        revenueHeader03.setNeedResize(false);
        revenueHeader04.setNeedResize(false);
        revenueHeader05.setNeedResize(false);
        revenueHeader06.setNeedResize(false);
        revenueHeader07.setNeedResize(false);
        revenueHeader08.setNeedResize(false);
        revenueHeader09.setNeedResize(false);
        revenueHeader10.setNeedResize(false);
        revenueHeader11.setNeedResize(false);
        revenueHeader12.setNeedResize(false);
        revenueHeader13.setNeedResize(false);
        revenueHeader14.setNeedResize(false);
    }

    /**
     * Adds v to the list unless it is null or already present. View does not override equals, so
     * the check is by identity, and the cached page views make repeated loads find the same
     * object. The raw list must hold only Views, since each element is cast.
     */
    private void addUnique(View v, List list) {
        if (v != null) {
            boolean addNew = true;
            for (int i = 0; i < list.size(); i++)
                if (((View) list.get(i)).equals(v))
                    addNew = false;

            if (addNew)
                list.add(v);
            return;
        } else {
            return;
        }
    }

    /**
     * Delegates to LinearLayout and adds no layout logic of its own.
     */
    @Override
    protected void onLayout(boolean flag, int l, int t, int r, int b) {

        super.onLayout(flag, l, t, r, b);
        return;
    }

}
