/*
 * Builds a commodity-picking screen: it inflates a layout, attaches two list views to adapters,
 * and wires up an autocomplete search box and four buttons. Its navigation state lives in many
 * static fields, so a newly constructed view picks up what the previous one left behind. The
 * integer mode, copied from initialMode at construction, decides the status title, where the list
 * scrolls, what reset and back do, and what finishing a selection does. Listener objects built in
 * the constructor receive this view and call back into refreshView, searchCommodities,
 * finishSelection and closeActivity. searchCommodities fills the autocomplete from keyword and
 * LIKE queries, filtered by market suffix in modes 11 and 12.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityColumn;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CommodityRow;
import com.quadetec.android.quadetec.data.commodity.CommodityStore;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.CursorRow;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The View itself is never drawn; callers place the inflated layout returned by getView. Every
 * gesture callback returns false or does nothing, so no gesture is consumed here.
 */
public class CommoditySelectorView extends View implements GestureDetector.OnGestureListener {

	/**
	 * Title fragments concatenated into the status text by the constructor and refreshView.
	 * Because they are static, a new instance shows the title left by the last one until a mode
	 * resets it.
	 */
	public static String titlePrefix = "";
	public static int pageIndex = 0;
	public static String titleText = "";
	public static String titleSeparator = "";
	public static String selectionLabel = "";
	public static String subTitleSeparator = "";
	public static String titleSuffix = "";
	public static String titleTail = "";
	public static String titleExtra = "";
	public static String titleBase = "";
	public static String titleAux = "";
	public static String searchText = "";
	public static String titleOther = "";
	public static String commodityCode = "";
	public static String titleSpare = "";
	/**
	 * selectedId together with filterMode, searchActive and hasSelectionFilter decides what the
	 * adapters list and where refreshView scrolls. Several modes write fixed ids into it.
	 */
	public static Integer selectedId = 0;
	public static Integer typeIdA = 0;
	public static Integer typeIdB = 0;
	public static Integer typeIdC = 0;
	/**
	 * Fields with the us prefix are reset by mode 11 and read by refreshView to build the mode 11
	 * title. selectionMode 1 or 2 keeps the list at lastPosition on refresh.
	 */
	public static Integer usSelectedId = 0;
	public static Integer usTypeId = 0;
	public static Integer selectionMode = 0;
	public static boolean sectionsReady = false;
	public static String usLabel = " ";
	public static String usTitlePrefix = " ";
	public static String usTitleSuffix = " ";
	public static String usTitleExtra = " ";
	/**
	 * Fields with the cn prefix play the same role for mode 12. cnSelectMode 1 keeps the list at
	 * lastPosition on refresh.
	 */
	public static Integer cnIndex = 0;
	public static Integer cnCount = 0;
	public static Integer cnMode = 0;
	public static Integer cnFlag = 0;
	public static Integer cnSelectMode = 0;
	public static boolean cnSkip = false;
	public static String cnTitleA = " ";
	public static String cnTitlePrefix = " ";
	public static String cnTitleB = " ";
	public static String cnTitleC = " ";
	public static String cnTitleD = " ";
	public static Integer maxItems = 0;
	public static boolean searchActive = false;
	public static boolean adjusting = false;
	public static boolean pendingReload = false;
	public static boolean hasSelectionFilter = false;
	public static boolean pendingSave = false;
	public static boolean portfolioPending = false;
	public static boolean wasScrolled = false;
	public static String lastQuery = "";
	public static boolean searchPending = false;
	public static int unsetId = 999;
	public static int savedIndex = 0;
	public static int lastPosition = 0;
	/**
	 * Cleared under the sectorsById lock in modes 6 and 8 before those modes scan the sectors.
	 */
	static ArrayList<String> selectedItems = new ArrayList<String>();
	static List<Sector> allItems = new ArrayList<Sector>();
	public static int filterMode = 0;
	public static boolean resetPending = false;
	public static int spareIndex = 0;
	public static int spareCount = 0;
	/**
	 * Emptied by resetSearch before the list is refreshed.
	 */
	static ArrayList sectionItems = new ArrayList();
	/**
	 * Filled once by the static block with the 26 letters A to Z followed by "Others", 27 entries
	 * in total.
	 */
	static ArrayList indexLetters;
	public static boolean searchLocked = false;
	public static int spareState = 0;
	/**
	 * Copied into mode when the view is constructed, so it must be set before the view is created
	 * to choose its behaviour.
	 */
	public static int initialMode = 0;
	public static int spareMode = 0;
	// State the item listeners, adapters and the search result handler keep between clicks.
	public static int selectedPortfolio = 0;
	public static boolean usMarketFlag = false;
	public static boolean groupListVisible = false;
	public static boolean backEnabled = false;
	public static boolean upEnabled = false;
	public static boolean parentEnabled = false;
	public static Integer usBackFlag = 0;
	public static Integer cnBackFlag = 0;
	public static Integer selectedParent = 0;
	public static Integer parentB = 0;
	public static Integer parentC = 0;
	public static Integer defaultCategoryId = 0;
	public static int letterPosition = 0;
	public static int usLetterPosition = 0;
	public static int lastClicked = 0;
	public static int pageSize = 0;
	public static int confirmMode = 0;
	public static int orderSource = 0;
	public static int autoRelease = 0;
	public static int resetFlag = 0;
	public static int selectionCount = 0;
	public static boolean multiSelect = false;
	public static boolean allowEdit = false;
	public static boolean showOptions = false;
	public static boolean focusable = false;
	public static boolean useLinked = false;
	public static boolean selectionChanged = false;
	public static String selectedSymbol = "";
	public static String selectedCode = "";
	public static String newsSymbol = "";
	public static String orderSymbol = "";
	public static String filterText = "";
	public static String lastFilter = "";
	public static String levelName = "";
	boolean refreshSearchText;
	boolean searchRefreshed;
	int linkedSectorId;
	View contentView;
	TextView statusText;
	CommoditySelectorAdapter2 selectedAdapter;
	GroupListAdapter2 historyAdapter;
	ProgressBar progressBar;
	AutoCompleteTextView searchInput;
	Activity activity;
	/**
	 * searchTimer starts as null; finishSelection cancels it inside a catch, so a timer that was
	 * never created does not stop the screen from closing.
	 */
	Timer timer;
	Timer searchTimer;
	boolean stateFlag;
	int lastIndex;
	ListView selectedList;
	ListView commodityList;
	private boolean scrollingBusy;
	/**
	 * Starts at 650. Mode 8 replaces it with the id of the first favourite root sector found, and
	 * both applyModeState and resetSelection use it as selectedId in that mode.
	 */
	Integer threshold;
	int pendingCount;
	int mode;
	boolean extraFlag;
	private Button preferencesButton;
	private Button searchButton;
	private Button resetButton;
	private Button backButton;
	final com.quadetec.android.quadetec.data.commodity.RefreshListener commodityObserver = new QuoteRequestListener(this);
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	AdapterView.OnItemClickListener onItemClickListener;
	private AdapterView.OnItemClickListener searchItemClickListener;
	private View.OnKeyListener searchKeyListener;
	private View.OnClickListener searchClickListener;
	private View.OnClickListener resetClickListener;
	private View.OnClickListener backClickListener;
	/**
	 * Handed to CommodityData as the clear listener by resetSearch; finishSelection in mode 4
	 * removes it again.
	 */
	final CompletionListener listener;
	final Runnable refreshTask;

