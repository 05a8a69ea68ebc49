/*
 * Shows a horizontally scrollable ranking table of warrants, with a header row of sixteen columns
 * above a list. onCreate sizes and labels the header, then restores the filter tab and sort label
 * from static fields, which outlive the screen instance. It copies the parser's current entries
 * and starts a background fetch. The fetch reports back through a DoneListener registered with
 * WarrantParser, and onPause unregisters it. calcImpliedVolatility feeds an entry's fields and its
 * days to expiry into BlackScholes, and returns -999 when the inputs are unusable.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.BlackScholes;
import com.quadetec.android.quadetec.data.warrant.DoneListener;
import com.quadetec.android.quadetec.data.warrant.OptionKind;
import com.quadetec.android.quadetec.data.warrant.WarrantData;
import com.quadetec.android.quadetec.data.warrant.WarrantEntry;
import com.quadetec.android.quadetec.data.warrant.WarrantParser;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WarrantRankingActivity extends BaseResumePauseFragment{
	/**
	 * Static, so the horizontal offset saved in onPause is still there when a new instance of this
	 * screen is created.
	 */
	static int savedScrollX = 0;
	private final String placeholder = "----";
	FontFitTextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15, tv16;
	/**
	 * Static filter tab index: 1 keeps allButton selected, 2 selects pullButton, and 3 selects
	 * callButton when the screen is rebuilt.
	 */
	static int tabIndex = 1;
	int screenWidth;
	int headerHeight,itemHeight;
	static boolean loaded = false;
	/**
	 * Raised to 1.1 on devices whose smallest width is at least 360dp, and applied only to the
	 * text sizes of the header sub-labels.
	 */
	float scaleFactor = 1.0f;
	Calendar calendar;
	List rankList = Collections.emptyList();
	public static List<WarrantEntry> rankingEntries = new ArrayList<WarrantEntry>();
	Float value1, value2, value3, value4, value5, value6, value7, value8;
	String text1, text2, text3, text4, text5;
	LoadingDialog loadingDialog;
	WarrantRankAdapter adapter;
	boolean refreshEnabled = true;
	boolean loading;
	boolean itemClickBlocked;
	CommodityData commodityData;
	public static String sortValue = "1-0";
	/**
	 * Static index into the WarrantRanking_sort string array. It must stay within that array's
	 * length, or onCreate fails when it reads the label.
	 */
	public static int sortPosition = 0;
	public static boolean reloadNeeded = false;
	Button selectedButton;
	WarrantEntry selectedEntry;
	Activity activity = null;
	Button allButton,pullButton,callButton,rankingButton;
	static int rankType = 1;
	int filterIndex = 1;
	ListViewHeadScroll listScroll;

			
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.warrant_ranking );
		// Each header column is later sized to a quarter of this pixel width.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		Configuration c = getResources().getConfiguration();
		int sw = c.smallestScreenWidthDp;
		if (sw >= 360) {
			scaleFactor = 1.1f;
		}
	            
		// MATCH_PARENT rather than a measured height, so the header scroll view and the first
		// column fill their parent vertically.
		headerHeight =  LinearLayout.LayoutParams.MATCH_PARENT;
		itemHeight =  (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
		
		tv1 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv1);
		tv2 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv2);
		tv3 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv3);
		tv4 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv4);
		tv5 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv5);
		tv6 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv6);
		tv7 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv7);
		tv8 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv8);
		tv9 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv9);
		tv10 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv10);
		tv11 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv11);
		tv12 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv12);
		tv13 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv13);
		tv14 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv14);
		tv15 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv15);
		tv16 = (FontFitTextView) findViewById(ViewIds.WarrantRank_item_tv16);
		allButton = (Button) findViewById(ViewIds.all_bt);
		pullButton = (Button) findViewById(ViewIds.pull_bt);
		callButton = (Button) findViewById(ViewIds.call_bt);
		rankingButton = (Button) findViewById(ViewIds.warrant_ranking_bt);
		listScroll = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item);
		listScroll.setListView((ListView)findViewById(ViewIds.warrrant_rank_ListView_new));
		listScroll.setTag("headScroll");
		listScroll.getListView().setTag("listview");
		
		activity = this;
		
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setTitle(ResourceIds2.loading);
		loadingDialog.setMessage(getResources().getString(ResourceIds2.waitting));
		loadingDialog.setProgressStyle(0);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		layoutColumns();
		// selectedButton must point at allButton before selectButton runs, because selectButton
		// deselects whatever it is given as the current button.
		selectedButton = allButton;
		allButton.setSelected(true);
		if(tabIndex == 2){
			selectButton(pullButton,selectedButton);	
		}else if(tabIndex == 3){
			selectButton(callButton,selectedButton);
		}
		String[] menuArray = getResources().getStringArray(ResourceIds.WarrantRanking_sort);
		rankingButton.setText(menuArray[sortPosition]);
		

		// The adapter serves as both the list's data source and its scroll listener.
		adapter = new WarrantRankAdapter(WarrantRankingActivity.this,getBaseContext());
		listScroll.getListView().setAdapter(adapter);
		listScroll.getListView().setOnScrollListener(adapter);
		listScroll.getListView().setOnItemClickListener(itemClickListener);
		// Posting defers the scroll restore until the view has been laid out, since scrolling
		// before layout would have no measured content to move within.
		listScroll.post(new ScrollToPositionRunnable(this));
		
		// Takes whatever entries the parser already holds; the list shows them once the fetch ends
		// (the parser reuses those entries while it loads).
		refreshList();
		// Runs after refreshList, so the list starts from the parser's existing entries while the
		// fetch is pending.
		loadRankings();
		
		rankingButton.setOnClickListener(new SortOptionClickListener(this));	
		allButton.setOnClickListener(new FilterOneClickListener(this));
		
		pullButton.setOnClickListener(new FilterTwoClickListener(this));
		callButton.setOnClickListener(new FilterThreeClickListener(this));
	}

	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		SymbolCache.loadSymbols(this,listScroll.getRootView(),"online_helper_warrantRanking.xml");
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause(){
		super.onPause();
		// Saves the offset into the static field read by ScrollToPositionRunnable, then detaches
		// both listeners so no callback reaches this screen while it is paused.
		savedScrollX = listScroll.getScrollX();
		WarrantParser.setDoneListener(null);
		StockRecord.setItemListener(null);
	}
	/**
	 * Does nothing when the client is not logged in, in which case no dialog is shown and loading
	 * stays false. The Handler is created on the calling thread, which here is the UI thread, so
	 * that WarrantRankingFetcher can post results back to it.
	 */
	final void loadRankings(){
		if(Client.isLoggedIn()){
			loadingDialog.show();
			loading = true;
			// The listener is registered before the thread starts, so a fetch that finishes
			// quickly cannot complete with no callback set.
			WarrantParser.setDoneListener(updateCallback);
			Handler handler = new Handler();
			Thread thread = new Thread(new WarrantRankingFetcher(this,handler));
			thread.start();
		}
	}
	Runnable noInfoRunnable = new ShowNoInformationRunnable(
			this);
	/**
	 * Takes a copy of the parser's list, so later changes to the parser's list do not change the
	 * rows held here.
	 */
	final void refreshList(){
		rankList = new ArrayList(WarrantParser.getEntryList());
	}
	private AdapterView.OnItemClickListener itemClickListener = new WarrantRankingItemClickListener(this);

	
	/**
	 * Created with the instance, before onCreate runs, so it already exists when loadRankings
	 * registers it.
	 */
	private final DoneListener updateCallback = new RankingUpdateCallback(this);
	/**
	 * Passing the already selected button as btSelect does nothing, so repeated taps on the same
	 * filter leave the state unchanged.
	 */
	final void selectButton(Button btSelect,Button btUnSelect){
		if(btSelect != btUnSelect){
			btSelect.setSelected(true);
			btUnSelect.setSelected(false);
			selectedButton = btSelect;
		}
	}
	final Runnable refreshRunnable = new RankingRefreshRunnable(this);
	
	/**
	 * Every column gets width screenWidth/4. For example, a 1080 px screen gives 270 px per
	 * column, so only four of the sixteen fit across the screen at once.
	 */
	private void layoutColumns(){
		listScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,headerHeight));
		tv1.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,headerHeight));
		tv2.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv3.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv4.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv5.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv6.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv7.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv8.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv9.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv10.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv11.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv12.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv13.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv14.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv15.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		tv16.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4,LinearLayout.LayoutParams.MATCH_PARENT));
		
		tv1.setNeedResize(false);
		tv2.setNeedResize(false);
		tv3.setNeedResize(false);
		tv4.setNeedResize(false);
		tv5.setNeedResize(false);
		tv6.setNeedResize(false);
		tv7.setNeedResize(false);
		tv8.setNeedResize(false);
		tv9.setNeedResize(false);
		tv10.setNeedResize(false);
		tv11.setNeedResize(false);
		tv12.setNeedResize(false);
		tv13.setNeedResize(false);
		tv14.setNeedResize(false);
		tv15.setNeedResize(false);
		tv16.setNeedResize(false);
		
		tv2.setPadding(0, 0, 0, 0);
		tv3.setPadding(0, 0, 0, 0);
		tv4.setPadding(0, 0, 0, 0);
		tv5.setPadding(0, 0, 0, 0);
		tv6.setPadding(0, 0, 0, 0);
		tv7.setPadding(0, 0, 0, 0);
		tv8.setPadding(0, 0, 0, 0);
		tv9.setPadding(0, 0, 0, 0);
		tv10.setPadding(0, 0, 0, 0);
		tv11.setPadding(0, 0, 0, 0);
		tv12.setPadding(0, 0, 0, 0);
		tv13.setPadding(0, 0, 0, 0);
		tv14.setPadding(0, 0, 0, 0);
		tv15.setPadding(0, 0, 0, 0);
		tv16.setPadding(0, 0, 0, 0);	
		
		// tv10 gets this size here and a scaled size further down. The later call wins, so tv10
		// ends up with the scaled sub-label size.
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		tv10.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		tv15.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_text_size));
		
		tv3.setText(ResourceIds2.Warrant_type_DEAL_PRICE);
		tv4.setText(ResourceIds2.MarketMover_Type_CHANGE_RATIO);
		tv5.setText(ResourceIds2.Warrant_type_VOLUME);
		tv6.setText(ResourceIds2.Warrant_type_Amount);
		tv7.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv8.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv9.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv10.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv11.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv12.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv13.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv14.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		tv16.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(DimenResourceIds.q98_warrant_rank_text_size)*scaleFactor);
		
		// These labels go through Formatter.splitTextHalf before display, while tv15's label is
		// set directly from its resource.
		tv7.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_subSymbol)));
		tv8.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_subName)));
		tv9.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_subPrice)));
		tv10.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_subChangeRate)));
		tv11.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_type_ImplyVolate)));
		tv12.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_type_HistoVolate)));
		tv13.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_IdealPrice)));
		tv14.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_IdealDiff)));
		tv15.setText(ResourceIds2.Warrant_PriceInOut2);
		tv16.setText(Formatter.splitTextHalf(this.getResources().getString(ResourceIds2.Warrant_RemainDay)));
		// tv1 is the only left-aligned column, and it also keeps its layout padding because only
		// tv2 to tv16 were zeroed above.
		tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv2.setGravity(Gravity.CENTER);
		tv3.setGravity(Gravity.CENTER);
		tv4.setGravity(Gravity.CENTER);
		tv5.setGravity(Gravity.CENTER);
		tv6.setGravity(Gravity.CENTER);
		tv7.setGravity(Gravity.CENTER);
		tv8.setGravity(Gravity.CENTER);
		tv9.setGravity(Gravity.CENTER);
		tv10.setGravity(Gravity.CENTER);
		tv11.setGravity(Gravity.CENTER);
		tv12.setGravity(Gravity.CENTER);
		tv13.setGravity(Gravity.CENTER);
		tv14.setGravity(Gravity.CENTER);
		tv15.setGravity(Gravity.CENTER);
		tv16.setGravity(Gravity.CENTER);			

	}
	// returns -999 when the volatility cannot be computed
	final double calcImpliedVolatility(WarrantEntry entry){
		BlackScholes blackScholes = new BlackScholes();
		double iv = 0.0;
		if(entry.getOptionKind()==null)iv = -999;
		else{
			boolean call = (entry.getOptionKind().compareTo(OptionKind.CALL) == 0)?true:((entry.getOptionKind().compareTo(OptionKind.PUT) == 0)?false:true);
			// The expiry is read from entry.getFlags by formatting it into year, month and day
			// strings. Integer.parseInt throws NumberFormatException if any of those is not
			// numeric.
			int warrantYear = Integer.parseInt(Formatter.formatDateByStyle(entry.getFlags(), DateFormat.Year));
			int warrantMon = Integer.parseInt(Formatter.formatDateByStyle(entry.getFlags(), DateFormat.M));
			int warrantDate = Integer.parseInt(Formatter.formatDateByStyle(entry.getFlags(), DateFormat.D));
			Calendar ca = Calendar.getInstance();
			int currentYear = ca.get(Calendar.YEAR);
			int currentMon = ca.get(Calendar.MONTH);
			int currentDate = ca.get(Calendar.DAY_OF_MONTH);
			// The current time is encoded as HHMM, so 14:05 becomes 1405. At exactly 13:30 the
			// value 1330 is not greater than 1330, so the extra day is still added; from 13:31 it
			// is not.
			int currentTime = ca.get(Calendar.HOUR_OF_DAY) * 100
					+ ca.get(Calendar.MINUTE);

			// until 13:30 the current day is still counted
			int daysBetween = 0;
			if (currentTime > 1330)
				daysBetween = (int) WarrantData.daysBetween(warrantYear,warrantMon-1,warrantDate,currentYear,currentMon,currentDate);
			else
				daysBetween = (int) (WarrantData.daysBetween(warrantYear,warrantMon-1,warrantDate,currentYear,currentMon,currentDate) + 1);
		    // p falls back to getChange when the last price is exactly 0. rr divides the default
		    // ratio by 100, so 1.5 becomes 0.015.
		    double v = entry.getChangeRate(), x = entry.getPremium(),
		      rr =  Formatter.getDefaultRatio()/100.0, 
		      c= entry.getStrikeRatio(),
		      p= entry.getLastPrice()==0.0f?entry.getChange():entry.getLastPrice();
			
		      // Days are converted to a fraction of a 365-day year; for example, 73 days gives t =
		      // 0.2.
		      double t= (double)daysBetween/365.0;
	          // A zero in any of p, v, x or c skips the solver and yields -999. A zero t is not
	          // checked here and goes through to the solver.
	          if(p!=0.0 && v!=0.0 && x!=0.0 && c!=0.0)
	          	iv = blackScholes.impliedVolatility(call, v, x, t, rr, c, p, 0);
	          else iv = -999;
		}
        return iv;        
	}
}
