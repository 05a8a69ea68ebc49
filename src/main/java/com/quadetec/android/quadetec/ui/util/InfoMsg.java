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
import com.quadetec.android.quadetec.data.ta.TaParameters;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.chart.SpreadChartView;
import com.quadetec.android.quadetec.ui.chart.SpreadPriceView;
import com.quadetec.android.quadetec.ui.chart.touchViewSpread;
import com.quadetec.android.resources.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoMsg extends LinearLayout {
  /**
   * Static, so it is shared by every instance.
   */
  public static boolean enabled = true;
  static ProductType productType = ProductType.Stock;
  private String marketCode;

  Activity hostActivity;

  InfoMsgSectorAdapter adapter;

  AlertDialog alertDialog;

  float touchStartX;
  float touchStartY;
  float touchEndX;
  float touchEndY;

  public touchViewSpread spreadTouchView;
  public SpreadChartView spreadChartView;
  public SpreadPriceView spreadPriceView;
  InfoMsgController controller;
  StockRecord stockRecord;
  HashMap cache = null;
  /**
   * Field initializers run before the constructor body, so this listener already exists when the
   * constructor passes it to TaDataLoader.
   */
  public CacheResultListener dataListener = new InfoCacheResultListener(this);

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
   * The array is filled when the instance is created, so it holds the label values of that moment.
   * Assigning label1 to label4 later does not change these elements.
   */
  String[] labelTexts = { label1, label2, label3, label4 };
  /**
   * This array also copies the field values once at construction. Later writes to valueLabel1,
   * displayText, valueLabel3 or titleC are not seen here.
   */
  String[] notesBottom = { valueLabel1, displayText, valueLabel3, titleC };

  Activity contextActivity;

  private static ActionListener infoUpdateListener;

  private static ValueSelectListener valueSelectListener;

  /**
   * Static, shared by all instances. A write from one view is visible in every other.
   */
  static String stockCode;

  private ProductType currentType;
  private int scrollOffset = 0;
  private int channelNumber = 0;
  private boolean isIndex = false;

  private boolean isHongKong = false;

  /**
   * Static, so all instances share this one value.
   */
  static int decimalPlaces = 6;

  private boolean best5Locked = false;

  private boolean cacheRefresh = false;

  List items = new ArrayList();
  Integer lockValue = 0;

  List primaryList = new ArrayList<>();
  List secondaryList = new ArrayList<>();
  DisplayMetrics displayMetrics = new DisplayMetrics();
  public TaDataLoader taDataLoader = null;
  TaParameters taParameters = new TaParameters();
  int pageNumber = 1;
  boolean viewInitialized = false;
  boolean dataLoaded = false;
  /**
   * Each instance gets its own touch and click listeners, all bound to this object.
   */
  View.OnTouchListener touchListener = new InfoTouchListener(this);
  int scrollStep = 1;
  public View.OnClickListener firstClickListener = new FirstInfoClickListener(this);
  public View.OnClickListener secondClickListener = new SecondInfoClickListener(this);
  public View.OnClickListener thirdClickListener = new ThirdInfoClickListener(this);
  public View.OnClickListener fourthClickListener = new FourthInfoClickListener(this);
  public View.OnClickListener fifthClickListener = new FifthInfoClickListener(this);
  public View.OnClickListener sixthClickListener = new SixthInfoClickListener(this);
  public View.OnClickListener seventhClickListener = new SeventhInfoClickListener(this);
  public View.OnClickListener eighthClickListener = new EighthInfoClickListener(this);

  InfoDisplayMode infoType = InfoDisplayMode.BSD_STOCK;

  InfoDisplayMode[] bestTypes = { InfoDisplayMode.BSD_STOCK, InfoDisplayMode.OHL_STOCK, InfoDisplayMode.W52_STOCK, InfoDisplayMode.Best5, InfoDisplayMode.Sector };

  InfoDisplayMode[] stockColumnsCompact = { InfoDisplayMode.BSD_STOCK, InfoDisplayMode.OHL_STOCK, InfoDisplayMode.W52_STOCK };

  InfoDisplayMode[] futureTypes = { InfoDisplayMode.BSD_STOCK, InfoDisplayMode.OHL_STOCK, InfoDisplayMode.INFO_FUTURE, InfoDisplayMode.Best5 };

  InfoDisplayMode[] indexColumns = { InfoDisplayMode.BSD_INDEX, InfoDisplayMode.OHL_INDEX, InfoDisplayMode.W52_INDEX };

  InfoDisplayMode[] indexColumnsNull = { InfoDisplayMode.NULL, InfoDisplayMode.OHL_INDEX, InfoDisplayMode.W52_INDEX };

  InfoDisplayMode[] warrantTypes = { InfoDisplayMode.BSD_STOCK, InfoDisplayMode.OHL_STOCK, InfoDisplayMode.INFO_WARRANT, InfoDisplayMode.Best5, InfoDisplayMode.Sector };

  InfoDisplayMode[] indexColumnsShort = { InfoDisplayMode.BSD_STOCK, InfoDisplayMode.OHL_STOCK, InfoDisplayMode.W52_INDEX };

  InfoDisplayMode[] sectorTypes = { InfoDisplayMode.BSD_STOCK, InfoDisplayMode.OHL_STOCK, InfoDisplayMode.W52_STOCK, InfoDisplayMode.Best5, InfoDisplayMode.Sector };

  private LayoutInflater inflater;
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
   * Layout constructor. Its inflation sequence matches the one-argument constructor, so keep the
   * two in step when adding or changing a view.
   */
  public InfoMsg(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflater = LayoutInflater.from(context);
    // Inflating with a null root leaves each view detached. The views are only shown when they are
    // later added to this layout.
    best5View = inflater.inflate(LayoutIds.layout_infobest5_new, null);
    // Outside the Taiwan region, the "_k_new" layouts replace the regional stock layouts. Each
    // region check picks the layout for one view.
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

    // Outside Taiwan, the index views use the same layouts as the stock views. Each inflate call
    // still returns a separate instance, so one view can be attached without taking the other from
    // its parent.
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
    bidAskView = inflater.inflate(LayoutIds.layout_infobest_taiwanxing_new,null);
    labelView = inflater.inflate(LayoutIds.layout_info_bsd_vertical_stock, null);
    spreadChartLayout = inflater.inflate(LayoutIds.layout_spread_chart, null);
    listView = inflater.inflate(LayoutIds.layout_info_sector_classification,null);

    // Created last, after all views are inflated. Its results come back through dataListener.
    taDataLoader = new TaDataLoader(context, dataListener);
  }

  /**
   * Code-only constructor. It performs the same inflation and loader setup as the attribute
   * constructor.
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

    taDataLoader = new TaDataLoader(context, dataListener);
  }

  /**
   * Static field, so one listener serves every InfoMsg, and each call replaces the previous one.
   */
  public static void setOnInfoUpdateListener(ActionListener listener) {
    InfoMsg.infoUpdateListener = listener;
  }

  /**
   * Does nothing until a listener has been registered.
   */
  private static void notifyInfoUpdate(int type, String value) {
    if (infoUpdateListener != null) {
      infoUpdateListener.onAction(type, value);
    }
  }

  /**
   * Returns scrollOffset, not infoType.
   */
  public int getTypeNumber() {
    return scrollOffset;
  }

  public int getChannelNumber() {
    return channelNumber;
  }

  /**
   * The order matters. The mode is switched to Best5 and refreshViews runs before the layout is
   * cleared, and only then is the Best5 view built and added.
   */
  public void setBest5Lock(boolean on) {
    best5Locked = on;
    infoType = InfoDisplayMode.Best5;
    refreshViews();
    removeAllViews(); 
    addView(createView(infoType));
  }
  
  /**
   * Changes only the flag, with no refresh and no view change. The new value takes effect the next
   * time something reads best5Locked.
   */
  public void setBest5Lock1(boolean on) {
	best5Locked = on;
  }
  
  /**
   * Switches the mode to BSD_STOCK and clears the layout. Unlike setBest5Lock, it adds no view
   * afterwards.
   */
  public void setBSDLock(boolean on) {
    best5Locked = on;
    infoType = InfoDisplayMode.BSD_STOCK;
    refreshViews();
    removeAllViews();
  }

  public void showIn(Activity activity) {
    showIn(activity, false);
  }

  /**
   * Forwards to populateItems with -1 as the last argument.
   */
  public void showIn(Activity activity, boolean cacheRefresh) {
    populateItems(activity, cacheRefresh, -1);
  }

  /**
   * Returns the items list itself, so changes made by the caller show up in this object.
   */
  public List getViews() {
    return items;
  }

}
