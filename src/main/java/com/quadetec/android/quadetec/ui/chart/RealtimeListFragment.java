/*
 * Shows the real-time tick list for the portfolio's current symbol, together with a paged info
 * area (a ViewPager of InfoMsg views) and a row of up to five page indicator images. Tick rows are
 * copied from the symbol's StockRecord into the ticks list by loadTicks and shown through
 * RealtimeAdapter. onActivityCreated and reinitialize (called on every resume while activity is
 * set) both rebuild the list, adapter and pager. While resumed, quoteListener is registered with
 * StockRecord so that updates for the current symbol trigger a UI-thread refresh. onPause and
 * onStop unregister it, and onPause also saves the info selection and starts or stops the bid/ask
 * query.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseFragment2;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.Quadetec1;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.InfoMsg;
import com.quadetec.android.quadetec.ui.util.InfoPreferences;
import com.quadetec.android.quadetec.ui.util.InfoSelectionState;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealtimeListFragment extends BaseFragment2 {

    /**
     * Both fields are resolved when the fragment is constructed, so PortfolioManager.symbolCache
     * must already hold an entry for the current symbol; reinitialize resolves them again on each
     * resume.
     */
    String stockCode = PortfolioManager.getCurrentSymbol();
    StockRecord tickData = PortfolioManager.symbolCache.get(stockCode).quoteHolder;
    ListView realtimeListView;
    RealtimeAdapter tickAdapter;
    /**
     * Starts as the immutable empty list; loadTicks always replaces it with a new ArrayList copy
     * rather than changing it in place.
     */
    List<TickView> ticks = Collections.emptyList();
    /**
     * These views are static, so they are shared by every instance of the fragment and keep their
     * last values after a view is gone; setInfoTag and clearInfoTag reach infoPager through this
     * field.
     */
    static TextView countHeader;              /* 筆數header*/
    static TextView headerView02;
    static TextView headerView03;
    static ViewPager infoPager;               /*下面index pager頁*/
    TickView latestTick;
    InfoMsg infoMsg;
    RealtimeViewHolder detailState;
    InfoSelectionState infoStateStore = new InfoSelectionState();//儲存state
    boolean isHongKong = false;  //是否為港股
    boolean isIndex = false;     //是否為index類型
    /**
     * Filled from the activity by updatePageIndicators; the per-type visible counts computed there
     * are derived from this fixed length of five.
     */
    ImageView[] pageImages = new ImageView[5];
    Activity activity = null;
    /**
     * Read by UiRefreshTask, which skips reloading ticks while it is true; onOptionsItemSelected
     * sets it only around the scroll-to-top selection.
     */
    boolean menuScrolling;
    float scrollStartX, scrollStartY;

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The host activity comes from TabFragment's static field rather than getActivity();
        // updatePageIndicators, setupPager and UiQuoteListener all use this reference, and
        // reinitialize does nothing while it is null.
        activity = TabFragment.activity;

        DisplayMetrics dm = new DisplayMetrics();
        //取得螢幕寬度與高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);//get screen pixels
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        // With no container no view is inflated, and the getView() calls in onActivityCreated then
        // depend on a view having been created here.
        return container == null ?
                null :
                inflateLayout(layoutInflater, container, LayoutIds.layout_realtimelist);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChartView.dirty = false;

        String symbol = PortfolioManager.getCurrentSymbol();
        PortfolioEntry portfolioEntry = PortfolioManager.symbolCache.get(symbol);
        // Without a cache entry, isIndex and isHongKong keep their previous values.
        if (portfolioEntry != null) {
            CommodityData securityData = CommodityData.securitiesStore.get(portfolioEntry.getKey());
            isIndex = securityData != null
                    && (securityData.getType() == ProductType.Index || securityData.getType() == ProductType.MarketIndex);
            // isHongKong and isIndex are both recomputed on every call.
            if (portfolioEntry.getCode().compareTo("HK") == 0)
                isHongKong = true;
            else
                isHongKong = false;
        }
        infoPager = (ViewPager) getView().findViewById(ViewIds.info_pager_detail);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) infoPager.getLayoutParams();

        // The pager's layout weight depends on product type, region and smallestScreenWidthDp; for
        // example a non-index symbol in the Taiwan region on a 400dp device fails the 800 check,
        // passes the 360 check and gets 220, while an index on the same device gets 140.
        if (!isIndex) {
            if (Quadetec.isTaiwanRegion() || Quadetec.isChinaRegion()) {
                if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 800) {
                    lp.weight = 120;
                } else if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 360) {
                    lp.weight = 220;
                } else
                    lp.weight = 240;
            } else {
                if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 800) {
                    lp.weight = 100;
                } else {
                    lp.weight = 140;
                }
            }
        } else {
            if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 800) {
                lp.weight = 100;
            } else {
                lp.weight = 140;
            }
        }


        infoPager.setLayoutParams(lp);

        headerView02 = (TextView) getView().findViewById(ViewIds.realtimelist_HearderView02);
        headerView03 = (TextView) getView().findViewById(ViewIds.realtimelist_HearderView03);
        // Outside the Taiwan region the two extra header columns are removed from the layout.
        if (!Quadetec.isTaiwanRegion()) {
            headerView02.setVisibility(View.GONE);
            headerView03.setVisibility(View.GONE);
        }
        Quadetec1.setActive(true);
        realtimeListView = (ListView) getView().findViewById(ViewIds.realtimelist_ListView01);

        infoMsg = (InfoMsg) getView().findViewById(ViewIds.realtimelist_Liner01);
        // Ticks are loaded before the adapter is built and attached, so the first
        // notifyDataSetChanged reflects the current StockRecord.
        loadTicks();
        tickAdapter = new RealtimeAdapter(this, activity);

        realtimeListView.setOnScrollListener(tickAdapter);
        realtimeListView.setAdapter(tickAdapter);
        // Selecting getCount() puts the list at its end so the newest ticks are visible first.
        realtimeListView.setSelection(realtimeListView.getCount());
        tickAdapter.notifyDataSetChanged();

        // From here on, updates reported by StockRecord reach quoteListener; onPause and onStop
        // detach it again by passing null.
        StockRecord.setItemListener(quoteListener);
        // updatePageIndicators runs first so pageImages is filled before setupPager sets each
        // indicator's image.
        updatePageIndicators();
        setupPager();

    }

    /**
     * In the LPCB layout with a pending record, the list is trimmed to start at the last tick
     * whose serial does not exceed getCountB(); for serials 10, 11, 12 with countB 11, start
     * becomes 1 and ticks 11 and 12 are shown. If the first serial already exceeds countB, start
     * stays 0 and nothing is dropped. Every other case copies getItemsSynced() whole.
     */
    final void loadTicks() {

        if (Quadetec.isLpcbLayout()) {
            if (tickData.isPending()) {
                List<TickView> itemsSynced = tickData.getItemsSynced();
                ticks = new ArrayList<TickView>(itemsSynced);
                int start = 0;

                for (int i = 0; i < ticks.size(); i++) {
                    if (ticks.get(i).getSerial() > tickData.getCountB())
                        break;
                    else
                        start = i;
                }

                ticks = new ArrayList<TickView>(ticks.subList(start, ticks.size()));//從tickData.getCountB()以後開始顯示
            } else {
                ticks = new ArrayList<TickView>(tickData.getItemsSynced());
            }
        } else {
            ticks = new ArrayList<TickView>(tickData.getItemsSynced());
        }

    }

    /**
     * Splits the value into whole units of sixty and a remainder padded to two digits: 125 gives 2
     * and 5, so "2:05"; 600 gives "10:00".
     */
    String formatTime(int seconds) {
        Integer hh = (seconds / 60);
        Integer mm = (seconds % 60);
        Integer ss1 = (mm / 10);
        Integer ss2 = (mm % 10);

        String timeLine = hh.toString() + ":" + ss1.toString() + ss2.toString();
        return timeLine;
    }

    /**
     * A current value of zero maps to colorZero before any comparison; otherwise rising, falling
     * or unchanged against before picks up, down or zero, e.g. now 10.5 against 10.0 gives
     * colorUp.
     */
    final int colorFor(float now, float before) {
        return now == 0 ?
                ColorPalette.colorZero :
                now > before ?
                        ColorPalette.colorUp :
                        now < before ?
                                ColorPalette.colorDown : ColorPalette.colorZero;
    }

    @Override
    public void onResume() {
        super.onResume();
        // reinitialize re-reads the current symbol and its StockRecord, so a symbol selected while
        // the fragment was paused is picked up here.
        refresh();
    }

    public void refresh() {
        reinitialize();
        onDataChanged();
    }


    /**
     * Repeats the view setup of onActivityCreated for the symbol that is current now, without the
     * pager weight calculation; the pager, list view and info area are found through the activity,
     * the header views through getView().
     */
    private void reinitialize(){
        ChartView.dirty = false;
        stockCode = PortfolioManager.getCurrentSymbol();
        // As with the field initializer, this needs a cache entry for the current symbol.
        tickData = PortfolioManager.symbolCache.get(stockCode).quoteHolder;

        if(activity != null) {
            infoPager = (ViewPager) activity.findViewById(ViewIds.info_pager_detail);
            countHeader = (TextView) getView().findViewById(ViewIds.realtimecount_HearderView06);

            headerView02 = (TextView) getView().findViewById(ViewIds.realtimelist_HearderView02);
            headerView03 = (TextView) getView().findViewById(ViewIds.realtimelist_HearderView03);

            if(!Quadetec.isTaiwanRegion()){
                headerView02.setVisibility(View.GONE);
                headerView03.setVisibility(View.GONE);
            }

            Quadetec1.setActive(true);
            realtimeListView = (ListView) activity.findViewById(ViewIds.realtimelist_ListView01);

            infoMsg = (InfoMsg)activity.findViewById(ViewIds.realtimelist_Liner01);

            loadTicks();
            tickAdapter = new RealtimeAdapter(this, activity);
            realtimeListView.setOnScrollListener(tickAdapter);
            realtimeListView.setAdapter(tickAdapter);
            realtimeListView.setSelection(realtimeListView.getCount());
            tickAdapter.notifyDataSetChanged();

            StockRecord.setItemListener(quoteListener);
            String symbol = PortfolioManager.getCurrentSymbol();
            PortfolioEntry portfolioEntry = PortfolioManager.symbolCache.get(symbol);
            if(portfolioEntry != null) {
                CommodityData securityData = CommodityData.securitiesStore.get(portfolioEntry.getKey());
                isIndex = securityData != null
                        && (securityData.getType() == ProductType.Index || securityData.getType() == ProductType.MarketIndex);
                if(portfolioEntry.getCode().compareTo("HK") == 0)
                    isHongKong = true;
                else
                    isHongKong = false;
            }
            updatePageIndicators();
            setupPager();
        }
    }/*----reinitialize()----*/


    @Override
    public void onPause() {
        super.onPause();
        // The selection is saved first while infoMsg still holds it, then the listener is detached
        // so no refresh is posted while paused, then subscribeQuotes adjusts the bid/ask query.
        saveInfoState();
        StockRecord.setItemListener((ItemUpdatedListener) null);
        subscribeQuotes();
    }

    /**
     * Stores the info area's type, channel and show-type selection together with the current
     * symbol and persists them through InfoPreferences; nothing is saved if the info view was
     * never found.
     */
    private void saveInfoState() {//tab切換儲存選取狀態
        if(infoMsg != null) {
            infoStateStore.update(infoMsg.getTypeNumber(), infoMsg.getChannelNumber(), infoMsg.getShowTypeID(), PortfolioManager.getCurrentSymbol());
            InfoPreferences.save(infoStateStore);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // menuScrolling is true only for the duration of this synchronous setSelection call.
            case 0: // Scroll to top
                menuScrolling = true;
                realtimeListView.setSelection(0);
                menuScrolling = false;
                break;
            case 1: // Scroll to bottom
                // Scrolling to the bottom leaves the flag cleared, so incoming updates reload the
                // tick list.
                menuScrolling = false;
                realtimeListView.setSelection(realtimeListView.getCount() - 1);
                break;
        }
        // Returns true for every item, including ids other than 0 and 1.
        return true;
    }

    /**
     * One listener per fragment instance, holding a back-reference to it; registered with
     * StockRecord while the fragment is active.
     */
    private ItemUpdatedListener quoteListener = new UiQuoteListener(this);
    private String currentSymbol = PortfolioManager.getCurrentSymbol();

    public void onDataChanged() {

    }

    public void updatePageIndicators() {// show the page indicators that fit the current product type
        pageImages[0] = (ImageView) activity.findViewById(ViewIds.realtimelist_page_image1);
        pageImages[1] = (ImageView) activity.findViewById(ViewIds.realtimelist_page_image2);
        pageImages[2] = (ImageView) activity.findViewById(ViewIds.realtimelist_page_image3);
        pageImages[3] = (ImageView) activity.findViewById(ViewIds.realtimelist_page_image4);
        pageImages[4] = (ImageView) activity.findViewById(ViewIds.realtimelist_page_image5);

        // Outside Taiwan, one indicator is shown for each info view, starting from the first.
        if(!Quadetec.isTaiwanRegion()){
            int pageSize = infoMsg.getViews().size();
            for (int i = 0; i < pageImages.length; i++)
                pageImages[i].setVisibility(View.GONE);
            for (int i = 0; i < pageSize; i++)
                pageImages[i].setVisibility(View.VISIBLE);//顯示為亮
            return;
        }

        int countbmje = 0;
        int usgx = 0;
        int forex = 0;
        int future = 0;
        int index = 0;
        int other = 0;

        // Visible indicators out of five: without the LPCB layout, index shows 2, market index or
        // forex 3, US or GX stocks and plain futures 4, and futures with a non-empty future index
        // symbol and all other types 5; the LPCB layout shows one fewer in each case.
        countbmje = !Quadetec.isLpcbLayout()?(pageImages.length - 2):(pageImages.length - 3);
        usgx = !Quadetec.isLpcbLayout()?(pageImages.length - 1):(pageImages.length - 2);
        forex = !Quadetec.isLpcbLayout()?(pageImages.length + 0):(pageImages.length - 1);
        future = !Quadetec.isLpcbLayout()?(pageImages.length - 1):(pageImages.length - 2);
        index = !Quadetec.isLpcbLayout()?(pageImages.length - 3):(pageImages.length - 4);
        other = !Quadetec.isLpcbLayout()?(pageImages.length + 0):(pageImages.length - 1);

        String symbol = PortfolioManager.getCurrentSymbol();
        CommodityData securityData = CommodityData.securitiesStore.get(symbol);
        // All indicators are hidden first, so each branch below only turns on its leading count.
        for (int i = 0; i < pageImages.length; i++)
            pageImages[i].setVisibility(View.GONE);

        // Branches are tested in order, so a future with a non-empty future index symbol takes the
        // third branch and never reaches the plain future branch.
        if(securityData.getType() == ProductType.MarketIndex || securityData.getType() == ProductType.Forex) {
            for (int i = 0; i < countbmje; i++)
                pageImages[i].setVisibility(View.VISIBLE); //顯示為亮
        }
        else if(securityData.getType() == ProductType.Stock && (securityData.getCode().equals("US") || securityData.getCode().equals("GX"))){
            for (int i = 0; i < usgx; i++)
                pageImages[i].setVisibility(View.VISIBLE);
        }
        else if(securityData.getType() == ProductType.Future && (!(DataUtils.getFutureIndexSymbol().equals("")))){
            for (int i = 0; i < forex; i++)
                pageImages[i].setVisibility(View.VISIBLE); //顯示為亮
        }
        else if(securityData.getType() == ProductType.Future){
            for (int i = 0; i < future; i++)
                pageImages[i].setVisibility(View.VISIBLE); //顯示為亮
        }
        else if(securityData.getType() == ProductType.Index){
            for (int i = 0; i < index; i++)
                pageImages[i].setVisibility(View.VISIBLE); //顯示為亮
        }
        else{
            for (int i = 0; i < other; i++)
                pageImages[i].setVisibility(View.VISIBLE); //顯示為亮
        }
    }/*----updatePageIndicators()----*/

    /**
     * Finds the info view lazily when needed and shows it only while the fragment is attached to
     * an activity; UiRefreshTask calls this on each update.
     */
    public void updateInfoMsg() {
        if(infoMsg == null)
            infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtime_info);
        if(getActivity() != null)
            infoMsg.showIn(getActivity());
    }

    /**
     * Binds the info views to the pager and restores the last page from the "item" key of the
     * "info_item" preferences, falling back to page 0 when the stored index is not below the view
     * count; e.g. a stored 4 with three views opens page 0. The matching indicator gets the
     * pressed image and the rest get the released one.
     */
    public void setupPager() {
        if(infoMsg == null)
            infoMsg = (InfoMsg)getView().findViewById(ViewIds.realtimelist_Liner01);
        if(getActivity() != null) {
            infoMsg.showIn(getActivity());
            SharedPreferences prefs = activity.getSharedPreferences("info_item", Context.MODE_PRIVATE);
            infoPager.setAdapter(new ChartPagerAdapter3(this, infoMsg.getViews()));
            infoPager.setOnPageChangeListener(new ChartPageChangeListener(this));//ChartPageChangeListener.java

            int item = prefs.getInt("item", 0);
            if(item >= infoMsg.getViews().size())
                item = 0;

            infoPager.setCurrentItem(item);

            for (int i = 0; i < pageImages.length; i++){
                if (i == item)   //目前頁面
                    pageImages[i].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));//turn on pager image
                else   //其他頁面
                    pageImages[i].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_up));//turn off pager image
            }
            pageImages[item].setImageDrawable(getResources().getDrawable(DrawableRes.menupagebt_down));
        }
    }/*----setupPager()----*/

    @Override
    public void onStop() {
        super.onStop();
        StockRecord.setItemListener((ItemUpdatedListener) null);
    }

    /**
     * In the LPCB layout the bid/ask query for the current entry is started, otherwise it is
     * stopped; either way reloadPending is cleared.
     */
    final void subscribeQuotes() {

        PortfolioEntry currentEntry = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());

        if(Quadetec.isLpcbLayout()) {
            StockRecord.startBidAskQuery(currentEntry);
        }
        else
            StockRecord.stopBidAskQuery();
        FragmentTabActivity.reloadPending = false;

    }


    public boolean isStockType() {
        CommodityData sdata = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        return sdata.getType() == ProductType.Stock;
    }

    /**
     * Uses the static pager, so infoPager must already have been set by onActivityCreated or
     * reinitialize; clearInfoTag instead tolerates a null pager and resets the tag to an empty
     * string.
     */
    public static void setInfoTag(){
        infoPager.setTag("InfoMsg_Area");

    }

    public static void clearInfoTag(){
        if(infoPager != null) {
            infoPager.setTag("");
        }
    }

    /**
     * True for stocks and futures whose code is not "US"; a US stock gives false.
     */
    final boolean isStockOrFuture() {
        CommodityData sdata = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
        String code = sdata.getCode();
        ProductType type = sdata.getType();
        return !code.equals("US") && (type == ProductType.Stock || type == ProductType.Future);
    }

    /**
     * Turns off FragmentTabActivity.autoRefresh even when the symbol has no cache entry; with an
     * entry it starts the bid/ask query for that entry and asks the info area's loader for data on
     * the current symbol, which need not be the symbol argument.
     */
    final void startBidAskQuery(String symbol) {
        FragmentTabActivity.autoRefresh = false;
        PortfolioEntry portfolioEntry = PortfolioManager.symbolCache.get(symbol);
        if(portfolioEntry != null){
            StockRecord.startBidAskQuery(portfolioEntry);
            Log.d("test", "startBidAskQuery");
            infoMsg.taDataLoader.requestData(PortfolioManager.getCurrentSymbol());
        }

    }
}
