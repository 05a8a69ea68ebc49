/*
 * Drives the intraday chart screen for the current symbol. onCreate sizes the chart, volume and
 * info views from the display and orientation. onResume looks up the current commodity, subscribes
 * its quotes (alone or, in multi-chart mode, with the checked slots), attaches listeners and
 * restores info-panel choices, and onPause detaches them and saves those choices. The static
 * chartConditions array holds six multi-chart slots that are read from and written to a database
 * table through the static dbHelper, which onStop closes and later calls reopen. When
 * Quadetec.flagD is set, a tick list shows the current quote series and redraws its visible rows
 * once scrolling stops.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.CommodityUpDownView;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class Chart extends BaseResumePauseFragment implements
		OnScrollListener {
	public ArrayList items = new ArrayList();
	boolean showSelectToast = false;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Shared by all instances and by the static saveConditions. It is created lazily by
	 * ensureDbHelper and closed and nulled in onStop, so every user calls ensureDbHelper first.
	 */
	private static ChartConditionStore dbHelper;
	/**
	 * Slots are indexed by the position column stored in the database, so loadConditions only
	 * accepts stored positions 0 to 5.
	 */
	public static MultiChartItem[] chartConditions = {
			new MultiChartItem("\u8d70\u52e2\u5206\u67901", false),
			new MultiChartItem("\u8d70\u52e2\u5206\u67902", false),
			new MultiChartItem("\u8d70\u52e2\u5206\u67903", false),
			new MultiChartItem("\u8d70\u52e2\u5206\u67904", false),
			new MultiChartItem("\u8d70\u52e2\u5206\u67905", false),
			new MultiChartItem("\u8d70\u52e2\u5206\u67906", false) };
	/**
	 * Recomputed by loadConditions as true when any slot is checked. It chooses the multi-item
	 * subscription in loadSeries and disables menu item 4.
	 */
	public static boolean multiChartEnabled = false;
	/**
	 * Flipped by menu item 4. When it is set, onResume also requests daily data for the current
	 * commodity.
	 */
	public static boolean cdpEnabled = false;
	/**
	 * Static value read from the display in onCreate. 0 selects the layout with the info panel and
	 * volume chart, and any other value selects the compact one.
	 */
	public static int orientation = 0;
	ChartInfoMineLayout infoMineLayout;
	ChartView chartView;
	VolumeChartView volumeChartView;
	InfoMsg infoMsg;
	com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry currentCommodity;
	PortfolioEntry[] selectedCommodities;
	LinearLayout rootLayout;
	ListView listView;
	RealtimeListAdapter4 listAdapter;
	float priceDiff;
	float basePrice;
	boolean scrolling;
	boolean isIndex = false;

	private void validateConditions() {
		if (chartConditions.length == 0) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ensureDbHelper();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		Chart.orientation = display.getOrientation();
		// When flagD is set, 322 pixels of width are taken from the chart. In that mode the tick
		// list is also bound below.
		if (Quadetec.flagD == true) {
			this.screenWidth = this.screenWidth - 322;
		}
		if (Chart.orientation != 0) {
			this.screenWidth -= Quadetec.getZero();
		}

		super.onCreate(savedInstanceState);
		validateConditions();
		this.rootLayout = new LinearLayout(this);
		this.rootLayout.setBackgroundColor(ColorPalette.backgroundColor);
		// Chart and volume heights scale with screen height: 280/480 in flagD mode gives 466 on an
		// 800-pixel screen, and volume uses 85/480, giving 141.
		if (Chart.orientation == 0) {
			setContentView(LayoutIds.layout_chart);
			this.chartView = ((ChartView) findViewById(ViewIds.realtime_ChartView));

			this.infoMsg = ((InfoMsg) findViewById(ViewIds.realtime_info));
			infoMsg.showIn(this);
			if (Quadetec.flagD == false) {
				// Heights scale in proportion to screenHeight / 480, so an 800-pixel height gives
				// about 341.
				this.chartView.loadDefaultSymbol(this.screenWidth,
						this.screenHeight * 205 / 480);
			} else {
				this.chartView.loadDefaultSymbol(this.screenWidth,
						this.screenHeight * 280 / 480);
			}
			this.volumeChartView = ((VolumeChartView) findViewById(ViewIds.realtime_VolumeView));
			this.volumeChartView.bindChart(this.chartView, this.screenWidth,
					this.screenHeight * 85 / 480, this.infoMsg);
			((touchView) findViewById(ViewIds.realtime_touchView))
					.bind(this.chartView, this.volumeChartView, false);
			((CommodityUpDownView) findViewById(ViewIds.upDownView))
					.setOnCommodityChangedListener(new ChartResumeCallback(this));
		} else {
			// The compact layout uses a fixed 220-pixel chart, binds the volume view with zero
			// height and hides both it and the info panel.
			setContentView(LayoutIds.layout_chart);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					this.screenWidth, 220);
			params.leftMargin = 1;
			params.topMargin = 1;
			params.bottomMargin = 0;

			this.infoMsg = ((InfoMsg) findViewById(ViewIds.realtime_info));
			this.infoMsg.setVisibility(View.GONE);
			this.chartView = ((ChartView) findViewById(ViewIds.realtime_ChartView));
			this.chartView.loadDefaultSymbol(this.screenWidth, 220);
			this.volumeChartView = ((VolumeChartView) findViewById(ViewIds.realtime_VolumeView));
			this.volumeChartView.bindChart(this.chartView, this.screenWidth, 0,
					this.infoMsg);
			this.volumeChartView.setVisibility(View.GONE);
			((touchView) findViewById(ViewIds.realtime_touchView))
					.bind(this.chartView, this.volumeChartView, true);
			((CommodityUpDownView) findViewById(ViewIds.upDownView))
					.setOnCommodityChangedListener(new ChartResumeCallback2(this));
		}

		this.infoMineLayout = ((ChartInfoMineLayout) findViewById(ViewIds.realtime_InfoMine));
		this.infoMineLayout.attachChart(this.chartView);
		// The list view is only looked up here under flagD, and onResume only touches it under the
		// same flag.
		if (Quadetec.flagD == true) {
			this.listView = (ListView) findViewById(ViewIds.realtimelist_ListView01);
		}
		loadConditions();
		// formPref must be non-null before onResume, since restoreFormPref checks it and
		// saveFormPref in onPause uses it directly.
		this.formPref = new InfoSelectionState();
	}

	/**
	 * onStop closes and nulls the helper, so a restarted screen reopens it here before onResume.
	 */
	protected void onStart() {
		super.onStart();
		ensureDbHelper();
	}

	private static void ensureDbHelper() {
		if (dbHelper == null)
			dbHelper = new ChartConditionStore(Quadetec.getAppContext(),
					"mutiChartCondition");
	}

	/**
	 * Both loops apply the same test (checked and present in symbolCache), so the fill index never
	 * passes selectCount, and the current symbol always takes the extra last slot. Example: slots
	 * 0 and 3 checked and cached gives an array of 3, with the slot entries at 0 and 1 and the
	 * current symbol at 2.
	 */
	public void loadSeries() {
		if (multiChartEnabled) {
			int selectCount = 0;
			for(int i = 0;i<chartConditions.length;i++)  {
				if(PortfolioManager.symbolCache.containsKey(
						chartConditions[i].commodityId)&&chartConditions[i].checked){
					selectCount++;
				}
			}

			selectedCommodities = new PortfolioEntry[selectCount + 1];
			int recordIndex = 0;
			for (int i = 0; i < chartConditions.length; i++) {
				if (chartConditions[i].checked == true
						&& PortfolioManager.symbolCache.containsKey(chartConditions[i].commodityId)) {
					selectedCommodities[recordIndex] = PortfolioManager.symbolCache
							.get(chartConditions[i].commodityId);
					recordIndex++;
				}
			}
			selectedCommodities[selectCount] = PortfolioManager.symbolCache
					.get(PortfolioManager.getCurrentSymbol());
			StockRecord.subscribeItems(selectedCommodities, 0);
		} else {
			StockRecord
					.subscribeItem(PortfolioManager.symbolCache
							.get(PortfolioManager.getCurrentSymbol()));
		}
	}

	protected void onResume() {
		super.onResume();
		clearInfoMine();
		PortfolioManager.clear();
		// symbolCache is tested again after the lookup, and that second test decides between an
		// empty page title and the full setup below.
		this.currentCode = PortfolioManager.getCurrentSymbol();
		if (!PortfolioManager.symbolCache.containsKey(this.currentCode)) {
			PortfolioManager.ensureEntry(this.currentCode);
		}
		this.currentCommodity = PortfolioManager.symbolCache
				.get(this.currentCode);
		PortfolioManager.clear();
		ChartView.dirty = false;
		if (!PortfolioManager.symbolCache.containsKey(this.currentCode)) {
			Quadetec
					.loadPage(com.quadetec.android.quadetec.PageType.Chart, "");
			if (this.infoMsg != null) {
				this.infoMsg.loadSymbol(null);
			}
		} else {
			if (cdpEnabled) {
				DataCache.requestAll(Period.DAILY,
						new PortfolioEntry[] { this.currentCommodity });
			}
			// The selection toast is one-shot, and the flag is cleared once it has been shown.
			if (this.showSelectToast) {
				ToastHelper.showToast(
						this,
						getResources().getString(ResourceIds2.select) + ":"
								+ this.currentCommodity.getKey() + " "
								+ this.currentCommodity.getDisplayName());
				this.showSelectToast = false;
			}

			loadSeries();
			// The same listener receives both tick updates and cached-period updates. onPause
			// detaches it from both.
			StockRecord.setItemListener(quoteListener);
			DataCache.setListener(quoteListener);

			Quadetec.loadPage(com.quadetec.android.quadetec.PageType.Chart,
					this.currentCommodity.getKey() + " "
							+ this.currentCommodity.getDisplayName());
			if (Chart.orientation == 0 && this.infoMsg != null) {
				this.infoMsg.loadSymbol(this.currentCode);
			}
			// isIndex switches row price formatting to index style. setSelection(getCount())
			// scrolls the new list to its last tick.
			if (Quadetec.flagD == true
					&& PortfolioManager.symbolCache
							.containsKey(this.currentCode)) {
				CommodityData c = CommodityData.securitiesStore
						.get(this.currentCode);
				if (c != null
						&& (c.getType() == ProductType.Index || c.getType() == ProductType.MarketIndex)) {
					this.isIndex = true;
				}
				this.dataSeries = this.currentCommodity.quoteHolder;
				this.listView.setOnScrollListener(this);
				this.listAdapter = new RealtimeListAdapter4(this, this);
				this.listView.setAdapter(this.listAdapter);
				this.listView.setSelection(this.listView.getCount());
				this.listAdapter.notifyDataSetChanged();
			}
			restoreFormPref();
			// Only with level-two data enabled does the screen listen for news refreshes and start
			// the background release task.
			if (ServerConfig.getInstance().isLevelTwoEnabled()) {
				NewsCache2.setRefreshListener(new UiThreadCallback(this));
				new Thread(new ReleaseRunnable(this)).start();
			}
		}
	}

	/**
	 * Listeners are removed and pending items cleared so no quote or news callback reaches a
	 * paused screen, and then the info-panel choices are saved.
	 */
	protected void onPause() {
		super.onPause();
		StockRecord.setItemListener(null);
		StockRecord.clearPendingItems();
		DataCache.setListener(null);
		DataCache.flushCache();
		NewsCache2.setRefreshListener(null);
		ChartView.dirty = false;
		saveFormPref();
	}

	/**
	 * News is queried for the current symbol and the date of its quote series, and a marker is
	 * added for each row. changed ends up holding the value returned for the last row, so an empty
	 * result leaves it false.
	 */
	final void checkInfoMineAlerts() {
		String currentSymbol = PortfolioManager.getCurrentSymbol();
		boolean changed = false;
		for (NewsRow row : (List<NewsRow>) NewsCache2.queryCommodityNews(currentSymbol,
				PortfolioManager.symbolCache.get(currentSymbol).quoteHolder
						.getDateValue())) {
			int sectorId = row.getSectorId();
			changed = this.infoMineLayout.addMarker(row.getSerialNo(),
					sectorId);
		}
		if (changed) {
			refreshInfoMine();
		}
	}

	private void refreshInfoMine() {
		this.infoMineLayout = ((ChartInfoMineLayout) findViewById(ViewIds.realtime_InfoMine));
	}

	/**
	 * The news listener is detached before the markers and child views are cleared. The null check
	 * covers a missing info-mine layout.
	 */
	private void clearInfoMine() {
		NewsCache2.setRefreshListener(null);
		if (this.infoMineLayout != null) {
			this.infoMineLayout.clearList();
			this.infoMineLayout.removeAllViews();
		}
	}

	/**
	 * Stores the info panel's type, channel and display choice together with the current symbol.
	 * Nothing is saved when the compact layout has no panel reference.
	 */
	private void saveFormPref() {
		if (this.infoMsg != null) {
			this.formPref.update(this.infoMsg.getTypeNumber(),
					this.infoMsg.getChannelNumber(),
					this.infoMsg.getShowTypeID(),
					PortfolioManager.getCurrentSymbol());
			InfoPreferences.save(this.formPref);
		}
	}

	/**
	 * Stored choices are applied only when a commodity was saved, meaning the stored commodity is
	 * not an empty string.
	 */
	private void restoreFormPref() {
		InfoPreferences.load(this);
		if ((this.formPref != null)
				&& (this.infoMsg != null)
				&& (InfoPreferences.getCommodity().compareTo("") != 0)) {
			this.formPref.update(InfoPreferences.getTypeNumber(),
					InfoPreferences.getChannelNumber(),
					InfoPreferences.getShowTypeId(),
					InfoPreferences.getCommodity());
			this.infoMsg.setFormPref(this.formPref);
		}
	}

	protected void onStop() {
		super.onStop();
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	/**
	 * Item 1 is enabled only for stock charts. Item 4 is disabled in multi-chart mode and
	 * otherwise titled to match the current toggle. Item 5 appears only in orientation 0, the
	 * layout that shows the info panel.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (this.chartView.primaryData.getInstrumentType() == ProductType.Stock) {
			menu.findItem(1).setEnabled(true);
		} else {
			menu.findItem(1).setEnabled(false);
		}
		if (multiChartEnabled) {
			menu.findItem(4).setEnabled(false);
		}else {
			menu.findItem(4).setEnabled(true);
			if(cdpEnabled){
				menu.findItem(4).setTitle(getString(ResourceIds2.Chart_Menu_CDP_close));
			} else {
				menu.findItem(4).setTitle(getString(ResourceIds2.Chart_Menu_CDP_open));
			}
		}
		menu.findItem(5).setVisible(orientation == 0);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Item ids match their order values, so item 4 sorts after item 3 even though it is added
	 * first. Item 0 exists only when flagD is off.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (Quadetec.flagD == false) {
			menu.add(0, 0, 0, getString(ResourceIds2.Chart_Menu_list));
		}
		menu.add(0, 1, 1, getString(ResourceIds2.Chart_Menu_count));
		menu.add(0, 2, 2, getString(ResourceIds2.Chart_Menu_MutiChart));
		if (cdpEnabled) {
			menu.add(0, 4, 4, getString(ResourceIds2.Chart_Menu_CDP_close));
		}else {
			menu.add(0, 4, 4, getString(ResourceIds2.Chart_Menu_CDP_open));
		}
		menu.add(0, 3, 3, getString(ResourceIds2.Chart_Menu_changeCommodity));
		menu.add(0, 5, 5, getString(ResourceIds2.changePageForInfoMsg));
		menu.findItem(5).setIcon(android.R.drawable.ic_menu_directions);

		return true;
	}

	/**
	 * Items 0 to 2 open their screens only when the matching server flag allows it, and item 3
	 * always opens the commodity selector in mode 0. Item 4 flips the toggle, requests daily data
	 * for the current symbol and redraws the chart. Every item returns true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			if (Quadetec.flagD == false) {
				if (ServerConfig.getInstance().isChartEnabled()) {
					Intent intent = new Intent();
					intent.setClass(this, RealtimeList.class);
					startActivity(intent);
				}
			}
			break;
		case 1:
			if (ServerConfig.getInstance().isAlertsEnabled()) {
				Intent intent = new Intent();
				intent.setClass(this, RealtimeCount.class);
				startActivity(intent);
			}
			break;
		case 2:
			if (ServerConfig.getInstance().isSessionFlag()) {
				Intent intent = new Intent();
				intent.setClass(this, MultiChart.class);
				startActivity(intent);
			}
			break;
		case 3:
			Intent intent = new Intent();
			CommoditySelectorView.initialMode = 0;
			intent.setClass(this, Commodityselector.class);
			startActivity(intent);
			break;
		case 4:
			cdpEnabled = !cdpEnabled;
			
			DataCache.requestAll(Period.DAILY,
					new PortfolioEntry[]{PortfolioManager.
							symbolCache.get(PortfolioManager.getCurrentSymbol())});
			this.chartView.refreshData();
			
			break;
		case 5:
			this.infoMsg.refresh();
		}

		return true;
	}

	public void loadConditions() {
		ensureDbHelper();
		Cursor cursor = dbHelper.queryTable("MutiChartCondition");
		// A table with any column count other than four is emptied and its rows are skipped,
		// leaving the slots as they were.
		if (cursor.getColumnCount() != 4) {
			dbHelper.deleteRows("MutiChartCondition", null);
			cursor.close();
			cursor = null;
		}
		if (cursor != null) {
			// Column 3 is the slot index, 0 the id, 1 the name and 2 the checked flag. A checked
			// id that is known to securitiesStore but missing from symbolCache is assigned to its
			// slot through setSlotSymbol.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

				int position = cursor.getInt(3);
				String _ID = cursor.getString(0);
				chartConditions[position].commodityId = _ID;
				chartConditions[position].name = cursor.getString(1);
				if (cursor.getInt(2) == 0) {
					chartConditions[position].checked = false;
				} else {
					chartConditions[position].checked = true;
					if ((CommodityData.securitiesStore.contains(_ID))
							&& (!(PortfolioManager.symbolCache
									.containsKey(_ID)))) {
						PortfolioManager.setSlotSymbol(position, _ID);

					}
				}
			}
		}
		// The flag is computed from all six slots, including slots that no stored row touched.
		multiChartEnabled = false;
		for (int i = 0; i < chartConditions.length; i++) {
			if (chartConditions[i].checked == true){
				multiChartEnabled = true;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Rewrites the whole table from the array, one row per slot. A slot whose position is still -1
	 * takes its array index. An insert failure for one slot is caught and the loop moves on to the
	 * next.
	 */
	public static void saveConditions() {
		ensureDbHelper();
		dbHelper.deleteRows("MutiChartCondition", null);
		int position = 0;
		for (MultiChartItem item : chartConditions) {

			if (item.position == -1) {
				item.position = position;
			}
			try {
				ContentValues values = new ContentValues();
				values.put("_commodityID", item.commodityId);
				values.put("_commodityName", item.name);
				if (item.checked) {
					values.put("_isChecked", 1);
				} else {
					values.put("_isChecked", 0);
				}
				values.put("_position", item.position);
				dbHelper.insertRow("MutiChartCondition", values);
			} catch (SQLException exception) {
				exception.getStackTrace();
			}
			position++;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Rows are redrawn only when scrolling stops. Each visible child's tag must be a
	 * RealtimeViewHolder2, and child i shows the tick at first visible position plus i. Touch and
	 * fling only set the scrolling flag.
	 */
	public void onScrollStateChanged(AbsListView scrollView, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			this.scrolling = false;
			int currentItem = scrollView.getFirstVisiblePosition();
			int count = scrollView.getChildCount();

			for (int i = 0; i < count; i++) {
				View currentView = scrollView.getChildAt(i);
				RealtimeViewHolder2 holder = new RealtimeViewHolder2(this);
				holder = (RealtimeViewHolder2) currentView.getTag();
				this.currentQuote = ((TickView) this.dataSeries
						.getItemsSynced().get(currentItem + i));
				this.priceDiff = (this.currentQuote.getPrice() - this.basePrice);
				holder.nameText.setText(formatTime(this.currentQuote
						.getQuantity()));
				holder.priceText.setText(Formatter.formatPriceFloat(
						this.currentQuote.getBid(), this.isIndex));
				holder.priceText.setTextColor(colorFor(
						this.currentQuote.getBid(), this.basePrice));
				holder.changeText.setText(Formatter.formatPriceFloat(
						this.currentQuote.getAsk(), this.isIndex));
				holder.changeText.setTextColor(colorFor(
						this.currentQuote.getAsk(), this.basePrice));
				holder.lastText.setText(Formatter.formatPriceFloat(
						this.currentQuote.getPrice(), this.isIndex));

				// A last price equal to the limit-up or limit-down value is shown as white on a
				// red or green background. Any other price gets a fully transparent background and
				// the colour colorFor gives it.
				if (this.dataSeries.getLimitUp() == this.currentQuote
						.getPrice()) {
					holder.lastText.setTextColor(Color.WHITE);
					holder.lastText.setBackgroundColor(Color.RED);
				} else if (this.dataSeries.getLimitDown() == this.currentQuote
						.getPrice()) {
					holder.lastText.setTextColor(Color.WHITE);
					holder.lastText.setBackgroundColor(Color.GREEN);
				} else {
					holder.lastText.setTextColor(colorFor(
							this.currentQuote.getPrice(), this.basePrice));
					holder.lastText.setBackgroundColor(Color.argb(0, 255, 255,
							255));
				}
				holder.diffText.setText(Formatter
						.formatSignedChange(this.priceDiff));
				// The change is compared with 0, so its sign alone picks the colour.
				holder.diffText.setTextColor(colorFor(this.priceDiff, 0.0F));
				holder.volumeText.setText(Formatter.formatWithUnits(
						(float) this.currentQuote.getVolume(), 6));
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			this.scrolling = true;

			break;
		case OnScrollListener.SCROLL_STATE_FLING:

			this.scrolling = true;
			break;
		default:
		}
	}

	/**
	 * Splits raw into whole sixties and a remainder padded to two digits, so 605 becomes "10:05"
	 * and 7 becomes "0:07".
	 */
	final String formatTime(int raw) {
		Integer num = Integer.valueOf(raw / 60);
		Integer num2 = Integer.valueOf(raw % 60);
		Integer num3 = Integer.valueOf(num2.intValue() / 10);
		Integer num4 = Integer.valueOf(num2.intValue() % 10);

		return num.toString() + ":" + num3.toString() + num4.toString();
	}

	/**
	 * A zero price is taken as having no value and gets the neutral colour. Otherwise one fixed
	 * colour marks prices above base, another marks prices below base, and an equal price is
	 * neutral.
	 */
	final int colorFor(float price, float base) {
		if (price == 0.0F) {
			return ColorPalette.neutralColor;
		}
		if (price > base) {
			return -65536;
		}
		if (price < base) {
			return -16711936;
		}
		return ColorPalette.neutralColor;
	}

	private ChartQuoteListener quoteListener = new ChartQuoteListener(this);
	/**
	 * Set in onResume only under flagD, and read by the scroll handler to fetch the visible ticks.
	 */
	StockRecord dataSeries = null;
	List ticks = null;
	InfoSelectionState formPref;
	String currentCode;
	TickView currentQuote;
	final Runnable updateTask = new ChartRefresher(this);
}
