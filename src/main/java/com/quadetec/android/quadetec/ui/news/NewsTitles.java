/*
 * Lists the news titles of one sector, taken from the shared NewsCache2 items, with a sector
 * spinner, a scroll-to-top button and a back button. onCreate opens a loading dialog, builds the
 * list and the spinner, then starts a NewsTitlesCountdown thread. loadNews closes the dialog as
 * soon as it finds any entry for the sector. The refresh listener is set in onResume and cleared
 * in onPause, so cache updates reach only a visible screen. A result of 1, from the menu or from a
 * child screen, closes this screen and passes 1 on.
 */
package com.quadetec.android.quadetec.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsEntry;
import com.quadetec.android.quadetec.data.news.NewsRefreshListener;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsTitles extends BaseResumePauseFragment {
    ListView listView;
    TextView sourceView;
    Spinner sectorSpinner;
    SimpleAdapter titleAdapter;
    SimpleAdapter sectorAdapter;
    Map itemMap;
    public List titleList = null;

    /**
     * Static rows for titleAdapter, each a map of title, date, time and serialSN strings, shared
     * by all instances and rebuilt by loadNews.
     */
    static ArrayList newsItems = new ArrayList();
    /**
     * A static working copy of NewsCache2.newsItems. It must be non-null before loadNews clears
     * it.
     */
    static List newsList = null;

    public static int sectorIndex;
    public static int displayCount;
    public static int newsCount;
    static int firstPage = 0;
    static int lastPage = 0;
    static int sectorId;
    public static int pageIndex;
    /** The title last tapped: its row, serial number, news number, sector and list sector. */
    static int selectedPosition, selectedSerialNo, selectedNewsId, selectedNewsType, selectedListType;
    Thread loaderThread = null;

    final Runnable refreshTask = new NewsTitlesRefreshTask(this);

    Button topButton;
    Button backButton;

    /**
     * True while the loading dialog is up. onPause, the back key and setupTitleList check it
     * before dismissing the dialog or leaving.
     */
    boolean loading = false;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.news_title_activity);
        Quadetec1.setActive(true);

        // loadNews clears and refills this list, so it has to exist before setupTitleList runs.
        newsList = new ArrayList();

        loadingDialog = LoadingDialog.showIndeterminateCancelable(this, "",
                Quadetec.getAppContext().getString(ResourceIds2.loading_plz_wait), true,
                true);
        loading = true;

        listView = (ListView) findViewById(ViewIds.lv_news);
        listView.setDivider(null);

        sourceView = (TextView) findViewById(ViewIds.tv_newsfrom);

        sectorSpinner = (Spinner) findViewById(ViewIds.sp_sector);

        topButton = (Button) findViewById(ViewIds.bt_top);
        backButton = (Button) findViewById(ViewIds.bt_back);
        topButton.setText(Quadetec.getAppContext().getString(ResourceIds2.WatchList_title_ClosePrice));
        backButton.setText(Quadetec.getAppContext().getString(ResourceIds2.q98_back));

        sourceView.setText(MainNewsActivity.selectedKind);

        topButton.setOnClickListener(new NewsTitlesScrollTopClickListener(this));
        backButton.setOnClickListener(new NewsTitlesBackClickListener(this));
        // Set before setupTitleList, which filters the cache by this sector.
        sectorId = MainNewsActivity.currentLeafId;
        setupTitleList();
        setupSectorSpinner();
        loaderThread = new Thread(new NewsTitlesCountdown(this));
        loaderThread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkSession();
        NewsCache2.setRefreshListener(new NewsTitlesUpdateCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses only while loading, since loadNews may already have closed the dialog.
        if (loading) {
            loadingDialog.dismiss();
            loading = false;
        }
        NewsCache2.setRefreshListener((NewsRefreshListener) null);
    }

    public void checkSession() {
        new OrientationController(this).applyOrientation();
    }

    private void setupSectorSpinner() {
        sectorAdapter = new SimpleAdapter(this, MainNewsActivity.buttonItems,
                LayoutIds.news_titles_spinner_item, new String[]{"leaf", "notRead"},
                new int[]{ViewIds.textView1, ViewIds.textView2});

        sectorSpinner.setAdapter(sectorAdapter);
        sectorSpinner.setOnItemSelectedListener(new NewsTitlesSpinnerListener(this));

        // Selects the position whose node type equals the current leaf. The loop does not stop at
        // a match, so the last match wins: types 3, 7, 7 with leaf 7 select index 2.
        for (int i = 0; i < MainNewsActivity.sectorNodes.size(); i++) {
            if (((NewsCache2) MainNewsActivity.sectorNodes.get(i)).getType() == MainNewsActivity.currentLeafId) {
                sectorSpinner.setSelection(i);
            }
        }
    }

    final void setupTitleList() {

        loadNews(sectorId);

        // Still loading here means the cache held no entry for this sector. When the client is
        // also logged out, the screen shows a toast, drops its listener and closes. When logged
        // in, it stays open and waits for updates.
        if (loading == true) {
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(this, Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
                NewsCache2.setRefreshListener((NewsRefreshListener) null);
                loadingDialog.dismiss();
                finish();
            }
        }

        titleAdapter = new SimpleAdapter(this, newsItems, LayoutIds.news_titles, new String[]{
                "title", "date", "time"}, new int[]{
                ViewIds.newsTitles_TextView01, ViewIds.newsTitles_TextView02,
                ViewIds.newsTitles_TextView03});

        listView.setAdapter(titleAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new NewsTitlesItemClickListener(this));
    }

    /**
     * Rebuilds newsItems from a fresh copy of the cache, keeping only entries of the given sector,
     * in cache order. An entry with hadRead 0 gets four spaces and the not-read label appended to
     * its time. The dialog is dismissed on the first match and is left open when nothing matches.
     */
    private void loadNews(int sectorId) {
        newsItems.clear();
        newsList.clear();

        newsList.addAll(NewsCache2.newsItems);

        for (int i = 0; i < newsList.size(); i++) {
            if (((NewsEntry) newsList.get(i)).getSectorId() == sectorId) {
                int date = ((NewsEntry) newsList.get(i)).getDate();
                int time = ((NewsEntry) newsList.get(i)).getTime();
                int serialSN = ((NewsEntry) newsList.get(i)).getSerialNo();

                String strDate = Formatter.formatDate(date);
                String strTime = Formatter.formatTime(time);

                if (((NewsEntry) newsList.get(i)).getHadRead() == 0) {
                    strTime = strTime
                            + "    "
                            + Quadetec.getAppContext().getString(ResourceIds2.not_read);
                }

                itemMap = new HashMap();

                itemMap.put("title", ((NewsEntry) newsList.get(i)).getTitle());
                itemMap.put("date", strDate);
                itemMap.put("time", strTime);
                // serialSN is stored in the row but is not bound to any view by titleAdapter.
                itemMap.put("serialSN", String.valueOf(serialSN));

                newsItems.add(itemMap);
                loadingDialog.dismiss();
                loading = false;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        // Back is always reported as handled. It closes the screen only while loading; otherwise
        // the key does nothing here.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (loading == true) {
                    NewsCache2.setRefreshListener((NewsRefreshListener) null);
                    loadingDialog.dismiss();
                    loading = false;
                    finish();
                }
                handled = true;
                break;
            default:
                super.onKeyUp(keyCode, msg);
                break;
        }
        return handled;
    }

    // 建立按鍵(選項選單)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, Quadetec.getAppContext().getString(ResourceIds2.return_main));
        return true;
    }

    // 準備選單(選項選單)
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    // 當選單被選取時的動作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 0:
                // Result 1 is the code this screen's own onActivityResult reacts to, so screens
                // that handle it the same way close in turn.
                setResult(1);
                finish();
                break;
        }
        return true;
    }

    // 接收kill child之後的結果值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1 is acted on: the screen closes and passes 1 on, while other codes leave it
        // open.
        switch (resultCode) {
            case 1:
                setResult(1);
                finish();
                break;
        }
    }

}
