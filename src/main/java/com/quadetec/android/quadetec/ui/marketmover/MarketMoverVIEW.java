/*
 * A custom LinearLayout that inflates its own layout with a title row, a condition label, a page
 * indicator and a touch-aware list of ranked items, and hands that layout out through getMyView.
 * queryMarketMovers builds the condition label from the sectors stored statically in
 * MarketMoverSettings, sets the column titles, registers the data listener and asks
 * MarketMoverData for a query. pauseUpdates saves preferences, stops updates and clears the
 * listener. A row click or long click writes the row's full code into PortfolioManager, and a
 * click also shows a toast and, in single-pane mode, opens the chart page. The click handlers
 * share the flags longPressed, ignoreNextEvent and itemSelectedFlag, and in paged layouts a wide
 * horizontal swipe switches between two column pages.
 */
package com.quadetec.android.quadetec.ui.marketmover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.PageType;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.data.quote.MarketMoverData;
import com.quadetec.android.quadetec.data.quote.MarketMoverListener;
import com.quadetec.android.quadetec.data.quote.MarketMoverType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.ListViewForTouch;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketMoverVIEW extends LinearLayout
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Budget of sector units in the condition label before it is cut off with "...". A top-level
     * sector costs one unit and a sub-sector costs two.
     */
    private final int maxVisibleUnits = 8;

    /**
     * Set just before a click opens the chart page. While it is set, onItemLongClick ignores the
     * long press, and every handler clears it on return.
     */
    public boolean itemSelectedFlag = false;
    private boolean swiping;
    private float touchStartX;

    /**
     * Set by a long press so that the click following it skips the toast and navigation.
     * handleItemSelection clears it together with ignoreNextEvent.
     */
    public boolean longPressed = false;
    public boolean ignoreNextEvent = false;

    private LayoutInflater inflater;
    View rootView;
    Activity activity = null;

    TextView titleTv1;
    TextView titleTv2;
    TextView titleTv3;
    TextView titleTv4;
    TextView titleTv5;
    TextView conditionText;

    private TextView pageNumText;

    ListViewForTouch listView;
    MarketMoverAdapter adapter;

    private final String emptyPlaceholder = "----";

    CommodityData selectedStock;
    EmergingRankItem selectedItem;

    String sortKey;
    String scopeKey;
    String typeKey;
    String countKey;

    MarketMoverSettings settings;

    boolean paused = false;
    int currentPage = 1;
    /**
     * Snapshot of MarketMoverData's list, replaced by loadItems. The row handlers read it by list
     * position.
     */
    List items = Collections.<Object>emptyList();
    Float maxValue, minValue;
    Float avgValue, sumValue;
    Float lastPrice, lastChange;
    Float countValue;
    String priceLabel, changeLabel;
    String changeRatioLabel, volumeLabel;
    String selectedCode, selectedName;

    boolean pendingRefresh;

    /**
     * Registered with MarketMoverData in queryMarketMovers and removed again in pauseUpdates.
     */
    private final MarketMoverListener dataListener = new MarketMoverViewListener(this);

    final Runnable refreshTask = new MarketMoverRefresher(this);

    Float priceHigh, priceLow;
    Float volumeMax, volumeMin;
    Float reservedValue, changeRatioTotal;

    public MarketMoverVIEW(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so it is not attached to this layout; callers have to place
        // the result of getMyView themselves.
        this.rootView = this.inflater.inflate(LayoutIds.layout_marketmover, null);

        this.titleTv1 = (TextView) this.rootView.findViewById(ViewIds.MarketMover_Title_TV01_new);
        this.titleTv2 = (TextView) this.rootView.findViewById(ViewIds.MarketMover_Title_TV02_new);
        this.titleTv3 = (TextView) this.rootView.findViewById(ViewIds.MarketMover_Title_TV03_new);
        this.titleTv4 = (TextView) this.rootView.findViewById(ViewIds.MarketMover_Title_TV04_new);
        this.titleTv5 = (TextView) this.rootView.findViewById(ViewIds.MarketMover_Title_TV05_new);

        this.conditionText = (TextView) this.rootView.findViewById(ViewIds.MarketMover_TitleCondition_TextView01);
        this.conditionText.setBackgroundColor(ColorPalette.conditionBackgroundColor);
        this.conditionText.setTextColor(ColorPalette.conditionTextColor);

        this.pageNumText = (TextView) this.rootView.findViewById(ViewIds.MarketMover_TextView_PageNum);
        if (Quadetec.isPagedLayout()) {
            this.pageNumText.setVisibility(View.VISIBLE);
        }

        this.listView = (ListViewForTouch) this.rootView.findViewById(ViewIds.MarketMover_ListView_new);

        this.adapter = new MarketMoverAdapter(this, this.getContext());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this.adapter);

        // Stored on the list view so that touches on the list also reach
        // MarketMoverGestureListener.
        GestureDetector gestureDetector = new GestureDetector(new MarketMoverGestureListener(this));
        this.listView.gestureDetector = gestureDetector;

        this.bindListeners();
        this.settings = new MarketMoverSettings(this.activity);

        // Preferences are loaded only while the static sortField is still null. Later instances
        // reuse the static settings already applied.
        if (MarketMoverSettings.sortField == null) {
            this.settings.loadPreferences();
            this.settings.applySettings();
        }
    }

    public void setConditionText(String text) {
        this.conditionText.setText(text);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnItemSelectedListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public View getMyView() {
        return rootView;
    }

    private void stopRefresh() {
        this.settings.savePreferences();
    }

    final void loadItems() {
        // The data is copied into a new list, so later changes to MarketMoverData's list do not
        // alter what the row handlers index until loadItems runs again.
        this.items = new ArrayList<>(MarketMoverData.getItemList());
    }

    private void requestData() {
        this.loadItems();

        // In multi-pane mode the query takes an extra true argument; otherwise the five-argument
        // form is used with the same settings.
        if (Quadetec.multiPaneMode) {
            MarketMoverData.query(
                    MarketMoverSettings.sortField,
                    MarketMoverSettings.sortDirection,
                    MarketMoverSettings.pageSize,
                    MarketMoverSettings.selectedSectors,
                    MarketMoverSettings.refreshInterval,
                    true);
        } else {
            MarketMoverData.query(
                    MarketMoverSettings.sortField,
                    MarketMoverSettings.sortDirection,
                    MarketMoverSettings.pageSize,
                    MarketMoverSettings.selectedSectors,
                    MarketMoverSettings.refreshInterval);
        }
        // The adapter is notified right after the query is issued, using the items copied before
        // it.
        this.refreshAdapter();
    }

    public void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    public void applyTypeSetting() {
        // Maps the dataType spinner index, 0 to 9, to a sort field and the fifth column title. For
        // example, 4 gives AMOUNT with the amount title, and 0 to 3 all show the volume title. Any
        // other value leaves both unchanged.
        switch (MarketMoverSettings.dataType) {
            case 0:
                MarketMoverSettings.sortField = MarketMoverType.CHANGE_RATIO;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_VOLUME);
                break;
            case 1:
                MarketMoverSettings.sortField = MarketMoverType.CHANGE;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_VOLUME);
                break;
            case 2:
                MarketMoverSettings.sortField = MarketMoverType.VOLUME;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_VOLUME);
                break;
            case 3:
                MarketMoverSettings.sortField = MarketMoverType.PRICE;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_VOLUME);
                break;
            case 4:
                MarketMoverSettings.sortField = MarketMoverType.AMOUNT;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_AMOUNT);
                break;
            case 5:
                MarketMoverSettings.sortField = MarketMoverType.FLUCTUATE_RATIO;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_FLUCTUATE_RATIO);
                break;
            case 6:
                MarketMoverSettings.sortField = MarketMoverType.AVERAGE_VOLUME;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_AVERAGE_VOLUME);
                break;
            case 7:
                MarketMoverSettings.sortField = MarketMoverType.OUT_IN_RATIO;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_OUT_IN_RATIO);
                break;
            case 8:
                MarketMoverSettings.sortField = MarketMoverType.IN_OUT_RATIO;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_IN_OUT_RATIO);
                break;
            case 9:
                MarketMoverSettings.sortField = MarketMoverType.VOLUME_RATIO;
                this.titleTv5.setText(ResourceIds2.MarketMover_Type_VOLUME_RATIO);
                break;
        }
    }

    public void queryMarketMovers() {
        this.paused = false;
        int segmentCount = 0;
        String conditionLabel = "";
        // Worked example: a top-level sector A followed by sub-sector B of parent P gives "A, P-B"
        // and 3 units. Eight top-level sectors reach 8 after the eighth, which appends "..." and
        // stops. A mix can jump from 7 to 9 and stop the same way.
        for (Sector sector : MarketMoverSettings.selectedSectors) {
            try {
                String displayName;
                boolean hasParent;
                if (sector.getParentId() != 0) {
                    Sector parent = Sector.sectorsById.get(sector.getParentId());
                    displayName = parent.getDisplayName() + "-" + sector.getDisplayName();
                    hasParent = true;
                } else {
                    displayName = sector.getDisplayName();
                    hasParent = false;
                }

                if (segmentCount == 0) {
                    conditionLabel += displayName;
                } else {
                    conditionLabel = conditionLabel + ", " + displayName;
                }

                // A sub-sector label counts as two units toward the label limit
                segmentCount = hasParent ? segmentCount + 2 : segmentCount + 1;

                // The check uses >=, so the cut-off also happens when a two-unit sub-sector pushes
                // the total past the budget.
                if (segmentCount >= this.maxVisibleUnits) {
                    conditionLabel += "...";
                    break;
                }
            } catch (Exception e) {
                // Any exception while building the label reloads and reapplies the saved
                // preferences, then returns without setting titles, registering the listener or
                // querying, and paused stays false.
                this.settings.loadPreferences();
                this.settings.applySettings();
                return;
            }
        }

        this.setConditionText(conditionLabel);
        this.updatePageTitles();

        // The listener is registered before requestData issues the query.
        MarketMoverData.setListener(this.dataListener);
        this.requestData();
    }

    /**
     * Undoes queryMarketMovers: the preferences are saved first, then updates stop and the
     * listener is detached.
     */
    public void pauseUpdates() {
        this.paused = true;
        this.stopRefresh();
        MarketMoverData.stopUpdates();
        MarketMoverData.setListener(null);
    }

    private void handleItemSelection(int position, boolean isClick) {
        if (isClick) {
            // Only clicks do anything here, so onItemSelected, which passes false, ends up only
            // clearing itemSelectedFlag.
            EmergingRankItem item = (EmergingRankItem) this.items.get(position);
            CommodityData commodity = item.getCommodity();

            if (commodity != null) {
                String code = commodity.getFullCode();

                // A preceding long press or a set ignoreNextEvent suppresses the toast and
                // navigation. Both flags are then cleared below, but only when the row has a
                // commodity.
                if (!this.ignoreNextEvent && !this.longPressed) {
                    // When the short code is exactly "US", the toast shows only the full code;
                    // otherwise it shows the full code and the name.
                    if (commodity.getCode().compareTo("US") == 0) {
                        ToastHelper.showToast(
                                this.activity,
                                this.getResources().getString(ResourceIds2.select) + ": " + code);
                    } else {
                        ToastHelper.showToast(
                                this.activity,
                                this.getResources().getString(ResourceIds2.select) + ": "
                                        + code + " " + commodity.getName());
                    }

                    PortfolioManager.setSelectedCode(code);
                    PortfolioManager.setCurrentCode(code);

                    // In multi-pane mode only PortfolioManager is updated and the page stays.
                    if (!Quadetec.multiPaneMode) {
                        this.itemSelectedFlag = true;
                        Quadetec.loadPage(PageType.Chart);
                    }
                }

                this.ignoreNextEvent = false;
                this.longPressed = false;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.handleItemSelection(position, true);
        // Because it is cleared right after handleItemSelection, the flag set before loadPage
        // lasts only for that call.
        this.itemSelectedFlag = false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored while a click is being handled or ignoreNextEvent is set; both flags are cleared
        // afterwards in every case.
        if (!this.itemSelectedFlag && !this.ignoreNextEvent) {
            this.longPressed = true;

            EmergingRankItem item = (EmergingRankItem) this.items.get(position);
            CommodityData commodity = item.getCommodity();

            if (commodity != null) {
                String code = commodity.getFullCode();
                PortfolioManager.setSelectedCode(code);
                PortfolioManager.setCurrentCode(code);
                Quadetec.handleStockLongPress();
            }
        }

        this.itemSelectedFlag = false;
        this.ignoreNextEvent = false;
        // Returning false leaves the long click unconsumed, and longPressed set above makes a
        // following click skip the toast and navigation.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.handleItemSelection(position, false);
        this.itemSelectedFlag = false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void setOnTouchForParent(MotionEvent event) {
        if (Quadetec.isPagedLayout()) {
            // The first move records the start x and
            // the following up ends the swipe.
            if (!this.swiping && event.getAction() == MotionEvent.ACTION_MOVE) {
                this.swiping = true;
                this.touchStartX = event.getX();
            } else if (this.swiping && event.getAction() == MotionEvent.ACTION_UP) {
                this.swiping = false;
                float currentX = event.getX();
                // Worked example: a 720-pixel-wide view gives a threshold of 360. Moving from
                // x=500 to x=100 covers 400 pixels and toggles the page, in either direction.
                float threshold = (float) (this.getMyView().getWidth() * 0.5);

                // A horizontal swipe wider than half the view toggles between the two pages
                if (currentX - this.touchStartX > threshold || this.touchStartX - currentX > threshold) {
                    // Any page other than 1 goes to 1, and page 1 goes to 2.
                    this.setDataPage(this.currentPage != 1 ? 1 : 2);
                }
            }
        }
    }

    public void updatePageTitles() {
        // applyTypeSetting sets titleTv5 first; page 2 then overwrites it with the low label, so
        // this order must stay.
        this.applyTypeSetting();

        switch (this.currentPage) {
            case 1:
                this.titleTv2.setText(ResourceIds2.MarketMover_Type_PRICE);
                this.titleTv3.setText(ResourceIds2.MarketMover_Type_CHANGE);
                this.titleTv4.setText(ResourceIds2.MarketMover_Type_CHANGE_RATIO);
                this.pageNumText.setText("1/2");
                break;
            case 2:
                this.titleTv5.setText(ResourceIds2.InfoMsg_low);
                this.titleTv2.setText(ResourceIds2.buyPrice);
                this.titleTv3.setText(ResourceIds2.sellPrice);
                this.titleTv4.setText(ResourceIds2.InfoMsg_high);
                this.pageNumText.setText("2/2");
                break;
        }
    }

    /**
     * currentPage is set before the adapter is notified and the titles are rebuilt.
     */
    final void setDataPage(int page) {
        this.currentPage = page;
        this.adapter.notifyDataSetChanged();
        this.updatePageTitles();
    }
}
