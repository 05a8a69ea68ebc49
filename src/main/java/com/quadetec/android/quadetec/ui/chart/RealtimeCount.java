/*
 * Shows per-price trade volume for the current symbol, either as a list or as a distribution chart
 * (a Trade_distribute view with a TD_touchView). refreshData is the hub: it takes ticks from the
 * symbol's StockRecord or FloatPair records from its DatabaseManager and folds them into the
 * static stockAccum and historyAccum lists of Accumulator. It then hands both lists to the chart.
 * Which source and which target are used depends on Quadetec.flagD, isListMode and the static
 * Trade_distribute flags. onCreate wires views and listeners and runs the first refresh; onResume
 * and onPause attach and detach the data callbacks and restore or save the info panel's
 * preferences.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.AccumulateRange;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FloatPair;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.fundamentals.TradeData;
import com.quadetec.android.quadetec.data.fundamentals.TradeDay;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class RealtimeCount extends Activity {
    /**
     * Buckets for the selected day, held statically; refreshData clears and rebuilds it on every
     * call, so any reader sees only the latest pass.
     */
    static ArrayList stockAccum = new ArrayList();
    /**
     * Buckets for the multi-day range in dateSpan; filled only while Trade_distribute.historyMode
     * is set, otherwise left empty after the clear.
     */
    static ArrayList historyAccum = new ArrayList();
    /**
     * These static selections outlive a single instance within the process, and onCreate pushes
     * the toggle and spinner values back into the widgets, so a recreated screen opens in the same
     * state.
     */
    static TradeDay selectedDay = TradeDay.DAY_1;
    static boolean isListMode = true;
    static boolean historyChecked = false;
    static boolean dayChecked = true;
    static AccumulateRange dateSpan = AccumulateRange.DAY_5;
    static int historySelection = 0;
    static int daySelection = 0;

    private DatabaseManager dbManager;
    ArrayAdapter dayAdapter;
    boolean isHongKong;
    CompoundButton.OnCheckedChangeListener dayCheckListener;
    CompoundButton.OnCheckedChangeListener historyCheckListener;
    private ItemUpdatedListener dayListener;
    TD_touchView touchView;
    Trade_distribute distributeView;
    CheckBox dayToggle;
    CheckBox historyToggle;
    TextView dateRangeView;
    TextView endDateView;
    TextView singleDayView;
    InfoMsg infoMsgView;
    ArrayAdapter historyAdapter;
    LinearLayout countLayout;
    InfoSelectionState formPref;
    List stockItems;
    boolean isIndex;
    RealtimeCountAdapter countAdapter;
    TableRow secondTableRow;
    TableRow firstTableRow;
    float lastPrice;
    Spinner historySpinner;
    Spinner daySpinner;
    StockRecord stockInfo;
    PortfolioEntry quote;
    TickView lastItem;
    ListView countListView;
    int orientation;
    private StatusCallback historyListener;
    private AdapterView.OnItemSelectedListener historyItemListener;
    String stockCode;
    private AdapterView.OnItemSelectedListener dayItemListener;

    /**
     * Fields are filled at construction, before onCreate: the symbol is read once here, and each
     * of the six listener objects takes this activity.
     */
    public RealtimeCount() {
        stockCode = PortfolioManager.getCurrentSymbol();
        stockInfo = null;
        formPref = new InfoSelectionState();
        quote = null;
        isHongKong = false;
        isIndex = false;
        historyListener = new RealtimeCountQuoteListener(this);
        dayListener = new RealtimeQuoteListener(this);
        dayCheckListener = new RealtimeDistributeToggleListener(this);
        historyCheckListener = new RealtimeAccumulatedToggleListener(this);
        dayItemListener = new RealtimeDaySelectedListener(this);
        historyItemListener = new RealtimeAccumulatedSelectedListener(this);

    }

    // white when equal, red when above, green when below
    int colorFor(float f, float f1) {
        // The final default-color branch is reached only when no comparison holds, which for
        // floats means at least one argument is NaN.
        return f == f1 ? -1 : f > f1 ? -65536 : f < f1 ? -16711936 : ColorPalette.defaultTextColor;
    }

    /**
     * Each call restarts from empty accumulators. itemCount picks the source: the StockRecord tick
     * count when showVolume is set (or, without flagD, in list mode), the record count of the
     * selected day's aggregated trades when only showSideVolume is set, and zero otherwise.
     */
    final void refreshData() {
        if (stockInfo == null) {
            return;
        }

        stockItems = stockInfo.getItemsSynced();
        int itemCount;


        if (Quadetec.flagD) {

            if (Trade_distribute.showVolume) {
                itemCount = stockItems.size();
            }
            else {
                if (Trade_distribute.showSideVolume) {
                    itemCount = ((TradeData) dbManager.getOneDayTrades(selectedDay)).getRecords().size();
                }
                else {
                    itemCount = 0;
                }
            }
        }
        else {
            if (Trade_distribute.showVolume || isListMode) {
                itemCount = stockItems.size();
            }
            else {
                if (Trade_distribute.showSideVolume) {
                    itemCount = ((TradeData) dbManager.getOneDayTrades(selectedDay)).getRecords().size();
                }
                else {
                    itemCount = 0;
                }
            }

        }

        // Cleared before the test below, so a call that finds nothing to show still empties both
        // lists.
        stockAccum.clear();
        historyAccum.clear();

        // Work is skipped only in list mode with zero items when flagD is false; with flagD, or in
        // chart mode, the body runs even for zero items, so the chart can be handed empty lists.
        if (Quadetec.flagD || itemCount != 0 || !isListMode) {

            if (Trade_distribute.historyMode) {
                List floatPairList = ((TradeData) dbManager.getAccumulatedTrades(dateSpan)).getRecords();
                for (int i1 = 0; i1 < floatPairList.size(); i1++) {
                    Accumulator accumulator =
                        new Accumulator(
                            ((FloatPair) floatPairList.get(i1)).getFirst(),
                            ((FloatPair) floatPairList.get(i1)).getSecond()
                            );
                    // Inserting each pair at index 0 reverses the stored order: records r0, r1, r2
                    // end up as r2, r1, r0.
                    historyAccum.add(0, accumulator);
                }
            }

            if (Quadetec.flagD) {

                if (Trade_distribute.showSideVolume && !Trade_distribute.showVolume) {

                    if (Trade_distribute.showSideVolume) {
                        // Aggregated day pairs are copied as they are, reversed in the same way as
                        // the history list.
                        for (int i1 = 0; i1 < itemCount; i1++) {
                                Accumulator accumulator =
                                    new Accumulator(
                                        ((FloatPair) ((TradeData) dbManager.getOneDayTrades(selectedDay)).getRecords().get(i1)).getFirst(),
                                        ((FloatPair) ((TradeData) dbManager.getOneDayTrades(selectedDay)).getRecords().get(i1)).getSecond()
                                        );
                            stockAccum.add(0, accumulator);
                            }

                        distributeView.setData(stockAccum, historyAccum);

                    }
                }
                else {
                    // Otherwise raw ticks are folded into buckets one by one; lastItem ends on the
                    // final tick processed, and its getTime value is kept in lastPrice.
                    for (int i1 = 0; i1 < itemCount; i1++) {
                        lastItem = (TickView) stockItems.get(i1);
                        accumulateItem(lastItem, stockAccum);
                    }

                    if (itemCount != 0) {
                        lastPrice = lastItem.getTime();
                    }

                    distributeView.setData(stockAccum, historyAccum);
                }

                // The end date shows the aggregated day's to-time when side volume is on,
                // otherwise the StockRecord's date value when plain volume is on; with neither
                // flag it is left unchanged.
                if (Trade_distribute.showSideVolume) {
                    endDateView.setText(
                            Formatter.formatFloorTwoDecimals(
                                    ((TradeData) dbManager.getOneDayTrades(selectedDay)).getToTime()
                                    )
                                );
                }
                else if (Trade_distribute.showVolume) {
                    endDateView.setText(Formatter.formatFloorTwoDecimals(stockInfo.getDateValue()));
                }

                if (Trade_distribute.historyMode) {
                    // The range label reads "from~to", with each end formatted by
                    // formatFloorTwoDecimals.
                    dateRangeView.setText((new StringBuilder(String.valueOf(Formatter.formatFloorTwoDecimals(((TradeData) dbManager.getAccumulatedTrades(dateSpan)).getFromTime())))).append("~").append(Formatter.formatFloorTwoDecimals(((TradeData) dbManager.getAccumulatedTrades(dateSpan)).getToTime())).toString());
                }
            }
            else {

                // Same three-way split as the flagD branch, but chart-only work (copying
                // aggregated pairs, calling setData and updating the date labels) is also gated on
                // !isListMode, so list mode only fills stockAccum from ticks.
                if (Trade_distribute.showSideVolume && !Trade_distribute.showVolume && !isListMode) {
                    for (int i1 = 0; i1 < itemCount; i1++) {
                        Accumulator accumulator =
                                new Accumulator(
                                    ((FloatPair) ((TradeData) dbManager.getOneDayTrades(selectedDay)).getRecords().get(i1)).getFirst(),
                                    ((FloatPair) ((TradeData) dbManager.getOneDayTrades(selectedDay)).getRecords().get(i1)).getSecond()
                                    );
                        stockAccum.add(0, accumulator);
                        }
                    distributeView.setData(stockAccum, historyAccum);
                }
                else {
                    for (int i1 = 0; i1 < itemCount; i1++) {
                        lastItem = (TickView) stockItems.get(i1);
                        accumulateItem(lastItem, stockAccum);
                    }

                    if (itemCount != 0) {
                        lastPrice = lastItem.getTime();
                    }

                    if (!isListMode) {
                        distributeView.setData(stockAccum, historyAccum);
                    }

                }


                if (Trade_distribute.showSideVolume && !isListMode) {
                    endDateView.setText(
                        Formatter.formatFloorTwoDecimals(((TradeData) dbManager.getOneDayTrades(selectedDay)).getToTime())
                        );
                }
                else {
                    if (Trade_distribute.showVolume && !isListMode) {
                        endDateView.setText(Formatter.formatFloorTwoDecimals(stockInfo.getDateValue()));
                    }
                }

                if (Trade_distribute.historyMode && !isListMode) {
                    dateRangeView.setText(
                        (new StringBuilder(String.valueOf(
                            Formatter.formatFloorTwoDecimals(
                                ((TradeData) dbManager.getAccumulatedTrades(dateSpan)).getFromTime())
                                )
                            )
                        )
                        .append("~")
                        .append(Formatter.formatFloorTwoDecimals(
                                ((TradeData) dbManager.getAccumulatedTrades(dateSpan)).getToTime()
                                )
                                ).toString());
                }
            }
        }
    }

    /**
     * Keeps the list ordered by compareBase: the item goes in front of the first entry it compares
     * greater than, or at the end if there is none. An empty list just receives the item. Equal
     * comparisons never insert early, so an item that ties every entry is appended.
     */
    private void insertSorted(Accumulator item, ArrayList list) {
        int i1 = list.size();
        Accumulator accumulator;
        if (i1 == 0) {
            list.add(item);
        } else {
            for (int j1 = 0; j1 < i1; j1++) {
                accumulator = (Accumulator) list.get(j1);
                if (Accumulator.compareBase(item, accumulator) > 0) {
                    list.add(j1, item);
                    return;
                }
            }
            list.add(item);
        }
        return;
    }

    private void accumulateItem(TickView tick, ArrayList list) {
        // Looks for the bucket whose base equals the tick's price; on the first match the volume
        // is added to part A for an IN cross or part B for an OUT cross, and the method returns
        // without checking further buckets.
        for (int i1 = 0; i1 < list.size(); i1++) {
            Accumulator accumulator = (Accumulator) list.get(i1);
            if (!accumulator.equalsBase(tick.getPrice()))
                continue;
                // resolveDirection is evaluated separately for each test; a direction that is
                // neither IN nor OUT adds nothing, but the matching bucket still ends the search.
                if (
                        CrossDirection.resolveDirection(
                                tick.getPrice(),
                                tick.getBid(),
                                tick.getAsk()
                                )
                                == CrossDirection.IN) {
                    ((Accumulator) list.get(i1)).addPartA(tick.getVolume());
                } else if (
                        CrossDirection.resolveDirection(
                            tick.getPrice(),
                            tick.getBid(),
                            tick.getAsk()
                            ) == CrossDirection.OUT) {
                    ((Accumulator) list.get(i1)).addPartB(tick.getVolume());
                }
                return;
            }

        // No bucket matched: a new one is created with the volume in the second or third
        // constructor slot depending on direction and the last slot zero, then placed with
        // insertSorted. A tick that is neither IN nor OUT creates no bucket and is dropped.
        if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.IN) {
            insertSorted(new Accumulator(tick.getPrice(), tick.getVolume(), 0.0F, 0.0F), list);
        } else if (CrossDirection.resolveDirection(tick.getPrice(), tick.getBid(), tick.getAsk()) == CrossDirection.OUT) {
            insertSorted(new Accumulator(tick.getPrice(), 0.0F, tick.getVolume(), 0.0F), list);
        }
        return;
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
           // Rotation 0 is the display's natural rotation; later branches use this value to decide
           // which widgets to show.
           orientation =
        ((WindowManager)this.getSystemService("window"))
        .getDefaultDisplay()
        .getOrientation();
        // Orientation handling is applied before super.onCreate and before any views exist.
        this.refreshCommodityTrace();
        super.onCreate(savedInstanceState);

        Quadetec1.setActive(true);

        // Both spinners use adapters built from string-array resources with the platform's stock
        // spinner layouts.
        historyAdapter = ArrayAdapter.createFromResource(
            this,
            ResourceIds.count_history,
            android.R.layout.simple_spinner_item
            );
        historyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dayAdapter = ArrayAdapter.createFromResource(
            this,
            ResourceIds.count_day,
            android.R.layout.simple_spinner_item
            );
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setContentView(LayoutIds.layout_realtimecount);

        countListView = (ListView)findViewById(ViewIds.realtimecount_ListView01);

        historyToggle = (CheckBox)findViewById(ViewIds.count_ToggleButton01);
        historyToggle.setOnCheckedChangeListener(historyCheckListener);
        historySpinner = (Spinner)findViewById(ViewIds.Spinner01);
        historySpinner.setAdapter(historyAdapter);
        historySpinner.setOnItemSelectedListener(historyItemListener);

        dayToggle = ((CheckBox)findViewById(ViewIds.count_ToggleButton02));
        dayToggle.setOnCheckedChangeListener(dayCheckListener);
        daySpinner = (Spinner)findViewById(ViewIds.Spinner02);
        daySpinner.setAdapter(dayAdapter);
        daySpinner.setOnItemSelectedListener(dayItemListener);

        dateRangeView  = (TextView)findViewById(ViewIds.count_date_1);
        endDateView = (TextView)findViewById(ViewIds.count_date_2);
        singleDayView = (TextView)findViewById(ViewIds.count_singleday);
        firstTableRow = (TableRow)findViewById(ViewIds.count_table1);
        secondTableRow = (TableRow)findViewById(ViewIds.count_table2);
        countLayout = (LinearLayout)findViewById(ViewIds.count_layout);
        distributeView = (Trade_distribute)findViewById(ViewIds.realtimecount_distribute);
        touchView = (TD_touchView)findViewById(ViewIds.realtimecount_touchView);

        // The listeners are already attached, so setChecked runs them whenever the restored state
        // differs from the layout's.
        dayToggle.setChecked(dayChecked);
        historyToggle.setChecked(historyChecked);
        historySpinner.setSelection(historySelection);
        daySpinner.setSelection(daySelection);

        // With flagD the info panel is always shown and list mode is forced, and none of the
        // visibility switching below runs; without flagD the panel appears only at rotation 0.
        if (Quadetec.flagD) {
            isListMode = true;
            infoMsgView = (InfoMsg)findViewById(ViewIds.realtimecount_Liner01);
            infoMsgView.showIn(this);
            infoMsgView.loadSymbol(stockCode);
            }
        else if (Quadetec.flagD == false) {
            if (orientation == 0) {
                infoMsgView = (InfoMsg)findViewById(ViewIds.realtimecount_Liner01);
                infoMsgView.showIn(this);
                infoMsgView.loadSymbol(stockCode);
            }
                // At rotation 0 the second table row is toggled as a whole; at other rotations the
                // three date labels are toggled one by one instead.
                if (isListMode) {
                    // List mode and chart mode show
                    // opposite sets of views.
                    countListView.setVisibility(View.VISIBLE);
                    firstTableRow.setVisibility(View.VISIBLE);

                    if (orientation == 0) {
                        secondTableRow.setVisibility(View.GONE);
                    }
                    else {
                        dateRangeView.setVisibility(View.GONE);
                        endDateView.setVisibility(View.GONE);
                        singleDayView.setVisibility(View.GONE);
                    }

                    countLayout.setVisibility(View.GONE);
                    distributeView.setVisibility(View.GONE);
                    touchView.setVisibility(View.GONE);
                }
                else {
                    countListView.setVisibility(View.GONE);
                    firstTableRow.setVisibility(View.GONE);

                    if (orientation == 0) {
                        secondTableRow.setVisibility(View.VISIBLE);
                    }
                    else {
                        dateRangeView.setVisibility(View.VISIBLE);
                        endDateView.setVisibility(View.VISIBLE);
                        singleDayView.setVisibility(View.VISIBLE);
                    }

                    countLayout.setVisibility(View.VISIBLE);
                    distributeView.setVisibility(View.VISIBLE);
                    touchView.setVisibility(View.VISIBLE);
                }
            }

        // With no cached entry, stockInfo stays null and refreshData returns at once; countAdapter
        // is also left null, so the list menu skips the adapter refresh.
        quote = PortfolioManager.symbolCache.get(stockCode);
        if (quote != null) {
        stockInfo = quote.quoteHolder;
        dbManager=quote.detailsHolder;
        touchView.setTradeDistribute(distributeView);
        countAdapter = new RealtimeCountAdapter(this, this);
        countListView.setAdapter(countAdapter);
        CommodityData commodityInfo = CommodityData.securitiesStore.get(quote.getKey());

        // isIndex is raised only when the commodity store has an entry typed Index or MarketIndex;
        // a missing entry leaves it false.
        if ( commodityInfo != null && ( commodityInfo.getType() == ProductType.Index || commodityInfo.getType() == ProductType.MarketIndex )) {
            isIndex = true;
        }

        if (quote.getCode().compareTo("HK") == 0) {
            isHongKong = true;
        }

        // The first refresh runs after stockInfo and dbManager are assigned, and refreshData needs
        // both.
        refreshData();

        // The subscription always requests the five-day accumulated table for the cached entry,
        // whatever dateSpan currently holds.
        DatabaseManager.subscribe(
            PortfolioManager.symbolCache.get(stockCode),
            null,
            AccumulateRange.DAY_5,
            DataTable.ACCUMULATED_TRADES
            ) ;

        // The title becomes the current title, " - ", the count label, the symbol and the display
        // name, joined by spaces; the else branch leaves out the name.
        setTitle((new StringBuilder(String.valueOf(getTitle()))).append(" - ").append(getString(ResourceIds2.Chart_Menu_count)).append(" ").append(stockCode.toString()).append(" ").append(quote.getDisplayName()).toString());
        }
        else{
        setTitle((new StringBuilder(String.valueOf(getTitle()))).append(" - ").append(getString(ResourceIds2.Chart_Menu_count)).append(" ").append(stockCode.toString()).toString());
        }
        return ;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Callbacks are set here and cleared to null in onPause, so updates are routed to these
        // listeners only while the activity is resumed.
        DatabaseManager.setCallback(historyListener);
        StockRecord.setItemListener(dayListener);
        loadFormPref();

    }
    @Override
    protected void onPause() {
        super.onPause();
        DatabaseManager.setCallback(null);
        StockRecord.setItemListener(null);
        saveFormPref();
    }

    private void saveFormPref()
    {
        // Nothing is saved when the info panel was never created, which happens without flagD at
        // rotations other than 0.
        if (infoMsgView != null) {
            formPref.update(
                    infoMsgView.getTypeNumber(),
                    infoMsgView.getChannelNumber(),
                    infoMsgView.getShowTypeID(),
                    stockCode
                    );
            InfoPreferences.save(formPref);
        }
    }

    private void loadFormPref() {
        InfoPreferences.load(this);
            // Stored preferences are applied only when both the form state and the panel exist and
            // the stored commodity is non-empty; the stored commodity, not stockCode, goes into
            // formPref.
            if (formPref != null && infoMsgView != null && InfoPreferences.getCommodity().compareTo("")!=0){
                formPref.update(
                        InfoPreferences.getTypeNumber(),
                        InfoPreferences.getChannelNumber(),
                        InfoPreferences.getShowTypeId(),
                        InfoPreferences.getCommodity()
                        );
                infoMsgView.setFormPref(formPref);
                }
    }

    public void refreshCommodityTrace(){
          OrientationController orientationCtrler = new OrientationController(this);
          orientationCtrler.applyOrientation();
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        // The list and chart items exist only without flagD; ids 0 and 1 match the cases handled
        // in onOptionsItemSelected.
        if (Quadetec.flagD == false) {
            menu.add(0, 0, 0, getString(ResourceIds2.Chart_Menu_count_list));
            menu.add(0, 1, 1, getString(ResourceIds2.Chart_Menu_count_chart));
            }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (Quadetec.flagD == false) {
          switch(item.getItemId()){
          case 0:
        // isListMode is set before refreshData, since refreshData uses it to decide whether to
        // fill stockAccum from ticks.
        isListMode = true;
        countListView.setVisibility(View.VISIBLE);
        firstTableRow.setVisibility(View.VISIBLE);

       if (orientation == 0) {
        secondTableRow.setVisibility(View.GONE);
        }
        else {
        dateRangeView.setVisibility(View.GONE);
        endDateView.setVisibility(View.GONE);
        singleDayView.setVisibility(View.GONE);
        }
        countLayout.setVisibility(View.GONE);
        distributeView.setVisibility(View.GONE);
        touchView.setVisibility(View.GONE);
        refreshData();
        if (countAdapter != null) countAdapter.notifyDataSetChanged();
        countListView.invalidate();
          break;
          case 1:
              // Chart mode calls refreshData, so the chart is fed current data.
              isListMode = false;
              refreshData();
              countListView.setVisibility(View.GONE);
              firstTableRow.setVisibility(View.GONE);

              if (orientation == 0) {
              secondTableRow.setVisibility(View.VISIBLE);
              }
              else {
                  dateRangeView.setVisibility(View.VISIBLE);
                  endDateView.setVisibility(View.VISIBLE);
                  singleDayView.setVisibility(View.VISIBLE);
              }

              countLayout.setVisibility(View.VISIBLE);
              distributeView.setVisibility(View.VISIBLE);
              touchView.setVisibility(View.VISIBLE);

          break;
          }
        }
         return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item 1 exists only when flagD is false; otherwise findItem returns null and it is
        // skipped.
        MenuItem menuItem = menu.findItem(1);
        if (menuItem != null) menuItem.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }
}
