/*
 * Shows an order query screen: a two-row column header over a list of order, fill or position
 * rows, with dialogs for row details, reducing an order and deleting an order. A host activity
 * calls createView to inflate and wire the views, then setColumnLayout to pick the query type and
 * sub type. Once a query has filled one of the static lists in OrderRequests2, OrderManager2 or
 * FutureOrders, the host calls the matching on...Result callback, which posts a refresh task or an
 * empty-result task to the UI thread. The dialogs read the row at a given index from the list that
 * queryType selects, so queryType and the list contents must agree when they run. For query types
 * other than 3, delete stages the chosen order's fields in AccountConfig, SessionConfig or
 * ServerConfig before the password dialog opens, and remainingCount and the two password fields
 * stay on the instance for the listeners, which are handed this activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OptionType;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.SessionConfig;
import com.quadetec.android.quadetec.data.order.Side;
import com.quadetec.android.quadetec.data.order.AccountConfig;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Q98 訂單查詢列表
 */
public class Q98OrderQueryActivity extends Activity {

	/**
	 * Host activity passed to createView. Resources, dialogs, inflation and shared preferences go
	 * through it, so most methods below need createView to have run first; otherwise this field is
	 * null and their first resource lookup fails.
	 */
	Activity activity;
	protected final int rowHeight = 120;
	private final int maxRows = 1200;
	OrderQueryAdapter4 orderAdapter;

	static int counter = 0;

	ArrayList workingOrderItems = new ArrayList();
	ArrayList conditionItems = new ArrayList();
	ArrayList holdingItems = new ArrayList();
	ArrayList dealList = new ArrayList();
	ArrayList balanceItems = new ArrayList();
	ArrayList tradeRows = new ArrayList();
	ArrayList orderRows = new ArrayList();
	ArrayList records = new ArrayList();
	ArrayList selectedIndexes = new ArrayList();
	ArrayList selectableIndexes = new ArrayList();

	ArrayList queryRows = new ArrayList();
	ArrayList conditionCodes = new ArrayList();
	ArrayList selectedItems = new ArrayList();
	ArrayList statusCodes = new ArrayList();
	ArrayList rawKeys = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	String[] accountNames;
	String[] stockTypeNames;
	String[] queryTypeNames;
	TextView accountView;
	TextView queryTypeView;
	TextView stockTypeView;
	HorizontalScrollView headerScrollView;
	LoadingDialog progressDialog;
	/** Width of the list in pixels; the adapter splits it into columns. */
	int listWidth = 0;
	int stockType = 0;
	int accountIndex = 0;
	int queryMode = 0;
	int tabType = 0;
	String[] productCodes = { "FONE1", "FONE2", "FONE3" };

	// ===================== UI Components =====================

	    EditText reducePasswordEdit;
	    /**
	     * reducePasswordEdit and deletePasswordEdit each hold the password box of the most
	     * recently built reduce or delete dialog. Opening a new dialog replaces the reference, so
	     * only the latest box can be reached.
	     */
	    EditText deletePasswordEdit;

    /**
     * Null until isPasswordRequired first needs it, then cached and reused for every later dialog.
     */
    SharedPreferences prefs;
    DialogHelper queryHelper;
    FakeSpinnerButton firstSpinner;
    FakeSpinnerButton secondSpinner;
    FakeSpinnerButton thirdSpinner;
    MainButton inventoryButton;
    MainButton purchasingButton;
    String[] firstSpinnerItems;
    String[] secondSpinnerItems;
    NameBlock nameBlock;
    /**
     * Header cells of a two-row, six-column grid. setColumnLayout sets their widths, their
     * visibility and the label text for each query type and sub type.
     */
    TextView row1Col1;
    TextView row1Col2;
    TextView row1Col3;
    TextView row1Col4;
    TextView row1Col5;
    TextView row1Col6;
    TextView row2Col1;
    TextView row2Col2;
    TextView row2Col3;
    TextView row2Col4;
    TextView row2Col5;
    TextView row2Col6;

    /**
     * Holds the ListView that createView attaches. setColumnLayout resets its horizontal scroll
     * and the scroll of each visible row.
     */
    ListViewHeadScroll headScroll;

    // ===================== State =====================
    // 查詢類型與子類型
    int queryType = 0;
    /**
     * queryType picks which static list the dialogs read. 0 means OrderRequests2.stockInfos
     * (conditionOrders for details), 1 means OrderManager2.orderBook (tradeRecords for details)
     * and 3 means OrderManager.cancelResults. Any other value means FutureOrders.orderRecords, and
     * for details a value of 2 means amendRecords. subType chooses the header set within a query
     * type.
     */
    int subType = 0;
    int extraCount = 0;
    /**
     * Cleared by setColumnLayout, by applySubType and by the trade and order-book callbacks, so
     * positions that belong to an earlier list are not carried over.
     */
    ArrayList selectedRows = new ArrayList();
    /**
     * Open quantity (ordered minus dealt minus cancelled), computed by showReduceDialog.
     * showReduceLimitDialog(1) reads it. The queryType 3 path of showReduceDialog resets it to 0
     * and leaves it there.
     */
    int remainingCount = 0;
    /**
     * Full display width in pixels, taken in createView. setColumnLayout divides it between the
     * name block and the header cells.
     */
    int screenWidth;
    Context context;
    /**
     * These three are built when the object is constructed, and each is given this instance.
     * requestRefresh sends message 0 to queryHandler.
     */
    final Handler queryHandler = new QueryMessageHandler(this);
    Handler listUpdateHandler = new OrderQueryRefreshHandler(this);
    private View.OnClickListener queryClickListener = new FilterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the framework setup runs here. The screen is built by createView for a host
		// activity, so the view fields and activity stay unset until that call.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must run before the other methods. It stores the host activity and context, measures the
	 * screen, inflates the query layout, keeps references to the header cells, and attaches
	 * OrderQueryAdapter4 and the item click listener to the ListView. It returns the inflated root
	 * for the host to place and does not attach it anywhere itself.
	 */
	public View createView(Activity activity) {
		View networkLayout;
		this.activity = activity;
		context = activity;
		// Width of the default display in pixels. The header sizing in setColumnLayout and
		// listWidth both derive from it.
		screenWidth = this.activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		listWidth = screenWidth; // the list spans the screen; the adapter sizes its row columns from listWidth

		// The inflater comes from the host's context, so the layout is inflated with the host's
		// resources and theme.
		LayoutInflater inflatePlusMinus = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so whoever adds the returned root supplies its layout
		// parameters.
		networkLayout = inflatePlusMinus.inflate(
				LayoutIds.q98_new_order_query_layout, null);

		// 按鈕

		inventoryButton = (MainButton) networkLayout
				.findViewById(ViewIds.inventory);
		purchasingButton = (MainButton) networkLayout
				.findViewById(ViewIds.purchasing);
		
		// The name block and the twelve cells found below are the header views that
		// setColumnLayout later resizes and relabels.
		nameBlock = (NameBlock) networkLayout
		.findViewById(ViewIds.item0_0);
		 row1Col1 = (TextView) networkLayout
		.findViewById(ViewIds.item1_1);
		 row1Col2 = (TextView) networkLayout
		.findViewById(ViewIds.item1_2);
		 row1Col3 = (TextView) networkLayout
		.findViewById(ViewIds.item1_3);
		 row1Col4 = (TextView) networkLayout
		.findViewById(ViewIds.item1_4);
		 row1Col5 = (TextView) networkLayout
		.findViewById(ViewIds.item1_5);
		 row1Col6 = (TextView) networkLayout
		.findViewById(ViewIds.item1_6);
		 row2Col1 = (TextView) networkLayout
		.findViewById(ViewIds.item2_1);
		 row2Col2 = (TextView) networkLayout
		.findViewById(ViewIds.item2_2);
		 row2Col3 = (TextView) networkLayout
		.findViewById(ViewIds.item2_3);
		 row2Col4 = (TextView) networkLayout
		.findViewById(ViewIds.item2_4);
		 row2Col5 = (TextView) networkLayout
		.findViewById(ViewIds.item2_5);
		 row2Col6 = (TextView) networkLayout
		.findViewById(ViewIds.item2_6);
		 
		// The inventory button's listener is given this instance, like every other listener
		// created in this class.
		inventoryButton
				.setOnClickListener(new OpenInventoryClickListener(

				this));

		headScroll = (ListViewHeadScroll) networkLayout
				.findViewById(ViewIds.linearlauout_item);
		// headScroll receives the ListView first; the adapter and the click listener below are
		// then set through headScroll.getListView().
		headScroll.setListView((ListView) networkLayout
				.findViewById(ViewIds.ListView));

		orderAdapter = new OrderQueryAdapter4(this, context);
		headScroll.getListView().setAdapter(orderAdapter);
		// Row taps go to ListItemClickListener, which is given this activity rather than the row
		// data, so it reads state from the fields here.
		headScroll.getListView().setOnItemClickListener(
				new ListItemClickListener(this));	

		return networkLayout;
	}

