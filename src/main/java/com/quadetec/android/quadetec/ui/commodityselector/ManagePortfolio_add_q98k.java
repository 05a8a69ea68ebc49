/*
 * Lets the user add market symbols to the current watch-list portfolio, either by browsing a
 * sector tree or by searching for text. Browsing walks Sector.sectorsById downward: group buttons
 * pick a top-level sector, loadCommodities and loadSubSectors pick its children, the China market
 * adds loadThirdLevel, and each path ends in refreshView, which fills the shared commodity grid
 * through CommodityQuery. Searching goes from the text watcher through searchSymbol, which either
 * sends a server request and reruns SearchTask when its listeners fire, or runs SearchTask at once
 * for text already requested. resetSearch puts the US market into search mode. Most state lives in
 * static stores (the sector map, the securities store, PortfolioManager.portfolios, the
 * WatchListView index), and the CommodityData listeners set here are cleared in onPause and
 * restored in onResume.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.BatchRequestBuilder;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Exchange;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.watchlist.WatchListView;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManagePortfolio_add_q98k extends ActionMenuActivity {

	public static boolean initialized = false;
	/**
	 * Static, so it is shared by every instance of this screen for the life of the process. It
	 * records each search text already sent to the server, and searchSymbol then runs SearchTask
	 * on local data for that text instead of sending again. Entries are added and never removed
	 * here.
	 */
	private static final List searchedSymbols = new ArrayList();
	GridView portfolioGrid;
	GridView sectorGrid;
	GridView subSectorGrid;
	TableRow groupRow;
	TableRow sectorRow;
	TableRow commodityRow;
	TableRow sectorLevel1Row;
	TableRow sectorLevel2Row;
	HorizontalScrollView hsScrollView1;
	HorizontalScrollView hsScrollView2;
	LinearLayout ll_firstgroup;
	LinearLayout ll_secondgroup;
	SecondFloorButton[] groupButtons;
	LinearLayout ll_subSector;
	FakeSpinnerButton buttonFakeSpinner1;
	FakeSpinnerButton buttonFakeSpinner2;
	MainButton renameGroupButton;
	MainButton searchButton;
	MainButton setSectorButton;
	ProgressBar progressBar;
	clearableEditText searchBox;
	List portfolioNames2 = new ArrayList();
	Dialog renameDialog;
	FakeSpinnerButton groupSpinner;
	String[] groupNames = null;
	SectorAdapter groupAdapter;
	SubsectorAdapter subSectorAdapter;
	CommodityGridAdapter commodityAdapter;
	TextView selectedCountView;
	TextView resultText;
	SearchTask searchTask;
	Activity activity;
	EditText editField;
	Market market;
	InputMethodManager inputMethodManager;
	/**
	 * SECTOR browses the sector tree and SEARCH lists search results; refreshView, resetSearch and
	 * the quote listener all branch on it.
	 */
	ViewMode viewMode = ViewMode.SECTOR;
	/**
	 * Positions into the sorted lists: selectedGroupPos indexes groupItemList, selectedSectorPos
	 * indexes commodityList, selectedSubSectorPos indexes subSectorList and selectedCommodityPos
	 * indexes thirdLevelList. Each loader resets its position to 0 when the position is past the
	 * end of its list.
	 */
	int selectedGroupPos = 0;
	int selectedSectorPos = 0;
	int selectedSubSectorPos = 0;
	int selectedCommodityPos = 0;
	/**
	 * Despite the name, commodityList holds Sector objects (the children of the chosen group), not
	 * symbols; subSectorList holds their children and thirdLevelList the next level down, used for
	 * the China market only.
	 */
	List commodityList = null;
	List subSectorList = null;
	List thirdLevelList = null;
    List groupItemList = null;
	/**
	 * Sector ids along the chosen path. currentItemId is the sector whose symbols the grid lists;
	 * refreshView compares it with lastSectorId to decide whether to query again.
	 */
	public Integer currentGroupId = 0;
	public Integer currentSectorId = 0;
	public Integer currentSubSectorId = 0;
	public Integer currentItemId = 0;

	/**
	 * Cancels the dialog it is attached to.
	 */
	public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
    };
	public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};



	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(LayoutIds.manageportfolio_add_q98_k);
		activity = this;
		// US region is checked first, then China, and anything else is treated as Taiwan; every
		// later market switch keys off this value.
		this.market = Quadetec.isUsRegion() ? Market.us : (Quadetec.isChinaRegion()) ? Market.ch : Market.tw;
		renameGroupButton = (MainButton)findViewById(ViewIds.bt_changegroupname);
		portfolioGrid = (GridView)findViewById(ViewIds.gv_portfolioitem);
		groupSpinner = (FakeSpinnerButton)findViewById(ViewIds.group_btn);
		searchButton = (MainButton)findViewById(ViewIds.search_btn);
		groupRow = (TableRow)findViewById(ViewIds.grouptable);
		sectorRow = (TableRow)findViewById(ViewIds.sectortable);
		commodityRow = (TableRow)findViewById(ViewIds.commoditytable);
		sectorLevel1Row = (TableRow)findViewById(ViewIds.setcorlv1table);
		sectorLevel2Row = (TableRow)findViewById(ViewIds.setcorlv2table);

		hsScrollView1 = (HorizontalScrollView)findViewById(ViewIds.hsview1);
		hsScrollView2 = (HorizontalScrollView)findViewById(ViewIds.hsview2);
		ll_firstgroup = (LinearLayout)findViewById(ViewIds.Linear_group1);
		ll_secondgroup = (LinearLayout)findViewById(ViewIds.Linear_group2);
		sectorGrid = (GridView)findViewById(ViewIds.gv_sectorlv1);
		subSectorGrid  = (GridView)findViewById(ViewIds.gv_sectorlv2);

		buttonFakeSpinner1 = (FakeSpinnerButton)findViewById(ViewIds.spinner1);
		buttonFakeSpinner2 = (FakeSpinnerButton)findViewById(ViewIds.spinner2);
		setSectorButton = (MainButton)findViewById(ViewIds.bt_setecorchg);
		ll_subSector = (LinearLayout)findViewById(ViewIds.ll_sectorlv2);
		selectedCountView = (TextView)findViewById(ViewIds.textview7);
		progressBar = (ProgressBar)findViewById(ViewIds.progressBar1);
		resultText = (TextView)findViewById(ViewIds.tv_showrwsult);
		searchBox = (clearableEditText)findViewById(ViewIds.autoCompleteSearch);


		// The box is limited to one line of 18 characters, and each edit goes to searchWatcher.
		searchBox.setHint(getResources().getString(ResourceIds2.insert_code_or_name));
		searchBox.setSingleLine();
		searchBox.setFilters(new InputFilter [] {new InputFilter.LengthFilter(18)});
		searchBox.addTextChangedListener(searchWatcher);
		final View.OnTouchListener toSearchMode = new SearchTouchListener2(this);
		searchBox.setOnTouchListener(new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The text input type is set again on every touch, then the screen goes to search mode
			// (SearchTouchListener2). Its false lets the normal touch handling still focus the box
			// and place the cursor.
			searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
			return toSearchMode.onTouch(v, event);
		}

		});
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		// One adapter serves both sector browsing and search results; every path changes the grid
		// through setItems on it.
		commodityAdapter = new CommodityGridAdapter(this, this);

		portfolioGrid.setAdapter(commodityAdapter);

		groupSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				AlertDialogBuilder alert = new AlertDialogBuilder(activity);
				// The checked row comes from getCurrentPortfolioIndex. groupNames is filled by
				// loadPortfolioNames once the background load has run; until then the array is
				// null. Picking a row stores the new index in WatchListView, then refreshView and
				// updateSelectedCount so the count reflects the newly chosen portfolio.
				alert.setSingleChoiceItems(groupNames, getCurrentPortfolioIndex(), new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which) {
						groupSpinner.setText(groupNames[which]);
						setCurrentPortfolioIndex(which);
						refreshView();
						onPortfolioChanged();
						updateSelectedCount();
						dialog.dismiss();
					}
				});
				alert.create().show();
			}
		});
		renameGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				showRenameDialog();
			}
		});

        setSectorButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                // Returns to sector browsing and hides this button. The count is recomputed for
                // whatever items the adapter still holds.
                viewMode = ViewMode.SECTOR;
		    	updateSelectedCount();
		    	refreshView();
		    	setSectorButton.setVisibility(View.GONE);
            }
        });

	    // The lists must exist before the load thread starts, because loadGroupItems clears
	    // groupItemList as its first step.
	    groupItemList = new ArrayList();
	    commodityList = new ArrayList();
	    subSectorList = new ArrayList();
	    thirdLevelList = new ArrayList();


		groupAdapter = new SectorAdapter(this, this);
		sectorGrid.setAdapter(groupAdapter);

		subSectorAdapter = new SubsectorAdapter(this, this);
		subSectorGrid.setAdapter(subSectorAdapter);

		viewMode = ViewMode.SECTOR;
		// The new thread loads (LoadDataRunnable) and posts RefreshUiRunnable back to the UI thread, so
		// resetSearch (the group rows, or the US market's search mode) and loadPortfolioNames run
		// there after onCreate returns.
		Thread thread = new Thread(new LoadDataRunnable(this));
		thread.start();
	}



    

	@Override
	protected void onResume() {
		super.onResume();
		// onPause clears the CommodityData listeners, so the last pair chosen by subscribeQuote or
		// searchSymbol is put back here. Both fields stay null until one of those methods has
		// registered listeners, and nothing is restored before that.
		if (activeLoadListener != null) {
			CommodityData.setLoadListener(activeLoadListener);
			CommodityData.setClearListener(activeClearListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Clears every static listener, so the data layer holds no callback into this screen while
		// it is paused.
		PortfolioManager.setListener(null);
		CommodityData.setClearListener(null);
		CommodityData.setLoadListener(null);
	}
    
    ///
    ///		Search
    ///    
    
	TextWatcher searchWatcher = new TextWatcher() {
        @Override
		public void afterTextChanged(Editable s) {
    	    // Only edits made while the box has focus start a search, so text set by code while
    	    // the box is unfocused does not trigger one.
    	    if (searchBox.hasFocus()) {
        	    searchSymbol(s.toString());
    	    }
		}

        @Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

        @Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	};
	

    /**
     * Cancels any running SearchTask and hides the result text, then sets up the current mode. For
     * Taiwan and China, SEARCH hides the group and sector rows, zeroes every position, empties the
     * grid and shows the button for returning to sectors. SECTOR empties and unfocuses the box,
     * hides the keyboard, shows the rows and rebuilds the group buttons. The US market is always
     * switched to SEARCH.
     */
    public void resetSearch() {
		if (searchTask != null) {
	    	if (!searchTask.isCancelled()) {
	    		searchTask.cancel(true);
	    	}
	    	searchTask = null;
		}
    	resultText.setVisibility(View.GONE);
    	if (!market.equals(Market.us)) {
    		if (viewMode == ViewMode.SEARCH) {
    			groupRow.setVisibility(View.GONE);
    			sectorRow.setVisibility(View.GONE);
    			selectedGroupPos = 0;
    			selectedSectorPos = 0;
    			selectedSubSectorPos = 0;
    			selectedCommodityPos = 0;
    			setSectorButton.setVisibility(View.VISIBLE);
    			searchBox.setFocusableInTouchMode(true);
    			searchBox.setFocusable(true);
    			commodityAdapter.setItems(null);
    			refreshList();
    		}
    		else {
    			searchBox.setText("");
    			searchBox.setFocusableInTouchMode(false);
    			searchBox.setFocusable(false);
    			inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    			inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    			groupRow.setVisibility(View.VISIBLE);
    			sectorRow.setVisibility(View.VISIBLE);
    			setSectorButton.setVisibility(View.GONE);
    			// Zeroing lastSectorId makes the next refreshView query again even if
    			// currentItemId has not changed.
    			lastSectorId = 0;
    			loadGroupItems();
    		}
    	} else {
            viewMode = ViewMode.SEARCH;
            setSectorButton.setVisibility(View.GONE);
			groupRow.setVisibility(View.GONE);
			sectorRow.setVisibility(View.GONE);
			selectedGroupPos = 0;
			selectedSectorPos = 0;
			selectedSubSectorPos = 0;
			selectedCommodityPos = 0;
			searchBox.setFocusableInTouchMode(true);
			searchBox.setFocusable(true);
			commodityAdapter.setItems(null);
			refreshList();
    	}
    }

    public void refreshList() {
	   	updateSelectedCount();
	   	commodityAdapter.notifyDataSetChanged();
    }

    
    /**
     * Counts the grid's symbols that are in the current portfolio and puts the number in place of
     * the word "count" in the message. Example: with five symbols listed and one of them held,
     * count is 1 and the singular string is used; with three held, the plural string is used. Zero
     * also uses the singular string, because the test is count < 2.
     */
    public void updateSelectedCount() {
    	int count = 0;
    	if(commodityAdapter.getItems() != null) {
    		for (int i = 0; i < commodityAdapter.getItems().size(); i++) {
            	if (isInPortfolioGroup((String) commodityAdapter.getItems().get(i))) {
            		count++;
            	}
        	}
    	}
    	String message = count<2 ? getResources().getString(ResourceIds2.commodity_single_selected) : getResources().getString(ResourceIds2.commodity_selected);
    	
    	message = message.replace("count", String.valueOf(count));
    	selectedCountView.setText(message);
    }
    

	/**
	 * Taiwan needs a ":TW" suffix and no "^tp" prefix. With the premium menu it also rejects
	 * warrant and future types, the TaiwanXing exchange and the listed sector ids, so in that case
	 * the symbol must be in securitiesStore. China accepts ":SS" or ":SZ" and the US ":US"; any
	 * other market returns false.
	 */
	boolean isValidSymbol(String en) {
		switch (market) {
			case tw: {
				CommodityData data = CommodityData.securitiesStore.get(en);
				return en.endsWith(":TW")
						&& !en.startsWith("^tp")
						&& (!Quadetec.isPremiumMenu() || (data.getType() != ProductType.Warrant
						&& data.getType() != ProductType.Future && !data.getSectorId().equals(Exchange.TaiwanXing) && !data.getSectors().contains(376)
						&& !data.getSectors().contains(751) && !data.getSectors().contains(598)
						&& !data.getSectors().contains(2604)));
			}
			case ch:
				return en.endsWith(":SS") || en.endsWith(":SZ");
			case us:
				return en.endsWith(":US");
		}
		
		return false;
	}



	/**
	 * Collects the top-level sectors (parent id 0) that pass isAllowedStock, sorts them by name
	 * and builds one button per group. Watched groups go in the second row and the rest in the
	 * first. It then opens the group at selectedGroupPos in the same way a click does.
	 */
	public void loadGroupItems() {
		groupItemList.clear();
		// The map is iterated under its own lock, as in every loop over sectorsById in this class.
		synchronized (Sector.sectorsById) {
			for(Sector sector: Sector.sectorsById.values()) {
				if (sector.getParentId() == 0 && isAllowedStock(sector)) {
					groupItemList.add(sector);
				}
			}
		}
		sortByName(groupItemList);

		Display display = this.getWindowManager().getDefaultDisplay();
	    android.widget.LinearLayout.LayoutParams layparams =
	    	new android.widget.LinearLayout.LayoutParams(display.getWidth() / 5 -12, LayoutParams.FILL_PARENT);

	    layparams.setMargins(1, 1, 1, 1);
		ll_firstgroup.removeAllViews();
		ll_secondgroup.removeAllViews();


	    groupButtons = new SecondFloorButton[groupItemList.size()];
	    for (int i=0; i<groupItemList.size(); i++){
			groupButtons[i] = new SecondFloorButton(this, null);
	    	// A name made only of ASCII characters is shown in full; any other name shows its
	    	// first two characters, so such a name must be at least two characters long.
	    	if(((Sector)(groupItemList.get(i))).getDisplayName().matches("[a-zA-Z\\s\\p{Punct}\\p{ASCII}]*"))
	    		groupButtons[i].setText(((Sector)(groupItemList.get(i))).getDisplayName());
	    	else
	    		groupButtons[i].setText(((Sector)(groupItemList.get(i))).getDisplayName().substring(0,2) );

			groupButtons[i].setSelected((selectedGroupPos == i) ? true : false);
			// The tag stores the button's index so the shared click code can find the matching
			// Sector in groupItemList.
			groupButtons[i].setTag(Integer.valueOf(i));
	    	if (((Sector)(groupItemList.get(i))).isWatched()) {
				ll_secondgroup.addView(groupButtons[i], layparams);
	    	}
	    	else {
				ll_firstgroup.addView(groupButtons[i], layparams);
	    	}
	    	// Deselects every button, selects the clicked one, zeroes the lower positions and then
	    	// opens the group in the same way as the initial load below.
	    	groupButtons[i].setOnClickListener(new View.OnClickListener(){
                @Override
				public void onClick(View v) {
		    		for (int idx=0; idx<groupItemList.size(); idx++){
		    			groupButtons[idx].setSelected(false);
		    		}
		    		((SecondFloorButton)v).setSelected(true);

		    		selectedGroupPos = ((Integer)v.getTag()).intValue();
		    		selectedSectorPos = 0;
		    		selectedSubSectorPos = 0;
		    		selectedCommodityPos = 0;

		    		// An enabled sector is itself the leaf whose symbols are listed, so the sector
		    		// row is hidden and the grid is filled directly. Otherwise the group's
		    		// children are loaded into the sector row.
		    		if (((Sector)(groupItemList.get(selectedGroupPos))).getEnabled()) {
		    			sectorRow.setVisibility(View.GONE);
		    			currentItemId = ((Sector)(groupItemList.get(selectedGroupPos))).getSectorId();
		    			refreshView();
		    		}
					else {
		    			sectorRow.setVisibility(View.VISIBLE);
		    			currentGroupId = ((Sector)(groupItemList.get(selectedGroupPos))).getSectorId();
		    			loadCommodities();
		    		}
		    	}
		    });

		}
	
	    // Hides a scroll row that received no buttons.
	    if (ll_secondgroup.getChildCount() == 0) {	    	
	    	hsScrollView2.setVisibility(View.GONE);
	    }
	    if (ll_firstgroup.getChildCount() == 0) {
	    	hsScrollView1.setVisibility(View.GONE);
	    }
	    
		// Guards the index; with no allowed groups nothing further loads.
		if (selectedGroupPos < groupItemList.size()) {
			if (((Sector)(groupItemList.get(selectedGroupPos))).getEnabled()) {
				sectorRow.setVisibility(View.GONE);
				currentItemId = ((Sector)(groupItemList.get(selectedGroupPos))).getSectorId();
				refreshView();
			}
			else {
				sectorRow.setVisibility(View.VISIBLE);
				currentGroupId = ((Sector)(groupItemList.get(selectedGroupPos))).getSectorId();
				loadCommodities();
			}
		}

	}

	/**
	 * Loads the non-excluded children of currentGroupId, sorted by name, into commodityList. It
	 * then moves selectedSectorPos back into range and continues with loadSubSectors for that
	 * child. When the group has no children, the lower levels are left as they were.
	 */
	public void loadCommodities(){
		commodityList.clear();
		synchronized (Sector.sectorsById) {
			for(Sector sector: Sector.sectorsById.values()) {
				if (sector.getParentId() == currentGroupId && isNotWarrantOrFuture(sector)) {
					commodityList.add(sector);
				}
			}
		}
		sortByName(commodityList);
		
		// Example: if the list shrinks to 4 entries while selectedSectorPos is 5, the position
		// goes back to 0.
		if (selectedSectorPos >= commodityList.size()) {
			selectedSectorPos = 0;
		}
		if (commodityList.size() != 0) {
			groupAdapter.notifyDataSetChanged();
			currentSectorId =((Sector)(commodityList.get(selectedSectorPos))).getSectorId();
			sectorGrid.setSelection(selectedSectorPos);
			loadSubSectors();
		}
	}
	/**
	 * Loads the children of currentSectorId, then takes one of three paths. An enabled sector is
	 * shown and subscribed directly with no second row. The China market shows a spinner and goes
	 * on to loadThirdLevel. Other markets show the sub-sector grid and list the sub-sector at
	 * selectedSubSectorPos.
	 */
	public void loadSubSectors () {
		subSectorList.clear();
		synchronized (Sector.sectorsById) {
			for(Sector sector: Sector.sectorsById.values()) {
				if (sector.getParentId() == currentSectorId && isNotWarrantOrFuture(sector)) {
					subSectorList.add(sector);
				}
			}
		}
		// currentSectorId has to be a key in sectorsById, because the result is used without a
		// null check.
		Sector sector = Sector.sectorsById.get(currentSectorId);
		if (sector.getEnabled()) {
			currentItemId = sector.getSectorId();
			sectorLevel2Row.setVisibility(View.GONE);
			subscribeQuote(currentItemId);
			refreshView();
		}
		else if(market == Market.ch){
			// The names array follows the order of the sorted list, so a dialog choice `which` is
			// also the index into subSectorList.
			String[] contents = sortByName(subSectorList);
			sectorLevel2Row.setVisibility(View.VISIBLE);
	        subSectorGrid.setVisibility(View.GONE);
	        ll_subSector.setVisibility(View.VISIBLE);
	    	if (selectedSubSectorPos >= subSectorList.size()) {
	    		selectedSubSectorPos = 0;
	    	}
	    	// With no sub-sectors it returns without refreshing, so the spinner keeps its previous
	    	// text and listener.
	    	if (subSectorList.isEmpty()) {
	    		return;
	    	}
	    	currentSubSectorId = ((Sector)(subSectorList.get(selectedSubSectorPos))).getSectorId();
	    	buttonFakeSpinner1.setText(contents[selectedSubSectorPos]);
	    	// The listener is replaced on each call and captures this call's names array. A choice
	    	// stores the position and reruns loadSubSectors, which rebuilds the list and the
	    	// spinner.
	    	buttonFakeSpinner1.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
	    			AlertDialogBuilder alert = new AlertDialogBuilder(activity);
	    			alert.setSingleChoiceItems(contents, selectedSubSectorPos, new DialogInterface.OnClickListener() {
                        @Override
						public void onClick(DialogInterface dialog, int which) {
	    					selectedSubSectorPos = which;
	    					loadSubSectors();
	    					dialog.dismiss();
	    				}
					});
	    			alert.create().show();
	    		}
	    	});
			
			loadThirdLevel();
		}
		else {
			sortByName(subSectorList);
			sectorLevel2Row.setVisibility(View.VISIBLE);
	        subSectorGrid.setVisibility(View.VISIBLE);
	        ll_subSector.setVisibility(View.GONE);
	        // Invalidated rather than just changed, because the backing list was rebuilt and
	        // re-sorted.
	        subSectorAdapter.notifyDataSetInvalidated();
	    	if (selectedSubSectorPos >= subSectorList.size()) {
	    		selectedSubSectorPos = 0;
	    	}
	    	if (subSectorList.isEmpty()) {
	    		return;
	    	}
	    	currentItemId = ((Sector)(subSectorList.get(selectedSubSectorPos))).getSectorId();
	    	subSectorGrid.setSelection(selectedSubSectorPos);
			subscribeQuote(currentItemId);
	    	refreshView();
		}
	}
	/**
	 * Loads the China market's third level under currentSubSectorId, fills the second spinner and
	 * shows the chosen entry. When the level is empty it returns without changing currentItemId.
	 */
	public void loadThirdLevel() {
		thirdLevelList.clear();
		synchronized (Sector.sectorsById) {
			for(Sector sector: Sector.sectorsById.values()) {
				if (sector.getParentId() == currentSubSectorId && isNotWarrantOrFuture(sector)) {
					thirdLevelList.add(sector);
				}
			}
		}
		String[] contents = sortByName(thirdLevelList);
		
		if (selectedCommodityPos >= thirdLevelList.size()) {
			selectedCommodityPos = 0;	
		}
		if (thirdLevelList.isEmpty()) {
			return;
		}
		buttonFakeSpinner2.setText(contents[selectedCommodityPos]);
    	// As with the first spinner, a choice stores selectedCommodityPos and reruns this method
    	// to rebuild the list, the text and the grid.
    	buttonFakeSpinner2.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
    			AlertDialogBuilder alert = new AlertDialogBuilder(activity);
    			alert.setSingleChoiceItems(contents, selectedCommodityPos, new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which) {
    					selectedCommodityPos = which;
    					loadThirdLevel();
    					dialog.dismiss();
    				}
				});
    			alert.create().show();
    		}
    	});
		currentItemId = ((Sector)(thirdLevelList.get(selectedCommodityPos))).getSectorId();
		subscribeQuote(currentItemId);
		refreshView();
	}

	/**
	 * Sorts the list in place by display name with String.compareTo, which is case-sensitive and
	 * ordered by UTF-16 code units. It returns the names in that same order. Example: "Beta",
	 * "Alpha" becomes the list [Alpha, Beta] and the array {"Alpha", "Beta"}.
	 */
	private String[] sortByName(List list) {
		Collections.sort(list, new Comparator() {

            @Override
			public int compare(Object lhs, Object rhs) {
				return ((Sector) lhs).getDisplayName().compareTo(((Sector) rhs).getDisplayName());
			}
			
		});
		
		String[] ss = new String[list.size()];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = ((Sector) list.get(i)).getDisplayName();
		}
		return ss;
	}
    
	/**
	 * A stored index of 99 is read as 0; any other value is returned unchanged, so it must be a
	 * valid index into PortfolioManager.portfolios.
	 */
	final int getCurrentPortfolioIndex() {
		return WatchListView.getCurrentPorfolioIndex()== 99 ? 0 : WatchListView.getCurrentPorfolioIndex();
	}

	void setCurrentPortfolioIndex(int id) {
		WatchListView.setCurrentPorfolioIndex(id);
	}
    
	/**
	 * Empty body; called after every change to portfolio membership or selection on this screen.
	 */
	public void onPortfolioChanged() {
	}

    
    
    ///
    /// Data Loading
    ///
    
	final void loadPortfolioNames() {
		// Names follow the order of PortfolioManager.portfolios, so an array index equals a
		// portfolio index. The list must be non-empty and the current index in range for the
		// spinner text.
		groupNames = new String[PortfolioManager.portfolios.size()];

		int i=0;
		for (PortfolioManager p : PortfolioManager.portfolios) {
			groupNames[i] = p.getPortfolioName();
			++i;
		}

		groupSpinner.setText(groupNames[getCurrentPortfolioIndex()]);
	}
	/**
	 * Text made only of the characters in the class (letters, digits and the literal '|') needs at
	 * least two characters; any other text needs one, so a single non-ASCII character already
	 * searches. Short text empties the grid and hides the progress bar and result text.
	 */
	final void searchSymbol(final String en) {
		if (en.matches("[A-Z|a-z|0-9]+")) {
			if (en.length() < 2) {
				commodityAdapter.setItems(null);
				commodityAdapter.notifyDataSetChanged();
				progressBar.setVisibility(View.GONE);
				resultText.setVisibility(View.GONE);
				return;
			}
		} else {
			if (en.length() < 1) {
				commodityAdapter.setItems(null);
				commodityAdapter.notifyDataSetChanged();
				progressBar.setVisibility(View.GONE);
				resultText.setVisibility(View.GONE);
				return;
			}
		}
		// For text not yet requested, nothing happens unless the client is logged in. In that case
		// the search listeners are registered and remembered for onResume, and the text is
		// recorded. The reply then reaches searchResultListener, which runs SearchTask.
		if (!searchedSymbols.contains(en)) {
			if (Client.isLoggedIn()) {
				CommodityData.setClearListener(searchResultListener);
				CommodityData.setLoadListener(searchQuoteListener);
				activeLoadListener = searchQuoteListener;
				activeClearListener = searchResultListener;
				// The text is recorded as soon as the request goes out, so typing the same text
				// again runs SearchTask without a new request.
				searchedSymbols.add(en);
				if (Quadetec.isPremiumFs()) {
					final ProductType types [] = new ProductType [4];
					types [0] = ProductType.Stock;
					types [1] = ProductType.Index;
					types [2] = ProductType.MarketIndex;
					types [3] = ProductType.ETF;
					// Payload order: the search text, the fixed Integer pair {21, 2}, then the
					// ordinals of the four product types in the order listed above.
					Object [] ps = new Object [3];
					ps [0] = en;
					ps [1] = new Integer [] {21, 2};
					ps [2] = new Integer [types.length];
					int index = 0;
					for (ProductType p : types)
						((Integer[]) ps[2])[index++] = p.ordinal();
					PacketSender.send(new BatchRequestBuilder(), ps);
				} else {
					PacketSender.send(new SymbolRequestBuilder(), new Object[] { en });
				}
			}
		} else {
			searchTask = new SearchTask(this, false, en);
			searchTask.execute(new String[] { en });
		}
	}
    
	/**
	 * Works only in SEARCH mode and first cancels any running task. Empty text clears the grid and
	 * the count. Letters and digits of two or more characters pass forceDataDownload on, while a
	 * single character never forces a download. Other text is searched only when it contains no
	 * Bopomofo character.
	 */
	void runSearch(boolean forceDataDownload) {
		if (viewMode == ViewMode.SEARCH) {
	    	if (searchTask != null && !searchTask.isCancelled()) {
	    		searchTask.cancel(true);
	    	}
	    	String en = searchBox.getText().toString();
			if (en != null) {
				if (en.length() == 0) {
					commodityAdapter.setItems(null);
					commodityAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					resultText.setVisibility(View.GONE);
					updateSelectedCount();
				}
				else if (en.matches("[A-Z|a-z|0-9]+")) {
					if (en.length() > 1) {
						searchTask = new SearchTask(this, forceDataDownload, en);
						searchTask.execute(new String[] { en });
					} else {
						searchTask = new SearchTask(this, false, en);
						searchTask.execute(new String[] { en });
					}
				} else {
					if (!containsBopomofo(en)) {
						searchTask = new SearchTask(this, forceDataDownload, en);
						searchTask.execute(new String[] { en });
					}
				}
			}
		}
	}

	   // Tells whether the text contains a Bopomofo symbol or tone mark
	   public boolean containsBopomofo(String en) {
		   boolean boo = false;
		   String str = en;
		   char[] check = str.toCharArray();
		   String string = "ㄅㄆㄇㄈㄉㄊㄋㄌㄍㄎㄏㄐㄑㄒㄓㄔㄕㄖㄗㄘㄙㄧㄨㄩㄚㄛㄜㄝㄞㄟㄠㄡㄢㄣㄤㄥㄦˇˋˊˋ˙";
		   // Scans each character and stops at the first one found in the symbol string; empty
		   // text returns false.
		   for (int i = 0; i < en.length(); i++) {
			   if(string.contains(String.valueOf(check[i]))) {
				   boo = true;
				   break;
			   }
		   }
		   return boo;
	    }
	    
    /**
     * China allows only sector ids 101 and 121, and the US allows none. For Taiwan, since && binds
     * tighter than ||, the first test passes for a TW-coded sector that is neither News nor
     * Option, or for id 590 or 750. The edition checks then run in order: Q98F, premium menu,
     * warrant, then the default, each excluding its own ids or types.
     */
    private boolean isAllowedStock(Sector sector) {
    	if (market == Market.ch)
    		return sector.getSectorId() == 101 || sector.getSectorId() == 121;
    	else if (market == Market.tw) {
    		if (("TW".equals(sector.getCategory().getCode())) && sector.getSecurityType() != ProductType.News && sector.getSecurityType() != ProductType.Option
    				|| sector.getSectorId() == 590 || (sector.getSectorId() == 750) && (sector.getSectorId() != 599 && sector.getSectorId() != 590)) {
	    		if (Quadetec.isQ98F()) 
	    			return sector.getSectorId() != 650 && sector.getSecurityType() != ProductType.Warrant && sector.getSectorId() != 500 && sector.getSectorId() != 750 && sector.getSectorId() != 2000;
	    		else if (Quadetec.isPremiumMenu())
	    			return sector.getSecurityType() != ProductType.Warrant && sector.getSecurityType() != ProductType.Future
							&& sector.getSectorId() != 650 && sector.getSectorId() != 599 && sector.getSectorId() != 590
							&& sector.getSectorId() != 2604;
	    		else if (Quadetec.isWarrant())
	    			return sector.getSectorId() != 2610;
	    		else
	    			return sector.getSecurityType() != ProductType.Warrant && sector.getSectorId() != 650;
    		}
    		return false;
    	}
    	
    	return false;    	
    }

	/**
	 * Filters out warrant and future sectors only under the premium menu; in every other case it
	 * returns true.
	 */
	private boolean isNotWarrantOrFuture(Sector sector){
		boolean isIt =true;
		if(Quadetec.isPremiumMenu()) {
			if (sector.getSecurityType() == ProductType.Warrant || sector.getSecurityType() == ProductType.Future) {
				isIt = false;
			}
		}else if(Quadetec.isWarrant()){
		}
		return isIt;
	}

    
    /**
     * Taiwan and China share the same logic. In SECTOR mode the grid is emptied and queried again
     * only when currentItemId differs from lastSectorId, and the result is set on the UI thread. A
     * null result leaves the grid empty. In SEARCH mode only the count and the grid are refreshed.
     * The US market uses one column and only refreshes the list.
     */
    public void refreshView() {
	    portfolioGrid.setNumColumns(3);
    	switch (market) {
			case tw:
				if (viewMode == ViewMode.SECTOR) {
					// currentItemId is unboxed here, so the two ids are compared by value.
					if (lastSectorId != currentItemId) {
						lastSectorId = currentItemId;
						commodityAdapter.setItems(null);
						refreshList();
						CommodityQuery.queryCommodities(currentItemId, new ResultCallback() {
		
                            @Override
							public void onResult(Sector sector, final List symbols) {
								boolean success = symbols != null;
								if (success) {
									runOnUiThread(new Runnable() {
										public void run() {
											commodityAdapter.setItems(null);
											commodityAdapter.notifyDataSetChanged();
											commodityAdapter.setItems(symbols);
											refreshList();
										}									
									});
								}
							}
							
						});
					}
				}
				else {
					refreshList();
				}
				break;
			case ch:
				if (viewMode == ViewMode.SECTOR) {
					if (lastSectorId != currentItemId) {
						lastSectorId = currentItemId;
						commodityAdapter.setItems(null);
						refreshList();
						CommodityQuery.queryCommodities(currentItemId, new ResultCallback() {
		
                            @Override
							public void onResult(Sector sector, final List symbols) {
								boolean success = symbols != null;
								if (success) {
									runOnUiThread(new Runnable() {
		
										public void run() {
	                                        commodityAdapter.setItems(null);
	                                        commodityAdapter.notifyDataSetChanged();
	                                        commodityAdapter.setItems(symbols);
											refreshList();
	                                    }									
									});
								}
							}
							
						});
					}
				}
				else {
					refreshList();
				}
				break;
			case us:
					portfolioGrid.setNumColumns(1);
					refreshList();
				break;
		}
    }

	/**
	 * The current portfolio must exist, because get throws for an index out of range.
	 */
	public boolean isInPortfolioGroup(String symbol) {
		return PortfolioManager.portfolios
		.get(getCurrentPortfolioIndex())
		.items.contains(symbol);
	}


	/**
	 * Returns an empty string for a symbol missing from securitiesStore. Taiwan and China show the
	 * stored name; the US puts DataUtils.removeLastSegment(symbol) and five spaces before it.
	 */
	public String getSymbolDisplayName(String symbol) {
		String displayName = "";
		
		CommodityData data = CommodityData.securitiesStore.get(symbol);
		if (data != null) {
			switch (market) {
				case tw:
					displayName = data.getName();
					break;
				case ch:
					displayName = data.getName();
			        break;
		        case us:
					String code = DataUtils.removeLastSegment(symbol);
					displayName = code + "     " + data.getName();					
					break;
			}
		}
		return displayName;
	}

	
    /**
     * Returns the server's maximum number of portfolio items; the name does not describe that
     * value.
     */
    final int getMarketTypeIndex() {
    	return ServerConfig.getInstance().getMaxPortfolioItems();
    }
    
    
	/**
	 * Returns the first portfolio other than the current one that holds the symbol, or -1.
	 * Example: with portfolios 0 to 2, current index 1 and the symbol in both 1 and 2, it skips 1
	 * and returns 2.
	 */
	private int findPortfolioContaining(String symbol) {
		for (int i = 0; i < PortfolioManager.portfolios.size(); ++i) {
			if (PortfolioManager.portfolios.get(i).items.contains(symbol)) {
				if (getCurrentPortfolioIndex() != i) {
					return i;
				}
			}
		}

		return -1;
	}    
    
	/**
	 * Only adds; a symbol already in the current portfolio is left as it is. A symbol held nowhere
	 * else is added and its view marked selected; one held by another portfolio triggers a prompt
	 * to move it.
	 */
	final void toggleSymbol(View view, String symbol, String name) {
		if (!isInPortfolioGroup(symbol)) {
			int portfolioIndex = findPortfolioContaining(symbol);
			if (portfolioIndex == -1) {
				PortfolioManager.portfolios.get(getCurrentPortfolioIndex()).addItem(symbol);
				WiselyNotifySetting.addSymbol(symbol);
				onPortfolioChanged();
				updateSelectedCount();
				view.setSelected(true);
			} else {
				showDuplicateDialog(view, symbol, portfolioIndex, getCurrentPortfolioIndex());
			}
		}
	}

	/**
	 * "&s" in the message is replaced by the name of the target portfolio (toIndex). The positive
	 * slot carries the cancel label and only closes the dialog; the negative slot carries the OK
	 * label and performs the move.
	 */
	private void showDuplicateDialog(final View view, final String symbol, final int fromIndex, final int toIndex) {
		AlertDialogBuilder alert = new AlertDialogBuilder(activity);
		alert.setMessageCompat(activity.getResources().getString(ResourceIds2.portfolio_hasExist).replace("&s", PortfolioManager.portfolios.get(toIndex).getPortfolioName()));
		alert.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alert.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok), new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
				// The symbol is removed from the source before it is added to the target, so it
				// ends up in only the target of these two portfolios.
				PortfolioManager.portfolios.get(fromIndex).removeItem(symbol);
				PortfolioManager.portfolios.get(toIndex).addItem(symbol);
				WiselyNotifySetting.addSymbol(symbol);
				onPortfolioChanged();
				updateSelectedCount();
				view.setSelected(true);
			}
		});
		alert.create().show();
	}

	/**
	 * Removes the symbol from the currently selected portfolio.
	 */
	public void addSymbolToPortfolio (final View view, final String symbol) {
		// Also drops the symbol from WiselyNotifySetting and deletes its stored
		// "WatchListNotifyCondition" entries. The view's selection is then set from actual
		// membership after the removal.
		int portfolioIndex = getCurrentPortfolioIndex();
		PortfolioManager.portfolios.get(portfolioIndex).removeItem(symbol);
		WiselyNotifySetting.removeSymbol(symbol);
		WiselyNotifySetting.store().deleteByCommodity("WatchListNotifyCondition", symbol);
        onPortfolioChanged();
        updateSelectedCount();
        view.setSelected(isInPortfolioGroup(symbol));
	}
		
	/**
	 * Sector ids already refreshed by this activity instance; each id is refreshed at most once.
	 */
	List subscribedIds = new ArrayList();
	private RefreshListener activeLoadListener;
	private CompletionListener activeClearListener;
	/**
	 * Does nothing when the client is logged out or the sector was already requested. Otherwise it
	 * registers the quote listeners, keeps them for onResume and asks CommodityData to refresh the
	 * sector.
	 */
	public void subscribeQuote(Integer sectorId) {
		if (Client.isLoggedIn() && !subscribedIds.contains(sectorId)) {
			subscribedIds.add(sectorId);
			CommodityData.setLoadListener(quoteListener);
			CommodityData.setClearListener(quoteUpdateListener);
			activeLoadListener = quoteListener;
			activeClearListener = quoteUpdateListener;
			CommodityData.refreshSector(sectorId);
		}
	}

	
	/**
	 * Reruns SearchTask with the box's current text, which may differ from the text whose request
	 * has just completed.
	 */
	private final CompletionListener searchResultListener = new CompletionListener() {
		@Override
		public void onComplete() {
			searchTask = new SearchTask(ManagePortfolio_add_q98k.this, false, searchBox.getText().toString());
			searchTask.execute(new String[] { searchBox.getText().toString() });
		}
	};
	/**
	 * Listener callbacks are posted to the UI thread because refreshRunnable touches views.
	 */
	private final RefreshListener searchQuoteListener = new RefreshListener() {
        @Override
		public void onRefresh() {
			runOnUiThread(refreshRunnable);
		}
	};
    
    
	final Runnable refreshRunnable = new Runnable() {
        @Override
		public void run() {
        	// In sector view the grid is reread from the store the reply has just filled; a search
        	// keeps its results. Then shows the result text.
        	progressBar.setVisibility(View.GONE);

			// An id of 0 or one missing from the map gives null, and the grid then keeps its
			// current items.
			Sector shown = Sector.sectorsById.get(currentItemId);
			List loaded = (viewMode == ViewMode.SECTOR && shown != null) ? CommodityData.queryCommodities(shown) : null;
			commodityAdapter.setItems(loaded != null ? loaded : commodityAdapter.getItems());
			commodityAdapter.notifyDataSetChanged();
			resultText.setVisibility(View.VISIBLE);

		}
	};
    

	/**
	 * In SECTOR mode it refreshes only when the grid's last query was for currentItemId; in SEARCH
	 * mode it always refreshes.
	 */
	private final RefreshListener quoteListener = new RefreshListener() {
        @Override
		public void onRefresh() {
        	if (viewMode == ViewMode.SECTOR) {
				if (lastSectorId == currentItemId) {
					runOnUiThread(refreshRunnable);
				}
			} else {
				runOnUiThread(refreshRunnable);
			}
		}
    };

    final private CompletionListener quoteUpdateListener = new CompletionListener() {
        @Override
		public void onComplete() {
        	runOnUiThread(refreshRunnable);
		}    	
    };

	/**
	 * Builds a 300-pixel scroll view with one row per portfolio: a "n." label and a field of up to
	 * 10 characters holding the current name. The fields are kept in portfolioNames2 in portfolio
	 * order, so index i matches portfolio i. editField ends up pointing at the last row's field.
	 */
	public void showRenameDialog() {
    	this.portfolioNames2.clear();
    	
    	ScrollView scrollView = new ScrollView(activity);
    	LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                300);
        scrollView.setLayoutParams(scrollViewLp);
    	
		LinearLayout innerLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams oneLineParams  = new LinearLayout.LayoutParams(
		LayoutParams.FILL_PARENT,
		LayoutParams.WRAP_CONTENT);

		innerLayout.setLayoutParams(oneLineParams);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(innerLayout);
		scrollView.setBackgroundColor(Color.WHITE);
		
		for (int i = 0; i < PortfolioManager.portfolios.size(); i++) {
			LinearLayout newLinear = new LinearLayout(activity);
			newLinear.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			innerLayout.addView(newLinear, i);
			newLinear.setOrientation(LinearLayout.HORIZONTAL);
			TextView nameText = new TextView(activity);
			nameText.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,2));
			nameText.setGravity(Gravity.CENTER);
			nameText.setBackgroundColor(Color.WHITE);
			nameText.setTextColor(Color.BLACK);	    	
			nameText.setTextSize(20);
			nameText.setText(String.valueOf(i + 1) + ".");
			newLinear.addView(nameText);
			
    		editField= new EditText(activity);
    		editField.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10));
	    	editField.setTextColor(Color.BLACK);
            editField.setBackgroundResource(DrawableRes.editview_bg);
            editField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	    	editField.setSingleLine(true);
	    	editField.setFilters(new InputFilter [] { 
	    		new InputFilter.LengthFilter(10) });
	    	editField.setFadingEdgeLength(5);
	    	editField.setMinLines(1);
	    	editField.setSingleLine();
	    	editField.setText(PortfolioManager.portfolios.get(i).getPortfolioName());
    		portfolioNames2.add(editField);
			newLinear.addView(editField);
		}
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(activity);
		builder.setView(scrollView);
		// The negative slot carries the OK label and saves the names; the positive slot carries
		// the cancel label.
		builder.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn), new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {					
				for (int i = 0; i < PortfolioManager.portfolios.size(); i++) {
					String name = ((EditText) portfolioNames2.get(i)).getText().toString();
					// An empty field keeps the old name. Example: clearing row 2 leaves portfolio
					// 1's name and groupNames[1] unchanged. groupNames must already match the
					// portfolio count.
					if (name.length() > 0) {
						groupNames[i] = name;
						PortfolioManager.portfolios.get(i).setPortfolioName(name);
					}
				}
				groupSpinner.setText(groupNames[getCurrentPortfolioIndex()]);
				dialog.cancel();
			}
		});
		
		builder
		.setPositiveButton(getResources().getString(ResourceIds2.alert_dialog_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		renameDialog = builder.create();
		renameDialog.setTitle(getResources().getString(ResourceIds2.QuickRef_text_InputNewName));
		renameDialog.show();
	}

	/**
	 * Rebuilds the group buttons and then the portfolio names; both steps touch views, so it must
	 * run on the UI thread.
	 */
	Runnable loadRunnable = new Runnable () {
		@Override
		public void run () 
		{
			 loadGroupItems();
			 loadPortfolioNames();			
		}
	};
	/**
	 * Id of the sector that refreshView last queried; 0 means none yet, so the next sector refresh
	 * always queries.
	 */
	int lastSectorId = 0;
	/**
	 * Back finishes the activity, and the event is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
		    	finish();
	  	  		break;
		   }
		}
		
			return super.onKeyDown(keyCode, event);
	}
	


}
