/*
 * Screen for entering and confirming a stock order. onCreate binds the form and attaches listener
 * objects that hold this activity, and onResume registers them, shows the chosen account and
 * prefills the form from intent extras. A symbol reaches the form from the extras, from typed
 * input with ":TW" appended, or through onActivityResult; loading it subscribes quotes, fills name
 * and close price, and resets price, quantity and category. The confirmation dialog summarises the
 * order and hands OK and cancel to separate listeners, and onPause releases quote updates.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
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

import java.util.Calendar;
import java.util.regex.PatternSyntaxException;

public class Q98ProStockSubmitActivity extends ActionMenuActivity {
	/**
	 * Set once onActivityResult accepts a result; from then on onResume stops re-applying the
	 * intent extras, so the returned symbol is not overwritten by the original one.
	 */
	private boolean resultReceived;
	String pendingMessage;
	String pendingText = "";
	RadioButton buyRadio;
	RadioButton sellRadio;
	RadioGroup orderTypeGroup;
	Activity activity;
	EditText stockIdEdit;
	EditText passwordEdit;
	FontFitTextView accountText;
	TextView stockNameText;
	TextView closePriceText;
	TextView unitText;
	InfoMsg infoMsg;
	EditText countEdit;
	EditText priceEdit;
	LinearLayout backgroundLayout;
	FakeSpinnerButton categoryButton;
	String[] orderTypes;
	/**
	 * Index into orderTypes for the text on categoryButton; every place in this class that sets it
	 * also sets tradeTypeIndex to the same value.
	 */
	int orderTypeIndex;
	FakeSpinnerButton priceTypeButton;
	String[] priceEditTypes;
	int priceTypeIndex;
	MainButton submitButton;
	MainButton cancelButton;
	MainButton changeStockButton;
	/**
	 * 0 means buy and any other value sell in selectBuySell and the confirmation, while
	 * tradeSideLabel gives text only for 0 and 1.
	 */
	int buySell;
	/**
	 * Full symbol key with a market suffix; stockSymbol holds the part before the first colon,
	 * e.g. "1234:TW" gives "1234".
	 */
	String stockCode = "";
	String stockSymbol = "";
	/**
	 * Picks the trade-type label in the confirmation through tradeTypeLabel; at 3 setUnitText
	 * replaces the given unit with a fixed note.
	 */
	int tradeTypeIndex;
	/**
	 * Picks the price-type label in the confirmation; only at 0 is the typed price appended.
	 */
	int priceModeIndex;
	float price;
	/** Order quantity in lots, parsed from countEdit by the submit button before the confirmation. */
	int quantity;
	private final int smallLotLimit = 499;
	private final int largeLotLimit = 999;
	public static int defaultQuantityLimit = 500;
	Commodity currentAccount;
	private int sequence = 0;
	LoadingDialog loadingDialog;

	/**
	 * The only dialog id onCreateDialog builds itself; other ids go to the superclass.
	 */
	private final int confirmDialogId = 100;
	public static String accountCode = "";

	@Override
	protected void onResume() {
		super.onResume();
		Bundle paramsList;

		TabFragment.refreshOnResume = true;

		// Registered again on every resume so the info, quote, client and trade callbacks reach
		// this activity's listener objects.
		InfoMsg.setOnInfoUpdateListener(infoUpdateListener);
		StockRecord.setItemListener(quoteListener);
		Client.setListener(clientListener);

		TradeService.setListener(resultListener);

		// Uses the stored account index into the primary entries; any exception here, such as an
		// index out of range or a failed cast, falls back to the first entry or, with no entries,
		// an empty account line.
		try {
			currentAccount = (Commodity) LoginManager.getInstance().getPrimaryEntries()
					.get(UserInfoStore.getAccountIndex());
			// Joins category name, a space, category code, a dash, account code and the account
			// name with every space removed, e.g. a name "A B" appears as "AB".
			this.accountText
					.setText(currentAccount.getCategory().getName()
							+ " "
							+ currentAccount.getCategory().getCode()
							+ "-"
							+ currentAccount.getCode()
							+ currentAccount.getName().toString()
									.replace(" ", ""));

		} catch (Exception e) {

			if (LoginManager.getInstance().getPrimaryEntries().size() > 0) {

				currentAccount = (Commodity) LoginManager.getInstance().getPrimaryEntries()
						.get(0);
				this.accountText
						.setText(currentAccount.getCategory().getName()
								+ " "
								+ currentAccount.getCategory().getCode()
								+ "-"
								+ currentAccount.getCode()
								+ currentAccount.getName().toString()
										.replace(" ", ""));
			} else {
				this.accountText.setText("");
			}

		}

		paramsList = this.getIntent().getExtras();
		// Extras are applied only while no result has come back from another activity.
		if (paramsList != null) {
			if (resultReceived == false) {
				stockCode = paramsList.getString("KEY_ID");
				paramsList.getString("KEY_NAME");
				buySell = paramsList.getInt("KEY_BUYSELL");
				// When the symbol is already known this resets category to index 0 and count to 1;
				// the next block then overrides both with the extras.
				this.reloadStock(stockCode);
			}

		}

		if (paramsList != null) {
			if (resultReceived == false) {
				// Only the text before the first colon goes into the id field.
				String[] split = stockCode.split(":");
				if (split != null) {
					if (split.length >= 1) {
						stockSymbol = split[0];
					}
				}
				this.stockIdEdit.setText(stockSymbol);
				// The same KEY_CATE value sets both indices and the category text, so it must be a
				// valid index into orderTypes.
				orderTypeIndex =  paramsList.getInt("KEY_CATE");
				tradeTypeIndex =  paramsList.getInt("KEY_CATE");
				categoryButton.setText(orderTypes[orderTypeIndex]);
				// This local shadows the quantity field, which stays unchanged here.
				int quantity = paramsList.getInt("KEY_VOL");
				this.countEdit.setText(String.valueOf(quantity));
			}

		}

		// Runs on every resume, so the radio and background follow buySell, which onCreate sets to
		// 0 (buy) unless KEY_BUYSELL changed it.
		selectBuySell(buySell);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result leaves the form as it was and keeps resultReceived false.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		resultReceived = true;
		
		// The new symbol comes from PortfolioManager's current symbol, not from the Intent data.
		stockCode = PortfolioManager.getCurrentSymbol();
		PortfolioManager.prepareSymbol(stockCode);

		try {
			String[] split = stockCode.split(":");
			if (split != null) {
				if (split.length >= 1) {
					stockSymbol = split[0];
				}
			}
		} catch (PatternSyntaxException e) {

		}

		PortfolioEntry rec = PortfolioManager.symbolCache
				.get(stockCode);
		CommodityData info = CommodityData.securitiesStore.get(stockCode);
		// Any accepted result resets the category to the first order type.
		categoryButton.setText(orderTypes[0]);
		orderTypeIndex = 0;
		tradeTypeIndex = 0;

		// An uncached symbol clears the info view; a cached one fills the form only when its
		// commodity code equals "TW" and it is a stock, otherwise the info view is cleared.
		if (PortfolioManager.symbolCache.containsKey(stockCode) == false) {
			infoMsg.loadSymbol((String) null);
		} else {
			infoMsg.showIn(this, true);
			if (rec != null && stockCode.length() != 0) {
				if (CommodityData.securitiesStore.get(stockCode).getCode()
						.compareTo("TW") == 0
						&& CommodityData.securitiesStore.get(stockCode).getType() == ProductType.Stock) {

					// Subscribes quotes for the entry, then fills name, close price, an empty
					// price, quantity 1 and the entry's exchange in the id field.
					StockRecord.subscribeItem(rec);

					
					closePriceText.setText(Formatter.formatPriceFloat((PortfolioManager.symbolCache
							.get(rec
									.getKey())).quoteHolder.getClosePrice(), false));

					stockNameText
							.setText(info.getName());

					priceEdit.setText("");
					countEdit.setText("1");
					
					stockIdEdit.setText(rec.getExchange());

					if (stockCode.length() > 0) {
						// A code of 0 means the client has none for this symbol yet, so securities
						// data is requested.
						if (Client.getSymbolCode(stockCode) == 0) {
							PacketSender.send(new SecuritiesQueryCommand(),
									new Object[] { stockCode });
						}
					}

					// Exceptions from loading the info view are ignored, leaving the fields
					// already filled in place.
					try {
						infoMsg.setBest5Lock(true);
						infoMsg.loadSymbol(stockCode);
					} catch (Exception e) {
						
					}
				} else {
					infoMsg.loadSymbol("");
				}
			} else { // clean
				infoMsg.loadSymbol("");
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Quote updates are released by layout: the LPCB layout removes the quote for stockCode,
		// others stop the bid/ask query.
		PortfolioManager.setCurrentSymbol("");
		if (Quadetec.isLpcbLayout()) {
			StockRecord.removeQuote(PortfolioManager.symbolCache
					.get(stockCode));

		} else {
			StockRecord.stopBidAskQuery();
		}
	}

	/**
	 * Package-level static bridge so other classes in this package can call the private setter.
	 */
	static void setUnitText(Q98ProStockSubmitActivity activity, String unit) {
		activity.setUnitText(unit);
	}

	/**
	 * A non-empty unit is shown as given unless tradeTypeIndex is 3, where a fixed note built from
	 * the piece_of and stock strings, with 1 on each side, replaces it; an empty unit clears the
	 * text.
	 */
	private void setUnitText(String unit) {

		if (unit.length() > 0) {
			if (tradeTypeIndex != 3) {
				unitText.setText(unit);
			} else {
				String s = " (1" + getResources().getString(ResourceIds2.piece_of)
						+ "= " + Integer.toString(1)
						+ getResources().getString(ResourceIds2.stock) + ")";
				unitText.setText(s);

			}

		} else {
			unitText.setText(unit);
		}

	}

	/**
	 * Each listener object holds this activity and is created with it, so the same instances are
	 * registered on every resume.
	 */
	private ItemUpdatedListener quoteListener = new SubmitPriceListener(
			this);

	private final ValueSelectListener infoUpdateListener = new PriceInputListener(
			this);

	private final DoneListener clientListener = new ClientCountListener(this);

	/**
	 * Asks for securities data when the client has no code for the symbol, and fills the form only
	 * if the securities store already contains it; the SymbolRequestBuilder packet is sent in
	 * every case. A symbol not yet known is therefore requested but leaves the form unchanged.
	 */
	private void loadSymbolIntoForm(String symno) {
		if (Client.getSymbolCode(symno) == 0) {
			PacketSender.send(new SecuritiesQueryCommand(), new Object[] { symno });
		}
		if (CommodityData.securitiesStore.contains(symno)) {
			stockCode = symno;
			PortfolioManager.setCurrentSymbol(stockCode);
			PortfolioManager.prepareSymbol(stockCode);
			PortfolioEntry rec = PortfolioManager.symbolCache
					.get(stockCode);
			StockRecord.subscribeItem(rec);
			CommodityData.securitiesStore.get(stockCode);

			stockNameText
					.setText(CommodityData.securitiesStore
							.get(symno).getName());
			closePriceText.setText(Formatter.formatPriceFloat(
					rec.quoteHolder.getClosePrice(), false));
			priceEdit.setText("");
			countEdit.setText("1");

			// Close above the reference close shows red, below shows the palette's fall color,
			// equal shows blue; e.g. close 10.5 against 10.0 gives red.
			if (rec.quoteHolder.getClosePrice() - rec.quoteHolder.getRefClose() > 0) {
				closePriceText.setTextColor(Color.RED);

			} else if (rec.quoteHolder.getClosePrice() - rec.quoteHolder.getRefClose() < 0) {
				closePriceText.setTextColor(ColorPalette.fallColor);
			} else {
				closePriceText.setTextColor(Color.BLUE);
			}

			infoMsg.showIn(this, true);
			infoMsg.setBest5Lock(true);
			infoMsg.loadSymbol(symno);

			String[] split = stockCode.split(":");
			if (split != null) {
				if (split.length >= 1) {
					stockSymbol = split[0];
				}
			}

			// Loading a known symbol resets the category to the first order type.
			categoryButton.setText(orderTypes[0]);
			orderTypeIndex = 0;
			tradeTypeIndex = 0;

		}
		PacketSender.send(new SymbolRequestBuilder(), new Object[] { symno,
				"OnlySymbol" });
	}

	/**
	 * Used by onResume with the symbol from the intent extras.
	 */
	private void reloadStock(String symbol) {
		loadSymbolIntoForm(symbol);
	}

	/**
	 * Upper-cases the typed id and appends ":TW", e.g. "abc" becomes "ABC:TW"; since the suffix
	 * alone has 3 characters, the length check skips only an empty field.
	 */
	final void lookupStockFromInput() {
		
		String s = stockIdEdit.getText().toString();
		s = s.toUpperCase();
		String symno = s + ":TW";
		if (symno.length() > 3) {
			loadSymbolIntoForm(symno);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		case confirmDialogId:
			String sideString;
			// buySell 0 uses the buy radio's text, any other value the sell radio's.
			if (buySell == 0) {
				sideString = buyRadio.getText().toString();
			} else {
				sideString = sellRadio.getText().toString();
			}

			String priceStr = "";
			// The typed price is shown only for price mode 0; other modes show just their label.
			if (priceModeIndex == 0) {

				priceStr = priceEdit.getText().toString();
			}

			// Lines hold account code, stock name with the symbol in parentheses, price label and
			// price, then trade type, side label and the count followed by the lot word, and
			// finally the current unit text.
			String confirmRulesString = getResources().getString(
					ResourceIds2.account)
					+ " : "
					+ this.currentAccount.getCode()
					+ " \n"
					+ getResources().getString(ResourceIds2.commodity)
					+ " : "
					+ this.stockNameText.getText().toString()
					+ " ("
					+ stockSymbol
					+ ") \n"
					+ getResources().getString(ResourceIds2.price)
					+ " : "
					+ priceTypeLabel(priceModeIndex)
					+ " "
					+ priceStr
					+ " \n"
					+ tradeTypeLabel(tradeTypeIndex)
					+ " "
					+ tradeSideLabel(buySell)
					+ " :"
					+ this.countEdit.getText().toString()
					+ " 張\n"
					+ unitText.getText().toString();

			// Device local time outside 08:30 to 13:30 appends a reservation warning; e.g. 08:30
			// and 13:30 get none, while 08:29 and 13:31 do.
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			if (hour < 8 || (hour == 8 && min < 30) || hour > 13
					|| (hour == 13 && min > 30)) {

				confirmRulesString += "\n"
						+ getResources().getString(
								ResourceIds2.order_reservation_Warning);

			}

			// Built on the activity field set in onCreate; OK and cancel go to
			// OrderConfirmListener4 and OrderCancelListener, both given this activity.
			dialog = new AlertDialog.Builder(activity)
					.setTitle(
							getResources().getString(ResourceIds2.sure_sumit))
					.setMessage(confirmRulesString)
					.setPositiveButton(ResourceIds2.ok_btn,
							new OrderConfirmListener4(this))
					.setNegativeButton(ResourceIds2.cancal_btn,
							new OrderCancelListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

	/**
	 * Returns one fixed character for 0 and 1 and null otherwise, which string concatenation
	 * prints as "null".
	 */
	private String tradeSideLabel(int value) {
		String label = null;
		if (value == 0) {
			label = "\u8cb7";
		} else if (value == 1) {
			label = "\u8ce3";
		}
		return label;
	}

	/**
	 * Maps 0 to 3 to the CASH, FINANCE_1, FINANCE_2 and ODDLOT strings; other values give null.
	 */
	private String tradeTypeLabel(int value) {
		String label = null;
		switch (value) {
		case 0:
			label = getResources().getString(ResourceIds2.CASH);
			break;
		case 1:
			label = getResources().getString(ResourceIds2.FINANCE_1);
			break;
		case 2:
			label = getResources().getString(ResourceIds2.FINANCE_2);
			break;
		case 3:
			label = getResources().getString(ResourceIds2.ODDLOT);
			break;
		default:
			break;
		}
		return label;
	}

	/**
	 * Maps 0 to 4 to the limit_price, RiseStop, FallStop, After_price and Evenprice strings; other
	 * values give null.
	 */
	private String priceTypeLabel(int value) {
		String label = null;
		switch (value) {
		case 0:
			label = getResources().getString(ResourceIds2.limit_price);
			break;
		case 1:
			label = getResources().getString(ResourceIds2.RiseStop);
			break;
		case 2:
			label = getResources().getString(ResourceIds2.FallStop);
			break;
		case 3:
			label = getResources().getString(ResourceIds2.After_price);
			break;
		case 4:
			label = getResources().getString(ResourceIds2.Evenprice);
			break;
		default:
			break;
		}
		return label;
	}

	/**
	 * One listener object is shared by the change-stock, category, price-type, submit and cancel
	 * buttons.
	 */
	private View.OnClickListener clickListener = new SubmitButtonClickListener(this);

	static void selectBuySell(Q98ProStockSubmitActivity activity, int buySell) {
		activity.selectBuySell(buySell);
	}

	/**
	 * 0 checks the buy radio with the buy background; any other value checks sell with the sell
	 * background.
	 */
	private void selectBuySell(int buySell) {
		if (buySell == 0) {
			buyRadio.setChecked(true);
			backgroundLayout
					.setBackgroundColor(getResources()
							.getColor(
									ColorIds.OrderBuyBackgroundColor));
		} else {
			sellRadio.setChecked(true);
			backgroundLayout
					.setBackgroundColor(getResources()
							.getColor(
									ColorIds.OrderSellBackgroundColor));
		}
	}

	private OrderListener resultListener = new OrderResultListener(this);

	private TextWatcher stockIdWatcher = new StockIdWatcher(this);

	private RadioGroup.OnCheckedChangeListener checkChangeListener = new OrderTypeCheckedListener2(
			this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layout_q98_pro_order_submit);
		activity = this;
		infoMsg = (InfoMsg) findViewById(ViewIds.realtime_info);

		// The info view is checked for null here and starts with no symbol.
		if (infoMsg != null) {
			infoMsg.loadSymbol((String) null);
		}
		backgroundLayout = (LinearLayout) this
				.findViewById(ViewIds.Backgroundlayout);
		accountText = (FontFitTextView) findViewById(ViewIds.accId);
		stockIdEdit = (EditText) findViewById(ViewIds.EditTextStkId);
		passwordEdit = (EditText) findViewById(ViewIds.password_text);
		countEdit = (EditText) findViewById(ViewIds.EditTextCount);
		priceEdit = (EditText) findViewById(ViewIds.EditTextPrice);
		categoryButton = (FakeSpinnerButton) findViewById(ViewIds.btnCategory);
		priceTypeButton = (FakeSpinnerButton) findViewById(ViewIds.btnPriceType);
		stockNameText = (TextView) findViewById(ViewIds.stockName);
		closePriceText = (TextView) findViewById(ViewIds.closePrice);
		unitText = (TextView) findViewById(ViewIds.unit);
		changeStockButton = (MainButton) findViewById(ViewIds.btnChangeStock);
		submitButton = (MainButton) findViewById(ViewIds.OrderSubmit);
		cancelButton = (MainButton) findViewById(ViewIds.OrderCancel);
		orderTypeGroup = (RadioGroup) findViewById(ViewIds.RadioGroup01);

		buyRadio = (RadioButton) findViewById(ViewIds.RadioButton01);
		sellRadio = (RadioButton) findViewById(ViewIds.RadioButton02);

		// Loaded before the index-based button texts below, which use orderTypeIndex and
		// priceTypeIndex at their initial 0.
		orderTypes = getResources().getStringArray(ResourceIds.order_type);
		priceEditTypes = getResources().getStringArray(ResourceIds.price_edit);

		stockIdEdit.addTextChangedListener(stockIdWatcher);

		changeStockButton.setOnClickListener(clickListener);
		categoryButton.setOnClickListener(clickListener);
		priceTypeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		orderTypeGroup.setOnCheckedChangeListener(checkChangeListener);

		categoryButton.setText(orderTypes[orderTypeIndex]);

		priceTypeButton.setText(priceEditTypes[priceTypeIndex]);

		// Starts as buy; onResume may change it from the KEY_BUYSELL extra.
		buySell = 0;

	}

}