	/**
	 * 顯示成交明細對話方塊
	 */
	void showDetailDialog(final int row) {
		// row indexes the list for the current queryType: 0 reads OrderRequests2.conditionOrders,
		// 1 reads OrderManager2.tradeRecords and 2 reads FutureOrders.amendRecords. Any other
		// value fills no field, and the layout shows as inflated except for the hidden second
		// average-price row. A row past the end of its list fails in get.
		String outcomeText = "";
		View entryView = LayoutInflater.from(Quadetec.getCurrentActivity())
				.inflate(LayoutIds.layout_deal_query_item, null);

		LinearLayout layoutAveragePrice = (LinearLayout) entryView
				.findViewById(ViewIds.match_mean_price_);
		// The second average-price row stays hidden except for a record in case 2 with a nonzero
		// legFlag, where both option legs are listed.
		layoutAveragePrice.setVisibility(View.GONE);

		LinearLayout layoutCommission = (LinearLayout) entryView
				.findViewById(ViewIds.performance_head_Fee);
		LinearLayout layoutTax = (LinearLayout) entryView
				.findViewById(ViewIds.financial_tax);
		LinearLayout layoutSectionExchange = (LinearLayout) entryView
				.findViewById(ViewIds.interest);
		LinearLayout layoutSecuritiesTransaction = (LinearLayout) entryView
				.findViewById(ViewIds.permits_tax);
		LinearLayout layoutSupplementaryHealthInsurance = (LinearLayout) entryView
				.findViewById(ViewIds.medicare_supplemental_fee);
		LinearLayout layoutProfitLoss = (LinearLayout) entryView
				.findViewById(ViewIds.outcome);

		TextView tvAveragePriceLabel = (TextView) entryView
				.findViewById(ViewIds.match_mean_price0);
		TextView tvAveragePrice = (TextView) entryView
				.findViewById(ViewIds.match_mean_price0_);
		TextView tvTotalVolume = (TextView) entryView
				.findViewById(ViewIds.entrust_deal_volume0);
		TextView tvServiceFee = (TextView) entryView
				.findViewById(ViewIds.performance_head_Fee0);
		TextView tvFuturesTax = (TextView) entryView
				.findViewById(ViewIds.financial_tax0);
		TextView tvSectionExchangeTax = (TextView) entryView
				.findViewById(ViewIds.interest0);
		TextView tvSecuritiesTransactionTax = (TextView) entryView
				.findViewById(ViewIds.permits_tax0);
		TextView tvSupplementaryHealthInsurance = (TextView) entryView
				.findViewById(ViewIds.medicare_supplemental_fee0);
		TextView tvProfitLoss = (TextView) entryView
				.findViewById(ViewIds.outcome0);

		switch (queryType) {
		case 0:
			// The profit text comes from getTitle. It is shown unchanged under the income label.
			// Under the outcome label, a text that contains a minus sign loses its first
			// character.
			String profit = OrderRequests2.conditionOrders.get(row)
					.getTitle();
			// Colour and label follow the author text. If it contains 券 and also 賣, the text is
			// red with the outcome label; 券 without 賣 gives blue with the income label. Without 券,
			// text containing 買 is red with the outcome label, and anything else is blue with the
			// income label.
			if (OrderRequests2.conditionOrders.get(row)
					.getAuthor().contains("券")) {
				if (OrderRequests2.conditionOrders
						.get(row).getAuthor().contains("賣")) {
					tvProfitLoss.setTextColor(Color.RED);
					// contains checks the whole string, but substring(1) drops only the first
					// character; "-350" therefore becomes "350" and is shown as 350元.
					if (!profit.contains("-")) {
						outcomeText = activity.getResources().getString(
								ResourceIds2.outcome)
								+ "："
								+ profit + "元";
					} else {
						outcomeText = activity.getResources().getString(
								ResourceIds2.outcome)
								+ "："
								+ profit.substring(1) + "元";
					}
				} else {
					tvProfitLoss.setTextColor(Color.BLUE);
					outcomeText = activity.getResources().getString(
							ResourceIds2.income_)
							+ "："
							+ profit + "元";
				}
			} else if (OrderRequests2.conditionOrders.get(row)
					.getAuthor().contains("買")) {
				tvProfitLoss.setTextColor(Color.RED);
				if (!profit.contains("-")) {
					outcomeText = activity.getResources().getString(
							ResourceIds2.outcome)
							+ "："
							+ profit + "元";
				} else {
					outcomeText = activity.getResources().getString(
							ResourceIds2.outcome)
							+ "："
							+ profit.substring(1) + "元";
				}
			} else {
				tvProfitLoss.setTextColor(Color.BLUE);
				outcomeText = activity.getResources().getString(
						ResourceIds2.income_)
						+ "："
						+ profit + "元";
			}
			// Each fee row is hidden when its source string is empty: name for commission, code
			// for futures tax, market for exchange tax, type for securities tax and unit for the
			// supplementary charge. The text below is set either way, so an empty value still
			// produces a label ending in 元 inside a hidden row.
			if (OrderRequests2.conditionOrders
					.get(row).name.equals("")) {
				layoutCommission.setVisibility(View.GONE);
			} else {
				layoutCommission.setVisibility(View.VISIBLE);
			}
			if (OrderRequests2.conditionOrders
					.get(row).code.equals("")) {
				layoutTax.setVisibility(View.GONE);
			} else {
				layoutTax.setVisibility(View.VISIBLE);
			}
			if (OrderRequests2.conditionOrders
					.get(row).market.equals("")) {
				layoutSectionExchange.setVisibility(View.GONE);
			} else {
				layoutSectionExchange.setVisibility(View.VISIBLE);
			}
			if (OrderRequests2.conditionOrders
					.get(row).type.equals("")) {
				layoutSecuritiesTransaction.setVisibility(View.GONE);
			} else {
				layoutSecuritiesTransaction.setVisibility(View.VISIBLE);
			}
			if (OrderRequests2.conditionOrders
					.get(row).unit.equals("")) {
				layoutSupplementaryHealthInsurance.setVisibility(View.GONE);
			} else {
				layoutSupplementaryHealthInsurance.setVisibility(View.VISIBLE);
			}
			if (OrderRequests2.conditionOrders
					.get(row).getTitle().equals("")) {
				layoutProfitLoss.setVisibility(View.GONE);
			} else {
				layoutProfitLoss.setVisibility(View.VISIBLE);
			}
			// getHour is divided by 100 for the average price, so 2550 becomes 25.5 before
			// formatting. getMinute supplies the volume, shown with the 股 unit.
			tvAveragePriceLabel.setText(activity.getResources().getString(
					ResourceIds2.match_mean_price)
					+ "："
					+ Formatter
							.formatPriceTrimmed(OrderRequests2.conditionOrders
									.get(row).getHour() / 100.0f) + "元");
			tvTotalVolume.setText(activity.getResources().getString(
					ResourceIds2.entrust_deal_volume)
					+ "："

					+ OrderRequests2.conditionOrders
							.get(row). getMinute()
					+ "股");

			tvServiceFee.setText(activity.getResources().getString(
					ResourceIds2.performance_head_Fee)
					+ "："
					+ OrderRequests2.conditionOrders
							.get(row). name + "元");
			tvFuturesTax.setText(activity.getResources().getString(
					ResourceIds2.financial_tax)
					+ "："
					+ OrderRequests2.conditionOrders
							.get(row). code + "元");
			tvSectionExchangeTax.setText(activity.getResources().getString(
					ResourceIds2.interest)
					+ "："
					+ OrderRequests2.conditionOrders
							.get(row). market + "元");
			tvSecuritiesTransactionTax.setText(activity.getResources()
					.getString(ResourceIds2.permits_tax)
					+ "："
					+ OrderRequests2.conditionOrders
							.get(row). type + "元");
			tvSupplementaryHealthInsurance.setText(activity.getResources()
					.getString(ResourceIds2.medicare_supplemental_fee)
					+ "："
					+ OrderRequests2.conditionOrders
							.get(row). unit + "元");
			tvProfitLoss.setText(outcomeText);
			break;
		case 1:
			// Trade records divide the price by 1000 instead, so 12500 becomes 12.5, and take the
			// lot count from getPriceTick with the 口 unit.
			tvAveragePriceLabel
					.setText(activity.getResources().getString(
							ResourceIds2.match_mean_price)
							+ "："
							+ Formatter.formatPriceTrimmed(OrderManager2.tradeRecords
									.get(row).getPrice() / 1000.0f));
			tvTotalVolume.setText(activity.getResources().getString(
					ResourceIds2.entrust_deal_unit)
					+ "："

					+ OrderManager2.tradeRecords
							.get(row). getPriceTick()
					+ "口");
			// Only the commission and tax rows are toggled here: commission by getCostPrice being
			// empty and tax by getExpiry being empty. Their labels add getMarket or getSubMarket
			// before the amount.
			if (OrderManager2.tradeRecords
					.get(row).getCostPrice().equals("")) {
				layoutCommission.setVisibility(View.GONE);
			} else {
				layoutCommission.setVisibility(View.VISIBLE);
				tvServiceFee.setText(activity.getResources().getString(
						ResourceIds2.performance_head_Fee)
						+ " "

						+ OrderManager2.tradeRecords
								.get(row). getMarket()
								.toString() + "："
						+ OrderManager2.tradeRecords
								.get(row). getCostPrice() + "元");
			}
			if (OrderManager2.tradeRecords
					.get(row). getExpiry().equals("")) {
				layoutTax.setVisibility(View.GONE);
			} else {
				layoutTax.setVisibility(View.VISIBLE);
				tvFuturesTax.setText(activity.getResources().getString(
						ResourceIds2.financial_tax)

						+ " "
						+ OrderManager2.tradeRecords
								.get(row). getSubMarket().toString()
						+ "："

						+ OrderManager2.tradeRecords
								.get(row). getExpiry()
						+ "元");
			}
			break;
		case 2:
			// With legFlag 0 only the first leg is read: its price over 1000 fills the
			// average-price label. Any other flag takes the two-leg branch below.
			if (FutureOrders.amendRecords.get(
					row).getLegFlag() == 0) {
				outcomeText = activity.getResources().getString(
						ResourceIds2.match_mean_price)
						+ "："
						+ Formatter
								.formatPriceTrimmed(FutureOrders.amendRecords
										.get(row). getFirstLeg().price / 1000.0f)
						+ "\n"
						+ activity.getResources().getString(
								ResourceIds2.entrust_deal_unit)

						+ "："
						+ FutureOrders.amendRecords
								.get(row). getQuantity()
						+ "口"
						+ (FutureOrders.amendRecords
								.get(row). getPriceText().equals("") ? ""
								: "\n"
										+ activity.getResources().getString(
												ResourceIds2.performance_head_Fee)
										+ " "

										+ FutureOrders.amendRecords
												.get(
														row)
														.getDirection()
												.toString()
										+ "："

										+ FutureOrders.amendRecords
												.get(row)
												. getPriceText() + "元\n")
						+ (FutureOrders.amendRecords
								.get(row). getTaxText().equals("") ? ""
								: activity.getResources().getString(
										ResourceIds2.financial_tax)

										+ " "

										+ FutureOrders.amendRecords
												.get(
														row).getTaxType()
												.toString() + "："
										+ FutureOrders.amendRecords
												.get(row)
												. getTaxText() + "元");
				tvAveragePriceLabel.setText(activity.getResources().getString(
						ResourceIds2.match_mean_price)
						+ "："
						+ Formatter
								.formatPriceTrimmed(FutureOrders.amendRecords
										.get(row). getFirstLeg().price / 1000.0f));
				tvTotalVolume.setText(activity.getResources().getString(
						ResourceIds2.entrust_deal_unit)

						+ "："
						+ FutureOrders.amendRecords
								.get(row). getQuantity() + "口");
				// The commission and tax rows are shown only when getPriceText or getTaxText is
				// non-empty, and their labels include getDirection or getTaxType.
				if (FutureOrders.amendRecords
						.get(row). getPriceText().equals("")) {
					layoutCommission.setVisibility(View.GONE);
				} else {
					layoutCommission.setVisibility(View.VISIBLE);
					tvServiceFee.setText(activity.getResources().getString(
							ResourceIds2.performance_head_Fee)

							+ " "

							+ FutureOrders.amendRecords
									.get(
											row).getDirection()
									.toString()
							+ "："

							+ FutureOrders.amendRecords
									.get(row). getPriceText()
							+ "元");
				}

				if (FutureOrders.amendRecords
						.get(row). getTaxText().equals("")) {
					layoutTax.setVisibility(View.GONE);
				} else {
					layoutTax.setVisibility(View.VISIBLE);
					tvFuturesTax.setText(activity.getResources().getString(
							ResourceIds2.financial_tax)

							+ " "
							+ FutureOrders.amendRecords
									.get(row).getTaxType()
									.toString() + "："
							+ FutureOrders.amendRecords
									.get(row). getTaxText()
							+ "元");
				}
			} else {
				// For a two-leg record, each leg's optionType selects the CALL or PUT: prefix, and
				// its price is divided by 1000, so 1500 shows as 1.5.
				if (FutureOrders.amendRecords
						.get(row). getFirstLeg().optionType == OptionType.CALL) {
					outcomeText = "CALL";
				} else {
					outcomeText = "PUT:";
				}
				outcomeText = outcomeText
						+ "："
						+ Formatter
								.formatPriceTrimmed(FutureOrders.amendRecords
										.get(row). getFirstLeg().price / 1000.0f)
						+ "\n";
				if (FutureOrders.amendRecords
						.get(row). getSecondLeg().optionType == OptionType.CALL) {
					outcomeText = outcomeText + "CALL";
				} else {
					outcomeText = outcomeText + "PUT:";
				}
				outcomeText = outcomeText
						+ "："
						+ Formatter
								.formatPriceTrimmed(FutureOrders.amendRecords
										.get(row).getSecondLeg().price / 1000.0f)
						+ "\n"
						+ activity.getResources().getString(
								ResourceIds2.entrust_deal_unit)

						+ "："

						+ FutureOrders.amendRecords
								.get(row). getQuantity()
						+ "口"
						+ (FutureOrders.amendRecords
								.get(row). getPriceText().equals("") ? ""
								: "\n"
										+ activity.getResources().getString(
												ResourceIds2.performance_head_Fee)

										+ " "

										+ FutureOrders.amendRecords
												.get(
														row)
														.getDirection()
												.toString()
										+ "："

										+ FutureOrders.amendRecords
												.get(row)
												. getPriceText() + "元\n")
						+ (FutureOrders.amendRecords
								.get(row). getTaxText().equals("") ? ""
								: activity.getResources().getString(
										ResourceIds2.financial_tax)

										+ " "

										+ FutureOrders.amendRecords
												.get(
														row).getTaxType()
												.toString() + "："
										+ FutureOrders.amendRecords
												.get(row)
												. getTaxText() + "元");
				// Both average-price rows are used here: the first for leg one and the second for
				// leg two, each with its own option prefix.
				layoutAveragePrice.setVisibility(View.VISIBLE);
				tvAveragePriceLabel.setText((FutureOrders.amendRecords
						.get(row). getFirstLeg().optionType == OptionType.CALL ? "CALL"
						: "PUT:")
						+ "："

						+ Formatter
								.formatPriceTrimmed(FutureOrders.amendRecords
										.get(row). getFirstLeg().price / 1000.0f));
				tvAveragePrice.setText((FutureOrders.amendRecords
						.get(row). getSecondLeg().optionType == OptionType.CALL ? "CALL"
						: "PUT:")
						+ "："

						+ Formatter
								.formatPriceTrimmed(FutureOrders.amendRecords
										.get(row). getSecondLeg().price / 1000.0f));
				tvTotalVolume.setText(activity.getResources().getString(
						ResourceIds2.entrust_deal_unit)

						+ "：" + FutureOrders.amendRecords.get(row).getQuantity()
						+ "口");
				if (FutureOrders.amendRecords
						.get(row). getPriceText().equals("")) {
					layoutCommission.setVisibility(View.GONE);
				} else {
					layoutCommission.setVisibility(View.VISIBLE);
					tvServiceFee.setText(activity.getResources().getString(
							ResourceIds2.performance_head_Fee)

							+ " "

							+ FutureOrders.amendRecords
									.get(
											row).getDirection()
									.toString()
							+ "："

							+ FutureOrders.amendRecords
									.get(row). getPriceText()
							+ "元");
				}
				if (FutureOrders.amendRecords
						.get(row). getTaxText().equals("")) {
					layoutTax.setVisibility(View.GONE);
				} else {
					layoutTax.setVisibility(View.VISIBLE);
					tvFuturesTax.setText(activity.getResources().getString(
							ResourceIds2.financial_tax)

							+ " "
							+ FutureOrders.amendRecords
									.get(row).getTaxType()
									.toString() + "："
							+ FutureOrders.amendRecords
									.get(row). getTaxText()
							+ "元");
				}
			}
			break;
		}

		// The dialog is anchored to the stored activity, while the layout was inflated from
		// Quadetec's current activity.
		new AlertDialogBuilder(activity)
				.setView(entryView)
				.setPositiveButton(
						Quadetec.getAppContext().getString(
								ResourceIds2.ok_btn),
						new EmptyDialogClickListener2(this)).show();
	}

