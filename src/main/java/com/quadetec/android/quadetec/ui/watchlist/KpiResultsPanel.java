/*
 * Builds the KPI results screen: a row of sortable column headers over a list of KPI items, and
 * the handoff to a detail view when a row is picked. createView inflates the layout, sizes and
 * labels the header views, restores the highlighted header from the static sortColumn, and calls
 * sortItems with the static sortKey so the list opens in the last chosen order. The header click
 * listeners in this package update sortColumn and sortKey together and then call sortItems.
 * sortItems copies KpiData's items, records their codes, sorts them with MetricComparator and
 * notifies the adapter. selectStock registers StockDataListener, which runs PanelRefreshTask when
 * the selected entry reports a change.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.kpi.KpiData;
import com.quadetec.android.quadetec.data.kpi.KpiItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The static fields are shared by all instances and outlive any one of them, so a newly created
 * panel picks up the previous sort column, sort key and scroll offset.
 */
public class KpiResultsPanel extends BaseResumePauseFragment
{
  Context context = null;
  KpiResultAdapter adapter;
  /**
   * Static so HeaderScrollTask can reach it without going through the panel; each createView call
   * replaces it with the newly inflated header.
   */
  public static ListViewHeadScroll listHeader;
  FontFitTextView nameView;
  FontFitTextView totalView;
  FontFitTextView kpiView3;
  FontFitTextView kpiView4;
  FontFitTextView kpiView5;
  FontFitTextView kpiView6;
  FontFitTextView kpiView7;
  FontFitTextView kpiView8;
  FontFitTextView kpiView9;
  FontFitTextView kpiView10;
  FontFitTextView kpiView11;
  FontFitTextView kpiView12;
  FontFitTextView kpiView13;
  FontFitTextView kpiView14;
  FontFitTextView kpiView15;
  FontFitTextView kpiView16;
  FontFitTextView kpiView17;
  FontFitTextView kpiView18;
  FontFitTextView kpiView19;
  Activity activity = null;
  FontFitTextView selectedTab;
  /**
   * Created once per panel; WatchlistItemClick asks it for a fresh view each time a row is chosen.
   */
  DetailPanel detailPanel = new DetailPanel();
  KpiItem selectedItem;
  CommodityData selectedStock;
  PortfolioEntry selectedDetail;
  /**
   * Pixel width of the default display, read in createView; layoutViews gives each header column a
   * quarter of it.
   */
  int screenWidth;
  // Index of the highlighted header view (0 = name, 1 = total, 2.. = metric columns)
  public static int sortColumn = 1;
  /**
   * Starts as an immutable empty list until sortItems replaces it with a fresh sorted copy of
   * KpiData's items; WatchlistItemClick reads rows from it by position.
   */
  public static List sortedItems = Collections.emptyList();
  /**
   * Holds the full codes of the items in KpiData order; sortItems refills it before sorting, so
   * entry i need not match row i of sortedItems.
   */
  public static List itemNames = new ArrayList();
  private AdapterView.OnItemClickListener itemClickListener = new WatchlistItemClick(this);
  private StatusCallback stockListener = new StockDataListener(this);
  /**
   * Final, so the same Runnable instance is passed to runOnUiThread on every matching status
   * change.
   */
  final Runnable refreshTask = new PanelRefreshTask(this);
  FontFitTextView[] valueViews;
  /**
   * Horizontal offset in pixels that HeaderScrollTask applies to the header each time a view is
   * created.
   */
  public static int scrollPosition = 0;
  /**
   * Column handed to the comparator: -1 for total, 0 for name, otherwise a condition id from
   * KpiMetrics.kis.
   */
  public static int sortKey = -1;

