/*
 * Builds the lock screen content: it inflates the unlock layout, wires the phone, camera and back
 * buttons, adds one quote row and binds it to the cached entry for the first index code.
 * startUpdates sets a tick listener whose updates redraw that row through updateRunnable and
 * starts a thread that refreshes the clock every second; stopUpdates removes the listener and sets
 * stopped so the thread ends. The price and text fields are scratch values that bindQuote
 * overwrites on each call.
 */
package com.quadetec.android.quadetec.ui.keyguard;

import android.app.Activity;
import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class KeyguardView extends View
{
  Activity activity;
  KeyguardItemViews itemViews;
  LayoutInflater inflater;
  RelativeLayout unlockLayout;
  TextView timeText;
  TextView dateText;
  TextView weekdayText;

  /**
   * Returns the inflated layout, not this View; KeyguardActivity puts that layout in the overlay.
   */
  public View getview()
  {
    return rootView;
  }

  /**
   * Keys into PortfolioManager.symbolCache; only the first is used, because the constructor loop
   * runs once.
   */
  String[] indexCodes = { "^tse01:TW", "^otc01:TW", "000001:SS", "399001:SZ", "^INDU:GX", "^HSI:GX" };
  LinearLayout msgList;
  Button phoneButton;
  Button cameraButton;
  Button backButton;
  /**
   * Scratch values for the row being bound; each bindQuote call overwrites them, so they hold only
   * the last bound quote.
   */
  Float lastPrice;
  Float refClose;
  Float change;
  Float changePercent;
  Float upperLimit;
  Float lowerLimit;
  Float volumeTotal;
  Float tradeCount;
  String priceText;
  String changeText;
  String percentText;
  String volumeText;
  private final String placeholderText = "----";
  /**
   * Two-digit labels indexed by Time.hour, 0 to 23, so hour 9 shows as 09.
   */
  String[] hourLabels = { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23" };
  private List quotes = new ArrayList();
  private View rootView;
  Runnable updateRunnable = new KeyguardRefreshTask(this);
  Time time;
  Runnable tickRunnable = new KeyguardTimeTicker(this);
  final Runnable timeRunnable = new KeyguardTimeUpdater(this);
  Thread refreshThread = null;
  /**
   * volatile because the ticker thread reads it while the UI thread sets it in stopUpdates.
   */
  volatile boolean stopped = false;

  public KeyguardView(Context context)
  {
    super(context);
    // The context must be an Activity, or this cast fails; the activity posts work to its UI
    // thread.
    this.activity = ((Activity)context);
    this.inflater = LayoutInflater.from(context);
    this.rootView = this.inflater.inflate(LayoutIds.unlockscreen_q98, null);
    this.unlockLayout = ((RelativeLayout)this.rootView.findViewById(ViewIds.unlock));
    this.timeText = ((TextView)this.rootView.findViewById(ViewIds.tv_time));
    this.dateText = ((TextView)this.rootView.findViewById(ViewIds.tv_monthandday));
    this.weekdayText = ((TextView)this.rootView.findViewById(ViewIds.tv_today));
    this.msgList = ((LinearLayout)this.rootView.findViewById(ViewIds.listView1));
    this.phoneButton = ((Button)this.rootView.findViewById(ViewIds.bt_phone));
    this.cameraButton = ((Button)this.rootView.findViewById(ViewIds.bt_camara));
    this.backButton = ((Button)this.rootView.findViewById(ViewIds.bt_back));
    // Phone and camera are hidden except on the isQ98S()/isQuadetecFs() builds; back is always
    // shown.
    if ((!Quadetec.isQ98S()) && (!Quadetec.isQuadetecFs()))
    {
      this.phoneButton.setVisibility(View.GONE);
      this.cameraButton.setVisibility(View.GONE);
    }
    this.phoneButton.setOnClickListener(new KeyguardButtonListener(this));
    this.cameraButton.setOnClickListener(new KeyguardButtonListener(this));
    this.backButton.setOnClickListener(new KeyguardButtonListener(this));
    // Cleared first so the list holds exactly one row; getView also stores that row's TextViews in
    // itemViews, which refreshQuote writes to.
    this.msgList.removeAllViews();
    this.msgList.addView(getView());
    this.quotes.clear();
    // Runs for i = 0 only: it puts the first code in alternate slot 0 and keeps its cached entry,
    // possibly null, as the one quote shown.
    for (int i = 0; i < 1; i++)
    {
      PortfolioManager.setAltSlotSymbol(i, this.indexCodes[i]);
      this.quotes.add(PortfolioManager.symbolCache.get(this.indexCodes[i]));
    }
    // Subscribes to ticks for that same entry, so the listener set in startUpdates gets its
    // updates.
    StockRecord.subscribeItem(PortfolioManager.symbolCache.get(this.indexCodes[0]));
    // First draw; if the entry is null, all five fields show the placeholder.
    refreshQuote();
  }

  public void startUpdates()
  {
    // Replaces any earlier listener; updates arrive off the UI thread and are posted back through
    // updateRunnable.
    StockRecord.setItemListener(new KeyguardQuoteListener(this));
    this.time = new Time();
    // Switching to the current timezone makes the clock show local time.
    this.time.switchTimezone(Time.getCurrentTimezone());
    updateTime();
    // Cleared before the thread starts, or the ticker would exit after its first tick.
    this.stopped = false;
    // A thread is made only when none is held; stopUpdates drops the reference, so each resume
    // after a pause gets a new one.
    if (this.refreshThread == null)
      this.refreshThread = new Thread(this.tickRunnable);
    this.refreshThread.start();
  }

  public void stopUpdates()
  {
    // Removing the listener and clearing pending items stops row redraws; the ticker thread ends
    // on its next check of stopped.
    StockRecord.setItemListener((ItemUpdatedListener)null);
    StockRecord.clearPendingItems();
    this.stopped = true;
    this.refreshThread = null;
    System.gc();
  }

  public View getView()
  {
    // Makes a new holder each call and replaces itemViews, so refreshQuote always writes to the
    // row inflated last.
    this.itemViews = new KeyguardItemViews(this);
    View itemView = LayoutInflater.from(this.activity).inflate(LayoutIds.unlockmsgitem, null);
    this.itemViews.nameView = ((TextView)itemView.findViewById(ViewIds.textView1));
    this.itemViews.priceView = ((TextView)itemView.findViewById(ViewIds.textView2));
    this.itemViews.changeView = ((TextView)itemView.findViewById(ViewIds.textView3));
    this.itemViews.percentView = ((TextView)itemView.findViewById(ViewIds.textView4));
    this.itemViews.volumeView = ((TextView)itemView.findViewById(ViewIds.textView5));
    return itemView;
  }

  /**
   * Fills a row from one entry: the name comes from the commodity store, price, change and percent
   * from the quote holder, colors from the sign and the limits, then volume; a null entry puts the
   * placeholder in all five fields.
   */
  private void bindQuote(PortfolioEntry entry, KeyguardItemViews views)
  {
    if (entry != null)
    {
      CommodityData commodity = CommodityData.securitiesStore.get(entry.getKey());
      boolean isIndex;
      boolean isHongKong;
      if ((commodity != null) && ((commodity.getType() == ProductType.Index) || (commodity.getType() == ProductType.MarketIndex)))
        isIndex = true;
      else
        isIndex = false;
      // A code of HK switches to the short price format and the signed-float change format.
      if (entry.getCode().equals("HK"))
        isHongKong = true;
      else
        isHongKong = false;
      views.nameView.setText(commodity != null ? commodity.getName() : "----");
      this.lastPrice = entry.quoteHolder.getClosePrice();
      this.refClose = entry.quoteHolder.getRefClose();
      // Example: last 105 and refClose 100 give change 5 and changePercent 5.0, shown as +5.0%.
      this.change = Float.valueOf(this.lastPrice.floatValue() - this.refClose.floatValue());
      this.changePercent = Float.valueOf(this.change.floatValue() * 100.0F / this.refClose.floatValue());
      this.upperLimit = entry.quoteHolder.getLimitUp();
      this.lowerLimit = entry.quoteHolder.getTargetOut();
      // A zero last price puts the placeholder in price, change and percent and sets no colors.
      if (this.lastPrice.floatValue() == 0.0F)
      {
        this.priceText = "----";
        this.changeText = "----";
        this.percentText = "----";
      }
      else
      {
        views.priceView.setTextSize(Formatter.precisionForPrice(this.lastPrice.floatValue(), isIndex));
        if (isHongKong)
          this.priceText = Formatter.formatPriceShort(this.lastPrice.floatValue(), isIndex);
        else
          this.priceText = Formatter.formatPriceFloat(this.lastPrice.floatValue(), isIndex);
        // Exact comparison: a price equal to the limit-up value gets a rise-colored background,
        // one equal to getTargetOut a fall-colored one; a nonzero change then overwrites the text
        // color set here.
        if (this.lastPrice.compareTo(this.upperLimit) == 0)
        {
          views.priceView.setBackgroundColor(ColorPalette.riseColor);
          views.priceView.setTextColor(ColorPalette.limitTextColor);
        }
        else if (this.lastPrice.compareTo(this.lowerLimit) == 0)
        {
          views.priceView.setBackgroundColor(ColorPalette.fallColor);
          views.priceView.setTextColor(ColorPalette.limitTextColor);
        }
        // A refClose of 0 makes the percent infinite or NaN, so the placeholder is shown.
        if ((this.changePercent.isInfinite()) || (this.changePercent.isNaN()))
        {
          this.percentText = "----";
        }
        else
        {
          // Only positive values get a plus sign; negatives keep the minus from the format, so
          // -2.34 gives -2.3%, and zero gives 0.0%.
          if (this.changePercent.floatValue() > 0.0F)
            this.percentText = (new StringBuilder(String.valueOf('+'))).append(String.format("%1.1f", new Object[] { this.changePercent })).append('%').toString();
          else
            this.percentText = (new StringBuilder(String.valueOf(String.format("%1.1f", new Object[] { this.changePercent }))).append('%').toString());
        }
        views.changeView.setTextSize(Formatter.precisionForVolume(this.change.floatValue(), isIndex));
        if (isHongKong)
          this.changeText = Formatter.formatSignedFloat(this.change.floatValue(), isIndex);
        else
          this.changeText = Formatter.formatSignedChange(this.change.floatValue());
        // A zero change keeps the text colors the row already has.
        if (this.change.floatValue() > 0.0F)
        {
          views.priceView.setTextColor(ColorPalette.riseColor);
          views.changeView.setTextColor(ColorPalette.riseColor);
          views.percentView.setTextColor(ColorPalette.riseColor);
        }
        else if (this.change.floatValue() < 0.0F)
        {
          views.priceView.setTextColor(ColorPalette.fallColor);
          views.changeView.setTextColor(ColorPalette.fallColor);
          views.percentView.setTextColor(ColorPalette.fallColor);
        }
      }
      this.volumeTotal = entry.quoteHolder.getVolumeTotal();
      this.tradeCount = entry.quoteHolder.getTradeCount();
      // A zero volume shows the placeholder; otherwise Formatter formats it for this commodity.
      if (this.volumeTotal.floatValue() == 0.0F)
      {
        this.volumeText = "----";
      }
      else
      {
        this.volumeText = Formatter.formatVolume(commodity, this.volumeTotal.floatValue());
        views.volumeView.setTextColor(ColorPalette.volumeColor);
      }
      // All four texts are set here; at a zero price they carry the placeholders from above.
      views.volumeView.setText(this.volumeText);
      views.priceView.setText(this.priceText);
      views.changeView.setText(this.changeText);
      views.percentView.setText(this.percentText);
    }
    else
    {
      views.nameView.setText("----");
      views.priceView.setText("----");
      views.changeView.setText("----");
      views.percentView.setText("----");
      views.volumeView.setText("----");
    }
  }

  final void updateTime()
  {
    // Uses the Time created in startUpdates, so this must not run before startUpdates.
    this.time.setToNow();
    // Hour from hourLabels plus ":%M" minutes, e.g. 9:05 shows as 09:05; the date uses a
    // month-and-day pattern, and the weekday is looked up by weekDay, where 0 is Sunday.
    this.timeText.setText(this.hourLabels[this.time.hour] + this.time.format(":%M"));
    this.dateText.setText(this.time.format("%m月%d日"));
    this.weekdayText.setText(getResources().getStringArray(ResourceIds.weekday)[this.time.weekDay]);
  }

  public void refreshQuote()
  {
    // Binds the first tracked quote into the single row; the constructor always adds one element,
    // so get(0) has an entry to read.
    bindQuote((PortfolioEntry)this.quotes.get(0), this.itemViews);
  }
}
