/*
 * Builds a trade journal performance screen from trades stored in a local database. The
 * constructor reads the journal name from shared preferences, inflates the layout into rootView
 * (handed out by getView), binds the views, computes the data, attaches an adapter and sizes the
 * header columns. refreshData reads every trade through TradeRepository, builds one row map per
 * counted trade into tradeRows, and folds profit and return figures into accumulator fields. It
 * then passes a statistics map to setBottomStatisticalData, which fills and colours the summary
 * views. findViews must run before refreshData, because refreshData writes to the summary views it
 * binds. The static dbMode is shared by every instance.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.portfolio.Formats;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.data.portfolio.TradeRepository;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerformanceView extends View {
   ListViewHeadScroll headScroll;
  public static MinuteInterval unitMode = MinuteInterval.ONE;
  MainButton longButton;
  MainButton shortButton;
  LinearLayout topLayout;
  Intent intent = new Intent();
  Context context;
  View rootView;
  /**
   * Shared by all instances: 0 selects the long journal and 1 the short one, matching the cases in
   * setButton. Every constructor call resets it to 0 before reading the preference.
   */
  public static int dbMode = 0;
  /**
   * These constants are 1 and 2, while dbMode and setButton use 0 for long and 1 for short.
   */
  final int longMode = 1;
  final int shortMode = 2;
  String dbName;
  TradeRepository tradeRepository;
  /**
   * Raw list returned by getAllTrades; refreshData casts each element to TradeRecordBean.
   */
  List trades;
  private TradeRecordBean currentTrade;
  /**
   * Row map for the trade being processed; a new map is assigned for each counted trade, so each
   * row in tradeRows is a separate object.
   */
  HashMap rowValues;
  /**
   * One map per counted trade, in repository order. It is created once and cleared at the start of
   * each refreshData, so the list object stays the same across refreshes.
   */
  List tradeRows;
  /**
   * Running totals used only while refreshData runs; refreshData sets them back to zero after
   * building the statistics so the next refresh does not add onto old values.
   */
  private int tradeCount;
  private int winCount;
  private double winRate;
  private HashMap statistics;
  private List profitList;
  private ArrayList returnList;
  private double maxReturnRatio;
  private double minReturnRatio;
  private CommodityData commodityInfo;
  PerformanceAdapter shortAdapter;
  PerformanceAdapter longAdapter;
  FontFitTextView enterDateText;
  FontFitTextView exitDateText;
  FontFitTextView nameText;
  FontFitTextView enterPriceText;
  FontFitTextView exitPriceText;
  FontFitTextView volumeText;
  FontFitTextView feeText;
  FontFitTextView netProfitText;
  FontFitTextView returnRatioText;
  FontFitTextView removeText;
  ListView tradeListView;
  /**
   * Initial number of equal-width header columns; applyColumnLayout sets it to 3 in portrait and 4
   * in landscape.
   */
  int columnCount = 4;
  /**
   * Multiplied by the text size and halved, so each date column is six text sizes wide.
   */
  int cellMargin = 12;
  int itemHeight;
  int layoutWidth;
  int layoutHeight;
  FontFitTextView summaryLabel1;
  FontFitTextView totalProfitText;
  FontFitTextView summaryLabel3;
  FontFitTextView tradeCountText;
  FontFitTextView summaryLabel5;
  FontFitTextView maxProfitText;
  FontFitTextView summaryLabel9;
  FontFitTextView avgProfitText;
  FontFitTextView summaryLabel7;
  FontFitTextView maxReturnText;
  FontFitTextView summaryLabel11;
  FontFitTextView totalReturnText;
  FontFitTextView summaryLabel13;
  FontFitTextView winRateText;
  FontFitTextView summaryLabel15;
  FontFitTextView minProfitText;
  FontFitTextView summaryLabel17;
  FontFitTextView minReturnText;
  FontFitTextView summaryLabel19;
  FontFitTextView avgReturnText;
  private double minProfit;
  private double maxProfit;
  private double totalReturnRatio = 0.0D;
  private double totalProfit = 0.0D;
  private int headHeight;

  public PerformanceView(Context context)
  {
    super(context);
    dbMode = 0;
    this.context = context;
    // An empty or missing preference falls back to the long journal. "shortDB" selects mode 1, and
    // any other non-empty name keeps mode 0 but is still treated as short wherever the code tests
    // for "longDB".
    this.dbName = this.context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("DB_NAME_JOURNAL", "");
    if ((this.dbName == null) || this.dbName.isEmpty())
    {
      this.dbName = "longDB";
      dbMode=0;
    }
    else if (this.dbName.equals("shortDB"))
    {
      dbMode=1;
    }
    // Inflated with no parent, so the hierarchy is not attached to this view; callers display it
    // through getView.
    this.rootView = inflate(context, LayoutIds.stockmanage_performance_view, null);
    findViews();
    // findViews has already bound the summary views that refreshData writes to.
    refreshData();
    this.itemHeight = ((int)getResources().getDimension(DimenResourceIds.q98k_listview_item_height));
    // The adapter is picked by journal name: "longDB" uses longAdapter, and every other name uses
    // shortAdapter. Each adapter is given this view.
    if (this.dbName.equals("longDB"))
    {
      if (this.longAdapter == null)
      {
        this.longAdapter = new PerformanceAdapter(this, this.context);
        this.tradeListView.setAdapter(this.longAdapter);
      }
      else
      {
        this.longAdapter.notifyDataSetChanged();
      }
    }
    else if (this.shortAdapter == null)
    {
      this.shortAdapter = new PerformanceAdapter(this, this.context);
      this.tradeListView.setAdapter(this.shortAdapter);
    }
    else
    {
      this.shortAdapter.notifyDataSetChanged();
    }

    this.tradeListView.setClickable(true);
    this.tradeListView.setOnItemClickListener(new ItemClickListener(this));
    // The header scroller is tied to the same ListView bound as tradeListView. headScroll must be
    // set here, before applyColumnLayout, which sets its layout params.
    this.headScroll = ((ListViewHeadScroll)this.rootView.findViewById(ViewIds.linearHead));
    this.headScroll.setListView((ListView)this.rootView.findViewById(ViewIds.mlistview));
    // MATCH_PARENT is used as the height of every header cell, so each cell fills the header row's
    // height.
    this.headHeight = LinearLayout.LayoutParams.MATCH_PARENT;
    applyColumnLayout();
    this.longButton = ((MainButton)this.rootView.findViewById(ViewIds.bt_more));
    this.shortButton = ((MainButton)this.rootView.findViewById(ViewIds.bt_zero));
    this.topLayout = ((LinearLayout)this.rootView.findViewById(ViewIds.ll1));
    this.longButton.setText(getResources().getString(ResourceIds2.Q98K_Long));
    this.shortButton.setText(getResources().getString(ResourceIds2.Q98K_Short));
    // Marks the tab that matches the journal chosen above.
    setButton(dbMode);
    this.longButton.setOnClickListener(new TabClickListener2(this));
    this.shortButton.setOnClickListener(new TabClickListener2(this));
  }

  /**
   * Expects a View visibility constant such as VISIBLE or GONE and applies it to the row holding
   * both tab buttons.
   */
  public void setTopButton(int visibility)
  {
    this.topLayout.setVisibility(visibility);
  }

  /**
   * Mode 0 selects the long tab and 1 the short tab; any other value leaves both selection states
   * as they were.
   */
  public void setButton(int mode)
  {
    switch (mode)
    {
    default:
      break;
    case 0:
      this.longButton.setSelected(true);
      this.shortButton.setSelected(false);
      break;
    case 1:
      this.longButton.setSelected(false);
      this.shortButton.setSelected(true);
      break;
    }
  }

  /**
   * Binds the ten header cells, the list, and twenty summary views whose even-numbered ids hold
   * values and odd-numbered ids hold labels.
   */
  private void findViews()
  {
    this.enterDateText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_EnterDate));
    this.exitDateText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_ExitDate));
    this.nameText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_Name));
    this.enterPriceText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_EnterPrice));
    this.exitPriceText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_ExitPrice));
    this.volumeText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_Volume));
    this.feeText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_Fee));
    this.netProfitText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_Net_Profit_or_Loss));
    this.returnRatioText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_return_ration));
    this.removeText = ((FontFitTextView)this.rootView.findViewById(ViewIds.stockmanage_portfolio_management_Remove));
    this.tradeListView = ((ListView)this.rootView.findViewById(ViewIds.mlistview));
    this.summaryLabel1 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView1));
    this.totalProfitText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView2));
    this.summaryLabel3 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView3));
    this.tradeCountText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView4));
    this.summaryLabel5 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView5));
    this.maxProfitText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView6));
    this.summaryLabel7 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView7));
    this.maxReturnText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView8));
    this.summaryLabel9 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView9));
    this.avgProfitText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView10));
    this.summaryLabel11 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView11));
    this.totalReturnText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView12));
    this.summaryLabel13 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView13));
    this.winRateText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView14));
    this.summaryLabel15 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView15));
    this.minProfitText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView16));
    this.summaryLabel17 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView17));
    this.minReturnText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView18));
    this.summaryLabel19 = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView19));
    this.avgReturnText = ((FontFitTextView)this.rootView.findViewById(ViewIds.view_textView20));
    LinearLayout layout = (LinearLayout)this.rootView.findViewById(ViewIds.ly1);
    ((StockManage_performance_management)this.context).getWindowManager().getDefaultDisplay().getWidth();
  }

  public View getView()
  {
    return this.rootView;
  }

  /**
   * Sizes the header cells from the screen width. The context must be a
   * StockManage_performance_management activity, or the cast throws ClassCastException.
   */
  private void applyColumnLayout()
  {
    int screenWidth = ((StockManage_performance_management)this.context).getWindowManager().getDefaultDisplay().getWidth();
    // Example: a q98_text_size of 20 px gives 20 × 12 / 2.0 = 120 px for each date column.
    int dateWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size) * this.cellMargin / 2.0F);
    // Orientations other than portrait or landscape leave columnCount at its previous value,
    // initially 4.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      this.columnCount = 3;
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      this.columnCount = 4;
    // Integer division drops the remainder. Example: a 1080 px screen, 120 px date width and 3
    // columns gives 960 / 3 = 320 px per column.
    int columnWidth = (screenWidth - dateWidth) / this.columnCount;
    LinearLayout bottomLayout = (LinearLayout)this.rootView.findViewById(ViewIds.linearlayout_bottom);
    // Posted to the bottom layout's queue, so ColumnResizer runs later on the UI thread, after
    // this method returns, with the same screen and date widths.
    bottomLayout.post(new ColumnResizer(this, bottomLayout, screenWidth, dateWidth));
    int textSize = (int)this.context.getResources().getDimension(DimenResourceIds.q98k_text_size);
    this.headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.headHeight));
    this.enterDateText.setLayoutParams(new LinearLayout.LayoutParams(dateWidth, this.headHeight));
    this.exitDateText.setLayoutParams(new LinearLayout.LayoutParams(dateWidth, this.headHeight));
    this.nameText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
    this.enterPriceText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
    // The exit price column is wider by twice q98k_text_size, which is a different dimension from
    // the one used for the date width.
    this.exitPriceText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth + textSize * 2, this.headHeight));
    this.volumeText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
    this.feeText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
    this.netProfitText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
    this.returnRatioText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
    this.removeText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, this.headHeight));
  }

  /**
   * Rebuilds tradeRows and the summary from a fresh TradeRepository on each call. Accumulator
   * fields must be zero on entry, as the previous call leaves them.
   */
  final void refreshData()
  {
    if (this.tradeRows == null)
      this.tradeRows = new ArrayList();
    else
      this.tradeRows.clear();
    this.tradeRepository = new TradeRepository(this.context, this.dbName);
    this.trades = this.tradeRepository.getAllTrades();
    // With no trades at all, the else branch shows zeros and tradeRows stays empty.
    if (this.trades.size() > 0)
    {
      this.profitList = new ArrayList();
      this.returnList = new ArrayList();
      for (int i = 0; i < this.trades.size(); i++)
      {
        this.currentTrade = ((TradeRecordBean)this.trades.get(i));
        // Trades with a non-positive count, which is the value shown as the exit date, and trades
        // of type "Cash" are skipped. They add no row and do not change tradeCount.
        if ((this.currentTrade.getCount() <= 0) || (this.currentTrade.getType().toString().equals("Cash")))
          continue;
        this.tradeCount += 1;
        this.rowValues = new HashMap();
        long timestamp = this.currentTrade.getTimestamp();
        // Bean getters map to columns as follows: quantity is the entry date, count the exit date,
        // target the exit price, priority the volume, gain the entry fee, and stop the exit fee.
        int enterDate = this.currentTrade.getQuantity();
        int exitDate = this.currentTrade.getCount();
        String keyId = this.currentTrade.getSymbol();
        this.commodityInfo = CommodityData.securitiesStore.get(keyId);
        // A symbol missing from securitiesStore gives an empty symbol instead of a null
        // dereference.
        String symbol = this.commodityInfo != null ? DataUtils.stripAfterColon(this.commodityInfo.getFullCode()) : "";
        double enterPrice = this.currentTrade.getPrice();
        double exitPrice = this.currentTrade.getTarget();
        int volume = this.currentTrade.getPriority();
        double enterFee = this.currentTrade.getGain();
        double exitFee = this.currentTrade.getStop();
        this.rowValues.put("CommodityKeyId", keyId);
        this.rowValues.put("timestamp", Long.valueOf(timestamp));
        this.rowValues.put("enterDate", Formatter.formatDate(enterDate));
        this.rowValues.put("exitDate", Formatter.formatDate(exitDate));
        this.rowValues.put("symbol", symbol);
        String formattedEnterPrice = Formats.formatFraction(Double.valueOf(enterPrice));
        this.rowValues.put("enterPrice", formattedEnterPrice);
        String formattedExitPrice = Formats.formatFraction(Double.valueOf(exitPrice));
        this.rowValues.put("exitPrice", formattedExitPrice);
        this.rowValues.put("volume", Integer.valueOf(volume));
        String formattedExitFee = Formats.formatFraction(Double.valueOf(exitFee));
        this.rowValues.put("exitFee", formattedExitFee);
        double profit;
        if (this.dbName.equals("longDB"))
        {
          // long positions gain when the exit price is above the entry price
          profit = Double.valueOf(Formats.formatZeroDp(Double.valueOf((exitPrice - enterPrice) * volume - (enterFee + exitFee)))).doubleValue();
          this.totalProfit += profit;
          if (profit > 0.0D)
            this.winCount += 1;
          this.profitList.add(Double.valueOf(profit));
        }
        else
        {
          // short positions gain when the exit price is below the entry price
          profit = Double.valueOf(Formats.formatZeroDp(Double.valueOf((enterPrice - exitPrice) * volume - (enterFee + exitFee)))).doubleValue();
          this.totalProfit += profit;
          if (profit > 0.0D)
            this.winCount += 1;
          this.profitList.add(Double.valueOf(profit));
        }
        // Recomputed after each counted trade; tradeCount is at least 1 here, so the division is
        // safe. Example: 3 winners out of 4 trades gives 0.75.
        this.winRate = ((double)this.winCount / this.tradeCount);
        String formattedProfit = Formats.formatZeroDp(profit);
        this.rowValues.put("net_Profit_or_Loss", formattedProfit);
        // Uses the formatted profit and divides by the position cost. Example: 143 / (100 × 10.5)
        // × 100 ≈ 13.62 before formatFraction. A zero volume or entry price makes the double
        // division give infinity or NaN.
        double returnRatio = Double.valueOf(Formats.formatFraction(Double.valueOf(Double.valueOf(formattedProfit).doubleValue() / (volume * enterPrice) * 100.0D))).doubleValue();
        this.returnList.add(Double.valueOf(returnRatio));
        // Summing through BigDecimal built from decimal strings avoids binary drift. Example: 0.1
        // + 0.2 gives exactly 0.3, not 0.30000000000000004.
        String returnSum = new BigDecimal(String.valueOf(this.totalReturnRatio)).add(new BigDecimal(String.valueOf(returnRatio))).toString();
        this.totalReturnRatio = Double.valueOf(returnSum).doubleValue();
        // Unlike the other row values, the return ratio is stored as a Double rather than a
        // formatted string.
        this.rowValues.put("return_ration", Double.valueOf(returnRatio));
        this.tradeRows.add(this.rowValues);
      }
      // Empty when every trade was skipped, in which case both extremes stay zero.
      if (this.profitList.size() > 0)
      {
        Object[] sortedProfits = this.profitList.toArray();
        // Object arrays of Double sort by natural numeric order, so index 0 holds the smallest
        // value.
        Arrays.sort(sortedProfits);
        this.minProfit = ((Double)sortedProfits[0]).doubleValue();
        // The minimum profit is capped at zero, so a journal with only winning trades reports 0 as
        // its worst result.
        if (this.minProfit > 0.0D)
          this.minProfit = 0.0D;
        // A reverse sort puts the largest value at index 0. Unlike the minimum, the maximum is not
        // capped, so it is negative when every trade lost.
        Arrays.sort(sortedProfits, Collections.reverseOrder());
        this.maxProfit = ((Double)sortedProfits[0]).doubleValue();
      }
      else
      {
        this.minProfit = 0.0D;
        this.maxProfit = 0.0D;
      }
      if (this.returnList.size() > 0)
      {
        Object[] sortedReturns = this.returnList.toArray();
        Arrays.sort(sortedReturns);
        // Return extremes are not capped, unlike the profit minimum.
        this.minReturnRatio = ((Double)sortedReturns[0]).doubleValue();
        Arrays.sort(sortedReturns, Collections.reverseOrder());
        this.maxReturnRatio = ((Double)sortedReturns[0]).doubleValue();
      }
      else
      {
        this.minReturnRatio = 0.0D;
        this.maxReturnRatio = 0.0D;
      }
      // Both lists are recreated on the next refresh that finds trades; clearing them here drops
      // this run's values.
      this.profitList.clear();
      this.returnList.clear();
      double avgReturnRatio = 0.0D;
      double avgProfit = 0.0D;
      // Guards the averages when every trade was skipped; both averages then stay 0.
      if (this.tradeCount > 0)
      {
        avgReturnRatio = this.totalReturnRatio / this.tradeCount;
        avgProfit = this.totalProfit / this.tradeCount;
      }
      // The keys written here are exactly the keys setBottomStatisticalData reads. A missing key
      // or a value of another boxed type fails when it is unboxed there.
      this.statistics = new HashMap();
      this.statistics.put("total_net_Profit_or_Loss", Double.valueOf(this.totalProfit));
      this.statistics.put("total_return_ration", Double.valueOf(this.totalReturnRatio));
      this.statistics.put("totalCount", Integer.valueOf(this.tradeCount));
      this.statistics.put("winRate", Double.valueOf(this.winRate));
      this.statistics.put("net_Profit_or_Loss_MAX", Double.valueOf(this.maxProfit));
      this.statistics.put("net_Profit_or_Loss_MIN", Double.valueOf(this.minProfit));
      this.statistics.put("return_ration_MIN", Double.valueOf(this.minReturnRatio));
      this.statistics.put("return_ration_MAX", Double.valueOf(this.maxReturnRatio));
      this.statistics.put("av_net_profit_or_loss", Double.valueOf(avgProfit));
      this.statistics.put("avg_return_ration", Double.valueOf(avgReturnRatio));
      // Resets the running totals now that the map holds the results, so the next refreshData
      // starts from zero.
      this.tradeCount = 0;
      this.totalProfit = 0.0D;
      this.totalReturnRatio = 0.0D;
      this.maxProfit = 0.0D;
      this.minProfit = 0.0D;
      this.winRate = 0.0D;
      this.winCount = 0;
      // The summary is written before the map is cleared, because setBottomStatisticalData reads
      // from it.
      setBottomStatisticalData(this.statistics);
      if (this.statistics != null)
        this.statistics.clear();
    }
    else
    {
      // The same keys filled with zeros, so the summary shows zero values instead of old text.
      this.statistics = new HashMap();
      this.statistics.put("total_net_Profit_or_Loss", Double.valueOf(0.0D));
      this.statistics.put("total_return_ration", Double.valueOf(0.0D));
      this.statistics.put("totalCount", Integer.valueOf(0));
      this.statistics.put("winRate", Double.valueOf(0.0D));
      this.statistics.put("net_Profit_or_Loss_MAX", Double.valueOf(0.0D));
      this.statistics.put("net_Profit_or_Loss_MIN", Double.valueOf(0.0D));
      this.statistics.put("return_ration_MIN", Double.valueOf(0.0D));
      this.statistics.put("return_ration_MAX", Double.valueOf(0.0D));
      this.statistics.put("av_net_profit_or_loss", Double.valueOf(0.0D));
      this.statistics.put("avg_return_ration", Double.valueOf(0.0D));
      setBottomStatisticalData(this.statistics);
      this.statistics.clear();
    }
  }

  /**
   * Reads the ten figures, formats them, and sets text and colour on each value view. Profits use
   * formatGrouped, returns use formatFraction, the average return uses roundTo2, and the win rate
   * is scaled by 100. "totalCount" must be an Integer and every other value a Double.
   */
  private void setBottomStatisticalData(Map map)
  {
    new HashMap();
    double totalProfitValue = ((Double)map.get("total_net_Profit_or_Loss")).doubleValue();
    String totalProfitStr = Formats.formatGrouped(totalProfitValue);
    double totalReturnValue = ((Double)map.get("total_return_ration")).doubleValue();
    String totalReturnStr = Formats.formatFraction(Double.valueOf(totalReturnValue));
    String countStr = String.valueOf(((Integer)map.get("totalCount")).intValue());
    double winRateValue = ((Double)map.get("winRate")).doubleValue();
    // Example: a win rate of 0.75 is formatted from 75.0 and then shown with a "%" suffix.
    String winRateStr = Formats.formatFraction(Double.valueOf(winRateValue * 100.0D));
    double maxProfitValue = ((Double)map.get("net_Profit_or_Loss_MAX")).doubleValue();
    String maxProfitStr = Formats.formatGrouped(maxProfitValue);
    double minProfitValue = ((Double)map.get("net_Profit_or_Loss_MIN")).doubleValue();
    String minProfitStr = Formats.formatGrouped(minProfitValue);
    double minReturnValue = ((Double)map.get("return_ration_MIN")).doubleValue();
    String minReturnStr = Formats.formatFraction(Double.valueOf(minReturnValue));
    double maxReturnValue = ((Double)map.get("return_ration_MAX")).doubleValue();
    String maxReturnStr = Formats.formatFraction(Double.valueOf(maxReturnValue));
    double avgProfitValue = ((Double)map.get("av_net_profit_or_loss")).doubleValue();
    String avgProfitStr = Formats.formatGrouped(avgProfitValue);
    double avgReturnValue = ((Double)map.get("avg_return_ration")).doubleValue();
    String avgReturnStr = String.valueOf(Formats.roundTo2(Double.valueOf(avgReturnValue)));
    // A positive value gets the up colour and a "+" sign. A non-positive value whose formatted
    // text is not "0" or "0.0" gets the down colour. Anything else is shown in black.
    if (totalProfitValue > 0.0D)
    {
      this.totalProfitText.setTextColor(ColorPalette.upColor);
      this.totalProfitText.setText("+" + totalProfitStr);
    }
    else if ((!totalProfitStr.equals("0.0")) && (!totalProfitStr.equals("0")))
    {
      this.totalProfitText.setTextColor(ColorPalette.downColor);
      this.totalProfitText.setText(totalProfitStr);
    }
    else
    {
      this.totalProfitText.setTextColor(Color.BLACK);
      this.totalProfitText.setText(totalProfitStr);
    }
    this.tradeCountText.setText(countStr);
    this.tradeCountText.setTextColor(Color.BLACK);
    // Same three-way rule as the total profit, with a "%" suffix added in every branch.
    if (totalReturnValue > 0.0D)
    {
      this.totalReturnText.setText("+" + totalReturnStr + "%");
      this.totalReturnText.setTextColor(ColorPalette.upColor);
    }
    else if ((!totalReturnStr.equals("0.0")) && (!totalReturnStr.equals("0")))
    {
      this.totalReturnText.setText(totalReturnStr + "%");
      this.totalReturnText.setTextColor(ColorPalette.downColor);
    }
    else
    {
      this.totalReturnText.setText(totalReturnStr + "%");
      this.totalReturnText.setTextColor(Color.BLACK);
    }
    // Follows the same colour rule but never adds a "+" sign to the percentage.
    if (winRateValue > 0.0D)
    {
      this.winRateText.setText(winRateStr + "%");
      this.winRateText.setTextColor(ColorPalette.upColor);
    }
    else if ((!winRateStr.equals("0.0")) && (!winRateStr.equals("0")))
    {
      this.winRateText.setText(winRateStr + "%");
      this.winRateText.setTextColor(ColorPalette.downColor);
    }
    else
    {
      this.winRateText.setText(winRateStr + "%");
      this.winRateText.setTextColor(Color.BLACK);
    }
    // A negative maximum, reached when every counted trade lost, is shown as a black "0" instead
    // of its value.
    if (maxProfitValue < 0.0D)
    {
      this.maxProfitText.setText("0");
      this.maxProfitText.setTextColor(Color.BLACK);
    }
    else if ((!maxProfitStr.equals("0.0")) && (!maxProfitStr.equals("0")))
    {
      this.maxProfitText.setText(maxProfitStr);
      this.maxProfitText.setTextColor(ColorPalette.upColor);
    }
    else
    {
      this.maxProfitText.setText(maxProfitStr);
      this.maxProfitText.setTextColor(Color.BLACK);
    }
    // A positive minimum is shown as a black "0"; a negative one takes the down colour.
    if (minProfitValue > 0.0D)
    {
      this.minProfitText.setText("0");
      this.minProfitText.setTextColor(Color.BLACK);
    }
    else if ((!minProfitStr.equals("0.0")) && (!minProfitStr.equals("0")))
    {
      this.minProfitText.setText(minProfitStr);
      this.minProfitText.setTextColor(ColorPalette.downColor);
    }
    else
    {
      this.minProfitText.setText(minProfitStr);
      this.minProfitText.setTextColor(Color.BLACK);
    }
    // Returns use the same three-way colour rule as the totals, with a "%" suffix on each branch.
    if (maxReturnValue > 0.0D)
    {
      this.maxReturnText.setText("+" + maxReturnStr + "%");
      this.maxReturnText.setTextColor(ColorPalette.upColor);
    }
    else if ((!maxReturnStr.equals("0.0")) && (!maxReturnStr.equals("0")))
    {
      this.maxReturnText.setText(maxReturnStr + "%");
      this.maxReturnText.setTextColor(ColorPalette.downColor);
    }
    else
    {
      this.maxReturnText.setText(maxReturnStr + "%");
      this.maxReturnText.setTextColor(Color.BLACK);
    }
    if (minReturnValue > 0.0D)
    {
      this.minReturnText.setText("+" + minReturnStr + "%");
      this.minReturnText.setTextColor(ColorPalette.upColor);
    }
    else if ((!minReturnStr.equals("0.0")) && (!minReturnStr.equals("0")))
    {
      this.minReturnText.setText(minReturnStr + "%");
      this.minReturnText.setTextColor(ColorPalette.downColor);
    }
    else
    {
      this.minReturnText.setText(minReturnStr + "%");
      this.minReturnText.setTextColor(Color.BLACK);
    }
    // The average profit uses the same rule as the total profit: a "+" sign and up colour only
    // when positive.
    if (avgProfitValue > 0.0D)
    {
      this.avgProfitText.setTextColor(ColorPalette.upColor);
      this.avgProfitText.setText("+" + avgProfitStr);
    }
    else if ((!avgProfitStr.equals("0.0")) && (!avgProfitStr.equals("0")))
    {
      this.avgProfitText.setTextColor(ColorPalette.downColor);
      this.avgProfitText.setText(avgProfitStr);
    }
    else
    {
      this.avgProfitText.setTextColor(Color.BLACK);
      this.avgProfitText.setText(avgProfitStr);
    }
    // The roundTo2 result is turned into text with String.valueOf, so this percentage's text need
    // not match the formatFraction text used for the other returns.
    if (avgReturnValue > 0.0D)
    {
      this.avgReturnText.setTextColor(ColorPalette.upColor);
      this.avgReturnText.setText("+" + avgReturnStr + "%");
    }
    else if ((!avgReturnStr.equals("0.0")) && (!avgReturnStr.equals("0")))
    {
      this.avgReturnText.setTextColor(ColorPalette.downColor);
      this.avgReturnText.setText(avgReturnStr + "%");
    }
    else
    {
      this.avgReturnText.setTextColor(Color.BLACK);
      this.avgReturnText.setText(avgReturnStr + "%");
    }
  }
}
