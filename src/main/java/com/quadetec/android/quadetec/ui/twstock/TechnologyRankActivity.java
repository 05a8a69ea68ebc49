/*
 * Shows a ranking of Taiwan-market stocks by one of several rank types (8 to 14) under a header
 * row of up to six selectable columns, in a list that sits inside a ListViewHeadScroll. Rank type,
 * selected column, sort direction, market and scroll offset are static, so they outlive one
 * activity instance and are reread in onCreate. onCreate sizes and titles the header, marks the
 * selected column and then calls requestData, which asks DataStore for records. Results come back
 * through the ParseCallback dataListener, which is registered in onResume and requestData and
 * cleared in onPause. The click listener objects are built with this activity, so they can call
 * resetSelection, switchSelection, setColumnTitles, configureColumns and requestData.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.parser.DataStore;
import com.quadetec.android.quadetec.data.parser.ParseCallback;
import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TechnologyRankActivity extends BaseActivity implements AdapterView.OnItemLongClickListener , AdapterView.OnItemSelectedListener ,AdapterView.OnItemClickListener{
	/**
	 * marketButton's label comes from the markets string array at marketIndex, and sortButton's
	 * label from the TechnoRank array at sortIndex.
	 */
	Button marketButton,sortButton;
	ListViewHeadScroll	headScroll;
	/**
	 * Both arrows get fixed bounds in onCreate and appear only as the right-hand drawable of the
	 * selected column, and only for rank types 11, 13 and 14.
	 */
	Drawable arrowUp,arrowDown  ;  
	
	 QuoteRecord currentRank ;
	CommodityData currentMarket;  
	/**
	 * Rank type shared by every instance, default 8; each switch in this class handles only the
	 * values 8 to 14.
	 */
	static int rankType = 8; 
	/**
	 * 1 or 0, flipped by switchSelection; types 9, 10 and 12 default to 0 on a column change or
	 * reset, all other types to 1.
	 */
	private static int sortDescending = 1; 
	/**
	 * Header column 1 to 6 that is selected; onCreate maps it to tvColumn1..tvColumn6, and it is
	 * sent to DataStore only for types 8, 11, 13 and 14.
	 */
	static int selectedColumn = 1;
	static int sortIndex = 0; 
	/**
	 * Captured from headScroll in onPause so the value survives into the next instance.
	 */
	static int savedScrollX = 0;
	static int marketIndex = 0; 
	/**
	 * 0 means no market has been chosen yet; onCreate then replaces it with centralMarketId.
	 */
	static int marketId; 
	/**
	 * Sent to DataStore only for types 9, 10 and 12; resetSelection puts it back to 1.
	 */
	static int dataMode = 1;  
	
	/**
	 * Static list of Sector objects, cleared and refilled by loadMarkets each time onCreate runs.
	 */
	public static List markets = new ArrayList(); 
	/**
	 * Set by loadMarkets from exact display-name matches; each stays 0 if no sector's name
	 * matches.
	 */
	int centralMarketId,otcMarketId;
	
	/**
	 * labelColumn is the quarter-width leftmost header cell; configureColumns always hides
	 * tvColumn7 and tvColumn8, so at most six columns show.
	 */
	FontFitTextView tvColumn1,tvColumn2,tvColumn3,tvColumn4,tvColumn5,tvColumn6,tvColumn7, tvColumn8,labelColumn;
	/**
	 * Sent as the third argument of every DataStore.request call.
	 */
	private int subSelection = 0; 
	/**
	 * The header cell that holds the selected state and, for types 11, 13 and 14, the sort arrow.
	 */
	TextView selectedView;
	RankAdapter rankAdapter;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); 
        arrowUp = getResources().getDrawable(DrawableRes.up);
        arrowDown = getResources().getDrawable(DrawableRes.down);
        // Display width in pixels; layoutColumns divides it to size the header cells.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        
        // On devices whose smallest width is 360dp or more, text grows 10% and the arrows grow by
        // half: 20x30 px becomes 30x45 px.
        if (getResources().getConfiguration().smallestScreenWidthDp >= 360) {
			textScale = 1.1f;
			dpScale = 1.5f;
        }
        
        
        // setCompoundDrawables draws a drawable at its own bounds, so without these calls the
        // arrows would have zero size.
        arrowUp.setBounds(0,0,(int)(20*dpScale),(int)(30*dpScale));
        arrowDown.setBounds(0,0,(int)(20*dpScale),(int)(30*dpScale)); 
        
        // The layout must be inflated before the findViewById calls below, or they return null.
        this.setContentView(LayoutIds.tech_rank); 
        
        labelColumn = (FontFitTextView) findViewById(ViewIds.techItem_tv1);
        tvColumn1 = (FontFitTextView) findViewById(ViewIds.techItem_tv2);
		tvColumn2 = (FontFitTextView) findViewById(ViewIds.techItem_tv3);
		tvColumn3 = (FontFitTextView) findViewById(ViewIds.techItem_tv4);
		tvColumn4 = (FontFitTextView) findViewById(ViewIds.techItem_tv5);
		tvColumn5 = (FontFitTextView) findViewById(ViewIds.techItem_tv6);
		tvColumn6 = (FontFitTextView) findViewById(ViewIds.techItem_tv7);
		tvColumn7 = (FontFitTextView) findViewById(ViewIds.techItem_tv8);
		tvColumn8 = (FontFitTextView) findViewById(ViewIds.techItem_tv9);

        marketButton = (Button) findViewById(ViewIds.public_button );
        sortButton = (Button) findViewById(ViewIds.sort_bt ); 
               
        headScroll = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item); 
        // The list view is handed to headScroll here, and later code reaches it only through
        // headScroll.getListView().
        headScroll.setListView((ListView)findViewById(ViewIds.techRanking_ListView_new));        
               
        // sortIndex and marketIndex must be valid indexes into these string arrays, or an
        // ArrayIndexOutOfBoundsException is thrown.
        String sortLabels[] = getResources().getStringArray(ResourceIds.TechnoRank);     
        sortButton.setText(sortLabels[sortIndex]);
        
        String marketLabels[] = getResources().getStringArray(ResourceIds.markets);     
        marketButton.setText(marketLabels[marketIndex]);
        activity = this ;
        // Needs screenWidth set above and reads the static rankType.
        layoutColumns(); 
        rankAdapter = new RankAdapter(this,getBaseContext());
        
        headScroll.getListView().setAdapter(rankAdapter);
        // itemClickListener is a field initializer, so it already exists here even though it is
        // declared further down.
        headScroll.getListView().setOnItemClickListener(itemClickListener);
        
        
		// Must run before the default below, since it is what sets centralMarketId.
		loadMarkets(); 
        
		if (marketId == 0){
			marketId = centralMarketId ;
		}
    	// Only values 1 to 6 are mapped; selectedView is used at once below.
    	switch(selectedColumn)
    	{
    	case 1:
    		selectedView = tvColumn1;
    		break;
    	case 2:
    		selectedView = tvColumn2;
    		break;
    	case 3:
    		selectedView = tvColumn3;
    		break;
    	case 4:
    		selectedView = tvColumn4;
    		break;
    	case 5:
    		selectedView = tvColumn5;
    		break;
    	case 6:
    		selectedView = tvColumn6;
    		break;
    	
    	}  
    	
		// Queued on the view's message queue, so it runs after onCreate returns rather than now.
		headScroll.post(new ScrollRunnable(this)); 
    	
    	
    	
    	selectedView.setSelected(true);
    	// The arrow points down when sortDescending is 1 and up when it is 0.
    	if(rankType == 11 || rankType == 13 || rankType == 14)
    		selectedView.setCompoundDrawables(null,null,sortDescending == 1 ? arrowDown : arrowUp,null);
    	else
    		selectedView.setCompoundDrawables(null,null,null,null);
    	
    	// Titles are set before columns are configured and data is requested, so the header is
    	// complete before any result arrives.
    	loadStockNames(); 
        setColumnTitles(rankType);
        configureColumns(rankType);
        requestData(rankType);
        

    	
    	// click listener:
		
    	sortButton.setOnClickListener(new SortClickListener(this));
    
    	marketButton.setOnClickListener(new MarketClickListener(this));  

    }
    
    
    
	@Override
    public void onPause()
    {
    		super.onPause();
    		
    		// The offset is saved before the listener is cleared, while the view is still in
    		// place.
    		savedScrollX= headScroll.getScrollX();
    		
    		// Clearing the listener stops DataStore from calling back into a paused activity.
    		DataStore.setListener( null);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();    
        // Registers the listener again for each resume, pairing with the clear in onPause.
        DataStore.setListener(dataListener);  
        setViewTags(); 
    } 
    
    
    /**
     * Fills the static markets list with top-level sectors (parent id 0) whose category has code
     * "TW" and a market id other than Integer.MAX_VALUE.
     */
    private void loadMarkets()
    { 
    	 
    	markets.clear();
    	// Locking the shared map keeps other code that locks the same object from changing it
    	// during iteration.
    	synchronized(Sector.sectorsById)  //lock all sectors
        { 
            for(Sector sector: Sector.sectorsById.values())
                if(sector.getParentId() == 0 && sector.getCategory().getMarketId() != Integer.MAX_VALUE && sector.getCategory().getCode().compareTo("TW") == 0){
                        markets.add(sector); 
            }  
            // Second pass over the kept sectors; if two sectors share a matching name, the last
            // one seen wins.
            for(Sector sector: (List<Sector>)markets){
                String name = sector.getDisplayName();
            	if(name.compareTo("\u96c6\u4e2d\u5e02\u5834")==0)
            		centralMarketId = sector.getSectorId();
            	else if (name.compareTo("\u5e97\u982d\u5e02\u5834")== 0)
            		otcMarketId = sector.getSectorId(); 
            }
        }
    }

    
    /**
     * Asks DataStore for the ranking of the given type in the current market with the current
     * column, order and mode.
     */
    final void requestData(final int rankType)
	{
		
		// Redraws the list from the adapter's current data before the new request is sent.
		rankAdapter.notifyDataSetChanged(); 
		DataStore.setListener(dataListener);
		
		// Types 9, 10 and 12 use the six-argument request with column 0 and dataMode; types 8, 11,
		// 13 and 14 send selectedColumn; any other type sends nothing.
		switch (rankType)
		{   
			case 8:				 
			case 11:
			case 13:
			case 14:
				DataStore.request(rankType, marketId, subSelection, selectedColumn, sortDescending);
				break;			
				
			case 9:				 
			case 10:   				
			case 12:
				DataStore.request(rankType, marketId, subSelection, 0, sortDescending, dataMode);
				break;   
			 
			
		}   

	}  
	
	 
	/**
	 * Full codes of the records in rankResults; rankResults starts as an immutable empty list
	 * until loadStockNames replaces it.
	 */
	List stockNames = new ArrayList();
	List rankResults = Collections.emptyList();
	final void loadStockNames()
	{ 		

		// Works on a copy, so later changes to DataStore's list do not affect this iteration.
		rankResults = new ArrayList(DataStore.getRecordList());

		
		stockNames.clear(); 
		
		for (final Iterator iter = rankResults.iterator(); iter.hasNext();){
			final QuoteRecord quote = (QuoteRecord) iter.next();  
			
			// Records with a null snapshot or code are skipped, so stockNames can be shorter than
			// rankResults and their indexes need not line up.
			if(quote != null && quote.getSnapshot() != null && quote.getSnapshot().getFullCode()!=null)
				stockNames.add(quote.getSnapshot().getFullCode());
			
		}
		
	}

	
	/**
	 * Gives header columns 1 to 6 a TabClickListener with their index and the type, then sets
	 * which of them are visible for that type.
	 */
	final void configureColumns(final int myType)
	{
		tvColumn1.setOnClickListener(new TabClickListener(this,1, myType));
		tvColumn2.setOnClickListener(new TabClickListener(this,2, myType));
		tvColumn3.setOnClickListener(new TabClickListener(this,3, myType));
		tvColumn4.setOnClickListener(new TabClickListener(this,4, myType));
		tvColumn5.setOnClickListener(new TabClickListener(this,5, myType));
		tvColumn6.setOnClickListener(new TabClickListener(this,6, myType));
		
		// Columns 5 and 6 are first made visible so that a switch from a narrower type does not
		// leave them hidden.
		tvColumn5.setVisibility(TextView.VISIBLE);		
		tvColumn6.setVisibility(TextView.VISIBLE);		
		tvColumn7.setVisibility(TextView.GONE);
		tvColumn8.setVisibility(TextView.GONE);
		
		// Types 8, 9 and 11 show five columns, 10 and 12 show four, and 13 and 14 (no case) keep
		// all six; this matches the number of titles setColumnTitles sets.
		switch (myType)
		{    
			case 8:
			case 9:
			case 11:
				tvColumn6.setVisibility(TextView.GONE);
				break; 
			case 10:
			case 12:
				tvColumn5.setVisibility(TextView.GONE);
				tvColumn6.setVisibility(TextView.GONE);
				break;					
			
		}
	}
	
	 /**
	  * Sizes the header from the static rankType: a quarter of the screen per column for types 8,
	  * 9, 11, 13 and 14, half for 10 and 12, so on a 1080 px screen that is 270 px or 540 px.
	  */
	 final void layoutColumns() {
			
			headScroll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					(int)getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));
			labelColumn.setLayoutParams(new LayoutParams(screenWidth / 4,
					(int) getResources().getDimension(DimenResourceIds.q98_listview_header2_height)));

			switch (rankType) {
			case 8:
			case 9:
			case 11:
			case 13:
			case 14:
				tvColumn1.setLayoutParams(new LayoutParams(screenWidth / 4,
						LayoutParams.FILL_PARENT));
				tvColumn2.setLayoutParams(new LayoutParams(screenWidth / 4,
						LayoutParams.FILL_PARENT));
				tvColumn3.setLayoutParams(new LayoutParams(screenWidth / 4,
						LayoutParams.FILL_PARENT));
				tvColumn4.setLayoutParams(new LayoutParams(screenWidth / 4,
						LayoutParams.FILL_PARENT));
				tvColumn5.setLayoutParams(new LayoutParams(screenWidth / 4,
						LayoutParams.FILL_PARENT));
				tvColumn6.setLayoutParams(new LayoutParams(screenWidth / 4,
						LayoutParams.FILL_PARENT));
				break;
			case 10:
			case 12:

				tvColumn1.setLayoutParams(new LayoutParams(screenWidth * 2 / 4,
						LayoutParams.FILL_PARENT));
				tvColumn2.setLayoutParams(new LayoutParams(screenWidth * 2 / 4,
						LayoutParams.FILL_PARENT));
				tvColumn3.setLayoutParams(new LayoutParams(screenWidth * 2 / 4,
						LayoutParams.FILL_PARENT));
				tvColumn4.setLayoutParams(new LayoutParams(screenWidth * 2 / 4,
						LayoutParams.FILL_PARENT));
				tvColumn5.setLayoutParams(new LayoutParams(screenWidth * 2 / 4,
						LayoutParams.FILL_PARENT));
				tvColumn6.setLayoutParams(new LayoutParams(screenWidth * 2 / 4,
						LayoutParams.FILL_PARENT));
				break;

			}

			// Turned off for the label and columns 1 to 6 only; columns 7 and 8 keep their
			// setting.
			labelColumn.setNeedResize(false);
			tvColumn1.setNeedResize(false);
			tvColumn2.setNeedResize(false);
			tvColumn3.setNeedResize(false);
			tvColumn4.setNeedResize(false);
			tvColumn5.setNeedResize(false);
			tvColumn6.setNeedResize(false);

			// Centered by default; setColumnTitles changes this to left for types 11, 13 and 14,
			// so it must run after this method.
			tvColumn1.setGravity(Gravity.CENTER);
			tvColumn2.setGravity(Gravity.CENTER);
			tvColumn3.setGravity(Gravity.CENTER);
			tvColumn4.setGravity(Gravity.CENTER);
			tvColumn5.setGravity(Gravity.CENTER);
			tvColumn6.setGravity(Gravity.CENTER);

			labelColumn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			// {Left, Top, Right, Bottom}
			tvColumn1.setPadding(0, 0, 0, 0);
			// Padding is cleared on all eight columns, hidden ones included.
			tvColumn2.setPadding(0, 0, 0, 0);
			tvColumn3.setPadding(0, 0, 0, 0);
			tvColumn4.setPadding(0, 0, 0, 0);
			tvColumn5.setPadding(0, 0, 0, 0);
			tvColumn6.setPadding(0, 0, 0, 0);
			tvColumn7.setPadding(0, 0, 0, 0);
			tvColumn8.setPadding(0, 0, 0, 0);
		}
	 
	 // header titles and text sizes for the rank type
	    final void setColumnTitles(final int technologyType)
	  	{
	  		// For types 8, 9, 10 and 12 the titles depend on sortDescending at the time of the
	  		// call, so they go stale if the order flips and this is not called again.
	  		switch (technologyType)
	  		{
	  		case 8:
	    		tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		// Type 8 shows the UpChange titles when sortDescending is 1 and the DownChange
	    		// titles when it is 0.
	    		if(sortDescending==1)
	    		{
	    			tvColumn1.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.D5_net_UpChange)));
	    			tvColumn2.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D20_net_UpChange)));
	    			tvColumn3.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D60_net_UpChange)));
	    			tvColumn4.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D120_net_UpChange),4));
	    			tvColumn5.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D240_net_UpChange),4));
	    			
	    		}
	    		else
	    		{
	    			tvColumn1.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.D5_net_DownChange)));
	    			tvColumn2.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D20_net_DownChange)));
	    			tvColumn3.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D60_net_DownChange)));
	    			tvColumn4.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D120_net_DownChange),4));
	    			tvColumn5.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D240_net_DownChange),4));
	    		}
	    		
	    		
	    		
	    		break;
	    	case 9:
				tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
				tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
				tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
				tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
				tvColumn5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
				// Type 9 has the opposite polarity: sortDescending 0 (its default) shows the
				// new_high titles.
				if(sortDescending == 0)
				{					
					tvColumn1.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.D5_new_high)));
					tvColumn2.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D20_new_high)));
					tvColumn3.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D60_new_high)));
					tvColumn4.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D120_new_high)));
					tvColumn5.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D240_new_high)));
					
				}
				else
				{
					tvColumn1.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.D5_new_low)));
					tvColumn2.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D20_new_low)));
					tvColumn3.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D60_new_low)));
					tvColumn4.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D120_new_low)));
					tvColumn5.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D240_new_low)));
									
				}
				break;    			
	    	case 10:

	    		tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		
	    		// Type 10 shows the first cross set when sortDescending is 0, its default.
	    		if(sortDescending==0)
	    		{
	    			tvColumn1.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D5_cross_20D),4));
	    			tvColumn2.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D20_cross_60D),4));
	    			tvColumn3.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D20_cross_120D),4));
	    			tvColumn4.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D120_cross_240D),4));
	    			
	    		}
	    		else
	    		{
	    			tvColumn1.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D20_cross_5D),4));
	    			tvColumn2.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D60_cross_20D),4));
	    			tvColumn3.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D120_cross_20D),4));
	    			tvColumn4.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D240_cross_20D),4));
	    		}
	    		
	    		
	    		
	    		break;
	    	case 11:
	    		// Type 11 uses the plain text size without textScale.
	    		tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				// Columns 4 and 5 are drawn two pixels smaller, since the unit is COMPLEX_UNIT_PX.
				tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size) - 2);
				tvColumn5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size) - 2);
				tvColumn1.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL); 
				tvColumn2.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL); 
				tvColumn3.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL); 
				tvColumn4.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL); 
				tvColumn5.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL); 
	    		
	    		tvColumn1.setText(getResources().getString(ResourceIds2.D5_BIAS));
				tvColumn2.setText(getResources().getString(ResourceIds2.D20_BIAS));
				tvColumn3.setText(getResources().getString(ResourceIds2.D60_BIAS));
				tvColumn4.setText(getResources().getString(ResourceIds2.D120_BIAS));
				tvColumn5.setText(getResources().getString(ResourceIds2.D240_BIAS));
	    		
	    		break;
	    		
	    	case 12:

	    		tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);

	    		
	    		if(sortDescending==0)
	    		{
	    			// The second argument of splitTextAt differs per title: 7, 9, 8 and 8.
	    			tvColumn1.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.K9_cross_9D),7));
	    			tvColumn2.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.MACD_9K_cross_9D),9));
	    			tvColumn3.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.RSI_6D_cross_12D),8));
	    			// The literal suffix is appended after the split text.
	    			tvColumn4.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.Willizm_12D_cross_24D),8)+"%R12/%R24");
	    			
	    		}
	    		else
	    		{
	    			tvColumn1.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.D9_cross_9K),7));
	    			tvColumn2.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.MACD_9D_cross_9K),9));
	    			tvColumn3.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.RSI_12D_cross_6D),8));
	    			tvColumn4.setText(Formatter.splitTextAt(getResources().getString(ResourceIds2.Willizm_24D_cross_12D),8)+"%R12/%R24");
	    		}
	    		
	    		
	    		
	    		break;
	    		
	    	case 13:
	 
	    		tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
				tvColumn6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

				tvColumn1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn3.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn4.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn5.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn6.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

				// Resource ids go straight to setText(int), which looks up the string itself.
				tvColumn1.setText(ResourceIds2.D12_PSY);
				tvColumn2.setText(ResourceIds2.D24_PSY);
				tvColumn3.setText(ResourceIds2.W12_PSY);
				tvColumn4.setText(ResourceIds2.W24_PSY);
				tvColumn5.setText(ResourceIds2.M12_PSY);
				tvColumn6.setText(ResourceIds2.M24_PSY);
				break;

	    	case 14:

				tvColumn1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn3.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn4.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn5.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tvColumn6.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

	    		tvColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);
	    		tvColumn6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size) * textScale);

	    		// Type 14 sets six titles, one for each visible column.
	    		tvColumn1.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D26_AR)));
	    		tvColumn2.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.D26_BR)));
	    		tvColumn3.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.W26_AR)));
	    		tvColumn4.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.W26_BR)));
	    		tvColumn5.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.M26_AR)));
	    		tvColumn6.setText(Formatter.splitTextHalfPlus(getResources().getString(ResourceIds2.M26_BR)));
	    		break;
				}
	    	
	  		}
	    
	    
	    
	    
		// selects the first column and restores the default sort order
		final void resetSelection(final int designatedType)
		{
			
				
				 // Resets the shared statics to column 1, order 1 and mode 1 before the per-type
				 // adjustment below.
				 selectedColumn = 1;
				 sortDescending = 1;
				 dataMode = 1; 
				
				 tvColumn1.setSelected(true);
				
				// Types 9, 10 and 12 start at 0, the order that shows their first title set.
				if(rankType == 9 || rankType == 10 || rankType == 12)
					sortDescending = 0;
				
				// The down arrow matches sortDescending 1, the start value for these types.
				if(rankType == 11 || rankType == 13 || rankType == 14)
					tvColumn1.setCompoundDrawables(null,null,arrowDown,null);
				else
					tvColumn1.setCompoundDrawables(null,null,null,null);
						
				// The old cell loses its selection and arrow only if it is a different view;
				// selectedView must not be null here.
				if(selectedView != tvColumn1)
				{
					selectedView.setSelected(false);
					selectedView.setCompoundDrawables(null,null,null,null);
				}
				
				selectedView= tvColumn1;

		
		}
		
		// moves the selection to another column, or flips the sort order when the same column is tapped again
	    final void switchSelection(final TextView newSelection, final TextView oldSelection)
		{   
			
			// Example for type 11 with column 1 selected: tapping column 2 selects it with
			// sortDescending 1 and a down arrow; tapping column 2 again sets 0 and an up arrow.
			if(oldSelection != newSelection)
			{
				newSelection.setSelected(true); 
				if(rankType == 9 || rankType == 10 || rankType == 12)
					sortDescending = 0;
				else
					sortDescending = 1;
				// For other types any arrow is cleared and never set again below.
				if(rankType == 11 || rankType == 13 || rankType == 14)
					newSelection.setCompoundDrawables(null,null,arrowDown,null);
				else
					newSelection.setCompoundDrawables(null,null,null,null);
					
				
				// The old cell loses its state only after the new one is set.
				oldSelection.setSelected(false);
				oldSelection.setCompoundDrawables(null,null,null,null);
			
			}
		
			else
			{
				// Same cell tapped again: the order flips whatever the type, but the arrow changes
				// only for types 11, 13 and 14.
				if(sortDescending == 1 )
				{
					sortDescending = 0;				
					if(rankType == 11 || rankType == 13 || rankType == 14)
						newSelection.setCompoundDrawables(null,null,arrowUp,null);
				}
				else
				{
					sortDescending = 1;						
					if(rankType == 11 || rankType == 13 || rankType == 14)
						newSelection.setCompoundDrawables(null,null,arrowDown,null);
				}
			}
			
		} 
	    
	    /**
	     * Set in onCreate, before layoutColumns reads it.
	     */
	    int screenWidth = 0;

		/**
		 * Handles taps on list rows; onCreate attaches it.
		 */
		private AdapterView.OnItemClickListener itemClickListener = new RankItemClickListener(this);
	    
	 	Activity activity = null;  
		/**
		 * Both scales stay 1.0 unless the smallest screen width is at least 360dp.
		 */
		float	textScale = 1.0f; 
		float 	dpScale = 1.0f;  
		
	 	boolean refreshPending = false;  

	    boolean firstLoad = true;  
		

		/**
		 * Built once per instance with this activity, like the other helper objects.
		 */
		final Runnable pendingRunnable = new RefreshRunnable(this); 
		  
		/**
		 * Set on DataStore in onResume and requestData, and cleared in onPause.
		 */
		private final ParseCallback dataListener = new RankDataListener(this); 
		
	/**
	 * Tags the market button, sort button, headScroll and list with fixed strings, then queues a
	 * HelpRunnable on the market button.
	 */
	private void setViewTags() {
		marketButton.setTag("public_button");
		sortButton.setTag("sort_bt");
		headScroll.setTag("headScroll");
		headScroll.getListView().setTag("listview");
		marketButton.post(new HelpRunnable(this));

	}

	@Override
	public boolean onItemLongClick(AdapterView p, View rowView,
			int position, long id) {
		// Returning false leaves the long click unconsumed.
		return false;
	}
		
	@Override
	public void onItemSelected(AdapterView p, View rowView ,
			int position, long id) {
	}
	 
	@Override
	public void onNothingSelected(AdapterView p) {
	}



	/**
	 * Empty; row taps go to itemClickListener, which onCreate sets on the list.
	 */
	@Override
	public void onItemClick(AdapterView p, View rowView , int position,
			long id) {
		
	}
	 	

}
