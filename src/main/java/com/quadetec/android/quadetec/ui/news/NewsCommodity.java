/*
 * Shows the news rows for the portfolio's current symbol inside a tab. onActivityCreated keeps the
 * activity in a static field and calls reloadNews. reloadNews acts only on main tab 4, sub tab 0,
 * with a logged-in client. It checks that the symbol is a known stock whose code contains "TW" and
 * whose portfolio entry is watched, then registers NewsDataCallback2 and asks NewsCache2 for news
 * from the first day of the previous month. showCommodityNews turns a list of rows into list
 * entries, keeping those for the current code, and puts them in a new adapter. A watchdog thread
 * started with the loading dialog, together with the isLoading flag, tracks the load; onPause
 * cancels both and removes the callbacks.
 */
package com.quadetec.android.quadetec.ui.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.news.CommodityBatchListener;
import com.quadetec.android.quadetec.data.news.NewsCache;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsCallback;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCommodity extends BaseFragment2 {

	/**
	 * Static, so it is shared with the static tag methods and outlives the fragment; it is reset
	 * each time onActivityCreated runs.
	 */
	static Activity activity;
	static ArrayList<Map<String, String>> items = new ArrayList();
	private static List newsItems = null;

	static ListView newsList;
	public static int selectedPeriod;

	NewsCache newsCache;
	SimpleAdapter adapter;
	Map itemMap;
	LoadingDialog progressDialog;

	int colorNotRead;
	int colorRead;

	/**
	 * Stays true unless the intent has extras; then it takes the "Embedded" extra, which reads
	 * false when absent.
	 */
	boolean isEmbedded = true;
	boolean isLoading = false;

	Thread loadThread = null;
	static int selectedPosition = 0;
	String currentCode = "";

	private final Runnable refreshTask = new SearchTimeoutTask(this);

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is inflated.
		return container == null ? null : inflateLayout(layoutInflater, container, LayoutIds.news_comodity2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();

		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			isEmbedded = extras.getBoolean("Embedded");
		}

		newsCache = NewsCache.getInstance();
		colorNotRead = activity.getResources().getColor(ColorIds.news_notread);
		colorRead = activity.getResources().getColor(ColorIds.news_read);

		newsItems = new ArrayList();
		newsList = (ListView) getView().findViewById(ViewIds.newsCommodity_ListView01);
		newsList.setOnItemClickListener(new NewsItemClickListener2(this));

		reloadNews();
	}

	public static void setTitleTag() {
		if (newsList != null)
			newsList.setTag("newstitle");
	}

	public static void clearListTag() {
		if (newsList != null)
			newsList.setTag("");
	}

	public void reloadNews() {
		if (activity != null) {
			// A signed-out client gets a network-error toast and no load.
			if (!Client.isLoggedIn()) {
				ToastHelper.showToast(activity, getResources().getString(ResourceIds2.network_err));
				return;
			}

			// Only main tab 4 with sub tab 0 loads; other tabs return without touching the list.
			if (TabFragment.mainTab == 4) {
				if (TabFragment.subTab != 0) {
					return;
				}

				items.clear();
				showLoadingDialog();
				selectedPosition = 0;

				currentCode = PortfolioManager.getCurrentSymbol();
				// The symbol is loaded into the cache first, so the checks below can find its
				// entry.
				if (!PortfolioManager.symbolCache.containsKey(currentCode)) {
					PortfolioManager.loadSymbol(currentCode);
				}

				// Any failed check shows the no-data toast, clears isLoading and closes the
				// dialog: the code must be a known stock, non-empty, cached and contain "TW".
				if (!CommodityData.securitiesStore.contains(currentCode)
						|| CommodityData.securitiesStore.get(currentCode).getType() != ProductType.Stock
						|| currentCode == ""
						|| currentCode == null
						|| PortfolioManager.symbolCache.get(currentCode) == null
						|| !currentCode.contains("TW")) {
					if (activity != null) {
						ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.no_data));
					}
					isLoading = false;
					if (progressDialog != null) {
						progressDialog.cancel();
					}
					return;
				}

				PortfolioEntry symbol = PortfolioManager.symbolCache.get(currentCode);

				// An unwatched symbol ends the load silently, with no toast.
				if (!symbol.isWatched()) {
					isLoading = false;
					if (progressDialog != null) {
						progressDialog.cancel();
					}
					return;
				}

				// The packed first day of the previous month.
				int firstDay = currentPeriod();
				if (selectedPosition >= 0 && selectedPosition < items.size() && newsList != null) {
					newsList.setSelection(selectedPosition);
				}

				// The callback is set before fetchCommodityNews, so it is in place when the answer
				// comes.
				NewsCache2.setCommodityBatchListener(new NewsDataCallback2(this));
				NewsCache2.fetchCommodityNews(symbol, currentCode, firstDay);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The dialog is cancelled only when a load is running.
		if (isLoading) {
			isLoading = false;
			progressDialog.cancel();
		}

		if (loadThread != null) {
			// The watchdog is interrupted and dropped, and both news callbacks are unregistered,
			// so the fragment no longer receives answers through them.
			loadThread.interrupt();
			loadThread = null;
		}
		StockRecord.setChartItem(null);
		NewsCache2.setCommodityBatchListener((CommodityBatchListener) null);
		NewsCache.setCallback((NewsCallback) null);
	}

	public static int getPeriodIndex(int main) {
		int month = 1;
		try {
			// Example: "2023/12/05" gives year 2023 and month 12; month 13 rolls over to 2024 and
			// January, returning packDate(2023, 1, 1), while "2023/05/10" returns packDate(2022,
			// 6, 1).
			String date = Formatter.formatDate(main);
			int year = Integer.valueOf(date.substring(0, date.indexOf("/")));
			int period = Integer.valueOf(date.substring(date.indexOf("/") + 1, date.lastIndexOf("/"))).intValue();
			// This moves to the next month; past December it is January of the next year, and
			// the result is the first of that month a year earlier, or 0 if the date can't be
			// parsed.
			period++;

			if (period < 13) {
				month = period;
			} else {
				year++;
			}

			return DataUtils.packDate(year - 1, month, 1);
		} catch (Exception e) {
			return 0;
		}
	}

	private int currentPeriod() {
		// Calendar.MONTH counts from 0, so its raw value is the previous month counted from 1: in
		// March it is 2, giving February 1; in January it is 0, replaced by December of the year
		// before.
		Calendar date = Calendar.getInstance();
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);

		if (month == 0) {
			month = 12;
			year--;
		}

		return DataUtils.packDate(year, month, 1);
	}

	// Fills the list with the rows that belong to the current code
	void showCommodityNews(List newsData) {
		if (newsItems == null) {
			newsItems = new ArrayList();
		}

		newsItems.clear();
		// The incoming list is copied into newsItems before filtering.
		newsItems.addAll(newsData);
		items.clear();

		boolean hasMatches = false;
		for (int i = 0; i < newsItems.size(); i++) {
			// Rows whose commodity id doesn't contain currentCode are skipped, so an answer for
			// another symbol adds nothing.
			if (!((NewsRow) newsItems.get(i)).getCommodityId().contains(currentCode)) {
				continue;
			}

			hasMatches = true;
			int date = ((NewsRow) newsItems.get(i)).getDate();
			// The time column comes from getSectorId(); -1 and 1440 give no time, and a "----"
			// result is blanked too.
			int time = ((NewsRow) newsItems.get(i)).getSectorId();
			int serialNo = ((NewsRow) newsItems.get(i)).getSerialNo();

			// Same packing as the date: for 32879 the label is "2024-03-15".
			String dateLabel = String.format("%d-%02d-%02d", 
					Integer.valueOf((date >> 9) + 1960), 
					Integer.valueOf(date >> 5 & 15), 
					Integer.valueOf(date & 31));
			String timeLabel;
			if (time == -1 | time == 1440) {
				timeLabel = "";
			} else {
				timeLabel = Formatter.formatTime(time);
			}

			String readLabel = "";
			if (((NewsRow) newsItems.get(i)).getHadRead() == 0) {
				readLabel = Quadetec.getAppContext().getString(ResourceIds2.not_read);
			}

			itemMap = new HashMap();
			itemMap.put("title", ((NewsRow) newsItems.get(i)).getContent());
			itemMap.put("date", dateLabel);
			itemMap.put("time", timeLabel.equals("----") ? "" : timeLabel);
			itemMap.put("not_read", readLabel);
			itemMap.put("serialSN", String.valueOf(serialNo));
			items.add(itemMap);

		}

		if (isLoading) {
			// If the client is signed out while loading, the dialog is closed and the
			// plz_connect_first message is shown.
			if (!Client.isLoggedIn()) {
				isLoading = false;
				progressDialog.cancel();
				ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
			}
		}

		// With no matching rows the adapter isn't replaced; the earlier adapter is told its list
		// is now empty, and the dialog stays up until the watchdog ends it.
		if (items.size() != 0 && activity != null) {
			// A new adapter is built on every call with rows; only "title", "date" and "time" are
			// bound to the three text views.
			adapter = new NewsListAdapter2(this, 
					activity, 
					items, 
					LayoutIds.news_titles_commodity, 
					new String[] { "title", "date", "time" }, 
					new int[] { ViewIds.newsTitles_TextView01,
							ViewIds.newsTitles_TextView02,
							ViewIds.newsTitles_TextView03 });

			if (hasMatches) {
				isLoading = false;
				if (progressDialog != null) {
					progressDialog.cancel();
				}
			}

			newsList.setAdapter(adapter);
			newsList.setItemsCanFocus(false);
			newsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			newsList.setTextFilterEnabled(true);
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void showLoadingDialog() {
		// Shown only on main tab 4, sub tab 0, and only when no dialog is already up.
		if ((activity != null) && ((TabFragment.mainTab == 4) && (TabFragment.subTab == 0))) {

			if (progressDialog == null || !progressDialog.isShowing()) {
				String loadingMsg = Quadetec.getAppContext().getString(ResourceIds2.loading_plz_wait);

				try {
					progressDialog = LoadingDialog.showIndeterminateCancelable(activity, "", loadingMsg, true, true);
				} catch (WindowManager.BadTokenException e) {
					Quadetec.logError(e.toString());
					return;
				}

				// isLoading is set only once the dialog is up, and the watchdog thread starts with
				// it.
				isLoading = true;
				loadThread = new Thread(new NewsLoadWatchdog(this));
				loadThread.start();
			}
		}
	}

}
