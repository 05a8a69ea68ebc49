package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.HorizontalListView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// Stock management screen: holdings list, transaction records, trade entry
// and settings panels, switched by the selected function.
public class StockManageMainActivity extends ActionMenuActivity {

	static Context context;
	public static int actionType2 = 0;
	public static int tabIndex = 0;
	public static int viewMode = 0;
	public static int itemIndex = 0;
	public static String stockCode = "";
	String[] functionNames, accountNames, marketTitles, labels,
			item0Names, item1Names, item2Names;
	private String[] item3Names;

	List itemsA = new ArrayList();
	List detailsRecords = new ArrayList();
	

	FakeSpinnerButton functionButton, accountButton, marketButton, itemButton;
	
	TextView stockNameView, stockValueView, cashAmountText,
			saveCashLabel, interestStartLabel;
	private TextView calculationText;
	FontFitTextView balanceText, minMaintenanceRateText, titleView;
	Button confirmButton, backButton, nextButton;
	private Button cancelButton, calButton, clearButton, saveSettingsButton;
	
	EditText enterDateEdit, fieldJ, fieldI, amountInput, fieldL,
			balanceEdit, feeRateInput, costEdit,inputJ,inputK,inputL,
			buyPriceInput,inputS,inputR,inputQ,inputP,inputU,inputV;
	LinearLayout panelB, detailsRecordsLayout, panelD, panelL,
			amountLayout, feeLayout, interestStartLayout, cashLayout, accountCalLayout;
	RelativeLayout rootLayout;
	ScrollView scrollPanel;
	ListViewHeadScroll headListB, detailsHeadScroll;
	HorizontalListView scrollListB, detailsListView;

	ManagementListAdapter adapterB;
	TransactionListAdapter adapterA;
	float accountTotalV = 0.0f;
	
	String accountName, labelTwo, labelThree, cashDividendLabel,
			dealPriceLabel, labelFive, labelSix, labelSeven, labelEight,
		    fromDate, labelTen, keyword, filterText,labelThirteen,
			labelFourteen, exchangeCode, labelSixteen;
	int startYear, month, day, branchCode, interestYear,
			interestMonth, dayEnd;
	TextView firstLabelView, priceLabel, infoView;

	private View.OnClickListener clickMarket = new OpenStockerListener(this);
	private View.OnClickListener clickType = new ClearAccountListener(this);
	private View.OnClickListener clickPeriod = new TransactionSaveListener(this);
	private View.OnClickListener calculateListener = new ShowAllClickListener(this);
	private View.OnClickListener clickSearch = new SaveTransactionClickListener(this);
	private View.OnClickListener clickSubmit = new SummaryRefreshClickListener(this);
	
	Activity activity;

