/*
 * Builds and drives the portfolio-management screen. It inflates one of two layouts depending on
 * Quadetec's equity and premium modes, and wires buttons and a draggable list to listener classes
 * in this package. The static displayedItems list is kept in step with the items of the selected
 * portfolio. Group state is shared statically with the watchlist package, chiefly
 * WatchlistFragment.groupIndex, WatchListView.currentPortfolioIndex and PortfolioManager's
 * selection, and group handlers update these before calling refreshItemList. Removing and
 * reordering edit PortfolioManager's lists in place, copy them into displayedItems and notify the
 * shared adapter. Notify conditions are written through a WatchListConditionStore guarded by a
 * static read/write lock.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioDatabase;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.AlertItem;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.quadetec.ui.watchlist.WatchListView;
import com.quadetec.android.quadetec.ui.watchlist.WatchlistFragment;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PortfolioView extends View
{

    /**
     * Static, so every instance shares it, and it is replaced each time views are bound. The
     * static refreshItemList notifies whichever adapter was created last.
     */
    static CommoditySelectorAdapter adapter;
    View contentView = null;
    ArrayList tempList;
    TextView hintText;
    MainButton addButton;
    FakeSpinnerButton groupButton;
    DragListView itemList;
    FakeSpinnerButton groupSpinner;
    static int spareCount;
    static int spareIndex;
    MainButton renameButton;
    ImageView icon;
    public EditText editField;
    TableRow itemRow;
    Boolean unusedBoolA;
    Boolean unusedBoolB;
    ArrayList unusedList;
    boolean unusedFlag;
    boolean unusedFlagTwo;
    int tempIndex;
    int tempIndexThree;
    int tempIndexFour;
    int tempIndexFive;
    int tempIndexSix;
    int tempIndexSeven;
    /**
     * Item ids currently listed. Each update in this class clears it and copies a portfolio's
     * items list into it.
     */
    static List<String> displayedItems;
    private static final PortfolioDatabase portfolioDb;
    Dialog dialog;
    EditText nameEdit;
    private static WatchListConditionStore notifyDb;
    /**
     * Guards notifyDb in saveNotifyConditions: queries take the read lock and updates take the
     * write lock.
     */
    private static final ReentrantReadWriteLock rwLock;
    private static final Lock readLock;
    private static final Lock writeLock;
    List<EditText> editTexts;
    /**
     * Index 0 holds the "all items" label and index i + 1 holds the name of portfolio i, matching
     * the rows that GroupPickedListener maps back to portfolios.
     */
    String groupNames[];
    /**
     * Keys into WiselyNotifySetting.alertItems whose conditions saveNotifyConditions writes out
     * and then clears.
     */
    List pendingIds;
    /**
     * The constructor's context cast to Activity; a non-Activity context throws ClassCastException
     * during construction.
     */
    Activity activity;
    TextView searchText;
    ImageView searchButton;
    NameBlock headerBlock1;
    NameBlock headerBlock2;
    int tempIndexTwo;


/**
 * Runs once when the class loads and reads Quadetec.getAppContext() at that moment. If that
 * context is null, initNotifyDb leaves notifyDb unset, and saveNotifyConditions tries to create it
 * again later.
 */
static
{
    spareCount = 0;
    spareIndex = 0;
    displayedItems = new ArrayList<String>();
    portfolioDb = new PortfolioDatabase(Quadetec.getAppContext(), "portfolio");
    rwLock = new ReentrantReadWriteLock();
    readLock = rwLock.readLock();
    writeLock = rwLock.writeLock();
    initNotifyDb(Quadetec.getAppContext());
}

/**
 * Equity mode without premium uses manageportfolio_q98_k with bindLandscapeViews; every other case
 * uses manageportfolio_q98 with bindPortraitViews. The two bind methods look up different view
 * ids, so fields set only by one stay null under the other.
 */
