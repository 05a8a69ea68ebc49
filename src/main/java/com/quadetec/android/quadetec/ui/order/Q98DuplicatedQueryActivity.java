/*
 * Shows the foreign sub-brokerage query screen: the user picks an account and a query type, and
 * refresh() clears the list, opens a wait dialog and sends the OrderManager request that queryType
 * selects. The answers come back through resultHandler, which onResume registers with OrderManager
 * and onPause removes, so a paused screen gets none of them. The list uses a QueryItemAdapter
 * built with this activity. Its format helpers turn sides, price types, volumes and trade types
 * into resource strings. Taps, long taps and the order, delete, reduce and refresh buttons go to
 * small listener classes that are handed this activity.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.ResultCallback;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Q98 foreign (duplicated, sub-brokerage) query: deals, order queue, cancelable orders,
 * amendments and order details through OrderManager; order, delete and reduce buttons.
 */
public class Q98DuplicatedQueryActivity extends ActionMenuActivity {

	/**
	 * The selection fields are static, so every instance of this screen shares them and they
	 * outlive a single activity; -1 means no row is selected.
	 */
	static int selectedIndex = -1;
	static int selectedPosition = -1;
	/**
	 * The item checked when the account picker in showAccounts opens; 0 checks the first account.
	 */
	static int dialogIndex = 0;

	TextView queryTypeText, selectionText;
	View queryButton, deleteButton, decreaseButton, dialogView;
	AlertDialog confirmDialog, dealDialog, detailDialog;
	LoadingDialog progressDialog, loadingDialog;
	QueryItemAdapter adapter;
	QueryItemAdapter listAdapter;

	String[] queryTypeNames;
	int selectedQueryIndex = 0;
	String customerName = "";
	String marketCode = "";
	/** OrderManager result shown: 3 deals, 4 order queue, 5 cancelable, 7 amendments, 8, 9 details. */
	int queryType = 3;
	int volume = 0;
	boolean pendingClick = false;

	/**
	 * Emptied by reloadItems before each query, so rows from an earlier answer never sit beside
	 * new ones.
	 */
	ArrayList<OrderRecord> displayRows = new ArrayList();
	ArrayList stockRows = new ArrayList();
	ArrayList futureRows = new ArrayList();
	ArrayList accountRows = new ArrayList();
	ArrayList orderRows = new ArrayList();
	ArrayList inventoryRows = new ArrayList();
	ArrayList dealRows = new ArrayList();
	ArrayList detailRows = new ArrayList();
	ArrayList reservationRows = new ArrayList();
	ArrayList displayedRows = new ArrayList();
	ArrayList cachedRows = new ArrayList();
	ArrayList<OrderRecord> historyRecords = new ArrayList();
	ArrayList<OrderRecord> records = new ArrayList();
	ArrayList detailItems = new ArrayList();
	ArrayList dateItems = new ArrayList();
	ArrayList keys = new ArrayList();
	ArrayList markedKeys = new ArrayList();
	ArrayList pendingKeys = new ArrayList();
	ArrayList flaggedKeys = new ArrayList();
	ArrayList selectedKeys = new ArrayList();
	ArrayList selectedItems = new ArrayList();
	ArrayList selectedRows = new ArrayList();
	ArrayList selectedOrderIds = new ArrayList();
	/**
	 * This is not a separate list: selectedOrderTexts and detailItems are the same object, so a
	 * change made through either name shows through both.
	 */
	ArrayList selectedOrderTexts = detailItems;

