/*
 * Builds one order form per visit and hands the finished order to the confirm dialog. onCreate
 * sets the layout and wires that page's listeners; onResume registers six long-lived callback
 * objects with the quote, trade and order services, and onPause detaches all of them. Many
 * settings are static fields shared with the helper listener classes and across instances, so they
 * survive from one visit to the next. getTradingPrice is the common entry for a chosen stock key;
 * it fills the key fields, subscribes the quote and enables sending. onCreateDialog copies form
 * state into the fields that OrderConfirmListener2 sends.
 */
package com.quadetec.android.quadetec.ui.order;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuoteRow;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Classic order entry. Order.resumeCount picks the page: 0 stocks, 1 futures, 2 options, 4 foreign
 * (HK/US) stocks. Extras KEY_ID, KEY_NAME, KEY_VOL, KEY_BUYSELL, KEY_CATE prefill the form; the
 * page's check listener validates it and dialog 3 confirms and sends it (OrderConfirmListener2).
 */
public class OrderSubmitActivity extends Activity {

	/**
	 * onCreateDialog builds the limit-price entry dialog from the order_ca_pwd_dialog layout for
	 * this id.
	 */
	static final int DIALOG_LIMIT_PRICE = 2;
	/**
	 * For this id onCreateDialog copies the form into the send fields and builds the confirmation
	 * whose OK button is OrderConfirmListener2.
	 */
	static final int DIALOG_CONFIRM = 3;

	/** Foreign page: US (true) or HK market; the US order flag picks order mode 1 or 2. */
	public static boolean isUsMarket = false;
	static boolean usOrderFlag = false;
	/**
	 * Set only by checkExchange, from a positive TradeService code limit; otherwise it keeps its
	 * last value, starting at 1.
	 */
	static int lotSize = 1;
	static boolean lotInfoHidden = false;
	static boolean fokBlocked = false;
	/**
	 * getPositionType and getFokLabel both return this value; the label is the enum constant's
	 * name.
	 */
	static TimeInForce timeInForce = TimeInForce.ROD;
	/** 0 cash, 1 margin, 2 short, 3 odd lot, 4 after hours. */
	static int tradeType = 0;
	/**
	 * Shown in the confirm message only on the stock page (resumeCount 0).
	 */
	static String tradeTypeName = "";
	/**
	 * showUnitHint puts this text in front of every unit toast.
	 */
	static String unitDescription = "";
	static int marketVariant = 0;
	static int marketType = 0;
	/**
	 * setupFuturePage sets this to the current year, or to the next year when the contract month
	 * has already passed.
	 */
	static String contractYear = "0";
	/**
	 * Holds "0" until the futures extras or the contract name supply a month; setupFuturePage
	 * parses it as an integer.
	 */
	static String contractMonth = "0";
	static boolean useSecondary = false;
	/**
	 * getTradeConditionIndex picks index 3 instead of 1 for a non-fixing price when this is set.
	 */
	static boolean legacyTif = false;
	/**
	 * getTradeConditionIndex picks index 0 instead of 2 for a fixing price when this is set.
	 */
	static boolean reservation = false;
	/** Set when an order went out; the query screen then opens on its result list. */
	public static boolean orderSubmitted = false;
	/** Foreign (HK) board lot used by the volume buttons. */
	static int priceStep = 1;
	static boolean quoteUpdating = false;