public PortfolioView(Context context, AttributeSet serialized)
{
    super(context, serialized);
    unusedList = new ArrayList();
    unusedFlag = true;
    unusedFlagTwo = false;
    tempIndex = 0;
    tempIndexTwo = 0;
    tempIndexThree = 0;
    tempIndexFour = 0;
    tempIndexFive = 0;
    tempIndexSix = 0;
    tempIndexSeven = 0;
    unusedBoolA = Boolean.valueOf(false);
    unusedBoolB = Boolean.valueOf(false);
    editTexts = new ArrayList();
    groupNames = null;
    pendingIds = new ArrayList();
    activity = (Activity)context;
    if(Quadetec.isEquityMode() && !Quadetec.isPremiumFs())
    {
        contentView = inflate(context, LayoutIds.manageportfolio_q98_k, null);
        bindLandscapeViews();
    } else
    {
        contentView = inflate(context, LayoutIds.manageportfolio_q98, null);
        bindPortraitViews();
    }
}

/**
 * Creates the condition store at most once. A null context leaves notifyDb null, and a later call
 * with a real context creates it.
 */
static void initNotifyDb(Context appContext)
{
    if(appContext == null)
        return;
    if(notifyDb == null)
        notifyDb = new WatchListConditionStore(appContext, "db_NotifyAndAlertCondition");
}

/**
 * Returns the inflated layout rather than this View, so the caller must attach it to the screen
 * itself.
 */
public View getView()
{
    return contentView;
}

/**
 * Rebuilds groupNames with one extra leading "all items" slot, so 3 portfolios give 4 entries. It
 * then labels groupButton with the entry at WatchlistFragment.groupIndex. A groupIndex at or past
 * the new length throws ArrayIndexOutOfBoundsException.
 */
final void refreshGroupNames()
{
    groupNames = new String[1 + PortfolioManager.portfolios.size()];
    groupNames[0] = activity.getResources().getString(ResourceIds2.all_item);
    int i = 1;
    for(Iterator iterator = PortfolioManager.portfolios.iterator(); iterator.hasNext();)
    {
        PortfolioManager portfolio = (PortfolioManager)iterator.next();
        groupNames[i] = portfolio.getPortfolioName();
        i++;
    }

    groupButton.setText(groupNames[WatchlistFragment.groupIndex]);
}

/**
 * Uses the same mapping as GroupPickedListener, but driven by the stored groupIndex: 0 selects
 * index 99 for "all items", and 2 selects portfolio 1. Group names are rebuilt first so the button
 * label matches the selection.
 */
public void applyGroupSelection()
{
    refreshGroupNames();
    if(WatchlistFragment.groupIndex == 0)
    {
        WatchListView.currentPortfolioIndex = 99;
        PortfolioManager.selectPortfolio(99);
    } else
    {
        WatchListView.currentPortfolioIndex = WatchlistFragment.groupIndex - 1;
        PortfolioManager.selectPortfolio(WatchlistFragment.groupIndex - 1);
    }
    WiselyNotifySetting.reloadConditions();
    refreshItemList();
}

/**
 * Wires the landscape layout: the group button opens the group picker, the search button opens
 * ManagePortfolio_add_q98k, and the rename button opens the rename dialog. displayedItems is not
 * filled here, so it keeps whatever the last refresh left.
 */
public void bindLandscapeViews()
{
    tempList = new ArrayList();
    icon = new ImageView(activity);
    renameButton = (MainButton)contentView.findViewById(ViewIds.bt_changegroupname);
    itemList = (DragListView)contentView.findViewById(ViewIds.lv_portfolioitem);
    groupButton = (FakeSpinnerButton)contentView.findViewById(ViewIds.group_btn);
    searchText = (TextView)contentView.findViewById(ViewIds.autoCompleteSearch);
    headerBlock1 = (NameBlock)contentView.findViewById(ViewIds.textView1);
    headerBlock2 = (NameBlock)contentView.findViewById(ViewIds.NameBlock01);
    hintText = (TextView)contentView.findViewById(ViewIds.textView2);
    searchButton = (ImageView)contentView.findViewById(ViewIds.search_btn);
    // Background colour for the row being dragged, given as a #RRGGBB hex string.
    itemList.setMoveItemBackgroundColor("#7FFF7F");
    // Must run after groupButton is looked up, because it sets that button's text.
    refreshGroupNames();
    adapter = new CommoditySelectorAdapter(this, activity);
    itemList.setAdapter(adapter);
    itemList.setDragCallback(new SelectorDragCallback(this));
    groupButton.setOnClickListener(new GroupPickerClickListener2(this));
    searchButton.setOnClickListener(new AddPortfolioClickListener(this));
    renameButton.setOnClickListener(new RenameGroupClickListener(this));
    renameButton.setTag("bt_changegroupname");
}

