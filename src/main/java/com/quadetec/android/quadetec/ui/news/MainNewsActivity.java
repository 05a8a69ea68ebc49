/*
 * Shows the news screen for one group at a time: a row of sector buttons, a headline list and a
 * row of commercial images switched on a timer. onCreate binds the views and builds the buttons
 * through updateSector, which also sets currentLeafId from the button saved for the group.
 * onResume then calls refreshView. For an RSS-type group it registers sectorCallback with
 * NewsLoader; otherwise it registers quoteCallback with NewsCache2 and syncs the chosen sector.
 * Rows are put on screen by setNewsItems or filterNewsByKind, and both end the loading state
 * through hideLoading. Most screen state sits in static fields and in helper listeners and tasks
 * built with this activity, and onPause removes every listener registered here.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.news.CommercialLoader;
import com.quadetec.android.quadetec.data.news.NewsBatchListener;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsEntry;
import com.quadetec.android.quadetec.data.news.NewsLoader;
import com.quadetec.android.quadetec.data.news.NewsRefreshListener;
import com.quadetec.android.quadetec.data.news.NewsUpdateListener;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MainNewsActivity extends ActionMenuActivity {
	/**
	 * These lists are static, so they outlive a single instance; onCreate replaces each of them
	 * with a fresh empty list.
	 */
	public static List sectorList = null;
	public static List commodityList = null;
	public static List sectorNodes = null;

	public static boolean isPageActive = false;
	public static boolean isLoaded = false;
	public static boolean isResumed = false;
	static ArrayList pendingItems = new ArrayList();
	static int lastClickedIndex = 0;
	static int lastSelectedIndex = 0;
	static ArrayList buttonItems = new ArrayList();
	/**
	 * -1 means no button is chosen; updateSector resets it to this each time the panel is rebuilt.
	 */
	static int selectedIndex = -1;
	static int sectorIndex = 0;
	static int kindIndex = 0;
	/**
	 * This decides which branch refreshView, showLoading, hideLoading and buildSectorButtons take:
	 * isRssType() true means the NewsLoader path, false the NewsCache2 sector path.
	 */
	public static TrendPeriodType currentGroup = TrendPeriodType.GeneralNews;
	public static String currentGroupName = "";
	public static String selectedKind;
	public static boolean isCommercialShowing = false;
	static int commercialIndex = 0;
	/**
	 * Id of the sector whose headlines loadSectorNews asks NewsCache2 for; it is set from the "id"
	 * entry of the selected button row.
	 */
	public static int currentLeafId = 0;
	public static String currentLeafName;
	public static int pendingUpdates;
	public static int pendingRequests;
	public static int retryCount;
	public static int retryLimit;
	/**
	 * Rows shown by the list, one map per headline with string keys such as "title", "date" and
	 * "time"; the methods here clear and refill it in place rather than replacing it.
	 */
	public static ArrayList<Map<String, String>> newsItems;

	NewsListAdapter newsAdapter;
	public List newsRecords = null;
	Map itemMap;

	int refreshCount = 0;
	LoadingDialog loadingDialog;

	/**
	 * Looks up a sector name by ID.
	 */
	public String getNameById(int sectorId) {
		// The shared list is rebuilt lazily on first use; an id with no match returns the empty
		// string rather than null.
		if (NewsCache2.newsList.size() == 0) {
			NewsCache2.rebuildNewsList();
		}
		for (int i = 0; i < NewsCache2.newsList.size(); i++) {
			if (((NewsCache2) NewsCache2.newsList.get(i)).getType() == sectorId) {
				return ((NewsCache2) NewsCache2.newsList.get(i)).getTitle();
			}
		}
		return "";
	}

	HorizontalScrollView newsScroll;
	TextView sectorTitle;
	ListView newsList;
	String[] sectorLabels = null;

	private DialogInterface.OnClickListener itemClickListener = new SourceSelectListener(this);

	LinearLayout sectorLayout;
	MainButton[] sectorButtons;
	TableRow commercialRow;
	Context context;
	Thread loaderThread = null;
	Bitmap[] commercialBitmaps = null;
	Timer commercialTimer = null;

	boolean isLoading = false;
	/**
	 * Set by onPause when a watch thread exists; that thread is not interrupted, only its
	 * reference is dropped.
	 */
	boolean isInterrupted = false;
	ImageView commercialImage;
	CommercialLoader commercialLoader;

	/**
	 * Callback registered with NewsLoader while an RSS-type group is shown.
	 */
	public NewsUpdateListener sectorCallback = new MainNewsUpdateListener(this);
	NewsLoader newsConnector;

	Runnable pollTask = new ImageSlideshowTask(this);

	private void scrollToStart() {
		// Posted to the scroll view's message queue, so it runs after the current UI work,
		// including the button rebuild that led here, has finished.
		newsScroll.post(new OnlineHelpShower(MainNewsActivity.this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.news_main);
		context = this;
		sectorLabels = getResources().getStringArray(ResourceIds.newsSector);
		newsScroll = (HorizontalScrollView) findViewById(ViewIds.hs_newsform);
		sectorTitle = (TextView) findViewById(ViewIds.bt_sector);
		sectorTitle.setTag("newskind");
		newsList = (ListView) findViewById(ViewIds.lv_newsconnect);
		newsList.setTag("newstitle");
		sectorLayout = (LinearLayout) findViewById(ViewIds.area);
		commercialImage = (ImageView) findViewById(ViewIds.imageView1);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(getResources().getString(ResourceIds2.loading_plz_wait));
		commercialRow = (TableRow) findViewById(ViewIds.tableRow2);
		newsItems = new ArrayList();
		newsRecords = new ArrayList();
		commodityList = new ArrayList();
		sectorNodes = new ArrayList();
		sectorList = new ArrayList();
		// Field initializers run when the object is built, so commercialHandler and newsHandler
		// already exist here although they are declared further down.
		commercialLoader = new CommercialLoader(this, commercialHandler);
		newsConnector = new NewsLoader(this, newsHandler);
		newsAdapter = new NewsListAdapter(this, this);
		newsList.setAdapter(newsAdapter);
		newsList.setOnItemClickListener(new NewsItemClickListener(this));
		newsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Reset because the static value survives from any earlier instance of the screen.
		lastClickedIndex = 0;
		// This runs before onResume, so currentLeafId is already set from the saved button when
		// refreshView first loads.
		updateSector();
	}

	/**
	 * Handler passed to the commercial loader.
	 */
	Handler commercialHandler = new ChartMessageHandler(this);

	/**
	 * Handler passed to the news loader.
	 */
	Handler newsHandler = new NewsMessageHandler(this);

	public static int getSavedIndex(Context context, TrendPeriodType trendPeriodType) {
		// Saved positions live in the private "News" preferences file, keyed by the group's enum
		// name, e.g. "GeneralNews"; a group that was never saved reads as 0, the first button.
		return context.getSharedPreferences("News", Context.MODE_PRIVATE).getInt(trendPeriodType.name(), 0);
	}

	public static void saveIndex(Context context, TrendPeriodType trendPeriodType, int index) {
		SharedPreferences.Editor edit = context.getSharedPreferences("News", Context.MODE_PRIVATE).edit();
		edit.putInt(trendPeriodType.name(), index);
		// commit writes synchronously on the calling thread and returns only when the write is
		// done.
		edit.commit();
	}

	/**
	 * Reloads the list for the current group.
	 */
	public void refreshView() {
		// RSS groups load through NewsLoader and the rest through NewsCache2; each load method
		// first removes the other source's listener, so only one source fills the list.
		if (currentGroup.isRssType()) {
			loadCommodityNews();
		} else {
			NewsCache2.requestNews();
			loadSectorNews();
			// the counts asked for may come after this sync: their answer (NewsSectorReceiver) syncs the sector once more
			NewsCache2.setRefreshListener(countsListener);
		}
	}

	/** Clears itself, then syncs the shown sector again (unless an RSS group is shown by then); cleared in onPause too. */
	final NewsRefreshListener countsListener = () -> {
		// The listener is removed before anything else, so it fires at most once per refreshView;
		// runOnUiThread runs the reload at once when already on the UI thread and posts it
		// otherwise.
		NewsCache2.setRefreshListener(null);
		runOnUiThread(() -> { if (!currentGroup.isRssType()) loadSectorNews(); });
	};

	/**
	 * Decodes the cached commercial images and starts the slideshow timer,
	 * or hides the commercial row when there are none.
	 */
	public void loadCommercials() {
		// With no commercials the row is hidden and no timer is started.
		if (CommercialLoader.count != 0) {
			// One slot per commercial; a file that is missing or fails to read leaves its slot
			// null, and the loop carries on with the next index.
			commercialBitmaps = new Bitmap[CommercialLoader.count];
			BitmapFactory.Options options = new BitmapFactory.Options();
			for (int i = 0; i < CommercialLoader.count; i++) {
				try {
					// Cached files are named "NewsCommercial" plus the index, so index 0 reads
					// "NewsCommercial0".
					InputStream openCachedFile = CommercialLoader.openCachedFile("NewsCommercial" + i, this);
					if (openCachedFile != null) {
						commercialBitmaps[i] = BitmapFactory.decodeStream(openCachedFile, null, options);
						openCachedFile.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (commercialBitmaps.length != 0) {
				startCommercialTimer();
			}
		} else {
			commercialRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the timer that schedules the image slideshow update task at an interval.
	 */
	public void startCommercialTimer() {
		Date date = new Date();
		commercialTimer = new Timer();
		UiThreadTask task = new UiThreadTask(this);
		// The first run is due at once, because date is now, and then every refreshInterval
		// seconds; an interval of 5 gives a period of 5000 ms.
		commercialTimer.schedule(task, date, CommercialLoader.refreshInterval * 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		// Unregisters every listener set by refreshView and the two load methods, so the screen no
		// longer receives answers through them while paused.
		NewsCache2.setNewsBatchListener((NewsBatchListener) null);
		NewsCache2.setRefreshListener(null);
		NewsLoader.setListener((NewsUpdateListener) null);
		if (commercialTimer != null) {
			commercialTimer.cancel();
			commercialTimer = null;
		}
		if (loaderThread != null) {
			isInterrupted = true;
			loaderThread = null;
		}
		isLoading = false;
		// Both loaders are cancelled last, after their listeners are gone.
		newsConnector.cancel();
		commercialLoader.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		commercialLoader.shouldSkipUi();
		// onResume reloads every time, so returning to the screen always fetches the current group
		// again.
		refreshView();
	}

	/**
	 * Loads the news headlines for the local sector.
	 */
	public void loadSectorNews() {
		// Unhooking the RSS listener first keeps a late NewsLoader answer from writing into the
		// sector list.
		NewsLoader.setListener((NewsUpdateListener) null);
		newsItems.clear();
		// The old rows are cleared and the adapter is told at once, so the list is empty while the
		// dialog is up.
		newsAdapter.notifyDataSetChanged();
		showLoading();
		// The batch listener is registered before syncSector, so it is in place when the sync
		// answers.
		NewsCache2.setNewsBatchListener(quoteCallback);
		NewsCache2.syncSector(currentLeafId);
	}

	/**
	 * Loads the news headlines for an RSS-type group.
	 */
	public void loadCommodityNews() {
		// Mirrors loadSectorNews: the NewsCache2 listener is removed first, so only NewsLoader
		// fills the list.
		NewsCache2.setNewsBatchListener((NewsBatchListener) null);
		newsItems.clear();
		newsAdapter.notifyDataSetChanged();
		showLoading();
		NewsLoader.setListener(sectorCallback);
		newsConnector.shouldSkipUi();
	}

	/**
	 * Callback for news updates. Implements NewsBatchListener interface.
	 */
	private NewsBatchListener quoteCallback = new NewsListCallback(this);
	
	ArrayList pendingMaps = new ArrayList();

	/**
	 * Replaces the shown rows with the given list.
	 */
	public void setNewsItems(List list) {
		// Cleared and refilled in place, so the adapter keeps working on the same list object.
		newsItems.clear();
		newsItems.addAll(list);
		// The null check lets a call that comes before onCreate has made the adapter still replace
		// the rows.
		if (newsAdapter != null) {
			newsAdapter.notifyDataSetChanged();
		}
		hideLoading();
	}

	/**
	 * Converts the entries of the given kind into list rows and shows them.
	 */
	void filterNewsByKind(List newsEntries, int kind) {
		// Locks the passed list for the whole rebuild, so code that changes it while holding the
		// same lock waits until all rows are copied.
		synchronized (newsEntries) {
			pendingMaps.clear();

			for (int i = 0; i < newsEntries.size(); i++) {
				// Only entries whose sector id equals kind become rows.
				if (((NewsEntry) newsEntries.get(i)).getSectorId() == kind) {
					int i2 = ((NewsEntry) newsEntries.get(i)).getDate();
					int i3 = ((NewsEntry) newsEntries.get(i)).getTime();
					int i4 = ((NewsEntry) newsEntries.get(i)).getSerialNo();
					int i5 = ((NewsEntry) newsEntries.get(i)).getSn();
					// Unpacks the date: the year is the bits above 9 plus 1960, the month is bits
					// 5 to 8 and the day is the low 5 bits. For 32879: 32879 >> 9 = 64, giving
					// 2024; (32879 >> 5) & 15 = 3; 32879 & 31 = 15; the text is "2024-03-15".
					String str = String.format("%d-%02d-%02d", 
							Integer.valueOf((i2 >> 9) + 1960),
							Integer.valueOf(i2 >> 5 & 15),
							Integer.valueOf(i2 & 31));
					// Times of -1 or 1440 show no time; any other value goes through
					// Formatter.formatTime, and a "----" result is also blanked below.
					String timeText = ((i3 == -1) | (i3 == 1440)) ? "" : Formatter.formatTime(i3);
					itemMap = new HashMap();
					// Entries with an empty title are dropped.
					if (((NewsEntry) newsEntries.get(i)).getTitle().length() != 0) {
						itemMap.put("title", ((NewsEntry) newsEntries.get(i)).getTitle());
						itemMap.put("date", str);
						// "dates" keeps the packed date as text next to the readable "date".
						itemMap.put("dates", String.valueOf(((NewsEntry) newsEntries.get(i)).getDate()));
						itemMap.put("time", timeText.equals("----") ? "" : timeText);
						itemMap.put("serialSN", String.valueOf(i4));
						itemMap.put("sn", String.valueOf(i5));
						// not_read holds the localized unread label when getHadRead() is 0 and is
						// empty otherwise.
						itemMap.put("not_read", ((NewsEntry) newsEntries.get(i)).getHadRead() == 0 ? getResources().getString(ResourceIds2.not_read) : "");
						itemMap.put("isRss", "false");
						pendingMaps.add(itemMap);
					}
				}
			}

			// The shown list is swapped only after all rows are built, and pendingMaps is emptied
			// for the next call.
			newsItems.clear();
			newsItems.addAll(pendingMaps);
			pendingMaps.clear();

			newsAdapter.notifyDataSetChanged();
			hideLoading();
		}
	}

	/**
	 * Collects the enabled sector nodes of the given group.
	 */
	private void loadSectorNodes(int groupId) {
		if (NewsCache2.newsList.size() == 0) {
			NewsCache2.rebuildNewsList();
		}
		sectorNodes.clear();
		for (int i = 0; i < NewsCache2.newsList.size(); i++) {
			// A node is kept only when its type equals groupId and isRead() is true; the list is
			// emptied first, so repeated calls add no duplicates.
			if (((NewsCache2) NewsCache2.newsList.get(i)).getType() == groupId
					&& ((NewsCache2) NewsCache2.newsList.get(i)).isRead()) {
				sectorNodes.add((NewsCache2) NewsCache2.newsList.get(i));
			}
		}
	}

	/**
	 * Shows the loading dialog. Starts the load watch thread
	 * on a sector (non-RSS) page.
	 */
	public void showLoading() {
		// The dialog is shown once, however many loads start.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// RSS pages get no watch thread; each sector load starts a new thread running
		// NewsLoadTimeoutTask, and loaderThread keeps only the newest.
		if (!currentGroup.isRssType()) {
			isLoading = true;
			loaderThread = new Thread(new NewsLoadTimeoutTask(this));
			loaderThread.start();
		}
	}

	/**
	 * Clears the loading flag for sector pages and posts
	 * the finishing task to the UI thread.
	 */
	public void hideLoading() {
		// isLoading is cleared only for sector pages, matching showLoading, which sets it only
		// there.
		if (!currentGroup.isRssType()) {
			isLoading = false;
		}
		// runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
		// so this can be called from loader callbacks.
		runOnUiThread(new ConnectionCheckTask2(this));
	}

	/**
	 * Updates the sector label and rebuilds the button
	 * panel for the current group.
	 */
	public void updateSector() {
		// Cleared because the buttons it pointed into are about to be rebuilt.
		selectedIndex = -1;

		// Ordinals 0 to 6 get the tags "newssector1" to "newssector7"; any other ordinal keeps the
		// scroll view's earlier tag.
		switch (currentGroup.ordinal()) {
			case 0:
				newsScroll.setTag("newssector1");
				break;
			case 1:
				newsScroll.setTag("newssector2");
				break;
			case 2:
				newsScroll.setTag("newssector3");
				break;
			case 3:
				newsScroll.setTag("newssector4");
				break;
			case 4:
				newsScroll.setTag("newssector5");
				break;
			case 5:
				newsScroll.setTag("newssector6");
				break;
			case 6:
				newsScroll.setTag("newssector7");
				break;
			default:
				break;
		}

		// The group name is read from the string array at the group's ordinal, so the array's
		// order must follow the enum's.
		currentGroupName = getResources().getStringArray(ResourceIds.newsgroupname)[currentGroup.ordinal()];
		sectorTitle.setText(currentGroupName);
		buildSectorButtons(currentGroup.isRssType());
		scrollToStart();
	}

	/**
	 * Builds the sector buttons of the current group.
	 */
	void buildSectorButtons(boolean isRss) {
		// The old panel and rows are wiped before rebuilding, so switching groups never mixes
		// buttons.
		sectorButtons = null;
		sectorLayout.removeAllViews();
		buttonItems.clear();
		int[] rssItems;
		if (!isRss) {
			// Sector groups get one button per node from loadSectorNodes, in list order.
			loadSectorNodes(currentGroup.getTypeId());
			for (int i = 0; i < sectorNodes.size(); i++) {
				itemMap = new HashMap();
				itemMap.put("leaf", ((NewsCache2) sectorNodes.get(i)).getTitle());
				itemMap.put("id", new StringBuilder(String.valueOf(((NewsCache2) sectorNodes.get(i)).getType())).toString());
				buttonItems.add(itemMap);
			}
		} else {
			rssItems = currentGroup.getRssChildTypeIds();
			// With no child ids the activity closes and no buttons are built.
			if (rssItems == null) {
				finish();
				return;
			}
			for (int i = 0; i < rssItems.length; i++) {
				// RSS buttons are made only for ids that hasNews accepts, so a button's index can
				// differ from its index in rssItems.
				if (hasNews(rssItems[i])) {
					itemMap = new HashMap();
					itemMap.put("leaf", getNameById(rssItems[i]));
					itemMap.put("id", String.valueOf(rssItems[i]));
					buttonItems.add(itemMap);
				}
			}
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(2, 2, 2, 2);
		// One button per row; each is tagged with its row index, which the long-press handler uses
		// to find the row's "id".
		sectorButtons = new MainButton[buttonItems.size()];
		for (int i = 0; i < buttonItems.size(); i++) {
			sectorButtons[i] = createSectorButton();
			sectorButtons[i].setText((CharSequence) ((Map) buttonItems.get(i)).get("leaf"));
			sectorButtons[i].setSelected(false);
			sectorButtons[i].setTag(Integer.valueOf(i));
			sectorButtons[i].setOnClickListener(new NewsTabClickListener2(this));
			// On the RSS page a long press opens the sector's own feed as a title list (OtherNewsTitles).
			if (isRss) sectorButtons[i].setOnLongClickListener(v -> { startActivity(new Intent(this, OtherNewsTitles.class).putExtra("appTitle", ((MainButton) v).getText().toString())
					.putExtra("source", newsConnector.getFeedUrl(Integer.valueOf((String) ((Map) buttonItems.get((Integer) v.getTag())).get("id"))))); return true; });
			sectorLayout.addView(sectorButtons[i], params);
		}
		// Selection is restored only after every button is in sectorLayout, because
		// selectSavedButton walks its children.
		selectSavedButton();
	}

	/**
	 * Restores the user's last selected sub-item of the
	 * current group via SharedPreferences.
	 */
	public void selectSavedButton() {
		int savedIndex = getSavedIndex(this, currentGroup);
		// A saved index past the end falls back to 0: a saved 5 with three buttons selects the
		// first.
		if (savedIndex >= buttonItems.size()) {
			savedIndex = 0;
		}
		// With no buttons, currentLeafId and currentLeafName keep their earlier values.
		if (buttonItems.size() != 0) {
			currentLeafId = Integer.valueOf((String) ((Map) buttonItems.get(savedIndex)).get("id"));
			currentLeafName = (String) ((Map) buttonItems.get(savedIndex)).get("leaf");
			// Exactly the child at savedIndex is selected and all the others are cleared.
			for (int i2 = 0; i2 < sectorLayout.getChildCount(); i2++) {
				if (i2 == savedIndex) {
					sectorLayout.getChildAt(i2).setSelected(true);
				} else {
					sectorLayout.getChildAt(i2).setSelected(false);
				}
			}
		}
	}

	/**
	 * Inflates the shared sector button layout and returns
	 * the inner button widget.
	 */
	public MainButton createSectorButton() {
		// Inflated without a parent, so the LayoutParams the caller passes to addView set the
		// size.
		return (MainButton) LayoutInflater.from(this).inflate(LayoutIds.news_qroup_item, null).findViewById(ViewIds.button1);
	}

	/**
	 * Whether a button is shown for the given RSS type id.
	 */
	public boolean hasNews(int i) {
		// Returns false while Client.isPaused() is true, whatever the loader reports; otherwise
		// hasSector must return exactly 1.
		return !Client.isPaused() && newsConnector.hasSector(i) == 1;
	}
}
