package com.quadetec.android.quadetec.ui.option;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.QuotePair;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.T_ListViewHeadScroll;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>OptionQuoteView</h1>
 * 
 * The option quote page. It builds the quote table view, manages the
 * company and month selectors and switches pages on horizontal swipes.
 */

public class OptionQuoteView implements GestureDetector.OnGestureListener
{
	// data of QuoteView
	OptionRowHolder views;
	Handler handler = null;
	OptionQuoteAdapter listAdapter;
	OptionItemListener itemClickListener;
	Activity activity = null;
	LayoutInflater inflater;
	View rootView;

	// quote data shared by objects
	public static List optionList = new ArrayList();
	public static List<String> companyList = null;
	static int companyIndex = 0;
	static int monthIndex = 0;
	OptionInfoPanel quoteData;

	String pcTotalLabel = "P/C總量:";

	public static FontFitTextView titleTextView;



	public static T_ListViewHeadScroll headScrollLeft;
	public static T_ListViewHeadScroll headScrollRight;


	// flag variable
	boolean autoScroll = true;
	int pendingScroll = 0;
	static long lastScrollTime = 0;
	// first visible row of the list, saved when the clc button is pressed
	public static int savedFirstVisiblePosition=0;

	// marks whether the call side or the put side of the list was touched
	private View.OnTouchListener touchListener = new OptionQuoteTouchListener(this);
	// call contract-selection dialog
	private android.view.View.OnClickListener companyClickListener = new CompanySpinnerListener(this);
	// call month-selection dialog
	private android.view.View.OnClickListener monthClickListener = new MonthSpinnerListener(this);

	/*
	 * The constructor will 1.intialize some handlers 2.set some of layout 3.set
	 * listeners and adaptor
	 */
	public OptionQuoteView(Context context) {

		/** get handlers, listeners, adaptor for view **/
		activity = (Activity) context;
		handler = new Handler();
		views = new OptionRowHolder(this);
		listAdapter = new OptionQuoteAdapter(activity, 1);
		itemClickListener = new OptionItemListener(activity);

		/** get the layout for rootView **/
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(LayoutIds.option_quote_layout, null);
		views.changeLabel = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView20);
		
