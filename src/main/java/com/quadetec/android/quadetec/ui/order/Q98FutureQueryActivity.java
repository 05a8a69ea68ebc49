/*
 * Shows the futures query screen: an account picker, a query-type selector and a list, all backed
 * by RequestManager. refreshQuery() clears the rows and selection, opens a wait dialog and sends
 * the request that queryType selects. The answer comes back through queryCallback, which onResume
 * registers and onPause removes. currentRows starts out pointing at orderRows, and clearData
 * empties whatever list it points at. The text helpers map sides, price modes, deal quantities and
 * order statuses to resource strings, and dialog 3 asks for the volume by which to reduce an
 * order.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Q98 futures query (basic edition): working orders, ledger, positions, latest deals and
 * balances through RequestManager; order, delete and reduce buttons.
 */
public class Q98FutureQueryActivity extends ActionMenuActivity {

	/**
	 * The selection, account and reduce fields are static, so they are shared by every instance
	 * and survive the activity being recreated; -1 means nothing is selected.
	 */
	static int selectedIndex = -1;
	static int selectedPosition = -1;
	/**
	 * The row checked when the account picker opens.
	 */
	static int accountIndex = 0;
	static int reduceVolume = 0;

	Context context;
	TextView accountText, queryTypeText;
	View orderButton, deleteButton, decreaseButton;
	View volumeDialogView;
	AlertDialog deleteDialog, dealDialog;
	LoadingDialog progressDialog;
	/**
	 * Built with this activity in onCreate, and told to redraw each time clearData empties the
	 * rows.
	 */
	OrderQueryAdapter2 adapter;

	String[] queryTypeNames;
	int queryTypeIndex = 0;
	/** RequestManager result shown: 3 orders, 4 ledger, 5 positions, 6 latest, 7 list. */
	int queryType = 3;
	int currencyType = 0;
	boolean pendingOrder = false;

	/**
	 * This is replaced in onCreate by orderRows, so the empty list it starts with is never the one
	 * that gets cleared.
	 */
	ArrayList currentRows = new ArrayList();
	ArrayList<OrderRecord> orderRows = new ArrayList();
	ArrayList ledgerRows = new ArrayList();
	ArrayList positionRows = new ArrayList();
	ArrayList accountValues = new ArrayList();
	/**
	 * This is filled only in extended mode; in the basic edition it stays empty.
	 */
	ArrayList<String> financeLabels = new ArrayList();
	/** The margin balances (type 6), one a row beside its label: the values BuildOrderRowsTask lays out in accountValues. */
	ArrayList<String> financeValues = accountValues;
	ArrayList resultTitles = new ArrayList();
	ArrayList resultValues = new ArrayList();
	ArrayList resultDetails = new ArrayList();
	ArrayList messages = new ArrayList();
	ArrayList confirmedIndexes = new ArrayList();
	ArrayList checkedPositions = new ArrayList();
	ArrayList markedPositions = new ArrayList();
	ArrayList checkedOrders = new ArrayList();
	ArrayList checkedDetails = new ArrayList();
	ArrayList selectedPositions = new ArrayList();
	ArrayList selectedDetails = new ArrayList();
	ArrayList selectedTitles = new ArrayList();

	/**
	 * One callback object for each activity, so the listener that onResume sets is the same object
	 * onPause replaces with null.
	 */
	private final ResultCallback2 queryCallback = new OrderQueryCallback2(this);
	private final View.OnClickListener clickListener = new QueryButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as a Context for the picker and the wait dialog.
		context = this;
		setContentView(LayoutIds.layout_q98_future_query);

		accountText = (TextView) findViewById(ViewIds.account);
		queryTypeText = (TextView) findViewById(ViewIds.btn_select);
		orderButton = findViewById(ViewIds.order);
		deleteButton = findViewById(ViewIds.delete_order);
		decreaseButton = findViewById(ViewIds.decrease_order);
		// The account text and all four buttons share one listener.
		accountText.setOnClickListener(clickListener);
		queryTypeText.setOnClickListener(clickListener);
		orderButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		decreaseButton.setOnClickListener(clickListener);