	static {
		// Runs once per class load, before any instance exists, so indexLetters is ready for the
		// adapters.
		indexLetters = null;
		indexLetters = new ArrayList();
		indexLetters.add("A");
		indexLetters.add("B");
		indexLetters.add("C");
		indexLetters.add("D");
		indexLetters.add("E");
		indexLetters.add("F");
		indexLetters.add("G");
		indexLetters.add("H");
		indexLetters.add("I");
		indexLetters.add("J");
		indexLetters.add("K");
		indexLetters.add("L");
		indexLetters.add("M");
		indexLetters.add("N");
		indexLetters.add("O");
		indexLetters.add("P");
		indexLetters.add("Q");
		indexLetters.add("R");
		indexLetters.add("S");
		indexLetters.add("T");
		indexLetters.add("U");
		indexLetters.add("V");
		indexLetters.add("W");
		indexLetters.add("X");
		indexLetters.add("Y");
		indexLetters.add("Z");
		indexLetters.add("Others");
	}

	/**
	 * The context must be an Activity, because it is cast to one further down. The listeners are
	 * created first, and the adapters are created before applyModeState, because refreshView needs
	 * both adapters, statusText and searchInput.
	 */
	public CommoditySelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pendingCount = 0;
		lastIndex = 0;
		timer = null;
		searchTimer = null;
		activity = null;
		stateFlag = false;
		scrollingBusy = false;
		threshold = 650;
		mode = 0;
		extraFlag = false;
		contentView = null;
		onItemLongClickListener = new ItemLongClickListener(this);
		onItemClickListener = new SelectorItemClickListener(this);
		searchItemClickListener = new SearchResultClickListener(this);
		searchKeyListener = new SearchKeyListener(this);
		searchClickListener = new SearchButtonClickListener2(this);
		resetClickListener = new ClearSearchClickListener(this);
		backClickListener = new DismissClickListener3(this);
		listener = new RefreshCallbackImpl(this);
		refreshTask = new RefreshSearchRunnable(this);