	// form state
	String symbol = "";
	/**
	 * getTradingPrice sets symbolKey, stockCode, selectedSymbol and stockId to the full key, and
	 * symbol to the part before its colon.
	 */
	String symbolKey = "";
	String stockId = "";
	String stockCode = "";
	String selectedSymbol = "";
	String selectedExchange = "";
	String selectedDayName = "";
	String strikeText = "";
	String lastMessage = "";
	/**
	 * True when extras exist and carry KEY_IsFromOtherApIn as false; an absent key counts as true,
	 * which leaves this false. onOrderScreenOpened also sets it.
	 */
	boolean fromQuery = false;
	boolean selectorPending = false;
	boolean pickerPending = false;
	/**
	 * setupForeignPage sets this when the stock page has already loaded a symbol from the extras.
	 */
	boolean skipResetOnce = false;
	/**
	 * getTradingPrice sets this back to true for every newly loaded key.
	 */
	boolean exchangeCheckPending = true;
	boolean allowRod = true;
	boolean singleLeg = true;
	boolean isSingleOrder = true;
	/**
	 * 0 buy, 1 sell; written by switchAccount and used by the stock page's confirm text.
	 */
	int side = 0;
	/**
	 * In the confirm dialog, amount takes volume, and price takes limitPrice only when
	 * priceStopType is 0.
	 */
	int amount = 0;
	int volume = 0;
	float price = 0;
	float limitPrice = 0;
	int orderMode = 0;
	int creditMode = 0;
	int tradeMode = 0;
	int tradeTypeIndex = 0;
	int priceTypeIndex = 0;
	int priceType = 0;
	int priceStopType = 0;
	int unitMode = 0;
	int pieceState = 0;
	int sideChoice = 0;
	int optionMode = 0;
	/**
	 * On the futures and options pages the confirm dialog copies buySell and buySell2 into
	 * condition and secondCondition, and orderCategory into actionType.
	 */
	Side buySell = Side.BUY;
	Side buySell2 = Side.SELL;
	Side condition = Side.BUY;
	Side secondCondition = Side.SELL;
	OrderCategory orderCategory = OrderCategory.NEW;
	OrderCategory actionType = OrderCategory.NEW;
	PriceMode priceMode = PriceMode.FIXING;
	OptionType firstOptionType = OptionType.CALL;
	OptionType secondOptionType = OptionType.CALL;
	OptionType firstCallPut = OptionType.CALL;
	OptionType secondCallPut = OptionType.CALL;
	OptionType subscribeMode = OptionType.CALL;
	/**
	 * The first leg is matched from the extras in setupOptionPage; updateLeg lists its strikes.
	 */
	OptionContract firstContract;
	OptionContract secondContract;
	OptionContract selectedOption;
	Commodity selectedCommodity;

	// views
	OrderOptionInfo optionPanel;
	/**
	 * setupOptionPage points this and optionPanel at the same panel.
	 */
	OrderOptionInfo contractPanel;
	View pricePanel;
	View marketTypeView;
	Button priceButton;
	RadioButton defaultSideButton;
	/**
	 * On the futures page priceSpinner and priceTypeSpinner are the same spinner, so the confirm
	 * dialog reads the price choice from it.
	 */
	Spinner codeSpinner, priceSpinner, priceTypeSpinner, timeInForceSpinner, tradeConditionSpinner, unitSpinner;
	ArrayAdapter priceAdapter, defaultTifAdapter, fixingAdapter, pieceAdapter, oddLotAdapter;
	AlertDialog priceDialog;
	AlertDialog choiceDialog;
	LoadingDialog progressDialog;

	// listeners kept so RefreshClickListener can attach them again after an edit detached them
	final Runnable updateUiRunnable = new StockIdRefreshTask(this);
	/**
	 * These objects are created once per activity, so onResume registers the same instances again
	 * after each pause.
	 */
	final ItemUpdatedListener stockRecord = new QuoteUpdateListener2(this);
	final CompletionListener commodityKey = new QuoteUpdateListener(this);
	private final OrderSubmitListener stockListener = new OrderSubmitListener(this);
	private final OrderSubmitCallback optionListener = new OrderSubmitCallback(this);
	private final ResultSubmitCallback foreignListener = new ResultSubmitCallback(this);
	private final ResultSubmitCallback2 futureListener = new ResultSubmitCallback2(this);

