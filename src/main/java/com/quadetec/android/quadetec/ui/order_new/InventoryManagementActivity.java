/*
 * Shows query results for one commodity type, chosen by typeIndex, in a horizontally scrolling
 * table and drives the query that fills it. onCreate takes the type from the launch intent and
 * picks the matching function menu. onResume then loads accounts from a local SQLite database,
 * sizes and labels the columns, and calls refreshInventory. refreshInventory binds only the static
 * callbacks for the current type, sends that type's request, shows a cancelable loading dialog and
 * arms a 120-second timeout timer; onPause unbinds every callback and cancels the timer.
 * typeIndex, functionIndex and the account list are static, so they carry over between instances
 * of the screen.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.QueryCallback;
import com.quadetec.android.quadetec.data.order.ResultListener2;
import com.quadetec.android.quadetec.data.order.SecureConnection;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import com.quadetec.android.quadetec.ui.order.OrderRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class InventoryManagementActivity extends BaseActivity {

    /**
     * Selected commodity type, 0 to 3. It is static, so it outlives this activity and is reused
     * when the launch intent has no extras. It picks the function menu, the account type letter,
     * the column layout, the bound callbacks and the request sent.
     */
    static int typeIndex = 0;
    /**
     * Index into the current function menu. onCreate resets it to 0 when it is out of range for
     * the menu loaded for typeIndex.
     */
    static int functionIndex = 0;
    /**
     * Resource id of the function menu array, set in onCreate and read again by showFunctionMenu.
     */
    static int functionMenuRes = 0;
    /**
     * Accounts of the current type, shared by all instances. queryAccounts clears and refills it,
     * and selectAccount reads the entry at the chosen index.
     */
    private static ArrayList accounts = new ArrayList();

    public static boolean sessionActive = false;
    public static boolean orderPending = false;
    public static boolean queryRunning = false;
    
    String accountNumber;
    String salesCode;
    String cpId;
    String password;
    int brokerId;
    
    FakeSpinnerButton stockButton;
    FakeSpinnerButton functionButton;
    FakeSpinnerButton selectButton;
    TextView bankAccountView;
	FontFitTextView column1;
    FontFitTextView column2;
    FontFitTextView column3;
    FontFitTextView column4;
    FontFitTextView column5;
    FontFitTextView column6;
    FontFitTextView column7;
    FontFitTextView column8;
    FontFitTextView column9;
    FontFitTextView column10;
    FontFitTextView column11;
    ListViewHeadScroll headerScroll;
    LinearLayout itemListLayout;
    Activity activity;
    InventoryItemAdapter adapter;
    String[] commodityTypes;
    String[] functionNames;
    int screenWidth;
    String[] accountNames;
    SharedPreferences prefs;
    String branchCode;
    /**
     * Dialog id matched in onCreateDialog to open the function menu.
     */
    final int DIALOG_FUNCTION_MENU = 0x7b; 
	
	ArrayList<OrderRecord> orderList = new ArrayList<OrderRecord>();
	ArrayList<OrderRecord> positionList = new ArrayList<OrderRecord>();
	ArrayList<OrderRecord> conditionList = new ArrayList<OrderRecord>();
	/**
	 * Rows of the current query; refreshInventory empties it before each new request.
	 */
	List<OrderRecord> inventoryRows = new ArrayList<OrderRecord>();
	List resultRows = new ArrayList();
	
	/** Symbols of the rows shown, for the quote page request. */
	List quoteSymbols = new ArrayList();
	List<String> codeList = new ArrayList<String>();
	/**
	 * Query timeout in seconds. refreshInventory multiplies it by 1000 for the Timer, giving
	 * 120000 ms.
	 */
	protected final int queryTimeout = 120;
	LoadingDialog loadingDialog = null;
	/**
	 * Timer for the pending query. At most one is kept, because refreshInventory cancels the old
	 * one before scheduling a new one, and onPause cancels and nulls it.
	 */
	protected Timer queryTimer = null;

    /**
     * Each listener and callback below holds this activity. onResume or registerCallbacks binds it
     * to a static hook, and onPause unbinds it.
     */
    private DataRefreshListener quoteListener = new InventoryDataListener(this);
    private ItemUpdatedListener itemListener = new InventoryQuoteListener(this);
    private ResultListener2 resultListener = new InventoryQueryCallback(this);
	private final OrderCallback orderCallback = new PositionQueryCallback(this);
	private final QueryCallback queryCallback = new SettlementQueryCallback(this);
    private View.OnClickListener stockClickListener = new AccountDialogClickListener(this);
    DialogInterface.OnClickListener confirmListener = new ConfirmDialogClickListener(this);
    /**
     * Receives the what codes posted by notifyLoaded (0), notifyFailed (1) and hideProgress (1).
     */
    final Handler handler = new ConnectionTimeoutHandler(this);

    /**
     * Binds the views and adapter, then chooses typeIndex and the function menu. If the intent has
     * extras without "type_index", Bundle.getInt returns 0, so the stock type is chosen; with no
     * extras at all, the previous static typeIndex stays. A typeIndex outside 0 to 3 leaves the
     * previous functionMenuRes in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(LayoutIds.inventory_management);
 
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        stockButton = (FakeSpinnerButton) findViewById(ViewIds.stock_button);
        functionButton = (FakeSpinnerButton) findViewById(ViewIds.function_button); 
        selectButton = (FakeSpinnerButton) findViewById(ViewIds.selectButton);
        bankAccountView = (TextView) findViewById(ViewIds.bank_account);
        itemListLayout = (LinearLayout) findViewById(ViewIds.Inventory_Item_LV00);
        column1 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV01);
		column2 =  (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV02);
		column3 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV03);
		column4 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV04);
		column5  = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV05);
		column6 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV06);
		column7 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV07);
		column8 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV08);
		column9 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV09);
		column10 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV10);
		column11 = (FontFitTextView) findViewById(ViewIds.Inventory_Item_TV11);
		headerScroll = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item);
	    // The header scroller owns the list view, so the adapter is attached through
	    // headerScroll.getListView().
	    headerScroll.setListView((ListView) findViewById(ViewIds.Inventory_ListView_new));
        
        activity = this;
        adapter = new InventoryItemAdapter(this, activity);
        headerScroll.getListView().setAdapter(adapter);
        
        commodityTypes = getResources().getStringArray(ResourceIds.performance_commodity_type);

        Intent i = getIntent();
        if (i.getExtras() != null)
            typeIndex = i.getExtras().getInt("type_index");

        selectButton.setOnClickListener(stockClickListener);

        // For typeIndex 1 the sector lists are filled here, before any layout or query runs.
        if (sectorList.size() == 0 && typeIndex == 1)
            loadOptionSectors();

        switch (typeIndex) {
            case 0:
                functionMenuRes = ResourceIds.inventory_function_menu;
                break;
            case 1:
                functionMenuRes = ResourceIds.future_specification;
                break;
            case 2:
                functionMenuRes = ResourceIds.option_specification;
                break;
            case 3:
                functionMenuRes = ResourceIds.Duplicated_market;
                break;
        }

        functionNames = getResources().getStringArray(functionMenuRes);
        stockButton.setText(commodityTypes[typeIndex]);

        // Clamp for a menu of another size. If functionIndex was 4 from a longer menu and this
        // menu has 3 entries, it falls back to 0, so functionNames[functionIndex] stays in range.
        if (functionIndex >= functionNames.length)
            functionIndex = 0;
        functionButton.setText(functionNames[functionIndex]);

        stockButton.setOnClickListener(new CommodityTypeClickListener(this));
        functionButton.setOnClickListener(new ShowDialogClickListener(this));
    }
   
    /**
     * Returns both static selections to the first type and the first function, so the next
     * onCreate whose intent has no extras starts from the defaults.
     */
    public static void resetSelection() {
        typeIndex = 0;
        functionIndex = 0;
    }
    
    /**
     * Order matters here. loadAccounts must fill the static account list before refreshInventory
     * checks it for emptiness. setupColumns sizes and labels the columns that styleColumns padded
     * and centered. Option sectors are subscribed only while QuoteManager holds no contracts.
     */
    @Override
	protected void onResume() {
    	super.onResume();
    	QuoteManager.setListener(quoteListener);
    	if (QuoteManager.getContracts().size() == 0) {
    		subscribeOptionSectors();
    	}
    	
    	loadAccounts(typeIndex);
    	styleColumns();
    	setupColumns();
    	refreshInventory();
	}
    
    /**
     * Unbinds the quote listener and every order callback, so replies arriving while paused are
     * not routed to this activity's listeners through these hooks. It also stops a pending timeout
     * so it cannot fire after the screen is left.
     */
    @Override
    protected void onPause() {
    	super.onPause();
    	QuoteManager.setListener((DataRefreshListener) null);
    	clearCallbacks();
    	if (queryTimer != null) {
    		queryTimer.cancel();
    		queryTimer = null;
    	}
    }
    
    /**
     * Sends one security request per sector whose type is Option. The sector is looked up again by
     * its id in the same map before sending.
     */
    private void subscribeOptionSectors() {
    	Iterator i = Sector.sectorsById.values().iterator();
    	while (i.hasNext()) {
			Sector sector = ((Sector) i.next());
			if (sector.getSecurityType() == ProductType.Option) {
				QuoteManager.sendSecurityRequest(Sector.sectorsById.get(sector.getSectorId()));
			}
		}
    }
    
    /**
     * Starts a query for the current type. Callbacks are registered before the request goes out,
     * so a quick reply already finds its listener. With no accounts, only a toast is shown and no
     * dialog or timer starts. Type 3 sends no request but still shows the dialog and arms the
     * timer. The new Timer runs QueryTimeoutTask once after 120 s unless it is cancelled first.
     */
    final void refreshInventory() {
    	registerCallbacks();
    	inventoryRows.clear();
    	SecureConnection.openSocket().refresh();
    	// accounts is the static list that loadAccounts filled in onResume for this type.
    	if (accounts.size() == 0)
    		ToastHelper.showToast(activity, getResources().getString(ResourceIds2.Nostockaccount_yuanta));
    	else {
    		switch (typeIndex) {
            case 0:
                OrderRequests2.requestPositions();
                break;
            case 1:
            	OrderManager2.queryOptionInventory();
                break;
            case 2:
            	FutureOrders.cancelAllOrders();
                break;
    		}
    		loadingDialog = LoadingDialog.showIndeterminateCancelable(activity, null, "查詢中...", true, true);
			// The older timer is cancelled so that overlapping queries never leave two timeouts
			// running.
			if (queryTimer != null) queryTimer.cancel();
			queryTimer = new Timer();
			queryTimer.schedule(new QueryTimeoutTask(this), queryTimeout * 1000);
    		// runOnUiThread runs the refresh at once when already on the UI thread, and otherwise
    		// posts it there.
    		runOnUiThread(new AdapterRefreshRunnable(this));
    	}
    }
    
    //clear all existing callback binds
    private void clearCallbacks() {
    	// Every hook is cleared whatever the type, so a listener bound for a previous typeIndex
    	// cannot keep receiving after the type changes.
    	OrderRequests2.setResponseHandler((ResultListener2) null);
    	OrderManager2.setHandler(null);
    	FutureOrders.setListener(null);
    	StockRecord.setItemListener((ItemUpdatedListener) null);
    }
    
    /**
     * Binds only the hooks for the current type. Stock uses the item listener plus the result
     * handler, type 1 the OrderManager2 handler, and type 2 the FutureOrders listener; type 3
     * binds none.
     */
    private void registerCallbacks() {
    	clearCallbacks();
    	switch (typeIndex) {
        	case 0: 
        		StockRecord.setItemListener(itemListener);
        		OrderRequests2.setResponseHandler(resultListener); 
        		break;
        	case 1: 
        		OrderManager2.setHandler(queryCallback);
        		break;
        	case 2: 
        		FutureOrders.setListener(orderCallback);
        		break;
    	}
    }

    /**
     * Returns null in every case. For DIALOG_FUNCTION_MENU the menu is shown by showFunctionMenu
     * through DialogHelper instead.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_FUNCTION_MENU:
                showFunctionMenu();
                break;
        }
        return null;
    }

    /**
     * Rereads the menu strings from functionMenuRes and preselects functionIndex;
     * SortDialogClickListener handles the choice.
     */
    private void showFunctionMenu() {
        new DialogHelper(activity).showSingleChoiceStrings(
                getResources().getStringArray(functionMenuRes),
                functionIndex,
                "功能選單",
                new SortDialogClickListener(this));
    }
	
	/**
	 * Posts code 0 to the handler instead of acting directly, so the handler decides what a
	 * finished load does.
	 */
	protected void notifyLoaded() {
		Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }
    
    /**
     * Posts code 1, the same code hideProgress sends.
     */
    protected void notifyFailed() {
    	Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Styles columns 2 to 11 alike: 1 px right padding, centered text, and a text size from the
     * dimension resource. getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size
     * from being scaled a second time. column1 keeps its layout defaults.
     */
    private void styleColumns() {
    	headerScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	
        column2.setPadding(0, 0, 1, 0);
        column3.setPadding(0, 0, 1, 0);
        column4.setPadding(0, 0, 1, 0);
        column5.setPadding(0, 0, 1, 0);
        column6.setPadding(0, 0, 1, 0);
        column7.setPadding(0, 0, 1, 0);
        column8.setPadding(0, 0, 1, 0);
        column9.setPadding(0, 0, 1, 0);
        column10.setPadding(0, 0, 1, 0);
        column11.setPadding(0, 0, 1, 0);

        column2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column7.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column8.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column9.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column10.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column11.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        column2.setGravity(Gravity.CENTER);
        column3.setGravity(Gravity.CENTER);
        column4.setGravity(Gravity.CENTER);
        column5.setGravity(Gravity.CENTER);
        column6.setGravity(Gravity.CENTER);
        column7.setGravity(Gravity.CENTER);
        column8.setGravity(Gravity.CENTER);
        column9.setGravity(Gravity.CENTER);
        column10.setGravity(Gravity.CENTER);
        column11.setGravity(Gravity.CENTER);
    }
    
    final void setupColumns() {
    	// Widths use integer division: the first column takes an eighth of the screen, and each
    	// other column a quarter of the rest. On a 1080 px screen that is 135 px, and 945 / 4 =
    	// 236 px. Columns 5, 6, 10 and 11 are hidden first, and each case then makes visible the
    	// ones it needs.
    	itemListLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/8, LinearLayout.LayoutParams.FILL_PARENT));
		column2.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column3.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column4.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column5.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column6.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column7.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column8.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column9.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column10.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column11.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 4, LinearLayout.LayoutParams.FILL_PARENT));
		column5.setVisibility(View.GONE);
		column6.setVisibility(View.GONE);
		column10.setVisibility(View.GONE);
		column11.setVisibility(View.GONE);
        
        switch (typeIndex) {
        case 0: //股票
            column2.setText(ResourceIds2.inventory_symbol);
            column3.setText(ResourceIds2.inventory_type);
            column4.setText(ResourceIds2.inventory_real);
            column5.setText(ResourceIds2.nowprice);
            column7.setText(ResourceIds2.inventory_name);
            column8.setText(ResourceIds2.inventory_yesterdar);
            column9.setText(ResourceIds2.inventory_order_volume);
            column10.setText(ResourceIds2.market_value);
            column5.setVisibility(View.VISIBLE);
            break;
        case 1: //期貨
        	// Futures use six columns (2, 3, 4, 7, 8, 9), each a third of the remainder. On 1080
        	// px that is 945 / 3 = 315 px, so the row is wider than the screen and scrolls.
        	itemListLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/8, LinearLayout.LayoutParams.FILL_PARENT));
    		column2.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 3, LinearLayout.LayoutParams.FILL_PARENT));
    		column3.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 3, LinearLayout.LayoutParams.FILL_PARENT));
    		column4.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 3, LinearLayout.LayoutParams.FILL_PARENT));
    		column7.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 3, LinearLayout.LayoutParams.FILL_PARENT));
    		column8.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 3, LinearLayout.LayoutParams.FILL_PARENT));
    		column9.setLayoutParams(new LinearLayout.LayoutParams((screenWidth-screenWidth/8) / 3, LinearLayout.LayoutParams.FILL_PARENT));
        	column2.setText(ResourceIds2.inventory_name2);
            column3.setText(ResourceIds2.match_mean_price);
            column4.setText(ResourceIds2.inventory_open_interest);
            column7.setText(ResourceIds2.inventory_buy_sell);
            column8.setText(ResourceIds2.nowprice);
            column9.setText(ResourceIds2.inventory_lose_interest);
            break;
        case 2: //選擇權
            column2.setText(ResourceIds2.inventory_name2);
            column3.setText(ResourceIds2.nowprice);
            column4.setText(ResourceIds2.market_value);
            column5.setText(ResourceIds2.inventory_open_interest);
            column6.setText(ResourceIds2.inventory_lose_interest);
            column7.setText(ResourceIds2.option_month);
            column8.setText(ResourceIds2.inventory_call_put);
            column9.setText(ResourceIds2.strike);
            column10.setText(ResourceIds2.inventory_buy_sell);
            column11.setText(ResourceIds2.match_mean_price);
            column5.setVisibility(View.VISIBLE);
            column6.setVisibility(View.VISIBLE);
            column10.setVisibility(View.VISIBLE);
            column11.setVisibility(View.VISIBLE);
            break;
        case 3: //重複交易
            column2.setText(ResourceIds2.inventory_symbol);
            column3.setText(ResourceIds2.inventory_markettype);
            column4.setText(ResourceIds2.inventory_real);
            column5.setText(ResourceIds2.nowprice);
            column7.setText(ResourceIds2.inventory_name);
            column8.setText(ResourceIds2.inventory_before_remain);
            column9.setText(ResourceIds2.inventory_put_volume);
            column10.setText(ResourceIds2.market_value);
            column5.setVisibility(View.VISIBLE);
            column10.setVisibility(View.VISIBLE);
            break;
        }
    }
    
    /**
     * Returns the localized buy or sell label. A null side, or any other side, gives an empty
     * string.
     */
    String sideLabel(final Side side) {
    	String label = "";
		if (side != null) {
	        switch (side) {
	            case BUY:
	            	label = getResources().getString(ResourceIds2.buyin);
	                break;
	            case SELL:
	            	label = getResources().getString(ResourceIds2.sellout);
	                break;
	        }
		}
        return label;
    }
    
    /**
     * Maps menu index 0, 1 and 2 to the cash label and the two financing labels; any other index
     * gives an empty string.
     */
    final String accountTypeName(int menu_id) {
    	String account_type = "";
    	switch(menu_id) {
		case 0:
			account_type = getResources().getString(ResourceIds2.CASH);
			break;
		case 1:
			account_type = getResources().getString(ResourceIds2.FINANCE_1);
			break;
		case 2:
			account_type = getResources().getString(ResourceIds2.FINANCE_2);
			break;
    	}
    	return account_type;
    }
    
    /**
     * Reads the saved account index for stock, future or option; type 3 has no key and uses 0.
     * When there are no account names, it installs a single placeholder entry and placeholder
     * texts so that later indexing stays valid. The result is capped at the last index: a saved 5
     * with 3 accounts returns 2, and with the placeholder it returns 0.
     */
    final int loadAccountIndex() {
		int selectIndex = 0;
		if (typeIndex == 0) {
			if (prefs == null) prefs = getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);
			selectIndex = prefs.getInt("int_account_stock", 0);
		} else if (typeIndex == 1) {
			if (prefs == null) prefs = getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);
			selectIndex = prefs.getInt("int_account_future", 0);
		} else if (typeIndex == 2) {
			if (prefs == null) prefs = getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);
			selectIndex = prefs.getInt("int_account_option", 0);
		}
		if (accountNames.length == 0) {
			accountNames = new String[1];
			accountNames[0] = "無";
			selectButton.setText("無");
			bankAccountView.setText("無有效帳戶");
			BankAccount.select(accounts, 0);
		}
		if(selectIndex > accountNames.length - 1) return accountNames.length-1;
		else return selectIndex;
    }
    
    /**
     * Stores the index under the same key that loadAccountIndex reads for the type; type 3 stores
     * nothing. commit writes synchronously.
     */
    final void saveAccountIndex(int selectIndex) {
		if (typeIndex == 0) {
			if (prefs == null) prefs = getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);
			prefs.edit().putInt("int_account_stock", selectIndex).commit();
		} else if (typeIndex == 1) {
			if (prefs == null) prefs = getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);
			prefs.edit().putInt("int_account_future", selectIndex).commit();
		} else if (typeIndex == 2) {
			if (prefs == null) prefs = getSharedPreferences("TradeManagement", Context.MODE_PRIVATE);
			prefs.edit().putInt("int_account_option", selectIndex).commit();
		}
    }
    
    /**
     * menu_id must index accountNames and, when accounts is non-empty, accounts as well. It copies
     * the chosen account's fields into this activity's fields and shows the branch name followed
     * by the account number. It passes the index to BankAccount.select in both branches.
     */
    final void selectAccount(int menu_id) {
    	selectButton.setText(accountNames[menu_id]);
    	if (accounts.size() > 0) {
    		accountNumber = ((BankAccount)accounts.get(menu_id)).accountNumber;
    		branchCode	  = ((BankAccount)accounts.get(menu_id)).branchCode;
    		salesCode	  = ((BankAccount)accounts.get(menu_id)).salesCode;
    		String branchName = ((BankAccount)accounts.get(menu_id)).branchName;
    		brokerId	  = ((BankAccount)accounts.get(menu_id)).brokerId;
    		cpId		  = ((BankAccount)accounts.get(menu_id)).cpId;
    		password	  = ((BankAccount)accounts.get(menu_id)).password;
    		bankAccountView.setText(branchName + accountNumber);
    	} else bankAccountView.setText("無有效帳號");
    	BankAccount.select(accounts, menu_id);
    }
    
    /**
     * Maps type 0 to "S", types 1 and 2 to "F", and type 3 to "R" for the account_type column; any
     * other value queries with an empty string. With no accounts it still calls loadAccountIndex,
     * for its placeholder texts.
     */
    final void loadAccounts(int commodityType) {
        String typeString = "";
        if (commodityType == 0)
            typeString = "S";
        else if ((commodityType == 1) || (commodityType == 2))
        	typeString = "F";
        else if (commodityType == 3)
            typeString = "R";
        queryAccounts(typeString);
        accountNames = new String[accounts.size()];
        for (int i = 0; i < accounts.size(); i++)
            accountNames[i] = ((BankAccount)accounts.get(i)).accountName;
        if (accountNames.length > 0)
            selectAccount(loadAccountIndex());
        else loadAccountIndex();
    }
    
    /**
     * Clears both lists first, so repeated calls do not add duplicates. The first loop keeps just
     * one sector: the first one met with category code "TW", id 3 and a type other than Index. The
     * second loop gathers that sector's children, leaving out any whose display name contains "近".
     */
    final void loadOptionSectors() {
    	sectorList.clear();
    	optionSectors.clear();

    	Iterator i = Sector.sectorsById.values().iterator();
    	while (i.hasNext()) {
			Sector sector = ((Sector) i.next());
			if ("TW".equals(sector.getCategory().getCode()) && sector.getSectorId() == 3 && sector.getSecurityType() != ProductType.Index) {
				sectorList.add(sector);
				break;
			}
		}
    	
    	i = Sector.sectorsById.values().iterator();
    	while (i.hasNext()) {
			Sector sector = ((Sector) i.next());
			if (sector.getParentId() == sectorList.get(0).getSectorId() && !sector.getDisplayName().contains("近")) {
				optionSectors.add(sector);
			}
		}
    }
    
    /**
     * Joins each bank account with its user row where login_select is 1 and the broker and cp ids
     * match, and filters by account_type through a bound parameter. The static list is cleared
     * first, so afterwards it holds only rows of this type. The cursor and the database are closed
     * before returning.
     */
    private void queryAccounts(String type) {
        SQLiteDatabase db = openOrCreateDatabase("StockAccount.db",Context.MODE_PRIVATE, null);
        Cursor cursor = db.rawQuery(
                "SELECT * FROM (bankAccount)a1,(user)a2 WHERE a2.login_select = 1 AND a1.broker_id=a2.broker_id AND a1.cp_id = a2.cp_id " +
                " AND account_type = ?  " , new String[] { type });
        accounts.clear();
        BankAccount tmpAccount;
        while (cursor.moveToNext()) {
            tmpAccount = new BankAccount();
            tmpAccount.branchName = cursor.getString(cursor.getColumnIndex("branch_name"));
            tmpAccount.branchCode = cursor.getString(cursor.getColumnIndex("branch_code"));
            tmpAccount.accountNumber = cursor.getString(cursor.getColumnIndex("account_number"));
            tmpAccount.salesCode = cursor.getString(cursor.getColumnIndex("sales_code"));
            tmpAccount.accountName = cursor.getString(cursor.getColumnIndex("account_name"));
            tmpAccount.brokerId = cursor.getInt(cursor.getColumnIndex("broker_id"));
            tmpAccount.cpId = cursor.getString(cursor.getColumnIndex("cp_id"));
            tmpAccount.password = cursor.getString(cursor.getColumnIndex("password"));
            accounts.add(tmpAccount);
        }
        cursor.close();
        db.close();
    }
	
    //期貨商品轉換代碼對應表
    final String mapTxCode(String name, String code) {
    	// Spaces are stripped before matching, so "TX 3" maps to "W3". Names other than TX1 to TX5
    	// return the passed code unchanged.
    	name = name.replace(" ", "");
    	if (name.equals("TX1")) code = "W1";
    	else if (name.equals("TX2")) code = "W2";
    	else if (name.equals("TX3")) code = "W3";
    	else if (name.equals("TX4")) code = "W4";
    	else if (name.equals("TX5")) code = "W5";
    	return code;
    }
    
    // 1 -> 'A', 2 -> 'B', ...
    public char toLetter(int index){
        // No range check is made: 12 gives 'L', while 0 gives '@' and 27 gives '['.
        return (char)(index+(int)'A'-1);
    }
    
    //儲存期貨商品代號用
    List<Sector> sectorList = new ArrayList<Sector>();
    /**
     * Children of the first entry in sectorList, filled by loadOptionSectors.
     */
    List optionSectors = new ArrayList();
    List unusedList = new ArrayList();

	/** Ends the query: the handler cancels the timer, dismisses the dialog and drops the socket. */
	final void hideProgress() {
		// The message carries the same what value, 1, that notifyFailed posts.
		handler.sendEmptyMessage(1);
	}

	/** Strike (price times 1000) and month letter shown after an option's name, e.g. "9000L". */
	final String contractSuffix(int month, int strike) {
		// Integer division drops the last three digits, and the char is appended as a letter:
		// strike 12500 with month 3 gives "12C".
		return String.valueOf(strike / 1000) + toLetter(month);
	}
}
