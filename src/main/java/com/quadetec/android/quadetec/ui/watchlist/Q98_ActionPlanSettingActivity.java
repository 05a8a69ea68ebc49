/*
 * Lets the user view, reorder and delete the items of a portfolio group, showing either all items
 * or one group picked from a spinner-like button. Items are copied from the static
 * PortfolioManager lists into the local items list, which WatchListAdapter shows in a
 * DragListView. Drag callbacks call movePortfolioItem, which rewrites order or sort ranks in those
 * shared lists and then reloads the local copy. Deleting goes through confirmRemoveItem, whose
 * dialog listener calls removeItem to drop the symbol and purge its alert conditions and trade
 * records. onResume registers the quote listeners, rebuilds the group names and reloads items, and
 * each refresh is posted through notifyDataChanged.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.commodityselector.DragListView;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Portfolio 設定頁面
 */
public class Q98_ActionPlanSettingActivity extends ActionMenuActivity {

    /**
     * Static, so the chosen group outlives this activity instance. 0 means the all-items view and
     * n means PortfolioManager.portfolios entry n-1, the same offset loadItems and
     * updateGroupSpinner use.
     */
    public static int selectedGroup = 0;

    Activity activity;

    private MainButton addPortfolioButton;

    FakeSpinnerButton groupSelectButton;

    DragListView itemListView;

    WatchListAdapter itemAdapter;
    WatchListConditionStore notifyStore;
    /**
     * Local copy of the item ids on screen. It is refilled from the shared portfolio lists after
     * every change rather than edited in place.
     */
    List items;

    int lastPosition = 0;

    String[] groupNames;

    String[] itemNames;

    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // With extras present but a key missing, shortOrLong falls back to false, while having no
        // extras at all sets it to true.
        if (extras != null) {
            fromWatchList = extras.getBoolean("from_watchList", false);
            shortOrLong = extras.getBoolean("shortOrlong", false);
        } else {
            fromWatchList = false;
            shortOrLong = true;
        }

        if (fromWatchList == false) {
            // 非 WatchList 進入時依感應器旋轉, WatchList 則固定 portrait mode.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(LayoutIds.layout_action_plan_setting);
        activity = this;

        // Opens the alert-condition store that removeItem later clears per commodity.
        notifyStore = new WatchListConditionStore(activity, "db_NotifyAndAlertCondition");

        groupSelectButton = (FakeSpinnerButton) findViewById(ViewIds.select_portfolio_type);
        addPortfolioButton = (MainButton) findViewById(ViewIds.add_portfolio);
        itemListView = (DragListView) findViewById(ViewIds.lv_portfolioitem);

        addPortfolioButton.setOnClickListener(new SelectorOpenClickListener(this));
        groupSelectButton.setOnClickListener(new GroupClickListener(this));

        items = new ArrayList();
        loadItems();


        // Background colour of the row while it is being dragged.
        final String color = "#7FFF7F";
        itemListView.setMoveItemBackgroundColor(color);

        itemAdapter = new WatchListAdapter(this, activity);
        itemListView.setAdapter(itemAdapter);

        // The drag callback reports drops, which lead to movePortfolioItem.
        itemListView.setDragCallback(new CommoditySelectorCallback(this));

        itemNames = getResources().getStringArray(ResourceIds.action_select_item);
    }


    private void updateGroupSpinner() {

        // One slot more than there are portfolios, because slot 0 holds the all-items label.
        groupNames = new String[PortfolioManager.portfolios.size() + 1];
        groupNames[0] = this.getResources().getString(ResourceIds2.all_item);

        int index = 1;
        // Locks the shared portfolio list while iterating, so other code synchronizing on the same
        // list cannot interleave with the walk.
        synchronized (PortfolioManager.portfolios) {
            for (PortfolioManager group : PortfolioManager.portfolios) {
                if (group != null) {
                    groupNames[index] = group.getName();
                    index++;
                }
            }
        }
        // selectedGroup must lie between 0 and the number of portfolios, or this indexing throws.
        groupSelectButton.setText(groupNames[selectedGroup]);
    }

