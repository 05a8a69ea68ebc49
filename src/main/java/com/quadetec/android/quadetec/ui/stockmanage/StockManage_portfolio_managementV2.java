/*
 * Shows holdings for the side in the static positionSide field, which defaults to Long on the
 * first creation in the process. onCreate builds a single-page pager and seeds the long and short
 * tables of "stockmanage_details" with a zero-amount cash trade if they are empty. onResume runs
 * refreshTask at once and resets the static option flags of PortfolioView2. It then labels the
 * average-cost column for the side, rebuilds the rows and binds a new PortfolioAdapter2. onPause
 * removes pending refreshTask posts. scheduleRefresh sets refreshing and posts a
 * PortfolioRefreshTask on a separate handler after 500 ms.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.PositionSide;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WorldWriteableFiles")
public class StockManage_portfolio_managementV2 extends ActionMenuActivity 
{
	/**
	 * Side (long or short) currently shown; shared by all instances.
	 */
	public static PositionSide positionSide;

	/**
	 * Static guard so positionSide is set to Long only once per process; later activities keep the
	 * side last chosen.
	 */
	private static boolean initialized = false;

	/**
	 * Newest instance; onResume passes it as the adapter's Context.
	 */
	static Context instance;
	// The pager instance
	ViewPager  viewPager;
	// The pager adapter, which provides the pages to the view pager widget
	PortfolioV2PagerAdapter pagerAdapter;
	
	static List holdings;
	List pageViews;

	private View pageView;
	
	private HorizontalListView listView;
	PortfolioView2 portfolioPage;
	PortfolioAdapter2 listAdapter;
	TextView titleText;
	TextView moneyText;
	
	LinearLayout hiddenLayout;
	
	private TradeManager database;
	private int startDate;
	
	private boolean dirty = false;
	public boolean refreshing;
	boolean ready = false;

	/**
	 * refreshTask is removed from this handler on resume and pause; delayHandler posts are not
	 * touched by those calls.
	 */
	public Handler handler = new Handler();
	Runnable refreshTask = new AutoRefreshTask(this);
	/**
	 * 1 while resumed and 0 after onPause.
	 */
	int visibleState=1;

	Handler delayHandler = new Handler();

	private TitleBar titleBar;
	
	@Override
	/** Called when the activity is first created */
	protected void onCreate(Bundle savedInstanceState) 
	{
		// build and set content, init: holdings[],pageViews[],pagerAdapter 
		super.onCreate(savedInstanceState);
		
		instance=this;
		
		// Inflate the layout from XML
		setContentView(LayoutIds.stockmanage_portfolio);
		
		if (!initialized) {
			positionSide = PositionSide.Long;
			initialized = true;
		}
		
		viewPager=(ViewPager)findViewById(ViewIds.viewpager);

		titleBar=(TitleBar)findViewById(ViewIds.title);
        titleBar.setQuestionClickListener(new PortfolioHelpListener(this));
        
	    titleText=(TextView)findViewById(ViewIds.TextView01);
	    // Same as isTradingSystem() && !isUsRegion(); only then is the title replaced.
	    if(!(!Quadetec.isTradingSystem()||(Quadetec.isUsRegion())))
	    {
	    	String name = getResources().getString(ResourceIds2.stockmanage_portfolio_management3);
	    	titleText.setText(name);
	    }
	    moneyText=(TextView)findViewById(ViewIds.tv_Money);
	    
	    hiddenLayout=(LinearLayout)findViewById(ViewIds.ll1);
	    hiddenLayout.setVisibility(View.GONE);
	    
	    pageViews= new ArrayList();
	    
	    portfolioPage=new PortfolioView2(this);
	    portfolioPage.setTopButton(View.VISIBLE);
	    pageViews.add(portfolioPage.getView());            
	    
	    pagerAdapter=new PortfolioV2PagerAdapter(this,pageViews);
	    viewPager.setAdapter(pagerAdapter);	
	    viewPager.setCurrentItem(0);
	    
	    holdings=new ArrayList();
	    // long DB
	    database=new TradeManager(getBaseContext(), "stockmanage_details", PositionSide.Long.getIndex());
	    // first start	    
	    if(database.getAllTrades().size()==0){
	    	startDate=DataUtils.packDate(2014, 1, 1);
			// initial cash
			database.addTrade(startDate, null, TradeAction.Cash, 0, 0d);
	    }
	    // short DB
	    database=new TradeManager(getBaseContext(), "stockmanage_details", PositionSide.Short.getIndex());
	    // first start	    
	    if(database.getAllTrades().size()==0){
	    	startDate=DataUtils.packDate(2014, 1, 1);
			// initial cash
			database.addTrade(startDate, null, TradeAction.Cash, 0, 0d);
	    }
	}

	
	@Override
	/** Called when the activity is resumed from pause */
	protected void onResume() 
	{
		// 啟動自動刷新功能
		visibleState=1;
		// Clears any queued copy of refreshTask before running it at once on the UI thread.
		handler.removeCallbacks(refreshTask);
		refreshTask.run();

		PortfolioView2.optionW=false;
		PortfolioView2.optionY=false;
		PortfolioView2.optionX=false;
		PortfolioView2.optionZ=false;
		
		// Index 0 (Long) gets the buy-price label; index 1 (Short) gets the short-price label on
		// one line; other indexes keep the current text.
		portfolioPage.setButton(positionSide.getIndex());
		int side = positionSide.getIndex();
		if (side == 0){
			String name = getResources().getString(ResourceIds2.stockmanage_portfolio_management_buyprice_avg);
			portfolioPage.getcost_avg().setText(name);
		}
		else if (side == 1){
			String name = getResources().getString(ResourceIds2.stockmanage_portfolio_management_shortprice_avg);
			portfolioPage.getcost_avg().setSingleLine(true);
			portfolioPage.getcost_avg().setText(name);
		}
	    	    
	    pageView=portfolioPage.getView();
	    listView=(HorizontalListView)pageView.findViewById(ViewIds.mlistview);
	    listView.setOnScrollListener(new PortfolioScrollListener(this));
	    
		// Rows are rebuilt from the store for the current side on each resume, with a new adapter.
		holdings = portfolioPage.buildRows(getBaseContext(),positionSide.getIndex());
		
		listAdapter=new PortfolioAdapter2(instance, holdings);
		listView.setAdapter(listAdapter);
		
		// List clicks are turned off in this version.
		listView.setClickable(false);
		
	    super.onResume();
	}
	
	
	
	/** Called when the activity is paused */
	@Override
	protected void onPause() 
	{	

		// 關閉自動刷新
		visibleState=0;
		handler.removeCallbacks(refreshTask);
	    super.onPause();
	}
	
	
	/**
	 * Marks a refresh as in progress and runs it after a short delay.
	 */
	final void scheduleRefresh() {
			// Set before posting, so isRefreshing() returns true during the 500 ms wait.
			refreshing = true;
			PortfolioRefreshTask refreshRunnable = new PortfolioRefreshTask(this);
			delayHandler.postDelayed(refreshRunnable, 500L);
	}

	
	
	public boolean isRefreshing() {
		return refreshing;
	}

	
	
	public boolean isReady() {
		return ready;
	}
	
}
