/*
 * Lets the user pick one macroeconomic index to compare. Indexes are shown as check boxes in up to
 * five groups, built from the index metadata for the selected country, and the choice goes back to
 * the caller on back. onCreate binds views and loads saved state from a private SharedPreferences
 * file. It then parses the metadata through MetaData, fills the groups, and restores the last
 * checked box before attaching listeners. Country buttons, the handler and reload let other code
 * rebuild the groups, and back-key handling sends the stored selection with result code 2.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.MetaData;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;

import java.util.ArrayList;
import java.util.List;

public class CompareIndexActivity extends ActionMenuActivity{

	// UI Variables
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout layout3;
	LinearLayout layout4;
    LinearLayout layout5;
	/**
	 * Wraps the fifth group and is shown only outside US mode.
	 */
	LinearLayout usaLayout;
	private LinearLayout relativeLayout;
	private Button twButton;
	private  Button chButton;
	private Button usButton;
	private  TextView titleView;
	private  TextView titleView1;
	private  TextView titleView2;
	private  TextView titleView3;
	private  TextView titleView4;
	
	/**
	 * Measured height of the last check box built, used to size each group's layout.
	 */
	int checkBoxHeight;
	Activity activity ;
	MetaData metaData;
	
	//Data
	static SharedPreferences 		preferences;
	static SharedPreferences.Editor preferencesEditor;
	static String defaultText = "";
	
	/**
	 * Labels, codes and check boxes form parallel lists per group: entry i in getName, groupCodes0
	 * and checkBoxArray all describe the same box, and likewise for groups 1 to 4.
	 */
	private ArrayList getName = new ArrayList();//group0Labels 
	private ArrayList getName1 = new ArrayList();//group1Labels 
	private ArrayList getName2 = new ArrayList();//group2Labels
	private ArrayList getName3 = new ArrayList();//group3Labels
	private ArrayList getName4 = new ArrayList();//group4Labels
	
	private ArrayList groupCodes0 = new ArrayList();
	private ArrayList groupCodes1 = new ArrayList();
	private ArrayList groupCodes2 = new ArrayList();
	private ArrayList groupCodes3 = new ArrayList();
	private ArrayList groupCodes4 = new ArrayList();

	/**
	 * MetaLevel2 groups for the selected country; a group's position in this list is the group
	 * index used by every method below.
	 */
	ArrayList indexGroups = new ArrayList();
	
	private List checkBoxArray = new ArrayList();
	private List checkBoxArray1 = new ArrayList();
	private List checkBoxArray2 = new ArrayList();
	private List checkBoxArray3 = new ArrayList();
	private List checkBoxArray4 = new ArrayList();
	private String prefsName = "CheckBoxGetForCompareIndexActivity";
	/**
	 * US mode drops the fifth group everywhere it is built or wired.
	 */
	Boolean usMode = false;
	String selectedCountry = "台灣";
	//UI Actions/Behaviors
	private TextView[]	titleViews = new TextView[]{titleView,titleView1,titleView2,titleView3,titleView4};
	private View.OnClickListener clickListener = new CountryButtonListener(this);
	Handler handler = new CompareIndexHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.compare_index_layout);
		activity = this;
		bindViews();
		preferences = activity.getSharedPreferences(prefsName,MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Saved mode and country are read first, and a US-region build then overrides both and
		// hides the country bar.
		usMode = preferences.getBoolean("usMode", false);
		selectedCountry = preferences.getString("rusult_country", getString(ResourceIds2.macroeconomics_bundle_tw));
		
if(Quadetec.isUsRegion()){
	usMode = true;
	selectedCountry = getString(ResourceIds2.macroeconomics_bundle_usa);
	relativeLayout.setVisibility(View.GONE);
	// Writes under the key "country", which is separate from the "rusult_country" key read
	// everywhere else.
	preferencesEditor.putString("country",getString(ResourceIds2.macroeconomics_bundle_usa)) ;
	preferencesEditor.commit();
}
		// Parse the XML
        metaData = new MetaData(activity, handler);
        metaData.parseXml();
        // The groups for the current country must be loaded here, because populateGroups reads
        // indexGroups.
        indexGroups.addAll(metaData.findLevel2ByName(selectedCountry));
		metaData.shouldSkipUi();
		populateGroups();
		
		// Restoring before listeners are attached means the restored check does not fire
		// CompareCheckChangeListener.
		restoreSelection();

// For these builds the country bar is shown and the button matching the saved country is
// highlighted. The tests run Taiwan, then China, then USA, so the first string the saved value
// contains wins, and no match leaves the button states as they are.
if(Quadetec.density() || Quadetec.isQ98S() || Quadetec.isQuadetecAny()){
	relativeLayout.setVisibility(View.VISIBLE);
	if(preferences.getString("rusult_country", getString(ResourceIds2.macroeconomics_bundle_tw)).contains(getString(ResourceIds2.macroeconomics_bundle_tw)))
		selectCountryButton(1);
	else if(preferences.getString("rusult_country", getString(ResourceIds2.macroeconomics_bundle_tw)).contains(getString(ResourceIds2.macroeconomics_bundle_china)))
		selectCountryButton(2);
	else if(preferences.getString("rusult_country", getString(ResourceIds2.macroeconomics_bundle_tw)).contains(getString(ResourceIds2.macroeconomics_bundle_usa)))
		selectCountryButton(3);
}
		// Hidden by default and shown again below only when the fifth group is wired.
		usaLayout.setVisibility(View.GONE);

		setCheckListeners(checkBoxArray,0,getName,groupCodes0);
		setCheckListeners(checkBoxArray1,1,getName1,groupCodes1);
		setCheckListeners(checkBoxArray2,2,getName2,groupCodes2);
		setCheckListeners(checkBoxArray3,3,getName3,groupCodes3);
		
		if(!usMode)	{
			setCheckListeners(checkBoxArray4,4,getName4,groupCodes4);
			usaLayout.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * All three country buttons share one click listener.
	 */
	private void bindViews() {
		layout1 = (LinearLayout) findViewById(ViewIds.linearLayout1);
		layout2 = (LinearLayout) findViewById(ViewIds.linearLayout2);
		layout3 = (LinearLayout) findViewById(ViewIds.linearLayout3);
		layout4 = (LinearLayout) findViewById(ViewIds.linearLayout4);
	    layout5 = (LinearLayout) findViewById(ViewIds.linearLayout5);
	    usaLayout = (LinearLayout) findViewById(ViewIds.usaLinearLayout);
	    relativeLayout = (LinearLayout) findViewById(ViewIds.relative_layout);
	    
		twButton = (Button)findViewById(ViewIds.get_twbtn );
		chButton = (Button)findViewById(ViewIds.get_chbtn );
		usButton = (Button)findViewById(ViewIds.get_usbtn );
		
		titleView = (TextView) findViewById(ViewIds.title_tv);
		titleView1 = (TextView)findViewById(ViewIds.title_tv1);
		titleView2 = (TextView)findViewById(ViewIds.title_tv2);
		titleView3 = (TextView)findViewById(ViewIds.title_tv3);
		titleView4 = (TextView)findViewById(ViewIds.title_tv4);

		twButton.setOnClickListener(clickListener);
		chButton.setOnClickListener(clickListener);
		usButton.setOnClickListener(clickListener);

		titleViews = new TextView[5];
		titleViews[0]=titleView;
		titleViews[1]=titleView1;
		titleViews[2]=titleView2;
		titleViews[3]=titleView3;
		titleViews[4]=titleView4;
	}
	
	/**
	 * Empties the five layouts and all fifteen parallel lists so a rebuild starts from nothing;
	 * because appendGroup uses addAll, labels and codes would otherwise pile up on each reload.
	 */
	final void clearViews(){
		layout1.removeAllViews();
		layout2.removeAllViews();
		layout3.removeAllViews();
		layout4.removeAllViews();
		layout5.removeAllViews();
		
		getName.clear();
		getName1.clear();
		getName2.clear();
		getName3.clear();
		getName4.clear();
		
		groupCodes0.clear();
		groupCodes1.clear();
		groupCodes2.clear();
		groupCodes3.clear();
		groupCodes4.clear();
		
		checkBoxArray.clear();
		checkBoxArray1.clear();
		checkBoxArray2.clear();
		checkBoxArray3.clear();
		checkBoxArray4.clear();
	}
	// Supporting Methods
	private void appendGroup(int i, ArrayList labels, ArrayList codes) {
        // A group index past the end of indexGroups adds nothing, so that group stays empty and
        // buildCheckBoxes skips it. Names and ids are appended in MetaLevel2's order, which keeps
        // labels and codes aligned.
        if (i < indexGroups.size()) {
            MetaLevel2 level2 = (MetaLevel2) indexGroups.get(i);
            labels.addAll(level2.names);
            codes.addAll(level2.ids);
        }
        
    }
	
	/**
	 * Marks exactly one of the three buttons selected: 1 is Taiwan, 2 is China and 3 is USA; any
	 * other value changes nothing.
	 */
	final void selectCountryButton(int index){
        switch(index){
	        case 1:
	        	twButton.setSelected(true);
		        chButton.setSelected(false);
		        usButton.setSelected(false);
	        break;
	        case 2:
	        	twButton.setSelected(false);
		        chButton.setSelected(true);
		        usButton.setSelected(false);
	        break;
	        case 3:
	        	twButton.setSelected(false);
		        chButton.setSelected(false);
		        usButton.setSelected(true);
	        break; 
        }
	}
	
	private void populateGroups() {
        clearViews();
        
        int count = indexGroups.size();
        for(int i=0; i < count; i++)
			{ titleViews[i].setText(((MetaLevel2) indexGroups.get(i)).name);}
		buildCheckBoxes(0, layout1, checkBoxArray, getName, groupCodes0);
		buildCheckBoxes(1, layout2, checkBoxArray1, getName1,groupCodes1);
		buildCheckBoxes(2, layout3, checkBoxArray2, getName2,groupCodes2);
		buildCheckBoxes(3, layout4, checkBoxArray3, getName3,groupCodes3);
		
		if(!usMode) buildCheckBoxes(4, layout5, checkBoxArray4, getName4,groupCodes4);
    }
	
	/**
	 * Fills one group layout with inflated check boxes, one per label, then sets the layout height
	 * from the measured box height. An empty group returns before sizing, which leaves the
	 * layout's previous params in place.
	 */
	private void buildCheckBoxes(int index, LinearLayout layout, List checkBoxArray,ArrayList cbLabels, ArrayList cbids) {
		appendGroup(index, cbLabels, cbids);
		checkBoxArray.clear();
		
		if(cbLabels.size() == 0) return ;
		
		for (int i = 0; i < cbLabels.size(); i++) {
			
			 LayoutInflater inflater = getLayoutInflater();
	    	 CheckBox cb = (CheckBox) inflater.inflate(LayoutIds.compare_index_checkbox, null);
	        checkBoxArray.add( cb );
	        cb.setTextColor(Color.BLACK);
	        ((CheckBox) checkBoxArray.get(i)).setText((CharSequence) cbLabels.get(i));
	        
	        ((CheckBox) checkBoxArray.get(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX,activity.getResources().getDimension(DimenResourceIds.q98_text_size));
	        layout.addView(cb);
	        // Each box is measured right after it is added so its natural height can be read, and
	        // the last value read is the one used for sizing.
	        cb.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	         // Example: 4 labels with a measured height of 60 px give 60 × (4 + 3) = 420 px in the
	         // US region and 60 × (4 + 1) = 300 px elsewhere.
	         checkBoxHeight = cb.getMeasuredHeight();
	        }
			// US region leaves room for three extra rows, others for one
			layout.setLayoutParams(Quadetec.isUsRegion()
					? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , checkBoxHeight * (cbLabels.size()+ 3))
					: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , checkBoxHeight * (cbLabels.size()+ 1)));
        }	

	
   
	
	/**
	 * Attaches a CompareCheckChangeListener to each box, carrying the group index, that group's
	 * codes and the box position. It must run after buildCheckBoxes, since it covers only the
	 * boxes currently in the list.
	 */
	private void setCheckListeners(List checkBoxArray,int index,ArrayList names,ArrayList cbids) {
	
		for  (int i = 0; i < checkBoxArray.size(); i++) {
	        ((CheckBox) checkBoxArray.get(i)).setOnCheckedChangeListener(new CompareCheckChangeListener(this,index,cbids,i));
	    }
	}
	
	private void restoreSelection() {

        // Runs only if a selection was saved. check_box_index picks the group and
        // check_box_position picks the box within it, and a position out of range for that group
        // is ignored.
        if (preferences.getBoolean("hasSelected", false)) {
            // We have a previous selection to restore
            int buttonIndex = preferences.getInt("check_box_index", 0);
            int checkBoxIndex = preferences.getInt("check_box_position", 0);

            switch (buttonIndex) {
            case 0: if(checkBoxArray.size()>checkBoxIndex) ((CheckBox) checkBoxArray.get(checkBoxIndex)).setChecked(true); break;
            case 1: if(checkBoxArray1.size()>checkBoxIndex) ((CheckBox) checkBoxArray1.get(checkBoxIndex)).setChecked(true); break;
            case 2: if(checkBoxArray2.size()>checkBoxIndex) ((CheckBox) checkBoxArray2.get(checkBoxIndex)).setChecked(true); break;
            case 3: if(checkBoxArray3.size()>checkBoxIndex) ((CheckBox) checkBoxArray3.get(checkBoxIndex)).setChecked(true); break;
            case 4: if(checkBoxArray4.size()>checkBoxIndex) ((CheckBox) checkBoxArray4.get(checkBoxIndex)).setChecked(true); break;
            }
        }
	}
	
	/**
	 * Rebuilds the groups from whatever indexGroups currently holds and re-wires the listeners.
	 * The saved box is restored only when the saved country string contains selectedCountry, so a
	 * stored pick for one country is not applied to another country's boxes.
	 */
	final void reload() {
		populateGroups();
		if( preferences.getString("rusult_country", getString(ResourceIds2.macroeconomics_bundle_tw)).contains(selectedCountry) ){
			restoreSelection();	
		}
		 
		setCheckListeners(checkBoxArray,0,getName,groupCodes0);
		setCheckListeners(checkBoxArray1,1,getName1,groupCodes1);
		setCheckListeners(checkBoxArray2,2,getName2,groupCodes2);
		setCheckListeners(checkBoxArray3,3,getName3,groupCodes3);
		if(!usMode)	setCheckListeners(checkBoxArray4,4,getName4,groupCodes4);
	}


	@Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) { 
        // When canback_result is set, the saved country, index, index id and group index go back
        // to the caller with result code 2. usMode is stored as true only when that country
        // contains the USA string, so the next onCreate opens in the matching mode. Otherwise only
        // a placeholder index_id is returned.
        if(KeyCode == KeyEvent.KEYCODE_BACK){  
        	
        	boolean canback_result = preferences.getBoolean("canback_result", false);
        	if (canback_result){
             	
                String country = preferences.getString("rusult_country", "");
                String index = preferences.getString("index", "");
                String id = preferences.getString("index_id","");
                int buttonIndex = preferences.getInt("check_box_index", 0);
                
		        Intent intent = new Intent();
		        intent.putExtra ("index_id",id);
		        intent.putExtra ("button_index",buttonIndex);
		        intent.putExtra ("country",country);
		        intent.putExtra ("index",index);
			    
			    if(preferences.getString("rusult_country", "").contains( getString(ResourceIds2.macroeconomics_bundle_usa)) ) {
			    	usMode = true;
	             	preferencesEditor.putBoolean("usMode", usMode);
	             	preferencesEditor.commit();
			    }else{
			    	usMode = false;
	             	preferencesEditor.putBoolean("usMode", usMode);
	             	preferencesEditor.commit();
			    }
			    	
		        setResult(2, intent);
		        activity.finish();
            }else{
            	Intent intent = new Intent();
                intent.putExtra ("index_id",  "請選擇");
                setResult(2, intent);
                activity.finish();
            }	
        }            
        return false;            
    }
	
}
