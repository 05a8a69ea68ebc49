/*
 * Drives a warrant calculator screen: it shows the target's live price and lets the user set a
 * goal price, goal volatility and calculation date. It also lists the target's warrant quotes,
 * filtered by issuer and sorted by a chosen column. onResume resets the price views and calls
 * refreshData, which registers list and quote listeners and starts a background warrant search;
 * onResume then fills the price header, and onPause saves the scroll offset and detaches those
 * listeners. Per-row values come from calcTheoreticalPrice and calcReturnRate, both built on
 * calcBlackScholesPrice and normalCdf using the goal fields and the year, month and day fields.
 * Sort mode, scroll offset, issuer names, selected column and the sorted list are static, so they
 * outlive a single instance, and static wrappers let helper classes reach the instance methods.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.RefreshListener;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WarrantCalcActivity extends BaseResumePauseFragment{
	/**
	 * Column index that updateBrokerMenu re-sorts by; static, so a new instance re-sorts the same
	 * way.
	 */
	static int sortMode = 0;
	/**
	 * Horizontal offset of the header, saved in onPause; static so it outlives this instance.
	 */
	static int savedScrollX = 0;
	/**
	 * Issuer names for the picker dialog; index 0 is always the all-issuers label, so issuer i
	 * sits at i+1 and brokerIndex 0 means no issuer filter.
	 */
	static String[] brokerNames = new String[1];
	/**
	 * Index 0 to 12 of the sort column, in the same order as the switch in onCreate and the
	 * SortClickListener indices.
	 */
	private static int selectedColumn = 0; // default column is Name
	/**
	 * Quotes that pass the issuer filter, in sorted order; each sortWarrants call clears and
	 * refills it.
	 */
	static List sortedWarrants = new ArrayList();
	CommodityData warrantInfo;
	PortfolioEntry warrantData;
	ListViewHeadScroll headScroll;
	int screenWidth, headHeight, itemHeight;
	/**
	 * Boxed Floats filled by updateWarrantView from the cache entry; upperLimit and lowerLimit are
	 * matched against currentPrice with compareTo, so only an exact match counts.
	 */
	Float currentPrice, priceChange, priceChangePercent, previousPrice, upperLimit, lowerLimit;
	/**
	 * goalPrice and goalIv hold text, where "0" marks an unset goal that makes the calc methods
	 * return their sentinels; warrantCode is the target symbol used as the cache key.
	 */
	String priceText, warrantCode, goalPrice, goalIv;
	WarrantQuote selectedWarrant;

	public IssuerFilter filter;

	/* Layout adjustment */
	Button dateButton, warrantButton, brokerButton, goalPriceButton, goalIvButton;
	FontFitTextView priceView, ivView;
	FontFitTextView nameView, dealtView, expectPriceView, rewardView, typeView, updownView,strikeTypeView;
	FontFitTextView strikePriceView, priceInOutView, remainDayView, impliedVolView, leverView, losePointView;

	TextView selectedView;
	WarrantCalcAdapter listAdapter;

	// Calculation date
	int year, month, day;
	/**
	 * Overwritten by both calc methods on every call with the unpacked expiry of the last quote
	 * handled.
	 */
	Calendar expiryDate;

	/**
	 * Issuer display names with the all-issuers label first; rebuilt by rebuildBrokerList.
	 */
	ArrayList brokerList = null;
	Activity activity = null;
	boolean dataPending = false;
	/**
	 * Set once goals come back from the settings screen; after that updateWarrantView stops
	 * copying the live price into goalPrice.
	 */
	boolean goalSet = false;
	boolean autoSelect = true;
	/**
	 * Position of the chosen issuer in brokerNames; 0 is all issuers.
	 */
	int brokerIndex = 0;

	/**
	 * Becomes 1.1 on screens at least 360dp wide and scales the smaller header label sizes in
	 * setupLayout.
	 */
	float	textScale = 1.0F;
	/**
	 * Shown when no price is available; onActivityResult maps it to "0" for goalPrice.
	 */
	private final String placeholder = "----";
	
	/**
	 * One listener shared by the goal price, goal IV and date buttons.
	 */
	private View.OnClickListener buttonClickListener = new SettingClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new WarrantItemClickListener(this);

	Runnable loadTask = new NoInformationRunnable(this);

	private final ItemUpdatedListener quoteListener = new QuoteUpdateListener(this);

	/**
	 * Finds the views, sizes the header, seeds the calculation date with today, attaches the
	 * adapter and listeners and loads saved settings; data is fetched later, through refreshData
	 * in onResume.
	 */
	@Override public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(LayoutIds.warrant_calc);
		
		// Both goals start unset, so nothing is computed until a goal arrives or updateWarrantView
		// copies the live price in.
		goalPrice = "0";
		goalIv = "0";
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Wider screens get 10% larger label text, for example 360dp and above gives textScale
		// 1.1.
		if(this.getResources().getConfiguration().smallestScreenWidthDp >= 360) textScale = 1.1F;
		// setupLayout makes the header and name
		// column fill their parent's height.
		headHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		itemHeight = (int)getResources().getDimension(DimenResourceIds.q98_listview_item_height);
		
		priceView = (FontFitTextView)findViewById(ViewIds.warrant_tv01);
		ivView = (FontFitTextView)findViewById(ViewIds.warrant_tv02);
		
		nameView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv1);
		dealtView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv2);
		expectPriceView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv3);
		rewardView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv4);
		typeView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv5);
		strikeTypeView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv6);
		updownView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv7);
		strikePriceView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv8);
  		priceInOutView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv9);
  		remainDayView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv10);
  		impliedVolView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv11);
  		leverView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv12);
  		losePointView = (FontFitTextView)findViewById(ViewIds.warrant_calc_item_tv13);
		
		warrantButton	= (Button)findViewById(ViewIds.warrantcalc_bt1);
		brokerButton	= (Button)findViewById(ViewIds.warrantcalc_bt2);
		goalPriceButton = (Button)findViewById(ViewIds.warrantcalc_bt3);
		goalIvButton	= (Button)findViewById(ViewIds.warrantcalc_bt4);
		dateButton		= (Button)findViewById(ViewIds.warrantcalc_bt5);
		
		goalPriceButton.setOnClickListener(buttonClickListener);
		goalIvButton.setOnClickListener(buttonClickListener);
		dateButton.setOnClickListener(buttonClickListener);
		
		headScroll = (ListViewHeadScroll)findViewById(ViewIds.linearlauout_item);
		headScroll.setListView((ListView)findViewById(ViewIds.warrrant_clc_ListView_new));
		
		headScroll.setTag("headScroll");
		headScroll.getListView().setTag("listview");
		
		// Must run after all the column views are looked up above, since it sets their size,
		// gravity and text.
		setupLayout();
		
		Calendar currentTime = Calendar.getInstance();
		// Shows year/month/day without zero padding; Calendar.MONTH is zero-based, hence the +1.
		dateButton.setText(""+ currentTime.get(Calendar.YEAR)+"/"+(currentTime.get(Calendar.MONTH)+1)+"/"+(currentTime.get(Calendar.DAY_OF_MONTH)));
	    year = currentTime.get(Calendar.YEAR);
		// month is kept one-based, and every later Calendar.set subtracts 1 again.
		month = (currentTime.get(Calendar.MONTH) + 1);
		day = currentTime.get(Calendar.DAY_OF_MONTH);
		
		listAdapter = new WarrantCalcAdapter(this, this.getBaseContext());
		filter = new IssuerFilter();
		
		activity = this;
		headScroll.getListView().setAdapter(listAdapter);
		headScroll.getListView().setOnItemClickListener(this.itemClickListener);

		brokerList = new ArrayList();
		// The list starts with the all-issuers label before any issuer is known.
		brokerList.add(getResources().getString(ResourceIds2.all_item));
		
		// Maps the static column index back to its header view, so the remembered sort column
		// carries over to a new instance.
		switch(selectedColumn) {
			case 0: selectedView = nameView; break;
			case 1: selectedView = dealtView; break;
			case 2: selectedView = expectPriceView; break;
			case 3: selectedView = rewardView; break;
			case 4: selectedView = typeView; break;
			case 5: selectedView = strikeTypeView; break;
			case 6: selectedView = updownView; break;
			case 7: selectedView = strikePriceView; break;
			case 8: selectedView = priceInOutView; break;
			case 9: selectedView = remainDayView; break;
			case 10: selectedView = impliedVolView; break;
			case 11: selectedView = leverView; break;
			case 12: selectedView = losePointView; break;
		}

		nameView.setSelected(true);
		setColumnClickListeners();

		// Posted rather than run now, so it executes on the UI thread after onCreate has finished.
		headScroll.post(new ScrollToRunnable(this));
		brokerNames[0] = activity.getString(ResourceIds2.all_item);

		// Stored settings are loaded only when no target is known yet, so an already set target is
		// kept.
		if(WarrantSettings.getTarget() == null)
		{
			WarrantSettings.loadSettings(activity);
		}

		brokerIndex = WarrantSettings.getBroker();
		
		warrantButton.setOnClickListener(new CommoditySelectorClickListener(this) );
		brokerButton.setOnClickListener(new CalcClickListener(this));
		
	}
	
	/**
	 * Result code 2 carries goal price, goal IV and date from the settings screen; any other
	 * result is ignored.
	 */
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			this.goalSet = true;
			goalPrice = data.getExtras().getString("goalprice");
			goalIv = data.getExtras().getString("goalIV");
			if(!goalPrice.equals("")){
		    	// Very small values are formatted to four decimals, because Float's string form
		    	// would otherwise switch to scientific notation, for example 0.0001 becoming
		    	// "1.0E-4". That form would then fail the leading-digit check in
		    	// startsWithDigit.
		    	if(goalPrice.contains(".")){
		    		if(Float.valueOf(goalPrice) < 0.001){
		    			goalPrice = String.format("%1.4f", Float.valueOf(goalPrice));    			
		    		}else{
		    			// A Float round trip normalises the text, for example "1.50" becomes
		    			// "1.5".
		    			goalPrice = ""+Float.valueOf(goalPrice);     			
		    		}
		    	}else{
		    		// Whole-number text goes through Integer, for example "007" becomes "7"; the
		    		// placeholder becomes "0".
		    		if(!goalPrice.equals(placeholder)){
		    			goalPrice = ""+Integer.valueOf(goalPrice);		    			
		    		}else{
		    			goalPrice = "0";
		    		}
		    	}
			}
			
			// An empty or zero goal falls back to the price now shown, which may itself be the
			// placeholder.
			if(goalPrice.toString().equals("") || goalPrice.toString().equals("0"))
				goalPrice = priceView.getText().toString();
			if(goalIv.toString().equals(""))
				goalIv = ivView.getText().toString();

			// Same small-value formatting as goalPrice, for example 0.0005 prints as "0.0005"
			// rather than "5.0E-4".
			if(!goalIv.equals(placeholder)){
				if(Float.valueOf(goalIv) < 0.001){
	    			goalIv = String.format("%1.4f", Float.valueOf(goalIv));    			
	    		}
			}

			// Month is stored as returned; the calc methods subtract 1 when building the Calendar,
			// so it must be one-based.
			year = data.getExtras().getInt("year");
			month = data.getExtras().getInt("month");
			day = data.getExtras().getInt("day");
			
			goalPriceButton.setText(goalPrice);
			goalIvButton.setText(goalIv);
			dateButton.setText(year+"/"+month+"/"+day);

			// Redraws the rows with the new goals and date.
			listAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Adopts the selector's symbol as the target, registers the list and quote listeners, makes
	 * sure the target has a cache entry, then starts the search.
	 */
	public void refreshData(){

		listAdapter.notifyDataSetChanged();

		// Only a non-empty symbol that exists in the securities store replaces the target.
		if(CommoditySelectorView.selectedSymbol.compareTo("") !=0 && CommodityData.securitiesStore.get(CommoditySelectorView.selectedSymbol) != null)
			WarrantSettings.setTarget(CommoditySelectorView.selectedSymbol, false);

		// Registered before startRefresh launches the search; onPause clears both.
		WarrantList.setListener(this.warrantListener);
		StockRecord.setItemListener(this.quoteListener);

		if(WarrantSettings.getTarget() != null)
		{
			// An uncached target is prepared and made current before the lookup below.
			if(!PortfolioManager.symbolCache.containsKey(WarrantSettings.getTarget()))
			{
				PortfolioManager.prepareSymbol(WarrantSettings.getTarget());
				PortfolioManager.setCurrentSymbol(WarrantSettings.getTarget());
			}

			warrantCode = WarrantSettings.getTarget();
			warrantData = PortfolioManager.symbolCache.get(warrantCode);
		}
		else
		{
			// With no target only a hint is shown; startRefresh then does nothing, because it
			// checks for a target too.
			ToastHelper.showToast(activity, activity.getString(ResourceIds2.SmartAgent_MenuForWarrant));
		}

		startRefresh();
	}

	/**
	 * Starts the search only when logged in, a non-empty target is set and the target has a cache
	 * entry; otherwise it returns without effect.
	 */
	void startRefresh() {	    
		
		if( Client.isLoggedIn() && null != WarrantSettings.getTarget() && 0 != WarrantSettings.getTarget().compareTo("") )
		{
			PortfolioEntry entry = PortfolioManager.symbolCache.get(WarrantSettings.getTarget());
			// Bound to the calling thread's looper and handed to the worker thread.
			Handler handler = new Handler();

			if(entry != null)
			{
				new Thread(new WarrantSearchTask(this, handler)).start();
				// The issuer menu is rebuilt at once on this thread while the search thread is
				// still running.
				rebuildBrokerList();
			}
		}

	}

	/**
	 * Reloads issuers into the filter, rebuilds brokerList with the all-issuers label first while
	 * skipping null records, reapplies the saved index, then refreshes the names, the order and
	 * the button.
	 */
	public void rebuildBrokerList()
	{
		filter.loadIssuers();
		brokerList.clear();
		brokerList.add(getResources().getString(ResourceIds2.all_item));
		if(filter.getIssuers().size() > 0)
		{
			Iterator iter = filter.getIssuers().iterator();
			while (iter.hasNext())
			{
				BrokerRecord b = (BrokerRecord)iter.next();

				if(b != null)
				{
					brokerList.add( b.getBrokerName());
				}
			}
		}


		// Reapplied after the reload, since the issuer set may have changed.
		filter.filterByIssuer(brokerIndex);
		updateBrokerMenu();

	}

	/**
	 * Sizes brokerNames as issuer count plus one, for example three issuers give four slots with
	 * the all-issuers label at 0.
	 */
	private void updateBrokerMenu(){

		int i;
		if(filter.issuerCount() > 0){
			brokerNames = new String[filter.issuerCount()+1];	
			brokerNames[0] = activity.getString(ResourceIds2.all_item);

			i=1;
			Iterator iter = filter.getIssuers().iterator();
			while (iter.hasNext()) {
				BrokerRecord b = (BrokerRecord)iter.next();

				brokerNames[i] = b.getBrokerName();
				i++;
			}
		}else{
			// With no issuers the array holds only the all-issuers slot.
			brokerNames = new String[filter.issuerCount()+1];
			brokerNames[0] = activity.getString(ResourceIds2.all_item);
		}

		// Re-sorts with the current mode so the list matches the new filter.
		sortWarrants(sortMode);
		
		// An index past the end, as when the issuer list has shrunk, shows the all-issuers label;
		// brokerIndex itself is not changed.
		if(brokerIndex >= brokerNames.length)
			brokerButton.setText(brokerNames[0]);
		else
			brokerButton.setText(brokerNames[brokerIndex]);
	}

	/**
	 * The listener gets the same array the dialog shows, so picked positions line up with those
	 * names even if brokerNames is replaced afterwards.
	 */
	final void showBrokerMenu(){
		String[] items = brokerNames;
		new DialogHelper(activity)
		.showSingleChoiceStrings(
				brokerNames, brokerIndex, 
				getResources().getString(ResourceIds2.Warrant_Menu_chooseBroker), 
				new BrokerPickListener(this, items));
	}

	/**
	 * Drops the issuer filter, saves index 0 in the settings and relabels the button from the
	 * all-issuers string resource.
	 */
	final void resetBroker(){
		filter.filterByIssuer(0);
		brokerIndex = 0;
		WarrantSettings.setBroker(brokerIndex);
		
		brokerButton.setText(ResourceIds2.all_item);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}


	/**
	 * Every key press loads this screen's help symbols before the default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		SymbolCache.loadSymbols(this, headScroll.getRootView(), "online_helper_warrantcalc.xml");

    	return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
		resetPriceViews();
		refreshData();
		
		// warrantCode was set by refreshData; with no target the lookup fails and the header keeps
		// its placeholders.
		warrantInfo = CommodityData.securitiesStore.get(warrantCode);
		if(warrantInfo == null) return;

		// Names over three characters use the warrant text size, shorter ones the normal size; the
		// pixel dimension is divided by density because COMPLEX_UNIT_DIP multiplies by density
		// again, so 24 px at density 2 becomes 12 dip and renders as 24 px.
		if(warrantInfo.getName().length() > 3)
			warrantButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(DimenResourceIds.q98_warrant_text_size) / getResources().getDisplayMetrics().density);
		else
			warrantButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(DimenResourceIds.q98_text_size) / getResources().getDisplayMetrics().density);

		warrantButton.setText(warrantInfo.getName());

		updateWarrantView(warrantInfo);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Puts both header values back to the placeholder in black, clearing limit colours left from
	 * an earlier target.
	 */
	private void resetPriceViews() {
		this.priceView.setText(placeholder);
		this.priceView.setTextColor(Color.BLACK);
		this.priceView.setBackgroundColor(ColorPalette.defaultBackground);

		this.ivView.setText(placeholder);
		this.ivView.setTextColor(Color.BLACK);
	}

	/**
	 * The indices 0 to 12 follow the same column order as the switch in onCreate.
	 */
	private void setColumnClickListeners() {
		this.nameView.setOnClickListener(new SortClickListener(this, 0));
		this.dealtView.setOnClickListener(new SortClickListener(this, 1));
		this.expectPriceView.setOnClickListener(new SortClickListener(this, 2));
		this.rewardView.setOnClickListener(new SortClickListener(this, 3));
		this.typeView.setOnClickListener(new SortClickListener(this, 4));
		this.strikeTypeView.setOnClickListener(new SortClickListener(this, 5));
		this.updownView.setOnClickListener(new SortClickListener(this, 6));
		this.strikePriceView.setOnClickListener(new SortClickListener(this, 7));
		this.priceInOutView.setOnClickListener(new SortClickListener(this, 8));
		this.remainDayView.setOnClickListener(new SortClickListener(this, 9));
		this.impliedVolView.setOnClickListener(new SortClickListener(this, 10));
		this.leverView.setOnClickListener(new SortClickListener(this, 11));
		this.losePointView.setOnClickListener(new SortClickListener(this, 12));
	}

	/**
	 * Moves the selected state from prevSelected to tv; the early return keeps a repeat click from
	 * setting then clearing the same view.
	 */
	final void selectView(TextView tv, TextView prevSelected){
		if(prevSelected == tv) return;

		tv.setSelected(true);
		prevSelected.setSelected(false);
	}

	/**
	 * Static wrappers like this one let helper classes call the instance methods through an
	 * activity reference.
	 */
	static void sortWarrants(WarrantCalcActivity activity, int sortParameter){
		activity.sortWarrants(sortParameter);
	}

	/**
	 * Rebuilds sortedWarrants from the quotes the filter lets through, sorts them by the given
	 * column and redraws.
	 */
	void sortWarrants(int sortParameter){

		sortedWarrants.clear();
		for(int i=0; i<filter.getFilteredIndices().size(); i++){
			// Indices at or past the current list size are skipped, so a filter built on a longer
			// list causes no out-of-range get.
			if(((Integer)filter.getFilteredIndices().get(i)).intValue() < WarrantList.getList().size() )
				sortedWarrants.add((WarrantQuote)WarrantList.getList().get(((Integer)filter.getFilteredIndices().get(i)).intValue()));
		}

		Collections.sort(sortedWarrants, new WarrantComparator(this, sortParameter));
		listAdapter.notifyDataSetChanged();

	}

	static float calcReturnRate(WarrantCalcActivity activity, WarrantQuote quote){
		return activity.calcReturnRate(quote);
	}

	/* Percentage return of the theoretical price over the dealt price, truncated to one decimal place. */
	float calcReturnRate(WarrantQuote quote) {

		expiryDate = DataUtils.unpackDate(quote.getRatio());

		Calendar currentDate = Calendar.getInstance();
		currentDate.set(year, month-1, day);
		// Whole days to expiry, truncated by long division, plus one, in years: 30 full days give
		// 31/365, about 0.085, and an expiry on the calculation date gives 1/365. currentDate
		// keeps the current time of day, because set only changes the date fields.
		final double timeRemaining = (double)(((expiryDate.getTimeInMillis()-currentDate.getTimeInMillis())/(1000*60*60*24))+1)/365;  /* Expiration date minus current date, in years */

		// A rate needs both goals set and starting with a digit, time left and a positive bid;
		// anything else returns the sentinel.
		if(!goalPrice.equals("0") && !goalIv.equals("0") && startsWithDigit(goalPrice) && startsWithDigit(goalIv) && timeRemaining > 0 && quote.getBid() > 0F){

			String theoreticalPrice = calcBlackScholesPrice(quote, goalPrice, goalIv, year, month, day);

			// CALL and PUT take identical steps; any other option type ends at the sentinel below.
			if(quote.getOptionType().compareTo( OptionType.CALL ) == 0){
				final float priceThisDay = Float.valueOf(theoreticalPrice);

				// Return is (theoretical − bid) / bid × 100, cut toward zero to one decimal:
				// theoretical 0.6 and bid 0.45 give 33.33, returned as 33.3. Theoretical values
				// under 0.0005 give negative infinity.
				return (priceThisDay >= 0.0005)
						? (quote.getBid() != 0F
							? new BigDecimal((priceThisDay - quote.getBid()) / quote.getBid() * 100.0F).setScale(1, BigDecimal.ROUND_DOWN).floatValue()
							: Float.NEGATIVE_INFINITY)
						: Float.NEGATIVE_INFINITY;
			}
			if(quote.getOptionType().compareTo( OptionType.PUT ) == 0){
				final float priceThisDay = Float.valueOf(theoreticalPrice);

				return (priceThisDay >= 0.0005)
						? (quote.getBid() != 0F
							? new BigDecimal((priceThisDay - quote.getBid()) / quote.getBid() * 100.0F).setScale(1, BigDecimal.ROUND_DOWN).floatValue()
							: Float.NEGATIVE_INFINITY)
						: Float.NEGATIVE_INFINITY;
			}
		}
		// Negative infinity marks a warrant with no computable return.
		return Float.NEGATIVE_INFINITY;
	}

	static float calcTheoreticalPrice(WarrantCalcActivity activity, WarrantQuote quote){
		return activity.calcTheoreticalPrice(quote);
	}

	/**
	 * Same checks as calcReturnRate apart from the bid, so a price is produced even for a zero
	 * bid; 0 is returned when no price applies.
	 */
	float calcTheoreticalPrice(WarrantQuote quote) { 

		expiryDate = DataUtils.unpackDate(quote.getRatio());

		/* Calculate the # of time remaining before expiration to an accuracy of at least 1/365 of a year. */
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(year, month-1, day);
		final double timeRemaining = (double)(((expiryDate.getTimeInMillis()-currentDate.getTimeInMillis())/(1000*60*60*24))+1)/365;  /* Expiration date minus current date, converted from days back to years */

		if(!goalPrice.equals("0") && !goalIv.equals("0") && startsWithDigit(goalPrice) && startsWithDigit(goalIv) && timeRemaining > 0){

			String theoreticalPrice = calcBlackScholesPrice(quote, goalPrice, goalIv, year, month, day);

			if(quote.getOptionType().compareTo( OptionType.CALL ) == 0){
				final float priceThisDay = Float.valueOf(theoreticalPrice);
	    	
				// Values under 0.0005 are reported as 0.
				return (priceThisDay >= 0.0005) ? priceThisDay : 0F;
			}else if(quote.getOptionType().compareTo( OptionType.PUT ) == 0){
				final float priceThisDay = Float.valueOf(theoreticalPrice);
	    	
				return (priceThisDay >= 0.0005) ? priceThisDay : 0F;
			}    	
		}
		return 0F;
	}

	static boolean startsWithDigit(WarrantCalcActivity activity, String price){
		return activity.startsWithDigit(price);
	}

	/* True when the text starts with a digit. */
	boolean startsWithDigit(String price){
		
		// Rejects text such as the "----" placeholder or a leading minus sign; the caller must
		// pass non-empty text, since charAt(0) throws on an empty string.
		char firstDigit = price.charAt(0);
		if(firstDigit >= '0' && firstDigit <= '9')
			return true;
		else
			return false;
	}

	static void updateWarrantView(WarrantCalcActivity activity, CommodityData warrantInfo){
		activity.updateWarrantView(warrantInfo);
	}

	/**
	 * Reads close, reference close and both limit prices from the target's cache entry and paints
	 * the price header; warrantInfo is used only to format the price.
	 */
	void updateWarrantView(CommodityData warrantInfo){

		warrantData = PortfolioManager.symbolCache.get(warrantCode);

		if(warrantData != null) {
			currentPrice = warrantData.quoteHolder.getClosePrice();
			previousPrice = warrantData.quoteHolder.getRefClose();
			// For example, close 10.5 against reference 10 gives a change of 0.5 and 5.0 percent.
			priceChange = currentPrice - previousPrice;
			priceChangePercent = priceChange*100.0F / previousPrice;
			upperLimit = warrantData.quoteHolder.getTargetIn();
			lowerLimit = warrantData.quoteHolder.getTargetOut();

		//  ---------Warrant views update---------
		
			if(currentPrice.floatValue() == 0.0F)
			{
				// A zero close shows the placeholder and keeps the colours that resetPriceViews
				// set.
				priceText = placeholder;
			}
			else
			{
				priceText = Formatter.formatPriceForStock(warrantInfo, currentPrice.floatValue());
				// Background is reset first so a limit colour from an earlier update does not
				// stay.
				this.priceView.setBackgroundColor(ColorPalette.defaultBackground);
				// Colour order: equal to the upper limit, then equal to the lower limit, then the
				// sign of the change.
				if(currentPrice.compareTo(upperLimit) == 0 && currentPrice.floatValue() != 0.0F) {
					this.priceView.setBackgroundColor(ColorPalette.upColor);
					this.priceView.setTextColor(Color.WHITE);
				} else if(currentPrice.compareTo(lowerLimit) == 0 && currentPrice.floatValue() != 0.0F) {
					this.priceView.setBackgroundColor(ColorPalette.downColor);
					this.priceView.setTextColor(Color.WHITE);
				} else if(priceChange > 0F) {
					this.priceView.setTextColor(ColorPalette.upColor);
				} else if(priceChange < 0F) {
					this.priceView.setTextColor(ColorPalette.downColor);
				} else {
					this.priceView.setTextColor(ColorPalette.flatColor);
				}
			}
			
			priceView.setText(priceText);
		 	

			// Until a goal is set, the goal price follows the live price; a zero close stores "0"
			// so the calc methods treat the goal as unset.
			if(!this.goalSet){
				goalPriceButton.setText(priceText);
				goalPrice = priceText;
				if(currentPrice.floatValue() == 0.0F)
					goalPrice = "0";
				
			}
		}else{
			priceView.setText(placeholder);
			
		}
	}


	/**
	 * Saves the header scroll, stops the warrant subscription and clears both listeners set in
	 * refreshData; onResume sets them again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		savedScrollX = headScroll.getScrollX();
		WarrantList.stopSubscribe();
		WarrantList.setListener((RefreshListener)null);
		StockRecord.setItemListener((ItemUpdatedListener)null);
	}


	/* Polynomial approximation of the standard normal cumulative distribution function. */
	private double normalCdf(double x){
		// Constants of a fifth-degree polynomial in t; for x = 0, t is 1, the polynomial sums to
		// about 1.2533 and the density is about 0.3989, so the result is about 0.5.
		double p = 0.2316419;
		double b1 = 0.31938153;
		double b2 = -0.356563782;
		double b3 = 1.781477937;
		double b4 = -1.821255978;
		double b5 = 1.330274429;

		double t = 1.0 / (1.0 + (p * Math.abs(x)));
		double pdf = Math.exp(-1 * (Math.pow(Math.abs(x), 2) / 2)) * (1 / Math.sqrt(2*Math.PI));
		double result = 1.0 - ((b1 * t) + (b2 * Math.pow(t, 2)) + (b3 * Math.pow(t, 3)) + (b4 * Math.pow(t, 4)) + (b5 * Math.pow(t, 5))) * pdf;
		// The polynomial is evaluated at |x|, so negative inputs use symmetry: N(−x) = 1 − N(x).
		return (x < 0 ? 1.0 - result : result);
	}

	/**
	 * Returns the theoretical price as text with three decimals, "0.01" for small non-zero
	 * results, or "0" otherwise; goalPrice and goalIv must parse as floats.
	 */
	public String calcBlackScholesPrice(WarrantQuote quote, String goalPrice, String goalIv, int year, int month, int day) {

		String theoreticalPrice = "0";
		float callPrice = 0F;
		float putPrice = 0F;

		/* Calculate the # of time remaining before expiration to an accuracy of at least 1/365 of a year. */
		Calendar expiryDate = DataUtils.unpackDate(quote.getRatio());
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(year, month-1, day);

		final double timeRemaining = (double)(((expiryDate.getTimeInMillis()-currentDate.getTimeInMillis())/(1000*60*60*24))+1)/365;  /* Expiration date minus current date, converted from days back to years */
		// goalPrice fills the spot-price role in d1 and quote.getOpen() the strike role.
		float goalPriceThisDay = Float.valueOf(goalPrice);   	
		// Goal IV is a percentage, for example "25" gives 0.25.
		float volatility = (float)(Float.valueOf(goalIv) / 100.0);
		// Annual rate, applied as continuous discounting through e^(−rT).
		final double riskFreeInterestRate = 0.0143; 
		float underlyingPriceThisDay = quote.getOpen();
		
		/* Black-Scholes d1 and d2 */
		double d1 = (Math.log(goalPriceThisDay / underlyingPriceThisDay) + (riskFreeInterestRate + (volatility * volatility/2.0)) * timeRemaining) / (volatility * Math.sqrt(timeRemaining));
		double d2 = d1 - (volatility * Math.sqrt(timeRemaining));			

		// Call value S·N(d1) − K·e^(−rT)·N(d2), multiplied by quote.getTheta().
		callPrice = (float)(((normalCdf(d1) * goalPriceThisDay) - (normalCdf(d2) * (underlyingPriceThisDay * Math.pow(Math.E, -1 * (riskFreeInterestRate * timeRemaining))))) * quote.getTheta());

		/* Put price from put-call parity */
		putPrice = (float)(((Math.pow(Math.E, -1 * (riskFreeInterestRate * timeRemaining)) * underlyingPriceThisDay) - goalPriceThisDay) * quote.getTheta() + callPrice);
		
		// A null option type, or one that is neither CALL nor PUT, leaves the result at "0".
		if(quote.getOptionType() != null){
			if(quote.getOptionType().compareTo( OptionType.CALL ) == 0){ 
				// Any non-zero price under 0.0005, negative ones included, becomes "0.01"; exactly
				// zero stays "0".
				if(callPrice >= 0.0005)
					theoreticalPrice = String.format("%.3f", callPrice);
				else if(callPrice <= 0.01 && callPrice != 0F)
					theoreticalPrice = "0.01";
				
			}else if(quote.getOptionType().compareTo( OptionType.PUT ) == 0){
				if(putPrice >= 0.0005){
					theoreticalPrice = String.format("%.3f", putPrice);
				}
				else if(putPrice <= 0.01 && putPrice != 0F)
					theoreticalPrice = "0.01";
			}
		}
		return theoreticalPrice;
	}
	
	/**
	 * Each column is a quarter of the screen wide, so four fit on screen at once: a 1080 px screen
	 * gives 270 px columns, 3510 px for all thirteen.
	 */
	private void setupLayout(){
		
		headScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, headHeight));
		nameView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, headHeight));
		dealtView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		expectPriceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		rewardView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		typeView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		strikeTypeView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		updownView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		strikePriceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		priceInOutView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		remainDayView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		impliedVolView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		leverView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));
		losePointView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/4, ViewGroup.LayoutParams.FILL_PARENT));

		nameView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		dealtView.setGravity(Gravity.CENTER);
		expectPriceView.setGravity(Gravity.CENTER);
		rewardView.setGravity(Gravity.CENTER);
		typeView.setGravity(Gravity.CENTER);
		strikeTypeView.setGravity(Gravity.CENTER);
		updownView.setGravity(Gravity.CENTER);
		strikePriceView.setGravity(Gravity.CENTER);
		priceInOutView.setGravity(Gravity.CENTER);
		remainDayView.setGravity(Gravity.CENTER);
		impliedVolView.setGravity(Gravity.CENTER);
		leverView.setGravity(Gravity.CENTER);
		losePointView.setGravity(Gravity.CENTER);
		
		nameView.setNeedResize(false);
		dealtView.setNeedResize(false);
		expectPriceView.setNeedResize(false);
		rewardView.setNeedResize(false);
		typeView.setNeedResize(false);
		strikeTypeView.setNeedResize(false);
		updownView.setNeedResize(false);
		strikePriceView.setNeedResize(false);
		priceInOutView.setNeedResize(false);
		remainDayView.setNeedResize(false);
		impliedVolView.setNeedResize(false);
		leverView.setNeedResize(false);
		losePointView.setNeedResize(false);
		
		dealtView.setPadding(0, 0, 0, 0);
		expectPriceView.setPadding(0, 0, 0, 0);
		rewardView.setPadding(0, 0, 0, 0);
		typeView.setPadding(0, 0, 0, 0);
		strikeTypeView.setPadding(0, 0, 0, 0);
		updownView.setPadding(0, 0, 0, 0);
		strikePriceView.setPadding(0, 0, 0, 0);
		priceInOutView.setPadding(0, 0, 0, 0);
		remainDayView.setPadding(0, 0, 0, 0);
		impliedVolView.setPadding(0, 0, 0, 0);
		leverView.setPadding(0, 0, 0, 0);
		losePointView.setPadding(0, 0, 0, 0);
		
	
		// The first label columns use the normal text size in pixels; the later ones use the
		// smaller calc size times textScale.
		dealtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		expectPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		rewardView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		strikePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		priceInOutView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
		
		dealtView.setText(ResourceIds2.dealt);
		expectPriceView.setText(ResourceIds2.Warrant_ExpectPrice);
		rewardView.setText(ResourceIds2.Warrant_reward);
		typeView.setText(ResourceIds2.Warrant_type_CallPut);
		
		
		strikeTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warrant_cal_text_size) * textScale );
		strikeTypeView.setText( Formatter.splitTextHalf(getResources().getString(ResourceIds2.Warrant_type_StrikeType)));
		
		updownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warrant_cal_text_size) * textScale );
		updownView.setText( Formatter.splitTextHalf(getResources().getString(ResourceIds2.Warrant_UpDownType)));
		
		strikePriceView.setText(ResourceIds2.Warrant_type_STRIKE_PRICE);
		priceInOutView.setText(ResourceIds2.Warrant_PriceInOut2);
		
		remainDayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warrant_cal_text_size) * textScale );
		impliedVolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warrant_cal_text_size) * textScale );
		leverView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warrant_cal_text_size) * textScale );
		losePointView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_warrant_cal_text_size) * textScale );
		
		remainDayView.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.Warrant_RemainDay)));
		impliedVolView.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.Warrant_type_ImplyVolate)));
		leverView.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.Warrant_lever)));
		losePointView.setText(Formatter.splitTextHalf(getResources().getString(ResourceIds2.Warrant_losepoint2)));
		

	}
	
	/* Async Task & listener */
	final Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * Passed to WarrantList in refreshData and removed in onPause.
	 */
	final RefreshListener warrantListener = new DataChangeListener(this);

	final Runnable reloadTask = new LoadDoneRunnable(this);

	/**
	 * Guards startRefreshTask: while true, further calls start no new calculation thread.
	 */
	boolean loading = false;

	HashMap priceCache = new HashMap();
	HashMap rateCache = new HashMap();
	
	/**
	 * The flag is set on the calling thread before the thread starts, so a second call right after
	 * sees it and starts nothing.
	 */
	final void startRefreshTask() {
		if (!this.loading) {
			this.loading = true;
			new Thread(new ImpVolCalcTask(this)).start();
		}
	}
	
	/**
	 * Lets other classes redraw the list through the adapter.
	 */
	public void notifyAdapter() {
		this.listAdapter.notifyDataSetChanged();
	}//end of public notifyAdapter()

}
