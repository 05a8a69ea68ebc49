/*
 * Shows trade query results (orders, deals, holdings and the other types) for the selected primary
 * account, and lets the user switch account, query type and query mode. onCreate binds the views
 * and hands clicks to small listener classes, which call back into the package-visible methods
 * here. onResume installs the TradeService result listener and the StockRecord quote listener,
 * restores the certificate to set Q98Order.loggedIn, and calls refreshQuery; onPause removes both
 * listeners, so results and quotes reach this screen only while it is in front. refreshQuery maps
 * queryType to one TradeService request behind a cancelable loading dialog, while refreshResults
 * empties the selection and the adapter's rows. The formatting helpers turn raw amounts, price
 * types, statuses, account types and sides into the text shown in the rows.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Q98 stock order query (basic edition): orders, deals, inventory, reservations, investment and
 * settlement queries through TradeService, with order, delete and reduce buttons. The Pro edition
 * is Q98ProStockQueryActivity; Quadetec.usesBasicOrderQuery() picks this one.
 */
public class Q98StockQueryActivity extends ActionMenuActivity {

	/** Row the user picked; the order, delete and reduce buttons act on it. */
	static int selectedIndex = -1;
	/**
	 * Static like selectedIndex, so the value is shared by every instance of this activity in the
	 * process rather than reset with each new screen.
	 */
	static int reduceVolume = 0;
	/**
	 * Used as the title of the reduce dialog, so it has to be set before dialog 3 is first
	 * created.
	 */
	static String pendingAction = "";

	Context context;
	TextView accountText, queryTypeLabel;
	View summaryView;
	ListView listView;
	View searchButton, deleteButton, reduceButton;
	RadioButton queryKindOneRadio, queryKindTwoRadio, queryKindThreeRadio, queryKindFourRadio;
	RadioButton bankKindSixRadio, bankKindSevenRadio;
	EditText volumeEdit;
	AlertDialog dialog, deleteDialog, detailDialog;
	LoadingDialog loadingDialog;
	OrderQueryAdapter adapter;
	OrderQueryAdapter listAdapter;

	String[] queryTypeNames;
	/**
	 * Index into queryTypeNames; onCreate shows queryTypeNames[selectedQueryType], so it must stay
	 * below the length of the order_search array.
	 */
	int selectedQueryType = 0;
	/** TradeService result type the list shows: 3 orders, 4 deals, 5 inventory, 7 reservations... */
	int queryType = 3;
	/**
	 * Checked position of the query mode dialog: 0 is inventory and 1 is unrealised profit,
	 * following the order of its items.
	 */
	int queryMode = 0;
	/**
	 * Sent as the argument of requestCancelOrder when queryType is 10.
	 */
	int queryKind = 1;
	/**
	 * Sent as the argument of requestCancelOrder when queryType is 13.
	 */
	int bankQueryKind = 6;
	int cancelKey = 1;
	boolean pendingClick = false;

	/**
	 * Refers to one of the row lists rather than holding a copy, so refreshResults clearing it
	 * also empties the list it points at.
	 */
	ArrayList currentRows = new ArrayList();
	ArrayList displayedList = new ArrayList();
	ArrayList displayList = new ArrayList();
	ArrayList orderRows = new ArrayList();
	ArrayList stockRows = new ArrayList();
	ArrayList twStockRows = new ArrayList();
	ArrayList otherRows = new ArrayList();
	ArrayList recordList = new ArrayList();
	ArrayList resultRows = new ArrayList();
	ArrayList resultNames = new ArrayList();
	ArrayList resultValues = new ArrayList();
	ArrayList codeList = new ArrayList();
	ArrayList symbolList = new ArrayList();
	ArrayList stockItems = new ArrayList();
	ArrayList indexList = new ArrayList();
	ArrayList messageList = new ArrayList();
	ArrayList dateItems = new ArrayList();
	ArrayList detailItems = new ArrayList();
	ArrayList costAmounts = new ArrayList();
	ArrayList loanAmounts = new ArrayList();
	ArrayList depositAmounts = new ArrayList();
	ArrayList collateralAmounts = new ArrayList();
	ArrayList costs = new ArrayList();
	ArrayList rates = new ArrayList();
	ArrayList taxes = new ArrayList();
	ArrayList extras = new ArrayList();
	ArrayList enabledIndexes = new ArrayList();
	ArrayList markedIndexes = new ArrayList();
	ArrayList selectedKeys = new ArrayList();
	ArrayList selectedMessages = new ArrayList();
	ArrayList selectedPositions = new ArrayList();
	ArrayList selectedItems = new ArrayList();
	ArrayList selectedRows = new ArrayList();
	ArrayList selectedPrices = new ArrayList();
	ArrayList selectedStatuses = new ArrayList();