		// The mode is fixed for the lifetime of this instance; later changes to initialMode only
		// affect views created afterwards.
		this.mode = initialMode;
		contentView = View.inflate(context, com.quadetec.android.resources.LayoutIds.commodityselector, null);
		// Cleared on every construction, so finishSelection in mode 4 only selects a sector if
		// something sets the code after this point.
		commodityCode = "";
		this.preferencesButton = ((Button) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.widget39));
		this.searchButton = ((Button) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.btnSearch));
		this.resetButton = ((Button) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.widget51));
		this.backButton = ((Button) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.Back01));
		commodityList = ((ListView) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.realtimelist_ListView00));
		selectedList = ((ListView) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.realtimelist_ListView01));
		statusText = ((TextView) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.widget40));
		// With remote search the list can be empty while data loads, so a placeholder text is
		// added next to it.
		if (Quadetec.isRemoteSearchEnabled()) {
			// Shown in place of the list while the data is still loading
			TextView textView = new TextView(context);
			// The placeholder fills the list's parent.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(layoutParams);
			textView.setText(context.getText(com.quadetec.android.resources.ResourceIds2.data_init));
			textView.setTextSize(15);
			// Starts hidden; once it is the empty view, the ListView itself toggles it when the
			// adapter has no rows.
			textView.setVisibility(View.GONE);
			((ViewGroup) this.selectedList.getParent()).addView(textView);
			this.selectedList.setEmptyView(textView);
		}
		// Set before the title is built, so the first title always has a colon after the selector
		// name.
		titleSeparator = ":";
		this.statusText.setText(
				context.getResources().getString(com.quadetec.android.resources.ResourceIds2.commodity_selector) + titleSeparator
					+ titleText
					+ subTitleSeparator
					+ selectionLabel
					+ titleSuffix
					+ titleTail);

		selectedList.setOnItemLongClickListener(onItemLongClickListener);
		commodityList.setOnItemClickListener(onItemClickListener);
		// A white cache hint keeps the scrolling background the same colour as the list.
		this.selectedList.setCacheColorHint(context.getResources().getColor(android.R.color.white));
		this.activity = ((Activity) context);
		selectedAdapter = new CommoditySelectorAdapter2(this, this.activity, this);
		historyAdapter = new GroupListAdapter2(this, this.activity);
		this.selectedList.setAdapter(selectedAdapter);
		commodityList.setAdapter(historyAdapter);
		// The same adapter also serves as the scroll listener for the selection list.
		this.selectedList.setOnScrollListener(selectedAdapter);
		// resetPending is set by modes 14, 9, 6, 8, 11 and 12 in applyModeState. When this
		// constructor finds it set, it clears the previous selection before the mode's own setup
		// runs again.
		if (resetPending) {
			selectedId = 0;
			filterMode = 0;
			searchActive = false;
			titleText = "";
			selectionLabel = " ";
			hasSelectionFilter = false;
			resetPending = false;
		}

		// A selectedId of 45 or 226 left from an earlier instance is cleared in the same way as a
		// pending reset.
		if ((selectedId == 45) || (selectedId == 226)) {
			selectedId = 0;
			filterMode = 0;
			searchActive = false;
			titleText = "";
			selectionLabel = " ";
			hasSelectionFilter = false;
		}

		this.searchInput = ((AutoCompleteTextView) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.AutoCompleteTextView01));
		// With a threshold of 1, suggestions drop down as soon as one character has been typed.
		this.searchInput.setThreshold(1);
		this.progressBar = ((ProgressBar) this.contentView.findViewById(com.quadetec.android.resources.ViewIds.progressBar));
		this.progressBar.setVisibility(View.GONE);
		// In local mode the text watcher drives searching, and an initial searchCommodities fills
		// the suggestions at once. In remote mode only the clear-button watcher is attached.
		if (!Quadetec.isRemoteSearchEnabled()) {
			this.searchInput.addTextChangedListener(new SearchTextWatcher4(this));
			searchCommodities();
		} else {
			this.searchInput.addTextChangedListener(new ClearButtonTextWatcher(this));

		}
		this.searchInput.setHint(activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.insert_code_or_name));

		this.searchInput.setSingleLine();
		this.searchInput.setOnItemClickListener(this.searchItemClickListener);
		this.searchInput.setOnKeyListener(this.searchKeyListener);

		this.preferencesButton.setText(com.quadetec.android.resources.ResourceIds2.inline_preferences);
		// The same button is labelled "search" when remote search is on and "more" otherwise; its
		// click listener decides what it does.
		this.searchButton.setText((Quadetec.isRemoteSearchEnabled()) ? getContext().getString(com.quadetec.android.resources.ResourceIds2.search) : getContext().getString(com.quadetec.android.resources.ResourceIds2.more));
		this.resetButton.setText(com.quadetec.android.resources.ResourceIds2.reset);
		this.backButton.setText(com.quadetec.android.resources.ResourceIds2.back_text);
		this.searchButton.setOnClickListener(this.searchClickListener);
		this.resetButton.setOnClickListener(this.resetClickListener);
		this.backButton.setOnClickListener(this.backClickListener);
		CommodityItemClickListener3 itemClickListener = new CommodityItemClickListener3(this);
		this.selectedList.setOnItemClickListener(itemClickListener);
		// Runs last, because most branches call refreshView, which needs both adapters, statusText
		// and searchInput to be set.
		applyModeState();
	}

	/**
	 * Puts the static selection state into its starting values for the current mode and usually
	 * refreshes. Modes 7 and 4 only set the title, and modes 0, 1 and 3 act only when
	 * portfolioPending is set.
	 */
	private void applyModeState(){
		switch (this.mode) {
			case 14:
				
				// A height and text size of zero hide the status line; refreshView still writes
				// its text afterwards.
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");

				this.selectionLabel = "";
				titleText = "";
				filterMode = 1;
				selectedId = 950;
				searchActive = false;
				hasSelectionFilter = false;
				// Makes the next construction clear the selection first, so returning to this mode
				// starts from its root again.
				resetPending = true;
				refreshView();
				break;
			// hasSelectionFilter is true here, so refreshView always scrolls this list back to the
			// top.
			case 5:
				
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText(com.quadetec.android.resources.ResourceIds2.select_portfolios);
				this.selectionLabel = "";
				hasSelectionFilter = true;
				filterMode = 1;
				selectedId = 999;


				searchActive = false;

				refreshView();
				break;
			case 9:
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");

				this.selectionLabel = "";
				titleText = "";
				filterMode = 1;
				selectedId = 11;
				searchActive = false;
				hasSelectionFilter = false;
				resetPending = true;
				refreshView();
				break;
			case 6:
				// Stays 0 when no sector matches, and selectedId then becomes 0.
				int tid = 0;
				// Holding the map's own lock means the iteration is not run at the same time as
				// other code that locks the same map.
				synchronized (Sector.sectorsById) {
					ArrayList items = selectedItems; items.clear();
					Iterator iterator = Sector.sectorsById.values().iterator();
					while (iterator.hasNext()) {
						Sector sector = (Sector) iterator.next();
						
						// Takes the first root sector of the Option type in the map's iteration
						// order.
						if ((sector.getSecurityType() == ProductType.Option) && (sector.getParentId() == 0)) {
							tid = sector.getSectorId();
							break;
						}
					}
				}
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				this.selectionLabel = "";
				titleText = "";
				filterMode = 1;
				selectedId = tid;

				searchActive = false;
				hasSelectionFilter = false;
				resetPending = true;
				refreshView();
				break;
			case 7:
				// A selectedId of 999, as left by mode 5, or a filterMode of 2, is cleared before
				// the sector title is shown.
				if ((selectedId == 999) || (filterMode == 2)) {
					selectedId = 0;
					filterMode = 0;
					searchActive = false;
					titleText = " ";
					selectionLabel = " ";
					hasSelectionFilter = false;
				}
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.select_sector)
						+ titleSeparator
						+ titleText
						+ subTitleSeparator
						+ selectionLabel
						+ titleSuffix
						+ titleTail);
				break;
			case 8:
				// If no favourite root sector exists, threshold keeps its previous value, 650 on a
				// fresh instance.
				synchronized (Sector.sectorsById) {
					ArrayList items = selectedItems; items.clear();
					Iterator iterator = Sector.sectorsById.values().iterator();
					while (iterator.hasNext()) {
						Sector sector = (Sector) iterator.next();
						if ((sector.isFavorite()) && (sector.getParentId() == 0)) {
							this.threshold = Integer.valueOf(sector.getSectorId());
							break;
						}
					}
				}
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				this.selectionLabel = "";
				titleText = "";
				filterMode = 1;
				selectedId = this.threshold;

				searchActive = false;
				hasSelectionFilter = false;
				resetPending = true;
				refreshView();
				break;
			case 3:
			case 1:
			case 0:
				// portfolioPending is a one-shot request: it sets the portfolio title and is
				// cleared immediately, so the title is applied only once.
				if (portfolioPending) {
					titleText = this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.portfolio);
					// The Java literal is a single backslash, used between the title and the
					// selection label.
					subTitleSeparator = "\\";
					portfolioPending = false;
					refreshView();
				}
				break;
			case 4:
				// Clears a 999 selection left by mode 5, then shows only titleText.
				if (selectedId == 999) {
					selectedId = 0;
					filterMode = 0;
					searchActive = false;
					titleText = " ";
					selectionLabel = " ";
					hasSelectionFilter = false;
				}
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText(titleText);
				break;
			case 11:
				usSelectedId = 0;
				selectionMode = 0;
				sectionsReady = false;
				usLabel = " ";
				usTitlePrefix = " ";
				usTitleSuffix = " ";
				usTitleExtra = " ";
				hasSelectionFilter = false;
				resetPending = true;
				// The title is first built with a blank prefix; the refreshView call below
				// rewrites it with a colon.
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.us_commodity_selector)
						+ this.usTitlePrefix + this.usLabel
						+ this.usTitleExtra
						+ this.usTitleSuffix);
				refreshView();
				break;
			// This is the last case, so it ends without a break and falls out of the switch.
			case 12:
				cnSkip = false;
				cnIndex = 0;
				cnSelectMode = 0;
				cnTitleA = " ";
				cnTitlePrefix = " ";
				cnTitleB = " ";
				cnTitleC = " ";
				cnTitleD = " ";
				hasSelectionFilter = false;
				resetPending = true;
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.cn_commodity_selector)
						+ this.cnTitlePrefix + this.cnTitleA
						+ this.cnTitleD
						+ this.cnTitleB);
				refreshView();
		}
	}
	final void closeActivity() {
		this.activity.finish();
	}

	/**
	 * Rebuilds the selection adapter's data, notifies both adapters, rewrites the title for the
	 * mode, and then sets the scroll position. Example: in mode 0 with filterMode 1 and
	 * hasSelectionFilter false, the list returns to lastPosition; with filterMode 0 it goes to the
	 * top.
	 */
	final void refreshView() {
		this.selectedAdapter.refreshList();
		historyAdapter.notifyDataSetChanged();
		this.selectedAdapter.notifyDataSetChanged();
		switch (this.mode) {
			case 11:
				this.usTitlePrefix = ":";
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.us_commodity_selector)
						+ this.usTitlePrefix + this.usLabel
						+ this.usTitleExtra
						+ this.usTitleSuffix);
				break;
			case 9:
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.future_select) + titleSeparator + this.selectionLabel);
				// Titles that include only selectionLabel clear titleText afterwards, so a later
				// default-mode title does not pick up a stale value.
				titleText = "";

				break;
			case 12:
				this.cnTitlePrefix = ":";
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.cn_commodity_selector)
						+ this.cnTitlePrefix + this.cnTitleA
						+ this.cnTitleC
						+ this.cnTitleB
						+ this.cnTitleD);


				break;
			case 4:
				this.statusText.setText(titleText);
				break;
			case 8:
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.warrants_change) + titleSeparator + this.selectionLabel);
				titleText = "";

				break;
			case 6:
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.option_select) + titleSeparator + this.selectionLabel);
				titleText = "";

				break;
			case 5:
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.portfolio_select) + titleSeparator + this.selectionLabel);
				titleText = "";

				break;
			case 7:
				titleSeparator = ":";
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.select_sector) + titleSeparator + titleText + subTitleSeparator + this.selectionLabel + titleSuffix + titleTail);
				break;
			case 0:
			case 1:
			case 3:
			default:
				titleSeparator = ":";
				this.statusText.setText(this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.commodity_selector) + titleSeparator + titleText + subTitleSeparator + this.selectionLabel + titleSuffix + titleTail);
				break;

		}

		// Scrolling is skipped only while mode 2 is showing search results, so a search list keeps
		// its position.
		if ((this.mode != 2) || (!searchActive)) {
			if (this.mode == 7) {
				this.selectedList.setSelection(0);
			}
			else if (this.mode == 11) {
				if ((selectionMode == 1) || (selectionMode == 2)) {
					this.selectedList.setSelection(lastPosition);
				}
				else {
					this.selectedList.setSelection(0);
				}
			}
			else if (this.mode == 12) {
				if (cnSelectMode == 1) {
					this.selectedList.setSelection(lastPosition);
				}
				else {
					this.selectedList.setSelection(0);
				}
			}
			else if ((filterMode == 0) || (hasSelectionFilter)) {
				this.selectedList.setSelection(0);
			}
			else if (filterMode == 1) {
				this.selectedList.setSelection(lastPosition);
			}
			else {
				this.selectedList.setSelection(0);
			}
		}

		// Forces the search box to redraw after the list and title change.
		this.searchInput.invalidate();
	}

	/**
	 * Callers must place this inflated layout; the selector instance itself has nothing to draw.
	 */
	public View getView() {
		return this.contentView;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * Clears the typed text and the static copy, registers the clear listener, empties
	 * sectionItems, and then redraws the list.
	 */
	public void resetSearch() {
		this.searchInput.clearFocus();
		this.searchInput.setText("");
		searchText = "";
		CommodityData.setClearListener(this.listener);
		sectionItems.clear();
		refreshView();
	}

	public void onResumeHook() {
	}

	/**
	 * Moves the selection back to the top level of the current mode. Modes 8 and 6 return to the
	 * sector chosen the same way as in applyModeState; mode 9 only shows a toast saying it is
	 * already at the top; unlisted modes clear every title part and set filterMode to 0.
	 */
	public void resetSelection() {
		switch (this.mode) {
			case 5:
				this.statusText.setText(com.quadetec.android.resources.ResourceIds2.select_portfolios);
				this.selectionLabel = "";
				hasSelectionFilter = true;
				filterMode = 1;
				selectedId = 999;

				searchActive = false;
				refreshView();
				break;
			case 9:
				ToastHelper.showToast(this.activity, this.activity.getResources().getString(com.quadetec.android.resources.ResourceIds2.alreadytop));
				break;
			case 6:
				int tid = 0;
				synchronized (Sector.sectorsById) {
					ArrayList l = selectedItems; l.clear();
					Iterator i = Sector.sectorsById.values().iterator();
					while (i.hasNext()) {
						Sector p = (Sector) i.next();
						
						if ((p.getSecurityType() == ProductType.Option) && (p.getParentId() == 0)) {
							tid = p.getSectorId();
							break;
						}
					}
				}
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				this.selectionLabel = "";
				filterMode = 1;
				selectedId = tid;

				searchActive = false;
				hasSelectionFilter = false;
				refreshView();
				break;
			case 8:
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				this.selectionLabel = "";
				filterMode = 1;
				// Uses the threshold that applyModeState resolved for mode 8, or 650 if none was
				// found.
				selectedId = this.threshold;

				searchActive = false;
				hasSelectionFilter = false;
				refreshView();
				break;
			case 11:
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				usTitleSuffix = "";
				selectionMode = 0;
				usSelectedId = 0;


				sectionsReady = false;
				hasSelectionFilter = false;
				refreshView();
				break;
			case 12:
				this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				this.cnTitleB = "";
				this.cnSelectMode = 0;
				this.cnIndex = 0;
				this.cnSkip = false;
				hasSelectionFilter = false;
				refreshView();
				break;
			case 14:
			this.statusText.setHeight(0);
				this.statusText.setTextSize(0);
				this.statusText.setText("");
				
				this.selectionLabel = "";
	
				filterMode = 1;
				selectedId = 950;
				searchActive = false;
				hasSelectionFilter = false;
				refreshView();
				break;

			default:
				titleText = "";
				this.selectionLabel = "";
										
				titleTail = "";
				titleSuffix = "";
				selectedId = 0;
				searchActive = false;
				filterMode = 0;
				hasSelectionFilter = false;
				refreshView();
		}
	}

	/**
	 * Clears the title labels for modes 6, 13, 2 and 5 so the next instance starts without them,
	 * then finishes the activity in every mode.
	 */
	public void onBackPressed() {
		switch (this.mode) {
			case 6:
			case 13:
				this.selectionLabel = "";
				titleText = "";

				break;
			case 2:
				this.selectionLabel = "";
				titleText = "";

				break;
			case 5:
				this.selectionLabel = "";
				titleText = "";
		}

		closeActivity();
	}

	/**
	 * Replaces the default back listener attached in the constructor.
	 */
	public void setBackButtonClickListener(View.OnClickListener listener) {
		this.backButton.setOnClickListener(listener);
	}

	/**
	 * Mode 4 stops the search timer, detaches both data listeners, selects the typed sector if
	 * there is one, and closes. The modes listed in the else-if condition run searchCommodities
	 * again. All other modes only act in mode 8, where they load favourite commodities as
	 * suggestions.
	 */
	final void finishSelection() {
		if (this.mode == 4) {
			try {
				this.searchTimer.cancel();
			}
			catch (Exception exception) {
			}
			// Both data listeners are cleared before closing, so no callback reaches this view
			// after the activity finishes.
			CommodityData.setClearListener(null);
			CommodityData.setLoadListener(null);
			if (commodityCode.compareTo("") != 0) {
				// commodityCode must parse as an integer here; text that is not a number throws
				// NumberFormatException.
				Sector.selectById(new Integer(commodityCode).intValue());
			}

			closeActivity();
		}

		else if ((this.mode != 0) && (this.mode != 3) && (this.mode != 1) && (this.mode != 10) && (this.mode != 2) && (this.mode != 13) && (this.mode != 9) && (this.mode != 6) && (this.mode != 10) && (this.mode != 12) && (this.mode != 11)) {
			// Modes 5, 7, 14 and any others not listed reach this branch, but only mode 8 does
			// anything in it.
			if (this.mode == 8) {
				refreshView();
				CommodityStore store = CommodityData.securitiesStore;
				ArrayList td = new ArrayList();
				Iterator sectorIterator = Sector.sectorsById.values().iterator();
				while (sectorIterator.hasNext()) {
					Sector sector = (Sector) sectorIterator.next();
					if ((sector.isFavorite()) && (sector.getEnabled())) {
						// Each favourite, enabled sector is queried for just its id and name
						// columns.
						Cursor cursor = store.queryBySector(sector.getSectorId(), new CommodityColumn[]{CommodityColumn.ID, CommodityColumn.NAME});
						// The row wrapper reads from the cursor, so it follows the cursor as the
						// loop advances.
						CommodityRow row = new CommodityRow(cursor);
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
							// Always joins with two spaces, unlike formatItem, which puts a line
							// break after ids ending in "US".
							String hint = new StringBuilder().append(row.getCommodityId()).append("  ").append(row.getName()).toString();
							td.add(hint);
						}

						cursor.close();

					}

				}

				// The favourites list replaces any earlier suggestions in the search box.
				searchInput.setAdapter(new ArrayAdapter(this.activity, com.quadetec.android.resources.LayoutIds.commodityselector_search_item,td));

			}

		}

		else
			searchCommodities();
	}

	/**
	 * Refreshes the list first. Empty text returns early, so the search box keeps its previous
	 * suggestions. Otherwise a new suggestion list is built from several queries, in order, and
	 * set on the search box.
	 */
	final void searchCommodities() {
		refreshView();
		String p = this.searchInput.getText().toString();
		if (p.length() == 0) {
			return;
		}
		CommodityStore store = CommodityData.securitiesStore;
		ArrayList r = new ArrayList();
		// The keyword query is filtered by suffix: mode 12 keeps ids ending in ":SS" or ":SZ",
		// mode 11 keeps ":US", and every other mode keeps every row.
		Cursor cursor = store.queryByKeyword(p, new CommodityColumn[]{CommodityColumn.ID, CommodityColumn.NAME});
		CommodityRow row = new CommodityRow(cursor);
		switch (this.mode) {
			case 12:
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					String id = row.getCommodityId();
					if ((id.endsWith(":SS")) || (id.endsWith(":SZ"))) {
						r.add(formatItem(id, row.getName()));
					}
				}
				break;
			case 11:
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					String id = row.getCommodityId();
					if (id.endsWith(":US")) {
						r.add(formatItem(id, row.getName()));
					}
				}
				break;
			default:
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					r.add(formatItem(row.getCommodityId(), row.getName()));
				}

		}

		cursor.close();

		String[] colum = {"_id", "name"};
		// Quotes are doubled so the typed text stays inside the SQL string literal
		String escaped = p.replace("'", "''");
		// Both id and name are matched as prefixes. Example: typing ab gives _id LIKE 'ab%' OR
		// name LIKE 'ab%'.
		String wher = "_id LIKE '" + escaped + "%' OR name LIKE '" + escaped + "%'";
		Cursor his = CommodityData.querySecurities(colum, wher, null);



		CursorRow cursorRow = new CursorRow(his);
		for (his.moveToFirst(); !his.isAfterLast(); his.moveToNext()) {
			String id = cursorRow.getId();
			switch (this.mode) {
				case 11:
					// In this pass only mode 11 filters, on "US" without the colon; mode 12 adds
					// every security row.
					if (id.endsWith("US"))
						r.add(formatItem(id, cursorRow.getName()));
					break;
				default:
					r.add(formatItem(id, cursorRow.getName()));
					break;
				}
			}

		if (his != null) {
			his.close();
		}

		// The same WHERE clause is reused for indices. Here only mode 12 filters, keeping ids that
		// end in "SS" or "SZ".
		his = CommodityData.queryIndices(colum, wher, null);
		cursorRow = new CursorRow(his);
		for (his.moveToFirst(); !his.isAfterLast(); his.moveToNext()) {
			String id = cursorRow.getId();
			switch (this.mode) {
				case 12:
					if ((id.endsWith("SS")) || (id.endsWith("SZ"))) {
						r.add(formatItem(id, cursorRow.getName()));
					}
					break;
				default:

					r.add(formatItem(id, cursorRow.getName()));
					break;
				}
			}

		if (his != null) {
			his.close();
		}
		// The HK query runs only when another market exists and HK is enabled, and never in the US
		// or CN modes. Its rows are not filtered.
		if ((MarketInfo.hasOtherMarket()) && (this.mode != 11) && (this.mode != 12) && (Quadetec.isHkMarketEnabled())) {
			his = CommodityData.queryHk(colum, wher, null);
			cursorRow = new CursorRow(his);

			for (his.moveToFirst(); !his.isAfterLast(); his.moveToNext()) {
				r.add(formatItem(cursorRow.getId(), cursorRow.getName()));
			}
			his.close();
		}

		// When the text equals CommodityData.defaultText, the listener map entries are added, each
		// followed by ten spaces and the query text. An entry is skipped only if its plain
		// formatted form is already in the list.
		if (p.equals(CommodityData.defaultText) && (this.mode != 11)) {
			synchronized (CommodityData.listeners) {
				Iterator itrt = CommodityData.listeners.entrySet().iterator();
				while (itrt.hasNext()) {
					Map.Entry result = (Map.Entry) itrt.next();
					String item = formatItem((String) result.getKey(), (String) result.getValue());
					String taggedItem = new StringBuilder(item).append("          ").append(p).toString();
					if (!r.contains(item)) {
						r.add(taggedItem);
					}
				}

			}

		}

		// A new adapter is built on every search; rows coming from different queries are not
		// checked against each other.
		this.searchInput.setAdapter(new ArrayAdapter(getContext(), com.quadetec.android.resources.LayoutIds.commodityselector_search_item, r));
	}

	/**
	 * Ids ending in "US" put the name on a new line, while other ids use two spaces. Example:
	 * "X:US" with name "N" gives "X:US", a line break, then "N"; "X:SS" gives "X:SS  N".
	 */
	private String formatItem(String id, String name) {
		String str = id;
		str = str + (id.endsWith("US") ? "\n" : "  ") + name;
		return str;
	}

	/**
	 * The scrolling flag is only stored here; isScrollingBusy reports it back to the code that
	 * reads it.
	 */
	public void setOnScollingBusy(boolean scrollingBusy) {
		this.scrollingBusy = scrollingBusy;
	}

	public boolean isScrollingBusy() {
		return this.scrollingBusy;
	}
}
