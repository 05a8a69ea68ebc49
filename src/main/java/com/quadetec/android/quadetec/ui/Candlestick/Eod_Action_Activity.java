/*
 * Shows the day's candlestick pattern alerts as a list that can be switched between long and short
 * views. onCreate wires the buttons and adapter, shows a loading dialog and starts
 * LoadDataRunnable on a background thread. loadPatterns fills patternItems from AlertStore,
 * filterVisibleItems picks the subset for the current positionType, and refreshAll redraws the
 * list. queryPatterns starts CandlestickAlertManager for the trade date's matching groups, with
 * screenerListener attached while the activity is in front and detached in onPause. buildEntries
 * prepares keyed chart images and settings that lookupValue returns by key.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickScreener;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.equationscreener.StatusListener;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerGroup;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.CandlestickAlertManager;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.BitmapUtils;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WatchListConditionStore;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Eod_Action_Activity extends ActionMenuActivity {

	MainButton zeroButton;

	MainButton settingButton;
	TextView statusText;
	CandlestickAdapter resultAdapter;

	LoadingDialog progressDialog;

	CandlestickScreener screenerStore;
	KlineManager conditionManager;

	Context context;
	List<ActionItem> patternItems;
	List<ActionItem> visibleItems;

	ListView listView;
	MainButton moreButton;
	/**
	 * When this list is non-empty, loadPatterns sorts patternItems with IndexComparator; when it
	 * is null or empty, the AlertStore order is kept.
	 */
	List sortKeys;

	/**
	 * Decides which pattern types filterVisibleItems keeps and which toggle button is shown as
	 * selected.
	 */
	PositionType positionType = PositionType.Long;

	/**
	 * Holds one slot per visible item; filterVisibleItems reallocates it and clearRows empties the
	 * views in it.
	 */
	LinearLayout[] rowLayouts;
	/**
	 * buildEntries loops this many times, so both label arrays from KlineManager.getPeriodLabels
	 * need at least 12 elements.
	 */
	int rowCount = 12;
	boolean needsRefresh;
	WatchListConditionStore notifyDb2;

	/**
	 * Holds OptionEntry objects keyed by strings such as typed_long_3; onDestroy clears it and
	 * sets it to null.
	 */
	List entries;
	Period timeFrame = Period.DAILY;

	/**
	 * The same listener is set in onCreate, onResume and queryPatterns, and cleared in onPause.
	 */
	private StatusListener screenerListener = new EquationListenerImpl(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = this;
		// 設定畫面
		setContentView(LayoutIds.candlestick_quick_activity);

		// 設定標題
		final TitleBar titleBar = (TitleBar) findViewById(ViewIds.title);
		titleBar.setQuestionClickListener(new ActionHelpClickListener(this));

		moreButton = (MainButton) findViewById(ViewIds.bt_more);
		zeroButton = (MainButton) findViewById(ViewIds.bt_zero);
		statusText = (TextView) findViewById(ViewIds.TextView01);
		listView = (ListView) findViewById(ViewIds.listView1);
		settingButton = (MainButton) findViewById(ViewIds.bt_adsetting);

		moreButton.setOnClickListener(new ModeToggleListener(this));
		zeroButton.setOnClickListener(new ModeToggleListener(this));
		// updateButtons reads moreButton and zeroButton, so it must come after their lookups
		// above.
		updateButtons();
		moreButton.setText(getResources().getString(ResourceIds2.Q98K_Long));
		zeroButton.setText(getResources().getString(ResourceIds2.Q98K_Short));
		notifyDb2 = new WatchListConditionStore(context, "db_NotifyAndAlertCondition");

		settingButton.setVisibility(View.GONE);
		progressDialog = new LoadingDialog(this);

		progressDialog.setIcon(0);
		progressDialog.setTitle(getResources().getString(ResourceIds2.EOD_Action_Check));
		// With this off, touching outside the loading dialog does not close it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(ResourceIds2.data_init));
		progressDialog.show();

		screenerStore = new CandlestickScreener(this);
		conditionManager = new KlineManager(this);

		patternItems = new ArrayList();
		visibleItems = new ArrayList();
		statusText.setText(getResources().getString(ResourceIds2.EOD_Action_Check));
		resultAdapter = new CandlestickAdapter(this, this);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(new EodItemClickListener(this));
		CandlestickAlertManager.setListener(screenerListener);

		// LoadDataRunnable runs on a new thread, so onCreate returns while the loading dialog is
		// still shown.
		new Thread(new LoadDataRunnable(this)).start();
		ToastHelper.showToastById(context, ResourceIds2.EOD_New_Target_tip);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause pair these calls: initialize and initHelper run here, release and
		// reset run on pause, and the alert listener is attached here and cleared there.
		screenerStore.initialize(this);
		conditionManager.initHelper(this);
		CandlestickAlertManager.setListener(screenerListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The manager's listener is cleared before the stores are released, so it no longer points
		// at this activity while it is paused.
		CandlestickAlertManager.setListener(null);
		screenerStore.release();

		conditionManager.reset();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearRows();

		if (null != entries) {
			entries.clear();
			entries = null;
		}
	}

	/**
	 * Returns false when no client is logged in or no group matches the trade date. Returns true
	 * when alerts were started or CandlestickAlertManager is already running; in the running case
	 * nothing new is started and no item is marked as loading.
	 */
	final boolean queryPatterns() {
		boolean ret = false;

		if (Client.isLoggedIn()) {

			if (CandlestickAlertManager.isRunning())
				return true;

			int dateTime = AlertStore.getTradeDate();

			List list = AlertStore.listMatchingActions(dateTime, FunctionType.PATTERN);

			for (int i = 0; i < list.size(); i++) {

				// Each group marks only the first pattern item whose code equals the group name; a
				// group with no match leaves the items unchanged.
				for (int k = 0; k < patternItems.size(); k++) {
					if (patternItems.get(k).getCode().equals(((ScreenerGroup) list.get(i)).getName())) {

						patternItems.get(k).setLoading(true);
						break;
					}
				}
			}

			if (list.size() > 0) {
				// The listener is attached again just before the run, so results reach this
				// activity even after it was cleared.
				CandlestickAlertManager.setListener(screenerListener);
				CandlestickAlertManager
						.runAlerts(this, timeFrame, list, dateTime);

				list.clear();
				ret = true;
			} else {

				list.clear();
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * clearRows must run before filterVisibleItems replaces rowLayouts; in the other order, the
	 * old rows' views would not be removed.
	 */
	final void refreshAll() {
		updateButtons();
		clearRows();
		filterVisibleItems();
		resultAdapter.notifyDataSetChanged();
	}

	/**
	 * Checks for null on both the array and each slot, because slots stay null until something
	 * fills them.
	 */
	private void clearRows() {
		if (null != rowLayouts) {
			for (int i = 0; i < rowLayouts.length; i++) {
				if (null != rowLayouts[i])
					rowLayouts[i].removeAllViews();
			}
		}
		System.gc();
	}

	private void updateButtons() {
		moreButton.setSelected(positionType.equals(PositionType.Long));
		zeroButton.setSelected(positionType.equals(PositionType.Short));
	}

	/**
	 * Builds four entries for each index i from 0 to 11, in the order typed_long, typed_short,
	 * custom_long, custom_short, which gives 48 entries. Short variants use index i + 100 for both
	 * the menu label and the screener store; for example, i = 2 reads long data at 2 and short
	 * data at 102.
	 */
	final void buildEntries() {
		entries = new ArrayList();
		String[] resultLong = KlineManager
				.getPeriodLabels(context, true);
		String[] resultShort = KlineManager
				.getPeriodLabels(context, false);

		for (int i = 0; i < rowCount; i++) {
			ChartImage temp = new ChartImage(this);
			temp.setLabel(resultLong[i]);
			temp.setImage(BitmapUtils.decodeResource(context, KlineManager.getMenuLabelId(i)));
			entries.add(new OptionEntry(this, "typed_long_" + i, temp));

			temp = new ChartImage(this);
			temp.setLabel(resultShort[i]);
			temp.setImage(BitmapUtils.decodeResource(context, KlineManager.getMenuLabelId(i + 100)));
			entries.add(new OptionEntry(this, "typed_short_" + i, temp));

			ChartSettings config = new ChartSettings(this);
			config.setTitle(screenerStore.getName(i));
			config.setFilters(screenerStore.getItems(i));
			config.setLimit(screenerStore.getSearchLimit(i));
			// Only the first value of the range array becomes the threshold; the grid takes five
			// settings rows, numbered 0 to 4.
			config.setThreshold(screenerStore.getRangeValues(i)[0]);
			config.setGrid(new int[][] { screenerStore.getSettings(i, 0),
					screenerStore.getSettings(i, 1), screenerStore.getSettings(i, 2),
					screenerStore.getSettings(i, 3), screenerStore.getSettings(i, 4) });
			// Offset 0 marks long settings and offset 1 marks short ones.
			config.setOffset(0);
			entries.add(new OptionEntry(this, "custom_long_" + i, config));

			config = new ChartSettings(this);
			config.setTitle(screenerStore.getName(i + 100));
			config.setFilters(screenerStore.getItems(i + 100));
			config.setLimit(screenerStore.getSearchLimit(i + 100));
			config.setThreshold(screenerStore.getRangeValues(i + 100)[0]);
			config.setGrid(new int[][] { screenerStore.getSettings(i + 100, 0),
					screenerStore.getSettings(i + 100, 1),
					screenerStore.getSettings(i + 100, 2),
					screenerStore.getSettings(i + 100, 3),
					screenerStore.getSettings(i + 100, 4) });
			config.setOffset(1);
			entries.add(new OptionEntry(this, "custom_short_" + i, config));
		}
	}

	/**
	 * Rebuilds patternItems from AlertStore records, reading the keys id, type and value from each
	 * map. type must be numeric text, or Integer.valueOf throws NumberFormatException.
	 */
	final void loadPatterns() {
		List data = AlertStore.listActions(FunctionType.PATTERN);
		patternItems.clear();

		for (int i = 0; i < data.size(); i++) {
			ActionItem item = new ActionItem(this);
			item.setCode((String) ((HashMap) data.get(i)).get("id"));
			item.setName(resolveName((String) ((HashMap) data.get(i)).get("id")));
			item.setType(Integer.valueOf((String) ((HashMap) data.get(i)).get("type")).intValue());
			item.setItems(splitItems((String) ((HashMap) data.get(i)).get("value")));
			patternItems.add(item);
		}

		if (null != sortKeys && sortKeys.size() > 0) {
			Collections.sort(patternItems, new IndexComparator(this));
		}
	}

	/**
	 * Long shows types 1 and 3 and Short shows types 2 and 3, so type 3 appears in both views and
	 * any other type appears in neither. rowLayouts is then reallocated to the new count, with
	 * every slot null.
	 */
	final void filterVisibleItems() {
		visibleItems.clear();

		for (int i = 0; i < patternItems.size(); i++) {

			if (positionType.equals(PositionType.Long)) {
				if (patternItems.get(i).getType() == 1 || patternItems.get(i).getType() == 3) {
					visibleItems.add(patternItems.get(i));
				}
			} else {
				if (patternItems.get(i).getType() == 2 || patternItems.get(i).getType() == 3) {
					visibleItems.add(patternItems.get(i));
				}
			}
		}

		rowLayouts = new LinearLayout[visibleItems.size()];
	}

	/**
	 * Splits on &: A&B gives [A, B], A&&B keeps an empty middle item, and a trailing & adds
	 * nothing. Null or empty input gives an empty list.
	 */
	final List splitItems(String buySell) {
		List ret = new ArrayList();
		if (buySell == null || buySell.length() == 0)
			return ret;

		String[] type = buySell.split("&");

		if (type.length > 0) {
			for (int i = 0; i < type.length; i++)
				ret.add(type[i]);
		}
		return ret;
	}

	/**
	 * Returns the name from CommodityData.securitiesStore, or an empty string when the symbol is
	 * not there.
	 */
	private String resolveName(String symbol) {
		CommodityData model = CommodityData.securitiesStore.get(symbol);

		String name = "";

		if (model != null) {
			if (symbol.endsWith(":US"))
				name = model.getName();
			else
				name = model.getName();
		}

		return name;
	}

	/**
	 * Returns the value of the first entry with an equal key, or null when none matches.
	 * buildEntries must have run first, because entries is null before that and again after
	 * onDestroy.
	 */
	public Object lookupValue(String identifier) {

		Object dialog = null;

		for (int i = 0; i < entries.size(); i++) {
			if (((OptionEntry) entries.get(i)).getKey().equals(identifier)) {
				dialog = ((OptionEntry) entries.get(i)).getValue();
				break;
			}
		}

		return dialog;
	}
}