	/**
	 * Created once as final fields, so onResume registers and onPause unregisters the same
	 * instances.
	 */
	private final OrderListener resultListener = new QueryResultListener3(this);
	private final ItemUpdatedListener quoteListener = new StockUpdateListener(this);
	private final View.OnClickListener clickListener = new StockQueryClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for the loading dialog that refreshQuery opens.
		context = this;
		setContentView(LayoutIds.layout_q98_order_query);

		accountText = (TextView) findViewById(ViewIds.account);
		// The same btn_select view is fetched again as searchButton, so the label that shows the
		// query type is also the button handled by clickListener.
		queryTypeLabel = (TextView) findViewById(ViewIds.btn_select);
		summaryView = findViewById(ViewIds.title_layout);
		listView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
		searchButton = findViewById(ViewIds.btn_select);
		deleteButton = findViewById(ViewIds.delete_order);
		reduceButton = findViewById(ViewIds.decrease_order);

		RadioGroup kindGroup = (RadioGroup) findViewById(ViewIds.radioGroup);
		queryKindOneRadio = (RadioButton) findViewById(ViewIds.radio0);
		queryKindTwoRadio = (RadioButton) findViewById(ViewIds.radio1);
		queryKindThreeRadio = (RadioButton) findViewById(ViewIds.radio2);
		queryKindFourRadio = (RadioButton) findViewById(ViewIds.radio3);
		bankKindSixRadio = (RadioButton) findViewById(ViewIds.radio4);
		bankKindSevenRadio = (RadioButton) findViewById(ViewIds.radio5);
		kindGroup.setOnCheckedChangeListener(new QueryTypeRadioListener(this));

		searchButton.setOnClickListener(clickListener);
		findViewById(ViewIds.order).setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		reduceButton.setOnClickListener(clickListener);
		accountText.setOnClickListener(new AccountTextClickListener(this));
		findViewById(ViewIds.refresh).setOnClickListener(new QueryRefreshClickListener(this));
		findViewById(ViewIds.inventory).setOnClickListener(new QueryModeClickListener(this));

