/*
 * Lists the saved screening conditions and builds the display text for each one. onCreate fixes
 * the market type at 0, wires the list, its adapter and click listeners, and shows a loading
 * dialog that onResume cancels. On the first resume refreshConditions asks the tag store to load
 * tags and allocates the conditionTexts array; later resumes only clear the entry of the selected
 * row. buildConditionText joins a condition list into one string, and showInitDialog runs a
 * SearchRunnable on a background thread behind a progress dialog.
 */
package com.quadetec.android.quadetec.ui.equationscreener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.ConditionItem;
import com.quadetec.android.quadetec.data.equationscreener.EquationHelper;
import com.quadetec.android.quadetec.data.equationscreener.EquationTagManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.List;

public class equationscreener extends ActionMenuActivity 
{
	TextView titleView;	

	Button resetButton;
	
	ListView conditionList;
	LoadingDialog loadingDialog;
	
	EquationTagManager conditionStore;
	
    /**
     * Static, so the selected row survives across instances of this activity and is restored by
     * setSelection.
     */
    static int selectedIndex = 0;
	/**
	 * Null until the first refresh; onResume uses that null to tell a first resume from a later
	 * one.
	 */
	String conditionTexts[];

	ConditionListAdapter conditionAdapter;
	
    protected void onCreate(Bundle savedInstanceState) 
    {	
        super.onCreate(savedInstanceState);   				
        setContentView(LayoutIds.equationscreener);
        
        eq_market.marketType = 0;
        
        conditionStore = new EquationTagManager(this);
        
        titleView = (TextView)findViewById(ViewIds.tv_title);
        resetButton = (Button)findViewById(ViewIds.button1);
        resetButton.setTag("reset");
        conditionList = (ListView)findViewById(ViewIds.lv_condition);
        conditionList.setTag("conditionlist");
        resetButton.setOnClickListener(new ScreenerApplyClickListener(this));
        loadingDialog = new LoadingDialog(this);	           
        loadingDialog.setProgressStyle(0);
        loadingDialog.setTitle("DataLoading..");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable( true );
        // The dialog stays up until the first onResume cancels it.
        loadingDialog.show();
        
														conditionAdapter = new ConditionListAdapter(this, this);
														conditionList.setAdapter(conditionAdapter);
														conditionList.setOnItemClickListener(new EquationItemClickListener(this));
    }

    private void scheduleTitleUpdate() {
        // Posting to the title view defers the runnable to the UI thread's queue, after the
        // current layout pass.
        titleView.post(new OnlineHelpRunnable(this));
    }
    
    public void refreshConditions(){
    	
    	// Tags are loaded only for market type 0; other types leave the store untouched.
    	switch (eq_market.marketType) {
		case 0:
			conditionStore.loadTags(this);			
			break;
		default:
			break;
		}
    	
        conditionTexts = null;
        // The array has a fixed 60 slots, so selectedIndex is range-checked against its length
        // before use.
        conditionTexts = new String[60];
        	    
        conditionAdapter.notifyDataSetChanged();
        if(conditionList != null){
            conditionList.setSelection(selectedIndex);
        }	
    }
    
    protected void onResume(){
        super.onResume();
          
        conditionStore.open(this);
        
        scheduleTitleUpdate();
  
													if(conditionTexts != null){
														// A later resume clears only the selected row's
														// text, so just that row is rebuilt when the adapter
														// redraws.
														if(selectedIndex >= 0 && selectedIndex < conditionTexts.length) {
															conditionTexts[selectedIndex] = null;
															conditionAdapter.notifyDataSetChanged();
														
															if(conditionList != null){
																conditionList.setSelection(selectedIndex);
															}
														}
														
													} else {
														refreshConditions();
													}
        																	
													if(loadingDialog.isShowing()){
														loadingDialog.cancel();
													}
    }
    
    protected void onPause(){
        super.onPause();
        conditionStore.close();
    }

