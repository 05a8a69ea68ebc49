/*
 * Shows quote rows for Hong Kong stock sectors picked through a tree read from Sector.sectorsById.
 * The tree has three levels: markets (top-level sectors whose category code is "HK" or whose id is
 * 950), their child sectors shown as a row of buttons, and optional children of the chosen sector
 * offered through a spinner-style button. onResume sizes the header columns, rebuilds the market
 * and sector lists and builds the buttons; building the selected button runs loadStocks, which
 * sets selectedSectorId and calls refreshView. refreshView finds that sector, requests its data
 * from CommodityData, copies the selected codes into sectorCache and starts a thread for a delayed
 * refresh.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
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

public class HK_Stock extends BaseResumePauseFragment{
		private FakeSpinnerButton spinnerButton;
		ListViewHeadScroll headList;
		private TextView typeText;	
		private TableRow leafRow;
		
		private ArrayAdapter adapter;

		Activity activity;
		
		StockListAdapter stockAdapter;
		
		/**
		 * Static, so all instances share them; marketList, sectorList and stockList are cleared
		 * and refilled in place, while applySectorFilter replaces sectorCache with a new list.
		 */
		public static List marketList = new ArrayList();
		public static List sectorList = new ArrayList();
		public static List stockList = new ArrayList();		
		public static List sectorCache = new ArrayList();		 
		
		static List stockNames = new ArrayList();
		
		/**
		 * selectedMarket, selectedSector and selectedStock index marketList, sectorList and
		 * stockList; all four selections are static, so the last choice carries over to a new
		 * instance, and onActivityResult overwrites them from the extras sp0 to sp3.
		 */
		private static int selectedGroup;
		private static int selectedMarket;
		static int selectedSector;
		static int selectedStock;	
		
		/**
		 * Id of the sector whose rows are shown: the chosen child when the selected sector has
		 * children, otherwise the selected sector itself.
		 */
		private int selectedSectorId;
		
		HorizontalScrollView horizontalScroll;
		private LinearLayout sectorLayout;
		int columnWidth,screenWidth,extraCount;
		private NameBlock nameBlock;
		private FontFitTextView cell3,cell4,cell5,cell6,cell7,cell8,cell9,cell10,cell11;
		private int headerHeight;		
			
		private final int minCols = 3;
		private final int maxCols = 8;

		private final String emptyLabel = "----";
		
		/**
		 * True when the selected sector has children, which makes refreshView search stockList
		 * instead of sectorList.
		 */
		private boolean hasStocks = false;
		
		
		private static int pendingCount = 0;				
		private static int lastCount = 0;
		static int pendingIndex = 0;
		
		static List<String> cachedList = new ArrayList<String>();
		
		/**
		 * Registered with StockRecord on every resume and every refreshView, and cleared in
		 * onStop.
		 */
		public final ItemUpdatedListener marketListener = new StockQuoteListener(
				this);
		
		final Runnable refreshTask = new ClearStockListTask(this);
		
		/**
		 * Installed on CommodityData by applySectorFilter just before each sector data request;
		 * removed in onStop.
		 */
		private final CompletionListener completionListener = new StockDataReadyListener(
				this);
		final Runnable updateTask = new LoadStocksTask(this);
		
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(LayoutIds.hk_stock);
			
			activity = this;
			headList = (ListViewHeadScroll) findViewById(ViewIds.linearHead);
			headList.setListView((ListView) findViewById(ViewIds.listView1));
			sectorLayout = (LinearLayout) findViewById(ViewIds.sectorLinear);
			leafRow = (TableRow) findViewById(ViewIds.leaf);
			spinnerButton = (FakeSpinnerButton) findViewById(ViewIds.button2);
			horizontalScroll = (HorizontalScrollView) findViewById(ViewIds.HorizontalScrollView01);
			
			nameBlock = (NameBlock) findViewById(ViewIds.textView2);
			
			cell3 = (FontFitTextView) findViewById(ViewIds.textView3);
			cell4 = (FontFitTextView) findViewById(ViewIds.textView4);
			cell5 = (FontFitTextView) findViewById(ViewIds.textView5);
			cell6 = (FontFitTextView) findViewById(ViewIds.textView6);
			cell7 = (FontFitTextView) findViewById(ViewIds.textView7);
			cell8 = (FontFitTextView) findViewById(ViewIds.textView8);
			cell9 = (FontFitTextView) findViewById(ViewIds.textView9);
			cell10 = (FontFitTextView) findViewById(ViewIds.textView10);
			cell11 = (FontFitTextView) findViewById(ViewIds.textView11);
			
			typeText = (TextView) findViewById(ViewIds.typeText);
			
			if (adapter == null)
				adapter = new ArrayAdapter(activity, LayoutIds.q98_spinner2);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			
			spinnerButton.setOnClickListener(sectorButtonClick);
			typeText.setOnClickListener(spareClickListener);
			headList.getListView().setOnItemClickListener(itemClick);
			headList.getListView().setOnScrollListener(scrollListener);
			stockAdapter = new StockListAdapter(this,this);
			
		}
		
		/**
		 * The order matters: the column sizes use the header views found in onCreate, sectors need
		 * the chosen market, and buttons need the sectors, since building the selected button
		 * loads its children.
		 */
		protected void onResume() {
			super.onResume();
			
			layoutColumns();		
			loadMarkets();
			buildSectorButtons();
			
			horizontalScroll.post(new ScrollRestoreTask(this));
			
			refreshView();					
			StockRecord.setItemListener(marketListener);
		}
		
		protected void onPause(){
			super.onPause();
		}
		/**
		 * Unregisters the quote listener and the completion listener that onResume and
		 * applySectorFilter installed.
		 */
		public void onStop() {
			super.onStop();
			StockRecord.setItemListener((ItemUpdatedListener) null);
			CommodityData.setClearListener(null);
		}
		
		public void onDestroy(){
			super.onDestroy();
		}
		
		
		/**
		 * Shows the online helper when the item title matches the online_helper_on string; false
		 * is returned for every item.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {
				if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {
					showOnlineHelper();
				}
				  super.onOptionsItemSelected(item);
				return false;
		}
		
		
		private void layoutColumns(){
			Display display = this.getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			int nameWidth = (int) (getResources().getDimension(DimenResourceIds.q98_text_size) * 4);

			// Leaves room for three value columns beside a name block four text sizes wide; e.g. a
			// 1080 px screen with a 40 px text size gives a name width of 160 and a column width
			// of (1080 - 160) / 3 = 306, so only three of the nine cells fit on screen.
			columnWidth = (screenWidth - nameWidth) / 3;
			headerHeight =(int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
			headList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,headerHeight));
			nameBlock.setLayoutParams(new LinearLayout.LayoutParams(nameWidth,headerHeight));
			cell3.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell4.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell5.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell6.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell7.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell8.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell9.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell10.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
			cell11.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
		}
		
		
		private void loadMarkets(){
			// Keeps the market chosen earlier, falling back to the first when it is out of range.
			marketList.clear();
			// Locks the shared sector map while iterating, so code that synchronizes on the same
			// map cannot change it mid-loop.
			synchronized(Sector.sectorsById){
				for(Sector sector : Sector.sectorsById.values()){
					// Only top-level sectors, those with parent id 0, can be markets.
					if(sector.getParentId() == 0){
						if (sector.getCategory().getCode().equals("HK") 
									|| sector.getSectorId() == 950 ){	
							marketList.add(sector);
						}
					}
				}
				sortList(marketList);
			}
			if (selectedMarket >= marketList.size()) selectedMarket = 0;
			
			loadSectors();
		}
		
		private void loadSectors(){
			sectorList.clear();
			// With no markets the sector list stays empty, so buildSectorButtons adds no buttons
			// and loadStocks is never reached.
			if(marketList.size() ==0) return;
			synchronized(Sector.sectorsById){
				for(Sector sector : Sector.sectorsById.values()){
						// Takes the children of the chosen market and leaves out warrant sectors.
						if ((sector.getParentId() == ((Sector)marketList.get(selectedMarket)).getSectorId()) && (sector.getSecurityType() != ProductType.Warrant)) {

						sectorList.add(sector);
							
					}
				}
				sortList(sectorList);
			}
		}

		final void loadStocks(){
			stockList.clear();

			leafRow.setVisibility(View.VISIBLE);
			typeText.setVisibility(View.VISIBLE);			
			
			for(Sector sector : Sector.sectorsById.values()){
				if((sector.getParentId() == ((Sector)sectorList.get(selectedSector)).getSectorId())
						&& (sector.getSecurityType() != ProductType.Warrant)){
					
					stockList.add(sector);
					
				}
			}
			// A sector with no children is a leaf: its own id is shown, and the child picker row
			// and typeText are hidden.
			if(stockList.size() == 0 ){ //leaf
				selectedSectorId = ((Sector)sectorList.get(selectedSector)).getSectorId();
				leafRow.setVisibility(View.GONE);
				typeText.setVisibility(View.GONE);
				hasStocks = false;
			}else{
				hasStocks = true;
				sortList(stockList);
				buildStockNames();
				// Clamps an index kept from an earlier, longer list; e.g. a saved index of 5 with
				// three children becomes 0.
				if (selectedStock >= stockList.size()) selectedStock = 0;
				// selectStock labels the spinner button, sets selectedSectorId and runs
				// refreshView.
				selectStock(selectedStock);
				selectedSectorId = ((Sector)stockList.get(selectedStock)).getSectorId();
				
			}

		}
		
		
		private void buildSectorButtons() {	
			sectorLayout.removeAllViews();

			for (int i = 0; i < sectorList.size(); i++) {
				MainButton button = new MainButton(activity);
				button.setId(i + 100);
				button.setGravity(Gravity.CENTER);
				button.setText(((Sector) sectorList.get(i)).getDisplayName());

				// Splits the screen width evenly after the gaps between buttons; e.g. 1080 px, a
				// 10 px margin and four sectors give (1080 - 3 * 10) / 4 = 262 px each. The loop
				// body runs only for a non-empty list, so the division never sees zero.
				int itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels - getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_left) * (sectorList.size() - 1)) / sectorList.size());

				LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Only buttons after the first get a left margin, matching the n - 1 gaps counted
				// in the width.
				if(i!=0) btnParam.setMargins((int) getResources().getDimension(DimenResourceIds.q98_buttom_item_margin_left), 0, 0, 0);
				
				button.setLayoutParams(btnParam);

				if (i == selectedSector)
					button.setSelected(true);
				else
					button.setSelected(false);

				sectorLayout.addView(button);

				// Children are loaded while the selected button is built; if selectedSector is
				// past the end of a shorter list, no button matches and no children are loaded.
				if(i == selectedSector) loadStocks();

				button.setOnClickListener(new StockButtonClickListener(this));
			}
		}
	
		private void buildStockNames(){
			stockNames.clear();
			for(int i = 0;i < stockList.size(); i++){
				stockNames.add(((Sector)stockList.get(i)).getDisplayName());
			}
		}
		
		/**
		 * Sorts in place with StockRankComparator and returns the same list object.
		 */
		private List sortList(List cacheList) {
			StockRankComparator comparator = new StockRankComparator(this);
			Collections.sort(cacheList, comparator);

			return cacheList;
		}
	
		
		public void startBackgroundRefresh()
		{
			final WatchlistRefresher refresher = new WatchlistRefresher(this);
			Thread thread = new Thread(refresher);
			thread.start();
		}
		
		/**
		 * Sleeps 300 ms on the calling thread, then posts ScrollPostRunnable to the UI thread; an
		 * interrupt only prints the trace, and the post still happens.
		 */
		final void waitThenRefresh()
	    {
	      try
	      {
	        Thread.sleep(300);
	      }
	      catch (InterruptedException e)
	      {
	        e.printStackTrace();
	      }
	      runOnUiThread(new ScrollPostRunnable(this));
	    }
	

		final void refreshView() {
			if(hasStocks){
				applySectorFilter(stockList);
			}else{
				applySectorFilter(sectorList);
			}
			
			// Resets the horizontal scroll of each visible row's second child, and of the header
			// by scrolling it back by its own offset, so the list starts at its first column.
			final int childCount = headList.getListView().getChildCount();
			for (int index = 0; index < childCount; ++index) {
				ViewGroup child = (ViewGroup) headList.getListView().getChildAt(index);
				child.getChildAt(1).scrollTo(0, 0);
			}
			
			headList.scrollBy(-headList.getScrollX(), 0);
			stockAdapter.notifyDataSetChanged();
			headList.getListView().setSelection(0);
			StockRecord.setItemListener(marketListener);
		    startBackgroundRefresh();
		}
		
		private void applySectorFilter(List source) {
			if(source == null) return;
			
			Sector target = null;

			// The loop does not stop at a match, so if ids repeat, the last sector with
			// selectedSectorId wins.
			for (Sector sector : (List<Sector>)source) {
				final int id = sector.getSectorId();

				if (id == selectedSectorId) {
					target = sector;
				}
			}
			if (target != null) {
				synchronized (sectorCache) {
					int id = target.getSectorId();

					if (!Quadetec.adPending()) { 	
						Quadetec.isQ98S(target.getDisplayName());
					}

					// The completion listener is set before the request, so it is already
					// registered when this sector's data is refreshed.
					CommodityData.setClearListener(completionListener);
					Sector.selectById(id);
					CommodityData.refreshSectorData(target);
				
					// Copies the codes of the sector just selected by id into a new list.
					sectorCache = new ArrayList(Sector.getSelectedCodes());
			
					Log.d("ss","mSectorList3 size = " + sectorCache.size() + "  sectorId = " + id);

					// The adapter is attached only when the list has none, e.g. on the first match
					// or after a miss detached it.
					if(headList.getListView().getAdapter() == null){
						headList.getListView().setAdapter(stockAdapter);
					}
				}
			} else{
				// With no matching sector the list has no adapter and shows no rows.
				headList.getListView().setAdapter(null);
			}
		}
		
		/**
		 * Only RESULT_OK is handled; refreshView then works from the current lists and
		 * selectedSectorId, which are not rebuilt here.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();

				selectedGroup = extras.getInt("sp0");
				selectedMarket = extras.getInt("sp1");
				selectedSector = extras.getInt("sp2");
				selectedStock = extras.getInt("sp3");
				refreshView();

			}
		}		
		
		/**
		 * number must index both stockNames and stockList; buildStockNames fills stockNames from
		 * stockList in the same order, so the two line up.
		 */
		void selectStock(int number) {
			spinnerButton.setText((CharSequence) stockNames.get(number));
			selectedSectorId = ((Sector)stockList.get(number)).getSectorId();
			refreshView();
		}
		
		
		private void showOnlineHelper() {
			headList.getListView().setTag("hkstock_listview");
			SymbolCache.loadSymbols(this, headList.getListView().getRootView(), "online_helper_hkstock.xml");
		}
	
		private View.OnClickListener spareClickListener = new StockListLauncher(
				this);

		private android.view.View.OnClickListener sectorButtonClick = new CategoryPickerClickListener(
				this);

		private AdapterView.OnItemClickListener itemClick = new StockItemClickListener2(
				this);
	
	
		private AbsListView.OnScrollListener scrollListener = new StockScrollListener(
				this);

}
