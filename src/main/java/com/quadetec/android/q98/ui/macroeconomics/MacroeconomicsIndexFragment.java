/*
 * Shows one macroeconomic index as a table and a chart, with an optional second series for
 * comparison. onCreateView reads the country, index_id and button_index arguments and parses the
 * index catalogue with MetaData. It then picks the MetaLevel2 group at button_index and loads the
 * chosen index through a HistoricalData loader; a refresh message from that loader rebuilds the
 * table and chart. Compare mode adds either a stock from the commodity selector, delivered through
 * DataCache callbacks, or another index from CompareIndexActivity, loaded by a second
 * HistoricalData loader. Package-private fields are shared with the listener, handler and runnable
 * classes that drive these flows.
 */
package com.quadetec.android.q98.ui.macroeconomics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.Q98ImageButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.q98.data.macroeconomics.HistoricalData;
import com.quadetec.android.q98.data.macroeconomics.MetaData;
import com.quadetec.android.q98.data.macroeconomics.MetaLevel2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MacroeconomicsIndexFragment extends Fragment{
	Activity activity;
	Context context;
	
	/**
	 * MetaLevel2 groups for the current country; button_index selects one of them.
	 */
	private ArrayList indexItems = new ArrayList();
	/**
	 * MetaLevel2 groups for the country returned by CompareIndexActivity.
	 */
	private ArrayList compareIndexItems = new ArrayList();
	/**
	 * Display names of the current group's indices, in indexMap's iteration order. indexKeys holds
	 * the ids in the same order, so a single position addresses both.
	 */
	String[] indexNames;
	private String[] compareIndexNames;
	String[] chartTypes;
	String[] compareChartTypes;
	String[] compareItems;

	String[] indexKeys;
	private String[] compareIndexKeys;

	/**
	 * Parsed index catalogue; parseXml must run before findLevel2ByName is called.
	 */
	private MetaData indexListLoader;
	/**
	 * Loader for the main index, replaced each time a new index is loaded.
	 */
	private HistoricalData indexLoader;
	private HistoricalData compareIndexLoader;

	/**
	 * Checked positions for the dialogs. chartTypeSelection goes back to 0 whenever an index loads
	 * or compare mode is left.
	 */
	int indexSelection;
	int chartTypeSelection;
	int compareItemSelection;
	int compareChartSelection;	

	private Q98ImageButton compareSwitchButton;
	FakeSpinnerButton indexSpinner;
	FakeSpinnerButton stockSpinner;
	Button chartTypeButton;

	private IndexTableView indexTableView;
	IndexChartView indexChartView;

	/**
	 * Maps index id to display name for the selected group. The LinkedHashMap keeps the iteration
	 * order that valuesOf and keysOf depend on.
	 */
	private LinkedHashMap indexMap;
	private LinkedHashMap compareIndexMap;
	
	private String country;
	/**
	 * Last id passed to rememberIndexId, which can be either the main index or the compare index.
	 */
	private String indexId;
	/**
	 * Label for the compare series, taken from the index_id extra of a CompareIndexActivity
	 * result.
	 */
	private String compareIndexId;
	private int buttonIndex;
	private ArrayList indexTableRows;
	private ArrayList compareChartRows;
	/**
	 * Position of the chosen compare index within compareIndexKeys.
	 */
	private int compareRowIndex;

	/**
	 * Item drawn as the compare series. DataCache callbacks and restoreCompareIndex set it.
	 */
	PortfolioEntry indexData;
	private List monthlyData;  

	/*
	 * 選擇指數
	 */
	private View.OnClickListener indexSpinnerListener = new IndexSpinnerClickListener(this);

	/*
	 * 選擇比較來源（個股或總經指數）清單Dialog
	 */
	DialogInterface.OnClickListener chartSourceListener = new ChartSourceDialogListener(this);

	/*
	 * 切換指數清單Dialog
	 */
	DialogInterface.OnClickListener countryListener = new CountryDialogListener(this);

	/*
	 * 切換圖表顯示方式清單Dialog
	 */
	DialogInterface.OnClickListener chartTypeListener = new ChartTypeDialogListener(this);

	/*
	 * 選擇圖表顯示方式
	 */
	private View.OnClickListener chartTypeClickListener = new ChartTypeClickListener(this);

	/*
	 * 由HistiricalData送回的一般Message
	 */
	private Handler refreshHandler = new RefreshHandler(this);

	/*
	 * 由HistiricalData送回的比較Message
	 */
	private Handler compareRefreshHandler = new CompareRefreshHandler(this);

	/*
	 * 切換是否比較指數
	 */
	private View.OnClickListener compareModeListener = new CompareModeClickListener(this);

	/**
	 * Opens either the compare-source dialog or the commodity selector, depending on the edition.
	 */
	private View.OnClickListener compareItemListener = new CompareItemClickListener(this);

	/*
	 * 由DataCache送回的商品資訊
	 */
	ItemUpdatedListener indexDataCallback = new IndexDataCallback(this);

	/*
	 * 由DataCache送回的比較商品資訊
	 */
	private ItemUpdatedListener compareDataCallback = new CompareDataCallback(this);

	/*
	 * 更新資料工作項目
	 */
	Runnable dataReadyRunnable = new DataReadyRunnable(this);

	/*
	 * 重繪圖表工作項目
	 */
	Runnable chartRefreshRunnable = new ChartRefreshRunnable(this);

	/**
	 * Starts both row lists empty so they are non-null before any data arrives.
	 */
	public MacroeconomicsIndexFragment() {
		indexTableRows = new ArrayList();
		compareChartRows = new ArrayList();
		compareRowIndex = 0;
	}

	/**
	 * The steps below depend on their order. Views are looked up before listeners attach, parseXml
	 * runs before findLevel2ByName, and chartTypes is filled before the button label and
	 * loadIndexSelection use it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.q98_layout_macroeconomics_index_chart, container, false);

		
		activity = getActivity();
		context = activity.getApplicationContext();

		indexSpinner = (FakeSpinnerButton) view.findViewById(ViewIds.kind_of_index);
		indexTableView = (IndexTableView) view.findViewById(ViewIds.index_table_view);//R.id.index_table_view
		indexChartView = (IndexChartView) view.findViewById(ViewIds.index_chart_view);//R.id.index_chart_view
		compareSwitchButton = (Q98ImageButton) view.findViewById(ViewIds.switch_compare_line);//R.id.switch_compare_line

		stockSpinner = (FakeSpinnerButton) view.findViewById(ViewIds.kind_of_stocks);
		chartTypeButton = (Button) view.findViewById(ViewIds.kind_of_chart);

		compareItems = new String[]{getString(ResourceIds2.select_stock1), getString(ResourceIds2.select_macore)};

		// Arguments are required. Without a bundle the next line throws, and a button_index past
		// the country's group count fails at indexItems.get.
		Bundle args = getArguments();
		country = args.getString("country");
		Log.e("devlog", "country"+country);
		indexId = args.getString("index_id");
		buttonIndex = args.getInt("button_index", 0);

		compareSwitchButton.setOnClickListener(compareModeListener);
		stockSpinner.setOnClickListener(compareItemListener);

		indexListLoader = new MetaData(activity, null);
		indexListLoader.parseXml();

		indexItems = indexListLoader.findLevel2ByName(country);
		indexMap = ((MetaLevel2) indexItems.get(buttonIndex)).namesById;
		chartTypes = getResources().getStringArray(ResourceIds.chart_switch);//R.array.chart_switch
		compareChartTypes = getResources().getStringArray(ResourceIds.compare_chart_switch);//R.array.compare_chart_switch
		// chartTypeSelection is still 0 at this point, so the first chart type is shown.
		chartTypeButton.setText(chartTypes[chartTypeSelection]);
		chartTypeButton.setOnClickListener(chartTypeClickListener);

		adjustSpinnerWidth();

		loadIndexSelection(country, buttonIndex, indexId);

		return view;
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tags are set again on each resume, and the help loader is posted after them.
		setViewTags();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the DataCache handler and flushes the cache. A later stock result sets the
		// handler again in onActivityResult.
		DataCache.setHandler(null);
		DataCache.flushCache();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CompareCheckChangeListener sends result code 2 together with the index extras. Code 1 is
		// handled as a stock pick, which is restored through PortfolioManager.
		switch (resultCode) {
		case 1:
			// Outside compare mode, a result with code 1 only detaches the DataCache handler.
			if (indexChartView.getCmopareMode()) {
				indexChartView.clearCompare();
				// The handler is set before restoreCompareIndex requests data, so the update it
				// triggers reaches compareDataCallback.
				DataCache.setHandler(this.compareDataCallback);
				restoreCompareIndex();
				break;
			}
			DataCache.setHandler(null);
			break;
		case 2:
			if (indexChartView.getCmopareMode()) {
				// A result whose index_id contains this marker string counts as no selection and
				// leaves compare mode.
				if (!data.getStringExtra("index_id").contains("請選擇")) {
					compareIndexItems = indexListLoader
							.findLevel2ByName(data.getStringExtra("country"));
					compareIndexMap = ((MetaLevel2) compareIndexItems
							.get(data.getIntExtra("button_index", 0))).namesById;
					compareIndexNames = valuesOf(compareIndexMap);
					compareRowIndex = comparePositionOf(data
							.getStringExtra("index"));
					compareIndexKeys = keysOf(compareIndexMap);
					// rememberIndexId also overwrites indexId with the compare key.
					compareIndexLoader = new HistoricalData(activity,
							compareRefreshHandler,
							rememberIndexId(compareIndexKeys[compareRowIndex]));
					compareIndexId = data.getStringExtra("index_id");
					compareIndexLoader.requestData();

					// Draws whatever records the compare loader holds now; a refresh message to
					// compareRefreshHandler redraws it again.
					refreshCompareChart();

					stockSpinner.setText(data.getStringExtra("index_id"));
					break;
				}
				resetCompareMode();
			}
			break;
		}
	}

	/**
	 * Rebuilds the index list for a country and group and selects indexId. A null id, or one not
	 * found, selects the first entry. It then loads that index.
	 */
	private void loadIndexSelection(String country, int buttonIndex, String indexId) {
		indexItems = indexListLoader.findLevel2ByName(country);
		indexMap = ((MetaLevel2) indexItems.get(buttonIndex)).namesById;
		indexNames = valuesOf(indexMap);
		indexSelection = indexPositionOf(indexId);
		indexSpinner.setText(indexNames[indexSelection]);
		indexSpinner.setOnClickListener(indexSpinnerListener);
		indexKeys = keysOf(indexMap);
		String _Id = rememberIndexId(indexKeys[indexSelection]);

		loadCompareIndexData(_Id);
	}

	/**
	 * Replaces the main index loader with one for _Id and redraws the table and chart from its
	 * current records, which also leaves compare mode. It then requests fresh data and resets the
	 * chart type to the first entry.
	 */
	void loadCompareIndexData(String _Id) {
		Log.e("devlog","_id"+_Id);
		indexLoader = new HistoricalData(activity, refreshHandler, _Id);

		refreshIndexTable();
		indexLoader.requestData();
		chartTypeSelection = 0;
		chartTypeButton.setText(chartTypes[chartTypeSelection]);
		applyCompareChartType(chartTypeSelection);
	}

	/**
	 * Limits the stock spinner to the screen width minus one row-height button and the fixed
	 * fake-spinner width. For example, a 1080 px screen with a 144 px button and a 400 px spinner
	 * leaves 536 px.
	 */
	private void adjustSpinnerWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPx = metrics.widthPixels;
		int buttonWidth = (int) activity.getResources().getDimension(DimenResourceIds.q98_row_height);
		int fakeSpinnerWidth = (int) activity.getResources().getDimension(DimenResourceIds.macroeconomics_fakespinner_width);
		int spinnerWidth = widthPx - buttonWidth - fakeSpinnerWidth;
		stockSpinner.setMaxWidth(spinnerWidth);
	}

	/**
	 * Finds the list position of the index with this id by looking up its name in indexMap and
	 * scanning indexNames. For example, a map {k1: GDP, k2: CPI} and id k2 give CPI at position 1.
	 * A null id gives 0. An id missing from the map leaves indexName null, so equals throws, the
	 * catch shows a server-error toast, and 0 is returned. A name that is never matched also
	 * returns 0.
	 */
	private int indexPositionOf(String id) {
		int indexPosition = 0;
		if (id == null) {
			indexPosition = 0;
		} else {
			String indexName = (String) indexMap.get(id);
			try {
				for (int i = 0; i < indexNames.length; i++) {
					if (indexName.equals(indexNames[i])) {
						indexPosition = i;
						break;
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				ToastHelper.showToast(activity, getString(ResourceIds2.server_error));
			}
		}
		return indexPosition;
	}

	/**
	 * Performs the same lookup as indexPositionOf against compareIndexMap and compareIndexNames,
	 * for the index extra of a CompareIndexActivity result.
	 */
	private int comparePositionOf(String id) {
		int indexPosition = 0;
		if (id == null) {
			indexPosition = 0;
		} else {
			String indexName = (String) compareIndexMap.get(id);
			try {
				for (int i = 0; i < compareIndexNames.length; i++) {
					if (indexName.equals(compareIndexNames[i])) {
						indexPosition = i;
						break;
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				ToastHelper.showToast(activity, getString(ResourceIds2.server_error));
			}
		}
		return indexPosition;
	}

	/**
	 * Stores the id as the current indexId and returns it, so callers can record and use it in one
	 * expression.
	 */
	final String rememberIndexId(String id) {
		this.indexId = id;
		return this.indexId;
	}

	/**
	 * Collects the map's values in entry iteration order. For the LinkedHashMap fields this is
	 * insertion order, which matches keysOf position by position.
	 */
	private String[] valuesOf(HashMap map) {
		Iterator it = map.entrySet().iterator();
		List valueList = new ArrayList();
		while (it.hasNext()) {
			valueList.add((String) ((Map.Entry) it.next()).getValue());
		}
		String[] stringArray = new String[valueList.size()];
		return (String[]) valueList.toArray(stringArray);
	}

	/**
	 * Collects the map's keys in the same iteration order as valuesOf.
	 */
	private String[] keysOf(HashMap map) {
		Iterator it = map.entrySet().iterator();
		List keyList = new ArrayList();
		while (it.hasNext()) {
			keyList.add((String) ((Map.Entry) it.next()).getKey());
		}
		String[] stringArray = new String[keyList.size()];
		return (String[]) keyList.toArray(stringArray);
	}

	/**
	 * Maps positions 0, 1 and 2 to the line, bar and gradient chart modes; any other value changes
	 * nothing.
	 */
	void applyChartType(int chartType) {
		switch (chartType) {
		case 0:
			this.indexChartView.showLineMode();
			break;
		case 1:
			this.indexChartView.showBarMode();
			break;
		case 2:
			this.indexChartView.showGradientMode();
			break;
		}
	}

	/**
	 * Position 0 hides the gradient and position 1 shows it; any other value changes nothing.
	 */
	void applyCompareChartType(int chartType) {
		switch (chartType) {
		case 0:
			this.indexChartView.hideGradient();
			break;
		case 1:
			this.indexChartView.showGradient();
			break;
		}
	}

	/**
	 * Runs on each refresh from the main loader and after every new loader is created. It pushes
	 * the loader's records to both the table and the chart, with the data-type flag and period,
	 * then leaves compare mode.
	 */
	final void refreshIndexTable() {
		indexLoader.shouldSkipUi();
		indexTableRows = indexLoader.getRecords();
		indexTableView.setData(indexTableRows, indexLoader.getDataTypeFlag());
		indexChartView.setData(indexTableRows, indexLoader.getPeriod());
		resetCompareMode();
	}

	/**
	 * Requires compareIndexLoader, which is set only by a CompareIndexActivity result. It draws
	 * that loader's records labelled with compareIndexId.
	 */
	final void refreshCompareChart() {
		compareIndexLoader.shouldSkipUi();
		compareChartRows = compareIndexLoader.getRecords();
		indexChartView.setCompareData(this.compareChartRows, this.compareIndexId);
	}

	/**
	 * Leaves compare mode: the gradient is turned off, the stock spinner is hidden, and the
	 * chart-type button is shown with the first type's label. The Compact edition gets the small
	 * text size; all others get the normal size.
	 */
	final void resetCompareMode() {
		indexChartView.setCmopareMode(false);
		chartTypeSelection = 0;
		applyCompareChartType(chartTypeSelection);
		stockSpinner.setVisibility(View.INVISIBLE);
		chartTypeButton.setVisibility(View.VISIBLE);
		chartTypeButton.setText(chartTypes[chartTypeSelection]);
		if (Quadetec.isCompactEdition()){
			chartTypeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenResourceIds.q98_text_size_small));
		}else{
			chartTypeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenResourceIds.q98_text_size));
		}
	}

	/**
	 * Makes the item the compare series. It requests the item's monthly bars from DataCache and
	 * draws the monthly bars it already holds; later updates arrive through indexDataCallback.
	 */
	void loadIndexData(PortfolioEntry newIndexData) {
		indexData = newIndexData;
		DataCache.requestAll(Period.MONTHLY, new PortfolioEntry[] { indexData });

		monthlyData = indexData.chartHolder.getBars(Period.MONTHLY);
		indexChartView.setCompareValues(monthlyData, indexData.getDisplayName());
	}

	/**
	 * Reloads the symbol that PortfolioManager reports as current, adding it to symbolCache first
	 * if it is absent. It then requests monthly data and draws it as the compare series. An empty
	 * id leaves the chart as it was cleared.
	 */
	private void restoreCompareIndex() {
		String lastSymbolId = PortfolioManager.getCurrentIndex();
		if (!"".equals(lastSymbolId)) {
			if (!PortfolioManager.symbolCache.containsKey(lastSymbolId))
				PortfolioManager.loadSymbol(lastSymbolId);
			indexData = PortfolioManager.symbolCache.get(lastSymbolId);
			DataCache.requestAll(Period.MONTHLY, new PortfolioEntry[] { indexData });
			stockSpinner.setText(this.indexData.getDisplayName());

			monthlyData = indexData.chartHolder.getBars(Period.MONTHLY);
			indexChartView.setCompareValues(monthlyData, indexData.getDisplayName());
		}
	}

	/**
	 * Tags the views by name, then posts the help loader to the spinner's message queue so it runs
	 * after the tags are in place.
	 */
	private void setViewTags() {
		this.indexSpinner.setTag("indexSpinner");
		this.indexTableView.setTag("indexTableView");
		this.chartTypeButton.setTag("kindOfChart");
		this.compareSwitchButton.setTag("switchCompareLine");
		this.indexSpinner.post(new HelpShowRunnable(this));
	}

}
