/*
 * Order-entry screen for buying or selling one listed security. The stock key comes from launch
 * extras or the current portfolio symbol, or is typed into the stock-id field. It is looked up in
 * the shared CommodityData and PortfolioManager caches, and a quote stream is subscribed so the
 * name, last price, change, unit text and order-type menus can be filled. Lifecycle callbacks
 * register listener objects that hold this activity and call back into it. Tapping submit shows a
 * confirmation dialog whose message is assembled from the current selections, price, unit and
 * market warnings. Most state sits in package-visible fields that those listener classes read and
 * change.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.DoneListener;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.SecuritiesQueryCommand;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Exchange;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.StockNameCache;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.order.WarningCache;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.util.ValueSelectListener;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.PatternSyntaxException;

/**
 * Extends the shared action-menu activity. Fields below hold the current selection (stockKey such
 * as "2330:TW" and its code part, e.g. "2330"), the menu indexes and the views they are shown in.
 */
public class Q98StockSubmitActivity extends ActionMenuActivity {
	/**
	 * Fallback label returned by getOrderTypeText when none of the broker flags it checks is set.
	 */
	public static String defaultText="";
	public static boolean pendingRefresh = false;
	public static boolean skipRefresh = false;

	Context appContext;

	LoadingDialog spinnerHelper;
	InfoMsg realtimeInfo;
	LinearLayout backgroundLayout;
	FontFitTextView accountText;
	TextView lastPriceText, stockNameText;
	TextView limitPriceText, changeText, unitText, orderTypeLabel;
	TextView amountText;
	EditText volumeEdit, stockIdEdit;
	MainButton changeStockButton,
	submitButton, cancelButton, plusButton, minusButton;

	FakeSpinnerButton orderTypeSpinner, categorySpinner,
	//統一價選單
	priceTypeSpinner;

	RadioGroup buySellGroup;
	RadioButton buyRadio, sellRadio;

	String[] indexTypes;
	String[] orderTypes;

	//統一價選單
	String[] priceEditTypes;

	int indexTypeIndex = 0;
	int orderTypeIndex = 0;
	int priceEditIndex = 0;
	int categoryIndex = 0; // 現股 融資 融券 零股 盤後零股

	String indexTypeText = "";
	String orderTypeText = "";
	String priceEditText = "";
	String categoryText = "";
	String sideText = "";

	/**
	 * Ids passed to onCreateDialog: 2 builds the price-entry dialog and 3 the order confirmation.
	 */
	private final int dialogPriceEntry = 2;
	private final int dialogSubmit = 3;

	/**
	 * tradeMode changes the order-type label (1 adds the After_price prefix) and the unit text (2
	 * forces one share per unit).
	 */
	int tradeMode = 0; // 0: 一般 1: 盤後 2: 零股
	int limitFlag = 0;

	String stockKey = "", stockCode = "";
	float orderPrice = 0;
	int buySellSide = 0; // 0:買 1:賣
	int orderUnit = 0;
	/**
	 * Set by onActivityResult so that the following onResume no longer re-applies the launch
	 * extras over the symbol picked on the other screen.
	 */
	private boolean resultReceived = false;
	String lastInput = "";
	private final int maxPriceLimit = 499;
	private final int maxPriceCeiling = 999;
	public static int maxOrderVolume = 500;

	/**
	 * Each listener is built with a reference to this activity. The watcher, click and buy/sell
	 * listeners are attached in onCreate, and the rest are handed to static setters in onResume.
	 */
	private TextWatcher stockIdWatcher = new StockIdWatcher(this);
	private final ValueSelectListener valueSelectListener = new SubmitValueSelectListener(this);

	private OrderListener quoteListener = new SubmitOrderListener(this);

	private final DoneListener clientListener = new SubmitDoneListener(this);

	final Runnable loadStockRunnable = new LoadStockRunnable(this);