		ListView listView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
		adapter = new OrderQueryAdapter2(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QueryItemClickListener(this));

		// the margin balances' labels, in the order BuildOrderRowsTask lays out the extended editions' values (OrderListAdapter's labels)
		if (Quadetec.isExtendedMode()) {
			// The labels are added in the order of OrderListAdapter.MARGIN_LABELS_EXTENDED, so
			// label i sits beside value i.
			for (int id : OrderListAdapter.MARGIN_LABELS_EXTENDED) {
				financeLabels.add(getResources().getString(id));
			}
		}
		queryTypeNames = getResources().getStringArray(ResourceIds.order_search_future);
		// queryTypeIndex starts at 0, so the label shows the first name in the array.
		queryTypeText.setText(queryTypeNames[queryTypeIndex]);
		// From here on, clearData empties orderRows.
		currentRows = orderRows;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered before refreshQuery sends its request, so this screen
		// receives the answer.
		RequestManager.setListener(queryCallback);
		// The header is set only when at least one futures account exists. Math.max maps a
		// negative order index, such as -1, to the first entry.
		if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
			Commodity c = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(Math.max(0, UserInfoStore.getOrderIndex()));
			accountText.setText(c.getCategory().getName() + " " + c.getCategory().getCode() + "-" + c.getCode() + " "
					+ c.getName().toString().replace(" ", ""));
		}
		// Restores the stored safety data from a file named after the broker type and login id,
		// with the login id as the last argument on Yuanta and the trade password on any other
		// broker. Only SUCCEEDED marks Q98Order as logged in.
		RestoreResult r = SafetyStore.getInstance().restore(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234",
				BrokerConfig.isYuanta() ? UserInfoStore.getLoginId() : UserInfoStore.getTradePassword());
		Q98Order.loggedIn = r == RestoreResult.SUCCEEDED;
		refreshQuery();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Here super.onPause runs first, and then the listener is removed.
		RequestManager.setListener(null);
	}

	/** Futures account picker; ContractSelectListener reloads the current query. */
	void showAccounts() {
		// Row i of the picker is entry i of getSecondaryEntries, shown without the commodity name.
		int n = LoginManager.getInstance().getSecondaryEntries().size();
		String[] items = new String[n];
		for (int i = 0; i < n; i++) {
			Commodity c = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(i);
			items[i] = c.getCategory().getName() + " " + c.getCategory().getCode() + "-" + c.getCode();
		}
		// accountIndex is the row checked when the picker opens.
		new AlertDialog.Builder(context).setTitle(ResourceIds2.account)
				.setSingleChoiceItems(items, accountIndex, new ContractSelectListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new DismissClickListener(this)).create().show();
	}

	/** Sends the current query again. */
	void refreshQuery() {
		// The old rows and selection are cleared before the wait dialog opens.
		clearData();
		progressDialog = LoadingDialog.showIndeterminateCancelable(context, "", getResources().getString(ResourceIds2.Query_data_wait), true, true);
		// Type 3 and any value not listed fall to requestList.
		switch (queryType) {
			case 4:
				RequestManager.requestLedger();
				break;
			case 5:
				RequestManager.requestStockDetail();
				break;
			case 6:
				RequestManager.requestLatest();
				break;
			case 7:
				RequestManager.requestListAlt();
				break;
			default:
				RequestManager.requestList();
				break;
		}
	}

	void clearData() {
		// The static selectedIndex is reset as well, so the selection is dropped for every
		// instance.
		selectedIndex = -1;
		selectedPositions.clear();
		selectedDetails.clear();
		selectedTitles.clear();
		checkedPositions.clear();
		currentRows.clear();
		// Without this redraw, the list would keep showing rows that are no longer in the list.
		adapter.notifyDataSetChanged();
	}

	void refreshViews() {
		// Does no more than clearData.
		clearData();
	}

	String getSideText(Side side) {
		if (side == null) {
			return "";
		}
		// A null side gives ""; any other side that is not BUY reads as sell-out.
		return getResources().getString(side == Side.BUY ? ResourceIds2.buyin : ResourceIds2.sellout);
	}

	String sideText(Side side) {
		// The same text as getSideText.
		return getSideText(side);
	}

	/** Price mode text: limit price for FIXING, market price for CURRENT (as OrderQueryActivity.priceModeText). */
	String getPriceModeText(PriceMode mode) {
		if (mode == PriceMode.FIXING) {
			return getResources().getString(ResourceIds2.limit_price);
		}
		if (mode == PriceMode.CURRENT) {
			return getResources().getString(ResourceIds2.marketprice);
		}
		// A null mode, or any mode other than FIXING and CURRENT, gives an empty string.
		return "";
	}

	/** Side code sent with a reduce request: 0 for BUY, 1 otherwise (as OrderQueryActivity.sideIndex). */
	int toSideCode(Side side) {
		// A null side also gives 1.
		return side == Side.BUY ? 0 : 1;
	}

	/** Deal state from the dealt and ordered quantities (as Q98ProStockQueryActivity words it). */
	String ledgerStatusText(int dealt, int ordered) {
		// For example: dealt 0 of 5 is undealt, 2 of 5 is partly dealt, and 5 of 5 or 6 of 5 is
		// fully dealt. 0 of 0 reaches the last line and is also undealt.
		if (dealt <= 0 && ordered > 0) {
			return getResources().getString(ResourceIds2.unDEALT);
		}
		if (dealt > 0 && dealt < ordered) {
			return getResources().getString(ResourceIds2.partDEALT);
		}
		if (dealt > 0 && dealt >= ordered) {
			return getResources().getString(ResourceIds2.allDEALT);
		}
		return getResources().getString(ResourceIds2.unDEALT);
	}

	String orderStatusText(OrderStatus status) {
		// A null status, or any status not listed in the switch, gives an empty string.
		if (status == null) {
			return "";
		}
		switch (status) {
			case RESERVED:
				return getResources().getString(ResourceIds2.RESERVED);
			case ORDERING:
				return getResources().getString(ResourceIds2.ORDERING);
			case ORDER_SUCCESS:
				return getResources().getString(ResourceIds2.y_order_success);
			case ORDER_FAIL:
				return getResources().getString(ResourceIds2.y_order_failed);
			case DELETEING:
				return getResources().getString(ResourceIds2.DELETEING);
			case DELETE_SUCCESS:
				return getResources().getString(ResourceIds2.Delete_success);
			case DELETE_FAIL:
				return getResources().getString(ResourceIds2.Delete_failed);
			case REDUCING:
				return getResources().getString(ResourceIds2.REDUCING);
			case REDUCE_SUCCESS:
				return getResources().getString(ResourceIds2.Reduce_success);
			case REDUCE_FAIL:
				return getResources().getString(ResourceIds2.Reduce_failed);
			case SUBSCRIPT:
				return getResources().getString(ResourceIds2.SUBSCRIPT);
			case DEALT:
				return getResources().getString(ResourceIds2.DEALT);
			default:
				return "";
		}
	}

	/** Dialog 3: the volume to reduce the selected order by. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Built once for id 3. The inflated view is kept in volumeDialogView so it stays reachable
		// through the activity handed to VolumeConfirmListener.
		if (id == 3) {
			volumeDialogView = LayoutInflater.from(this).inflate(LayoutIds.order_ca_pwd_dialog, null);
			return new AlertDialog.Builder(this).setTitle(ResourceIds2.order_reduce).setView(volumeDialogView)
					.setPositiveButton(ResourceIds2.ok_btn, new VolumeConfirmListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn, new NoopClickListener(this)).create();
		}
		// Any other id is left to the base class.
		return super.onCreateDialog(id);
	}
}
