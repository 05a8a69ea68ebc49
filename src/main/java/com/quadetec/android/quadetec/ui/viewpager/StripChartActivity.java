/*
 * Hosts a StripChart under header views for name, price, percent, volume and time, filling the
 * static codes and stockArray from one of two fixed index-code lists or from the current
 * portfolio, as SquareChartListActivity.currentMode selects. Each list load looks its codes up in
 * PortfolioManager.symbolCache and subscribes them with StockRecord. onStart and onResume register
 * quoteListener, and onPause removes it along with the cache and news listeners. Chart touches go
 * to a StripChartTouchListener.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRefreshListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StripChartActivity extends Activity{

    StripChart    chart;
    TextView      nameView;
    TextView      priceView;
    TextView      percentView;
    TextView      volumeView;
    TextView      timeView;

    /**
     * Static, so these are shared with any code that reads StripChartActivity.codes or stockArray;
     * stockArray[i] is the cache entry for codes index i.
     */
    public static List codes = new ArrayList();
    public static PortfolioEntry[] stockArray;

    Float changePercent;
    Float priceDiff;
    Float prevPrice;
    Float lastPrice;
    Float viewMode;

    PointF pointFirst  = new PointF();
    PointF pointSecond = new PointF();
    PointF pointThird  = new PointF();


    SquareChartListActivity squareListHelper = new SquareChartListActivity();
    
    @Override protected void onCreate (Bundle savedInstanceState)
    {
      super.onCreate( savedInstanceState );
      setContentView( LayoutIds.layout_spritchart );
      nameView = (TextView) findViewById( ViewIds.StockName );
      priceView = (TextView) findViewById( ViewIds.StockPrice );
      percentView = (TextView) findViewById( ViewIds.StocKPercent );
      volumeView = (TextView) findViewById( ViewIds.StockVolume );
      timeView = (TextView) findViewById( ViewIds.StockTime );
      chart = (StripChart) findViewById( ViewIds.StripChart );

      chart.setOnTouchListener(touchListener);
      
    }

    private ItemUpdatedListener quoteListener = new StripChartUpdateListener(this);


    View.OnTouchListener touchListener = new StripChartTouchListener(this);

    @Override protected void onResume ()
    {
      super.onResume();
      // The two fixed lists also set the market name and fill the header; the portfolio list
      // leaves the header untouched.
      switch (SquareChartListActivity.currentMode)
      {
        case main:
          loadTseList();
          nameView.setText("集中市場" );
          updateHeader();
          break;
        case second:
          loadOtcList();
          nameView.setText("店頭市場" );
          updateHeader();
          break;
      default:
        loadDefaultList();
        break;
      }
      // Registered again after the list load, as onStart also does; Sector.showPage gets the full
      // range from 0 to codes.size().
      StockRecord.setItemListener( quoteListener );
      Sector.showPage(0,codes.size());
    }

    @Override protected void onStart ()
    {
      super.onStart();
      StockRecord.setItemListener( quoteListener );
    }

    /**
     * Undoes the registrations from onStart and onResume and drops pending items and cached data.
     */
    @Override protected void onPause ()
    {
      super.onPause();
      StockRecord.setItemListener((ItemUpdatedListener) null);
      StockRecord.clearPendingItems();
      DataCache.setListener((Refreshable) null);
      DataCache.flushCache();
      NewsCache2.setRefreshListener((NewsRefreshListener) null);
    }


    /**
     * Shows the quote at stockArray[codes.size() - 1], the last code, so stockArray must already
     * be built for the current codes. 105 against a reference close of 100 shows "105.00" and
     * "5.0%" in red; zero or negative change shows green. A zero reference close gives infinity or
     * NaN; NaN passes neither test, so the earlier colors stay.
     */
    final void updateHeader ()
    {
      lastPrice = stockArray[codes.size() - 1].quoteHolder.getClosePrice();
      prevPrice = stockArray[codes.size() - 1].quoteHolder.getRefClose();
      viewMode = stockArray[codes.size() - 1].quoteHolder.getVolumeTotal();
      priceDiff = lastPrice - prevPrice;
        changePercent = priceDiff * 100 / prevPrice;
      String price = String.format("%1.2f", lastPrice);
      String percent = String.format("%1.1f", changePercent);
      String volume = Formatter.formatWithUnits(viewMode, 5);
      String time = Formatter.formatTime(stockArray[codes.size() - 1].quoteHolder.getTimeValue());
 
      priceView.setText(price );
      percentView.setText(percent + "%");
      volumeView.setText(volume);
      timeView.setText(time);

        if (changePercent > 0)
        {
          priceView.setTextColor(0xffff0000);
          percentView.setTextColor(0xffff0000);
        }
        else if(changePercent <=0)
        {
          priceView.setTextColor(0xff00ff00);
          percentView.setTextColor(0xff00ff00);
        }

        nameView.setTextColor(0xff0000ff);
        volumeView.setTextColor(0xff37fdff);
    }

    private void loadDefaultList()
    {
      // Empties the old list object before the reference is replaced, so anything still holding it
      // sees an empty list.
      codes.clear();
      // codes holds a copy of the portfolio's list, so later clear calls on codes leave the
      // portfolio items as they are.
      codes = new ArrayList(PortfolioManager.getCurrentPortfolio().items);
      // Index i of the array matches index i of codes.
      stockArray = new PortfolioEntry[codes.size()];
      for (int i = 0; i < codes.size(); i++)
      {
        stockArray[i] = PortfolioManager.symbolCache.get(codes.get(i));
      }
      // Subscribes every entry of the portfolio.
      StockRecord.subscribeItems(stockArray, 0);

    }

    /**
     * Refills the same list object in place, so holders of the reference see the new codes. The
     * order is fixed, and the last code is the one updateHeader shows.
     */
    private void loadTseList()
    {
      codes.clear();
      codes.add("^tse15:TW");
      codes.add("^tse16:TW");
      codes.add("^tse17:TW");
      codes.add("^tse18:TW");
      codes.add("^tse19:TW");
      codes.add("^tse20:TW");
      codes.add("^tse21:TW");
      codes.add("^tse22:TW");
      codes.add("^tse23:TW");
      codes.add("^tse24:TW");
      codes.add("^tse25:TW");
      codes.add("^tse26:TW");
      codes.add("^tse27:TW");
      codes.add("^tse28:TW");
      codes.add("^tse29:TW");
      codes.add("^tse30:TW");
      codes.add("^tse31:TW");
      codes.add("^tse32:TW");
      codes.add("^tse33:TW");
      codes.add("^tse04:TW");
      codes.add("^tse05:TW");
      codes.add("^tse36:TW");
      codes.add("^tse37:TW");
      codes.add("^tse38:TW");
      codes.add("^tse39:TW");
      codes.add("^tse40:TW");
      codes.add("^tse41:TW");
      codes.add("^tse42:TW");
      codes.add("^tse43:TW");
      codes.add("^tse35:TW");
      codes.add("^tse01:TW");
      stockArray = new PortfolioEntry[codes.size()]; 
      // Sector.selectById and Sector.cacheQuotes run before the symbolCache lookups below.
      Sector.selectById(100);
      Sector.cacheQuotes(codes);
      for (int i = 0; i < codes.size(); i++)
      {
        stockArray[i] = PortfolioManager.symbolCache.get(codes.get(i));
      }
      // The second argument differs by list: 0 for the portfolio, 1 here and 2 for the OTC list.
      StockRecord.subscribeItems(stockArray, 1);

    }

    /**
     * Same steps as loadTseList, with the other fixed list, sector id 227 and subscription
     * argument 2.
     */
    private void loadOtcList()
    {
      codes.clear();
      codes.add("^otc17:TW");
      codes.add("^otc03:TW");
      codes.add("^otc04:TW");
      codes.add("^otc05:TW");
      codes.add("^otc06:TW");
      codes.add("^otc07:TW");
      codes.add("^otc16:TW");
      codes.add("^otc08:TW");
      codes.add("^otc22:TW");
      codes.add("^otc09:TW");
      codes.add("^otc10:TW");
      codes.add("^otc25:TW");
      codes.add("^otc11:TW");
      codes.add("^otc12:TW");
      codes.add("^otc13:TW");
      codes.add("^otc14:TW");
      codes.add("^otc15:TW");
      codes.add("^otc19:TW");
      codes.add("^otc20:TW");
      codes.add("^otc21:TW");
      codes.add("^otc23:TW");
      codes.add("^otc24:TW");
      codes.add("^otc18:TW");
      codes.add("^otc01:TW");
      
      stockArray = new PortfolioEntry[codes.size()];
      Sector.selectById(227);
      Sector.cacheQuotes(codes);
      for (int i = 0; i < codes.size(); i++)
      {
        stockArray[i] = PortfolioManager.symbolCache.get(codes.get(i));
      }
      StockRecord.subscribeItems(stockArray, 2);
      
    }

}