    final void showPresetDialog() 
	 {	  
	    		  AlertDialogBuilder dialog = new AlertDialogBuilder(this);
	    		  ProgressBar pb = new ProgressBar(this);
	    		  pb.setVisibility(View.GONE);
	    		  dialog.setMessageCompat(getResources().getString(ResourceIds2.alert_preset));
	    		  // The positive button carries the cancel label and the negative button the OK
	    		  // label, each with its own listener.
	    		  dialog.setPositiveButton(getResources().getString(ResourceIds2.alert_dialog_cancel), new CancelDialogListener(this));
	    		  dialog.setNegativeButton(getResources().getString(ResourceIds2.ok_btn), new CancelClickListener(this));  
	    		  dialog.create().show();
	 }
    
    public void showInitDialog(){
        LoadingDialog myProgressDialog= new LoadingDialog(this);
        myProgressDialog.setProgressStyle(0);
        myProgressDialog.setMessage(getResources().getString(ResourceIds2.eq_inittip));
        myProgressDialog.setCanceledOnTouchOutside(false);
        myProgressDialog.show();
        
        // The search runs off the UI thread; SearchRunnable receives the dialog so it can dismiss
        // it when done.
        Thread initGoThread;
        initGoThread = new Thread(
           new SearchRunnable(
        		   this,              //Activity
        		   myProgressDialog  //progress Dialog
        		   )
        );
        initGoThread.start();
    }
    
    public String buildConditionText(List conditions){
											String text = "";

											// Any IndexOutOfBoundsException, for example a tag
											// index beyond EquationTagManager.tags, discards all
											// text built so far and returns an empty string.
											try{
											for(int i=0;i<conditions.size();i++){
												// Types 14 and 15 are formatted one item at a time
												// through EquationHelper.
												if(((ConditionItem)conditions.get(i)).getType()==15){
													text+=formatCondition((ConditionItem)conditions.get(i));
												}else if(((ConditionItem)conditions.get(i)).getType()==14){
												    text+=formatCondition((ConditionItem)conditions.get(i));
												}else if(((ConditionItem)conditions.get(i)).getType()==35){
													// Type 35 refers to another saved condition: its
													// label is used if non-empty, otherwise the
													// condition text plus the one-based index, e.g. tag
													// index 2 gives "…3".
													if(EquationTagManager.tags.get(((ConditionItem)conditions.get(i)).getTagIndex()).label.length()!=0){												   
														text+=EquationTagManager.tags.get(((ConditionItem)conditions.get(i)).getTagIndex()).getLabel();													
													}else{
													    text+=getResources().getString(ResourceIds2.eq_condition)+(((ConditionItem)conditions.get(i)).getTagIndex()+1);
													}												
												}else if(((ConditionItem)conditions.get(i)).getType()>=2&&((ConditionItem)conditions.get(i)).getType()<=12){
													String temp="";																										
													// Consecutive items of types 2 to 12 are formatted
													// into one run; the size check stops the run at the
													// end of the list.
													while(((ConditionItem)conditions.get(i)).getType()>=2&&((ConditionItem)conditions.get(i)).getType()<=12){
													  	  temp+=formatCondition((ConditionItem)conditions.get(i));
													  	  i++;
													  	  if(i>=conditions.size()) break;
													 }
													 text+=temp;
													 // the inner loop already advanced past the run; undo the header's increment
													 i--;
												}else if(((ConditionItem)conditions.get(i)).getType()==36){
													// Type 36 contributes its raw value without
													// formatting.
													text+=((ConditionItem)conditions.get(i)).getValue();													
												}else{
													text+=formatCondition((ConditionItem)conditions.get(i));
												}																									 							
									
											}
											} catch(IndexOutOfBoundsException e) {
												text = "";
												e.printStackTrace();
											}
											return text;
    }
    
    public String formatCondition(ConditionItem condition){
    	return EquationHelper.formatItem(this, condition);
    }
}