/**
 * Wires the portrait layout. Here the bt_changegroupname view is a spinner-style button that opens
 * the rename dialog, and bt_add opens the commodity selector. displayedItems is filled before the
 * adapter is created, so the adapter starts with the current group's ids.
 */
public void bindPortraitViews()
{
    tempList = new ArrayList();
    icon = new ImageView(activity);
    addButton = (MainButton)contentView.findViewById(ViewIds.bt_add);
    groupSpinner = (FakeSpinnerButton)contentView.findViewById(ViewIds.bt_changegroupname);
    itemList = (DragListView)contentView.findViewById(ViewIds.lv_portfolioitem);
    itemRow = (TableRow)contentView.findViewById(ViewIds.tableRow1);
    itemList.setMoveItemBackgroundColor("#7FFF7F");
    displayedItems.clear();
    // currentGroupIndex clamps to the last portfolio. With no portfolios it yields -1, and get
    // throws IndexOutOfBoundsException.
    displayedItems.addAll(PortfolioManager.portfolios.get(currentGroupIndex()).items);
    adapter = new CommoditySelectorAdapter(this, activity);
    itemList.setAdapter(adapter);
    itemList.setDragCallback(new SelectorDragCallback(this));
    groupSpinner.setOnClickListener(new RenameGroupButtonListener(this));
    addButton.setOnClickListener(new AddItemClickListener(this));
    addButton.setTag("bt_add");
    groupSpinner.setTag("bt_changegroupname");
}

/**
 * Clamps groupIndex to the last valid portfolio position: with 4 portfolios, groupIndex 2 stays 2
 * while 6 becomes 3. It applies no "all items" offset as the group picker does, and a negative
 * groupIndex passes through unchanged.
 */
public static int currentGroupIndex()
{
    return WatchlistFragment.groupIndex < PortfolioManager.portfolios.size() ? WatchlistFragment.groupIndex : -1 + PortfolioManager.portfolios.size();
}

/**
 * Uses index as-is for groupIndex, currentPortfolioIndex and the selected portfolio, with neither
 * the -1 offset nor the 99 that the picker uses for row 0. Moving to a different index also clears
 * showAll, while setting the same index leaves it alone.
 */
public static void setgropindex(int index)
{
    if(WatchlistFragment.groupIndex != index)
        WatchlistFragment.showAll = false;
    WatchlistFragment.groupIndex = index;
    com.quadetec.android.quadetec.ui.watchlist.WatchListView.currentPortfolioIndex = index;
    PortfolioManager.selectPortfolio(index);
}

/**
 * Builds one numbered row per portfolio, such as "1." beside an EditText limited to 10 characters
 * and pre-filled with the current name. editTexts holds the fields in portfolio order, index i for
 * portfolio i. Save sits on the negative button and Cancel on the positive one.
 */