    final void loadItems() {
        items.clear();

        // Group 0 reloads the combined portfolio; any other group reads the in-memory list at
        // selectedGroup-1.
        if (selectedGroup == 0) {
            items.addAll(PortfolioManager.loadPortfolios(true).items);
        } else {
            items.addAll(PortfolioManager.portfolios.get(selectedGroup - 1).items);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are registered on each resume so quote and clear events reach this instance
        // and trigger refreshes.
        StockRecord.setItemListener(portfolioListener, 1);
        CommodityData.setClearListener(quoteListener);


        // Names are rebuilt before reloading because portfolios may have been added or renamed
        // while paused.
        updateGroupSpinner();
        this.loadItems();
        notifyDataChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    void movePortfolioItem(int cIndex, int pIndex, int groupIndex) {

        // Outside the premium menu, and unless stockmenuActivity.foreground is 1, a move only
        // reorders one group's id list, with groupIndex used directly and not offset by one.
        if (Quadetec.isPremiumMenu() == false && stockmenuActivity.foreground != 1) {

            // Removes and re-inserts. For [A,B,C,D] with cIndex 0 and pIndex 2, removing A gives
            // [B,C,D] and inserting at 2 gives [B,C,A,D].
            String s = PortfolioManager.portfolios.get(groupIndex).items.get(cIndex);
            PortfolioManager.portfolios.get(groupIndex).items.remove(cIndex);
            PortfolioManager.portfolios.get(groupIndex).items.add(pIndex, s);
            items.clear();
            items.addAll(PortfolioManager.portfolios.get(groupIndex).items);
        } else {
            // Otherwise order is kept as 1-based sort ranks on the entries of the all-items
            // portfolio m.
            PortfolioManager m = PortfolioManager.loadPortfolios(true);

            if (groupIndex == 0) {
                // Moving up: with cIndex 4 and pIndex 1, row 4 gets rank 2 and rows 3, 2 and 1 get
                // ranks 5, 4 and 3, each pushed down one place.
                if (cIndex > pIndex) {
                    for (int i = cIndex; i >= pIndex; --i) {
                        if (i == cIndex) {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(pIndex + 1);
                        } else {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(i + 2);
                        }
                    }
                } else {
                    // Moving down: with cIndex 1 and pIndex 3, row 1 gets rank 4 and rows 2 and 3
                    // get ranks 2 and 3, each pulled up one place.
                    for (int i = cIndex; i <= pIndex; ++i) {
                        if (i == cIndex) {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(pIndex + 1);
                        } else {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(i);
                        }
                    }
                }

                // Every group's id list is cleared and rebuilt from the ranked entries, so all
                // groups pick up the new order.
                for (PortfolioManager b : PortfolioManager.portfolios) {
                    b.items.clear();
                }
                for (PortfolioItem Q98_QuoteRank : (List<PortfolioItem>) PortfolioManager.getAllPortfolio().itemEntries) {
                    // getCount() is treated as a 1-based group number, so its value minus 1 picks
                    // the group that receives the id.
                    PortfolioManager.portfolios.get(Q98_QuoteRank.getCount() - 1).items.add(Q98_QuoteRank.getItemId());
                }
                PortfolioManager.selectPortfolio(99);

            } else {

                // Ranks are 1-based positions in the all-items group, so subtracting 1 turns the
                // dragged rows' ranks into indexes into m.itemEntries. The shift below then runs
                // over the all-items list, not over this group's rows.
                int fromRank = ((PortfolioItem) PortfolioManager.portfolios.get(groupIndex - 1).itemEntries.get(cIndex)).getSortIndex() - 1;
                // The target row's rank fixes where the dragged item lands in the all-items order,
                // so the same up and down shifts as above apply to ranks rather than row
                // positions.
                int toRank = ((PortfolioItem) PortfolioManager.portfolios.get(groupIndex - 1).itemEntries.get(pIndex)).getSortIndex() - 1;

                if (fromRank > toRank) {
                    for (int i = fromRank; i >= toRank; --i) {
                        if (i == fromRank) {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(toRank + 1);
                        } else {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(i + 2);
                        }
                    }
                } else {
                    for (int i = fromRank; i <= toRank; ++i) {
                        if (i == fromRank) {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(toRank + 1);
                        } else {
                            ((PortfolioItem) m.itemEntries.get(i)).setSortIndex(i);
                        }
                    }
                }

                PortfolioManager.portfolios.get(groupIndex - 1).items.clear();
                // After re-ranking, the group's entries are sorted with QuoteRankComparator and
                // its id list is rebuilt in that order.
                Collections.sort(PortfolioManager.portfolios.get(groupIndex - 1).itemEntries, new QuoteRankComparator(this));

                for (PortfolioItem rank : (List<PortfolioItem>) PortfolioManager.portfolios.get(groupIndex - 1).itemEntries)
                    PortfolioManager.portfolios.get(groupIndex - 1).items.add(rank.getItemId());
            }

            // The local list is refreshed from the shared lists and the alert conditions are
            // reloaded to match.
            loadItems();

            WiselyNotifySetting.reloadConditions();
        }


        notifyDataChanged();

    }

    /**
     * 確認刪除
     */
    public void confirmRemoveItem(int removePosition, String removeItem, int removeMark) {
        // The negative button carries the OK label and runs the removal, while the positive button
        // carries the cancel label and only dismisses.
        AlertDialog.Builder Q98_AlertBuilder = new AlertDialog.Builder(activity);
        Q98_AlertBuilder.setTitle(getResources().getString(ResourceIds2.q98_menu3_1));
        Q98_AlertBuilder.setMessage(getResources().getString(ResourceIds2.Alertremoveportfolioitem));
        Q98_AlertBuilder.setNegativeButton(activity.getResources().getString(ResourceIds2.ok_btn), new AddAlertClickListener(this, removePosition, removeItem, removeMark));
        Q98_AlertBuilder.setPositiveButton(activity.getResources().getString(ResourceIds2.alert_dialog_cancel), new DismissClickListener(this));

        // The dialog is kept in a field so the click listeners can reach it through this activity.
        dialog = Q98_AlertBuilder.create();
        dialog.show();
    }

    /**
     * 刪除商品
     * removeMark: 1 = long, 2 = short, 3 = long 與 short
     */
    public void removeItem(int removePosition, String removeItem, int removeMark) {
        // The entry is read before removal because the toast below needs its display name.
        PortfolioEntry portfolioItem = PortfolioManager.symbolCache.get(removeItem);

        PortfolioManager.getCurrentPortfolio().removeItem(removeItem);

        // Marks 1 and 2 clear one side only, and the trade stores take 0 for long and 1 for short.
        if (removeMark == 1 || removeMark == 2) {

            if (removeMark == 1) {
                notifyStore.deleteByCommodity("WatchListNotifyCondition_long", removeItem);
            }

            if (removeMark == 2) {
                notifyStore.deleteByCommodity("WatchListNotifyCondition_short", removeItem);
            }

            TradeSummaryStore portfolioSumData = new TradeSummaryStore(activity, "stockmanage_sum", removeMark == 1 ? 0 : 1);
            portfolioSumData.deleteBySymbol(removeItem);


            TradeManager portfolioDetailsData = new TradeManager(activity, "stockmanage_details", removeMark == 1 ? 0 : 1);
            portfolioDetailsData.deleteTradesBySymbol(removeItem);
        } else if (removeMark == 3) {
            notifyStore.deleteByCommodity("WatchListNotifyCondition_long", removeItem);
            notifyStore.deleteByCommodity("WatchListNotifyCondition_short", removeItem);

            TradeSummaryStore portfolioSumData = new TradeSummaryStore(activity, "stockmanage_sum", 0);
            portfolioSumData.deleteBySymbol(removeItem);


            TradeManager portfolioDetailsData = new TradeManager(activity, "stockmanage_details", 0);
            portfolioDetailsData.deleteTradesBySymbol(removeItem);
            portfolioSumData = new TradeSummaryStore(activity, "stockmanage_sum", 1);
            portfolioSumData.deleteBySymbol(removeItem);

            portfolioDetailsData = new TradeManager(activity, "stockmanage_details", 1);
            portfolioDetailsData.deleteTradesBySymbol(removeItem);

        }

        // The toast names the current portfolio, the one the item was removed from.
        ToastHelper.showToast(activity, getResources().getString(ResourceIds2.remove) + " " + portfolioItem.getDisplayName() + " " + getResources().getString(ResourceIds2.at) + " " + PortfolioManager.getCurrentPortfolio().getName());

        items.clear();
        loadItems();

        // The symbol is also dropped from the notification settings.
        WiselyNotifySetting.removeSymbol(removeItem);

        notifyDataChanged();

        // All three condition tables are cleared for the symbol whatever removeMark was, including
        // the unsuffixed one.
        notifyStore.deleteByCommodity("WatchListNotifyCondition", removeItem);
        notifyStore.deleteByCommodity("WatchListNotifyCondition_long", removeItem);
        notifyStore.deleteByCommodity("WatchListNotifyCondition_short", removeItem);
    }


    private int unusedIndex = 0;
    /**
     * Registered with StockRecord in onResume.
     */
    private ItemUpdatedListener portfolioListener = new ActionPlanQuoteListener(this);
    /**
     * Registered in onResume as the CommodityData clear listener.
     */
    private final CompletionListener quoteListener = new WatchListChangeListener(this);

    /**
     * 更新畫面
     */
    public void notifyDataChanged() {
        // Posted to the UI thread, so listeners running on other threads can call this.
        activity.runOnUiThread(new AdapterRefreshRunnable(this));
    }

    /**
     * Shows the over-limit message with one OK button handled by CancelClickListener3.
     */
    final void showOverLimitDialog() {
        AlertDialogBuilder portfolioLimitMsg = new AlertDialogBuilder(this);
        portfolioLimitMsg.setMessageCompat(getResources().getString(ResourceIds2.Q98K_Over_Limit));
        portfolioLimitMsg.setPositiveButton(getResources().getString(ResourceIds2.alert_dialog_ok), new CancelClickListener3(this));
        portfolioLimitMsg.create().show();
    }

    /**
     * Set from the launching intent in onCreate, where it also picks the screen orientation.
     */
    boolean fromWatchList = false;//是否來源於追蹤清單
    boolean shortOrLong; //用來判斷來源是short 還是 long
}
