/*
 * Runs a screen that lists one broker branch's trading data for a chosen side and period, with a
 * fixed row of column titles above a scrolling list. The branch, side and period live in static
 * fields that other classes may set, so they survive when this screen is recreated. onResume and
 * onActivityResult compare them with static copies of the last requested selection, so
 * FundamentalsFacade.load runs only when something changed. Results come back through a
 * BranchDataChangeListener registered as the facade's refresh callback. Clicks are handled by
 * separate listener classes built with this instance.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeData;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import static com.quadetec.android.quadetec.data.format.DateFormat.YYYY_MM_DD2;
import static com.quadetec.android.quadetec.data.format.Formatter.formatDateByStyle;

public class BrokerBranchInOut extends BaseResumePauseFragment {

	MainButton changeButton;
	NameBlock nameBlock;
	FontFitTextView over1Text, over2Text, over3Text;
	FontFitTextView rateText;
	FontFitTextView buyPriceText;
	FontFitTextView sellPriceText;
	FakeSpinnerButton sortButton;
	FakeSpinnerButton titleButton;
	MainButton dateButton;
	ListViewHeadScroll listHead;
	final int ONE_CONST = 1;
	final int TWO_CONST = 2;
	private final double columnRatio = 3;
	private final int sixConst = 6;
	int screenWidth;
	int columnWidth;
	/**
	 * branchId finds the broker in BrokerCache and branchKey finds the branch in
	 * BrokerBranchCache; when the key equals the id as text, the header shows the broker name
	 * alone.
	 */
	public static int branchId = 1020;
	public static String branchKey = "1020";
	 /**
	  * Custom date range of the last request; only result code 2 in onActivityResult compares or
	  * sets these.
	  */
	 static int lastStartDate, lastEndDate;
	static long lastRefreshTime = 0;
	static int defaultSortMode = 2;
	static int defaultOrder = 1;
	/**
	 * A getMinutes of 0 means a custom date range, 1 means today, and any other value is shown as
	 * that number followed by the accumulated-days label.
	 */
	public static MinuteInterval dayRange = MinuteInterval.ONE;
	static BrokerSide branchSide = BrokerSide.BUY;
	/**
	 * Starts null, while dayRange and branchSide start non-null, so the first comparison always
	 * fails and the first logged-in resume requests data.
	 */
	static MinuteInterval lastDayRange = null;
	static BrokerSide lastBranchSide = null;
	static String lastBranchKey = "";

	public static int minWidth = 1360;
	public static int maxWidth = 1360;
	static int selectedTitleIndex = 0;

	int headerState = 0;
	private int headerHeight = 0;
	/**
	 * True only after a load for a branch found in BrokerBranchCache; each handled result code in
	 * onActivityResult clears it before deciding whether to load.
	 */
	boolean dataLoading = false;
	public boolean dataLoaded = false;

	BrokerBranchAdapter branchAdapter;
	private LinearLayout titleLayout;
	/**
	 * Static handle to the live screen, used as the context for toasts; onDestroy clears it only
	 * while it still points at this instance, so a newer instance keeps its entry.
	 */
	public static Activity currentActivity4;

	static List items = new ArrayList();

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(LayoutIds.fundamental_broker_branch);
		Quadetec1.setActive(true);

		headerState = -1;
		// Read once here; layoutColumns gives the header this fixed height on every resume.
		headerHeight = (int) getResources().getDimension(
				DimenResourceIds.q98_listview_header_height);

		changeButton = (MainButton) findViewById(ViewIds.Branch_HearderView01);
		titleLayout = (LinearLayout) findViewById(ViewIds.linearTitle);
		dateButton = (MainButton) findViewById(ViewIds.Branch_Button01);
		nameBlock = (NameBlock) findViewById(ViewIds.fa_textview01);
		over1Text = (FontFitTextView) findViewById(ViewIds.fa_textview02);
		over2Text = (FontFitTextView) findViewById(ViewIds.fa_textview03);
		over3Text = (FontFitTextView) findViewById(ViewIds.fa_textview04);
		rateText = (FontFitTextView) findViewById(ViewIds.fa_textview05);
		buyPriceText = (FontFitTextView) findViewById(ViewIds.fa_textview06);
		sellPriceText = (FontFitTextView) findViewById(ViewIds.fa_textview07);
		titleButton = (FakeSpinnerButton) findViewById(ViewIds.Branch_HeaderButton);
		sortButton = (FakeSpinnerButton) findViewById(ViewIds.Button01);
		listHead = (ListViewHeadScroll) findViewById(ViewIds.listHead);

		// The list is reached through listHead from here on, so the adapter and item click
		// listener are attached to the same ListView the header scrolls with.
		listHead.setListView((ListView) findViewById(ViewIds.FA_ListView));

	
		changeButton.setOnClickListener(headerClickListener);
		
		// Title button width is text size times (title length + 2); for example a 20px text size
		// and a 4-character title give 120px, centred in its parent.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int)(getResources().getDimension(DimenResourceIds.q98_text_size)*(getResources().getStringArray(ResourceIds.fundamental_brokerInOut)[0].length()+2)), RelativeLayout.LayoutParams.FILL_PARENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleButton.setLayoutParams(rl);
		dateButton.setOnClickListener(dateClickListener);
		titleButton.setText(getResources().getStringArray(ResourceIds.fundamental_brokerInOut)[0]);
		titleButton.setOnClickListener(titleClickListener);
		sortButton.setText(getResources().getStringArray(ResourceIds.fundamental_branch_1)[0]);
		sortButton.setOnClickListener(sortClickListener);

		branchAdapter = new BrokerBranchAdapter(this, this);
		listHead.getListView().setAdapter(branchAdapter);

		listHead.getListView().setOnItemClickListener(itemClickListener);


		// Set last, after all views and listeners exist, so code reading the static handle sees a
		// ready screen.
		currentActivity4 = this;
	}

	@Override
	protected void onDestroy() {
		if (currentActivity4 == this) {
			currentActivity4 = null;
		}
		super.onDestroy();
	}




	@Override
	protected void onResume() {
		super.onResume();
		// selectedTitleIndex must stay within the fundamental_branch_1 array, or this lookup
		// throws.
		sortButton.setText(getResources().getStringArray(ResourceIds.fundamental_branch_1)[selectedTitleIndex]);

		// The header text changes only when both caches resolve; otherwise it keeps its previous
		// text.
		if (BrokerBranchCache.getByCode(branchKey) != null &&  BrokerCache.getBroker(branchId)!= null){
			if (branchKey.equals(String.valueOf(branchId)) ||BrokerBranchCache.getByCode(branchKey).getName().equals(BrokerCache.getBroker(branchId).getBrokerName()) )
				changeButton.setText(BrokerCache.getBroker(branchId).getBrokerName());
			else
				changeButton.setText(BrokerCache.getBroker(branchId).getBrokerName() + BrokerBranchCache.getByCode(branchKey).getName());
		}

		// Registered again on each resume so refresh results reach this instance.
		FundamentalsFacade.setRefreshCallback(dataListener);

		// When logged out only a warning is shown; no request is made and the date label is left
		// as it was.
		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(
					currentActivity4,
					getResources().getString(
							ResourceIds2.branch_warning2));
		} else {
			if (!dataLoading) {
				// Same branch, side and period as the last request: no reload, only the date label
				// rebuilt from the stored trade dates.
				if (lastBranchKey.equals(branchKey)
						&& lastDayRange == dayRange
						&& lastBranchSide == branchSide) {

					if (BrokerBranchTradeData.getStartDate()== BrokerBranchTradeData.getEndDate())
						dateButton.setText(formatDateByStyle(
								BrokerBranchTradeData.getStartDate(),
								YYYY_MM_DD2));
					else
						dateButton.setText(formatDateByStyle(
								BrokerBranchTradeData.getStartDate(),
								YYYY_MM_DD2) + " - " + formatDateByStyle(BrokerBranchTradeData.getEndDate(), YYYY_MM_DD2));

				} else {
					// The last* fields are updated right after a request for a known branch, so a
					// return to this screen with the same selection does not repeat it.
					FundamentalsFacade.load(BrokerBranchCache.getByCode(branchKey), branchSide, 
							 dayRange);
					// load is called even if the branch is unknown, but then dataLoading stays
					// false and lastBranchKey is cleared, so the next resume tries again.
					dataLoading = BrokerBranchCache.getByCode(branchKey) != null;
					lastDayRange = dayRange;
					lastBranchSide = branchSide;
					lastBranchKey = dataLoading ? branchKey : "";

					// Label choice, for example a getMinutes of 5 shows 5 followed by the
					// accumulated-days text, while 0 shows one date or a start - end pair from the
					// stored trade data.
					if (dayRange.getMinutes() == 0) {
						if (BrokerBranchTradeData.getStartDate()== BrokerBranchTradeData.getEndDate() ){
							dateButton.setText(formatDateByStyle(
									BrokerBranchTradeData
											.getStartDate(),
									YYYY_MM_DD2));
						}else {
							dateButton.setText(formatDateByStyle(
									BrokerBranchTradeData
											.getStartDate(),
									YYYY_MM_DD2) + " - " + formatDateByStyle(BrokerBranchTradeData.getEndDate(), YYYY_MM_DD2) );
							
						}
					} else if (dayRange.getMinutes() == 1) {
						dateButton.setText(getResources().getString(ResourceIds2.branch_today));
					} else
						dateButton.setText(dayRange.getMinutes()
								+ getResources().getString(ResourceIds2.branch_acc_day));
				}
			} else {

				// A request is still pending, so only the date label is refreshed and no second
				// load is sent.
				if (dayRange.getMinutes() == 0) {
					if (BrokerBranchTradeData.getStartDate()== BrokerBranchTradeData.getEndDate() ){
						dateButton.setText(formatDateByStyle(
								BrokerBranchTradeData
										.getStartDate(),
								YYYY_MM_DD2));
					}else {
						dateButton.setText(formatDateByStyle(
								BrokerBranchTradeData
										.getStartDate(),
								YYYY_MM_DD2) + " - " + formatDateByStyle(BrokerBranchTradeData.getEndDate(), YYYY_MM_DD2) );
						
					}
				} else if (dayRange.getMinutes() == 1) {
					dateButton.setText(getResources().getString(ResourceIds2.branch_today));
				} else
					dateButton.setText(dayRange.getMinutes()
							+ getResources().getString(ResourceIds2.branch_acc_day));

			}
		}

		// Titles and widths are redone on every resume, because the side or the screen width may
		// have changed while away.
		updateColumnTitles();

		layoutColumns();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the online-help menu title triggers the overlay; the method always returns false
		// after the superclass call.
		if (item.getTitle().equals(this.getResources().getString(ResourceIds2.online_helper_on))){
			showOnlineHelper();
		}

		super.onOptionsItemSelected(item);
		return false;
	}

	/**
	 * The name column is four text widths and each value column is a third of what remains, so the
	 * six value columns together are twice that remainder: with a 1080px screen and 30px text,
	 * name is 120px, each column 320px, and the row is 2040px wide.
	 */
	private void layoutColumns() {

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int nameWidth = (int) (getResources().getDimension(
				DimenResourceIds.q98_text_size) * 4);
		columnWidth = (int) ((screenWidth - nameWidth) / 3d);

		listHead.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, headerHeight));

		nameBlock.setLayoutParams(new LinearLayout.LayoutParams(nameWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		over1Text.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		over2Text.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		over3Text.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		rateText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		buyPriceText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		sellPriceText.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));

	}

	/**
	 * Listener fields are initialised when the object is built, before onCreate, so they already
	 * exist when onCreate attaches them.
	 */
	private View.OnClickListener headerClickListener = (new BranchInOutClickListener(
			this));

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle;
		Log.d("BrokerBranchInOut", "resultCode=" + resultCode);
		// 1: a preset number of days was chosen, 2: a custom date range was chosen
		switch (resultCode) {
		case 1:
			dataLoading = false;
			// Cases 1 and 2 assume data carries extras; any other result code is ignored.
			bundle = data.getExtras();
			int days = bundle.getInt("Days");
			// Only 1, 5, 10 and 20 days are accepted; any other value returns with no label change
			// and no request.
			if (days == 1) {
				dayRange = MinuteInterval.ONE;
			} else if (days == 5) {
				dayRange = MinuteInterval.FIVE;
			} else if (days == 10) {
				dayRange = MinuteInterval.TEN;
			} else if (days == 20) {
				dayRange = MinuteInterval.TWENTY;
			} else {
				return;
			}

			if (dayRange.getMinutes() == 1) {
				dateButton.setText(getResources().getString(ResourceIds2.branch_today));
			} else
				dateButton.setText(dayRange.getMinutes()
						+ getResources().getString(ResourceIds2.branch_acc_day));

			FundamentalsFacade.setRefreshCallback(dataListener);

			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(
						currentActivity4,
						getResources().getString(
								ResourceIds2.branch_warning2));
			} else if (!dataLoading) {
				// Nothing to do when the selection matches the last request; the existing data
				// stays on screen.
				if (lastBranchKey.equals(branchKey)
						&& lastDayRange == dayRange
						&& lastBranchSide == branchSide) {
				} else {

					FundamentalsFacade.load(BrokerBranchCache.getByCode(branchKey), branchSide, dayRange);

					dataLoading = BrokerBranchCache.getByCode(branchKey) != null;
					lastBranchKey = dataLoading ? branchKey : "";
					lastDayRange = dayRange;
					lastBranchSide = branchSide;
				}

			}

			break;
		case 2:
			dataLoading = false;
			bundle = data.getExtras();
			int start = bundle.getInt("start");
			int end = bundle.getInt("end");
			// A custom range is marked by ZERO both here and in FundamentalBroker.branchPeriod.
			dayRange = MinuteInterval.ZERO;
			FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
			if (start == end)
				dateButton.setText(formatDateByStyle(start, YYYY_MM_DD2));
			else
				dateButton.setText(formatDateByStyle(start, YYYY_MM_DD2) + " - "
						+ formatDateByStyle(end, YYYY_MM_DD2));
			FundamentalsFacade.setRefreshCallback(dataListener);

			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(
						currentActivity4,
						getResources().getString(
								ResourceIds2.branch_warning2));
			} else if (lastBranchKey.equals(branchKey)
					&& lastDayRange == dayRange
					&& lastBranchSide == branchSide && lastStartDate == start
					&& lastEndDate == end) {
			} else {

				FundamentalsFacade.load(BrokerBranchCache.getByCode(branchKey), branchSide, dayRange, start, end);

				// Same rule as in onResume: an unknown branch clears lastBranchKey so a later
				// attempt is not skipped.
				dataLoading = BrokerBranchCache.getByCode(branchKey) != null;
				lastBranchKey = dataLoading ? branchKey : "";
				lastDayRange = dayRange;
				lastBranchSide = branchSide;
				lastStartDate = start;
				lastEndDate = end;
			}

			break;
		}

	}

	private View.OnClickListener sortClickListener = (new RankButtonListener(
			this));
	private View.OnClickListener titleClickListener = (new BrokerInOutClickListener(
			this));
	private View.OnClickListener dateClickListener = (new DaySelectionClickListener2(
			this));

	private AdapterView.OnItemClickListener itemClickListener = (new BrokerBranchClickListener(
			this));

	/**
	 * Only the first value column and the rate column depend on branchSide; the other four titles
	 * are fixed, and the adapter is told to redraw its rows for the new side.
	 */
	public void updateColumnTitles() {
		switch (branchSide) {
		case BUY:
			over1Text.setText(ResourceIds2.buy_over);
			rateText.setText(ResourceIds2.buyRate);
			break;
		case SELL:
			over1Text.setText(ResourceIds2.sell_over);
			rateText.setText(ResourceIds2.sellRate);
			break;
		case TOTALBUYSELL:
			over1Text.setText(ResourceIds2.totalBuySell);
			rateText.setText(ResourceIds2.totalRate);
			break;
		case DIFFBUYSELL:
			over1Text.setText(ResourceIds2.diffBuySell);
			rateText.setText(ResourceIds2.diffRate);
			break;
		default:
			break;
		}
		over2Text.setText(ResourceIds2.fa_2_78_03);
		over3Text.setText(ResourceIds2.fa_2_78_04);
		buyPriceText.setText(ResourceIds2.buy_price);
		sellPriceText.setText(ResourceIds2.sell_price);
		
		branchAdapter.notifyDataSetChanged();

	}

	/**
	 * The refresh callback the facade uses; onResume and both result cases register it before any
	 * load.
	 */
	private TradeRefreshCallback dataListener = (new BranchDataChangeListener(
			this));
	
    private void showOnlineHelper() {
		// Key views get string tags, then SymbolCache.loadSymbols receives the root view and the
		// help XML name to build the help overlay.
		titleButton.setTag("branch_title");
		changeButton.setTag("branch_change");
		dateButton.setTag("branch_date_button");
		sortButton.setTag("branch_sort_button");
		titleLayout.setTag("branch_column");
		listHead.getListView().setTag("branch_listview");
		
		SymbolCache.loadSymbols(this, changeButton.getRootView(), "online_helper_brokerBranchInOut.xml");
	}

    
}
