/*
 * Shows the options query screen. reloadList() clears the selection and the shown rows, opens a
 * wait dialog and sends the request that queryType selects: through RequestManager for type 6 and
 * through FutureOrders for every other type. Two callbacks take the answers: orderCallback for
 * FutureOrders and queryCallback for RequestManager. onResume registers both before reloading, and
 * onPause removes both. Several list fields are aliases of one another, so clearing one name
 * clears the other. The static lookup helpers turn type codes, sides and statuses into resource
 * strings.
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

import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Q98 options query (basic edition): cancelable orders, amendments, deals, balances and
 * positions through FutureOrders and RequestManager; order, delete and reduce buttons.
 */
public class Q98OptionQueryActivity extends ActionMenuActivity {

	/**
	 * selectedIndex is both the row checked in the account picker and the index that onResume
	 * reads from the secondary entries. It starts at 0, and being static, it is shared by every
	 * instance.
	 */
	static int selectedIndex = 0;
	/**
	 * -1 in selectedKey and selectedRow means nothing is selected; resetQuery restores both to -1.
	 */
	static int selectedKey = -1;
	static int selectedRow = -1;
	static int reduceVolume = 0;

	Context context;
	TextView commodityText, titleView;
	View filterLayout, summaryLayout, confirmButton, rootView;
	AlertDialog dialog, confirmDialog;
	LoadingDialog loadingDialog;
	OrderQueryAdapter3 adapter;

	String[] choiceItems;
	int selectedChoice = 0;
	String accountNo = "";
	/** Query shown (QueryTypeChoiceListener2): 3 orders (190), 4 deals (191), 5 positions (192), 6 margin balances, 7 reservations. */
	int queryType = 3;
	int currencyIndex = 0;
	int lastSelected = -1;
	boolean awaitingSelection = false;

	ArrayList rows = new ArrayList();
	ArrayList rowData = new ArrayList();
	ArrayList recordList = new ArrayList();
	ArrayList tempList = new ArrayList();
	ArrayList dealRecords = new ArrayList();
	ArrayList pairRecords = new ArrayList();
	ArrayList pendingRows = new ArrayList();
	ArrayList queryRecords = new ArrayList();
	ArrayList<OrderRecord> orderItems = recordList; // the rows the list shows: the orders, deals or positions last answered
	ArrayList itemLabels = new ArrayList();
	ArrayList detailTitles = new ArrayList();
	ArrayList detailValues = new ArrayList();
	ArrayList stockDetails = new ArrayList();
	ArrayList optionDetails = new ArrayList();
	ArrayList columnsA = new ArrayList();
	ArrayList columnsB = new ArrayList();
	ArrayList columnsC = new ArrayList();
	ArrayList markers = new ArrayList();
	ArrayList messages = itemLabels; // each row's message (RebuildOrderListTask), which a row not deletable names
	ArrayList markedRows = new ArrayList();
	ArrayList queriedRows = new ArrayList();
	ArrayList selectedKeys = new ArrayList();
	ArrayList selectedNames = new ArrayList();
	ArrayList selectedIndices = selectedKeys; // the rows a tap selects are the ones delete and reduce act on
	ArrayList selectedSides = new ArrayList();
	ArrayList selectedTypes = new ArrayList();
	ArrayList selectedPositions = new ArrayList();