	/**
	 * The layout chosen here decides which view ids exist, and so which setup method can run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// getBoolean defaults to true, so extras without this key leave fromQuery false.
		fromQuery = extras != null && !extras.getBoolean("KEY_IsFromOtherApIn", true);
		// Any resumeCount other than 1, 2 or 4, including 0, gets the stock layout.
		switch (Order.resumeCount) {
			case 1:
				setContentView(LayoutIds.order_futuresubmit);
				setupFuturePage(extras);
				break;
			case 2:
				setContentView(LayoutIds.order_optionsubmit);
				setupOptionPage(extras);
				break;
			// The foreign page runs the stock setup first; setupForeignPage then replaces the
			// widget112 click listener with CommodityPickByModeListener.
			case 4:
				setContentView(LayoutIds.order_duplicated);
				setupStockPage(extras);
				setupForeignPage();
				break;
			default:
				setContentView(LayoutIds.order_select);
				setupStockPage(extras);
				break;
		}
		// findViewById returns null when the chosen layout has no cancel view, so that case is
		// skipped.
		View cancel = findViewById(ViewIds.OrderCancel);
		if (cancel != null) {
			cancel.setOnClickListener(new SubmitClickListener(this));
		}
	}

	private void setupStockPage(Bundle extras) {
		EditText stockIdEdit = (EditText) findViewById(ViewIds.EditTextStkId);
		EditText volumeEdit = (EditText) findViewById(ViewIds.EditText01);
		RadioGroup sideGroup = (RadioGroup) findViewById(ViewIds.RadioGroup01);
		defaultSideButton = (RadioButton) findViewById(ViewIds.RadioButton01);
		// Checked before the group listener is attached, so switchAccount is not called and side
		// keeps its default 0 (buy).
		defaultSideButton.setChecked(true);
		sideGroup.setOnCheckedChangeListener(new SideCheckedListener());

		Spinner typeSpinner = (Spinner) findViewById(ViewIds.Spinner01);
		ArrayAdapter<CharSequence> types = ArrayAdapter.createFromResource(this, ResourceIds.order_type, android.R.layout.simple_spinner_item);
		types.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(types);
		typeSpinner.setOnItemSelectedListener(new OrderTypeListener(this));

		findViewById(ViewIds.Button06).setOnClickListener(new PriceTypeClickListener(this));
		findViewById(ViewIds.ButtonPluse).setOnClickListener(new VolumeUpListener(this));
		findViewById(ViewIds.ButtonMinus).setOnClickListener(new VolumeDownListener(this));
		findViewById(ViewIds.OrderSubmit).setOnClickListener(new StockOrderClickListener(this));
		findViewById(ViewIds.btnChangeStock).setOnClickListener(new ChangeStockClickListener());
		findViewById(ViewIds.widget112).setOnClickListener(new OpenSelectorClickListener(this));
		stockIdEdit.addTextChangedListener(new StockCodeTextWatcher(this));

		if (extras != null) {
			String id = extras.getString("KEY_ID");
			if (id != null && id.length() > 0) {
				// The edit box shows the code before the first colon: "ABC:XY" shows "ABC". With
				// no colon, or one at index 0, it shows the whole key.
				stockIdEdit.setText(id.substring(0, id.indexOf(':') > 0 ? id.indexOf(':') : id.length()));
				// The full key, colon part included, is used to load the quote.
				getTradingPrice(id);
			}
			if (extras.containsKey("KEY_VOL")) {
				volumeEdit.setText(String.valueOf(extras.getInt("KEY_VOL")));
			}
			// A KEY_BUYSELL of 1 checks RadioButton02, which SideCheckedListener maps to side 1
			// (sell).
			if (extras.getInt("KEY_BUYSELL", 0) == 1) {
				((RadioButton) findViewById(ViewIds.RadioButton02)).setChecked(true);
			}
			if (extras.containsKey("KEY_CATE")) {
				// KEY_CATE is taken as a position in the order type spinner.
				typeSpinner.setSelection(extras.getInt("KEY_CATE"));
			}
		}
	}

	private void setupForeignPage() {
		marketTypeView = findViewById(ViewIds.Spinner02);
		Spinner marketSpinner = (Spinner) findViewById(ViewIds.SpinnerPrice);
		marketSpinner.setOnItemSelectedListener(new MarketSelectedListener(this));
		((Spinner) marketTypeView).setOnItemSelectedListener(new FlagSelectedListener(this));
		findViewById(ViewIds.widget112).setOnClickListener(new CommodityPickByModeListener(this));
		// Records whether the stock setup already loaded a symbol from the extras.
		skipResetOnce = symbol.length() > 0;
		marketSpinner.setSelection(stockCode.contains(":US") ? 1 : 0); // the stock's key (symbol is its bare code)
	}

	/**
	 * getString with defaults, so missing keys give an empty id, a "----" name and a volume of 1.
	 */
	private void setupFuturePage(Bundle extras) {
		priceTypeSpinner = (Spinner) findViewById(ViewIds.SpinnerPrice);
		priceSpinner = priceTypeSpinner;
		timeInForceSpinner = (Spinner) findViewById(ViewIds.SpinnerTrustCondition);
		tradeConditionSpinner = (Spinner) findViewById(ViewIds.SpinnerOffsetKind);
		priceAdapter = ArrayAdapter.createFromResource(this, ResourceIds.price_edit, android.R.layout.simple_spinner_item);
		priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceTypeSpinner.setAdapter(priceAdapter);
		defaultTifAdapter = ArrayAdapter.createFromResource(this, ResourceIds.ROD, android.R.layout.simple_spinner_item);
		defaultTifAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeInForceSpinner.setAdapter(defaultTifAdapter);
		fixingAdapter = ArrayAdapter.createFromResource(this, ResourceIds.future_order_type, android.R.layout.simple_spinner_item);
		fixingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tradeConditionSpinner.setAdapter(fixingAdapter);
		priceTypeSpinner.setOnItemSelectedListener(new PriceTypeSelectedListener(this));
		timeInForceSpinner.setOnItemSelectedListener(new TimeInForceSelectedListener(this));
		tradeConditionSpinner.setOnItemSelectedListener(new TradeTypeSelectedListener(this));
		findViewById(ViewIds.ButtonBuySell1).setOnClickListener(new BuySellToggleListener(this));
		findViewById(ViewIds.OrderSubmit).setOnClickListener(new FuturesOrderClickListener(this));
		if (extras != null) {
			stockId = extras.getString("KEY_ID", "");
			selectedSymbol = stockId;
			symbol = stockId;
			((TextView) findViewById(ViewIds.TextViewOptionName)).setText(extras.getString("KEY_NAME", "----"));
			((EditText) findViewById(ViewIds.EditTextVolume)).setText(String.valueOf(extras.getInt("KEY_VOL", 1)));
			// "0" stands for no month given, and the name-suffix check below relies on it.
			contractMonth = extras.getString("KEY_MONTH", "0");
			if (extras.getInt("KEY_BUYSELL", 0) == 1) {
				buySell = Side.SELL;
			}
		}
		// a contract from the watch list comes with no month: its name ends with it, as Q98FutureSubmitActivity reads it
		String name = ((TextView) findViewById(ViewIds.TextViewOptionName)).getText().toString();
		// A name such as "XYZ07" ends in two digits, so the month becomes "07". A name without
		// that suffix leaves "0".
		if (contractMonth.equals("0") && name.matches(".*\\d\\d")) {
			contractMonth = name.substring(name.length() - 2);
		}
		java.util.Calendar today = java.util.Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. In month 10, contract month "03" gives next
		// year and "10" gives this year. A month that is not a number makes parseInt throw.
		contractYear = String.valueOf(today.get(java.util.Calendar.YEAR) + (Integer.parseInt(contractMonth) < today.get(java.util.Calendar.MONTH) + 1 ? 1 : 0));
		// Keeps condition in step with the side from the extras.
		condition = buySell;
	}

