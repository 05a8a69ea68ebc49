/*
 * Builds and refreshes the quote panels for the portfolio's current symbol inside a vertical
 * LinearLayout. populateItems chooses which panels go into items from the market code, product
 * type, region and LPCB layout checks. createView binds one preinflated layout's child views into
 * a new InfoMsgViewHolder and calls loadSymbol, which fills those views from the symbol's
 * StockRecord. Swipes step infoType to a neighbouring panel, a double tap opens a selection
 * dialog, and refreshViews and updateShowType keep infoType, scrollOffset and channelNumber in
 * step. Several fields are static, so every instance shares the current symbol, market type,
 * product type and listeners.
 */
package com.quadetec.android.quadetec.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.ta.CacheResultListener;
import com.quadetec.android.quadetec.data.ta.TaDataLoader;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.chart.SpreadChartView;
import com.quadetec.android.quadetec.ui.chart.SpreadPriceView;
import com.quadetec.android.quadetec.ui.chart.touchViewSpread;
import com.quadetec.android.resources.LayoutIds;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.resources.AnimRes;
import java.util.Timer;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.quadetec.android.quadetec.ui.chart.ChartView;
import com.quadetec.android.quadetec.ui.chart.RealtimeChartFragment;
import com.quadetec.android.resources.ViewIds;
import android.util.Log;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.BidAskLevel;
import com.quadetec.android.quadetec.data.tick.Best5Data;
import com.quadetec.android.quadetec.data.tick.IndexData;
import com.quadetec.android.quadetec.data.tick.Level;
import com.quadetec.android.quadetec.data.tick.OrderBook;
import com.quadetec.android.quadetec.data.tick.PriceStats;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.data.tick.WarrantLeg;
import com.quadetec.android.quadetec.ui.chart.CrossDirection;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ResourceIds2;
import android.content.DialogInterface;
import android.content.res.Resources;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.ResourceIds;
/**
 * Each panel layout is inflated once per instance in the constructors and reused. createView
 * rebinds those same View objects and returns them rather than making new ones. Android lets a
 * view have only one parent, so a View that is already attached must be detached before it is
 * added to another container.
 */
public class InfoMsg extends LinearLayout {
  /**
   * Shared by every instance, since it is static. It switches the broker name and quantity columns
   * of the broker view on and off; loadSymbol sets it back to true after each broker render.
   */
  public static boolean enabled = true;
  /**
   * Static, so all instances see the product type last written by populateItems. createView
   * switches on it instead of currentType while currentType is still null.
   */
  static ProductType productType = ProductType.Stock;
  /**
   * Market code of the commodity that loadSymbol last accepted. loadSymbol draws only while this
   * equals the commodity's code, and null, set for an invalid symbol, fails that match, so the
   * next call stores state instead of drawing.
   */
  private String marketCode;

  Activity hostActivity;

  /**
   * Created by the first sector-list panel that createView builds and reused after that; later
   * builds of that panel only call notifyDataSetChanged on it.
   */
  InfoMsgSectorAdapter adapter;

  AlertDialog alertDialog;

  float touchStartX;
  float touchStartY;
  float touchEndX;
  float touchEndY;

  /**
   * These three are set only when createView builds the spread-chart panel and are null until
   * then. The touch and price views are wired to the realtime chart's static chart views at that
   * point.
   */
  public touchViewSpread spreadTouchView;
  public SpreadChartView spreadChartView;
  public SpreadPriceView spreadPriceView;
  StockRecord stockRecord;
  HashMap cache = null;
	/**
	 * Assigned by a field initializer. Java runs field initializers after super() and before the
	 * rest of the constructor body, so this listener already exists when both constructors pass it
	 * to TaDataLoader.
	 */
	public CacheResultListener dataListener = new InfoDataCallback(this);

  /**
   * Starting value only. loadSymbol overwrites it with Formatter.precisionForCompact before each
   * value it formats, and only the Hong Kong branches pass it to setTextSize.
   */
  int textSize = 17;
  public String label1;
  public String label2;
  public String label3;
  public String label4;
  public String valueLabel1;
  public String displayText;
  public String valueLabel3;
  public String titleC;
  /**
   * Filled from label1 to label4 while those fields are still null, so the array starts as four
   * nulls. The array holds copies of the references: when loadSymbol's broker branch writes a bid
   * source text into slot 0 to 3, label1 to label4 do not change.
   */
  String[] labelTexts = { label1, label2, label3, label4 };
  /**
   * Ask-side counterpart of labelTexts. It also starts as four nulls, and loadSymbol's broker
   * branch writes the ask sources into slots 0 to 3 without touching the valueLabel or title
   * fields.
   */
  String[] notesBottom = { valueLabel1, displayText, valueLabel3, titleC };

  /**
   * Set on every populateItems call. loadSymbol reads its resources for strings, colours and icons
   * and checks isFinishing first, so the Best5 and broker branches need populateItems to have run
   * on this instance.
   */
  Activity contextActivity;

  private static ValueSelectListener infoUpdateListener;

  private static ValueSelectListener valueSelectListener;

  /**
   * Static symbol code passed to loadSymbol by every createView branch. populateItems and
   * setStockCode write it, and loadSymbol writes it again when it accepts a symbol, so one
   * instance's choice is seen by all.
   */
  static String stockCode;

  /**
   * Product type of the symbol this instance has loaded. Null means no valid symbol: refresh shows
   * no dialog, refreshViews keeps its indexes, and createView switches on the static productType
   * instead.
   */
  private ProductType currentType;
  /**
   * Index preselected in the dialogs opened by refresh and returned by getTypeNumber. refreshViews
   * derives it from infoType and setFormPref restores it from saved state.
   */
  private int scrollOffset = 0;
  /**
   * Column index that updateShowType uses to pick infoType from the ChartType tables. It can
   * differ from scrollOffset: for an Index symbol on W52_INDEX, refreshViews gives scrollOffset 2
   * and channelNumber 1.
   */
  private int channelNumber = 0;
  /**
   * True for Index and MarketIndex types. It is passed as the index flag to the Formatter calls
   * that take one, and decides how the 52-week cells are formatted.
   */
  private boolean isIndex = false;

  /**
   * True only when the market code is exactly "HK". It selects loadSymbol's Hong Kong branches,
   * which format with formatPriceShort or formatSignedFloat and apply textSize.
   */
  private boolean isHongKong = false;

  /**
   * Static argument passed to every Formatter.formatWithUnits call here and to scaleLongToFloat in
   * the broker dialog, so changing it changes every volume cell of every instance.
   */
  static int decimalPlaces = 6;

  /**
   * While true, onTouchEvent returns true at once for every event, so swipes and double taps do
   * nothing. The lock methods set it from their argument.
   */
  private boolean best5Locked = false;

  private boolean cacheRefresh = false;

  /**
   * Panels built by populateItems in display order. getViews returns this same list, not a copy,
   * so a later populateItems call changes what earlier callers hold.
   */
  List items = new ArrayList();
  /**
   * Sector id of the loaded commodity. loadSymbol draws only while it equals the commodity's
   * sector id, and createView and loadSymbol pick the broker layout when it is exactly 28. Null
   * means no symbol; the order screens clear it through loadSymbol(null).
   */
  Integer lockValue = 0;

  List primaryList = new ArrayList<>();
  List secondaryList = new ArrayList<>();
  DisplayMetrics displayMetrics = new DisplayMetrics();
  /**
   * Per-instance loader built in both constructors. loadSymbol calls this instance's kdSignal for
   * the Best5 cross icons but reads the indicator values from the static TaDataLoader.cache.
   */
  public TaDataLoader taDataLoader = null;
  int pageNumber = 1;
  boolean viewInitialized = false;
  boolean dataLoaded = false;
  View.OnTouchListener touchListener = new InfoTouchListener(this);
  int scrollStep = 1;
  public View.OnClickListener firstClickListener = new InfoMsgRowLinkListener0(this);
  public View.OnClickListener secondClickListener = new InfoMsgRowLinkListener1(this);
  public View.OnClickListener thirdClickListener = new InfoMsgRowLinkListener2(this);
  public View.OnClickListener fourthClickListener = new InfoMsgRowLinkListener3(this);
  public View.OnClickListener fifthClickListener = new InfoMsgSubRowLinkListener0(this);
  public View.OnClickListener sixthClickListener = new InfoMsgSubRowLinkListener1(this);
  public View.OnClickListener seventhClickListener = new InfoMsgSubRowLinkListener2(this);
  public View.OnClickListener eighthClickListener = new InfoMsgSubRowLinkListener3(this);

  /**
   * The panel currently selected. createView sets it from its argument, swipes replace it with
   * getFallback or getAlternate, updateShowType derives it from channelNumber, and refreshViews
   * maps it back to scrollOffset and channelNumber.
   */
  ChartType infoType = ChartType.BSD_STOCK;

