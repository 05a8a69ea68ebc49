/*
 * Charts the warrants of a target security, filtered by issuer, with selectable title and axis
 * choices. onCreate builds the views, scales the marker bitmaps and sets up the issuer filter and
 * chart. onResume clears the caches, resolves the target through loadWarrant and starts the
 * WarrantPricingTask thread once. loadWarrant registers the push and quote listeners; when the
 * target already has a portfolio entry and the client is logged in, loadQuote starts a download
 * thread and rebuilds the issuer list and filtered warrant list. Many fields are static so the
 * listeners and runnables built with this activity can share them.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.RefreshListener;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarrantAnalyzeActivity extends BaseResumePauseFragment {

	/**
	 * Starts with one slot; updateBrokerMenu rebuilds it with the all-items label at index 0
	 * followed by each issuer name.
	 */
	static String[] brokerNames = new String[1];
	public static Bitmap triangleBitmap;
	public static Bitmap circleBitmap;

	public static String warrantId;

	public static LinearLayout infoLayout;
	public static LinearLayout markLayout;
	public static ListView infoListView;

	/**
	 * Menu indices shared with the axis listeners. onResume relabels the buttons from them and
	 * always resets yAxisIndex to 2.
	 */
	public static int titleIndex = 0;
	public static int xAxisIndex = 0;
	public static int yAxisIndex = 0;

	IssuerFilter analyzer;
	CommodityData stock;
	Activity activity;
	ArrayList brokerList = null;
	/**
	 * Index into brokerNames; 0 means all issuers.
	 */
	int brokerIndex = 0;

	Button axisXButton;
	Button axisYButton;
	Button axisZButton;
	Button warrantButton;
	Button brokerButton;
	ImageView helpImage;

	/**
	 * Stays 1 on screens narrower than 360dp. Otherwise it is 1.8 when the height is at most 1280
	 * px and 2.8 above that, so the 13 px markers become 23 or 36 px.
	 */
	float scale = 1f;

	public static List<WarrantQuote> warrants = new ArrayList<WarrantQuote>();
	
	public static HashMap quoteCache = new HashMap();
	public static HashMap analysisCache = new HashMap();

	LinearLayout paintView;

	ChartBase analysisView;
	/**
	 * Set true by loadQuote when the target has no portfolio entry, and false when it has one.
	 */
	boolean hasData = false;

	Runnable loadRunnable = new NoInformationNotifier(this);

	private final ItemUpdatedListener quoteListener = new WarrantQuoteListener3(
			this);
	final Runnable refreshRunnable = new HidePopupRunnable(this);
	final RefreshListener pushListener = new WarrantRefreshCallback(this);
	final Runnable updateRunnable = new WarrantLoadRunnable(this);
	/**
	 * Guards startLoading so that a second call while this is true starts no second pricing
	 * thread.
	 */
	boolean loading = false;
	public static float density;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		if ((this.getResources().getConfiguration().smallestScreenWidthDp >= 360)) {
			if (this.getResources().getDisplayMetrics().heightPixels <= 1280) {
				scale = 1.8f;
			} else {
				scale = 2.8f;
			}
		}

		setContentView(LayoutIds.warrant_analyze);

		warrantButton = (Button) findViewById(ViewIds.warrantanaly_bt1);
		brokerButton = (Button) findViewById(ViewIds.warrantanaly_bt2);
		axisXButton = (Button) findViewById(ViewIds.analy_bt1);
		axisZButton = (Button) findViewById(ViewIds.analy_bt2);
		axisYButton = (Button) findViewById(ViewIds.analy_bt3);
		paintView = (LinearLayout) findViewById(ViewIds.analy_paintview);
		infoLayout = (LinearLayout) findViewById(ViewIds.analy_info);
		helpImage = (ImageView) findViewById(ViewIds.textView7);
		markLayout = (LinearLayout) findViewById(ViewIds.analy_mark);
		infoListView = (ListView) findViewById(ViewIds.info_listview);

		// A LinearLayout skips its own drawing by default; this lets the paint view draw.
		paintView.setWillNotDraw(false);
		activity = this;

		triangleBitmap = BitmapFactory.decodeResource(getResources(),
				DrawableRes.axis_triangle);
		triangleBitmap = Bitmap
				.createScaledBitmap(triangleBitmap, (int) (13 * scale),
						(int) (13 * scale), false);

		circleBitmap = BitmapFactory.decodeResource(getResources(),
				DrawableRes.axis_circle);
		circleBitmap = Bitmap.createScaledBitmap(circleBitmap,
				(int) (13 * scale), (int) (13 * scale), false);

		analyzer = new IssuerFilter();
		analyzer.filterByIssuer(0);
		analysisView = new ChartBase(this);
		// Minimum size: display height minus 100 pixels tall and 500 pixels wide.
		analysisView.setMinimumHeight(getWindowManager().getDefaultDisplay()
				.getHeight() - 100);
		analysisView.setMinimumWidth(500);
		paintView.addView(analysisView);

		axisXButton.setText(getResources().getStringArray(
				ResourceIds.title_axis)[0]);
		axisZButton.setText(getResources().getStringArray(ResourceIds.Y_axis)[2]);
		axisYButton.setText(getResources().getStringArray(ResourceIds.X_axis)[0]);

		brokerList = new ArrayList();
		brokerList.add(getResources().getString(ResourceIds2.all_item));

		brokerNames[0] = activity.getString(ResourceIds2.all_item);
		// Settings are loaded only when no target is known, and before the saved broker index is
		// read.
		if (WarrantSettings.getTarget() == null)
			WarrantSettings.loadSettings(activity);

		brokerIndex = WarrantSettings.getBroker();

		helpImage.setOnClickListener(new HidePopupClickListener(this));
		warrantButton.setOnClickListener(new OpenCommoditySelectorListener(this));
		brokerButton.setOnClickListener(new RefreshClickListener3(this));
		axisXButton.setOnClickListener(new AxisDialogClickListener(this));
		axisZButton.setOnClickListener(new YAxisClickListener(this));
		axisYButton.setOnClickListener(new XAxisClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		quoteCache.clear();
		analysisCache.clear();
		axisXButton.setText(getResources().getStringArray(
				ResourceIds.title_axis)[titleIndex]);
		// The Y axis choice is reset to 2 on every resume, matching the label set in onCreate.
		yAxisIndex = 2;
		axisZButton.setText(getResources().getStringArray(ResourceIds.Y_axis)[yAxisIndex]);
		axisYButton.setText(getResources().getStringArray(ResourceIds.X_axis)[xAxisIndex]);

		loadWarrant();
		stock = CommodityData.securitiesStore.get(warrantId);
		// warrantId may not resolve to a stock yet, so the button keeps its text then.
		if (stock != null)
			warrantButton.setText(stock.getName());

		startLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		SymbolCache.loadSymbols(this, axisXButton.getRootView(), "online_helper_warrantAnalyze.xml");
		return super.onKeyDown(keyCode, event);
	}

	public void loadWarrant() {
		// A symbol picked in the selector becomes the saved target only when it is non-empty and
		// found in the securities store; otherwise the earlier target stays.
		if (CommoditySelectorView.selectedSymbol.compareTo("") == 0
				|| CommodityData.securitiesStore
						.get(CommoditySelectorView.selectedSymbol) == null) {
		} else {
			WarrantSettings.setTarget(
					CommoditySelectorView.selectedSymbol, false);
		}

		WarrantList.setListener(pushListener);

		StockRecord.setItemListener(this.quoteListener);
		if (WarrantSettings.getTarget() != null) {
			warrantId = WarrantSettings.getTarget();

			// An unknown target is registered and made current without a quote load here. A known
			// target loads quotes only while the client is logged in.
			if (!PortfolioManager.symbolCache
					.containsKey(WarrantSettings.getTarget())) {
				PortfolioManager.registerSymbol(WarrantSettings.getTarget());
				PortfolioManager
						.setCurrentSymbol(WarrantSettings.getTarget());
			} else {
				if (Client.isLoggedIn()) {
					loadQuote();
				}
			}
		} else {
			ToastHelper.showToast(activity,
					activity.getString(ResourceIds2.SmartAgent_MenuForWarrant));
		}
	}

	final void loadQuote() {
		if (WarrantSettings.getTarget() == null
				|| WarrantSettings.getTarget().compareTo("") == 0)
			return;

		if (PortfolioManager.symbolCache.get(WarrantSettings.getTarget()) == null)
			hasData = true;
		else {
			hasData = false;

			PortfolioEntry record = PortfolioManager.symbolCache
					.get(WarrantSettings.getTarget());

			// Handler() binds to the calling thread's Looper, so anything the downloader posts to
			// it runs on that thread.
			Handler handler = new Handler();

			if (record != null) {
				new Thread(new WarrantDownloader(this, handler)).start();
				refreshBrokers();
				refreshSelectedBrokers();
				analysisView.invalidate();
			}
		}
	}

	public void refreshBrokers() {
		analyzer.loadIssuers();
		// brokerList is rebuilt from scratch with the all-items label first and null issuer
		// records skipped. The saved index is then reapplied to the filter.
		brokerList.clear();
		brokerList.add(getResources().getString(ResourceIds2.all_item));
		if (analyzer.getIssuers().size() > 0)
			for (BrokerRecord record : (ArrayList<BrokerRecord>) analyzer.getIssuers()) {
				if (record != null)
					brokerList.add(record.getBrokerName());
			}
		analyzer.filterByIssuer(brokerIndex);
		updateBrokerMenu();
	}

	private void updateBrokerMenu() {

		if (analyzer.issuerCount() > 0) {
			// Example: three issuers give a four-slot array, with the all-items label at 0 and the
			// issuers at 1 to 3.
			brokerNames = new String[analyzer.issuerCount() + 1];
			int i = 1;
			brokerNames[0] = activity.getString(ResourceIds2.all_item);
			for (BrokerRecord record : (ArrayList<BrokerRecord>) analyzer.getIssuers()) {
				brokerNames[i] = record.getBrokerName();
				i++;
			}
		} else {
			brokerNames = new String[analyzer.issuerCount() + 1];
			brokerNames[0] = activity.getString(ResourceIds2.all_item);
		}
		refreshSelectedBrokers();
		// An index past the end, left over from an earlier list, shows the all-items label, but
		// brokerIndex itself is not changed.
		if (brokerIndex >= brokerNames.length)
			brokerButton.setText(brokerNames[0]);
		else
			brokerButton.setText(brokerNames[brokerIndex]);
	}

	final void showBrokerMenu() {
		// The dialog listener gets the same array the dialog shows, so a later rebuild of
		// brokerNames does not change it.
		final String[] oldNames = brokerNames;
		new DialogHelper(activity).showSingleChoiceStrings(brokerNames,
				brokerIndex, getResources().getString(
						ResourceIds2.Warrant_Menu_chooseBroker),
						new SelectionDialogListener(this, oldNames));
	}

	final void clearBroker() {
		analyzer.setSortMode(0);
		brokerIndex = 0;
		WarrantSettings.setBroker(brokerIndex);
		// The int overload of setText treats all_item as a string resource id.
		brokerButton.setText(ResourceIds2.all_item);
	}

	final void refreshSelectedBrokers() {
		warrants.clear();
		if (analyzer == null || analyzer.getFilteredIndices().size() == 0)
			return;
		// Each filtered index picks an entry from WarrantList; for example, indices 4 and 7 add
		// list items 4 and 7 in that order. With no analyzer or no filtered indices, warrants
		// stays empty.
		for (int j = 0; j < analyzer.getFilteredIndices().size(); j++) {
			warrants.add((WarrantQuote) WarrantList.getList().get(
					(Integer) analyzer.getFilteredIndices().get(j)));
		}
	}

	final void startLoading() {
		if (loading == true)
			return;
		loading = true;
		new Thread(new WarrantPricingTask(this)).start();
	}

}