		views.rowLayout = (LinearLayout)rootView.findViewById(ViewIds.option_button);
		views.headerSubtitle = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView01);
		views.callPriceLabel = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView02);
		views.putPriceLabel = (FontFitTextView) rootView
		.findViewById(ViewIds.optionQuote_TextView001);
		views.strikeLabel = (FontFitTextView) rootView
		.findViewById(ViewIds.optionQuote_TextView002);
		views.monthLabel = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView03);
		views.volumeLabel = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView04);
		views.openInterestLabel = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView05);
		views.headerTitle = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuote_TextView20);

		// Spinner label 1-> Company
		views.sellPutButton = (Button) rootView
				.findViewById(ViewIds.company_spinner);

		// Spinner label 2-> Month
		views.switchButton = (Button) rootView
				.findViewById(ViewIds.month_spinner);

		// three buttons in the page.
		views.buyCallButton = (Button) rootView
				.findViewById(ViewIds.quote_Button);
		views.sellCallButton = (Button) rootView
				.findViewById(ViewIds.clc_Button);
		views.buyPutButton = (Button) rootView
				.findViewById(ViewIds.strategy_Button);



		// set quote button in focus
		views.buyCallButton.setSelected(true);

		// set the other button actions
		views.sellCallButton.setOnClickListener(new ClcButtonListener(this));
		views.buyPutButton.setOnClickListener(new RefreshClickListener(this));

		// Q98F: center the label and hide the button row
		if (Quadetec.isQ98F()) {
			views.changeLabel
					.setGravity(android.view.Gravity.CENTER);
			views.rowLayout.setVisibility(View.GONE);

		}
		/*************************************************/
		/* the scroll list indicates the titles and rows */
		/*************************************************/
		views.callPriceValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView01);
		views.callBidValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView02);
		views.callAskValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView03);
		views.callVolumeValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView04);
		views.strikeValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView05);
		views.putPriceValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView06);
		views.putBidValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_mid);
		views.putAskValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView07);
		views.putVolumeValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView08);
		views.callChangeValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView09);
		views.putChangeValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView10);
		views.monthValue = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView11);
		views.quoteTextView = (FontFitTextView) rootView
				.findViewById(ViewIds.optionQuoteCell_TextView12);
		titleTextView = (FontFitTextView) rootView.findViewById(ViewIds.optionQuote_TextView003);
		

		
		// headScrollLeft(list view) for displaying title left
		headScrollLeft = (T_ListViewHeadScroll) rootView
				.findViewById(ViewIds.left_linearlauout_item);
		headScrollLeft.setListView((ListView) rootView
				.findViewById(ViewIds.OptionQuote_ListView_new));
		// headScrollRight(list view) for displaying title right
		headScrollRight = (T_ListViewHeadScroll) rootView
				.findViewById(ViewIds.right_linearlauout_item);
		// left and right header scrolls are linked to each other
		headScrollLeft.setHeadScroll(headScrollRight);
		headScrollRight.setHeadScroll(headScrollLeft);
		headScrollRight.setListView((ListView) rootView
				.findViewById(ViewIds.OptionQuote_ListView_new));
		headScrollLeft.setRightLeft(false);
		headScrollLeft.setNameFlagSize(0);
		headScrollRight.setRightLeft(true);
		// These tasks are posted so they run after the first layout pass, once the header scrolls
		// have a size.
		headScrollLeft.post(new ScrollHeaderTask(this));
		headScrollRight.post(new ScrollBodyTask(this));
		// size and center the header cells
		applyLayoutParams();
		// Only the left scroll's list gets the listeners and the adapter; the right scroll is
		// given the same list view, so both share them.
		headScrollLeft.getListView().setOnTouchListener(touchListener);
		// item click and long click on the list
		headScrollLeft.getListView().setOnItemClickListener(itemClickListener);
		headScrollLeft.getListView().setOnItemLongClickListener(
				itemClickListener);
		// the adapter also listens to the list scrolling
		headScrollLeft.getListView().setOnScrollListener(listAdapter);
		headScrollLeft.getListView().setAdapter(listAdapter);

		setViewTags();

	}

	/*
	 * Loads the contracts, sorts them and returns their names as
	 * "<ticker> <name>" strings in optionList.
	 */
	public List loadOptionNames() {

		// The contracts are copied so that sorting never reorders the collection QuoteManager
		// holds.
		List<OptionContract> contracts = new ArrayList<OptionContract>(
				QuoteManager.getContracts());
		DataUtils.sortByFutureOrder(contracts);

		// optionList is static and shared with the dialog listeners, so it is refilled in place
		// rather than replaced.
		optionList.clear();
		for (OptionContract contract : contracts) {
			optionList.add(new StringBuilder(String.valueOf(contract
					.getTicker())).append(" ")
					.append(contract.getName()).toString());
		}
		return optionList;
	}

	/*
	 * Builds the distinct company entries "<name>(<ticker>)" for the
	 * company selector from the option names.
	 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public List<String> uniqueCompanyCodes(List companyCodes) {
		List<String> unique = new ArrayList<String>();
		for (int i = 0; i < companyCodes.size(); i++) {

			String titleName = (String) companyCodes.get(i);
			// name part without the ticker and the two month digits
			String shortName = titleName.substring(4, titleName.length() - 2)
					+ "(";
			String ticker = titleName.substring(0, 3);
			shortName += ticker + ")";
				
			// skip names that are already in the list
			Boolean found = false;
			// The linear search keeps the order in which each entry first appears. The cost grows
			// with the square of the list size, which is fine for short contract lists.
			for (String contino : unique) {
				if (shortName.equals(contino)) {
					found = true;
					break;
				}
			}
			if (!found) {
				unique.add(shortName);
			}
		}
		return unique;
	}

	/*
	 * save the selected index to the static int get the selected index
	 */
	public static void setCompanyIndex(int index) {
		companyIndex = index;
	}

	public static int getCompanyIndex() {
		return companyIndex;
	}

	public static void setMonthIndex(int index) {
		monthIndex = index;
	}

	public static int getMonthIndex() {
		return monthIndex;
	}
	
	
	/*
	 * Returns the last two characters (the month) of every option name whose
	 * three-letter ticker is contained in the given company entry.
	 */
	public static List<String> monthsOf(String symbol, List companyCodes){
		List<String> months = new ArrayList<String>();
		months.clear();
		for (Object code : companyCodes) {
			String str = (String) code;
			// The ticker is matched only inside the parentheses of the entry text.
			// The months come back in optionList order.
			if (symbol.contains("(" + str.substring(0, 3) + ")"))
				// then substring the last two item
				months.add(str.substring(str.length() - 2, str.length()));
		}
		return months;
	}
	
	/*
	 * Requests the symbol of the company shown on the company selector.
	 */
	final void saveSelectedCompany() {
		String code = null;
		// the ticker is written in parentheses at the end of the text
		if (views.sellPutButton.getText().length() > 0) {
			// This takes the three characters just before the closing parenthesis. For example
			// "Name(ABC)" has length 9, so subSequence(5, 8) gives "ABC". The text must be at
			// least four characters long.
			code = (String) views.sellPutButton.getText().subSequence(
					views.sellPutButton.getText().length() - 4,
					views.sellPutButton.getText().length() - 1);
		}
		if (code!=null) {
			QuoteManager.sendSymbolRequest(code);
		}
	}

	/*
	 * set the tags of the views so that they can be told apart later
	 */
	private void setViewTags() {
		headScrollLeft.setTag("headScroll");
		headScrollRight.setTag("headScrollRight");
		headScrollLeft.getListView().setTag("listview");
		views.sellPutButton.setTag("company");
		views.switchButton.setTag("month");
		views.sellCallButton.setTag("clcButton");
		views.buyPutButton.setTag("strategyButton");
		views.buyCallButton.setTag("quoteButton");

	}

	/*
	 * each header cell takes a fifth of the screen width, each header scroll two fifths
	 */
	private void applyLayoutParams() {
		android.widget.LinearLayout.LayoutParams cellLayoutParams;

		// Each cell is a fifth of the screen width and each header scroll two fifths. With
		// screenWidth 1080 that is 216 px per cell and 432 px per scroll.
		cellLayoutParams = new android.widget.LinearLayout.LayoutParams(Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// These params are replaced further down by an identical set for the same cell.
		views.putBidValue.setLayoutParams(cellLayoutParams);

		headScrollLeft.setLayoutParams(new android.widget.LinearLayout.LayoutParams((Option.screenWidth / 5) * 2,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		headScrollRight.setLayoutParams(new android.widget.LinearLayout.LayoutParams((Option.screenWidth / 5) * 2,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));

		views.callPriceValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.callBidValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.callAskValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.callVolumeValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		
		views.strikeValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));

		views.putPriceValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.putBidValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.putAskValue.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				Option.screenWidth / 5,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.putVolumeValue
				.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						Option.screenWidth / 5,
						android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.callChangeValue
				.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						Option.screenWidth / 5,
						android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.putChangeValue
				.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						Option.screenWidth / 5,
						android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.monthValue
				.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						Option.screenWidth / 5,
						android.view.ViewGroup.LayoutParams.FILL_PARENT));
		views.quoteTextView
				.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						Option.screenWidth / 5,
						android.view.ViewGroup.LayoutParams.FILL_PARENT));

		views.callPriceValue.setGravity(android.view.Gravity.CENTER);
		views.callBidValue.setGravity(android.view.Gravity.CENTER);
		views.callAskValue.setGravity(android.view.Gravity.CENTER);
		views.callVolumeValue.setGravity(android.view.Gravity.CENTER);
		views.strikeValue.setGravity(android.view.Gravity.CENTER);
		views.putPriceValue.setGravity(android.view.Gravity.CENTER);
		views.putAskValue.setGravity(android.view.Gravity.CENTER);
		views.putVolumeValue.setGravity(android.view.Gravity.CENTER);
		views.callChangeValue.setGravity(android.view.Gravity.CENTER);
		views.putChangeValue.setGravity(android.view.Gravity.CENTER);
		views.monthValue.setGravity(android.view.Gravity.CENTER);
		views.quoteTextView.setGravity(android.view.Gravity.CENTER);
		views.putBidValue.setGravity(android.view.Gravity.CENTER);
	}

	/*
	 * Be called while the spinner text need to be updated.
	 * 1.load the option contract names
	 * 2.fill them into companyList and the month list, also set them for the spinners
	 */
	public void refreshSpinners() {
		
		optionList = loadOptionNames();
		// uniqueCompanyCodes always returns a new list, so this reference comparison is always
		// true and the block runs on every call.
		if (companyList==null || (companyList != this.uniqueCompanyCodes(optionList))) {
			companyList = this.uniqueCompanyCodes(optionList);

			// show the selected company name on the company selector
			views.sellPutButton.setOnClickListener(companyClickListener);
			views.sellPutButton.setText((CharSequence) companyList
					.get(OptionQuoteView.getCompanyIndex()));
			// similarly, for the months
			views.switchButton.setOnClickListener(monthClickListener);
			List months = monthsOf(companyList.get(getCompanyIndex()),
					optionList);
			// The saved month index can exceed the month count of the current company, so it is
			// clamped to that company's last month.
			if (this.getMonthIndex() >= months.size()) {
				this.setMonthIndex(months.size() - 1);
			}
			views.switchButton.setText((CharSequence) months
					.get(this.getMonthIndex()));
			// quoteData is not assigned anywhere in this class, so it must be set before this
			// runs.
			quoteData.selectContract(
					companyList.get(OptionQuoteView
							.getCompanyIndex()), (String) months
							.get(this.getMonthIndex()));
			
			// The symbol is read back from the company button text set above, so this call must
			// come after setText.
			saveSelectedCompany();

		}

	}

	public View getView() {
		return rootView;
	}

	/* refresh the header labels and the selector texts */
	public void refreshLabels(int position) {
		views.putBidValue.setText(ResourceIds2.strike);

		views.headerTitle.setText(ResourceIds2.Option);

		// The selector texts stay untouched until refreshSpinners has filled companyList at least
		// once.
		if (companyList != null) {
			views.sellPutButton.setText((CharSequence) companyList
					.get(OptionQuoteView.getCompanyIndex()));
			views.sellPutButton.setOnClickListener(companyClickListener);
			List months = monthsOf(companyList.get(getCompanyIndex()),
					optionList);
			views.switchButton.setText((CharSequence) months
					.get((this.getMonthIndex())));
		}

		// Automatic font fitting is turned off so that the fixed q98_text_size set below is not
		// changed afterwards.
		views.putBidValue.setNeedResize(false);
		views.callPriceValue.setNeedResize(false);
		views.callBidValue.setNeedResize(false);
		views.callAskValue.setNeedResize(false);
		views.callVolumeValue.setNeedResize(false);
		views.strikeValue.setNeedResize(false);
		views.putPriceValue.setNeedResize(false);
		views.putAskValue.setNeedResize(false);
		views.putVolumeValue.setNeedResize(false);
		views.callChangeValue.setNeedResize(false);
		views.putChangeValue.setNeedResize(false);
		views.monthValue.setNeedResize(false);
		views.quoteTextView.setNeedResize(false);

		views.putBidValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.callPriceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.callBidValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.callAskValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.callVolumeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.strikeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.putPriceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.putAskValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.putVolumeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.callChangeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.putChangeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));
		views.monthValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity
				.getResources().getDimension(DimenResourceIds.q98_text_size));
		views.quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				activity.getResources().getDimension(
						DimenResourceIds.q98_text_size));

		views.callPriceValue.setText(ResourceIds2.buyPrice);
		views.callBidValue.setText(ResourceIds2.sellPrice);
		views.callAskValue.setText(ResourceIds2.dealt);
		views.callVolumeValue.setText(ResourceIds2.total_volume);
		views.strikeValue.setText(ResourceIds2.rise_down);
		views.putPriceValue.setText(ResourceIds2.rise_down_p);
		views.putAskValue.setText(ResourceIds2.buyPrice);
		views.putVolumeValue.setText(ResourceIds2.sellPrice);
		views.callChangeValue.setText(ResourceIds2.dealt);
		views.putChangeValue.setText(ResourceIds2.total_volume);
		views.monthValue.setText(ResourceIds2.rise_down);
		views.quoteTextView.setText(ResourceIds2.rise_down_p);

	}

	/*
	 * Shows the underlying price and the put/call figures of the selected contract
	 */
	public void updateQuotePrices() {
		// make sure the selected contract exists
		if (OptionInfoPanel.selectedContract != null) {
			// underlyingValue is the turnover of the contract
			OptionInfoPanel.underlyingPrice = OptionInfoPanel.selectedContract.getTurnover();
			// cut the underlying price down to an integer
			BigDecimal bd = new BigDecimal(
					OptionInfoPanel.underlyingPrice).setScale(0,
					BigDecimal.ROUND_DOWN);
			// An underlying price of 0 shows as "---". Other values are cut toward zero, so 123.9
			// is shown as "123".
			String tempValue = OptionInfoPanel.underlyingPrice == 0 ? "---" : String.format(
					"%.0f", bd.floatValue());
			// set the text of the contract underlying price
			views.volumeLabel.setText(tempValue);
			views.volumeLabel.setTextColor(ColorPalette.neutralColor);
			// set the P/C total label
			views.putPriceLabel.setText(pcTotalLabel);
			// set the text of the profit ratio
			views.headerSubtitle.setText(OptionFormatter.getProfitRatioText());
			// Color the ratio: below 1, 1 or more, negative

			if (!OptionFormatter.getProfitRatioText().contains("-")
					&& Float.valueOf(OptionFormatter.getProfitRatioText()) < 1) {
				views.headerSubtitle
						.setTextColor(ColorPalette.flatColor);
			} else if (!OptionFormatter.getProfitRatioText().contains("-")
					&& Float.valueOf(OptionFormatter.getProfitRatioText()) >= 1) {
				views.headerSubtitle.setTextColor(ColorPalette.upColor);
			} else {
				views.headerSubtitle
						.setTextColor(ColorPalette.fallColor);
			}
			// label part of the put/call summary
			views.strikeLabel.setText(OptionFormatter.getPutCallSummary().split(":")[0]+":");
			// value part of the put/call summary
			views.callPriceLabel.setText(OptionFormatter.getPutCallSummary().split(":")[1]);
			
			if (!OptionFormatter.getPutCallSummary().split(":")[1].contains("-")
					&& Float.valueOf(OptionFormatter.getPutCallSummary().split(":")[1]) < 1) {
				views.callPriceLabel
						.setTextColor(ColorPalette.flatColor);
			} else if (!OptionFormatter.getPutCallSummary().split(":")[1].contains("-")
					&& Float.valueOf(OptionFormatter.getPutCallSummary().split(":")[1]) >= 1) {
				views.callPriceLabel.setTextColor(ColorPalette.upColor);
			} else {
				views.callPriceLabel
						.setTextColor(ColorPalette.fallColor);
			}
			
		}
	}

	/** switches the page of the panel and the list mode, then refreshes the view **/
	public void switchPage(int page) {
		// The panel tab is set before the adapter mode so that the refresh below redraws rows in
		// the new mode.
		quoteData.setSelectedTab(page);
		listAdapter.setMode(page);
		scrollToCurrentItem();
		refreshLabels(page);
	}

	/*
	 * Handle the currentItem
	 */
	public void scrollToCurrentItem() {
		listAdapter.notifyDataSetChanged();
		// only while auto scrolling is on and the list is at its top
		if (autoScroll) {
			int firstVisible = headScrollLeft.getListView()
					.getFirstVisiblePosition();
			// The auto scroll only happens while the list sits at its top, so a position the user
			// scrolled to is kept.
			if (firstVisible == 0) {
				int currentIndex = 0;
				// find the first row whose value is not below the underlying price
				for (; currentIndex < OptionInfoPanel.infoRows.size(); currentIndex++) {
					float tickValue = (OptionInfoPanel.infoRows
							.get(currentIndex)).getDelta();
					if (OptionInfoPanel.underlyingPrice <= tickValue) {
						break;
					}
				}
				// show that row with four rows above it
				headScrollLeft.getListView().setSelection(currentIndex - 4);
			}
		}
	}

	/*
	 * gesture input: horizontal swipes switch the pages
	 */

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// a manual swipe stops the automatic scrolling to the current row
		autoScroll = false;
		// handle each gesture only once

		if (e1.getEventTime() == lastScrollTime || Quadetec.flagD) {
			return false;
		}

		// A swipe must cover more than a third of the view width, which is 240 px on a 720 px
		// view. The pages cycle 1→2→3→1 leftward and the reverse rightward.
		switch (quoteData.getSelectedTab()) {
		case 1:
			if ((e1.getX() - e2.getX() > (getView().getWidth() / 3))) {
				lastScrollTime = e1.getEventTime();
				switchPage(2);
			}
			if ((e2.getX() - e1.getX() > (getView().getWidth() / 3))) {
				lastScrollTime = e1.getEventTime();
				switchPage(3);
			}
			break;
		case 2:
			if ((e1.getX() - e2.getX() > (getView().getWidth() / 3))) {
				// no switch to page 3 in this orientation
				if (OptionInfoPanel.display.getOrientation() == 1)
					return false;
				lastScrollTime = e1.getEventTime();
				switchPage(3);
			}
			if ((e2.getX() - e1.getX() > (getView().getWidth() / 3))) {
				lastScrollTime = e1.getEventTime();
				switchPage(1);
			}
			break;
		case 3:

			if ((e2.getX() - e1.getX() > (getView().getWidth() / 3))) {
				lastScrollTime = e1.getEventTime();
				switchPage(2);
			}
			if ((e1.getX() - e2.getX() > (getView().getWidth() / 3))) {
				lastScrollTime = e1.getEventTime();
				switchPage(1);
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// left of the middle selects the call side, right of it the put side
		if(e.getX() <= getView().getWidth()/2-30){
			OptionInfoPanel.callSelected=true;
		}else if(e.getX() >= getView().getWidth()/2+30){
			OptionInfoPanel.putSelected=true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}


}
