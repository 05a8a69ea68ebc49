/*
 * Shows the user's stock order, deal and holding queries in a list, with an account picker and a
 * confirmation dialog for reducing or deleting an order. onCreate binds the widgets, attaches the
 * list adapter and listeners, shows a loading dialog and asks TradeService for level-2 order data,
 * which comes back through orderDataListener. onCreate, onResume and onActivityResult each
 * register that listener again before they make a request. onResume rebuilds the account label,
 * clears the display lists, registers the push callback and restores the broker's safety-store
 * file. The static needsRefresh flag is read in onActivityResult, which the platform calls before
 * onResume, and onResume then clears it, so one set flag causes one reload.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RestoreResult;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener objects built in field initializers each receive this activity, and the
 * package-private helpers below, such as showPanel, getPriceText and getStatusText, can be reached
 * from those classes in the same package.
 */
public class Q98ProStockQueryActivity extends ActionMenuActivity {

	/* ---------- Constants ---------- */

	private static final int DIALOG_REDUCE_BOND = 100;

	static int queryCounter = 0;
	
	private final int requestCode = 100;

	/**
	 * Public and static so it can be set without a reference to this activity; onActivityResult
	 * reads it and onResume resets it to false, and because onActivityResult runs first, a true
	 * value is acted on once.
	 */
	public static boolean needsRefresh = false;

	/* ---------- UI Widgets ---------- */

	FakeSpinnerButton selectButton;
	FakeSpinnerButton accountSpinner;
	MainButton orderButton;
	MainButton deleteOrderButton;
	MainButton decreaseOrderButton;
	ListView realtimeListView;

	LinearLayout titleLayout;
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	LinearLayout thirdLayout;

	/* Labels (first row) */
	TextView dateLabelView;
	TextView typeLabelView;
	TextView orderVolumeLabelView;
	TextView statusLabelView;
	TextView timeLabelView;
	TextView stockNameLabelView;
	TextView priceLabelView;
	TextView serialNumLabelView;

	/* Labels (second row) */
	TextView secondDateLabelView;
	TextView secondTypeLabelView;
	TextView matchMeanPriceLabelView;
	TextView volumeQualityLabelView;
	TextView stockNumLabelView;
	TextView secondStockNameLabelView;
	TextView secondPriceLabelView;
	TextView secondSerialNumLabelView;

	/* Labels (third row) */
	TextView entrustCodeView;
	TextView entrustStockNameView;
	TextView matchPriceLabelView;
	TextView inventoryLabelView;
	TextView sellableLabelView;
	TextView financeCategoryView;
	TextView financeSellableView;
	TextView inventoryValueView;

	/* ---------- State ---------- */

	Context appContext;
	Activity activity;
	/**
	 * Reassigned on every call to showAccountPicker, which builds a new dialog each time instead
	 * of reusing the old one.
	 */
	AlertDialog pickerDialog;
	Dialog deleteDialog;
	LoadingDialog waitDialog;

	/**
	 * Inflated in onCreateDialog; usernameEdit and passwordEdit are looked up inside this view
	 * rather than in the activity layout, because they belong to the dialog body.
	 */
	View dialogView;

	/* Delete-order dialog fields */
	EditText usernameEdit;
	EditText passwordEdit;

	/**
	 * Entry from LoginManager's primary list at selectedIndex, or entry 0 when that lookup throws;
	 * its category, code and name make up accountLabel.
	 */
	Commodity selectedOrder;

	/* Data */
	int queryMode = 3;
	ArrayList orderRecords = new ArrayList();
	ArrayList filteredRecords = new ArrayList();
	OrderQueryAdapter7 orderAdapter;

	/* Observer callbacks */
	private ItemUpdatedListener pushCallback = new QueryResultListener2(this);
	/**
	 * Final, so onCreate, onResume and onActivityResult all register the same instance with
	 * TradeService.
	 */
	private final OrderListener orderDataListener = new TradeOperationCallback(
			this);

	ArrayList pendingRecords = new ArrayList();
	List dealtRecords = new ArrayList();
	List<OrderRecord> reducedRecords = new ArrayList();

	/* Display data */
	ArrayList displayRows = new ArrayList();
	ArrayList displayDetails = new ArrayList();
	ArrayList displayPrices = new ArrayList();
	ArrayList displayStatuses = new ArrayList();

