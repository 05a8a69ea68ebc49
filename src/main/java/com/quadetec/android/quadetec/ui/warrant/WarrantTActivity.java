/*
 * Displays a warrant price board for one target symbol: its last price, change and percent on top,
 * and below them a list of warrants under two linked horizontal header scrollers that share one
 * ListView, with each row flagged as call or put. onCreate binds and sizes the views. Each
 * onResume clears the prices, registers the quote and list callbacks and caches the saved target,
 * and may start a background download thread. It then rebuilds the issuer names and the filtered,
 * price-sorted rows. The static sortedItems, brokerNames and savedScrollX outlive any single
 * instance, and onPause and onStop stop the subscription and null out the callbacks.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.data.warrant.OptionType;
import com.quadetec.android.quadetec.data.warrant.RefreshListener;
import com.quadetec.android.quadetec.data.warrant.WarrantList;
import com.quadetec.android.quadetec.data.warrant.WarrantQuote;
import com.quadetec.android.quadetec.ui.commodityselector.CommoditySelectorView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.quadetec.ui.util.T_ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WarrantTActivity extends BaseResumePauseFragment {
    TextView priceTextView;
    TextView changeTextView;
    TextView percentTextView;
    TextView changePercentTextView;

    FontFitTextView buyPriceLeft;
    FontFitTextView sellPriceLeft;
    FontFitTextView dealtLeft;
    FontFitTextView changeLeft;
    FontFitTextView ivLeft;
    FontFitTextView dayLeft;
    FontFitTextView losePointLeft;

    FontFitTextView buyPriceRight;
    FontFitTextView sellPriceRight;
    FontFitTextView dealtRight;
    FontFitTextView changeRight;
    FontFitTextView ivRight;
    FontFitTextView dayRight;
    FontFitTextView losePointRight;

    FontFitTextView midTextView;
    Button underlyingButton;
    Button brokerButton;

    /**
     * Static, so it survives this instance being destroyed; onPause stores the left header's
     * horizontal scroll offset here.
     */
    static int savedScrollX = 0;
    T_ListViewHeadScroll leftHeadScroll, rightHeadScroll;
    int screenWidth;
    float density;
    WarrantListAdapter listAdapter;
    boolean dataLoaded;
    Activity activity;
    int headerHeight;
    int itemHeight;
    /**
     * Boxed values filled by showPrices; comparisons with 0 unbox them, while the limit checks use
     * Float.compareTo, which matches only exactly equal values.
     */
    Float lastPrice, previousClose, priceChange, changePercent;
    Float upperLimit, lowerLimit;
    String lastPriceText, changeText, changePercentText;
    CommodityData currentWarrant;
    /**
     * Static list of WarrantQuote objects, cleared and refilled by updateBrokerPositions in
     * PriceComparator order; the call/put name flags on leftHeadScroll use the same positions, so
     * both are rebuilt together.
     */
    static List sortedItems = new ArrayList();
    public IssuerFilter brokerManager;
    PortfolioEntry warrantQuote;

    WarrantQuote selectedItem;
    String selectedCode;

    /**
     * Static broker labels: slot 0 always holds the all-items label and slots 1..n hold issuer
     * names in the order IssuerFilter returns them; updateBrokerList replaces the whole array
     * rather than resizing it.
     */
    static String brokerNames[] = new String[1];

    /**
     * Placeholder shown for prices when no quote is cached or the last price is zero.
     */
    private final String emptyText = "----";
    /**
     * Rebuilt by reloadBrokers as the all-items label followed by every non-null issuer name.
     */
    ArrayList brokerItems = null;
    boolean loadStarted = false;
    boolean suppressItemClick;
    boolean visible = true;
    /**
     * Index into brokerNames restored from WarrantSettings; it is not clamped, so it may point
     * past the end when fewer issuers load, which updateBrokerList handles when labelling the
     * button.
     */
    int selectedBrokerIndex = 0;

    private AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(
            this);
    HashMap extraData = new HashMap();

    Runnable noInfoRunnable = new NoInformationNotifier2(this);

    /**
     * These helpers are built with this, so they keep a reference to the screen; the item and
     * refresh listeners are registered in refreshData and replaced with null in onPause and
     * onStop.
     */
    private final ItemUpdatedListener itemListener = new WarrantQuoteListener(
            this);

    final Runnable refreshRunnable = new WarrantRefresher(this);

    private final RefreshListener refreshListener = new WarrantUpdateCallback(
            this);

    final Runnable listUpdater = new WarrantListUpdater(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(LayoutIds.warrant_t_price);

        priceTextView = (TextView) findViewById(ViewIds.warrant_tv01);
        changeTextView = (TextView) findViewById(ViewIds.warrant_tv02);
        percentTextView = (TextView) findViewById(ViewIds.warrant_tv03);
        changePercentTextView = (TextView) findViewById(ViewIds.warrant_tv04);

        // 左邊的七個Views
        buyPriceLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv01);
        sellPriceLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv02);
        dealtLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv03);
        changeLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv04);
        ivLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv05);
        dayLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv06);
        losePointLeft = (FontFitTextView) findViewById(ViewIds.warrant_T_tv07);

        // 右邊的七個Views
        buyPriceRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv08);
        sellPriceRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv09);
        dealtRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv10);
        changeRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv11);
        ivRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv12);
        dayRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv13);
        losePointRight = (FontFitTextView) findViewById(ViewIds.warrant_T_tv14);

        // 中間的文字跟兩個按鈕Button

        midTextView = (FontFitTextView) findViewById(ViewIds.warrant_T_mid);
        underlyingButton = (Button) findViewById(ViewIds.warrant_bt1);
        brokerButton = (Button) findViewById(ViewIds.warrant_bt2);

        // Find the header and list
        leftHeadScroll = ((T_ListViewHeadScroll) findViewById(ViewIds.left_linearlauout_item));
        // Both header scrollers point at the same ListView and at each other, so the left and
        // right headers are tied to one list of rows.
        leftHeadScroll.setListView((ListView) findViewById(ViewIds.warranT_ListView_new));
        rightHeadScroll = ((T_ListViewHeadScroll) findViewById(ViewIds.right_linearlauout_item));

        leftHeadScroll.setHeadScroll(rightHeadScroll);
        rightHeadScroll.setHeadScroll(leftHeadScroll);
        rightHeadScroll.setListView((ListView) findViewById(ViewIds.warranT_ListView_new));

        leftHeadScroll.setTag("headScroll");
        rightHeadScroll.setTag("headScrollRight");
        leftHeadScroll.getListView().setTag("listview");

        // right為true,left為false
        leftHeadScroll.setRightLeft(false);
        rightHeadScroll.setRightLeft(true);

        // post queues these resets on the views' message queue, so they run after onCreate returns
        // instead of inside it.
        leftHeadScroll.post(new ScrollListToStart(this));
        rightHeadScroll.post(new ScrollGridToStart(this));

        // Get display dimensions
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        density = getResources().getDisplayMetrics().density;
        headerHeight = (int) getResources().getDimension(
                DimenResourceIds.q98_listview_header_height);
        itemHeight = (int) getResources().getDimension(
                DimenResourceIds.q98_listview_item_height);

        // Create the list adapter
        listAdapter = new WarrantListAdapter(this, getBaseContext());

        // Create the issuer filter
        brokerManager = new IssuerFilter();
        // activity must be assigned before the getString call for brokerNames[0] below and before
        // updateBrokerList runs.
        activity = this;
        leftHeadScroll.getListView().setOnItemClickListener(itemClickListener);
        leftHeadScroll.getListView().setAdapter(listAdapter);
        brokerItems = new ArrayList();

        // Applies sizes, alignment and titles to the header fields
        applyLayoutParams();

        brokerItems.add(getResources().getString(ResourceIds2.all_item));
        // Seeds the static array so the broker button and dialog have the all-items entry before
        // any issuers load.
        brokerNames[0] = activity.getString(ResourceIds2.all_item);

        // Settings are loaded only when no target is held yet, so a target already set elsewhere
        // in the process is not overwritten.
        if (WarrantSettings.getTarget() == null) {
            WarrantSettings.loadSettings(activity);
        }
        // The restored index reaches the filter only when reloadBrokers runs.
        selectedBrokerIndex = WarrantSettings.getBroker();

        underlyingButton.setOnClickListener(new CommoditySelectorClickListener2(
                this));
        brokerButton.setOnClickListener(new RefreshClickListener2(this));
    }

    /**
     * Called from onResume before updateBrokerList; it sets selectedCode, which onResume then uses
     * to look up the commodity, and it hooks the static WarrantList and StockRecord callbacks to
     * this screen.
     */
    public void refreshData() {
        listAdapter.notifyDataSetChanged();

        // A symbol picked in the commodity selector becomes the target only if it is non-empty and
        // present in securitiesStore; otherwise the saved target stays.
        if (CommoditySelectorView.selectedSymbol.compareTo("") != 0
                && CommodityData.securitiesStore
                        .get(CommoditySelectorView.selectedSymbol) != null) {
            WarrantSettings.setTarget(CommoditySelectorView.selectedSymbol,
                    false);
        }
        WarrantList.setListener(this.refreshListener);
        StockRecord.setItemListener(this.itemListener);

        // The target is registered in the portfolio cache before it is made current, and
        // startQuoteLoad later reads it back from that cache.
        if (WarrantSettings.getTarget() != null) {
            if (!PortfolioManager.symbolCache.containsKey(WarrantSettings.getTarget())) {
                PortfolioManager.registerSymbol(WarrantSettings.getTarget());
            }
            PortfolioManager
                    .setCurrentSymbol(WarrantSettings.getTarget());
            selectedCode = WarrantSettings.getTarget();
        } else {
            // Without a target only a prompt toast appears; selectedCode keeps its earlier value,
            // and startQuoteLoad then does nothing because its own target check fails.
            ToastHelper.showToast(activity,
                    activity.getString(ResourceIds2.SmartAgent_MenuForWarrant));
        }
        startQuoteLoad();// 切換窗時，秀出要查價的股票
    }

    /**
     * Starts the background process to request quotes
     */
    private void startQuoteLoad() {
        // The download runs only when the client is logged in, the target is non-null and
        // non-empty, and the target has an entry in the portfolio cache.
        if (Client.isLoggedIn()
                && WarrantSettings.getTarget() != null
                && WarrantSettings.getTarget().compareTo("") != 0) {
            PortfolioEntry stock = PortfolioManager.symbolCache
                    .get(WarrantSettings.getTarget());
            // The Handler binds to the calling thread's looper, which here is the UI thread since
            // this runs from onResume.
            Handler handler = new Handler();
            if (stock != null) {
                new Thread(new WarrantDownloadTask(this, handler)).start();
                // reloadBrokers runs right away on this thread without waiting for the download
                // thread, so the issuer list reflects whatever IssuerFilter can load at this
                // moment.
                reloadBrokers();
            }
        }
    }

    /**
     * Reloads the list of brokers/issuers
     */
    public void reloadBrokers() {
        // Reloads issuers, rebuilds brokerItems, reapplies the saved issuer index to the filter
        // and then refreshes labels and rows through updateBrokerList.
        brokerManager.loadIssuers();
        brokerItems.clear();
        brokerItems.add(getResources().getString(ResourceIds2.all_item));

        if (brokerManager.getIssuers().size() > 0) {
            for (BrokerRecord broker : (ArrayList<BrokerRecord>) brokerManager.getIssuers()) {
                if (broker != null) {
                    brokerItems.add(broker.getBrokerName());
                }
            }
        }

        // The saved index is applied before updateBrokerList, so updateBrokerPositions builds rows
        // from the filtered indices.
        brokerManager.filterByIssuer(selectedBrokerIndex);
        this.updateBrokerList();
    }

    /**
     * Array length is issuerCount() plus one: with three issuers it becomes [all, first, second,
     * third] of length 4, and with none it is just [all].
     */
    private void updateBrokerList() {
        if (this.brokerManager.issuerCount() > 0) {
            brokerNames = new String[this.brokerManager.issuerCount() + 1];
            brokerNames[0] = activity.getString(ResourceIds2.all_item);
            int i = 1;
            for (BrokerRecord broker : (ArrayList<BrokerRecord>) brokerManager.getIssuers()) {
                brokerNames[i] = broker.getBrokerName();
                i++;
            }
        } else {
            brokerNames = new String[this.brokerManager.issuerCount() + 1];
            brokerNames[0] = activity.getString(ResourceIds2.all_item);
        }

        updateBrokerPositions();
        // A saved index beyond the array, say 5 when only three issuers loaded and the length is
        // 4, labels the button with the all-items text but leaves selectedBrokerIndex unchanged.
        if (selectedBrokerIndex >= brokerNames.length) {
            brokerButton.setText(brokerNames[0]);
        } else {
            brokerButton.setText(brokerNames[selectedBrokerIndex]);
        }
    }

    final void showBrokerMenu() {
        // The array reference is captured before the dialog opens, so the choice listener resolves
        // indices against the same names shown, even if updateBrokerList swaps in a new static
        // array while the dialog is up.
        final String[] snapshot = brokerNames;
        DialogHelper helper = new DialogHelper(activity);
        helper.showSingleChoiceStrings(brokerNames, selectedBrokerIndex,
                getResources().getString(ResourceIds2.Warrant_Menu_chooseBroker),
                new ItemChoiceListener(this, snapshot)
        );
    }

    final void resetBroker() {
        // Sets sort mode 0 and issuer index 0, the all-items slot of brokerNames, then persists
        // the index; the button takes the all-items string by resource id.
        brokerManager.setSortMode(0);
        brokerManager.filterByIssuer(0);
        selectedBrokerIndex = 0;
        WarrantSettings.setBroker(this.selectedBrokerIndex);
        brokerButton.setText(ResourceIds2.all_item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Order matters: refreshData sets selectedCode, which the lookup at the end of this method
        // depends on, and updateBrokerList rebuilds labels and rows after refreshData may have
        // reloaded the issuers.
        super.onResume();

        // Dashes are shown first; when no commodity matches selectedCode, showPrices is skipped
        // and the dashes remain.
        clearPriceViews();
        refreshData();
        updateBrokerList();
        currentWarrant = CommodityData.securitiesStore.get(selectedCode);
        if (currentWarrant != null) {
            underlyingButton.setText(currentWarrant.getName());
            showPrices(currentWarrant);
        }
    }

    @Override
    protected void onStop() {
        // Repeats the onPause teardown: stops the subscription and replaces both static callbacks
        // with null so they stop referring to this screen.
        super.onStop();
        WarrantList.stopSubscribe();
        WarrantList.setListener((RefreshListener) null);
        StockRecord.setItemListener((ItemUpdatedListener) null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, before default handling, loads help symbols for the root view from the
        // named XML file.
        SymbolCache.loadSymbols(WarrantTActivity.this, priceTextView.getRootView(),
                "online_helper_warrantTprice.xml");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the top price row to dashes in black; the highlight background restores the price
     * view after a limit-up or limit-down fill from showPrices.
     */
    private void clearPriceViews() {
        priceTextView.setText("-----");
        priceTextView.setTextColor(Color.BLACK);
        priceTextView.setBackgroundColor(ColorPalette.highlightBackground);

        changeTextView.setText("-----");
        changeTextView.setTextColor(Color.BLACK);
        percentTextView.setText("-----");
        percentTextView.setTextColor(Color.BLACK);
    }

    /**
     * Turns the filter's index list into quote objects: each filtered index selects an entry of
     * WarrantList.getList(), so indices [4, 1] give list items 4 and 1, which are then sorted by
     * PriceComparator.
     */
    final void updateBrokerPositions() {
        sortedItems.clear();
        for (int i = 0; i < this.brokerManager.getFilteredIndices().size(); i++) {
            sortedItems.add((WarrantQuote) WarrantList.getList().get(
                    (Integer) this.brokerManager.getFilteredIndices().get(i)));
        }
        Collections.sort(sortedItems, new PriceComparator(this));

        // Flags are sized to the row count first; then CALL rows get true, PUT rows false, and
        // rows with a null or other option type get no setNameFlag call.
        leftHeadScroll.setNameFlagSize(sortedItems.size());// 這行對於name
        // Flag這個值是關鍵
        for (int i = 0; i < sortedItems.size(); i++) {
            if (((WarrantQuote) sortedItems.get(i)).getOptionType() != null) {
                if (((WarrantQuote) sortedItems.get(i)).getOptionType()
                        .compareTo(OptionType.CALL) == 0) {
                    leftHeadScroll.setNameFlag(true, i);
                } else if (((WarrantQuote) sortedItems.get(i)).getOptionType()
                        .compareTo(OptionType.PUT) == 0) {
                    leftHeadScroll.setNameFlag(false, i);
                }
            }
        }
        // The adapter redraws only after both the row list and the flags are rebuilt.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The argument is used only for price formatting; the quote itself comes from the portfolio
     * cache entry for selectedCode, and without one all three views show the placeholder.
     */
    final void showPrices(CommodityData warrantName) {

        warrantQuote = PortfolioManager.symbolCache.get(selectedCode);
        if (warrantQuote != null) {
            lastPrice = warrantQuote.quoteHolder.getClosePrice();// 成交價
            previousClose = warrantQuote.quoteHolder.getRefClose();// 昨收價
            // Worked example: last 52.0 and previous close 50.0 give change 2.0 and percent 2.0 *
            // 100 / 50.0 = 4.0; with a previous close of 0 the float division yields Infinity or
            // NaN rather than throwing.
            priceChange = lastPrice - previousClose;
            changePercent = priceChange * 100 / previousClose;
            upperLimit = warrantQuote.quoteHolder.getLimitUp();// 漲停
            // lowerLimit is whatever getTargetOut returns; it is compared with the last price
            // below to pick the down-limit colors.
            lowerLimit = warrantQuote.quoteHolder.getTargetOut();

            // A zero last price puts placeholders in all three texts and leaves the colors as they
            // were.
            if (lastPrice == 0) {
                lastPriceText = emptyText;
                changeText = emptyText;
                changePercentText = emptyText;
            } else {
                lastPriceText = Formatter.formatPriceForStock(warrantName,
                        lastPrice);

                // Exact matches to the upper or lower limit get a filled background with white
                // text; otherwise only the text color follows the sign of the change, and the
                // background stays as set before.
                if ((lastPrice.compareTo(upperLimit) == 0)
                        && (lastPrice != 0)) {
                    priceTextView
                            .setBackgroundColor(ColorPalette.upColor);
                    priceTextView.setTextColor(Color.WHITE);
                } else if ((lastPrice.compareTo(lowerLimit) == 0)
                        && (lastPrice != 0)) {
                    priceTextView
                            .setBackgroundColor(ColorPalette.downColor);
                    priceTextView.setTextColor(Color.WHITE);
                } else if (priceChange > 0) {
                    priceTextView.setTextColor(ColorPalette.upColor);
                } else if (priceChange < 0) {
                    priceTextView.setTextColor(ColorPalette.downColor);
                } else {
                    priceTextView
                            .setTextColor(ColorPalette.flatColor);
                }

                changeText = Formatter.formatChange(warrantName,
                        priceChange);

                changePercentText = Formatter.formatPercent(
                        changePercent, true, true);

                if (priceChange > 0) {
                    changeTextView.setTextColor(ColorPalette.upColor);
                    changePercentTextView.setTextColor(ColorPalette.upColor);
                } else if (priceChange < 0) {
                    changeTextView.setTextColor(ColorPalette.downColor);
                    changePercentTextView
                            .setTextColor(ColorPalette.downColor);
                } else {
                    // With zero change the formatter output is replaced by plain two-decimal
                    // strings, so 0.0 shows as "0.00", and the change views keep their previous
                    // colors.
                    changeText = String.format("%1.2f", priceChange);
                    changePercentText = String.format("%1.2f", changePercent);
                }
            }
            priceTextView.setText(lastPriceText);// 成交價
            changeTextView.setText(changeText);// 漲幅
            changePercentTextView.setText(changePercentText);// 漲幅%
        } else {
            priceTextView.setText(emptyText);// 成交價
            changeTextView.setText(emptyText);// 漲幅
            changePercentTextView.setText(emptyText);// 漲幅%
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before teardown, while the header still holds its scroll position.
        savedScrollX = leftHeadScroll.getScrollX();

        WarrantList.stopSubscribe();
        WarrantList.setListener((RefreshListener) null);
        StockRecord.setItemListener((ItemUpdatedListener) null);
    }

    /**
     * Each unit is an integer fifth of screenWidth in pixels, computed before doubling: at 1080 px
     * a fifth is 216 and the two scrollers and lose-point columns get 432; at 1082 px the same
     * values result because the remainder is dropped.
     */
    private void applyLayoutParams() {
        // Set up the header field widths and alignments
        this.leftHeadScroll.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5 * 2, LayoutParams.MATCH_PARENT));
        this.rightHeadScroll.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5 * 2, LayoutParams.MATCH_PARENT));

        // 左頭部文字
        buyPriceLeft.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        sellPriceLeft.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        dealtLeft.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        changeLeft.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        ivLeft.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5,
                LayoutParams.MATCH_PARENT));
        dayLeft.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5,
                LayoutParams.MATCH_PARENT));
        losePointLeft.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5 * 2, LayoutParams.MATCH_PARENT));

        // 中間標籤
        midTextView.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));

        // 右頭部文字
        buyPriceRight.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        sellPriceRight.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        dealtRight.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        changeRight.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, LayoutParams.MATCH_PARENT));
        ivRight.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5,
                LayoutParams.MATCH_PARENT));
        dayRight.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5,
                LayoutParams.MATCH_PARENT));
        losePointRight
                .setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5 * 2,
                        LayoutParams.MATCH_PARENT));

        midTextView.setPadding(0, 0, 0, 0);

        buyPriceLeft.setGravity(Gravity.CENTER);
        sellPriceLeft.setGravity(Gravity.CENTER);
        dealtLeft.setGravity(Gravity.CENTER);
        changeLeft.setGravity(Gravity.CENTER);
        ivLeft.setGravity(Gravity.CENTER);
        dayLeft.setGravity(Gravity.CENTER);
        losePointLeft.setGravity(Gravity.CENTER);

        buyPriceRight.setGravity(Gravity.CENTER);
        sellPriceRight.setGravity(Gravity.CENTER);
        dealtRight.setGravity(Gravity.CENTER);
        changeRight.setGravity(Gravity.CENTER);
        ivRight.setGravity(Gravity.CENTER);
        dayRight.setGravity(Gravity.CENTER);
        losePointRight.setGravity(Gravity.CENTER);

        midTextView.setGravity(Gravity.CENTER);
        buyPriceLeft.setNeedResize(false);
        sellPriceLeft.setNeedResize(false);
        dealtLeft.setNeedResize(false);
        changeLeft.setNeedResize(false);
        ivLeft.setNeedResize(false);
        dayLeft.setNeedResize(false);
        losePointLeft.setNeedResize(false);

        buyPriceRight.setNeedResize(false);
        sellPriceRight.setNeedResize(false);
        dealtRight.setNeedResize(false);
        changeRight.setNeedResize(false);
        ivRight.setNeedResize(false);
        dayRight.setNeedResize(false);
        losePointRight.setNeedResize(false);
        midTextView.setNeedResize(false);

        // 設定字型大小
        buyPriceLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        // getDimension already returns pixels, so every size here is passed as COMPLEX_UNIT_PX;
        // passing it as sp would scale it a second time.
        sellPriceLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        dealtLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        changeLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        ivLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        dayLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        losePointLeft.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));

        buyPriceRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        sellPriceRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        dealtRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        changeRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        ivRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        dayRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));
        losePointRight.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));

        midTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(DimenResourceIds.q98_text_size));

        // Set the header field titles
        sellPriceLeft.setText(ResourceIds2.sellPrice);
        // Titles are given as string resource ids, and the left and right columns use the same
        // titles.
        buyPriceLeft.setText(ResourceIds2.buyPrice);
        buyPriceRight.setText(ResourceIds2.buyPrice);
        sellPriceRight.setText(ResourceIds2.sellPrice);
        changeLeft.setText(ResourceIds2.WatchList_title_Change);
        dealtLeft.setText(ResourceIds2.dealt);
        dealtRight.setText(ResourceIds2.dealt);
        changeRight.setText(ResourceIds2.WatchList_title_Change);
        dayLeft.setText(ResourceIds2.Warrant_day);
        ivLeft.setText(ResourceIds2.Warrant_iv);
        ivRight.setText(ResourceIds2.Warrant_iv);
        dayRight.setText(ResourceIds2.Warrant_day);

        losePointLeft.setText(ResourceIds2.Warrant_losepoint2);
        losePointRight.setText(ResourceIds2.Warrant_losepoint2);
    }

    /**
     * Starts the background load if not already started.
     */
    final void startLoadingOnce() {
        // loadStarted is set before the thread starts and never cleared in this class, so later
        // calls on this instance start nothing.
        if (!loadStarted) {
            loadStarted = true;
            new Thread(new ImpliedVolLoader(this)).start();
        }
    }

    /**
     * Lets other classes redraw the rows without touching the adapter field.
     */
    public void refreshAdapter() {
        listAdapter.notifyDataSetChanged();
    }
}
