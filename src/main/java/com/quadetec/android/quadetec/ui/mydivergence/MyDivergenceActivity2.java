/*
 * Shows one saved divergence, loaded from DivergenceRepository by the "id" extra. The screen has
 * long/short buttons, a grid of tracked symbols, and buttons to edit, view stored results, set
 * advanced conditions and search. The field mode selects which advanced code getCode returns and
 * which stored results are read and written. A search builds a condition string, hands it to
 * eq_paser tagged with sessionId, shows a progress dialog and starts SearchWaitRunnable on a new
 * thread. SearchResultListener is registered only between onResume and onPause and accepts only
 * results for the current sessionId. The cancel and timeout paths set sessionId to -1, so a late
 * result is dropped.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.equationscreener.EquationResultListener;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.r.ConditionFormatter;
import com.quadetec.android.quadetec.data.r.DivergenceItem;
import com.quadetec.android.quadetec.data.r.DivergenceRepository;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.Candlestick.Candlestick_Result_Activity;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDivergenceActivity2 extends ActionMenuActivity {
	TextView titleView;
	MainButton longButton;
	MainButton shortButton;
	SecondFloorButton editButton;
	ConditionFormatter periodFormatter;
	SecondFloorButton settingsButton;
	SecondFloorButton historyButton;
	SecondFloorButton searchButton;
	MainButton favoriteButton;
	DivergenceRepository repository;
	DivergenceGridAdapter gridAdapter;
	LoadingDialog progressDialog;
	MyDivergenceIcon divergenceIcon;
	int divergenceId;
	DivergenceItem divergenceInfo;
	GridView resultGrid;
	TrackManager searchLoader;
	/**
	 * 1 while the long button is selected and 0 for short; the screen starts in long mode.
	 */
	int mode = 1;
	/**
	 * Tag of the latest search, between 0 and 65535 when set, so the -1 written on cancel or
	 * timeout matches no result.
	 */
	int sessionId = 0;
	EquationResultListener searchListener = new SearchResultListener(this);
	/**
	 * Grid data, one HashMap per symbol with its code under "Id"; LoadDataTask replaces this list
	 * from a background thread.
	 */
	List resultItems = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Without extras there is no divergence id, so the screen closes before any view is bound.
		if (extras != null) {
			divergenceId = extras.getInt("id");
			repository = new DivergenceRepository(this);
			divergenceInfo = repository.getItem(divergenceId);
			setContentView(LayoutIds.mydivergencelistactivity);
			titleView = (TextView) findViewById(ViewIds.textView1);
			editButton = (SecondFloorButton) findViewById(ViewIds.bt_edite);
			longButton = (MainButton) findViewById(ViewIds.MainButton1);
			shortButton = (MainButton) findViewById(ViewIds.MainButton2);
			favoriteButton = (MainButton) findViewById(ViewIds.MainButton3);

			divergenceIcon = (MyDivergenceIcon) findViewById(ViewIds.icon);

			resultGrid = (GridView) findViewById(ViewIds.gridView1);
			settingsButton = (SecondFloorButton) findViewById(ViewIds.button4);
			historyButton = (SecondFloorButton) findViewById(ViewIds.button5);
			searchButton = (SecondFloorButton) findViewById(ViewIds.button6);
			searchLoader = new TrackManager(this);

			// One listener type serves both mode buttons because it checks which view id was
			// tapped.
			longButton.setOnClickListener(new ModeClickListener(this));
			shortButton.setOnClickListener(new ModeClickListener(this));
			settingsButton.setOnClickListener(new ScreenClickListener(this));
			searchButton.setOnClickListener(new SearchClickListener(this));
			historyButton
					.setOnClickListener(new TrackListClickListener(this));

			updateModeButtons();
			editButton.setOnClickListener(new EditClickListener2(this));
			favoriteButton.setOnClickListener(new AdvancedConditionClickListener(this));

			gridAdapter = new DivergenceGridAdapter(this, this);
			resultGrid.setAdapter(gridAdapter);
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
		titleView.setText(divergenceInfo.getName());
		favoriteButton.setSelected(ScreenerCriteria.containsTrendCriterion(getCode()));
		// The Handler is created on the main thread, so the icon update runs there 100 ms later.
		new Handler().postDelayed(new DivergenceRefreshRunnable(this), 100);
		// eq_paser holds one listener; this screen installs its own while visible, and onPause
		// sets it back to null.
		eq_paser.setListener(searchListener);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		eq_paser.setListener(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the reply from AdvancedConditionActivity. It reads the new code under the extra
		// named by getSearchKey and saves it for the current mode. It then reloads the item so
		// that getCode sees the change, and reruns the search.
		if(requestCode==9999 && resultCode==Activity.RESULT_OK) {
			String code = data.getStringExtra(getSearchKey());
			repository.setAdvCode(divergenceId, mode, code);
			divergenceInfo = repository.getItem(divergenceId);
			favoriteButton.setSelected(ScreenerCriteria.containsTrendCriterion(getCode()));
			restartSearch(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Long mode (1) uses the in-session advanced code; short mode uses the off-session code.
	 */
	final String getCode() {
		return mode == 1 ? divergenceInfo
				.getInsessionAdvCode() : divergenceInfo.getOffsessionAdvCode();
	}

	private void loadData() {
		new LoadDataTask(this).execute();
	}

	/**
	 * Builds the dialog once and reuses it. Any cancel(), including the calls in
	 * SearchFinishRunnable, also fires SearchCancelListener, which stops the search only while
	 * eq_paser.running is still true.
	 */
	final LoadingDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setTitle(ResourceIds2.mydivergence);
			progressDialog.setMessage(getString(ResourceIds2.eq_searchingforwaiting));
			progressDialog.setButton(Dialog.BUTTON_POSITIVE, getResources()
					.getString(ResourceIds2.eq_alertcancel),
					new SearchCancelClickListener(this));
			progressDialog.setOnCancelListener(new SearchCancelListener(this));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	private void restartSearch(boolean fromPortfolioScreen) {
		startSearch();
	}

	final void startSearch() {
		// Searching needs a logged-in client; otherwise only a toast is shown.
		if (!Client.isLoggedIn()) {
			ToastHelper.showToast(this,
					this.getString(ResourceIds2.login_failure_error));
		} else {
			// While the progress dialog is showing, a search is in progress, so no second search
			// is started.
			if (!getProgressDialog().isShowing()) {
				// the current time of day tags this search request
				Time t = new Time();
				t.setToNow();
				// Example: 10:05:30 gives 10*3600 + 5*60 + 30 = 36330 (kept to the request's 16
				// bits). SearchResultListener ignores results whose session does not match this value.
				sessionId = ((t.hour * 3600 + t.minute * 60) + t.second) % 65536;

				// The default ids are '&'-separated integers, so "3&7&12" becomes {3, 7, 12}; a
				// part that is not numeric throws NumberFormatException.
				String defaultIds = eq_paser.getDefaultIds();
				String split[] = defaultIds.split("&");
				Integer[] ids = new Integer[split.length];
				for (int i = 0; i < split.length; i++) {
					ids[i] = (Integer.valueOf(split[i]));
				}
				if (periodFormatter == null) {
					periodFormatter = new ConditionFormatter();
				}
				// The divergence config's condition comes first. Advanced criteria for the current
				// mode and period are appended with " and ", so "A" plus "B" gives "A and B".
				// Empty criteria leave the condition unchanged.
				String divergenceCode = periodFormatter.buildCondition(divergenceInfo.getConfig());
				final String code = ScreenerCriteria.buildAllCriteria(getCode(), divergenceInfo.getConfig().getPeriod());

				if (code.length() > 0) {
					divergenceCode = divergenceCode + " and " + code;
				}
				Log.d("MyDivergenceCode", divergenceCode);
				// The divergence id becomes the request code that SearchResultListener matches;
				// the last argument is 0 in long mode and 1 in short mode.
				eq_paser.startSearchRange(ids, divergenceCode, divergenceInfo.getId(), 
						sessionId, 0, mode == 1 ? 0 : 1);
				// After the search has set the running flag, which the wait thread polls.
				showSearchProgress();
			}
		}
	}

	/**
	 * Reads the stored results, total and creation date for this divergence and mode, then hands
	 * them to openResultScreen.
	 */
	final void showResult(int id, int mode) {
		List results = repository.getResults(id, mode);
		openResultScreen(id, mode, repository.getTotal(id, mode),
				repository.getCreateDate(id, mode), results);
	}

	final void openResultScreen(int id, int mode, int total, int createDate,
			List results) {
		// Opens the result screen only when there is at least one hit and a nonzero creation date;
		// otherwise it shows the empty-result toast.
		if (total > 0 && createDate != 0) {
			Bundle b = new Bundle();
			b.putString("title", divergenceInfo.getName());
			b.putString("date", Formatter.formatDate(createDate));
			b.putInt("totle", total);
			b.putInt("id", id);
			b.putParcelableArrayList("result", (ArrayList) results);
			b.putInt("function", 3);
			b.putInt("period", divergenceInfo.getConfig().getPeriod());
			b.putInt("session", mode);

			Intent intent = new Intent();
			intent.putExtras(b);
			intent.setClass(this, Candlestick_Result_Activity.class);
			startActivity(intent);
		} else {
			ToastHelper.showToastById(this,
					ResourceIds2.mydivergence_empty_result);
		}
	}

	/**
	 * Builds a key for each divergence, so id 12 gives "divergence_search_adv12"; the key goes to
	 * the advanced screen and is also used to read its reply.
	 */
	public String getSearchKey() {
		return "divergence_search_adv" + divergenceId;
	}
	
	final void updateModeButtons() {
		longButton.setSelected(mode == 1);
		shortButton.setSelected(mode == 0);
	}

	/**
	 * Each search starts a new thread, and every such thread runs the same SearchWaitRunnable
	 * instance.
	 */
	private void showSearchProgress() {
		getProgressDialog().show();
		new Thread(searchWaitRunnable).start();
	}

	private Runnable searchWaitRunnable = new SearchWaitRunnable(this);
}
