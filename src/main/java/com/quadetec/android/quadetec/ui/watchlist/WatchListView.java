/*
 * Builds and runs a stock watch list screen that shows either the current portfolio's symbols
 * (mode 0) or the selected sector's symbols (mode 1), backed by a WatchlistSorter model and the
 * shared WatchlistAdapter3. getView inflates the layout, fills the header cells, sort label and
 * touch-aware list, and applies the starting column page. refreshData and reload reselect the
 * portfolio, sort, notify the list and chart adapters, and register quoteListener with
 * StockRecord; saveState stores the portfolio index or sector and detaches that listener. The sort
 * choice, the no-sort flag, the portfolio index, the adapter and the sort label live in static
 * fields, so all instances and the dialog listeners share them. Horizontal scrolls on the list are
 * counted as swipes, or, when they end at the right edge, they start an order for the touched row.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec2;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.commodityselector.ManagePortfolio;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.SortAdapter;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.util.WatchListViewForTouch;
import com.quadetec.android.quadetec.ui.viewpager.SquareChartList;
import com.quadetec.android.quadetec.ui.viewpager.StockQuotationActivity;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchListView extends View implements GestureDetector.OnGestureListener {
    /**
     * When true, refreshData and updateSortLabel skip refreshTask and sort the list only once.
     * updateSortLabel copies it from SortAdapter.checkedState and commits it as No_Sort.
     */
    public static boolean noSort = false;

    /**
     * Index into the abridge_sort_names array. It picks the label shown in sortView and is the
     * argument passed to WatchlistSorter.sort. It is static, so every instance shares it, and
     * updateSortLabel stores it as sort_method.
     */
    public static int sortMethod = 0;

    /**
     * Resource id of the string array listed in the sort dialog. It starts at 0 and showSortDialog
     * reads it, so it must hold a real array id before that dialog opens.
     */
    static int sortNamesResId = 0;

    /**
     * Column page applied by setupDisplay and getView. It is 1 for the Taiwan region outside
     * strategy mode and 3 otherwise. It is evaluated once, when the class loads.
     */
    public static int defaultPage = Quadetec.isTaiwanRegion() && !Quadetec.isStrategy() ? 1 : 3;
    
    static List items = new ArrayList();
                                        
    final Runnable pageRefresh = new WatchListRefresher(this);
    
    /**
     * Adapter shared by all instances. Each constructor replaces it, so every instance ends up
     * using the one made by the latest constructor. It starts in display mode 1, and
     * setDataChangAndPage switches that mode.
     */
    static WatchlistAdapter3 listAdapter;
    
    /**
     * Index passed to PortfolioManager.selectPortfolio on every refreshData and written by
     * savePortfolioIndex. It holds 99 until setCurrentPorfolioIndex changes it.
     */
    public static int currentPortfolioIndex = 99;
    
    /**
     * Holds and sorts the codes shown. The constructor sets it through setMode, which is only ever
     * given 0 or 1, so it is non-null after construction.
     */
    private WatchlistSorter watchlistModel;

    /**
     * Dialog from the latest showSortDialog call. Being static, one value is shared by every
     * instance.
     */
    public static AlertDialog sortDialog;

    /**
     * Registered with StockRecord in refreshData and unregistered in saveState, so quote updates
     * reach this view only between those two calls.
     */
    private final ItemUpdatedListener quoteListener = new WatchListUpdateCallback(this);
    
    LayoutInflater inflater;

    View myView;

    /**
     * Handles both clicks and long clicks on rows; getView attaches it to the list.
     */
    WatchListItemListener listItemClickListener;
    
    Dialog portfolioDialog;
    Dialog pageDialog;

    /**
     * Sort label in the header. It is static and assigned in getView, so it is null until the
     * first getView. refreshData checks for null, but updateSortLabel needs getView to have run.
     */
    static FontFitTextView sortView;

    /**
     * Recomputed as 60% of the inflated view's width before each use. For example, a width of 480
     * px gives 288 px.
     */
    private float swipeThreshold;

    /**
     * The two gesture states are plain booleans: idle is true and busy is false. gestureState
     * starts idle, and setOnToutchForParent switches between them.
     */
    private boolean idleState = true;
    private boolean busyState = false;

    boolean gestureState = idleState;

    /**
     * Counts horizontal scrolls longer than swipeThreshold in onScroll. Nothing shown here resets
     * it.
     */
    int scrollCount = 0;

    Activity activity;
    InfoSelectionState infoPanel;
    /**
     * A WatchlistFragment created per instance. The chart pager adapter notified in refreshData is
     * read from WatchlistFragment's static field, not from this object.
     */
    WatchlistFragment holder;
    Display display;
    /**
     * X positions that setOnToutchForParent records at the first MOVE and at the UP of a touch.
     */
    float downX, upX;

    /**
     * Set by setupDisplay when the display is wider than it is tall, or by
     * setFlag_480x320_landscape. When true, onScroll and setOnToutchForParent ignore gestures, and
     * setupDisplay turns the info panel off.
     */
    private boolean isLandscape;
    boolean showInfoPanel;
    private int mode = 0;
    
    /**
     * Column page last stored: 1, 2 or 3, as titled by setPageTitle. In the US region a request
     * for page 1 is stored as 3.
     */
    private int currentPage = 1;
    
    /**
     * Fallback sector id for loadSectorPref when nothing is saved yet; loadSectorPref overwrites
     * it with the stored value.
     */
    private int currentSectorID = 22;

    /**
     * Size of the current portfolio, recorded by saveState in mode 0 and by openManagePortfolio.
     * getBeforeManagePortfolio returns it.
     */
    private int beforeManagePortfolio = 0;

    /**
     * portfolioPrefs is opened by loadPreferences, which runs from getView through setupDisplay.
     * savePortfolioIndex and toggleInfoPanel write to it, so they need getView to have run first.
     * sectorPrefs is opened only in mode 1, by loadSectorPref.
     */
    SharedPreferences portfolioPrefs, sectorPrefs;

    /**
     * One-shot flag: refreshInfoPanel shows a toast naming the selected quote, then clears the
     * flag.
     */
    private boolean showToast;

    boolean scrollingBusy;

    SortAdapter sortAdapter;

    /**
     * Down-event time, in ms, of the last scroll that onScroll acted on. A later scroll is handled
     * only if its down event comes more than 100 ms after this.
     */
    long lastScrollTime = 0;
    /**
     * Timed sort refresh. refreshData removes any copy already queued on handler before it runs
     * the task directly.
     */
    Runnable refreshTask = new SortRefreshRunnable(this);

    /**
     * screenHeight is the display height read in setupDisplay. fixedHeight is set to 320 in
     * getView, and only when Quadetec.flagD is true.
     */
    int fixedHeight, screenHeight;

    /**
     * Handles taps on the list-style sort dialog that showSortDialog builds for the premium menu
     * or the US region.
     */
    AdapterView.OnItemClickListener sortItemListener = new SortItemClickListener(this);

    /**
     * Attached to sortView in getView.
     */
    private View.OnClickListener sortClickListener = new SortButtonClickListener(this);

    /**
     * Holds the header cells, the list and the info panel views. getView fills it and releaseViews
     * clears most of it.
     */
    WatchListRowHolder viewHolder;
    
    /**
     * Mode must be 0 (portfolio) or 1 (sector); any other value falls back to 0. No views are
     * built here; getView builds them. The static listAdapter is replaced, so every instance now
     * shares the new adapter.
     */
    public WatchListView(Context context, int mode) {
        super(context);
        holder = new WatchlistFragment();
        infoPanel = null;
        activity = (Activity) context;
        listItemClickListener = new WatchListItemListener(this.activity, this);
        viewHolder = new WatchListRowHolder(this);

        isLandscape = false;
        showInfoPanel = false;

        showToast = false;
        scrollingBusy = false;

        listAdapter = new WatchlistAdapter3(this.activity, this, 1);
        if (mode == 0 || mode == 1) {
            setMode(mode);
        } else {
            setMode(0);
        }
    }

    /**
     * Maps mode 0 or 1 to a WatchlistSorter built with that mode. Any other value leaves
     * watchlistModel unchanged.
     */
    private void createModel(int mode) {
        switch (mode) {
        case 0:
            watchlistModel = new WatchlistSorter(0);
            break;
        case 1:
            watchlistModel = new WatchlistSorter(1);
            break;
        default:
            break;
        }
    }

    /**
     * Re-sorts the model by the shared sortMethod. Does nothing while no model exists.
     */
    public void sortItems() {
        if (watchlistModel != null) {
            watchlistModel.sort(sortMethod);
        }
    }

    /**
     * Number of codes in the model. onScroll uses it to bound the row index returned by
     * pointToPosition.
     */
    public int getItemCount() {
        return watchlistModel.size();
    }

    public boolean containsCommodity(String code) {
        return watchlistModel.containsCode(code);
    }

    public String getCommodityAt(int index) {
        return watchlistModel.getCodeAt(index);
    }

    /**
     * Writes the static portfolio index under watchlist_remember_currentPorfolio into
     * portfolioPrefs with a synchronous commit. portfolioPrefs is null until loadPreferences has
     * run.
     */
    public void savePortfolioIndex() {
        portfolioPrefs.edit()
                .putInt(
                        "watchlist_remember_currentPorfolio",
                        getCurrentPorfolioIndex()).commit();
    }

    /**
     * Opens the sector preference file and reads the saved sector id, using the current id (22 at
     * first) as the fallback. It then selects that sector, so Sector.getCurrent reflects it before
     * the first refresh.
     */
    public void loadSectorPref() {
        sectorPrefs = activity.getSharedPreferences(
        		"watchlist_remember_CurrentSector", Activity.MODE_PRIVATE);
        currentSectorID = sectorPrefs.getInt(
        		"watchlist_remember_CurrentSector", currentSectorID);
        Sector.selectById(currentSectorID);
    }

    /**
     * Each getSharedPreferences call replaces portfolioPrefs, so the field keeps the last file
     * opened. That is watchlist_remember_currentPorfolio in mode 0 and
     * watchlayout_choose_preference_QuoteBySectors in mode 1. The info panel flag is then read
     * from that same file, which is where toggleInfoPanel writes it.
     */
    public void loadPreferences() {
        switch (getMode()) {
        case 0:
            portfolioPrefs = activity.getSharedPreferences(
            		"InfoPanel_preference_QuoteByPortfolios", Activity.MODE_PRIVATE);
            portfolioPrefs = activity
                    .getSharedPreferences(
                    		"watchlayout_choose_preference_QuoteByPortfolios",
                            Activity.MODE_PRIVATE);
            portfolioPrefs = activity.getSharedPreferences(
            		"watchlist_remember_currentPorfolio", Activity.MODE_PRIVATE);
            showInfoPanel = portfolioPrefs.getBoolean(
            		"InfoPanel_preference_QuoteByPortfolios", false);
            break;
        case 1:
            portfolioPrefs = activity.getSharedPreferences(
            		"InfoPanel_preference_QuoteBySectors", Activity.MODE_PRIVATE);
            portfolioPrefs = activity.getSharedPreferences(
            		"watchlayout_choose_preference_QuoteBySectors", Activity.MODE_PRIVATE);
            showInfoPanel = portfolioPrefs.getBoolean(
            		"InfoPanel_preference_QuoteBySectors", false);
            break;
        default:
            break;
        }
    }

    public int getOrientation() {
        return display.getOrientation();
    }

    /**
     * Loads preferences first, because the landscape test below may override showInfoPanel. A
     * display wider than it is tall counts as landscape: 480x320 is landscape and 320x480 is not.
     * Landscape hides the info panel and skips applying the default page here, though getView
     * applies it regardless.
     */
    private void setupDisplay() {
        loadPreferences();
        display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        screenHeight = display.getHeight();

        if (screenHeight < display.getWidth()) {
            isLandscape = true;
            showInfoPanel = false;
        } else {
            isLandscape = false;
        }
        if (!isLandscape) {
            setDataChangAndPage(defaultPage);
        }
    }

	/**
	 * Passes the current title text to Quadetec.isQ98S. In mode 0 that is the portfolio name. In
	 * mode 1 it is the sector's display name when the sector has codes, and the generic
	 * sector-mode title otherwise.
	 */
	public void updateTitle() {
		switch (getMode()) {
		case 0:
			Quadetec.isQ98S(PortfolioManager.getCurrentPortfolio().getPortfolioName());
			break;
		case 1:
			if (Sector.getSelectedCodes().size() > 0)
				Quadetec.isQ98S(Sector.getCurrent().getDisplayName());
			else
				Quadetec.isQ98S(activity.getString(ResourceIds2.WatchList_SectorMode_title));
			break;
		default:
			break;
		}
	}
    /**
     * First resets both static WatchListItemListener flags, which onDown and onScroll also set. If
     * timed sorting applies it runs refreshTask now; otherwise it restyles the sort label and
     * sorts once. Afterwards it selects the portfolio by the static index, sorts again, notifies
     * the list, quote and chart adapters, subscribes chart quotes when ticks are supported, and
     * registers quoteListener last.
     */
    public void refreshData() {
        WatchListItemListener.navigating = false;
        WatchListItemListener.itemClickGuard = false;
        final SharedPreferences alertTradePreferences = activity.getSharedPreferences(
                "AlertTrade", Activity.MODE_PRIVATE);
        // Drops any refreshTask already queued on handler, before either branch runs.
        handler.removeCallbacks(refreshTask);
        // Sort_Time 6 means the list is never re-sorted automatically
        if (alertTradePreferences.getInt("Sort_Time",0) != 6 && !noSort) {
            refreshTask.run();
        } else {
            handler.removeCallbacks(refreshTask);
            if (sortView != null) {
                // This grey background with dark blue text replaces the dark blue background and
                // white text that updateSortLabel sets.
                sortView.setBackgroundResource(DrawableRes.gray_spinner);
                sortView.setTextColor(Color.parseColor("#003377"));
            }
            refreshAdapter();
        }

        updateTitle();
        // Selects the portfolio by the shared static index before the model is sorted and the
        // adapters are notified.
        PortfolioManager.selectPortfolio(getCurrentPorfolioIndex());
        sortItems();
        listAdapter.notifyDataSetChanged();
        StockQuotationActivity.loadWatchQuotes();
        SquareChartList.refreshQuotes();
        if(Quadetec.supportTick()){
        	// Tick subscription for the chart list's quotes happens only when Quadetec reports
        	// tick support.
        	StockRecord.subscribeItems(SquareChartList.pageQuotes, 0);
        }        
        
        WatchlistFragment.chartPagerAdapter.notifyDataSetChanged();
        // Registered after the data is in place; saveState sets the listener back to null.
        StockRecord.setItemListener(quoteListener);
    }

    /**
     * Counterpart of refreshData. Mode 0 stores the portfolio index and records the portfolio's
     * size. Mode 1 stores the current sector id, but only if sectorPrefs was opened. It then saves
     * or clears the info panel choice, drops infoPanel and unregisters quoteListener. With flagD
     * set and the current symbol cached, it also clears StockRecord's pending items.
     */
    public void saveState() {
        switch (getMode()) {
        case 0:
            savePortfolioIndex();
            beforeManagePortfolio = PortfolioManager.getCurrentPortfolio().items.size();
            break;
        case 1:
            if (sectorPrefs != null) {
                 sectorPrefs.edit().putInt(
                        		"watchlist_remember_CurrentSector",
                        Sector.getCurrent().getSectorId()).commit();
            }
            break;
        default:
            break;
        }
        refreshInfoPanelData();
        infoPanel = null;
        StockRecord.setItemListener(null);
        if(Quadetec.flagD && PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentSymbol())){
        	StockRecord.setItemListener(null);
        	StockRecord.clearPendingItems();
        }
    }

    /**
     * Returns the inflated layout, which is null before getView and after releaseViews. The swipe
     * code calls getWidth on it, so it needs getView to have run.
     */
    private View getMyView() {
        return myView;
    }

    /**
     * Full refresh: refreshData, then the info panel, then one more notify of the list adapter.
     */
    public void reload() {
        refreshData();
        refreshInfoPanel();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Sets PortfolioActivity.dialogPending first. For the premium menu or the US region, it builds
     * a ListView over the sortNamesResId names, wraps it in a LinearLayout, and shows it in an OK
     * dialog whose dismissal goes to WatchListDismissListener. Otherwise it shows a standard
     * single-choice dialog with the current sortMethod preselected.
     */
    public void showSortDialog() {
        PortfolioActivity.dialogPending = true;
        if (Quadetec.isPremiumMenu() || Quadetec.isUsRegion()) {
            String[] names = getResources().getStringArray(sortNamesResId);
            List list = new ArrayList();
            for (String name : names) {
                list.add(name);
            }
            sortAdapter = new SortAdapter(activity, list, this);

            ListView lv1 = new ListView(activity);

            // firstLoad is set before the adapter is attached to the list.
            SortAdapter.firstLoad = true;
            lv1.setFadingEdgeLength(0);
            lv1.setAdapter(sortAdapter);
            // A fully transparent cache color hint stops the list from drawing an opaque
            // background behind rows while it scrolls.
            lv1.setCacheColorHint(Color.parseColor("#00000000"));
            lv1.setFocusable(true);

            LinearLayout l = new LinearLayout(activity);

            l.addView(lv1);
            lv1.setOnItemClickListener(sortItemListener);
            sortDialog = new DialogHelper(
                    activity).showViewWithOk(
                    activity.getResources().getString(ResourceIds2.sort_way), l,
                    new WatchListDismissListener(this));

        } else {
            sortDialog = new DialogHelper(
                    activity).showSingleChoiceDialog(getResources().getStringArray(sortNamesResId),
                    sortMethod, activity.getResources().getString(ResourceIds2.sort_way),
                    new SortOptionClickListener2(this));
        }
    }

    /**
     * Applies a sort choice. It copies SortAdapter.checkedState into noSort, restyles and relabels
     * sortView from abridge_sort_names[sortMethod], commits sort_method and No_Sort to the
     * PortfolioFragment preferences, then reloads. sortView must already exist, so getView must
     * have run.
     */
    public void updateSortLabel() {
            noSort = SortAdapter.checkedState;
            sortView.setBackgroundResource(DrawableRes.dark_blue_spinner);
        	sortView.setTextColor(Color.WHITE);    
        	// The label uses the smaller text size under the same rule as getView.
        	if((Quadetec.isStrategy() && sortMethod == 8
                    && activity.getResources().getStringArray(ResourceIds.abridge_sort_names)[sortMethod].length() == 3)
                    || (Quadetec.isTaiwanRegion() && !Quadetec.isStrategy() && sortMethod == 7)
                    || (Quadetec.isChinaRegion() && !Quadetec.isStrategy() && sortMethod == 7))
            	sortView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2));
            else
            	sortView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));

            String label = activity.getResources()
                    .getStringArray(ResourceIds.abridge_sort_names)[sortMethod];
            sortView.setText(label);
            SharedPreferences.Editor e = activity.getSharedPreferences("PortfolioFragment",
                    Activity.MODE_PRIVATE).edit();
            e.putInt("sort_method", sortMethod);
            e.putBoolean("No_Sort", noSort);
            e.commit();
            SharedPreferences alertTradePreferences = activity.getSharedPreferences("AlertTrade",
                    Activity.MODE_PRIVATE);
            // Read from the same AlertTrade file that refreshData uses, before reload runs.
            int Sort_Time = alertTradePreferences.getInt("Sort_Time",0);
            reload();
           
            // Same test as in refreshData: a Sort_Time of 6 or noSort skips refreshTask and
            // removes any queued copy.
            if (Sort_Time != 6 && !noSort) {
                refreshTask.run();

            } else {
                handler.removeCallbacks(refreshTask);
                Log.e("watchlist", "norefresh");
                refreshAdapter();
            }
    }


    /**
     * Must run before most other methods. It loads preferences and the display size, clears old
     * view references, inflates the layout and fills viewHolder, and hooks this view's gesture
     * detector and listeners into the list. It then labels the sort button, tags the views,
     * applies defaultPage and sets the header click listener. Each call returns a freshly inflated
     * view.
     */
    public View getView() {
        setupDisplay();
        releaseViews();
        inflater = LayoutInflater.from(activity);

        this.myView = inflater.inflate(LayoutIds.layout_watchlist, null);
        viewHolder.nameView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView01);
        viewHolder.priceView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView02);
        viewHolder.changeView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView03);
        viewHolder.rateView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView04);
        viewHolder.volumeView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView05);
        viewHolder.amountView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView06);
        viewHolder.timeView = (TextView) myView
                .findViewById(ViewIds.watchlist_1c1r_TitleTextView07);
        viewHolder.rowLayout = (LinearLayout) myView.findViewById(ViewIds.watchlist_titlie_field);
        sortView = (FontFitTextView) myView.findViewById(ViewIds.watchlist_1c1r_TitleTextView09);
        sortView.setNeedResize(false);
        viewHolder.tableRow = (TableRow) myView.findViewById(ViewIds.watchlist_1c1r_TitleRow);
        viewHolder.listView = (WatchListViewForTouch) myView
                .findViewById(ViewIds.watchlist_1c1r_ListView);
        // The detector routes the list's touch events to this class's onDown and onScroll.
        viewHolder.listView.gestureDetector = new GestureDetector(this);
        viewHolder.listView.setOnItemClickListener(listItemClickListener);
        viewHolder.listView.setOnItemLongClickListener(listItemClickListener);
        // The adapter also serves as the list's scroll listener.
        viewHolder.listView.setOnScrollListener(listAdapter);
        viewHolder.listView.setAdapter(listAdapter);

        // For example, in Taiwan outside strategy mode with sortMethod 7, the label uses the
        // smaller marketmover size. In strategy mode, sortMethod 8 gets it only when its label has
        // exactly three characters.
        String label = getResources().getStringArray(ResourceIds.abridge_sort_names)[sortMethod];
        if ((Quadetec.isStrategy() && sortMethod == 8 && label.length() == 3)
                || (Quadetec.isTaiwanRegion() && !Quadetec.isStrategy() && sortMethod == 7)
                || (Quadetec.isChinaRegion() && !Quadetec.isStrategy() && sortMethod == 7)) {
        	sortView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_marketmover_text_size2));
        } else {
            sortView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        }
        sortView.setText(label);
        sortView.setOnClickListener(sortClickListener);

        // Needs rowLayout, sortView and listView, so it must come after the findViewById calls
        // above.
        tagViews();

        // Applies defaultPage again, regardless of orientation, now that the header cells exist to
        // receive their titles.
        setDataChangAndPage(defaultPage);
        viewHolder.rowLayout.setOnClickListener(new ViewModeClickListener(this));

        viewHolder.infoMsg = null;

        if (Quadetec.flagD)
            fixedHeight = 320;

        if (showInfoPanel) {
            if (viewHolder.infoMsg != null) {
                viewHolder.infoMsg.setVisibility(View.VISIBLE);
                viewHolder.infoMsg.showIn(activity);
            }
        } else {
            if (!isLandscape) {
                if (viewHolder.infoMsg != null)
                    viewHolder.infoMsg.setVisibility(View.GONE);
            }
        }

        return myView;
    }

    /**
     * Sorts, then notifies the list; used when the timed refresh is off.
     */
    final void refreshAdapter() {
        sortItems();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Created on the thread that constructs the view, so tasks posted to it run on that thread's
     * looper.
     */
    Handler handler = new Handler();

    /**
     * Gives the header row, sort label and list fixed string tags. It must run after inflation.
     */
    private void tagViews() {
        viewHolder.rowLayout.setTag("price_title_row");
        sortView.setTag("price_sort");
        viewHolder.listView.setTag("price_listview");
    }

    /**
     * Drops references to the inflated layout and header cells; getView refills them. The list's
     * gesture detector is detached before the list reference is cleared, so the old list no longer
     * calls back into this view.
     */
    public void releaseViews() {
        myView = null;
        inflater = null;

        viewHolder.nameView = null;
        viewHolder.priceView = null;
        viewHolder.changeView = null;
        viewHolder.rateView = null;
        viewHolder.volumeView = null;
        viewHolder.amountView = null;
        viewHolder.timeView = null;
        viewHolder.statusView = null;
        if (viewHolder.listView != null) {
            viewHolder.listView.gestureDetector = null;
        }
        viewHolder.listView = null;
        System.gc();
    }

    /**
     * Acts only when flagD is set. If the current symbol is not in PortfolioManager.symbolCache,
     * it clears infoPanel (when present) with a null symbol and stops. Otherwise it keeps the
     * entry in currentQuote, loads the Chart page titled with the key and display name, and makes
     * the entry StockRecord's focus item. It then shows the one-shot toast and loads the symbol
     * into infoPanel.
     */
    public void refreshInfoPanel() {
        if (Quadetec.flagD) {
            if (PortfolioManager.symbolCache.containsKey(PortfolioManager.getCurrentSymbol()) == false) {
                if (viewHolder.infoPanel != null) updateInfoPanel(null);
                return;
            }        
            currentQuote = PortfolioManager.symbolCache.get(PortfolioManager
                    .getCurrentSymbol());
            Quadetec.loadPage(PageType.Chart, currentQuote.getKey() + " "
                    + currentQuote.getDisplayName());     
            StockRecord.setFocusItem(currentQuote);
            if (showToast) {
                ToastHelper.showToast(activity,activity
    		              .getResources().getString(ResourceIds2.select) + ":" + currentQuote.getKey()+ " "
    		    	            + currentQuote.getDisplayName());
    	          showToast = false;
    	        } 
            if (viewHolder.infoPanel != null)
                updateInfoPanel(PortfolioManager.getCurrentSymbol());
        }
    }

    /**
     * Keeps the current symbol inside the list being shown. If it is already there, the panel
     * simply reloads it. If not, the first item becomes current: from the portfolio items in mode
     * 0, from the model in mode 1. For example, a portfolio [A, B] with current symbol C switches
     * to A. An empty list with flagD off sets an empty symbol.
     */
    public void selectDefaultCommodity() {
        switch (getMode()) {
        case 0:
            if (PortfolioManager.getCurrentPortfolio().items.size() > 0) {
                if (PortfolioManager.getCurrentPortfolio().items
                        .contains(PortfolioManager.getCurrentSymbol())) {
                    if (Quadetec.flagD == false) {
                        if (watchlistModel.size() > 0 && viewHolder.infoMsg != null)
                            viewHolder.infoMsg.loadSymbol(PortfolioManager.getCurrentSymbol());
                    } else {
                        refreshInfoPanel();
                    }
                } else {
                    if (Quadetec.flagD == false) {
                        // commodityInInfoPanel is set only on the non-flagD path;
                        // refreshInfoPanelData saves it later.
                        commodityInInfoPanel = PortfolioManager.getCurrentPortfolio().items.get(0);
                        PortfolioManager.setCurrentSymbol(PortfolioManager.getCurrentPortfolio().items
                                .get(0));
                        if (viewHolder.infoMsg != null)
                            viewHolder.infoMsg.loadSymbol(commodityInInfoPanel);
                    } else {
                        PortfolioManager.setCurrentSymbol(PortfolioManager.getCurrentPortfolio().items
                                .get(0));
                        refreshInfoPanel();
                    }

                }
            } else {
                if (Quadetec.flagD == false) {
                    PortfolioManager.setCurrentSymbol("");
                    if (viewHolder.infoMsg != null) viewHolder.infoMsg.loadSymbol((String) null);
                }
            }
            break;
        case 1:
            if (Sector.getSelectedCodes().size() > 0) {
                // Mode 1 tests membership against the model, not against Sector.getSelectedCodes.
                if (containsCommodity(PortfolioManager.getCurrentSymbol())) {
                    if (Quadetec.flagD == false) {
                        if (watchlistModel.size() > 0 && viewHolder.infoMsg != null)
                            viewHolder.infoMsg.loadSymbol(PortfolioManager.getCurrentSymbol());
                    } else {
                        refreshInfoPanel();
                    }
                } else {
                    if (Quadetec.flagD == false) {
                        commodityInInfoPanel = getCommodityAt(0);
                        PortfolioManager.setCurrentSymbol(getCommodityAt(0));
                        if (viewHolder.infoMsg != null)
                            viewHolder.infoMsg.loadSymbol(commodityInInfoPanel);
                    } else {
                        PortfolioManager.setCurrentSymbol(getCommodityAt(0));
                        refreshInfoPanel();
                    }
                }
            } else {
                if (Quadetec.flagD == false) {
                    PortfolioManager.setCurrentSymbol("");
                    if (viewHolder.infoMsg != null) viewHolder.infoMsg.loadSymbol((String) null);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * With a message panel present and shown, and a state object in infoPanel, it copies the
     * panel's type, channel and show-type ids plus commodityInInfoPanel into that state and saves
     * it. If the panel is hidden or absent, the stored choice is cleared instead. If the panel is
     * shown but there is no state object, nothing happens.
     */
    public void refreshInfoPanelData() {
        if (viewHolder.infoMsg != null && showInfoPanel) {
            if (infoPanel != null) {
                infoPanel.update(viewHolder.infoMsg.getTypeNumber(), viewHolder.infoMsg
                        .getChannelNumber(), viewHolder.infoMsg.getShowTypeID(), commodityInInfoPanel);
                InfoPreferences.save(infoPanel);
            }
        } else {
            InfoPreferences.clear();
        }
    }

    /**
     * Last cache entry that refreshInfoPanel loaded and focused.
     */
    PortfolioEntry currentQuote;
    /**
     * Code shown in the message panel; refreshInfoPanelData saves it along with the panel state.
     */
    String commodityInInfoPanel;
    
    /**
     * Menu item "change page for info msg": lets the user pick which columns the info message
     * panel shows, the same choice the chart pages offer under that item.
     */
    public void changeDataPolicyForInfoPanel() {
        // Has no effect while infoMsg is null.
        if (viewHolder.infoMsg != null)
            viewHolder.infoMsg.refresh();
    }

    /**
     * Dereferences viewHolder.infoMsg directly, so the message panel must exist.
     */
    public void setInfoPanelCommodity(String code) {
        viewHolder.infoMsg.loadSymbol(code);
    }

    /**
     * Dereferences viewHolder.infoPanel directly; refreshInfoPanel checks for it before calling.
     */
    public void updateInfoPanel(String code) {
        viewHolder.infoPanel.loadSymbol(code);
    }

    public void clearInfoPanel() {
        viewHolder.infoPanel.removeAllViews();
    }

    /**
     * Refreshes the price chart's data and redraws the volume chart before loading the code into
     * the panel; all three views must exist.
     */
    public void resetInfoPanel(String code) {
        viewHolder.chartView.refreshData();
        viewHolder.volumeChartView.invalidate();
        viewHolder.infoPanel.loadSymbol(code);
    }

    /**
     * Page 1 titles the buy, sell and dealt columns, page 2 the high, low and change columns, and
     * any other value the dealt, change and a region-dependent volume column. The fifth header
     * cell shows the page as 1/3, 2/3 or 3/3. The exception is page 1 with flagD or in landscape,
     * where that cell titles the volume column instead. Cells are null-checked because
     * releaseViews clears them until getView refills them.
     */
    public void setPageTitle(int page) {

        if (page == 1) {
            if (viewHolder.nameView != null)
                viewHolder.nameView.setText(ResourceIds2.WatchList_title_CommodityName);
            if (viewHolder.priceView != null)
                viewHolder.priceView
                        .setText(ResourceIds2.buyPrice);
            if (viewHolder.changeView != null)
                viewHolder.changeView
                        .setText(ResourceIds2.sellPrice);
            if (viewHolder.rateView != null)
                viewHolder.rateView
                        .setText(ResourceIds2.dealt);
            if (viewHolder.volumeView != null) {
                if (!Quadetec.flagD)
                    if (!isLandscape)
                        viewHolder.volumeView.setText("1/3");
                    else
                        viewHolder.volumeView
                                .setText(ResourceIds2.WatchList_title_Volume);
                else
                    viewHolder.volumeView
                            .setText(ResourceIds2.WatchList_title_Volume);
            }
            if (viewHolder.amountView != null)
                viewHolder.amountView
                        .setText(ResourceIds2.WatchList_title_TotalVolume);
            if (viewHolder.timeView != null)
                viewHolder.timeView
                        .setText(ResourceIds2.WatchList_title_Time);
            if (viewHolder.statusView != null) viewHolder.statusView.setText("");

        } else if (page == 2) {
            if (viewHolder.nameView != null)
                viewHolder.nameView.setText(ResourceIds2.WatchList_title_CommodityName);
            if (viewHolder.priceView != null)
                viewHolder.priceView
                        .setText(ResourceIds2.WatchList_title_high);
            if (viewHolder.priceView != null)
                viewHolder.changeView
                        .setText(ResourceIds2.WatchList_title_low);
            if (viewHolder.rateView != null)
                viewHolder.rateView
                        .setText(ResourceIds2.WatchList_title_Change);
            if (viewHolder.volumeView != null) viewHolder.volumeView.setText("2/3");
        } else {
            if (viewHolder.nameView != null)
                viewHolder.nameView.setText(ResourceIds2.WatchList_title_CommodityName);
            if (viewHolder.priceView != null)
                viewHolder.priceView
                        .setText(ResourceIds2.dealt);
            if (viewHolder.priceView != null)
                viewHolder.changeView
                        .setText(ResourceIds2.WatchList_title_Change);
            if (viewHolder.rateView != null) {
            	if(Quadetec.isUsRegion())
            		viewHolder.rateView.setText(ResourceIds2.volume);
            	else if(Quadetec.isChinaRegion())
            		viewHolder.rateView.setText(ResourceIds2.total_volume);
                else
                    viewHolder.rateView.setText(ResourceIds2.WatchList_title_Volume);
            }
            if (viewHolder.volumeView != null) viewHolder.volumeView.setText("3/3");
        }
    }

    /**
     * Stores and applies a column page. In the US region page 1 becomes 3, so a request for 1
     * leaves currentPage at 3 and shows the 3/3 titles. It switches the adapter's display mode,
     * notifies the list, quote lists and chart pager, then retitles the header.
     */
    public void setDataChangAndPage(int page) {
        // The raw request is stored first and then overwritten in the US case.
        currentPage = page;
        if (Quadetec.isUsRegion() && page == 1){
        	currentPage = 3;
            page = 3;
        }
        listAdapter.setDisplayMode(page);

        listAdapter.notifyDataSetChanged();
        StockQuotationActivity.loadWatchQuotes();
        SquareChartList.refreshQuotes();
        WatchlistFragment.chartPagerAdapter.notifyDataSetChanged();
        setPageTitle(page);
    }

    /**
     * Tracks a touch from its first MOVE to its UP, recording both X positions and the current
     * swipe threshold. It is ignored with flagD or in landscape. A MOVE while busy, or an UP while
     * idle, changes nothing.
     */
    public void setOnToutchForParent(MotionEvent event) {
        if (Quadetec.flagD || isLandscape)
            return;
        if (gestureState == idleState && event.getAction() == MotionEvent.ACTION_MOVE) {
            gestureState = busyState;
            downX = event.getX();

        } else if (gestureState == busyState && event.getAction() == MotionEvent.ACTION_UP) {
            gestureState = idleState;
            upX = event.getX();

            // Needs the inflated view. For example, a 720 px wide layout gives a threshold of 432
            // px.
            swipeThreshold = getMyView().getWidth() * 0.6f;

            if ((downX - upX) > swipeThreshold) {
            }
            gestureState = idleState;

        }
    }

    /**
     * Every new touch clears both WatchListItemListener flags that onScroll sets. Returning false
     * reports the down event as not consumed.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        WatchListItemListener.itemClickGuard = false;
        WatchListItemListener.navigating = false;
        return false;
    }


    /**
     * Fling, long press, show press and single tap are left unhandled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Acts only when the down event comes more than 100 ms after the last handled scroll, and not
     * with flagD or in landscape. It sets the item click guard, then does one of two things. If
     * the finger reaches the right edge and ordering is enabled, it orders the row under the start
     * point; otherwise it counts a horizontal move longer than 60% of the width. With width 480
     * and a start at x 100, x 460 hits the edge branch, while x 400 moves 300 px, which is over
     * 288, and counts.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (e1.getEventTime() > lastScrollTime + 100 && !Quadetec.flagD && !isLandscape) {
            swipeThreshold = getMyView().getWidth() * 0.6f;
            WatchListItemListener.itemClickGuard = true;
            final float xStart = e1.getX();
            final float xEnd = e2.getX();
            // A swipe ending in the last 30 px on the right orders the touched row, as the older host WatchListPageView did
            if (xEnd >= getMyView().getWidth() - 30 && Quadetec.isOrderEnabled()) {
                // Stores the gesture's own down time, so later onScroll calls of the same gesture
                // fail the time test and each gesture acts at most once.
                lastScrollTime = e1.getEventTime();
                int row = viewHolder.listView.pointToPosition((int) xStart, (int) e1.getY());
                // pointToPosition returns -1 when no row is under the point. That value, or any
                // row at or past the model's size, sets an empty symbol.
                PortfolioManager.setCurrentSymbol(row >= 0 && row < getItemCount() ? getCommodityAt(row) : "");
                Quadetec2.launchOrder(false);
                return false;
            }
            if (xStart - xEnd > swipeThreshold || xEnd - xStart > swipeThreshold) {
                lastScrollTime = e1.getEventTime();
                scrollCount++;
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Records the portfolio size before starting ManagePortfolio; getBeforeManagePortfolio returns
     * it.
     */
    public void openManagePortfolio() {
        beforeManagePortfolio = PortfolioManager.getCurrentPortfolio().items.size();
        activity.startActivity(new Intent(activity, ManagePortfolio.class));
    }

    /**
     * Writes the inverse of showInfoPanel under the current mode's key into portfolioPrefs.
     * showInfoPanel itself is left unchanged, so the new value takes effect when loadPreferences
     * runs again. It then saves the portfolio index into the same file.
     */
    public void toggleInfoPanel() {
        if (getMode() == 0) {
            if (showInfoPanel) {
                portfolioPrefs.edit()
                        .putBoolean(
                        		"InfoPanel_preference_QuoteByPortfolios", false)
                        .commit();
            } else {
                portfolioPrefs.edit()
                        .putBoolean(
                        		"InfoPanel_preference_QuoteByPortfolios", true)
                        .commit();
            }
        } else {
            if (showInfoPanel) {
                portfolioPrefs.edit()
                        .putBoolean(
                        		"InfoPanel_preference_QuoteBySectors", false)
                        .commit();
            } else {
                portfolioPrefs.edit()
                        .putBoolean(
                        		"InfoPanel_preference_QuoteBySectors", true)
                        .commit();
            }
        }
        savePortfolioIndex();
    }

    /**
     * Empties the flagD chart panel, or the message panel otherwise, but only when the model has
     * items.
     */
    public void refreshSelection() {
        if (Quadetec.flagD) {
            if (watchlistModel.size() > 0)
                clearInfoPanel();
        } else {
            if (watchlistModel.size() > 0 )
                viewHolder.infoMsg.removeAllViews();
        }        
    }

    /**
     * The dialog has one more entry than there are portfolios: entry 0 is the all-items label,
     * followed by each portfolio name in iteration order. For example, 3 portfolios give 4
     * entries, with the first portfolio at index 1. The field is nulled right after show, so the
     * dialog cannot later be reached through it.
     */
    public void showPortfolioDialog() {
        String[] items = new String[PortfolioManager.portfolios
                .size() + 1];
        int index = 1;
        items[0] = activity.getResources().getString(ResourceIds2.all_item);
        for (Iterator it = PortfolioManager.portfolios
                .iterator(); it.hasNext();) {
            PortfolioManager element = (PortfolioManager) it.next();
        
            items[index] = element.getPortfolioName();
             index++;
        }
        portfolioDialog =  new AlertDialog.Builder(activity)
	        .setTitle(ResourceIds2.WatchList_menu_ChangePortfolio)
	        .setItems(items,
	                 new PageSizeClickListener(this))
	        .setNegativeButton(
	                ResourceIds2.cancal_btn, new NoOpSortDialogListener(this))
	        .create();
	    portfolioDialog.show();
	    portfolioDialog = null;

    }
    /**
     * Lists the choices from watchlist_1c1r_PageChange_list_preference; PageSelectClickListener
     * handles the pick. As with the portfolio dialog, the field is nulled once the dialog is
     * shown.
     */
    public void showPageDialog() {
        pageDialog =  new AlertDialog.Builder(activity)
                .setTitle(ResourceIds2.WatchList_menu_ChangePage)
                .setItems(ResourceIds.watchlist_1c1r_PageChange_list_preference,
                         new PageSelectClickListener(this))
                .setNegativeButton(
                        ResourceIds2.cancal_btn, new NoOpConfirmDialogListener(this))
                .create();
            pageDialog.show();
            pageDialog = null;
    }

    /**
     * Overrides the landscape flag that setupDisplay derives; the next setupDisplay call
     * recomputes it from the display size.
     */
    public void setFlag_480x320_landscape(final boolean flag_480x320_landscape) {
        this.isLandscape = flag_480x320_landscape;
    }

    public boolean isLandscapeMode() {
		return isLandscape;
	}
    

    public boolean getShowInfoPanel() {
        return showInfoPanel;
    }

    public void setShowInfoPanel(final boolean showInfoPanel) {
        this.showInfoPanel = showInfoPanel;
    }
    
    public void setCommodityInInfoPanel(String code){
    	commodityInInfoPanel = code;
    }
    public String getCommodityInInfoPanel(){
    	return commodityInInfoPanel;
    }

    /**
     * Mode 1 also restores the saved sector right away, which opens sectorPrefs so that saveState
     * can write the sector back.
     */
    private void setMode(final int mode) {
        this.mode = mode;
        switch (getMode()) {
        case 0:
            createModel(0);
            break;
        case 1:
            createModel(1);
            loadSectorPref();

            break;
        default:
            break;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Stores a page without applying it; setDataChangAndPage stores and applies.
     */
    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentSectorID(final int currentSectorID) {
        this.currentSectorID = currentSectorID;
    }

    public int getCurrentSectorID() {
        return currentSectorID;
    }

    /**
     * Static, so the new index applies to every instance on its next refreshData.
     */
    public static void setCurrentPorfolioIndex(int currentPorfolioIndex) {
        WatchListView.currentPortfolioIndex = currentPorfolioIndex;
    }

    public static int getCurrentPorfolioIndex() {
        return currentPortfolioIndex;
    }

    public void setBeforeManagePortfolio(int beforeManagePortfolio) {
        this.beforeManagePortfolio = beforeManagePortfolio;
    }

    public int getBeforeManagePortfolio() {
        return beforeManagePortfolio;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }


    public void setOnScollingBusy(boolean scollingBusy) {
        this.scrollingBusy = scollingBusy;
    }
    
   /**
    * Registers four guide texts with DataUtils.addViewEntry: three anchored on the header row and
    * one on the sort label. Both views come from getView, which must have run first.
    */
   public void showGuide(){

   	DataUtils.addViewEntry(viewHolder.rowLayout,getResources().getString(ResourceIds2.guide_page2_text1));
	DataUtils.addViewEntry(sortView,getResources().getString(ResourceIds2.guide_page2_text2));
	DataUtils.addViewEntry(viewHolder.rowLayout,getResources().getString(ResourceIds2.guide_page2_text3));
	DataUtils.addViewEntry(viewHolder.rowLayout,getResources().getString(ResourceIds2.guide_page2_text4));
	
   
   }

	/**
	 * Null before getView and after releaseViews.
	 */
	public ListView getListView() {
		return viewHolder.listView;
	}

}
