/*
 * Shows a horizontally scrollable table of quote records, with a state button that picks which
 * signal type the table shows. onCreate sizes and labels the fixed header row and binds
 * SpecialStateAdapter to the list inside the ListViewHeadScroll. It then builds the rows with
 * loadQuotes and asks QuoteCache for fresh data through refreshList. QuoteCache reports changes to
 * quoteChangeListener, which is attached in onResume and refreshList and cleared in onPause. The
 * adapter, listeners and tasks all receive this instance and share its fields, chiefly
 * filteredList (the rows for the current filter) and the static selectedStateIndex and
 * savedScrollX, which outlive any single instance.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.quote2.QuoteCache;
import com.quadetec.android.quadetec.data.quote2.QuoteListener;
import com.quadetec.android.quadetec.data.quote2.QuoteRecord;
import com.quadetec.android.quadetec.data.quote2.SignalType;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SymbolCache;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecialStataActivity extends BaseResumePauseFragment {
    Activity activity;
    int displayWidth;
    int headerHeight;
    int itemHeight;
    private final String emptyPlaceholder = "----";

    FontFitTextView nameView;
    Button stateButton;
    FontFitTextView dealtView;
    FontFitTextView statusView;
    FontFitTextView stopView;
    FontFitTextView recoverView;
    FontFitTextView highView;
    FontFitTextView lowView;
    FontFitTextView changeView;
    FontFitTextView changeRatioView;
    FontFitTextView totalVolumeView;
    FontFitTextView column11View;
    FontFitTextView column12View;
    FontFitTextView column13View;
    FontFitTextView column14View;
    FontFitTextView column15View;

    Float openPriceValue;
    Float highPriceValue;
    Float lowPriceValue;
    boolean isVisible = true;
    Float closePriceValue;
    boolean needsRefresh;
    CommodityData currentMarket;
    String statusText;
    Float volumeValue;
    QuoteRecord currentQuote;
    Float changeValue;
    Float changeRatioValue;

    /**
     * Static, so the chosen filter survives this screen being recreated and is shared by every
     * instance. In loadQuotes, 0 keeps all signals and 1 to 6 each pick one signal type. It also
     * indexes the special_state string array for the button label, so it must stay within that
     * array's length.
     */
    static int selectedStateIndex = 0;
    /**
     * Horizontal scroll offset of the header, saved in onPause; being static, it outlives this
     * instance.
     */
    static int savedScrollX = 0;
    String stateName;
    String stockCode;
    String marketCode;
    boolean hasData = false;
    ListViewHeadScroll headScroll;
    /**
     * Starts as an immutable empty list and is replaced by a new ArrayList on each loadQuotes
     * call, so nothing may add to it before that call.
     */
    List quoteList = Collections.emptyList();
    /**
     * Table rows for the current filter, rebuilt in place by loadQuotes; one cached record can
     * appear here more than once.
     */
    List filteredList = new ArrayList();
    /**
     * Kept index-aligned with quoteList: names.get(k) comes from quoteList.get(k).
     */
    List names = new ArrayList();
    SpecialStateAdapter stateAdapter;
    /**
     * These listeners and the refresh task all receive this instance, so they can read and change
     * the fields above directly.
     */
    private AdapterView.OnItemClickListener itemClickHandler = new SpecialStataItemClickListener(this);
    private final QuoteListener quoteChangeListener = new SpecialStataUpdateListener(this);
    final Runnable refreshTask = new SpecialStataRefreshTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The column widths set in initLayoutParams are quarters of this pixel width, so it must
        // be read before that call.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // getDimension returns pixels as a float, and the cast drops the fraction, so a dimension
        // of 40.5 pixels becomes 40.
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        itemHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_item_height);

        setContentView(LayoutIds.special_state);

        // Column views
        nameView = (FontFitTextView) findViewById(ViewIds.specialItem_tv1);
        dealtView = (FontFitTextView) findViewById(ViewIds.specialItem_tv2);
        statusView = (FontFitTextView) findViewById(ViewIds.specialItem_tv3);
        stopView = (FontFitTextView) findViewById(ViewIds.specialItem_tv4);
        recoverView = (FontFitTextView) findViewById(ViewIds.specialItem_tv5);
        highView = (FontFitTextView) findViewById(ViewIds.specialItem_tv6);
        lowView = (FontFitTextView) findViewById(ViewIds.specialItem_tv7);
        changeView = (FontFitTextView) findViewById(ViewIds.specialItem_tv8);
        changeRatioView = (FontFitTextView) findViewById(ViewIds.specialItem_tv9);
        totalVolumeView = (FontFitTextView) findViewById(ViewIds.specialItem_tv10);
        column11View = (FontFitTextView) findViewById(ViewIds.specialItem_tv11);
        column12View = (FontFitTextView) findViewById(ViewIds.specialItem_tv12);
        column13View = (FontFitTextView) findViewById(ViewIds.specialItem_tv13);
        column14View = (FontFitTextView) findViewById(ViewIds.specialItem_tv14);
        column15View = (FontFitTextView) findViewById(ViewIds.specialItem_tv15);

        stateButton = (Button) findViewById(ViewIds.state_bt);
        headScroll = (ListViewHeadScroll) findViewById(ViewIds.linearlauout_item);
        // Links the header row to the list so that both scroll sideways together; the two tags
        // mark the two views.
        headScroll.setListView((ListView) findViewById(ViewIds.Special_ListView_new));
        headScroll.setTag("headScroll");
        headScroll.getListView().setTag("listview");
        activity = this;
        final String[] statusOptions = getResources().getStringArray(ResourceIds.special_state);

        // The button shows the label for the remembered filter; an index at or past the array's
        // length throws ArrayIndexOutOfBoundsException here.
        stateButton.setText(statusOptions[selectedStateIndex]);
        stateAdapter = new SpecialStateAdapter(this, getBaseContext());
        headScroll.getListView().setAdapter(stateAdapter);
        headScroll.getListView().setOnItemClickListener(itemClickHandler);

        // Order matters: sizes and header text come first, then loadQuotes fills filteredList
        // before refreshList tells the adapter to redraw and starts a query.
        initLayoutParams();
        initTextViews();
        loadQuotes();
        refreshList(selectedStateIndex);
        stateButton.setOnClickListener(new SortClickListener2(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the sideways position in the static field, then clears the listener so QuoteCache
        // stops calling into this paused screen.
        savedScrollX = headScroll.getScrollX();
        QuoteCache.setListener(null);
    }

    @Override
    public boolean onKeyDown(
            int keyCode,
            KeyEvent event) {
        // Runs SymbolCache.loadSymbols on every key press, including Back, before the default key
        // handling decides the result.
        SymbolCache.loadSymbols(this, headScroll.getRootView(),
                "online_helper_emerging.xml");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting puts the task on the header's message queue, so it runs after pending layout
        // instead of inside onResume; the cache is registered before the listener is attached.
        headScroll.post(new ScrollToStartTask(this));
        QuoteCache.register();
        QuoteCache.setListener(quoteChangeListener);
    }

    /**
     * Redraws the current rows and reattaches the listener, in case onPause cleared it. It then
     * asks QuoteCache for data for the static selectedStateIndex field.
     */
    final void refreshList(int selectedIndex){
        stateAdapter.notifyDataSetChanged();
        QuoteCache.setListener(quoteChangeListener);
        QuoteCache.requestQuery(selectedStateIndex);
    }

    /**
     * Rebuilds quoteList, names and filteredList from QuoteCache's valid records. Call it again
     * whenever selectedStateIndex or the cache contents change, then call refreshList to redraw.
     */
    final void loadQuotes() {
        // The new ArrayList fixes which records this pass sees, though the record objects
        // themselves stay shared with the cache.
        quoteList = new ArrayList<>(QuoteCache.getValidRecords());
        names.clear();
        for (QuoteRecord qr : (List<QuoteRecord>) quoteList) {
            names.add(qr.getDate().getName());
        }

        filteredList.clear();
        for (QuoteRecord originalRecord : (List<QuoteRecord>) quoteList) {
            // Makes one pass per decoded signal of a record, so a record with three signals can
            // yield up to three rows.
            for (int i = 0; i < originalRecord.decodeSignals().size(); i++) {
                QuoteRecord display = new QuoteRecord();
                // Index 0 keeps every signal: a record whose signals are [Stop, Delay] yields the
                // record itself marked Stop, followed by a new record marked Delay.
                if (selectedStateIndex == 0) {
                    // Every signal after the first gets its own copy of the record
                    if (i > 0) {
                        // A separate record is needed because setCondition on the shared record
                        // would overwrite the first row's signal. Only the fields set here are
                        // carried over; any others keep QuoteRecord's defaults.
                        display.setDate(originalRecord.getDate());
                        display.setOpen(originalRecord.getOpen());
                        display.setAmount(originalRecord.getAmount());
                        display.setVolume(originalRecord.getVolume());
                        display.setHigh(originalRecord.getHigh());
                        display.setFlag(originalRecord.getFlag());
                        display.setHoldDays(originalRecord.getHoldDays());
                        display.setLookbackDays(originalRecord.getLookbackDays());
                        display.setLow(originalRecord.getLow());
                        display.setExitDays(originalRecord.getExitDays());
                    } else {
                        // The first signal reuses the cached record, so the setCondition call
                        // below changes that record itself.
                        display = originalRecord;
                    }
                    filteredList.add(display);
                    ((QuoteRecord) filteredList.get(filteredList.size() - 1)).setCondition((SignalType) originalRecord.decodeSignals().get(i));
                } else {
                    // Indexes 1 to 6 each map to one signal type; any other index leaves
                    // targetType null.
                    SignalType targetType = null;
                    switch (selectedStateIndex) {
                        case 1:
                            targetType = SignalType.Handle;
                            break;
                        case 2:
                            targetType = SignalType.Delay;
                            break;
                        case 3:
                            targetType = SignalType.Stop;
                            break;
                        case 4:
                            targetType = SignalType.Unusual;
                            break;
                        case 5:
                            targetType = SignalType.Special;
                            break;
                        case 6:
                            targetType = SignalType.NotTenDollar;
                            break;
                    }
                    // Only a matching signal adds a row, and that row is the record itself. With
                    // index 3, a record with [Stop, Delay] gives one row marked Stop. If the
                    // signal repeats, the same object is added again.
                    if (originalRecord.decodeSignals().get(i) == targetType) {
                        display = originalRecord;
                        filteredList.add(display);
                        ((QuoteRecord) filteredList.get(filteredList.size() - 1)).setCondition((SignalType) originalRecord.decodeSignals().get(i));
                    }
                }
            }
        }
    }

    /**
     * Centers header columns 2 to 15. For columns 2 to 10 only, it also turns off resizing, fixes
     * the text size and sets the labels; columns 11 to 15 get no label here.
     */
    private void initTextViews() {
        dealtView.setGravity(Gravity.CENTER);
        statusView.setGravity(Gravity.CENTER);
        stopView.setGravity(Gravity.CENTER);
        recoverView.setGravity(Gravity.CENTER);
        highView.setGravity(Gravity.CENTER);
        lowView.setGravity(Gravity.CENTER);
        changeView.setGravity(Gravity.CENTER);
        changeRatioView.setGravity(Gravity.CENTER);
        totalVolumeView.setGravity(Gravity.CENTER);
        column11View.setGravity(Gravity.CENTER);
        column12View.setGravity(Gravity.CENTER);
        column13View.setGravity(Gravity.CENTER);
        column14View.setGravity(Gravity.CENTER);
        column15View.setGravity(Gravity.CENTER);
        dealtView.setNeedResize(false);
        statusView.setNeedResize(false);
        stopView.setNeedResize(false);
        recoverView.setNeedResize(false);
        highView.setNeedResize(false);
        lowView.setNeedResize(false);
        changeView.setNeedResize(false);
        changeRatioView.setNeedResize(false);
        totalVolumeView.setNeedResize(false);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; the default sp unit
        // would scale the size a second time.
        dealtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        stopView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        recoverView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        highView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        lowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        changeRatioView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        totalVolumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResourceIds.q98_text_size));
        dealtView.setText(getResources().getString(ResourceIds2.dealt));
        statusView.setText(getResources().getString(ResourceIds2.status));
        stopView.setText(getResources().getString(ResourceIds2.stop));
        recoverView.setText(getResources().getString(ResourceIds2.recover));
        highView.setText(getResources().getString(ResourceIds2.WatchList_title_high));
        lowView.setText(getResources().getString(ResourceIds2.WatchList_title_low));
        changeView.setText(getResources().getString(ResourceIds2.WatchList_title_Change));
        changeRatioView.setText(getResources().getString(ResourceIds2.MarketMover_Type_CHANGE_RATIO));
        totalVolumeView.setText(getResources().getString(ResourceIds2.WatchList_title_TotalVolume));
    }

    /**
     * Each column is a quarter of the screen width, so four fit on screen and the rest are reached
     * by scrolling. On a 1080-pixel display every column is 270 pixels and the fifteen columns
     * span 4050.
     */
    private void initLayoutParams() {
        headScroll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, headerHeight));
        // The name column takes the fixed headerHeight, while the value columns fill the parent's
        // height.
        nameView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, headerHeight));
        dealtView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        statusView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        stopView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        recoverView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        highView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        lowView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        changeView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        changeRatioView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        totalVolumeView.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        column11View.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        column12View.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        column13View.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        column14View.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        column15View.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, LayoutParams.FILL_PARENT));
        nameView.setNeedResize(false);
        dealtView.setNeedResize(false);
        statusView.setNeedResize(false);
        stopView.setNeedResize(false);
        recoverView.setNeedResize(false);
        highView.setNeedResize(false);
        lowView.setNeedResize(false);
        changeView.setNeedResize(false);
        changeRatioView.setNeedResize(false);
        totalVolumeView.setNeedResize(false);
        column11View.setNeedResize(false);
        column12View.setNeedResize(false);
        column13View.setNeedResize(false);
        column14View.setNeedResize(false);
        column15View.setNeedResize(false);
        // The name column is left-aligned and vertically centered, unlike the centered value
        // columns.
        nameView.setGravity(Gravity.CENTER | Gravity.LEFT);
    }
}
