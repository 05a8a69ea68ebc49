/*
 * Activity that lists the warrants of the selected watchlist portfolio in a horizontally scrolling
 * table with thirteen sortable header columns, three of them hidden. onCreate builds the headers,
 * the list and the adapter. onResume registers the quote, state and commodity listeners with
 * StockRecord and CommodityData, then loads the names, codes and warrant list; onPause detaches
 * those listeners. Listener callbacks start background threads for implied volatility and
 * portfolio loading, and their results come back through runOnUiThread tasks that sort and
 * refresh.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemChangedListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WarrantPortfolioActivity extends ActionMenuActivity{
	/**
	 * 0 selects the merged all-items portfolio, and n of 1 or more selects
	 * PortfolioManager.portfolios.get(n - 1). The field is static, so the choice outlives the
	 * activity instance.
	 */
	public static int selectedPortfolioIndex = 0;

	/**
	 * Holds the same object as this, set in onCreate, and is used for window, resource and view
	 * lookups.
	 */
	Activity activity;
	/**
	 * Display width in pixels; each header column is one quarter of it.
	 */
	int screenWidth;
	WarrantAdapter listAdapter;
	ListViewHeadScroll headScroll;
	/**
	 * Index 0 to 12 of the highlighted header. It is static, so it survives re-creation. onCreate
	 * needs it in that range because selectedColumnView is dereferenced right after the switch.
	 */
	static int selectedColumnIndex;
	/**
	 * Slot 0 holds the all-items label, followed by the name of each non-null portfolio; the array
	 * is indexed by selectedPortfolioIndex.
	 */
	String[] portfolioNames4;
	/**
	 * This is the selected portfolio's own items list, not a copy. Sorting, the implied-volatility
	 * pass and startDataLoad all synchronize on it.
	 */
	List portfolioCodes = new ArrayList();
	private List tempCodes1 = new ArrayList();
	private List tempCodes2 = new ArrayList();
	private List tempCodes3 = new ArrayList();
	/**
	 * PortfolioEntry objects for the current codes, rebuilt by loadWarrantList and sent as one
	 * symbol batch.
	 */
	private List warrantList = new ArrayList();
	TextView selectedColumnView;
	/**
	 * Passed as the position argument to startDataLoad and written to the debug logs.
	 */
	int refreshCount = 0;
	private int fullHeight;
	int itemHeight;
	/**
	 * Sort column handed to startDataLoad; it starts at 12, the last header index.
	 */
	int sortColumn = 12;
	/** views **/
	private MainButton addPortfolioButton;
	FakeSpinnerButton portfolioTypeButton;
	
	private View.OnClickListener clickListener = new PortfolioClickListener(
			this);

	private FontFitTextView headerColumn0;
	private FontFitTextView headerColumn1;
	private FontFitTextView headerColumn2;
	private FontFitTextView headerColumn3;
	private FontFitTextView headerColumn4;
	private FontFitTextView headerColumn5;
	private FontFitTextView headerColumn6;
	private FontFitTextView headerColumn7;
	private FontFitTextView headerColumn8;
	private FontFitTextView headerColumn9;
	private FontFitTextView headerColumn10;
	private FontFitTextView headerColumn11;
	private FontFitTextView headerColumn12;
	
	/**
	 * Set once startDataLoad launches a load thread. While it is true, further load threads are
	 * blocked, and PortfolioValueUpdateTask does not start implied-volatility passes.
	 */
	boolean isLoading = false;
	private ItemUpdatedListener valueListener = new PortfolioValueListener(
			this);
	
	private ItemChangedListener targetListener = new PortfolioTargetListener(
			this);
	
	private final CompletionListener commodityListener = new CommodityUpdateListener(this);
	
	/**
	 * Multiplier for the text size of the two-line headers; onCreate sets it from the smallest
	 * screen width.
	 */
	private float textScale = 1.0f;
	/**
	 * ImpliedVolFinishTask clears this after each pass completes.
	 */
	boolean isCalculating = false;
	/**
	 * Maps each code to its implied volatility, or to -999.0 when an input was zero.
	 * ImpliedVolCalculator replaces the whole map from a worker thread.
	 */
	HashMap impliedVolMap = new HashMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_warrant_portfolio);
		activity = this;
		// getWidth on the default display gives the width in pixels.
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		// This is a layout constant, not a pixel height, so the headers fill their parent's
		// height.
		fullHeight = LinearLayout.LayoutParams.FILL_PARENT;
		// getDimension converts the dimension resource to pixels.
		itemHeight = (int) activity.getResources().getDimension(
				DimenResourceIds.q98_listview_item_height);
		
		// 抓Text要用的scale
		final Configuration config = getResources().getConfiguration();
		// Widths of 360dp and up get 1.1, widths of 320 to 359dp get 1.0, and smaller screens keep
		// the initial 1.0.
		if (config.smallestScreenWidthDp >= 360) {
			textScale = 1.1f;
		} else if (config.smallestScreenWidthDp >= 320) {
			textScale = 1.0f;
		}
		

		portfolioTypeButton = (FakeSpinnerButton) findViewById(ViewIds.select_portfolio_type);
		addPortfolioButton = (MainButton) findViewById(ViewIds.add_portfolio);
		
        addPortfolioButton.setOnClickListener(new OpenSelectorClickListener(this));
        portfolioTypeButton
                .setOnClickListener(new GroupClickListener3(this));
        
        headerColumn0 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV0);
        headerColumn1 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV01);
        headerColumn2 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV02);
        headerColumn3 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV03);
        headerColumn4 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV04);
        headerColumn5 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV05);
        headerColumn6 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV06);
        headerColumn7 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV07);
        headerColumn8 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV08);
        headerColumn9 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV09);
        headerColumn10 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV10);
        headerColumn11 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV11);
        headerColumn12 = (FontFitTextView) this.findViewById(ViewIds.Warrant_Item_TV12);
        
        // Restores the highlighted header from the static index; an index outside 0 to 12 matches
        // no case.
        switch (selectedColumnIndex) {
			case 0: {
				selectedColumnView = headerColumn0;
				break;
			}
			case 1: {
				selectedColumnView = headerColumn1;
				break;
			}
			case 2: {
				selectedColumnView = headerColumn2;
				break;
			}
			case 3: {
				selectedColumnView = headerColumn3;
				break;
			} 
			case 4:{
				selectedColumnView = headerColumn4;
				break;
			}
			case 5:{
				selectedColumnView = headerColumn5;
				break;
			}
			case 6:{
				selectedColumnView = headerColumn6;
				break;
			}
			case 7:{
				selectedColumnView = headerColumn7;
				break;
			}
			case 8:{
				selectedColumnView = headerColumn8;
				break;
			}
			case 9:{
				selectedColumnView = headerColumn9;
				break;
			}
			case 10:{
				selectedColumnView = headerColumn10;
				break;
			}
			case 11:{
				selectedColumnView = headerColumn11;
				break;
			}
			case 12:{
				selectedColumnView = headerColumn12;
				break;
			}
		}
        bindColumnClickListeners();
		selectedColumnView.setSelected(true);
		
		headScroll = (ListViewHeadScroll) activity
				.findViewById(ViewIds.linearlauout_item);

		// The header scroller holds the ListView, and later code reaches the list through
		// headScroll.getListView().
		headScroll.setListView((ListView) activity
				.findViewById(ViewIds.warrrant_ListView_new));
		headScroll.setTag("headScroll");

		headScroll.getListView().setTag("listview");

		// This must run after headScroll and its list are bound, because it resets the scroll
		// position of the list rows through them.
		layoutColumns();
		listAdapter = new WarrantAdapter(this, activity);
		headScroll.getListView().setAdapter(listAdapter);
		// The adapter also receives the list's scroll events.
		headScroll.getListView().setOnScrollListener(listAdapter);
		// Queued on the UI thread, so the header returns to x = 0 after onCreate finishes rather
		// than during setup.
		headScroll.post(new HeadScrollResetTask(this));
		setItemClickListener(activity);
	}
	/**
	 * Rebuilds the names array and shows the selected name on the type button; the portfolios list
	 * is locked while it is read.
	 */
	private void updatePortfolioNames() {
		// One extra slot is reserved for the all-items label at index 0.
		portfolioNames4 = new String[PortfolioManager.portfolios.size() + 1];
		portfolioNames4[0] = getResources().getString(
				ResourceIds2.all_item);
		int count = 1;
		synchronized (PortfolioManager.portfolios) {
			for (PortfolioManager manager : PortfolioManager.portfolios) {
				if (manager != null) {
					portfolioNames4[count] = manager.getPortfolioName();
					count++;
				}
			}
		}

		// Uses the same selectedPortfolioIndex as the code lookup, so the label and the loaded
		// data refer to the same portfolio.
		portfolioTypeButton.setText("自選-" +portfolioNames4[selectedPortfolioIndex]);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// These registrations pair with the null registrations in onPause.
		StockRecord.setItemListener(valueListener);
		StockRecord.setStateCallback(targetListener);
		CommodityData.setClearListener(commodityListener);
		
		// The order matters. Names come first for the button label, then the codes, then the
		// warrant list built from the same selection.
		updatePortfolioNames();
		loadPortfolioCodes();
		loadWarrantList();
		refreshView();
	}
	/**
	 * Resolves the selected portfolio's code list and maps each code through symbolCache. It then
	 * sends the whole list in one batch while holding the code list's lock.
	 */
	final void loadWarrantList() {
		List tempCodes = new ArrayList<String>();
		// 如果是所有自選時，使用既有的特殊方法來取得自選。
		if (selectedPortfolioIndex == 0) {
			tempCodes = PortfolioManager.getAllPortfolio().items;
		}
		// 自選清單第一筆資料從index 1開始
		else {
			tempCodes = (PortfolioManager.portfolios
					.get(selectedPortfolioIndex - 1)).items;
		}

		// The lock keeps the code list from being re-sorted while it is copied and sent.
		synchronized (tempCodes) {
			warrantList.clear();
			for (int index = 0; index < tempCodes.size(); index++){
				warrantList.add(PortfolioManager.symbolCache.get(tempCodes.get(index)));
			}
			StockRecord.sendSymbolBatch(warrantList);
		}
	}

	/**
	 * Static entry point used by PortfolioTargetListener; it forwards to startDataLoad.
	 */
	static void triggerDataLoad(WarrantPortfolioActivity owner, int currPositon, int sortColumn) {
		owner.startDataLoad(currPositon, sortColumn);
	}

	/**
	 * Starts a TargetPortfolioTask thread only while isLoading is false, passing the position and
	 * the sort column. This method never clears the flag.
	 */
	void startDataLoad(int currPositon,int sortColumn) {
		if (!isLoading) {
			isLoading = true;
			
			// The lock covers only the thread start; the new thread does not hold it.
			synchronized (portfolioCodes) {
				(new Thread(new TargetPortfolioTask(this, currPositon,sortColumn))).start();
			}
		}
	}
	private void setItemClickListener(final Context context) {
		// Row taps go to a StockItemClickListener3 bound to this activity.
		headScroll.getListView().setOnItemClickListener(new StockItemClickListener3(this));
	}
	private void bindColumnClickListeners() {
		// Each header gets a SortClickListener3 that carries its own index, 0 through 12.
		this.headerColumn0.setOnClickListener(new SortClickListener3(this,0));
		this.headerColumn1.setOnClickListener(new SortClickListener3(this,1));
		this.headerColumn2.setOnClickListener(new SortClickListener3(this,2));
		this.headerColumn3.setOnClickListener(new SortClickListener3(this,3));
		this.headerColumn4.setOnClickListener(new SortClickListener3(this,4));
		this.headerColumn5.setOnClickListener(new SortClickListener3(this,5));
		this.headerColumn6.setOnClickListener(new SortClickListener3(this,6));
		this.headerColumn7.setOnClickListener(new SortClickListener3(this,7));
		this.headerColumn8.setOnClickListener(new SortClickListener3(this,8));
		this.headerColumn9.setOnClickListener(new SortClickListener3(this,9));
		this.headerColumn10.setOnClickListener(new SortClickListener3(this,10));
		this.headerColumn11.setOnClickListener(new SortClickListener3(this,11));
		this.headerColumn12.setOnClickListener(new SortClickListener3(this,12));
	}

	/**
	 * Static entry point for listener classes; it forwards to updateSelection.
	 */
	static void changeSelection(WarrantPortfolioActivity owner, TextView columnHeader,
			TextView selectedColumnHeader) {
		owner.updateSelection(columnHeader, selectedColumnHeader);
	}

	/**
	 * Highlights columnHeader and clears selectedColumnHeader, and nothing changes when both are
	 * the same view. It does not update the selectedColumnView field.
	 */
	void updateSelection(TextView columnHeader,
			TextView selectedColumnHeader) {
		if (selectedColumnHeader != columnHeader) {
			columnHeader.setSelected(true);
			selectedColumnHeader.setSelected(false);
		}
	}

	/**
	 * Points portfolioCodes at the selected portfolio's items list itself. sortPortfolio therefore
	 * reorders that portfolio's list, and every other holder of the list sees the new order.
	 */
	final void loadPortfolioCodes() {
		// 如果是所有自選時，使用既有的特殊方法來取得自選。
		if (selectedPortfolioIndex == 0) {
			portfolioCodes = PortfolioManager.getAllPortfolio().items;
		}
		// 自選清單第一筆資料從index 1開始
		else {
			portfolioCodes = (PortfolioManager.portfolios
					.get(selectedPortfolioIndex - 1)).items;
		}
	}

	/**
	 * Sorts the shared code list in place with StockComparator while holding its lock, then queues
	 * a refresh.
	 */
	final void sortPortfolio() {
		final List codes = portfolioCodes;
		synchronized (codes) {
			// Requests the legacy merge sort through the standard system property before sorting.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			try {
				Collections.sort(codes, new StockComparator(this));
				refreshView();
			} catch (IllegalArgumentException e) {
				// If the sort throws IllegalArgumentException, the exception is printed and the
				// refresh call inside the try is skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the three listeners set in onResume; the item listener is cleared through the
		// two-argument overload.
		StockRecord.setItemListener(null, 1);
		StockRecord.setStateCallback(null);
		CommodityData.setClearListener(null);
	}

	/**
	 * Sizes every header to a quarter of the screen width and hides columns 10 to 12. It labels
	 * and aligns columns 1 to 9, then scrolls the list rows and the header back to x = 0. On a
	 * 1080 px screen each header is 270 px, so the ten visible columns span 2700 px and are
	 * reached by horizontal scrolling.
	 */
	public void layoutColumns() {
		headScroll.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, fullHeight));

		headerColumn0.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, fullHeight));
		headerColumn1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn3.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn4.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn5.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn6.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn7.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn8.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn9.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn10.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn11.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		headerColumn12.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				screenWidth/4, LinearLayout.LayoutParams.FILL_PARENT));
		// GONE makes these columns take no space in the header row.
		headerColumn12.setVisibility(View.GONE);
		headerColumn11.setVisibility(View.GONE);
		headerColumn10.setVisibility(View.GONE);

		headerColumn0.setNeedResize(false);
		headerColumn1.setNeedResize(false);
		headerColumn2.setNeedResize(false);
		headerColumn3.setNeedResize(false);
		headerColumn4.setNeedResize(false);
		headerColumn5.setNeedResize(false);
		headerColumn6.setNeedResize(false);
		headerColumn7.setNeedResize(false);
		headerColumn8.setNeedResize(false);
		headerColumn9.setNeedResize(false);
		
		headerColumn1.setPadding(0, 0, 0, 0);
		headerColumn2.setPadding(0, 0, 0, 0);
		headerColumn3.setPadding(0, 0, 0, 0);
		headerColumn4.setPadding(0, 0, 0, 0);
		headerColumn5.setPadding(0, 0, 0, 0);
		headerColumn6.setPadding(0, 0, 0, 0);
		headerColumn7.setPadding(0, 0, 0, 0);
		headerColumn8.setPadding(0, 0, 0, 0);
		headerColumn9.setPadding(0, 0, 0, 0);
		headerColumn1.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_text_size));
		headerColumn2.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_text_size));
		headerColumn3.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_text_size));
		headerColumn9.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_text_size));
		
		
		headerColumn1.setText(ResourceIds2.Type);
		headerColumn2.setText(ResourceIds2.Warrant_type_DEAL_PRICE);
		headerColumn3.setText(ResourceIds2.Warrant_rise_down_rate);
		// Headers 4 to 8 split their label into two lines, characters 0 to 1 and then characters 2
		// to 3. Each label must be at least four characters long, or subSequence throws.
		String subName = activity.getResources().getString(ResourceIds2.Warrant_subName);
		headerColumn4.setText(subName.subSequence(0, 2)+"\n"+subName.subSequence(2, 4));
		// The two-line headers use the search text size scaled by textScale, while columns 1 to 3
		// and 9 use the plain text size without scaling.
		headerColumn4.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_warrant_search_text_size) * textScale);
		
		String subPrice = activity.getResources().getString(ResourceIds2.Warrant_subPrice);
		headerColumn5.setText(subPrice.subSequence(0, 2)+"\n"+subPrice.subSequence(2, 4));
		headerColumn5.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_warrant_search_text_size) * textScale);
		String subChangeRate = activity.getResources().getString(ResourceIds2.Warrant_subChangeRate);
		headerColumn6.setText(subChangeRate.subSequence(0, 2)+"\n"+subChangeRate.subSequence(2, 4));
		headerColumn6.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_warrant_search_text_size) * textScale);
		String implyVolate = activity.getResources().getString(ResourceIds2.Warrant_type_ImplyVolate);
		headerColumn7.setText(implyVolate.subSequence(0, 2)+"\n"+implyVolate.subSequence(2, 4));
		headerColumn7.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_warrant_search_text_size) * textScale);
		String histoVolate = activity.getResources().getString(ResourceIds2.Warrant_type_HistoVolate);
		headerColumn8.setText(histoVolate.subSequence(0, 2)+"\n"+histoVolate.subSequence(2, 4));
		headerColumn8.setTextSize(TypedValue.COMPLEX_UNIT_PX ,activity.getResources().getDimension(DimenResourceIds.q98_warrant_search_text_size) * textScale);
		headerColumn9.setText(ResourceIds2.Warrant_PriceInOut2);
				
		headerColumn1.setGravity(Gravity.CENTER);
		headerColumn2.setGravity(Gravity.CENTER);
		headerColumn3.setGravity(Gravity.CENTER);
		// Two-line labels sit at the top and are centred horizontally; single-line labels are
		// fully centred.
		headerColumn4.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		headerColumn5.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		headerColumn6.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		headerColumn7.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		headerColumn8.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		headerColumn9.setGravity(Gravity.CENTER);
		
		// Only the rows the ListView has currently created are reset, and child 1 of each row is
		// scrolled back to 0.
		int visibleChildCount = headScroll.getListView().getChildCount();
		for (int i = 0; i < visibleChildCount; i++) {
			ViewGroup tempView = (ViewGroup) headScroll.getListView()
					.getChildAt(i);
			(tempView.getChildAt(1)).scrollTo(0, 0);
		}
		// Scrolling by the negative of the current offset lands on x = 0; for example, an offset
		// of 300 scrolls by -300.
		headScroll.scrollBy(-headScroll.getScrollX(), 0);
	}

	/**
	 * Posts AdapterRefreshTask through runOnUiThread, so it may be called from worker threads;
	 * when called on the UI thread it runs at once.
	 */
	public void refreshView() {
		activity.runOnUiThread(new AdapterRefreshTask(this));
	}

	/**
	 * Each call starts its own ImpliedVolCalculator thread, so passes can overlap, and each one
	 * replaces impliedVolMap when it finishes.
	 */
	final void startImpliedVolCalc() {
		(new Thread(new ImpliedVolCalculator(this))).start();
	}
}
