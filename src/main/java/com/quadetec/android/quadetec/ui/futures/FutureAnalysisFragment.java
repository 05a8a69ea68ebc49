/*
 * Shows a future-analysis screen: a button that picks a product, a quote header, and a list of
 * that product's related contracts. onActivityCreated binds the views and sizes the columns. It
 * then collects top-level future sectors and their months and starts a loader for the first month.
 * The loader's message arrives in refreshAnalysis, which takes the products and selects the first
 * one. selectItem turns a product into list keys and pushes its symbol to PortfolioManager. The
 * static selectedKey and selectedIndex are shared with the dialog listener and the quote task, and
 * the priceMultiplier written by the quote task feeds computeTheoryValue.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class FutureAnalysisFragment extends Fragment {
	Context appContext;
	// layout
	FakeSpinnerButton analysisButton; // btn
	FontFitTextView stockNameView; // StockName
	FontFitTextView currentValueView; // value
	FontFitTextView pointView; // point
	NameBlock monthBlock; // month
	FontFitTextView valueView; // future_value
	FontFitTextView theoryPriceView; // future_theory_price
	FontFitTextView diffView; // future_diff
	FontFitTextView deviationView; // future_devaition
	FontFitTextView horDiffView; // future_hor_diff
	TextView theoryHorDiffView; // future_theory_hor_diff

	ListView listView;

	private ListViewHeadScroll headScroll;
	FutureAnalysisAdapter adapter;
	/**
	 * Holds the products from the loader, cast to FutureProduct on use; it must stay index-aligned
	 * with subjectNames so that one position both names and describes a product.
	 */
	ArrayList analysisItems = new ArrayList();
	private com.quadetec.android.quadetec.data.future.FutureAnalysisLoader analysisLoader;
	/**
	 * Static key "stockCode:identCode" of the shown product, for example "A:X"; PriceUpdateTask
	 * reads it to find which quote to display.
	 */
	static String selectedKey;

	List subjectNames = new ArrayList();
	private List futureContracts = new ArrayList();
	private List contractMonths = new ArrayList();

	private static List dataKeys = new ArrayList();
	/**
	 * Static, so the dialog listener and onActivityResult can read the position chosen last.
	 */
	static int selectedIndex = 0;
	int offsetX;
	int offsetY;
	int itemCount = 0;
	/**
	 * Latest close price, written by PriceUpdateTask; until a quote arrives it is 0, so
	 * computeTheoryValue returns 0 or 0 times a factor.
	 */
	float priceMultiplier;
	private int layoutHeight;
	private int itemHeight;
	/**
	 * Set by selectItem from yieldRate; endPrice comes from capitalOfCostRate, and
	 * computeTheoryValue uses their difference.
	 */
	private float startPrice;
	private float endPrice;
	float spreadLow;
	float spreadHigh;
	private String subjectName;
	/**
	 * Request key passed to the loader, built once in onActivityCreated from the construction-time
	 * fields below.
	 */
	String dateKey;
	Intent openIntent = new Intent();
	/**
	 * Read once at construction, so the year through second fields hold that moment and do not
	 * move; computeTheoryValue later changes only this calendar.
	 */
	Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * Calendar.HOUR is the 12-hour field, so it ranges from 0 to 11 and carries no AM/PM.
	 */
	int hour = calendar.get(Calendar.HOUR);
	int minute = calendar.get(Calendar.MINUTE);
	int second = calendar.get(Calendar.SECOND);
	/**
	 * List keys "futureCode:identCode" for the selected product, in the order of its related
	 * symbols; row clicks index into this list by position.
	 */
	List displayKeys = new ArrayList();
	int columnCount = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container there is nothing to inflate into, so no view is returned.
		if (container == null) {
			return null;
		}
		// Views are not looked up here; onActivityCreated finds them through the activity once
		// this layout is attached.
		View view = inflateView(inflater, container,
				LayoutIds.layout_future_analysis_fragment);
		return view;
	}

	protected View inflateView(LayoutInflater inflater, ViewGroup container,
			int layoutId) {
		return inflater.inflate(layoutId, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The application context is kept for OnlineHelpTask, which outlives this call.
		appContext = this.getActivity().getApplicationContext();

		// Views are found through the activity, so the fragment's layout must already be in the
		// activity's hierarchy.
		analysisButton = (FakeSpinnerButton) getActivity().findViewById(
				ViewIds.btn);

		stockNameView = (FontFitTextView) getActivity().findViewById(
				ViewIds.StockName);
		currentValueView = (FontFitTextView) getActivity().findViewById(
				ViewIds.value);
		pointView = (FontFitTextView) getActivity()
				.findViewById(ViewIds.point);
		monthBlock = (NameBlock) getActivity().findViewById(ViewIds.month);
		valueView = (FontFitTextView) getActivity().findViewById(
				ViewIds.future_value);
		theoryPriceView = (FontFitTextView) getActivity().findViewById(
				ViewIds.future_theory_price);
		diffView = (FontFitTextView) getActivity().findViewById(
				ViewIds.future_diff);
		deviationView = (FontFitTextView) getActivity().findViewById(
				ViewIds.future_devaition);
		horDiffView = (FontFitTextView) getActivity().findViewById(
				ViewIds.future_hor_diff);
		theoryHorDiffView = (TextView) getActivity().findViewById(
				ViewIds.future_theory_hor_diff);
		headScroll = (ListViewHeadScroll) getActivity().findViewById(
				ViewIds.linearHead);
		listView = (ListView) getActivity().findViewById(ViewIds.mlistview);

		// headScroll must own the list view before the adapter and click listener are set through
		// getListView.
		headScroll.setListView(listView);
		analysisButton.setOnClickListener(buttonClickListener);

		adapter = new FutureAnalysisAdapter(this, getActivity());

		headScroll.getListView().setAdapter(adapter);
		headScroll.getListView().setOnItemClickListener(itemClickListener);
		// The parts are not zero-padded, so a single-digit month or minute takes one character.
		dateKey = year + "-" + month + "-" + day + "T" + hour + ":" + minute
				+ ":" + second;
		layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		itemHeight = (int) this.getResources().getDimension(
				DimenResourceIds.q98_listview_item_height);
		// The order matters: layout sizing needs the bound views, and each load reads the list the
		// previous one filled (contracts, then months, then analysis for index 0).
		applyLayoutParams();
		loadFutureContracts();
		loadContractMonths(0);
		loadAnalysis(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Quote updates are registered on each resume, so the header refreshes while the screen is
		// shown.
		StockRecord.setItemListener(quoteListener);
		// Tags the views and queues the help loader after the current layout pass.
		setupViewTags();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on return from the tab activity started by a row click; the codes and data are
		// ignored, and the product at selectedIndex is applied again.
		analysisButton.setText((CharSequence) subjectNames.get(selectedIndex));
		selectedKey = ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
				.get(selectedIndex)).stockCode
				+ ":"
				+ ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
						.get(selectedIndex)).identCode;

		PortfolioManager.setCurrentSymbol(selectedKey);
		PortfolioManager.setActiveSymbol(selectedKey);
		selectItem(selectedIndex);
		adapter.notifyDataSetChanged();
	}

	private void loadFutureContracts() {
		futureContracts.clear();
		// The shared sector map is iterated under its own lock, so code that also synchronizes on
		// it cannot change it during the loop.
		synchronized (Sector.sectorsById) {
			Iterator iterator = Sector.sectorsById.values().iterator();
			while (iterator.hasNext()) {
				Sector sector = (Sector) iterator.next();
				// Only top-level sectors (parent id 0) of type Future are taken as contracts.
				if (sector.getParentId() == 0
						&& sector.getSecurityType() == ProductType.Future) {
					futureContracts.add(sector);
				}
			}
		}
	}

	private void loadContractMonths(int index) {
		int sectorId = 0;
		contractMonths.clear();
		synchronized (Sector.sectorsById) {
			// An index past the end leaves contractMonths empty.
			if (futureContracts.size() > index) {
				sectorId = ((Sector) futureContracts.get(index)).getSectorId();
				Iterator iterator = Sector.sectorsById.values().iterator();
				while (iterator.hasNext()) {
					Sector sector = (Sector) iterator.next();
					if (sector.getParentId() == sectorId
							&& sector.getSecurityType() != ProductType.Warrant) {
						contractMonths.add(sector);
					}
				}
			}
		}
	}

	private void loadAnalysis(int index) {
		// Expects contractMonths to hold an entry at index.
		Sector.selectById(((Sector) contractMonths.get(index)).getSectorId());
		CommodityData.refreshSectorData((Sector) contractMonths.get(index));
		// A new loader is made for each call and reports back through refreshHandler, which calls
		// refreshAnalysis.
		analysisLoader = new com.quadetec.android.quadetec.data.future.FutureAnalysisLoader(getActivity(),
				refreshHandler);
		analysisLoader.requestData(dateKey);

	}

	public static List getDataKeys() {
		return dataKeys;
	}

	private void setupViewTags() {
		analysisButton.setTag("analysis_button");
		listView.setTag("listview");
		headScroll.setTag("analysis_headscroll");
		headScroll.post(new OnlineHelpTask(this));
	}

	private void applyLayoutParams() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// The month column gets four text sizes of width and the rest is split by columnCount; for
		// example, a 1080 px display with 30 px text gives 120 px, and (1080 - 120) / 3 gives 320
		// px per value column.
		int displayWidth = display.getWidth();
		int columnWidth = (int) (this.getResources().getDimension(
				DimenResourceIds.q98_text_size) * 4.0F);
		int columnVWidth = (displayWidth - columnWidth) / columnCount;

		headScroll.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
		monthBlock.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,layoutHeight));
		valueView.setLayoutParams(new LinearLayout.LayoutParams(columnVWidth,layoutHeight));
		theoryPriceView.setLayoutParams(new LinearLayout.LayoutParams(columnVWidth, layoutHeight));
		diffView.setLayoutParams(new LinearLayout.LayoutParams(columnVWidth, layoutHeight));
		deviationView.setLayoutParams(new LinearLayout.LayoutParams(columnVWidth,layoutHeight));
		horDiffView.setLayoutParams(new LinearLayout.LayoutParams(columnVWidth,layoutHeight));
		theoryHorDiffView.setLayoutParams(new LinearLayout.LayoutParams(columnVWidth,ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Refresh handler
	 */
	final void refreshAnalysis() {
		// Starts again at the first product. Nothing is selected if the loader returned no
		// products.
		selectedIndex = 0;
		subjectNames.clear();
		// analysisItems and subjectNames are replaced by the loader's lists, so the clear above
		// affects only the old list.
		analysisItems = analysisLoader.shouldSkipUi();
		subjectNames = analysisLoader.getProductNames();
		subjectName = analysisLoader.getTimeStamp();
		itemCount = analysisLoader.getProductCount();
		// An empty result leaves the button text and the list as they were.
		if (subjectNames.isEmpty() || analysisItems.isEmpty()) {
			return;
		}
		analysisButton.setText((CharSequence) subjectNames.get(selectedIndex));
		selectItem(0);
	}

	final void selectItem(int index) {
		// The product at index must exist in analysisItems; its two rates feed computeTheoryValue.
		startPrice = ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
				.get(index)).yieldRate;
		endPrice = ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
				.get(index)).capitalOfCostRate;
		selectedKey = ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
				.get(index)).stockCode
				+ ":"
				+ ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
						.get(index)).identCode;

		PortfolioManager.setCurrentSymbol(selectedKey);
		PortfolioManager.setActiveSymbol(selectedKey);
		// itemCount now holds the related-symbol count, replacing the product count set in
		// refreshAnalysis.
		itemCount = ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
				.get(index)).relatedSymbolsCount;
		displayKeys.clear();
		// Each related symbol keeps the product's identCode; for example, future codes F1 and F2
		// with identCode X give "F1:X" and "F2:X".
		for (int i = 0; i < itemCount; i++) {
			displayKeys.add(((com.quadetec.android.quadetec.data.future.RelatedSymbol) ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
					.get(index)).relatedSymbols.get(i)).futureCode
					+ ":"
					+ ((com.quadetec.android.quadetec.data.future.FutureProduct) analysisItems
							.get(index)).identCode);
		}
		// A copy is taken, so the next clear of displayKeys does not empty the static list.
		dataKeys = new ArrayList(displayKeys);
		Sector.setPage(0, itemCount, displayKeys);
		// Setting the adapter again makes the list rebuild its rows for the new keys.
		headScroll.getListView().setAdapter(adapter);
	}

	// Static access to computeTheoryValue for other classes of this package.
	static float theoryValue(FutureAnalysisFragment fragment, String stockPrice) {
		return fragment.computeTheoryValue(stockPrice);
	}

	/**
	 * Theory value = priceMultiplier * (days / 365 * (endPrice - startPrice) + 1); for example,
	 * multiplier 100, 73 days and a rate gap of 0.05 give 100 * (0.2 * 0.05 + 1) = 101. An empty
	 * string gives 0; other input must be "year-month-day".
	 */
	private float computeTheoryValue(String stockPrice) {
		int durring = 0;
		Calendar stockDateCal = Calendar.getInstance();
		// This changes the shared calendar field. Both months are turned back to 0-based here, so
		// the two sides stay comparable.
		calendar.set(year, month - 1, day);
		// Only the date of the shared calendar is set, so each call starts from the stored day
		// again, even though the loop below moved it.
		if (!stockPrice.equals("")) {
			String dataArr[] = stockPrice.split("-");
			stockDateCal.set(Integer.parseInt(dataArr[0]),
					Integer.parseInt(dataArr[1]) - 1, Integer.parseInt(dataArr[2]));
			// Counts days inclusively: the stored day itself counts as 1, a date two days later as
			// 3, and an earlier date as 0.
			while (!stockDateCal.before(calendar)) {
				durring++;
				calendar.add(Calendar.DATE, 1);
			}
			// Dividing a float by 365 keeps the fraction of a year instead of truncating it to 0.
			float tprice = (float) durring / 365;
			tprice = priceMultiplier
					* (tprice * (endPrice - startPrice) + 1);
			return tprice;
		} else {
			return 0.f;
		}
	}

	/**
	 * Subject dialog
	 */
	final void showSubjectDialog() {
		// withTitle returns a fresh dialog bound to this fragment, carrying the title in its
		// arguments; that fresh instance is the one shown.
		new SubjectDialogFragment(this).withTitle(600).show(
				this.getFragmentManager(), "dialog");
	}

	private final int dialogWidth = 600;
	/**
	 * These listeners are created at construction, so they exist before onActivityCreated and
	 * onResume use them.
	 */
	private ItemUpdatedListener quoteListener = new FragmentQuoteListener(this);
	private Handler refreshHandler = new FragmentRefreshHandler(this);
	private View.OnClickListener buttonClickListener = new AnalysisButtonListener(this);
	private final String emptyPrice = "----";

	// ========================== Listeners ==========================
	private AdapterView.OnItemClickListener itemClickListener = new FutureItemClickListener(this);
}
