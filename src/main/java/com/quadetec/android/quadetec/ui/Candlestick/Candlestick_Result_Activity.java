/*
 * Shows a list of candlestick screening results passed in through the launching intent, alongside
 * a grid of tracked results and a grid of items from one portfolio, with a trash icon as a drop
 * target. onCreate reads the extras, binds the views and builds TrackManager and the adapters, and
 * onResume then fills everything through refreshView. onResume registers PortfolioManager
 * callbacks and reopens TrackManager, and onPause clears the callbacks and closes it, so the two
 * calls must stay paired. Adding a track is capped at 12 together with the stored track count, and
 * adding to a portfolio is capped by the server-configured item limit.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ServerConfig;
import com.quadetec.android.quadetec.data.equationscreener.TrackManager;
import com.quadetec.android.quadetec.data.equationscreener.eq_paser;
import com.quadetec.android.quadetec.data.portfolio2.BooleanCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio2.StringCallback;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.DragImage;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.quadetec.ui.watchlist.WiselyNotifySetting;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Candlestick_Result_Activity  extends ActionMenuActivity{
	Context context;
	ArrayList<eq_paser.resultitem> resultItems;
	TextView titleView, timeView, resultView;
	String title, date = "", lastSymbol;
	/**
	 * portfolioIndex selects which PortfolioManager.portfolios entry the portfolio grid shows.
	 * portfolioCount is the number of tracks already stored for this search, and addToTrack adds
	 * it to trackedItems.size() when checking the cap of 12.
	 */
	int searchId, function, total, period = 0, portfolioIndex = 0, portfolioCount = 0, pendingCount = 0, maxCount = 0, portfolioLimit;
	ResultItemAdapter resultAdapter;
	GridView resultGrid, trackGrid, portfolioGrid;
	/**
	 * Each entry is a map with the keys "Id" and "time". refreshView replaces the whole list with
	 * what loadTrackIds returns.
	 */
	List<HashMap<String, String>> trackedItems = new ArrayList<HashMap<String, String>>();
	TrackManager equationSearch;
	HashMapListAdapter trackAdapter;
	ButtonListAdapter portfolioAdapter;
	TableRow headerRow, headerRow2;
	ImageView trashIcon;
	List<String> portfolioSymbols = new ArrayList<String>();
	DragImage layoutHelper;
	/**
	 * Filled in place by getLocationOnScreen on each hit test, so only index 1 (the top edge) is
	 * read.
	 */
	int[] resultGridLoc = new int[2], trackGridLoc = new int[2], portfolioGridLoc = new int[2], trashLoc = new int[2];
	int selectedIndex = -1;
	LinearLayout messageLayout;
	FakeSpinnerButton groupButton;
	/**
	 * A null value doubles as the "not pulsing" flag for startTrashAnimation and
	 * stopTrashAnimation.
	 */
	Animation trashAnimation = null;
	View.OnTouchListener touchListener = new ResultTouchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes without building any views.
        if (bundle != null) {
            title = bundle.getString("title");
            searchId = bundle.getInt("id");
            function = bundle.getInt("function");
            date = bundle.getString("date");
            // The key is spelled "totle" and has to match the key the sender uses.
            total = bundle.getInt("totle");
            period = bundle.getInt("period");
            resultItems = bundle.getParcelableArrayList("result");
            setContentView(LayoutIds.candlestick_result);
            titleView = (TextView) findViewById(ViewIds.textView1);
            timeView = (TextView) findViewById(ViewIds.tv_time);
            resultView = (TextView) findViewById(ViewIds.tv_result);
            resultGrid = (GridView) findViewById(ViewIds.gv_result);
            trackGrid = (GridView) findViewById(ViewIds.gridView1);
            portfolioGrid = (GridView) findViewById(ViewIds.GridView2);
            headerRow = (TableRow) findViewById(ViewIds.tableRow3);
            headerRow2 = (TableRow) findViewById(ViewIds.TableRow01);
            
            groupButton = (FakeSpinnerButton) findViewById(ViewIds.bt_group);
            trashIcon = (ImageView) findViewById(ViewIds.trash);
            messageLayout = (LinearLayout) findViewById(ViewIds.msg);
            titleView.setText(title);
            layoutHelper = new DragImage(this);
            // loadResults must run here because refreshView, called from onResume, uses the
            // equationSearch and trackAdapter it creates.
            loadResults();
            initPortfolioGrid();
            resultAdapter = new ResultItemAdapter(this, this);
            resultGrid.setAdapter(resultAdapter);
        } else
            finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (equationSearch != null) {
            // The TrackManager is reinitialised on every resume because onPause closes it.
            equationSearch.init(this);
        }
        refreshView();
        // The PortfolioManager callbacks are only set while the activity is in the foreground and
        // are cleared again in onPause.
        PortfolioManager.setListener(new ResultDataListener(this));
        PortfolioManager.setEventHandler(new RefreshListener(this));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        trackGrid.setOnTouchListener(null);
        resultGrid.setOnTouchListener(null);
        PortfolioManager.setEventHandler((StringCallback) null);
        PortfolioManager.setListener((BooleanCallback) null);
        if (equationSearch != null) {
            equationSearch.close();
        }
        layoutHelper.dismiss();
    }
    
    public void loadResults() {
        trackAdapter = new HashMapListAdapter(this, this);
        trackGrid.setAdapter(trackAdapter);
        equationSearch = new TrackManager(this);
        // The count is taken once for this search id, function and period and is not refreshed
        // when tracks are added or removed here.
        portfolioCount = equationSearch.countTracks(searchId, function, period);
    }
    
    public void initPortfolioGrid() {
        portfolioLimit = getPortfolioLimit();
        portfolioAdapter = new ButtonListAdapter(this, this);
        portfolioGrid.setAdapter(portfolioAdapter);
        groupButton.setOnClickListener(new GroupSelectClickListener(this));
    }
    
    public void refreshView() {
        // An empty date means the search was never run. Otherwise dashes become slashes, so a
        // "yyyy-MM-dd" value shows as "yyyy/MM/dd".
        if (date.length() == 0)
            timeView.setText(getResources().getString(ResourceIds2.eqresult_never_search));
        else
            timeView.setText(date.replaceAll("-", "/"));
        updateCountText();
        resultAdapter.notifyDataSetChanged();
        // loadTrackIds receives the current list, and its return value becomes the new list.
        trackedItems = equationSearch.loadTrackIds(searchId, function, period,
                trackedItems);
        trackAdapter.notifyDataSetChanged();
        
        loadPortfolioItems(portfolioIndex);
    }
    
    public void updateCountText() {
        // For a total of 1 to 100, total is overwritten with the number of items received, so a
        // total of 80 with 75 items shows 75. Above 100 the "over" string is used with the total
        // unchanged. A total of 0 or less shows the no-data text. The "count" placeholder in
        // either string is replaced by the total.
        if (total > 0) {
            String str;
            if (total <= 100) {
                str = getResources().getString(ResourceIds2.kline_result);
                total = (total == resultItems.size()) ? total : resultItems.size();
            }
            else
                str = getResources().getString(ResourceIds2.kline_result_over);
            str = str.replaceAll("count", String.valueOf(total));
            resultView.setText(getResources().getString(ResourceIds2.eq_result) + str);
        } else {
            resultView.setText(getResources().getString(ResourceIds2.eq_result) + ": " +
                    getResources().getString(ResourceIds2.eq_result_nodata));
        }
    }
    
    // Returns the area under the dragged icon: 0 result grid, 1 track grid,
    // 2 portfolio grid, 3 trash, -1 none.
    int hitTestArea(float x, float y) {
        // The icon size lets the test match when either the icon's top (y) or its bottom (y +
        // iconHeight) falls strictly inside an area. Example: a grid with top 300 and height 200,
        // and an icon 50 high: y = 260 hits because 310 is inside, but y = 250 misses because 300
        // is not greater than 300.
        int iconHeight = this.layoutHelper.getImageView().getHeight();
        int iconWidth = this.layoutHelper.getImageView().getWidth();
        int hitIndex = -1;
        // The checks run in order and later ones overwrite earlier
        // ones, so trash wins over portfolio, portfolio over track, and track over result.
        if (this.resultGrid.getVisibility() == View.VISIBLE)
        {
            this.resultGrid.getLocationOnScreen(this.resultGridLoc);
            if (((y > this.resultGridLoc[1]) && (y < this.resultGridLoc[1] + this.resultGrid.getHeight()))
                    || ((y + iconHeight > this.resultGridLoc[1]) && (y + iconHeight < this.resultGridLoc[1] + this.resultGrid.getHeight())))
            {
                hitIndex = 0;
            }
        }
        if (this.trackGrid.getVisibility() == View.VISIBLE)
        {
            this.trackGrid.getLocationOnScreen(this.trackGridLoc);
            if (((y > this.trackGridLoc[1]) && (y < this.trackGridLoc[1] + this.trackGrid.getHeight()))
                    || ((y + iconHeight > this.trackGridLoc[1]) && (y + iconHeight < this.trackGridLoc[1] + this.trackGrid.getHeight())))
            {
                hitIndex = 1;
            }

        }
        if (this.portfolioGrid.getVisibility() == View.VISIBLE)
        {
            this.portfolioGrid.getLocationOnScreen(this.portfolioGridLoc);
            if (((y > this.portfolioGridLoc[1]) && (y < this.portfolioGridLoc[1] + this.portfolioGrid.getHeight()))
                    || ((y + iconHeight > this.portfolioGridLoc[1]) && (y + iconHeight < this.portfolioGridLoc[1] + this.portfolioGrid.getHeight())))
            {
                hitIndex = 2;
            }
        }
        if (this.trashIcon.getVisibility() == View.VISIBLE)
        {
            this.trashIcon.getLocationOnScreen(this.trashLoc);
            // The trash test also checks x: more than half of the icon's width must reach past the
            // trash icon's left edge. The grids are matched on y alone.
            if ((((y > this.trashLoc[1]) && (y < this.trashLoc[1] + this.trashIcon.getHeight()))
                    || ((y + iconHeight > this.trashLoc[1]) && (y + iconHeight < this.trashLoc[1] + this.trashIcon.getHeight())))
                    && (x + iconWidth / 2 > this.trashLoc[0]))
            {
                hitIndex = 3;
            }
        }
        return hitIndex;
    }
    
    final void startTrashAnimation() {
        // Only one animation runs at a time. It scales the trash icon from 1.0 to 1.5 about its
        // centre over 800 ms, repeating forever and reversing, so it pulses until stopped.
        if (trashAnimation == null) {
            trashAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F,
                    trashIcon.getWidth() / 2, trashIcon.getHeight() / 2);
            trashAnimation.setDuration(800);
            trashAnimation.setRepeatCount(-1);
            trashAnimation.setFillAfter(false);
            trashAnimation.setInterpolator(new DecelerateInterpolator());
            trashAnimation.setRepeatMode(Animation.REVERSE);
            trashIcon.startAnimation(trashAnimation);
        }
    }
    
    final void stopTrashAnimation() {
        if (trashAnimation != null) {
            // The field is set back to null afterwards, so the next start builds a fresh
            // animation.
            trashAnimation.reset();
            trashAnimation.cancel();
            trashAnimation = null;
        }
    }
    
    public String getSymbolDisplayName(String symbol) {
        String text = "";
        // A symbol absent from securitiesStore yields an empty string. A "US" code shows the
        // exchange value, and any other code shows the name.
        CommodityData data = CommodityData.securitiesStore.get(symbol);
        if (data != null) {
            if (data.getCode().equals("US"))
                text = data.getExchange();
            else
                text = data.getName();
        }
        return text;
    }
    
    public String formatSymbolText(String source, String symbol) {
    	String ret = source;
        // In the US region the "&symbol" placeholder is replaced inside the text. Elsewhere the
        // symbol is appended after a space.
        if (Quadetec.isUsRegion()) {
        	ret = ret.replace("&symbol", symbol);
        } else {
        	ret += " " + symbol;
        }
        return ret;
    }
    
    public void removeFromTrack(String symbol, String time) {
        HashMap map = new HashMap();
        map.put("Id", symbol);
        map.put("time", time);
        // HashMap equality compares entries, so a fresh map with the same "Id" and "time" removes
        // the matching entry from trackedItems.
        trackedItems.remove(map);
        equationSearch.deleteTrack(symbol, searchId, function, period, time);
        ToastHelper.showToast(context, formatSymbolText(getResources().getString(ResourceIds2.track_tip_removetrack), getSymbolDisplayName(symbol)));
    }
    
    public void addToTrack(eq_paser.resultitem ri) {
        // The cap counts tracks shown here plus the stored count. The result adapter is still
        // notified so the result grid redraws even though nothing was added.
        if (trackedItems.size() + portfolioCount >= 12) {
            ToastHelper.showToast(
                    context, getResources().getString(ResourceIds2.track_tip_trackMax));
            resultAdapter.notifyDataSetChanged();
            return;
        }
        // insertTrack returning false is taken to mean the item is already tracked.
        boolean b = equationSearch.insertTrack(ri.getName(), ri.getScore(), date, searchId, function, period, ri.getRank());
        if (b) {
            ToastHelper.showToast(context, formatSymbolText(getResources().getString(ResourceIds2.track_tip_addtrack), getSymbolDisplayName(ri.getName())));
            HashMap map = new HashMap();
            map.put("Id", ri.getName());
            map.put("time", date);
            if (!trackedItems.contains(ri)) {
                trackedItems.add(map);
            }
        } else {
            ToastHelper.showToast(context, getResources().getString(ResourceIds2.track_tip_hadaddtrack));
        }
        // Both grids are redrawn whether or not the insert succeeded.
        trackAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
    }
    
    public void loadPortfolioItems(int index) {
        portfolioSymbols.clear();
        // index must be a valid position in PortfolioManager.portfolios. The symbol list is copied
        // here, and the text update is posted with runOnUiThread.
        portfolioSymbols.addAll(PortfolioManager.portfolios.get(index).items);
        runOnUiThread(new UpdateSymbolTextRunnable(this, index));
    }
    
    private int findPortfolioContaining(String code) {
        int i;
        // Returns the first portfolio other than the current one that holds code, or -1 if there
        // is none.
        for (i = 0; i < PortfolioManager.portfolios.size(); i++) {
            if (PortfolioManager.portfolios.get(i).items.contains(code)
                    && this.portfolioIndex != i) {
                return i;
            }
        }
        return -1;
    }
    
    private void showExistDialog(String code, int index, int index2) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        String msg = this.getResources().getString(
                ResourceIds2.portfolio_hasExist);
        String name = (PortfolioManager.portfolios
                .get(index2)).getPortfolioName();
        // The "&s" placeholder takes the name of the portfolio at index2. The caller passes
        // portfolioIndex for it.
        msg = msg.replace("&s", name);
        dialog.setMessageCompat(msg);
        // The cancel-labelled text goes on the positive button and only dismisses. The ok-labelled
        // text goes on the negative button and runs AddPortfolioConfirmListener with index and
        // code.
        dialog.setPositiveButton(getResources().getString(ResourceIds2.eq_alertcancel), new NotifyDialogDismissListener(this));
        dialog.setNegativeButton(getResources().getString(ResourceIds2.eq_alertok),
                new AddPortfolioConfirmListener(this, index, code));

        dialog.create().show();
    }
    
    void addToPortfolio(String code) {

        // There are four outcomes. If the item is already in the current portfolio, a toast is
        // shown. If the item count across all portfolios has reached the limit, a "full" toast is
        // shown. If another portfolio already holds it, the dialog asks first. Otherwise the item
        // is added.
        if (PortfolioManager.portfolios.get(portfolioIndex)
                .items.contains(code)) {
            ToastHelper.showToast(this,
                    getResources().getString(ResourceIds2.track_tip_hadaddportfolio));
            resultAdapter.notifyDataSetChanged();
        } else if (PortfolioManager.countItems() >= portfolioLimit) {
            ToastHelper.showToast(context,
                    this.getResources().getString(ResourceIds2.portfolioitem_full));
            resultAdapter.notifyDataSetChanged();
        } else {
            int index = this.findPortfolioContaining(code);
            if (index == -1) {
                // The order is: add the item, register its notify callback, call
                // selectPortfolio(99), then rebuild the grid from the updated item list.
                PortfolioManager.portfolios.get(portfolioIndex)
                        .addItem(code);

                WiselyNotifySetting.addCallback(code);

                PortfolioManager.selectPortfolio(99);
                loadPortfolioItems(portfolioIndex);

                ToastHelper.showToast(this,
                        formatSymbolText(this.getResources().getString(
                                ResourceIds2.track_tip_addportfolio),
                                getSymbolDisplayName(code)));
                resultAdapter.notifyDataSetChanged();
            } else {
                this.showExistDialog(code, index, portfolioIndex);
            }

        }
    }
    
    private int getPortfolioLimit() {
        // This reads the limit each time it is called. initPortfolioGrid caches the value once in
        // portfolioLimit.
        return ServerConfig.getInstance().getMaxPortfolioItems();
    }
    
    void setNotifyCondition(String code)
    {
        // Despite its name, this removes code from the current portfolio. It remembers the code in
        // lastSymbol and drops both its notify callback and its stored "WatchListNotifyCondition"
        // value.
        this.lastSymbol = code;
        PortfolioManager.portfolios.get(this.portfolioIndex)
        .removeItem(code);
        PortfolioManager.selectPortfolio(99);

        WiselyNotifySetting.removeCallback(code);

        WiselyNotifySetting.notifyConditions.removeValue("WatchListNotifyCondition", code);
    }
    
}
