/*
 * Drives the finance page of a fundamentals screen: four FundamentalPanel pages in a ViewPager, a
 * list, and a FinanceChart that plots up to eight periods of one metric. onActivityCreated finds
 * the views, builds the panels and calls loadData, which registers dataListener with
 * DatabaseManager and subscribes the current stock and an index-linked comparison stock to four
 * tables chosen by app edition; reloadData repeats this later, and onPause unregisters the
 * callback. loadChart turns report figures from FundamentalPanel.defaultReport into per-period
 * values in the static quarterValues array, then mirrors them into compareValues. Most state is
 * static, so every instance and the static helpers share the panels, chart, metric and value
 * arrays.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BalanceRecord;
import com.quadetec.android.quadetec.data.fundamentals.BalanceSheetQuarterRow;
import com.quadetec.android.quadetec.data.fundamentals.CombineKeyRatioData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.IncomeItem;
import com.quadetec.android.quadetec.data.fundamentals.IncomeRecord;
import com.quadetec.android.quadetec.data.fundamentals.RatioRecord2;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class FundamentalFinanceFragment extends BaseFragment2
{
    public static boolean isFirstLoad = true;
    /**
     * Page mode: 1 while the first sub-tab is handled in loadData, 3 once the list pages of
     * sub-sub-tab 4 are built, and 0 when onResume cannot get a cached entry for the current
     * symbol.
     */
    int pageMode = 1;
    /**
     * Index 0–3 of the panel page treated as the visible one; onResume refreshes that panel before
     * the others and updateItemTags tags only that panel. onActivityCreated resets it to 0, and
     * because it is static every instance sees the same value.
     */
    static int selectedIndex;
    /**
     * Metric of the most recent loadChart call; it stays null until the first call, and
     * refreshChart only reloads the chart while it is set.
     */
    static FinanceMetric financeType;
    /**
     * The four page panels, kept static so the static tag and chart methods can reach them. Every
     * loop over panels, pageIndicators and financeItemsCopy assumes exactly four entries, so
     * changing the page count means changing all of these together.
     */
    static FundamentalPanel[] panels = new FundamentalPanel[4];
    /**
     * A second array holding the same four panel references, handed to every panel through
     * setFinance; it is filled once in onActivityCreated, so replacing an element of panels
     * afterwards would not be reflected here.
     */
    FundamentalPanel[] financeItemsCopy = new FundamentalPanel[4];
    int[] positionOffsets = new  int[4];
    int[] positionSums = new  int[4];
    /**
     * The list object given to ViewPagerAdapter the first time the pager has no adapter; loadData
     * and reloadData empty it before refreshing the panels. The adapter keeps this same object, so
     * assigning a new list to the field would leave the adapter on the old one.
     */
    public static List pageList = new ArrayList();
    /**
     * Nine chart slots, newest period at index 0, each holding a date code and a float value.
     * loadChart clears all nine and caps its loop at eight, so after any load index 8 still holds
     * the empty marker.
     */
    public static FinanceEntry[] quarterValues = {new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry()};
    /**
     * Comparison series rebuilt from quarterValues after every load: an entry-by-entry copy, or a
     * regrouped version from fillCompareValues when chartMode is not 0 for the amount metrics.
     */
    public static FinanceEntry[] compareValues = {new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry(), new FinanceEntry()};
    /**
     * Created in onActivityCreated with this fragment; it is static so the static setFinanceType
     * can notify it, which means setFinanceType needs onActivityCreated to have run first.
     */
    private static FinanceAdapter financeAdapter;
    /**
     * Accumulation flag of the last loadChart call; it picks one of the two source sets in
     * defaultReport, and refreshChart passes it back unchanged when it reloads.
     */
    private static boolean isAccumulated;
    /**
     * Row of buttons shown for the amount metrics, which draw with type 0, and hidden for the
     * ratio metrics, which draw with type 1.
     */
    private static LinearLayout buttonLinear;
    private MainButton financeButton;
    private ListView financeListView;
    /**
     * Set in onResume from the exchange code: 1 for China or Hong Kong stocks, 2 for the exact
     * code "US", 0 for any other code.
     */
    private int selectedTab = 0;
    /**
     * Reset to false on every resume and set to true only when the exchange code passes
     * DataUtils.isHongKongStock.
     */
    private boolean isLoading = false;
    private Activity activity;
    /**
     * Number of pages in use, written only through setPageCount; it must not exceed the four page
     * indicators.
     */
    private int pageCount;
    /**
     * Portfolio entry of the current symbol, re-read from PortfolioManager.symbolCache at each
     * subscription; refreshChart reads its code, so it must be set whenever the chart layout is
     * visible.
     */
    static PortfolioEntry currentStock;
    /**
     * Portfolio entry of the current index symbol. It is static, so it survives from one instance
     * to the next, and it is compared by reference with the cached entry to detect that the index
     * symbol has changed.
     */
    static PortfolioEntry compareStock;
    static ViewPager financePager;
    ImageView[] pageIndicators = new ImageView[4];
    public static LinearLayout financeChartLayout;
    public static RelativeLayout financeListLayout;
    public static FinanceChart financeChart;
    public static FontFitTextView financeTypeText;
    /**
     * Set to Stock in onActivityCreated, to Null when onResume cannot cache the symbol, and
     * otherwise left equal to the CommodityData type of the current symbol.
     */
    public static ProductType productType = ProductType.Stock;
    /**
     * Chart mode shared by all instances. Zero marks the annual button selected and makes
     * loadChart copy quarterValues straight into compareValues; any other value marks the quarter
     * button selected and sends the amount metrics through fillCompareValues. It is also passed to
     * financeChart.setType on every load.
     */
    static int chartMode;
    private CommodityData stockInfo;
    MainButton quarterButton;
    MainButton annualButton;
    DatabaseManager stockData;
    DatabaseManager compareData;
    /**
     * Both period buttons share this one listener object, so it must tell them apart by the view
     * it receives.
     */
    View.OnClickListener quarterClickListener = new PeriodClickListener(this);
    View.OnClickListener buttonClickListener = new ToggleChartTableListener(this);
    /**
     * The callback loadData and reloadData register with DatabaseManager before subscribing;
     * onPause replaces it with null.
     */
    StatusCallback dataListener = new FinanceDataCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A null container means there is no parent to attach to, so no view is built; otherwise
        // the finance layout is inflated through the base class helper.
        return (container == null) ? null : inflateLayout(inflater, container, LayoutIds.layout_finance_fragment);
    }

    @Override
    public void onActivityCreated(Bundle activityCreated)
    {
        super.onActivityCreated(activityCreated);

        // The activity reference is kept because every view below is found through
        // activity.findViewById, which searches the whole activity hierarchy and so needs the
        // fragment's layout to be attached already.
        activity = getActivity();
        stockInfo = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        financePager = (ViewPager) activity.findViewById(ViewIds.financePage);
        financeChartLayout = (LinearLayout) activity.findViewById(ViewIds.financeChart);
        financeListLayout = (RelativeLayout) activity.findViewById(ViewIds.financeList);
        financeButton = (MainButton) activity.findViewById(ViewIds.financeBtn);
        quarterButton = (MainButton) activity.findViewById(ViewIds.fin_quarter);
        annualButton = (MainButton) activity.findViewById(ViewIds.fin_annual);
        financeListView = (ListView) activity.findViewById(ViewIds.Finance_ListView);
        financeChart = (FinanceChart) activity.findViewById(ViewIds.fundamental_view_finance);
        financeTypeText = (FontFitTextView) activity.findViewById(ViewIds.financeType);
        buttonLinear = (LinearLayout) activity.findViewById(ViewIds.buttonLinear);

        // Each call builds four new panels from the application context, replacing whatever a
        // previous instance left in the static array.
        panels[0] = new FundamentalPanel(Quadetec.getAppContext());
        panels[1] = new FundamentalPanel(Quadetec.getAppContext());
        panels[2] = new FundamentalPanel(Quadetec.getAppContext());
        panels[3] = new FundamentalPanel(Quadetec.getAppContext());

        // Only references are copied, so financeItemsCopy[i] and panels[i] are the same panel
        // object.
        for(int i =0;i<4;i++){
            financeItemsCopy[i] = panels[i];
        }

        // Every panel receives the same four-element array, so each one can reach all pages,
        // itself included.
        for(int i =0;i<4;i++){
            panels[i].setFinance(financeItemsCopy);
        }

        productType = ProductType.Stock;

        // Indicator i belongs to page i; setPageCount hides and shows them by that index.
        pageIndicators[0] = (ImageView) getActivity().findViewById(ViewIds.finance_page1);
        pageIndicators[1] = (ImageView) getActivity().findViewById(ViewIds.finance_page2);
        pageIndicators[2] = (ImageView) getActivity().findViewById(ViewIds.finance_page3);
        pageIndicators[3] = (ImageView) getActivity().findViewById(ViewIds.finance_page4);

        // Start on the first page; loadData on sub-sub-tab 4 also moves the pager back to item 0.
        selectedIndex = 0;

        quarterButton.setOnClickListener(quarterClickListener);
        annualButton.setOnClickListener(quarterClickListener);
        // chartMode 0 shows the annual button as selected; any other value shows the quarter
        // button as selected.
        if (chartMode == 0) {
            quarterButton.setSelected(false);
            annualButton.setSelected(true);
        } else {
            quarterButton.setSelected(true);
            annualButton.setSelected(false);
        }
        // The adapter takes this fragment and the activity; the list view may be absent from the
        // layout, so the adapter is only attached when the view was found.
        financeAdapter = new FinanceAdapter(this, activity);
        if (financeListView != null) {
            financeListView.setAdapter(financeAdapter);
        }
        // The same toggle listener switches between chart and table from this button.
        financeButton.setOnClickListener(buttonClickListener);

        // Runs last because loadData uses the panels, page indicators, pager and layouts set
        // above.
        loadData();
    }

    /**
     * Re-reads the current stock, registers dataListener and, only while sub-tab 0 is showing,
     * subscribes the comparison and current stocks; on sub-sub-tab 4 it also switches to the list
     * and rebuilds the four pages. On any other sub-tab nothing beyond currentStock and the
     * callback changes.
     */
    public void loadData() {

        currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
        // Registered before any subscription so that results from the subscribe calls below reach
        // this fragment.
        DatabaseManager.setCallback(dataListener);

        if (TabFragment.subTabIndex == 0) {
            pageMode = 1;
            // On the first call compareStock takes the cached index entry here, so the change test
            // below sees the same object and the comparison stock is not subscribed on that call;
            // only a later change of index symbol triggers it.
            if (compareStock == null)
                compareStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndexSymbol());
            // The comparison stock is reloaded only when the index symbol has changed since the
            // last call. The current stock is loaded after it on every call, so a single call can
            // load both.
            if (compareStock != PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndexSymbol())) {
                // The new index entry is stored before the checks, so the next call compares
                // against it even when this one subscribes nothing.
                compareStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndexSymbol());
                // The comparison is skipped when the index symbol has no cached entry, or when it
                // is the very same entry as the current stock, which would only repeat the
                // subscription below.
                if (compareStock != null && currentStock != compareStock) {
                    // Each edition asks for the same four kinds of table, balance sheet, income
                    // statement, cash flow and key ratios, from its own table set: the US tables,
                    // the China accumulated tables, or the combined accumulated tables for any
                    // other edition.
                    if (Quadetec.isUsEdition()) {
                        DatabaseManager.subscribe(compareStock,
                                DataTable.BALANCE_SHEET_US,
                                DataTable.INCOME_STATEMENT_US,
                                DataTable.CASH_FLOW_STATEMENT_US,
                                DataTable.KEY_RATIOS_US);
                    } else if (Quadetec.isChinaEdition()) {
                        DatabaseManager.subscribe(compareStock,
                                DataTable.BALANCE_SHEET_CN,
                                DataTable.ACC_INCOME_STATEMENT_CN,
                                DataTable.ACC_CASH_FLOW_STATEMENT_CN,
                                DataTable.KEY_RATIOS_CN);
                    } else {
                        DatabaseManager.subscribe(compareStock,
                                DataTable.COMBINE_BALANCE_SHEET,
                                DataTable.ACC_COMBINE_INCOME_STATEMENT,
                                DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT,
                                DataTable.COMBINE_KEY_RATIOS);
                    }

                }
            }
            {
                // currentStock is looked up again here so the subscription uses the symbol as it
                // is at this moment.
                currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
                if (Quadetec.isUsEdition()) {
                    DatabaseManager.subscribe(currentStock,
                            DataTable.BALANCE_SHEET_US,
                            DataTable.INCOME_STATEMENT_US,
                            DataTable.CASH_FLOW_STATEMENT_US,
                            DataTable.KEY_RATIOS_US);
                } else if (Quadetec.isChinaEdition()) {
                    DatabaseManager.subscribe(currentStock,
                            DataTable.BALANCE_SHEET_CN,
                            DataTable.ACC_INCOME_STATEMENT_CN,
                            DataTable.ACC_CASH_FLOW_STATEMENT_CN,
                            DataTable.KEY_RATIOS_CN);
                } else {
                    DatabaseManager.subscribe(currentStock,
                            DataTable.COMBINE_BALANCE_SHEET,
                            DataTable.ACC_COMBINE_INCOME_STATEMENT,
                            DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT,
                            DataTable.COMBINE_KEY_RATIOS);
                }
            }
            // The default label comes first but Java still matches case 4 directly, so every
            // sub-sub-tab other than 4 simply leaves the layout as it is.
            switch (TabFragment.subSubTabIndex) {
                default:
                    break;
                case 4: {
                    // The page list is emptied before the panels refresh; it is the same list
                    // object the pager adapter holds.
                    pageList.clear();
                    pageMode = 3;
                    // This path always hides the chart and shows the list, whatever was showing
                    // before.
                    financeChartLayout.setVisibility(View.GONE);
                    financeListLayout.setVisibility(View.VISIBLE);
                    // Under the US edition panels 1 to 3 get accumulation position 1, while panel
                    // 0 keeps its own setting; other editions leave all four unchanged here.
                    if (Quadetec.isUsEdition()) {
                        panels[1].setAccPosition(1);
                        panels[2].setAccPosition(1);
                        panels[3].setAccPosition(1);
                    }
                    // Four pages means every indicator is shown.
                    setPageCount(4);
                    // The inner switch maps each index i to panels[i].refreshView(i); since
                    // pageCount is 4 here, all four panels refresh in order 0 to 3.
                    for (int i = 0; i < pageCount; i++) {
                        switch (i) {
                            case 0:
                                panels[0].refreshView(0);
                                break;
                            case 1:
                                panels[1].refreshView(1);
                                break;
                            case 2:
                                panels[2].refreshView(2);
                                break;
                            case 3:
                                panels[3].refreshView(3);
                                break;
                            default:
                                break;
                        }
                    }
                    // The adapter is created only once per pager; later calls keep it and rely on
                    // pageList having been refilled.
                    if (financePager.getAdapter() == null) {
                        financePager.setAdapter(new ViewPagerAdapter(this, pageList));
                    }
                    // A new page-change listener replaces the previous one on every call.
                    financePager.setOnPageChangeListener(new PageChangeListener(this));
                    // After a rebuild the pager returns to the first page.
                    financePager.setCurrentItem(0);
                    break;
                }
            }

        }
    }


    /**
     * Re-resolves the current symbol, derives tab and loading flags from its exchange code and,
     * while the finance sub-tab is showing, refreshes the panels and chart around a background
     * load. It does not register dataListener; only loadData and reloadData do that, so after
     * onPause the callback stays unset until one of them runs.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("come","onresume");
        // Cleared on every resume so a flag from the previous symbol cannot carry over.
        isLoading = false;

        // PortfolioManager.clear runs before the lookup, and the symbol is loaded only when
        // symbolCache lacks an entry for it.
        PortfolioManager.clear();
        String symbol = PortfolioManager.getCurrentSymbol();
        if (!PortfolioManager.symbolCache.containsKey(symbol)) {
            PortfolioManager.loadSymbol(symbol);
        }

        // If loading still left no entry, the fragment enters its empty state, no stock data, page
        // mode 0 and product type Null, and returns before any refresh.
        if (!PortfolioManager.symbolCache.containsKey(symbol)) {
            stockData = null;
            pageMode = 0;
            productType = ProductType.Null;
            return;
        } else {
            // When the securities store has no entry the method ends here without changing tabs,
            // flags or panels.
            CommodityData info = CommodityData.securitiesStore.get(symbol);
            if (info != null) {
                String exchange = info.getCode();
                if (DataUtils.isHongKongStock(exchange)) {
                    isLoading = true;
                }
                // Example: a Hong Kong code sets isLoading to true and selectedTab to 1; a China
                // code gives 1 without the loading flag; a code of exactly "US" gives 2; anything
                // else gives 0.
                if (DataUtils.isChinaStock(exchange) || DataUtils.isHongKongStock(exchange)) {
                    selectedTab = 1;
                } else if (exchange.equals("US")) {
                    selectedTab = 2;
                } else {
                    selectedTab = 0;
                }
                // Whichever branch runs, productType ends equal to info.getType(): it is assigned
                // when the types differ or when the old type is Stock or Future, and in every
                // other case it already matched.
                ProductType previousType = productType;
                if (previousType != info.getType() ||
                        previousType == ProductType.Stock ||
                        previousType == ProductType.Future) {
                    productType = info.getType();
                    if (productType == ProductType.Stock) {
                        if (previousType == ProductType.Stock) {
                            if (pageMode > 0) {
                                int scrollTo = pageMode - 1;
                            }
                        }
                    }
                }
                // The refreshes below run only when main tab 2 and sub-tab 4 are both active.
                if ((TabFragment.mainTab == 2) && (TabFragment.subTab == 4)) {
                    // refresh the visible page first, the others after the loader has started
                    if (selectedIndex == 0)
                        panels[0].refreshView(0);
                    else if (selectedIndex == 1)
                        panels[1].refreshView(1);
                    else if (selectedIndex == 2)
                        panels[2].refreshView(2);
                    else if (selectedIndex == 3)
                        panels[3].refreshView(3);

                    // The load task runs on its own thread in parallel with the refreshes that
                    // follow on the calling thread; this method does not wait for it to finish.
                    Thread t = new Thread(new LoadFinanceDataTask(this));
                    t.start();

                    // Each branch refreshes the three panels the step above skipped; a
                    // selectedIndex outside 0–3 refreshes none of them.
                    if (selectedIndex == 0) {
                        panels[1].refreshView(1);
                        panels[2].refreshView(2);
                        panels[3].refreshView(3);
                    } else if (selectedIndex == 1) {
                        panels[0].refreshView(0);
                        panels[2].refreshView(2);
                        panels[3].refreshView(3);
                    } else if (selectedIndex == 2) {
                        panels[0].refreshView(0);
                        panels[1].refreshView(1);
                        panels[3].refreshView(3);
                    } else if (selectedIndex == 3) {
                        panels[0].refreshView(0);
                        panels[1].refreshView(1);
                        panels[2].refreshView(2);
                    }
                    // Called after every panel has refreshed so a visible chart reloads from the
                    // current data.
                    refreshChart();
                }
            }
        }
    }


    @Override
    public void onPause() {
        // The base class must run first, as Android requires for lifecycle callbacks.
        super.onPause();
        // With the callback removed, data results no longer reach this fragment while it is
        // paused.
        DatabaseManager.setCallback((StatusCallback) null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The chart is kept only for "TW" market stocks with a chosen metric. Anything else switches
     * back to the list. currentStock must be non-null whenever the chart layout is visible.
     */
    final void refreshChart() {
        // While the list is showing nothing here changes.
        if (financeChartLayout.getVisibility() == View.VISIBLE) {

            // The market is the key's part after the colon (getCode; getExchange is the stock id).
            if (currentStock.getCode().equals("TW") && financeType != null) {
                // Reloads with the stored metric and accumulation flag, so the chart picks up any
                // data that arrived since the last load.
                loadChart(financeType, isAccumulated);

                financeChart.invalidate();
                // The adapter is also notified so the list rebuilds its rows after the metric data
                // changes.
                financeAdapter.notifyDataSetChanged();
            } else {
                // Any other market, or no chosen metric, hides the chart and shows the list
                // instead.
                financeChartLayout.setVisibility(View.GONE);
                financeListLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets every slot to the empty marker: date 0 and ratio Float.MIN_VALUE.
     */
    private static void clearQuarterValues() {
        // All nine slots are reset, including index 8, which loadChart never writes.
        for (int i = 0; i < quarterValues.length; i++) {
            quarterValues[i].date = 0;
            // Float.MIN_VALUE is the smallest positive float, not the most negative one, so the
            // empty marker is a tiny value just above zero rather than a negative sentinel.
            quarterValues[i].ratio = Float.MIN_VALUE;
        }
    }

    /**
     * Uses the same empty marker as clearQuarterValues: date 0 and ratio Float.MIN_VALUE in every
     * slot.
     */
    private static void clearCompareValues() {
        for (int i = 0; i < compareValues.length; i++) {
            compareValues[i].date = 0;
            compareValues[i].ratio = Float.MIN_VALUE;
        }
    }

    /**
     * Rebuilds compareValues from quarterValues so that entries sharing a key sit next to each
     * other. Each dated entry goes into the first empty slot up to its own index, or directly
     * after a slot whose key matches. The key is the last character of the YY_Q-formatted date
     * parsed as an integer, which the code calls year.
     */
    static void fillCompareValues() {
        clearCompareValues();

        for (int i = 0; i < quarterValues.length; i++) {
            int dateCode = quarterValues[i].date;
            float value = quarterValues[i].ratio;
            // Date 0 marks an empty slot, so it is skipped and later entries close the gap.
            if (dateCode != 0) {
                // The date is formatted twice and only the final character of the result is
                // parsed, so the comparison works on that single digit.
                int year = Integer.valueOf(Formatter.formatDateByStyle(dateCode, DateFormat.YY_Q).substring
                        ((Formatter.formatDateByStyle(dateCode, DateFormat.YY_Q).length() - 1)));
                // The scan only looks at slots 0 to i, so an entry is never placed further along
                // than its own position plus one.
                for (int j = 0; j <= i; j++) {
                    if (compareValues[j].date == 0 || Integer.valueOf(Formatter.formatDateByStyle(compareValues[j].date, DateFormat.YY_Q).substring
                            ((Formatter.formatDateByStyle(compareValues[j].date, DateFormat.YY_Q).length() - 1))) == year) {
                        // An empty slot takes the entry and ends the scan for this entry.
                        if (compareValues[j].date == 0) {
                            compareValues[j].date = dateCode;
                            compareValues[j].ratio = value;
                            break;
                        } else {
                            // When slot j and the next slot show the same Q-formatted period, the
                            // scan moves on so the entry lands after the whole run of matches.
                            if (Formatter.formatDateByStyle(compareValues[j].date, DateFormat.Q).equals(
                                    Formatter.formatDateByStyle(compareValues[j + 1].date, DateFormat.Q))) {
                                continue;
                            } else {
                                // Otherwise every entry from j+1 shifts one slot to the right,
                                // dropping the last slot's content, and the new entry goes into
                                // j+1. Example: slots A, B, empty with a new entry whose key
                                // matches A's becomes A, new, B.
                                for (int k = compareValues.length - 1; k > j + 1; k--) {
                                    compareValues[k].date = compareValues[k - 1].date;
                                    compareValues[k].ratio = compareValues[k - 1].ratio;
                                }
                                compareValues[j + 1].date = dateCode;
                                compareValues[j + 1].ratio = value;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for chartMode 0 and for the ratio metrics: compareValues becomes an entry-by-entry copy
     * of quarterValues. Both arrays have nine slots, so the loop covers every slot and leaves no
     * marker from the clear.
     */
    static void copyQuarterToCompare() {
        clearCompareValues();

        for (int i = 0; i < quarterValues.length; i++) {
            compareValues[i].date = quarterValues[i].date;
            compareValues[i].ratio = quarterValues[i].ratio;
        }
    }

    /**
     * Fills quarterValues for one metric from FundamentalPanel.defaultReport, newest period first,
     * then derives compareValues and invalidates the chart. isAcc picks the source set: the
     * AccCombine income statement, KeyRatios and CombineBalanceSheet when true; the
     * AccIncomeStatement, CombineKeyRatios and BalanceSheet when false. Lists are read as oldest
     * first, so index size-1 is the newest period.
     */
    private static void loadChart(FinanceMetric fType, boolean isAcc) {
        // Clearing first means any slot the chosen metric does not write keeps date 0 and ratio
        // Float.MIN_VALUE.
        clearQuarterValues();
        // The metric and flag are stored before loading so refreshChart and getFinanceType report
        // this load even if it writes no slots.
        financeType = fType;
        isAccumulated = isAcc;
        // The chart mode is applied on every load, so a change of chartMode takes effect at the
        // next load.
        financeChart.setType(chartMode);

        switch (fType) {

            // Operating income per quarter, from field5 of the cumulative income statement, scaled
            // down by one million and rounded through roundPrice.
            case OperatingIncome: {

                // Amount metrics show the button row and draw with type 0.
                buttonLinear.setVisibility(View.VISIBLE);
                financeChart.setDrawType(0);

                if (isAcc) {
                    int count = 0;
                    int size;
                    String data;
                    String month;

                    // Example: 12 records give count 8 and the loop reads indices 11 down to 4; 5
                    // records give count 5 and it reads 4 down to 0; an empty list leaves every
                    // slot cleared.
                    size = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size();
                    count = size;
                    if (size >= 8)
                        count = 8;
                    else
                        count = size;
                    for (int i = 0; i < count; i++) {
                        IncomeRecord income = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(size - i - 1);
                        // The four bits above the lowest five bits of the date code, named
                        // rawMonth here, go through FundamentalPanel.quarterOfMonth to give the
                        // starting value of monthInt.
                        int rawMonth = (income.getCode() >> 5) & 0x0f;
                        int monthInt = FundamentalPanel.quarterOfMonth(rawMonth);
                        // Year and quarter come from the formatted date; the quarter is the second
                        // character of the Q-style string, parsed as an integer.
                        int year = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.Q).substring(1, 2));
                        IncomeRecord lastIncome = null;
                        // Scans back from this record itself. Meeting an earlier year first forces
                        // monthInt to 1 with no previous record; meeting an earlier quarter of the
                        // same year keeps that record as lastIncome and stops. A scan that ends
                        // without either leaves lastIncome null.
                        for (int j = size - i - 1; j >= 0; j--) {
                            data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                lastIncome = null;
                                break;
                            } else if (data.equals(String.valueOf(year))) {
                                if (Integer.parseInt(month) < quarter) {
                                    lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                    break;
                                }
                            }

                            lastIncome = null;
                        }
                        // monthInt 1 means the cumulative figure already covers only this period,
                        // so it is used as it stands and the subtraction below is skipped.
                        if (monthInt == 1) {
                            quarterValues[i].date = income.getCode();
                            quarterValues[i].ratio = Formatter.roundPrice((income.getField5() / 1E06F));
                            continue;
                        }

                        // Otherwise the period amount is the cumulative figure minus the previous
                        // one. Example: field5 values of 900,000,000 and 550,000,000 give 900.0 −
                        // 550.0 = 350.0. A NaN previous figure falls back to the cumulative amount
                        // alone.
                        if (lastIncome != null) {
                            if (Float.isNaN(lastIncome.getField5())) {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice((income.getField5() / 1E06F));
                            } else {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice(Formatter.roundPrice(income.getField5() / 1E06F) -
                                        Formatter.roundPrice(lastIncome.getField5() / 1E06F));
                            }
                        } else {
                            // With no previous record the slot gets date 0 and ratio 0, not the
                            // Float.MIN_VALUE marker, and the loop goes on to older records.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = 0;
                        }
                    }

                } else {
                    // The same derivation on the AccIncomeStatement records, used when isAcc is
                    // false; the record type here is IncomeItem instead of IncomeRecord.
                    int count = 0;
                    int size;
                    String data;
                    String month;

                    size = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size();
                    count = size;
                    if (size >= 8)
                        count = 8;
                    else
                        count = size;
                    for (int i = 0; i < count; i++) {
                        // i counts back from the newest record, so slot i holds the record
                        // size-i-1 of this list.
                        IncomeItem income = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(size - i - 1);
                        int rawMonth = (income.getCode() >> 5) & 0x0f;
                        int monthInt = FundamentalPanel.quarterOfMonth(rawMonth);
                        int year = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.Q).substring(1, 2));
                        IncomeItem lastIncome = null;
                        // The scan begins on the record itself; its quarter equals the target, so
                        // the first step never matches and only earlier records decide the
                        // outcome.
                        for (int j = size - i - 1; j >= 0; j--) {
                            data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                lastIncome = null;
                                break;
                            } else if (data.equals(String.valueOf(year))) {
                                if (Integer.parseInt(month) < quarter) {
                                    lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                    break;
                                }
                            }

                            lastIncome = null;
                        }
                        // A first period of the year, or a record with no earlier one of the same
                        // year, is plotted as its cumulative value.
                        if (monthInt == 1) {
                            quarterValues[i].date = income.getCode();
                            quarterValues[i].ratio = Formatter.roundPrice((income.getField5() / 1E06F));
                            continue;
                        }

                        // Example: cumulative 420.0 now and 300.0 in the previous quarter of the
                        // same year plot as 120.0 for this period.
                        if (lastIncome != null) {
                            if (Float.isNaN(lastIncome.getField5())) {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice((income.getField5() / 1E06F));
                            } else {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice(Formatter.roundPrice(income.getField5() / 1E06F) -
                                        Formatter.roundPrice(lastIncome.getField5() / 1E06F));
                            }
                        } else {
                            // No earlier same-year record and no earlier-year record before the
                            // start of the list: the slot is written as date 0 and ratio 0.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = 0;
                        }
                    }

                }
                // For chartMode 0 the comparison series is a straight copy; any other mode
                // regroups it through fillCompareValues.
                if (chartMode == 0)
                    copyQuarterToCompare();
                else
                    fillCompareValues();
                break;
            }
            // Net income per quarter: the same cumulative-difference steps as operating income,
            // but on field13.
            case NetIncome: {

                // Net income is an amount, so the button row stays visible and the chart draws
                // with type 0.
                buttonLinear.setVisibility(View.VISIBLE);
                financeChart.setDrawType(0);

                if (isAcc) {
                    int count = 0;
                    int size;
                    String data;
                    String month;

                    // Records come from the AccCombine income statement, the source chosen when
                    // isAcc is true.
                    size = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size();
                    count = size;
                    if (size >= 8)
                        count = 8;
                    else
                        count = size;
                    for (int i = 0; i < count; i++) {
                        // Slot i again pairs with the record i places from the end, so
                        // quarterValues[0] is the newest period.
                        IncomeRecord income = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(size - i - 1);
                        int rawMonth = (income.getCode() >> 5) & 0x0f;
                        int monthInt = FundamentalPanel.quarterOfMonth(rawMonth);
                        int year = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.Q).substring(1, 2));
                        IncomeRecord lastIncome = null;
                        // A record from an earlier year seen before any earlier quarter of this
                        // year makes this period the first of its year.
                        for (int j = size - i - 1; j >= 0; j--) {
                            data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                lastIncome = null;
                                break;
                            } else if (data.equals(String.valueOf(year))) {
                                if (Integer.parseInt(month) < quarter) {
                                    lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                    break;
                                }
                            }

                            lastIncome = null;
                        }
                        // Example: a first-quarter field13 of 120,000,000 is plotted directly as
                        // 120.0.
                        if (monthInt == 1) {
                            quarterValues[i].date = income.getCode();
                            quarterValues[i].ratio = Formatter.roundPrice((income.getField13() / 1E06F));
                            continue;
                        }

                        // A previous field13 that is NaN cannot be subtracted, so the cumulative
                        // figure is plotted instead.
                        if (lastIncome != null) {
                            if (Float.isNaN(lastIncome.getField13())) {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice((income.getField13() / 1E06F));
                            } else {
                                // Both figures are rounded before the subtraction and the
                                // difference is rounded again, so the plotted value follows
                                // roundPrice's precision.
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice(Formatter.roundPrice(income.getField13() / 1E06F) -
                                        Formatter.roundPrice(lastIncome.getField13() / 1E06F));
                            }
                        } else {
                            // As for operating income, a missing previous record leaves an undated
                            // slot with ratio 0.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = 0;
                        }
                    }

                } else {
                    // The isAcc-false source: AccIncomeStatement records, each an IncomeItem.
                    int count = 0;
                    int size;
                    String data;
                    String month;

                    // size is read once; the loop assumes the list does not change while it runs.
                    size = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size();
                    count = size;
                    if (size >= 8)
                        count = 8;
                    else
                        count = size;
                    // Eight records at most, newest first.
                    for (int i = 0; i < count; i++) {
                        IncomeItem income = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(size - i - 1);
                        int rawMonth = (income.getCode() >> 5) & 0x0f;
                        int monthInt = FundamentalPanel.quarterOfMonth(rawMonth);
                        int year = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(income.getCode(), DateFormat.Q).substring(1, 2));
                        IncomeItem lastIncome = null;
                        // The same backward scan over AccIncomeStatement, stopping at the first
                        // earlier-year record or the first earlier quarter of the same year.
                        for (int j = size - i - 1; j >= 0; j--) {
                            data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                lastIncome = null;
                                break;
                            } else if (data.equals(String.valueOf(year))) {
                                if (Integer.parseInt(month) < quarter) {
                                    lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                    break;
                                }
                            }

                            lastIncome = null;
                        }
                        // First period: field13 scaled down by one million is the plotted amount.
                        if (monthInt == 1) {
                            quarterValues[i].date = income.getCode();
                            quarterValues[i].ratio = Formatter.roundPrice((income.getField13() / 1E06F));
                            continue;
                        }

                        // With a previous record the period amount is the difference of the two
                        // cumulative field13 values, unless the previous one is NaN.
                        if (lastIncome != null) {
                            if (Float.isNaN(lastIncome.getField13())) {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice((income.getField13() / 1E06F));
                            } else {
                                quarterValues[i].date = income.getCode();
                                quarterValues[i].ratio = Formatter.roundPrice(Formatter.roundPrice(income.getField13() / 1E06F) -
                                        Formatter.roundPrice(lastIncome.getField13() / 1E06F));
                            }
                        } else {
                            // No usable previous record: date 0, ratio 0.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = 0;
                        }
                    }

                }

                // Same choice as for operating income: a copy for chartMode 0, otherwise a
                // regrouping through fillCompareValues.
                if (chartMode == 0)
                    copyQuarterToCompare();
                else
                    fillCompareValues();

                break;
            }
            // Gross margin per period: field3 over field1 of the income record matching each
            // key-ratio date, passed to formatRatioPercent.
            case GrossMargin: {

                // Ratio metrics hide the button row and draw with type 1.
                buttonLinear.setVisibility(View.GONE);
                financeChart.setDrawType(1);

                // isAcc pairs KeyRatios with the AccCombine income statement; otherwise
                // CombineKeyRatios pairs with AccIncomeStatement.
                if (isAcc) {
                    // At most eight slots; the loop condition also stops once either list holds no
                    // more than i entries.
                    int size = FundamentalPanel.defaultReport.getKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() > i; i++) {
                        // Each slot follows the key-ratio list, and the income record is matched
                        // to it by equal year and quarter.
                        RatioRecord2 ratio = FundamentalPanel.defaultReport.getKeyRatios().getItems().get(size - i - 1);
                        IncomeRecord income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        // monthInt starts from quarterOfMonth on the same bit field of the
                        // key-ratio date and may be forced to 1 by the scan below.
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        // income statement of the same quarter
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            // The income scan starts at the same offset from the end as the
                            // key-ratio record, so an income record newer than that position is
                            // never matched.
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeRecord found = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        // no earlier quarter in the same year: treat as the first quarter
                        for (int j = FundamentalPanel.defaultReport.getKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            // This scan walks the key-ratio list, not the income list, to decide
                            // whether the period is the first of its year.
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // lastIncome is the cumulative record of an earlier quarter in the income
                        // year; if the scan first meets an earlier year, it takes the record at
                        // j+1, the earliest one of the income year reached, which may be the
                        // income record itself.
                        IncomeRecord lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                // Example: records for quarters 4 of last year, 1 and 2 of this
                                // year, scanning for quarter 1, reach last year's record at j and
                                // take the quarter 1 record at j+1.
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // A missing income record ends the whole loop with break, so this slot and
                        // every older slot keep the empty marker.
                        if (income == null) {
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                            break;
                        }
                        // First period: the ratio uses the cumulative gross profit and revenue
                        // directly, and the slot takes the key-ratio date.
                        if (monthInt == 1) {
                            float grossProfit = Formatter.roundPrice(income.getField3() / 1E06F);
                            float revenue = Formatter.roundPrice(income.getField1() / 1E06F);
                            quarterValues[i].date = ratio.getCode();
                            // "----" is taken as no value, leaving the cleared Float.MIN_VALUE
                            // ratio with a date set; any other string is parsed after its last
                            // character is dropped.
                            if (!Formatter.formatRatioPercent(grossProfit, revenue, true, true).equals("----")) {
                                quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(grossProfit, revenue, true, true)
                                        .substring(0, Formatter.formatRatioPercent(grossProfit, revenue, true, true).length() - 1));
                            }
                        } else {
                            // Without a previous record the loop also stops, leaving older slots
                            // empty.
                            if (lastIncome == null) {
                                quarterValues[i].date = 0;
                                quarterValues[i].ratio = Float.MIN_VALUE;
                                break;
                            }
                            float grossProfit;
                            float revenue;
                            // When the previous record is the income record itself nothing is
                            // subtracted. Example otherwise: gross profit 600.0 − 400.0 = 200.0
                            // and revenue 1500.0 − 1000.0 = 500.0 are passed as 200.0 and 500.0.
                            if (income == lastIncome) {
                                grossProfit = Formatter.roundPrice(income.getField3() / 1E06F);
                                revenue = Formatter.roundPrice(income.getField1() / 1E06F);
                            } else {
                                grossProfit = Formatter.roundPrice(income.getField3() / 1E06F)
                                        - Formatter.roundPrice(lastIncome.getField3() / 1E06F);
                                revenue = Formatter.roundPrice(income.getField1() / 1E06F)
                                        - Formatter.roundPrice(lastIncome.getField1() / 1E06F);
                            }
                            // This branch dates the slot with the income record's code, while the
                            // first-period branch uses the key-ratio code.
                            quarterValues[i].date = income.getCode();
                            if (!Formatter.formatRatioPercent(grossProfit, revenue, true, true).equals("----")) {
                                quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(grossProfit, revenue, true, true)
                                        .substring(0, Formatter.formatRatioPercent(grossProfit, revenue, true, true).length() - 1));
                            }
                        }
                    }
                } else {
                    // The isAcc-false source set: CombineKeyRatios with the AccIncomeStatement
                    // records.
                    int size = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // The same two-list guard as above, on this source set.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() > i; i++) {
                        // Slot i takes the key-ratio entry i places from the end.
                        CombineKeyRatioData ratio = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(size - i - 1);
                        IncomeItem income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        // Finds the income item of the same year and quarter, starting at the
                        // matching offset from the end.
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeItem found = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        // Decides, from the key-ratio list, whether this is the first period of
                        // its year.
                        for (int j = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // Picks the earlier same-year record, or the record at j+1 once an earlier
                        // year is reached.
                        IncomeItem lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // No matching income item: this and all older slots stay empty because the
                        // loop ends.
                        if (income == null) {
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                            break;
                        }
                        // First period of the year: cumulative gross profit over cumulative
                        // revenue.
                        if (monthInt == 1) {
                            float grossProfit = Formatter.roundPrice(income.getField3() / 1E06F);
                            float revenue = Formatter.roundPrice(income.getField1() / 1E06F);
                            quarterValues[i].date = ratio.getCode();
                            if (!Formatter.formatRatioPercent(grossProfit, revenue, true, true).equals("----")) {
                                quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(grossProfit, revenue, true, true)
                                        .substring(0, Formatter.formatRatioPercent(grossProfit, revenue, true, true).length() - 1));
                            }
                        } else {
                            // No previous record for a later period ends the loop here too.
                            if (lastIncome == null) {
                                quarterValues[i].date = 0;
                                quarterValues[i].ratio = Float.MIN_VALUE;
                                break;
                            }
                            float grossProfit;
                            float revenue;
                            // Same-object check first, then the quarter difference of both field3
                            // and field1.
                            if (income == lastIncome) {
                                grossProfit = Formatter.roundPrice(income.getField3() / 1E06F);
                                revenue = Formatter.roundPrice(income.getField1() / 1E06F);
                            } else {
                                grossProfit = Formatter.roundPrice(income.getField3() / 1E06F)
                                        - Formatter.roundPrice(lastIncome.getField3() / 1E06F);
                                revenue = Formatter.roundPrice(income.getField1() / 1E06F)
                                        - Formatter.roundPrice(lastIncome.getField1() / 1E06F);
                            }
                            // Date taken from the income item, as in the isAcc branch.
                            quarterValues[i].date = income.getCode();
                            if (!Formatter.formatRatioPercent(grossProfit, revenue, true, true).equals("----")) {
                                quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(grossProfit, revenue, true, true)
                                        .substring(0, Formatter.formatRatioPercent(grossProfit, revenue, true, true).length() - 1));
                            }
                        }
                    }
                }
                // Ratio metrics always copy straight across, whatever chartMode is.
                copyQuarterToCompare();
                break;
            }
            // Net value is read directly from the key ratios, with no quarter differencing:
            // getValue4 of RatioRecord2 when isAcc, getItem4 of CombineKeyRatioData otherwise.
            case NetValue: {

                // Treated as an amount metric: button row shown, draw type 0.
                buttonLinear.setVisibility(View.VISIBLE);
                financeChart.setDrawType(0);

                if (isAcc) {
                    // Only the key-ratio list is needed, so the loop has no extra size checks
                    // beyond count.
                    int size = FundamentalPanel.defaultReport.getKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // Example: 10 key-ratio entries fill slots 0 to 7 from indices 9 down to 2,
                    // each with its own date code.
                    for (int i = 0; i < count; i++) {
                        RatioRecord2 ratio = FundamentalPanel.defaultReport.getKeyRatios().getItems().get(size - i - 1);
                        quarterValues[i].date = ratio.getCode();
                        quarterValues[i].ratio = ratio.getValue4();
                    }
                } else {
                    // Same read from CombineKeyRatios when isAcc is false.
                    int size = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    for (int i = 0; i < count; i++) {
                        CombineKeyRatioData ratio = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(size - i - 1);
                        quarterValues[i].date = ratio.getCode();
                        quarterValues[i].ratio = ratio.getItem4();
                    }
                }
                // An amount metric, so chartMode decides between a copy and a regrouping.
                if (chartMode == 0)
                    copyQuarterToCompare();
                else
                    fillCompareValues();
                break;
            }
            // Revenue per share: income field1 divided by one tenth of the balance sheet's share
            // figure (item13 on BalanceRecord, field13 on BalanceSheetQuarterRow), cut to two
            // decimals toward zero.
            case RevPerShare: {

                buttonLinear.setVisibility(View.VISIBLE);
                financeChart.setDrawType(0);

                // isAcc reads KeyRatios, CombineBalanceSheet and the AccCombine income statement.
                if (isAcc) {
                    int size = FundamentalPanel.defaultReport.getKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // All three lists must have more than i entries for slot i to be computed.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() > i
                            && FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() > i; i++) {
                        // The key-ratio entry sets the target year and quarter for both lookups
                        // below.
                        RatioRecord2 ratio = FundamentalPanel.defaultReport.getKeyRatios().getItems().get(size - i - 1);
                        BalanceRecord balance = null;
                        IncomeRecord income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        // monthInt starts from the key-ratio date and may be set to 1 by the
                        // first-period scan.
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeRecord found = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        // The balance record is matched on the same year and quarter, starting at
                        // the same offset from the end.
                        for (int j = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                balance = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j);
                                break;
                            }
                        }
                        // First-period scan over the key-ratio list, as for gross margin.
                        for (int j = FundamentalPanel.defaultReport.getKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // Previous cumulative income record, found as for gross margin.
                        IncomeRecord lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // First period: the cumulative field1 is divided by the share figure as it
                        // is.
                        if (monthInt == 1) {
                            // Missing income or balance gives an undated empty slot, and the loop
                            // continues with older slots instead of stopping.
                            if (income != null && balance != null) {
                                // round toward zero to two decimals
                                if (income.getField1() / (balance.getItem13() / 10.0F) >= 0.0F) {
                                    // Example: a quotient of 12.3456 gives floor(1234.56) / 100 =
                                    // 12.34; −12.3456 takes the ceil branch below and gives
                                    // −12.34.
                                    if (!Float.isNaN((float) (Math.floor(Formatter.roundPrice(income.getField1())
                                            / Formatter.roundPrice(balance.getItem13() / 10.0F) * 100.0F) / 100.0))
                                            && !Float.isInfinite((float) (Math.floor(Formatter.roundPrice(income.getField1())
                                            / Formatter.roundPrice(balance.getItem13() / 10.0F) * 100.0F) / 100.0))) {
                                        quarterValues[i].date = ratio.getCode();
                                        quarterValues[i].ratio = (float) (Math.floor(Formatter.roundPrice(income.getField1())
                                                / Formatter.roundPrice(balance.getItem13() / 10.0F) * 100.0F) / 100.0);
                                    } else {
                                        // NaN or infinite results, such as from a zero share
                                        // figure, keep the date but mark the ratio empty.
                                        quarterValues[i].date = ratio.getCode();
                                        quarterValues[i].ratio = Float.MIN_VALUE;
                                    }
                                } else if (!Float.isNaN((float) Math.ceil(Formatter.roundPrice(income.getField1())
                                        / Formatter.roundPrice(balance.getItem13() / 10.0F) * 100.0F) / 100.0F)
                                        && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice(income.getField1())
                                        / Formatter.roundPrice(balance.getItem13() / 10.0F) * 100.0F) / 100.0F)) {
                                    // The ceil branch handles negative quotients and, through its
                                    // own checks, NaN ones, since NaN fails the >= 0 test.
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = (float) (Math.ceil(Formatter.roundPrice(income.getField1())
                                            / Formatter.roundPrice(balance.getItem13() / 10.0F) * 100.0F) / 100.0);
                                } else {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            } else {
                                // An undated empty slot; the loop moves on.
                                quarterValues[i].date = 0;
                                quarterValues[i].ratio = Float.MIN_VALUE;
                            }
                        } else if (income != null && lastIncome != null && balance != null) {
                            // abs is the absolute value of the period's field1, so the quotient is
                            // non-negative unless the share figure is negative.
                            float abs;
                            // The same-object case uses the cumulative field1 alone; otherwise the
                            // previous cumulative field1 is subtracted first.
                            if (income == lastIncome) {
                                abs = Math.abs(Formatter.roundPrice(income.getField1()));
                            } else {
                                abs = Math.abs(Formatter.roundPrice(income.getField1())
                                        - Formatter.roundPrice(lastIncome.getField1()));
                            }
                            // Example: item13 of 5000 gives 500.0 shares after the division by
                            // ten; abs 1234.5 gives 2.469, and floor(246.9) / 100 = 2.46.
                            float shares = Formatter.roundPrice(balance.getItem13() / 10.0F);
                            // A zero share figure gives an infinite or NaN quotient, which the
                            // checks below turn into the empty marker with the date kept.
                            if (abs / shares >= 0.0F) {
                                if (!Float.isNaN((float) Math.floor(abs / shares * 100.0F) / 100.0F)
                                        && !Float.isInfinite((float) Math.floor(abs / shares * 100.0F) / 100.0F)) {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = (float) (Math.floor(abs / shares * 100.0F) / 100.0);
                                } else {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            } else if (!Float.isNaN((float) Math.ceil(abs / shares * 100.0F) / 100.0F)
                                    && !Float.isInfinite((float) Math.ceil(abs / shares * 100.0F) / 100.0F)) {
                                quarterValues[i].date = ratio.getCode();
                                // Reached only for a negative quotient, which needs a negative
                                // share figure, or for NaN, which the check above already rejects.
                                quarterValues[i].ratio = (float) (Math.ceil(abs / shares * 100.0F) / 100.0);
                            } else {
                                quarterValues[i].date = ratio.getCode();
                                quarterValues[i].ratio = Float.MIN_VALUE;
                            }
                        } else {
                            // Any of the three records missing: undated empty slot, and the loop
                            // continues.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                        }
                    }
                } else {
                    // The isAcc-false source set: CombineKeyRatios, BalanceSheet and
                    // AccIncomeStatement.
                    int size = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // The same three-list guard, with BalanceSheet records in place of
                    // CombineBalanceSheet items.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() > i
                            && FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() > i; i++) {
                        // Slot i follows the key-ratio entry i places from the end.
                        CombineKeyRatioData ratio = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(size - i - 1);
                        BalanceSheetQuarterRow balance = null;
                        IncomeItem income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeItem found = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        // Balance row of the same year and quarter, read from
                        // BalanceSheet.getRecords.
                        for (int j = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                balance = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j);
                                break;
                            }
                        }
                        // In this branch the first-period scan compares against the income item's
                        // year and quarter, which are 0 when no income item matched.
                        for (int j = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                break;
                            }
                        }
                        // Previous cumulative income item for the quarter difference.
                        IncomeItem lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // First period: cumulative field1 over one tenth of field13, cut toward
                        // zero to two decimals.
                        if (monthInt == 1) {
                            if (income != null && balance != null) {
                                if (income.getField1() / (balance.getField13() / 10.0F) >= 0.0F) {
                                    if (!Float.isNaN((float) (Math.floor(Formatter.roundPrice(income.getField1())
                                            / Formatter.roundPrice(balance.getField13() / 10.0F) * 100.0F) / 100.0))
                                            && !Float.isInfinite((float) (Math.floor(Formatter.roundPrice(income.getField1())
                                            / Formatter.roundPrice(balance.getField13() / 10.0F) * 100.0F) / 100.0))) {
                                        quarterValues[i].date = ratio.getCode();
                                        quarterValues[i].ratio = (float) (Math.floor(Formatter.roundPrice(income.getField1())
                                                / Formatter.roundPrice(balance.getField13() / 10.0F) * 100.0F) / 100.0);
                                    } else {
                                        quarterValues[i].date = ratio.getCode();
                                        quarterValues[i].ratio = Float.MIN_VALUE;
                                    }
                                } else if (!Float.isNaN((float) Math.ceil(Formatter.roundPrice(income.getField1())
                                        / Formatter.roundPrice(balance.getField13() / 10.0F) * 100.0F) / 100.0F)
                                        && !Float.isInfinite((float) Math.ceil(Formatter.roundPrice(income.getField1())
                                        / Formatter.roundPrice(balance.getField13() / 10.0F) * 100.0F) / 100.0F)) {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = (float) (Math.ceil(Formatter.roundPrice(income.getField1())
                                            / Formatter.roundPrice(balance.getField13() / 10.0F) * 100.0F) / 100.0);
                                } else {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            } else {
                                quarterValues[i].date = 0;
                                quarterValues[i].ratio = Float.MIN_VALUE;
                            }
                        } else if (balance != null && income != null && lastIncome != null) {
                            // Later period: the absolute field1 difference over the share figure.
                            float abs;
                            if (income == lastIncome) {
                                abs = Math.abs(Formatter.roundPrice(income.getField1()));
                            } else {
                                abs = Math.abs(Formatter.roundPrice(income.getField1())
                                        - Formatter.roundPrice(lastIncome.getField1()));
                            }
                            // The share figure is rounded through roundPrice after the division by
                            // ten, as in the isAcc branch.
                            float shares = Formatter.roundPrice(balance.getField13() / 10.0F);
                            // A NaN quotient fails this test and is marked empty in the ceil
                            // branch.
                            if (abs / shares >= 0.0F) {
                                if (!Float.isNaN((float) Math.floor(abs / shares * 100.0F) / 100.0F)
                                        && !Float.isInfinite((float) Math.floor(abs / shares * 100.0F) / 100.0F)) {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = (float) (Math.floor(abs / shares * 100.0F) / 100.0);
                                } else {
                                    quarterValues[i].date = ratio.getCode();
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            } else if (!Float.isNaN((float) Math.ceil(abs / shares * 100.0F) / 100.0F)
                                    && !Float.isInfinite((float) Math.ceil(abs / shares * 100.0F) / 100.0F)) {
                                quarterValues[i].date = ratio.getCode();
                                quarterValues[i].ratio = (float) (Math.ceil(abs / shares * 100.0F) / 100.0);
                            } else {
                                quarterValues[i].date = ratio.getCode();
                                quarterValues[i].ratio = Float.MIN_VALUE;
                            }
                        } else {
                            // Any record missing leaves an undated empty slot.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                        }
                    }
                }
                // An amount metric, so chartMode picks a copy or a regrouping.
                if (chartMode == 0)
                    copyQuarterToCompare();
                else
                    fillCompareValues();
                break;
            }
            // Return on equity: period net income (field13) over the average equity figure
            // (item16, or field16 on BalanceSheetQuarterRow) at this quarter and at the same
            // quarter one year earlier.
            case ReturnOnEquity: {

                // A ratio metric: button row hidden, draw type 1.
                buttonLinear.setVisibility(View.GONE);
                financeChart.setDrawType(1);

                // isAcc reads KeyRatios, CombineBalanceSheet and the AccCombine income statement.
                if (isAcc) {
                    int size = FundamentalPanel.defaultReport.getKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // Three lists must each have more than i entries for the slot to be computed.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() > i
                            && FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() > i; i++) {
                        RatioRecord2 ratio = FundamentalPanel.defaultReport.getKeyRatios().getItems().get(size - i - 1);
                        BalanceRecord balance = null;
                        BalanceRecord previousBalance = null;
                        IncomeRecord income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        // balanceYear and balanceQuarter stay 0 when no balance record matches;
                        // the year-earlier lookup then searches for them.
                        int balanceYear = 0;
                        int balanceQuarter = 0;
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeRecord found = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        // Balance record of the same year and quarter.
                        for (int j = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                BalanceRecord found = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j);
                                balanceYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                balanceQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                balance = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // same quarter one year earlier
                        for (int j = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() - i - 1; j >= 0; j--) {
                            // The year-earlier scan starts at the same offset from the end and
                            // walks down to index 0.
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            // There is no break, so when several records match, the one at the
                            // lowest index scanned is kept.
                            if (data.equals(String.valueOf(balanceYear - 1)) && month.equals(String.valueOf(balanceQuarter))) {
                                previousBalance = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j);
                            }
                        }
                        // Previous cumulative income record for the net income difference.
                        IncomeRecord lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // All three records are needed; otherwise the slot gets the empty marker
                        // and the loop goes on to older periods.
                        if (income != null && balance != null && previousBalance != null) {
                            if (monthInt == 1) {
                                float netIncome = Formatter.roundPrice(income.getField13());
                                // Example: item16 of 1000.0 now and 800.0 a year earlier average
                                // to 900.0; a first-period net income of 45.0 is then passed with
                                // 900.0.
                                float equity = (Formatter.roundPrice(balance.getItem16())
                                        + Formatter.roundPrice(previousBalance.getItem16())) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                if (!Formatter.formatRatioPercent(netIncome, equity, true, true).equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(netIncome, equity, true, true)
                                            .substring(0, Formatter.formatRatioPercent(netIncome, equity, true, true).length() - 1));
                                }
                            } else {
                                // A missing previous income record ends the whole loop, leaving
                                // older slots empty.
                                if (lastIncome == null) {
                                    quarterValues[i].date = 0;
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                    break;
                                }
                                float netIncome;
                                // Same object: cumulative net income is used; otherwise the
                                // previous cumulative value is subtracted.
                                if (income == lastIncome) {
                                    netIncome = Formatter.roundPrice(income.getField13());
                                } else {
                                    netIncome = Formatter.roundPrice(income.getField13())
                                            - Formatter.roundPrice(lastIncome.getField13());
                                }
                                // Equity uses the same average as the first-period branch; only
                                // the numerator differs.
                                float equity = (Formatter.roundPrice(balance.getItem16())
                                        + Formatter.roundPrice(previousBalance.getItem16())) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                if (!Formatter.formatRatioPercent(netIncome, equity, true, true).equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(netIncome, equity, true, true)
                                            .substring(0, Formatter.formatRatioPercent(netIncome, equity, true, true).length() - 1));
                                }
                            }
                        } else {
                            // Any required record missing gives an undated empty slot.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                        }
                    }
                } else {
                    // The isAcc-false source set, with BalanceSheetQuarterRow records.
                    int size = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // The same three-list guard on this source set.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() > i
                            && FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() > i; i++) {
                        CombineKeyRatioData ratio = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(size - i - 1);
                        BalanceSheetQuarterRow balance = null;
                        // Stays null unless the scan below finds a row dated one year before the
                        // matched balance row.
                        BalanceSheetQuarterRow previousBalance = null;
                        IncomeItem income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        int balanceYear = 0;
                        int balanceQuarter = 0;
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeItem found = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                BalanceSheetQuarterRow found = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j);
                                balanceYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                balanceQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                balance = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // Same quarter one year earlier from BalanceSheet; the last match scanned,
                        // at the lowest index, wins.
                        for (int j = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            // Both sides are compared as strings: the formatted year against
                            // balanceYear − 1, the quarter digit against balanceQuarter.
                            if (data.equals(String.valueOf(balanceYear - 1)) && month.equals(String.valueOf(balanceQuarter))) {
                                previousBalance = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j);
                            }
                        }
                        IncomeItem lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // Income, balance and year-earlier balance must all be present.
                        if (income != null && balance != null && previousBalance != null) {
                            if (monthInt == 1) {
                                // First period: cumulative field13 over the average of the two
                                // field16 values.
                                float netIncome = Formatter.roundPrice(income.getField13());
                                float equity = (Formatter.roundPrice(balance.getField16())
                                        + Formatter.roundPrice(previousBalance.getField16())) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                if (!Formatter.formatRatioPercent(netIncome, equity, true, true).equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(netIncome, equity, true, true)
                                            .substring(0, Formatter.formatRatioPercent(netIncome, equity, true, true).length() - 1));
                                }
                            } else {
                                // No previous income item for a later period stops the loop.
                                if (lastIncome == null) {
                                    quarterValues[i].date = 0;
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                    break;
                                }
                                float netIncome;
                                // Same object: no subtraction; otherwise the quarter difference of
                                // field13.
                                if (income == lastIncome) {
                                    netIncome = Formatter.roundPrice(income.getField13());
                                } else {
                                    netIncome = Formatter.roundPrice(income.getField13())
                                            - Formatter.roundPrice(lastIncome.getField13());
                                }
                                // Average of this quarter's and the year-earlier field16.
                                float equity = (Formatter.roundPrice(balance.getField16())
                                        + Formatter.roundPrice(previousBalance.getField16())) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                if (!Formatter.formatRatioPercent(netIncome, equity, true, true).equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(netIncome, equity, true, true)
                                            .substring(0, Formatter.formatRatioPercent(netIncome, equity, true, true).length() - 1));
                                }
                            }
                        } else {
                            // Missing records: undated empty slot.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                        }
                    }
                }
                // Ratio metric: always a straight copy.
                copyQuarterToCompare();
                break;
            }
            // Return on assets: net income plus interest scaled by one minus the field9-to-field8
            // quotient, over the average asset figure (item8, or field8) at this quarter and a
            // year earlier, every amount scaled down by one million.
            case ReturnOnAssets: {

                // A ratio metric: button row hidden, draw type 1.
                buttonLinear.setVisibility(View.GONE);
                financeChart.setDrawType(1);

                // isAcc reads KeyRatios, CombineBalanceSheet and the AccCombine income statement.
                if (isAcc) {
                    int size = FundamentalPanel.defaultReport.getKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // Three-list guard, as for return on equity.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() > i
                            && FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() > i; i++) {
                        RatioRecord2 ratio = FundamentalPanel.defaultReport.getKeyRatios().getItems().get(size - i - 1);
                        BalanceRecord balance = null;
                        // Filled only when a row dated one year before the matched balance row
                        // exists.
                        BalanceRecord previousBalance = null;
                        IncomeRecord income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        int balanceYear = 0;
                        int balanceQuarter = 0;
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeRecord found = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                BalanceRecord found = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j);
                                balanceYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                balanceQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                balance = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // The year-earlier asset record is found by the same loop shape as for
                        // return on equity, with the same lowest-index rule.
                        for (int j = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (data.equals(String.valueOf(balanceYear - 1)) && month.equals(String.valueOf(balanceQuarter))) {
                                previousBalance = FundamentalPanel.defaultReport.getCombineBalanceSheet().getItems().get(j);
                            }
                        }
                        IncomeRecord lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccCombineIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // Income, balance and year-earlier balance must all be present.
                        if (income != null && balance != null && previousBalance != null) {
                            if (monthInt == 1) {
                                // net income plus after-tax interest expense
                                float returnValue = Formatter.roundPrice(income.getField13() / 1E06F)
                                        + Formatter.roundPrice(income.getField16() / 1E06F) * (1.0F
                                        - Formatter.roundPrice(income.getField9() / 1E06F)
                                        / Formatter.roundPrice(income.getField8() / 1E06F));
                                // Example: net income 100.0, interest 20.0, field9 25.0 and field8
                                // 125.0 give 100 + 20 × (1 − 0.2) = 116.0, over assets (2000.0 +
                                // 1800.0) / 2 = 1900.0.
                                float assets = (Formatter.roundPrice(balance.getItem8() / 1E06F)
                                        + Formatter.roundPrice(previousBalance.getItem8() / 1E06F)) / 2.0F;
                                // The slot takes the key-ratio date in both branches of this
                                // metric.
                                quarterValues[i].date = ratio.getCode();
                                if (!Formatter.formatRatioPercent(returnValue, assets, true, true).equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(returnValue, assets, true, true)
                                            .substring(0, Formatter.formatRatioPercent(returnValue, assets, true, true).length() - 1));
                                } else {
                                    // Unlike gross margin and return on equity, a "----" result
                                    // here writes the empty marker explicitly.
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            } else {
                                // A missing previous record for a later period ends the loop.
                                if (lastIncome == null) {
                                    quarterValues[i].date = 0;
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                    break;
                                }
                                float netIncome;
                                float interest;
                                float taxRate;
                                // Same object: the cumulative values are used as they are, and the
                                // tax quotient is field9 over field8.
                                if (income == lastIncome) {
                                    netIncome = Formatter.roundPrice(income.getField13() / 1E06F);
                                    interest = Formatter.roundPrice(income.getField16() / 1E06F);
                                    taxRate = Formatter.roundPrice(income.getField9() / 1E06F)
                                            / Formatter.roundPrice(income.getField8() / 1E06F);
                                } else {
                                    // Otherwise each input is the difference from the previous
                                    // cumulative record, and the tax quotient is the quotient of
                                    // the two differences.
                                    netIncome = Formatter.roundPrice(income.getField13() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField13() / 1E06F);
                                    interest = Formatter.roundPrice(income.getField16() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField16() / 1E06F);
                                    // A zero field8 difference makes this quotient infinite or
                                    // NaN, which then flows into the return value passed to
                                    // formatRatioPercent.
                                    taxRate = (Formatter.roundPrice(income.getField9() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField9() / 1E06F))
                                            / (Formatter.roundPrice(income.getField8() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField8() / 1E06F));
                                }
                                // Assets are averaged the same way as in the first-period branch.
                                float assets = (Formatter.roundPrice(balance.getItem8() / 1E06F)
                                        + Formatter.roundPrice(previousBalance.getItem8() / 1E06F)) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                // The return value is recomputed inside each formatRatioPercent
                                // call from the same inputs, so all three calls see the same
                                // numbers.
                                if (!Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, assets, true, true)
                                        .equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, assets, true, true)
                                            .substring(0, Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, assets, true, true).length() - 1));
                                } else {
                                    // "----" marks the slot empty while keeping its date.
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            }
                        } else {
                            // Any required record missing gives an undated empty slot.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                        }
                    }
                } else {
                    // The isAcc-false source set: CombineKeyRatios, BalanceSheet and
                    // AccIncomeStatement.
                    int size = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size();
                    int count = size < 8 ? size : 8;
                    // The same three-list guard on this source set.
                    for (int i = 0; i < count && FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() > i
                            && FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() > i
                            && FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() > i; i++) {
                        CombineKeyRatioData ratio = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(size - i - 1);
                        BalanceSheetQuarterRow balance = null;
                        // Stays null unless a BalanceSheet row dated one year earlier is found.
                        BalanceSheetQuarterRow previousBalance = null;
                        IncomeItem income = null;
                        int year = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.ROC_Y));
                        int quarter = Integer.parseInt(Formatter.formatDateByStyle(ratio.getCode(), DateFormat.Q).substring(1, 2));
                        int incomeYear = 0;
                        int incomeQuarter = 0;
                        int balanceYear = 0;
                        int balanceQuarter = 0;
                        int monthInt = FundamentalPanel.quarterOfMonth(ratio.getCode() >> 5 & 0xf);
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                IncomeItem found = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                incomeYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                incomeQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                income = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) == year && Integer.parseInt(month) == quarter) {
                                BalanceSheetQuarterRow found = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j);
                                balanceYear = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.ROC_Y));
                                balanceQuarter = Integer.parseInt(Formatter.formatDateByStyle(found.getCode(), DateFormat.Q).substring(1, 2));
                                balance = found;
                                break;
                            }
                        }
                        for (int j = FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getCombineKeyRatios().getItems().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < year) {
                                monthInt = 1;
                                break;
                            }
                            if (data.equals(String.valueOf(year)) && Integer.parseInt(month) < quarter) {
                                break;
                            }
                        }
                        // Year-earlier asset row; the lowest matching index wins since the loop
                        // does not break.
                        for (int j = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (data.equals(String.valueOf(balanceYear - 1)) && month.equals(String.valueOf(balanceQuarter))) {
                                previousBalance = FundamentalPanel.defaultReport.getBalanceSheet().getRecords().get(j);
                            }
                        }
                        IncomeItem lastIncome = null;
                        for (int j = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().size() - i - 1; j >= 0; j--) {
                            String data = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.ROC_Y);
                            String month = Formatter.formatDateByStyle(FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j).getCode(), DateFormat.Q).substring(1, 2);
                            if (Integer.parseInt(data) < incomeYear) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j + 1);
                                break;
                            }
                            if (data.equals(String.valueOf(incomeYear)) && Integer.parseInt(month) < incomeQuarter) {
                                lastIncome = FundamentalPanel.defaultReport.getAccIncomeStatement().getRecords().get(j);
                                break;
                            }
                        }
                        // All three records are needed for a value.
                        if (income != null && balance != null && previousBalance != null) {
                            if (monthInt == 1) {
                                // Same formula as the isAcc branch, on IncomeItem fields.
                                float returnValue = Formatter.roundPrice(income.getField13() / 1E06F)
                                        + Formatter.roundPrice(income.getField16() / 1E06F) * (1.0F
                                        - Formatter.roundPrice(income.getField9() / 1E06F)
                                        / Formatter.roundPrice(income.getField8() / 1E06F));
                                // Average of field8 at this quarter and one year earlier.
                                float assets = (Formatter.roundPrice(balance.getField8() / 1E06F)
                                        + Formatter.roundPrice(previousBalance.getField8() / 1E06F)) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                if (!Formatter.formatRatioPercent(returnValue, assets, true, true).equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent(returnValue, assets, true, true)
                                            .substring(0, Formatter.formatRatioPercent(returnValue, assets, true, true).length() - 1));
                                } else {
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            } else {
                                // No previous income item for a later period ends the loop.
                                if (lastIncome == null) {
                                    quarterValues[i].date = 0;
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                    break;
                                }
                                float netIncome;
                                float interest;
                                float taxRate;
                                // Same object: cumulative inputs; otherwise period differences for
                                // net income, interest, field9 and field8.
                                if (income == lastIncome) {
                                    netIncome = Formatter.roundPrice(income.getField13() / 1E06F);
                                    interest = Formatter.roundPrice(income.getField16() / 1E06F);
                                    taxRate = Formatter.roundPrice(income.getField9() / 1E06F)
                                            / Formatter.roundPrice(income.getField8() / 1E06F);
                                } else {
                                    netIncome = Formatter.roundPrice(income.getField13() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField13() / 1E06F);
                                    interest = Formatter.roundPrice(income.getField16() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField16() / 1E06F);
                                    // The tax quotient of the differences; both differences come
                                    // from the same two records.
                                    taxRate = (Formatter.roundPrice(income.getField9() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField9() / 1E06F))
                                            / (Formatter.roundPrice(income.getField8() / 1E06F)
                                            - Formatter.roundPrice(lastIncome.getField8() / 1E06F));
                                }
                                // Assets averaged as above.
                                float assets = (Formatter.roundPrice(balance.getField8() / 1E06F)
                                        + Formatter.roundPrice(previousBalance.getField8() / 1E06F)) / 2.0F;
                                quarterValues[i].date = ratio.getCode();
                                // The same expression feeds each formatRatioPercent call.
                                if (!Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, assets, true, true)
                                        .equals("----")) {
                                    quarterValues[i].ratio = Float.parseFloat(Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, assets, true, true)
                                            .substring(0, Formatter.formatRatioPercent((1.0F - taxRate) * interest + netIncome, assets, true, true).length() - 1));
                                } else {
                                    quarterValues[i].ratio = Float.MIN_VALUE;
                                }
                            }
                        } else {
                            // Missing records: undated empty slot.
                            quarterValues[i].date = 0;
                            quarterValues[i].ratio = Float.MIN_VALUE;
                        }
                    }
                }
                // Ratio metric: always a straight copy into compareValues.
                copyQuarterToCompare();
                break;
            }
            // Any other metric leaves quarterValues cleared and compareValues as the previous load
            // left them.
            default:
                break;
        }
        // Requests a redraw so the chart shows the values just written.
        financeChart.invalidate();
    }

    /**
     * Public entry for choosing a metric. It needs onActivityCreated to have set financeChart,
     * buttonLinear and financeAdapter, and FundamentalPanel.defaultReport to hold the report data.
     */
    public static void setFinanceType(FinanceMetric fType, boolean acc) {
        loadChart(fType, acc);
        // The list adapter is notified after the chart data is rebuilt, so both views follow the
        // new metric.
        financeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the metric of the last load, or null before any load.
     */
    public static FinanceMetric getFinanceType() {
        return financeType;
    }

    /**
     * Hides every indicator, then shows the first count of them unless count is 1. Example: 4
     * shows all four, 2 shows the first two, 1 and 0 show none. A count above four would index
     * past the array.
     */
    private void setPageCount(int count) {
        pageCount = count;
        // Hiding all first means indicators beyond the new count do not stay visible from an
        // earlier, larger count.
        for (int i = 0; i < pageIndicators.length; i++) {
            pageIndicators[i].setVisibility(View.GONE);
        }

        // A single page shows no indicators at all.
        if (pageCount != 1) {
            for (int i = 0; i < pageCount; i++) {
                pageIndicators[i].setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Tags only the panel at selectedIndex. With the chart visible its tags stay empty; with the
     * list visible the compare and type buttons get "finance_compare" and "finance_type" (page 3's
     * type button stays empty), the accumulation button gets "finance_acc" on pages 1 to 3, and on
     * pages 0 and 1 the checkbox gets "finance_combine" only when it is visible.
     */
    public static void updateItemTags() {
        // Clearing first means every panel other than the selected one ends with empty tags.
        clearItemTags();
        if (selectedIndex == 0) {
            // Skips quietly when the panels have not been built yet.
            if (panels[0] != null) {

                // financeChartLayout must already be set by onActivityCreated for this check.
                if (financeChartLayout.getVisibility() == View.VISIBLE) {
                    panels[0].getCheckBox().setTag("");
                    panels[0].getButtonCompare().setTag("");
                    panels[0].getButtonType().setTag("");
                    panels[0].getButtonAcc().setTag("");
                } else {
                    // The checkbox is tagged only when it is visible, so a hidden checkbox on page
                    // 0 carries no tag.
                    if(panels[0].getCheckBox().getVisibility() == View.VISIBLE){
                        panels[0].getCheckBox().setTag("finance_combine");
                    } else {
                        panels[0].getCheckBox().setTag("");
                    }
                    // Page 0 has no accumulation tag; only pages 1 to 3 get "finance_acc".
                    panels[0].getButtonCompare().setTag("finance_compare");
                    panels[0].getButtonType().setTag("finance_type");
                    panels[0].getButtonAcc().setTag("");
                }
            }
        } else if (selectedIndex == 1) {
            // Same null guard for the second page.
            if (panels[1] != null) {


                // A visible chart clears every tag of the selected panel.
                if (financeChartLayout.getVisibility() == View.VISIBLE) {
                    panels[1].getCheckBox().setTag("");
                    panels[1].getButtonCompare().setTag("");
                    panels[1].getButtonType().setTag("");
                    panels[1].getButtonAcc().setTag("");
                } else {
                    if(panels[1].getCheckBox().getVisibility() == View.VISIBLE){
                        panels[1].getCheckBox().setTag("finance_combine");
                    } else {
                        panels[1].getCheckBox().setTag("");
                    }
                    // Page 1 is the first page whose accumulation button is tagged.
                    panels[1].getButtonAcc().setTag("finance_acc");
                    panels[1].getButtonCompare().setTag("finance_compare");
                    panels[1].getButtonType().setTag("finance_type");
                }
            }
        } else if (selectedIndex == 2) {
            // Same null guard for the third page.
            if (panels[2] != null) {
                if (financeChartLayout.getVisibility() == View.VISIBLE) {
                    panels[2].getCheckBox().setTag("");
                    panels[2].getButtonCompare().setTag("");
                    panels[2].getButtonType().setTag("");
                    panels[2].getButtonAcc().setTag("");
                } else {
                    if(panels[2].getCheckBox().getVisibility() == View.VISIBLE){
                        panels[2].getCheckBox().setTag("finance_combine");
                    } else {
                        panels[2].getCheckBox().setTag("");
                    }
                    panels[2].getCheckBox().setTag("finance_combine");
                    panels[2].getButtonAcc().setTag("finance_acc");
                    panels[2].getButtonCompare().setTag("finance_compare");
                    panels[2].getButtonType().setTag("finance_type");
                }
            }
        } else if (selectedIndex == 3) {
            // Same null guard for the fourth page.
            if (panels[3] != null) {
                if (financeChartLayout.getVisibility() == View.VISIBLE) {
                    panels[3].getCheckBox().setTag("");
                    panels[3].getButtonCompare().setTag("");
                    panels[3].getButtonType().setTag("");
                    panels[3].getButtonAcc().setTag("");
                } else {
                    if(panels[3].getCheckBox().getVisibility() == View.VISIBLE){
                        panels[3].getCheckBox().setTag("finance_combine");
                    } else {
                        panels[3].getCheckBox().setTag("");
                    }
                    panels[3].getCheckBox().setTag("finance_combine");
                    panels[3].getButtonAcc().setTag("finance_acc");
                    panels[3].getButtonCompare().setTag("finance_compare");
                    // The fourth page's type button is left untagged, unlike the other pages.
                    panels[3].getButtonType().setTag("");
                }
            }
        }
    }

    /**
     * Resets all four tags on every built panel to the empty string; unbuilt slots are skipped.
     */
    public static void clearItemTags() {
        for (int i = 0; i < panels.length; i++) {
            // Slots are null until the first onActivityCreated builds the panels.
            if (panels[i] != null) {
                panels[i].getCheckBox().setTag("");
                panels[i].getButtonAcc().setTag("");
                panels[i].getButtonCompare().setTag("");
                panels[i].getButtonType().setTag("");
            }
        }
    }

    /**
     * Re-subscribes data after a symbol change and rebuilds all four pages. Unlike loadData it
     * does not depend on the sub-tab, registers the callback only when it subscribes, skips an
     * index whose type is MarketIndex, and refreshes the current stock only if one was already
     * set.
     */
    public void reloadData() {

        // On the first call compareStock takes the cached index entry here, so the change test
        // below finds no change and nothing is subscribed for it.
        if (compareStock == null)
            compareStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndexSymbol());
        // An index change is detected by comparing entry references, as in loadData.
        if (compareStock != PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndexSymbol())) {
            compareStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentIndexSymbol());
            // The index symbol's CommodityData decides whether the comparison is worth
            // subscribing.
            CommodityData info =
                    CommodityData.securitiesStore.get(PortfolioManager.getCurrentIndexSymbol());
            // The comparison stock is subscribed only when its data and entry exist, it is not a
            // market index, and it is not the current stock's own entry.
            if (info != null &&
                    compareStock != null &&
                    info.getType() != ProductType.MarketIndex &&
                    currentStock != compareStock
                    ) {
                // The callback is registered just before subscribing, so results reach this
                // fragment even after onPause cleared it.
                DatabaseManager.setCallback(dataListener);

                // Same edition table sets as in loadData.
                if (Quadetec.isUsEdition()) {
                    DatabaseManager.subscribe(compareStock,
                            DataTable.BALANCE_SHEET_US,
                            DataTable.INCOME_STATEMENT_US,
                            DataTable.CASH_FLOW_STATEMENT_US,
                            DataTable.KEY_RATIOS_US);
                } else if (Quadetec.isChinaEdition()) {
                    DatabaseManager.subscribe(compareStock,
                            DataTable.BALANCE_SHEET_CN,
                            DataTable.ACC_INCOME_STATEMENT_CN,
                            DataTable.ACC_CASH_FLOW_STATEMENT_CN,
                            DataTable.KEY_RATIOS_CN);
                } else {
                    DatabaseManager.subscribe(compareStock,
                            DataTable.COMBINE_BALANCE_SHEET,
                            DataTable.ACC_COMBINE_INCOME_STATEMENT,
                            DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT,
                            DataTable.COMBINE_KEY_RATIOS);
                }
            }
        }
        // A null currentStock means no stock was looked up yet, so the current stock is neither
        // refreshed nor subscribed here.
        if (currentStock != null) {
            // The entry is re-read so a changed current symbol is picked up.
            currentStock = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
            // Registered again before subscribing the current stock.
            DatabaseManager.setCallback(dataListener);

            if (Quadetec.isUsEdition()) {
                DatabaseManager.subscribe(currentStock,
                        DataTable.BALANCE_SHEET_US,
                        DataTable.INCOME_STATEMENT_US,
                        DataTable.CASH_FLOW_STATEMENT_US,
                        DataTable.KEY_RATIOS_US);
            } else if (Quadetec.isChinaEdition()) {
                DatabaseManager.subscribe(currentStock,
                        DataTable.BALANCE_SHEET_CN,
                        DataTable.ACC_INCOME_STATEMENT_CN,
                        DataTable.ACC_CASH_FLOW_STATEMENT_CN,
                        DataTable.KEY_RATIOS_CN);
            } else {
                DatabaseManager.subscribe(currentStock,
                        DataTable.COMBINE_BALANCE_SHEET,
                        DataTable.ACC_COMBINE_INCOME_STATEMENT,
                        DataTable.ACC_COMBINE_CASH_FLOW_STATEMENT,
                        DataTable.COMBINE_KEY_RATIOS);
            }
        }
        // The rebuild needs all four panels, which exist only after onActivityCreated.
        if (panels[0] != null &&
                panels[1] != null &&
                panels[2] != null &&
                panels[3] != null) {
            // The page list is emptied before the panels refresh, as in loadData.
            pageList.clear();

            // US edition: panels 1 to 3 get accumulation position 1 before refreshing.
            if (Quadetec.isUsEdition()) {
                panels[1].setAccPosition(1);
                panels[2].setAccPosition(1);
                panels[3].setAccPosition(1);
            }

            // All four panels refresh in order, whichever page is selected.
            panels[0].refreshView(0);
            panels[1].refreshView(1);
            panels[2].refreshView(2);
            panels[3].refreshView(3);
            // The adapter is created only when the pager has none yet.
            if (financePager.getAdapter() == null) {
                financePager.setAdapter(new ViewPagerAdapter(this, pageList));
            }
            // A fresh page-change listener replaces the old one.
            financePager.setOnPageChangeListener(new PageChangeListener(this));
            // refreshChart runs last, so a visible chart reloads the current metric after the
            // pages are rebuilt.
            refreshChart();
        }

    }

}