public void showRenameDialog()
{
    // Cleared first so that opening the dialog again does not keep fields from an earlier dialog.
    editTexts.clear();
    ScrollView scrollView = new ScrollView(activity);
    // The scroll area is fixed at 300 pixels high.
    scrollView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 300));
    LinearLayout linearLayout = new LinearLayout(activity);
    linearLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    scrollView.addView(linearLayout);
    scrollView.setBackgroundColor(Color.WHITE);
    for(int index = 0; index < PortfolioManager.portfolios.size(); index++)
    {
        LinearLayout subLayout = new LinearLayout(activity);
        subLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(subLayout, index);
        subLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView numberLabel = new TextView(activity);
        numberLabel.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 2.0F));
        numberLabel.setGravity(Gravity.CENTER);
        numberLabel.setBackgroundColor(Color.WHITE);
        numberLabel.setTextColor(Color.BLACK);
        numberLabel.setTextSize(20F);
        numberLabel.setText((new StringBuilder(String.valueOf(index + 1))).append(".").toString());
        subLayout.addView(numberLabel);
        // The nameEdit field is overwritten on each pass and ends up pointing at the last row;
        // editTexts keeps every row.
        nameEdit = new EditText(activity);
        nameEdit.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 10F));
        nameEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        nameEdit.setTextColor(Color.BLACK);
        nameEdit.setBackgroundDrawable(getResources().getDrawable(DrawableRes.editview_bg));
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
        nameEdit.setSingleLine(true);
        nameEdit.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(10)
        });
        nameEdit.setFadingEdgeLength(5);
        nameEdit.setMinLines(1);
        nameEdit.setSingleLine();
        nameEdit.setText(PortfolioManager.portfolios.get(index).getPortfolioName());
        editTexts.add(nameEdit);
        subLayout.addView(nameEdit);
    }

    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity);
    dialogBuilder.setView(scrollView);
    dialogBuilder.setNegativeButton(activity.getResources().getString(ResourceIds2.save_btn), new ConfirmEditsClickListener(this));
    dialogBuilder.setPositiveButton(activity.getResources().getString(ResourceIds2.alert_dialog_cancel), new CancelClickListener2(this));
    dialog = dialogBuilder.create();
    dialog.setTitle(activity.getResources().getString(ResourceIds2.QuickRef_text_InputNewName));
    dialog.show();
}

/**
 * Asks for confirmation before removing. The OK button hands itemIndex to ItemActionClickListener,
 * so the index is the one captured when the dialog opened.
 */
public void showRemoveItemDialog(int itemIndex)
{
    android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity);
    dialogBuilder.setTitle(getResources().getString(ResourceIds2.q98_menu3_1));
    dialogBuilder.setMessage(getResources().getString(ResourceIds2.Alertremoveportfolioitem));
    dialogBuilder.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn), new ItemActionClickListener(this, itemIndex));
    dialogBuilder.setPositiveButton(activity.getResources().getString(ResourceIds2.alert_dialog_cancel), new DismissClickListener2(this));
    dialog = dialogBuilder.create();
    dialog.show();
}

/**
 * Removes by position within the clamped current group. It looks up the id, removes it from that
 * portfolio, shows a toast, refreshes displayedItems and the adapter, then drops the id's notify
 * setting and its stored conditions.
 */
public void removeItemAt(int itemIndex)
{
    String itemId = PortfolioManager.portfolios.get(currentGroupIndex()).items.get(itemIndex);
    PortfolioEntry issueItem = PortfolioManager.symbolCache.get(itemId);
    PortfolioManager.portfolios.get(currentGroupIndex()).removeItem(itemId);
    // The toast joins the remove label, display name, at label and portfolio name with no
    // separators added in code.
    ToastHelper.showToast(activity, (new StringBuilder(String.valueOf(getResources().getString(ResourceIds2.remove)))).append(issueItem.getDisplayName()).append(getResources().getString(ResourceIds2.at)).append(PortfolioManager.portfolios.get(currentGroupIndex()).getPortfolioName()).toString());
    displayedItems.clear();
    displayedItems.addAll(PortfolioManager.portfolios.get(currentGroupIndex()).items);
    WiselyNotifySetting.removeSymbol(itemId);
    adapter.notifyDataSetChanged();
    WiselyNotifySetting.store().deleteByCommodity("WatchListNotifyCondition", itemId);
}

/**
 * Follows the same steps as removeItemAt, but works on PortfolioManager.getCurrentPortfolio()
 * instead of the clamped groupIndex position. It also puts single spaces between the toast parts.
 */
public void removeItemFromAll(int selectedIndex)
{
    String itemId = PortfolioManager.getCurrentPortfolio().items.get(selectedIndex);
    PortfolioEntry issueItem = PortfolioManager.symbolCache.get(itemId);
    PortfolioManager.getCurrentPortfolio().removeItem(itemId);
    ToastHelper.showToast(activity, (new StringBuilder(String.valueOf(getResources().getString(ResourceIds2.remove)))).append(" ").append(issueItem.getDisplayName()).append(" ").append(getResources().getString(ResourceIds2.at)).append(" ").append(PortfolioManager.getCurrentPortfolio().getPortfolioName()).toString());
    displayedItems.clear();
    displayedItems.addAll(PortfolioManager.getCurrentPortfolio().items);
    WiselyNotifySetting.removeSymbol(itemId);
    adapter.notifyDataSetChanged();
    WiselyNotifySetting.store().deleteByCommodity("WatchListNotifyCondition", itemId);
}