		// adapter and listAdapter refer to the same object, so updates through either one redraw
		// this list.
		adapter = new OrderQueryAdapter(this, this);
		listAdapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QueryItemClickListener2(this));
		listView.setOnItemLongClickListener(new OrderDetailLongClickListener(this));
		listView.setOnScrollListener(new StockListScrollListener(this));

		// The label starts on the first query type name, because selectedQueryType starts at 0.
		queryTypeNames = getResources().getStringArray(ResourceIds.order_search);
		queryTypeLabel.setText(queryTypeNames[selectedQueryType]);
		// Starting on orderRows matches the starting queryType of 3, which refreshQuery sends
		// through its default branch as requestOrdersLevel2.
		currentRows = orderRows;
		volumeEdit = new EditText(this); // the reduce dialog's (3) volume, which ReduceConfirmListener3 reads
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here rather than in onCreate so that results come back only while the screen
		// is visible; onPause clears them again.
		TradeService.setListener(resultListener);
		StockRecord.setItemListener(quoteListener);
		showAccount();
		// The trade password comes from the certificate store; for Yuanta it is the login id.
		RestoreResult r = SafetyStore.getInstance().restore(BrokerConfig.getBrokerType() + "_" + UserInfoStore.getLoginId() + ".saf", "1234",
				BrokerConfig.isYuanta() ? UserInfoStore.getLoginId() : UserInfoStore.getTradePassword());
		// Any result other than SUCCEEDED leaves loggedIn false.
		Q98Order.loggedIn = r == RestoreResult.SUCCEEDED;
		// Every return to the screen sends the current query again, so the list never shows stale
		// rows from before the pause.
		refreshQuery();
	}

	@Override
	protected void onPause() {
		// Listeners are dropped before super.onPause so that no result is delivered to a screen
		// that is going away.
		TradeService.setListener(null);
		StockRecord.setItemListener(null);
		super.onPause();
	}

	private void showAccount() {
		// With no primary accounts, the label is blanked and the stored account index is left
		// untouched.
		if (LoginManager.getInstance().getPrimaryEntries().size() == 0) {
			accountText.setText("");
			return;
		}
		// A negative index means no account has been chosen yet; the first one is selected so that
		// the get below receives a valid position.
		if (UserInfoStore.getAccountIndex() < 0) {
			UserInfoStore.selectOrderAccount(0);
		}
		Commodity c = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(UserInfoStore.getAccountIndex());
		// The label reads as category code, category name, a dash, then account code and account
		// name.
		accountText.setText(c.getCategory().getCode() + " " + c.getCategory().getName() + "-" + c.getCode() + " " + c.getName());
	}

	/** Account picker: the chosen primary account becomes the query account. */
	void showAccountDialog() {
		// The items follow the order of the primary entries, so the position picked in the dialog
		// is directly the account index.
		int n = LoginManager.getInstance().getPrimaryEntries().size();
		String[] items = new String[n];
		for (int i = 0; i < n; i++) {
			Commodity c = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(i);
			items[i] = c.getCategory().getCode() + " " + c.getCategory().getName() + "-" + c.getCode();
		}
		// The stored account index is checked beforehand, so the current account appears selected
		// when the dialog opens.
		new AlertDialog.Builder(this).setTitle(ResourceIds2.account)
				.setSingleChoiceItems(items, UserInfoStore.getAccountIndex(), new QueryTypeClickListener(this))
				.setNegativeButton(ResourceIds2.cancal_btn, new CancelDialogListener6(this)).create().show();
	}

	/** Inventory or unrealised profit, chosen from the summary's menu. */
	void showQueryModeDialog() {
		// Item 0 is the inventory query and item 1 the unrealised profit query; queryMode decides
		// which one starts checked.
		new AlertDialog.Builder(this).setTitle(ResourceIds2.select)
				.setSingleChoiceItems(new String[] { getString(ResourceIds2.Query_inventory_wait), "\u672A\u5BE6\u73FE\u640D\u76CA\u67E5\u8A62" }, queryMode,
						new QueryModeSelectListener(this)).create().show();
	}

	/** Dialog 3: reduce the selected order by the typed volume. */
	@Override
	protected android.app.Dialog onCreateDialog(int id) {
		// Only id 3 is built here; any other id is passed on to the default implementation.
		if (id == 3) {
				// A numeric input type brings up the number keyboard for the volume.
				volumeEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			// volumeEdit is a single view made in onCreate; an Android view can have only one
			// parent, so it can sit in only one dialog at a time.
			return new AlertDialog.Builder(this).setTitle(pendingAction).setView(volumeEdit)
					.setPositiveButton(ResourceIds2.ok_btn, new ReduceConfirmListener3(this))
					.setNegativeButton(ResourceIds2.cancal_btn, new ClearVolumeListener2(this)).create();
		}
		return super.onCreateDialog(id);
	}

	/** Sends the query of the current type again. */
	void refreshQuery() {
		// A new loading dialog is created on each call and replaces the one held in the field; the
		// user can cancel it.
		loadingDialog = LoadingDialog.showIndeterminateCancelable(context, "", getResources().getString(ResourceIds2.Query_data_wait), true, true);
		// Type 3 (orders), together with any type not listed below, falls to the default
		// requestOrdersLevel2.
		switch (queryType) {
			case 4:
				TradeService.requestDealRecords();
				break;
			case 5:
				TradeService.requestHoldings();
				break;
			case 7:
				TradeService.requestOrdersLevel1();
				break;
			case 10:
				TradeService.requestCancelOrder(queryKind);
				break;
			// Type 11 always sends kind 1, unlike type 10, which sends queryKind, and type 13,
			// which sends bankQueryKind.
			case 11:
				TradeService.requestCancelOrder(1);
				break;
			case 12:
				TradeService.requestBatchCancel();
				break;
			case 13:
				TradeService.requestCancelOrder(bankQueryKind);
				break;
			case 14:
				TradeService.requestSettlement();
				break;
			default:
				TradeService.requestOrdersLevel2();
				break;
		}
	}

	/** Empties the selection and the list before a new query type loads. */
	void refreshResults() {
		// -1 means no row is selected, so the order, delete and reduce buttons have no target.
		selectedIndex = -1;
		selectedKeys.clear();
		selectedMessages.clear();
		selectedPositions.clear();
		currentRows.clear(); // the rows the adapter counts (OrderQueryAdapter reads currentRows)
		// Without this notification the list would keep drawing the old rows after they were
		// cleared.
		adapter.notifyDataSetChanged();
	}

	void refreshView() {
		refreshResults();
		summaryView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	/** Amount in thousandths shown with two decimals; type 0 amounts are whole shares. */
	String formatAmount(int amount, int type) {
		if (type == 0) {
			// Integer division truncates: 2500 becomes "2" and 999 becomes "0".
			return String.valueOf(amount / 1000);
		}
		// Otherwise 2500 is passed on as 2.5.
		return Formatter.formatPriceDouble(amount / 1000.0, false);
	}

	String formatLevel(int amount, int type) {
		return formatAmount(amount, type);
	}

	/** Order price text by price type (PriceLimitType order: 0 rise stop, 1 fall stop, 2 limit, 3 after-hours, 4 flat); prices are in hundredths. */
	String priceText(int priceType, int priceValue) {
		switch (priceType) {
			case 0:
				return getResources().getString(ResourceIds2.RiseStop);
			case 1:
				return getResources().getString(ResourceIds2.FallStop);
			case 2:
				// A limit order priced 1525 shows 15.25; a price of 0 or less shows the limit
				// price label instead.
				return priceValue > 0 ? Formatter.formatPriceDouble(priceValue / 100.0, false)
						: getResources().getString(ResourceIds2.limit_price);
			case 3:
				return getResources().getString(ResourceIds2.After_price);
			case 4:
				return getResources().getString(ResourceIds2.Evenprice);
			default:
				return "---";
		}
	}

	/** Status text; SUBSCRIPT is returned as its key for the caller to localise. */
	String describeStatus(Q98StockQueryActivity activity, OrderStatus status) {
		// The text comes from the resources of the activity that is passed in, not from this
		// instance; because this is a switch on an enum, a null status throws
		// NullPointerException.
		switch (status) {
			case RESERVED:
				return activity.getResources().getString(ResourceIds2.RESERVED);
			case ORDERING:
				return activity.getResources().getString(ResourceIds2.ORDERING);
			case ORDER_SUCCESS:
				return activity.getResources().getString(ResourceIds2.y_order_success);
			case ORDER_FAIL:
				return activity.getResources().getString(ResourceIds2.y_order_failed);
			case DELETEING:
				return activity.getResources().getString(ResourceIds2.DELETEING);
			case DELETE_SUCCESS:
				return activity.getResources().getString(ResourceIds2.Delete_success);
			case DELETE_FAIL:
				return activity.getResources().getString(ResourceIds2.Delete_failed);
			case REDUCING:
				return activity.getResources().getString(ResourceIds2.REDUCING);
			case REDUCE_SUCCESS:
				return activity.getResources().getString(ResourceIds2.Reduce_success);
			case REDUCE_FAIL:
				return activity.getResources().getString(ResourceIds2.Reduce_failed);
			case SUBSCRIPT:
				return "SUBSCRIPT";
			case DEALT:
				return activity.getResources().getString(ResourceIds2.DEALT);
			default:
				// Statuses not listed here show as an empty string.
				return "";
		}
	}

	/** Account type text of an order; the flag picks the emerging-stock labels for cash and odd lots. */
	String typeText(AccountType accountType, boolean emerging) {
		String type = "";
		// A null type, or a type not listed, gives an empty string.
		if (accountType != null) {
			switch (accountType) {
				case CASH:
					// The emerging flag swaps in fixed labels only for CASH and ODDLOT; the other
					// types ignore it.
					type = emerging ? "\u8208\u6ac3" : getResources().getString(ResourceIds2.Stock_now);
					break;
				case FINANCE_1:
					type = getResources().getString(ResourceIds2.FINANCE_1);
					break;
				case FINANCE_2:
					type = getResources().getString(ResourceIds2.FINANCE_2);
					break;
				case ODDLOT:
					type = emerging ? "\u8208\u96f6" : getResources().getString(ResourceIds2.ODDLOT);
					break;
				case FINANCE_1D:
					type = getResources().getString(ResourceIds2.FINANCE_1D);
					break;
				case FINANCE_2D:
					type = getResources().getString(ResourceIds2.FINANCE_2D);
					break;
				default:
					break;
			}
		}
		return type;
	}

	/** Buy/sell text of an order side. */
	String codeText(Side side) {
		String text = "";
		// A null side, or a side other than BUY or SELL, gives an empty string.
		if (side != null) {
			switch (side) {
				case BUY:
					text = getResources().getString(ResourceIds2.buyin);
					break;
				case SELL:
					text = getResources().getString(ResourceIds2.sellout);
					break;
				default:
					break;
			}
		}
		return text;
	}

	/** Label of a holding's account type code (AccountType.fromValue order). */
	static String getStockName(Q98StockQueryActivity activity, int typeCode) {
		// Always passes false, so holdings never get the emerging-stock labels.
		return activity.typeText(AccountType.fromValue(typeCode), false);
	}

	/** Account type code of a holding label made by getStockName; -1 when none matches. */
	static int getSideIndex(Q98StockQueryActivity activity, String label) {
		// Tries each code from 0 to the number of AccountType values minus one, and returns the
		// first code whose label equals the given one; if two codes share a label, the lower code
		// wins.
		for (int i = 0; i < AccountType.values().length; i++) {
			if (activity.typeText(AccountType.fromValue(i), false).equals(label)) {
				return i;
			}
		}
		return -1;
	}
}