  /**
   * Must run before the other instance methods, because it sets context, adapter and the header
   * views that they dereference. The root is inflated with a null parent, so it is returned
   * unattached.
   */
  public View createView(Activity activity)
  {
    this.context = activity;
    this.activity = activity;
    this.adapter = new KpiResultAdapter(this, this.context);
    // Display.getWidth gives the full display width in pixels, so the column widths depend on the
    // screen and not on the container the view is placed in.
    this.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    View root = inflater.inflate(LayoutIds.kpi_results, null);

    this.nameView = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv1));
    this.totalView = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv2));
    this.kpiView3 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv3));
    this.kpiView4 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv4));
    this.kpiView5 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv5));
    this.kpiView6 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv6));
    this.kpiView7 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv7));
    this.kpiView8 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv8));
    this.kpiView9 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv9));
    this.kpiView10 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv10));
    this.kpiView11 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv11));
    this.kpiView12 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv12));
    this.kpiView13 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv13));
    this.kpiView14 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv14));
    this.kpiView15 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv15));
    this.kpiView16 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv16));
    this.kpiView17 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv17));
    this.kpiView18 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv18));
    this.kpiView19 = ((FontFitTextView)root.findViewById(ViewIds.kpi_result_tv19));

    listHeader = (ListViewHeadScroll)root.findViewById(ViewIds.linearlauout_item);
    // setListView has to come first, because the next two lines reach the list through
    // getListView.
    listHeader.setListView((ListView)root.findViewById(ViewIds.KPIresult_ListView_new));
    listHeader.getListView().setAdapter(this.adapter);
    listHeader.getListView().setOnItemClickListener(this.itemClickListener);

    // Metric header views in order; index i pairs with KpiMetrics.kis[i], so conditionIds
    // may hold at most 17 entries.
    this.valueViews = new FontFitTextView[] { this.kpiView3, this.kpiView4, this.kpiView5, this.kpiView6, this.kpiView7, this.kpiView8, this.kpiView9, this.kpiView10, this.kpiView11, this.kpiView12, this.kpiView13, this.kpiView14, this.kpiView15, this.kpiView16, this.kpiView17, this.kpiView18, this.kpiView19 };

    layoutViews();

    tagViews();

    // Maps sortColumn back to its header view. For example, sortColumn 5 is kpiView6, the fourth
    // metric view, which MetricClickListener stored as index 3 + 2. A value outside 0 to 18 leaves
    // selectedTab unchanged.
    switch (sortColumn)
    {
    case 0:
      this.selectedTab = this.nameView;
      break;
    case 1:
      this.selectedTab = this.totalView;
      break;
    case 2:
      this.selectedTab = this.kpiView3;
      break;
    case 3:
      this.selectedTab = this.kpiView4;
      break;
    case 4:
      this.selectedTab = this.kpiView5;
      break;
    case 5:
      this.selectedTab = this.kpiView6;
      break;
    case 6:
      this.selectedTab = this.kpiView7;
      break;
    case 7:
      this.selectedTab = this.kpiView8;
      break;
    case 8:
      this.selectedTab = this.kpiView9;
      break;
    case 9:
      this.selectedTab = this.kpiView10;
      break;
    case 10:
      this.selectedTab = this.kpiView11;
      break;
    case 11:
      this.selectedTab = this.kpiView12;
      break;
    case 12:
      this.selectedTab = this.kpiView13;
      break;
    case 13:
      this.selectedTab = this.kpiView14;
      break;
    case 14:
      this.selectedTab = this.kpiView15;
      break;
    case 15:
      this.selectedTab = this.kpiView16;
      break;
    case 16:
      this.selectedTab = this.kpiView17;
      break;
    case 17:
      this.selectedTab = this.kpiView18;
      break;
    case 18:
      this.selectedTab = this.kpiView19;
    }

    this.selectedTab.setSelected(true);

    // Posting runs the scroll later on the UI thread, not right away on the freshly inflated
    // header that has not yet been laid out.
    listHeader.post(new HeaderScrollTask(this));

    this.nameView.setText(ResourceIds2.results_name);

    this.totalView.setText(ResourceIds2.results_total);

    // These two are blanked here; the loop below relabels kpiView3 when KpiMetrics.kis has at
    // least one entry and kpiView4 when it has at least two.
    this.kpiView3.setText("");

    this.kpiView4.setText("");

    // Only the first kis.length metric views are shown, sized, labelled and made clickable. The
    // size is the base dimension times KpiActivity.textScale, and fitText may then shrink or split
    // the label.
    for (int i = 0; i < KpiMetrics.kis.length; i++) {
      this.valueViews[i].setVisibility(View.VISIBLE);
      // COMPLEX_UNIT_PX matches the pixel value getDimension returns.
      this.valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, Quadetec.getAppContext().getResources().getDimension(DimenResourceIds.kpi_result_text_size) * KpiActivity.textScale);
      this.valueViews[i].setText(kpiLabel(KpiMetrics.kis[i]));
      fitText(this.valueViews[i]);
      // Each listener keeps i, so a click can recover both the condition id kis[i] and the header
      // position i + 2.
      this.valueViews[i].setOnClickListener(new MetricClickListener(this, i));
    }

    this.nameView.setOnClickListener(new NameClickListener(this));

    this.totalView.setOnClickListener(new TotalClickListener(this));

    // Reapplies the stored sort key, so a recreated panel lists the items in the order last
    // chosen.
    sortItems(sortKey);

    return root;
  }

  // Lets the header click listeners move the highlight between header views.
  static void changeSelection(KpiResultsPanel panel, FontFitTextView newTab, FontFitTextView oldTab)
  {
    panel.switchSelection(newTab, oldTab);
  }

  /**
   * When the same header is clicked again, both arguments are the same view; the check stops
   * setSelected(false) from undoing the highlight on that view.
   */
  private void switchSelection(FontFitTextView newTab, FontFitTextView oldTab)
  {
    if (oldTab != newTab) {
      newTab.setSelected(true);
      oldTab.setSelected(false);
    }
  }

  /**
   * Gives each of the 19 header views a width of a quarter of the screen, so four columns span the
   * screen width. The strip and nameView take the fixed header height from resources, while the
   * other views match their parent's height. Resizing is turned off for every header view, and
   * padding is cleared on all of them except nameView.
   */
  private void layoutViews()
  {
    // getDimension returns pixels as a float, and the int cast truncates it, so 47.9 becomes 47.
    this.listHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)this.context.getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));

    // Integer division drops the remainder: a 1080-pixel screen gives 270 per column, and so does
    // a 1081-pixel screen.
    this.nameView.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, (int)this.context.getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));

    this.totalView.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView3.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView4.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView5.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView6.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView7.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView8.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView9.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView10.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView11.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView12.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView13.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView14.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView15.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView16.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView17.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView18.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    this.kpiView19.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));

    // Resizing is switched off on all 19 header views before any label is set on them in
    // createView.
    this.nameView.setNeedResize(false);

    this.totalView.setNeedResize(false);

    this.kpiView3.setNeedResize(false);

    this.kpiView4.setNeedResize(false);

    this.kpiView5.setNeedResize(false);

    this.kpiView6.setNeedResize(false);

    this.kpiView7.setNeedResize(false);

    this.kpiView8.setNeedResize(false);

    this.kpiView9.setNeedResize(false);

    this.kpiView10.setNeedResize(false);

    this.kpiView11.setNeedResize(false);

    this.kpiView12.setNeedResize(false);

    this.kpiView13.setNeedResize(false);

    this.kpiView14.setNeedResize(false);

    this.kpiView15.setNeedResize(false);

    this.kpiView16.setNeedResize(false);

    this.kpiView17.setNeedResize(false);

    this.kpiView18.setNeedResize(false);

    this.kpiView19.setNeedResize(false);

    // nameView is the only header view whose padding is left as the layout sets it.
    this.totalView.setPadding(0, 0, 0, 0);

    this.kpiView3.setPadding(0, 0, 0, 0);

    this.kpiView4.setPadding(0, 0, 0, 0);

    this.kpiView5.setPadding(0, 0, 0, 0);

    this.kpiView6.setPadding(0, 0, 0, 0);

    this.kpiView7.setPadding(0, 0, 0, 0);

    this.kpiView8.setPadding(0, 0, 0, 0);

    this.kpiView9.setPadding(0, 0, 0, 0);

    this.kpiView10.setPadding(0, 0, 0, 0);

    this.kpiView11.setPadding(0, 0, 0, 0);

    this.kpiView12.setPadding(0, 0, 0, 0);

    this.kpiView13.setPadding(0, 0, 0, 0);

    this.kpiView14.setPadding(0, 0, 0, 0);

    this.kpiView15.setPadding(0, 0, 0, 0);

    this.kpiView16.setPadding(0, 0, 0, 0);

    this.kpiView17.setPadding(0, 0, 0, 0);

    this.kpiView18.setPadding(0, 0, 0, 0);

    this.kpiView19.setPadding(0, 0, 0, 0);
  }

  /**
   * Gives the strip and its list fixed string tags, which can be matched later with getTag or
   * findViewWithTag.
   */
  private void tagViews()
  {
    this.listHeader.setTag("headScroll");
    this.listHeader.getListView().setTag("listview");
  }

  /**
   * Any label longer than four characters, for example 6 or 12, gets the kpi_result_text_size3
   * dimension times textScale in place of the size set in createView. Labels of four or fewer
   * characters keep that earlier size. A label of exactly five characters is then also split with
   * splitTextHalf. The length counted is that of the text as already returned by kpiLabel, so any
   * split it applied is included.
   */
  private void fitText(FontFitTextView fftv)
  {
    if (fftv.getText().length() > 8) {
      fftv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(DimenResourceIds.kpi_result_text_size3) * KpiActivity.textScale);
    } else if (fftv.getText().length() > 4) {
      fftv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(DimenResourceIds.kpi_result_text_size3) * KpiActivity.textScale);
    }

    if (fftv.getText().length() == 5)
      fftv.setText(Formatter.splitTextHalf(fftv.getText().toString()));
  }

  /**
   * Maps a condition id to its header label from string resources; some labels are split before
   * fitText sees them. Ids with no case, namely 6, 11, 14, 15, anything below 1 and anything above
   * 24, return null, and that null is what setText receives.
   */
  private String kpiLabel(int kpiColumn)
  {
    String text = null;

    switch (kpiColumn) {
    case 1:
      text = this.context.getResources().getString(ResourceIds2.profit_ability1);
      break;
    case 2:
      text = this.context.getResources().getString(ResourceIds2.profit_ability2);

      // The label is returned split; fitText splits again only text that is still five
      // characters long.
      text = Formatter.splitTextHalf(text);
      break;
    case 3:
      text = this.context.getResources().getString(ResourceIds2.profit_ability3);

      text = Formatter.splitTextHalf(text);
      break;
    case 4:
      text = this.context.getResources().getString(ResourceIds2.profit_ability4);
      break;
    case 5:
      text = this.context.getResources().getString(ResourceIds2.profit_ability5);
      break;
    case 7:
      text = this.context.getResources().getString(ResourceIds2.financial_ability1);

      text = Formatter.splitTextHalf(text);
      break;
    case 8:
      text = this.context.getResources().getString(ResourceIds2.financial_ability2);
      break;
    case 9:
      text = this.context.getResources().getString(ResourceIds2.financial_ability3);
      break;
    case 10:
      text = this.context.getResources().getString(ResourceIds2.financial_ability4);

      text = Formatter.splitTextHalf(text);
      break;
    case 12:
      text = this.context.getResources().getString(ResourceIds2.manage_ability1);

      text = Formatter.splitTextHalf(text);
      break;
    case 13:
      text = this.context.getResources().getString(ResourceIds2.manage_ability2);

      text = Formatter.splitTextHalf(text);
      break;
    case 16:
      text = this.context.getResources().getString(ResourceIds2.manage_ability3);

      // Ids 16, 19 and 20 use splitTextHalfPlus instead of splitTextHalf.
      text = Formatter.splitTextHalfPlus(text);
      break;
    case 17:
      text = this.context.getResources().getString(ResourceIds2.manage_ability4);

      text = Formatter.splitTextHalf(text);
      break;
    case 18:
      text = this.context.getResources().getString(ResourceIds2.manage_ability5);

      text = Formatter.splitTextHalf(text);
      break;
    case 19:
      text = this.context.getResources().getString(ResourceIds2.manage_ability6);

      text = Formatter.splitTextHalfPlus(text);
      break;
    case 20:
      text = this.context.getResources().getString(ResourceIds2.manage_ability7);

      text = Formatter.splitTextHalfPlus(text);
      break;
    case 21:
      // Ids 21 to 24, like 1, 4, 5, 8 and 9, return the resource text without splitting it.
      text = this.context.getResources().getString(ResourceIds2.manage_ability8);
      break;
    case 22:
      text = this.context.getResources().getString(ResourceIds2.results_profit);
      break;
    case 23:
      text = this.context.getResources().getString(ResourceIds2.results_financial);
      break;
    case 24:
      text = this.context.getResources().getString(ResourceIds2.results_manage);
    }

    return text;
  }

  /**
   * Rebuilds sortedItems as a new list, so KpiData's own list keeps its order and row positions
   * refer to the newest sort. column uses sortKey's encoding: -1, 0 or a condition id.
   */
  public void sortItems(int column)
  {
    // The field is static even though it is assigned through this, so every panel shares the one
    // list.
    this.sortedItems = new ArrayList(KpiData.getItems());

    // Filled before the sort, so entry i is the code of the i-th item in KpiData order.
    this.itemNames.clear();
    for (KpiItem item : (List<KpiItem>) this.sortedItems)
    {
      this.itemNames.add(item.getCommodity().getFullCode());
    }

    // Collections.sort is stable, so items that compare equal keep their KpiData order. With
    // column -1 every pair compares equal, so the copy keeps exactly that order.
    Collections.sort(this.sortedItems, new MetricComparator(this, column));

    // Must come after the sort, so the list asks the adapter for its rows again in the new order.
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Makes symbol the current stock and asks DatabaseManager to refresh its KPI_DETAIL data. symbol
   * must not be null, since getFullCode is called on it. selectedDetail is the cache entry read
   * after prepareSymbol and setCurrentSymbol. StockDataListener compares reported entries against
   * it by reference, so only updates for that exact object trigger a refresh.
   */
  public void selectStock(CommodityData symbol)
  {
    DatabaseManager.setCallback(null);
    // Stored in a static field of KpiActivity, so code outside this panel can read the chosen
    // commodity.
    KpiActivity.selectedCommodity = symbol;

    PortfolioManager.prepareSymbol(symbol.getFullCode());
    PortfolioManager.setCurrentSymbol(symbol.getFullCode());

    this.selectedDetail = PortfolioManager.symbolCache.get(symbol.getFullCode());

    DatabaseManager.refresh(this.selectedDetail, DataTable.KPI_DETAIL);

    DatabaseManager.setCallback(this.stockListener);

    PortfolioManager.clear();
  }

  // Gives classes of this package the value of one metric column of an item.
  static int metricValueOf(KpiResultsPanel panel, KpiItem item, int column)
  {
    return panel.metricValue(item, column);
  }

  /**
   * Returns the metric whose number matches the condition id; for example, column 9 returns
   * getMetric9. Ids with no case, such as -1, 0, 6 or 11, return 0.
   */
  private int metricValue(KpiItem item, int column)
  {
    int value = 0;

    switch (column) {
    case 1:
      value = item.getMetric1();
      break;
    case 2:
      value = item.getMetric2();
      break;
    case 3:
      value = item.getMetric3();
      break;
    case 4:
      value = item.getMetric4();
      break;
    case 5:
      value = item.getMetric5();
      break;
    case 7:
      value = item.getMetric7();
      break;
    case 8:
      value = item.getMetric8();
      break;
    case 9:
      value = item.getMetric9();
      break;
    case 10:
      value = item.getMetric10();
      break;
    case 12:
      value = item.getMetric12();
      break;
    case 13:
      value = item.getMetric13();
      break;
    case 16:
      value = item.getMetric16();
      break;
    case 17:
      value = item.getMetric17();
      break;
    case 18:
      value = item.getMetric18();
      break;
    case 19:
      value = item.getMetric19();
      break;
    case 20:
      value = item.getMetric20();
      break;
    case 21:
      value = item.getMetric21();
      break;
    case 22:
      value = item.getMetric22();
      break;
    case 23:
      value = item.getMetric23();
      break;
    case 24:
      value = item.getMetric24();
    }

    return value;
  }
}