	/**
	 * Looks up every panel's views, seeds both date fields with today, wires the listeners, then
	 * shows the panel chosen by actionType2. All lookups must finish before the update calls at
	 * the end, which touch these fields.
	 */
	void initViews() {

		int textSize = (int) getResources().getDimension(DimenResourceIds.q98_text_size);

		// Panel Title(ManegementList)
		accountButton = (FakeSpinnerButton) findViewById(ViewIds.bt_account);
		balanceText = (FontFitTextView) findViewById(ViewIds.totalStock_totalCash);
		titleView = (FontFitTextView) findViewById(ViewIds.totalStock_marketValue);
		minMaintenanceRateText = (FontFitTextView) findViewById(ViewIds.totalStock_minMaintenanceRate);
		infoView = (TextView) findViewById(ViewIds.totalStock_title_minMaintenanceRate);
		functionButton = (FakeSpinnerButton) findViewById(ViewIds.bt_function);

		// Panel B(ManegementList)
		panelB = (LinearLayout) findViewById(ViewIds.stockmanage_totalStock_v3);
		headListB = (ListViewHeadScroll) findViewById(ViewIds.totalStock_headScroll);
		scrollListB = (HorizontalListView) findViewById(ViewIds.totalStock_mlistview);
		headListB.setListView(scrollListB);

		// Panel TransactionRecord(ManegementList)
		detailsRecordsLayout = (LinearLayout) findViewById(ViewIds.stockmanage_detailsRecords_v3);
		detailsHeadScroll = (ListViewHeadScroll) findViewById(ViewIds.detailsRecords_headScroll);
		detailsListView = (HorizontalListView) findViewById(ViewIds.detailsRecords_mlistview);

		// Panel D(ManegementList)
		panelD = (LinearLayout) findViewById(ViewIds.stockmange_tradev3);
		scrollPanel = (ScrollView) findViewById(ViewIds.stockmange_tradev3_scroll);
		accountCalLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradeaAccountCalv3);
		cashLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradeaCashv3);
		panelL = (LinearLayout) findViewById(ViewIds.stockmange_tradely3v3);
		amountLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradely4v3);
		feeLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradely5v3);
		interestStartLayout = (LinearLayout) findViewById(ViewIds.stockmange_tradeaInterestStartv3);
		enterDateEdit = (EditText) findViewById(ViewIds.stockmange_tradev3_edit_enterdate);

		// Panel L(ManegementList)
		firstLabelView = (TextView) findViewById(ViewIds.stockmange_tradeVolumev3);
		fieldI = (EditText) findViewById(ViewIds.stockmange_tradeVolume_editv3);
		priceLabel = (TextView) findViewById(ViewIds.stockmange_tradePricev3);
		amountInput = (EditText) findViewById(ViewIds.stockmange_tradePrice_enterv3);
		saveCashLabel = (TextView) findViewById(ViewIds.stockmange_tradeaSaveCashv3);
		interestStartLabel = (TextView) findViewById(ViewIds.stockmange_tradeaInterestStartTXVv3);
		fieldL = (EditText) findViewById(ViewIds.stockmange_tradeaSaveCashEditv3);
		itemButton = (FakeSpinnerButton) findViewById(ViewIds.stockmange_trade_itemv3);
		marketButton = (FakeSpinnerButton) findViewById(ViewIds.stockmange_trade_typev3);
		stockNameView = (TextView) findViewById(ViewIds.stockmange_trade_symbolv3);
		calculationText = (TextView) findViewById(ViewIds.stockmange_tradeaCalTxv3);
		stockValueView = (TextView) findViewById(ViewIds.stockmange_tradeaCalTxv3_stockVolume);
		cashAmountText = (TextView) findViewById(ViewIds.stockmange_tradeaCalTxv3_cashAmount);

		// Panel Transaction Delivery Date
		Calendar myCal = Calendar.getInstance();
		// Today's date seeds the delivery date; it is packed into branchCode and also shown as
		// text.
		startYear = myCal.get(Calendar.YEAR);
		month = myCal.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so January comes back as 0; the increment makes it 1-12
		// before packing and display.
		month++;
		day = myCal.get(Calendar.DAY_OF_MONTH);
		// Uses the already incremented month, so packDate receives a calendar month; for example,
		// March 5 gives (year, 3, 5).
		branchCode = DataUtils.packDate(startYear, month, day);
		// The text built here is unpadded, as in year + "/3/5"; formatDate receives that form.
		String formattedDate = formatDate(startYear + "/" + month + "/" + day);
		enterDateEdit.setText(formattedDate);

		// Panel Interest start Date
		Calendar myCal1 = Calendar.getInstance();
		interestYear = myCal1.get(Calendar.YEAR);
		interestMonth = myCal1.get(Calendar.MONTH);
		// Same 0-based month correction as for the delivery date.
		interestMonth++;
		dayEnd = myCal1.get(Calendar.DAY_OF_MONTH);
		String formattedDate1 = formatDate(interestYear + "/" + interestMonth + "/" + dayEnd);
		fieldJ = (EditText) findViewById(ViewIds.stockmange_tradeaInterestStart_edit_v3);
		fieldJ.setText(formattedDate1);

		// Delivery Date
		enterDateEdit.setInputType(0);
		enterDateEdit.setOnClickListener(new CalendarPickerClickListener(this));

		// Transaction Item
		stockNameView.setOnClickListener(new LaunchCommodityselectorListener(this));

		// Interest Start Date
		fieldJ.setInputType(0);
		fieldJ.setOnClickListener(new CalendarDialogClickListener(this));

		// Save Button
		cancelButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_SAVE);
		cancelButton.setOnClickListener(clickSearch);

		// Calculation Button
		confirmButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_calculate);
		confirmButton.setOnClickListener(calculateListener);

		calButton = (MainButton) findViewById(ViewIds.stockmange_tradeV3_button_CAL);
		calButton.setOnClickListener(new ClearFieldsClickListener(this));

		// Panel Settings
		rootLayout = (RelativeLayout) findViewById(ViewIds.stockmange_settings);
		clearButton = (Button) findViewById(ViewIds.stockmange_settings_scbtn);
		clearButton.setOnClickListener(clickMarket);
		inputJ = (EditText) findViewById(ViewIds.stockmange_settings_edt1);
		inputK = (EditText) findViewById(ViewIds.stockmange_settings_edt2);
		inputL = (EditText) findViewById(ViewIds.stockmange_settings_edt3);
		costEdit = (EditText) findViewById(ViewIds.stockmange_settings_edt4);
		feeRateInput = (EditText) findViewById(ViewIds.stockmange_settings_edt5);
		buyPriceInput = (EditText) findViewById(ViewIds.stockmange_settings_edt6);
		inputP = (EditText) findViewById(ViewIds.stockmange_settings_edt7);
		inputQ = (EditText) findViewById(ViewIds.stockmange_settings_edt8);
		inputR = (EditText) findViewById(ViewIds.stockmange_settings_edt9);
		inputS = (EditText) findViewById(ViewIds.stockmange_settings_edt10);
		balanceEdit= (EditText) findViewById(ViewIds.stockmange_settings_edt11);
		inputU = (EditText) findViewById(ViewIds.stockmange_settings_edt12);
		inputV= (EditText) findViewById(ViewIds.stockmange_settings_edt13);
		saveSettingsButton = (Button) findViewById(ViewIds.stockmange_settings_btnSave);
		backButton = (Button) findViewById(ViewIds.stockmange_settings_btnClear);
		nextButton = (Button) findViewById(ViewIds.stockmange_settings_Delete);
		nextButton.setOnClickListener(clickType);
		saveSettingsButton.setOnClickListener(clickPeriod);
		backButton.setOnClickListener(clickSubmit);
		
		// Order matters: the lists are refreshed before updateView, and updateView reads
		// labels[0], so labels must already hold at least one entry. updateCategoryList runs a
		// second time after updateView has finished.
		updateItemList();
		updateCategoryList();
		updateView();
		updateCategoryList();
		refreshLayoutForMarket();
		updateDisplayForItem();
		// Each index must be within its array's length, or these calls throw
		// ArrayIndexOutOfBoundsException. The indices are static, so they carry over from earlier
		// instances of this screen.
		functionButton.setText(functionNames[actionType2]);
		accountButton.setText(accountNames[tabIndex]);
		marketButton.setText(marketTitles[viewMode]);
		itemButton.setText(labels[itemIndex]);
	}

	/**
	 * Shows exactly one of four panels based on actionType2: 0 holdings list, 1 transaction
	 * records, 2 trade entry, 3 settings. Any other value changes no visibility and leaves the
	 * button texts alone. Within panels 0 and 1, only tabIndex values 0-5 load data; other values
	 * leave the list as it was.
	 */
	private void updateView() {

		if (actionType2 == 0) {
			actionType2 = 0;
			// Every branch sets the visibility of all five containers, so no earlier panel is left
			// showing.
			panelB.setVisibility(View.VISIBLE);
			detailsRecordsLayout.setVisibility(View.GONE);
			panelD.setVisibility(View.GONE);
			scrollPanel.setVisibility(View.GONE);
			rootLayout.setVisibility(View.GONE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);

			// Empties the current list before it is replaced by getItems(). Anything still holding
			// the old list reference sees it empty.
			if (itemsA.size() > 0) {
				itemsA.clear();
			}

			if (tabIndex == 0) {
				itemsA = getItems();

				// The adapter is created once and attached to the list. On later calls it is kept,
				// and only a refresh is posted to the UI thread.
				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					// Re-links the header scroller to the list after the adapter is set, so the
					// header scrolls together with the rows.
					headListB.setListView(scrollListB);
				} else {
					// The refresh is queued through runOnUiThread, so it runs on the UI thread
					// whatever thread calls updateView.
					runOnUiThread(new RefreshBgAdapterRunnableA(this));
				}
			} else if (tabIndex == 1) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshBgAdapterRunnableB(this));
				}
			} else if (tabIndex == 2) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshBgAdapterRunnableC(this));
				}
			} else if (tabIndex == 3) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshBgAdapterRunnableD(this));
				}
			} else if (tabIndex == 4) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshBgAdapterRunnableE(this));
				}
			} else if (tabIndex == 5) {

				itemsA = getItems();

				if (adapterB == null) {
					adapterB = new ManagementListAdapter(this,
							context);
					scrollListB.setAdapter(adapterB);
					headListB.setListView(scrollListB);
				} else {
					runOnUiThread(new RefreshBgAdapterRunnableF(this));
				}
			}
		}
		else if (actionType2 == 1) {

			actionType2 = 1;
			panelB.setVisibility(View.GONE);
			detailsRecordsLayout.setVisibility(View.VISIBLE);
			panelD.setVisibility(View.GONE);
			scrollPanel.setVisibility(View.GONE);
			rootLayout.setVisibility(View.GONE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);

			if (tabIndex == 0) {

				// Clears the old records before they are replaced with the records for the
				// selected tab index.
				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				// The transaction adapter is built and attached once. After that, each tab change
				// only posts a refresh to the UI thread.
				if (adapterA == null) {

					adapterA = new TransactionListAdapter(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshBfAdapterRunnableA(this));
				}

			} else if (tabIndex == 1) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshBfAdapterRunnableB(this));
				}
			} else if (tabIndex == 2) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshBfAdapterRunnableC(this));
				}
			} else if (tabIndex == 3) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshBfAdapterRunnableD(this));
				}
			} else if (tabIndex == 4) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshBfAdapterRunnableE(this));
				}
			} else if (tabIndex == 5) {

				if (detailsRecords.size() > 0) {
					detailsRecords.clear();
				}

				detailsRecords = getTransactions(tabIndex);

				if (adapterA == null) {

					adapterA = new TransactionListAdapter(this, context);
					detailsListView.setAdapter(adapterA);
					detailsHeadScroll.setListView(detailsListView);

				} else {
					runOnUiThread(new RefreshBfAdapterRunnableF(this));
				}
			}
		} else if (actionType2 == 2) {

			actionType2 = 2;
			panelB.setVisibility(View.GONE);
			detailsRecordsLayout.setVisibility(View.GONE);
			panelD.setVisibility(View.VISIBLE);
			// The trade entry panel needs both its container and its scroll view visible; only
			// this branch shows scrollPanel.
			scrollPanel.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.GONE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);

		} else if (actionType2 == 3) {

			actionType2 = 3;
			panelB.setVisibility(View.GONE);
			detailsRecordsLayout.setVisibility(View.GONE);
			panelD.setVisibility(View.GONE);
			scrollPanel.setVisibility(View.GONE);
			rootLayout.setVisibility(View.VISIBLE);
			functionButton.setText(functionNames[actionType2]);
			itemButton.setText(labels[0]);
		}

	}

	/**
	 * Loads the function, trade type and item name arrays, plus the fixed labels. It must run
	 * before initViews, which indexes functionNames and marketTitles. The order of entries in each
	 * resource array decides what each numeric index means.
	 */
	void loadStringResources() {
		functionNames = getResources().getStringArray(
				ResourceIds.stockmanage_functionv3);
		marketTitles = getResources().getStringArray(
				ResourceIds.stockmanage_tradeTypev3);
		item0Names = getResources().getStringArray(
				ResourceIds.stockmanage_item0v3);
		item1Names = getResources().getStringArray(
				ResourceIds.stockmanage_item1v3);
		item2Names = getResources().getStringArray(ResourceIds.stockmanage_item2v3);
		item3Names = getResources().getStringArray(ResourceIds.stockmanage_item3v3);
		
		accountName = getResources().getString(ResourceIds2.stockmange_tradeBuyVolume);
		labelTwo = getResources().getString(ResourceIds2.stockmange_tradeSellVolume);
		labelThree = getResources().getString(ResourceIds2.stockmange_tradeStockDividend);
		cashDividendLabel = getResources().getString(ResourceIds2.stockmange_tradeCashDividend);
		dealPriceLabel = getResources().getString(ResourceIds2.stockmange_tradeDealPrice);
		labelFive = getResources().getString(ResourceIds2.stockmange_1);
		labelSix = getResources().getString(ResourceIds2.stockmange_2);
		labelSeven = getResources().getString(ResourceIds2.stockmange_3);
		labelEight = getResources().getString(ResourceIds2.stockmange_4);
		fromDate = getResources().getString(ResourceIds2.stockmange_5);
		labelTen = getResources().getString(ResourceIds2.stockmange_6);
		keyword = getResources().getString(ResourceIds2.stockmange_7);
		filterText = getResources().getString(ResourceIds2.stockmange_8);
		labelThirteen = getResources().getString(ResourceIds2.stockmange_9);
		labelFourteen = getResources().getString(ResourceIds2.stockmange_10);
		exchangeCode = getResources().getString(ResourceIds2.stockmange_11);
		labelSixteen = getResources().getString(ResourceIds2.stockmange_12);

	}
}
