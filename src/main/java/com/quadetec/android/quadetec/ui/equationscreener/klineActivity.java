/*
 * Shows twelve pattern items in a grid for one of two tabs and can start a search for an item.
 * onCreate seeds KlineManager with default records when it has none, then builds the icon and
 * label arrays and the progress dialog. onResume calls initHelper on the store, refills items for
 * mode and registers an eq_paser result listener; onPause removes the listener before resetting
 * the store. runQuery starts an eq_paser search, shows the dialog and starts a worker thread on
 * pollRunnable. onQueryResult stores a finished search's results with a timestamp, and
 * onItemSelected opens the result screen on stored data.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.GridView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.ui.Candlestick.Candlestick_Result_Activity;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class klineActivity extends ActionMenuActivity  {
	
	/**
	 * Initialised on every resume and reset on every pause, so the activity uses it only while
	 * resumed.
	 */
	KlineManager searchStore;
	GridView  gridView;
   	KlineListAdapter gridAdapter;
   	Map itemMap;
	Context appContext;
	MainButton moreButton;
	MainButton zeroButton;
	/**
	 * Drawable ids parallel to moreLabels, twelve each, read by index in loadItems; zeroIconIds
	 * pairs with zeroLabels the same way.
	 */
	int[] moreIconIds;
	int[] zeroIconIds;
	String[] moreLabels = null;
	String[] zeroLabels = null;
	LoadingDialog progressDialog;
	/**
	 * Search arguments that runQuery builds on each call, always {21, 2}.
	 */
	private Integer[] queryParams;
	Thread worker;
	/**
	 * Tab key passed to reloadItems on every resume: 0 loads the "more" arrays, and any other
	 * value loads the zero arrays.
	 */
	int mode;
	
    
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.kline);
        appContext = this;
        moreButton = (MainButton)this.findViewById(ViewIds.bt_more );
        zeroButton = (MainButton)this.findViewById(ViewIds.bt_zero );
    	gridView = (GridView)this.findViewById(ViewIds.gridView1);
    	// items must exist before the adapter is built and before onResume's reloadItems clears
    	// it.
    	items = new ArrayList();
        searchStore = new KlineManager(this);
        
        //when the kline record empty , we need to save some default kline recourd , 
       
        if (!searchStore.hasRecords() ) {
        	searchStore.saveKlines(this);
		}

		gridView.setTag("condition");
		gridAdapter = new KlineListAdapter(this, this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new ItemClickListener( this ) );
		// Label i names the item whose index is keyBase + i, so this order must match moreIconIds.
		moreLabels = new String[]{
				this.getResources().getString( ResourceIds2.more_1),
				this.getResources().getString( ResourceIds2.more_2),
				this.getResources().getString( ResourceIds2.more_3),
				this.getResources().getString( ResourceIds2.more_4),
				this.getResources().getString( ResourceIds2.more_5),
				this.getResources().getString( ResourceIds2.more_6),
				this.getResources().getString( ResourceIds2.more_7),
				this.getResources().getString( ResourceIds2.more_8),
				this.getResources().getString( ResourceIds2.more_9),
				this.getResources().getString( ResourceIds2.more_10),
				this.getResources().getString( ResourceIds2.more_11),
				this.getResources().getString( ResourceIds2.more_12),
				};

		zeroLabels = new String[]{
				this.getResources().getString( ResourceIds2.zero_1 ),
				this.getResources().getString( ResourceIds2.zero_2 ),
				this.getResources().getString( ResourceIds2.zero_3 ),
				this.getResources().getString( ResourceIds2.zero_4 ),
				this.getResources().getString( ResourceIds2.zero_5 ),
				this.getResources().getString( ResourceIds2.zero_6 ),
				this.getResources().getString( ResourceIds2.zero_7 ),
				this.getResources().getString( ResourceIds2.zero_8 ),
				this.getResources().getString( ResourceIds2.zero_9 ),
				this.getResources().getString( ResourceIds2.zero_10),
				this.getResources().getString( ResourceIds2.zero_11),
				this.getResources().getString( ResourceIds2.zero_12),
				};		
        moreIconIds = new int[]{
        		DrawableRes.more_1,
        		DrawableRes.more_2,
        		DrawableRes.more_3,
        		DrawableRes.more_4, 
        		DrawableRes.more_5,
        		DrawableRes.more_6,
        		DrawableRes.more_7, 
        		DrawableRes.more_8,
        		DrawableRes.more_9, 
        		DrawableRes.more_10, 
        		DrawableRes.more_11,
        		DrawableRes.more_12};
        
        
        
        zeroIconIds = new int[]{
        		DrawableRes.zero_1,
        		DrawableRes.zero_2,
        		DrawableRes.zero_3,
        		DrawableRes.zero_4, 
        		DrawableRes.zero_5,
        		DrawableRes.zero_6, 
        		DrawableRes.zero_7,
        		DrawableRes.zero_8,
        		DrawableRes.zero_9, 
        		DrawableRes.zero_10, 
        		DrawableRes.zero_11,
        		DrawableRes.zero_12};

        // The "more" tab starts selected, matching mode 0.
        moreButton.setSelected(true);
        zeroButton.setSelected(false);
		zeroButton.setOnClickListener( new TabClickListener(this) );
		moreButton.setOnClickListener( new TabClickListener(this) );
		moreButton.setText(getString(ResourceIds2.k_more));
		zeroButton.setText(getString(ResourceIds2.k_zero));
		progressDialog  = new LoadingDialog(this);  
		progressDialog.setProgressStyle(LoadingDialog.STYLE_SPINNER);
		progressDialog.setTitle( getResources().getString(ResourceIds2.q98_menu3_7));
		progressDialog.setMessage( getResources().getString(ResourceIds2.eq_searchingforwaiting) );
		// A running search can be stopped from this button or by the back key, which
		// setCancelable(true) allows; touches outside the dialog do not cancel it.
		progressDialog.setButton(LoadingDialog.BUTTON_POSITIVE, getResources().getString(ResourceIds2.eq_alertcancel) , new StopSearchClickListener(this) );
		progressDialog.setOnCancelListener(new SearchCancelListener(this) );  
		progressDialog.setCanceledOnTouchOutside( false );
		progressDialog.setIndeterminate(false);  		
		progressDialog.setCancelable(true); 		
        mode = 0;	
		}


	/**
	 * A single Runnable built with this activity, shared by every worker thread that runQuery
	 * starts.
	 */
	private Runnable pollRunnable  = new WaitForResultRunnable(this);
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs before anything else on this resume touches the store; onPause undoes it with
		// reset.
		searchStore.initHelper(this);
		setupButtons();
		reloadItems(mode);
		// The result listener is registered only between resume and pause.
		eq_paser.setListener(new SearchResultCallback( this ));
	}

	@Override
	public void onPause() {
		super.onPause();
		eq_paser.setListener(null);
		searchStore.reset();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		items = null;
		moreIconIds = null;
		zeroIconIds = null;
		moreLabels = null;
		zeroLabels = null;
		System.gc();
	}
	
	
	private void setupButtons(){
		moreButton.setTag("more");
		zeroButton.setTag("zero");

        // Posted to the button's queue, so it runs after onResume returns rather than inside it.
        moreButton.post(new OnlineHelpRunnable2(this) );	    
        
	}


	
	List items;
	/**
	 * Appends twelve items with indexes keyBase to keyBase + 11. keyBase 0 uses the "more" arrays
	 * and any other value uses the zero arrays; for example, keyBase 12 yields indexes 12 to 23
	 * with zero_1 to zero_12. It does not clear items; reloadItems does.
	 */
	public void loadItems( int keyBase ) {
    	
    	KlineItem item;
    	int iconId;
    	for ( int i = 0; i < 12; i++) {
			itemMap =  new HashMap();
    		item=new KlineItem(this);
    		item.setIndex( keyBase+i );
    		try {
    			if ( keyBase == 0 )  {
        			iconId = moreIconIds[ i ]; 
    				// Each icon is decoded and scaled to a fixed 100 by 100 pixels, so its aspect
    				// ratio is not kept.
    				item.setBitmap( scaleBitmap( iconId,100,100) );
            		item.setTitle( moreLabels[i]);
    			} else {
        			iconId = zeroIconIds[ i ]; 
    				item.setBitmap( scaleBitmap( iconId,100,100) );
            		item.setTitle( zeroLabels[i]);				
				}				
			} catch (OutOfMemoryError e) {
				Quadetec.loadPage(ResourceIds2.memory_error);
				e.printStackTrace();
			}
            items.add( item );
		}
    	
	}
	
	/**
	 * Clearing first makes a tab switch replace the list instead of appending twelve more.
	 */
	public void reloadItems( int keyBase ) {
		items.clear();
		loadItems(keyBase);
		gridAdapter.notifyDataSetChanged();
		
	}	
    
	
	public Bitmap scaleBitmap(int aId , int w, int h)
	{		
    	Bitmap image;

    	image = BitmapFactory.decodeResource(this.getResources(), aId);
    	// Passing false scales without bilinear filtering.
    	image =  Bitmap.createScaledBitmap(image, w, h, false);
    	return image;		
	}
	
	/**
	 * When not logged in, only a toast shows, with no search, dialog or thread. Otherwise the
	 * search uses the tapped item's stored index and the sector name from getSectorName(index, 0),
	 * then the dialog shows and a new thread runs pollRunnable.
	 */
	public void runQuery(int position  ) {		
		if (!Client.isLoggedIn()) {
        	ToastHelper.showToast(this, getResources().getString(ResourceIds2.login_failure_error) );    			
		} else {  
			queryParams = new Integer[]{ 21 , 2  }; 
			// Integer.valueOf(...).intValue() gives back the same int index.
			eq_paser.startSearch(queryParams , searchStore.getSectorName(Integer.valueOf(((KlineItem) items.get(position)).getIndex()).intValue(),0)  , Integer.valueOf(((KlineItem) items.get(position)).getIndex()).intValue());
			progressDialog.show();			
			// A new Thread on each call; worker keeps only the latest one.
			worker = new Thread(pollRunnable);			
			worker.start(); 			
		}
	}    
	

    public void onQueryResult  (int value  , int value2 , int iResult)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle( getResources().getString(ResourceIds2.q98_menu3_7));

    	// 65534 is handled as a failed query: the dialog closes, a toast shows, and nothing is
    	// stored.
    	if ( iResult != 65534 ) {
            builder.setMessage( eq_paser.getResultMessage(appContext, iResult,true)  );    		
		} else {
			// cancel() rather than dismiss() also fires the SearchCancelListener set in onCreate,
			// and the same holds for the cancel below.
			progressDialog.cancel();
			ToastHelper.showToast(this, getResources().getString(ResourceIds2.eq_queryerror) );    			
			return;
		
		}
    	
    	Time current = new Time();
    	current.setToNow();
    	// Time.format takes strftime codes, giving zero-padded year/month/day hour:minute.
    	String msg = current.format("%Y/%m/%d %H:%M");
    	// Results are stored under value with both other keys 0, which is what onItemSelected
    	// later reads with (position, 0, 0).
    	searchStore.replaceDataItems( value , 0 , 0 , eq_paser.results );
    	// Past the early return iResult is never 65534, so the stored count is iResult itself,
    	// with value2 stored alongside.
    	searchStore.writeRecord(value, 0, 0 , msg , iResult == 65534? 0 : iResult , value2 );
    	progressDialog.cancel();
    	// The OK button passes iResult and value into ShowResultClickListener.
    	builder.setPositiveButton( getResources().getString(ResourceIds2.eq_alertok) , new ShowResultClickListener(this, iResult, value   ) );
        AlertDialog alert = builder.create();
        alert.show();
       
    }

	/**
	 * Opens the results screen on the search stored for this pattern (position is its index), as the
	 * candlestick tools page opens a stored search (function 0, the daily period and the regular session).
	 */
	public void onItemSelected(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(KlineManager.getLabelStringId(position)));
		bundle.putString("date", searchStore.loadText(position, 0, 0));
		bundle.putInt("totle", searchStore.findLastValue(position, 0, 0));
		bundle.putInt("id", position);
		// putParcelableArrayList needs an ArrayList, so this cast throws ClassCastException if
		// loadDataItems returns any other List type.
		bundle.putParcelableArrayList("result", (ArrayList) searchStore.loadDataItems(position, 0, 0));
		bundle.putInt("function", 0);
		startActivity(new Intent(this, Candlestick_Result_Activity.class).putExtras(bundle));
	}
	    

}
