/*
 * A custom View that inflates a selector layout with a group list (GroupListAdapter), a commodity
 * list (CommodityListAdapter) and a title line, and hands that layout out through getView.
 * Navigation state sits in public static fields, so it outlives one instance and is shared with
 * the click, refresh and timer helpers the constructor builds around this view. The constructor
 * copies the starting mode from CommoditySelectorView.initialMode and seeds the sector id, level
 * and path strings for that mode. refreshView then repositions and reloads the lists and rebuilds
 * the title. The selection helpers edit a shared static sector list, and resetSelection returns to
 * the mode's starting point.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.RefreshListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class CommoditySelectorView2 extends View implements GestureDetector.OnGestureListener
{

    /**
     * Title path segments. The titles join the selector label, titleSeparator, pathLevel1,
     * pathSeparator and then pathLevel2 to pathLevel4 with no separator between those last three.
     */
    public static String pathLevel1 = "";
    public static String titleSeparator = "";
    public static String pathLevel2 = "";
    public static String pathSeparator = "";
    public static String pathLevel3 = "";
    public static String pathLevel4 = "";
    public static String pathLevel5 = "";
    public static String pathLevel6 = "";
    public static String pathLevel7 = "";
    public static String pathLevel8 = "";
    /**
     * Sector being browsed, with 0 meaning the root. Because the field is static, a value such as
     * 999 left by mode 5 or 950 left by mode 14 is still there when the next instance is
     * constructed.
     */
    public static Integer currentSectorId = 0;
    public static Integer sectorIdLevel2 = 0;
    public static Integer sectorIdLevel3 = 0;
    public static Integer sectorIdLevel4 = 0;
    public static boolean sectorOpened = false;
    public static boolean portfolioMode = false;

    /**
     * Set by the mode 5 setup. The next construction in mode 0, 1, 3, 11 or 12 consumes it once.
     */
    public static boolean portfolioPending = false;
    public static boolean extraFlag = false;
    public static int savedPosition = 0;

    /**
     * Cleared by the mode 6 and 8 scans. removeSelected looks each entry up in Sector.sectorsById.
     */
    static List<String> sectorCodes = new ArrayList<String>();
    /**
     * Shared selection list. addSelected appends to it without duplicates, removeSelected shrinks
     * it, and setSelcetSectorsList can swap in a different list.
     */
    static List<Sector> selectedSectors = new ArrayList<Sector>();

    final Runnable refreshTask;
    public static int sectorLevel = 0;
    public static boolean presetRoot = false;
    public static int extraValue = 0;
    // The picked symbol and codes the item click listener keeps between clicks.
    public static String extraInfo = "";
    public static String usIndexSymbol = "";
    public static String lastText = "";
    public static String pendingText = "";
    public static String breadcrumb = "";
    public static boolean resetPending = false;
    CommodityListAdapter commodityAdapter;
    GroupListAdapter sectorAdapter;
    
    Timer refreshTimer = null;
    Timer reloadTimer = null;
    Activity activity = null;
    ArrayList items = null;
    private boolean scrollingBusy = false;
    /**
     * Fallback start sector for mode 8. It is replaced by the first favourite top-level sector
     * found at construction, and resetSelection returns to whatever value is left here.
     */
    Integer warrantRootId = 650;
    /**
     * Fixed for the life of this view. refreshView and resetSelection branch on it.
     */
    int mode = 0;
    boolean pendingUpdate = false;
    View rootView = null;
    final RefreshListener refreshListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    AdapterView.OnItemClickListener groupItemClickListener;

    final DataRefreshListener dataRefreshListener;
    final CompletionListener completionListener;
    final Runnable reloadTask;
    ListView groupList;
    ListView commodityList;
    TextView titleView;

    public CommoditySelectorView2(Context context, AttributeSet attrs)
    {
	super(context, attrs);

	// Each helper receives this view so it can reach the lists and state. They are all created
	// before the layout is inflated.
	refreshListener = new RefreshHandler(this);
	itemLongClickListener = new ItemLongClickHandler(this);
	groupItemClickListener = new ItemClickHandler(this);
	dataRefreshListener = new DataChangeHandler(this);
	refreshTask = new RefreshTask(this);
	completionListener = new CompletionHandler(this);
	reloadTask = new ReloadTask(this);
	

	mode = CommoditySelectorView.initialMode;
	
	// Inflated with no parent, so the lists appear only once the host attaches the layout returned
	// by getView.
	rootView = inflate(context, LayoutIds.commodityselector_view , null);

	groupList = (ListView)rootView.findViewById(ViewIds.realtimelist_ListView00);
	commodityList = (ListView)rootView.findViewById(ViewIds.realtimelist_ListView01);
	titleView = (TextView)rootView.findViewById(ViewIds.widget40);

	

	// The separator is set before the first title is built. pathSeparator and the path levels keep
	// whatever static values earlier instances left.
	titleSeparator = ":";
	titleView.setText(context.getResources().getString(ResourceIds2.commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3 + pathLevel4);

	
	commodityList.setOnItemLongClickListener(itemLongClickListener);
	groupList.setOnItemClickListener(groupItemClickListener);
	commodityList.setCacheColorHint(context.getResources().getColor(android.R.color.white));
	
	// The cast throws unless the context is an Activity. The adapters, the resource lookups and
	// finishActivity all use this reference.
	this.activity = (Activity) context;

	commodityAdapter = new CommodityListAdapter(this, this.activity, this);
	sectorAdapter = new GroupListAdapter(this,this.activity); 

	commodityList.setAdapter(commodityAdapter);
	groupList.setAdapter(sectorAdapter);
	// The commodity adapter also acts as the scroll listener for its own list.
	commodityList.setOnScrollListener(commodityAdapter);
	CommodityItemClickListener itemClickListener = new CommodityItemClickListener(this);
	commodityList.setOnItemClickListener(itemClickListener);
	
	
	/* Set up the initial state for the current mode */
	if ((mode == 0 || mode == 1 || mode == 3 || mode == 12 || mode == 11) && portfolioPending)
	{
	    pathLevel1 = activity.getResources().getString(ResourceIds2.portfolio);
	    pathSeparator = "\\";
	    portfolioPending = false;
	    refreshView();

	}
	
	// Id 999 is the one mode 5 uses for portfolio browsing, so mode 4 drops it back to the root
	// with blank path levels. The title is set to zero height and size, so its text is not
	// visible.
	if (mode == 4)
	{
		if (currentSectorId.intValue() == 999)
		{
		    currentSectorId = 0;
		    sectorLevel = 0;
		    sectorOpened = false;
		    pathLevel1 = " ";
		    pathLevel2 = " ";
		    portfolioMode = false;
		}
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText(pathLevel1);
	    
	}

	// Mode 5 opens directly at level 1 of id 999 in portfolio mode. It also sets portfolioPending
	// for a later construction in another mode.
	if (mode == 5)
	{
		titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText(ResourceIds2.select_portfolios);
	    pathLevel2 = "";
	    portfolioMode = true;
	    sectorLevel = 1;
	    currentSectorId = 999;
	    sectorOpened = false;
	    portfolioPending = true;
		
	    refreshView();
	}
	
	
	// Scans the map under its lock for the first top-level sector of Option type. The map's
	// iteration order decides which one wins if there are several, and 0 stays the start when none
	// matches.
	if (mode == 6)
	{
	    Integer selectType = 0;
	    synchronized (Sector.sectorsById)
	    {
		sectorCodes.clear();
		for (Sector currSector : Sector.sectorsById.values())
		{
		    if (currSector.getSecurityType() == ProductType.Option && currSector.getParentId() == 0)
		    {
		    	selectType = currSector.getSectorId();
			break;
		    }
		}
	    }
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText("");
	    pathLevel2 = "";
	    pathLevel1 = "";
	    sectorLevel = 1;
	    currentSectorId = selectType;
	    sectorOpened = false;
	    portfolioMode = false;
	    presetRoot = true;
		
	    refreshView();
	}
	
	if (mode == 9)
	{
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText("");
	    pathLevel2 = "";
	    pathLevel1 = "";
	    sectorLevel = 1;
	    Integer selectType = 0;
	    for (Sector currSector : Sector.sectorsById.values())
	    {
		if (currSector.getSecurityType() == ProductType.Future && currSector.getParentId() == 0)
		{
		    selectType = currSector.getSectorId();
		    break;
		}
	    }
	    // The scanned Future root is used only for the YUANTA broker type. Any other broker starts
	    // at the fixed id 11; for example, a Future root of 42 is ignored unless the broker is
	    // YUANTA.
	    if (BrokerConfig.getBrokerType() != BrokerType.YUANTA)
		currentSectorId = 11;
	    else
		currentSectorId = selectType;
	    sectorOpened = false;
	    portfolioMode = false;
	    presetRoot = true;
	    refreshView();
	}
	
	// Picks the first favourite top-level sector as the start and keeps 650 when there is none.
	// The result goes into warrantRootId so resetSelection can return to it.
	if (mode == 8)
	{
	    synchronized (Sector.sectorsById)
	    {
		sectorCodes.clear();
		for (Sector currSector : Sector.sectorsById.values())
		{

		    if (currSector.isFavorite() && currSector.getParentId() == 0)
		    {
			warrantRootId = currSector.getSectorId();
			break;
		    }
		}
	    }
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText("");
	    pathLevel2 = "";
	    pathLevel1 = "";
	    sectorLevel = 1;
	    currentSectorId = warrantRootId;
	    sectorOpened = false;
	    portfolioMode = false;
	    presetRoot = true;
		
	    refreshView();
	} 
	
	if (mode == 7)
	{
	    // Arriving from portfolio browsing (id 999) or from level 2 resets mode 7 to the root
	    // before its title is built.
	    if (currentSectorId.intValue() == 999 || sectorLevel == 2)
	    {
		currentSectorId = 0;
		sectorLevel = 0;
		sectorOpened = false;
		pathLevel1 = " ";
		pathLevel2 = " ";
		portfolioMode = false;
	    }
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText(activity.getResources().getString(ResourceIds2.select_sector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3
		    + pathLevel4);
	}
	if (mode == 11)
	{
	    titleView.setText(activity.getResources().getString(ResourceIds2.us_commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3
		    + pathLevel4);
	}
	
	if (mode == 12)
	{
	    titleView.setText(activity.getResources().getString(ResourceIds2.cn_commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3
		    + pathLevel4);
	}
	
	if (mode == 14)
	{
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    // The title is built from the old path levels before they are cleared. refreshView
	    // rebuilds it with the cleared values.
	    titleView.setText(activity.getResources().getString(ResourceIds2.hk_commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3
		    + pathLevel4);
	    pathLevel3 = "";
	    pathLevel2 = "";
	    pathLevel1 = "";
	    sectorLevel = 1;
	    currentSectorId = 950;
	    sectorOpened = false;
	    portfolioMode = false;
	    presetRoot = true;
	    refreshView();
	}
	
	// Resets only when the inherited id is 950 or more, such as 950 from mode 14 or 999 from mode
	// 5, and then returns to level 0 at the root. A lower id keeps the current browsing position.
	if (mode == 10 && currentSectorId.intValue()>=950)
	{
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText(activity.getResources().getString(ResourceIds2.commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3
		    + pathLevel4);
	    pathLevel3 = "";
	    pathLevel2 = "";
	    pathLevel1 = "";
	    sectorLevel = 0;
	    currentSectorId = 0;
	    sectorOpened = false;
	    portfolioMode = false;
	    presetRoot = true;
	    refreshView();
	}
	
	
    }

   
   
    final void finishActivity()
    {
	activity.finish();
    }

    /**
     * Callers change the static navigation state first and call this last. The list position, the
     * adapter contents and the title are all derived from that state here.
     */
    final void refreshView()
    {
	// Mode 2 with an open sector keeps the scroll position. Otherwise only level 1 outside
	// portfolio mode restores savedPosition, and every other case jumps to the top.
	if (mode != 2 || !sectorOpened)
	{
	    if (mode == 7)
	    {
		commodityList.setSelection(0);			
	    }
	    else
	    {
		if (sectorLevel == 0 || portfolioMode)
		    commodityList.setSelection(0);
		else if (sectorLevel == 1)
		    commodityList.setSelection(savedPosition);
		else
		    commodityList.setSelection(0);
	    }
	}
	// Items are reloaded before the change and invalidation notices, so both lists redraw from the
	// new data rather than the old rows.
	commodityAdapter.reloadItems();
	
	sectorAdapter.notifyDataSetChanged();
	commodityAdapter.notifyDataSetChanged();  
	sectorAdapter.notifyDataSetInvalidated();
	commodityAdapter.notifyDataSetInvalidated();
	    
	if (mode == 4)
	{
	    titleView.setText(pathLevel1);
	}
	else if (mode == 5)
	{
	    // Modes 5, 6, 8 and 9 show only the second path level after their label, and each blanks
	    // pathLevel1 so a stale first level never reaches a later title.
	    titleView.setText(activity.getResources().getString(ResourceIds2.portfolio_select) + titleSeparator + pathLevel2);
	    
	   
	    pathLevel1 = "";

	}
	else if (mode == 6)
	{
	    titleView.setText(activity.getResources().getString(ResourceIds2.option_select) + titleSeparator + pathLevel2);
	    pathLevel1 = "";
	}
	else if (mode == 9)
	{
	    titleView.setText(activity.getResources().getString(ResourceIds2.future_select) + titleSeparator + pathLevel2);
	    pathLevel1 = "";
	}
	else if (mode == 8)
	{
	    titleView.setText(activity.getResources().getString(ResourceIds2.warrants_change) + titleSeparator + pathLevel2);
	    pathLevel1 = "";
	}
	else if (mode == 7)
	{
	    titleView_setSectorTitle();
	}
	else if (mode == 11)
	{
	    // Modes 11, 12, 14 and the default reset the separator to a colon before joining, so the
	    // title does not depend on what another instance left in it.
	    titleSeparator = ":";
	    titleView.setText(activity.getResources().getString(ResourceIds2.us_commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2
		    + pathLevel3 + pathLevel4);
	}
	
	else if (mode == 12)
	{
	    titleSeparator = ":";
	    titleView.setText(activity.getResources().getString(ResourceIds2.cn_commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2
		    + pathLevel3 + pathLevel4);
	}
	else if (mode == 14)
	{
		titleSeparator = ":";
	    titleView.setText(activity.getResources().getString(ResourceIds2.hk_commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2
		    + pathLevel3 + pathLevel4);
	}
	else
	{
		// Every remaining mode, including 0 to 3, 10 and 13, gets the generic label. For example,
		// pathLevel1 "A", pathSeparator "\" and pathLevel2 "B" produce text ending in ":A\B".
		titleSeparator = ":";
	    titleView.setText(activity.getResources().getString(ResourceIds2.commodity_selector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2
		    + pathLevel3 + pathLevel4);
	}
    }

    /**
     * Title for mode 7, built from the sector-selection label, a colon and the full path.
     */
    private void titleView_setSectorTitle()
    {
	titleSeparator = ":";
	// This title joins the path levels in the same order as the other modes.
	titleView.setText(activity.getResources().getString(ResourceIds2.select_sector) + titleSeparator + pathLevel1 + pathSeparator + pathLevel2 + pathLevel3
		+ pathLevel4);
    }

    /**
     * Returns the inflated layout rather than this View, so the host must add it to its own
     * hierarchy.
     */
    public View getView()
    {
	return rootView;
    }

    /**
     * Every gesture callback in this class returns false or does nothing, so no gesture is
     * consumed here.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
	return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
	return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
	return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
	return false;
    }

    /**
     * Returns the shared list itself, so changes the caller makes are seen by addSelected and
     * removeSelected.
     */
    public static List getSelcetSectorsList()
    {
	return selectedSectors;
    }

    /**
     * After this call, addSelected and removeSelected work on the list passed in.
     */
    public static void setSelcetSectorsList(List v)
    {
	selectedSectors = v;
    }

    /**
     * Refreshes the open sector only when its id is positive. It then installs completionListener
     * in the clear slot that ClearSelectionTask later empties, and redraws.
     */
    public void unregisterAndRefresh()
    {
	if (sectorOpened)
	{

	    if (currentSectorId.intValue() > 0)
	    {
		CommodityData.refreshSector(currentSectorId.intValue());
	    }
	}
	CommodityData.setClearListener(completionListener);
	refreshView();
    }

  
    /**
     * Only closes the commodity adapter's cursor. The items are reloaded by reloadItems inside
     * refreshView.
     */
    public void reloadAdapter()
    {
	commodityAdapter.closeCursor();
    }


    /**
     * A non-zero id that resolves in Sector.sectorsById is added once. At the root, id 0, only the
     * redraw happens.
     */
    public void addSelected()
    {
	if (currentSectorId.intValue() != 0)
	{
	    Sector currSector = Sector.sectorsById.get(currentSectorId);
	    if (currSector != null)
	    {
		if (!selectedSectors.contains(currSector))
		    selectedSectors.add(currSector);
	    }
	}
	refreshView();
    }

    /**
     * Level 0 clears the whole selection. At deeper levels each code in sectorCodes is looked up,
     * and codes that resolve to nothing are skipped.
     */
    public void removeSelected()
    {
	if (sectorLevel == 0)
	    selectedSectors.clear();
	else
	{
	    for (Iterator iter = sectorCodes.iterator(); iter.hasNext();)
	    {
		String sectorCode = (String)iter.next();
		Sector currSector = Sector.sectorsById.get(sectorCode);
		if (currSector != null)
		{
		    if (selectedSectors.contains(currSector))
			selectedSectors.remove(currSector);
		}
	    }

	}
	refreshView();
    }

    /**
     * Mode 5 goes back to id 999, mode 6 rescans for the Option root, mode 8 reuses warrantRootId,
     * mode 14 goes to 950, and other modes go to the root at level 0. Mode 9 only shows the
     * already-at-top toast and leaves the state unchanged.
     */
    public void resetSelection()
    {
    	if (mode == 5)
    	{
    		titleView.setText(ResourceIds2.select_portfolios);
    		pathLevel2 = "";
    		portfolioMode = true;
    		sectorLevel = 1;
    	    currentSectorId = 999;
    	    sectorOpened = false;
    		refreshView();
    	}
    	else  if (mode == 6)
	{
	    Integer selectType = 0;
	    synchronized (Sector.sectorsById)
	    {
		sectorCodes.clear();
		for (Sector currSector : Sector.sectorsById.values())
		{
		    if (currSector.getSecurityType() == ProductType.Option && currSector.getParentId() == 0)
		    {
			selectType = currSector.getSectorId();
			break;
		    }
		}
	    }
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText("");
	    pathLevel2 = "";
	    sectorLevel = 1;
	    currentSectorId = selectType;
	    sectorOpened = false;
	    portfolioMode = false;
	    refreshView();
	}
    	else  if (mode == 8)
	{
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText("");
	    pathLevel2 = "";
	    sectorLevel = 1;
	    currentSectorId = warrantRootId;
	    sectorOpened = false;
	    portfolioMode = false;
	    refreshView();
	}
    	else  if (mode == 9)
	{
	    ToastHelper.showToast(activity, activity.getResources()
		.getString(ResourceIds2.alreadytop));
	}
    	else  if (mode == 14)
	{
	    Integer selectType = 950;
	    titleView.setHeight(0);
	    titleView.setTextSize(0);
	    titleView.setText("");
	    pathLevel2 = "";
	    sectorLevel = 1;
	    currentSectorId = selectType;
	    sectorOpened = false;
	    portfolioMode = false;
	    refreshView();
	}
    	else 	{
			pathLevel1 = ""; 
			pathLevel2 = "";
			currentSectorId = 0;
			sectorOpened = false;
			sectorLevel = 0;
			portfolioMode = false;
			refreshView();
		}
    	
    	
	
    }
    public void setOnScollingBusy(boolean on)
    {
	scrollingBusy = on;
    }
    public boolean isScrollBusy()
    {
	
	return scrollingBusy;
    }
    
}
