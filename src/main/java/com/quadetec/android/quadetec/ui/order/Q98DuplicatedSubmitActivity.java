/*
 * An Android order-entry screen for Hong Kong and US securities. onCreate binds the views and
 * attaches the click, text and radio listeners. onResume registers the shared quote, client, info
 * and order callbacks and fills the form from the intent extras KEY_ID, KEY_BUYSELL and KEY_VOL.
 * onActivityResult reloads the form from the portfolio's current symbol when another screen
 * returns, and sets stockPicked so the following onResume leaves that choice alone. The form state
 * sits in package-visible fields shared with helper listener objects built with this activity, and
 * onCreateDialog reads orderUnits and orderPrice from them to build the submit confirmation.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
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
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.ResultCallback;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ValueSelectListener;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.regex.PatternSyntaxException;

public class Q98DuplicatedSubmitActivity extends BaseActivity {
	Context appContext;

	LinearLayout orderLayout;
	LinearLayout usLayout;
	FontFitTextView accountText;
	TextView stockNameText;
	TextView priceText;
	TextView changeText;
	TextView unitText;
	TextView usInfoText;
	EditText stockIdEdit;
	EditText priceEdit;
	EditText quantityEdit;
	FakeSpinnerButton marketButton;
	MainButton searchButton;
	MainButton minusButton;
	MainButton plusButton;
	FakeSpinnerButton statusButton;
	MainButton submitButton;
	MainButton cancelButton;
	RadioGroup buySellGroup;
	RadioButton buyRadio;
	RadioButton sellRadio;

	InfoMsg infoMsg;

	/**
	 * Loaded from the Duplicated_market string array in onCreate; onResume uses index 0 for Hong
	 * Kong and index 1 for US, so the array order must match.
	 */
	String[] markets;
	/**
	 * Loaded from the AON_Type string array in onCreate.
	 */
	String[] aonTypes;

	int marketIndex = 0;

	int aonTypeIndex = 0;

	boolean isUsMarket = false;
	/**
	 * Default lot size; loadSymbolIntoForm replaces it for a non-US symbol with the value returned
	 * by Client.getSymbolCode.
	 */
	int lotSize = 500;
	/**
	 * Key in the form "<id>:<suffix>"; splitting on ':' yields the id, so "0700:HK" gives stockId
	 * "0700", and the ":HK" suffix selects the Hong Kong market in onResume.
	 */
	String stockKey = "";

	String stockId = "";

	int orderUnits;
	/**
	 * 0 means buy and any other value means sell, both in selectBuySell and in the confirmation
	 * dialog.
	 */
	int buySell = 0;
	float orderPrice;

	/**
	 * Set by onActivityResult once a stock has been loaded, so that onResume does not overwrite it
	 * with the intent's stock.
	 */
	boolean stockPicked = false;
	boolean best5Enabled = true;
	boolean acceptPartDeal = false;
	/**
	 * A final field with a constant initializer is a compile-time constant, which lets
	 * onCreateDialog use it as a case label.
	 */
	private final int confirmDialogId = 360;

	PortfolioEntry portfolioEntry;

	/**
	 * onResume replaces this with the intent's extras, which is null when the activity was started
	 * without extras.
	 */
	Bundle extras = new Bundle();

	LoadingDialog loadingDialog;

	int statusIndex;
	int stepCount;
	int retryCount;

	@Override
	protected void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);
		setContentView(LayoutIds.layout_q98_duplicated_submit);

		appContext = getApplicationContext();
		orderLayout = (LinearLayout) findViewById(ViewIds.widget80);

		usLayout = (LinearLayout) findViewById(ViewIds.USAlayout);
		accountText = (FontFitTextView) findViewById(ViewIds.accId);

		stockIdEdit = (EditText) findViewById(ViewIds.EditTextStkId);
		unitText = (TextView) findViewById(ViewIds.textUnit);
		usInfoText = (TextView) findViewById(ViewIds.TextView04);

		quantityEdit = (EditText) findViewById(ViewIds.EditText01);// 股數
		priceEdit = (EditText) findViewById(ViewIds.EditText02);

		marketButton = (FakeSpinnerButton) findViewById(ViewIds.btnChangeStock);// 市場別
		searchButton = (MainButton) findViewById(ViewIds.btnSearchStock);
		plusButton = (MainButton) findViewById(ViewIds.ButtonPlusD);// +
		minusButton = (MainButton) findViewById(ViewIds.ButtonMinsD);// -

		statusButton = (FakeSpinnerButton) findViewById(ViewIds.btnStatus);
		submitButton = (MainButton) findViewById(ViewIds.OrderSubmit);
		cancelButton = (MainButton) findViewById(ViewIds.OrderCancel);

		stockNameText = (TextView) findViewById(ViewIds.widget112);
		priceText = (TextView) findViewById(ViewIds.widget113);// 現價
		changeText = (TextView) findViewById(ViewIds.TextView07);// 漲跌

		buySellGroup = (RadioGroup) findViewById(ViewIds.RadioGroup01);
		buyRadio = (RadioButton) findViewById(ViewIds.RadioButton01);// 買進
		sellRadio = (RadioButton) findViewById(ViewIds.RadioButton02);// 賣出
		// Checking buy before the listener is attached keeps this initial selection from reaching
		// buySellChangeListener.
		buyRadio.setChecked(true);

		buySellGroup.setOnCheckedChangeListener(buySellChangeListener);

		infoMsg = (InfoMsg) findViewById(ViewIds.realtime_info);
		if (infoMsg != null) {
			infoMsg.loadSymbol((String) null);
		}
		// Hidden until onResume loads a key without the ":HK" suffix.
		usLayout.setVisibility(View.GONE);
		// The listener fields are declared at the end of the class but are set by field
		// initializers during construction, so they are non-null here.
		marketButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		minusButton.setOnClickListener(clickListener);
		plusButton.setOnClickListener(clickListener);
		statusButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		stockIdEdit.addTextChangedListener(stockIdWatcher);
		priceEdit.addTextChangedListener(priceWatcher);

		markets = getResources().getStringArray(ResourceIds.Duplicated_market);

		aonTypes = getResources().getStringArray(ResourceIds.AON_Type);
		// Paints the background for the initial buy side; buySell is still 0 at this point.
		selectBuySell(buySell);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// set all listeners
		StockRecord.setItemListener(quoteListener);
		// These setters are called on the classes, not on instances, so every resume registers
		// this activity's callbacks again in place of any others.
		Client.setListener(doneListener);
		InfoMsg.setOnInfoUpdateListener(infoUpdateListener);
		OrderManager.setListener(orderResultCallback);

		// The stored account index may point past the tertiary entries; any failure here falls
		// back to the first tertiary entry, or an empty label when there are no primary or tertiary
		// entries.
		try {
			Commodity accid = (Commodity) LoginManager.getInstance()
					.getTertiaryEntries()
					.get(UserInfoStore.getAccountIndex());
			accountText.setText(accid.getCategory().getName() + " " + accid.getCategory().getCode() + "-"
					+ accid.getCode() + accid.getName().toString().replace(" ", ""));
		} catch (Exception e) {
			// 帳號不存在
			if (LoginManager.getInstance().getPrimaryEntries().size() > 0
					&& LoginManager.getInstance().getTertiaryEntries().size() > 0) {
				// The fallback reads the first tertiary entry only when both the primary and the
				// tertiary lists have entries.
				Commodity accid = (Commodity) LoginManager.getInstance()
						.getTertiaryEntries().get(0);
				accountText.setText(accid.getCategory().getName() + " " + accid.getCategory().getCode() + "-"
						+ accid.getCode() + accid.getName().toString().replace(" ", ""));
			} else {
				accountText.setText("");
			}
		}
		extras = getIntent().getExtras();
		// Returning from a picker sets stockPicked first, and then the intent's original stock is
		// skipped.
		if (extras != null && !stockPicked) {
			this.stockKey = extras.getString("KEY_ID");

			// A key ending in ":HK" selects the Hong Kong market (index 0) and sends a securities
			// query; every other key is treated as US (index 1). The markets array order must
			// match these indexes.
			if (stockKey.endsWith(":HK")) {
				this.isUsMarket = false;
				this.marketIndex = 0;
				marketButton.setText(markets[marketIndex]);
				usLayout.setVisibility(View.GONE);
				usInfoText.setVisibility(View.INVISIBLE);
				infoMsg.setVisibility(View.GONE);
				PacketSender.send(
						new SecuritiesQueryCommand(), new Object[] { stockKey });
			} else {
				this.isUsMarket = true;
				this.marketIndex = 1;
				marketButton.setText(markets[marketIndex]);
				usLayout.setVisibility(View.VISIBLE);
				usInfoText.setVisibility(View.VISIBLE);
				unitText.setText(Quadetec.getAppContext().getString(ResourceIds2.us_delay));

				unitText.setText("");
				infoMsg.setVisibility(View.GONE);
			}

			// Starts loading the portfolio entry for the key when it is not yet cached; the check
			// at the end of this block decides whether the info panel can show it.
			if (!PortfolioManager.symbolCache.containsKey(stockKey)) {
				PortfolioManager.ensureLoaded(stockKey);
			}

			buySell = extras.getInt("KEY_BUYSELL");
			// Recolors the form and checks the matching radio button for the side passed in
			// KEY_BUYSELL.
			selectBuySell(buySell);

			CommodityData cd = CommodityData.securitiesStore.get(stockKey);

			stockNameText.setText(cd.getName());
			stockIdEdit.setText(cd.getSymbol());
			// after the stock id, whose US lookup resets the quantity to 1
			int quantity = extras.getInt("KEY_VOL");
			quantityEdit.setText(String.valueOf(quantity));

			// Without a cached entry the info panel is cleared; otherwise the key becomes the
			// current symbol and the panel shows its quotes with best-five locked.
			if (!PortfolioManager.symbolCache
					.containsKey(stockKey)) {
				infoMsg.loadSymbol((String) null);
			} else {
				best5Enabled = true;
				PortfolioManager.setCurrentSymbol(stockKey);
				infoMsg.showIn(this, false);
				infoMsg.loadSymbol(stockKey);
				infoMsg.setBest5Lock(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The portfolio's current symbol wins whenever it is non-empty: an empty stockKey takes it
		// directly, and restoreKey also replaces a non-empty stockKey with it. If it is empty,
		// stockKey keeps its value.
		if (stockKey.length() == 0
				&& PortfolioManager.getCurrentSymbol().length() != 0) {
			stockKey = PortfolioManager.getCurrentSymbol();
		} else {
			restoreKey();
		}

		try {
			// A key without ':' yields a one-element array, so stockId becomes the whole key; an
			// empty key yields [""], so stockId becomes "".
			String[] Temp = this.stockKey.split(":");
			if (Temp != null && Temp.length >= 1) {
				stockId = Temp[0];
			}
		} catch (PatternSyntaxException e) {
		}

		// Read before ensureLoaded runs, so this can be null for a key that was not cached yet.
		portfolioEntry = PortfolioManager.symbolCache
				.get(stockKey);

		PortfolioManager.ensureLoaded(stockKey);
		if (!PortfolioManager.symbolCache.containsKey(stockKey)) {
			infoMsg.loadSymbol((String) null);
		} else {
			infoMsg.showIn(this, false);
			// A cached key can still come with a null entry read earlier, or with an empty
			// stockKey; both show placeholders.
			if ((portfolioEntry == null || stockKey.length() == 0)) {
				stockNameText.setText("----");
				priceText.setText("----");
				infoMsg.loadSymbol("");
			} else {
				stockPicked = true;
				// only accept a stock of the currently selected market
				if (!isUsMarket) {
					if (CommodityData.securitiesStore.get(stockKey)
							.getCode().compareTo("HK") != 0) {
						return;
					}
				} else if (isUsMarket) {
					if (CommodityData.securitiesStore.get(stockKey)
							.getCode().compareTo("US") != 0) {
						return;
					}
				}

				// Registers the quote listener again before subscribing, so updates for this entry
				// reach this screen.
				StockRecord.setItemListener(quoteListener);
				StockRecord.subscribeItem(portfolioEntry);

				stockNameText.setText(portfolioEntry.getDisplayName());
				stockIdEdit.setText(stockId);
				// The displayed price is the close price from the cached quote holder, formatted
				// without a sign.
				priceText.setText(Formatter
						.formatPriceDouble((PortfolioManager.symbolCache
								.get(portfolioEntry.getKey())).quoteHolder
								.getClosePrice(), false));
				// The change is the close minus the reference close, for example 101.5 − 100.0 =
				// 1.5.
				changeText
						.setText(Formatter
								.formatPriceDouble((double) (PortfolioManager.symbolCache
										.get(portfolioEntry.getKey())).quoteHolder
										.getClosePrice() - (PortfolioManager.symbolCache
										.get(portfolioEntry.getKey())).quoteHolder
										.getRefClose(), false));

				// A newly picked stock always starts at quantity 1, with no unit label.
				quantityEdit.setText("1");
				unitText.setText("");
				// Only Hong Kong stocks trigger a securities query; US stocks rely on the
				// portfolio quote alone.
				if (!isUsMarket) {
					PacketSender.send(
							new SecuritiesQueryCommand(), new Object[] { stockKey });
				}
				if (!PortfolioManager.symbolCache
						.containsKey(stockKey)) {
					PortfolioManager.ensureLoaded(stockKey);
				}
				infoMsg.loadSymbol(stockKey);
				infoMsg.setBest5Lock(true);

			}
		}
	}

	/**
	 * Returns early when the key is null, when it is missing from securitiesStore, or when it has
	 * no portfolio entry; only in the last case is the info panel cleared. Otherwise it makes the
	 * key current and fills the quantity with a default.
	 */
	void loadSymbolIntoForm(String key) {
		if (key == null) {
			return;
		}
		if (!PortfolioManager.symbolCache.containsKey(key)) {
			PortfolioManager.ensureLoaded(key);
		}
		if (!CommodityData.securitiesStore.contains(key))
			return;

		portfolioEntry = PortfolioManager.symbolCache.get(key);

		if (portfolioEntry == null) {
			infoMsg.loadSymbol((String) null);
			return;
		}

		stockKey = key;
		PortfolioManager.setCurrentSymbol(stockKey);
		infoMsg.showIn(this, false);
		infoMsg.loadSymbol(stockKey);
		infoMsg.setBest5Lock(true);

		String[] Temp = this.stockKey.split(":");
		if (Temp != null && Temp.length >= 1) {
			stockId = Temp[0];
		}

		if (isUsMarket == false) {
			// For Hong Kong the quantity defaults to one lot; with a lot size of 500 the quantity
			// shows 500 and the label reads "一手=500股".
			lotSize = Client.getSymbolCode(key);
			quantityEdit.setText(String.valueOf(lotSize));
			unitText.setText("一手=" + lotSize + "股");
		} else {
			// US orders default to a quantity of 1 and leave the unit label as it was.
			quantityEdit.setText(String.valueOf("1"));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Only confirmDialogId produces a dialog; any other id returns null. The message lists
		// stock name, side, units, market and price from the current fields, and the US version
		// adds a line for the fill type.
		Dialog dialog;

		String check;
		String Finalcheck;
		String B_S;
		switch (id) {
		case confirmDialogId:
			// The side label is taken from the radio button text, so it follows the layout's
			// wording.
			if (buySell == 0) {
				B_S = buyRadio.getText().toString();
			} else {
				B_S = sellRadio.getText().toString();
			}

			// When acceptPartDeal is false the type line reads limit-all-deal; otherwise it reads
			// accept-part-deal. Only the US message includes this line.
			if (acceptPartDeal == false) {
				check = Quadetec.getAppContext().getString(ResourceIds2.limitalldeal);
			} else {
				check = Quadetec.getAppContext().getString(ResourceIds2.acceptpartdeal);
			}

			if (isUsMarket == false) {
				Finalcheck = Quadetec.getAppContext().getString(
						ResourceIds2.stock_name)
						+ stockNameText.getText().toString()
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.buyorsell)
						+ B_S
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_unit2)
						+ orderUnits
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.market_type)
						+ " :"
						+ Quadetec.getAppContext().getString(ResourceIds2.hongkong)
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.order_price)
						+ String.valueOf(orderPrice);
			} else {
				Finalcheck = Quadetec.getAppContext().getString(
						ResourceIds2.stock_name)
						+ stockNameText.getText().toString()
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.buyorsell)
						+ B_S
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_unit2)
						+ orderUnits
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.market_type)
						+ " :"
						+ Quadetec.getAppContext().getString(ResourceIds2.usa)
						+ "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.order_price)
						+ String.valueOf(orderPrice) + "\n"
						+ Quadetec.getAppContext().getString(ResourceIds2.Type)
						+ ":" + check;
			}

			// Confirming hands the submission to SubmitConfirmListener; cancelling goes to
			// SubmitNoOpClickListener.
			dialog = new AlertDialog.Builder(this).setTitle(Quadetec.getAppContext().getString(ResourceIds2.sure_sumit)
					).setMessage(Finalcheck)
					.setPositiveButton(ResourceIds2.ok_btn, new SubmitConfirmListener(this))

					.setNegativeButton(ResourceIds2.cancal_btn, new SubmitNoOpClickListener(this))
					.create();

			break;
		default:
			dialog = null;
			break;
		}

		return dialog;
	}

	/**
	 * 更新背景色
	 */
	void selectBuySell(int opt) {
		// 預設為買進
		if (opt == 0) {
			buyRadio.setChecked(true);
			orderLayout
					.setBackgroundColor(Quadetec
							.getAppContext()
							.getResources()
							.getColor(
									ColorIds.OrderBuyBackgroundColor));
		} else {
			sellRadio.setChecked(true);
			orderLayout.setBackgroundColor(Quadetec
					.getAppContext()
					.getResources().getColor(
							ColorIds.OrderSellBackgroundColor));
		}
	}

	/**
	 * Keeps the current stockKey when the portfolio's current symbol is null or empty.
	 */
	private void restoreKey() {
		String tempKey = PortfolioManager.getCurrentSymbol();
		if (tempKey != null && tempKey.length() > 0) {
			stockKey = tempKey;
		}
	}

	/**
	 * Clears the stock key and all order fields back to placeholders, and clears the info panel.
	 */
	final void reset() {
		stockKey = "";
		stockIdEdit.setText("");
		stockNameText.setText("----");
		priceText.setText("----");
		changeText.setText("----");
		priceEdit.setText("");
		quantityEdit.setText("");
		infoMsg.loadSymbol((String) null);
	}

	/**
	 * These callbacks are created with this activity at construction and registered in onResume,
	 * except the watchers and the click and radio listeners, which onCreate attaches directly to
	 * views.
	 */
	private final DoneListener doneListener = new SubmitCountCallback(this);

	/**
	 * the result callback for order submit
	 */
	private ResultCallback orderResultCallback = new OrderResultCallback3(this);

	private ItemUpdatedListener quoteListener = new QuoteUpdateCallback(this);
	private final ValueSelectListener infoUpdateListener = new PriceInputCallback2(this);
	private TextWatcher priceWatcher = new VolumeTextWatcher(this);
	private TextWatcher stockIdWatcher = new SymbolTextWatcher(this);
	private View.OnClickListener clickListener = new ButtonClickListener2(this);
	private RadioGroup.OnCheckedChangeListener buySellChangeListener = new OrderTypeCheckedListener(this);
}