  ChartType[] bestTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK, ChartType.Best5, ChartType.Sector };

  ChartType[] stockColumnsCompact = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK };

  ChartType[] futureTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.INFO_FUTURE, ChartType.Best5 };

  /**
   * Read by updateShowType for MarketIndex symbols, indexed by channelNumber 0 to 2; channel 3 is
   * mapped to index 2, so it also shows W52_INDEX.
   */
  ChartType[] indexColumns = { ChartType.BSD_INDEX, ChartType.OHL_INDEX, ChartType.W52_INDEX };

  ChartType[] indexColumnsNull = { ChartType.NULL, ChartType.OHL_INDEX, ChartType.W52_INDEX };

  ChartType[] warrantTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.INFO_WARRANT, ChartType.Best5, ChartType.Sector };

  ChartType[] indexColumnsShort = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_INDEX };

  ChartType[] sectorTypes = { ChartType.BSD_STOCK, ChartType.OHL_STOCK, ChartType.W52_STOCK, ChartType.Best5, ChartType.Sector };

  private LayoutInflater inflater;
  /**
   * These views are created once in the constructors and only searched with findViewById
   * afterwards. Outside the Taiwan region bsdIndexView, bottomView and miniView come from the same
   * layout resources as basicView, compactView and smallView but are separate instances.
   */
  View best5View;
  View basicView;

  View compactView;
  View smallView;
  View bsdIndexView;
  View bottomView;
  View miniView;
  View futureView;
  View overviewView;
  View bidAskView;
  View labelView;
  View spreadChartLayout;
  View listView;

  /**
   * Constructor used when the view is inflated from XML. It inflates every panel layout once,
   * choosing the "_k_new" stock variants outside the Taiwan region, and creates the indicator
   * loader.
   */
  public InfoMsg(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Each layout is inflated with a null root, so it has no parent and no layout params from a
    // container until createView's caller adds it somewhere.
    inflater = LayoutInflater.from(context);
    best5View = inflater.inflate(LayoutIds.layout_infobest5_new, null);
    if (!Quadetec.isTaiwanRegion()) {
      basicView = inflater.inflate(LayoutIds.layout_info_bsd_stock_k_new, null);
    } else {
      basicView = inflater.inflate(LayoutIds.layout_info_bsd_stock, null);
    }
    if (!Quadetec.isTaiwanRegion()) {
      compactView = inflater.inflate(LayoutIds.layout_info_ohl_stock_k_new, null);
    } else {
      compactView = inflater.inflate(LayoutIds.layout_info_ohl_stock, null);
    }
    if (!Quadetec.isTaiwanRegion()) {
      smallView = inflater.inflate(LayoutIds.layout_info_vol_stock_k_new, null);
    } else {
      smallView = inflater.inflate(LayoutIds.layout_info_52w_stock, null);
    }

    // Index panels have their own layouts only in the Taiwan region; elsewhere they reuse the
    // stock layouts, which is why createView's non-Taiwan index branches bind the same label ids
    // as the stock ones.
    if (!Quadetec.isTaiwanRegion()) {
      bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_stock_k_new, null);
      bottomView = inflater.inflate(LayoutIds.layout_info_ohl_stock_k_new, null);
      miniView = inflater.inflate(LayoutIds.layout_info_vol_stock_k_new, null);
    } else {
      bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_index, null);
      bottomView = inflater.inflate(LayoutIds.layout_info_ohl_index, null);
      miniView = inflater.inflate(LayoutIds.layout_info_52w_index, null);
    }

    // The future, warrant, broker bid/ask, vertical label, spread-chart and sector-list layouts do
    // not depend on the region.
    futureView = inflater.inflate(LayoutIds.layout_info_future, null);
    overviewView = inflater.inflate(LayoutIds.layout_info_warrant, null);
    bidAskView = inflater.inflate(LayoutIds.layout_infobest_taiwanxing_new,null);
    labelView = inflater.inflate(LayoutIds.layout_info_bsd_vertical_stock, null);
    spreadChartLayout = inflater.inflate(LayoutIds.layout_spread_chart, null);
    listView = inflater.inflate(LayoutIds.layout_info_sector_classification,null);

    // One loader per instance. Its callback is dataListener, whose target is this view.
    taDataLoader = new TaDataLoader(context, dataListener);
  }

  /**
   * Programmatic constructor. It repeats the XML constructor's inflation step for step, so a
   * layout change made in one must be made in the other or the two creation paths will bind
   * different views.
   */
  public InfoMsg(Context context) {
    super(context);

    inflater = LayoutInflater.from(context);
    best5View = inflater.inflate(LayoutIds.layout_infobest5_new, null);
    if (!Quadetec.isTaiwanRegion()) {
      basicView = inflater.inflate(LayoutIds.layout_info_bsd_stock_k_new, null);
    } else {
      basicView = inflater.inflate(LayoutIds.layout_info_bsd_stock, null);
    }
    if (!Quadetec.isTaiwanRegion()) {
      compactView = inflater.inflate(LayoutIds.layout_info_ohl_stock_k_new, null);
    } else {
      compactView = inflater.inflate(LayoutIds.layout_info_ohl_stock, null);
    }
    if (!Quadetec.isTaiwanRegion()) {
      smallView = inflater.inflate(LayoutIds.layout_info_vol_stock_k_new, null);
    } else {
      smallView = inflater.inflate(LayoutIds.layout_info_52w_stock, null);
    }

    if (!Quadetec.isTaiwanRegion()) {
      bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_stock_k_new, null);
      bottomView = inflater.inflate(LayoutIds.layout_info_ohl_stock_k_new, null);
      miniView = inflater.inflate(LayoutIds.layout_info_vol_stock_k_new, null);
    } else {
      bsdIndexView = inflater.inflate(LayoutIds.layout_info_bsd_index, null);
      bottomView = inflater.inflate(LayoutIds.layout_info_ohl_index, null);
      miniView = inflater.inflate(LayoutIds.layout_info_52w_index, null);
    }

    futureView = inflater.inflate(LayoutIds.layout_info_future, null);
    overviewView = inflater.inflate(LayoutIds.layout_info_warrant, null);
    bidAskView = inflater.inflate(LayoutIds.layout_infobest_taiwanxing_new, null);
    labelView = inflater.inflate(LayoutIds.layout_info_bsd_vertical_stock, null);
    spreadChartLayout = inflater.inflate(LayoutIds.layout_spread_chart, null);
    listView = inflater.inflate(LayoutIds.layout_info_sector_classification,null);

    // Same loader setup as the XML constructor; dataListener is already non-null because field
    // initializers have run by now.
    taDataLoader = new TaDataLoader(context, dataListener);
  }

  /**
   * Static, so one listener serves all instances and each call replaces the previous one; passing
   * null stops notifications.
   */
  public static void setOnInfoUpdateListener(ValueSelectListener listener) {
    InfoMsg.infoUpdateListener = listener;
  }

  /**
   * Does nothing when no listener is registered; otherwise type and value are passed through
   * unchanged.
   */
  static void notifyInfoUpdate(int type, String value) {
    if (infoUpdateListener != null) {
      infoUpdateListener.onValueSelected(type, value);
    }
  }

  /**
   * Returns scrollOffset, which refreshViews sets from infoType and setFormPref restores; it
   * matches the item preselected in the refresh dialogs.
   */
  public int getTypeNumber() {
    return scrollOffset;
  }

  /**
   * Returns the column index that updateShowType turns back into infoType; refreshViews and
   * setFormPref set it.
   */
  public int getChannelNumber() {
    return channelNumber;
  }

  /**
   * Forces the Best5 panel and rebuilds the only child. The argument only sets best5Locked, the
   * touch lock. refreshViews runs before the rebuild, so the indexes match Best5: for a non-US
   * Stock both become 3.
   */
  public void setBest5Lock(boolean on) {
    best5Locked = on;
    infoType = ChartType.Best5;
    refreshViews();
    // The old child is removed first; createView then binds best5View, or the broker view when the
    // sector id is 28, and loads the symbol into it before it is added.
    removeAllViews(); 
    addView(createView(infoType));
  }
  
  /**
   * Changes only the touch lock; the panel, infoType and both indexes stay as they are.
   */
  public void setBest5Lock1(boolean on) {
	best5Locked = on;
  }
  
  /**
   * Sets the touch lock, selects BSD_STOCK and updates the indexes to 0 for the types that list
   * it.
   */
  public void setBSDLock(boolean on) {
    best5Locked = on;
    infoType = ChartType.BSD_STOCK;
    refreshViews();
    // Removes the current children; unlike setBest5Lock, this method adds no view afterwards.
    removeAllViews();
  }

  /**
   * Shorthand for showIn(activity, false), which builds the full panel list.
   */
  public void showIn(Activity activity) {
    showIn(activity, false);
  }

  /**
   * The flag reaches populateItems as isAnimated, which cuts several branches down to the Best5
   * panel or to none. -1 turns off the product-type filter, so any symbol is accepted.
   */
  public void showIn(Activity activity, boolean cacheRefresh) {
    populateItems(activity, cacheRefresh, -1);
  }

  /**
   * Returns the live items list, not a copy.
   */
  public List getViews() {
    return items;
  }
    /**
     * Sector id stored by populateItems; the drawing code compares lockValue, not this field.
     */
    Integer sectorId = 0;

    /**
     * Copy of populateItems' isAnimated argument, kept for the life of the view.
     */
    private boolean animated = false;

    // touch tracking state: 1 = idle, 2 = swipe in progress
    int pageIndex = 1;
    // double-tap detection
    boolean tapped = false;
    /**
     * Set by a first tap and cleared by a second one. The DelayedHideTask started on the first tap
     * receives this view.
     */
    boolean singleTapPending = false;
    /**
     * Gesture coordinates. The down values come from the first ACTION_MOVE, not from ACTION_DOWN,
     * and the up values from ACTION_UP.
     */
    float downX;
    float upX;
    float downY;
    float lastY;
    /**
     * Static market type shared by all instances. loadSymbol compares it with the commodity's type
     * to decide whether to rebuild the child view, and onTouchEvent refuses swipes while it is
     * null.
     */
    static ProductType currentMarket = ProductType.Stock;
    /**
     * Static copy of the portfolio's current symbol that populateItems reads; it is assigned
     * together with stockCode.
     */
    static String symbols;
    /**
     * Market code read by populateItems, such as "TW", "SZ", "SS" or "HK", which selects the
     * branch that builds the panel list.
     */
    private String market;
    Activity activity;

    Activity mactivity;

    /**
     * Rebuilds items for the portfolio's current symbol. isStano filters by type: -1 accepts any
     * symbol, 0 only Stock and 1 only Future, and a symbol with no CommodityData always passes.
     * The panel list depends first on the market code, then on the product type, then on the
     * region and LPCB checks; isAnimated usually cuts it down to the Best5 panel.
     */
    public void populateItems(Activity activity,
                              boolean isAnimated, int isStano) {
        // Both activity fields receive the same activity; loadSymbol later uses contextActivity
        // for resources and isFinishing checks.
        mactivity = activity;
        contextActivity = activity;
        this.setOrientation(LinearLayout.VERTICAL);
        animated = isAnimated;
        // The current symbol is read once and stored in two static fields, so every instance's
        // createView and loadSymbol use it from here on.
        stockCode = symbols = PortfolioManager.getCurrentSymbol();
        // A symbol with no CommodityData gives null here. It passes the type filter, but the code
        // below then skips all panel building, so items keeps its previous contents.
        CommodityData targetData = CommodityData.securitiesStore
                .get(symbols);

        // Examples: isStano 0 with a Future gives false, isStano 1 with a Future gives true, and
        // isStano 0 with a Stock gives true. Types other than Stock and Future fail every filter
        // except -1.
        boolean isMatch = false;
        if (isStano == -1 || targetData == null) {
            isMatch = true;
        } else {
            if (targetData.getType() == ProductType.Stock && isStano == 0) {
                isMatch = true;
            } else if (targetData.getType() == ProductType.Future && isStano == 1) {
                isMatch = true;
            }
        }

        // Reached for a null or empty symbol or a failed type filter. Without isAnimated the
        // method returns and nothing changes. With it, items becomes a single Best5 panel, and if
        // data exists the code below still runs and usually clears and replaces that list.
        if (symbols == null
                || symbols.compareTo("") == 0 || !isMatch) {
            // no matching symbol: return unless animated
            if (!isAnimated) {
                return;
            }
            // Future data keeps productType Future; anything else, including missing data, becomes
            // Stock. createView switches on this static value while currentType is still null.
            if (targetData != null && targetData.getType() == ProductType.Future)
                productType = ProductType.Future;
            else
                productType = ProductType.Stock;

            // createView reads stockCode, which was just set above, so the Best5 panel is loaded
            // for the current symbol even when the filter failed.
            infoType = ChartType.Best5;
            items.clear();
            items.add(InfoMsg.this.createView(ChartType.Best5));
        }

        // From here on, the symbol's type and market code decide the panels; with null data
        // nothing more happens.
        if (targetData != null) {
            // The static currentMarket, the static productType and this instance's currentType all
            // take the symbol's type here.
            currentMarket = targetData.getType();
            productType = currentType = currentMarket;

            // isIndex and isHongKong are recomputed for each symbol.
            isIndex = targetData.getType() == ProductType.Index
                    || targetData.getType() == ProductType.MarketIndex;

            // The code is used with equals directly, so CommodityData.getCode must return a value
            // for any symbol that reaches this point.
            market = targetData.getCode();
            isHongKong = market.equals("HK");
            sectorId = targetData.getSectorId();

            // Clears the displayed children. items is a separate list, and the branches below
            // clear and refill it, except a few that leave it untouched.
            removeAllViews();

            // Within each market group, every panel is added in display order, and each createView
            // call also loads the symbol into the layout it returns.
            if (productType != null) {
                // Example: a TW Stock outside the Taiwan region, not animated, with the LPCB
                // layout off, gives items BSD_STOCK, OHL_STOCK and W52_STOCK.
                if (market.equals("TW")) {
                    if (productType == ProductType.Stock) {
                        items.clear();
                        // Non-animated TW stock: outside the Taiwan region the list is BSD, OHL
                        // and W52; inside it, OHL, BSD, W52, Best5 and Sector. The LPCB layout
                        // drops W52 in both.
                        if (!isAnimated) {
                            if (!Quadetec.isTaiwanRegion()) {
                                productType = ProductType.Stock;
                                // createView sets infoType from its argument on entry, so each
                                // assignment like this is replaced at once by the value createView
                                // uses.
                                infoType = ChartType.BSD_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                                infoType = ChartType.OHL_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = ChartType.W52_STOCK;
                                    items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                                }
                            } else {
                                productType = ProductType.Stock;
                                infoType = ChartType.OHL_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                                infoType = ChartType.BSD_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = ChartType.W52_STOCK;
                                    items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                                }
                                infoType = ChartType.Best5;
                                items.add(InfoMsg
                                        .this.createView(ChartType.Best5));
                                infoType = ChartType.Sector;
                                items.add(InfoMsg
                                        .this.createView(ChartType.Sector));
                            }
                        } else {
                            // Animated TW stock: only the Taiwan region gets a panel, Best5;
                            // elsewhere items stays empty after the clear above.
                            if (Quadetec.isTaiwanRegion()) {
                                infoType = ChartType.Best5;
                                items.add(InfoMsg
                                        .this.createView(ChartType.Best5));
                            }
                        }
                    } else if (productType == ProductType.MarketIndex) {
                        // MarketIndex in TW: the region decides only the order, BSD before OHL
                        // outside the Taiwan region and OHL first inside it; W52 follows unless
                        // the LPCB layout is on.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = ChartType.BSD_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        } else {
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.OHL_INDEX));
                            infoType = ChartType.BSD_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Index) {
                        // Index in TW: both regions build the same list, OHL_INDEX and then
                        // W52_INDEX unless the LPCB layout is on; there is no BSD panel.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        } else {
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.OHL_INDEX));

                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Forex) {
                        // Forex in TW: both regions mix stock panels with the index 52-week panel,
                        // BSD_STOCK, OHL_STOCK and W52_INDEX.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        } else {
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Future) {
                        // Future in TW: without animation only the Taiwan region adds panels. The
                        // infoType lines name index types, but createView is given BSD_STOCK and
                        // OHL_STOCK and stores those instead.
                        items.clear();
                        if (!isAnimated) {
                            // Four panels are added in order, and a fifth spread-chart panel
                            // follows when the futures index symbol is set.
                            if (Quadetec.isTaiwanRegion()) {
                                infoType = ChartType.BSD_INDEX;
                                items.add(InfoMsg
                                        .this.createView(ChartType.BSD_STOCK));

                                infoType = ChartType.OHL_INDEX;
                                items.add(InfoMsg
                                        .this.createView(ChartType.OHL_STOCK));
                                //將貨較資料加入畫面中
                                infoType = ChartType.INFO_FUTURE;
                                items.add(InfoMsg
                                        .this.createView(ChartType.INFO_FUTURE));
                                //將BEST5加入畫面中
                                infoType = ChartType.Best5;
                                items.add(InfoMsg
                                        .this.createView(ChartType.Best5));

                                // spread chart, only when a futures index symbol is set
                                String futuresIndexSymbol = DataUtils.getFutureIndexSymbol();
                                // The result is compared with equals directly, so
                                // getFutureIndexSymbol must return a value; only an empty string
                                // skips the panel.
                                if (!futuresIndexSymbol.equals("")) {
                                    infoType = ChartType.SpreadChart;
                                    items.add(InfoMsg
                                            .this.createView(ChartType.SpreadChart));
                                }
                            }
                        } else {
                            if (Quadetec.isTaiwanRegion()) {
                                infoType = ChartType.Best5;
                                items.add(InfoMsg
                                        .this.createView(ChartType.Best5));
                            }
                        }
                    } else {
                        // Other TW types: the Taiwan region rewrites productType to Stock and
                        // builds the full five-panel stock list. Outside it, items is neither
                        // cleared nor refilled and keeps its previous panels.
                        if (Quadetec.isTaiwanRegion()) {
                            items.clear();

                            productType = ProductType.Stock;
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            infoType = ChartType.W52_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                            infoType = ChartType.Best5;
                            items.add(InfoMsg.this.createView(ChartType.Best5));
                            infoType = ChartType.Sector;
                            items.add(InfoMsg.this.createView(ChartType.Sector));
                        }
                    }
                } else if (market.equals("SZ") || market.equals("SS") || market.equals("HK")) {
                    // Stocks in this group always start with OHL before BSD, unlike the non-Taiwan
                    // TW order.
                    if (productType == ProductType.Stock) {
                        items.clear();
                        // Animated leaves items empty after the clear; only the non-animated path
                        // adds the five stock panels.
                        if (!isAnimated) {

                            productType = ProductType.Stock;
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                            }
                            infoType = ChartType.Best5;
                            items.add(InfoMsg.this.createView(ChartType.Best5));
                            infoType = ChartType.Sector;
                            items.add(InfoMsg.this.createView(ChartType.Sector));
                        }

                    } else if (productType == ProductType.MarketIndex) {
                        // Index and MarketIndex get the same list here: OHL_INDEX, BSD_INDEX and,
                        // unless LPCB, W52_INDEX.
                        items.clear();
                        infoType = ChartType.OHL_INDEX;
                        items.add(InfoMsg
                                .this.createView(ChartType.OHL_INDEX));
                        infoType = ChartType.BSD_INDEX;
                        items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = ChartType.W52_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                        }
                    } else if (productType == ProductType.Index) {
                        items.clear();
                        infoType = ChartType.OHL_INDEX;
                        items.add(InfoMsg
                                .this.createView(ChartType.OHL_INDEX));
                        infoType = ChartType.BSD_INDEX;
                        items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = ChartType.W52_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                        }
                    } else if (productType == ProductType.Forex) {
                        items.clear();
                        infoType = ChartType.BSD_STOCK;
                        items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                        infoType = ChartType.OHL_STOCK;
                        items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = ChartType.W52_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                        }
                    } else if (productType == ProductType.Future) {
                        // Same four future panels as the TW branch, without the spread chart and
                        // without any animation or region check.
                        items.clear();

                        infoType = ChartType.BSD_INDEX;
                        items.add(InfoMsg
                                .this.createView(ChartType.BSD_STOCK));

                        infoType = ChartType.OHL_INDEX;
                        items.add(InfoMsg
                                .this.createView(ChartType.OHL_STOCK));
                        //將貨較資料加入畫面中
                        infoType = ChartType.INFO_FUTURE;
                        items.add(InfoMsg
                                .this.createView(ChartType.INFO_FUTURE));
                        //將BEST5加入畫面中
                        infoType = ChartType.Best5;
                        items.add(InfoMsg
                                .this.createView(ChartType.Best5));
                    } else {
                        // Other types are shown as stocks: productType becomes Stock and the
                        // five-panel list is built, with W52 dropped under the LPCB layout.
                        items.clear();
                        productType = ProductType.Stock;
                        infoType = ChartType.OHL_STOCK;
                        items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                        infoType = ChartType.BSD_STOCK;
                        items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                        if (!Quadetec.isLpcbLayout()) {
                            infoType = ChartType.W52_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                        }
                        infoType = ChartType.Best5;
                        items.add(InfoMsg.this.createView(ChartType.Best5));
                        infoType = ChartType.Sector;
                        items.add(InfoMsg.this.createView(ChartType.Sector));
                    }
                } else {
                    // Market codes outside the TW and mainland/Hong Kong groups. In the Taiwan
                    // region, stocks get OHL, BSD, W52 and Sector but no Best5; outside it, BSD,
                    // OHL and W52. Animated leaves the list empty.
                    if (productType == ProductType.Stock) {
                        items.clear();
                        if (!isAnimated) {
                            if (!Quadetec.isTaiwanRegion()) {
                                productType = ProductType.Stock;

                                infoType = ChartType.BSD_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                                infoType = ChartType.OHL_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = ChartType.W52_STOCK;
                                    items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                                }
                            } else {
                                productType = ProductType.Stock;
                                infoType = ChartType.OHL_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                                infoType = ChartType.BSD_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                                if (!Quadetec.isLpcbLayout()) {
                                    infoType = ChartType.W52_STOCK;
                                    items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                                }
                                infoType = ChartType.Sector;
                                items.add(InfoMsg
                                        .this.createView(ChartType.Sector));
                            }
                        }
                    } else if (productType == ProductType.MarketIndex) {
                        // MarketIndex elsewhere follows the TW MarketIndex order: BSD first
                        // outside the Taiwan region, OHL first inside it.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = ChartType.BSD_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        } else {
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.OHL_INDEX));
                            infoType = ChartType.BSD_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Index) {
                        // Unlike the TW Index branch, outside the Taiwan region this adds
                        // BSD_INDEX before OHL_INDEX; in the Taiwan region there is no BSD panel.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            infoType = ChartType.BSD_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.BSD_INDEX));
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg.this.createView(ChartType.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        } else {
                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.OHL_INDEX));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Forex) {
                        // Forex and Future panels are added only in the Taiwan region; elsewhere
                        // items stays empty after the clear.
                        items.clear();
                        if (Quadetec.isTaiwanRegion()) {
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_INDEX;
                                items.add(InfoMsg.this.createView(ChartType.W52_INDEX));
                            }
                        }
                    } else if (productType == ProductType.Future) {
                        // Same four future panels as the other groups, without the spread chart.
                        items.clear();
                        if (Quadetec.isTaiwanRegion()) {

                            infoType = ChartType.BSD_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.BSD_STOCK));

                            infoType = ChartType.OHL_INDEX;
                            items.add(InfoMsg
                                    .this.createView(ChartType.OHL_STOCK));
                            //將貨較資料加入畫面中
                            infoType = ChartType.INFO_FUTURE;
                            items.add(InfoMsg
                                    .this.createView(ChartType.INFO_FUTURE));
                            //將BEST5加入畫面中
                            infoType = ChartType.Best5;
                            items.add(InfoMsg
                                    .this.createView(ChartType.Best5));
                        }
                    } else {
                        // Other types are shown as stocks in both regions, with productType
                        // rewritten to Stock; only the Taiwan region adds the Best5 and Sector
                        // panels.
                        items.clear();
                        if (!Quadetec.isTaiwanRegion()) {
                            productType = ProductType.Stock;
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                            }
                            infoType = ChartType.Best5;
                        } else {
                            productType = ProductType.Stock;
                            infoType = ChartType.OHL_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.OHL_STOCK));
                            infoType = ChartType.BSD_STOCK;
                            items.add(InfoMsg.this.createView(ChartType.BSD_STOCK));
                            if (!Quadetec.isLpcbLayout()) {
                                infoType = ChartType.W52_STOCK;
                                items.add(InfoMsg.this.createView(ChartType.W52_STOCK));
                            }
                            infoType = ChartType.Best5;
                            items.add(InfoMsg.this.createView(ChartType.Best5));
                            infoType = ChartType.Sector;
                            items.add(InfoMsg.this.createView(ChartType.Sector));
                        }
                    }
                }
            } else {
                if (productType == ProductType.Stock) {
                    this.activity = activity;
                }
            }
        }
    }

    /**
     * Swipe and double tap are detected by hand. A gesture starts at its first ACTION_MOVE, so an
     * ACTION_UP with no MOVE before it is ignored. Returning true keeps the rest of the event
     * stream coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch lock swallows every event, so no state below changes while it is on.
        if (best5Locked) return true;
        // pageIndex 1 to 2 marks a gesture in progress; the start point is the position of the
        // first move, not of the finger's first contact.
        if (pageIndex == 1 && event.getAction() == MotionEvent.ACTION_MOVE) {
            pageIndex = 2;
            downX = event.getX();
            downY = event.getY();
        }
        // dx is upX minus downX and dy is downY minus lastY. dy is not made absolute: a drag from
        // y 100 to y 300 gives -200 and passes the under-120 test, while one from 300 to 100 gives
        // 200 and fails.
        if (pageIndex == 2 && event.getAction() == MotionEvent.ACTION_UP) {
            pageIndex = 1;
            upX = event.getX();
            lastY = event.getY();
            // Swipe right: downX 100 and upX 180 give 80, above 50, so infoType steps to
            // getFallback, and refreshViews updates scrollOffset and channelNumber before the
            // children are removed.
            if (upX - downX > 50 && downY - lastY < 120) {
                if (currentMarket == null) {
                    return false;
                }
                // A null currentMarket returns false above, before infoType changes.
                infoType = infoType.getFallback();
                refreshViews();
                removeAllViews();
                // Right after removeAllViews the child count is 0, so the push_right_in animation
                // plays whenever productType is set; a null productType returns false.
                if (getChildCount() == 0 && productType != null) {
                    Animation anim;
                    anim = AnimationUtils.loadAnimation(getContext(), AnimRes.push_right_in);
                    InfoMsg.this.startAnimation(anim);
                } else {
                    return false;
                }
            } else if (upX - downX < -50 && downY - lastY < 120) {
                if (currentMarket == null) {
                    return false;
                }
                infoType = infoType.getAlternate();
                refreshViews();
                removeAllViews();
                if (getChildCount() == 0 && productType != null) {
                    Animation anim;
                    anim = AnimationUtils.loadAnimation(getContext(), AnimRes.push_left_in);
                    InfoMsg.this.startAnimation(anim);
                }
                else {
                    return false;
                }
            } else if (-5 < (upX - downX) && (upX - downX) < 5) {
                if (!tapped) {
                    tapped = true;
                    singleTapPending = true;
                    // A new Timer is made for each first tap and handed to the task with this
                    // view.
                    Timer timer = new Timer();
                    timer.schedule(new DelayedHideTask(InfoMsg.this, timer), 500);
                } else if (tapped) {
                    singleTapPending = false;
                    refresh();
                }
            }
        }
        return true;
    }
	/**
	 * Holder for the layout that createView bound last. loadSymbol writes only through this field,
	 * so after populateItems builds several panels, later loadSymbol calls refresh the last panel
	 * built and no other.
	 */
	InfoMsgViewHolder viewHolder;

	/** Binds the best-five layout's deal-tip containers Aj to As, which loadSymbol reads. */
	private void bindDealTips() {
		viewHolder.containerAj = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_bid);
		viewHolder.containerAk = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_ask);
		viewHolder.containerAl = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_bid1);
		viewHolder.containerAm = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_ask1);
		viewHolder.containerAn = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_bid2);
		viewHolder.containerAo = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_ask2);
		viewHolder.containerAp = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_bid3);
		viewHolder.containerAq = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_ask3);
		viewHolder.containerAr = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_bid4);
		viewHolder.containerAs = (LinearLayout) this.best5View
				.findViewById(ViewIds.deal_tip_ask4);
	}

	public String infoText;
	/**
	 * These eight listeners are attached in createView to the broker layout's name cells; each
	 * listener class receives this view.
	 */
	public View.OnClickListener detailClickListener = new InfoMsgRowLinkListener0(this);
	public View.OnClickListener expandClickListener = new InfoMsgRowLinkListener1(this);
	public View.OnClickListener closeClickListener = new InfoMsgRowLinkListener2(this);
	public View.OnClickListener onClickWarrant = new InfoMsgRowLinkListener3(this);
	public View.OnClickListener onClickFuture = new InfoMsgSubRowLinkListener0(this);
	public View.OnClickListener onClickSector = new InfoMsgSubRowLinkListener1(this);
	public View.OnClickListener modeClickListener = new InfoMsgSubRowLinkListener2(this);
	public View.OnClickListener moreClickListener = new InfoMsgSubRowLinkListener3(this);


	// 建立views
	public View createView(ChartType infoMode) {
		// Binds one preinflated layout's views into a new holder, tags the layout with it, loads
		// stockCode through loadSymbol and returns the layout. The layout is chosen first by a
		// product case number, then by infoMode's case number. A new holder on each call means the
		// previous layout is no longer refreshed by loadSymbol.
		viewHolder = new InfoMsgViewHolder(this);
		// infoMode is stored first so that the loadSymbol call in each branch draws the matching
		// panel. loadSymbol may call createView again when the market type has changed; the nested
		// call then finds the types equal, so the recursion stops after one level.
		infoType = infoMode;

		// This switches on a remapped index, not on the raw ordinal. When currentType is unset,
		// the shared productType selects the case instead. Only the case labels below are handled.
		// Any index without a return flows on into the next case blocks and finally into the mode
		// switch at the end of the method.
		switch (productTypeSwitchTable()[(this.currentType != null ? this.currentType : productType).ordinal()]) {
		// Case numbers are ordinal plus one (see ordinalCases), so case 3 is the product type with
		// ordinal 2. This case ignores infoMode, forces BSD_STOCK and binds the vertical label
		// layout, including the twenty primaryText views that only loadSymbol's Warrant block
		// writes. It does not call fireOnRunData.
		case 3:
			infoType = ChartType.BSD_STOCK;
			viewHolder.secondaryTextA = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label03);
			viewHolder.secondaryTextD = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label04);
			viewHolder.secondaryTextE = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label05);
			viewHolder.secondaryTextF = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label06);
			viewHolder.secondaryTextG = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label07);
			viewHolder.secondaryTextH = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label08);
			viewHolder.secondaryTextI = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_label09);
			viewHolder.primaryTextA = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label01);
			viewHolder.primaryTextB = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label02);
			viewHolder.primaryTextC = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label03);
			viewHolder.primaryTextD = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label04);
			viewHolder.primaryTextE = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label05);
			viewHolder.primaryTextF = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label06);
			viewHolder.primaryTextG = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label07);
			viewHolder.primaryTextH = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label08);
			viewHolder.primaryTextI = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label09);
			viewHolder.primaryTextJ = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label10);
			viewHolder.primaryTextK = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label11);
			viewHolder.primaryTextL = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label12);
			viewHolder.primaryTextM = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label13);
			viewHolder.primaryTextN = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label14);
			viewHolder.primaryTextO = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label15);
			viewHolder.primaryTextP = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label16);
			viewHolder.primaryTextQ = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label17);
			viewHolder.primaryTextR = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label18);
			viewHolder.primaryTextS = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label19);
			viewHolder.primaryTextT = (FontFitTextView) this.labelView
					.findViewById(ViewIds.info_WC_label20);
			// The holder is stored as the layout's tag before loading, so anything reading the tag
			// finds the same holder that loadSymbol fills.
			this.labelView.setTag(viewHolder);
			loadSymbol(stockCode);
			return this.labelView;
		// Product cases 5 and 8 choose the layout by infoMode's case number, ordinal plus one. A
		// mode with no match here reaches the inner default break, which leaves only this inner
		// switch; with no break after it, execution continues into case 2.
		case 5:
		case 8:
			// The same lookup is repeated by each outer case, so a mode not handled here can still
			// be handled by a later block.
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 1:
				viewHolder.secondaryTextA = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.basicView
						.findViewById(ViewIds.info_label09);
				this.basicView.setTag(viewHolder);
				// loadSymbol runs after the tag is set and before fireOnRunData, so a run-data
				// listener is notified only after the panel has been filled.
				loadSymbol(stockCode);
				fireOnRunData();
				return this.basicView;
			case 2:
				viewHolder.secondaryTextA = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.compactView
						.findViewById(ViewIds.info_label09);
				this.compactView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.compactView;
			case 3:
				viewHolder.secondaryTextA = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.smallView
						.findViewById(ViewIds.info_label06);
				// The small layout binds six labels, the number loadSymbol's 52-week stock branch
				// writes in the Taiwan region.
				this.smallView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.smallView;
			case 4:
				// A value other than 28, or none yet (cleared by loadSymbol(null), as the order
				// screens do before showIn), takes the best-five layout, as the mode switch at the
				// end does. A value of exactly 28 falls to the bid/ask binding after this block.
				if (lockValue == null || lockValue.intValue() != 28) {
					viewHolder.secondaryTextA = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label09);
					viewHolder.secondaryTextJ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label10);
					viewHolder.secondaryTextK = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label11);
					viewHolder.secondaryTextL = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label12);
					viewHolder.secondaryTextM = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label13);
					viewHolder.secondaryTextN = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label14);
					viewHolder.secondaryTextO = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label15);
					viewHolder.secondaryTextP = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label16);
					viewHolder.secondaryTextQ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label17);
					viewHolder.secondaryTextR = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label18);
					viewHolder.secondaryTextS = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label19);
					viewHolder.secondaryTextT = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label20);

					viewHolder.plainTextU = (TextView) this.best5View
							.findViewById(ViewIds.info_bid_space);
					viewHolder.plainTextV = (TextView) this.best5View
							.findViewById(ViewIds.info_ask_space);
					viewHolder.plainTextW = (TextView) this.best5View
							.findViewById(ViewIds.info_bid3);
					viewHolder.plainTextX = (TextView) this.best5View
							.findViewById(ViewIds.info_ask3);

					viewHolder.iconZ = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol01);
					viewHolder.iconAa = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol02);
					viewHolder.iconAb = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol03);
					viewHolder.iconAc = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol04);
					viewHolder.iconAd = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol05);
					viewHolder.iconAe = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol11);
					viewHolder.iconAf = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol12);
					viewHolder.iconAg = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol13);
					viewHolder.iconAh = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol14);
					viewHolder.iconAi = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol15);

					viewHolder.containerAt = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout04);
					viewHolder.containerAu = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout05);
					viewHolder.containerAv = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout14);
					viewHolder.containerAw = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout15);

					// loadSymbol's Best5 branch indexes five bid rows, five ask rows and ten
					// icons; bindDealTips supplies the rows, so it must run before loadSymbol
					// below.
					bindDealTips();
					reset();
					// The tag is set after reset and before loading, as in the other branches.
					this.best5View.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.best5View;
				}
				// Sector id exactly 28: the broker layout binds twenty labels with paired ids,
				// four caption views and the two deal-tip rows, which are all that loadSymbol's
				// broker branch writes.
				viewHolder.secondaryTextA = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label09);
				viewHolder.secondaryTextJ = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label10);
				viewHolder.secondaryTextK = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label11);
				viewHolder.secondaryTextL = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label12);
				viewHolder.secondaryTextM = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label031);
				viewHolder.secondaryTextN = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label032);
				viewHolder.secondaryTextO = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label061);
				viewHolder.secondaryTextP = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label062);
				viewHolder.secondaryTextQ = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label091);
				viewHolder.secondaryTextR = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label092);
				viewHolder.secondaryTextS = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label121);
				viewHolder.secondaryTextT = (FontFitTextView) this.bidAskView
						.findViewById(ViewIds.info_label122);

				viewHolder.captionTextV = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_bid3);
				viewHolder.captionTextW = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_bid5);
				viewHolder.captionTextX = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_ask3);
				viewHolder.captionTextY = (TextView) this.bidAskView
						.findViewById(ViewIds.info_label_ask5);
				viewHolder.containerAj = (LinearLayout) this.bidAskView
						.findViewById(ViewIds.deal_tip_bid);
				viewHolder.containerAk = (LinearLayout) this.bidAskView
						.findViewById(ViewIds.deal_tip_ask);
				// This branch does not call showViews or attach the name-cell listeners; the case
				// 2 broker branch further down does both.
				this.bidAskView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.bidAskView;
			// Mode 5 binds the future layout's nine labels.
			case 5:
				viewHolder.secondaryTextA = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label09);
				this.futureView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.futureView;
			// Mode 9 binds the warrant layout's nine labels; loadSymbol's warrant-detail branch
			// writes eight or nine of them, depending on whether leg data exists.
			case 9:
				viewHolder.secondaryTextA = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label09);
				this.overviewView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.overviewView;
			case 10:
				// Mode 10 binds the sector ListView. loadSymbol runs before the adapter is created
				// or notified, so the sector lists it rebuilds are current by then.
				this.viewHolder.listView = (ListView) this.listView
						.findViewById(ViewIds.mlistview);
				this.listView.setTag(viewHolder);
				loadSymbol(stockCode);

				// The adapter is created once per instance and later only notified, so the
				// ListView keeps the same adapter object across rebuilds.
				if (adapter == null) {
					adapter = new InfoMsgSectorAdapter(this);
					viewHolder.listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				fireOnRunData();
				return this.listView;
			case 11:
				// Mode 11 builds the spread chart. It does not call loadSymbol; it shares the
				// realtime chart fragment's static chartView and volumeChartView with the touch
				// and price views.
				spreadChartView = (SpreadChartView) this.spreadChartLayout.findViewById(ViewIds.spreadChartView);
				SmallButton title_bar = (SmallButton) this.spreadChartLayout.findViewById(ViewIds.title_bar);
				spreadTouchView = (touchViewSpread) this.spreadChartLayout.findViewById(ViewIds.spread_touchView);
				spreadTouchView.setCharts(RealtimeChartFragment.chartView, RealtimeChartFragment.volumeChartView, spreadChartView, false);
				spreadPriceView = (SpreadPriceView) this.spreadChartLayout.findViewById(ViewIds.spread_priceView);
				spreadPriceView.setCharts(RealtimeChartFragment.chartView, RealtimeChartFragment.volumeChartView, spreadChartView, false);
				// Title bar width is gridTextWidth plus 2, for example 62 when the grid text width
				// is 60.
				title_bar.setWidth(ChartView.gridTextWidth+3-1);
				spreadChartView.refresh();
				fireOnRunData();
				return this.spreadChartLayout;
			// Example of the fall-through: a mode with case number 6 finds no case here, passes
			// through case 2 without a match, and is bound by case 6 of the case 4 block below.
			default:
				break;
			}
			// modes not handled above fall through to the region-dependent layouts
		case 2:
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			// Outside the Taiwan region modes 1 and 2 bind six labels and return without
			// fireOnRunData; in the Taiwan region they bind nine and fire.
			case 1:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label06);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.basicView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.basicView
							.findViewById(ViewIds.info_label09);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.basicView;
				}
			// The label count here must match loadSymbol's OHL branch for the same region, six
			// outside the Taiwan region and nine inside it.
			case 2:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label06);
					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.compactView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.compactView
							.findViewById(ViewIds.info_label09);

					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.compactView;
				}
			case 3:
				// The non-Taiwan small layout binds ids 01, 04, 02 and 05 into A to D in that
				// order, so B holds the fourth label and C the second.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextC = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextD = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label05);
					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.smallView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.smallView
							.findViewById(ViewIds.info_label06);

					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.smallView;
				}
			// Mode 4 has three outcomes: the broker layout for sector id 28, the Best5 layout for
			// any other id, and the Best5 layout with placeholders when there is no sector id or
			// no current symbol.
			case 4:
				// The portfolio's current symbol is compared with equals directly, so
				// getCurrentSymbol must return a value here.
				if (lockValue != null
						&& !PortfolioManager.getCurrentSymbol().equals("")) {
					// lockValue is unboxed only after the null check on the line before.
					if (lockValue == 28) {
						viewHolder.secondaryTextA = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label01);
						viewHolder.secondaryTextB = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label02);
						viewHolder.secondaryTextC = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label03);
						viewHolder.secondaryTextD = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label04);
						viewHolder.secondaryTextE = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label05);
						viewHolder.secondaryTextF = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label06);
						viewHolder.secondaryTextG = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label07);
						viewHolder.secondaryTextH = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label08);
						viewHolder.secondaryTextI = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label09);

						viewHolder.secondaryTextJ = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label10);
						viewHolder.secondaryTextK = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label11);
						viewHolder.secondaryTextL = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label12);
						viewHolder.secondaryTextM = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label031);
						viewHolder.secondaryTextN = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label032);
						viewHolder.secondaryTextO = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label061);
						viewHolder.secondaryTextP = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label062);
						viewHolder.secondaryTextQ = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label091);
						viewHolder.secondaryTextR = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label092);
						viewHolder.secondaryTextS = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label121);
						viewHolder.secondaryTextT = (FontFitTextView) this.bidAskView
								.findViewById(ViewIds.info_label122);

						viewHolder.captionTextV = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_bid3);
						viewHolder.captionTextW = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_bid5);
						viewHolder.captionTextX = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_ask3);
						viewHolder.captionTextY = (TextView) this.bidAskView
								.findViewById(ViewIds.info_label_ask5);
						viewHolder.containerAj = (LinearLayout) this.bidAskView
								.findViewById(ViewIds.deal_tip_bid);
						viewHolder.containerAk = (LinearLayout) this.bidAskView
								.findViewById(ViewIds.deal_tip_ask);

						this.bidAskView.setTag(viewHolder);

						// showViews makes labels M to T visible before loadSymbol writes the
						// second pair of broker cells.
						showViews();
						loadSymbol(stockCode);
						fireOnRunData();

						// Listeners go on the broker name cells, B, C, M and N on the bid side and
						// H, I, Q and R on the ask side, the same cells loadSymbol fills with
						// broker names.
						viewHolder.secondaryTextB
								.setOnClickListener(detailClickListener);
						viewHolder.secondaryTextC
								.setOnClickListener(expandClickListener);
						viewHolder.secondaryTextM
								.setOnClickListener(closeClickListener);
						viewHolder.secondaryTextN
								.setOnClickListener(onClickWarrant);
						viewHolder.secondaryTextH
								.setOnClickListener(onClickFuture);
						viewHolder.secondaryTextI
								.setOnClickListener(onClickSector);

						viewHolder.secondaryTextQ
								.setOnClickListener(modeClickListener);
						viewHolder.secondaryTextR
								.setOnClickListener(moreClickListener);
						return this.bidAskView;
					} else {
						viewHolder.secondaryTextA = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label01);
						viewHolder.secondaryTextB = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label02);
						viewHolder.secondaryTextC = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label03);
						viewHolder.secondaryTextD = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label04);
						viewHolder.secondaryTextE = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label05);
						viewHolder.secondaryTextF = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label06);
						viewHolder.secondaryTextG = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label07);
						viewHolder.secondaryTextH = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label08);
						viewHolder.secondaryTextI = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label09);

						viewHolder.secondaryTextJ = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label10);
						viewHolder.secondaryTextK = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label11);
						viewHolder.secondaryTextL = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label12);
						viewHolder.secondaryTextM = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label13);
						viewHolder.secondaryTextN = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label14);
						viewHolder.secondaryTextO = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label15);
						viewHolder.secondaryTextP = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label16);
						viewHolder.secondaryTextQ = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label17);
						viewHolder.secondaryTextR = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label18);
						viewHolder.secondaryTextS = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label19);
						viewHolder.secondaryTextT = (FontFitTextView) this.best5View
								.findViewById(ViewIds.info_label20);

						viewHolder.plainTextU = (TextView) this.best5View
								.findViewById(ViewIds.info_bid_space);
						viewHolder.plainTextV = (TextView) this.best5View
								.findViewById(ViewIds.info_ask_space);
						viewHolder.plainTextW = (TextView) this.best5View
								.findViewById(ViewIds.info_bid3);
						viewHolder.plainTextX = (TextView) this.best5View
								.findViewById(ViewIds.info_ask3);

						viewHolder.iconZ = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol01);
						viewHolder.iconAa = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol02);
						viewHolder.iconAb = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol03);
						viewHolder.iconAc = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol04);
						viewHolder.iconAd = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol05);
						viewHolder.iconAe = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol11);
						viewHolder.iconAf = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol12);
						viewHolder.iconAg = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol13);
						viewHolder.iconAh = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol14);
						viewHolder.iconAi = (ImageView) this.best5View
								.findViewById(ViewIds.info_Symbol15);

						viewHolder.containerAt = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout04);
						viewHolder.containerAu = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout05);
						viewHolder.containerAv = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout14);
						viewHolder.containerAw = (LinearLayout) this.best5View
								.findViewById(ViewIds.linearLayout15);

						// As in the other Best5 branch, the deal-tip rows are bound before
						// loadSymbol, because its Best5 branch tints them.
						bindDealTips();

						this.best5View.setTag(viewHolder);
						reset();
						loadSymbol(stockCode);
						fireOnRunData();
						return this.best5View;
					}
				} else {
					// No sector id or no current symbol: the Best5 layout is bound but no data is
					// loaded.
					viewHolder.secondaryTextA = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label09);
					viewHolder.secondaryTextJ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label10);
					viewHolder.secondaryTextK = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label11);
					viewHolder.secondaryTextL = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label12);
					viewHolder.secondaryTextM = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label13);
					viewHolder.secondaryTextN = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label14);
					viewHolder.secondaryTextO = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label15);
					viewHolder.secondaryTextP = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label16);
					viewHolder.secondaryTextQ = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label17);
					viewHolder.secondaryTextR = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label18);
					viewHolder.secondaryTextS = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label19);
					viewHolder.secondaryTextT = (FontFitTextView) this.best5View
							.findViewById(ViewIds.info_label20);

					// no symbol selected: show placeholders
					TextView[] txtViews = new TextView[]{
							viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
							viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH,
							viewHolder.secondaryTextI, viewHolder.secondaryTextJ, viewHolder.secondaryTextK, viewHolder.secondaryTextL,
							viewHolder.secondaryTextM, viewHolder.secondaryTextN, viewHolder.secondaryTextO, viewHolder.secondaryTextP,
							viewHolder.secondaryTextQ, viewHolder.secondaryTextR, viewHolder.secondaryTextS, viewHolder.secondaryTextT
					};
					// applyHighlight with 0 sets blue text on the neutral background without
					// reading dataSource, so it works before any quote has been loaded; the
					// placeholder text and colour are then set directly.
					for (int i = 0; i < txtViews.length; i++) {
						applyHighlight(0f, txtViews[i]);
						txtViews[i].setText("----");
						txtViews[i].setTextColor(Color.BLUE);
					}

					// The placeholder path binds the text, icon, row and deal-tip containers, as the
					// symbol's refresh (loadSymbol) reads them into this layout.
					viewHolder.plainTextU = (TextView) this.best5View
							.findViewById(ViewIds.info_bid_space);
					viewHolder.plainTextV = (TextView) this.best5View
							.findViewById(ViewIds.info_ask_space);
					viewHolder.plainTextW = (TextView) this.best5View
							.findViewById(ViewIds.info_bid3);
					viewHolder.plainTextX = (TextView) this.best5View
							.findViewById(ViewIds.info_ask3);

					viewHolder.iconZ = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol01);
					viewHolder.iconAa = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol02);
					viewHolder.iconAb = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol03);
					viewHolder.iconAc = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol04);
					viewHolder.iconAd = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol05);
					viewHolder.iconAe = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol11);
					viewHolder.iconAf = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol12);
					viewHolder.iconAg = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol13);
					viewHolder.iconAh = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol14);
					viewHolder.iconAi = (ImageView) this.best5View
							.findViewById(ViewIds.info_Symbol15);

					viewHolder.containerAt = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout04);
					viewHolder.containerAu = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout05);
					viewHolder.containerAv = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout14);
					viewHolder.containerAw = (LinearLayout) this.best5View
							.findViewById(ViewIds.linearLayout15);
					// Deal-tip rows are bound as well, so a later loadSymbol through this holder
					// finds every row it indexes.
					bindDealTips();

					reset();
					this.best5View.setTag(viewHolder);
					// Returns without loadSymbol or fireOnRunData, so the placeholders stay until
					// another createView call with a symbol.
					return this.best5View;
				}
			// Mode 5 binds the future layout here as well, for products that reach case 2 directly
			// or fall through from cases 5 and 8.
			case 5:
				viewHolder.secondaryTextA = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.futureView
						.findViewById(ViewIds.info_label09);

				this.futureView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.futureView;
			// Mode 9 repeats the warrant binding of the case 5 and 8 block.
			case 9:
				viewHolder.secondaryTextA = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label01);
				viewHolder.secondaryTextB = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label02);
				viewHolder.secondaryTextC = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label03);
				viewHolder.secondaryTextD = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label04);
				viewHolder.secondaryTextE = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label05);
				viewHolder.secondaryTextF = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label06);
				viewHolder.secondaryTextG = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label07);
				viewHolder.secondaryTextH = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label08);
				viewHolder.secondaryTextI = (FontFitTextView) this.overviewView
						.findViewById(ViewIds.info_label09);
				this.overviewView.setTag(viewHolder);
				loadSymbol(stockCode);
				fireOnRunData();
				return this.overviewView;
			// Mode 10 repeats the sector-list binding; the shared adapter field means both paths
			// reuse one adapter.
			case 10:
				this.viewHolder.listView = (ListView) this.listView
						.findViewById(ViewIds.mlistview);
				this.listView.setTag(viewHolder);
				loadSymbol(stockCode);

				if (adapter == null) {
					adapter = new InfoMsgSectorAdapter(this);
					viewHolder.listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				fireOnRunData();
				return this.listView;
			default:
				break;
			}
		// Cases 4 and 7 bind the index modes 6, 7 and 8. A product in case 2, 5 or 8 whose mode
		// matched nothing earlier also arrives here by falling through.
		case 4:
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 6:
				// Outside the Taiwan region, mode 6 also binds text5 and text6, whose labels
				// loadSymbol sets from string resources.
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.plainTextY = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text5);
					viewHolder.plainTextZ = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text6);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bsdIndexView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label09);
					this.bsdIndexView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bsdIndexView;
				}
			// Mode 7 binds the index OHL layout: six labels outside the Taiwan region, nine inside
			// it.
			case 7:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bottomView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label09);
					this.bottomView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bottomView;
				}
			// Mode 8 binds the index 52-week layout. The non-Taiwan order 01, 04, 02, 05 matches
			// the stock small layout; the Taiwan layout has three labels.
			case 8:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextD = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label05);
					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label03);
					this.miniView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				}
			default:
				break;
			}
		// Case 7 repeats case 4's bindings. A case 4 product whose mode matched nothing passes
		// through this block before reaching the final switch.
		case 7:
			switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
			case 6:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.plainTextY = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text5);
					viewHolder.plainTextZ = (TextView) this.bsdIndexView
							.findViewById(ViewIds.text6);
					this.basicView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bsdIndexView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bsdIndexView
							.findViewById(ViewIds.info_label09);
					this.bsdIndexView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bsdIndexView;
				}
			case 7:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					this.compactView.setTag(viewHolder);
					loadSymbol(stockCode);
					return this.bottomView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label03);
					viewHolder.secondaryTextD = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextE = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label05);
					viewHolder.secondaryTextF = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label06);
					viewHolder.secondaryTextG = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label07);
					viewHolder.secondaryTextH = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label08);
					viewHolder.secondaryTextI = (FontFitTextView) this.bottomView
							.findViewById(ViewIds.info_label09);
					this.bottomView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.bottomView;
				}
			case 8:
				if (!Quadetec.isTaiwanRegion()) {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label04);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextD = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label05);
					this.smallView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				} else {
					viewHolder.secondaryTextA = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label01);
					viewHolder.secondaryTextB = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label02);
					viewHolder.secondaryTextC = (FontFitTextView) this.miniView
							.findViewById(ViewIds.info_label03);
					this.miniView.setTag(viewHolder);
					loadSymbol(stockCode);
					fireOnRunData();
					return this.miniView;
				}
			default:
				break;
			}
		// Product case numbers other than 2, 3, 4, 5, 7 and 8, such as 1 or 6, go straight to the
		// final switch.
		default:
			break;
		}

		View result;
		// Last resort for any mode not returned above: only modes 1, 2 and 8 are bound here, with
		// nine, nine and three labels. loadSymbol runs for those three but fireOnRunData does not,
		// and any other mode returns null without loading.
		switch (infoDisplayModeIndex()[infoMode.ordinal()]) {
		case 1:
			viewHolder.secondaryTextA = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label03);
			viewHolder.secondaryTextD = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label04);
			viewHolder.secondaryTextE = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label05);
			viewHolder.secondaryTextF = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label06);
			viewHolder.secondaryTextG = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label07);
			viewHolder.secondaryTextH = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label08);
			viewHolder.secondaryTextI = (FontFitTextView) this.basicView
					.findViewById(ViewIds.info_label09);
			this.basicView.setTag(viewHolder);
			loadSymbol(stockCode);
			result = this.basicView;
			break;
		case 2:
			viewHolder.secondaryTextA = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label03);
			viewHolder.secondaryTextD = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label04);
			viewHolder.secondaryTextE = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label05);
			viewHolder.secondaryTextF = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label06);
			viewHolder.secondaryTextG = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label07);
			viewHolder.secondaryTextH = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label08);
			viewHolder.secondaryTextI = (FontFitTextView) this.compactView
					.findViewById(ViewIds.info_label09);
			this.compactView.setTag(viewHolder);
			loadSymbol(stockCode);
			result = this.compactView;
			break;
		case 8:
			viewHolder.secondaryTextA = (FontFitTextView) this.miniView
					.findViewById(ViewIds.info_label01);
			viewHolder.secondaryTextB = (FontFitTextView) this.miniView
					.findViewById(ViewIds.info_label02);
			viewHolder.secondaryTextC = (FontFitTextView) this.miniView
					.findViewById(ViewIds.info_label03);
			this.miniView.setTag(viewHolder);
			loadSymbol(stockCode);
			result = this.miniView;
			break;
		default:
			// A null result must be handled by the caller, because nothing is tagged or loaded on
			// this path.
			result = null;
			break;
		}
		return result;
	}
	AlertDialog dialog;
	StockRecord dataSource;
	List pendingViews = new ArrayList();
	List pendingRows = new ArrayList();
	int layoutMode = 1;

	/**
	 * Fills the current holder's views from the symbol's StockRecord. The symbol must be non-null
	 * and present in symbolCache and securitiesStore, and the portfolio's current symbol must be
	 * non-empty; otherwise the children are removed and the type, market and sector state cleared.
	 * Drawing also needs marketCode, currentType and lockValue to match the commodity; a mismatch
	 * only stores the new state for the next call.
	 */
	public void loadSymbol(String symbol) {
		if (symbol != null && PortfolioManager.symbolCache.containsKey(symbol)
				&& PortfolioManager.getCurrentSymbol().compareTo("") != 0
				&& CommodityData.securitiesStore.contains(symbol)) {
			// stockCode is static, so accepting a symbol here changes the code every instance
			// passes to loadSymbol from now on.
			stockCode = symbol;
			CommodityData commodity = CommodityData.securitiesStore.get(stockCode);
			// A change of market type rebuilds the child. The static currentMarket must be
			// non-null here, since compareTo is called on it.
			if (currentMarket.compareTo(commodity.getType()) != 0) {// 改變市場分類
				currentType = commodity.getType();
				currentMarket = currentType;
				isIndex = commodity.getType() == ProductType.Index || commodity.getType() == ProductType.MarketIndex;
				marketCode = commodity.getCode();
				isHongKong = marketCode.equals("HK");
				// lockValue takes the new sector id before the rebuild, so createView's sector-id
				// check for the broker layout sees the new symbol's value.
				lockValue = commodity.getSectorId();
				// updateShowType turns the current channelNumber into infoType for the new type
				// before createView builds that panel.
				updateShowType();
				removeAllViews();
				// The nested createView binds a new holder and calls loadSymbol again; that inner
				// call draws the panel, and this outer call then continues with the same holder.
				addView(createView(infoType));
			}
			// Drawing gate: a stale market code, type or sector id goes to the else branch at the
			// end, which stores the new values without drawing.
			if (marketCode != null && marketCode.compareTo(commodity.getCode()) == 0 && currentType == commodity.getType()
					&& lockValue != null && lockValue == commodity.getSectorId()) {
				// dataSource is the field applyHighlight and applyTextColor read, so it is set
				// before any of them runs.
				dataSource = PortfolioManager.symbolCache.get(stockCode).quoteHolder;
				// The Warrant block writes the primaryText views, which only the vertical label
				// layout binds, before the general switch below writes the secondaryText views.
				if (currentType == ProductType.Warrant) {
					if (lockValue.intValue() != 28) {
						// Non-broker warrant view: up to five bid and ask levels, each row with
						// bid volume, bid price, ask price and ask volume. The arrays have five
						// slots, so the list is expected to hold at most five levels.
						List list = dataSource.getPortfolioList();
						TextView[] bidVolumeViews = { viewHolder.primaryTextA, viewHolder.primaryTextB, viewHolder.primaryTextC,
								viewHolder.primaryTextD, viewHolder.primaryTextE };
						TextView[] bidPriceViews = { viewHolder.primaryTextF, viewHolder.primaryTextG, viewHolder.primaryTextH,
								viewHolder.primaryTextI, viewHolder.primaryTextJ };
						TextView[] askPriceViews = { viewHolder.primaryTextK, viewHolder.primaryTextL, viewHolder.primaryTextM,
								viewHolder.primaryTextN, viewHolder.primaryTextO };
						TextView[] askVolumeViews = { viewHolder.primaryTextP, viewHolder.primaryTextQ, viewHolder.primaryTextR,
								viewHolder.primaryTextS, viewHolder.primaryTextT };
						// The list is read inside a block synchronized on itself, so code that
						// also locks on the list cannot change it during the loop.
						synchronized (list) {
							for (int i = 0; i < list.size(); i++) {
								if (isHongKong) {
									bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getBidPrice()));//買價
								} else {
									bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getBidPrice()));//買價
								}
								applyHighlight(((BidAskLevel) list.get(i)).getBidPrice(), bidPriceViews[i]);
								bidVolumeViews[i].setText(Formatter.formatWithUnits(
										((BidAskLevel) list.get(i)).getBidVolume(), decimalPlaces));//買量
								if (isHongKong) {
									askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getAskPrice()));//賣價
								} else {
									askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode,
											((BidAskLevel) list.get(i)).getAskPrice()));//賣價
								}
								applyHighlight(((BidAskLevel) list.get(i)).getAskPrice(), askPriceViews[i]);
								askVolumeViews[i].setText(Formatter.formatWithUnits(
										((BidAskLevel) list.get(i)).getAskVolume(), decimalPlaces));
							}
							// Clears rows from index 4 down to the list size. For three levels
							// rows 4 and 3 are cleared and rows 0 to 2 keep the values just
							// written; an empty list clears all five.
							for (int i = 4; i >= list.size(); i--) {
								bidPriceViews[i].setText("");
								applyHighlight(0.0F, bidPriceViews[i]);
								bidVolumeViews[i].setText("");
								askPriceViews[i].setText("");
								applyHighlight(0.0F, askPriceViews[i]);
								askVolumeViews[i].setText("");
							}
						}
					} else {
						// Broker warrant view (sector id 28): the cells are blanked first, with D
						// and J showing "----", so they stay that way when getStockDataA is null.
						viewHolder.primaryTextA.setText("");
						viewHolder.primaryTextB.setText("");
						viewHolder.primaryTextC.setText("");
						viewHolder.primaryTextE.setText("");
						viewHolder.primaryTextF.setText("");
						viewHolder.primaryTextH.setText("");
						viewHolder.primaryTextG.setText("");
						viewHolder.primaryTextI.setText("");
						viewHolder.primaryTextK.setText("");
						viewHolder.primaryTextL.setText("");
						viewHolder.primaryTextD.setText("----");
						viewHolder.primaryTextJ.setText("----");
						// Both totals are written only when getStockDataA is non-null; otherwise D
						// and J keep "----".
						float sellVolumeTotal = 0.0F;
						if (dataSource.getStockDataA() != null) {
							OrderBook orderBook = dataSource.getStockDataA();
							viewHolder.primaryTextA.setText(Formatter.formatPriceByCode(stockCode, orderBook.getBidPrice()));
							applyHighlight(orderBook.getBidPrice(), viewHolder.primaryTextA);
							viewHolder.primaryTextG.setText(Formatter.formatPriceByCode(stockCode, orderBook.getAskPrice()));
							applyHighlight(orderBook.getAskPrice(), viewHolder.primaryTextG);
							float buyVolumeTotal = 0.0F;
							float maxBuy = 0.0F;
							// This tracks the index of the largest quantity and the index of the
							// runner-up. Because the comparison is <=, a later
							// equal quantity takes over as the maximum. For example, for
							// quantities 5, 9, 9 the result is maxIndex=2 and secondIndex=1.
							int maxIndex = 0;
							int secondIndex = 0;
							for (int i = 0; i < orderBook.getBids().size(); i++) {
								buyVolumeTotal += ((Level) orderBook.getBids().get(i)).getQuantity();
								if (maxBuy <= ((Level) orderBook.getBids().get(i)).getQuantity()) {
									maxBuy = ((Level) orderBook.getBids().get(i)).getQuantity();
									secondIndex = maxIndex;
									maxIndex = i;
								} else if (secondIndex == maxIndex || ((Level) orderBook.getBids().get(i)).getQuantity() > ((Level) orderBook.getBids().get(secondIndex)).getQuantity()) {
									secondIndex = i;
								}
							}
							// The top-quantity bid fills E and B; the runner-up fills F and C only
							// when there are at least two bids.
							if (orderBook.getBids().size() > 0) {
								viewHolder.primaryTextE.setText(Formatter.formatWithUnits(
										((Level) orderBook.getBids().get(maxIndex)).getQuantity(), decimalPlaces));
								viewHolder.primaryTextB.setText(((Level) orderBook.getBids().get(maxIndex)).getMarket().getBrokerName());
								// With one bid, maxIndex and secondIndex are both 0, so this check
								// stops the same level being shown twice.
								if (orderBook.getBids().size() > 1) {
									viewHolder.primaryTextF.setText(Formatter.formatWithUnits(
											((Level) orderBook.getBids().get(secondIndex)).getQuantity(), decimalPlaces));
									viewHolder.primaryTextC.setText(((Level) orderBook.getBids().get(secondIndex)).getMarket().getBrokerName());
								}
							}
							// Same tracking for asks. Quantities 9, 5, 7 give maxAskIndex 0 and
							// secondAskIndex 2: 5 becomes the runner-up because the two indexes
							// were equal, and 7 then beats 5.
							int maxAskIndex = 0;
							float maxSell = 0.0F;
							int secondAskIndex = 0;
							for (int i = 0; i < orderBook.getAsks().size(); i++) {
								sellVolumeTotal += ((Level) orderBook.getAsks().get(i)).getQuantity();
								if (maxSell <= ((Level) orderBook.getAsks().get(i)).getQuantity()) {
									maxSell = ((Level) orderBook.getAsks().get(i)).getQuantity();
									secondAskIndex = maxAskIndex;
									maxAskIndex = i;
								} else if (secondAskIndex == maxAskIndex || ((Level) orderBook.getAsks().get(i)).getQuantity() > ((Level) orderBook.getAsks().get(secondAskIndex)).getQuantity()) {
									secondAskIndex = i;
								}
							}
							if (orderBook.getAsks().size() > 0) {
								viewHolder.primaryTextK.setText(Formatter.formatWithUnits(
										((Level) orderBook.getAsks().get(maxAskIndex)).getQuantity(), decimalPlaces));
								viewHolder.primaryTextH.setText(((Level) orderBook.getAsks().get(maxAskIndex)).getMarket().getBrokerName());
								if (orderBook.getAsks().size() > 1) {
									viewHolder.primaryTextL.setText(Formatter.formatWithUnits(
											((Level) orderBook.getAsks().get(secondAskIndex)).getQuantity(), decimalPlaces));
									viewHolder.primaryTextI.setText(((Level) orderBook.getAsks().get(secondAskIndex)).getMarket().getBrokerName());
								}
							}
							// The totals sum every level's quantity, not only the two levels
							// shown.
							viewHolder.primaryTextD.setText(Formatter.formatWithUnits(buyVolumeTotal, decimalPlaces));//總進盤
							viewHolder.primaryTextJ.setText(Formatter.formatWithUnits(sellVolumeTotal, decimalPlaces));//總出盤
						}
					}
				}
				// Second pass by the product's case number, ordinal plus one: 2, 3, 5 and 8 use
				// the stock-style layouts, 4 and 7 the index layouts, and any other number the
				// default block. Every inner case ends with break typeSwitch, so no block falls
				// into the next.
				typeSwitch: switch (productTypeSwitchTable()[currentType.ordinal()]) {
				case 2:
				case 3:
				case 5:
				case 8: {
					// chg is the last close minus the reference close; a close of 52.5 against 50
					// gives 2.5, which feeds the change and percent cells.
					float chg = dataSource.getClosePrice() - dataSource.getRefClose();
					// Inner switch by infoType's case number, ordinal plus one. It must match the
					// layout createView bound to the current holder, because each case writes a
					// fixed set of label fields.
					switch (chartTypeSwitchTable()[infoType.ordinal()]) {
					case 1: {
						// Outside the Taiwan region the six-label layout is used: A close, B trade
						// count, C change, D percent, E getBidHigh and F getAskLow.
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							// A zero reference close blanks every cell and stops, so no change or
							// percent is computed without a reference.
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
										viewHolder.secondaryTextE, viewHolder.secondaryTextF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							// Cells start as "----" with neutral colouring, so any cell not
							// written below keeps that placeholder.
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							boolean hasPrice = false;
							// textSize is recomputed for each value before the Hong Kong branch
							// applies it; other markets keep the layout's own text size.
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							String closeText;
							if (isHongKong) {
								closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
							}
							// hasPrice is false when the formatted close is the "----"
							// placeholder; the change and percent cells then show "----" in blue.
							if (closeText.compareTo("----") != 0) {
								hasPrice = true;
							}
							textSize = Formatter.precisionForCompact(dataSource.getLimitUp(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextA);
							textSize = Formatter.precisionForCompact(dataSource.getTradeCount(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getTradeCount()));
								viewHolder.secondaryTextB.setTextSize(textSize);
							} else if (Quadetec.isLpcbLayout() && (Quadetec.isUsRegion() || Quadetec.isChinaRegion())) {
								viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
								((TextView) basicView.findViewById(ViewIds.info_ask_name))
										.setText(getResources().getString(ResourceIds2.InfoMsg_AccumulatedVolume));//累計成交量
							} else {
								viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getTradeCount(), decimalPlaces));//成交量
							}
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.secondaryTextE.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextE);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.secondaryTextF.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextF);
							// The change cell is coloured by ColorPalette.changeColor from the
							// reference and last close rather than by applyHighlight.
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.secondaryTextC.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.secondaryTextC.setTextSize(textSize);
								} else {
									viewHolder.secondaryTextC.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.secondaryTextC.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.secondaryTextC.setText("----");
								viewHolder.secondaryTextC.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								// The percent is computed from the formatted change and reference
								// close parsed back to floats, so it uses the rounded values shown
								// on screen: change text "2.50" and reference text "50.00" are
								// passed as 2.5 and 50.0.
								viewHolder.secondaryTextD.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextD);
								break typeSwitch;
							}
							viewHolder.secondaryTextD.setText("----");
							viewHolder.secondaryTextD.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						// Here hasPrice again depends on the formatted close, and G shows that
						// same closeText.
						boolean hasPrice = false;
						textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
						String closeText;
						if (isHongKong) {
							closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
							viewHolder.secondaryTextA.setTextSize(textSize);
						} else {
							closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
						}
						if (closeText.compareTo("----") != 0) {
							hasPrice = true;
						}
						textSize = Formatter.precisionForCompact(dataSource.getLimitUp(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitUp()));
							viewHolder.secondaryTextA.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitUp()));
						}
						applyHighlight(dataSource.getLimitUp(), viewHolder.secondaryTextA);
						// B, C and F carry counts, so they get the plain cell background instead
						// of price highlighting.
						viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getTradeCount(), decimalPlaces));
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						textSize = Formatter.precisionForCompact(dataSource.getLimitDown(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitDown()));
							viewHolder.secondaryTextD.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitDown()));
						}
						applyHighlight(dataSource.getLimitDown(), viewHolder.secondaryTextD);
						if (hasPrice) {
							textSize = Formatter.precisionForCompact(chg, isIndex);
							if (marketCode.equals("HK")) {
								viewHolder.secondaryTextE.setText(Formatter.formatSignedFloat(chg, isIndex));
								viewHolder.secondaryTextE.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextE.setText(Formatter.formatChangeForCode(chg, stockCode));
							}
							viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.secondaryTextE.setText("----");
							viewHolder.secondaryTextE.setTextColor(Color.BLUE);
						}
						viewHolder.secondaryTextF.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));//成交量
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextG.setText(closeText);
						applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextG);
						if (hasPrice) {
							viewHolder.secondaryTextH.setText(Formatter.formatRatioPercent(
									Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
									Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
							applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextH);
						} else {
							viewHolder.secondaryTextH.setText("----");
							viewHolder.secondaryTextH.setTextColor(Color.BLUE);
						}
						// Volume over open interest: 1200 over 400 shows 3. A zero open interest
						// shows "----" and leaves I's background as it was.
						if (dataSource.getOpenInterest() == 0.0F) {
							viewHolder.secondaryTextI.setText("----");
							break typeSwitch;
						}
						viewHolder.secondaryTextI.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), isIndex));
						viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
						break typeSwitch;
					}
					case 2: {
						// Outside the Taiwan region the six-label layout holds A getPrevHigh, B
						// close, C getBidHigh, D getAskLow, E change and F percent.
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
										viewHolder.secondaryTextE, viewHolder.secondaryTextF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
							}
							applyHighlight(dataSource.getPrevHigh(), viewHolder.secondaryTextA);
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.secondaryTextB.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.secondaryTextC.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextC);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.secondaryTextD.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextD);
							// hasPrice is tested on the Hong Kong short format for "HK" codes and
							// on the code-based format for the rest, the same pair used by the
							// branch above.
							boolean hasPrice = (isHongKong ? Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex)
									: Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice())).compareTo("----") != 0;
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.secondaryTextE.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.secondaryTextE.setTextSize(textSize);
								} else {
									viewHolder.secondaryTextE.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.secondaryTextE.setText("----");
								viewHolder.secondaryTextE.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								viewHolder.secondaryTextF.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextF);
								break typeSwitch;
							}
							viewHolder.secondaryTextF.setText("----");
							viewHolder.secondaryTextF.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						// In the Taiwan region, a zero reference blanks all nine cells and stops.
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							// The zero-reference path restores the fixed colours of C and F, the
							// in and out volume cells, which applyHighlight has just reset.
							viewHolder.secondaryTextC.setTextColor(Color.parseColor("#636363"));
							viewHolder.secondaryTextF.setTextColor(Color.parseColor("#DF7138"));
							break typeSwitch;
						}
						// Taiwan region: C and F hold in and out volume, summed from the tick list
						// unless the LPCB layout supplies raw totals through getRawBid and
						// getRawAsk.
						List list = dataSource.getItemsSynced();
						double buyVolume = 0.0;
						double sellVolume = 0.0;
						textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
							viewHolder.secondaryTextA.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						}
						applyHighlight(dataSource.getPrevHigh(), viewHolder.secondaryTextA);
						textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							viewHolder.secondaryTextB.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						}
						applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
						textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							viewHolder.secondaryTextD.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
						}
						applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextD);
						if (Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()).compareTo("----") != 0) {
							if (isHongKong) {
								viewHolder.secondaryTextE.setText(Formatter.formatSignedFloat(chg, isIndex));
							} else {
								viewHolder.secondaryTextE.setText(Formatter.formatChangeForCode(chg, stockCode));
							}
							viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.secondaryTextE.setText("----");
							viewHolder.secondaryTextE.setTextColor(Color.BLUE);
						}
						textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							viewHolder.secondaryTextG.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
						}
						applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextG);
						viewHolder.secondaryTextH.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
						viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
						if (Quadetec.isLpcbLayout()) {
							buyVolume = dataSource.getRawBid();
							sellVolume = dataSource.getRawAsk();
						} else {
							// Each tick's price is classed against its own bid and ask by
							// CrossDirection.resolveDirection; IN adds its volume to buyVolume,
							// OUT to sellVolume, and any other result adds to neither.
							int listSize = list.size();
							if (listSize != 0) {
								synchronized (list) {
									for (int i = 0; i < listSize; i++) {
										TickView tickView = (TickView) list.get(i);
										if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.IN) {
											buyVolume += tickView.getVolume();
										} else if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.OUT) {
											sellVolume += tickView.getVolume();
										}
									}
								}
							}
						}
						// Zero volumes show "0" directly instead of going through
						// formatWithUnitsDoubleScaled.
						viewHolder.secondaryTextC.setText(buyVolume == 0.0 ? "0" : Formatter.formatWithUnitsDoubleScaled(buyVolume, decimalPlaces));
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setTextColor(Color.parseColor("#636363"));
						viewHolder.secondaryTextF.setText(sellVolume == 0.0 ? "0" : Formatter.formatWithUnitsDoubleScaled(sellVolume, decimalPlaces));
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextF.setTextColor(Color.parseColor("#DF7138"));
						// Ratio of out to in volume. Buy 400 and sell 100 give 0.25; sell 0 with
						// buy above 0 gives "0.00"; buy 0 passes 0 to the formatter, so there is
						// no division by zero.
						String ratioText = sellVolume == 0.0 && buyVolume != 0.0 ? "0.00"
								: Formatter.formatPriceFloat(buyVolume != 0.0 ? (float) (sellVolume / buyVolume) : 0.0F, isIndex);
						viewHolder.secondaryTextI.setText(ratioText);
						viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
						break typeSwitch;
					}
					case 3: {
						// Outside the Taiwan region the four-label layout holds A volume total, B
						// open interest, C volume over open interest ("----" for zero open
						// interest), and D getSettlement.
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							// A and B are counts: applyHighlight(0) resets their colours and the
							// plain cell background is then set.
							viewHolder.secondaryTextA.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
							viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.secondaryTextA);
							viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
							viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.secondaryTextB);
							if (dataSource.getOpenInterest() == 0.0F) {
								viewHolder.secondaryTextC.setText("----");
							} else {
								viewHolder.secondaryTextC.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), isIndex));
								viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
							}
							viewHolder.secondaryTextD.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
							viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
							break typeSwitch;
						}
						// Taiwan region: six cells from getMaxBid, getMinAsk, getSettlement and
						// the PriceStats object. D to F keep "----" when PriceStats is null.
						PriceStats priceStats = dataSource.getDataObjectA();
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						// All six cells start as "----", so any cell skipped below keeps that
						// placeholder.
						TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
								viewHolder.secondaryTextE, viewHolder.secondaryTextF };
						for (int i = 0; i < views.length; i++) {
							views[i].setText("----");
							applyHighlight(0.0F, views[i]);
						}
						//52周最高
						Log.d("W52_STOCK", "52週最高 = " + Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						if (isHongKong) {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						} else {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						}
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						applyTextColor(dataSource.getMaxBid(), viewHolder.secondaryTextA);
						//52周最低
						if (isHongKong) {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						} else {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						}
						Log.d("W52_STOCK", "52週最低 ) = " + Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						applyTextColor(dataSource.getMinAsk(), viewHolder.secondaryTextB);
						Log.d("W52_STOCK", "3月軍亮 = " + Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						viewHolder.secondaryTextC.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						Log.d("W52_STOCK", "W52_STOCK come =   stockdata = " + priceStats);
						// D shows priceStats.getOpen as a price, and E and F are derived from the
						// same object.
						if (priceStats != null) {
							Log.d("W52_STOCK", "ＥＰＳ come =   stockdata = " + Formatter.formatPriceByCode(stockCode, priceStats.getOpen()));
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, priceStats.getOpen()));
							viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
							// E is the close divided by priceStats.getOpen(): 50 over 2.5 shows
							// 20. A zero divisor skips the cell, leaving the "----" written above,
							// and a non-positive result also shows "----".
							if (priceStats.getOpen() != 0.0F) {
								float eps = dataSource.getClosePrice() / priceStats.getOpen();
								viewHolder.secondaryTextE.setText(eps > 0.0F ? Formatter.formatPriceByCode(stockCode, eps) : "----");
							}
							viewHolder.secondaryTextE.setBackgroundColor(ColorPalette.cellBackground);
							// For indexes F shows getHigh as a price; otherwise a positive value
							// is formatted by formatPriceSmart and anything else shows "----".
							if (isIndex) {
								viewHolder.secondaryTextF.setText(Formatter.formatPriceByCode(stockCode, priceStats.getHigh()));
							} else {
								float stockVolume = priceStats.getHigh();
								viewHolder.secondaryTextF.setText(stockVolume > 0.0F ? Formatter.formatPriceSmart(stockVolume) : "----");
							}
							viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						}
						break typeSwitch;
					}
					// Five-level Best5 view unless the sector id is 28, which goes to the broker
					// view below. lockValue is unboxed here; the drawing gate above has already
					// made sure it is non-null.
					case 4: {
						if (lockValue.intValue() != 28) {
							List list = dataSource.getPortfolioList();
							TextView[] bidPriceViews = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD, viewHolder.secondaryTextE };
							TextView[] bidVolumeViews = { viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI, viewHolder.secondaryTextJ };
							TextView[] askPriceViews = { viewHolder.secondaryTextK, viewHolder.secondaryTextL, viewHolder.secondaryTextM, viewHolder.secondaryTextN, viewHolder.secondaryTextO };
							TextView[] askVolumeViews = { viewHolder.secondaryTextP, viewHolder.secondaryTextQ, viewHolder.secondaryTextR, viewHolder.secondaryTextS, viewHolder.secondaryTextT };
							ImageView[] bidCrossIcons = { viewHolder.iconZ, viewHolder.iconAa, viewHolder.iconAb,
									viewHolder.iconAc, viewHolder.iconAd };
							ImageView[] askCrossIcons = { viewHolder.iconAe, viewHolder.iconAf, viewHolder.iconAg,
									viewHolder.iconAh, viewHolder.iconAi };
							LinearLayout[] bidRows = { viewHolder.containerAj, viewHolder.containerAl, viewHolder.containerAn, viewHolder.containerAp, viewHolder.containerAr };
							LinearLayout[] askRows = { viewHolder.containerAk, viewHolder.containerAm, viewHolder.containerAo, viewHolder.containerAq, viewHolder.containerAs };
							// Every row is reset to transparent and every cross icon hidden first,
							// so highlights from the previous quote do not carry over.
							for (int i = 0; i < 5; i++) {
								bidRows[i].setBackgroundColor(Color.TRANSPARENT);
								askRows[i].setBackgroundColor(Color.TRANSPARENT);
								bidCrossIcons[i].setVisibility(View.GONE);
								askCrossIcons[i].setVisibility(View.GONE);
							}
							// The level list is read under its own lock for all three passes:
							// prices, bid icons and ask icons.
							synchronized (list) {
								for (int i = 0; i < list.size(); i++) {
									// For futures, a price that rounds with floor(price + 0.5) to
									// a value StockRecord.isRecentDate accepts is shown as the
									// market-price string; 1234.6 is tested as 1235.
									if (commodity.getType() == ProductType.Future
											&& StockRecord.isRecentDate((int) Math.floor(((BidAskLevel) list.get(i)).getBidPrice() + 0.5))) {
										if (!contextActivity.isFinishing()) {
											bidPriceViews[i].setText(contextActivity.getResources().getString(ResourceIds2.marketprice));
										}
									} else if (isHongKong) {
										bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getBidPrice()));
									} else {
										bidPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getBidPrice()));
										// Outside Hong Kong, a level whose price equals the last
										// close, and is positive and finite, gets the orange row
										// background, unless the activity is finishing.
										if (((BidAskLevel) list.get(i)).getBidPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() > 0.0F
												&& ((BidAskLevel) list.get(i)).getBidPrice() != 0.0F
												&& !Double.isNaN(((BidAskLevel) list.get(i)).getBidPrice())
												&& !Double.isInfinite(((BidAskLevel) list.get(i)).getBidPrice()) && !contextActivity.isFinishing()) {
											bidRows[i].setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
										}
									}
									applyHighlight(((BidAskLevel) list.get(i)).getBidPrice(), bidPriceViews[i]);
									bidVolumeViews[i].setText(Formatter.formatWithUnits(((BidAskLevel) list.get(i)).getBidVolume(), decimalPlaces));
									if (commodity.getType() == ProductType.Future
											&& StockRecord.isRecentDate((int) Math.floor(((BidAskLevel) list.get(i)).getAskPrice() + 0.5))) {
										if (!contextActivity.isFinishing()) {
											askPriceViews[i].setText(contextActivity.getResources().getString(ResourceIds2.marketprice));
										}
									} else if (isHongKong) {
										askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getAskPrice()));
									} else {
										askPriceViews[i].setText(Formatter.formatPriceByCode(stockCode, ((BidAskLevel) list.get(i)).getAskPrice()));
										if (((BidAskLevel) list.get(i)).getAskPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() > 0.0F
												&& ((BidAskLevel) list.get(i)).getAskPrice() != 0.0F
												&& !Double.isNaN(((BidAskLevel) list.get(i)).getAskPrice())
												&& !Double.isInfinite(((BidAskLevel) list.get(i)).getAskPrice()) && !contextActivity.isFinishing()) {
											askRows[i].setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
										}
									}
									applyHighlight(((BidAskLevel) list.get(i)).getAskPrice(), askPriceViews[i]);
									askVolumeViews[i].setText(Formatter.formatWithUnits(((BidAskLevel) list.get(i)).getAskVolume(), decimalPlaces));
									if (TaDataLoader.cache != null && !TaDataLoader.cache.isEmpty()) {
										TaDataLoader.cache.get(stockCode);
									}
								}
								// KD 死叉：買價標示
								for (int i = 0; i < list.size(); i++) {
									// At most one bid icon is shown. The first level with kdSignal
									// 1 and a non-zero bid ends the loop, and its icon appears
									// only if no ask level signals 1 and getAskLow either does not
									// signal 1 or equals that bid. Other non-zero signals or a
									// zero bid hide the icon; signal 0 leaves it as reset.
									if (TaDataLoader.cache != null && !TaDataLoader.cache.isEmpty()
											&& TaDataLoader.cache.get(stockCode) != null) {
										// The four indicator values are read from
										// TaDataLoader.cache under fixed string keys and unboxed,
										// so each key must be present for stockCode.
										float max8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MAX8(D1HIGH)");
										float min8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MIN8(D1LOW)");
										float k = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_K9");
										float d = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_D9");
										// kdSignal is called with the same four values for every
										// level; only the price changes.
										int cross = taDataLoader.kdSignal(((BidAskLevel) list.get(i)).getBidPrice(), max8, min8, k, d);
										if (cross != 0 || ((BidAskLevel) list.get(i)).getBidPrice() == 0.0F) {
											if (cross == 1 && ((BidAskLevel) list.get(i)).getBidPrice() != 0.0F) {
												boolean found = false;
												for (int j = 0; j < list.size(); j++) {
													if (taDataLoader.kdSignal(((BidAskLevel) list.get(j)).getAskPrice(), max8, min8, k, d) == 1) {
														found = true;
														break;
													}
												}
												// getAskLow is tested with the same signal, and
												// equality with this bid also lets the icon show.
												if (!found && (taDataLoader.kdSignal(dataSource.getAskLow(), max8, min8, k, d) != 1
														|| dataSource.getAskLow() == ((BidAskLevel) list.get(i)).getBidPrice())) {
													bidCrossIcons[i].setVisibility(View.VISIBLE);
													if (!contextActivity.isFinishing()) {
														bidCrossIcons[i].setImageDrawable(contextActivity.getResources().getDrawable(DrawableRes.q98_deadcross_icon));
													}
												}
												// The break ends the outer level loop, whichever way
												// the icon test went.
												break;
											}
											bidCrossIcons[i].setVisibility(View.GONE);
										}
									}
								}
								// KD 黃金交叉：賣價標示
								for (int i = 0; i < list.size(); i++) {
									// Mirror pass for asks with signal 0: the first non-zero ask
									// with signal 0 ends the loop, showing its icon only if no bid
									// level signals 0 and getBidHigh either does not signal 0 or
									// equals that ask. Other levels hide the icon unless they
									// signal 1 with a non-zero price.
									if (TaDataLoader.cache != null && !TaDataLoader.cache.isEmpty()
											&& TaDataLoader.cache.get(stockCode) != null) {
										float max8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MAX8(D1HIGH)");
										float min8 = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("MIN8(D1LOW)");
										float k = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_K9");
										float d = (Float) ((HashMap) TaDataLoader.cache.get(stockCode)).get("D1KD_D9");
										int cross = taDataLoader.kdSignal(((BidAskLevel) list.get(i)).getAskPrice(), max8, min8, k, d);
										if (cross == 0 && ((BidAskLevel) list.get(i)).getAskPrice() != 0.0F) {
											boolean found = false;
											for (int j = 0; j < list.size(); j++) {
												if (taDataLoader.kdSignal(((BidAskLevel) list.get(j)).getBidPrice(), max8, min8, k, d) == 0) {
													found = true;
													break;
												}
											}
											// getBidHigh plays the role that getAskLow plays in
											// the bid pass.
											if (!found && (taDataLoader.kdSignal(dataSource.getBidHigh(), max8, min8, k, d) != 0
													|| dataSource.getBidHigh() == ((BidAskLevel) list.get(i)).getAskPrice())) {
												askCrossIcons[i].setVisibility(View.VISIBLE);
												if (!contextActivity.isFinishing()) {
													askCrossIcons[i].setImageDrawable(contextActivity.getResources().getDrawable(DrawableRes.q98_goldcross_icon));
												}
											}
											break;
										}
										// Signal 1 with a non-zero ask leaves the icon as reset at
										// the start.
										if (cross != 1 || ((BidAskLevel) list.get(i)).getAskPrice() == 0.0F) {
											askCrossIcons[i].setVisibility(View.GONE);
										}
									}
								}
								// Rows beyond the list size show "----" and lose any highlight;
								// with five levels the loop does not run.
								for (int i = 4; i >= list.size(); i--) {
									bidPriceViews[i].setText("----");
									applyHighlight(0.0F, bidPriceViews[i]);
									bidVolumeViews[i].setText("----");
									askPriceViews[i].setText("----");
									applyHighlight(0.0F, askPriceViews[i]);
									askVolumeViews[i].setText("----");
									bidRows[i].setBackgroundColor(Color.TRANSPARENT);
									askRows[i].setBackgroundColor(Color.TRANSPARENT);
								}
								// This break sits inside the sector-id check, so only sector id 28
								// reaches the broker code below.
								break typeSwitch;
							}
						}
						// Broker view: all twenty cells are blanked and both deal-tip rows made
						// transparent, with D and J showing "----" until totals are written.
						viewHolder.secondaryTextA.setText("");
						viewHolder.secondaryTextB.setText("");
						viewHolder.secondaryTextC.setText("");
						viewHolder.secondaryTextD.setText("----");
						viewHolder.secondaryTextE.setText("");
						viewHolder.secondaryTextF.setText("");
						viewHolder.secondaryTextG.setText("");
						viewHolder.secondaryTextH.setText("");
						viewHolder.secondaryTextI.setText("");
						viewHolder.secondaryTextJ.setText("----");
						viewHolder.secondaryTextK.setText("");
						viewHolder.secondaryTextL.setText("");
						viewHolder.secondaryTextM.setText("");
						viewHolder.secondaryTextN.setText("");
						viewHolder.secondaryTextO.setText("");
						viewHolder.secondaryTextP.setText("");
						viewHolder.secondaryTextQ.setText("");
						viewHolder.secondaryTextR.setText("");
						viewHolder.secondaryTextS.setText("");
						viewHolder.secondaryTextT.setText("");
						viewHolder.containerAj.setBackgroundColor(Color.TRANSPARENT);
						viewHolder.containerAk.setBackgroundColor(Color.TRANSPARENT);
						// Slots 0 to 3 are the first four levels of each side; levels beyond four
						// count toward the totals but are not shown.
						TextView[] bidBrokerViews = { viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextM, viewHolder.secondaryTextN };
						TextView[] bidQuantityViews = { viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextO, viewHolder.secondaryTextP };
						TextView[] askBrokerViews = { viewHolder.secondaryTextH, viewHolder.secondaryTextI, viewHolder.secondaryTextQ, viewHolder.secondaryTextR };
						TextView[] askQuantityViews = { viewHolder.secondaryTextK, viewHolder.secondaryTextL, viewHolder.secondaryTextS, viewHolder.secondaryTextT };
						// With no order book every cell keeps the blanks set above, and only
						// enabled is reset.
						if (dataSource.getStockDataA() != null) {
							OrderBook orderBook = dataSource.getStockDataA();
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, orderBook.getBidPrice()));//進盤價
							applyHighlight(orderBook.getBidPrice(), viewHolder.secondaryTextA);
							// The best bid and ask rows turn orange when their price equals a
							// non-zero last close.
							if (orderBook.getBidPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() != 0.0F
									&& !contextActivity.isFinishing()) {
								viewHolder.containerAj.setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
							}
							viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode, orderBook.getAskPrice()));//出盤價
							applyHighlight(orderBook.getAskPrice(), viewHolder.secondaryTextG);
							if (orderBook.getAskPrice() == dataSource.getClosePrice() && dataSource.getClosePrice() != 0.0F
									&& !contextActivity.isFinishing()) {
								viewHolder.containerAk.setBackgroundColor(contextActivity.getResources().getColor(ColorIds.orange));
							}
							// maxBuy and maxSell are computed but only the totals are displayed.
							float buyVolumeTotal = 0.0F;
							float maxBuy = 0.0F;
							for (int i = 0; i < orderBook.getBids().size(); i++) {
								buyVolumeTotal += ((Level) orderBook.getBids().get(i)).getQuantity();
								if (maxBuy <= ((Level) orderBook.getBids().get(i)).getQuantity()) {
									maxBuy = ((Level) orderBook.getBids().get(i)).getQuantity();
								}
							}
							// enabled is static; when false, only B, C, E and F are blanked here,
							// and the other name and quantity cells stay empty from the reset
							// above.
							if (enabled) {
								// Levels with no market are skipped, so their cells stay blank and
								// their labelTexts slot keeps its old value.
								for (int i = 0; i < (orderBook.getBids().size() > 4 ? 4 : orderBook.getBids().size()); i++) {
									if (((Level) orderBook.getBids().get(i)).getMarket() != null) {
										bidQuantityViews[i].setText(Formatter.formatWithUnits(
												((Level) orderBook.getBids().get(i)).getQuantity(), decimalPlaces));
										bidBrokerViews[i].setText(((Level) orderBook.getBids().get(i)).getMarket().getBrokerName());
										String title;
										String detail;
										if (((Level) orderBook.getBids().get(i)).getSource() != null) {
											title = ((Level) orderBook.getBids().get(i)).getSource().getName() != null
													? ((Level) orderBook.getBids().get(i)).getSource().getName() : "No Information";
											detail = ((Level) orderBook.getBids().get(i)).getSource().getDescription() != null
													? ((Level) orderBook.getBids().get(i)).getSource().getDescription() : " ";
										} else {
											title = "No Information";
											detail = " ";
										}
										// Each slot gets the source name and description joined by
										// a space, with "No Information" and a single space for
										// missing parts.
										labelTexts[i] = title + " " + detail;
									}
								}
							} else {
								viewHolder.secondaryTextB.setText("");
								viewHolder.secondaryTextC.setText("");
								viewHolder.secondaryTextE.setText("");
								viewHolder.secondaryTextF.setText("");
							}
							// The ask side repeats the bid side's steps with the H, I, Q, R name
							// cells and the K, L, S, T quantity cells.
							float maxSell = 0.0F;
							float sellVolumeTotal = 0.0F;
							for (int i = 0; i < orderBook.getAsks().size(); i++) {
								sellVolumeTotal += ((Level) orderBook.getAsks().get(i)).getQuantity();
								if (maxSell <= ((Level) orderBook.getAsks().get(i)).getQuantity()) {
									maxSell = ((Level) orderBook.getAsks().get(i)).getQuantity();
								}
							}
							if (enabled) {
								for (int i = 0; i < (orderBook.getAsks().size() > 4 ? 4 : orderBook.getAsks().size()); i++) {
									if (((Level) orderBook.getAsks().get(i)).getMarket() != null) {
										askQuantityViews[i].setText(Formatter.formatWithUnits(
												((Level) orderBook.getAsks().get(i)).getQuantity(), decimalPlaces));
										askBrokerViews[i].setText(((Level) orderBook.getAsks().get(i)).getMarket().getBrokerName());
										String title;
										String detail;
										if (((Level) orderBook.getAsks().get(i)).getSource() != null) {
											title = ((Level) orderBook.getAsks().get(i)).getSource().getName() != null
													? ((Level) orderBook.getAsks().get(i)).getSource().getName() : "No Information";
											detail = ((Level) orderBook.getAsks().get(i)).getSource().getDescription() != null
													? ((Level) orderBook.getAsks().get(i)).getSource().getDescription() : " ";
										} else {
											title = "No Information";
											detail = " ";
										}
										// Ask sources go to notesBottom at the level's index.
										notesBottom[i] = title + " " + detail;
									}
								}
							} else {
								viewHolder.secondaryTextH.setText("");
								viewHolder.secondaryTextI.setText("");
								viewHolder.secondaryTextK.setText("");
								viewHolder.secondaryTextL.setText("");
							}
							// The totals are written whether enabled is on or off.
							viewHolder.secondaryTextD.setText(Formatter.formatWithUnits(buyVolumeTotal, decimalPlaces));//總進盤
							viewHolder.secondaryTextJ.setText(Formatter.formatWithUnits(sellVolumeTotal, decimalPlaces));//總出盤
						}
						// Resets the shared flag after every broker render, so a false set by
						// other code affects one render only.
						enabled = true;
						break typeSwitch;
					}
					// Uses getDataObjectC and the tick list. D, E and G show its first, second and
					// third prices, and H its total volume, or "----" when that is zero.
					case 5: {
						Best5Data best5 = dataSource.getDataObjectC();
						List list = dataSource.getItemsSynced();
						double buyVolume = 0.0;
						double sellVolume = 0.0;
						// No data object: all nine cells blanked, with C and F keeping their fixed
						// colours.
						if (dataSource.getDataObjectC() == null) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							viewHolder.secondaryTextC.setTextColor(Color.parseColor("#636363"));
							viewHolder.secondaryTextF.setTextColor(Color.parseColor("#DF7138"));
							break typeSwitch;
						}
						viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						applyHighlight(dataSource.getPrevHigh(), viewHolder.secondaryTextA);
						viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
						viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, best5.getFirstPrice()));
						applyHighlight(best5.getFirstPrice(), viewHolder.secondaryTextD);
						viewHolder.secondaryTextE.setText(Formatter.formatPriceByCode(stockCode, best5.getSecondPrice()));
						applyHighlight(best5.getSecondPrice(), viewHolder.secondaryTextE);
						viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode, best5.getThirdPrice()));
						applyHighlight(best5.getThirdPrice(), viewHolder.secondaryTextG);
						if (best5.getTotalVolume() != 0.0F) {
							viewHolder.secondaryTextH.setText(Formatter.formatWithUnits(best5.getTotalVolume(), decimalPlaces));
							viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
						} else {
							viewHolder.secondaryTextH.setText("----");
						}
						// The in/out split works as in the Taiwan OHL branch, but the ratio below
						// is formatted with the index flag false.
						int listSize = list.size();
						if (Quadetec.isLpcbLayout()) {
							buyVolume = dataSource.getRawBid();
							sellVolume = dataSource.getRawAsk();
						} else if (listSize != 0) {
							synchronized (list) {
								for (int i = 0; i < listSize; i++) {
									TickView tickView = (TickView) list.get(i);
									if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.IN) {
										buyVolume += tickView.getVolume();
									} else if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.OUT) {
										sellVolume += tickView.getVolume();
									}
								}
							}
						}
						viewHolder.secondaryTextC.setText(buyVolume == 0.0 ? "0" : Formatter.formatWithUnitsDoubleScaled(buyVolume, decimalPlaces));
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setTextColor(Color.parseColor("#636363"));
						viewHolder.secondaryTextF.setText(sellVolume == 0.0 ? "0" : Formatter.formatWithUnitsDoubleScaled(sellVolume, decimalPlaces));
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextF.setTextColor(Color.parseColor("#DF7138"));
						// Same ratio rule: buy 400 and sell 100 give 0.25, and sell 0 with buy
						// above 0 gives "0.00".
						String ratioText = sellVolume == 0.0 && buyVolume != 0.0 ? "0.00"
								: Formatter.formatPriceFloat(buyVolume != 0.0 ? (float) (sellVolume / buyVolume) : 0.0F, false);
						viewHolder.secondaryTextI.setText(ratioText);
						break typeSwitch;
					}
					// Needs the first leg of getDataObjectD with a non-null underlying; otherwise
					// eight cells show "---", three dashes rather than the usual four.
					case 9: {
						if (dataSource.getDataObjectD() != null && dataSource.getDataObjectD().getLegs() != null
								&& dataSource.getDataObjectD().getLegs().size() != 0 && dataSource.getDataObjectD().getLegs().get(0) != null
								&& ((WarrantLeg) dataSource.getDataObjectD().getLegs().get(0)).getUnderlying() != null) {
							viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextE.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextG.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
							viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
							WarrantLeg warrantDetail = (WarrantLeg) dataSource.getDataObjectD().getLegs().get(0);
							// Side effect: the underlying's full code is stored through
							// PortfolioManager.setUsIndex before its quote is read from
							// symbolCache, which must hold that code.
							PortfolioManager.setUsIndex(warrantDetail.getUnderlying().getFullCode());
							StockRecord stockRecord = (PortfolioManager.symbolCache.get(warrantDetail.getUnderlying()
									.getFullCode())).quoteHolder;
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, stockRecord.getClosePrice()));//底標價格
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getDataObjectD().getPrice()));
							// G is the underlying close times the leg weight over this symbol's
							// close: 100 times 0.5 over 2 shows 25.
							viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode,
									stockRecord.getClosePrice() * warrantDetail.getWeight() / dataSource.getClosePrice()));
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));//成交價
							applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
							// The weight is shown with four decimals in the default locale: 0.5
							// becomes "0.5000".
							viewHolder.secondaryTextE.setText(String.format("%.4f", warrantDetail.getWeight()));//履約比率
							// H without a "P" in the symbol is (close / weight - (underlying - D's
							// price)) / underlying * 100; with a "P" the price difference is
							// reversed. Close 2, weight 0.5, underlying 100 and D's price 95 give
							// (4 - 5) / 100 * 100 = -1. A zero underlying close shows "----".
							if (stockRecord.getClosePrice() != 0.0F) {
								viewHolder.secondaryTextH.setText(Formatter.formatPriceFloat((symbol.lastIndexOf("P") == -1
										? (dataSource.getClosePrice() / warrantDetail.getWeight()
												- (stockRecord.getClosePrice() - dataSource.getDataObjectD().getPrice())) / stockRecord.getClosePrice()
										: (dataSource.getClosePrice() / warrantDetail.getWeight()
												- (dataSource.getDataObjectD().getPrice() - stockRecord.getClosePrice())) / stockRecord.getClosePrice())
												* 100.0F, isIndex));//權證溢價比
							} else {
								viewHolder.secondaryTextH.setText("----");
							}
							viewHolder.secondaryTextC.setText(warrantDetail.getUnderlying().getName());
							// Only the low 16 bits of getLotSize are formatted, as a YY_MM_DD
							// date; the higher bits are masked off.
							viewHolder.secondaryTextF.setText(Formatter.formatDateByStyle(dataSource.getDataObjectD().getLotSize() & 0xFFFF,
									DateFormat.YY_MM_DD));//到期日
							viewHolder.secondaryTextI.setText(symbol.lastIndexOf("P") == -1 ? "認購" : "認售");
							break typeSwitch;
						}
						TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
								viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH };
						for (int i = 0; i < views.length; i++) {
							views[i].setText("---");
							applyHighlight(0.0F, views[i]);
						}
						break typeSwitch;
					}
					// Builds parallel lists: pendingViews gets each visible sector's parent name
					// and pendingRows the sector's own name. Sectors with a missing parent, or
					// whose parent's parent id is 2610, are skipped.
					case 10:
						pendingViews.clear();
						pendingRows.clear();
						// Both lists are cleared first, so they describe only the current
						// commodity.
						for (int i = 0; i < commodity.getSectors().size(); i++) {
							Sector sector = Sector.sectorsById.get(commodity.getSectors().get(i));
							if (sector != null && sector.isVisible()) {
								String sectorName = sector.getDisplayName();
								Sector parent = Sector.sectorsById.get(sector.getParentId());
								if (parent != null && parent.getParentId() != 2610) {
									String parentName = parent.getDisplayName();
									pendingViews.add(parentName);
									pendingRows.add(sectorName);
								}
							}
						}
						// 同一上層類別的子類別以逗號合併
						for (int i = 0; i < pendingViews.size() - 1; i++) {
							// Example: parents A, B, A with rows x, y, z. Pass i 0 meets j 2,
							// removes the third entries and makes the rows "x,z" and y. j-- then
							// rechecks the index the next entry has shifted into.
							for (int j = 1; j < pendingViews.size(); j++) {
								if (((String) pendingViews.get(i)).equals(pendingViews.get(j)) && i != j) {
									pendingViews.remove(j);
									pendingRows.set(i, (String) pendingRows.get(i) + "," + (String) pendingRows.get(j));
									pendingRows.remove(j);
									j--;
								}
							}
						}
						break typeSwitch;
					default:
						break typeSwitch;
					}
				}
				// Index-style products. chg is the close minus the reference close, as above.
				case 4:
				case 7: {
					float chg = dataSource.getClosePrice() - dataSource.getRefClose();
					switch (chartTypeSwitchTable()[infoType.ordinal()]) {
					case 6: {
						// Outside the Taiwan region the index reuses the stock BSD layout and
						// relabels text5 and text6 with the high and low strings.
						if (!Quadetec.isTaiwanRegion()) {
							viewHolder.plainTextY.setText(ResourceIds2.InfoMsg_high);
							viewHolder.plainTextZ.setText(ResourceIds2.InfoMsg_low);
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
										viewHolder.secondaryTextE, viewHolder.secondaryTextF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							boolean hasPrice = false;
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							String closeText;
							if (isHongKong) {
								closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
							}
							if (closeText.compareTo("----") != 0) {
								hasPrice = true;
							}
							textSize = Formatter.precisionForCompact(dataSource.getLimitUp(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextA);
							textSize = Formatter.precisionForCompact(dataSource.getTradeCount(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getTradeCount()));
								viewHolder.secondaryTextB.setTextSize(textSize);
							} else if (Quadetec.isLpcbLayout() && Quadetec.isUsRegion()) {
								viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
								((TextView) basicView.findViewById(ViewIds.info_ask_name))
										.setText(getResources().getString(ResourceIds2.InfoMsg_AccumulatedVolume));//累計成交量
							} else {
								viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
							}
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.secondaryTextE.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextE.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextE);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.secondaryTextF.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextF.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextF);
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.secondaryTextC.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.secondaryTextC.setTextSize(textSize);
								} else {
									viewHolder.secondaryTextC.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.secondaryTextC.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.secondaryTextC.setText("----");
								viewHolder.secondaryTextC.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								viewHolder.secondaryTextD.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextD);
								break typeSwitch;
							}
							viewHolder.secondaryTextD.setText("----");
							viewHolder.secondaryTextD.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						// Taiwan region: reads IndexData from getDataObjectB. Each row pairs a
						// total with a quotient: A is getIndexB and B is getIndexB over getIndexE,
						// so 1000 over 50 shows 20. D and E pair getIndexC with getIndexF, and G
						// and H pair getIndexA with getIndexD.
						IndexData ak1 = dataSource.getDataObjectB();
						// No index data: all nine cells blanked and a debug line logged.
						if (ak1 == null) {
							Log.d("Rtest", "InfoMsg.java_MarketIndex==null");
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextA.setText(Formatter.formatWithUnits((float) ak1.getIndexB(), decimalPlaces));
						viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, ak1.getIndexB() / ak1.getIndexE()));
						viewHolder.secondaryTextC.setText(Formatter.formatWithUnits((float) ak1.getIndexG(), decimalPlaces));
						viewHolder.secondaryTextD.setText(Formatter.formatWithUnits((float) ak1.getIndexC(), decimalPlaces));
						viewHolder.secondaryTextE.setText(Formatter.formatPriceByCode(stockCode, ak1.getIndexC() / ak1.getIndexF()));
						viewHolder.secondaryTextF.setText(Formatter.formatWithUnits((float) ak1.getIndexH(), decimalPlaces));
						viewHolder.secondaryTextG.setText(Formatter.formatWithUnits((float) ak1.getIndexA(), decimalPlaces));
						viewHolder.secondaryTextH.setText(Formatter.formatPriceByCode(stockCode, ak1.getIndexA() / ak1.getIndexD()));
						viewHolder.secondaryTextI.setText(Formatter.formatWithUnits((float) ak1.getIndexI(), decimalPlaces));
						break typeSwitch;
					}
					// Outside the Taiwan region the six-cell layout mirrors the stock OHL one;
					// hasPrice is decided from the close before the zero-reference check.
					case 7:
						if (!Quadetec.isTaiwanRegion()) {
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							String closeText;
							if (isHongKong) {
								closeText = Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex);
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
							}
							boolean hasPrice = closeText.compareTo("----") != 0;
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
										viewHolder.secondaryTextE, viewHolder.secondaryTextF };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
								viewHolder.secondaryTextA.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
							}
							applyHighlight(dataSource.getPrevHigh(), viewHolder.secondaryTextA);
							textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
								viewHolder.secondaryTextB.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
							}
							applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
							textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
								viewHolder.secondaryTextC.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextC.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
							}
							applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextC);
							textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
							if (isHongKong) {
								viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
								viewHolder.secondaryTextD.setTextSize(textSize);
							} else {
								viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
							}
							applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextD);
							if (hasPrice) {
								textSize = Formatter.precisionForCompact(chg, isIndex);
								if (marketCode.equals("HK")) {
									viewHolder.secondaryTextE.setText(Formatter.formatSignedFloat(chg, isIndex));
									viewHolder.secondaryTextE.setTextSize(textSize);
								} else {
									viewHolder.secondaryTextE.setText(Formatter.formatChangeForCode(chg, stockCode));
								}
								viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
							} else {
								viewHolder.secondaryTextE.setText("----");
								viewHolder.secondaryTextE.setTextColor(Color.BLUE);
							}
							if (hasPrice) {
								viewHolder.secondaryTextF.setText(Formatter.formatRatioPercent(
										Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
										Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
								applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextF);
								break typeSwitch;
							}
							viewHolder.secondaryTextF.setText("----");
							viewHolder.secondaryTextF.setTextColor(Color.BLUE);
							break typeSwitch;
						}
						// Taiwan region nine-cell layout: prices in A, B, D and G, change in E,
						// percent in H, and volume and open interest in C and F through
						// formatVolumeByCode.
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
						textSize = Formatter.precisionForCompact(dataSource.getPrevHigh(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceShort(dataSource.getPrevHigh(), isIndex));
							viewHolder.secondaryTextA.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						}
						applyHighlight(dataSource.getPrevHigh(), viewHolder.secondaryTextA);
						textSize = Formatter.precisionForCompact(dataSource.getClosePrice(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceShort(dataSource.getClosePrice(), isIndex));
							viewHolder.secondaryTextB.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						}
						applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
						viewHolder.secondaryTextC.setText(Formatter.formatVolumeByCode(stockCode, dataSource.getVolumeTotal()));
						textSize = Formatter.precisionForCompact(dataSource.getBidHigh(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextD.setText(Formatter.formatPriceShort(dataSource.getBidHigh(), isIndex));
							viewHolder.secondaryTextD.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
						}
						applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextD);
						textSize = Formatter.precisionForCompact(chg, isIndex);
						// The placeholder test uses the code-based format even for Hong Kong
						// codes, while the change text uses the Hong Kong formatter.
						if (Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()).compareTo("----") != 0) {
							if (isHongKong) {
								viewHolder.secondaryTextE.setText(Formatter.formatSignedFloat(chg, isIndex));
							} else {
								viewHolder.secondaryTextE.setText(Formatter.formatChangeForCode(chg, stockCode));
							}
							viewHolder.secondaryTextE.setTextSize(textSize);
							viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.secondaryTextE.setText("----");
							viewHolder.secondaryTextE.setTextColor(Color.BLUE);
						}
						viewHolder.secondaryTextF.setText(Formatter.formatVolumeByCode(stockCode, dataSource.getOpenInterest()));
						textSize = Formatter.precisionForCompact(dataSource.getAskLow(), isIndex);
						if (isHongKong) {
							viewHolder.secondaryTextG.setText(Formatter.formatPriceShort(dataSource.getAskLow(), isIndex));
							viewHolder.secondaryTextG.setTextSize(textSize);
						} else {
							viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
						}
						applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextG);
						if (Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()).compareTo("----") != 0) {
							viewHolder.secondaryTextH.setText(Formatter.formatRatioPercent(
									Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
									Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
							viewHolder.secondaryTextH.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.secondaryTextH.setText("----");
							viewHolder.secondaryTextH.setTextColor(Color.BLUE);
						}
						// Volume over open interest as in the stock branch, formatted with the
						// index flag false; a zero open interest shows "----".
						if (dataSource.getOpenInterest() == 0.0F) {
							viewHolder.secondaryTextI.setText("----");
							break typeSwitch;
						}
						viewHolder.secondaryTextI.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), false));
						break typeSwitch;
					// Outside the Taiwan region this matches the stock four-cell layout. In the
					// Taiwan region a zero getMaxBid blanks three cells; otherwise they show
					// getMaxBid, getMinAsk and getSettlement.
					case 8:
						if (!Quadetec.isTaiwanRegion()) {
							dataSource.getDataObjectA();
							if (dataSource.getRefClose() == 0.0F) {
								TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD };
								for (int i = 0; i < views.length; i++) {
									views[i].setText("");
									applyHighlight(0.0F, views[i]);
								}
								break typeSwitch;
							}
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("----");
								applyHighlight(0.0F, views[i]);
							}
							viewHolder.secondaryTextA.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
							viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.secondaryTextA);
							viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
							viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
							applyHighlight(0.0F, viewHolder.secondaryTextB);
							if (dataSource.getOpenInterest() == 0.0F) {
								viewHolder.secondaryTextC.setText("----");
							} else {
								viewHolder.secondaryTextC.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), isIndex));
								viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
							}
							viewHolder.secondaryTextD.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
							viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
							break typeSwitch;
						}
						if (dataSource.getMaxBid() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						if (isHongKong) {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceShort(dataSource.getMaxBid(), isIndex));
						} else {
							viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						}
						if (isHongKong) {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceShort(dataSource.getMinAsk(), isIndex));
						} else {
							viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						}
						viewHolder.secondaryTextC.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						break typeSwitch;
					default:
						break typeSwitch;
					}
				}
				// Other product types use plain formatting with no region or Hong Kong branches.
				default: {
					float chg = dataSource.getClosePrice() - dataSource.getRefClose();
					switch (chartTypeSwitchTable()[infoType.ordinal()]) {
					case 1: {
						// Nine-cell layout with the same cells as the Taiwan stock BSD branch, but
						// every cell gets the plain background first.
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
						boolean hasPrice = false;
						String closeText = Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice());
						if (closeText.compareTo("----") != 0) {
							hasPrice = true;
						}
						viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitUp()));
						applyHighlight(dataSource.getLimitUp(), viewHolder.secondaryTextA);
						viewHolder.secondaryTextB.setText(Formatter.formatWithUnits(dataSource.getTradeCount(), decimalPlaces));
						viewHolder.secondaryTextC.setText(Formatter.formatWithUnits(dataSource.getOpenInterest(), decimalPlaces));
						viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getLimitDown()));
						applyHighlight(dataSource.getLimitDown(), viewHolder.secondaryTextD);
						if (hasPrice) {
							// The change text is keyed by the portfolio's current symbol through
							// formatChangeByCode, while the other cells use stockCode.
							viewHolder.secondaryTextE.setText(Formatter.formatChangeByCode(PortfolioManager.getCurrentSymbol(), chg));
							viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.secondaryTextE.setText("----");
							viewHolder.secondaryTextE.setTextColor(Color.BLUE);
						}
						viewHolder.secondaryTextF.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
						viewHolder.secondaryTextG.setText(closeText);
						applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextG);
						if (hasPrice) {
							viewHolder.secondaryTextH.setText(Formatter.formatRatioPercent(
									Float.parseFloat(Formatter.formatChangeForCode(chg, stockCode)),
									Float.parseFloat(Formatter.formatPriceByCode(stockCode, dataSource.getRefClose())), true, true));
							applyTextColor(dataSource.getClosePrice(), viewHolder.secondaryTextH);
						} else {
							viewHolder.secondaryTextH.setText("----");
							viewHolder.secondaryTextH.setTextColor(Color.BLUE);
						}
						if (dataSource.getOpenInterest() == 0.0F) {
							viewHolder.secondaryTextI.setText("----");
							break typeSwitch;
						}
						viewHolder.secondaryTextI.setText(Formatter.formatPriceFloat(dataSource.getVolumeTotal() / dataSource.getOpenInterest(), false));
						break typeSwitch;
					}
					// Nine-cell OHL layout with in and out volume from the tick list; there is no
					// LPCB raw-total path here.
					case 2: {
						if (dataSource.getRefClose() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC, viewHolder.secondaryTextD,
									viewHolder.secondaryTextE, viewHolder.secondaryTextF, viewHolder.secondaryTextG, viewHolder.secondaryTextH, viewHolder.secondaryTextI };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						List list = dataSource.getItemsSynced();
						double buyVolume = 0.0;
						double sellVolume = 0.0;
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextD.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextE.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextF.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextG.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextH.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextI.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getPrevHigh()));
						applyHighlight(dataSource.getPrevHigh(), viewHolder.secondaryTextA);
						viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getClosePrice()));
						applyHighlight(dataSource.getClosePrice(), viewHolder.secondaryTextB);
						viewHolder.secondaryTextD.setText(Formatter.formatPriceByCode(stockCode, dataSource.getBidHigh()));
						applyHighlight(dataSource.getBidHigh(), viewHolder.secondaryTextD);
						// Here the placeholder test formats the close with formatPriceFloat, and
						// the change is written by formatSignedChange.
						if (Formatter.formatPriceFloat(dataSource.getClosePrice(), isIndex).compareTo("----") != 0) {
							viewHolder.secondaryTextE.setText(Formatter.formatSignedChange(chg));
							viewHolder.secondaryTextE.setTextColor(ColorPalette.changeColor(dataSource.getRefClose(), dataSource.getClosePrice()));
						} else {
							viewHolder.secondaryTextE.setText("----");
							viewHolder.secondaryTextE.setTextColor(Color.BLUE);
						}
						viewHolder.secondaryTextG.setText(Formatter.formatPriceByCode(stockCode, dataSource.getAskLow()));
						applyHighlight(dataSource.getAskLow(), viewHolder.secondaryTextG);
						viewHolder.secondaryTextH.setText(Formatter.formatWithUnits(dataSource.getVolumeTotal(), decimalPlaces));
						int listSize = list.size();
						if (listSize != 0) {
							synchronized (list) {
								for (int i = 0; i < listSize; i++) {
									TickView tickView = (TickView) list.get(i);
									if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.IN) {
										buyVolume += tickView.getVolume();
									} else if (CrossDirection.resolveDirection(tickView.getPrice(), tickView.getBid(), tickView.getAsk()) == CrossDirection.OUT) {
										sellVolume += tickView.getVolume();
									}
								}
							}
						}
						viewHolder.secondaryTextC.setText(buyVolume == 0.0 ? "0" : Formatter.formatWithUnitsDoubleScaled(buyVolume, decimalPlaces));
						viewHolder.secondaryTextF.setText(sellVolume == 0.0 ? "0" : Formatter.formatWithUnitsDoubleScaled(sellVolume, decimalPlaces));
						// Same ratio rule as above: out over in, "0.00" when only the buy side has
						// volume.
						String ratioText = sellVolume == 0.0 && buyVolume != 0.0 ? "0.00"
								: Formatter.formatPriceFloat(buyVolume != 0.0 ? (float) (sellVolume / buyVolume) : 0.0F, false);
						viewHolder.secondaryTextI.setText(ratioText);
						break typeSwitch;
					}
					// A zero getMaxBid blanks three cells; otherwise they show getMaxBid,
					// getMinAsk and getSettlement.
					case 8:
						if (dataSource.getMaxBid() == 0.0F) {
							TextView[] views = { viewHolder.secondaryTextA, viewHolder.secondaryTextB, viewHolder.secondaryTextC };
							for (int i = 0; i < views.length; i++) {
								views[i].setText("");
								applyHighlight(0.0F, views[i]);
							}
							break typeSwitch;
						}
						viewHolder.secondaryTextA.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextB.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextC.setBackgroundColor(ColorPalette.cellBackground);
						viewHolder.secondaryTextA.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMaxBid()));
						viewHolder.secondaryTextB.setText(Formatter.formatPriceByCode(stockCode, dataSource.getMinAsk()));
						viewHolder.secondaryTextC.setText(Formatter.formatWithUnits(dataSource.getSettlement(), decimalPlaces));
						break typeSwitch;
					default:
						break typeSwitch;
					}
				}
				}
			} else {
				// State mismatch: the commodity's type, market, sector id and panel column are
				// stored for the next call without drawing. isIndex and isHongKong keep their
				// earlier values on this path.
				currentType = commodity.getType();
				currentMarket = currentType;
				marketCode = commodity.getCode();
				lockValue = commodity.getSectorId();
				updateShowType();
			}
		} else {
			// Invalid symbol: children removed and infoType set to ChartType.NULL, so later code
			// starts from NULL until a valid symbol is loaded.
			removeAllViews();
			currentType = null;
			marketCode = null;
			lockValue = null;
			infoType = ChartType.NULL;
		}
	}
    /**
     * Written only by setStockCode; the drawing path compares lockValue instead.
     */
    Integer             stockLockValue  = 0;
    private boolean     flag            = false;
    
    /**
     * Stock columns for non-US codes, indexed by channelNumber 0 to 4 in updateShowType;
     * refreshViews maps these five types back to 0 to 4.
     */
    ChartType[] stockColumnsLong = {
    		ChartType.BSD_STOCK,
    		ChartType.OHL_STOCK,
    		ChartType.W52_STOCK,
    		ChartType.Best5,
    		ChartType.Sector
    };
    /**
     * US stock columns. updateShowType maps channel 3 to index 2, so the channel Best5 uses
     * elsewhere shows W52_STOCK for US codes.
     */
    ChartType[] stockColumns = {
            ChartType.BSD_STOCK,
            ChartType.OHL_STOCK,
            ChartType.W52_STOCK,
    };
    /**
     * Future columns for channels 0 to 3; refreshViews gives INFO_FUTURE channel 2 and Best5
     * channel 3.
     */
    ChartType[] futuresColumns = {
            ChartType.BSD_STOCK,
            ChartType.OHL_STOCK,
            ChartType.INFO_FUTURE,
            ChartType.Best5,
    };
    /**
     * NULL occupies index 0. updateShowType shifts channels 0 and 1 up by one, the inverse of
     * refreshViews giving OHL_INDEX channel 0 and W52_INDEX channel 1.
     */
    ChartType[] marketIndexColum = {
            ChartType.NULL,
            ChartType.OHL_INDEX,
            ChartType.W52_INDEX,
            
    };
    /**
     * Warrant columns for channels 0 to 4, with INFO_WARRANT at 2 as in refreshViews.
     */
    ChartType[] warrantsColumns = {
            ChartType.BSD_STOCK,
            ChartType.OHL_STOCK,
            ChartType.INFO_WARRANT,
            ChartType.Best5,
            ChartType.Sector
    };
    /**
     * Used for IndustryIndex. Its refreshViews counterpart is the default branch: BSD_STOCK 0,
     * OHL_STOCK 1 and W52_INDEX 2.
     */
    ChartType[] warrantsType = {
            ChartType.BSD_STOCK,
            ChartType.OHL_STOCK,
            ChartType.W52_INDEX,
    };
    /**
     * Sector columns, in the same order as stockColumnsLong.
     */
    ChartType[] sectorColumns = {
            ChartType.BSD_STOCK,
            ChartType.OHL_STOCK,
            ChartType.W52_STOCK,
            ChartType.Best5,
            ChartType.Sector
    };
    
    
    
    
    
	/**
	 * Inverse of refreshViews: chooses infoType from channelNumber for the current type.
	 * currentType must be set, because switching on a null enum throws a NullPointerException.
	 * Types without a case leave infoType unchanged.
	 */
	private void updateShowType() {
		
		switch (currentType) {

		case Stock:
			// US codes are recognized through the portfolio's current symbol, not stockCode, so
			// both must refer to the same commodity.
			if( CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0 ){
				infoType = stockColumnsLong[channelNumber];
			}else{
				// For US codes channel 3 becomes W52_STOCK; any other channel indexes stockColumns
				// directly, so it must be 0 to 2.
				if(channelNumber == 3){
					infoType = stockColumns[2];
				}else{
					infoType = stockColumns[channelNumber];
				}
			}
			break;

		case Warrant:
			infoType = warrantsColumns[channelNumber];
			break;

		case Future:
			infoType = futuresColumns[channelNumber];
			break;

		case Index:
			// channels 0 and 1 skip the leading NULL column
			if(channelNumber == 0){
				infoType = marketIndexColum[1];
			}else if(channelNumber == 1){
				infoType = marketIndexColum[2];
			}else{
				infoType = marketIndexColum[channelNumber];
			}
			break;

		// MarketIndex channel 3 also becomes W52_INDEX, as for US stocks.
		case MarketIndex:
			if(channelNumber == 3){
                infoType = indexColumns[2];
            }else{
    			infoType = indexColumns[channelNumber];
            }
			break;

		case Sector:
			infoType = sectorColumns[channelNumber];
			break;

		case IndustryIndex:
			infoType = warrantsType[channelNumber];
			break;
			
		default:
			break;
		}
	}
    
    /**
     * Colours a cell by value. Zero gives opaque blue text, the same value as Color.BLUE, on the
     * neutral background and never reads dataSource. Any other value is passed with the reference
     * close and the targetIn and targetOut prices to ColorPalette for text and background, so
     * dataSource must be set first.
     */
    private void applyHighlight(float value, TextView tv) {
		if (value == 0) {
			tv.setTextColor(0xff0000ff);
			tv.setBackgroundColor(ColorPalette.neutralColor);
		} else {
			float refPrice = dataSource.getRefClose();
			float highPrice = dataSource.getTargetIn();
			float lowPrice = dataSource.getTargetOut();

			tv.setTextColor(ColorPalette.textColorFor(refPrice, highPrice, lowPrice, value));
			tv.setBackgroundColor(ColorPalette.backgroundColorFor(refPrice, highPrice, lowPrice, value, false));
		}
	}

	/**
	 * Like applyHighlight, but for a non-zero value only the text colour changes, using the limit
	 * variant of the palette; the background keeps whatever it had.
	 */
	private void applyTextColor(float value, TextView tv) {
		if (value == 0) {
			tv.setTextColor(0xff0000ff);
			tv.setBackgroundColor(ColorPalette.neutralColor);
		} else {
			float refPrice = dataSource.getRefClose();
			float highPrice = dataSource.getTargetIn();
			float lowPrice = dataSource.getTargetOut();

			tv.setTextColor(ColorPalette.textColorForLimit(refPrice, highPrice, lowPrice, value));
		}
	}
    // A touch on the left half lists the buying brokers, on the right half the selling ones.
    void setTextSizeValue(float y) {
        // isBottom is 1 when y is greater than half of getWidth, using integer division: with
        // width 720, y 361 picks the ask side and y 360 the bid side.
        int isBottom = 0;

        if (y > getWidth() / 2) {
            isBottom = 1;
        } else {
            isBottom = 0;
        }

        // Each level adds the broker name, a tab, the quantity scaled by decimalPlaces with a
        // fixed suffix and a newline, then the source name and description, or "No Information",
        // and a blank line. Nothing happens when getStockDataA is null.
        String content = "";
        if (dataSource.getStockDataA() != null) {
            final OrderBook stock = dataSource.getStockDataA();
            if (isBottom == 0) {
                for (int i = 0; i < stock.getBids().size(); i++) {
                	content += ((Level) stock.getBids().get(i)).getMarket().getBrokerName() + "\t";
                    content += Formatter.scaleLongToFloat((long) ((Level) stock.getBids().get(i)).getQuantity(), InfoMsg.decimalPlaces) + "\u5f35" + "\n";
                    if (((Level) stock.getBids().get(i)).getSource() != null) {
                        content += ((Level) stock.getBids().get(i)).getSource().getName() + " ";
                        content += ((Level) stock.getBids().get(i)).getSource().getDescription() + "\n\n";
                    } else {
                        content += "No Information" + " " + " " + "\n\n";
                    }
                }
            } else if (isBottom == 1) {
                for (int i = 0; i < stock.getAsks().size(); i++) {
                	content += ((Level) stock.getAsks().get(i)).getMarket().getBrokerName() + "\t";
                    content += Formatter.scaleLongToFloat((long) ((Level) stock.getAsks().get(i)).getQuantity(), InfoMsg.decimalPlaces) + "\u5f35" + "\n";
                    if (((Level) stock.getAsks().get(i)).getSource() != null) {
                        content += ((Level) stock.getAsks().get(i)).getSource().getName() + " ";
                        content += ((Level) stock.getAsks().get(i)).getSource().getDescription() + "\n\n";
                    } else {
                        content += "No Information" + " " + " " + "\n\n";
                    }
                }
            }
            final Resources rs = getResources();

            // The new dialog replaces the shared dialog field; the title names the selling or
            // buying side and the cancel button's listener does nothing.
            dialog = new AlertDialog.Builder(getContext())
                    .setTitle(isBottom == 1 ? rs.getString(ResourceIds2.InfoMsg_BrokerSell)
                            : rs.getString(ResourceIds2.InfoMsg_BrokerBuy))
                    .setMessage(isBottom == 0 ? content : content)
                    .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {

                                }
                            }).create();

            // The dialog is created either way but shown only when the chosen side of the book
            // has entries, so an empty book on that side produces no dialog.
            if (isBottom == 1 && stock.getAsks().size() > 0) {
                dialog.show();
            } else if (isBottom == 0 && stock.getBids().size() > 0) {
                dialog.show();
            }
            return;
        }
    }
    /**
     * Cancel listener for the Stock selection dialog; it does nothing.
     */
    private class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * Opens a single-choice dialog of panel names for the current type, with scrollOffset
     * preselected; the listener given this view handles the choice. Nothing is shown while
     * currentType is null, as after an invalid symbol.
     */
    public void refresh() {
        if(currentType!=null){
           
            switch (currentType) {
            case Stock:
            	final String currentSymbol = PortfolioManager.getCurrentSymbol();
                // US codes get their own item array; the choice is made from the portfolio's
                // current symbol.
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(
                                CommodityData.securitiesStore.get(currentSymbol).getCode().compareTo("US") != 0 ? ResourceIds.select_dialog_stock : ResourceIds.select_dialog_stock_us,
                                scrollOffset, new StockTypeDialogListener(this))
                        .setNegativeButton(
                                ResourceIds2.cancal_btn,
                                new CancelDialogListener()).create();
                dialog.show();
                break;

            case Warrant:
                // Warrant, Future, Index and MarketIndex each have their own item array, menu
                // listener and cancel listener; any other type uses the default set.
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_warrant, scrollOffset,
                                new InfoMsgWarrantMenuListener(this))
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerE(this)).create();
                dialog.show();
                break;

            case Future:
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_future, scrollOffset,
                                new InfoMsgStockMenuListener(this))
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerB(this)).create();
                dialog.show();
                break;

            case Index:
                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_index, scrollOffset,
                                new InfoMsgIndexMenuListener(this))
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerC(this)).create();
                dialog.show();
                break;

            case MarketIndex:

                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_marketindex, scrollOffset,
                                new InfoMsgAllIndexMenuListener(this))
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerD(this)).create();
                dialog.show();
                break;

            default:

                dialog = new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(ResourceIds.select_dialog_defalut,
                                scrollOffset, new InfoMsgStockIndexMenuListener(this))
                        .setNegativeButton(ResourceIds2.alert_dialog_cancel,
                                new InfoMsgDismissListenerF(this)).create();
                dialog.show();
                break;
            }
        
        }

    }
	/**
	 * Sets scrollOffset and channelNumber from infoType for the current type. A type it does not
	 * list leaves both unchanged, as does a null currentType. Swipes and the lock methods call it
	 * before rebuilding, so the dialogs and getTypeNumber match the panel shown.
	 */
	final void refreshViews() {

        if (this.currentType != null) {
            switch (this.currentType) {
            case Stock:
            case Sector:
                // For US codes only the three basic stock types are mapped; Best5 or Sector keep
                // the previous indexes.
                if( CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getCode().compareTo("US") != 0 ){
	                switch (infoType) {
	                case BSD_STOCK:
	                	scrollOffset=0;
	                	channelNumber=0;
	                    break;
	                case OHL_STOCK:
	                	scrollOffset=1;
	                	channelNumber=1;
	                    break;
	                case W52_STOCK:
	                    scrollOffset=2;
	                	channelNumber=2;
	                    break;
	                case Best5:
	                	scrollOffset=3;
	                	channelNumber=3;
	                	break;
	                case Sector:
	                	scrollOffset=4;
	                	channelNumber=4;
	                	break;
	                default:
	                    break;
	                }
	            } else {
	            	switch (infoType) {
	                case BSD_STOCK:
	                	scrollOffset=0;
	                	channelNumber=0;
	                    break;
	                case OHL_STOCK:
	                	scrollOffset=1;
	                	channelNumber=1;
	                    break;
	                case W52_STOCK:
	                    scrollOffset=2;
	                	channelNumber=2;
	                    break;
	                default:
	                    break;
	                }
	            }
                break;

            case Warrant:
                switch (infoType) {
                case BSD_STOCK:
                    scrollOffset=0;
                    channelNumber=0;
                    break;
                case OHL_STOCK:
                    scrollOffset=1;
                    channelNumber=1;
                    break;
                case Best5:
                	// Warrant and Future put Best5 at 3 and their info panel at 2, so the index
                	// order is not the case order written here.
                	scrollOffset=3;
                    channelNumber=3;
                	break;
                case INFO_WARRANT:
                    scrollOffset=2;
                    channelNumber=2;
                    break;
                case Sector:
                	scrollOffset=4;
                    channelNumber=4;
                	break;
                default:

                    break;
                }
                break;
            
            case Future:
                switch (infoType) {
                case BSD_STOCK:
                    scrollOffset=0;
                    channelNumber=0;
                    break;
                case OHL_STOCK:
                    scrollOffset=1;
                    channelNumber=1;
                    break;
                case Best5:
                	scrollOffset=3;
                    channelNumber=3;
				    break;
                case INFO_FUTURE:
                    scrollOffset=2;
                    channelNumber=2;
                    break;
                default:

                    break;
                }
                break;
           
            case Index:
                switch (infoType) {
                // Index panels have no BSD entry: scrollOffset keeps dialog positions 1 and 2
                // while channelNumber is 0 and 1, which updateShowType shifts back to OHL_INDEX
                // and W52_INDEX.
                case OHL_INDEX:
                    scrollOffset=1;
                    channelNumber=0;
                    break;
                case W52_INDEX:
                    scrollOffset=2;
                    channelNumber=1;
                    break;
                default:

                    break;
                }
                break;
            
            case MarketIndex:
                switch (infoType) {
                case BSD_INDEX:
                    scrollOffset=0;
                    channelNumber=0;
                    break;
                case OHL_INDEX:
                    scrollOffset=1;
                    channelNumber=1;
                    break;
                case W52_INDEX:
                    scrollOffset=2;
                    channelNumber=2;
                    break;
                default:

                    break;
                }
                break;
            
            // All other types use the BSD_STOCK, OHL_STOCK and W52_INDEX order of warrantsType.
            default:
                switch (infoType) {
                case BSD_STOCK:
                    scrollOffset=0;
                	channelNumber=0;
                    break;
                case OHL_STOCK:
                    scrollOffset=1;
                	channelNumber=1;
                    break;
                case W52_INDEX:
                    scrollOffset=2;
                	channelNumber=2;
                    break;
                default:
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Returns infoType's index, which setFormPref turns back into a ChartType through
     * ChartType.fromIndex; infoType must be non-null.
     */
    public int getShowTypeID() {
        return infoType.getIndex();
    }

    public String label;           

    /**
     * Applies a symbol without drawing. On any failed check the children are removed and type,
     * market and stockLockValue cleared; otherwise the type fields are set and updateShowType
     * chooses infoType before the index and Hong Kong flags are refreshed.
     */
    public void setStockCode(String symbol) {
		if( symbol == null ||
		    !PortfolioManager.symbolCache.containsKey(symbol) ||
		    PortfolioManager.getCurrentSymbol().compareTo("") == 0  ||
            !CommodityData.securitiesStore.contains(symbol) ) {

			removeAllViews();
			this.currentType = null;
			this.marketCode = null;
	    	this.stockLockValue = null;
			return;
		}

        stockCode = symbol;
        CommodityData cd = CommodityData.securitiesStore.get(stockCode);
        this.currentType = cd.getType();
        currentMarket = this.currentType;

        // updateShowType reads only currentType and channelNumber, so running it before the flags
        // below are updated gives the same result.
        updateShowType();

        isIndex = cd.getType() == ProductType.Index || cd.getType() == ProductType.MarketIndex;
        this.marketCode = cd.getCode();
        isHongKong = this.marketCode.equals("HK");

        this.stockLockValue = cd.getSectorId();
	}
	/**
	 * Restores saved state only when it belongs to the portfolio's current symbol. channelNumber
	 * is restored before setStockCode, because setStockCode's updateShowType recomputes infoType
	 * from it and overrides the fromIndex value for the types it handles.
	 */
	public void setFormPref(InfoSelectionState stockState) {

		final String currentSymbol = PortfolioManager.getCurrentSymbol();
		if(stockState.getCommodity().compareTo(currentSymbol) == 0){
			infoType = ChartType.fromIndex(stockState.getShowTypeId());
			scrollOffset = stockState.getTypeNumber();
			channelNumber = stockState.getChannelNumber();

			setStockCode(stockState.getCommodity());
			// The children are removed; the restored panel appears only when a later call builds
			// it.
			removeAllViews();

			if( currentMarket != null && currentMarket != ProductType.ETF &&
				!CommodityData.securitiesStore.contains(currentSymbol) ) {

			}
		}
	}
    /**
     * Static: one run-data listener for all instances, replaced by each setOnRunDataListener call.
     */
    private static ActionListener runDataListener;
    
    public static void setOnRunDataListener(ActionListener listener){
        runDataListener = listener;
    }
    /**
     * Called by createView after a layout has been loaded; does nothing when no listener is
     * registered.
     */
    private static void fireOnRunData() {
        if (runDataListener != null) {
            runDataListener.onAction();
        }

    }

    private void reset() {

    }
    /**
     * Makes the broker layout's second-pair labels M to T visible; createView calls it just before
     * loadSymbol fills them.
     */
    private void showViews() {

    	viewHolder.secondaryTextM.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextN.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextO.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextP.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextQ.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextR.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextS.setVisibility(View.VISIBLE);
    	viewHolder.secondaryTextT.setVisibility(View.VISIBLE);

        boolean displayFlag = TabFragment.displayFlag;
    }
    
    

   	/**
   	 * Shows the message through the active FragmentTabActivity's application context, so that
   	 * static instance must be set.
   	 */
   	public void showToast(final String message) {
   		ToastHelper.showToast(
   				FragmentTabActivity.activeInstance.getApplicationContext(),
   			    message);
   	}

	/**
	 * Case numbers of the switches on ChartType and ProductType: each constant's ordinal plus one,
	 * in declaration order.
	 */
	private static int[] ordinalCases(int count) {
		// Builds the case table for the three lookups: a count of 4 gives {1, 2, 3, 4}, so
		// table[ordinal] is ordinal + 1. A new array is made on every call.
		int[] cases = new int[count];
		for (int i = 0; i < count; i++)
			cases[i] = i + 1;
		return cases;
	}

	/**
	 * Case numbers for ChartType in loadSymbol. It is identical to infoDisplayModeIndex, so
	 * createView and loadSymbol number every panel the same way.
	 */
	private static int[] chartTypeSwitchTable() {
		return ordinalCases(ChartType.values().length);
	}

	/**
	 * Case numbers for ChartType in createView. Adding or reordering ChartType constants shifts
	 * every case number after the change, and with it the layout each panel gets.
	 */
	private static int[] infoDisplayModeIndex() {
		return ordinalCases(ChartType.values().length);
	}

	/**
	 * Case numbers for ProductType: the constant with ordinal n selects case n + 1, so reordering
	 * ProductType changes which layouts and which loadSymbol block each type gets.
	 */
	private static int[] productTypeSwitchTable() {
		return ordinalCases(ProductType.values().length);
	}
}
