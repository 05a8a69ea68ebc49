/*
 * Shows one portfolio page whose rows and bottom totals come from one of two trade stores,
 * "longDB" or "shortDB". onCreate builds a single-page pager and gives each store an opening cash
 * settlement of 1e5 if it has no trades. onResume reads the store name from the "pref"
 * preferences, loads rows through PortfolioView and binds them to the list. It then builds the
 * bottom summary from preference-stored totals plus cash summed from the store's trades. onPause
 * writes the store name back according to PortfolioView.cal_2, so the next resume opens that
 * store. The static helpers reach a Context through activityInstance, so onCreate must run before
 * them.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio.TradeRecordBean;
import com.quadetec.android.quadetec.data.portfolio.TradeRepository;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("WorldWriteableFiles")
public class StockManage_portfolio_management extends ActionMenuActivity{
	/**
	 * Set to the newest instance in onCreate; the static collectSummary and computeCash use it as
	 * their Context.
	 */
	static Context activityInstance;
	// The pager instance
    ViewPager  viewPager;
    // The pager adapter, which provides the pages to the view pager widget
    PortfolioPagerAdapter pagerAdapter;
    private ImageView actionButton;
    
    /**
     * Static, so every instance shares it; onResume replaces it with the rows of the selected
     * store.
     */
    static List stockList;
    List pageViews;

    private View pageView;
    
    private HorizontalListView listView;
    PortfolioView portfolioPage;
    private PortfolioAdapter listAdapter;
    TextView titleText;
    TextView moneyText;
    
    LinearLayout hiddenLayout;
    
    private TradeRepository database;
    private int startDate;
    
    /**
     * Store chosen in onResume: the saved "DB_NAME" value, or "longDB" when that value is null or
     * matches the empty-string check.
     */
    private String dbName;
    
	@Override
	/** Called when the activity is first created */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be assigned before onResume calls collectSummary, which passes it to computeCash.
		activityInstance=this;
		
		// Inflate the layout from XML
		setContentView(LayoutIds.stockmanage_portfolio);
		
		viewPager=(ViewPager)findViewById(ViewIds.viewpager);
		
		actionButton=(ImageView)findViewById(ViewIds.imageView2);
		actionButton.setClickable(true);
	    actionButton.setOnClickListener(new PortfolioAddListener(this));
	    
	    titleText=(TextView)findViewById(ViewIds.TextView01);
	    
	    moneyText=(TextView)findViewById(ViewIds.tv_Money);
	    
	    hiddenLayout=(LinearLayout)findViewById(ViewIds.ll1);
	    hiddenLayout.setVisibility(View.GONE);

	    pageViews=new ArrayList();
	    
	    portfolioPage=new PortfolioView(this);
	    portfolioPage.setTopButton(View.VISIBLE);
	    pageViews.add(portfolioPage.getView());            

	    pagerAdapter=new PortfolioPagerAdapter(this,pageViews);
	    viewPager.setAdapter(pagerAdapter);
	
	    viewPager.setCurrentItem(0);
	    
	    stockList=new ArrayList();
	    
	    // Each store is checked on its own, so a store that already has trades keeps them while an
	    // empty one gets seeded.
	    database=new TradeRepository(getBaseContext(), "longDB");
	    
	    // first start	    
	    if(database.getAllTrades().size()==0){
	    	// Packed date for 2014-01-01, used only as the date of the seeded cash record.
	    	startDate=DataUtils.packDate(2014, 1, 1);
			// initial cash
			database.recordSettlement(startDate, 1e5);
	    }
	    
	    // After this block the database field refers to the short store until onResume reassigns
	    // it.
	    database=new TradeRepository(getBaseContext(), "shortDB");
	    
	    // first start	    
	    if(database.getAllTrades().size()==0){
	    	startDate=DataUtils.packDate(2014, 1, 1);
			// initial cash
			database.recordSettlement(startDate, 1e5);
	    }
	}
	
	@Override
	/** Called when the activity is resumed from pause */
	protected void onResume() {
	    // Static PortfolioView flags are reset on every resume, before the page reloads.
	    PortfolioView.n1=false;
	    PortfolioView.n2=false;
	
	    SharedPreferences pref=getSharedPreferences("pref", Context.MODE_PRIVATE);
	    dbName=pref.getString("DB_NAME", "");
	    
	    // The repository opens with the stored name before any fallback applies, so an empty name
	    // reaches the constructor unchanged.
	    database=new TradeRepository(getBaseContext(),dbName);
	    // Falls back to "longDB" and commits it, so later reads of "DB_NAME" find a name.
	    if(dbName==null||dbName==""){
	    	dbName="longDB";
	    	SharedPreferences.Editor editor=pref.edit();
	    	editor.putString("DB_NAME", dbName);
	    	editor.commit();
	    }
	    
	    if (stockList.size() > 0) {
	    	stockList.clear();
	    }
	    
	    pageView=portfolioPage.getView();
	    listView=(HorizontalListView)pageView.findViewById(ViewIds.mlistview);
		// The returned list replaces stockList, so the clear above only empties the old list
		// object.
		stockList=portfolioPage.loadPortfolio(getBaseContext(), dbName);
		listAdapter=new PortfolioAdapter(activityInstance,stockList);
		listView.setAdapter(listAdapter);
		
		listView.setClickable(true);
		listView.setOnItemClickListener(new PortfolioItemClickListener2(this));
		
		// The map keys built by collectSummary are the ones the page's bottom area is given.
		Map<String, Number> sumPage=collectSummary(pref, dbName);
		portfolioPage.setBottomStasticalData(sumPage);
		
	    super.onResume();
	}
	
	/**
	 * Uses the "long_" preference keys only when dbName equals "longDB"; every other name,
	 * including "shortDB", reads the "short_" keys. Totals are stored as strings and parsed,
	 * except the net value, which is stored as a long. Missing keys count as 0.0 or 0.
	 */
	static Map<String, Number> collectSummary(SharedPreferences pref,String dbName){
		Map<String, Number> page=new HashMap<String, Number>();
		long totalcash;
		double unrealized_net_or_loss_content,realized_net_or_loss_content,
			   total_exposeVolume,total_riskration;
		long total_assests_netValue;
		if(dbName.equals("longDB")){
		    totalcash=computeCash(activityInstance,dbName);
			// Double.valueOf throws NumberFormatException if a stored string is not a number.
			unrealized_net_or_loss_content=Double.valueOf(pref.getString("long_unrealized_gains_loss_total", "0.0"));
	    	realized_net_or_loss_content=Double.valueOf(pref.getString("long_realized_gains_loss_total", "0.0"));
	    	total_assests_netValue=pref.getLong("long_assests_netValue", 0);
	    	total_exposeVolume=Double.valueOf(pref.getString("long_total_exposeVolume", "0.0"));
	    	total_riskration=Double.valueOf(pref.getString("long_total_riskration", "0.0"));
		}else{
			totalcash=computeCash(activityInstance,dbName);
			unrealized_net_or_loss_content=Double.valueOf(pref.getString("short_unrealized_gains_loss_total", "0.0"));
	    	realized_net_or_loss_content=Double.valueOf(pref.getString("short_realized_gains_loss_total", "0.0"));
	    	total_assests_netValue=pref.getLong("short_assests_netValue", 0);
	    	total_exposeVolume=Double.valueOf(pref.getString("short_total_exposeVolume", "0.0"));
	    	total_riskration=Double.valueOf(pref.getString("short_total_riskration", "0.0"));
		}
    	
		// Values are boxed as Long or Double, so readers should use Number methods rather than
		// cast to one type.
		page.put("totalcash",totalcash);
    	page.put("unrealized_net_or_loss_content",unrealized_net_or_loss_content);
    	page.put("realized_net_or_loss_content",realized_net_or_loss_content);
    	page.put("assests_netValue",total_assests_netValue);
    	page.put("total_exposeVolume",total_exposeVolume);
    	page.put("total_riskration",total_riskration);
		return page;
	}
	
	@Override
	/** Called when the activity is paused */
	protected void onPause() {
		
		// A cal_2 of 0 saves "longDB"; any other value saves "shortDB", which onResume reads back.
		if(PortfolioView.cal_2==0){
			SharedPreferences pref=getSharedPreferences("pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			editor.putString("DB_NAME", "longDB");
			editor.commit();
		}else{
			SharedPreferences pref=getSharedPreferences("pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			editor.putString("DB_NAME", "shortDB");
			editor.commit();			
		}
	    
	    super.onPause();
	}

	/**
	 * Sums only trades whose type text is "Cash". A positive quantity adds the price and a
	 * positive count subtracts the target; one record can do both. intValue drops fractions: price
	 * 1500.75 with quantity 1 and target 200.9 with count 1 gives 1500 - 200 = 1300.
	 */
	private static long computeCash(Context context,String DBname){
		long totalCash=0;
		Double priceDouble;
		TradeRecordBean trade;
		TradeRepository repository=new TradeRepository(context,DBname);
		List allTrades=repository.getAllTrades();
		int share,count;
		for (int idx=0; idx<allTrades.size(); ++idx) {
			trade=(TradeRecordBean) allTrades.get(idx);
			if (trade.getType().toString().equals("Cash")){
				share=trade.getQuantity();
				count=trade.getCount();
				if(share>0){
					priceDouble=Double.valueOf(trade.getPrice());
					totalCash=totalCash+(long)priceDouble.intValue();
				}
				if(count>0){
					priceDouble=Double.valueOf(trade.getTarget());
					totalCash=totalCash-(long)priceDouble.intValue();
				}
			}
		}
		return totalCash;
	}
}
