/*
 * Settings screen for a watchlist where the user picks one portfolio or all of them, drags entries
 * into a new order, and removes entries or changes their action after a confirmation dialog. The
 * selected portfolio index is stored in WatchListView and mirrored into PortfolioManager. Index 99
 * means all portfolios and maps to spinner position 0. itemCodes holds the codes for the current
 * selection; it is rebuilt after each portfolio change, move and removal, and refreshList then
 * runs NotifyAdapterRunnable on the UI thread. onResume registers the feed and clear listeners and
 * reloads names and codes, and onPause unregisters both listeners.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;
import com.quadetec.android.quadetec.data.portfolio.TradeSummaryStore;
import com.quadetec.android.quadetec.ui.Q98.menu.stockmenuActivity;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.commodityselector.DragListView;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Q98_k_WatchlistSettingActivity extends BaseActivity {
	/**
	 * Same object as this, set in onCreate; dialogs and toasts use it as their context.
	 */
	Activity activity;
	int selectedPosition = 0;
	DragListView dragListView;
	boolean fromWatchList;
	FakeSpinnerButton portfolioSpinner;
	String[] portfolioNames;
	/**
	 * Raw list of String codes for the current spinner selection, refilled by reloadItemCodes.
	 */
	List itemCodes;
	WatchlistAdapter adapter;
	/**
	 * Holds the last dialog built by confirmChangeAction or confirmRemoveItem.
	 */
	Dialog dialog;
	/**
	 * Opened in onCreate; hasNotifyCondition recreates it if null and closes it after each check.
	 */
	WatchListConditionStore notifyConditionDb;
	/**
	 * Labels from the action_select_item array resource, loaded as the last step of onCreate.
	 */
	String[] actionItems;
	int selectedActionIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = this.getIntent().getExtras();
		// A missing extras bundle and a missing key both mean the screen was not opened from the
		// watchlist.
		if (extras != null) {
			fromWatchList = extras.getBoolean("from_watchList", false);
		} else {
			fromWatchList = false;
		}
		// When opened from the watchlist the screen is locked to portrait; otherwise it follows
		// the sensor.
		if (!fromWatchList) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.layout_q98k_watchlist_setting);
		this.activity = this;
		notifyConditionDb = new WatchListConditionStore(this.activity, "db_NotifyAndAlertCondition");
		portfolioSpinner = (FakeSpinnerButton) this.findViewById(R.id.select_portfolio_type);
		dragListView = (DragListView) findViewById(R.id.lv_portfolioitem);
		portfolioSpinner.setOnClickListener(new GroupClickListener2(this));

		// The list must exist before reloadItemCodes runs, because that method calls clear on it
		// first.
		itemCodes = new ArrayList();
		reloadItemCodes();
		dragListView.setMoveItemBackgroundColor("#7FFF7F");

		adapter = new WatchlistAdapter(this, activity);
		dragListView.setAdapter(adapter);
		dragListView.setDragCallback(new CommoditySelectorCallback2(this));
		actionItems = this.getResources().getStringArray(R.array.action_select_item);
	}

	private void loadPortfolioNames() {
		// One slot more than the portfolio count, because slot 0 holds the all-items label; three
		// portfolios give names[0] to names[3].
		portfolioNames = new String[PortfolioManager.portfolios.size() + 1];
		portfolioNames[0] = getResources().getString(R.string.all_item);
		synchronized (PortfolioManager.portfolios) {
			int i = 1;
			for (PortfolioManager tempPortfolio : PortfolioManager.portfolios) {
				// A null portfolio is skipped without advancing i, so the matching trailing slot
				// stays null.
				if (tempPortfolio != null) {
					portfolioNames[i] = tempPortfolio.getPortfolioName();
					i++;
				}
			}
		}

		// index 99 stands for "all portfolios"
		if (WatchListView.getCurrentPorfolioIndex() == 99) {
			// The stored index is written back to both WatchlistState and PortfolioManager so the two
			// agree.
			WatchListView.setCurrentPorfolioIndex(99);
			PortfolioManager.selectPortfolio(99);
		} else {
			WatchListView.setCurrentPorfolioIndex(WatchListView.getCurrentPorfolioIndex());
			PortfolioManager.selectPortfolio(WatchListView.getCurrentPorfolioIndex());
		}

		// Index 99 shows names[0]; any other index is shifted by one, so stored index 2 shows
		// names[3].
		if (WatchListView.getCurrentPorfolioIndex() == 99) {
			portfolioSpinner.setText(portfolioNames[0]);
		} else {
			portfolioSpinner.setText(portfolioNames[(WatchListView.getCurrentPorfolioIndex() + 1)]);
		}
	}

	final void reloadItemCodes() {
		itemCodes.clear();
		// Position 0 copies every code in the order loadPortfolios(true) returns them.
		if (getSelectedPortfolioPosition() == 0) {
			itemCodes.addAll(PortfolioManager.loadPortfolios(true).items);
		} else {
			// keep the master order, limited to the codes of the selected portfolio
			portfolioCodes = PortfolioManager.portfolios.get(getSelectedPortfolioPosition() - 1).items;
			masterCodes = PortfolioManager.getAllPortfolio().items;
			// Codes are taken in master order and kept only if the selected portfolio has them:
			// master [A,B,C,D] and portfolio [C,A] give itemCodes [A,C].
			for (String s : (List<String>) masterCodes) {
				if (portfolioCodes.contains(s)) {
					itemCodes.add(s);
				}
			}
		}
	}

	/**
	 * Reassigned on each reloadItemCodes call to the selected portfolio's code list.
	 */
	private List portfolioCodes = new ArrayList();

	/**
	 * Reassigned in reloadItemCodes to the all-portfolio code list, whose order decides the order
	 * of itemCodes.
	 */
	private List masterCodes = new ArrayList();

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and cleared in onPause, so feed and clear events reach this screen only
		// while it is resumed.
		StockRecord.setItemListener(feedListener, 1);
		CommodityData.setClearListener(eventListener);
		// Names, selection and codes are rebuilt on every resume, so changes made while paused are
		// picked up.
		loadPortfolioNames();
		reloadItemCodes();
		refreshList();
	}

	/**
	 * Passed to StockRecord.setItemListener in onResume and replaced with null in onPause.
	 */
	private ItemUpdatedListener feedListener = new WatchlistDataListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		StockRecord.setItemListener(null, 1);
		CommodityData.setClearListener(null);
	}

	// Moves an item from one list position to another and renumbers the affected entries
	void moveItem(final int from, final int to, final int portfolioPosition) {
		// In grouped or synced mode, or when stockmenuActivity.foreground is 1, the move rewrites
		// each entry's order value. Otherwise it only reorders the portfolio's code list.
		if (Quadetec.isGroupedMode() || Quadetec.isSyncedMode()
				|| stockmenuActivity.foreground == 1) {
			// Position 0 edits the combined entry list from loadPortfolios(true); any other
			// position edits portfolios[position - 1].
			PortfolioManager allPortfolio = PortfolioManager.loadPortfolios(true);
			if (portfolioPosition == 0) {
				int fromOrder = ((PortfolioItem) allPortfolio.itemEntries.get(from)).getSortIndex();
				int toOrder = ((PortfolioItem) allPortfolio.itemEntries.get(to)).getSortIndex();
				// A negative order means the entry is outside the numbering. Moving from or onto
				// such an entry, or onto an entry with the same order, returns at once and also
				// skips refreshList.
				if (fromOrder < 0 || toOrder < 0 || fromOrder == toOrder) {
					return;
				}
				// entries with a negative order before the moved one do not count
				int skipped = 0;
				// Counts negative-order entries above the moved one, so the new order values close
				// those gaps.
				for (int index = from - 1; index >= 0; index--) {
					if (((PortfolioItem) allPortfolio.itemEntries.get(index)).getSortIndex() < 0) {
						skipped++;
					}

				}
				// Moving up, for example from 3 to 1 with skipped 0: the entry at 3 gets order 2,
				// and the entries at 2 and 1 get 4 and 3, each sliding one place down in the
				// 1-based order.
				if (from > to) {
					for (int index = from; index >= to; index--) {
						if (((PortfolioItem) allPortfolio.itemEntries.get(index)).getSortIndex() >= 0) {

							if (index == from) {
								((PortfolioItem) allPortfolio.itemEntries.get(index))
										.setSortIndex(to + 1 - skipped);
							} else {
								((PortfolioItem) allPortfolio.itemEntries.get(index))
										.setSortIndex(index + 2 - skipped);
							}
						}
					}
				} else {
					// Moving down, for example from 1 to 3 with skipped 0: the entry at 1 gets 4,
					// and the entries at 2 and 3 get 2 and 3, each sliding one place up.
					for (int index = from; index <= to; index++) {
						if (((PortfolioItem) allPortfolio.itemEntries.get(index)).getSortIndex() >= 0) {

							if (index == from) {
								((PortfolioItem) allPortfolio.itemEntries.get(index))
										.setSortIndex(to + 1 - skipped);
							} else {
								((PortfolioItem) allPortfolio.itemEntries.get(index))
										.setSortIndex(index - skipped);
							}
						}
					}
				}
				// Every portfolio's code list is emptied and refilled from the all-portfolio
				// entries. Each entry goes to portfolios[getCount() - 1], so the codes follow the
				// entries' order in that list.
				for (PortfolioManager watchlistdata : PortfolioManager.portfolios) {
					watchlistdata.items.clear();
				}
				// getPortfolioNumber is 1-based, so it is shifted by one to index
				// PortfolioManager.portfolios.
				for (PortfolioItem watchlistdata : (List<PortfolioItem>) PortfolioManager.getAllPortfolio().itemEntries) {
					(PortfolioManager.portfolios.get(
							watchlistdata.getCount() - 1)).items.add(watchlistdata.getItemId());
				}
				// Leaves the all-portfolios view selected in PortfolioManager after the rebuild.
				PortfolioManager.selectPortfolio(99);

			} else {
				// The same guard, skip count and renumbering as above, applied to a single
				// portfolio's entries.
				int fromOrder = ((PortfolioItem) (PortfolioManager.portfolios
						.get(portfolioPosition - 1)).itemEntries.get(from)).getSortIndex();
				int toOrder = ((PortfolioItem) (PortfolioManager.portfolios
						.get(portfolioPosition - 1)).itemEntries.get(to)).getSortIndex();
				if (fromOrder < 0 || toOrder < 0 || fromOrder == toOrder) {
					return;
				}
				// entries with a negative order before the moved one do not count
				int skipped = 0;
				for (int index = from - 1; index >= 0; index--) {
					if (((PortfolioItem) (PortfolioManager.portfolios
							.get(portfolioPosition - 1)).itemEntries.get(index)).getSortIndex() < 0) {
						skipped++;
					}
				}
				// Same arithmetic as the combined case: moving up adds 2 - skipped to each shifted
				// index, and moving down subtracts skipped.
				if (from > to) {
					for (int index = from; index >= to; index--) {
						if (((PortfolioItem) (PortfolioManager.portfolios
								.get(portfolioPosition - 1)).itemEntries.get(index)).getSortIndex() >= 0) {
							if (index == from) {
								((PortfolioItem) PortfolioManager.portfolios.get(portfolioPosition - 1).itemEntries
										.get(index))
										.setSortIndex(to + 1 - skipped);
							} else {
								((PortfolioItem) PortfolioManager.portfolios.get(portfolioPosition - 1).itemEntries
										.get(index))
										.setSortIndex(index + 2 - skipped);
							}
						}
					}
				} else {
					for (int index = from; index <= to; index++) {
						if (((PortfolioItem) (PortfolioManager.portfolios
								.get(portfolioPosition - 1)).itemEntries.get(index)).getSortIndex() >= 0) {
							if (index == from) {
								((PortfolioItem) PortfolioManager.portfolios.get(portfolioPosition - 1).itemEntries
										.get(index))
										.setSortIndex(to + 1 - skipped);
							} else {
								((PortfolioItem) PortfolioManager.portfolios.get(portfolioPosition - 1).itemEntries
										.get(index))
										.setSortIndex(index - skipped);
							}
						}
					}
				}

				// The code list is rebuilt from the entries after they are sorted with
				// CommodityRankComparator, so it follows the new order values.
				PortfolioManager.portfolios.get(portfolioPosition - 1).items.clear();
				Collections.sort((PortfolioManager.portfolios.get(
						portfolioPosition - 1)).itemEntries, new CommodityRankComparator(this));
				for (PortfolioItem watchlistdata : (List<PortfolioItem>) (PortfolioManager.portfolios
						.get(portfolioPosition - 1)).itemEntries) {
					PortfolioManager.portfolios.get(portfolioPosition - 1).items.add(watchlistdata.getItemId());
				}
			}
			// itemCodes and the notify conditions are reloaded so both reflect the new order
			// values.
			reloadItemCodes();
			WiselyNotifySetting.reloadConditions();
		} else {
			// This branch indexes portfolios with portfolioPosition itself, with no offset.
			// Removing before inserting places the item at final index to: [A,B,C,D] moved from 0
			// to 2 gives [B,C,A,D].
			String s = PortfolioManager.portfolios.get(portfolioPosition).items.get(from);
			PortfolioManager.portfolios.get(portfolioPosition).items.remove(from);
			PortfolioManager.portfolios.get(portfolioPosition).items.add(to, s);
			// itemCodes is copied directly from that portfolio's code list instead of going
			// through reloadItemCodes.
			itemCodes.clear();
			itemCodes.addAll(PortfolioManager.portfolios.get(portfolioPosition).items);

		}
		refreshList();
	}

	public void confirmChangeAction(final int position, final String code, final int actionIndex) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(this.getResources().getString(R.string.q98_menu3_1));
		builder.setMessage(activity.getResources().getString(
				R.string.Q98K_AlertChangeAction));
		// OK is placed on the negative button and Cancel on the positive one;
		// ActionSettingConfirmListener receives the position, action index and code.
		builder.setNegativeButton(activity.getResources().getString(R.string.ok_btn),
				new ActionSettingConfirmListener(this, position, actionIndex, code));
		builder.setPositiveButton(activity.getResources().getString(
				R.string.alert_dialog_cancel), new ActivityCancelListener(this));
		dialog = builder.create();
		dialog.show();
	}

	public void confirmRemoveItem(final int position, final String code, final int portfolioPosition) {
		// A trade record is checked before a notify condition. Either one shows a notice instead
		// of the remove confirmation, and the item is not removed.
		if (hasStockManageRecord(code)) {
			showStockManageAlert(code);
		} else if (hasNotifyCondition(code)) {
			showNotifyConditionAlert(code);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(this.getResources().getString(R.string.q98_menu3_1));
			builder.setMessage(this.getResources().getString(
					R.string.Alertremoveportfolioitem));
			// OK is on the negative button here too; NotifyConditionSaveListener receives the
			// position, code and portfolio position.
			builder.setNegativeButton(
					activity.getResources().getString(R.string.ok_btn),
					new NotifyConditionSaveListener(this, position, code, portfolioPosition));
			builder.setPositiveButton(
					activity.getResources().getString(R.string.alert_dialog_cancel),
					new DialogCancelListener(this));
			dialog = builder.create();
			dialog.show();
		}
	}

	private void showNotifyConditionAlert(String code) {
		// Not cancelable and with OK as its only button, so it closes only through
		// ActivityNoopDialogListener.
		new AlertDialogBuilder(activity)
				.setTitleCompat(
						activity.getResources().getString(
								R.string.q98_menu3_1))
				.setMessageCompat(
						activity.getResources().getString(
								R.string.Q98K_DeleteAction_Alert_1))
				.setCancelable(false)
				.setNegativeButton(R.string.ok_btn, new ActivityNoopDialogListener(this)).show();
	}

	private void showStockManageAlert(String code) {
		// Same notice layout as the notify-condition alert, using a different message and
		// listener.
		new AlertDialogBuilder(activity)
				.setTitleCompat(
						activity.getResources().getString(
								R.string.q98_menu3_1))
				.setMessageCompat(
						activity.getResources().getString(
								R.string.Q98K_DeleteAction_Alert_2))
				.setCancelable(false)
				.setNegativeButton(R.string.ok_btn, new SettingNoopListener(this)).show();
	}

	private boolean hasStockManageRecord(String stockItemCode) {
		// Two TradeSummaryStore objects on the same stockmanage_sum store, opened with 0 and with
		// 1, are checked for this code.
		TradeSummaryStore stockmanage_buy = new TradeSummaryStore(Quadetec.getAppContext(), "stockmanage_sum", 0);
		TradeSummaryStore stockmanage_sell = new TradeSummaryStore(Quadetec.getAppContext(), "stockmanage_sum", 1);

		double longSum = stockmanage_buy.getUnrealizedCost(stockItemCode);
		double ShortSum = stockmanage_sell.getUnrealizedCost(stockItemCode);
		// Any non-zero unrealized cost, positive or negative, counts as a record.
		if (longSum != 0 || ShortSum != 0)
			return true;
		else
			return false;
	}

	private boolean hasNotifyCondition(String stockItemCode) {
		if (notifyConditionDb == null) {
			// Recreated with the same store name that onCreate uses.
			notifyConditionDb = new WatchListConditionStore(
					activity, "db_NotifyAndAlertCondition");
		}
		Cursor c = notifyConditionDb.queryByCommodity("WatchListNotifyCondition_long",
				stockItemCode);
		// -1 stands for no row. Only the first row's _action is read, and a stored _action of -1
		// also counts as no condition.
		int longAction = -1;
		if (c.moveToFirst()) {
			longAction = c.getInt(c.getColumnIndex("_action"));
		}
		c.close();
		c = notifyConditionDb.queryByCommodity("WatchListNotifyCondition_short",
				stockItemCode);
		int shortAction = -1;
		if (c.moveToFirst()) {
			shortAction = c.getInt(c.getColumnIndex("_action"));
		}
		c.close();
		// Both cursors and the store are closed before returning, but the field keeps the closed
		// object for the next call.
		notifyConditionDb.close2();
		if (longAction != -1 || shortAction != -1)
			return true;
		else
			return false;
	}

	public void removeItem(int position, String str, int portfolioPosition) {
		// The entry is looked up before deletion so its display name is still available for the
		// toast.
		PortfolioEntry item = PortfolioManager.symbolCache.get(str);
		// Removal acts on PortfolioManager.getCurrentPortfolio(), not on portfolioPosition.
		PortfolioManager.getCurrentPortfolio().deleteItem(str, false);

		// The toast joins the remove label, the display name, the at label and the current
		// portfolio's name, with spaces between them.
		ToastHelper.showToast(activity,
				new StringBuilder(String.valueOf(getResources()
						.getString(R.string.remove))).append(" ")
						.append(item.getDisplayName()).append(" ")
						.append(getResources().getString(R.string.at))
						.append(" ")
						.append(PortfolioManager.getCurrentPortfolio().getPortfolioName()).toString());
		// The code's notify settings entry is dropped along with the portfolio entry.
		WiselyNotifySetting.removeSymbol(str);
		itemCodes.clear();
		reloadItemCodes();
		refreshList();
	}

	public void refreshList() {
		// runOnUiThread runs the task immediately when called on the UI thread and otherwise posts
		// it, so callers on other threads can use this method.
		activity.runOnUiThread(new NotifyAdapterRunnable(this));
	}

	/**
	 * Set as the clear listener in onResume and replaced with null in onPause.
	 */
	private final CompletionListener eventListener = new RefreshCallback(this);

	final void showOverLimitDialog() {
		// A message-only dialog with a single OK button handled by SettingCancelListener.
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessageCompat(this.getResources()
						.getString(R.string.Q98K_Over_Limit));
		builder.setPositiveButton(this.getResources()
				.getString(R.string.alert_dialog_ok), new SettingCancelListener(this));
		AlertDialog ad = builder.create();
		ad.show();
	}

	// spinner position: 0 is "all", otherwise portfolio index + 1
	final int getSelectedPortfolioPosition() {
		// Stored index 99 gives 0, and stored index 2 gives 3.
		return (WatchListView.getCurrentPorfolioIndex() == 99) ? 0 : WatchListView.getCurrentPorfolioIndex() + 1;
	}

	void selectPortfolio(int i) {
		// Inverse of getSelectedPortfolioPosition: position 0 stores 99, and position 3 stores
		// index 2, in both WatchListView and PortfolioManager.
		if (i == 0) {
			WatchListView.setCurrentPorfolioIndex(99);
			PortfolioManager.selectPortfolio(99);
		} else {
			WatchListView.setCurrentPorfolioIndex(i - 1);
			PortfolioManager.selectPortfolio(i - 1);
		}
	}

}
