/*
 * Shows a zh_tw portfolio page with a tab chosen by the static viewMode, which starts at Positions
 * on the first creation in the process. onCreate hides the action button, wires the help button
 * and gives the long and short tables of "stockmanage_zh_tw_details" an opening 1e5 cash trade if
 * they are empty. onResume resets the page's static flags and registers the data listener with
 * StockRecord. It also passes non-empty summary rows to Sector.setPage, builds rows for the
 * current tab and binds the adapter for that tab. onPause unregisters the listener by setting it
 * to null.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class StockManage_zh_tw_Gate extends ActionMenuActivity 
{
	
	/**
	 * Tab currently shown; shared by all instances.
	 */
	public static ViewMode viewMode;

	/**
	 * Static guard, so later activities keep the tab last chosen instead of going back to
	 * Positions.
	 */
	private static boolean initialized = false;

	
	static Context instance;
	// The pager instance
	ViewPager  viewPager;
	// The pager adapter, which provides the pages to the view pager widget
	ZhTwGatePagerAdapter pagerAdapter;
	
	/**
	 * Static, shared by all instances; onResume and getSettingAdapter replace it.
	 */
	static List holdings;
	List pageViews;

	private View pageView;
	
	private HorizontalListView listView;
	StockManageView_zh_tw portfolioPage;
	/**
	 * Reused across resumes on tab 0 instead of being rebuilt.
	 */
	public SettingAdapter_zh_tw settingAdapter;
	List entries;
	TextView titleText;
	TextView moneyText;
	
	LinearLayout hiddenLayout;
	
	private ImageView actionButton;
	private ImageView helpButton;

	private TradeManager database;
	private int startDate;
	
	private final String detailsDbName = "stockmanage_zh_tw_details";
	private final String summaryDbName = "stockmanage_zh_tw_sum";

	private PortfolioListAdapter windowAdapter;
	
	
	@Override
	/** Called when the activity is first created */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		
		// Inflate the layout from XML
		setContentView(LayoutIds.stockmanage_portfolio);

		if (!initialized) {
			viewMode = ViewMode.Positions;
			initialized = true;
		}
		
		viewPager=(ViewPager)findViewById(ViewIds.viewpager);
		
		actionButton=(ImageView)findViewById(ViewIds.imageView2);
		actionButton.setVisibility(View.GONE);
		helpButton=(ImageView)findViewById(ViewIds.imageView3);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setClickable(true);
		helpButton.setOnClickListener(new ZhTwGateAddListener(this));
	    
	    titleText=(TextView)findViewById(ViewIds.TextView01);

	    moneyText=(TextView)findViewById(ViewIds.tv_Money);
	    
	    hiddenLayout=(LinearLayout)findViewById(ViewIds.ll1);
	    hiddenLayout.setVisibility(View.GONE);
	    
	    pageViews=new ArrayList();
	    
	    portfolioPage=new StockManageView_zh_tw(this);
	    portfolioPage.setTopButton(View.VISIBLE);
	    pageViews.add(portfolioPage.getView());            
	    
	    pagerAdapter=new ZhTwGatePagerAdapter(this,pageViews);
	    viewPager.setAdapter(pagerAdapter);
		
	    viewPager.setCurrentItem(0);
	    
	    holdings=new ArrayList();
	    // long DB
	    database=new TradeManager(getBaseContext(), detailsDbName, PositionSide.Long.getIndex());
	    // first start	    
	    if(database.getAllTrades().size()==0){
	    	// Packed 2014-01-01 date of the seeded cash trade.
	    	startDate=DataUtils.packDate(2014, 1, 1);
			// initial cash
			database.addTrade(startDate, null, TradeAction.Cash, 0, 1e5);	
	    }
	    // short DB
	    database=new TradeManager(getBaseContext(), detailsDbName, PositionSide.Short.getIndex());
	    // first start	    
	    if(database.getAllTrades().size()==0){
	    	startDate=DataUtils.packDate(2014, 1, 1);
			// initial cash
			database.addTrade(startDate, null, TradeAction.Cash, 0, 1e5);
	    }
	}
	
	
	@Override
	protected void onResume() {

		// Static page flags are cleared on each resume, before the rows reload.
		StockManageView_zh_tw.loaded = false;
		StockManageView_zh_tw.refreshing=false;

		portfolioPage.setButton(viewMode.toIndex());
	    
	    pageView=portfolioPage.getView();
	    listView=(HorizontalListView)pageView.findViewById(ViewIds.mlistview);

	    // Registered here and cleared in onPause, so updates reach this activity only while it is
	    // resumed.
	    StockRecord.setItemListener(listener);
		entries = portfolioPage.loadSummaryRows(getBaseContext());
		// Sector.setPage is called only when there are summary rows, with start 0 and the row
		// count.
		if ( entries.size() > 0 )
	    	Sector.setPage(0,entries.size(),entries);
		
		holdings=portfolioPage.buildRowsForTab(getBaseContext(),viewMode.toIndex());   
		
		// Index 1 gets a new PortfolioListAdapter on each resume, with the header scroll bound.
		// Index 0 reuses the setting adapter. Other indexes leave the list's adapter as it was.
		switch ( viewMode.toIndex() ) {
		case 1:
			windowAdapter=new PortfolioListAdapter(instance, holdings);
			windowAdapter.bindHeadScroll(portfolioPage.getView());
			listView.setAdapter(windowAdapter);
			break;
		case 0:
			if (settingAdapter!=null){
				// items is a static field, so setting it changes the rows seen by every
				// SettingAdapter_zh_tw instance before the notify.
				SettingAdapter_zh_tw.items = holdings;
				settingAdapter.notifyDataSetChanged();
			} else {
				settingAdapter=new SettingAdapter_zh_tw(instance, holdings);
				settingAdapter.setHeaderView(portfolioPage.getView());
			}
			listView.setAdapter(settingAdapter);
			break;
		}
		
		listView.setClickable(true);
		
		super.onResume();
		
	}

	
	@Override
	protected void onPause() {

		super.onPause();
		// The cast picks the ItemUpdatedListener overload for null, which removes the registered
		// listener.
		StockRecord.setItemListener((ItemUpdatedListener)null);
	}

		
	/**
	 * Rebuilds the rows when holdings is null or empty and creates the adapter only if none
	 * exists. An existing adapter is returned without being given the rebuilt rows.
	 */
	public SettingAdapter_zh_tw getSettingAdapter(){
		if (holdings==null || holdings.size()<1 ) {
			holdings=portfolioPage.buildRowsForTab(getBaseContext(), viewMode.toIndex());
		}
		if (settingAdapter==null)
			settingAdapter = new SettingAdapter_zh_tw(instance, holdings);
		return settingAdapter;
	}
	
	
	private boolean dirty = false;
	/**
	 * Created when the instance is built and holds this activity; onResume registers it with
	 * StockRecord.
	 */
	private ItemUpdatedListener listener = new ZhTwGateDataListener(this);
		
}
