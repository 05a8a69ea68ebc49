/*
 * Shows a live quote list for one group of futures contracts. onActivityCreated finds the header
 * and list views and attaches a FuturesQuoteAdapter. It then collects the top-level future
 * sectors, lists the children of the first one as subjects and selects the first subject, which
 * fills selectedCodes and the shared currentSymbols. onResume sizes the header columns, requests a
 * page of data, registers the item, batch and completion listeners, and rebuilds itemCount, which
 * drives the status column; onPause clears those listeners. The adapter is kept in a static field
 * that the update runnables use to redraw the list.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.ListUpdateListener;
import com.quadetec.android.quadetec.data.commodity.CompletionListener;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FuturesQuoteFragment extends Fragment {

	Intent intent = new Intent();
	/**
	 * The sorted codes of the selected sector, replaced on each selectItem; row clicks and batch
	 * updates read it by position and by value.
	 */
	List<String> selectedCodes = new ArrayList<String>();
	private List analysisSectors = new ArrayList();
	/**
	 * Holds the distinct exchanges of entries whose quote has an alert, stop or price flag set;
	 * the status column is visible only while this list is non-empty.
	 */
	List itemCount = new ArrayList();
	private final List sectorList = new ArrayList();
	/**
	 * Child sectors of the first top-level future sector, in the order the sector map yields them;
	 * subjectNames and selectItem use the same indices.
	 */
	private final List contractList = new ArrayList();
	private final String placeholderText = "----";
	TextView subjectView, timeView, stockNameView, statusView, buyView,
			sellView, heightView, lowView, closePriceView, changeView,
			changeRateView, volumeView, dealVolumeView;
	StockRecord stockRecord;
	private final int fixedColumns = 3;
	/**
	 * A copy of selectedCodes exposed through getCurrentSymbols; because it is static, it holds
	 * the latest selection made by any instance.
	 */
	private static List currentSymbols = new ArrayList();
	private final int dialogWidth = 600;
	Context appContext;
	ListViewHeadScroll headScroll;
	int selectedIndex = 0, displayCount, futureContracts;
	int screenWidth, columnWidth;
	FakeSpinnerButton subjectButton;
	String[] subjectNames;
	/**
	 * Static so the update runnables can reach it; onDestroy clears it only if it still belongs to
	 * this page.
	 */
	static FuturesQuoteAdapter adapter;
	ListView listView;
	private int layoutHeight, columnHeight;
	TitleBar titleBar;

	private View.OnClickListener analysisButtonListener = new QuoteButtonListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new QuoteItemClickListener(this);

	private ItemUpdatedListener quoteListener = new QuoteFragmentListener(this);

	private ListUpdateListener updateListener = new ListUpdateHandler(this);

	private final CompletionListener completionListener = new CompletionHandler(
			this);

	private AbsListView.OnScrollListener scrollListener = new FutureScrollListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is nothing to attach the layout to, so no view is created.
		if (container == null) {
			return null;
		}
		return inflater.inflate(LayoutIds.layout_q98futures_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleBar = (TitleBar) getActivity().findViewById(ViewIds.titleBar);
		subjectView = (TextView) getActivity().findViewById(ViewIds.subject);
		timeView = (TextView) getActivity().findViewById(ViewIds.time);
		timeView.setTextColor(ColorPalette.timeColor);

		timeView.setVisibility(View.INVISIBLE);

		subjectButton = (FakeSpinnerButton) getActivity().findViewById(
				ViewIds.btntitle);
		subjectButton.setOnClickListener(analysisButtonListener);

		listView = (ListView) getActivity().findViewById(ViewIds.mlistview);

		stockNameView = (TextView) getActivity().findViewById(
				ViewIds.wStockName);
		statusView = (TextView) getActivity().findViewById(ViewIds.wStatus);
		buyView = (TextView) getActivity().findViewById(ViewIds.wBuy);
		sellView = (TextView) getActivity().findViewById(ViewIds.wSell);
		heightView = (TextView) getActivity().findViewById(ViewIds.wheight);
		lowView = (TextView) getActivity().findViewById(ViewIds.wlow);
		closePriceView = (TextView) getActivity().findViewById(
				ViewIds.wclosePrice);
		changeView = (TextView) getActivity().findViewById(ViewIds.wChange);
		changeRateView = (TextView) getActivity().findViewById(
				ViewIds.wChangeRate);
		volumeView = (TextView) getActivity().findViewById(ViewIds.wVolume);
		dealVolumeView = (TextView) getActivity().findViewById(
				ViewIds.wDealVolume);
		headScroll = (ListViewHeadScroll) getActivity().findViewById(
				ViewIds.linearHead);
		// From here on the list is reached through the header scroller it is attached to.
		headScroll.setListView(listView);

		layoutHeight = ViewGroup.LayoutParams.FILL_PARENT;
		columnHeight = (int) getResources().getDimension(
				DimenResourceIds.q98_listview_item_height);

		headScroll.getListView().setOnScrollListener(scrollListener);

		adapter = new FuturesQuoteAdapter(this, getActivity());
		headScroll.getListView().setAdapter(adapter);
		headScroll.getListView().setOnItemClickListener(itemClickListener);
		appContext = getActivity().getApplicationContext();

		// The order matters: sectors must be loaded before their children, and selectItem and
		// subjectNames use the contract list built by loadContractMonths(0). With no contracts,
		// selectItem(0) throws IndexOutOfBoundsException.
		loadFutureContracts();
		loadContractMonths(0);
		selectItem(selectedIndex);
		subjectButton.setText(subjectNames[selectedIndex]);
	}

	@Override
	public void onResume() {
		super.onResume();
		analysisSectors.clear();

		// This runs before refreshAnalysisState, so the status column first follows the itemCount
		// left from earlier, and the refresh then corrects it.
		applyLayoutParams();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Asks Sector for page 0 with a size of screen height divided by row height, minus one,
		// for the selected codes; for example, 1920 / 120 - 1 = 15.
		Sector.setPage(0, dm.heightPixels / (int) getResources()
				.getDimension(DimenResourceIds.q98_listview_item_height) - 1,
				selectedCodes);

		// These listeners are cleared in onPause, so updates reach this page only while it is
		// resumed.
		StockRecord.setItemListener(quoteListener);
		StockRecord.setBatchListener(updateListener);

		CommodityData.setClearListener(completionListener);
		setupViewTags();
		refreshAnalysisState();
	}

	@Override
	public void onPause() {
		super.onPause();
		// All listeners registered in onResume are cleared on pause.
		StockRecord.setItemListener((ItemUpdatedListener) null);
		StockRecord.setBatchListener((ListUpdateListener) null);
		CommodityData.setClearListener((CompletionListener) null);

	}

	@Override
	public void onStop() {
		super.onStop();
		StockRecord.setItemListener((ItemUpdatedListener) null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer page may have set its own adapter already.
		if (adapter != null && adapter.host == this) {
			adapter = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the detail screen reselects the current contract, which reloads
		// selectedCodes and currentSymbols.
		selectItem(selectedIndex);
	}

	private void setupViewTags() {
		subjectButton.setTag("button");
		listView.setTag("listview");
		headScroll.setTag("headscroll");
		// Queues FutureHelperShower on the header view's message queue, so it runs after the
		// current UI work finishes.
		headScroll.post(new FutureHelperShower(this));
	}

	final void showSubjectDialog() {
		new FutureSubjectDialog(this).withTitle(dialogWidth).show(getFragmentManager(), "dialog");
	}

	/**
	 * Keeps only the sectors with parent id 0 whose type is Future. The iteration holds the lock
	 * on Sector.sectorsById, so code that takes the same lock cannot change the map during the
	 * walk.
	 */
	private void loadFutureContracts() {
		sectorList.clear();

		synchronized (Sector.sectorsById) {
			Collection sectorNameCollection = Sector.sectorsById.values();
			Iterator sectorNames = sectorNameCollection.iterator();

			while (sectorNames.hasNext()) {
				Sector sectors = (Sector) sectorNames.next();
				int parentId = sectors.getParentId();

				if ((parentId == 0)
						&& (sectors.getSecurityType() == ProductType.Future)) {
					sectorList.add(sectors);
				}
			}
		}
	}

	/**
	 * Collects the non-warrant children of the top-level sector at currentIndex and makes one
	 * subject title for each. An index past the end of sectorList leaves both contractList and
	 * subjectNames empty.
	 */
	private void loadContractMonths(int currentIndex) {
		contractList.clear();
		synchronized (Sector.sectorsById) {
			if (sectorList.size() > currentIndex) {

				int sectorId = ((Sector) sectorList.get(currentIndex))
						.getSectorId();

				Collection contractCollection = Sector.sectorsById.values();
				Iterator contractIterator = contractCollection.iterator();

				while (contractIterator.hasNext()) {
					Sector sector = (Sector) contractIterator.next();
					int parentId = sector.getParentId();
					ProductType securityType = sector.getSecurityType();

					// exclude warrants
					if ((parentId == sectorId)
							&& (securityType != ProductType.Warrant))
						contractList.add(sector);
				}
			}
		}

		subjectNames = new String[contractList.size()];

		for (int i = 0; i < contractList.size(); i++) {
			subjectNames[i] = "期貨-"
					+ ((Sector) contractList.get(i)).getDisplayName();
		}
	}

	/**
	 * The index must be within contractList. This selects that sector, refreshes its data, and
	 * replaces selectedCodes with its codes sorted by DataUtils.sortByCodePrefix, then copies them
	 * into currentSymbols.
	 */
	final void selectItem(int index) {
		int sectorId = ((Sector) contractList.get(index)).getSectorId();
		Log.d("future", "sectorId = " + sectorId + "  mSectorList1.get(index) =  " + ((Sector) contractList.get(index)));
		Sector.selectById(sectorId);

		CommodityData.refreshSectorData((Sector) contractList.get(index));

		selectedCodes = new ArrayList(Sector.getSelectedCodes());
		DataUtils.sortByCodePrefix(selectedCodes);
		currentSymbols = new ArrayList(selectedCodes);

	}

	/**
	 * Rebuilds itemCount from scratch, skipping symbols that have no cached entry and adding each
	 * exchange at most once. It finishes by redrawing the list.
	 */
	private void refreshAnalysisState() {
		itemCount.clear();
		for (int index = 0; index < currentSymbols.size(); index++) {
			PortfolioEntry d = PortfolioManager.symbolCache
					.get(currentSymbols.get(index));
			if (d != null) {
				if ((d.quoteHolder.isAlertFlag() || d.quoteHolder.isStopFlag() || d.quoteHolder
						.isPriceFlag())
						&& !itemCount.contains(d.getExchange())) {
					itemCount.add(d.getExchange());
					statusView.setVisibility(View.VISIBLE);
				}
			}
		}

		if (itemCount.size() == 0) {
			statusView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The name column is four text sizes wide, and the other columns each get the remaining width
	 * divided by fixedColumns (3). For example, a width of 1080 and a text size of 30 give 120 px
	 * for the name and (1080 - 120) / 3 = 320 px for each column.
	 */
	private void applyLayoutParams() {
		int width = this.getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int nameWidth = (int) (4 * getResources().getDimension(
				DimenResourceIds.q98_text_size));
		int columnWidth = (width - nameWidth) / fixedColumns;

		headScroll.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, layoutHeight));

		stockNameView.setLayoutParams(new LinearLayout.LayoutParams(nameWidth,
				LinearLayout.LayoutParams.FILL_PARENT));

		statusView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		buyView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		sellView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		heightView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		lowView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		closePriceView.setLayoutParams(new LinearLayout.LayoutParams(
				columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
		changeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		changeRateView.setLayoutParams(new LinearLayout.LayoutParams(
				columnWidth, LinearLayout.LayoutParams.FILL_PARENT));
		volumeView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth,
				LinearLayout.LayoutParams.FILL_PARENT));
		dealVolumeView.setLayoutParams(new LinearLayout.LayoutParams(
				columnWidth, LinearLayout.LayoutParams.FILL_PARENT));

		if (itemCount.size() == 0) {
			statusView.setVisibility(View.GONE);
		} else {
			statusView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the shared list itself; selectItem replaces it with a new list rather than changing
	 * it in place.
	 */
	public static List getCurrentSymbols() {
		return currentSymbols;
	}

}