	private ArrayList accountIds = new ArrayList();
	List accountNames = new ArrayList();

	/* String constants */
	String emptyPriceText = "----";
	/**
	 * Filled from the order_search string array in onCreate; it needs at least one element,
	 * because index 0 is read both there and in onActivityResult.
	 */
	String[] searchOptions;

	/* Selection indices */
	int selectedIndex = 0;
	/**
	 * Index into TradeService.queryList of the order that the reduce/delete dialog describes;
	 * onCreateDialog reads it without a bounds check, so it must be valid before that dialog is
	 * requested.
	 */
	int dialogIndex = 0;
	/**
	 * Index into searchOptions for the selectButton label; it starts at 0 and onActivityResult
	 * resets it to 0.
	 */
	int queryIndex = 0;

	public String stockCode = "";
	public String stockName = "";
	public String orderDate = "";
	public String orderTime = "";
	private String accountLabel = "";

	/* ---------- Activity Lifecycle ---------- */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();
		activity = this;

		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(LayoutIds.layout_q98_pro_order_query);

		/* Bind widgets */
		selectButton = (FakeSpinnerButton) findViewById(ViewIds.btn_select);
		accountSpinner = (FakeSpinnerButton) findViewById(ViewIds.account);
		orderButton = (MainButton) findViewById(ViewIds.order);
		deleteOrderButton = (MainButton) findViewById(ViewIds.delete_order);
		decreaseOrderButton = (MainButton) findViewById(ViewIds.decrease_order);
		realtimeListView = (ListView) findViewById(ViewIds.realtimelist_ListView01);

		titleLayout = (LinearLayout) findViewById(ViewIds.title_layout);
		firstLayout = (LinearLayout) findViewById(ViewIds.layout_1);
		secondLayout = (LinearLayout) findViewById(ViewIds.layout_2);
		thirdLayout = (LinearLayout) findViewById(ViewIds.layout_3);

		/* Labels */
		dateLabelView = (TextView) findViewById(ViewIds.item1_1);
		typeLabelView = (TextView) findViewById(ViewIds.item1_2);
		orderVolumeLabelView = (TextView) findViewById(ViewIds.item1_3);
		statusLabelView = (TextView) findViewById(ViewIds.item1_4);
		timeLabelView = (TextView) findViewById(ViewIds.item1_5);
		stockNameLabelView = (TextView) findViewById(ViewIds.item1_6);
		priceLabelView = (TextView) findViewById(ViewIds.item1_7);
		serialNumLabelView = (TextView) findViewById(ViewIds.item1_8);

		secondDateLabelView = (TextView) findViewById(ViewIds.item2_1);
		secondTypeLabelView = (TextView) findViewById(ViewIds.item2_2);
		matchMeanPriceLabelView = (TextView) findViewById(ViewIds.item2_3);
		volumeQualityLabelView = (TextView) findViewById(ViewIds.item2_4);
		stockNumLabelView = (TextView) findViewById(ViewIds.item2_5);
		secondStockNameLabelView = (TextView) findViewById(ViewIds.item2_6);
		secondPriceLabelView = (TextView) findViewById(ViewIds.item2_7);
		secondSerialNumLabelView = (TextView) findViewById(ViewIds.item2_8);

		entrustCodeView = (TextView) findViewById(ViewIds.item3_1);
		entrustStockNameView = (TextView) findViewById(ViewIds.item3_2);
		matchPriceLabelView = (TextView) findViewById(ViewIds.item3_3);
		inventoryLabelView = (TextView) findViewById(ViewIds.item3_4);
		sellableLabelView = (TextView) findViewById(ViewIds.item3_5);
		financeCategoryView = (TextView) findViewById(ViewIds.item3_6);
		financeSellableView = (TextView) findViewById(ViewIds.item3_7);
		inventoryValueView = (TextView) findViewById(ViewIds.item3_8);

		/* Initial panel visibility */
		firstLayout.setVisibility(View.VISIBLE);

		/* Click listeners */
		accountSpinner.setOnClickListener(accountClickListener);
		selectButton.setOnClickListener(buttonClickListener);
		orderButton.setOnClickListener(buttonClickListener);
		deleteOrderButton.setOnClickListener(buttonClickListener);
		decreaseOrderButton.setOnClickListener(buttonClickListener);

