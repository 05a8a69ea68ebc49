/*
 * Shows the outcome of one saved screening condition and lets the user track or untrack its result
 * items. onCreate binds the views, creates both grid adapters with this activity and calls
 * showResult. showResult reads the condition chosen by the "cindex" extra from the shared
 * EquationTagManager.tags list and fills the header, time, range and count labels. It then loads
 * resultIds and trackedItems and notifies the adapters. addTrack and removeTrack update the track
 * store and the in-memory trackedItems list, then refresh both grids; the stores are opened in
 * onResume and closed in onPause.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.DragImage;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class eq_result extends ActionMenuActivity
{
	TextView headerView;	
	TextView titleView;
	TextView timeView;
	TextView rangeView;
	TextView resultCountView;
	TableRow headerRow;
	TextView dataTypeView;
	TextView sessionView;
	
	ResultGridAdapter resultGridAdapter;

	GridView resultGrid;
	GridView conditionGrid;
	
	EquationTagManager conditionStore;
	TrackManager trackStore;

	ResultMapGridAdapter conditionAdapter;

	LinearLayout messageLayout;

	DragImage progressHelper;
	
	/**
	 * Filled by conditionStore.loadResultItems for the current condition.
	 */
	List resultIds = new ArrayList();
	/**
	 * Each entry is a HashMap with keys "Id" and "time", so membership checks rely on map equality
	 * of both values.
	 */
	List trackedItems = new ArrayList();	
	int conditionIndex;
	int startPosition[] = new int[2];
	int endPosition[] = new int[2];	
																					int sortOrder = 0;
																					int filterType = 0;
	/**
	 * Time stamp stored with every new track; empty when the formatter returns the dash
	 * placeholder.
	 */
	String trackTime = "";
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.equationscreener_result);

		headerView = (TextView)findViewById(ViewIds.textView1);
		titleView = (TextView)findViewById(ViewIds.tv_title);
		timeView = (TextView)findViewById(ViewIds.tv_time);			
		rangeView = (TextView)findViewById(ViewIds.tv_rang);
		resultCountView = (TextView)findViewById(ViewIds.tv_result);
		
		resultGrid = (GridView)findViewById(ViewIds.gv_result);
		conditionGrid = (GridView)findViewById(ViewIds.gridView1);
		
		headerRow = (TableRow)findViewById(ViewIds.tableRow3);
		dataTypeView = (TextView)findViewById(ViewIds.tv_datatype);
		sessionView = (TextView)findViewById(ViewIds.tv_session);		
		messageLayout = (LinearLayout)findViewById(ViewIds.msg);		
		
		resultGrid.setTag("resultcommodity");
		resultIds.clear();
		

		progressHelper = new DragImage(this);
		

		conditionAdapter = new ResultMapGridAdapter(this, this);
		conditionGrid.setAdapter(conditionAdapter);
																					
		trackStore = new TrackManager(this);
		conditionStore = new EquationTagManager(this);
		resultGridAdapter = new ResultGridAdapter(this, this);
		resultGrid.setAdapter(resultGridAdapter);
		
		dataTypeView.setVisibility(View.GONE);
		sessionView.setVisibility(View.GONE);
		showResult();
	}
	
	private void refreshData() {
	}
	
	protected void onResume()
	{
		super.onResume();
		conditionStore.open(this);	
		trackStore.init(this);
		refreshData();
	}
	
	protected void onPause()
	{
		super.onPause();
		progressHelper.dismiss();
		
		// Touch listeners are detached while paused; nothing shown here reattaches them.
		conditionGrid.setOnTouchListener(null);
		resultGrid.setOnTouchListener(null);		
		conditionStore.close();
		trackStore.close();
	}
	
	public void showResult(){
        // Locking the shared tag list keeps its size check and the get(conditionIndex) reads
        // consistent with each other; with no tags the screen keeps its layout defaults.
        synchronized(EquationTagManager.tags){
		if(EquationTagManager.tags.size()!=0){
		
		dataTypeView.setVisibility(View.GONE);
		
		conditionIndex = getIntent().getExtras().getInt("cindex");

		headerView.setText(getResources().getString(ResourceIds2.q98_menu3_8)+" - "+getResources().getString(ResourceIds2.eq_result)); 
		
		// The tag's getCount value is used as the sector id for the range label.
		int sectorId = EquationTagManager.tags.get(conditionIndex).getCount();
		
		titleView.setText(getResources().getString(ResourceIds2.eq_result_condition)+ EquationTagManager.tags.get(conditionIndex).label);

		String timestring =EquationTagManager.tags.get(conditionIndex).description;				
		// An empty description means the condition has never been searched, so a fixed "never
		// searched" text is shown instead.
		if(timestring.length() == 0){
			timeView.setText(getResources().getString(ResourceIds2.eq_result_time)+ getResources().getString(ResourceIds2.eqresult_never_search));
		}else{
			timeView.setText(getResources().getString(ResourceIds2.eq_result_time)+ timestring);
		}		 

		
		trackTime = Formatter.formatDate(conditionStore.getTagType(conditionIndex));
		
		// Turns the dash placeholder into an empty string so tracks are saved without a time.
		if(trackTime.equals("--------")){
		   trackTime="";
		}
		if(Sector.sectorsById != null){
			Sector sector = Sector.sectorsById.get(sectorId);
			if(sector!=null){
				
				// Top-level sectors (parent id 0) show their own name; child sectors show the
				// parent's first two characters, a slash and their own name, e.g. parent "ABCD"
				// and child "X" give "AB/X".
				if(sector.getParentId() == 0){
					rangeView.setText(sector.getDisplayName());
				}else{
					 rangeView.setText(Sector.sectorsById.get(sector.getParentId()).getDisplayName().substring(0, 2)+"/"
										+ sector.getDisplayName());
				}
			}else{
				rangeView.setText(getResources().getString(ResourceIds2.eq_result_rang));
			}
		}

		int result;
	    // A result count is read only for market type 0; every other market is treated as having
	    // no results.
	    if(eq_market.marketType==0){
	    	result=conditionStore.getAvg(conditionIndex);	    
	    }else{
	    	result=0;
	    }
	      
	    // For 40 results the label reports 40 in total and 40 shown; for 250 it reports 250 in
	    // total and notes that only 100 are shown; 0 or less shows the no-data text.
	    if(result>0){
			if(result<=100){
			    resultCountView.setText(getResources().getString(ResourceIds2.eq_result) + ":共" + result + "筆, 顯示" +result+"筆"); 		
			}else{
				resultCountView.setText(getResources().getString(ResourceIds2.eq_result) + ":共" + result + "筆, 僅顯示100筆"); 	
			}
		}else{
			 resultCountView.setText(getResources().getString(ResourceIds2.eq_result) + ":" + getResources().getString(ResourceIds2.eq_result_nodata)); 	
		}		
	      		     	 	    
	   conditionStore.loadResultItems(conditionIndex, resultIds);		
	   resultGridAdapter.notifyDataSetChanged();
	   
															// Tracks are loaded with the same fixed 2 and
															// current sortOrder that addTrack and removeTrack
															// pass, so all three address the same group.
															trackStore.loadTrackIds(conditionIndex, 2, sortOrder, trackedItems);
															conditionAdapter.notifyDataSetChanged();	   
		}
        }
	}
	
	public String getSymbolDisplayName(String item) {
		
		CommodityData cmdData = CommodityData.securitiesStore.get(item);
		
		String name = null;
		// For a full code ending in ":US" the text before the last colon is used, e.g. "ABC:US"
		// gives "ABC"; otherwise the commodity name is returned.
		if(cmdData.getFullCode().endsWith(":US"))
			name = cmdData.getFullCode().substring(0, cmdData.getFullCode().lastIndexOf(":"));
		else
			name = cmdData.getName();
		
		return name;
	}
	
	public void removeTrack(String id, String time){
		ToastHelper.showToast(this,getResources().getString(ResourceIds2.track_tip_removetrack)+" "+getTrackTipName(id)+"!");

		// The removal key is built the same way addTrack builds entries, so List.remove matches
		// only an entry with equal id and time.
		HashMap ObjMap = new HashMap();
		ObjMap.put("Id", id);
		ObjMap.put("time",time);
		trackedItems.remove(ObjMap);
		
		// The store is updated after the in-memory list; both grids are then redrawn from
		// trackedItems.
		trackStore.deleteTrack(id, conditionIndex, 2, sortOrder, time);
		conditionAdapter.notifyDataSetChanged();	
		resultGridAdapter.notifyDataSetChanged();	
	}
	
	public void addTrack(eq_paser.resultitem r){
														// at most 30 tracked items
														if(trackedItems.size()>=30){
														ToastHelper.showToast(this, getResources().getString(ResourceIds2.track_tip_trackMax));
														resultGridAdapter.notifyDataSetChanged();	
														return;
														}
		
		// insertTrack returning false is treated as an existing track and shown as "already
		// tracked".
		if(trackStore.insertTrack(r.getName(), r.getScore(), trackTime, conditionIndex, 2, sortOrder, filterType)){
			ToastHelper.showToast(this,getResources().getString(ResourceIds2.track_tip_addtrack) +" "+getTrackTipName(r.getName())+"!");
			
			HashMap ObjMap = new HashMap();
			ObjMap.put("Id", r.getName());
			ObjMap.put("time",trackTime);
			// The contains check keeps trackedItems free of duplicate id/time pairs.
			if(!trackedItems.contains(ObjMap)){
				trackedItems.add(ObjMap);
			}
		}else{
			ToastHelper.showToast(this, getResources().getString(ResourceIds2.track_tip_hadaddtrack));
		}
		conditionAdapter.notifyDataSetChanged();	
		resultGridAdapter.notifyDataSetChanged();
	}
	
	public String getTrackTipName(String item) {
		CommodityData cmdData = CommodityData.securitiesStore.get(item);
		String type = "";
		
		if (cmdData != null) {
			// Items whose code is "SS" or "SZ" are named by their exchange, others by their name;
			// an unknown item yields an empty string.
			if (cmdData.getCode().equals("SS") || cmdData.getCode().equals("SZ") ) {
				type = cmdData.getExchange();
			} else {
				type = cmdData.getName();
			}
		}

		return type;
	}
}
