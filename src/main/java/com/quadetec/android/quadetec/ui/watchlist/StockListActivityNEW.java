/*
 * Builds a two-level sector browser from the shared Sector.sectorsById map. populateGroups filters
 * the top-level sectors into groupStocks, selectGroup collects the children of one group into
 * itemStocks, and fillAdapter sorts a list and loads its display names into an ArrayAdapter.
 * onCreate calls them in that order, so the first group's children are loaded before the grids get
 * their adapters. Group taps go through ItemPositionListener to the static selectGroup; item taps
 * go to NoOpItemClickListener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.anyquote.CommodityHolder;
import com.quadetec.android.quadetec.ui.anyquote.SearchOrigin;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the top-level sectors of a watch list in one grid and the
 * sub-sectors of the selected sector in another.
 */
public class StockListActivityNEW extends Activity{

	String label = "";
	
	/**
	 * groupStocks holds the top-level Sector objects that pass the filter, and itemStocks holds
	 * the children of the selected group. Both are final and are refilled in place.
	 */
	private final List groupStocks = new ArrayList();
	private final List itemStocks = new ArrayList();
	private final List stockList = new ArrayList();
	private final List filteredStocks = new ArrayList();

	// states
	private int selectedGroupId;
	
	private SearchOrigin watchListType;
	private GridView stockGrid;
	GridView contentGrid;
	
	private TextView titleView;
	
	ArrayAdapter groupAdapter;
	ArrayAdapter itemAdapter;
	
	PrefixButtonAdapter stockGridAdapter;
	SymbolTextAdapter contentGridAdapter;
	
	// group listener
	AdapterView.OnItemClickListener groupClickListener = new ItemPositionListener(this);
	// item listener
	AdapterView.OnItemClickListener itemClickListener = new NoOpItemClickListener(this);
	
	Intent launchIntent = new Intent();
	Bundle stateBundle = new Bundle();
	
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.stocklistmenue);
		
		// initialize views
		stockGrid = (GridView) findViewById(ViewIds.mGridView);
		contentGrid = (GridView) findViewById(ViewIds.contentGirdview);
		titleView = (TextView) findViewById(ViewIds.title);
		groupAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupAdapter.clear();
		itemAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itemAdapter.clear();
		
		// the title comes from the launching intent
		Bundle bundle = this.getIntent().getExtras();
		Log.d("bundle", " : ="+bundle.getString("target"));
		titleView.setText(bundle.getString("target"));
		
		// populate group
		populateGroups();
		// select group
		selectGroup(true, 0);
		fillAdapter(groupAdapter, groupStocks);

		// group grid adapter
		stockGridAdapter = new PrefixButtonAdapter(this, this);
		stockGrid.setAdapter(stockGridAdapter);
		// set up event handler
		stockGrid.setOnItemClickListener(groupClickListener);

		// item grid adapter
		contentGridAdapter = new SymbolTextAdapter(this, this);
		contentGrid.setAdapter(contentGridAdapter);
		// set up event handler
		contentGrid.setOnItemClickListener(itemClickListener);
	}

	public void populateGroups() {

	  this.groupStocks.clear();
	  
      Sector sector;
      // Locks sectorsById while iterating, so other code that locks the same map cannot change it
      // during the walk.
      synchronized(Sector.sectorsById) {
          Iterator sectors = Sector.sectorsById.values().iterator();
          
          while(sectors.hasNext()) {
              sector = (Sector) sectors.next();

              // Only root sectors, those with parent id 0, can become groups.
              if(sector.getParentId() == 0) {
	              if(this.watchListType == SearchOrigin.WatchListCN) {
	                // For the CN list only CN-category roots with id 101 or 121 pass. For the HK
	                // list any HK-category root passes, and so does id 950 whatever its category.
	                if(sector.getCategory().getCode().equals("CN") && (sector.getSectorId() == 101 || sector.getSectorId() == 121))
	                    this.groupStocks.add(sector);
	              }
	              else if(this.watchListType == SearchOrigin.WatchListHK) {
	                if(sector.getCategory().getCode().equals("HK") || sector.getSectorId() == 950)
	                    this.groupStocks.add(sector);
	              }
	              else
	            	  
	            	// switch by security type  
		            switch(CommodityHolder.commodityInfo) {
		              case Stock: 
		            	if(sector.getSecurityType() == CommodityHolder.commodityInfo && 
		            			"TW".equals(sector.getCategory().getCode()) && 
		            			sector.isVisible() &&
		            			sector.getSectorId() != 750 && sector.getSectorId() != 1610)
		                    this.groupStocks.add(sector);
		            	
		            	break;
		              case Future: 
		            	if(sector.getSecurityType() == CommodityHolder.commodityInfo)
		            		this.groupStocks.add(sector);
		                
		            	break;
		              case Others: 
		            	if(sector.getSectorId() == 590) {
		            		this.groupStocks.add(sector);
		            	}
		                
		            	break;
		            }
              }
          }
      }
  }

	// Lets the group click listener select a group.
	static void selectGroup(StockListActivityNEW activity, boolean definitely, int position) {
		activity.selectGroup(definitely, position);
	}
		
	/**
	 * If position is out of range, for example 0 when no group passed the filter, itemStocks stays
	 * empty and selectedGroupId keeps its old value, but the item adapter is still refilled and so
	 * is left empty.
	 */
	private void selectGroup(boolean definitely, int position) {
		// group index is same as index of group display name
		
		this.itemStocks.clear();
		
		Sector sector;
        synchronized(Sector.sectorsById) {
        	int targetSectorId;
        	
        	if(position < this.groupStocks.size()) {
        		targetSectorId = ((Sector) this.groupStocks.get(position)).getSectorId();
        		this.selectedGroupId = targetSectorId;
        	
	            Iterator sectors = Sector.sectorsById.values().iterator();
	           
	            while(sectors.hasNext()) {
	                sector = (Sector) sectors.next();
	                // Warrant sectors are left out of the item list even when they sit under the
	                // chosen group.
	                if(sector.getParentId() == targetSectorId && sector.getSecurityType() != ProductType.Warrant) {
	                	this.itemStocks.add(sector);
	                }
	            }
        	}

    		// Runs inside the lock, so the sort and adapter fill see the item list just built.
    		fillAdapter(this.itemAdapter, this.itemStocks);
        }
	}

	/**
	 * Sorts the caller's list in place with ItemComparator, then replaces the adapter contents
	 * with each sector's display name. After the call, adapter index i shows the name of list
	 * element i.
	 */
	private void fillAdapter(ArrayAdapter adapter, List list ) {
		Collections.sort(list, new ItemComparator(this));
		Log.d("size", "size ="+list.size());
		adapter.clear();
		Iterator itor = list.iterator();
		while(itor.hasNext()){
			Sector item = (Sector) itor.next();
			adapter.add(item.getDisplayName());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,
				int resultCode, Intent intent) {
		Log.e("target", "456");
		// Every result code falls to the default case, so returned results only produce a log
		// line.
		switch (resultCode) {
			default:
				return;
		}
	}

}
