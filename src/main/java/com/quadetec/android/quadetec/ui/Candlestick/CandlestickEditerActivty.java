/*
 * Edits one of five candlestick lines that live in static fields of CandlestickAllEditerActivty,
 * chosen by the "Kday" extra. onCreate copies the chosen line into currentSetting, passes that
 * object to a chart fragment and a settings fragment, and shows the chart fragment first. showStep
 * swaps between the two fragments and relabels the buttons, while saveSetting writes
 * currentSetting back into the matching static field. Both button listeners are built with this
 * activity.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickItem;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

public class CandlestickEditerActivty extends ActionMenuActivity{	
	protected void onCreate(Bundle savedInstanceState) {
		// No saved fragment is restored: both steps are built below from the line being edited.
		super.onCreate(null);			
		setContentView(LayoutIds.candlestick_one_editer);
		nextButton=(SecondFloorButton)findViewById(ViewIds.button1);
		secondButton=(SecondFloorButton)findViewById(ViewIds.SecondFloorButton01);
		// Without extras, editId and kday stay 0, so the up line is the one edited.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			editId=bundle.getInt("Id");
			kday=bundle.getInt("Kday");
		}
		nextButton.setOnClickListener(new EditerToggleClickListener(this));
		secondButton.setOnClickListener(new ResetClickListener(this));
		dataManager=new CandlestickScreener(this);		
		// loadSetting has to run before the fragments are built, because each fragment takes
		// currentSetting in its constructor and both receive the same reference.
		loadSetting();
		firstFragment=new CandlestickChartFragment(currentSetting);
		secondFragment=new CandlestickSettingFragment(currentSetting);	
		step=0;
		showFragment(firstFragment);
	}
 
	@Override
	protected void onResume() {		
		super.onResume();
	}

	@Override
	protected void onPause() {		
		super.onPause();
	}

	/**
	 * Step 0 hides the reset button and labels the main button as next; step 1 shows reset and
	 * labels it done. Any other value changes nothing.
	 */
	public void showStep(int currentStep){	
		switch(currentStep){	
			case 0:
				showFragment(firstFragment);		
				secondButton.setVisibility(View.GONE);
				nextButton.setText(getString(ResourceIds2.kline_next));
			break;
			case 1:
				showFragment(secondFragment);
				secondButton.setVisibility(View.VISIBLE);
				nextButton.setText(getString(ResourceIds2.kline_done));
			break;			
		}
	}
		
	/**
	 * replace drops whatever fragment sits in ViewIds.content, and commit only schedules the swap,
	 * so it takes effect after this method returns.
	 */
	public void showFragment(android.app.Fragment toFragment){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(ViewIds.content, toFragment);
		transaction.commit();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}
	
	public void loadSetting(){
		CandlestickItem item=null;		
		// kday maps 0 to up, 1 to down, 2 to mid, 3 to min and 4 to max; any other value leaves
		// item null, so currentSetting is not assigned here.
		switch(kday){
			case 0:
				item=CandlestickAllEditerActivty.upLine;		
			break;
			case 1:
				item=CandlestickAllEditerActivty.downLine;		
			break;
			case 2:
				item=CandlestickAllEditerActivty.midLine;	
			break;
			case 3:
				item=CandlestickAllEditerActivty.minLine;	
			break;
			case 4:
				item=CandlestickAllEditerActivty.maxLine;	
			break;
		}
	
		if(item!=null){
			// Edit a copy so the stored line stays unchanged until saved
			currentSetting=dataManager.newItem();
			currentSetting.setHigh(item.getHigh());
			currentSetting.setClose(item.getClose());
			currentSetting.setLow(item.getLow());
			currentSetting.setOpen(item.getOpen());
			currentSetting.setType(item.getType());	
			// Only the four prices and the type are copied; the empty flag comes from newItem and
			// is cleared if it is set.
			if(currentSetting!=null){
				if(currentSetting.isEmpty()){
					currentSetting.setEmpty(false);
				}
			}	
		}	
	}
	
	/**
	 * Uses the same kday mapping as loadSetting and stores the reference itself, so later changes
	 * to currentSetting also show through the static field. For an unknown kday nothing is stored.
	 */
	public void saveSetting(){
		switch(kday){
			case 0:
				CandlestickAllEditerActivty.upLine=currentSetting;
			break;
			case 1:
				CandlestickAllEditerActivty.downLine=currentSetting;
			break;
			case 2:
				CandlestickAllEditerActivty.midLine=currentSetting;
			break;
			case 3:
				CandlestickAllEditerActivty.minLine=currentSetting;
			break;
			case 4:
				CandlestickAllEditerActivty.maxLine=currentSetting;
			break;
		}
	}
	
	CandlestickScreener dataManager;	
	CandlestickChartFragment firstFragment;
	CandlestickSettingFragment secondFragment;
	SecondFloorButton nextButton,secondButton;	
	CandlestickItem currentSetting;
	int step=0;
	int editId;
	/**
	 * Selects which of the five static lines is loaded and saved.
	 */
	int kday;
}
