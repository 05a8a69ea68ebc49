/*
 * Shows how a stock's traded volume spreads over price, either as a list of levels or as a
 * distribution chart with a touch overlay. onResume calls refresh, which calls reloadViews.
 * reloadViews looks up the views, switches them between list and chart mode and binds the current
 * stock's quote and trade holders. It then calls refreshData or onDaySelected to fill the level
 * lists from the holder's one-day and accumulated trades. Most state is static and shared by every
 * instance: the level lists, the chosen periods, the trade holder and the mode. onPause clears the
 * listeners, unsubscribes, saves the info page state and stops the bid/ask query.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.IntPair;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.format.DataUtils;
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
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class RealtimeCountFragment2
  extends BaseFragment2
{
  /**
   * Static, so every instance shares these rows. Both onActivityCreated and reloadViews look them
   * up again from the host activity.
   */
  static TableRow countTable2;
  static TableRow countTable3;
  /**
   * Assigned only in onActivityCreated. reloadViews and setupInfoPager use it, so
   * onActivityCreated must run before them.
   */
  static ViewPager infoPager;
  /**
   * True shows the level list and false shows the distribution chart. It is copied from
   * TabFragment.showCountList on creation and reload, and menu items 0 and 1 flip it.
   */
  static boolean showList;
  /**
   * Quote holder of the current stock, set in reloadViews. While it is null, refreshData only
   * invalidates the chart.
   */
  static StockRecord stockData = null;
  /**
   * Levels for the chosen single day, rebuilt by refreshData on each call.
   */
  static ArrayList priceLevels = new ArrayList();
  /**
   * Consecutive same-price trades merged into one level each. Filled only when showVolume is set,
   * and cleared on reload and at each such refresh.
   */
  static ArrayList realtimeLevels = new ArrayList();
  /**
   * Multi-day accumulated levels shown in history mode.
   */
  static ArrayList tradeLevels = new ArrayList();
  /**
   * Trade holder of the current stock, set in reloadViews. refreshData reads its one-day and
   * accumulated trades and needs it non-null once stockData is set.
   */
  private static DatabaseManager databaseManager;
  public static Activity hostActivity = null;
  /**
   * Which day's trades refreshData reads. onDaySelected sets it.
   */
  static TradeDay historyPeriod = TradeDay.TODAY;
  /**
   * Last checked states, reapplied to the two check boxes on creation and reload.
   */
  static boolean toggle1State = true;
  static boolean toggle2State = true;
  /**
   * Multi-day range for the accumulated trades. onHistorySelected sets it from spinner index 0, 1
   * or 2.
   */
  static AccumulateRange dayPeriod = AccumulateRange.DAY_5;
  static int historySelection = 0;
  static int daySelection = 0;
  ListView countList;
  TD_touchView distributionTouchView;
  Trade_distribute distributionView;
  OrderListAdapter listAdapter;
  ArrayAdapter historyAdapter;
  ArrayAdapter dayAdapter;
  /**
   * When 0, mode switches show or hide countTable2 and countTable3. Any other value toggles the
   * three date texts instead.
   */
  int layoutMode;
  CheckBox toggleButton1;
  CheckBox toggleButton2;
  Button historyButton;
  Button dayButton;
  FontFitTextView dateRangeText;
  TextView dateText;
  TextView singleDayText;
  TableRow countTable1;
  LinearLayout countLayout;
  LinearLayout stockPageLayout;
  InfoMsg infoMsg;
  TextView headerText4;
  TextView headerText5;
  /**
   * Sum of all one-day level volumes, reset and recomputed by each refreshData pass that builds
   * levels.
   */
  float totalVolume;
  String stockCode = PortfolioManager.getCurrentSymbol();
  /**
   * Runs at construction, so the current symbol must already be in symbolCache or this throws a
   * NullPointerException.
   */
  StockRecord currentData = PortfolioManager.symbolCache.get(this.stockCode).quoteHolder;
  InfoSelectionState infoState = new InfoSelectionState();
  /**
   * Five page dots under the info pager. setupInfoPager indexes them by the saved page number.
   */
  ImageView[] pageIndicators = new ImageView[5];
  String pendingCode = null;
  /**
   * Number of price intervals. buildPriceLevels creates levelCount + 1 boundary levels, and
   * distributeVolume indexes up to levelCount.
   */
  int levelCount = 50;
  PortfolioEntry currentStock = null;
  private boolean isHongKong = false;
  private boolean isIndex = false;
  /**
   * Each listener holds this fragment, so callbacks reach the instance that created it.
   */
  private StatusCallback dataListener = new QuoteUpdateListener2(this);
  private ItemUpdatedListener quoteListener = new QuoteListener(this);
  CompoundButton.OnCheckedChangeListener toggle2CheckListener = new CheckChangeListener(this);
  CompoundButton.OnCheckedChangeListener toggle1CheckListener = new ToggleListener(this);
  private AdapterView.OnItemSelectedListener spinner1Listener = new HistorySpinnerListener(this);
  private AdapterView.OnItemSelectedListener spinner2Listener = new DaySpinnerListener(this);
  DialogInterface.OnClickListener historyDialogListener = new HistoryDialogListener(this);
  DialogInterface.OnClickListener dayDialogListener = new DayDialogListener(this);

  /**
   * Returns rise or fall colour by comparing the two prices.
   */
  final int compareColor(float current, float reference)
  {
    // -16777216 is 0xFF000000, opaque black, used when the prices match.
    if (current == reference)
      return -16777216;
    if (current > reference)
      return ColorPalette.riseColor;
    if (current < reference)
      return ColorPalette.fallColor;
    // Reached only when a comparison involves NaN, since every ordinary pair is caught above.
    return ColorPalette.flatColor;
  }

  /**
   * Rebuilds the level lists for the current stock, pushes them to the chart when it is shown and
   * sets the date labels. The flags Trade_distribute.historyMode, showVolume and showSideVolume
   * pick which lists get built.
   */
  final void refreshData()
  {
    String str = PortfolioManager.getCurrentSymbol();
    if (stockData != null)
    {
      // count is the number of one-day trade records for historyPeriod. Each record's first value
      // is a price and its second a volume.
      int count = ((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().size();
      priceLevels.clear();
      tradeLevels.clear();
      // In list mode with no trades, the method leaves with both lists empty and without
      // invalidating the chart.
      if ((count == 0) && (showList))
        return;
      if ((Trade_distribute.historyMode) && (!showList))
      {
        // History chart: the accumulated multi-day records become tradeLevels.
        List entries = ((TradeData) databaseManager.getAccumulatedTrades(dayPeriod)).getRecords();
        int entryCount = entries.size();
        for (int i = 0; i < entryCount; i++)
        {
          // The price goes through the symbol's price formatter and is parsed back, so levels
          // carry the same precision the screen shows.
          float price = Float.parseFloat(Formatter.formatPriceByCode(str, ((FloatPair)entries.get(i)).getFirst()));
          Accumulator level = new Accumulator(price, ((FloatPair)entries.get(i)).getSecond());
          // Inserting at index 0 stores the levels in reverse record order.
          tradeLevels.add(0, level);
        }
        if (!showList)
          this.distributionView.setData(priceLevels, tradeLevels);
      }
      if ((Trade_distribute.showSideVolume) || (Trade_distribute.showVolume))
      {
        this.totalVolume = 0.0F;
        // Outside Taiwan, volume goes into evenly spaced price buckets. In Taiwan, each trade
        // price becomes its own level.
        if (!Quadetec.isTaiwanRegion())
          buildPriceLevels(priceLevels);
        if (Trade_distribute.showVolume)
          realtimeLevels.clear();
        for (int i = 0; i < count; i++)
        {
          float price;
          // A zero price stays 0 instead of being run through the formatter.
          if (((FloatPair)((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().get(i)).getFirst() == 0.0F)
            price = 0.0F;
          else
            price = Float.parseFloat(Formatter.formatPriceByCode(str, ((FloatPair)((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().get(i)).getFirst()));
          Accumulator level = new Accumulator(price, ((FloatPair)((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().get(i)).getSecond());
          // Taiwan merging only checks the head of the list, so equal prices merge only when
          // consecutive. For prices 10, 10, 11, 10 the list becomes [10, 11, 10(two trades)].
          if (!Quadetec.isTaiwanRegion())
            distributeVolume(price, level.getTotal(), priceLevels);
          else if ((priceLevels.size() > 0) && (level.getBase().equals(((Accumulator)priceLevels.get(0)).getBase())))
            ((Accumulator)priceLevels.get(0)).addTotal(level.getTotal());
          else
            priceLevels.add(0, level);
          if (Trade_distribute.showVolume)
          {
            // Merged the same way in every region, independently of priceLevels.
            if ((realtimeLevels.size() > 0) && (level.getBase().equals(((Accumulator)realtimeLevels.get(0)).getBase())))
              ((Accumulator)realtimeLevels.get(0)).addTotal(level.getTotal());
            else
              realtimeLevels.add(0, new Accumulator(level.getBase(), level.getTotal()));
            if (realtimeLevels.size() > 0)
              Log.d("ss", "realtimecount   dealprice = " + ((Accumulator)realtimeLevels.get(0)).getBase() + "   totalvolume = " + ((Accumulator)realtimeLevels.get(0)).getTotal() + "   volume = " + ((FloatPair)((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().get(i)).getSecond());
          }
          this.totalVolume += level.getTotal();
        }
        // Buckets no trade fell into are dropped before drawing.
        if (!Quadetec.isTaiwanRegion())
          removeEmptyLevels(priceLevels);
        if (!showList)
          this.distributionView.setData(priceLevels, tradeLevels);
      }
      // Shows the one-day data's end time, formatted per region.
      if (!Quadetec.isTaiwanRegion())
        this.dateText.setText(Formatter.formatFloorTwoDecimals(((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getToTime()));
      else
        this.dateText.setText(Formatter.formatPriceRounded(((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getToTime()));
      if ((Trade_distribute.historyMode) && (!showList))
      {
        // History mode shows the accumulated range as from~to.
        if (!Quadetec.isTaiwanRegion())
          this.dateRangeText.setText(String.valueOf(Formatter.formatFloorTwoDecimals(((TradeData) databaseManager.getAccumulatedTrades(dayPeriod)).getFromTime())) + "~" + Formatter.formatFloorTwoDecimals(((TradeData) databaseManager.getAccumulatedTrades(dayPeriod)).getToTime()));
        else
          this.dateRangeText.setText(String.valueOf(Formatter.formatPriceRounded(((TradeData) databaseManager.getAccumulatedTrades(dayPeriod)).getFromTime())) + "~" + Formatter.formatSignedFloat(((TradeData) databaseManager.getAccumulatedTrades(dayPeriod)).getToTime(), true));
      }
    }
    // Runs whether or not data was rebuilt, so the chart redraws even with no stock bound.
    this.distributionView.invalidate();
  }

  // Splits the traded price range into evenly spaced levels, highest first.
  private void buildPriceLevels(ArrayList levels)
  {
    float high = Float.MIN_VALUE;
    float low = Float.MAX_VALUE;
    for (int i = 0; i < ((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().size(); i++)
    {
      float price = ((FloatPair)((TradeData) databaseManager.getOneDayTrades(historyPeriod)).getRecords().get(i)).getFirst();
      if (high < price)
        high = price;
      if (low > price)
        low = price;
    }
    float range = high - low;
    // A range up to 1 gets one interval per 0.1, at least one. For high 10.5 and low 10.0 the
    // range is 0.5, giving 5 intervals. Wider ranges get 50.
    if (range <= 1.0F)
      this.levelCount = (int)(range / 0.1D) == 0 ? 1 : (int)(range / 0.1D);
    else if (range == 0.0F)
      this.levelCount = 1;
    else
      this.levelCount = 50;
    // For 10.5 to 10.0 the step is 0.1, giving boundaries 10.5, 10.4 … 10.0, six levels.
    float step = (high - low) / this.levelCount;
    for (int i = this.levelCount; i >= 0; i--)
    {
      float value = i * step + low;
      // The end boundaries are pinned to the exact high and low so float error in i * step cannot
      // push a trade outside them.
      if (i == this.levelCount)
        value = high;
      if (i == 0)
        value = low;
      levels.add(new Accumulator(value, 0.0F, 0.0F, 0.0F));
    }
  }

  /**
   * Adds one trade's volume to the bucket whose bounds contain its price. buildPriceLevels must
   * have filled levels with levelCount + 1 entries first.
   */
  private void distributeVolume(float price, float volume, ArrayList levels)
  {
    for (int i = 0; i <= this.levelCount; i++)
    {
      int next;
      // The last level has no level below it, so next stays at levelCount and the loop never
      // indexes past the list.
      if (i + 1 > this.levelCount)
        next = this.levelCount;
      else
        next = i + 1;
      float upper = ((Accumulator)levels.get(i)).getBase();
      // The lower bound sits just above the next boundary, 0.01 for US and 0.001 elsewhere. A
      // price equal to a boundary then belongs to the bucket below, where that boundary is the
      // upper bound.
      float lower = Quadetec.isUsRegion() ? ((Accumulator)levels.get(next)).getBase().floatValue() + 0.01F : ((Accumulator)levels.get(next)).getBase().floatValue() + 0.001F;
      // The lowest real bucket keeps its exact lower bound, so a trade at the day's low is counted
      // there.
      if (i == this.levelCount - 1)
        lower = ((Accumulator)levels.get(next)).getBase();
      // The bucket effectively covers (next boundary, upper], or [low, upper] for the lowest one.
      // The final level gets nothing and is later removed as empty. With boundaries 10.5, 10.4 …,
      // a trade at 10.45 lands in the first bucket.
      if ((price <= upper) && ((price >= lower) || (price > ((Accumulator)levels.get(next)).getBase().floatValue())))
        ((Accumulator)levels.get(i)).addTotal(volume);
      ((Accumulator)levels.get(i)).setHigh(upper);
      ((Accumulator)levels.get(i)).setLow(lower);
    }
  }

  /**
   * Removes every level whose total is 0, scanning again from the start after each removal. It
   * stops when a full pass finds none or the list is empty.
   */
  private void removeEmptyLevels(ArrayList levels)
  {
    int pending = 1;
    while (pending != 0)
    {
      if (levels.size() == 0)
        pending = 0;
      for (int i = 0; i < levels.size(); i++)
      {
        if (((Accumulator)levels.get(i)).getTotal() == 0.0F)
        {
          levels.remove(i);
          break;
        }
        if (i == levels.size() - 1)
          pending = 0;
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The host activity comes from TabFragment before the container check, so it is set even when
    // no view is returned.
    hostActivity = TabFragment.activity;
    DisplayMetrics metrics = new DisplayMetrics();
    hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // With no container there is nothing to attach to, so no view is created.
    if (container == null)
      return null;
    return inflateLayout(inflater, container, LayoutIds.layout_realtimecount);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    ChartView.dirty = false;
    // Registers for data callbacks before the views are found.
    DatabaseManager.setCallback(this.dataListener);
    hostActivity = TabFragment.activity;
    infoPager = (ViewPager)getView().findViewById(ViewIds.info_pager_count);
    this.headerText4 = ((TextView)getView().findViewById(ViewIds.realtimecount_HearderView04));
    this.headerText5 = ((TextView)getView().findViewById(ViewIds.realtimecount_HearderView05));
    // Header columns 4 and 5 show only for the non-LPCB Taiwan layout.
    if (((Quadetec.isLpcbLayout()) && (Quadetec.isTaiwanRegion())) || (!Quadetec.isTaiwanRegion()))
    {
      this.headerText4.setVisibility(View.GONE);
      this.headerText5.setVisibility(View.GONE);
    }
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)infoPager.getLayoutParams();
    String str = PortfolioManager.getCurrentSymbol();
    CommodityData commodity = CommodityData.securitiesStore.get(str);
    // Index and market index symbols take the index weights below.
    if ((commodity != null) && ((commodity.getType() == ProductType.Index) || (commodity.getType() == ProductType.MarketIndex)))
      this.isIndex = true;
    if (!this.isIndex)
    {
      if ((Quadetec.isTaiwanRegion()) || (Quadetec.isChinaRegion()))
      {
        // Non-index Taiwan and China symbols get larger pager weights on narrower screens. For
        // example, a 400dp smallest width gives 220. Other regions and indexes use 100 or 140.
        if (hostActivity.getResources().getConfiguration().smallestScreenWidthDp >= 800)
          layoutParams.weight = 120.0F;
        else if (hostActivity.getResources().getConfiguration().smallestScreenWidthDp >= 360)
          layoutParams.weight = 220.0F;
        else
          layoutParams.weight = 240.0F;
      }
      else if (hostActivity.getResources().getConfiguration().smallestScreenWidthDp >= 800)
        layoutParams.weight = 100.0F;
      else
        layoutParams.weight = 140.0F;
    }
    else if (hostActivity.getResources().getConfiguration().smallestScreenWidthDp >= 800)
      layoutParams.weight = 100.0F;
    else
      layoutParams.weight = 140.0F;
    infoPager.setLayoutParams(layoutParams);
    showList = TabFragment.showCountList;
    Quadetec1.setActive(true);
    this.historyAdapter = ArrayAdapter.createFromResource(hostActivity, ResourceIds.count_history, LayoutIds.layout_spinner);
    this.historyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.dayAdapter = ArrayAdapter.createFromResource(hostActivity, ResourceIds.count_day, LayoutIds.layout_spinner);
    this.dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.countList = ((ListView)hostActivity.findViewById(ViewIds.realtimecount_ListView01));
    this.toggleButton1 = ((CheckBox)hostActivity.findViewById(ViewIds.count_ToggleButton01));
    // Listeners are attached before setChecked, so a restored state different from the box's
    // current one passes through them.
    this.toggleButton1.setOnCheckedChangeListener(this.toggle1CheckListener);
    this.historyButton = ((Button)hostActivity.findViewById(ViewIds.Spinner01));
    this.toggleButton2 = ((CheckBox)hostActivity.findViewById(ViewIds.count_ToggleButton02));
    this.toggleButton2.setOnCheckedChangeListener(this.toggle2CheckListener);
    this.dateRangeText = ((FontFitTextView)hostActivity.findViewById(ViewIds.count_date_1));
    this.dateText = ((TextView)hostActivity.findViewById(ViewIds.count_date_2));
    this.singleDayText = ((TextView)hostActivity.findViewById(ViewIds.count_singleday));
    this.countTable1 = ((TableRow)hostActivity.findViewById(ViewIds.count_table1));
    countTable2 = (TableRow)hostActivity.findViewById(ViewIds.count_table2);
    countTable3 = (TableRow)hostActivity.findViewById(ViewIds.count_table3);
    this.countLayout = ((LinearLayout)hostActivity.findViewById(ViewIds.count_layout));
    this.stockPageLayout = ((LinearLayout)hostActivity.findViewById(ViewIds.stock_linear_page));
    this.distributionView = ((Trade_distribute)hostActivity.findViewById(ViewIds.realtimecount_distribute));
    this.distributionTouchView = ((TD_touchView)hostActivity.findViewById(ViewIds.realtimecount_touchView));
    this.toggleButton2.setChecked(toggle2State);
    this.toggleButton1.setChecked(toggle1State);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    refresh();
  }

  /**
   * Hooks the quote and data listeners and rebuilds the views only while the chart fragment is
   * shown. Otherwise it just detaches the quote listener.
   */
  public void refresh()
  {
    if (TabFragment.isChartFragmentShown)
    {
      StockRecord.setItemListener(this.quoteListener, 0);
      DatabaseManager.setCallback(this.dataListener);
      reloadViews();
      return;
    }
    StockRecord.setItemListener(null, 0);
  }

  /**
   * Looks up every view again, applies list or chart mode, binds the current stock's holders and
   * loads its data. It leaves early while the layout's views are not found.
   */
  private void reloadViews()
  {
    ChartView.dirty = false;
    this.stockCode = PortfolioManager.getCurrentSymbol();
    // Needs the current symbol in symbolCache, or this throws.
    this.currentData = PortfolioManager.symbolCache.get(this.stockCode).quoteHolder;
    realtimeLevels.clear();
    // Prefers the attached activity and falls back to the last stored host.
    Activity activity = getActivity();
    if (activity != null)
      hostActivity = activity;
    if (hostActivity == null)
      return;
    this.headerText4 = ((TextView)hostActivity.findViewById(ViewIds.realtimecount_HearderView04));
    this.headerText5 = ((TextView)hostActivity.findViewById(ViewIds.realtimecount_HearderView05));
    if (!Quadetec.isTaiwanRegion())
    {
      // A missing header means the layout is not on screen yet, so nothing else is set up.
      if (this.headerText4 == null)
        return;
      this.headerText4.setVisibility(View.GONE);
      this.headerText5.setVisibility(View.GONE);
    }
    this.dateRangeText = ((FontFitTextView)hostActivity.findViewById(ViewIds.count_date_1));
    if (this.dateRangeText == null)
      return;
    this.dateText = ((TextView)hostActivity.findViewById(ViewIds.count_date_2));
    this.singleDayText = ((TextView)hostActivity.findViewById(ViewIds.count_singleday));
    this.countTable1 = ((TableRow)hostActivity.findViewById(ViewIds.count_table1));
    countTable2 = (TableRow)hostActivity.findViewById(ViewIds.count_table2);
    countTable3 = (TableRow)hostActivity.findViewById(ViewIds.count_table3);
    this.countLayout = ((LinearLayout)hostActivity.findViewById(ViewIds.count_layout));
    this.stockPageLayout = ((LinearLayout)hostActivity.findViewById(ViewIds.stock_linear_page));
    this.distributionView = ((Trade_distribute)hostActivity.findViewById(ViewIds.realtimecount_distribute));
    this.distributionTouchView = ((TD_touchView)hostActivity.findViewById(ViewIds.realtimecount_touchView));
    showList = TabFragment.showCountList;
    // Applies the screen orientation rule before the views are filled.
    showDialog();
    Quadetec1.setActive(true);
    this.historyAdapter = ArrayAdapter.createFromResource(hostActivity, ResourceIds.count_history, LayoutIds.layout_spinner);
    this.historyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.dayAdapter = ArrayAdapter.createFromResource(hostActivity, ResourceIds.count_day, LayoutIds.layout_spinner);
    this.dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.countList = ((ListView)hostActivity.findViewById(ViewIds.realtimecount_ListView01));
    this.toggleButton1 = ((CheckBox)hostActivity.findViewById(ViewIds.count_ToggleButton01));
    this.toggleButton1.setOnCheckedChangeListener(this.toggle1CheckListener);
    this.historyButton = ((Button)hostActivity.findViewById(ViewIds.Spinner01));
    // The button label is the saved spinner index into the count_history string array, 0 when
    // nothing is saved. The day button below does the same with count_day.
    this.historyButton.setText(hostActivity.getResources().getStringArray(ResourceIds.count_history)[hostActivity.getSharedPreferences("spinner1_item", Context.MODE_PRIVATE).getInt("selection_spinner1", 0)]);
    this.historyButton.setOnClickListener(new HistoryButtonClickListener(this));
    this.toggleButton2 = ((CheckBox)hostActivity.findViewById(ViewIds.count_ToggleButton02));
    this.toggleButton2.setOnCheckedChangeListener(this.toggle2CheckListener);
    this.dayButton = ((Button)hostActivity.findViewById(ViewIds.Spinner02));
    this.dayButton.setText(hostActivity.getResources().getStringArray(ResourceIds.count_day)[hostActivity.getSharedPreferences("spinner2_item", Context.MODE_PRIVATE).getInt("selection_spinner2", 0)]);
    this.dayButton.setOnClickListener(new CountDayClickListener(this));
    this.toggleButton2.setChecked(toggle2State);
    this.toggleButton1.setChecked(toggle1State);
    if (this.layoutMode == 0)
    {
      if (showList)
      {
        this.infoMsg = ((InfoMsg)hostActivity.findViewById(ViewIds.realtimecount_Liner01));
        this.infoMsg.showIn(hostActivity);
        infoPager.setVisibility(View.VISIBLE);
      }
      else
      {
        this.infoMsg = ((InfoMsg)hostActivity.findViewById(ViewIds.realtimecount_Liner01));
        this.infoMsg.showIn(hostActivity);
        infoPager.setVisibility(View.GONE);
      }
    }
    // List mode shows the list, its header and the stock page and hides the chart. Chart mode does
    // the opposite.
    if (showList)
    {
      this.countList.setVisibility(View.VISIBLE);
      this.countTable1.setVisibility(View.VISIBLE);
      this.stockPageLayout.setVisibility(View.VISIBLE);
      if (this.layoutMode == 0)
      {
        countTable2.setVisibility(View.GONE);
        countTable3.setVisibility(View.GONE);
      }
      else
      {
        this.dateRangeText.setVisibility(View.GONE);
        this.dateText.setVisibility(View.GONE);
        this.singleDayText.setVisibility(View.GONE);
      }
      this.countLayout.setVisibility(View.GONE);
      this.distributionView.setVisibility(View.GONE);
      this.distributionTouchView.setVisibility(View.GONE);
    }
    else
    {
      this.countList.setVisibility(View.GONE);
      this.countTable1.setVisibility(View.GONE);
      this.stockPageLayout.setVisibility(View.GONE);
      if (this.layoutMode == 0)
      {
        countTable2.setVisibility(View.VISIBLE);
        countTable3.setVisibility(View.VISIBLE);
      }
      else
      {
        this.dateRangeText.setVisibility(View.VISIBLE);
        this.dateText.setVisibility(View.VISIBLE);
        this.singleDayText.setVisibility(View.VISIBLE);
      }
      this.countLayout.setVisibility(View.VISIBLE);
      this.distributionView.setVisibility(View.VISIBLE);
      this.distributionTouchView.setVisibility(View.VISIBLE);
    }
    this.currentStock = PortfolioManager.symbolCache.get(this.stockCode);
    if (this.currentStock != null)
    {
      stockData = this.currentStock.quoteHolder;
      // Binding the holders here is what lets refreshData read data. stockData and databaseManager
      // stay from the last stock when the entry is missing.
      databaseManager = this.currentStock.detailsHolder;
      if (!showList)
        this.distributionTouchView.setTradeDistribute(this.distributionView);
      if (showList)
      {
        this.listAdapter = new OrderListAdapter(this, hostActivity);
        this.countList.setAdapter(this.listAdapter);
      }
      CommodityData commodity = CommodityData.securitiesStore.get(this.currentStock.getKey());
      if ((commodity != null) && ((commodity.getType() == ProductType.Index) || (commodity.getType() == ProductType.MarketIndex)))
        this.isIndex = true;
      // Set true for code HK and not reset here.
      if (this.currentStock.getCode().compareTo("HK") == 0)
        this.isHongKong = true;
      // In list mode refreshData runs before onDaySelected, which in list mode also forces today's
      // data and refreshes again.
      if (showList)
        refreshData();
      onDaySelected();
      if (!showList)
        new Handler().postDelayed(new RefreshRunnable(this), 1000L);
    }
    updatePageIndicators();
    setupInfoPager();
  }

  /**
   * Callbacks are cleared before unsubscribing, so no update reaches the paused fragment. Then the
   * info page choice is saved and the bid/ask query stopped.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    DatabaseManager.setCallback(null);
    StockRecord.setItemListener(null, 0);
    DatabaseManager.unsubscribeAll();
    saveInfoState();
    releaseData();
  }

  /**
   * Stores the info view's type, channel and show type with the stock code. It does nothing if the
   * info view was never found.
   */
  private void saveInfoState()
  {
    if (this.infoMsg != null)
    {
      this.infoState.update(this.infoMsg.getTypeNumber(), this.infoMsg.getChannelNumber(), this.infoMsg.getShowTypeID(), this.stockCode);
      InfoPreferences.save(this.infoState);
    }
  }

  public void showDialog()
  {
    new OrientationController(hostActivity).applyOrientation();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    super.onOptionsItemSelected(item);
    if (!Quadetec.menuLocked)
    {
      switch (item.getItemId())
      {
      case 0:
        showList = true;
        this.countList.setVisibility(View.VISIBLE);
        this.countTable1.setVisibility(View.VISIBLE);
        if (this.layoutMode == 0)
        {
          countTable2.setVisibility(View.GONE);
          countTable3.setVisibility(View.GONE);
        }
        else
        {
          this.dateRangeText.setVisibility(View.GONE);
          this.dateText.setVisibility(View.GONE);
          this.singleDayText.setVisibility(View.GONE);
        }
        this.countLayout.setVisibility(View.GONE);
        this.distributionView.setVisibility(View.GONE);
        this.distributionTouchView.setVisibility(View.GONE);
        // The adapter is created lazily on the first switch to the list.
        if (this.listAdapter == null)
        {
          this.listAdapter = new OrderListAdapter(this, hostActivity);
          this.countList.setAdapter(this.listAdapter);
        }
        refreshData();
        this.listAdapter.notifyDataSetChanged();
        this.countList.invalidate();
        break;
      case 1:
        // Switching to the chart only changes visibility and does not rebuild the levels.
        showList = false;
        this.countList.setVisibility(View.GONE);
        this.countTable1.setVisibility(View.GONE);
        if (this.layoutMode == 0)
        {
          countTable2.setVisibility(View.VISIBLE);
          countTable3.setVisibility(View.VISIBLE);
        }
        else
        {
          this.dateRangeText.setVisibility(View.VISIBLE);
          this.dateText.setVisibility(View.VISIBLE);
          this.singleDayText.setVisibility(View.VISIBLE);
        }
        this.countLayout.setVisibility(View.VISIBLE);
        this.distributionView.setVisibility(View.VISIBLE);
        this.distributionTouchView.setVisibility(View.VISIBLE);
        break;
      default:
        break;
      }
    }
    return true;
  }

  /**
   * Shows one page dot per info page. Outside Taiwan the count comes from the info view, which
   * must be set and have at most five pages.
   */
  public void updatePageIndicators()
  {
    Activity activity = getActivity();
    if (activity != null)
      hostActivity = activity;
    this.pageIndicators[0] = ((ImageView)hostActivity.findViewById(ViewIds.realtimecount_page_image1));
    this.pageIndicators[1] = ((ImageView)hostActivity.findViewById(ViewIds.realtimecount_page_image2));
    this.pageIndicators[2] = ((ImageView)hostActivity.findViewById(ViewIds.realtimecount_page_image3));
    this.pageIndicators[3] = ((ImageView)hostActivity.findViewById(ViewIds.realtimecount_page_image4));
    this.pageIndicators[4] = ((ImageView)hostActivity.findViewById(ViewIds.realtimecount_page_image5));
    if (!Quadetec.isTaiwanRegion())
    {
      int size = this.infoMsg.getViews().size();
      for (int i = 0; i < this.pageIndicators.length; i++)
        this.pageIndicators[i].setVisibility(View.GONE);
      for (int i = 0; i < size; i++)
        this.pageIndicators[i].setVisibility(View.VISIBLE);
      return;
    }
    String str = PortfolioManager.getCurrentSymbol();
    CommodityData commodity = CommodityData.securitiesStore.get(str);
    // Number of visible page indicators per product type
    int marketIndexCount = !Quadetec.isLpcbLayout() ? this.pageIndicators.length - 2 : this.pageIndicators.length - 3;
    int usStockCount = !Quadetec.isLpcbLayout() ? this.pageIndicators.length - 1 : this.pageIndicators.length - 2;
    int taggedFutureCount = !Quadetec.isLpcbLayout() ? this.pageIndicators.length + 0 : this.pageIndicators.length - 1;
    int futureCount = !Quadetec.isLpcbLayout() ? this.pageIndicators.length - 1 : this.pageIndicators.length - 2;
    int indexCount = !Quadetec.isLpcbLayout() ? this.pageIndicators.length - 3 : this.pageIndicators.length - 4;
    int defaultCount = !Quadetec.isLpcbLayout() ? this.pageIndicators.length + 0 : this.pageIndicators.length - 1;
    for (int i = 0; i < this.pageIndicators.length; i++)
      this.pageIndicators[i].setVisibility(View.GONE);
    // The current symbol must be in securitiesStore here, or getType throws.
    if ((commodity.getType() != ProductType.MarketIndex) && (commodity.getType() != ProductType.Forex))
    {
      if ((commodity.getType() == ProductType.Stock) && ((commodity.getCode().equals("US")) || (commodity.getCode().equals("GX"))))
      {
        for (int i = 0; i < usStockCount; i++)
          this.pageIndicators[i].setVisibility(View.VISIBLE);
        return;
      }
      if ((commodity.getType() == ProductType.Future) && (!DataUtils.getFutureIndexSymbol().equals("")))
      {
        for (int i = 0; i < taggedFutureCount; i++)
          this.pageIndicators[i].setVisibility(View.VISIBLE);
        return;
      }
      if (commodity.getType() == ProductType.Future)
      {
        for (int i = 0; i < futureCount; i++)
          this.pageIndicators[i].setVisibility(View.VISIBLE);
        return;
      }
      if (commodity.getType() == ProductType.Index)
      {
        for (int i = 0; i < indexCount; i++)
          this.pageIndicators[i].setVisibility(View.VISIBLE);
        return;
      }
      for (int i = 0; i < defaultCount; i++)
        this.pageIndicators[i].setVisibility(View.VISIBLE);
    }
    else
    {
      for (int i = 0; i < marketIndexCount; i++)
        this.pageIndicators[i].setVisibility(View.VISIBLE);
    }
  }

  /**
   * Finds the info view under realtime_info if none is held and shows it in the attached activity.
   */
  public void initInfoMsg()
  {
    if (this.infoMsg == null)
      this.infoMsg = ((InfoMsg)getView().findViewById(ViewIds.realtime_info));
    if (getActivity() != null)
      this.infoMsg.showIn(getActivity());
  }

  /**
   * Fills the pager with the info view's pages and opens the page saved under item in info_item, 0
   * by default. The saved page must be below 5, since it indexes pageIndicators.
   */
  public void setupInfoPager()
  {
    if (this.infoMsg == null)
      this.infoMsg = ((InfoMsg)getView().findViewById(ViewIds.realtimecount_Liner01));
    if (getActivity() != null)
    {
      this.infoMsg.showIn(getActivity());
      SharedPreferences preferences = hostActivity.getSharedPreferences("info_item", Context.MODE_PRIVATE);
      infoPager.setAdapter(new ChartPagerAdapter(this, this.infoMsg.getViews()));
      infoPager.setOnPageChangeListener(new PageChangeListener(this));
      int current = preferences.getInt("item", 0);
      infoPager.setCurrentItem(current);
      for (int k = 0; k < this.pageIndicators.length; k++)
      {
        // The saved page's dot is drawn pressed and the others released.
        if (k == current)
          this.pageIndicators[k].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
        else
          this.pageIndicators[k].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_up));
      }
      this.pageIndicators[current].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  public boolean isStock()
  {
    return CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Stock;
  }

  /**
   * True for a stock or future whose code is not US.
   */
  final boolean isNonUsStockOrFuture()
  {
    CommodityData commodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
    String str = commodity.getCode();
    ProductType productType = commodity.getType();
    return (!str.equals("US")) && ((productType == ProductType.Stock) || (productType == ProductType.Future));
  }

  /**
   * Turns off tab auto refresh and starts the bid/ask query for symbol's entry. It then requests
   * TA data for the current symbol, not the given one. It does nothing if symbol is not cached.
   */
  final void applyStock(String symbol)
  {
    FragmentTabActivity.autoRefresh = false;
    PortfolioEntry entry = PortfolioManager.symbolCache.get(symbol);
    if (entry != null)
    {
      StockRecord.startBidAskQuery(entry);
      this.infoMsg.taDataLoader.requestData(PortfolioManager.getCurrentSymbol());
    }
  }

  /**
   * The LPCB layout stops only this stock's bid/ask query. Otherwise every query is stopped.
   */
  final void releaseData()
  {
    if (Quadetec.isLpcbLayout())
      StockRecord.stopBidAskQueryFor(this.currentStock);
    else
      StockRecord.stopBidAskQuery();
    FragmentTabActivity.reloadPending = false;
  }

  /**
   * In history mode, maps the saved spinner index to a 5, 10 or 15 day range, subscribes to those
   * accumulated trades and redraws. Any other index keeps the previous range.
   */
  final void onHistorySelected()
  {
    PortfolioEntry entry = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
    int selection = hostActivity.getSharedPreferences("spinner1_item", Context.MODE_PRIVATE).getInt("selection_spinner1", 0);
    if (Trade_distribute.historyMode)
    {
      historySelection = selection;
      switch (selection)
      {
      case 0:
        dayPeriod = AccumulateRange.DAY_5;
        break;
      case 1:
        dayPeriod = AccumulateRange.DAY_10;
        break;
      case 2:
        dayPeriod = AccumulateRange.DAY_15;
        break;
      default:
        break;
      }
      DatabaseManager.subscribe(entry, null, dayPeriod, DataTable.ACCUMULATED_TRADES);
      refreshData();
      this.distributionTouchView.hideCrosshair();
    }
  }

  /**
   * List mode always reads today's trades with plain volume. Chart mode maps the saved index: 0 is
   * today with showVolume, and 1 to 5 are that many days back with showSideVolume.
   */
  final void onDaySelected()
  {
    int selection = hostActivity.getSharedPreferences("spinner2_item", Context.MODE_PRIVATE).getInt("selection_spinner2", 0);
    this.stockCode = PortfolioManager.getCurrentSymbol();
    this.currentStock = PortfolioManager.symbolCache.get(this.stockCode);
    // In chart mode with neither volume flag set, nothing is loaded.
    if (((!Trade_distribute.showSideVolume) && (!Trade_distribute.showVolume)) || (showList))
    {
      if (showList)
      {
        Trade_distribute.showVolume = true;
        Trade_distribute.showSideVolume = false;
        historyPeriod = TradeDay.TODAY;
        refreshData();
        DatabaseManager.subscribe(this.currentStock, historyPeriod, null, DataTable.ONE_DAY_TRADES);
      }
    }
    else
    {
      daySelection = selection;
      switch (selection)
      {
      case 0:
        Trade_distribute.showVolume = true;
        Trade_distribute.showSideVolume = false;
        historyPeriod = TradeDay.TODAY;
        break;
      case 1:
        Trade_distribute.showVolume = false;
        Trade_distribute.showSideVolume = true;
        historyPeriod = TradeDay.DAY_1;
        break;
      case 2:
        Trade_distribute.showVolume = false;
        Trade_distribute.showSideVolume = true;
        historyPeriod = TradeDay.DAY_2;
        break;
      case 3:
        Trade_distribute.showVolume = false;
        Trade_distribute.showSideVolume = true;
        historyPeriod = TradeDay.DAY_3;
        break;
      case 4:
        Trade_distribute.showVolume = false;
        Trade_distribute.showSideVolume = true;
        historyPeriod = TradeDay.DAY_4;
        break;
      case 5:
        Trade_distribute.showVolume = false;
        Trade_distribute.showSideVolume = true;
        historyPeriod = TradeDay.DAY_5;
        break;
      default:
        break;
      }
      // refreshData draws what databaseManager already holds before the subscription for the new
      // period is issued.
      refreshData();
      this.distributionTouchView.hideCrosshair();
      DatabaseManager.subscribe(this.currentStock, historyPeriod, null, DataTable.ONE_DAY_TRADES);
    }
  }

  public void showMessage(String message)
  {
    ToastHelper.showToast(hostActivity, message);
  }

  /**
   * True once the quote time reaches the end of the market's only session, or of its second
   * session when there are several. The market must list at least one session.
   */
  final boolean isAboveThreshold()
  {
    String str = PortfolioManager.getCurrentSymbol();
    PortfolioEntry entry = PortfolioManager.symbolCache.get(str);
    StockRecord record = entry.quoteHolder;
    List sessions = ((MarketInfo)MarketInfo.markets.get(entry.getFlag())).getSessions();
    if (sessions.size() == 1)
      return record.getTimeValue() >= ((IntPair)sessions.get(0)).getSecond();
    return record.getTimeValue() >= ((IntPair)sessions.get(1)).getSecond();
  }
}