/**
 * Static so that dialog listeners can call it without an instance. It uses the adapter from the
 * most recent bind, which must already exist.
 */
public static void refreshItemList()
{
    displayedItems.clear();
    displayedItems.addAll(PortfolioManager.portfolios.get(currentGroupIndex()).items);
    adapter.notifyDataSetChanged();
}

/**
 * Applies a drag from originalPosition to newPosition. In equity non-premium mode, items carry
 * 1-based sort indexes in the combined portfolio, which are renumbered and then used to rebuild
 * the group lists. In every other mode the id is simply moved within the group's items list.
 * currentGroupIndex follows the picker convention in the first branch (0 for all items, i for
 * portfolio i - 1) but is a plain portfolio position in the second.
 */
final void moveItem(int originalPosition, int newPosition, int currentGroupIndex)
{
    if(Quadetec.isEquityMode() && !Quadetec.isPremiumFs())
    {
        // Renumber the sort indexes in the combined list, then rebuild the affected group lists
        PortfolioManager portfolioManager = PortfolioManager.getAllPortfolio();
        if(currentGroupIndex == 0)
        {
            if(originalPosition > newPosition)
            {
                // Moving up, for example from 5 to 2: the dragged entry gets sort index 3, which
                // is 1-based slot 2. Entries at 4, 3 and 2 get index + 2, that is 6, 5 and 4, so
                // each moves down one slot.
                for(int index = originalPosition; index >= newPosition; index--)
                    if(index == originalPosition)
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(1 + newPosition);
                    else
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(2 + index);

            } else
            {
                // Moving down, for example from 2 to 5: the dragged entry gets 6, and entries at
                // 3, 4 and 5 get their own 0-based index, so each moves up one slot.
                for(int index = originalPosition; index <= newPosition; index++)
                    if(index == originalPosition)
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(1 + newPosition);
                    else
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(index);

            }
            // Every group list is emptied, then refilled from the combined entries. Each id is
            // appended to the portfolio at getCount() - 1, which treats getCount as a 1-based
            // group position.
            for(Iterator iterator = PortfolioManager.portfolios.iterator(); iterator.hasNext(); ((PortfolioManager)iterator.next()).items.clear());
            PortfolioItem portfolioItem;
            for(Iterator iterator = PortfolioManager.getAllPortfolio().itemEntries.iterator(); iterator.hasNext(); PortfolioManager.portfolios.get(-1 + portfolioItem.getCount()).items.add(portfolioItem.getItemId()))
                portfolioItem = (PortfolioItem)iterator.next();

            // Leaves index 99, the "all items" selection used for row 0, selected afterwards.
            PortfolioManager.selectPortfolio(99);
        } else
        {
            // Group positions are turned into combined-list slots by subtracting 1 from the sort
            // index. For example, group entries with sort indexes 4 and 9 give slots 3 and 8, and
            // the same loops below then renumber the combined entries.
            int originalSortIndex = -1 + ((PortfolioItem)PortfolioManager.portfolios.get(currentGroupIndex - 1).itemEntries.get(originalPosition)).getSortIndex();
            int newSortIndex = -1 + ((PortfolioItem)PortfolioManager.portfolios.get(currentGroupIndex - 1).itemEntries.get(newPosition)).getSortIndex();
            if(originalSortIndex > newSortIndex)
            {
                for(int index = originalSortIndex; index >= newSortIndex; index--)
                    if(index == originalSortIndex)
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(1 + newSortIndex);
                    else
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(2 + index);

            } else
            {
                for(int index = originalSortIndex; index <= newSortIndex; index++)
                    if(index == originalSortIndex)
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(1 + newSortIndex);
                    else
                        ((PortfolioItem)portfolioManager.itemEntries.get(index)).setSortIndex(index);

            }
            PortfolioManager.portfolios.get(currentGroupIndex - 1).items.clear();
            // Only this group's entries are re-sorted by their new indexes and its id list
            // rebuilt; the other groups' lists are not touched.
            Collections.sort(PortfolioManager.portfolios.get(currentGroupIndex - 1).itemEntries, new ItemOrderComparator(this));
            PortfolioItem portfolioItem;
            for(Iterator iterator = PortfolioManager.portfolios.get(currentGroupIndex - 1).itemEntries.iterator(); iterator.hasNext(); PortfolioManager.portfolios.get(currentGroupIndex - 1).items.add(portfolioItem.getItemId()))
                portfolioItem = (PortfolioItem)iterator.next();

        }
        displayedItems.clear();
        displayedItems.addAll(PortfolioManager.getCurrentPortfolio().items);
        WiselyNotifySetting.reloadConditions();
    } else
    {
        // Plain reorder by removing and then inserting at newPosition: [A,B,C,D] moved from 0 to 2
        // gives [B,C,A,D].
        String curItem = PortfolioManager.portfolios.get(currentGroupIndex).items.get(originalPosition);
        PortfolioManager.portfolios.get(currentGroupIndex).items.remove(originalPosition);
        PortfolioManager.portfolios.get(currentGroupIndex).items.add(newPosition, curItem);
        displayedItems.clear();
        displayedItems.addAll(PortfolioManager.portfolios.get(currentGroupIndex).items);
    }
    adapter.notifyDataSetChanged();
}

