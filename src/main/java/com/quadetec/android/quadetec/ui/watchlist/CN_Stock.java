/*
 * Shows quotes for a chosen CN sector in a horizontally scrollable list; the sector is picked with
 * a row of tabs and up to three nested selector buttons. On resume it sizes the header columns and
 * collects the top-level CN sectors as tabs. Building the tabs calls reloadLevel1, which walks the
 * Sector tree by parent id to fill the level item and name lists. Each level choice stores its
 * index in selectionIndexes, sets selectedId and calls refreshViews. refreshViews selects that
 * sector, asks CommodityData to refresh it, copies the selected codes into watchedItems and starts
 * a background fetch that posts a list refresh to the UI thread. Most of this state is static, so
 * tab and level selections survive a new instance of the screen.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CN_Stock extends BaseResumePauseFragment{
    
    Activity activity;
    /**
     * Index of the current tab in stockList, and the row used in selectionIndexes and
     * defaultIndexes.
     */
    static int selectedIndex;
    /**
     * Top-level CN sectors shown as tabs, sorted by StockOrderComparator.
     */
    public static List stockList = new ArrayList();
    /**
     * Children of the current tab sector; level2Items and level3Items hold the children of the
     * chosen level 1 and level 2 sector.
     */
    public static List level1Items = new ArrayList();
    public static List level2Items = new ArrayList();
    public static List level3Items = new ArrayList();
    
    /**
     * Replaced with a fresh list of selected codes each time selectList finds the sector.
     */
    public static List watchedItems = new ArrayList();
    
    static List level1Names = new ArrayList();
    static List level2Names = new ArrayList();
    static List level3Names = new ArrayList();
    /**
     * One row per tab. Columns 0 to 2 hold the chosen index at each level; column 3 is 1 when the
     * level 1 sector itself is listed and 0 when the level 3 sector is. There are only two rows,
     * and loadCnItems admits only sector ids 101 and 121.
     */
    static int[][] selectionIndexes = new int[2][4];
    /**
     * Per tab, the remembered level 3 index for each of the first three level 2 positions, so
     * going back to a level 2 item restores its last level 3 choice.
     */
    private static int[][] defaultIndexes = new int[2][3];
    private static boolean loaded = false;
    static List itemList = new ArrayList();
    
    
    private LinearLayout buttonContainer;
    private FakeSpinnerButton firstSpinner;
    private FakeSpinnerButton secondSpinner;
    private FakeSpinnerButton thirdSpinner;
    private TableRow leafRow;
    /**
     * Registered with StockRecord on resume and in every refreshViews, and cleared in onStop.
     */
    public final ItemUpdatedListener updateListener = new QuoteUpdateListener3(this);
    
    private int selectedId;
    
    final Runnable refreshTask = new ClearWatchlistTask(this);
	
    final Runnable clearTask = new ClearWatchlistTask(this);
	
    private int headerHeight;
    CnStockAdapter listAdapter;
    ListViewHeadScroll headScroll;
    int counter;
    int screenWidth;
    /**
     * Width of each quote column: the screen width minus the name block width, split into
     * columnCount parts.
     */
    int columnWidth;
    
    // This is a list of the headings
    
    
    private NameBlock nameBlock;
    private FontFitTextView columnText1;
    private FontFitTextView columnText2;
    private FontFitTextView columnText3;
    private FontFitTextView columnText4;
    private FontFitTextView columnText5;
    private FontFitTextView columnText6;
    private FontFitTextView columnText7;
    private FontFitTextView columnText8;
    private FontFitTextView columnText9;
    
    
    private final int columnCount = 3;  // 当成3等分處理，即3格
    
    private final String emptyMarker = "----";
    
    
    /**
     * Finds the views and wires the list, tab and selector listeners, then creates the adapter;
     * loading data waits for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cn_stock);
        activity = this;
        
        headScroll = (ListViewHeadScroll)findViewById(ViewIds.linearHead);
        // Links the list view to the header scroller; later code reaches the list only through
        // headScroll.getListView().
        headScroll.setListView((ListView)findViewById(ViewIds.listView1));
        
        buttonContainer = (LinearLayout)findViewById(ViewIds.linear1);
        firstSpinner = (FakeSpinnerButton)findViewById(ViewIds.button1);
        secondSpinner = (FakeSpinnerButton)findViewById(ViewIds.button2);
        thirdSpinner = (FakeSpinnerButton)findViewById(ViewIds.button3);
        leafRow = (TableRow)findViewById(ViewIds.leaf);
               
        nameBlock = (NameBlock)findViewById(ViewIds.textView2);
        columnText1 = (FontFitTextView)findViewById(ViewIds.textView3);
        columnText2 = (FontFitTextView)findViewById(ViewIds.textView4);
        columnText3 = (FontFitTextView)findViewById(ViewIds.textView5);
        columnText4 = (FontFitTextView)findViewById(ViewIds.textView6);
        columnText5 = (FontFitTextView)findViewById(ViewIds.textView7);
        columnText6 = (FontFitTextView)findViewById(ViewIds.textView8);
        columnText7 = (FontFitTextView)findViewById(ViewIds.textView9);
        columnText8 = (FontFitTextView)findViewById(ViewIds.textView10);
        columnText9 = (FontFitTextView)findViewById(ViewIds.textView11);
        
        
        headScroll.getListView().setOnItemClickListener(itemClickListener);
        headScroll.getListView().setOnScrollListener(scrollListener);
        
        firstSpinner.setOnClickListener(firstClickListener);
        secondSpinner.setOnClickListener(secondClickListener);
        thirdSpinner.setOnClickListener(thirdClickListener);
        
        
        listAdapter = new CnStockAdapter(this, activity);
        
    }
    
    /**
     * Order matters: column widths first, then the tab list, whose build selects the current tab
     * and refreshes the list; only then come the explicit refreshViews and listener registration.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	
        updateLayoutParams();
        loadCnItems(); 
        // Build the tabs
        rebuildTabs();
        refreshViews();
        StockRecord.setItemListener(updateListener);
    }
    
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    /**
     * Drops this screen's quote and clear listeners, so updates stop reaching it once it is
     * stopped.
     */
    @Override
    public void onStop(){
    	super.onStop();
    	
    	StockRecord.setItemListener((ItemUpdatedListener) null);
    	CommodityData.setClearListener(null);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Shows the online helper when the item title equals the helper string; the item is always
     * passed on to the superclass, and the method returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        CharSequence title = item.getTitle();
       
        if(title.equals(getResources().getString(ResourceIds2.online_helper_on))){
           showOnlineHelper();
        }
        
        super.onOptionsItemSelected(item);
        return false;
    }
    
    /**
     * The name block gets four text-size units of width and the rest is split into three. For
     * example, a 720 px screen with a 30 px text size gives w = 120 and columnWidth = (720 - 120)
     * / 3 = 200. All nine columns get this width, so together they span three times the remaining
     * space.
     */
    private void updateLayoutParams(){
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int w = (int)(getResources().getDimension(DimenResourceIds.q98_text_size) * 4.0F);
        columnWidth = (screenWidth - w)/columnCount;
        headerHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        headScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				headerHeight));
        nameBlock.setLayoutParams(new LinearLayout.LayoutParams(w,headerHeight));
        // This is the right hand width of the blocks
        
        columnText1.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText2.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText3.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText4.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText5.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText6.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText7.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText8.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        columnText9.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
        		LinearLayout.LayoutParams.FILL_PARENT));
        
    }
    
    private void loadCnItems(){
    	// Top-level CN sectors (ids 101 and 121) shown as tabs
        stockList.clear();
        // Holds the lock on Sector.sectorsById while iterating its values and sorting the result.
        synchronized (Sector.sectorsById) {
        	for (Sector sector : Sector.sectorsById.values()) {
        		if (sector.getCategory().getCode().equals("CN") && (sector.getSectorId() == 101 || sector.getSectorId() == 121)) {
        			stockList.add(sector);
        		}
        	}

        	sortList(stockList);
        }
    }
    
    /**
     * Rebuilds level1Items from the sectors whose parent is the current tab, then reselects the
     * remembered level 1 index, which cascades into the lower levels and a list refresh. Returns
     * early, leaving level1Items empty, when there are no tabs.
     */
    final void reloadLevel1() {
    	synchronized (Sector.sectorsById) {
    		level1Items.clear();
    		if (stockList.size() == 0)
    			return;
    		for (Sector sector : Sector.sectorsById.values()) {
    			if (sector.getParentId() == ((Sector)stockList.get(selectedIndex)).getSectorId())
    				level1Items.add(sector);
    		}
    		sortList(level1Items);
    	}
    	refreshLevel1Names();
    	selectLevel1(selectionIndexes[selectedIndex][0]);
    }
    
    /**
     * Fills level2Items with the children of the chosen level 1 sector; the stored level 1 index
     * has to be valid in level1Items.
     */
    private void reloadLevel2(){
    	// Level 2
        level2Items.clear();
        synchronized (Sector.sectorsById) {
		for (Sector sector : Sector.sectorsById.values()) {
				if (sector.getParentId() == ((Sector)level1Items.get(selectionIndexes[selectedIndex][0])).getSectorId())
					level2Items.add(sector);
			}
			sortList(level2Items);
		}
    	refreshLevel2Names();
    }
    
    /**
     * Fills level3Items with the children of the chosen level 2 sector, then calls selectLevel3
     * with the stored index, which sets selectedId and refreshes the list before the assignment
     * below sets the same id again.
     */
    private void reloadLevel3(){
    	// Level 3
        level3Items.clear();
        synchronized (Sector.sectorsById) {
		for (Sector sector : Sector.sectorsById.values()) {
				if (sector.getParentId() == ((Sector)level2Items.get(selectionIndexes[selectedIndex][1])).getSectorId())
					level3Items.add(sector);
			}
			sortList(level3Items);
		}
    	refreshLevel3Names();
    	
    	// Select the level 3 item
    	selectLevel3(selectionIndexes[selectedIndex][2]);
        selectedId = ((Sector)level3Items.get(selectionIndexes[selectedIndex][2])).getSectorId();
    }
    
    /**
     * Sorts in place and returns the same list.
     */
    private List sortList(List i){
    	Collections.sort(i, new StockOrderComparator(this));
    	return i;
    }
    
    /**
     * Creates one equal-weight button per tab, with ids counting up from 100. The selected tab
     * loads its sector tree as soon as its button is added, and the leaf row stays hidden until a
     * level 1 choice shows it.
     */
    private void rebuildTabs(){
    	buttonContainer.removeAllViews();
    	leafRow.setVisibility(View.GONE);
	    for (int i=0; i<stockList.size(); i++){
	    	MainButton button = new MainButton(activity);
	        button.setId(i + 100);
	        button.setText(((Sector)stockList.get(i)).getDisplayName());
	        button.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
	        // Only the buttons after the first get a left margin, so the row starts flush.
	        if(i!=0)
	        	lp.setMargins((int)getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_left), 0, 0, 0);//左,上,右,下
	        lp.weight = 1;
	        button.setLayoutParams(lp);
	        if(i == selectedIndex)
	        	button.setSelected(true);
	        else
	        	button.setSelected(false);
	        buttonContainer.addView(button);
	        if(i == selectedIndex)
	        	reloadLevel1();
	                
		    button.setOnClickListener(new StockButtonClickListener2(this));
	    }
    }
    
    /**
     * Names are kept at the same positions as level1Items, so an index chosen in one list matches
     * the other; the level 2 and 3 name lists follow the same rule.
     */
    private void refreshLevel1Names(){
    	// Rebuild the names
        level1Names.clear();
        for (int i=0; i<level1Items.size(); i++){
        	level1Names.add(((Sector)level1Items.get(i)).getDisplayName());
        }
    }
    
    private void refreshLevel2Names(){
    	// Rebuild the names
		level2Names.clear();
		for (int i=0; i<level2Items.size(); i++){
			level2Names.add(((Sector)level2Items.get(i)).getDisplayName());
		}
    }
    
    private void refreshLevel3Names(){
    	// Rebuild the names
        level3Names.clear();
        for (int i=0; i<level3Items.size(); i++){
        	level3Names.add(((Sector)level3Items.get(i)).getDisplayName());
        }
    }
    
    /**
     * Starts a new thread on every call, so quick repeated selections run several fetches at once.
     */
    public void fetchData() {
      	 new Thread(new StockRefreshRunnable(this)).start();
   }
       
    /**
     * Sleeps 300 ms, then posts StockListRefresher to the UI thread; an interrupt is printed and
     * the refresh is still posted.
     */
    final void waitThenRefresh() {
       	try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	activity.runOnUiThread(new StockListRefresher(this));
    }
     
     /**
      * Column 3 of the tab's selection row decides where selectedId is searched: 1 means
      * level1Items, any other value means level3Items. Then each visible row's scrolled part and
      * the header return to the left edge, the adapter is notified, the list jumps to the top, the
      * quote listener is set again and a fetch starts.
      */
     final void refreshViews() {
    	 if (selectionIndexes[selectedIndex][3] == 1) {
 			selectList(level1Items);
 		} else {
 			selectList(level3Items);
 		}
    	 int count = headScroll.getListView().getChildCount();
		 for(int m=0; m<count; m++){

		 View row = headScroll.getListView().getChildAt(m);
		 // Each row is cast to a ViewGroup, and its child at index 1 is the part scrolled
		 // horizontally.
		 View layout = ((ViewGroup) row).getChildAt(1);
		 layout.scrollTo(0, 0);
		 }
		 // Scrolling by the negative of the current offset puts the header back at x = 0.
		 headScroll.scrollBy(-(headScroll.getScrollX()), 0);
    	 listAdapter.notifyDataSetChanged();
         headScroll.getListView().setSelection(0);
         StockRecord.setItemListener(updateListener);
         fetchData();
     }
       
    /**
     * Looks in l for the sector with selectedId, and the last match wins. When one is found, it is
     * selected, its data is requested and the adapter is attached if none is set. Otherwise the
     * adapter is removed, so the list shows nothing.
     */
    private void selectList(List l) {
    	if (l == null)
    		return;
        Sector instrument = null;
        for (Sector i : ((List<Sector>)l)) {
                if (i.getSectorId() == selectedId) {
                        instrument = i;
                }
        }
        
        if (instrument != null) {
                synchronized (watchedItems) {
                	final int id = instrument.getSectorId();
    	        	// The clear listener is set before the refresh request, so the callback for
    	        	// this refresh reaches this screen.
    	        	CommodityData.setClearListener(dataCallback);
                	Sector.selectById(id);
                    CommodityData.refreshSectorData(instrument);
                    watchedItems = new ArrayList(Sector.getSelectedCodes());
                    if (headScroll.getListView().getAdapter() == null) {
                    	headScroll.getListView().setAdapter(listAdapter);
                    }            
                }
        } else {
                headScroll.getListView().setAdapter(null);
        }
    }
    
    /**
     * Picking a different level 1 index resets the lower indexes and this tab's remembered level 3
     * choices. An enabled level 1 sector is listed itself, with column 3 set to 1. Otherwise
     * levels 2 and 3 are loaded and the level 3 sector is listed.
     */
    void selectLevel1(final int index){
    	if (selectionIndexes[selectedIndex][0] != index) {
    		selectionIndexes[selectedIndex][1] = 0;
    		selectionIndexes[selectedIndex][2] = 0;
    		for (int i = 0; i < defaultIndexes[selectedIndex].length; i++)
    			defaultIndexes[selectedIndex][i] = 0;
    	}
    	selectionIndexes[selectedIndex][0] = index;
        // If the selected item is a leaf, just list the level 1 items
        
        if (((Sector)level1Items.get(index)).getEnabled()){
        	leafRow.setVisibility(View.GONE);
        	selectedId = ((Sector)level1Items.get(index)).getSectorId();
        	selectionIndexes[selectedIndex][3] = 1;
        	refreshViews();
        } else {
        	 // Level 2
        	leafRow.setVisibility(View.VISIBLE);
        	reloadLevel2();
        
        	// Level 3
        	reloadLevel3();
    		selectedId = ((Sector)level3Items.get(selectionIndexes[selectedIndex][2])).getSectorId();
    		selectionIndexes[selectedIndex][3] = 0;
    		refreshViews();
    		
    		// The selector labels are set after the level lists are rebuilt, so the stored indexes
    		// refer to the new name lists.
    		secondSpinner.setText((CharSequence) level2Names.get(selectionIndexes[selectedIndex][1]));
    		thirdSpinner.setText((CharSequence) level3Names.get(selectionIndexes[selectedIndex][2]));
        }
        firstSpinner.setText((CharSequence) level1Names.get(index));
    }

	/**
	 * Restores the level 3 index remembered for this level 2 position. For example,
	 * defaultIndexes[tab][1] = 4 makes picking level 2 item 1 select level 3 item 4. Positions
	 * from 3 up start at 0.
	 */
	void selectLevel2(final int index){
		selectionIndexes[selectedIndex][1] = index; 
		selectionIndexes[selectedIndex][2] = index < defaultIndexes[selectedIndex].length ? defaultIndexes[selectedIndex][index] : 0;
    	
		// Reload the level 3
		reloadLevel3();
        selectedId = ((Sector)level3Items.get(selectionIndexes[selectedIndex][2])).getSectorId();
        
    	// Set the listview
		refreshViews();
    	
    	secondSpinner.setText((CharSequence) level2Names.get(index));
	}
	
	/**
	 * Records the choice as the current level 3 index and, for the first three level 2 positions,
	 * as the remembered default for that position.
	 */
	void selectLevel3(final int index){
		selectionIndexes[selectedIndex][2] = index;
        if (selectionIndexes[selectedIndex][1] < defaultIndexes[selectedIndex].length)
        	defaultIndexes[selectedIndex][selectionIndexes[selectedIndex][1]] = index;
		selectedId = ((Sector)level3Items.get(selectionIndexes[selectedIndex][2])).getSectorId();
        
    	// Set the listview
		refreshViews();
    	
		thirdSpinner.setText((CharSequence) level3Names.get(index));
	}
    
    /**
     * Handed to CommodityData as the clear listener in selectList.
     */
    private final CompletionListener dataCallback = new UiThreadCallback2(this);
    
    private View.OnClickListener firstClickListener = new CategoryClickListener(this);
    private View.OnClickListener secondClickListener = new SubCategoryClickListener(this);
    private View.OnClickListener thirdClickListener = new DetailClickListener(this);
    
    private AdapterView.OnItemClickListener itemClickListener = new StockItemClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new CnStockScrollListener(this);
    
    /**
     * Tags the list view, then loads the helper symbols for this screen from the cnstock helper
     * file against the root view.
     */
    private void showOnlineHelper(){
    	headScroll.getListView().setTag("cnstock_listview");
        SymbolCache.loadSymbols(this, headScroll.getListView().getRootView(),"online_helper_cnstock.xml");
    }
}
