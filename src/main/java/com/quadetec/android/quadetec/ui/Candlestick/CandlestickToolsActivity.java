/*
 * Shows one candlestick pattern in a two-page ViewPager. The first page is a CandlestickView. The
 * second is either a description page (when isDefault is set, backed by KlineManager) or an
 * editable note (backed by CandlestickScreener). Only the manager matching isDefault is created,
 * so onResume and onPause branch on the same flag. onResume initializes that manager, sets the
 * title and calls pageController.onShow. onPause calls onHide, saves the description zoom, and
 * then either stores the note and releases the screener or resets KlineManager. Activity results
 * are forwarded to the page controller.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.PostIndexView;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class CandlestickToolsActivity extends ActionMenuActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(LayoutIds.candlesticktoolsactivity);
		activityContext=this;
		Bundle extras=getIntent().getExtras();
		if(extras!=null){			
			// Without extras, isDefault stays false and itemId is 0, so the editable branch runs.
			isDefault=extras.getBoolean("isdefault");
			itemId=extras.getInt("Id");		
		}
		titleView=(TextView)findViewById(ViewIds.textView1);
		
		pager=(ViewPager)findViewById(ViewIds.viewpager);
		indexView=(PostIndexView)findViewById(ViewIds.postitem);
		editButton=(SecondFloorButton)findViewById(ViewIds.bt_edite);
		if(isDefault){
			
			defaultSettings=new KlineManager(this);
			// CandlestickView gets exactly one non-null manager, matching isDefault.
			pageController=new CandlestickView(this,itemId,isDefault,defaultSettings,null);			
			editButton.setVisibility(View.GONE);
			chartPage=new DescriptionView(this);
			pages.clear();
			pages.add(pageController.getView());
			pages.add(chartPage.getView());
			indexView.setMaxItemCount(2);
			indexView.setSpacing(10);
			pagerAdapter=new ViewPagerAdapter(this,pages);
			pager.setAdapter(pagerAdapter);		
			pager.setOnPageChangeListener(new PageChangeListener(this));
			pager.setCurrentItem(0);
			indexView.setCurIndex(0);
			float scale = AppPreferences.getInstance(this).getExplanationView(this);			
			// The saved scale is multiplied by 100 and truncated, so 1.5 becomes 150.
			chartPage.getExplanationView().setInitialScale((int)(scale*100));			
			chartPage.setMessage(CandlestickDescriber.getPatternHtml(getResources(),itemId));
			chartPage.setImage(KlineManager.getMenuLabelId(itemId));			
		}else{
			editButton.setVisibility(View.VISIBLE);
			indexView.setMaxItemCount(2);
			indexView.setSpacing(10);
			settingsManager=new CandlestickScreener(this);			
			pageController=new CandlestickView(this,itemId,isDefault,null,settingsManager);
			pages.clear();
			pages.add(pageController.getView());
			// noteEdit is created only here, and onPause reads it in this branch.
			pages.add(createNoteView(settingsManager.getDescription(itemId)));
			pagerAdapter=new ViewPagerAdapter(this,pages);
			pager.setAdapter(pagerAdapter);		
			pager.setOnPageChangeListener(new PageChangeListener(this));
			pager.setCurrentItem(0);
			indexView.setCurIndex(0);
			editButton.setOnClickListener(new ToolsClickListener(this));
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isDefault){
			defaultSettings.initHelper(this);
			// Default patterns take their title from a string resource, while user patterns take
			// their stored name.
			titleView.setText(getResources().getString(KlineManager.getLabelStringId(itemId)));			
		}else{
			settingsManager.initialize(this);
			titleView.setText(settingsManager.getName(itemId));			
					
		}
		// Runs after the manager is initialized above.
		pageController.onShow();		
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageController.onHide();
		// chartPage exists only in the default branch, so the zoom is saved only there.
		if(chartPage!=null){
			AppPreferences.getInstance(this).setExplanationView(chartPage.getExplanationView().getScale());
		}
		if(!isDefault){
			// The note is written before release, while the screener is still initialized, and
			// this happens on every pause.
			settingsManager.updateMsg(itemId,noteEdit.getText().toString());			
			settingsManager.release();				
		}else{
			defaultSettings.reset();
		}
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to pageController.
		pageController.onActivityResult(requestCode, resultCode, data);
	}	

	/**
	 * The view is inflated without a parent. The text watcher and both touch listeners receive
	 * this activity.
	 */
	private View createNoteView(String text)
    { 	
    	View view =LayoutInflater.from(this).inflate(LayoutIds.note_view, null);
    	noteEdit = (EditText)view.findViewById(ViewIds.editText1);
    	noteLabel=(TextView)view.findViewById(ViewIds.textView1);
    	noteEdit.addTextChangedListener(new SearchTextWatcher(this));
    	noteLabel.setOnTouchListener(new SearchTouchListener(this));
		noteEdit.setOnTouchListener(new EditTouchListener(this));
		// The watcher is attached before this setText, so loading the stored description already
		// triggers SearchTextWatcher.
		noteEdit.setText(text);
		noteEdit.setCursorVisible(false);
    	return view ;
    }
	
	/**
	 * EditerStartListener sits on the negative slot with the OK label, and DialogCancelListener2
	 * on the positive slot with the cancel label.
	 */
	public void showRepairDialog(){
		new AlertDialogBuilder(activityContext).setMessageCompat(activityContext.getResources().getString(ResourceIds2.kline_tip_rapair))
		.setNegativeButton(ResourceIds2.eq_alertok, new EditerStartListener(this))
		.setPositiveButton(ResourceIds2.eq_alertcancel, new DialogCancelListener2(this))
		.show();
	}
	
	boolean isDefault=false;
	int itemId;
	Context activityContext;	
	
	ViewPagerAdapter pagerAdapter;	
	DescriptionView chartPage;	
	CandlestickView pageController;
	
	PostIndexView indexView;
	CandlestickScreener settingsManager;
	KlineManager defaultSettings;
	EditText noteEdit;
	SecondFloorButton editButton;
	TextView noteLabel;
	TextView titleView;	
	ViewPager pager;
	/**
	 * Holds the two page views in pager order; indexView is sized to match.
	 */
	List pages = new ArrayList();

}