/**
 * Saves groupIndex under "sortposition" in the private "PortfolioFragment" preferences; commit
 * writes synchronously.
 */
public void saveSortPosition()
{
    SharedPreferences.Editor pref = activity.getSharedPreferences("PortfolioFragment", Context.MODE_PRIVATE).edit();
    pref.putInt("sortposition", WatchlistFragment.groupIndex);
    pref.commit();
}

/**
 * Writes the gain, stop and unusual values for each pending id to its row in the condition store,
 * holding WiselyNotifySetting.conditionLock throughout. It returns at the first id with no alert
 * item, before pendingIds is cleared, so that id and any later ones stay pending.
 */
public void saveNotifyConditions()
{
    synchronized (WiselyNotifySetting.conditionLock)
    {
        for(int index = 0; index < pendingIds.size(); index++)
        {
            AlertItem aItem = WiselyNotifySetting.alertItems.get(pendingIds.get(index));
            if(aItem == null)
                return;
            Cursor cCursor = null;
            readLock.lock();
            try
            {
                // Tries to create the store again in case the app context was null when the class
                // loaded; if it is still null, the update below is skipped too.
                initNotifyDb(Quadetec.getAppContext());
                if(notifyDb != null)
                    cCursor = notifyDb.queryByCommodity("WatchListNotifyCondition", aItem.getStockCode());
            }
            finally
            {
                readLock.unlock();
            }
            if(cCursor != null)
                cCursor.moveToFirst();
            // Maps AlertItem getters to columns: buy condition to _gainValue, extra text to
            // _stopValue, and source text to _unusualValue.
            ContentValues cValues = new ContentValues();
            cValues.put("_gainValue", aItem.getBuyCondition());
            cValues.put("_stopValue", aItem.getExtraText());
            cValues.put("_unusualValue", aItem.getSourceText());
            // The update takes the write lock, so it cannot overlap a query holding the read lock.
            writeLock.lock();
            try
            {
                if(notifyDb != null)
                    notifyDb.updateByCommodity("WatchListNotifyCondition", cValues, aItem.getStockCode());
            }
            finally
            {
                writeLock.unlock();
            }
            if(cCursor != null)
                cCursor.close();
        }

        pendingIds.clear();
    }
}

/**
 * Attaches the guide-page texts to the two header blocks, the hint text and the search button
 * through DataUtils.addViewEntry. These four views are looked up only in bindLandscapeViews.
 */
public void applyGuideTexts()
{
    DataUtils.addViewEntry(headerBlock1, getResources().getString(ResourceIds2.guide_page3_text2));
    DataUtils.addViewEntry(hintText, getResources().getString(ResourceIds2.guide_page3_text3));
    DataUtils.addViewEntry(headerBlock2, getResources().getString(ResourceIds2.guide_page3_text4));
    DataUtils.addViewEntry(searchButton, getResources().getString(ResourceIds2.guide_page3_text5));
}

}
