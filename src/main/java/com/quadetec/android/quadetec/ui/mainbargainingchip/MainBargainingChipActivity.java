/*
 * Screen listing stocks with a value for one measure chosen from choiceLabels, over a day count or
 * a date range. onCreate builds the header and list and registers DataUpdateListener with
 * StockData. It then either redraws from static items kept from an earlier instance or requests a
 * first load behind the loading dialog. New loads start from the choice dialog or from
 * onActivityResult after BranchDaySelection, and arrive through DataUpdateListener and
 * UpdateUiRunnable. items, selectedIndex, pendingChoice and dateLabel are static, shared with the
 * adapter and listeners, and they outlive the activity instance.
 */
package com.quadetec.android.quadetec.ui.mainbargainingchip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.stocklist.QuoteItem;
import com.quadetec.android.quadetec.data.stocklist.StockData;
import com.quadetec.android.quadetec.data.stocklist.StockListener;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainBargainingChipActivity extends ActionMenuActivity{
	/**
	 * Range bounds from BranchDaySelection, in the int form that Formatter.formatDateByStyle
	 * takes; used while mode is rangeMode.
	 */
	int startDate;
	int endDate;
	
	/**方便今日和近日切換用的*/
	static List<QuoteItem> items = Collections.emptyList();
	/**
	 * Index into choiceLabels of the data on screen. Only UpdateUiRunnable sets it, once matching
	 * data arrives, and ChipListAdapter reads it to format the value column.
	 */
	static int selectedIndex = 0;
	/**最初近日*/
	public static MinuteInterval dayRange = MinuteInterval.ONE;
	
	private static BrokerSide orderSide = BrokerSide.BUY;
	
	TitleBar titleBar;
	TextView subjectView;
		
	MainButton selectDateButton;
	FakeSpinnerButton choiceButton;
	
	TextView nameView;
	FontFitTextView dealPriceView;
	FontFitTextView dealVolumeView;
	FontFitTextView focusView;
	FontFitTextView changeView;
	
	ListView listView;
	ChipListAdapter adapter;
	Context context;
	/**
	 * The position of a label is the choice index passed to StockData.requestStocks.
	 */
	String choiceLabels[];
	private ArrayAdapter spinnerAdapter;
	
	ListViewHeadScroll headScroll;
	/**
	 * Written by ChipListAdapter each time it inflates a row.
	 */
	int columnWidth;
	int screenWidth;
	
	private int layoutHeight;
	private int listItemHeight;
		
	/**
	 * StockItemClickListener reuses this one Intent for every row click, so extras from earlier
	 * clicks stay merged into it.
	 */
	Intent intent = new Intent();
	/**
	 * Full codes of items, in list order; rebuilt whenever items changes and passed to
	 * PortfolioManager on a row click.
	 */
	List stockNames = new ArrayList();
	
	private final int tabCount = 3;
	/**
	 * These equal BranchDaySelection's result codes 1 and 2, which onActivityResult stores
	 * directly into mode.
	 */
	final int dayMode = 1;
	final int rangeMode = 2;
	
	
	/**
	 * Other classes pass the literals 100 and 200 to showDialog and removeDialog, so these must
	 * keep those values.
	 */
	private final int loadingDialogId = 100;
	private final int choiceDialogId = 200;
	
	/**
	 * Count sent with every StockData.requestStocks call from this screen.
	 */
	int requestCount = 30;
	/**
	 * Day count of the last day pick. UpdateUiRunnable uses it to choose between a single-date
	 * label and a range label.
	 */
	int days = 1;
	int mode = 1;
	/**
	 * Date button text saved by UpdateUiRunnable. onCreate restores it when items survive, and
	 * onActivityResult compares it before reloading.
	 */
	static String dateLabel = "";
	/**
	 * Choice index of the newest request; UpdateUiRunnable ignores results for any other index.
	 */
	static int pendingChoice = 0;
	
	private DialogInterface.OnClickListener choiceListener = new DialogChoiceListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new StockItemClickListener(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	/**
	 * Registered again with StockData before each request, since CancelClickListener clears it.
	 */
	final StockListener dataListener = new DataUpdateListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_mainbargainingchip);
        
        this.titleBar = (TitleBar) this.findViewById(ViewIds.titleBar);
        
        subjectView = (TextView) this.findViewById(ViewIds.subject);
        
        selectDateButton = (MainButton) this.findViewById(ViewIds.SelectDate);
        selectDateButton.setOnClickListener(this.clickListener);
        
        choiceButton = (FakeSpinnerButton) this.findViewById(ViewIds.btn);
        choiceButton.setOnClickListener(this.clickListener);
        
        //初始化畫面上的標題
        nameView = (TextView) findViewById(ViewIds.main_bargaining_chip_name);
        dealPriceView = (FontFitTextView) findViewById(ViewIds.main_bargaining_chip_dealPrice);
        dealVolumeView = (FontFitTextView) findViewById(ViewIds.main_bargaining_chip_dealVolume);
        focusView = (FontFitTextView) findViewById(ViewIds.main_bargaining_chip_focus);
        changeView = (FontFitTextView) findViewById(ViewIds.main_bargaining_chip_change);
        
        listView = (ListView) this.findViewById(ViewIds.mlistview);
        listView.setAdapter(adapter);
        
        spinnerAdapter = new ArrayAdapter(
				this,
				LayoutIds.myspinner3,
				getResources().getStringArray(ResourceIds.main_braining_chip)
		);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		this.context = this;
		this.adapter = new ChipListAdapter(this, context);
		
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		headScroll = (ListViewHeadScroll) this.findViewById(ViewIds.linearHead);
        // ChipListAdapter reads this view's scrollX when binding each row.
        headScroll.setListView((ListView)this.findViewById(ViewIds.mlistview));
        
        // The header cells fill the header height.
        this.layoutHeight = LayoutParams.MATCH_PARENT;
        this.listItemHeight = (int)this.getResources().getDimension(DimenResourceIds.q98_listview_item_height);
        
        // Must run after the header views are found, because it sizes them.
        this.applyLayoutParams();
        
        choiceLabels = getResources().getStringArray(ResourceIds.main_braining_chip);
        // Registered before any request so that the first result reaches this screen.
        StockData.setListener(dataListener);
        // The static items persist across new instances of this activity, so a non-empty list is
        // redrawn without a new request.
        if(items.size() != 0){
        	/**回來不用再跳loading dialog 直接把畫面重畫一次*/
        	selectDateButton.setText(dateLabel);
        	choiceButton.setText(choiceLabels[selectedIndex]);
        	// stockNames belongs to the instance, so it must be rebuilt from the static items
        	// here.
        	rebuildNames();
        	focusView.setText(choiceLabels[selectedIndex]);
        	adapter.notifyDataSetChanged();
        }else {
        	selectDateButton.setText("當日");
        	choiceButton.setText(choiceLabels[0]);
        	
        	// First load uses day count 1, no range dates and choice 0. UpdateUiRunnable applies
        	// the result only if pendingChoice is 0.
        	StockData.requestStocks(1, 0, 0, requestCount, 0);

        	showDialog(loadingDialogId);
		}
	}
	
	/**
	 * Same rebuild as in setItems, for when items already hold data.
	 */
	private void rebuildNames() {
		stockNames.clear();
		for (int i = 0; i < items.size(); i++) {
			stockNames.add(items.get(i).getCommodity().getFullCode());
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, not only after onCreate, so tags and the help overlay are applied
		// again.
		attachTags();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The loading dialog closes only through its cancel button, not by an outside touch. The
		// choice case shows its list through DialogHelper and returns null, so the activity keeps
		// no managed dialog and each showDialog(200) runs this again.
		switch(id) {
		case loadingDialogId: {
			LoadingDialog dialog = new LoadingDialog(this);
			dialog.setTitle(this.getResources().getString(ResourceIds2.main_bargaining_chip_title));
			dialog.setMessage(this.getResources().getString(ResourceIds2.main_bargaining_chip_loading));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setButton(this.getResources().getString(ResourceIds2.main_bargaining_chip_cancel), new CancelClickListener(this));
			return dialog;
		}
		case choiceDialogId: {
			// The dialog marks selectedIndex, the choice on screen, not pendingChoice.
			new DialogHelper(context).showSingleChoiceStrings(choiceLabels, selectedIndex, this.getResources().getString(ResourceIds2.main_bargaining_chip_title), choiceListener);
		}
		}
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A back press gives a result code of 0, and that or any other code besides 1 and 2 leaves
		// the screen as it is.
		if (resultCode != 1 && resultCode != 2) {
			return;
		}
		
		// Set before the day count is checked, so an unsupported day count still switches mode to
		// dayMode.
		mode = resultCode;
		
		if (resultCode == 1) {
			Bundle extras = data.getExtras();
			days = extras.getInt("Days");
			// Only 1, 5, 10 and 20 are accepted; any other count returns without a request.
			if(days == 1){
				dayRange = MinuteInterval.ONE;
			} else if(days == 5){
				dayRange = MinuteInterval.FIVE;
			} else if(days == 10){
				dayRange = MinuteInterval.TEN;
			} else if(days == 20){
				dayRange = MinuteInterval.TWENTY;
			} else{
				return ;
			}
			
			// Gives the single-day text when the interval is 1; otherwise the count is followed by
			// a suffix, so 5 gives "5日累計".
			String newDateLabel = (dayRange.getMinutes() == 1) ? "當日" : dayRange.getMinutes() + "日累計";
			
			// A request is made only when this label differs from the stored dateLabel.
			if(!dateLabel.equals(newDateLabel)){
				// Keeps the choice on screen. The result is applied only while pendingChoice still
				// equals it.
				StockData.requestStocks(days, 0, 0, requestCount, selectedIndex);
				StockData.setListener(dataListener);
				showDialog(loadingDialogId);
			}
		} else if (resultCode == 2) {
			Bundle extras = data.getExtras();
			startDate = extras.getInt("start");
			endDate = extras.getInt("end");
			
			// ZERO marks a custom range rather than a day count.
			dayRange = MinuteInterval.ZERO;
			
			// The button shows the range at once, and UpdateUiRunnable rewrites it when the data
			// arrives.
			selectDateButton.setText(Formatter.formatDateByStyle(startDate, DateFormat.YYYY_MM_DD) + "-" + Formatter.formatDateByStyle(endDate, DateFormat.YYYY_MM_DD));
			StockData.requestStocks(0, startDate, endDate, requestCount, selectedIndex);
			StockData.setListener(dataListener);
			showDialog(loadingDialogId);
		}
	}
	
	
	/** 標上元件tag名字 */
	private void attachTags(){
		// ShowHelpRunnable is posted at the end, so it runs on the UI thread after these tags are
		// set.
		selectDateButton.setTag("buttonSelectDay");
		choiceButton.setTag("buttonMainbargainingMenue");
		headScroll.setTag("headscrollMainbargaining");
		
		listView.setTag("listviewMainbargainingMenue");
		
		//加上幫助按鈕
		listView.post(new ShowHelpRunnable(this));
	}
	
	/**
	 * Called by DataUpdateListener before the UI update is posted. It writes the static list, so
	 * the adapter and every instance see it, and rebuilds stockNames in the same order.
	 */
	final void setItems(List items) {
		this.items = items;
		
		stockNames.clear();
		for (int i = 0; i < this.items.size(); i++) {
			stockNames.add(this.items.get(i).getCommodity().getFullCode());
		}
	}
	
	/**
	 * Sizes the header with the same formula ChipListAdapter uses for rows. Four cells each take a
	 * third of the width left after the name column, so together they are wider than the screen.
	 * For example, on a 720 px screen, 100 + 4 × 206 = 924 px.
	 */
	private void applyLayoutParams() {
		Display display = this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int minWidth = (int)(this.getResources().getDimension(DimenResourceIds.q98_text_size) * 4) - 20;
		int maxWidth = (width - minWidth) / 3;
		
		this.headScroll.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, layoutHeight));
		
		this.nameView.setLayoutParams(new LayoutParams(
				minWidth, layoutHeight));
		
		this.dealPriceView.setLayoutParams(new LayoutParams(
				maxWidth, layoutHeight));
		
		this.dealVolumeView.setLayoutParams(new LayoutParams(
				maxWidth, layoutHeight));
		
		this.focusView.setLayoutParams(new LayoutParams(
				maxWidth, layoutHeight));
		this.changeView.setLayoutParams(new LayoutParams(
				maxWidth, layoutHeight)); 
	}
	

	
	
}