	private void setupOptionPage(Bundle extras) {
		// The panel is the first child of info_layout; the cast needs that child to be an
		// OrderOptionInfo.
		optionPanel = (OrderOptionInfo) ((LinearLayout) findViewById(ViewIds.info_layout)).getChildAt(0);
		optionPanel.bindViews(); // as the Q98 options pages bind theirs
		optionPanel.setPriceEdit((EditText) findViewById(ViewIds.EditTextPrice));
		contractPanel = optionPanel;
		pricePanel = findViewById(ViewIds.EditTextPrice);
		priceButton = (Button) findViewById(ViewIds.ButtonPrice2);
		priceSpinner = (Spinner) findViewById(ViewIds.SpinnerPrice);
		priceAdapter = ArrayAdapter.createFromResource(this, ResourceIds.price_edit, android.R.layout.simple_spinner_item);
		priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceSpinner.setAdapter(priceAdapter);
		priceSpinner.setOnItemSelectedListener(new PriceTypeSelectedListener(this));
		findViewById(ViewIds.ButtonBuySell1).setOnClickListener(new BuySellToggleListener(this));
		findViewById(ViewIds.ButtonBuySell2).setOnClickListener(new BuySellToggle2Listener(this));
		findViewById(ViewIds.ButtonPutCall1).setOnClickListener(new PutCallToggleListener(this));
		findViewById(ViewIds.ButtonPutCall2).setOnClickListener(new PutCallToggleListener2(this));
		findViewById(ViewIds.ButtonOptionChan).setOnClickListener(new PositionModeListener(this));
		findViewById(ViewIds.Ordertype).setOnClickListener(new ReservationToggleListener(this));
		findViewById(ViewIds.ButtonFOK).setOnClickListener(new TrustConditionClickListener(this));
		findViewById(ViewIds.OrderSubmit).setOnClickListener(new SubmitOrderClickListener(this));
		// OptionChangeListener receives this screen's option chain updates.
		QuoteManager.setHandler(new OptionChangeListener(this));
		if (extras != null) {
			symbol = extras.getString("KEY_ID", "");
			// the contract and strike of the option board's row (OptionItemListener: ticker, month, strike x 1000), ordered for
			// the login's futures account (as Order reads it); with none, the order asks to choose an option
			for (Object contract : QuoteManager.getContracts()) {
				if (((OptionContract) contract).getTicker().equals(symbol) && ((OptionContract) contract).getMonth() == extras.getInt("KEY_MONTH")) {
					firstContract = (OptionContract) contract;
					// A negative order index is raised to 0, so the first secondary entry is used.
					selectedCommodity = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(Math.max(0, UserInfoStore.getOrderIndex()));
				}
			}
			// KEY_STRIKE is the strike times 1000: 12500 becomes 12.5f before formatting. A
			// missing key gives 0.
			strikeText = OptionFormatter.formatTwoDecimals(extras.getInt("KEY_STRIKE") / 1000f);
			((TextView) findViewById(ViewIds.TextViewOptionName)).setText(extras.getString("KEY_NAME", "----"));
			if (extras.getInt("KEY_BUYSELL", 0) == 1) {
				buySell = Side.SELL;
			}
		}
		condition = buySell;
		firstCallPut = firstOptionType;
		// Builds the first leg's strike list now that firstContract and strikeText are known.
		reloadStrikes(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// a symbol picked in the selector (OpenSelectorClickListener, CommodityPickByModeListener) comes back as the current symbol
		String picked = PortfolioManager.getCurrentSymbol();
		// Only the stock and foreign pages take a picked symbol, and only when it differs from the
		// loaded key, so returning with no new pick does not reload.
		if ((Order.resumeCount == 0 || Order.resumeCount == 4) && picked.length() > 0 && !picked.equals(stockCode)) {
			((EditText) findViewById(ViewIds.EditTextStkId)).setText(picked.substring(0, picked.indexOf(':') > 0 ? picked.indexOf(':') : picked.length()));
			getTradingPrice(picked);
		}
		// Registered here and removed in onPause, so callbacks reach this screen only while it is
		// in the foreground.
		TradeService.setListener(stockListener);
		FutureOrders.setListener(optionListener);
		OrderManager.setListener(foreignListener);
		RequestManager.setListener(futureListener);
		StockRecord.setItemListener(stockRecord);
		CommodityData.setClearListener(commodityKey);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The casts pick the setter overload for each null argument.
		StockRecord.setItemListener((ItemUpdatedListener) null);
		CommodityData.setClearListener((CompletionListener) null);
		TradeService.setListener((OrderSubmitListener) null);
		FutureOrders.setListener((OrderSubmitCallback) null);
		OrderManager.setListener((ResultSubmitCallback) null);
		RequestManager.setListener((ResultSubmitCallback2) null);
	}

	/** Sends the order of the current page: runs the page's own checks, which open dialog 3. */
	void submitOrder() {
		// resumeCount 4 (foreign) uses the stock page's check like the default case. The listener
		// gets a null view.
		switch (Order.resumeCount) {
			case 1:
				new FuturesOrderClickListener(this).onClick(null);
				break;
			case 2:
				new SubmitOrderClickListener(this).onClick(null);
				break;
			default:
				new StockOrderClickListener(this).onClick(null);
				break;
		}
	}

	/** Ends the order screen; the query screen then shows the submitted order's list. */
	void finishOrder() {
		// Set before finish so that the next screen can already read it.
		orderSubmitted = true;
		finish();
	}

	/**
	 * Loads the symbol's quote and name for the stock page; the views fill in as the quote
	 * arrives (QuoteUpdateListener2).
	 */
	void getTradingPrice(String key) {
		stockCode = key;
		symbolKey = key;
		selectedSymbol = key;
		stockId = key;
		// "ABC:XY" gives symbol "ABC"; a key without a colon is kept whole.
		symbol = key.indexOf(':') > 0 ? key.substring(0, key.indexOf(':')) : key;
		exchangeCheckPending = true;
		if (!PortfolioManager.symbolCache.containsKey(key)) {
			PortfolioManager.loadSymbol(key);
		}
		PortfolioManager.setCurrentSymbol(key);
		PortfolioEntry entry = PortfolioManager.symbolCache.get(key);
		TextView nameView = (TextView) findViewById(ViewIds.widget112);
		if (entry != null) {
			selectedExchange = entry.getExchange();
			nameView.setText(entry.getDisplayName());
			// Subscribes the quote so that QuoteUpdateListener2 can fill the views as updates
			// arrive.
			StockRecord.subscribeItem(entry);
			setSubmitEnabled(true);
		} else {
			nameView.setText("----");
		}
		// A new ClientUnitsCallback is installed for every key load.
		Client.setListener(new ClientUnitsCallback(this));
	}

	/** Accepts the quote's exchange for ordering when it has a lot size (unit hint shown). */
	boolean checkExchange(String exchange) {
		// A limit of 0 or less rejects the exchange and leaves lotSize unchanged.
		int limit = TradeService.getCodeLimit(exchange);
		if (limit <= 0) {
			return false;
		}
		lotSize = limit;
		// For a limit of 1000 this shows " (1" + piece_of + "= 1000" + stock + ")" from the app's
		// string resources.
		showUnits(" (1" + Quadetec.getAppContext().getString(ResourceIds2.piece_of) + "= " + limit
				+ Quadetec.getAppContext().getString(ResourceIds2.stock) + ")");
		return true;
	}

	void setSubmitEnabled(boolean enabled) {
		// Null-checked because not every layout has this view.
		View submit = findViewById(ViewIds.OrderSubmit);
		if (submit != null) {
			submit.setEnabled(enabled);
		}
	}

	void showUnits(String text) {
		TextView unitText = (TextView) findViewById(ViewIds.TextViewUnit);
		if (unitText != null) {
			unitText.setText(text);
		}
	}

	/**
	 * The unit text is shown in the view and also toasted with unitDescription in front.
	 */
	static void showUnitHint(OrderSubmitActivity activity, String text) {
		activity.showUnits(text);
		ToastHelper.showToast(activity, unitDescription + text);
	}

	static void updateSideColor(OrderSubmitActivity activity, int sideChoice) {
		View background = activity.findViewById(ViewIds.widget80);
		if (background != null) {
			// Side 0 gives a dark red background; any other value gives dark green.
			background.setBackgroundColor(sideChoice == 0 ? Color.rgb(64, 0, 0) : Color.rgb(0, 64, 0));
		}
	}

	/** Side 0 buy, 1 sell; the form's colour follows the side. */
	void switchAccount(int side) {
		this.side = side;
		updateSideColor(this, side);
	}

	void setupTextView7(String text) {
		((TextView) findViewById(ViewIds.TextView07)).setText(text);
	}

	/** Clears the stock page for a new entry. */
	void resetForm() {
		((EditText) findViewById(ViewIds.EditText01)).setText("");
		((TextView) findViewById(ViewIds.TextView01)).setText("----");
		limitPrice = 0;
		volume = 0;
		// Returns to priceStopType 0, the limit-price case in the confirm dialog.
		priceStopType = 0;
		if (stockCode.length() > 0) {
			getTradingPrice(stockCode);
		}
	}

	int getTradeConditionIndex() {
		// 0: ROD only, 1: FOK/IOC, 2: ROD/IOC, 3: IOC only
		if (priceMode != PriceMode.FIXING) {
			return legacyTif ? 3 : 1;
		}
		return reservation ? 0 : 2;
	}

	TimeInForce getPositionType() {
		return timeInForce;
	}

	CharSequence getFokLabel() {
		return timeInForce.name();
	}

	CharSequence getButtonLabel() {
		return getFokLabel();
	}

	/**
	 * Shows the chosen leg's contract in the option panel; a leg with no contract yet passes null.
	 */
	void setLegFocus(boolean second) {
		if (optionPanel != null) {
			optionPanel.setOption(second ? secondContract : firstContract);
		}
	}

	/** Shows the leg's contract in the option panel and keeps the strike chosen for it. */
	void updateLeg(boolean second) {
		// Copies the leg's chosen option type into its call/put field before strikes are listed.
		OptionContract contract = second ? secondContract : firstContract;
		if (second) {
			secondCallPut = secondOptionType;
		} else {
			firstCallPut = firstOptionType;
		}
		if (contract != null && optionPanel != null) {
			optionPanel.setOption(contract);
		}
		// the first leg's strikes (OrderConfirmListener2 sends monthNames[monthIndex]), as Q98OptionSubmitActivity lists them;
		// the one kept in strikeText picked, none (Integer.MAX_VALUE) until the chain holds it
		if (!second && firstContract != null) {
			List rows = firstContract.getQuotes(firstCallPut);
			CharSequence[] strikes = new CharSequence[rows.size()];
			OptionFormatter.monthIndex = Integer.MAX_VALUE;
			// There is no break, so the last strike equal to strikeText wins. For "12.50" at row
			// 3, monthIndex becomes 3 and that row fills the panel.
			for (int i = 0; i < strikes.length; i++) {
				strikes[i] = OptionFormatter.formatTwoDecimals(((QuoteRow) rows.get(i)).getStrike());
				if (strikes[i].toString().equals(strikeText)) {
					OptionFormatter.monthIndex = i;
					optionPanel.updateOptionItem((QuoteRow) rows.get(i), firstCallPut);
				}
			}
			OptionFormatter.monthNames = strikes;
		}
	}

	/**
	 * Copies the sides and the single/spread flag into the fields the confirm step reads, then
	 * redraws.
	 */
	void updateOrderInfo() {
		condition = buySell;
		secondCondition = buySell2;
		singleLeg = isSingleOrder;
		updateDisplay();
	}

	void updateDisplay() {
		Button first = (Button) findViewById(ViewIds.ButtonBuySell1);
		if (first != null) {
			first.setText(buySell == Side.BUY ? ResourceIds2.buy : ResourceIds2.sell);
		}
		if (optionPanel != null) {
			optionPanel.refreshDisplay();
		}
	}

	void updateSingleLayout(boolean spread) {
		// spread true shows the second-leg buttons and month; false hides them with GONE, so they
		// take no space.
		isSingleOrder = !spread;
		singleLeg = !spread;
		int visibility = spread ? View.VISIBLE : View.GONE;
		for (int id : new int[] { ViewIds.ButtonBuySell2, ViewIds.ButtonPutCall2, ViewIds.ButtonPrice2, ViewIds.TextViewMonth2 }) {
			View v = findViewById(id);
			if (v != null) {
				v.setVisibility(visibility);
			}
		}
	}

	/** Contract at position in the option month list (second leg when second is true). */
	OptionContract findContract(boolean second, int position) {
		// Works on a copy of the chain's contracts; a position outside 0 to size-1 returns null.
		List contracts = new ArrayList(QuoteManager.getContracts());
		if (position < 0 || position >= contracts.size()) {
			return null;
		}
		return (OptionContract) contracts.get(position);
	}

	OptionContract getOptionByIndex(boolean second, int position) {
		return findContract(second, position);
	}

	void reloadStrikes(boolean second) {
		// Clears OptionFormatter.dialogActive before the strike list is rebuilt.
		OptionFormatter.dialogActive = false;
		updateLeg(second);
	}

	void reloadOptions(int mode) {
		// Mode 0 reloads the first leg; any other mode reloads the second.
		reloadStrikes(mode != 0);
		refreshQuote();
	}

	void refreshView(boolean second) {
		reloadStrikes(second);
	}

	void refreshQuote() {
		if (firstContract != null) {
			QuoteManager.subscribe(firstContract, firstCallPut);
		}
		// The second leg is subscribed only for a spread order that has a second contract.
		if (!singleLeg && secondContract != null) {
			QuoteManager.subscribe(secondContract, secondCallPut);
		}
		updateDisplay();
	}

	void refreshQuotes() {
		refreshQuote();
	}

	/** Tells the query screen an order screen was opened from it. */
	void onOrderScreenOpened() {
		fromQuery = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The inflated view goes to LimitPriceInputListener so it can read what was typed.
		if (id == DIALOG_LIMIT_PRICE) {
			View view = LayoutInflater.from(this).inflate(LayoutIds.order_ca_pwd_dialog, null);
			return new AlertDialog.Builder(this).setTitle(ResourceIds2.limit_price).setView(view)
					.setPositiveButton(ResourceIds2.ok_btn, new LimitPriceInputListener(this, view))
					.setNegativeButton(ResourceIds2.cancal_btn, new LimitPriceDialogListener(this)).create();
		}
		if (id == DIALOG_CONFIRM) {
			// The stock page sends shares of the typed lots and the price only for a limit order.
			amount = volume;
			// Example: priceStopType 0 with limitPrice 52.5 sends price 52.5; priceStopType 1
			// sends 0.
			orderMode = priceStopType;
			price = priceStopType == 0 ? limitPrice : 0;
			// the futures and options pages send their side and offset as condition and actionType (OrderConfirmListener2)
			boolean derivative = Order.resumeCount == 1 || Order.resumeCount == 2;
			if (derivative) {
				condition = buySell;
				secondCondition = buySell2;
				actionType = orderCategory;
			}
			// Derivative pages take the label from the Side ordinal and the stock pages from side;
			// 0 shows buy and anything else sells.
			String sideText = getString((derivative ? buySell.ordinal() : side) == 0 ? ResourceIds2.buy : ResourceIds2.sell);
			// The stock page (0) adds the symbol and trade type name; the other pages go straight
			// to a new line. The price comes from the price edit, the price spinner, the formatted
			// limit price or TextView05, depending on page and price type.
			String message = sideText + " " + ((TextView) findViewById(derivative ? ViewIds.TextViewOptionName : ViewIds.widget112)).getText() + " "
					+ (Order.resumeCount == 0 ? symbol + "\n" + tradeTypeName + " " : "\n")
					+ getString(ResourceIds2.price) + ": "
					+ (derivative ? (priceMode == PriceMode.FIXING ? ((TextView) findViewById(ViewIds.EditTextPrice)).getText() : priceSpinner.getSelectedItem())
							: priceStopType == 0 ? Formatter.formatPriceFloat(limitPrice, false) : ((TextView) findViewById(ViewIds.TextView05)).getText())
					+ "\n" + volume;
			return new AlertDialog.Builder(this).setTitle(ResourceIds2.sure_sumit).setMessage(message)
					.setPositiveButton(ResourceIds2.ok_btn, new OrderConfirmListener2(this))
					.setNegativeButton(ResourceIds2.cancal_btn, new CancelDialogListener2(this)).create();
		}
		// Any other id goes to the default Activity handling.
		return super.onCreateDialog(id);
	}

	/** Buy/sell radio buttons of the stock page. */
	private class SideCheckedListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only RadioButton02 means sell; any other checked id switches to buy.
			switchAccount(checkedId == ViewIds.RadioButton02 ? 1 : 0);
		}
	}

	/** Loads the stock whose code was typed. */
	private class ChangeStockClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The click already runs on the UI thread, so runOnUiThread runs the refresh task at
			// once.
			runOnUiThread(updateUiRunnable);
		}
	}
}