	// 以下查詢結果回呼依資料筆數切換到 UI 執行緒處理

	public void onStockInfosResult(String message) {
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise, so these callbacks can be called from any thread. Each checks only whether
		// its list has rows: a non-empty list gets a refresh task, and an empty one gets a task
		// carrying the server message.
		if (OrderRequests2.stockInfos.size() > 0) {
			runOnUiThread(new OrderListRefreshTask(this));
		} else {
			runOnUiThread(new OrderQueryMessageTask(this, message));
		}
	}

	public void onConditionOrdersResult(String message) {
		if (OrderRequests2.conditionOrders.size() > 0) {
			runOnUiThread(new OrderFillListRefreshTask(this));
		} else {
			runOnUiThread(new QueryEmptyResultRunnable(this, message));
		}
	}

	public void onOrderRecordsResult(String message) {
		if (FutureOrders.orderRecords.size() > 0) {
			runOnUiThread(new RefreshOrderListRunnable(this));
		} else {
			runOnUiThread(new ClearOrderListRunnable(this, message));
		}
	}

	public void onAmendRecordsResult(String message) {
		if (FutureOrders.amendRecords.size() > 0) {
			runOnUiThread(new DealListRefresher(this));
		} else {
			runOnUiThread(new DealListResultNotifier(this, message));
		}
	}

	public void onTradeRecordsResult(String message) {
		// Selected rows are dropped before the new trade records are shown, since their positions
		// refer to the old list.
		selectedRows.clear();
		if (OrderManager2.tradeRecords.size() > 0) {
			runOnUiThread(new WorkingOrderListRefresher(this));
		} else {
			runOnUiThread(new WorkingOrderListResultNotifier(this, message));
		}
	}

	public void onOrderBookResult(String message) {
		selectedRows.clear();
		if (OrderManager2.orderBook.size() > 0) {
			// Unlike the other refreshers, this one also receives the server message.
			runOnUiThread(new ConditionOrderListRefresher(this, message));
		} else {
			runOnUiThread(new ConditionOrderListResultNotifier(this, message));
		}
	}

	public void onOrderQueueResult(String message) {
		if (OrderRequests2.pendingOrders.size() > 0) {
			runOnUiThread(new HoldingListRefresher(this));
		} else {
			runOnUiThread(new HoldingListResultNotifier(this, message));
		}
	}

	public void onQueryRecordsResult(String message) {
		if (OrderRequests2.history.size() > 0) {
			runOnUiThread(new BalanceListRefresher(this));
		} else {
			runOnUiThread(new BalanceListResultNotifier(this, message));
		}
	}

