/*
 * Shows the spotlight counts stored for FunctionType.TREN, split into long and short sides, and
 * refreshes them from the server through an equation screener request. onCreate loads the stored
 * counts and calls search(true), which sends a request only when AlertStore's trade date exceeds
 * its spotlight count. A changed query from the criteria dialog calls search(false), which sends
 * whenever the user is logged in. Replies reach EodSearchCallback, which reloads allResults and
 * calls rebuildFilteredList, while SearchWatchdog, on its own thread, reports a server error if
 * the progress dialog is still open when it stops waiting. The side buttons only re-filter
 * allResults locally.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.ScreenerItem;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.EquationScreenerRequest;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerResultListener;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EodSearchActivity extends ActionMenuActivity
{

	Context context;
	MainButton longButton;
	MainButton shortButton;
	TextView titleView;
	ListView resultList;
	/**
	 * allResults holds every spotlight map from AlertStore. filteredResults holds the subset whose
	 * "type" equals side.ordinal(), and the adapter and click listener index into it by position.
	 */
	List allResults, filteredResults;
	LoadingDialog progressDialog;
	EodListAdapter listAdapter;
	PositionSide side = PositionSide.Long;
	Period period = Period.DAILY;
	boolean searching = false;
	/**
	 * Holds one slot per filtered row; every rebuildFilteredList releases it and reallocates it,
	 * and onDestroy releases it.
	 */
	Bitmap[] thumbnails;
	LinearLayout contentLayout;
	List itemList;
	MainButton adSettingButton;
	/**
	 * The criteria string read from preferences under prefKey. describeQuery splits it, and
	 * SearchQueryListener compares against it to decide whether to search again.
	 */
	String savedQuery;
	private final String prefKey = "eodsearchadv";
	/**
	 * A single callback instance serves every request; it unregisters itself from
	 * EquationScreenerRequest when a result arrives.
	 */
	private ScreenerResultListener searchCallback = new EodSearchCallback(EodSearchActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.candlestick_quick_activity);

		longButton = (MainButton) findViewById(ViewIds.bt_more);
		shortButton = (MainButton) findViewById(ViewIds.bt_zero);
		titleView = (TextView) findViewById(ViewIds.TextView01);
		resultList = (ListView) findViewById(ViewIds.listView1);
		adSettingButton = (MainButton) findViewById(ViewIds.bt_adsetting);
		contentLayout = (LinearLayout) findViewById(ViewIds.ll1);

		longButton.setOnClickListener(new SideClickListener(EodSearchActivity.this));
		shortButton.setOnClickListener(new SideClickListener(EodSearchActivity.this));
		updateSideButtons();
		longButton.setText(getResources().getString(ResourceIds2.k_more));
		shortButton.setText(getResources().getString(ResourceIds2.k_zero));
		adSettingButton.setVisibility(View.VISIBLE);
		adSettingButton.setOnClickListener(new SearchButtonListener(EodSearchActivity.this));
		titleView.setText(getResources().getString(ResourceIds2.EOD_New_Target));

		progressDialog = new LoadingDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(getResources().getString(ResourceIds2.EOD_New_Target));
		progressDialog.setCanceledOnTouchOutside(false);
		allResults = new ArrayList();
		filteredResults = new ArrayList();

		// Shows the stored counts at once, before any server reply.
		allResults.addAll(AlertStore.listSpotlight(FunctionType.TREN));
		listAdapter = new EodListAdapter(EodSearchActivity.this, EodSearchActivity.this);
		resultList.setAdapter(listAdapter);
		resultList.setOnItemClickListener(new EodItemClickListener(EodSearchActivity.this));
		// This must run after listAdapter is set, because rebuildFilteredList notifies the
		// adapter.
		rebuildFilteredList();
		contentLayout.setVisibility(View.GONE);
		// savedQuery is loaded before search because describeQuery splits it to build the
		// request's condition text.
		savedQuery = AppPreferences.getInstance(EodSearchActivity.this).getStringByKey(prefKey);
		// With backup set to true, a request is sent only when the stored counts lag the trade
		// date.
		search(true);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The criteria listener is registered only while the activity is in the foreground and is
		// cleared in onPause, so a query change made while paused starts no search.
		ScreenerCriteria.setListener(new SearchQueryListener(EodSearchActivity.this));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Clearing all three static listeners keeps a late reply or dialog change from calling
		// back into a paused activity.
		eq_paser.setListener(null);
		EquationScreenerRequest.setListener(null);
		ScreenerCriteria.setListener(null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		recycleThumbnails();
		if (itemList != null)
		{
			itemList.clear();
			itemList = null;
		}
	}

	/**
	 * Turns savedQuery into readable text. It splits the query on "&" into clauses and each clause
	 * on "#", passes fields 0 and 2 as integers to indicatorCondition, and joins the pieces with "
	 * and ". For example, "3#x#7&5#y#1" yields the text for (3,7), then " and ", then the text for
	 * (5,1). An empty query gives an empty string; a clause with fewer than three fields, or with
	 * non-numeric ones, throws.
	 */
	public String describeQuery()
	{
		String result = "";
		if (savedQuery.length() > 0)
		{
			String[] par = savedQuery.split("&");
			for (int i = 0; i < par.length; i++)
			{
				new ScreenerItem().setToken(par[i]);
				String[] cm = par[i].split("#");
				int ind1 = Integer.valueOf(cm[0]);
				int ind2 = Integer.valueOf(cm[2]);
				result = result.length() == 0 ? com.quadetec.android.quadetec.data.alert.ScreenerCriteria.indicatorCondition(ind1, ind2, 0) : result + " and " + com.quadetec.android.quadetec.data.alert.ScreenerCriteria.indicatorCondition(ind1, ind2, 0);
			}
			return result;
		}
		return result;
	}

	/**
	 * Requests the six TPN offsets for the current trade date and query. If the user is not logged
	 * in, it shows a toast and sends nothing. With backup set to false, it always shows the dialog
	 * and sends. With backup set to true, it sends only when getTradeDate() exceeds
	 * getSpotlightCount(TREN), and otherwise returns without showing the dialog.
	 */
	void search(boolean backup)
	{
		if (!Client.isLoggedIn())
		{
			ToastHelper.showToast(context, context.getResources().getString(ResourceIds2.login_failure_error));
			return;
		}
		List descr = new ArrayList();
		int semaId = AlertStore.getTradeDate();
		EquationScreenerRequest.setListener(searchCallback);
		int offset;
		if (!backup)
		{
			progressDialog.setMessage(getResources().getString(ResourceIds2.eq_searchingforwaiting));
			progressDialog.show();
		}
		else if (semaId > AlertStore.getSpotlightCount(FunctionType.TREN))
		{
			progressDialog.setMessage(getResources().getString(ResourceIds2.eq_searchingforwaiting));
			progressDialog.show();
		}
		else
		{
			return;
		}

		// Requests the commodities TPN25 to TPN30
		for (offset = 25; offset <= 30; offset++)
		{
			descr.add("TPN" + offset);
		}
		// The watchdog starts after the dialog is shown, so it sees the dialog open and waits
		// until the callback cancels it.
		EquationScreenerRequest.requestScreener(semaId, descr, describeQuery());
		startWatchdog();
	}

	private void startWatchdog()
	{
		new Thread(new SearchWatchdog(EodSearchActivity.this)).start();
	}

	/**
	 * Called after a side change: it updates the button selection and re-filters allResults
	 * without a new request.
	 */
	final void refresh()
	{
		updateSideButtons();
		rebuildFilteredList();
	}

	/**
	 * Recycles each non-null bitmap that is not already recycled and nulls its slot, so a repeat
	 * call over the same array skips it; a null array is ignored.
	 */
	private void recycleThumbnails()
	{
		if (thumbnails != null)
		{
			for (int i = 0; i < thumbnails.length; i++)
			{
				if (thumbnails[i] != null)
				{
					if (!thumbnails[i].isRecycled())
						thumbnails[i].recycle();
					thumbnails[i] = null;
				}
			}
		}
		System.gc();
	}

	private void updateSideButtons()
	{
		longButton.setSelected(side.equals(PositionSide.Long));
		shortButton.setSelected(side.equals(PositionSide.Short));
	}

	/**
	 * Copies the maps from allResults whose "type" Integer equals side.ordinal() (0 for Long, 1
	 * for Short) into filteredResults in their original order, then sizes a new thumbnails array
	 * to match.
	 */
	final void rebuildFilteredList()
	{
		filteredResults.clear();
		for (int i = 0; i < allResults.size(); i++)
		{
			if (((Integer) ((HashMap) allResults.get(i)).get("type")).intValue() == side.ordinal())
			{
				filteredResults.add((HashMap) allResults.get(i));
			}
		}
		recycleThumbnails();
		thumbnails = new Bitmap[filteredResults.size()];
		// Android requires notifyDataSetChanged on the UI thread, so posting through runOnUiThread
		// lets this method be called from any thread.
		runOnUiThread(new NotifyAdapterRunnable(EodSearchActivity.this));
	}
}
