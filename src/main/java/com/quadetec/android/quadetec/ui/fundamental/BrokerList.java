/*
 * Lists one stock's entries under the broker named in FundamentalBroker, taking the stock's name
 * and id from the launching intent's extras. View lookups, adapter setup, header text and
 * registration of the SeriesRegistry callback all happen in onCreate, and only when extras are
 * present. Each resume re-sizes the columns and re-applies the orientation layout.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;
import com.quadetec.android.quadetec.data.fundamentals.UpdateCallback;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class BrokerList extends BaseResumePauseFragment {
    FontFitTextView headerView;
    FontFitTextView headerSubView;
    NameBlock nameBlock;
    FontFitTextView sortLabel,valueView,changeView,volumeView,amountView;
    /**
     * Both are read from the "stock_id" and "stock_name" extras in onCreate; only stockName is
     * shown, as the header subtitle.
     */
    String stockId;
    String stockName;
    ListViewHeadScroll listHead;
    BrokerListAdapter adapter;
    
    int itemHeight;
    Activity activity;
    private final int modeFirst=3, modeSecond=5;
    private int headerHeight;
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(LayoutIds.fundamental_broker);
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        Quadetec1.setActive(true);
        activity = this;
                Bundle extras = getIntent().getExtras();          
                // Every view lookup and the callback registration happen only inside this branch;
                // with no extras, those fields stay null.
                if (extras != null) 
                {
                	stockName = extras.getString("stock_name");
                	stockId = extras.getString("stock_id");

                    headerView = (FontFitTextView)findViewById(ViewIds.Broker_HearderView01);
                    headerSubView =(FontFitTextView)findViewById(ViewIds.Broker_HearderView02);
                    nameBlock = (NameBlock)findViewById(ViewIds.fa_textview01);
                    sortLabel = (FontFitTextView)findViewById(ViewIds.fa_textview02);
                    valueView = (FontFitTextView)findViewById(ViewIds.fa_textview03);
                    changeView = (FontFitTextView)findViewById(ViewIds.fa_textview04);
                    volumeView = (FontFitTextView)findViewById(ViewIds.fa_textview05);
                    amountView = (FontFitTextView)findViewById(ViewIds.fa_textview06);
                    
                	listHead = (ListViewHeadScroll)findViewById(ViewIds.listHead);
                	listHead.setListView((ListView)findViewById(ViewIds.FA_ListView));
                    adapter = new BrokerListAdapter(this,this);
                    listHead.getListView().setAdapter(adapter);
                    
                    sortLabel.setText(getResources().getString(ResourceIds2.fa_2_78_10));
                    // The main header comes from FundamentalBroker's static broker name, not from
                    // the intent.
                    headerView.setText(FundamentalBroker.brokerName);     
                    headerSubView.setText(stockName);
                    // Registered once at creation rather than on each resume.
                    SeriesRegistry.setCallback(dataCallback);
                }
    }
    
    @Override
    protected void onResume() {
        super.onRestart();
        // Widths are recomputed on every resume, so a new screen width after rotation is picked
        // up.
        updateLayout();   
        refreshBottomBar();
    }
    
    public boolean onOptionsItemSelected(MenuItem item) { 
    	if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {
    		showOnlineHelper();
    	}
        super.onOptionsItemSelected(item);
        
        return false;
        
    }
    private void updateLayout() {
    	nameBlock.setText(ResourceIds2.fa_2_78_01);
    	
        //
        //adjust column widths
        //
    	Display display = getWindowManager().getDefaultDisplay(); 
    	int screenWidth = display.getWidth();
    	int sortW;
    	// The name column here is wider than on BrokerInOut, at 6 × text size. For example, a
    	// 1080px screen with 30px text gives w = 180 and sortW = (1080 − 180) / 3 = 300.
    	int w = (int) (getResources().getDimension(DimenResourceIds.q98_text_size)*6);		
		sortW = (screenWidth - w) / 3;
		
		listHead.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		
		nameBlock.setLayoutParams(new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT));
    	
		sortLabel.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		valueView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		changeView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		volumeView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));
		amountView.setLayoutParams(new LinearLayout.LayoutParams(sortW, LayoutParams.MATCH_PARENT));    	
    }     
    
    /**
     * Built during field initialization with this instance, before onCreate runs.
     */
    private UpdateCallback dataCallback = new BrokerListChangeListener(this);
   
    public void refreshBottomBar() {
		new OrientationController(this).applyOrientation();
    } 
    
    private void showOnlineHelper(){
		// The helper file is loaded against the root of the header view's hierarchy, which covers
		// the whole screen.
		SymbolCache.loadSymbols(this, headerView.getRootView(), "online_helper_brokerList.xml");
	}
    

}