	/**
	 * 顯示減碼確認對話方塊
	 */
	void showReduceDialog(final int index) {
		EditText passwordEntry;
		boolean needPassword;
		// Reset first so that the queryType 3 path, which computes no open quantity, leaves 0 for
		// showReduceLimitDialog.
		remainingCount = 0;
		String ItemInfo = "";
		if (queryType == 0) {

			// Open quantity is getTickSize − getPricePrecision − getVolumeUnit, the same three
			// values the dialog lists as ordered, dealt and cancelled. For example, 5 − 3 − 1 = 1.
			remainingCount = OrderRequests2.stockInfos
					.get(index).getTickSize()
					- OrderRequests2.stockInfos
							.get(index).getPricePrecision()
					- OrderRequests2.stockInfos
							.get(index). getVolumeUnit();
			// When exactly one unit remains, as in 5 − 3 − 1, the type 0 limit message replaces
			// the reduce dialog and the method returns. Any other value, zero and negatives
			// included, continues to the dialog.
			if (remainingCount != 1) {
				String unit = "張";

				// ODDLOT items show their three volume lines in 股 instead of 張.
				if (OrderRequests2.stockInfos
						.get(index).getMarketInfo() == AccountType.ODDLOT) {
					unit = "股";
				}

				// formatPriceOrMarket receives a price of 0, so it returns only the label for the
				// exchange kind, or --- for an unknown kind. The lot size divided by 100 is
				// appended, so 2550 adds 25.5 before formatting.
				String formattedPrice = formatPriceOrMarket(
						OrderRequests2.stockInfos
								.get(index)
								.getExchangeInfo().ordinal(),
						0)
						+ Formatter
								.formatPriceDouble(
										OrderRequests2.stockInfos
												.get(index)
												.getLotSize() / 100.0,
										false);
				// Each line is a label, a full-width colon and a value. The account line joins
				// rowId and accountNumber with no separator.
				ItemInfo = activity
						.getResources()
						.getString(ResourceIds2.account)
						+ "："

						+ SelectedAccount.getCurrent().rowId
						+ SelectedAccount.getCurrent().accountNumber
						+ "\n"
						+ activity.getResources()
								.getString(ResourceIds2.Serial_num)

						+ "："

						+ OrderRequests2.stockInfos
								.get(index).getShortName()
								.trim()
						+ "\n"

						+ activity.getResources()
								.getString(ResourceIds2.trade_)

						+ "："

						+ getSideLabel(OrderRequests2.stockInfos
								.get(index).getCategoryInfo())
						+ "\n"
						+ activity.getResources().getString(
								ResourceIds2.commodity)

						+ "："

						+ OrderRequests2.stockInfos
								.get(index).getSector()
						+ "("
						+ OrderRequests2.stockInfos
								.get(index).getIndustry()
						+ ")"
						+ "\n"
						+ activity.getResources()
								.getString(ResourceIds2.price)

						+ "："

						+ formattedPrice

						+ "\n"
						+ activity.getResources().getString(
								ResourceIds2.Order_volume)

						+ "："

						+ OrderRequests2.stockInfos
								.get(index). getTickSize()
						+ unit
						+ "\n"
						+ activity.getResources().getString(
								ResourceIds2.dealed_)

						+ "："

						+ OrderRequests2.stockInfos
								.get(index). getPricePrecision()
						+ unit
						+ "\n"
						+ activity.getResources()
								.getString(ResourceIds2.canceled_)

						+ "："

						+ OrderRequests2.stockInfos
								.get(index). getVolumeUnit()
						+ unit;
			} else {
				showReduceLimitDialog(0);
				return;
			}
		} else if (queryType == 3) {
			// Cancel results build a shorter message from app-context strings and skip the
			// open-quantity check, so the dialog always opens for them.
			ItemInfo = Quadetec.getAppContext().getString(
					ResourceIds2.Stock_name2)

					+ OrderManager.cancelResults.get(
							index).getRemark()
					+ "‧"
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Serial_num2)

					+ OrderManager.cancelResults.get(
							index). getStockCode().trim()
					+ "\n"
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Order_volume2)

