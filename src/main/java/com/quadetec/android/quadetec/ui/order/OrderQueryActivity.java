/*
 * Runs an order-query screen whose lists, menus and requests depend on two static selectors:
 * Order.resumeCount picks the product type and queryMode picks the kind of query. onResume
 * registers one result listener on TradeService, OrderManager, RequestManager or FutureOrders,
 * chosen by product type. It then resends the current mode's request or moves the query spinner so
 * that its selection listener takes over. queryByMode sends the request for the current mode
 * behind a cancelable wait dialog. Rows and selections live in static lists shared by every
 * instance: onResume empties the position lists, onStop empties the record lists, and onPause
 * detaches the listeners.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.ForeignStockOrderItem;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderCallback;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderListener;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.ResultCallback;
import com.quadetec.android.quadetec.data.order.ResultCallback2;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The activity is its own gesture and touch listener, but touches on the order list reach the
 * gesture detector only in the case onTouch allows.
 */
public class OrderQueryActivity extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	public static String sharedText = "";
	public static String sharedLabel = "";
	public static String sharedValue = "";
	public static String sharedNote = "";
	/**
	 * foreignMarket starts as "HonKong", is set by menu items 3 and 4 in mode 9, and is read by
	 * queryByMode to choose which market's orders to request.
	 */
	public static String foreignMarket = "HonKong";

	/**
	 * queryMode is read by onResume, onTouch, onLongPress, both menu callbacks and queryByMode to
	 * pick the request and UI for the current query; the static block starts it at 3.
	 */
	static int queryMode;
	/**
	 * These lists are static, so all instances share them and they keep their rows after an
	 * activity is gone; onStop empties the record lists and onResume empties the position lists.
	 */
	static ArrayList queryRecords;
	static ArrayList queryResultList;
	static ArrayList queryResultKeys;
	static ArrayList selectedSerials;
	static ArrayList selectedMarkets;
	static ArrayList selectedDates;
	static ArrayList selectedSides;
	static ArrayList selectedSymbols;
	static ArrayList selectedBranches;
	static ArrayList selectedStatuses;
	static ArrayList selectedTypes;
	/**
	 * selectedPositions holds list positions as decimal strings such as "4", not Integers, so the
	 * contains and add calls in onLongPress compare strings.
	 */
	static ArrayList selectedPositions;
	static ArrayList deletablePositions;
	static ArrayList reduceablePositions;
	static ArrayList modifiablePositions;
	static ArrayList pendingStatuses;
	static ArrayList pendingDates;
	static ArrayList pendingVolumes;
	static ArrayList pendingSymbols;
	static ArrayList pendingOrderList;
	public static int sharedIndex = 0;
	public static boolean sharedEnabled = false;
	public static boolean sharedChecked = false;
	public static int sharedCount = 0;
	static {
		queryMode = 3;
		queryRecords = null;
		queryResultList = null;
		queryResultKeys = null;
		selectedSerials = null;
		selectedMarkets = null;
		selectedDates = null;
		selectedSides = null;
		selectedSymbols = null;
		selectedBranches = null;
		selectedStatuses = null;
		selectedTypes = null;
		selectedPositions = null;
		deletablePositions = null;
		reduceablePositions = null;
		modifiablePositions = null;
		pendingStatuses = null;
		pendingDates = null;
		pendingVolumes = null;
		pendingSymbols = null;
		pendingOrderList = null;

		sharedIndex = 0;
		sharedEnabled = false;
		sharedChecked = false;
		sharedCount = 0;
		selectedIndex = 0;
		sharedPosition = 0;
		needRefresh = false;

		queryRecords = new ArrayList();
		queryResultKeys = new ArrayList();
		queryResultList = new ArrayList();
		selectedSerials = new ArrayList();
		selectedMarkets = new ArrayList();
		selectedDates = new ArrayList();
		selectedSides = new ArrayList();
		selectedSymbols = new ArrayList();
		selectedBranches = new ArrayList();
		selectedPositions = new ArrayList();
		deletablePositions = new ArrayList();
		reduceablePositions = new ArrayList();
		modifiablePositions = new ArrayList();
		pendingStatuses = new ArrayList();
		pendingDates = new ArrayList();
		pendingVolumes = new ArrayList();
		pendingSymbols = new ArrayList();
		pendingOrderList = new ArrayList();
		selectedStatuses = new ArrayList();
		selectedTypes = new ArrayList();
	}


	TextView autoCompleteView;
	/**
	 * selectedIndex is the row that dialog 3 and onLongPress act on; onCreateDialog and
	 * onPrepareDialog index the product's record list with it, so it must be a valid position in
	 * that list whenever dialog 3 is shown.
	 */
	static int selectedIndex = 0;
	static int sharedPosition = 0;
	/**
	 * When needRefresh is set, the next onResume resends or reselects the query for the current
	 * mode and then sets it back to false.
	 */
	public static boolean needRefresh = false;
	/**
	 * orderListAdapter feeds the main list and headerAdapter the header list; both get this
	 * activity for both constructor arguments and are redrawn together by refreshList.
	 */
	OrderListAdapter orderListAdapter;
	OrderListAdapter2 headerAdapter;
	int headerHeight;
	boolean firstLoad = true;
	/**
	 * flingLeft is set by onFling and cleared by onDown and onLongPress.
	 */
	boolean flingLeft = false;
	View volumeEntryView;
	Dialog infoDialog;
	ArrayList itemList = null;
	/**
	 * One result listener per service class, each wrapping this activity; onResume registers only
	 * the one that matches Order.resumeCount.
	 */
	private final OrderListener stockListener = new OrderQueryResultCallback(this);
	private final ResultCallback duplicatedListener = new OrderUpdateListener(this);
	final ResultCallback2 futureListener = new OrderQueryCallback(this);
	final OrderCallback optionListener = new QueryResultHandler(this);


	TextView accountLabel;
	Spinner querySpinner;
	RadioButton firstRadio;
	RadioButton secondRadio;
	RadioButton thirdRadio;
	RadioButton fourthRadio;
	RadioGroup queryRadioGroup;
	ArrayAdapter queryAdapter;
	ArrayAdapter timeAdapter;
	ListView orderListView;
	ListView headerListView;
	LoadingDialog waitDialog;
	private GestureDetector gestureDetector;
	Dialog confirmDialog;
	Dialog accountDialog;
	Dialog messageDialog;
	Spinner timeSpinner;
	Timer refreshTimer = null;
	Timer queryTimer = null;


	/**
	 * Attached to querySpinner in onCreate; the setSelection calls in onResume reach it through
	 * the spinner's selection callback.
	 */
	private AdapterView.OnItemSelectedListener querySelectedListener = new OrderQueryTypeListener(
			this);

	/**
	 * Despite its name, this only applies OrientationController's orientation rule to this
	 * activity and sends no query.
	 */
	public void refreshOrders() {
		new OrientationController(this).applyOrientation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Quadetec1.setActive(true);

		autoCompleteView = (AutoCompleteTextView) findViewById(ViewIds.widget39);
		this.itemList = new ArrayList();

		// Product type 2 has its own layout and every other type shares order_activity; each
		// findViewById below depends on the chosen layout having that id.
		if(Order.resumeCount==2)
			setContentView(LayoutIds.order_activity_for_option);
		else
			setContentView(LayoutIds.order_activity);


		headerListView = (ListView) findViewById(ViewIds.realtimelist_ListView00);  /*header list 的 listview*/
		orderListView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
		accountLabel = (TextView) findViewById(ViewIds.widget40);
		// The header list's height is read from its layout params, which exist only after
		// setContentView has inflated the layout.
		headerHeight = headerListView.getLayoutParams().height; /*取header list高度*/

		/*按鈕*/
		Button orderButton = (Button) findViewById(ViewIds.btnOrder);	/*下單*/
		Button deleteButton = (Button) findViewById(ViewIds.btnDelete);	/*刪單*/
		Button reduceButton = (Button) findViewById(ViewIds.btnMinus);	/*減單*/
		Button detailButton = (Button) findViewById(ViewIds.widget40);


		// The click-listener fields are set by instance initializers during construction, so they
		// are non-null here even though they are declared at the end of the class.
		orderButton.setOnClickListener(orderClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
		reduceButton.setOnClickListener(reduceClickListener);
		detailButton.setOnClickListener(accountClickListener);
		querySpinner = (Spinner) findViewById(ViewIds.Spinner01);

		// The spinner's entry array depends on the three brand flags and the product type. With no
		// flag set, type 0 gets order_search and every other type order_search_future. With a flag
		// set, type 0 picks one of two arrays by adPending, type 4 gets its own array and the rest
		// a future array. The fixed positions 0 and 3 that onResume selects index whichever array
		// is loaded here.
		if (!Quadetec.adPending() && !Quadetec.interstitialAd() && !Quadetec.isAltBrand()) {
			if (Order.resumeCount == 0) {  /*證券*/
				this.queryAdapter = ArrayAdapter.createFromResource(this,
						ResourceIds.order_search,
						android.R.layout.simple_spinner_item);
			} else  /*期貨*/{
				this.queryAdapter = ArrayAdapter.createFromResource(this,
						ResourceIds.order_search_future,
						android.R.layout.simple_spinner_item);
			}
			this.queryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		} else {
			if (Order.resumeCount == 0) {
				if (Quadetec.adPending()) {
					this.queryAdapter = ArrayAdapter.createFromResource(this,
							ResourceIds.order_search_yuanta_new, android.R.layout.simple_spinner_item);
				} else {
					this.queryAdapter = ArrayAdapter.createFromResource(this,
							ResourceIds.order_search_yuanta, android.R.layout.simple_spinner_item);
				}
			} else if (Order.resumeCount == 4) {  /*複式*/
				this.queryAdapter = ArrayAdapter.createFromResource(this,
						ResourceIds.order_search_yuanta_duplicated,
						android.R.layout.simple_spinner_item);
			} else  /*期貨選擇權*/{
				this.queryAdapter = ArrayAdapter
						.createFromResource(this,
								ResourceIds.order_search_yuanta_future,
								android.R.layout.simple_spinner_item);
			}
			this.queryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		// The radio group and time spinner are looked up only for adPending with product type 0,
		// and each is null-checked. In every other case queryRadioGroup stays null, and
		// queryByMode's mode 10 then uses type 1.
		if (Quadetec.adPending() && Order.resumeCount == 0) {
			this.queryRadioGroup = ((RadioGroup) findViewById(ViewIds.RadioGroup01));
			if (this.queryRadioGroup != null) {
				this.firstRadio = ((RadioButton) findViewById(ViewIds.RadioButton01));
				this.secondRadio = ((RadioButton) findViewById(ViewIds.RadioButton02));
				this.thirdRadio = ((RadioButton) findViewById(ViewIds.RadioButton03));
				this.fourthRadio = ((RadioButton) findViewById(ViewIds.RadioButton04));
				this.queryRadioGroup.setOnCheckedChangeListener(new OrderTypeCheckListener2(this));
				this.queryRadioGroup.getCheckedRadioButtonId();
			}
			this.timeSpinner = ((Spinner) findViewById(ViewIds.Spinner02));
			if (this.timeSpinner != null) {
				this.timeAdapter = ArrayAdapter.createFromResource(this,
						ResourceIds.OrderQueryTime,
						android.R.layout.simple_spinner_item);
				this.timeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				this.timeSpinner.setAdapter(this.timeAdapter);
			}
		}

		this.querySpinner.setAdapter(this.queryAdapter);
		this.querySpinner.setOnItemSelectedListener(this.querySelectedListener);
		this.accountLabel.setText(ResourceIds2.account);
		orderButton.setText(ResourceIds2.Order);
		deleteButton.setText(ResourceIds2.order_delete);
		reduceButton.setText(ResourceIds2.order_reduce);
		// Short clicks on the order list go to OrderQueryItemClickListener, long clicks to
		// OrderLongClickListener, and clicks on the header list to OrderItemClickListener.
		OrderLongClickListener orderLongClickListener = new OrderLongClickListener(
				this);

		OrderQueryItemClickListener queryItemClickListener = new OrderQueryItemClickListener(
				this);
		this.orderListView.setOnItemClickListener(queryItemClickListener);

		OrderItemClickListener orderItemClickListener = new OrderItemClickListener(
				this);
		// The detector gets events only through onTouch, which runs because this activity
		// registers itself below as the order list's touch listener.
		this.gestureDetector = new GestureDetector(this);

		this.orderListView.setOnItemLongClickListener(orderLongClickListener);
		this.headerListView.setOnItemClickListener(orderItemClickListener);
		this.orderListView.setCacheColorHint(getResources().getColor(android.R.color.white));
		this.orderListView.setOnTouchListener(this);
		this.orderListView.setLongClickable(true);

		this.orderListAdapter = new OrderListAdapter(this, this);
		this.headerAdapter = new OrderListAdapter2(this, this);


		this.orderListView.setAdapter(this.orderListAdapter);
		this.headerListView.setAdapter(this.headerAdapter);
		this.itemList.clear();

		// The title is a brand name plus a product label. Under adPending, any type other than 0,
		// 1, 3 and 4 (type 2 included) gets the option label, and an exception from a string
		// lookup leaves the default title. The other two brand flags always use the stock label,
		// and the generic branch uses a literal prefix with the same product mapping.
		if (Quadetec.adPending()) {
			try {
				if (Order.resumeCount == 0) {  /*證券*/
					setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.app_name_yuanta)
							+ "-"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Stockorder));
				} else if (Order.resumeCount == 1) {  /*期貨*/
					setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.app_name_yuanta)
							+ "-"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Futureorder));
				} else if (Order.resumeCount == 3) {  /*選擇權*/
					setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.app_name_yuanta)
							+ "-"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Optionorder));
				} else if (Order.resumeCount == 4) {   /*複式*/
					setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.app_name_yuanta)
							+ "-"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Duplicatedorder));
				} else {  /*選擇權*/
					setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.app_name_yuanta)
							+ "-"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Optionorder));
				}
			} catch (Exception e) {
			}
		} else if (Quadetec.interstitialAd()) {
			setTitle(Quadetec.getAppContext().getString(ResourceIds2.app_name_easytrade)
					+ "-"
					+ Quadetec.getAppContext().getString(ResourceIds2.Stockorder));
		} else if (Quadetec.isAltBrand()) {
			setTitle(Quadetec.getAppContext().getString(
					ResourceIds2.app_name_sptrade)
					+ "-"
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Stockorder));
		} else {  /*一般 */
			if (Order.resumeCount == 0) {
				setTitle("Tradewell" + "-"
						+ Quadetec.getAppContext().getString(ResourceIds2.Stockorder));
			} else if (Order.resumeCount == 1) {
				setTitle("Tradewell" + "-"
						+ Quadetec.getAppContext().getString(ResourceIds2.Futureorder));
			} else if (Order.resumeCount == 3) {
				setTitle("Tradewell" + "-"
						+ Quadetec.getAppContext().getString(ResourceIds2.Optionorder));
			} else if (Order.resumeCount == 4) {
				setTitle("Tradewell" + "-"
						+ Quadetec.getAppContext().getString(ResourceIds2.Duplicatedorder));
			} else {
				setTitle("Tradewell" + "-"
						+ Quadetec.getAppContext().getString(ResourceIds2.Optionorder));
			}
		}
		this.firstLoad = true;
	}


	/**
	 * Touches go to the gesture detector only when adPending is set and queryMode is 5, and the
	 * detector's result tells the list whether the event was consumed. Returning false in every
	 * other case leaves the list's own scrolling and clicks untouched.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if ((Quadetec.adPending()) && (queryMode == 5)) {
			return this.gestureDetector.onTouchEvent(event);
		}
		return false;
	}

	/**
	 * Clears flingLeft at the start of each gesture and returns false, so onTouch reports the down
	 * event as not consumed and the list still handles it.
	 */
	public boolean onDown(MotionEvent e) {
		this.flingLeft = false;
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}


	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * flingLeft becomes true when the finger ends more than half the list width to the right of
	 * where it started. The width is halved in integer arithmetic: a width of 801 gives 400, and a
	 * drag from x=100 to x=550 (450 pixels) sets the flag.
	 */
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		float f1 = this.orderListView.getWidth() / 2;
		if (e2.getX() - e1.getX() > f1) {
			this.flingLeft = true;
		} else {
			this.flingLeft = false;
		}
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// pointToPosition maps the press point to an adapter position; INVALID_POSITION means no
		// row is under the finger, and the press is ignored.
		int j = this.orderListView.pointToPosition((int) e.getX(), (int) e.getY());
		if (j == AdapterView.INVALID_POSITION) {
			return;
		}
		if (queryMode == 5) {
			// Replaces any earlier selection with this row only, so the order button acts on
			// exactly one position.
			this.selectedPositions.clear();
			this.selectedPositions.add(String.valueOf(j));
			this.flingLeft = false;

			switch (Order.resumeCount) {
			case 0:
				// For product type 0, the holding's code plus ":TW" is the key into
				// CommodityData.securitiesStore. If the key is missing, the symbol is requested, a
				// wait toast is shown and the press ends without opening the order screen, so
				// another long press is needed once the symbol has been stored.
				String twCode = TradeService.holdingList.get(j)
						.getCode() + ":TW";
				if (!CommodityData.securitiesStore.contains(twCode)) {
					PacketSender.send(new SymbolRequestBuilder(),
							new Object[] {
									(TradeService.holdingList
											.get(j)).getCode(), "OnlySymbol" });
					ToastHelper.showToast(this, Quadetec.getAppContext()
							.getString(ResourceIds2.target_wait));
					return;
				}
				// Under adPending, a stored symbol whose sector id is 0 and is absent from
				// PortfolioManager.symbolCache is added to the first portfolio, the wait toast
				// gets a "-2" suffix, and the press ends. Every other case leaves the switch and
				// goes on to the order button.
				if ((!Quadetec.adPending())
						|| (CommodityData.securitiesStore.get(twCode)
								.getSectorId().intValue() != 0)
						|| (PortfolioManager.symbolCache.containsKey(twCode))) {
					break;
				}
				PortfolioManager.portfolios.get(0)
						.addItem(twCode);
				ToastHelper.showToast(this, Quadetec.getAppContext()
						.getString(ResourceIds2.target_wait)
						+ "-2");
				return;
			case 4:
				// For product type 4, market 0 builds a ":HK" key and any other market a ":US"
				// key; a missing key requests the symbol and ends the press, as in type 0.
				if (OrderManager.modifyResults.get(j)
						.getMarket() == 0) {
					String hkCode = (OrderManager.modifyResults
							.get(j)).getSymbol() + ":HK";
					if (!CommodityData.securitiesStore.contains(hkCode)) {
						PacketSender.send(new SymbolRequestBuilder(),
								new Object[] {
										(OrderManager.modifyResults
												.get(j)).getSymbol(), "OnlySymbol" });
						ToastHelper.showToast(this, Quadetec.getAppContext()
								.getString(ResourceIds2.target_wait));
						return;
					}
				} else {
					String usCode = (OrderManager.modifyResults
							.get(j)).getSymbol() + ":US";
					if (!CommodityData.securitiesStore.contains(usCode)) {
						PacketSender.send(new SymbolRequestBuilder(),
								new Object[] {
										(OrderManager.modifyResults
												.get(j)).getSymbol(), "OnlySymbol" });
						ToastHelper.showToast(this, Quadetec.getAppContext()
								.getString(ResourceIds2.target_wait));
						return;
					}
				}
				break;
			case 1:
				// For product type 1, the key is built from the record's code, 0 and its month.
				// Unlike the other cases, a missing key only sends a request, and the press still
				// goes on to the order button.
				String periodKey = RequestManager
						.buildPeriodKey(
								(RequestManager.stockDetailRecords
										.get(j)).getCode(),
								0,
								(RequestManager.stockDetailRecords
										.get(j)).getMonth());
				if (!CommodityData.securitiesStore.contains(periodKey)) {
					if (periodKey.length() > 3) {
						// Removes the last three characters of the key before requesting the
						// symbol; a key of length 8 sends its first 5 characters, and keys of 3
						// characters or fewer send nothing.
						String symbol = periodKey.substring(0, periodKey.length() - 3);
						PacketSender.send(new SymbolRequestBuilder(),
								new Object[] { symbol, "OnlySymbol" });
					}
				}
				// With adPending set and an exchange other than "TIMEX", the not-supported toast
				// is shown, yet the switch still breaks and the order button below is still
				// clicked.
				if ((!Quadetec.adPending())
						|| ((RequestManager.stockDetailRecords
								.get(j)).getExchange().equals("TIMEX"))) {
					break;
				}
				ToastHelper.showToast(
						this,
						Quadetec.getAppContext().getString(
								ResourceIds2.order_not_support));
				break;
			default:
				break;
			}

			// selectedIndex changes only for presses that get this far, so a press that returned
			// early keeps the previous index. The contains check stops a second copy of the
			// position string that was already added above.
			selectedIndex = j;
			if (!this.selectedPositions.contains(String.valueOf(j))) {
				this.selectedPositions.add(String.valueOf(j));
			}

			// performClick runs orderClickListener as if the order button had been tapped; if the
			// layout has no such button, nothing happens.
			Button orderButton = (Button) findViewById(ViewIds.btnOrder);
			if (orderButton != null)
				orderButton.performClick();
		}
	}

	protected void onResume() {
		super.onResume();
		refreshOrders();
		// The position lists are cleared on every resume because they are static and would
		// otherwise point into rows from an earlier query.
		this.selectedPositions.clear();
		this.deletablePositions.clear();
		this.reduceablePositions.clear();
		this.modifiablePositions.clear();
		updateAccountLabel();

		// Registers the listener that matches the product type; the needRefresh branches below
		// register it again alongside their own requests.
		if (Order.resumeCount == 0) {
			TradeService.setListener(this.stockListener);
		} else if (Order.resumeCount == 4) {
			OrderManager.setListener(this.duplicatedListener);
		} else if (Order.resumeCount == 1) {
			RequestManager.setListener(this.futureListener);
		} else {
			FutureOrders.setListener(this.optionListener);
		}
		// When needRefresh is set, the branch for the current queryMode either resends that mode's
		// request directly or picks spinner position 0 or 3. A branch that only moves the spinner
		// dismisses any wait dialog that is showing.
		if (needRefresh) {
			// Mode 3 resends the list request unless a product flag says otherwise:
			// TradeService.orderSide of 0 for type 0, OrderManager.orderType of 1 for type 4, and
			// OrderSubmitActivity.orderSubmitted for the other types. In those cases it selects
			// position 3, and the orderSubmitted flag is reset to false once it has been used.
			if (queryMode == 3) {
				this.waitDialog = LoadingDialog
						.showIndeterminateCancelable(
								this,
								"",
								Quadetec
										.getAppContext()
										.getString(
												ResourceIds2.Query_data_wait),
								true, true);
				if (Order.resumeCount == 0) {
					if (TradeService.orderSide != 0) {
						TradeService.requestOrdersLevel2();
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					TradeService.setListener(this.stockListener);
				} else if (Order.resumeCount == 4) {
					if (OrderManager.orderType != 1) {
						OrderManager.cancelOrders();
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					OrderManager.setListener(this.duplicatedListener);
				} else if (Order.resumeCount == 1) {
					if (!OrderSubmitActivity.orderSubmitted) {
						RequestManager.requestList();
					} else {
						OrderSubmitActivity.orderSubmitted = false;
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					RequestManager.setListener(this.futureListener);
				} else {
					if (!OrderSubmitActivity.orderSubmitted) {
						FutureOrders.cancelOrder();
					} else {
						OrderSubmitActivity.orderSubmitted = false;
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					FutureOrders.setListener(this.optionListener);
				}
			} else if (queryMode == 4) {
				this.waitDialog = LoadingDialog
						.showIndeterminateCancelable(
								this,
								"",
								Quadetec
										.getAppContext()
										.getString(
												ResourceIds2.Query_data_wait),
								true, true);
				if (Order.resumeCount == 0) {
					if (TradeService.orderSide != 0) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					TradeService.setListener(this.stockListener);
				} else if (Order.resumeCount == 4) {
					if (OrderManager.orderType != 1) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					OrderManager.setListener(this.duplicatedListener);
				} else if (Order.resumeCount == 1) {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					if (!OrderSubmitActivity.orderSubmitted) {
						this.querySpinner.setSelection(0);
					} else {
						OrderSubmitActivity.orderSubmitted = false;
						this.querySpinner.setSelection(3);
					}
					RequestManager.setListener(this.futureListener);
				} else {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					if (!OrderSubmitActivity.orderSubmitted) {
						this.querySpinner.setSelection(0);
					} else {
						OrderSubmitActivity.orderSubmitted = false;
						this.querySpinner.setSelection(3);
					}

					FutureOrders.setListener(this.optionListener);
				}
			} else if (queryMode == 5) {
				this.waitDialog = LoadingDialog
						.showIndeterminateCancelable(
								this,
								"",
								Quadetec
										.getAppContext()
										.getString(
												ResourceIds2.Query_data_wait),
								true, true);
				if (Order.resumeCount == 0) {
					if (TradeService.orderSide != 0) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					TradeService.setListener(this.stockListener);
				} else if (Order.resumeCount == 4) {
					if (OrderManager.orderType != 1) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}

					OrderManager.setListener(this.duplicatedListener);
				} else if (Order.resumeCount == 1) {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					this.querySpinner.setSelection(0);
					RequestManager.setListener(this.futureListener);
				} else {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					this.querySpinner.setSelection(0);
					FutureOrders.setListener(this.optionListener);
				}
			} else if (queryMode == 6) {
				if (Quadetec.adPending()) {
					if (OrderManager.orderType != 1) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(3);
					}
					OrderManager.setListener(this.duplicatedListener);
				} else {
					RequestManager.requestLatest();
				}
				RequestManager.setListener(this.futureListener);
			} else if (queryMode == 9) {
				if (OrderManager.orderType != 1) {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					if (Quadetec.adPending()) {
						this.querySpinner.setSelection(0);
					} else {
						OrderManager.cancelOrders();
					}
				} else {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					this.querySpinner.setSelection(3);
				}
				OrderManager.setListener(this.duplicatedListener);
			} else if (queryMode == 7) {
				if (Order.resumeCount == 0) {
					if (TradeService.orderSide != 0) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						TradeService.requestOrdersLevel1();
					}
					TradeService.setListener(this.stockListener);
				} else if (Order.resumeCount == 4) {
					if (OrderManager.orderType != 1) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						OrderManager.modifyOrders();
					}
					OrderManager.setListener(this.duplicatedListener);
				} else if (Order.resumeCount == 1) {
					if (!OrderSubmitActivity.orderSubmitted) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						RequestManager.requestListAlt();
					}
					RequestManager.setListener(this.futureListener);
				} else {
					if (!OrderSubmitActivity.orderSubmitted) {
						if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
							this.waitDialog.dismiss();
						}
						this.querySpinner.setSelection(0);
					} else {
						FutureOrders.queryCancelableOrders();
					}
					FutureOrders.setListener(this.optionListener);
				}
			} else if (queryMode == 8) {
				if (OrderManager.orderType != 1) {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					if (Quadetec.adPending()) {
						this.querySpinner.setSelection(0);
					} else {
						OrderManager.cancelOrders();
					}
				} else {
					if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
						this.waitDialog.dismiss();
					}
					this.querySpinner.setSelection(3);
				}
				OrderManager.setListener(this.duplicatedListener);
			} else if ((Order.resumeCount == 0)
					&& (TradeService.orderSide == 0)) {
				this.querySpinner.setSelection(3);
			} else if ((Order.resumeCount == 4)
					&& (OrderManager.orderType == 1)) {
				this.querySpinner.setSelection(3);
			} else if (((Order.resumeCount != 1)
					&& (Order.resumeCount != 2) && (Order.resumeCount != 3))
					|| (!OrderSubmitActivity.orderSubmitted)) {
				this.querySpinner.setSelection(0);
			} else {
				this.querySpinner.setSelection(3);
			}

			// Cleared only after the mode branches, so each setting of the flag triggers one
			// resend or reselection.
			needRefresh = false;
		} else if ((Order.resumeCount == 0)
				&& (TradeService.orderSide == 0)) {
			this.querySpinner.setSelection(3);
		} else if ((Order.resumeCount == 4)
				&& (OrderManager.orderType == 1)) {
			this.querySpinner.setSelection(3);
		} else if (((Order.resumeCount != 1) && (Order.resumeCount != 2) && (Order.resumeCount != 3))
				|| (!OrderSubmitActivity.orderSubmitted)) {
			this.querySpinner.setSelection(0);
		} else {
			this.querySpinner.setSelection(3);
		}
	}

	final void updateAccountLabel() {
		// The list is notified before the label work, so rows redraw even when no account index is
		// set and the label keeps its earlier text.
		this.orderListAdapter.notifyDataSetChanged();
		if (Order.resumeCount == 0) {
			if (UserInfoStore.getAccountIndex() >= 0) {
				if (Quadetec.adPending()) {
					try {
						Commodity commodity = (Commodity) LoginManager
								.getInstance().getPrimaryEntries()
								.get(UserInfoStore.getAccountIndex());
						// The adPending label is an arrow, the category name and code, a dash, the
						// account code, and the name with its spaces removed; a category "A" with
						// code "B", account "123" and name "X Y" gives "▼ A B-123XY".
						this.accountLabel.setText("▼ "
								+ commodity.getCategory().getName() + " "
								+ commodity.getCategory().getCode() + "-"
								+ commodity.getCode()
								+ commodity.getName().toString().replace(" ", ""));
					} catch (Exception e) {
						// If the stored index fails, the first primary entry is used instead, and
						// the label is emptied when there are no entries.
						if (LoginManager.getInstance().getPrimaryEntries()
								.size() > 0) {
							Commodity commodity = (Commodity) LoginManager
									.getInstance().getPrimaryEntries().get(0);
							this.accountLabel.setText("▼ "
									+ commodity.getCategory().getName() + " "
									+ commodity.getCategory().getCode() + "-"
									+ commodity.getCode()
									+ commodity.getName().toString().replace(" ", ""));
						} else {
							this.accountLabel.setText("");
						}
					}
				} else {
					// Without adPending, the label has no arrow and uses the category's
					// getCategory value where the other branches use its code.
					Commodity commodity = (Commodity) LoginManager
							.getInstance().getPrimaryEntries()
							.get(UserInfoStore.getAccountIndex());
					this.accountLabel.setText(commodity.getCategory().getName() + " "
							+ commodity.getCategory().getCategory() + "-"
							+ commodity.getCode());
				}
			}
		} else if (Order.resumeCount == 4) {
			// Product type 4 reads the tertiary entries at the extra index; nested try blocks fall
			// back to the first entry and then to an empty label.
			if (UserInfoStore.getExtraIndex() >= 0) {
				try {
					Commodity commodity = (Commodity) LoginManager
							.getInstance().getTertiaryEntries()
							.get(UserInfoStore.getExtraIndex());
					this.accountLabel.setText("▼ "
							+ commodity.getCategory().getName() + " "
							+ commodity.getCategory().getCode() + "-"
							+ commodity.getCode()
							+ commodity.getName().toString().replace(" ", ""));
				} catch (Exception e) {
					try {
						Commodity commodity = (Commodity) LoginManager
								.getInstance().getTertiaryEntries().get(0);
						this.accountLabel.setText("▼ "
								+ commodity.getCategory().getName() + " "
								+ commodity.getCategory().getCode() + "-"
								+ commodity.getCode()
								+ commodity.getName().toString().replace(
										" ", ""));
					} catch (Exception fallbackException) {
						this.accountLabel.setText("");
					}
				}
			}
		} else if ((Order.resumeCount == 1) || (Order.resumeCount == 3)
				|| (Order.resumeCount == 2)) {
			if (Quadetec.adPending()) {
				if (UserInfoStore.getOrderIndex() >= 0) {
					try {
						Commodity commodity = (Commodity) LoginManager
								.getInstance().getSecondaryEntries()
								.get(UserInfoStore.getOrderIndex());
						this.accountLabel.setText("▼ "
								+ commodity.getCategory().getName() + " "
								+ commodity.getCategory().getCode() + "-"
								+ commodity.getCode()
								+ commodity.getName().toString().replace(" ", ""));
					} catch (Exception e) {
						try {
							Commodity commodity = (Commodity) LoginManager
									.getInstance().getSecondaryEntries().get(0);
							this.accountLabel.setText("▼ "
									+ commodity.getCategory().getName() + " "
									+ commodity.getCategory().getCode() + "-"
									+ commodity.getCode()
									+ commodity.getName().toString()
											.replace(" ", ""));
						} catch (Exception fallbackException) {
							this.accountLabel.setText("");
						}
					}
				}
			} else if (UserInfoStore.getOrderIndex() >= 0) {
				// Here the entry is fetched outside the try, so the try guards only the label
				// text; on failure it rebuilds the text with the category code instead of
				// getCategory.
				Commodity commodity = (Commodity) LoginManager
						.getInstance().getSecondaryEntries()
						.get(UserInfoStore.getOrderIndex());
				try {
					this.accountLabel.setText("▼ " + commodity.getCategory().getName()
							+ " " + commodity.getCategory().getCategory() + "-"
							+ commodity.getCode());
				} catch (Exception e) {
					this.accountLabel.setText("▼ " + commodity.getCategory().getName()
							+ " " + commodity.getCategory().getCode() + "-"
							+ commodity.getCode());
				}
			}
		}
	}

	private void closeActivity() {
		finish();
	}

	protected void onStop() {
		// Empties the static record lists before super.onStop so that a later instance starts
		// without this screen's rows; the position lists are left for onResume to clear.
		queryRecords.clear();
		queryResultKeys.clear();
		queryResultList.clear();
		selectedSerials.clear();
		selectedMarkets.clear();
		selectedDates.clear();
		selectedSides.clear();
		selectedSymbols.clear();
		selectedBranches.clear();
		pendingOrderList.clear();
		selectedStatuses.clear();
		selectedTypes.clear();
		super.onStop();
	}

	/**
	 * Listeners are removed on pause so results do not reach a paused screen. Product types 1, 3
	 * and 4 also clear TradeService's listener.
	 */
	protected void onPause() {
		super.onPause();


		// Each product type resets its own service before clearing its listener; type 1 uses
		// RequestManager.resetListener in place of a setListener(null) call.
		if (Order.resumeCount == 0) {
			TradeService.reset();
			TradeService.setListener(null);
		} else if (Order.resumeCount == 1) {
			RequestManager.resetListener();
			TradeService.setListener(null);
		} else if (Order.resumeCount == 2) {
			FutureOrders.reset();
			FutureOrders.setListener(null);
		} else {
			TradeService.reset();
			TradeService.setListener(null);
			if (Order.resumeCount == 4) {
				OrderManager.setListener(null);
			} else {
				FutureOrders.setListener(null);
			}
		}
		// Dismisses any wait dialog that is still showing, so one started for a query does not
		// stay up over a paused screen.
		if ((this.waitDialog != null) && (this.waitDialog.isShowing())) {
			this.waitDialog.dismiss();
		}
	}

	/**
	 * Only dialog id 3, the delete confirmation, is built here. Any other id returns null. The
	 * message depends on selectedIndex at creation time, and the layout inflated for product
	 * type 4 differs from the others.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		String str = "";
		switch (id) {
		case 3:
			// For product type 0 the text comes from TradeService.queryList at selectedIndex, and
			// both adPending branches build the same string.
			if (Order.resumeCount == 0) {
				if (Quadetec.adPending()) {
					str = Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ TradeService.queryList.get(selectedIndex)
									.getSymbol()
							+ "‧"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ TradeService.queryList.get(selectedIndex)
									.getOrderNo().trim() + "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ TradeService.queryList.get(selectedIndex)
									.getQuantity()
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Match_volume_with)
							+ TradeService.queryList.get(selectedIndex)
									.getDealtQuantity()
							+ " "
							+ Quadetec.getAppContext().getString(
									ResourceIds2.order_reduce)
							+ ":"
							+ TradeService.queryList.get(selectedIndex)
									.getDeletedQuantity();

				} else {
					str = Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ TradeService.queryList.get(selectedIndex)
									.getSymbol()
							+ "‧"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ TradeService.queryList.get(selectedIndex)
									.getOrderNo().trim() + "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ TradeService.queryList.get(selectedIndex)
									.getQuantity()
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Match_volume_with)
							+ TradeService.queryList.get(selectedIndex)
									.getDealtQuantity()
							+ " "
							+ Quadetec.getAppContext().getString(
									ResourceIds2.order_reduce)
							+ ":"
							+ TradeService.queryList.get(selectedIndex)
									.getDeletedQuantity();
				}
			} else {
				// Type 4 reads OrderManager.cancelResults, filling the name, serial, volume,
				// matched and reduce slots with stock name, order number, quantity, count and
				// volume.
				if (Order.resumeCount == 4) {
					str = Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getStockName()
							+ "‧"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getOrderNo().trim()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getQuantity()
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Match_volume_with)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getCount()
							+ " "
							+ Quadetec.getAppContext().getString(
									ResourceIds2.order_reduce)
							+ ":"
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getVolume();
				} else {
					// Type 1 reads RequestManager.detailRecords and puts getBranch, getClientCode,
					// getYear, getMonth and getDay into those same five slots.
					if (Order.resumeCount == 1) {
						str = Quadetec.getAppContext().getString(
								ResourceIds2.Stock_name2)
								+ (RequestManager.detailRecords
										.get(selectedIndex)).getBranch()
								+ "‧"
								+ Quadetec.getAppContext().getString(
										ResourceIds2.Serial_num2)
								+ (RequestManager.detailRecords
										.get(selectedIndex)).getClientCode().trim()
								+ "\n"
								+ Quadetec.getAppContext().getString(
										ResourceIds2.Order_volume2)
								+ (RequestManager.detailRecords
										.get(selectedIndex)).getYear()
								+ Quadetec.getAppContext().getString(
										ResourceIds2.Match_volume_with)
								+ (RequestManager.detailRecords
										.get(selectedIndex)).getMonth()
								+ " "
								+ Quadetec.getAppContext().getString(
										ResourceIds2.order_reduce)
								+ ":"
								+ (RequestManager.detailRecords
										.get(selectedIndex)).getDay();
					} else {
						// Every other type reads FutureOrders.orderRecords, naming the row by its
						// contract's displayName.
						str = Quadetec.getAppContext().getString(
								ResourceIds2.Stock_name2)
								+ (FutureOrders.orderRecords
										.get(selectedIndex)).getContract().displayName
								+ "‧"
								+ Quadetec.getAppContext().getString(
										ResourceIds2.Serial_num2)
								+ (FutureOrders.orderRecords
										.get(selectedIndex)).getSerialNo().trim()
								+ "\n"
								+ Quadetec.getAppContext().getString(
										ResourceIds2.Order_volume2)
								+ (FutureOrders.orderRecords
										.get(selectedIndex)).getOrderVolume()
								+ Quadetec.getAppContext().getString(
										ResourceIds2.Match_volume_with)
								+ (FutureOrders.orderRecords
										.get(selectedIndex)).getMatchVolume()
								+ " "
								+ Quadetec.getAppContext().getString(
										ResourceIds2.order_reduce)
								+ ":"
								+ (FutureOrders.orderRecords
										.get(selectedIndex)).getReducedVolume();
					}
				}
			}
			// The inflated volume view is kept in volumeEntryView, where the dialog listeners that
			// receive this activity can reach it; type 4 inflates its own layout.
			LayoutInflater inflater = LayoutInflater
					.from(this);
			if (Order.resumeCount == 4) {
				this.volumeEntryView = inflater.inflate(
						LayoutIds.alert_dialog_volume_entry_duplicated,
						null);
			} else {
				this.volumeEntryView = inflater.inflate(
						LayoutIds.alert_dialog_volume_entry, null);
			}

			// OK goes to OrderSubmitClickListener and cancel to OrderDialogCancelListener, both
			// holding this activity.
			dialog = new AlertDialog.Builder(this)
					.setIcon(DrawableRes.alert_dialog_icon)
					.setTitle(
							Quadetec.getAppContext().getString(
									ResourceIds2.delete_info))
					.setMessage(str)
					.setView(this.volumeEntryView)
					.setPositiveButton(ResourceIds2.ok_btn,
							new OrderSubmitClickListener(this))
					.setNegativeButton(ResourceIds2.cancal_btn,
							new OrderDialogCancelListener(this)).create();
			return dialog;
		}

		return (Dialog) dialog;
	}

	/**
	 * Android caches a dialog after its first creation, so the message and title are rebuilt on
	 * every show from the current selectedIndex. The volume field is cleared each time.
	 */
	public void onPrepareDialog(int id, Dialog d) {
		super.onPrepareDialog(id, d);
		switch (id) {
		case 3:
			// Empties the entry field on every show, so a value typed for an earlier row does not
			// appear for this one.
			EditText editText = (EditText) d.findViewById(ViewIds.username_edit);
			if (editText != null)
				editText.setText("");
			String str = "";
			// Type 0 puts one field per line here, whereas the creation text joins name and serial
			// with "‧"; the title shows the symbol.
			if (Order.resumeCount == 0) {
				str = Quadetec.getAppContext()
						.getString(ResourceIds2.Stock_name2)
						+ TradeService.queryList.get(selectedIndex)
								.getSymbol()
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.Serial_num2)
						+ TradeService.queryList.get(selectedIndex)
								.getOrderNo().trim()
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.Order_volume2)
						+ TradeService.queryList.get(selectedIndex)
								.getQuantity()
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.Match_volume_with)
						+ TradeService.queryList.get(selectedIndex)
								.getDealtQuantity()
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.order_reduce)
						+ ":"
						+ TradeService.queryList.get(selectedIndex)
								.getDeletedQuantity();

				d.setTitle(Quadetec.getAppContext().getString(
						ResourceIds2.Stock_name2)
						+ TradeService.queryList.get(selectedIndex)
								.getSymbol());

			} else if (Order.resumeCount == 4) {
				// Trade type 2 names the row by stock code and any other type by stock name. The
				// reducible volume is quantity minus volume minus count: 10 - 2 - 3 gives 5.
				if (OrderManager.cancelResults.get(selectedIndex).getTradeType() == 2) {
					str = Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getStockCode()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.canreduce_vol)
							+ ((OrderManager.cancelResults
									.get(selectedIndex)).getQuantity()
									- (OrderManager.cancelResults
											.get(selectedIndex)).getVolume() - (OrderManager.cancelResults
									.get(selectedIndex)).getCount())
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getOrderNo().trim()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getQuantity();

					d.setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getStockCode());
				} else {
					str = Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getStockName()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.canreduce_vol)
							+ ((OrderManager.cancelResults
									.get(selectedIndex)).getQuantity()
									- (OrderManager.cancelResults
											.get(selectedIndex)).getVolume() - (OrderManager.cancelResults
									.get(selectedIndex)).getCount())
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getOrderNo().trim()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getQuantity();
					d.setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.Stock_name2)
							+ (OrderManager.cancelResults
									.get(selectedIndex)).getStockName());
				}
			} else {
				if (Order.resumeCount == 1) {
					// The month is zero-padded to two digits after the branch, so branch "X" with
					// month 3 shows "X03".
					str = Quadetec.getAppContext().getString(
							ResourceIds2.stkName)
							+ ":"
							+ (RequestManager.detailRecords
									.get(selectedIndex)).getBranch()
							+ String.format("%02d", (RequestManager.detailRecords
									.get(selectedIndex)).getMonth())
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ (RequestManager.detailRecords
									.get(selectedIndex)).getClientCode().trim()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ (RequestManager.detailRecords
									.get(selectedIndex)).getYear()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Match_volume_with)
							+ (RequestManager.detailRecords
									.get(selectedIndex)).getMonth()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.order_reduce)
							+ ":"
							+ (RequestManager.detailRecords
									.get(selectedIndex)).getDay();

					d.setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.stkName)
							+ ":"
							+ (RequestManager.detailRecords
									.get(selectedIndex)).getBranch());
				} else {
					// The strike is divided by 1000.0F before formatPriceTrimmed, so 21500 becomes
					// 21.5. optionType is appended as stored.
					str = Quadetec.getAppContext().getString(
							ResourceIds2.option_name)
							+ ":"
							+ FutureOrders.orderRecords.get(selectedIndex)
									.getContract().displayName
							+ String.format("%02d", (FutureOrders.orderRecords
									.get(selectedIndex)).getContract().month)
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.strike2)
							+ Formatter
									.formatPriceTrimmed((FutureOrders.orderRecords
											.get(selectedIndex)).getContract().strike / 1000.0F)
							+ "\n"
							+ "Call/Put :"
							+ FutureOrders.orderRecords.get(selectedIndex)
									.getContract().optionType
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Serial_num2)
							+ (FutureOrders.orderRecords
									.get(selectedIndex)).getSerialNo().trim()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Order_volume2)
							+ (FutureOrders.orderRecords
									.get(selectedIndex)).getOrderVolume()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.Match_volume_with)
							+ (FutureOrders.orderRecords
									.get(selectedIndex)).getMatchVolume()
							+ "\n"
							+ Quadetec.getAppContext().getString(
									ResourceIds2.order_reduce)
							+ ":"
							+ (FutureOrders.orderRecords
									.get(selectedIndex)).getReducedVolume();

					d.setTitle(Quadetec.getAppContext().getString(
							ResourceIds2.option_name)
							+ ":"
							+ FutureOrders.orderRecords.get(selectedIndex)
									.getContract().displayName);
				}
			}
			((AlertDialog) d).setMessage(str);
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Android builds the options menu once, so the group 1 items match queryMode at that time:
		// two market items in mode 9, one switch item under adPending, and otherwise three
		// currency items with ids 3 to 5.
		if (queryMode == 9) {
			menu.add(1, 3, 3,
					Quadetec.getAppContext().getString(ResourceIds2.hongkong)
							+ Quadetec.getAppContext().getString(ResourceIds2.market));
			menu.add(1, 4, 4, Quadetec.getAppContext().getString(ResourceIds2.usa)
					+ Quadetec.getAppContext().getString(ResourceIds2.market));
		} else if (Quadetec.adPending()) {
			menu.add(1, 3, 3, Quadetec.getAppContext().getString(
					ResourceIds2.switch_dollay));
		} else {
			menu.add(1, 3, 3, Quadetec.getAppContext().getString(
					ResourceIds2.ntdollar));
			menu.add(1, 4, 4, Quadetec.getAppContext().getString(
					ResourceIds2.usdollar));
			menu.add(1, 5, 5, Quadetec.getAppContext().getString(
					ResourceIds2.alldollar));
		}
		// Item 0 exists only without adPending, which is why onPrepareOptionsMenu looks it up only
		// in that case.
		if (!Quadetec.adPending()) {
			menu.add(0, 0, 0, Quadetec.getAppContext().getString(ResourceIds2.prepare_login));
		}
		menu.add(0, 1, 1, Quadetec.getAppContext()
				.getString(ResourceIds2.update));
		menu.add(0, 2, 2, Quadetec.getAppContext().getString(ResourceIds2.change_acc));
		menu.add(0, 6, 6, Quadetec.getAppContext().getString(ResourceIds2.exit));
		// Items 1, 2 and 6 are added unconditionally above, so these findItem calls always find
		// them.
		menu.findItem(1).setIcon(android.R.drawable.ic_menu_rotate);
		menu.findItem(6).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.findItem(2).setIcon(android.R.drawable.ic_menu_share);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Group 1 is visible only in modes 6 and 9; in every other mode its items stay hidden even
		// though they exist.
		if ((queryMode == 6) || (queryMode == 9)) {
			menu.setGroupVisible(1, true);
		} else {
			menu.setGroupVisible(1, false);
		}

		if (!Quadetec.adPending()) {
			// Item 0's title follows the current login state each time the menu is about to show.
			if (!Client.isLoggedIn()) {
				menu.findItem(0).setTitle(Quadetec.getAppContext().getString(ResourceIds2.prepare_login));
			} else {
				menu.findItem(0)
						.setTitle(
								Quadetec.getAppContext().getString(
										ResourceIds2.prepare_logout));
			}
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// Item 0 connects when logged out and logs out when logged in.
		case 0:
			if (!Client.isLoggedIn()) {
				Client.connect();
			} else {
				Client.logout();
			}
			break;
		case 3:
			// Item 3 depends on the mode. In mode 9 it switches to the first market and requests
			// its order detail. Under adPending it posts the picker. Otherwise it records
			// currencyMode 1 and requests finance data by code.
			if (queryMode == 9) {
				TextView textView = (TextView) findViewById(ViewIds.realtimelist_TextView02);
				textView.setText(Quadetec.getAppContext().getString(
						ResourceIds2.hongkong)
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.market));

				foreignMarket = "HonKong";
				this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
						Quadetec.getAppContext().getString(
								ResourceIds2.Query_burchace_wait), true, true);
				OrderManager.requestOrderDetail(0);
			} else if (Quadetec.adPending()) {
				postUpdate();
			} else {
				this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
						Quadetec.getAppContext().getString(
								ResourceIds2.Query_finance_wait), true, true);
				// currencyMode is stored before the request so that queryByMode's fallback branch
				// repeats the same request on refresh.
				this.currencyMode = 1;
				RequestManager.requestByCode(1, "TWD");
			}
			break;
		case 1:
			queryByMode();
			break;
		case 2:
			showChoiceDialog();
			break;
		case 4:
			if (queryMode == 9) {
				TextView textView = (TextView) findViewById(ViewIds.realtimelist_TextView02);
				textView.setText(Quadetec.getAppContext().getString(
						ResourceIds2.usa)
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.market));

				foreignMarket = "USA";
				this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
						Quadetec.getAppContext().getString(
								ResourceIds2.Query_burchace_wait), true, true);
				OrderManager.requestOrderDetail(2);
			} else {
				this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
						Quadetec.getAppContext().getString(
								ResourceIds2.Query_finance_wait), true, true);
				this.currencyMode = 2;
				RequestManager.requestByCode(2, "USD");
			}
			break;
		case 5:
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_finance_wait), true, true);
			this.currencyMode = 0;
			RequestManager.requestByCode(0, "TWD");
			break;
		// Item 6 finishes the activity and then falls into default, which does nothing; every item
		// returns true.
		case 6:
			closeActivity();
		default:
			break;
		}
		return true;
	}

	/**
	 * currencyMode selects the finance request: 0 sends (0, "TWD"), 1 sends (1, "TWD"), and any
	 * other value, 2 included, sends (2, "USD").
	 */
	int currencyMode = 0;



	public void showChoiceDialog() {
		String[] arrayOfString = null;
		// Label i describes entry i of the list matching the product type, so the position passed
		// to SelectItemListener indexes that same list.
		if (Order.resumeCount == 4) {
			arrayOfString = new String[LoginManager.getInstance()
					.getTertiaryEntries().size()];
			for (int i = 0; i < LoginManager.getInstance()
					.getTertiaryEntries().size(); i++) {
				Commodity commodity = (Commodity) LoginManager
						.getInstance().getTertiaryEntries().get(i);

				arrayOfString[i] = (commodity.getCategory().getName() + " "
						+ commodity.getCategory().getCode() + "-"
						+ commodity.getCode() + " " + commodity
						.getName().toString().replace(" ", ""));
			}
		} else if ((Order.resumeCount == 1) || (Order.resumeCount == 2) || (Order.resumeCount == 3)) {

			arrayOfString = new String[LoginManager.getInstance()
					.getSecondaryEntries().size()];
			for (int i = 0; i < LoginManager.getInstance()
					.getSecondaryEntries().size(); i++) {
				Commodity commodity = (Commodity) LoginManager
						.getInstance().getSecondaryEntries().get(i);
				if (Quadetec.adPending()) {
					arrayOfString[i] = (commodity.getCategory().getName() + " "
							+ commodity.getCategory().getCode() + "-"
							+ commodity.getCode() + " " + commodity
							.getName().toString().replace(" ", ""));
				} else {
					arrayOfString[i] = (Quadetec.getAppContext().getString(
							ResourceIds2.future2)
							+ " "
							+ commodity.getCategory().getName()
							+ " "
							+ commodity.getCategory().getCode()
							+ "-"
							+ commodity.getCode() + " " + commodity
							.getName().toString().replace(" ", ""));
				}
			}
		} else {
			// Product type 0 and any type not matched above use the primary entries with the
			// bonds2 prefix; an empty list gives a dialog with only the cancel button.
			arrayOfString = new String[LoginManager.getInstance()
					.getPrimaryEntries().size()];
			for (int i = 0; i < LoginManager.getInstance().getPrimaryEntries()
					.size(); i++) {
				Commodity commodity = (Commodity) LoginManager
						.getInstance().getPrimaryEntries().get(i);

				arrayOfString[i] = (Quadetec.getAppContext().getString(
						ResourceIds2.bonds2)
						+ " "
						+ commodity.getCategory().getName()
						+ " "
						+ commodity.getCategory().getCode()
						+ "-"
						+ commodity.getCode() + " " + commodity
						.getName().toString().replace(" ", ""));
			}
		}

		this.accountDialog = new AlertDialog.Builder(this)
				.setItems(arrayOfString, new SelectItemListener(this))
				.setNegativeButton(ResourceIds2.alert_dialog_cancel,
						new CancelListener(this)).create();

		this.accountDialog.show();
	}

	public void postUpdate() {
		// runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
		// so callers on any thread may use this.
		runOnUiThread(new ShowPickerTask(this));
	}

	public void queryByMode() {
		// i is used only by mode 10, where it becomes the request type passed to
		// requestCancelOrder.
		int i = 3;
		if (queryMode == 3) {
			// Modes 3 and 7 clear the selections because the rows they refer to will be replaced
			// by the new results.
			this.selectedPositions.clear();
			this.reduceablePositions.clear();
			this.modifiablePositions.clear();
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_data_wait), true, true);

			if (Order.resumeCount == 0) {
				TradeService.requestOrdersLevel2();
			} else if (Order.resumeCount == 4) {
				OrderManager.cancelOrders();
			} else if (Order.resumeCount == 1) {
				RequestManager.requestList();
			} else {
				// Types other than 0, 4 and 1 go to FutureOrders in every mode.
				FutureOrders.cancelOrder();
			}
		} else if (queryMode == 4) {
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_deal_wait), true, true);

			if (Order.resumeCount == 0) {
				TradeService.requestDealRecords();
			} else if (Order.resumeCount == 4) {
				OrderManager.requestOrderQueue();
			} else if (Order.resumeCount == 1) {
				RequestManager.requestLedger();
			} else {
				FutureOrders.amendOrder();
			}
		} else if (queryMode == 5) {
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_inventory_wait), true, true);

			if (Order.resumeCount == 0) {
				TradeService.requestHoldings();
			} else if (Order.resumeCount == 1) {
				RequestManager.requestStockDetail();
			} else if (Order.resumeCount == 4) {
				OrderManager.requestDeals();
			} else {
				FutureOrders.queryDealRecords();
			}
		} else if (queryMode == 7) {
			this.selectedPositions.clear();
			this.reduceablePositions.clear();
			this.modifiablePositions.clear();
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_reservation_wait), true, true);

			if (Order.resumeCount == 0) {
				TradeService.requestOrdersLevel1();
			} else if (Order.resumeCount == 4) {
				OrderManager.modifyOrders();
			} else if (Order.resumeCount == 1) {
				RequestManager.requestListAlt();
			} else {
				FutureOrders.queryCancelableOrders();
			}
		} else if (queryMode == 9) {
			TextView textView = (TextView) findViewById(ViewIds.realtimelist_TextView02);
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_burchace_wait), true, true);
			if (foreignMarket == "HonKong") {
				textView.setText(Quadetec.getAppContext().getString(
						ResourceIds2.hongkong)
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.market));
				OrderManager.requestOrderDetail(0);
			} else {
				textView.setText(Quadetec.getAppContext().getString(
						ResourceIds2.usa)
						+ "\n"
						+ Quadetec.getAppContext().getString(
								ResourceIds2.market));

				OrderManager.requestOrderDetail(2);
			}
		} else if (queryMode == 8) {
			// Mode 8 clears OrderManager's stored results and shows the reservation wait dialog.
			OrderManager.clearOrderResults();
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_reservation_wait), true, true);
		} else if (queryMode == 10) {
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					"投資明細查詢", true, true);

			// The checked radio button maps to 1 to 4 in the order first to fourth; no check, an
			// unknown id or a missing radio group gives 1.
			if (this.queryRadioGroup != null) {
				if (this.queryRadioGroup.getCheckedRadioButtonId() == this.firstRadio.getId()) {
					i = 1;
				} else if (this.queryRadioGroup.getCheckedRadioButtonId() == this.secondRadio.getId()) {
					i = 2;
				} else if (this.queryRadioGroup.getCheckedRadioButtonId() == this.thirdRadio.getId()) {
					i = 3;
				} else if (this.queryRadioGroup.getCheckedRadioButtonId() == this.fourthRadio.getId()) {
					i = 4;
				} else {
					i = 1;
				}
			} else {
				i = 1;
			}
			TradeService.requestCancelOrder(i);
		} else if (queryMode == 11) {
			this.waitDialog = LoadingDialog
					.showIndeterminateCancelable(this, "", "即時淨收付查詢",
							true, true);
			TradeService.requestModifyOrder();
		} else if (queryMode == 12) {
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "", "銀行餘額查詢",
					true, true);

			TradeService.requestBatchCancel();
		} else {
			// Modes without a branch of their own resend the last finance request chosen through
			// currencyMode.
			this.waitDialog = LoadingDialog.showIndeterminateCancelable(this, "",
					Quadetec.getAppContext().getString(
							ResourceIds2.Query_finance_wait), true, true);

			if (this.currencyMode == 0) {
				RequestManager.requestByCode(0, "TWD");
			} else if (this.currencyMode == 1) {
				RequestManager.requestByCode(1, "TWD");
			} else {
				RequestManager.requestByCode(2, "USD");
			}
		}

		// The account label and list are refreshed after every request, whether the results have
		// arrived or not.
		updateAccountLabel();
	}



	/**
	 * Maps FIXING and CURRENT to their price labels and every other mode to ""; mode must not be
	 * null, because a switch on null throws NullPointerException.
	 */
	String priceModeText(PriceMode priceMode) {
		String str = "";
		switch (priceMode) {
		case FIXING:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.limit_price);
			break;
		case CURRENT:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.marketprice);
			break;
		default:
			break;
		}

		return str;
	}

	/**
	 * BUY and SELL map to short labels and any other side to ""; side must not be null for the
	 * same reason as above.
	 */
	String sideText(Side side) {
		String str = "";
		switch (side) {
		case BUY:
			str = Quadetec.getAppContext().getString(ResourceIds2.buy);
			break;
		case SELL:
			str = Quadetec.getAppContext().getString(ResourceIds2.sell);
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Same mapping with the longer action labels; a null side is checked first and yields "".
	 */
	String sideActionText(Side side) {
		String str = "";
		if (side != null)
			switch (side) {
			case BUY:
				str = Quadetec.getAppContext().getString(ResourceIds2.buyin);
				break;
			case SELL:
				str = Quadetec.getAppContext().getString(ResourceIds2.sellout);
				break;
			default:
				break;
			}
		return str;
	}

	String categoryText(OrderCategory category) {
		String str = "";
		try {
			// A null category makes the switch throw, and the catch turns that into the auto
			// label.
			switch (category) {
			case AUTO_TRADE:
				str = Quadetec.getAppContext().getString(ResourceIds2.auto);
				break;
			case NEW:
				str = Quadetec.getAppContext().getString(ResourceIds2.NEW_POSITION);
				break;
			case CLOSE_POSITION:
				str = Quadetec.getAppContext().getString(ResourceIds2.CLOSE_POSITION);
				break;
			case DAY_TRADE:
				str = Quadetec.getAppContext().getString(ResourceIds2.loan_offset);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			str = Quadetec.getAppContext().getString(ResourceIds2.auto);
		}

		return str;
	}

	String accountTypeText(AccountType accountType, boolean isEmerging) {
		String str = "";
		// A null account type yields "". isEmerging swaps the CASH and ODDLOT labels for literal
		// strings, and the other types ignore it.
		if (accountType != null)
			switch (accountType) {
			case CASH:
				str = isEmerging ? "興櫃" : Quadetec.getAppContext()
						.getString(ResourceIds2.Stock_now);
				break;
			case FINANCE_1:
				str = Quadetec.getAppContext().getString(
						ResourceIds2.FINANCE_1);
				break;
			case FINANCE_2:
				str = Quadetec.getAppContext().getString(
						ResourceIds2.FINANCE_2);
				break;
			case ODDLOT:
				str = isEmerging ? "興零" : Quadetec.getAppContext()
						.getString(ResourceIds2.ODDLOT);
				break;
			case FINANCE_1D:
				str = Quadetec.getAppContext().getString(
						ResourceIds2.FINANCE_1D);
				break;
			case FINANCE_2D:
				str = Quadetec.getAppContext().getString(
						ResourceIds2.FINANCE_2D);
			}
		return str;
	}

	/**
	 * Identical to statusText except that ORDER_SUCCESS and ORDER_FAIL use the y_ prefixed
	 * resources; the status must not be null.
	 */
	String alternateStatusText(OrderStatus status) {
		String str = "";
		switch (status) {
		case RESERVED:
			str = Quadetec.getAppContext().getString(ResourceIds2.RESERVED);
			break;
		case ORDERING:
			str = Quadetec.getAppContext().getString(ResourceIds2.ORDERING);
			break;
		case ORDER_SUCCESS:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.y_order_success);
			break;
		case ORDER_FAIL:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.y_order_failed);
			break;
		case DELETEING:
			str = Quadetec.getAppContext().getString(ResourceIds2.DELETEING);
			break;
		case DELETE_SUCCESS:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.Delete_success);
			break;
		case DELETE_FAIL:
			str = Quadetec.getAppContext()
					.getString(ResourceIds2.Delete_failed);
			break;
		case REDUCING:
			str = Quadetec.getAppContext().getString(ResourceIds2.REDUCING);
			break;
		case REDUCE_SUCCESS:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.Reduce_success);
			break;
		case REDUCE_FAIL:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.Reduce_failed);
			break;
		case SUBSCRIPT:
			str = Quadetec.getAppContext().getString(ResourceIds2.SUBSCRIPT);
			break;
		case DEALT:
			str = Quadetec.getAppContext().getString(ResourceIds2.DEALT);
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Maps each listed status to its resource label and anything else to ""; the status must not
	 * be null.
	 */
	String statusText(OrderStatus status) {
		String str = "";
		switch (status) {
		case RESERVED:
			str = Quadetec.getAppContext().getString(ResourceIds2.RESERVED);
			break;
		case ORDERING:
			str = Quadetec.getAppContext().getString(ResourceIds2.ORDERING);
			break;
		case ORDER_SUCCESS:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.order_success);
			break;
		case ORDER_FAIL:
			str = Quadetec.getAppContext()
					.getString(ResourceIds2.order_failed);
			break;
		case DELETEING:
			str = Quadetec.getAppContext().getString(ResourceIds2.DELETEING);
			break;
		case DELETE_SUCCESS:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.Delete_success);
			break;
		case DELETE_FAIL:
			str = Quadetec.getAppContext()
					.getString(ResourceIds2.Delete_failed);
			break;
		case REDUCING:
			str = Quadetec.getAppContext().getString(ResourceIds2.REDUCING);
			break;
		case REDUCE_SUCCESS:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.Reduce_success);
			break;
		case REDUCE_FAIL:
			str = Quadetec.getAppContext().getString(
					ResourceIds2.Reduce_failed);
			break;
		case SUBSCRIPT:
			str = Quadetec.getAppContext().getString(ResourceIds2.SUBSCRIPT);
			break;
		case DEALT:
			str = Quadetec.getAppContext().getString(ResourceIds2.DEALT);
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * The first argument is compared with the second: (0, 5) gives DEALT; with both positive, (10,
	 * 4) gives partDEALT and (10, 10) gives allDEALT; (4, 10), (5, 0) and any second argument of 0
	 * or less give unDEALT.
	 */
	String dealStatusText(int paramInt1, int paramInt2) {
		return (paramInt1 <= 0) && (paramInt2 > 0) ? Quadetec
				.getAppContext().getString(ResourceIds2.DEALT) : (paramInt1 > 0)
				&& (paramInt2 > 0) ? paramInt1 > paramInt2 ? Quadetec
				.getAppContext().getString(ResourceIds2.partDEALT)
				: paramInt1 == paramInt2 ? Quadetec.getAppContext()
						.getString(ResourceIds2.allDEALT) : Quadetec
						.getAppContext().getString(ResourceIds2.unDEALT)
				: Quadetec.getAppContext().getString(ResourceIds2.unDEALT);
	}

	/**
	 * Under adPending any positive price is shown as price / 100: 2550 becomes 25.5 before
	 * formatting. Otherwise the type picks a label, type 2 formats a positive price the same way
	 * and shows the limit label for 0 or less, and unknown types show "---".
	 */
	final String priceText(int priceType, int price) {
		String str;
		if ((Quadetec.adPending()) && (price > 0)) {
			str = Formatter.formatPriceFloat(price / 100.0F, false);
		} else {
			switch (priceType) {
			case 0:
				str = Quadetec.getAppContext().getString(ResourceIds2.RiseStop);
				break;
			case 1:
				str = Quadetec.getAppContext().getString(ResourceIds2.FallStop);
				break;
			case 2:
				if (price > 0)
					str = Formatter.formatPriceFloat(price / 100.0F, false);
					else
						str = Quadetec.getAppContext().getString(
								ResourceIds2.limit_price);
					break;
			case 3:
				str = Quadetec.getAppContext().getString(
						ResourceIds2.After_price);
				break;
			case 4:
				str = Quadetec.getAppContext().getString(ResourceIds2.Evenprice);
				break;
			default:
				str = "---";
			}
		}
		return str;
	}

	/**
	 * BUY gives 0; SELL, any other side and null give 1.
	 */
	final int sideIndex(Side side) {
		int i = 1;
		if (side == Side.BUY)
			i = 0;
		return i;
	}

	/**
	 * A positive price is divided by 1000 and printed with String.valueOf, so 16850 becomes
	 * "16.85". For 0 or less, types 0, 1 and 3 give labels and every other type, 2 included, gives
	 * "---".
	 */
	final String futurePriceText(int priceType, int price) {
		String str;
		if (price > 0) {
			str = String.valueOf(price / 1000.0F);
		} else {
			switch (priceType) {
			case 0:
				str = Quadetec.getAppContext().getString(ResourceIds2.RiseStop);
				break;
			case 1:
				str = Quadetec.getAppContext().getString(ResourceIds2.FallStop);
				break;
			case 3:
				str = Quadetec.getAppContext().getString(ResourceIds2.Evenprice);
				break;

			default:
				str = "---";
			}
		}
		return str;
	}

	/** Title of the order action the next dialog confirms (order, delete, reduce). */
	static String orderSerial = "";
	/** Volume typed in the reduce dialog. */
	static int pendingIndex = 0;
	/**
	 * Static lists created at class load and shared by every instance.
	 */
	static ArrayList orderRows = new ArrayList();
	static ArrayList checkedRows = new ArrayList();
	static ArrayList pendingPrices = new ArrayList();
	static ArrayList rowLabels = new ArrayList();
	static ArrayList selectedNames = new ArrayList();
	AlertDialog deleteDialog;
	AlertDialog reduceDialog;
	AlertDialog detailDialog;

	/** Condition column text of an option order: the time-in-force name (ROD, FOK, IOC). */
	String getConditionText(TimeInForce condition) {
		return condition == null ? "" : condition.name();
	}

	/**
	 * These static helpers let callers format text through a given activity's instance methods.
	 */
	static String getSideText(OrderQueryActivity activity, Side side) {
		return activity.sideText(side);
	}

	static String getPriceTypeText(OrderQueryActivity activity, PriceMode mode) {
		return activity.priceModeText(mode);
	}

	static String getTradeTypeText(OrderQueryActivity activity, OrderStatus status) {
		return activity.statusText(status);
	}

	/** Status text for a record's status code (the ordinal of OrderStatus). */
	String getStatusText(int statusCode) {
		return statusText(OrderStatus.values()[statusCode]);
	}

	/** Redraws both lists after their rows changed. */
	void refreshList() {
		this.orderListAdapter.notifyDataSetChanged();
		this.headerAdapter.notifyDataSetChanged();
	}

	/** The order screen was opened for the selected row; the selection is spent. */
	void onOrderScreenOpened() {
		// selectedPositions is static, so clearing it empties the selection for every instance as
		// well as this one.
		this.selectedPositions.clear();
		refreshList();
	}

	/**
	 * The four button listeners all receive this activity; onCreate attaches them to the order,
	 * delete, reduce and account buttons.
	 */
	private View.OnClickListener orderClickListener = new MainValueClickListener(this);

	private View.OnClickListener deleteClickListener = new DeleteOrderClickListener(this);

	private View.OnClickListener accountClickListener = new OrderQueryClickListener(this);

	private View.OnClickListener reduceClickListener = new ReduceClickListener(this);

}
