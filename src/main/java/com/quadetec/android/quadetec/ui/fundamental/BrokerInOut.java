/*
 * Shows one broker's entries for a chosen order side and day range in a scrolling list with a
 * fixed header row, and sizes the columns from the screen width. The selection lives in static
 * fields, so it outlives any one instance of the screen. onResume compares the selection with the
 * one recorded at the last load and asks SeriesRegistry for prices only when they differ. The
 * click listeners and the data callback are separate classes built around this instance. A result
 * from a launched screen can change the day range before the next onResume runs.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.PriceSeries;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;
import com.quadetec.android.quadetec.data.fundamentals.UpdateCallback;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class BrokerInOut extends BaseResumePauseFragment {
	MainButton headerView;
	NameBlock nameBlock;
	FontFitTextView sortLabel, valueView, changeView, volumeView, amountView;
	FakeSpinnerButton sortButton;
	MainButton dateButton;
	FakeSpinnerButton titleButton;
	LinearLayout columnBar;
	ListViewHeadScroll listHead;
	BrokerInOutAdapter adapter;
	
	int itemHeight;
	/**
	 * Compared with the "Days" extra in onActivityResult: 1 (modeFirst) selects ONE and 5
	 * (modeFifth) selects FIVE, while 10 and 20 are checked as literals.
	 */
	final int modeFirst=1, modeSecond=2;
	private final int modeThird=3, modeFifth=5;
	/**
	 * The current selection is static, so it survives recreation of the screen; onResume compares
	 * it with the last* fields to decide whether to reload.
	 */
	public static int brokerCode = 1020;
	public static MinuteInterval dayRange = MinuteInterval.ONE;
	static BrokerSide orderSide = BrokerSide.BUY;
	
	/**
	 * Set to true when onResume requests a new load, and to false when the selection matches the
	 * last load.
	 */
	boolean dateChanged = true;
	
	/**
	 * The selection that the latest loadPrices call was made for. lastDayRange and lastOrderSide
	 * start as null, so the first logged-in resume with a cached broker always loads.
	 */
	static MinuteInterval lastDayRange = null;
	static int lastBrokerId;
	static BrokerSide lastOrderSide = null;
	private int sortOrder = 0;
	/**
	 * Index into the fundamental_broker_7 labels for the sort button; 0 also picks the fa_2_78_02
	 * column caption, and any other value picks fa_2_78_09.
	 */
	static int sortMode = 0;
	private int headerHeight;
	
	public static Activity activity;
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(LayoutIds.fundamental_broker_inout);
        // getDimension returns pixels as a float; the cast truncates toward zero.
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        Quadetec1.setActive(true);
        
        BrokerBranchCache.requestBrokerBranches();
        
        headerView = (MainButton) findViewById(ViewIds.Broker_HearderView01);
        columnBar = (LinearLayout) findViewById(ViewIds.linearTitle);
        nameBlock = (NameBlock)findViewById(ViewIds.fa_textview01);
        sortLabel = (FontFitTextView)findViewById(ViewIds.fa_textview02);
        valueView = (FontFitTextView)findViewById(ViewIds.fa_textview03);
        changeView = (FontFitTextView)findViewById(ViewIds.fa_textview04);
        volumeView = (FontFitTextView)findViewById(ViewIds.fa_textview05);
        amountView = (FontFitTextView)findViewById(ViewIds.fa_textview06);
        
        sortButton = (FakeSpinnerButton)findViewById(ViewIds.Button01);
        dateButton = (MainButton)findViewById(ViewIds.Button02);
        titleButton = (FakeSpinnerButton)findViewById(ViewIds.Broker_HeaderButton);
        
        headerView.setOnClickListener(headerClickListener);
        
        listHead = (ListViewHeadScroll)findViewById(ViewIds.listHead);
        // The list view must be handed to listHead first, because the adapter and item-listener
        // calls below reach it through listHead.getListView().
        listHead.setListView((ListView)findViewById(ViewIds.FA_ListView));
        adapter = new BrokerInOutAdapter(this,this);
        sortButton.setOnClickListener(sortClickListener);
        dateButton.setOnClickListener(dateClickListener);
        
        titleButton.setText(getResources().getStringArray(ResourceIds.fundamental_brokerInOut)[1]);
        titleButton.setOnClickListener(titleClickListener);
        
        listHead.getListView().setAdapter(adapter);
        listHead.getListView().setOnItemClickListener(itemClickListener);
        // Width is text size × (title length + 2); for example, a 20px text size and a 6-character
        // title give 20 × 8 = 160px, and the button is centred in its parent.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
        		(int) (getResources().getDimension(DimenResourceIds.q98_text_size)*(getResources().getStringArray(ResourceIds.fundamental_brokerInOut)[1].length()+2) ), 
        		ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleButton.setLayoutParams(lp);
        
        // Published statically so code holding no reference to this screen can reach it. It is
        // cleared when the screen is destroyed.
        activity = this;
    }
	
	@Override
    protected void onDestroy() {
        // Clear the static only if it still points here, since a newer instance may already have
        // replaced it in its own onCreate.
        if (activity == this) {
        	activity = null;
        }
        super.onDestroy();
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        
        // The callback is registered before any load is requested below, so updates from that load
        // reach this screen.
        updateLayout();
        adapter.notifyDataSetChanged();
        SeriesRegistry.setCallback(dataCallback);
        // If the broker is not in BrokerCache, no header text, load or date label is set here.
        if (BrokerCache.getBroker(brokerCode)!=null) {
	        headerView.setText(BrokerCache.getBroker(brokerCode).getBrokerName());
			// When the user is not logged in, only a warning appears; nothing loads and the last*
			// fields are left as they were.
			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(activity,getResources().getString(ResourceIds2.branch_warning2));
			} else if ((lastBrokerId==brokerCode)&&(lastDayRange==dayRange)&&(lastOrderSide==orderSide)) {
				if (dayRange.ordinal()==0)
	    		{
					dateButton.setText(Formatter.formatDateByStyle(PriceSeries.getVersion(),DateFormat.YYYY_MM_DD2));
	    		}
				else
				{
					dateButton.setText(getResources().getStringArray(ResourceIds.fundamental_day)[dayRange.ordinal()]);
				}
				dateChanged = false;
				Log.d("ss","on resume date = "+PriceSeries.getVersion());
			}
			else {
		        // A new selection, so request prices and record it; a later resume with the same
		        // values then takes the branch above.
		        SeriesRegistry.loadPrices(BrokerCache.getBroker(brokerCode), orderSide, dayRange);
		        dateChanged = true;
		        
        		lastDayRange = dayRange;
    			lastOrderSide = orderSide;
    			lastBrokerId = brokerCode;
    			
			        // After a fresh request, ordinal 0 shows the "today" text instead of the
			        // version date.
			        if (dayRange.ordinal()==0)
		    		{
			        	dateButton.setText(getResources().getString(ResourceIds2.branch_today));
		    		}
			        else
			        {
						dateButton.setText(getResources().getStringArray(ResourceIds.fundamental_day)[dayRange.ordinal()]);
			        }      		
			}
        }
        sortButton.setText(getResources().getStringArray(ResourceIds.fundamental_broker_7)[sortMode]);
        refreshBottomBar();
    }
    
	public void refreshBottomBar() {
		// Public, so callers other than onResume can re-apply the orientation layout.
		new OrientationController(this).applyOrientation();
	}
	
	public boolean onOptionsItemSelected(MenuItem item) { 
    	// Only the online-helper item is handled here; the method always returns false once super
    	// has run.
    	if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {
    		showOnlineHelper();
    	}
        super.onOptionsItemSelected(item);
        
        return false;
        
    }
	
	private void updateLayout() {
    	
        //
        //adjust column widths
        //
    	Display display = getWindowManager().getDefaultDisplay(); 
    	int screenWidth = display.getWidth();
    	int sortW;
    	// The name column is 4 × text size, and each other column gets a third of the rest. For
    	// example, a 1080px screen with 30px text gives w = 120 and sortW = (1080 − 120) / 3 = 320
    	// after integer division.
    	int w = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*4);
		sortW = (screenWidth - w) / 3;
		
		listHead.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		nameBlock.setLayoutParams(new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT));
		sortLabel.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		valueView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		changeView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		volumeView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		amountView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
        
		if (sortMode==0) {
			sortLabel.setText(getResources().getString(ResourceIds2.fa_2_78_02));
		} else
		{
			sortLabel.setText(getResources().getString(ResourceIds2.fa_2_78_09));
		}
    }
    
      
    /**
     * Field initializers run at construction, before onCreate, so each listener captures this
     * instance before any view exists.
     */
    private View.OnClickListener headerClickListener = new OpenBrokerListener(this);
    
    private UpdateCallback dataCallback = new BrokerCallback(this);
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         
         Log.d("BrokerInOut","resultCode="+resultCode); 
         
         // Only resultCode 1 is handled. A "Days" value other than 1, 5, 10 or 20 leaves dayRange
         // as it is. A new dayRange no longer matches lastDayRange, so the next onResume reloads.
         if (resultCode==1)
         {    	 
        	 int bundle= data.getExtras().getInt("Days");
        	 
        	 if (bundle==modeFirst)
        	 {
	        	 dayRange = MinuteInterval.ONE;
        	 }
        	 else if(bundle==modeFifth)
        	 {
        		dayRange = MinuteInterval.FIVE;
        	 }
        	 else if(bundle==10)
        	 {
        		dayRange = MinuteInterval.TEN;
        	 }
        	 else if(bundle==20)
        	 {
        		dayRange = MinuteInterval.TWENTY;
        	 }
         }
    }
    
    private View.OnClickListener sortClickListener = new BranchRankListener(this);
    
    private View.OnClickListener dateClickListener = new BranchDayClickListener3(this);
    
    private View.OnClickListener titleClickListener = new BrokerTypeClickListener2(this);
    
	private AdapterView.OnItemClickListener itemClickListener = new BrokerItemClickListener5(this);
	
	private void showOnlineHelper(){
        // Each view gets the tag name used by the helper file, which is then loaded against the
        // root view.
        titleButton.setTag("broker_title");
        headerView.setTag("broker_change");
        dateButton.setTag("broker_date_button");
        sortButton.setTag("broker_sort_button");
        columnBar.setTag("broker_column");
        listHead.getListView().setTag("broker_listview");
		SymbolCache.loadSymbols(this, headerView.getRootView(), "online_helper_brokerInOut.xml");
	}
}