					+ OrderManager.cancelResults.get(
							index). getTotal()
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Match_volume_with)

					+ OrderManager.cancelResults.get(
							index). getVolume()
					+ " "
					+ Quadetec.getAppContext().getString(
							ResourceIds2.order_reduce)

					+ ":"

					+ OrderManager.cancelResults.get(
							index). getCount();

		} else if (queryType == 1) {
			// Order-book rows use ordered − dealt − cancelled volume and apply the same rule:
			// exactly one unit left goes to the limit message.
			remainingCount = OrderManager2.orderBook
					.get(index).getOrderVolume()
					- OrderManager2.orderBook
							. get(index).getDealtVolume()
					- OrderManager2.orderBook
							. get(index).getCanceledVolume();
			if (remainingCount != 1) {
				// PriceMode.CURRENT shows the market-price label. Any other mode shows the
				// limit-price label followed by getLimitPrice divided by 1000, so 98500 shows
				// 98.5.
				String formattedPrice = OrderManager2.orderBook
						.get(index). getPriceMode() == com.quadetec.android.quadetec.data.order.PriceMode.CURRENT ? activity
						.getResources().getString(ResourceIds2.marketprice)

						: activity
								.getResources()
								.getString(
										ResourceIds2.limit_price)

								+ Formatter
										.formatPriceTrimmed(com.quadetec.android.quadetec.data.order.OrderManager2.orderBook
												.get(index). getLimitPrice()
												/ 1000.0f);
				// A contract code that ends in a digit loses its last two characters, so ABC12
				// becomes ABC. The code must be non-empty, since its last character is read.
				String tempCode = OrderManager2.orderBook
						. get(index).getContractCode();
				String optionCode = "";
				if (Character
						.isDigit(tempCode.charAt(tempCode.length() - 1))) {
					optionCode = tempCode.substring(0, tempCode.length() - 2);
				} else {
					optionCode = tempCode;
				}
				// The commodity line joins the trimmed code, the expiry year plus 2000 and a
				// two-digit month, so month 3 prints as 03.
				ItemInfo = activity.getResources().getString(

				ResourceIds2.account)

						+ "："

						+ SelectedAccount.getCurrent().rowId
						+ SelectedAccount.getCurrent().accountNumber
						+ "\n"
						+ activity.getResources().getString(
								ResourceIds2.Serial_num)

						+ "："

						+ OrderManager2.orderBook
								. get(index).getSerialNo()
								.trim() + "\n"

						+ activity.getResources().getString(

						ResourceIds2.trade_)

						+ "："

						+ (OrderManager2.orderBook
								. get(index).isMultiLeg() ? activity
								.getResources().getString(

								ResourceIds2.multi)

								: activity
										.getResources()
										.getString(

										ResourceIds2.single))
						+ getSideLabel(OrderManager2.orderBook
								. get(index).getSide())
						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.offset_)

						+ "："

						+ getOrderCategoryLabel(OrderManager2.orderBook
								. get(index).getCategory())
						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.commodity)

						+ "："

						+ optionCode
						+ (OrderManager2.orderBook
								. get(index).getExpiryYear() + 2000)
						+ String.format(
								"%02d",
								OrderManager2.orderBook
										. get(index)
										.getExpiryMonth())
						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.price)

						+ "："

						+ formattedPrice

						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.Order_volume)

						+ "："

						+ OrderManager2.orderBook
								. get(index).getOrderVolume()
						+ "口\n"
						+ activity.getResources().getString(

						ResourceIds2.dealed_)

						+ "："

						+ OrderManager2.orderBook
								. get(index).getDealtVolume()
						+ "口\n"
						+ activity.getResources().getString(

						ResourceIds2.canceled_)

						+ "："

						+ OrderManager2.orderBook
								. get(index).getCanceledVolume()
						+ "口";
			} else {
				showReduceLimitDialog(0);
				return;
			}
		} else {

			// All other query types read FutureOrders.orderRecords and apply the same one-unit
			// rule to total − dealt − cancelled volume.
			remainingCount = FutureOrders.orderRecords
					.get(index). getTotalVolume()
					- FutureOrders.orderRecords
							. get(index).getDealtVolume()
					- FutureOrders.orderRecords
							. get(index).getCancelledVolume();
			if (remainingCount != 1) {
				String formattedPrice = FutureOrders.orderRecords
						.get(index). getPriceMode() == com.quadetec.android.quadetec.data.order.PriceMode.CURRENT ? activity
						.getResources().getString(ResourceIds2.marketprice)

						: activity
								.getResources()
								.getString(
										ResourceIds2.limit_price)

								+ Formatter
										.formatPriceTrimmed(com.quadetec.android.quadetec.data.order.FutureOrders.orderRecords
												.get(index). getPrice()
												/ 1000.0f);
				// The second leg's line is added only when legFlag is not 0, followed by a blank
				// line. Each leg shows its code, its year plus 2000, its expiry code, its
				// optionType and its strike divided by 1000.
				ItemInfo = activity.getResources().getString(

				ResourceIds2.account)

						+ "："

						+ SelectedAccount.getCurrent().rowId
						+ SelectedAccount.getCurrent().accountNumber
						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.Serial_num)

						+ "："

						+ FutureOrders.orderRecords
								. get(index).getOrderNo()
								.trim() + "\n"

						+ activity.getResources().getString(

						ResourceIds2.trade_)

						+ "："

						+ (FutureOrders.orderRecords
								. get(index).getLegFlag() == 1 ? activity
								.getResources().getString(

								ResourceIds2.multi)

								: activity
										.getResources()
										.getString(

										ResourceIds2.single))
						+ getSideLabel(FutureOrders.orderRecords
								. get(index).getFirstLeg().side)
						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.offset_)

						+ "："

						+ getOrderCategoryLabel(FutureOrders.orderRecords
								. get(index).getOrderType())
						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.commodity)

						+ "："

						+ FutureOrders.orderRecords
								. get(index).getFirstLeg().code
								.trim()
						+ " "
						+ (FutureOrders.orderRecords
								. get(index).getFirstLeg().year
						+ 2000)
						+ FutureOrders.orderRecords
								. get(index).getFirstLeg()
								.getExpiryCode()
						+ " "
						+ FutureOrders.orderRecords
								. get(index).getFirstLeg().optionType
						+ " "
						+ Formatter.formatPriceTrimmed(FutureOrders.orderRecords
								.get(index). getFirstLeg().strike / 1000.0f)
						+ "\n"
						+ (FutureOrders.orderRecords
								. get(index).getLegFlag() == 0 ? "" : FutureOrders.orderRecords
								.get(index)
								. getSecondLeg().code
								.trim()
								+ " "
								+ (FutureOrders.orderRecords
										.get(index).getSecondLeg().year
								+ 2000)
								+ FutureOrders.orderRecords
										.get(index)
										.getSecondLeg().getExpiryCode()
								+ " "
								+ FutureOrders.orderRecords
										.get(index)
										.getSecondLeg().optionType
								+ " "
								+ Formatter.formatPriceTrimmed(FutureOrders.orderRecords
										.get(index).getSecondLeg().strike / 1000.0f)
								+ "\n"
								+ "\n")
						+ activity.getResources().getString(

						ResourceIds2.price)

						+ "："

						+ formattedPrice

						+ "\n"
						+ activity.getResources().getString(

						ResourceIds2.Order_volume)

						+ "："

						+ FutureOrders.orderRecords
								. get(index).getTotalVolume()
						+ "口\n"
						+ activity.getResources().getString(

						ResourceIds2.dealed_)

						+ "："

						+ FutureOrders.orderRecords
								. get(index).getDealtVolume()
						+ "口\n"
						+ activity.getResources().getString(

						ResourceIds2.canceled_)

						+ "："

						+ FutureOrders.orderRecords
								. get(index).getCancelledVolume()
						+ "口";
			} else {
				showReduceLimitDialog(0);
				return;
			}
		}

		// The box is stored in reducePasswordEdit. The confirm listener also receives this view
		// and the row index.
		View entryView = LayoutInflater.from(activity).inflate(
				LayoutIds.alert_dialog_volume_entry_password, null);
		passwordEntry = (EditText) entryView
				.findViewById(ViewIds.password_text);
		reducePasswordEdit = passwordEntry;
		// The later branch decides the final text: the current account's loginType when
		// isPasswordRequired is true, and empty otherwise.
		passwordEntry.setText(SelectedAccount.getCurrent().loginType);
		needPassword = isPasswordRequired();
		if (!needPassword) {
			passwordEntry.setText("");
		} else {
			passwordEntry.setText(SelectedAccount.getCurrent().loginType);
		}

		// The title comes from the app context and the message is the summary built above. OK goes
		// to ReduceConfirmListener and Cancel to an empty listener.
		new AlertDialogBuilder(activity)
				.setTitle(
						Quadetec.getAppContext().getString(
								ResourceIds2.reduce_order_sure))
				.setMessage(ItemInfo).setView(entryView)
				.setPositiveButton(ResourceIds2.ok_btn,
						new ReduceConfirmListener(this, entryView, index))
				.setNegativeButton(ResourceIds2.cancal_btn,
						new EmptyDialogListenerB(this)).show();
	}

	/**
	 * 顯示減量限制提示
	 */
	void showReduceLimitDialog(int type) {
		// Type 0 gives a fixed message. Type 1 states the largest allowed reduction as
		// remainingCount − 1, so 4 remaining allows 3, using the value from the latest
		// showReduceDialog. Any other type shows an empty message.
		String message = "";
		if (type == 0) {
			message = "請用刪單方式";
		} else if (type == 1) {
			message = "減量張數不可大於" + (remainingCount - 1) + "張";
		}
		// No icon or title is set, so the dialog shows only the message and an OK button.
		new AlertDialogBuilder(activity)
				.setIcon((Drawable) null)
				.setTitle((CharSequence) null)
				.setMessage(message)
				.setPositiveButton(ResourceIds2.ok_btn,
						new EmptyDialogListenerC(this)).show();
	}

	/**
	 * 顯示刪單確認對話方塊
	 */
	void showDeleteDialog(int index) {
		EditText passwordEntry;
		boolean needPassword;
		// Builds the same order summary as showReduceDialog, without the one-unit check, then
		// stages the order's data and opens a password dialog. index must be valid for the list
		// that queryType selects.
		String ItemInfo = "";
		if (queryType == 0) {

			String unit = "張";

			if (OrderRequests2.stockInfos
					.get(index).getMarketInfo() == AccountType.ODDLOT) {
				unit = "股";
			}

			String formattedPrice = formatPriceOrMarket(
					OrderRequests2.stockInfos
							.get(index). getExchangeInfo()
							.ordinal(), 0)
					+ Formatter
							.formatPriceDouble(
									OrderRequests2.stockInfos
											.get(index).getLotSize() / 100.0,
									false);
			ItemInfo = activity.getResources().getString(
					ResourceIds2.account)

					+ "："

					+ SelectedAccount.getCurrent().rowId
					+ SelectedAccount.getCurrent().accountNumber
					+ "\n"
					+ activity.getResources().getString(
							ResourceIds2.Serial_num)

					+ "："

					+ OrderRequests2.stockInfos
							.get(index). getShortName().trim()
					+ "\n"

					+ activity.getResources().getString(
							ResourceIds2.trade_)

					+ "："

					+ getSideLabel(OrderRequests2.stockInfos
							.get(index). getCategoryInfo())
					+ "\n"
					+ activity.getResources().getString(
							ResourceIds2.commodity)

					+ "："

					+ OrderRequests2.stockInfos
							.get(index).getSector()
					+ "("
					+ OrderRequests2.stockInfos
							.get(index).getIndustry()
					+ ")"
					+ "\n"
					+ activity.getResources()
							.getString(ResourceIds2.price)

					+ "："

					+ formattedPrice

					+ "\n"
					+ activity.getResources().getString(
							ResourceIds2.Order_volume)

					+ "："

					+ OrderRequests2.stockInfos
							.get(index). getTickSize()
					+ unit
					+ "\n"
					+ activity.getResources().getString(
							ResourceIds2.dealed_)

					+ "："

					+ OrderRequests2.stockInfos
							.get(index)
							. getPricePrecision()
					+ unit
					+ "\n"
					+ activity.getResources().getString(
							ResourceIds2.canceled_)

					+ "："

					+ OrderRequests2.stockInfos
							.get(index). getVolumeUnit() + unit;
		} else if (queryType == 3) {
			ItemInfo = Quadetec.getAppContext().getString(
					ResourceIds2.Stock_name2)

					+ OrderManager.cancelResults.get(
							index).getRemark()
					+ "‧"
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Serial_num2)

					+ OrderManager.cancelResults.get(
							index). getStockCode().trim()
					+ "\n"
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Order_volume2)

					+ OrderManager.cancelResults.get(
							index). getTotal()
					+ Quadetec.getAppContext().getString(
							ResourceIds2.Match_volume_with)

					+ OrderManager.cancelResults.get(
							index). getVolume()
					+ " "
					+ Quadetec.getAppContext().getString(
							ResourceIds2.order_reduce)

					+ ":"

					+ OrderManager.cancelResults.get(
							index). getCount();

		} else if (queryType == 1) {

			String formattedPrice = OrderManager2.orderBook
					.get(index). getPriceMode() == com.quadetec.android.quadetec.data.order.PriceMode.CURRENT ? activity
					.getResources().getString(

					ResourceIds2.marketprice)

					: activity
							.getResources()
							.getString(
									ResourceIds2.limit_price)

							+ Formatter
									.formatPriceTrimmed(com.quadetec.android.quadetec.data.order.OrderManager2.orderBook
											. get(index)
											.getLimitPrice() / 1000.0f);
			String tempCode = OrderManager2.orderBook
					.get(index). getContractCode();
			String optionCode = "";
			if (Character.isDigit(tempCode.charAt(tempCode.length() - 1))) {
				optionCode = tempCode.substring(0, tempCode.length() - 2);
			} else {
				optionCode = tempCode;
			}
			ItemInfo = activity.getResources().getString(

			ResourceIds2.account)

					+ "："

					+ SelectedAccount.getCurrent().rowId
					+ SelectedAccount.getCurrent().accountNumber
					+ "\n"
					+ activity.getResources().getString(

					ResourceIds2.Serial_num)

					+ "："

					+ OrderManager2.orderBook
							.get(index). getSerialNo()
							.trim() + "\n"

					+ activity.getResources().getString(

					ResourceIds2.trade_)

					+ "："

					+ (OrderManager2.orderBook .get(
							index). isMultiLeg() ? activity.getResources()
							.getString(ResourceIds2.multi)

							: activity.getResources().getString(
									ResourceIds2.single)) + getSideLabel(
							OrderManager2.orderBook.get(
									index). getSide()) + "\n"

					+ activity.getResources().getString(

					ResourceIds2.offset_)

					+ "："

					+ getOrderCategoryLabel(OrderManager2.orderBook
							.get(index). getCategory())
					+ "\n"
					+ activity.getResources().getString(

					ResourceIds2.commodity)

					+ "："

					+ optionCode
					+ (OrderManager2.orderBook
							.get(index).getExpiryYear() + 2000)
					+ String.format("%02d",
							OrderManager2.orderBook
									.get(index).getExpiryMonth()) + "\n"

					+ activity.getResources().getString(

					ResourceIds2.price)

					+ "："

					+ formattedPrice

					+ "\n"
					+ activity.getResources().getString(

					ResourceIds2.Order_volume)

					+ "："

					+ OrderManager2.orderBook
							.get(index).getOrderVolume()
					+ "口\n"
					+ activity.getResources().getString(

					ResourceIds2.dealed_)

					+ "："

					+ OrderManager2.orderBook
							.get(index).getDealtVolume()
					+ "口\n"
					+ activity.getResources().getString(

					ResourceIds2.canceled_)

					+ "："

					+ OrderManager2.orderBook
							.get(index).getCanceledVolume() + "口";
		} else {

			String formattedPrice = FutureOrders.orderRecords
					.get(index). getPriceMode() == com.quadetec.android.quadetec.data.order.PriceMode.CURRENT ? activity
					.getResources().getString(

					ResourceIds2.marketprice)

					: activity
							.getResources()
							.getString(
									ResourceIds2.limit_price)

							+ Formatter
									.formatPriceTrimmed(com.quadetec.android.quadetec.data.order.FutureOrders.orderRecords
											.get(index). getPrice() / 1000.0f);
			ItemInfo = activity.getResources().getString(

			ResourceIds2.account)

					+ "："

					+ SelectedAccount.getCurrent().rowId
					+ SelectedAccount.getCurrent().accountNumber
					+ "\n"
					+ activity.getResources().getString(

					ResourceIds2.Serial_num)

					+ "："

					+ FutureOrders.orderRecords
							.get(index). getOrderNo()
							.trim() + "\n"

					+ activity.getResources().getString(

					ResourceIds2.trade_)

					+ "："

					+ (FutureOrders.orderRecords .get(
							index). getLegFlag() == 1 ? activity
							.getResources().getString(

							ResourceIds2.multi)

							: activity.getResources().getString(
									ResourceIds2.single)) + getSideLabel(
							FutureOrders.orderRecords.get(
									index). getFirstLeg().side) + "\n"

					+ activity.getResources().getString(

					ResourceIds2.offset_)

					+ "："

					+ getOrderCategoryLabel(FutureOrders.orderRecords
							.get(index). getOrderType())
					+ "\n"
					+ activity.getResources().getString(

					ResourceIds2.commodity)

					+ "："

					+ FutureOrders.orderRecords
							.get(index).getFirstLeg().code
							.trim()
					+ " "
					+ (FutureOrders.orderRecords
							.get(index).getFirstLeg().year + 2000)
					+ FutureOrders.orderRecords
							.get(index).getFirstLeg().getExpiryCode()
					+ " "
					+ FutureOrders.orderRecords
							.get(index).getFirstLeg().optionType
					+ " "
					+ Formatter.formatPriceTrimmed(FutureOrders.orderRecords
							.get(index). getFirstLeg().strike / 1000.0f)
					+ "\n"
					+ (FutureOrders.orderRecords .get(
							index). getLegFlag() == 0 ? "" : FutureOrders.orderRecords
							.get(index)
							. getSecondLeg().code
							.trim()
							+ " "
							+ (FutureOrders.orderRecords.get(
									index). getSecondLeg().year
							+ 2000)
							+ FutureOrders.orderRecords
									.get(index). getSecondLeg()
									.getExpiryCode()
							+ " "
							+ FutureOrders.orderRecords
									.get(index). getSecondLeg().optionType
							+ " "
							+ Formatter.formatPriceTrimmed(FutureOrders.orderRecords
									.get(index)
									. getSecondLeg().strike / 1000.0f)
							+ "\n"
							+ "\n")

					+ activity.getResources().getString(

					ResourceIds2.price)

					+ "："

					+ formattedPrice

					+ "\n"
					+ activity.getResources().getString(

					ResourceIds2.Order_volume)

					+ "："

					+ FutureOrders.orderRecords
							.get(index).getTotalVolume()
					+ "口\n"
					+ activity.getResources().getString(

					ResourceIds2.dealed_)

					+ "："

					+ FutureOrders.orderRecords
							.get(index).getDealtVolume()
					+ "口\n"
					+ activity.getResources().getString(

					ResourceIds2.canceled_)

					+ "："

					+ FutureOrders.orderRecords
							.get(index).getCancelledVolume()
					+ "口";
		}
		// Staging happens before the dialog opens, so it has been done even if the user then
		// cancels.
		if (queryType == 0) {

			// A flags mask of exactly 2 blocks deletion with a toast. Nothing is staged and no
			// dialog opens.
			if (OrderRequests2.stockInfos
					.get(index).getFlagsMask() == 2) {
				ToastHelper
						.showToast(
								activity,
								Quadetec.getAppContext().getString(
										ResourceIds2.Cant_delete));
				return;
			}
			// remaining uses the same ordered − dealt − cancelled sum and is passed last. A
			// getDetailInfo of SUBSCRIPT is sent as 1 and anything else as 0, and enums go as
			// ordinals, so their declaration order decides the numbers sent.
			int remaining = OrderRequests2.stockInfos
					.get(index).getTickSize()
					- OrderRequests2.stockInfos
							.get(index).getPricePrecision()
					- OrderRequests2.stockInfos
							.get(index). getVolumeUnit();
			AccountConfig.setAccount(
					OrderRequests2.stockInfos
							.get(index). getCode(),
					OrderRequests2.stockInfos
							.get(index). getFullName(),
					OrderRequests2.stockInfos
							.get(index). getEnglishName(),
					OrderRequests2.stockInfos
							.get(index). getIndustry(),
					OrderRequests2.stockInfos
							.get(index). getMarketInfo()
							.ordinal(),
					OrderRequests2.stockInfos
							.get(index). getCategoryInfo()
							.ordinal(),
					OrderRequests2.stockInfos
							.get(index). getExchangeInfo()
							.ordinal(),
					OrderRequests2.stockInfos
							.get(index). getLotSize(),
					OrderRequests2.stockInfos
							.get(index). getDetailInfo() == OrderStatus.SUBSCRIPT ? 1
							: 0, OrderRequests2.stockInfos
							.get(index). getFlagB(),
					OrderRequests2.stockInfos
							.get(index). getTickSize(),
					remaining);

		} else if (queryType != 3) {
			// Query type 3 stages nothing. Type 1 passes SessionConfig the serial number, the
			// account, a SUBSCRIPT flag, contract data, the open volume, the limit price and a
			// side index (0 for BUY, 1 otherwise).
			if (queryType == 1) {
				SessionConfig.applySession(OrderManager2.orderBook.get(
						index). getSerialNo().trim(),
						OrderManager2.orderBook
								.get(index).getAccountNo(),
						OrderManager2.orderBook
								.get(index). getStatus() == OrderStatus.SUBSCRIPT ? 1
								: 0, OrderManager2.orderBook
								.get(index). getAccountName(),
						OrderManager2.orderBook
								.get(index). getContractCode(),
						OrderManager2.orderBook.get(
								index). getContractName(),
						OrderManager2.orderBook
								.get(index). getExpiryYear(),
						OrderManager2.orderBook
								.get(index). getExpiryMonth(),
						OrderManager2.orderBook
								.get(index).getOrderVolume()
								- OrderManager2.orderBook
										.get(index)
										.getDealtVolume()
								- OrderManager2.orderBook
										.get(index)
										.getCanceledVolume(),
						OrderManager2.orderBook
								.get(index). getLimitPrice(),
						getSideIndex(OrderManager2.orderBook
								.get(index). getSide()), "");

			} else {
				// Any other type first sets the order-level data in ServerConfig, then one leg or
				// two. Order type, price mode, trust type and side are sent as ordinals.
				com.quadetec.android.quadetec.data.order.ServerConfig.setServerInfo(
						FutureOrders.orderRecords
								.get(index).getOrderType()
								.ordinal(),
						FutureOrders.orderRecords
								.get(index).getPriceMode()
								.ordinal(),
						FutureOrders.orderRecords
								.get(index).getOrderNo(),
						FutureOrders.orderRecords
								.get(index).getCounterAccount(),
						FutureOrders.orderRecords
								.get(index).getAccount(),
						FutureOrders.orderRecords
								.get(index). getStatus() == OrderStatus.SUBSCRIPT ? 1
								: 0, FutureOrders.orderRecords
								.get(index).getTrustType().ordinal(),
						FutureOrders.orderRecords
								.get(index).getFirstLeg().side.ordinal(),
						FutureOrders.orderRecords
								.get(index).getTotalVolume()
								- FutureOrders.orderRecords
										. get(index).getDealtVolume()
								- FutureOrders.orderRecords
										. get(index).getCancelledVolume(),
						FutureOrders.orderRecords
								.get(index).getPrice(), "");
				// A record with no second leg sets only the primary leg, and it does so inside a
				// try block. A failure there shows a data-error toast, and the password dialog
				// below does not open.
				if (FutureOrders.orderRecords.get(
						index).getSecondLeg() == null) {
					try {
						com.quadetec.android.quadetec.data.order.ServerConfig.setPrimaryServer(String.valueOf(FutureOrders.orderRecords.get(
								index).getFirstLeg().code),
								FutureOrders.orderRecords.get(
										index). getFirstLeg().displayName,
								FutureOrders.orderRecords
										.get(index).getFirstLeg().optionType
										.ordinal(),
								FutureOrders.orderRecords.get(
										index). getFirstLeg().year,
								FutureOrders.orderRecords.get(
										index). getFirstLeg().month,
								FutureOrders.orderRecords
										.get(index).getFirstLeg().strike,
								FutureOrders.orderRecords
										.get(index).getFirstLeg().side
										.ordinal());
					} catch (Exception e) {
						ToastHelper
								.showToast(
										activity,
										Quadetec.getAppContext().getString(
												ResourceIds2.data_error));
						return;
					}
				} else {
					// With a second leg, both legs are set without a catch, so an exception here
					// leaves the method before the dialog opens.
					com.quadetec.android.quadetec.data.order.ServerConfig.setPrimaryServer(String.valueOf(FutureOrders.orderRecords.get(
							index).getFirstLeg().code),
							FutureOrders.orderRecords.get(
									index). getFirstLeg().displayName,
							FutureOrders.orderRecords.get(
									index). getFirstLeg().optionType
									.ordinal(),
							FutureOrders.orderRecords.get(
									index). getFirstLeg().year,
							FutureOrders.orderRecords.get(
									index). getFirstLeg().month,
							FutureOrders.orderRecords.get(
									index). getFirstLeg().strike,
							FutureOrders.orderRecords.get(
									index). getFirstLeg().side.ordinal());
					com.quadetec.android.quadetec.data.order.ServerConfig.setSecondaryServer(String.valueOf(FutureOrders.orderRecords.get(
							index). getSecondLeg().code),
							FutureOrders.orderRecords.get(
									index). getSecondLeg().displayName,
							FutureOrders.orderRecords.get(
									index)
									.getSecondLeg().optionType.ordinal(),
							FutureOrders.orderRecords.get(
									index). getSecondLeg().year,
							FutureOrders.orderRecords.get(
									index). getSecondLeg().month,
							FutureOrders.orderRecords.get(
									index). getSecondLeg().strike,
							FutureOrders.orderRecords.get(
									index)
									.getSecondLeg().side.ordinal());

				}
			}
		}

		// 密碼驗證

		View entryView = LayoutInflater.from(activity).inflate(
				LayoutIds.alert_dialog_entry_password, null);
		// The box is stored in deletePasswordEdit. DeleteConfirmListener4 receives only this
		// instance, not the view or the index.
		deletePasswordEdit = (EditText) entryView
				.findViewById(ViewIds.password_text);
		passwordEntry = deletePasswordEdit;
		// Same pre-fill rule as in showReduceDialog, based on the stored PasswordFlag.
		needPassword = isPasswordRequired();
		if (!needPassword) {
			passwordEntry.setText("");
		} else {
			passwordEntry.setText(SelectedAccount.getCurrent().loginType);
		}

		// 顯示確認對話方塊
		new AlertDialogBuilder(activity)
				.setTitle(
						Quadetec.getAppContext().getString(
								ResourceIds2.delete_order_sure))
				.setView(entryView)
				.setMessage(ItemInfo)
				.setPositiveButton(
						Quadetec.getAppContext().getString(
								ResourceIds2.ok_btn),
						new DeleteConfirmListener4(this))
				.setNegativeButton(
						Quadetec.getAppContext().getString(
								ResourceIds2.cancal_btn),
						new EmptyDialogListenerF(this)).show();
	}

	/** Request UI refresh via handler */
	protected void requestRefresh() {
		// The message is queued on queryHandler with what = 0, so the refresh runs when that
		// handler processes its queue, not inside the caller.
		Message msg = new Message();
		msg.what = 0;
		queryHandler.sendMessage(msg);
	}

	/** 依查詢類型與子類型動態調整欄位顯示 */
	public void setColumnLayout(int queryType, int subType) {
		// Needs createView to have run first, since it uses headScroll, the header cells and
		// screenWidth.
		this.queryType = queryType;
		this.subType = subType;
		stockType = queryType; // the commodity type the delete/reduce listeners send by

		// Selected rows are cleared on every layout change.
		selectedRows.clear();

		// 重設列表項目的捲動位置
		int count = headScroll.getListView().getChildCount();
		// Each visible row is cast to ViewGroup, and its second child is scrolled back to x = 0.
		// Only rows currently attached to the ListView are reached.
		for (int i = 0; i < count; i++) {
			ViewGroup itemView = (ViewGroup) headScroll.getListView()
					.getChildAt(i);
			View columnView = itemView.getChildAt(1);
			columnView.scrollTo(0, 0);
		}
		// Scrolling by minus the current offset returns the header to x = 0; an offset of 240
		// scrolls back by −240.
		headScroll.scrollBy(-headScroll.getScrollX(), 0);

		// 根據子類型設定寬度
		int nameBlockWidth = 0;
		// Sub type 1 gives the name block an eighth of the screen. Every other sub type gives it
		// zero width.
		if (subType == 1) {
			nameBlockWidth = screenWidth / 8;
		}

		// Stock sub type 2 splits the remaining width into thirds, and everything else into
		// quarters, with integer division. On a 1080-pixel screen, sub type 1 gives a 135-pixel
		// name block and (1080 − 135) / 4 = 236 per cell; stock sub type 2 gives 0 and 1080 / 3 =
		// 360.
		if (subType == 2 && queryType == 0) {
			nameBlock
					.setLayoutParams(new LinearLayout.LayoutParams(
							nameBlockWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col1
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col2
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col3
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));

			row1Col4
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col5
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col6
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));

			row2Col1
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col2
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col3
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col4
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col5
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col6
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 3,
							LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			nameBlock
					.setLayoutParams(new LinearLayout.LayoutParams(
							nameBlockWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col1
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col2
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col3
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));

			row1Col4
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col5
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row1Col6
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));

			row2Col1
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col2
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col3
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col4
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col5
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
			row2Col6
					.setLayoutParams(new LinearLayout.LayoutParams(
							(screenWidth - nameBlockWidth) / 4,
							LinearLayout.LayoutParams.MATCH_PARENT));
		}

		// 預設顯示前四欄、隱藏額外欄位
		row2Col1.setVisibility(View.VISIBLE);
		row1Col4.setVisibility(View.VISIBLE);

		// Columns 5 and 6 start hidden on both rows; only query type 2 shows them again below.
		row1Col5.setVisibility(View.GONE);
		row1Col6.setVisibility(View.GONE);
		row2Col4.setVisibility(View.VISIBLE);

		row2Col5.setVisibility(View.GONE);
		row2Col6.setVisibility(View.GONE);

		// Header text is set only for sub types 1 and 2 of query types 0 to 2, and for every sub
		// type of query type 3. Other combinations keep whatever text the cells already had.
		switch (queryType) {
		case 0:
			switch (subType) {
			case 1:
				row1Col1
						.setText(ResourceIds2.order_time);
				row1Col2
						.setText(ResourceIds2.entrust_stock_name);
				row1Col3
						.setText(ResourceIds2.entrust_entrust_volume);
				row1Col4
						.setText(ResourceIds2.entrust_status);
				row2Col1
						.setText(ResourceIds2.entrust_price);
				row2Col2
						.setText(ResourceIds2.entrust_category);
				row2Col3
						.setText(ResourceIds2.entrust_volume);
				row2Col4
						.setText(ResourceIds2.entrust_single_);

				break;
			case 2:
				row2Col1.setVisibility(View.GONE);

				// Stock fills hide the fourth column on both rows, which leaves the thirds-width
				// cells set above.
				row1Col4.setVisibility(View.GONE);
				row2Col4.setVisibility(View.GONE);
				row1Col1
						.setText(ResourceIds2.entrust_deal_time);
				row1Col2
						.setText(ResourceIds2.entrust_stock_name);
				row1Col3
						.setText(ResourceIds2.match_mean_price);

				// row2Col1 is set to GONE earlier and to INVISIBLE here. The last call wins, so
				// the cell stays blank but keeps its width in the row.
				row2Col1.setVisibility(View.INVISIBLE);
				row2Col2
						.setText(ResourceIds2.entrust_category);
				row2Col3
						.setText(ResourceIds2.entrust_volume);
				break;
			default:
				break;
			}
			break;

		case 1:
			switch (subType) {
			case 1:
				row1Col1
						.setText(ResourceIds2.order_time);
				row1Col2
						.setText(ResourceIds2.Warrant_name);
				row1Col3
						.setText(ResourceIds2.entrust_future_unit);
				row1Col4
						.setText(ResourceIds2.entrust_status);
				row2Col1
						.setText(ResourceIds2.entrust_price);
				row2Col2
						.setText(ResourceIds2.entrust_charge_);
				row2Col3
						.setText(ResourceIds2.entrust_deal_unit);
				row2Col4
						.setText(ResourceIds2.entrust_single_);
				break;
			case 2:
				row1Col1
						.setText(ResourceIds2.entrust_deal_time);
				row1Col2
						.setText(ResourceIds2.Warrant_name);
				row1Col3
						.setText(ResourceIds2.entrust_future_unit);
				row1Col4
						.setText(ResourceIds2.yuanta_deal_status);
				row2Col1
						.setText(ResourceIds2.match_mean_price);
				row2Col2
						.setText(ResourceIds2.entrust_charge_);
				row2Col3
						.setText(ResourceIds2.entrust_deal_unit);
				row2Col4
						.setText(ResourceIds2.entrust_single_);
				break;
			default:
				break;
			}
			break;
		case 2:
			// Query type 2 uses all six columns on both rows, still sized as quarters of the width
			// left by the name block.
			row1Col5.setVisibility(View.VISIBLE);
			row1Col6.setVisibility(View.VISIBLE);
			row2Col5.setVisibility(View.VISIBLE);
			row2Col6.setVisibility(View.VISIBLE);
			switch (subType) {
			case 1:
				row1Col1
						.setText(ResourceIds2.order_time);
				row1Col2
						.setText(ResourceIds2.entrust_option_status);
				row1Col3
						.setText(ResourceIds2.entrust_future_unit);
				row1Col4
						.setText(ResourceIds2.entrust_deal_unit);
				row1Col5
						.setText(ResourceIds2.entrust_status);
				row1Col6
						.setText(ResourceIds2.entrust_single_);
				row2Col1
						.setText(ResourceIds2.entrust_charge_);
				row2Col2
						.setText(ResourceIds2.entrust_production);
				row2Col3
						.setText(ResourceIds2.entrust_months);
				row2Col4
						.setText(ResourceIds2.entrust_pc_);
				row2Col5
						.setText(ResourceIds2.entrust_performance_price);
				row2Col6
						.setText(ResourceIds2.entrust_price);
				break;
			case 2:
				row1Col1
						.setText(ResourceIds2.entrust_deal_time);
				row1Col2
						.setText(ResourceIds2.entrust_option_status);
				row1Col3
						.setText(ResourceIds2.entrust_future_unit);
				row1Col4
						.setText(ResourceIds2.entrust_deal_unit);
				row1Col5
						.setText(ResourceIds2.yuanta_deal_status);
				row1Col6
						.setText(ResourceIds2.entrust_single_);
				row2Col1
						.setText(ResourceIds2.entrust_charge_);
				row2Col2
						.setText(ResourceIds2.entrust_production);
				row2Col3
						.setText(ResourceIds2.entrust_months);
				row2Col4
						.setText(ResourceIds2.entrust_pc_);
				row2Col5
						.setText(ResourceIds2.entrust_performance_price);
				row2Col6
						.setText(ResourceIds2.match_mean_price);

				break;
			default:
				break;
			}
			break;
		case 3:
			// Query type 3 uses one header set for every sub type.
			switch (subType) {

			default:
				row1Col1
						.setText(ResourceIds2.order_time);
				row1Col2
						.setText(ResourceIds2.entrust_market);
				row1Col3
						.setText(ResourceIds2.entrust_code);
				row1Col4
						.setText(ResourceIds2.entrust_entrust_volume);
				row2Col1
						.setText(ResourceIds2.entrust_status);
				row2Col2
						.setText(ResourceIds2.entrust_price);
				row2Col3
						.setText(ResourceIds2.entrust_charge_);
				row2Col4
						.setText(ResourceIds2.entrust_stock_name);
				break;
			}

			break;

		// Any other query type keeps the widths and visibility defaults set above but changes no
		// header text.
		default:
			break;
		}
	}

	/** 應用子類型並重新整理列表 */
	public void applySubType(int queryType, int subType) {
		// Only subType is stored here. The selection is then cleared and AdapterRefreshRunnable
		// runs on the UI thread, while widths and headers stay as setColumnLayout last set them.
		this.subType = subType;
		selectedRows.clear();
		runOnUiThread(new AdapterRefreshRunnable(this));
	}

	/** 格式化價格或漲跌停標籤 */
	final String formatStopPrice(int type, int price) {
		String result;
		// A positive price is divided by 1000 and printed as a float, so 12500 gives 12.5 and
		// 12000 gives 12.0. Zero or negative falls back to a label chosen by type: 0 rise stop, 1
		// fall stop, 3 even price, and any other type ---.
		if (price > 0) {
			result = String.valueOf(price / 1000.0f);
		} else {
			switch (type) {
			case 0:
				result = Quadetec.getAppContext().getString(
						ResourceIds2.RiseStop);
				break;
			case 1:
				result = Quadetec.getAppContext().getString(
						ResourceIds2.FallStop);
				break;
			case 3:
				result = Quadetec.getAppContext().getString(
						ResourceIds2.Evenprice);
				break;
			default:
				result = "---";
				break;
			}
		}
		return result;
	}

	/**
	 * 將 AccountType 列舉值轉換為顯示標籤
	 */
	String getAccountTypeLabel(AccountType accountType, boolean isRealTimeView) {
		// Null gives an empty label. Only CASH and ODDLOT depend on isRealTimeView: fixed strings
		// when it is true, resources otherwise. A constant with no case below also gives the empty
		// label.
		String label = "";
		if (accountType == null) {
			return label;
		}
		switch (accountType) {
		case CASH:
			if (isRealTimeView) {
				label = "興櫃";
			} else {
				label = activity
						.getResources()
						.getString(ResourceIds2.Stock_now);
			}
			break;
		case ODDLOT:
			if (isRealTimeView) {
				label = "興零";
			} else {
				label = activity
						.getResources()
						.getString(ResourceIds2.ODDLOT);
			}
			break;
		case FINANCE_1:
			label = activity
					.getResources()
					.getString(ResourceIds2.FINANCE_1);
			break;
		case FINANCE_1D:
			label = activity
					.getResources()
					.getString(ResourceIds2.FINANCE_1D);
			break;
		case FINANCE_2:
			label = activity
					.getResources()
					.getString(ResourceIds2.FINANCE_2);
			break;
		case FINANCE_2D:
			label = activity
					.getResources()
					.getString(ResourceIds2.FINANCE_2D);
			break;
		case CASH_FIRST:
			label = activity.getResources().getString(
					ResourceIds2.CASH_FIRST);
			break;
		}
		return label;
	}

	/** 格式化價格或市場價標籤 */
	final String formatPriceOrMarket(int exchangeInfo, int price) {
		String result;
		// When Quadetec.adPending() is true and the price is positive, the price over 100 is shown
		// whatever exchangeInfo is, so 2550 gives 25.5 before formatting. Otherwise exchangeInfo
		// picks the label, and only case 2 shows a positive price, falling back to the limit-price
		// label at zero or below.
		if (Quadetec.adPending() && price > 0) {
			result = Formatter.formatPriceDouble(price / 100.0, false);
		} else {
			switch (exchangeInfo) {
			case 0:
				result = activity.getResources().getString(
						ResourceIds2.RiseStop);
				break;
			case 1:
				result = activity.getResources().getString(
						ResourceIds2.FallStop);
				break;
			case 2:
				if (price > 0) {
					result = Formatter.formatPriceDouble(price / 100.0, false);
				} else {
					result = activity.getResources().getString(
							ResourceIds2.limit_price);
				}
				break;
			case 3:
				result = activity.getResources().getString(
						ResourceIds2.After_price);
				break;
			case 4:
				result = activity.getResources().getString(
						ResourceIds2.Evenprice);
				break;
			default:
				result = "---";
				break;
			}
		}
		return result;
	}

	/** 取得買賣方向索引 */
	int getSideIndex(Side side) {
		// Anything other than BUY, null included, maps to 1.
		return side == Side.BUY ? 0 : 1;
	}

	/** 對應期貨合約代碼 */
	String mapFutureContract(String code, String defaultMonth) {
		// All spaces are removed before matching, so "TX 3" matches TX3 and returns W3. An
		// unmatched code returns defaultMonth unchanged. code must not be null.
		String trimmedCode = code.replace(" ", "");
		if (trimmedCode.equals("TX1")) {
			return "W1";
		} else if (trimmedCode.equals("TX2")) {
			return "W2";
		} else if (trimmedCode.equals("TX3")) {
			return "W3";
		} else if (trimmedCode.equals("TX4")) {
			return "W4";
		} else if (trimmedCode.equals("TX5")) {
			return "W5";
		}
		return defaultMonth;
	}

	/** 取得倉別標籤 */
	String getOrderCategoryLabel(OrderCategory category) {
		String result = "";
		// Switching on a null category throws NullPointerException, which the catch turns into the
		// auto label. A constant with no case leaves the empty string.
		try {
			switch (category) {
			case NEW:
				result = activity.getResources().getString(
						ResourceIds2.NEW_POSITION);
				break;
			case DAY_TRADE:
				result = activity.getResources().getString(
						ResourceIds2.loan_offset);
				break;
			case CLOSE_POSITION:
				result = activity.getResources().getString(
						ResourceIds2.CLOSE_POSITION);
				break;
			case AUTO_TRADE:
				result = activity.getResources()
						.getString(ResourceIds2.auto);
				break;
			}
		} catch (Exception e) {
			result = activity.getResources().getString(
					ResourceIds2.auto);
		}
		return result;
	}

	/** 取得買賣方向標籤 */
	String getSideLabel(Side side) {
		String result = "";
		// A null side, or one other than BUY or SELL, gives an empty label.
		if (side == null) {
			return result;
		}
		switch (side) {
		case BUY:
			result = activity.getResources().getString(
					ResourceIds2.buyin);
			break;
		case SELL:
			result = activity.getResources().getString(
					ResourceIds2.sellout);
			break;
		}
		return result;
	}

	/** 取得成交狀態標籤 */
	final String getFillStatusLabel(int dealtVolume, int totalVolume,
			int cancelledVolume) {
		// The callers (DealListRefresher, WorkingOrderListRefresher) pass the order quantity
		// first and the quantities done with it after: the order is all filled once those cover
		// it, for example 5 <= 3 + 2; 5 against 3 + 0 is partly filled.
		if (dealtVolume <= totalVolume + cancelledVolume) {
			return activity.getResources().getString(
					ResourceIds2.allDeal);
		}
		return activity.getResources().getString(
				ResourceIds2.partlylDeal);
	}

	/** 取得交易成交狀態標籤 */
	final String getDealStatusLabel(int dealedQuantity, int quantity) {
		// With nothing dealt and a positive quantity, the result is the unDEALT label. When dealt
		// is below quantity it is partDEALT, when they are equal it is allDEALT, and when more it
		// is unDEALT. A zero or negative quantity always gives unDEALT.
		if (dealedQuantity <= 0 && quantity > 0) {
			return activity.getResources().getString(
					ResourceIds2.unDEALT);
		} else if (dealedQuantity > 0 && quantity > 0) {
			if (dealedQuantity < quantity) {
				return activity.getResources().getString(
						ResourceIds2.partDEALT);
			} else if (dealedQuantity == quantity) {
				return activity.getResources().getString(
						ResourceIds2.allDEALT);
			} else {
				return activity.getResources().getString(
						ResourceIds2.unDEALT);
			}
		}
		return activity.getResources().getString(
				ResourceIds2.unDEALT);
	}

	/** 取得訂單狀態標籤 */
	String getOrderStatusLabel(OrderStatus status) {
		String result = "";
		// status must not be null, since switching on null throws. Any constant without a case
		// gives an empty label.
		switch (status) {
		case RESERVED:
			result = activity.getResources().getString(
					ResourceIds2.RESERVED);
			break;
		case ORDERING:
			result = activity.getResources().getString(
					ResourceIds2.handling);
			break;
		case ORDER_SUCCESS:
			result = activity.getResources().getString(
					ResourceIds2.order_success_);
			break;
		case ORDER_FAIL:
			result = activity.getResources().getString(
					ResourceIds2.order_fail);
			break;
		case DELETEING:
			result = activity.getResources().getString(
					ResourceIds2.DELETEING);
			break;
		case DELETE_SUCCESS:
			result = activity.getResources().getString(
					ResourceIds2.Delete_success);
			break;
		case DELETE_FAIL:
			result = activity.getResources().getString(
					ResourceIds2.Delete_failed);
			break;
		case REDUCING:
			result = activity.getResources().getString(
					ResourceIds2.REDUCING);
			break;
		case REDUCE_SUCCESS:
			result = activity.getResources().getString(
					ResourceIds2.Reduce_success);
			break;
		case REDUCE_FAIL:
			result = activity.getResources().getString(
					ResourceIds2.Reduce_failed);
			break;
		case SUBSCRIPT:
			result = activity.getResources().getString(
					ResourceIds2.SUBSCRIPT);
			break;
		case DEALT:
			result = activity.getResources().getString(
					ResourceIds2.DEALT);
			break;
		default:
			break;
		}
		return result;
	}

	/** 是否自動填入已存的交易密碼 */
	private boolean isPasswordRequired() {
		// Preferences are fetched once and cached in prefs. With no stored PasswordFlag the result
		// is true, so both password dialogs pre-fill the current account's loginType.
		if (prefs == null) {
			prefs = activity.getSharedPreferences("TradeManagement",
					Context.MODE_PRIVATE);
		}
		return prefs.getBoolean("PasswordFlag", true);
	}

	/** 單位後綴（張/股） */
	String unitSuffix = "";

	/** 取得單位後綴 */
	final String getUnitSuffix() {
		// Empty until applyUnitType receives 1 or 2.
		return unitSuffix;
	}

	/** 套用單位類型後綴（1=張, 2=股） */
	void applyUnitType(int unitSetting) {
		// Values other than 1 and 2 leave the previous suffix in place, empty included.
		if (unitSetting == 1) {
			unitSuffix = "張";
		} else if (unitSetting == 2) {
			unitSuffix = "股";
		}
	}
}