	/**
	 * Each manager gets its own callback, and the objects are built once so onPause removes the
	 * same ones that onResume set.
	 */
	private final OrderCallback orderCallback = new OrderOperationCallback(this);
	private final ResultCallback2 queryCallback = new OrderQueryCallback3(this);
	private final View.OnClickListener clickListener = new OrderButtonListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.layout_q98_option_query);

		commodityText = (TextView) findViewById(ViewIds.account);
		titleView = (TextView) findViewById(ViewIds.btn_select);
		filterLayout = findViewById(ViewIds.layout_1);
		summaryLayout = findViewById(ViewIds.title_layout);
		confirmButton = findViewById(ViewIds.order);
		commodityText.setOnClickListener(clickListener);
		titleView.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		// The delete and reduce buttons are not kept in fields; they share clickListener with the
		// account, title and order views.
		findViewById(ViewIds.delete_order).setOnClickListener(clickListener);
		findViewById(ViewIds.decrease_order).setOnClickListener(clickListener);

		ListView listView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
		adapter = new OrderQueryAdapter3(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener2(this));

		// The query names come from the same string array as the futures query, and entry 0 is
		// shown at first.
		choiceItems = getResources().getStringArray(ResourceIds.order_search_future);
		titleView.setText(choiceItems[selectedChoice]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both listeners are set before reloadList sends a request, so the answer reaches this
		// screen whichever manager sends it.
		FutureOrders.setListener(orderCallback);
		RequestManager.setListener(queryCallback);
		if (LoginManager.getInstance().getSecondaryEntries().size() > 0) {
			// Unlike the futures screen, this reads selectedIndex directly, without clamping it;
			// the size check only makes sure the list is not empty.
			Commodity c = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(selectedIndex);
			commodityText.setText(c.getCategory().getName() + " " + c.getCategory().getCode() + "-" + c.getCode() + " "
					+ c.getName().toString().replace(" ", ""));
		}
		// Only a SUCCEEDED restore of the file named after the broker and login id sets
		// Q98Order.loggedIn to true. The last argument is the login id on Yuanta and the trade
		// password otherwise.
		RestoreResult r = SafetyStore.getInstance().restore(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234",
				BrokerConfig.isYuanta() ? UserInfoStore.getLoginId() : UserInfoStore.getTradePassword());
		Q98Order.loggedIn = r == RestoreResult.SUCCEEDED;
		reloadList();
	}

	@Override
	protected void onPause() {
		// Both listeners are cleared before super.onPause.
		FutureOrders.setListener(null);
		RequestManager.setListener(null);
		super.onPause();
	}

	/** Account picker of the options accounts (the account button). */
	void closeActivity() {
		// Row i of the picker is entry i of getSecondaryEntries, and a choice goes to
		// OptionSelectListener.
		int n = LoginManager.getInstance().getSecondaryEntries().size();
		String[] items = new String[n];
		for (int i = 0; i < n; i++) {
			Commodity c = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(i);
			items[i] = c.getCategory().getName() + " " + c.getCategory().getCode() + "-" + c.getCode();
		}
		new AlertDialog.Builder(context).setTitle(ResourceIds2.account)
				.setSingleChoiceItems(items, selectedIndex, new OptionSelectListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new OptionDialogCancelListener(this)).create().show();
	}

	/** Sends the current query again. */
	void reloadList() {
		// Old rows and selection are dropped before the wait dialog opens.
		resetQuery();
		loadingDialog = LoadingDialog.showIndeterminateCancelable(context, "", getResources().getString(ResourceIds2.Query_data_wait), true, true);
		// Type 3 and any value not listed fall to FutureOrders.cancelOrder.
		switch (queryType) {
			case 4:
				FutureOrders.amendOrder();
				break;
			case 5:
				FutureOrders.cancelAllOrders();
				break;
			case 6:
				RequestManager.requestLatest();
				break;
			case 7:
				FutureOrders.queryCancelableOrders();
				break;
			default:
				FutureOrders.cancelOrder();
				break;
		}
	}

	void refreshList() {
		// Redraws the list without clearing it, unlike resetQuery.
		adapter.notifyDataSetChanged();
	}

	/** Drops the selection and the shown rows before a new query. */
	void resetQuery() {
		selectedKey = -1;
		selectedRow = -1;
		selectedKeys.clear();
		selectedNames.clear();
		// selectedIndices is the same list as selectedKeys.
		selectedIndices.clear();
		// orderItems is recordList under another name, so this empties recordList.
		orderItems.clear();
		adapter.notifyDataSetChanged();
	}

	static String lookupTypeName(Q98OptionQueryActivity activity, int code) {
		String[] names = activity.getResources().getStringArray(ResourceIds.future_order_type);
		// A code outside the array, such as -1 or the array's length, gives "" rather than an
		// exception.
		return code >= 0 && code < names.length ? names[code] : "";
	}

	/** Buy/sell label of a leg; the option rows show its first character before the leg code. */
	static String lookupMarketName(Q98OptionQueryActivity activity, Side side) {
		// A null side, or a side that is neither BUY nor SELL, gives "".
		return side == Side.BUY ? activity.getResources().getString(ResourceIds2.buyin)
				: side == Side.SELL ? activity.getResources().getString(ResourceIds2.sellout) : "";
	}

	/** The order's status (OrderStatus, in its order) by the names the futures query gives it (Q98FutureQueryActivity). */
	static String lookupStatusName(Q98OptionQueryActivity activity, OrderStatus status) {
		int[] names = { ResourceIds2.RESERVED, ResourceIds2.ORDERING, ResourceIds2.y_order_success, ResourceIds2.y_order_failed,
				ResourceIds2.DELETEING, ResourceIds2.Delete_success, ResourceIds2.Delete_failed, ResourceIds2.REDUCING,
				ResourceIds2.Reduce_success, ResourceIds2.Reduce_failed, ResourceIds2.SUBSCRIPT, ResourceIds2.DEALT };
		// The array is indexed by ordinal, so its order must follow OrderStatus's declaration
		// order, with entries for ordinals 0 to 11; a null status gives "".
		return status == null ? "" : activity.getResources().getString(names[status.ordinal()]);
	}

	String priceModeText(Q98OptionQueryActivity activity, PriceMode mode) {
		// CURRENT reads as market price and FIXING as limit price; any other mode, including null,
		// reads as absolute price.
		if (mode == PriceMode.CURRENT) {
			return activity.getResources().getString(ResourceIds2.marketprice);
		}
		if (mode == PriceMode.FIXING) {
			return activity.getResources().getString(ResourceIds2.limit_price);
		}
		return activity.getResources().getString(ResourceIds2.absolute_price);
	}

	/** Dialog 3: the volume to reduce the selected order by. */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 3) {
			// Built once for id 3, and kept in rootView so it stays reachable through the activity
			// handed to ReduceVolumeConfirmListener.
			rootView = LayoutInflater.from(this).inflate(LayoutIds.order_ca_pwd_dialog, null);
			return new AlertDialog.Builder(this).setTitle(ResourceIds2.order_reduce).setView(rootView)
					.setPositiveButton(ResourceIds2.ok_btn, new ReduceVolumeConfirmListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn, new NoOpDialogClickListener(this)).create();
		}
		// Any other id is left to the base class.
		return super.onCreateDialog(id);
	}
}
