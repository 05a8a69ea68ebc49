/*
 * Screen that lists candlestick pattern spotlight counts for the selected direction and starts a
 * screener search for a single pattern. initViews loads the cached spotlight rows from AlertStore
 * and filters them through reloadList. The first onResume then sends a batch request for counters
 * TPN1 to TPN24, and PatternResultListener writes that reply back to AlertStore and reloads the
 * list. Tapping a row calls runScreen, which joins the KlineManager equation with the saved
 * advanced condition and starts eq_paser while WaitForServerRunnable polls for completion;
 * ScreenerResultListener then saves the rows and opens Candlestick_Result_Activity. Reply
 * listeners are attached in onResume and cleared in onPause.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreenerRequest;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.KlineManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.TitleBar;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EodSearchFragment extends Fragment {

	/**
	 * Host activity, cached in onActivityCreated; the listeners and runnables use it to post to
	 * the UI thread and to start activities.
	 */
	Activity activity;

	MainButton adSettingButton, moreButton, zeroButton;

	/**
	 * Preference key for the saved advanced condition, and also the name of the intent extra read
	 * from the 9999 result.
	 */
	private final String prefKey = "eodsearchadv";
	/**
	 * Raw advanced condition text, loaded from preferences in initViews and replaced in
	 * onActivityResult; getEquation expands it.
	 */
	String equationString;
	LinearLayout adLayout;

	/**
	 * Set on each runScreen call from the time of day. ScreenerResultListener drops replies whose
	 * id differs, and ServerErrorRunnable sets it to -1 after a timeout.
	 */
	int requestId; // request id. to filter the old results from the server.
	LoadingDialog progressDialog;
	Thread workerThread;
	/**
	 * Selected direction. reloadList matches its ordinal against each row's "type", and it decides
	 * the +100 offset in ResultItemClickListener2.
	 */
	Direction periodType = Direction.Long;
	/**
	 * Only DAILY is used here; its ordinal selects the KlineManager record for equations, dates
	 * and saved rows.
	 */
	Period dataPeriod = Period.DAILY;

	SpotlightAdapter resultAdapter;
	ListView resultList;
	List tempList;
	/**
	 * Every spotlight row from AlertStore, each a HashMap with Integer entries under "type", "tol"
	 * and "id".
	 */
	List patternData;
	/**
	 * The rows of patternData shown in the list: current direction only, tol above zero, sorted by
	 * TolComparator.
	 */
	List<HashMap> filteredData;
	KlineManager patternStore;
	/**
	 * One slot per filtered row, reallocated by reloadList after the previous bitmaps are
	 * recycled.
	 */
	Bitmap[] bitmaps;
	TextView headerText;

	// runs the spotlight query once on the first resume
	boolean initialized;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.candlestick_quick_activity, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		initViews();

	}

	TitleBar titleBar;

	private void initViews() {

		moreButton = (MainButton) findView(ViewIds.bt_more);
		zeroButton = (MainButton) findView(ViewIds.bt_zero);
		headerText = (TextView) findView(ViewIds.TextView01);

		resultList = (ListView) findView(ViewIds.listView1);

		adSettingButton = (MainButton) findView(ViewIds.bt_adsetting);
		adLayout = (LinearLayout) findView(ViewIds.ll1);
		titleBar = (TitleBar) findView(ViewIds.title);

		// Both direction buttons get a listener of the same type; updateTypeButtons then marks the
		// button that matches periodType.
		moreButton.setOnClickListener(new DirectionClickListener(this));
		zeroButton.setOnClickListener(new DirectionClickListener(this));

		updateTypeButtons();

		moreButton.setText(getResources().getString(ResourceIds2.k_more));
		zeroButton.setText(getResources().getString(ResourceIds2.k_zero));

		adSettingButton.setVisibility(View.VISIBLE);
		adSettingButton.setOnClickListener(new AdvancedSearchClickListener(this));

		headerText.setText(getResources().getString(ResourceIds2.EOD_New_Target));

		// One dialog serves every request; touches outside it do not dismiss it, so it stays open
		// until a runnable cancels it.
		progressDialog = new LoadingDialog(activity);
		progressDialog.setIcon(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(getResources().getString(ResourceIds2.EOD_New_Target));
		progressDialog.setCanceledOnTouchOutside(false);

		// show spotlight stocks
		patternStore = new KlineManager(activity);
		patternData = new ArrayList();
		filteredData = new ArrayList();

		// Starts from the cached counts so the list is filled before any server reply arrives.
		patternData.addAll(AlertStore.listSpotlight(FunctionType.PATTERN));
		resultAdapter = new SpotlightAdapter(this, activity);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new ResultItemClickListener2(this));

		reloadList();

		adLayout.setVisibility(View.VISIBLE);
		equationString = AppPreferences.getInstance(activity).getStringByKey(prefKey);
		// Set only once the views exist, so the next onResume sends the spotlight request and
		// clears the flag.
		initialized = true;
		// The advanced-setting button shows as selected while the saved condition holds a trend
		// criterion.
		adSettingButton.setSelected(ScreenerCriteria.containsTrendCriterion(equationString));

		ToastHelper.showToastById(activity, ResourceIds2.EOD_New_Target_tip);

		titleBar.setQuestionClickListener(new EducationClickListener(this));
	}

	public View findView(int id) {
		return getView().findViewById(id);
	}

	@Override
	public void onResume() {

		super.onResume();

		// onPause resets patternStore, so it is set up again on every resume.
		patternStore.initHelper(activity);

		// Screener replies reach pageListener only while the fragment is resumed; onPause clears
		// both listeners.
		EquationScreenerRequest.setListener(pageListener);

		if (initialized) {
			initialized = false;
			// Passing true skips the request when the stored spotlight data is already current.
			runQuery(true);
		}

	}

	@Override
	public void onPause() {

		super.onPause();

		eq_paser.setListener(null);
		EquationScreenerRequest.setListener(null);

		patternStore.reset();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		recycleBitmaps();

		if (tempList != null) {
			tempList.clear();
			tempList = null;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 9999 with RESULT_OK is handled. The new condition is read from the
		// extra named by prefKey, saved, and the counts are requested again without the freshness
		// check.
		if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {

			equationString = data.getStringExtra(prefKey);

			AppPreferences.getInstance(activity).setStringByKey(prefKey, equationString);
			adSettingButton.setSelected(ScreenerCriteria.containsTrendCriterion(equationString));
			runQuery(false);
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * An empty condition gives an empty string, and runScreen then adds no " and " clause.
	 */
	public String getEquation() {
		return equationString.length() > 0 ? ScreenerCriteria.buildAllCriteria(equationString, 0) : "";
	}

	/**
	 * Sends one screener request for commodities TPN1 through TPN24 against the current trade
	 * date; when no user is logged in it only shows a toast.
	 */
	private void runQuery(boolean check) {

		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.login_failure_error));
			return;
		}

		List commos = new java.util.ArrayList();

		int tradeDate = AlertStore.getTradeDate();

		// Forced path after the condition changes: the request is always sent.
		if (!check) {
			for (int i = 1; i <= 24; i++) {
				commos.add("TPN" + i);
			}

			showProgress();
			EquationScreenerRequest.requestScreener(tradeDate, commos, this.getEquation());
			return;
		}

		// Sometimes tradeDate == the old one, and we don't need to run the same
		// query.
		if (tradeDate > AlertStore.getSpotlightCount(FunctionType.PATTERN)) {

			// The request goes out only when the trade date is greater than the stored pattern
			// value. For example, a stored 5 and a trade date of 6 sends it, while equal values
			// send nothing.
			for (int i = 1; i <= 24; i++) {
				commos.add("TPN" + i);
			}

			showProgress();
			EquationScreenerRequest.requestScreener(tradeDate, commos, this.getEquation());
		}

	}

	/**
	 * Shows the spinner and starts a TimeoutWaiter thread; PatternResultListener cancels the
	 * dialog when the reply arrives.
	 */
	private void showProgress() {

		progressDialog.setMessage(getResources().getString(ResourceIds2.eq_searchingforwaiting));
		progressDialog.show();

		new Thread(new TimeoutWaiter(this)).start();
	}

	/**
	 * Both listeners hold this fragment: pageListener serves the batch spotlight request, and
	 * queryListener serves a single runScreen search.
	 */
	private PatternResultListener pageListener = new PatternResultListener(this);
	private ScreenerResultListener queryListener = new ScreenerResultListener(this);

	/**
	 * id is a pattern id, plus 100 for the Short direction as passed by ResultItemClickListener2.
	 */
	final void runScreen(int id) {

		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.login_failure_error));
			return;
		}

		Time now = new Time();
		now.setToNow();
		// Seconds since midnight, kept to the 16 bits the request and its reply carry. For example,
		// 10:05:30 gives 30 + 5*60 + 10*3600 = 36330.
		requestId = (now.second + (now.minute * 60 + now.hour * 3600)) % 65536;

		// The default ids form an '&'-separated list of integer market ids, so "1&2" gives {1, 2}.
		// An empty string returns before any dialog or request.
		String defaultIds = eq_paser.getDefaultIds();
		String equation = patternStore.getSectorName(id, dataPeriod.ordinal());

		if (defaultIds.length() == 0) {
			return;
		}

		String[] markets = defaultIds.split("&");
		Integer[] exchs = new Integer[markets.length];

		for (int i = 0; i < markets.length; i++) {
			exchs[i] = Integer.valueOf(markets[i]);
		}

		String condition = getEquation();

		// The advanced condition narrows the pattern equation; for example "P" becomes "P and C".
		if (condition.length() > 0) {
			equation = equation + " and " + condition;
		}

		// Attached before startSearchRange so the reply for this search goes to queryListener.
		eq_paser.setListener(queryListener);

		startWaitThread();

		eq_paser.startSearchRange(exchs, equation, id, requestId, 0, 1);

	}

	/**
	 * A single shared runnable; each startWaitThread call runs it on a new Thread.
	 */
	private Runnable waitRunnable = new WaitForServerRunnable(this);

	private void startWaitThread() {
		progressDialog.show();
		workerThread = new Thread(waitRunnable);
		workerThread.start();
	}

	/**
	 * Opens Candlestick_Result_Activity with the result rows, the pattern label, and the date from
	 * patternStore.findCount formatted by Formatter.formatDate.
	 */
	final void showResult(int id, int count, ArrayList list) {

		Bundle bundle = new Bundle();
		bundle.putString("title", getString(KlineManager.getLabelStringId(id)));
		bundle.putString("date", Formatter.formatDate(patternStore.findCount(id, dataPeriod.ordinal(), 1)));
		bundle.putInt("totle", count);
		bundle.putInt("id", id);
		bundle.putParcelableArrayList("result", list);

		// Fixed values for function, period and session; session 1 matches the session passed to
		// saveDataItems and writeRecord.
		bundle.putInt("function", 0);
		bundle.putInt("period", 0);
		bundle.putInt("session", 1);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, Candlestick_Result_Activity.class);

		activity.startActivity(intent);

	}

	/**
	 * Marks the direction buttons again and refilters the list for the current periodType.
	 */
	final void refresh() {
		updateTypeButtons();
		reloadList();
	}

	/**
	 * Recycles each non-null bitmap that is not already recycled, empties its slot, and then
	 * requests a garbage collection.
	 */
	private void recycleBitmaps() {
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {

				if (bitmaps[i] != null) {
					if (!bitmaps[i].isRecycled()) {
						bitmaps[i].recycle();
					}
					bitmaps[i] = null;
				}
			}
		}
		System.gc();

	}

	void updateTypeButtons() {

		moreButton.setSelected(periodType.equals(Direction.Long));
		zeroButton.setSelected(periodType.equals(Direction.Short));

	}

	/**
	 * The adapter refresh is posted with runOnUiThread because PatternResultListener also calls
	 * this method from its reply callback.
	 */
	final void reloadList() {

		filteredData.clear();

		for (int i = 0; i < patternData.size(); i++) {
			// A row is kept only when its "type" equals periodType.ordinal() and its "tol" is
			// positive, so rows with zero matches are hidden.
			if (((Integer) ((HashMap) patternData.get(i)).get("type")).intValue() == periodType.ordinal()) {
				if (((Integer) ((HashMap) patternData.get(i)).get("tol")).intValue() > 0) {
					filteredData.add((HashMap) patternData.get(i));
				}
			}
		}

		sortList(filteredData);

		recycleBitmaps();
		// A new array sized to the filtered rows, with every slot null.
		bitmaps = new Bitmap[filteredData.size()];

		activity.runOnUiThread(new AdapterRefresher(this));
	}

	private void sortList(List list) {
		Collections.sort(list, new TolComparator(this));
	}

}