	/**
	 * Built once for each activity, so the object that onResume registers is the same one that
	 * onPause later removes.
	 */
	private final ResultCallback resultHandler = new OrderResultHandler(this);
	private final View.OnClickListener clickListener = new ButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_q98_duplicated_query);

		selectionText = (TextView) findViewById(ViewIds.account);
		queryTypeText = (TextView) findViewById(ViewIds.btn_select);
		// queryButton and queryTypeText are the same view under two names.
		queryButton = queryTypeText;
		deleteButton = findViewById(ViewIds.delete_order);
		decreaseButton = findViewById(ViewIds.decrease_order);
		// Only the account text has its own listener; the query-type, order, delete and reduce
		// buttons all share clickListener.
		selectionText.setOnClickListener(new AccountSelectClickListener(this));
		queryTypeText.setOnClickListener(clickListener);
		findViewById(ViewIds.order).setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		decreaseButton.setOnClickListener(clickListener);
		findViewById(ViewIds.refresh).setOnClickListener(new RefreshClickListener2(this));

		ListView listView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
		adapter = new QueryItemAdapter(this, this);
		// listAdapter and adapter are the same adapter object.
		listAdapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderListItemClickListener2(this));
		listView.setOnItemLongClickListener(new OrderListItemLongClickListener(this));

		// selectedQueryIndex starts at 0, so the label shows the array's first entry; the array
		// must not be empty.
		queryTypeNames = getResources().getStringArray(ResourceIds.order_search_yuanta_duplicated);
		queryTypeText.setText(queryTypeNames[selectedQueryIndex]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set before refresh() sends its request, so the answer reaches this
		// handler and not one left by another screen.
		OrderManager.setListener(resultHandler);
		refreshHeader();
		// Restores the stored safety data from a file named after the broker type and login id.
		// The last argument is the login id on Yuanta and the trade password on every other
		// broker. Only a SUCCEEDED result sets the shared Q98Order.loggedIn flag to true.
		RestoreResult r = SafetyStore.getInstance().restore(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234",
				BrokerConfig.isYuanta() ? UserInfoStore.getLoginId() : UserInfoStore.getTradePassword());
		Q98Order.loggedIn = r == RestoreResult.SUCCEEDED;
		refresh();
	}

	@Override
	protected void onPause() {
		// The listener is cleared before super.onPause, so no result reaches this screen after it
		// starts pausing.
		OrderManager.setListener(null);
		super.onPause();
	}

	/** Shows the selected foreign account. */
	void refreshHeader() {
		// With no foreign accounts the header is blanked, and the return keeps get() from running
		// on an empty list.
		if (LoginManager.getInstance().getTertiaryEntries().size() == 0) {
			selectionText.setText("");
			return;
		}
		// Math.max turns a negative stored index into the first account; for example, an extra
		// index of -1 reads entry 0.
		Commodity com = (Commodity) LoginManager.getInstance().getTertiaryEntries().get(Math.max(0, UserInfoStore.getExtraIndex()));
		selectionText.setText(com.getCategory().getCode() + " " + com.getCategory().getName() + "-" + com.getCode() + " "
				+ com.getName().replace(" ", ""));
	}

	/** Account picker of the foreign accounts. */
	void showAccounts() {
		// The picker rows are built from the same entries in the same order, so row i is entry i
		// of getTertiaryEntries. Unlike the header, the rows leave out the commodity name.
		int n = LoginManager.getInstance().getTertiaryEntries().size();
		String[] items = new String[n];
		for (int i = 0; i < n; i++) {
			Commodity com = (Commodity) LoginManager.getInstance().getTertiaryEntries().get(i);
			items[i] = com.getCategory().getCode() + " " + com.getCategory().getName() + "-" + com.getCode();
		}
		// dialogIndex decides which row shows as checked when the picker opens.
		new AlertDialog.Builder(this).setTitle(ResourceIds2.account)
				.setSingleChoiceItems(items, dialogIndex, new DuplicateQueryItemClickListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new NoOpClickListener3(this)).create().show();
	}

	/** Sends the current query again. */
	void refresh() {
		// The old rows and selection are dropped first, so the list stays empty until the new
		// answer arrives.
		reloadItems();
		progressDialog = LoadingDialog.showIndeterminateCancelable(this, "", getResources().getString(ResourceIds2.Query_data_wait), true, true);
		// Query type 3 and any value not listed here fall to the default case, cancelOrders.
		switch (queryType) {
			case 4:
				OrderManager.requestOrderQueue();
				break;
			case 5:
				OrderManager.requestDeals();
				break;
			case 7:
				OrderManager.modifyOrders();
				break;
			case 8:
				OrderManager.clearOrderResults();
				break;
			case 9:
				OrderManager.requestOrderDetail(0);
				break;
			default:
				OrderManager.cancelOrders();
				break;
		}
	}

	/** Drops the selection and the rows shown before a new query. */
	void reloadItems() {
		// This also resets the static selectedPosition, so every instance of the screen loses its
		// selection.
		selectedPosition = -1;
		selectedItems.clear();
		selectedKeys.clear();
		selectedRows.clear();
		displayRows.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * A null side gives an empty string; any other side that is not BUY reads as sell.
	 */
	String formatSide(Side side) {
		if (side == null) {
			return "";
		}
		return getResources().getString(side == Side.BUY ? ResourceIds2.buy : ResourceIds2.sell);
	}

	/**
	 * Same rule as formatSide, but it uses the buy-in and sell-out wording.
	 */
	String formatMarket(Side side) {
		if (side == null) {
			return "";
		}
		return getResources().getString(side == Side.BUY ? ResourceIds2.buyin : ResourceIds2.sellout);
	}

	/** Price text by price type: 0 rise stop, 1 fall stop, 3 after-hours, 4 even; others the price. */
	String formatStatus(int priceType, int price) {
		switch (priceType) {
			case 0:
				return getResources().getString(ResourceIds2.RiseStop);
			case 1:
				return getResources().getString(ResourceIds2.FallStop);
			case 3:
				return getResources().getString(ResourceIds2.After_price);
			case 4:
				return getResources().getString(ResourceIds2.Evenprice);
			default:
				// The price is held in thousandths; for example, 12500 becomes 12.5 before it is
				// formatted. A price of zero or less shows as "---".
				return price > 0 ? Formatter.formatPriceDouble(price / 1000.0, false) : "---";
		}
	}

	/**
	 * Deal status text of two volumes, as Q98ProStockQueryActivity.getMatchStatusText: a first
	 * volume of zero or less with a positive second gives dealt; both positive give partly dealt
	 * (first larger), fully dealt (equal) or undealt; anything else undealt.
	 */
	String getMatchStatusText(int actualVolume, int remainingVolume) {
		if (actualVolume <= 0 && remainingVolume > 0) {
			return getResources().getString(ResourceIds2.DEALT);
		} else if (actualVolume > 0 && remainingVolume > 0) {
			if (actualVolume > remainingVolume) {
				return getResources().getString(ResourceIds2.partDEALT);
			} else if (actualVolume == remainingVolume) {
				return getResources().getString(ResourceIds2.allDEALT);
			}
		}
		return getResources().getString(ResourceIds2.unDEALT);
	}

	/** Trade type text: 0 cash, 1 margin, 2 short, 3 odd lot. */
	String formatDealText(Q98DuplicatedQueryActivity activity, int type, boolean emerging) {
		// The activity is passed in rather than read from this. Any type other than 1, 2 or 3, not
		// only 0, reads as cash.
		switch (type) {
			case 1:
				return activity.getResources().getString(ResourceIds2.FINANCE_1);
			case 2:
				return activity.getResources().getString(ResourceIds2.FINANCE_2);
			case 3:
				return activity.getResources().getString(ResourceIds2.ODDLOT);
			default:
				return activity.getResources().getString(ResourceIds2.Stock_now);
		}
	}

	/** Dialog 400: the volume to reduce the selected order by. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Android builds a managed dialog once for each id. The inflated view is kept in
		// dialogView so that it stays reachable through the activity handed to both listeners.
		if (id == 400) {
			dialogView = LayoutInflater.from(this).inflate(LayoutIds.order_ca_pwd_dialog, null);
			return new AlertDialog.Builder(this).setTitle(ResourceIds2.order_reduce).setView(dialogView)
					.setPositiveButton(ResourceIds2.ok_btn, new VolumeInputClickListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn, new CancelClickListener(this)).create();
		}
		// Any id other than 400 is left to the base class.
		return super.onCreateDialog(id);
	}
}