		/* Initialize the order adapter and attach to ListView */
		orderAdapter = new OrderQueryAdapter7(this, appContext);
		// The item click and long-click listeners attached next come from field initializers
		// declared further down; Java runs field initializers before any constructor body, so they
		// are already non-null here.
		realtimeListView.setAdapter(orderAdapter);
		realtimeListView.setOnItemClickListener(itemClickListener);
		realtimeListView.setOnItemLongClickListener(itemLongClickListener);

		searchOptions = this.getResources().getStringArray(
				ResourceIds.order_search);

		// queryIndex is still 0 at creation, so the button shows the first search option.
		selectButton.setText(searchOptions[queryIndex]);

		// The loading dialog is kept in waitDialog so it can be dismissed when the data arrives; it and this page's listener
		// (onResume sets it again after other pages) are in place before the request, whose answer may come at once.
		waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "",
				this.getResources().getString(ResourceIds2.Query_data_wait_pro),
				true, true);
		TradeService.setListener(orderDataListener);

		/* Request initial data */
		switch (queryMode) {
		// queryMode is set to 3 by its field initializer and nothing changes it before this point,
		// so at creation only the level-2 order request runs; mode 4 would ask for deal records
		// and mode 5 for holdings.
		case 3:
			TradeService.requestOrdersLevel2();
			break;
		case 4:
			TradeService.requestDealRecords();
			break;
		case 5:
			TradeService.requestHoldings();
			break;
		}

		/* Apply broker-specific layout variant */
		if (BrokerConfig.brokerType == BrokerType.MEGA) {
			// Only two broker types relabel the header rows; every other broker keeps the labels
			// from the layout file.
			applyInventoryLabels();
		} else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
			applySellableLabels();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		needsRefresh = false;

		/* Resolve selected account */
		if (LoginManager.getInstance() != null
				&& LoginManager.getInstance().getPrimaryEntries() != null
				&& LoginManager.getInstance().getPrimaryEntries().size() > 0) {
			// A negative stored order index means no account has been chosen, so the first account
			// is selected.
			if (UserInfoStore.getOrderIndex() < 0) {
				UserInfoStore.selectAccount(0);
			}
			try {
				// If selectedIndex is past the end of the list, get throws and the catch falls
				// back to entry 0; for example, with two entries and selectedIndex 5 the label
				// comes from entry 0.
				selectedOrder = (Commodity) LoginManager.getInstance()
						.getPrimaryEntries().get(selectedIndex);
				if (selectedOrder != null
						&& selectedOrder.getCategory() != null) {
					// Example: category name C, category code 9, code "12 34" and name "A B" give
					// "C 9-1234 AB"; spaces are stripped only from the entry code and name.
					accountLabel = selectedOrder.getCategory().getName() + " "
							+ selectedOrder.getCategory().getCode() + "-"
							+ selectedOrder.getCode().replace(" ", "") + " "
							+ selectedOrder.getName().toString().replace(" ", "");
				}
			} catch (Exception e) {
				selectedOrder = (Commodity) LoginManager.getInstance()
						.getPrimaryEntries().get(0);
				if (selectedOrder != null
						&& selectedOrder.getCategory() != null) {
					accountLabel = selectedOrder.getCategory().getName() + " "
							+ selectedOrder.getCategory().getCode() + "-"
							+ selectedOrder.getCode().replace(" ", "") + " "
							+ selectedOrder.getName().toString().replace(" ", "");
				}
			}
		} else {
			// With no login manager or no entries, the account button is left blank.
			accountLabel = "";
		}
		accountSpinner.setText(accountLabel);

		/* Reset display lists */
		this.displayRows.clear();
		// The display lists are emptied on every resume, so they start empty before the next reply
		// fills them.
		this.displayDetails.clear();
		this.displayPrices.clear();
		this.displayStatuses.clear();

		/* Register observers */
		TradeService.setListener(orderDataListener);
		// The quote push callback is registered again on each resume, alongside the order listener
		// just above.
		StockRecord.setItemListener(pushCallback);

		/* Load safety store credentials (broker-specific) */
		if (BrokerConfig.isYuanta()) {
			// The file name is the broker type, an underscore, the login id and ".saf", so type T
			// and login u1 give T_u1.saf. This broker passes the login id as the credential, the
			// else branch passes the stored trade password, and two other broker kinds load no
			// file at all.
			loadSafFile(BrokerConfig.getBrokerType() + "_"
					+ UserInfoStore.getLoginId() + ".saf", "1234",
					UserInfoStore.getLoginId());
		} else if (!(BrokerConfig.isEasyTrade() || BrokerConfig.isSpTrade())) {
			loadSafFile(BrokerConfig.getBrokerType() + "_"
					+ UserInfoStore.getLoginId() + ".saf", "1234",
					UserInfoStore.getTradePassword());
		}
	}

	/* ---------- Activity Result ---------- */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag set elsewhere is still true here, because onResume has not yet cleared it;
		// requestCode and resultCode are not checked, so any returning activity triggers the
		// reload.
		if (needsRefresh) {
			// Returns the page to its starting query: level-2 orders, the first search option and
			// the first panel.
			queryMode = 3;
			queryIndex = 0;
			selectButton.setText(this.searchOptions[0]);
			showPanel(0);
			// A new loading dialog replaces the reference in waitDialog, and the listener is set
			// again before the request so that the reply reaches this page.
			waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "",
					this.getResources().getString(
							ResourceIds2.Query_data_wait_pro), true, true);
			TradeService.setListener(orderDataListener);
			TradeService.requestOrdersLevel2();
		}
	}

	/* ---------- Layout Variants ---------- */

	private void applyInventoryLabels() {
		// Row one gets the same eight labels as in applySellableLabels; the two variants differ
		// only in rows two and three.
		dateLabelView.setText(ResourceIds2.Date);
		typeLabelView.setText(ResourceIds2.Type);
		orderVolumeLabelView.setText(ResourceIds2.Order_volume);
		statusLabelView.setText(ResourceIds2.status);
		timeLabelView.setText(ResourceIds2.Time);
		stockNameLabelView.setText(ResourceIds2.Stock_name);
		priceLabelView.setText(ResourceIds2.price);
		serialNumLabelView.setText(ResourceIds2.Serial_num);

		secondDateLabelView.setText(ResourceIds2.Time);
		secondTypeLabelView.setText(ResourceIds2.Type);
		matchMeanPriceLabelView.setText(ResourceIds2.match_mean_price);
		volumeQualityLabelView.setText(ResourceIds2.volume_quility);
		stockNumLabelView.setText(ResourceIds2.Stock_num);
		secondStockNameLabelView.setText(ResourceIds2.Stock_name);
		// Passing null clears these labels, so their columns have no heading.
		secondPriceLabelView.setText(null);
		secondSerialNumLabelView.setText(null);

		entrustCodeView.setText(ResourceIds2.entrust_code);
		entrustStockNameView.setText(null);
		matchPriceLabelView.setText(null);
		inventoryLabelView.setText(null);
		// These two views are made visible here because applySellableLabels hides them with GONE;
		// each variant sets their visibility itself.
		inventoryLabelView.setVisibility(View.VISIBLE);
		sellableLabelView.setText(ResourceIds2.entrust_stock_name);
		financeCategoryView.setText(ResourceIds2.entrust_category);
		financeSellableView.setText(ResourceIds2.inventory_volume);
		inventoryValueView.setText(ResourceIds2.inventory_value);
		inventoryValueView.setVisibility(View.VISIBLE);
	}

	private void applySellableLabels() {
		dateLabelView.setText(ResourceIds2.Date);
		typeLabelView.setText(ResourceIds2.Type);
		orderVolumeLabelView.setText(ResourceIds2.Order_volume);
		statusLabelView.setText(ResourceIds2.status);
		timeLabelView.setText(ResourceIds2.Time);
		stockNameLabelView.setText(ResourceIds2.Stock_name);
		priceLabelView.setText(ResourceIds2.price);
		serialNumLabelView.setText(ResourceIds2.Serial_num);

		// In this variant row two repeats row one's labels, so panels one and two share the same
		// column headings.
		secondDateLabelView.setText(ResourceIds2.Date);
		secondTypeLabelView.setText(ResourceIds2.Type);
		matchMeanPriceLabelView.setText(ResourceIds2.Order_volume);
		volumeQualityLabelView.setText(ResourceIds2.status);
		stockNumLabelView.setText(ResourceIds2.Time);
		secondStockNameLabelView.setText(ResourceIds2.Stock_name);
		secondPriceLabelView.setText(ResourceIds2.price);
		secondSerialNumLabelView.setText(ResourceIds2.Serial_num);

		entrustCodeView.setText(ResourceIds2.entrust_code);
		entrustStockNameView.setText(ResourceIds2.Stock_name);
		matchPriceLabelView.setText("集保今增");
		// GONE takes the inventory columns out of the third row's layout entirely, whereas the
		// other variant keeps its columns and leaves some of them blank.
		inventoryLabelView.setVisibility(View.GONE);
		sellableLabelView.setText("集保可賣");
		financeCategoryView.setText("融資可賣");
		financeSellableView.setText("融資可賣");
		inventoryValueView.setVisibility(View.GONE);
	}

	/**
	 * The platform calls this for showDialog requests and keeps each managed dialog by id after
	 * the first call, so the message shows the order at dialogIndex as it was when the dialog was
	 * first built.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;

		switch (id) {
		case DIALOG_REDUCE_BOND: {
			String menuFormat = "";

			/* Build message based on layout variant */
			if (Quadetec.isLegacyLayout()) {
				// Legacy message: symbol and trimmed order number on the first line, then ordered,
				// dealt and reduced quantities on the second.
				menuFormat = this.getResources().getString(
						ResourceIds2.Stock_name2)
						+ TradeService.queryList.get(dialogIndex)
								.getSymbol()
						+ "‧"
						+ this.getResources().getString(ResourceIds2.Serial_num2)
						+ TradeService.queryList.get(dialogIndex)
								.getOrderNo()
								.trim()
						+ "\n"
						+ this.getResources().getString(
								ResourceIds2.Order_volume2)
						+ TradeService.queryList.get(dialogIndex)
								.getQuantity()
						+ this.getResources().getString(
								ResourceIds2.Match_volume_with)
						+ TradeService.queryList.get(dialogIndex)
								.getDealtQuantity()
						+ " "
						+ this.getResources().getString(
								ResourceIds2.order_reduce)
						+ ":"
						+ TradeService.queryList.get(dialogIndex)
								.getDeletedQuantity();

			} else {
				// The message has four lines: code and symbol; account type followed by the first
				// character of the side text; ordered, dealt and reduced quantities; and the
				// price. getSide must not be null, so that the side text is not empty before
				// substring(0, 1). getPriceText receives the price-limit type's ordinal, so its
				// cases 0 to 4 depend on that enum's declaration order.
				menuFormat = this.getResources().getString(
						ResourceIds2.Stock_num)
						+ "："
						+ TradeService.queryList.get(dialogIndex)
								.getCode()
						+ " "
						+ this.getResources().getString(
								ResourceIds2.Stock_name2)
						+ TradeService.queryList.get(dialogIndex)
								.getSymbol()
						+ "\n"
						+ this.getResources().getString(ResourceIds2.Type)
						+ "："
						+ getPriceTypeText(
								(TradeService.queryList
										.get(dialogIndex)).getAccountType(), false)
						+ getTradeSideText(
								(TradeService.queryList
										.get(dialogIndex)).getSide()).substring(0, 1)
						+ "\n"
						+ this.getResources().getString(
								ResourceIds2.entrust)
						+ "："
						+ String.valueOf((TradeService.queryList
								.get(dialogIndex)).getQuantity())
						+ " "
						+ this.getResources().getString(
								ResourceIds2.entrust_transaction)
						+ "："
						+ String.valueOf((TradeService.queryList
								.get(dialogIndex)).getDealtQuantity())
						+ " "
						+ this.getResources().getString(
								ResourceIds2.entrust_decrease)
						+ "："
						+ String.valueOf((TradeService.queryList
								.get(dialogIndex)).getDeletedQuantity())
						+ "\n"
						+ this.getResources().getString(
								ResourceIds2.price)
						+ "："
						+ getPriceText(
								(TradeService.queryList
										.get(dialogIndex)).getPriceLimitType().ordinal(),
								(TradeService.queryList
										.get(dialogIndex)).getPrice());
			}

			/* Build the confirmation dialog for deleting the order */
			LayoutInflater factory = LayoutInflater.from(this);
			// Inflated with a null parent because AlertDialog attaches the view itself through
			// setView.
			dialogView = factory.inflate(
					LayoutIds.alert_dialog_volume_entry_password, null);
			usernameEdit = (EditText) dialogView
					.findViewById(ViewIds.username_edit);
			passwordEdit = (EditText) dialogView
					.findViewById(ViewIds.password_text);

			// Only the username field is cleared when the dialog is built; the password field
			// keeps whatever the layout supplies.
			usernameEdit.setText("");
			DialogInterface.OnClickListener deleteOrderListener = new ReduceOrderListener(
					this);
			DialogInterface.OnClickListener cancelListener = new ClearVolumeListener(
					this);

			// Title, fixed message, credential view and the two button listeners go into one
			// AlertDialog.
			dialog = new AlertDialog.Builder(activity)
					.setIcon(DrawableRes.alert_dialog_icon)
					.setTitle(
							getResources().getString(ResourceIds2.delete_info))
					.setMessage(menuFormat).setView(dialogView)
					.setPositiveButton(ResourceIds2.ok_btn, deleteOrderListener)
					.setNegativeButton(ResourceIds2.cancal_btn, cancelListener)
					.create();
			break;
		}
		}
		return dialog;
	}

	/* ---------- Event Listeners ---------- */

	private AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener4(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new OrderItemLongClickListener(
			this);

	private View.OnClickListener buttonClickListener = new QueryButtonListener(
			this);

	private View.OnClickListener accountClickListener = new QueryRefreshListener(
			this);

	/* ---------- Private Helpers ---------- */

	/**
	 * Loads safety-store credentials from file.
	 * 
	 * @param fileName
	 *            the safety store file name
	 * @param password
	 *            the store password
	 * @param credentialValue
	 *            the credential value
	 */
	private void loadSafFile(String fileName, String password,
			String credentialValue) {
		// restore reads the named file using the store password and the credential. Only SUCCEEDED
		// marks the trade login as live and saves the credential as the trade password.
		RestoreResult result = SafetyStore.getInstance().restore(fileName,
				password, credentialValue);

		switch (result) {
		case SUCCEEDED:
			Q98Order.loggedIn = true;
			UserInfoStore.setTradePassword(credentialValue);
			break;
		// All three failure results mark the login as not live; a result that has no case here
		// leaves Q98Order.loggedIn unchanged.
		case BACKUP_PASSWORD_ERROR:
			Q98Order.loggedIn = false;
			break;
		case CERTIFICATE_PASSWORD_ERROR:
			Q98Order.loggedIn = false;
			break;
		case FILE_NOT_FOUND:
			Q98Order.loggedIn = false;
			break;
		}
	}

	/**
	 * Displays the account picker dialog.
	 */
	public void showAccountPicker() {
		// Needs a LoginManager instance, a non-null entry list and a non-null category on each
		// entry, because none of them is checked here; one label is built per entry.
		String[] charSequenceItems = new String[LoginManager
				.getInstance().getPrimaryEntries().size()];
		for (int i = 0; i < LoginManager.getInstance().getPrimaryEntries()
				.size(); i++) {
			Commodity entry = (Commodity) LoginManager.getInstance()
					.getPrimaryEntries().get(i);
			// Unlike the account button label, this one starts with the bonds2 string and keeps
			// any spaces in the entry code; only the name has its spaces removed.
			charSequenceItems[i] = getResources()
					.getString(ResourceIds2.bonds2)
					+ " "
					+ entry.getCategory().getName()
					+ " "
					+ entry.getCategory().getCode()
					+ "-"
					+ entry.getCode()
					+ " "
					+ entry.getName().toString().replace(" ", "");
		}

		// selectedIndex marks the pre-checked row, so the picker opens on the current account.
		pickerDialog = new AlertDialog.Builder(activity)
				.setTitle("請選擇")
				.setSingleChoiceItems(charSequenceItems, selectedIndex,
						new AccountPickListener(this))
				.setNegativeButton(ResourceIds2.alert_dialog_cancel,
						new DialogCancelListener(this)).create();

		pickerDialog.show();
	}

	/**
	 * Switches the active panel/tab.
	 * 
	 * @param panelIndex
	 *            the panel to show (0, 1, 2, or 3)
	 */
	void showPanel(int panelIndex) {
		// All three panels are hidden first, so exactly one is visible after indices 0 to 2; index
		// 3 or any other value leaves all three hidden.
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.GONE);
		thirdLayout.setVisibility(View.GONE);

		switch (panelIndex) {
		case 0:
			firstLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			secondLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			thirdLayout.setVisibility(View.VISIBLE);
			break;
		// Case 3 also hides the title row, and no case here makes it visible again, so it stays
		// hidden after index 3.
		case 3:
			/* Hide the title row */
			titleLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Returns the Chinese status label for the given status.
	 * 
	 * @param status
	 *            the order status
	 * @return label string
	 */
	String getStatusLabel(OrderStatus status) {
		String label = "";
		// A null status throws NullPointerException at the switch; a status without a case returns
		// the empty string.
		switch (status) {
		case RESERVED:
			label = "保留";
			break;
		case ORDERING:
			label = "處理中";
			break;
		case ORDER_SUCCESS:
			label = "委託成功";
			break;
		case ORDER_FAIL:
			label = "委託失敗";
			break;
		case DELETEING:
			label = "委託刪單中";
			break;
		case DELETE_SUCCESS:
			label = "委託刪單成功";
			break;
		case DELETE_FAIL:
			label = "委託刪單失敗";
			break;
		case REDUCING:
			label = "委託減單中";
			break;
		case REDUCE_SUCCESS:
			label = "委託減單成功";
			break;
		case REDUCE_FAIL:
			label = "委託減單失敗";
			break;
		case SUBSCRIPT:
			label = "預約單";
			break;
		case DEALT:
			label = "已成交";
			break;
		}
		return label;
	}

	/**
	 * Returns the deal status text for the two given volumes.
	 * 
	 * @param actualVolume
	 *            the first volume
	 * @param remainingVolume
	 *            the second volume
	 * @return localized status text
	 */
	String getMatchStatusText(int actualVolume, int remainingVolume) {
		String matchStatus = this.getResources().getString(ResourceIds2.unDEALT);

		// Traced: (0, 3) gives DEALT, (5, 3) gives partDEALT, (3, 3) gives allDEALT, (2, 3) gives
		// unDEALT, and any second volume of 0 or less gives unDEALT.
		if (actualVolume <= 0 && remainingVolume > 0) {
			matchStatus = this.getResources().getString(ResourceIds2.DEALT);
		} else if (actualVolume > 0 && remainingVolume > 0) {
			if (actualVolume > remainingVolume) {
				matchStatus = this.getResources().getString(
						ResourceIds2.partDEALT);
			} else if (actualVolume == remainingVolume) {
				matchStatus = this.getResources().getString(
						ResourceIds2.allDEALT);
			} else {
				matchStatus = this.getResources().getString(
						ResourceIds2.unDEALT);
			}
		} else {
			matchStatus = this.getResources().getString(ResourceIds2.unDEALT);
		}

		return matchStatus;
	}

	/**
	 * Returns the display text for an account type.
	 * 
	 * @param accountType
	 *            the account type
	 * @param hasFilled
	 *            true to use the emerging-stock labels for cash and odd lots
	 * @return price type text
	 */
	String getPriceTypeText(AccountType accountType, boolean hasFilled) {
		// A null account type gives an empty string, so it adds nothing when concatenated into the
		// dialog text.
		String type = "";
		if (accountType != null) {
			switch (accountType) {
			case CASH:
				// hasFilled affects only CASH and ODDLOT, which switch to fixed escaped strings in
				// place of resources; onCreateDialog passes false.
				type = hasFilled
						? "\u8208\u6ac3"
						: this.getResources().getString(
								ResourceIds2.Stock_now);
				break;
			case FINANCE_1:
				type = this.getResources().getString(
						ResourceIds2.FINANCE_1);
				break;
			case FINANCE_2:
				type = this.getResources().getString(
						ResourceIds2.FINANCE_2);
				break;
			case ODDLOT:
				type = hasFilled ? "\u8208\u96f6" : this.getResources()
						.getString(ResourceIds2.ODDLOT);
				break;
			case FINANCE_1D:
				type = this.getResources().getString(
						ResourceIds2.FINANCE_1D);
				break;
			case FINANCE_2D:
				type = this.getResources().getString(
						ResourceIds2.FINANCE_2D);
				break;
			}
		}
		return type;
	}

	/**
	 * Returns the display text for the order price.
	 * 
	 * @param priceType
	 *            the price type index
	 * @param priceValue
	 *            the numeric price value
	 * @return formatted price text
	 */
	final String getPriceText(int priceType, int priceValue) {
		String text = "";
		// With the legacy layout and a positive price, the type is ignored and the price is shown
		// as a decimal: 1250 becomes 12.5 before Formatter formats it. A price of 0 or less falls
		// through to the type switch.
		if (Quadetec.isLegacyLayout() && priceValue > 0) {
			/* Legacy layout: show price as decimal */
			text = Formatter.formatPriceDouble((double) priceValue / 100.0,
					false);
		} else {
			switch (priceType) {
			case 0:
				text = this.getResources().getString(ResourceIds2.RiseStop);
				break;
			case 1:
				text = this.getResources().getString(ResourceIds2.FallStop);
				break;
			case 2:
				// The limit type with a positive price shows the number, so 980 becomes 9.8;
				// without a price it shows the limit-price label.
				if (priceValue > 0) {
					text = Formatter.formatPriceDouble(
							(double) priceValue / 100.0, false);
				} else {
					text = this.getResources().getString(
							ResourceIds2.limit_price);
				}
				break;
			case 3:
				text = this.getResources().getString(
						ResourceIds2.After_price);
				break;
			case 4:
				text = this.getResources().getString(ResourceIds2.Evenprice);
				break;
			// Any type index outside 0 to 4 shows three dashes.
			default:
				text = "---";
				break;
			}
		}
		return text;
	}

	/**
	 * Returns the display text for a trade side.
	 * 
	 * @param side
	 *            the trade side (BUY or SELL)
	 * @return localized side text
	 */
	String getTradeSideText(Side side) {
		String text = "";
		// A null side gives empty text, and only BUY and SELL have labels.
		if (side != null) {
			switch (side) {
			case BUY:
				text = this.getResources().getString(ResourceIds2.buyin);
				break;
			case SELL:
				text = this.getResources()
						.getString(ResourceIds2.sellout);
				break;
			}
		}
		return text;
	}

	/**
	 * Returns the display text for an order status.
	 * 
	 * @param status
	 *            the order status
	 * @return localized status text
	 */
	String getStatusText(OrderStatus status) {
		String text = "";
		// Covers the same statuses as getStatusLabel, but takes the text from string resources; a
		// null status throws at the switch, and a status without a case returns the empty string.
		switch (status) {
		case RESERVED:
			text = this.getResources().getString(ResourceIds2.RESERVED);
			break;
		case ORDERING:
			text = this.getResources().getString(ResourceIds2.ORDERING);
			break;
		case ORDER_SUCCESS:
			text = this.getResources().getString(
					ResourceIds2.y_order_success);
			break;
		case ORDER_FAIL:
			text = this.getResources()
					.getString(ResourceIds2.y_order_failed);
			break;
		case DELETEING:
			text = this.getResources().getString(ResourceIds2.DELETEING);
			break;
		case DELETE_SUCCESS:
			text = this.getResources().getString(
					ResourceIds2.Delete_success);
			break;
		case DELETE_FAIL:
			text = this.getResources().getString(
					ResourceIds2.Delete_failed);
			break;
		case REDUCING:
			text = this.getResources().getString(ResourceIds2.REDUCING);
			break;
		case REDUCE_SUCCESS:
			text = this.getResources().getString(
					ResourceIds2.Reduce_success);
			break;
		case REDUCE_FAIL:
			text = this.getResources().getString(
					ResourceIds2.Reduce_failed);
			break;
		case SUBSCRIPT:
			text = this.getResources().getString(ResourceIds2.SUBSCRIPT);
			break;
		case DEALT:
			text = this.getResources().getString(ResourceIds2.DEALT);
			break;
		}
		return text;
	}
}
