/*
 * Shows one news article: the source and position line, title, date and time, the body in a
 * zoomable WebView, previous and next buttons, and a row of related-symbol buttons above a chart
 * fragment. The static contentType, set before launch, picks which static list supplies the
 * article: MainNewsActivity, NewsCommodity or RelatedNewsCommodity. onCreate builds the views and
 * fills the header, and onResume shows the loading dialog, starts a loader thread, registers
 * listeners on NewsCache2 and RelatedSymbols and sends requests. Arriving bodies go through
 * prepareHtml, which re-enables the buttons and closes the dialog. onPause removes the listeners
 * and saves the zoom.
 */
package com.quadetec.android.quadetec.ui.news;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.news.NewsCache2;
import com.quadetec.android.quadetec.data.news.NewsEntry;
import com.quadetec.android.quadetec.data.news.NewsEventListener;
import com.quadetec.android.quadetec.data.news.NewsItem;
import com.quadetec.android.quadetec.data.news.NewsItemListener;
import com.quadetec.android.quadetec.data.news.NewsRow;
import com.quadetec.android.quadetec.data.news.NewsStore;
import com.quadetec.android.quadetec.data.news.RelatedSymbols;
import com.quadetec.android.quadetec.data.news.RelatedSymbolsListener;
import com.quadetec.android.quadetec.data.news.SymbolEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class NewsContent extends ActionMenuActivity {

    /**
     * Read in onCreate and onResume, so the caller must set it before the activity starts; a value
     * other than the five constants falls to the default branches, which fill no header and send
     * no request.
     */
    public static int contentType;
    public static final int CONTENT_FROM_MAIN_NEWS = 0;
    public static final int CONTENT_FROM_NEWS_COMMODITY = 1;
    public static final int CONTENT_FROM_MAIN_NEWS_COMMODITY = 2;
    public static final int CONTENT_FROM_RELATED_NEWS_COMMODITY = 3;
    public static final int CONTENT_FROM_NEW_RELATED_NEWS_COMMODITY = 4;



    /**
     * Hidden at creation; updateSymbols shows it only when related symbols exist.
     */
    TableRow chartRow;
    NewsStore newsStore;
    TableRow contentRow;
    NewsChartFragment chartFragment;
    /**
     * True from startLoading until the dialog is dismissed, either by prepareHtml or by the
     * not-logged-in checks.
     */
    boolean loadingPending = false;
    /**
     * Marks whether a loader has been started; cleared in onPause and cancelPending, which drops
     * only the reference and does not stop the thread.
     */
    Thread loaderThread;
    /**
     * One slot per related symbol, but only symbols found in the securities store get a button, so
     * trailing slots can stay null.
     */
    MainButton[] buttons;
    LinearLayout buttonLayout;
    WebView webView;
    /**
     * Taken from the "isRunning" intent extra; when true the content row is hidden in onResume and
     * showEntry leaves countView unchanged.
     */
    boolean isRunning = false;
    TextView countView;
    TextView sectorView;
    TextView titleView;
    TextView subtitleView;
    SecondFloorButton nextButton;
    SecondFloorButton prevButton;
    String currentLink;
    LoadingDialog loadingDialog;
    boolean firstLoad = true;
    int defaultFontSize = 20;

    RelatedSymbols relatedSymbols = new RelatedSymbols();

    @Override
    public void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.news_contents);
        titleView = (TextView) findViewById(ViewIds.news_title);
        sectorView = (TextView) findViewById(ViewIds.tv_sector);
        countView = (TextView) findViewById(ViewIds.tv_count);
        subtitleView = (TextView) findViewById(ViewIds.textView1);
        buttonLayout = (LinearLayout) findViewById(ViewIds.linearlayout2);
        contentRow = (TableRow) findViewById(ViewIds.newsContent_row001);
        chartRow = (TableRow) findViewById(ViewIds.tableRow1);
        webView = (WebView) findViewById(ViewIds.webview);
        // Zoom is allowed with pinch gestures but no on-screen zoom buttons, JavaScript is on, and
        // overview mode with a wide viewport fits the page to the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultFontSize(defaultFontSize);
        webSettings.setUseWideViewPort(true);
        // Sends a fixed browser user-agent string instead of the WebView default.
        webSettings.setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        // Sets the initial scale before any content is loaded.
        applyScale();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The spinner can't be dismissed by tapping outside it; startLoading shows it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(ResourceIds2.loading_plz_wait));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        chartRow.setVisibility(View.GONE);

        webView.setWebViewClient(new LinkWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        prevButton = (SecondFloorButton) findViewById(ViewIds.newsContent_Btn01);
        prevButton.setTag("previous");
        nextButton = (SecondFloorButton) findViewById(ViewIds.newsContent_Btn02);
        nextButton.setTag("next");
        webView.setTag("newscontent");
        chartRow.setTag("KlineChartArea");

        prevButton.setOnClickListener(new NewsPrevClickListener(this));
        nextButton.setOnClickListener(new NewsNextClickListener(this));

        // Each branch indexes the source list with that screen's selected index, so the index must
        // be valid for the list or get throws.
        switch(contentType){
            case CONTENT_FROM_MAIN_NEWS:
                sectorView.setText(MainNewsActivity.currentGroupName + "/" + MainNewsActivity.currentLeafName);
                updateArticleInfo(MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("title"), MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("date"), MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("time"), MainNewsActivity.sectorIndex, MainNewsActivity.newsItems.size());
                break;
            // Fills the header exactly like the main-news branch; the two sources differ only in
            // onResume.
            case CONTENT_FROM_MAIN_NEWS_COMMODITY:
                sectorView.setText(MainNewsActivity.currentGroupName + "/" + MainNewsActivity.currentLeafName);
                updateArticleInfo(MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("title"), MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("date"), MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("time"), MainNewsActivity.sectorIndex, MainNewsActivity.newsItems.size());
                break;
            case CONTENT_FROM_NEWS_COMMODITY:
                // getName is called on the lookup result directly, so the store must hold an entry
                // for the current symbol.
                sectorView.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getName());
                updateArticleInfo(NewsCommodity.items.get(NewsCommodity.selectedPosition).get("title"), NewsCommodity.items.get(NewsCommodity.selectedPosition).get("date"), NewsCommodity.items.get(NewsCommodity.selectedPosition).get("time"), NewsCommodity.selectedPosition, NewsCommodity.items.size());
                break;
            case CONTENT_FROM_RELATED_NEWS_COMMODITY:
                sectorView.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getName());
                // The related lists hold typed objects, so updateText, which takes int date and
                // time, is used here instead of the string version.
                updateText(RelatedNewsCommodity.newsList.get(RelatedNewsCommodity.selectedIndex).getTitle(), RelatedNewsCommodity.newsList.get(RelatedNewsCommodity.selectedIndex).getDate(), RelatedNewsCommodity.newsList.get(RelatedNewsCommodity.selectedIndex).getTime(), RelatedNewsCommodity.selectedIndex, RelatedNewsCommodity.newsList.size());
                break;

            case CONTENT_FROM_NEW_RELATED_NEWS_COMMODITY:

                sectorView.setText(CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getName());
                // getContent supplies the header text and getSectorId the time argument, the same
                // mapping displayRow uses when the body arrives.
                updateText(RelatedNewsCommodity.newsObjects.get(RelatedNewsCommodity.selectedIndex).getContent(), RelatedNewsCommodity.newsObjects.get(RelatedNewsCommodity.selectedIndex).getDate(), RelatedNewsCommodity.newsObjects.get(RelatedNewsCommodity.selectedIndex).getSectorId(), RelatedNewsCommodity.selectedIndex, RelatedNewsCommodity.newsObjects.size());
                break;


            default:

                break;
        }
        // Posted, so it runs after layout rather than during onCreate.
        showHelperOverlay();




        Intent intent = getIntent();
        if(intent.getExtras()!=null){
            isRunning = intent.getExtras().getBoolean("isRunning");
        }

    }
    /**
     * Both runnables are created with this activity when the instance is constructed, before
     * onCreate runs.
     */
    Runnable connectionWaiter = new ConnectionWaiter(this) ;
    Runnable refreshTask = new ContentLoadTask(this);

    /**
     * Because loaderThread is cleared first, every call starts a new connectionWaiter thread,
     * except for CONTENT_FROM_MAIN_NEWS_COMMODITY, which loads its page by URL in reloadContent.
     */
    public void startLoading(){
        loadingDialog.show();
        loadingPending = true;
        loaderThread = null;
        if (loaderThread == null  && contentType != CONTENT_FROM_MAIN_NEWS_COMMODITY) {
            loaderThread = new Thread(connectionWaiter);
            loaderThread.start();
        }
    }

    private void showHelperOverlay() {
        // post queues the task on the UI thread, so it runs after onCreate returns and the button
        // is attached.
        prevButton.post(new HelperOverlayTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isRunning) {
            // INVISIBLE keeps the row's space in the layout, where GONE would collapse it.
            contentRow.setVisibility(View.INVISIBLE);
        } else {
            contentRow.setVisibility(View.VISIBLE);

        }
        // Loading starts before the requests, so the dialog is already up when a callback
        // dismisses it.
        startLoading();
        switch(contentType){
            case CONTENT_FROM_MAIN_NEWS:
                // Listeners are set before the NewsCache2 and RelatedSymbols calls, so callbacks
                // caused by those calls can reach this activity.
                RelatedSymbols.setListener(new NewsReadyCallback(this));
                NewsCache2.setEventListener(new NewsContentCallback(this));
                NewsCache2.markNewsRead(1, MainNewsActivity.pendingUpdates, MainNewsActivity.pendingRequests, MainNewsActivity.retryCount, MainNewsActivity.retryLimit);
                RelatedSymbols.requestRelated(String.valueOf(MainNewsActivity.retryLimit));
                // When not logged in, the dialog is closed at once with a toast instead of waiting
                // for content that won't come; each branch repeats this check.
                if(loadingPending  && !Client.isLoggedIn() ){
                    ToastHelper.showToast(this,
                            Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
                    loadingDialog.cancel();
                    loadingPending = false;
                }
                sectorView.setText(MainNewsActivity.currentGroupName + "/" + MainNewsActivity.currentLeafName);
                break;
            case CONTENT_FROM_MAIN_NEWS_COMMODITY:
                // This source registers no listeners; reloadContent loads the page by URL with a
                // new NewsStore, which must exist before that call.
                newsStore = new NewsStore(this);
                reloadContent();
                break;

            case CONTENT_FROM_NEWS_COMMODITY:
                RelatedSymbols.setListener(new NewsReadyCallback(this));
                NewsCache2.setEventListener(new NewsContentCallback(this));
                NewsCache2.markCommodityRead(NewsCommodity.selectedPeriod, PortfolioManager.getCurrentSymbol(), 0);
                RelatedSymbols.requestRelated(String.valueOf(NewsCommodity.selectedPeriod));
                if(loadingPending  && !Client.isLoggedIn() ){
                    ToastHelper.showToast(this,
                            Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
                    loadingDialog.cancel();
                    loadingPending = false;
                }
                break;
            case CONTENT_FROM_RELATED_NEWS_COMMODITY:
                RelatedSymbols.setListener(new NewsReadyCallback(this));
                // This branch alone registers an item listener instead of an event listener.
                NewsCache2.setItemListener(new NewsDataListener(this));
                NewsCache2.markCommodityRead(RelatedNewsCommodity.commodityId, null, 0);
                RelatedSymbols.requestRelated(String.valueOf(RelatedNewsCommodity.commodityId));
                if(loadingPending  && !Client.isLoggedIn() ){
                    ToastHelper.showToast(this,
                            Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
                    loadingDialog.cancel();
                    loadingPending = false;
                }
                break;
            case CONTENT_FROM_NEW_RELATED_NEWS_COMMODITY:
                RelatedSymbols.setListener(new NewsReadyCallback(this));
                NewsCache2.setEventListener(new NewsContentCallback(this));
                NewsCache2.markCommodityRead(RelatedNewsCommodity.commodityId, null, 0);
                RelatedSymbols.requestRelated(String.valueOf(RelatedNewsCommodity.commodityId));
                if(loadingPending  && !Client.isLoggedIn() ){
                    ToastHelper.showToast(this,
                            Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
                    loadingDialog.cancel();
                    loadingPending = false;
                }
                break;
            default:
                break;
        }
        // startLoading has just set loaderThread for every other content type, so this block
        // starts no second thread on the path shown.
        if (loaderThread == null  && contentType != CONTENT_FROM_MAIN_NEWS_COMMODITY) {
            loaderThread = new Thread(connectionWaiter);
            loaderThread.start();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The null casts pick the setter overload for each listener type; clearing them keeps
        // callbacks from reaching a paused activity.
        NewsCache2.setEventListener((NewsEventListener) null);
        NewsCache2.setItemListener( (NewsItemListener) null);
        RelatedSymbols.setListener((RelatedSymbolsListener)null);
        // Only has an effect on API 18 and below.
        saveScale();
        loaderThread = null;
    }

    void showEntry(NewsEntry article) {
        // Navigation is locked and shown pressed while the body loads; prepareHtml unlocks it once
        // content arrives.
        prevButton.setClickable(false);
        prevButton.setSelected(true);
        nextButton.setClickable(false);
        nextButton.setSelected(true);
        if(!isRunning) {
            // Shows a one-based position; sectorIndex 0 with 12 items gives "1/12".
            countView.setText((MainNewsActivity.sectorIndex + 1) + "/" + MainNewsActivity.newsItems.size());
        }
        if(loadingPending  && !Client.isLoggedIn() ){
            ToastHelper.showToast(this,
                    Quadetec.getAppContext().getString(ResourceIds2.plz_connect_first));
            loadingDialog.cancel();
            loadingPending = false;
        }
        updateText(article.getTitle(), article.getDate(), article.getTime(), MainNewsActivity.sectorIndex, MainNewsActivity.newsItems.size());
        loadHtml(article.getContent());

    }

    public void reloadContent(){
        applyScale();
        // Reads the "link" and "sn" values of the selected main-news item; sn must be a decimal
        // integer or Integer.valueOf throws NumberFormatException.
        currentLink = MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("link");
        webView.loadUrl(currentLink);
        newsStore.markRead(Integer.valueOf(MainNewsActivity.newsItems.get(MainNewsActivity.sectorIndex).get("sn")), 1);
    }


    void showRow(NewsRow article){
        // For a NewsRow the content getter fills the header and the title getter holds the body,
        // the reverse of NewsEntry.
        updateText(article.getContent(), article.getDate(), article.getSectorId(), NewsCommodity.selectedPosition, NewsCommodity.items.size());
        loadHtml(article.getTitle());
    }

    public void showItem(NewsItem item) {
        // Position and count come from RelatedNewsCommodity.newsList, matching the list this item
        // was taken from.
        updateText(item.getTitle(), item.getDate(), item.getTime(), RelatedNewsCommodity.selectedIndex, RelatedNewsCommodity.newsList.size());
        loadHtml(item.getContent());
    }
    public void displayRow(NewsRow row) {
        // Same field mapping as showRow, but position and count come from
        // RelatedNewsCommodity.newsObjects.
        updateText(row.getContent(), row.getDate(), row.getSectorId(), RelatedNewsCommodity.selectedIndex, RelatedNewsCommodity.newsObjects.size());
        loadHtml(row.getTitle());
    }


    /*
		 * Helper methods
		 */
    public void saveScale() {
    	  // Zoom is stored only up to API 18, in the private "newsContent" preferences; commit
    	  // writes synchronously.
    	  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SharedPreferences prefs = getSharedPreferences("newsContent",Context.MODE_PRIVATE);
            SharedPreferences.Editor e = prefs.edit();
            e.putFloat("newsContentScale", webView.getScale());
            e.commit();
    	  }
    }

    public void applyScale() {
        // On API 18 and below the saved scale is used, falling back to defaultScale; newer
        // versions always use defaultScale. setInitialScale takes a percentage, so 2.0 becomes
        // 200.
        Float scale = 0.0f;
    	  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SharedPreferences prefs = getSharedPreferences("newsContent",Context.MODE_PRIVATE);
            scale = prefs.getFloat("newsContentScale", defaultScale());
    		webView.setInitialScale((int) (100 * scale));

        } else {
    		scale = defaultScale();
    		webView.setInitialScale((int) (100 * scale));

        }
    }


    
    /**
     * Chooses a zoom factor from the default display's pixel width: above 1000 gives 3.7, 481 to
     * 1000 gives 2, and 480 or less gives 1.5. A 720-pixel screen gets 2, which applyScale turns
     * into an initial scale of 200%.
     */
    public float defaultScale() {
    	
    	@SuppressWarnings("deprecation")
		android.view.Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE) ).getDefaultDisplay();
    	  int width = display.getWidth();
    	  
    	  if(width>1000){
    		 
    		  return 3.7f;
    	  }
    	  else if(width > 480 ) {
    		 
    		 return 2f;
                   }else {
    		 
    		 return 1.5f;
                   }
    }
    
   
   

    /** Stops the article still loading, so it can't show up over the next one. */
    public void cancelPending() {
        webView.stopLoading();
        // Only the reference is dropped; the running thread is not interrupted.
        loaderThread = null;
    }

    public void clearWebView(){
    	// Loads an empty document, which blanks the view without any network request.
    	webView.loadDataWithBaseURL(null,"","text/html",  "UTF-8", null);
    }
    
    
    /**
     * Turns an article body into a document for the WebView; a null source gives "" and leaves the
     * buttons locked and the dialog open.
     */
    public String prepareHtml(String source) {
        String html;

        if (source == null) {
            html = "";
        } else {
            // The wide viewport is off by default and turned back on only for V2 content.
            webView.getSettings().setUseWideViewPort(false);

            if (source.contains("<V2>")) {
            	// V2 content needs the wide viewport and bordered fixed tables
            	webView.getSettings().setUseWideViewPort(true);

            	html = source.replace("fix=1>", " fix=1 border=1>");
            } else if (source.contains("<table")) {
            	// Table content keeps its markup but loses every line break tag.
            	html = source.replace("<br>","");
            } else {
            	
                // The test is case-sensitive, so "<HTML>" gets wrapped again. "Hello" becomes
                // "<html><body>Hello</body></html>".
                if (!source.contains("<html>")) {
                    html = "<html>";
                    html += "<body>";
                    html += source;
                    html += "</body></html>";

                } else {
                    html =  source;
                }

            }
            // Every branch above yields non-empty text, including "" wrapped in html tags, so any
            // non-null source unlocks the buttons and ends loading.
            if (html.length() > 0) {
                prevButton.setClickable(true);
                prevButton.setSelected(false);
                nextButton.setClickable(true);
                nextButton.setSelected(false);
                loadingDialog.cancel();
                loadingPending = false;
            }
        }

        return html;
    }

    /**
     * The parameter holds the body markup, not an address; the fixed base URL lets relative links
     * and images resolve against the news site and also serves as the history URL.
     */
    public void loadHtml(String link) {
    	applyScale();
    	webView.loadDataWithBaseURL("http://www.newsportal.example/index.php",prepareHtml(link),  "text/html", "UTF-8", "http://www.newsportal.example/index.php");
    	
    }

    public void updateText(final String name, final int updateDate, final int updateTime, final int index,final int count) {

        // Posted to the UI thread so it can be called from loader and callback threads; this
        // version takes int date and time.
        runOnUiThread(new NewsTextUpdater(this, name, index, count, updateDate, updateTime));



    }
    public void updateArticleInfo(final String name, final String updateDate, final String updateTime, final int index, final int count) {

        // String date and time version, used for the map-based lists.
        runOnUiThread(new NewsArticleInfoUpdater(this, name, index, count, updateDate, updateTime));
    }



    public void dispatchEvent(final int type, final Object data) {

        // Events without data are dropped; the rest are handled by NewsDispatchTask on the UI
        // thread.
        if (data == null) {
            return;
        }
        runOnUiThread(new NewsDispatchTask(this, data, type));


    }



    public void updateSymbols() {
          // The size is read without holding the list's lock; buildSymbolButtons takes the lock
          // itself.
          if (RelatedSymbols.symbols.size() == 0) {
              chartRow.setVisibility(View.GONE);
          } else {
              chartRow.setVisibility(View.VISIBLE);
              buildSymbolButtons();
              showChartFragment();
          }
        
  }


    public void buildSymbolButtons() {
        // Holds the list's monitor for the whole rebuild so its size and entries stay consistent
        // during the loop.
        synchronized (RelatedSymbols.symbols) {
            buttons = new MainButton[RelatedSymbols.symbols.size()];
            int j = 0;
            MainButton button;
            CommodityData commodity;
            // Each button is a quarter of the screen width minus 10 pixels, so about four fit per
            // row.
            LayoutParams params = new LayoutParams(getWindowManager().getDefaultDisplay().getWidth() / 4 - 10, LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 2, 2, 2);
            buttonLayout.removeAllViews();

            if (RelatedSymbols.symbols.size() == 0) return;

            for (int i = 0; i < RelatedSymbols.symbols.size(); i++) {
                SymbolEntry symbol = RelatedSymbols.symbols.get(i);
                // Symbols are matched by the key "stockCode:identCode"; any with no store entry
                // get no button.
                commodity = CommodityData.securitiesStore.get(symbol.getStockCode() + ":" + symbol.getIdentCode());

                if (commodity != null && j < buttons.length) {

                    button = new MainButton(this, null);
                    button.setText(commodity.getName());
                    if (j == 0){
                        button.setSelected(true);
                    }else{
                        button.setSelected(false);
                    }

                    // The id is the symbol's index in the list, not the button index, so it points
                    // back to the right symbol even after skips. With symbols [A unknown, B, C],
                    // buttons[0] is B with id 1 and selected, buttons[1] is C with id 2, and
                    // buttons[2] stays null.
                    button.setId(i);
                    button.setOnClickListener(new NewsTabClickListener(this));
                    buttonLayout.addView(button, params);

                    buttons[j] = button;
                    j++;
                }
            }
            // If no symbol matched, the row is hidden; otherwise the selected key is taken from
            // the first list entry, whether or not it got a button.
            if(buttonLayout.getChildCount() == 0) {
                chartRow.setVisibility(View.GONE);
            } else {
                if (RelatedSymbols.symbols.size() > 0) {
                    PortfolioManager.setSelectedKey(RelatedSymbols.symbols.get(0).getStockCode() + ":" + RelatedSymbols.symbols.get(0).getIdentCode());
                }
            }
        }
    }

    public void showChartFragment() {
        // The first call adds the fragment to the frame, and commit schedules this rather than
        // running it at once; later calls only refresh the existing fragment.
        if (chartFragment == null) {
            chartFragment = new NewsChartFragment();
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(ViewIds.framelayout1, chartFragment);
                ft.commit();
            }

        } else {
            chartFragment.refreshData();
        }

    }

}