	private RadioGroup.OnCheckedChangeListener buySellListener = new BuySellCheckedListener(this);
	private ItemUpdatedListener accountListener = new SubmitItemUpdatedListener(this);
	private CompletionListener stockListener = new SubmitCompletionListener(this);
	private View.OnClickListener clickListener = new StockSubmitClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_q98_order_submit);

		appContext = getApplicationContext(); 

		// loadSymbol(null) starts the quote panel empty until a symbol is chosen.
		realtimeInfo = (InfoMsg) findViewById(ViewIds.realtime_info);
		//realtimeInfo 初始化
		if (realtimeInfo != null)
			realtimeInfo.loadSymbol((String) null);

		backgroundLayout = (LinearLayout) findViewById(ViewIds.widget80);

		accountText = (FontFitTextView) findViewById(ViewIds.accId);
		amountText = (TextView) findViewById(ViewIds.TextView01);
		lastPriceText = (TextView) findViewById(ViewIds.widget113);
		stockNameText = (TextView) findViewById(ViewIds.widget112);
		unitText = (TextView) findViewById(ViewIds.TextViewUnit);
		// Looks up the same view id as amountText, so both fields refer to one view.
		limitPriceText = (TextView) findViewById(ViewIds.TextView01);
		orderTypeLabel = (TextView) findViewById(ViewIds.TextView05);
		//漲跌
		changeText = (TextView) findViewById(ViewIds.TextView09);

		volumeEdit = (EditText) findViewById(ViewIds.EditText01);

		stockIdEdit = (EditText) findViewById(ViewIds.EditTextStkId);

		//輸入改變投資標的
		changeStockButton = (MainButton) findViewById(ViewIds.btnChangeStock);

		submitButton = (MainButton) findViewById(ViewIds.OrderSubmit);
		cancelButton = (MainButton) findViewById(ViewIds.OrderCancel);
		plusButton = (MainButton) findViewById(ViewIds.ButtonPluse);
		minusButton = (MainButton) findViewById(ViewIds.ButtonMinus);
		orderTypeSpinner = (FakeSpinnerButton) findViewById(ViewIds.btnOrderType);
		categorySpinner = (FakeSpinnerButton) findViewById(ViewIds.btnCategory);
		//統一價選單
		priceTypeSpinner = (FakeSpinnerButton) findViewById(ViewIds.btnPriceType) ;

		//置入改變投資標的 與其對應的事件
		stockIdEdit.addTextChangedListener(stockIdWatcher);
		// One click listener serves the change-stock, menu, plus/minus, submit and cancel buttons,
		// so it must tell them apart by the view it receives.
		changeStockButton.setOnClickListener(clickListener);


		orderTypeSpinner.setOnClickListener(clickListener);
		categorySpinner.setOnClickListener(clickListener);
		//統一價選單
		priceTypeSpinner.setOnClickListener(clickListener);

		plusButton.setOnClickListener(clickListener);
		minusButton.setOnClickListener(clickListener);

		submitButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		buySellGroup = (RadioGroup) findViewById(ViewIds.RadioGroup01);
		buyRadio = (RadioButton) findViewById(ViewIds.RadioButton01);
		sellRadio = (RadioButton) findViewById(ViewIds.RadioButton02);

		buySellGroup.setOnCheckedChangeListener(buySellListener);

		// The default menus are the non-emerging ones. onActivityResult and searchStockFromInput
		// swap them when the symbol belongs to the TaiwanXing market.
		indexTypes = getResources().getStringArray(
				ResourceIds.index_type_foryuanta);
		orderTypes = getResources().getStringArray(
				ResourceIds.order_type_foryuanta);

		//統一價選單
		priceEditTypes = getResources().getStringArray(
				ResourceIds.price_edit_for_yuanta);

		// Both indexes start at 0, so the first entry of each array is shown; the resource arrays
		// must not be empty.
		orderTypeSpinner.setText(indexTypes[indexTypeIndex]);
		categorySpinner.setText(orderTypes[orderTypeIndex]);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static setters rebind the shared data sources to this instance each time the screen
		// comes to the front, so callbacks reach whichever screen resumed last.
		InfoMsg.setOnInfoUpdateListener(valueSelectListener);
		TradeService.setListener(quoteListener);
		Client.setListener(clientListener);
		CommodityData.setClearListener(stockListener);
		StockRecord.setItemListener(accountListener);

		TabFragment.refreshOnResume = true;

		// Defaults to buy (0) unless the launch extras supply KEY_BUYSELL below.
		buySellSide = 0;

		Commodity c = null;
		// Any failure while reading the saved account index, such as an index out of range, falls
		// back to the first login entry, or a blank label when there are no entries. The label has
		// the form category name, space, category code, dash, account code and the name with
		// spaces removed.
		try {

			c = (Commodity) LoginManager.getInstance().getPrimaryEntries()
					.get(UserInfoStore.getAccountIndex());
			accountText.setText(c.getCategory().getName() + " "
					+ c.getCategory().getCode() + "-" + c.getCode()
					+ c.getName().toString().replace(" ", ""));
		} catch (Exception e) {
			if (LoginManager.getInstance().getPrimaryEntries().size() > 0) {
				c = (Commodity) LoginManager.getInstance().getPrimaryEntries().get(0);
				accountText.setText(c.getCategory().getName() + " "
						+ c.getCategory().getCode() + "-" + c.getCode()
						+ c.getName().toString().replace(" ", ""));
			} else
				accountText.setText("");
		}
		
		Bundle extras = getIntent().getExtras();

		// Extras are applied only on the first resume. After a result comes back, the symbol
		// chosen there is kept.
		if (extras != null && !resultReceived) {

			stockKey = extras.getString("KEY_ID");
			extras.getString("KEY_NAME");

			buySellSide = extras.getInt("KEY_BUYSELL");
		}

		// The code part is the text before the first colon: "2330:TW" gives "2330", and an empty
		// key gives "".
		stockCode = stockKey;
		try {
			String[] parts = stockKey.split(":");

			if (parts != null && parts.length >= 1) {
				stockCode = parts[0];
			}
		} catch (PatternSyntaxException ex) {
		}

		// The price is read from this view after loadStockData. If the view is missing or its text
		// is not a number, the exception is caught and orderPrice becomes 0.
		EditText pEdit = (EditText) findViewById(ViewIds.username_edit);

		loadStockData();

			try {
				orderPrice = Float.parseFloat(pEdit.getText().toString());
			} catch (Exception ex) {

				orderPrice = 0;
			}

		// loadSymbolIntoForm returns false only for a null key, or for a key that is in
		// securitiesStore but has no portfolio entry even after loadEntry. The toast is skipped
		// for an empty key.
		if (this.loadSymbolIntoForm(stockKey) == false) {
			if (stockKey.length() > 0) {
				ToastHelper.showToast(
						this,
						this.getResources().getString(
								ResourceIds2.Target_not_exist));
			}
		}

		if (extras != null && !resultReceived) {

			// Both indexes come from KEY_CATE, and it indexes orderTypes directly, so the value
			// must be within that array.
			orderTypeIndex = extras.getInt("KEY_CATE");
			categoryIndex = extras.getInt("KEY_CATE");
			categorySpinner.setText(orderTypes[orderTypeIndex]);

			int volume = extras.getInt("KEY_VOL");
			volumeEdit.setText(String.valueOf(volume));
		}
		// Checking a radio button here also fires the group listener attached in onCreate.
		setBuySellSide(buySellSide);
		// A security query is sent only when adPending is set and the client has no numeric code
		// for the key yet.
		if (Quadetec.adPending() && stockKey.length() > 0
				&& Client.getSymbolCode(stockKey) == 0) {
			PacketSender.send(new SecuritiesQueryCommand(),
					new Object[] { stockKey });
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// onActivityResult runs before onResume, so this flag already holds when onResume checks
		// the extras.
		resultReceived = true;

		// The portfolio's current symbol is used only when no key is set. Otherwise
		// loadPendingStock still replaces the key whenever the current symbol is non-empty.
		if (stockKey.length() == 0
				&& !(PortfolioManager.getCurrentSymbol().length() == 0)) {
			stockKey = PortfolioManager.getCurrentSymbol();
		} else {
			loadPendingStock();
			
		}
		stockCode = stockKey;
		try {
			String[] parts = stockKey.split(":");

			if (parts != null && parts.length >= 1) {
				stockCode = parts[0];
			}
		} catch (PatternSyntaxException ex) {
		}
		PortfolioEntry item = PortfolioManager.symbolCache.get(stockKey);
		
		CommodityData cd = CommodityData.securitiesStore
				.get(stockKey);
		// Emerging-market symbols get their own index menu and price menu, and the category menu
		// filled from StockNameCache.getNames for the code. That array must hold at least one name
		// because entry 0 is shown next.
		if (!isTaiwanXingStock(cd)) {
			indexTypes = getResources().getStringArray(
					ResourceIds.index_type_foryuanta);
			orderTypes = getResources().getStringArray(
					ResourceIds.order_type_foryuanta);
			//統一價選單
			priceEditTypes = getResources().getStringArray(
					ResourceIds.price_edit_for_yuanta);
		} else {
			indexTypes = getResources().getStringArray(
					ResourceIds.index_type_emerging);
			orderTypes = StockNameCache.getNames(stockCode);
			//統一價選單 
			priceEditTypes = getResources().getStringArray(
					ResourceIds.price_edit_for_emerging);
		}

		orderTypeSpinner.setText(indexTypes[0]);
		categorySpinner.setText(orderTypes[0]);

		// Every menu selection and the trade mode are reset to the first entry whenever a result
		// comes back.
		indexTypeIndex = 0;
		orderTypeIndex = 0;
		categoryIndex = 0;
		tradeMode = 0;
		if (!PortfolioManager.symbolCache.containsKey(stockKey)) {
			realtimeInfo.loadSymbol(null);

		} else {
			realtimeInfo.showIn(this, true);
			
			if (item != null && stockKey.length() != 0) {
				// Only TW-coded securities of type Stock are shown and subscribed here; any other
				// type shows "----" placeholders.
				if (CommodityData.securitiesStore.get(stockKey).getCode()
						.compareTo("TW") == 0
						&& CommodityData.securitiesStore.get(stockKey)
						.getType() == ProductType.Stock) {

					StockRecord.subscribeItem(item);
					lastPriceText.setText(Formatter.formatPriceDouble(
							PortfolioManager.symbolCache.get(item.getKey()).quoteHolder.getClosePrice(), false));

					// The limit price is replaced with the last price only while it still reads
					// "0", so a price the user already entered is kept.
					if ("0".equals(limitPriceText.getText().toString()))
					{
						limitPriceText.setText(lastPriceText.getText());
					}

					stockNameText.setText(cd.getName());
					

					// The id field is rewritten only when it differs, which avoids firing the text
					// watcher again with the same value.
					if (stockIdEdit != null
							&& !stockIdEdit.getText().toString()
									.equals(item.getExchange()))
						stockIdEdit.setText(item.getExchange());

					try {
						realtimeInfo.setBest5Lock(true);
						realtimeInfo.loadSymbol(stockKey);
					} catch (Exception ex) {
						
					}
				} else {

					stockNameText.setText("----");
					lastPriceText.setText("----");
					realtimeInfo.loadSymbol("");
				}
			} else {

				stockNameText.setText("----");
				lastPriceText.setText("----");
				realtimeInfo.loadSymbol("");
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the current symbol here lets loadPendingStock in a later onActivityResult pick
		// up only a symbol set elsewhere in the meantime.
		PortfolioManager.setCurrentSymbol("");

		// Depending on the layout flag, either the quote for this symbol is removed or the bid/ask
		// query is stopped.
		if (Quadetec.isLpcbLayout()) {
			StockRecord.removeQuote(PortfolioManager.symbolCache.get(stockKey));
			
		} else {
			StockRecord.stopBidAskQuery();
		}
		
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;

		
		switch (id) {
		// The price dialog inflates its own view and passes it to the confirm listener, which
		// reads the entered price from it.
		case dialogPriceEntry:
			LayoutInflater inflater = LayoutInflater.from(this);
			final View priceEntry = inflater.inflate(
					LayoutIds.alert_dialog_price_entry, null);

			dialog = new AlertDialog.Builder(this)
					.setIcon(DrawableRes.alert_dialog_icon)
					.setTitle(
							getResources().getString(
									ResourceIds2.insert_price)).setView(
							priceEntry)
					.setPositiveButton(ResourceIds2.ok_btn,
							new PriceInputConfirmListener(this, priceEntry))
					.setNegativeButton(ResourceIds2.cancal_btn,
							new PriceEntryCancelListener(this)).create();
			break;
			// 下單確認submit
		case dialogSubmit:

			String Msg = "";
			// The message is assembled only while Order.resumeCount is 0. Otherwise the
			// confirmation dialog shows an empty message.
			if (Order.resumeCount == 0) {

				// The side label is taken from the radio button text, so it follows the layout's
				// wording.
				String side = buySellSide == 0 ? buyRadio.getText().toString()
						: sellRadio.getText().toString();

				TextView ordnoTextView = (TextView) findViewById(ViewIds.TextView05);
				TextView stkId = (TextView) findViewById(ViewIds.widget112);

				// The message begins with the stock name, then the order-type text and side, then
				// the order unit on its own line. When adPending is set, securities in sector 28
				// get the abbreviated order-type text.
				Msg = getResources()
						.getString(ResourceIds2.stock_name)
						+ stkId.getText().toString()
						+ "\n"
						+
						getResources().getString(ResourceIds2.type2)
						+ 
						(Quadetec.adPending() ?
						getOrderTypeText(
								CommodityData.securitiesStore
										.get(stockKey).getSectorId() == 28)
								:
						getOrderTypeText(false))
						+ side
						+ "\n"
						+
						getResources().getString(
								ResourceIds2.yuanta_order_unit2)
						+
						orderUnit ;

				// For these broker flags, after-hours mode (tradeMode 1) omits type and price, and
				// the price line appears only for a limit order (limitFlag 0) with a positive
				// price. Other flags omit both only when categoryIndex is 4.
				if (Quadetec.adPending()
						|| Quadetec.interstitialAd()
						|| Quadetec.isExtendedBroker()) {
					if (tradeMode != 1) {
						// 若非盤後，需顯示委託類別和委託價格。
						Msg = Msg
								+ "\n"
								+ getResources().getString(
										ResourceIds2.order_type)
								+ ordnoTextView.getText().toString()
								+ "\n";
						if (limitFlag == 0 && orderPrice > 0) {
							// 限價委託，需顯示委託價格。
							Msg = Msg
									+ getResources().getString(
											ResourceIds2.order_price)
									+ String.valueOf(orderPrice);
						}
					}
					// For sector 28 a label with the name from StockNameCache.getName(code,
					// orderTypeIndex) is appended, so orderTypeIndex must be valid for that code.
					Msg += (CommodityData.securitiesStore
							.get(stockKey).getSectorId() == 28) ?
					"\n推薦券商:"
							+
							StockNameCache.getName(stockCode,
									orderTypeIndex) : "";
				} else {
					// 非盤後零股時，顯示委託類別和委託價格。
					if (categoryIndex != 4)
						Msg = Msg
								+ "\n"
								+ getResources().getString(
										ResourceIds2.order_type)
								+ ordnoTextView.getText().toString()
								+ "\n"
								+ getResources().getString(
										ResourceIds2.order_price)
								+ String.valueOf(orderPrice);
				}

				if (stockKey != null) {
					// With adPending, the exchange-specific warning is used first, and the general
					// warning only when the first is empty.
					if (Quadetec.adPending()) {
						String exchangeId = PortfolioManager.symbolCache
								.get(stockKey).getExchange();
						String key = WarningCache.getTsecWarning(exchangeId);
						if( key.length() == 0 )
							key = WarningCache.getWarning(exchangeId);
						Msg += key;

					} else {

						String alerts = "";
						// Uses GMT+8 wall time. The check passes from 08:30 to 14:59 on any day
						// but Sunday (DAY_OF_WEEK 1); for example 08:29 fails and 14:59 passes.
						Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
						Integer dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
						Integer hours = calendar.get(Calendar.HOUR_OF_DAY);
						Integer minute = calendar.get(Calendar.MINUTE);
						// 撮合時間：週日以外 08:30 - 14:59
						if (dayofweek != 1 && hours >= 8 && !(hours == 8 && minute < 30) && hours <= 14) {
							// With interstitialAd or the extended-broker flag, normal mode
							// (tradeMode 0) during the 14:00 hour shows alerts_stock_msg5 instead
							// of the status alerts.
							if (!(Quadetec.interstitialAd()
									|| Quadetec.isExtendedBroker()) || tradeMode != 0 || hours != 14) {
							int countNum = 0;
							// A bid level of 1 or more adds its status description from
							// WarningCache and counts as one alert.
							if (PortfolioManager.symbolCache.get(stockKey).quoteHolder
									.getBidLevel() >= 1) {
								alerts += "" + WarningCache.describeStatus(PortfolioManager.symbolCache.get(stockKey).quoteHolder.getBidLevel());
								countNum += 1;
							}

							// The ask level is cut to one byte and read back as 0–255, written in
							// binary, parsed as a decimal number and zero-padded to eight digits.
							// For example, 192 becomes "11000000", setting both checks below; 5
							// becomes "00000101", setting neither.
							String binary = String
									.format("%08d",
											Integer.valueOf(Integer
													.toBinaryString(new ByteArrayInputStream(
															new byte[] { (byte) PortfolioManager.symbolCache
																	.get(stockKey).quoteHolder
																	.getAskLevel() })
															.read())));

							if (binary.length() == 8) {

								// The first digit is the byte's highest bit (128), and the second
								// is bit 64.
								if (binary.substring(0, 1).equals("1")) {
									alerts += getResources()
											.getString(
													ResourceIds2.alerts_stock_msg2);
									countNum += 1;
								}

								if (binary.substring(1, 2).equals("1")) {
									alerts += getResources()
											.getString(
													ResourceIds2.alerts_stock_msg3);
									countNum += 1;
								}

							}

							// The alert text is wrapped in the opening and closing messages only
							// when at least one alert was found.
							if (countNum > 0) {
								Msg += getResources().getString(
										ResourceIds2.alerts_stock_msg0)
										+ alerts
										+ getResources().getString(ResourceIds2.alerts_stock_msg4);
							}
							} else {
								Msg += getResources().getString(
										ResourceIds2.alerts_stock_msg5);
							}

						} else {
							Msg += getResources().getString(
									ResourceIds2.alerts_stock_msg5);
						}
					}
				}

			}

			// The dialog is built once per id by the platform's dialog management, so a changed
			// message needs the dialog to be rebuilt.
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									ResourceIds2.sure_sumit)).setMessage(Msg)
					.setPositiveButton(ResourceIds2.ok_btn,
							new SubmitOkListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn,
							new SubmitCancelListener(this)).create();
			break;
		}

		return dialog;
	}

	/**
	 * Runs as the stock-id field changes. Only input longer than 3 characters is looked up: "2330"
	 * becomes the key "2330:TW". The symbol request at the end is sent for each such input,
	 * whether or not the caches already hold it.
	 */
	final void searchStockFromInput() {
				String input = stockIdEdit.getText().toString().toUpperCase();

				if (input.length() > 3) {
					String key = input + ":TW";
					if (Quadetec.adPending()
							&& Client.getSymbolCode(key) == 0) {
						PacketSender.send(new SecuritiesQueryCommand(),
								new Object[] { key });

					}

					// loadEntry is called only for symbols already in securitiesStore. The form is
					// filled only when the portfolio entry then exists as well.
					if (CommodityData.securitiesStore.contains(key)){
						PortfolioManager.setCurrentSymbol(key);
						PortfolioManager.loadEntry(key);
					}
					if (CommodityData.securitiesStore.contains(key)
							&& PortfolioManager.symbolCache.get(key) != null){
						
						PortfolioEntry item = PortfolioManager.symbolCache
								.get(key);
						
						StockRecord.subscribeItem(item);
						CommodityData cd = CommodityData.securitiesStore
								.get(key);

						stockNameText.setText(CommodityData.securitiesStore
								.get(key).getName());
						realtimeInfo.showIn(this, true);
						realtimeInfo.setBest5Lock(true);
						realtimeInfo.loadSymbol(key);

						// Choosing a new symbol resets the volume to 1 and the limit price to the
						// last close.
						volumeEdit.setText("1");
						
						lastPriceText
								.setText(Formatter.formatPriceDouble(
										item.quoteHolder.getClosePrice(), false));
						
						

						limitPriceText.setText(Formatter
								.formatPriceDouble(
										item.quoteHolder.getClosePrice(), false));
						changeText.setText(Formatter.formatChangeByCode(key,
								item.quoteHolder.getClosePrice()
										- item.quoteHolder.getRefClose()));

						// Price and change are red above the reference close, downColor below it
						// and blue when equal.
						if (item.quoteHolder.getClosePrice()
								- item.quoteHolder.getRefClose() > 0) {
							lastPriceText.setTextColor(Color.RED);
							changeText.setTextColor(Color.RED);
						} else if (item.quoteHolder
								.getClosePrice()
								- item.quoteHolder.getRefClose() < 0) {
							lastPriceText.setTextColor(ColorPalette.downColor);
							changeText.setTextColor(ColorPalette.downColor);
						} else {
							lastPriceText.setTextColor(Color.BLUE);
							changeText.setTextColor(Color.BLUE);
						}
						// The key is committed only after the form is filled, so a failed lookup
						// leaves the previous symbol in place.
						stockKey = key;
						String[] parts = stockKey.split(":");
						if (parts != null && parts.length >= 1) {
							stockCode = parts[0];
						}

						if (!isTaiwanXingStock(cd)) {
							indexTypes = getResources().getStringArray(
									ResourceIds.index_type_foryuanta);
							orderTypes = getResources().getStringArray(
									ResourceIds.order_type_foryuanta);
							// 統一價選單
							priceEditTypes = getResources().getStringArray(
									ResourceIds.price_edit_for_yuanta);
							
							orderTypeSpinner.setText(indexTypes[0]);
							categorySpinner.setText(orderTypes[0]);
						} else {
							indexTypes = getResources().getStringArray(
									ResourceIds.index_type_emerging);
							orderTypes = StockNameCache.getNames(stockCode);
							// 統一價選單
							priceEditTypes = getResources().getStringArray(
									ResourceIds.price_edit_for_emerging);

							orderTypeSpinner.setText(indexTypes[0]);
							categorySpinner.setText(orderTypes[0]);
							// The unit text uses TradeService.getCodeLimit for the exchange code
							// as the shares per unit. The wording depends on adPending.
							if (Quadetec.adPending())
								setUnitText(" 1"
										+ this.getResources().getString(
												ResourceIds2.unit)
										+ "="
										+ Integer.toString(TradeService
												.getCodeLimit(item
														.getExchange()))
										+ this.getResources().getString(
												ResourceIds2.stock));
							else
								setUnitText(" (1"
										+ this.getResources().getString(
												ResourceIds2.piece_of)
										+ "= "
										+ Integer.toString(TradeService
												.getCodeLimit(item
														.getExchange()))
										+ this.getResources().getString(
												ResourceIds2.stock) + ")");
						}

						orderTypeSpinner.setText(indexTypes[0]);
						categorySpinner.setText(orderTypes[0]);

						// Every menu index and the trade mode restart at 0 for each newly found
						// symbol.
						indexTypeIndex = 0;
						orderTypeIndex = 0;
						categoryIndex = 0;
						tradeMode = 0;	
						
					}
					// 以輸入的代碼查詢 symbol
					PacketSender.send(new SymbolRequestBuilder(), new Object[] {
							input, "OnlySymbol" });
				}

			// Keeps the cursor at the end of the typed code.
			int count = stockIdEdit.getText().toString().length();

			stockIdEdit.setSelection(count);

		// 委託價格尚未設定時帶入最新價

		if (!lastPriceText.getText().toString().equals("----")
				&& amountText != null) {
			// The amount is filled with the last price only when it is blank, "----" or zero
			// (spaces ignored).
			if (amountText.getText().toString().equals("----") ||
					 amountText.getText().toString().replace(" ", "").equals("0") || amountText.getText().length()==0 ) {
				amountText.setText(lastPriceText.getText());	
			}
			 
		}
	}

	/**
	 * Returns defaultText unless one of the three broker flags is set. Then categoryIndex 0–4
	 * picks the label, and other values also fall back to defaultText. After-hours mode (tradeMode
	 * 1) prefixes After_price and a dash for categories 0–2, but not in abbreviated form.
	 * Abbreviated form swaps in the short literal labels for categories 0 and 3.
	 */
	private String getOrderTypeText(boolean abbreviated) {

		String txt = "";
		String text = defaultText;

		if (Quadetec.adPending() || Quadetec.interstitialAd()
				|| Quadetec.isExtendedBroker()) {
			if (tradeMode == 1)
				txt = this.getResources().getString(
						ResourceIds2.After_price)
						+ "-";

			switch (categoryIndex) {
			case 0:
				if (tradeMode == 2)
					text = abbreviated ? "興零" : this.getResources().getString(
							ResourceIds2.ODDLOT);
				else
					text = abbreviated ? "興櫃" : txt
							+ this.getResources().getString(
									ResourceIds2.CASH);
				break;
			case 1:
				text = txt
						+ this.getResources().getString(
								ResourceIds2.FINANCE_1);
				break;
			case 2:
				text = txt
						+ this.getResources().getString(
								ResourceIds2.FINANCE_2);
				break;
			case 3:
				text = abbreviated ? "興零" : this.getResources().getString(
						ResourceIds2.ODDLOT);
				break;
			case 4:
				text = this.getResources().getString(
						ResourceIds2.After_price);
				break;
			}
		}

		return text;
	}

	/**
	 * Keys of 6 characters or fewer are ignored: "2330:TW" (7) loads, a bare "2330" does not. A
	 * missing security triggers a symbol request, and its answer is expected to come back through
	 * the registered listeners. A cached one is loaded into the form immediately.
	 */
	public void loadStockData() {
		String ky = stockKey;

		if (ky.length() > 6) {
			if (Quadetec.adPending() && Client.getSymbolCode(ky) == 0) {
				PacketSender.send(new SecuritiesQueryCommand(),
						new Object[] { ky });
			}

			PortfolioManager.loadEntry(ky);
			PortfolioManager.setCurrentSymbol(ky);

			if (!CommodityData.securitiesStore.contains(ky)) {
				PacketSender.send(new SymbolRequestBuilder(),
						new Object[] { ky, "OnlySymbol" });
			} else {
				this.loadSymbolIntoForm(ky);
			}
		}

	}

	/**
	 * 0 selects buy; any other value selects sell. Each side also gets its own background color.
	 */
	void setBuySellSide(int side) {
		if (side == 0) {
			buyRadio.setChecked(true);
			backgroundLayout.setBackgroundColor(getResources().getColor(
					ColorIds.OrderBuyBackgroundColor));
		} else {
			sellRadio.setChecked(true);
			backgroundLayout.setBackgroundColor(getResources().getColor(
					ColorIds.OrderSellBackgroundColor));
		}
	}

	/**
	 * Returns true when the key is unknown to securitiesStore, since nothing is changed then. Only
	 * TW-coded Stock or Warrant securities become the current stockKey. Other types blank the
	 * name, price and change fields.
	 */
	private boolean loadSymbolIntoForm(String symboltext) {
		boolean valid = true;

		if (symboltext == null) {
			valid = false;

		} else {

			if (CommodityData.securitiesStore.contains(symboltext)) {

				// The volume is reset to 1 when a name is shown for another symbol than the one on
				// screen (a quote update of that one reloads it here) or the field is empty.
				if ((!stockNameText.getText().equals("----") && !symboltext.equals(stockKey)) || volumeEdit.getText().length() == 0 )
					volumeEdit.setText("1");

				setUnitText("");

				// The limit price shows "----" until quote data fills it in.
				limitPriceText.setText("----");
				if (!PortfolioManager.symbolCache.containsKey(symboltext)) {
					PortfolioManager.loadEntry(symboltext);
				}

				if (!PortfolioManager.symbolCache.containsKey(symboltext)) {
					realtimeInfo.loadSymbol((String) null);
					valid = false;
				} else {
					PortfolioEntry item = PortfolioManager.symbolCache
							.get(symboltext);
					if (item != null && symboltext.length() != 0) {
						if (CommodityData.securitiesStore.get(symboltext)
								.getCode().compareTo("TW") == 0
								&& (CommodityData.securitiesStore
										.get(symboltext).getType() == ProductType.Stock || CommodityData.securitiesStore
										.get(symboltext).getType() == ProductType.Warrant)) {

							stockKey = symboltext;
							// The code here comes from the entry's exchange field, which is also
							// written into the id field.
							PortfolioManager.setCurrentSymbol(item.getKey());
							stockCode = item.getExchange();
							realtimeInfo.showIn(this, false);
							realtimeInfo.loadSymbol(stockKey);
							realtimeInfo.setBest5Lock(true);
							try {
								if (stockIdEdit != null
										&& !stockIdEdit.getText().toString()
												.equals(item.getExchange()))
									stockIdEdit.setText(item.getExchange());
							} catch (Exception e) {

							}
							if (Quadetec.adPending()) {
								setUnitText(" 1"
										+ this.getResources().getString(
												ResourceIds2.unit)
										+ "="
										+ Integer.toString(TradeService

												.getCodeLimit(item
														.getExchange()))
										+ this.getResources().getString(
												ResourceIds2.stock));
							} else {
								setUnitText(" (1"
										+ this.getResources().getString(
												ResourceIds2.piece_of)
										+ "= "
										+ Integer.toString(TradeService
												.getCodeLimit(item
														.getExchange()))
										+ this.getResources().getString(
												ResourceIds2.stock) + ")");
							}

						} else {

							stockNameText.setText("----");
							lastPriceText.setText("----");
							changeText.setText("----");
							limitPriceText.setText("");
							realtimeInfo.loadSymbol("");
						}
					} else {

						stockNameText.setText("----");
						lastPriceText.setText("----");
						limitPriceText.setText("");
						changeText.setText("----");
						realtimeInfo.loadSymbol("");
					}
				}
			}

		}
		return valid;
	}
	
	/**
	 * Empty text clears the unit label. In odd-lot mode (tradeMode 2) any non-empty text is
	 * replaced by a fixed one-share-per-unit label in the adPending or the other wording.
	 */
	final void setUnitText(String text) {
     
		if (text.length() > 0) {
			if (tradeMode != 2) {
				unitText.setText(text);
			} else {
				String content = Quadetec.adPending() ? 
			    " 1"+getResources().getString(ResourceIds2.unit)+"="+Integer.toString(1)+getResources().getString(ResourceIds2.stock)  //單位=1股
			    : 
				" (1"+getResources().getString(ResourceIds2.piece_of)+"= "+Integer.toString(1)+getResources().getString(ResourceIds2.stock)+")";  //單位=1股
				unitText.setText(content);
			}
			
		} else {
			unitText.setText(text);
		}
	
	}
	
	final void closeActivity() {
		finish();
		
	}
	
	
	
	/**
	 * Keeps the current stockKey when the portfolio has no current symbol.
	 */
	private void loadPendingStock() {
		
		String pStock = PortfolioManager.getCurrentSymbol();
		//找出 current symbol
		if (pStock != null && pStock.length() > 0) {
			stockKey = pStock;
		}
		
	}
	 
	
	/**
	 * True when any sector of the security has a category whose market id equals the TaiwanXing
	 * ordinal. A null item, or sectors with no known category, give false.
	 */
	private boolean isTaiwanXingStock(CommodityData item) {

		boolean isTWStock = false;

		if (item != null) {
			Iterator<Integer> iter = item.getSectors().iterator();

			while (iter.hasNext()) {

				Sector c = Sector.sectorsById.get(iter.next());

				if (c != null && c.getCategory() != null
						&& c.getCategory().getMarketId() == Exchange.TaiwanXing.ordinal()) {

					isTWStock = true;
				}
			}
		}
		return isTWStock;
	}
}
