/*
 * Shows trading rows for a user-defined group of broker branches and issues the backend query
 * again when the group, trade side or period changes. The user picks a group through selectBranch,
 * a trade side, and a period: either a day count or a start/end date range, both of which arrive
 * in onActivityResult. Each path stores the choice in static fields, registers the refresh
 * callback and calls FundamentalsFacade.load. The last* fields remember the previous query so an
 * unchanged selection is not loaded again. While a load is outstanding, queryPending stops
 * refreshDateAndData from issuing another one. The state is static so it lasts beyond a single
 * instance, and the helper listener classes reach the screen through the static activity field.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.fundamentals.BrokerSide;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.MultiBrokerBranchTradeData;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.NameBlock;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.StyleIds;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 自訂分點進出
 */
public class BrokerBranchInOut2 extends BaseResumePauseFragment {
    /**Broker function code*/
    public static    int             functionId     = 1020;
    
    /**
     * Start and end dates of the last custom-range query; onActivityResult compares a new range
     * against them to decide whether to reload.
     */
    static   int             startDay, endDay;
    
    /**Broker function code as text*/
    public static String functionIdText = "1020";
    
    /**
     * 目前所有的broker
     */
    static  List selectedBrokers = new ArrayList();
    
    /**
     * 更新時間
     */
    static long updateTime = 0;
    
    /**
     * Shared handle to the live screen; the listener classes open dialogs and start activities
     * through it, so it must be set (at the end of onCreate) before any of them fire.
     */
    public static Activity activity;
    
    static int stepCount = 2;
    
    static int defaultBranchType = 1;
    
    /**
     * 年月日
     */
    public static MinuteInterval selectedPeriod = MinuteInterval.ONE;
    
    /**
     * 買超賣超？
     */
    static BrokerSide selectedTradeType = BrokerSide.BUY;
    
    /**
     * Last period used to query.
     */
    static MinuteInterval lastPeriod = null;
    
    /**
     * Last trade type used to query.
     */
    static BrokerSide lastTradeType = null;
    
    /**
     * Last brokers used to query.
     */
    static List lastSelectedBrokers = new ArrayList();
    
    public static int layoutWidth = 1360;
    public static int layoutHeight = 1360;
    
    /**
     * Index into the fundamental_branch_1 string array; onResume uses it to restore the rank
     * button label, and the rank dialog preselects it.
     */
    static int selectedRankIndex = 0;
    /**
     * 0-based broker group index, static so the chosen group survives recreation; onResume
     * reselects it.
     */
    static int selectedBranchIndex = 0;
    
    final int firstValue = 1;
    final int secondValue = firstValue + 1;
    
    
    /**
     * Display width in pixels, read again on each applyColumnWidths call.
     */
    int screenWidth;
    
    /**
     * Width given to each of the six data title columns, computed in applyColumnWidths.
     */
    int columnWidth;
    /**
     * Divisor for the space left after the date column: columnWidth = (screenWidth -
     * dateColumnWidth) / 3.
     */
    private final double ratio = 3;
    
    MainButton branchHeaderButton, dateButton;
    
    FakeSpinnerButton brokerButton, rankButton;
    
    NameBlock nameBlock;
    FontFitTextView firstColumnTitle, secondColumnTitle, thirdColumnTitle,
            rateTitle, buyPriceTitle, sellPriceTitle;
    
    ListViewHeadScroll headScroll;
    
    private LinearLayout titleLayout;
    
    /**
     * Header row height in pixels, read from a dimension in onCreate and applied in
     * applyColumnWidths.
     */
    private int headerHeight = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
       
        // Views are looked up only after setContentView inflates the layout; the findViewById
        // calls below depend on that order.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.fundamental_custom_branch);
        
        headerHeight = (int) getResources().getDimension(DimenResourceIds.q98_listview_header_height);
        branchHeaderButton = (MainButton) findViewById(ViewIds.Branch_HearderView01);
        titleLayout = (LinearLayout) findViewById(ViewIds.linearTitle);
        dateButton = (MainButton) findViewById(ViewIds.Branch_Button01);
        nameBlock = (NameBlock) findViewById(ViewIds.fa_textview01);
        firstColumnTitle = (FontFitTextView) findViewById(ViewIds.fa_textview02);
        secondColumnTitle = (FontFitTextView) findViewById(ViewIds.fa_textview03);
        thirdColumnTitle = (FontFitTextView) findViewById(ViewIds.fa_textview04);
        rateTitle = (FontFitTextView) findViewById(ViewIds.fa_textview05);
        buyPriceTitle = (FontFitTextView) findViewById(ViewIds.fa_textview06);
        sellPriceTitle = (FontFitTextView) findViewById(ViewIds.fa_textview07);
        brokerButton = (FakeSpinnerButton) findViewById(ViewIds.Branch_HeaderButton);
        rankButton = (FakeSpinnerButton) findViewById(ViewIds.Button01);
        headScroll = (ListViewHeadScroll) findViewById(ViewIds.listHead);
        // Gives the list to the header scroller; later code reaches the list only through
        // headScroll.getListView().
        headScroll.setListView((ListView) findViewById(ViewIds.FA_ListView));
        
        branchHeaderButton.setOnClickListener(branchButtonListener);
        
        // 設定按鈕size
        float textSize = getResources().getDimension(
               DimenResourceIds.q98_text_size);
        
        // Broker button width is the text size times (length of the first fundamental_brokerInOut
        // label + 2). For example, a 30 px text size and a 4-character label give 30 × 6 = 180 px.
        RelativeLayout.LayoutParams bkp_extra = new android.widget.RelativeLayout.LayoutParams(
                (int) (textSize
                        * (getResources().getStringArray(
                                ResourceIds.fundamental_brokerInOut)[0].length() + 2)),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bkp_extra.addRule(RelativeLayout.CENTER_IN_PARENT);
        brokerButton.setLayoutParams(bkp_extra);
        
        dateButton.setOnClickListener(dateButtonListener);
        
        // The initial label is index 2 of fundamental_brokerInOut; rankButton below also starts at
        // index 2 of its array, and onResume replaces that with selectedRankIndex.
        brokerButton.setText(getResources().getStringArray(
                ResourceIds.fundamental_brokerInOut)[2]);
        
        brokerButton.setOnClickListener(brokerButtonListener);
        
        rankButton.setText(getResources().getStringArray(
                ResourceIds.fundamental_branch_1)[2]);
        rankButton.setOnClickListener(rankButtonListener);
        
        // Initialize list adapter.
        branchAdapter = new BranchListAdapter(this, this);
        // The adapter must exist before refreshTitles and refreshDateAndData call
        // notifyDataSetChanged on it, which first happens in onResume.
        headScroll.getListView().setAdapter(branchAdapter);
        headScroll.getListView().setOnItemClickListener(itemClickListener);
        
        // Set last; the first query in onResume already uses this handle for its toast or dialog.
        activity = this;
    }
    
    /**
     * Opens the group picker dialog; choosing a row ends up in selectBranch.
     */
    private View.OnClickListener branchButtonListener = new CustomDialogClickListener(this);
    /**
     * Names of the five broker groups, index 0 for group 1; filled by loadBranchNames.
     */
    String[] branchNames = new String[5];
    
    /**
     * Symbols of the rows currently shown, rebuilt by StockItemClickListener before it opens a
     * stock.
     */
    List selectedStockIds = new ArrayList();
    
    /**
     * Reads stored indicators of the form "n:name" and puts name into slot n-1. For example,
     * "3:Growth" split on "3:" gives ["", "Growth"], so branchNames[2] becomes "Growth". Each
     * number from 1 to 5 needs an entry for the outer loop to finish. A fresh array replaces the
     * old one on each call.
     */
    final void loadBranchNames() {
        Object[] tempIndicators = AppPreferences.getInstance(Quadetec.getAppContext())
                .getBranchIndicators().toArray();
        
        branchNames = new String[5];
        // Moves on to the next branch number only once its entry is found.
        for (int branchNum = 1; branchNum <= 5;) {
            for (int i = 0; i < tempIndicators.length; i++) {
                if (tempIndicators[i].toString().startsWith(
                        branchNum + ":")) {
                    branchNames[branchNum - 1] = tempIndicators[i].toString().split(
                            branchNum + ":")[1];
                    branchNum++;
                    break;
                }
            }
        }
    }
    
    /**
     * Select a broker group.
     * @param group 0-based broker group index
     */
    final void selectBranch(int group) {
        // Preferences number the groups from 1, so the 0-based dialog index is shifted by one.
        Set set = AppPreferences.getInstance(Quadetec.getAppContext())
                .getBranchGroup(group + 1);
        // Cleared in place rather than replaced, because the list is static and shared; this is
        // why lastSelectedBrokers has to hold a copy.
        selectedBrokers.clear();
        Object[] tempBrokerIds = set.toArray();
        // Entries look like "i:code". Looking up prefix 0, 1, 2 and so on in turn adds the brokers
        // in their stored order, whatever order the set iterates in. For example, {"1:B", "0:A"}
        // yields A and then B.
        for (int i = 0; i < tempBrokerIds.length; i++) {
            int j = 0;
            for (; j < tempBrokerIds.length; j++) {
                if (tempBrokerIds[j].toString().startsWith(i + ":")) {
                    selectedBrokers.add(BrokerBranchCache
                            .getByCode(tempBrokerIds[j].toString().replace(
                                    i + ":", "")));
                    break;
                }
            }
            // No entry with this prefix: fall back to the entry at the same position.
            if (j >= tempBrokerIds.length) {
                j = i;
            }
            // When the prefix was found, that broker was just added above, and this check adds it
            // only if the list does not already contain it. In the fallback case it adds the entry
            // at position i, with "i:" removed if present.
            if (!selectedBrokers.contains(BrokerBranchCache
                    .getByCode(tempBrokerIds[j].toString().replace(i + ":", "")))) {
                selectedBrokers.add(BrokerBranchCache
                        .getByCode(tempBrokerIds[j].toString().replace(i + ":",
                                "")));
            }
        }
        // Uses whatever branchNames holds right now; on the first onResume this runs before
        // loadBranchNames, so onResume sets the header text again afterwards.
        branchHeaderButton.setText(branchNames[group]);
        // A different broker group resets the pending query.
        if (selectedBranchIndex != group) {
            queryPending=false;
        }
        refreshDateAndData();
        // Updated last, so the check above compares against the previously selected group.
        selectedBranchIndex = group;
    }
    
    @Override
    protected void onResume() {
       
        super.onResume();
        // Rebuilds selectedBrokers from preferences and queries again if anything changed since
        // the last query.
        selectBranch(selectedBranchIndex);
        rankButton.setText(getResources().getStringArray ( ResourceIds.fundamental_branch_1 )[selectedRankIndex ] );
        loadBranchNames();
        // Set again because selectBranch read branchNames before they were loaded here.
        branchHeaderButton.setText(branchNames[selectedBranchIndex]);  
        
        refreshTitles();
        // Widths are recomputed on each resume from the current display width.
        applyColumnWidths();
    }
    
    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer screen that has already
        // replaced it keeps its handle.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
    
    
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // Matches the menu item by comparing its title text with the help string, not by item id.
        if (item.getTitle().equals(
                getResources().getString(ResourceIds2.online_helper_on))) {
           showOnlineHelp();
        }
        super.onOptionsItemSelected(item);
        return false;
    }
    
    private void showOnlineHelp() {}
    
    private void applyColumnWidths() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        
        // The date column is four text-size units wide. With a 30 px text size it is 120 px, and
        // on a 1080 px screen each other column gets (1080 - 120) / 3 = 320 px.
        final int dateColumnWidth = (int) (getResources()
                .getDimension(DimenResourceIds.q98_text_size) * 4.0F);
        columnWidth = (int) ((screenWidth - dateColumnWidth) / ratio);
        
        // Header
        headScroll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, headerHeight));
        // The six title columns below each take columnWidth, so together they span twice the space
        // left after the date column.
        nameBlock.setLayoutParams(new LinearLayout.LayoutParams(
                dateColumnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        firstColumnTitle.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        secondColumnTitle.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        thirdColumnTitle.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        rateTitle.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        buyPriceTitle.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        sellPriceTitle.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
    }
    
    /**
     * Renders the rows; created in onCreate and notified after each title or data refresh.
     */
    BranchListAdapter branchAdapter;
    
    /**
     * Branch group selection listener.
     */
    DialogInterface.OnClickListener rankChoiceListener = new BranchChoiceClickListener(
            this);
    
    /**
     * Settings navigation listener.
     */
    DialogInterface.OnClickListener settingClickListener = new SettingNavigateListener(
            this);
    
    /**
     * Opens the tapped stock's detail screen, using the current result list as its filter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new StockItemClickListener(
            this);
    
    /**
    *  進出明細/社群
    **/
   private View.OnClickListener rankButtonListener = new RankButtonClickListener(this);
   /**
    * 買賣超/買進/賣出
    **/
   private View.OnClickListener brokerButtonListener = new InOutTypeClickListener(this);
   
   /**
    * 日期/天/左右日期
    */
   private View.OnClickListener dateButtonListener = new DaySelectionClickListener(
            this);
   
   /**
    * Set to true when a load is issued; cleared by each dialog result and by a change of broker
    * group. While it is true, refreshDateAndData updates only the date label and does not load
    * again.
    */
   boolean queryPending = false;
   
   /**
    * Trade data callback handler.
    */
   private TradeRefreshCallback dataCallback = new BranchRefreshCallback(this);
   
   public boolean onlineHelperOn = false;
    
   /**
    * Sets the first-column and rate titles for the current trade side; the other four titles are
    * fixed. A BrokerSide value not listed leaves those two titles unchanged. The adapter is
    * notified so the rows redraw to match.
    */
   public void refreshTitles() {
       switch ( selectedTradeType ) {
            case BUY:
                firstColumnTitle.setText(ResourceIds2.buy_over);
                rateTitle.setText(ResourceIds2.buyRate);
                break;
            case SELL:
                firstColumnTitle.setText(ResourceIds2.sell_over);
                rateTitle.setText(ResourceIds2.sellRate);
                
                break;
            case TOTALBUYSELL:
                firstColumnTitle.setText(ResourceIds2.totalBuySell);
                rateTitle.setText(ResourceIds2.totalRate);
                break;
            case DIFFBUYSELL:
                firstColumnTitle.setText(ResourceIds2.diffBuySell);
                rateTitle.setText(ResourceIds2.diffRate);
                break;
        }
        
        secondColumnTitle.setText(ResourceIds2.fa_2_78_03);
        thirdColumnTitle.setText(ResourceIds2.fa_2_78_04);
        buyPriceTitle.setText(ResourceIds2.buy_price);
        sellPriceTitle.setText(ResourceIds2.sell_price);
        branchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
        
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("BrokerBranchInOut", "resultCode=" + resultCode);
        
        // Result code 1 carries a "Days" extra that chooses a rolling period: 1, 5, 10 and 20 map
        // to ONE, FIVE, TEN and TWENTY. Any other value returns without changing the period or
        // querying.
        if (resultCode == 1) {
            // Cleared first so an earlier query cannot block the load check below.
            queryPending = false;
            Bundle bundle = data.getExtras();
            if (bundle.getInt("Days") == 1) {
                selectedPeriod = MinuteInterval.ONE;
            } else if (bundle.getInt("Days") == 5) {
                selectedPeriod = MinuteInterval.FIVE;
            } else if (bundle.getInt("Days") == 10) {
                selectedPeriod = MinuteInterval.TEN;
            } else if (bundle.getInt("Days") == 20) {
                selectedPeriod = MinuteInterval.TWENTY;
            } else {
                return;
            }
            
            // A period of 1 shows the today label; other periods show the count followed by the
            // accumulated-days label, so FIVE shows 5 and then that label.
            if (selectedPeriod.getMinutes() == 1) {
                dateButton.setText(this.getResources().getString(
                        ResourceIds2.branch_today));
            } else {
                dateButton.setText(selectedPeriod.getMinutes()
                        + this.getResources().getString(
                                ResourceIds2.branch_acc_day));
            }
            
            // Registered on every path, including the ones below that return without loading.
            FundamentalsFacade.setRefreshCallback(dataCallback);
            
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(activity, getResources()
                        .getString(ResourceIds2.branch_warning2));
                return;
            } else if (selectedBrokers.size() == 0) {
                new AlertDialogBuilder(activity,
                        StyleIds.BaseDialogTheme)
                        .setTitleCompat(ResourceIds2.branch_warning1)
                        .setPositiveButton(ResourceIds2.branch_setting,
                                settingClickListener)
                        .setNegativeButton(
                                ResourceIds2.alert_dialog_cancel,
                                null).show();
                branchAdapter.notifyDataSetChanged();
                return;
            }
            
            // Loads only when nothing is pending and the brokers, period or trade side differ from
            // the last query; the last* fields then record this query.
            if (!queryPending && (!lastSelectedBrokers.equals(selectedBrokers)
                    || lastPeriod != selectedPeriod || lastTradeType != selectedTradeType)) {
                FundamentalsFacade
                        .load(selectedBrokers, selectedTradeType,
                                selectedPeriod);
                queryPending = true;
                // A copy is kept because selectBranch clears and refills selectedBrokers in place;
                // holding the same list object would make the equals check above always true.
                lastSelectedBrokers = new ArrayList(selectedBrokers);
                lastPeriod = selectedPeriod;
                lastTradeType = selectedTradeType;
            }
            
        } else if (resultCode == 2) {
            queryPending = false;
            Bundle bundle = data.getExtras();
            int leftdate = bundle.getInt("start");
            int rightdate = bundle.getInt("end");
            {
                selectedPeriod = MinuteInterval.ZERO;
                // Copies the period into FundamentalBroker, as StockItemClickListener also does
                // before it opens a stock.
                FundamentalBroker.branchPeriod = MinuteInterval.ZERO;
                // Equal dates show a single date; otherwise the label reads "start - end", both in
                // YYYY_MM_DD2 style.
                if (leftdate == rightdate) {
                    dateButton.setText(Formatter.formatDateByStyle(leftdate,
                            DateFormat.YYYY_MM_DD2));
                } else {
                    dateButton.setText(Formatter.formatDateByStyle(leftdate,
                            DateFormat.YYYY_MM_DD2)
                            + " - "
                            + Formatter.formatDateByStyle(
                                    rightdate,
                                    DateFormat.YYYY_MM_DD2));
                }
                
                FundamentalsFacade.setRefreshCallback(dataCallback);
                
                if (!Client.isLoggedIn()) {
                    ToastHelper.showToast(activity, getResources()
                            .getString(ResourceIds2.branch_warning2));
                    return;
                } else if (selectedBrokers.size() == 0) {
                    new AlertDialogBuilder(activity,
                            StyleIds.BaseDialogTheme)
                            .setTitleCompat(ResourceIds2.branch_warning1)
                            .setPositiveButton(
                                    ResourceIds2.branch_setting,
                                    settingClickListener)
                            .setNegativeButton(
                                    ResourceIds2.alert_dialog_cancel,
                                    null).show();
                    branchAdapter.notifyDataSetChanged();
                    return;
                }
                
                // Compares the dates as well as the brokers, period and side, so a new range
                // reloads even when the period is ZERO both times. queryPending was just cleared,
                // so it is not checked here.
                if (!lastSelectedBrokers.equals(selectedBrokers) || lastPeriod != selectedPeriod
                        || lastTradeType != selectedTradeType || startDay != leftdate
                        || endDay != rightdate) {
                    FundamentalsFacade.load(selectedBrokers,
                            selectedTradeType, selectedPeriod, leftdate,
                            rightdate);
                    queryPending = true;
                    lastSelectedBrokers = new ArrayList(
                            selectedBrokers);
                    lastPeriod = selectedPeriod;
                    lastTradeType = selectedTradeType;
                    startDay = leftdate;
                    endDay = rightdate;
                }
            }
        }
    }
    
    
    /**
     * Registers the callback and then takes one case. Not logged in: shows a toast. Empty group:
     * shows the settings dialog. No pending query and a changed selection: issues a load and
     * updates the date label. Pending query: only updates the label. Otherwise: the label shows
     * the stored start and end dates. The adapter is notified in every case.
     */
    private void refreshDateAndData() {
        
        FundamentalsFacade.setRefreshCallback(dataCallback);
        
        if (!Client.isLoggedIn()) {
            ToastHelper.showToast(activity, getResources().getString(
                    ResourceIds2.branch_warning2));
        } else if (selectedBrokers.size() == 0) {
            new AlertDialogBuilder(activity, StyleIds.BaseDialogTheme)
                    .setTitleCompat(ResourceIds2.branch_warning1).setPositiveButton(
                            ResourceIds2.branch_setting,
                            settingClickListener).setNegativeButton(
                            ResourceIds2.alert_dialog_cancel, null).show();
        } else if (!queryPending && (!lastSelectedBrokers.equals(selectedBrokers) || lastPeriod != selectedPeriod || lastTradeType != selectedTradeType)) {
            FundamentalsFacade.load(selectedBrokers,
                    selectedTradeType, selectedPeriod);
            queryPending = true;
            lastPeriod = selectedPeriod;
            lastTradeType = selectedTradeType;
            lastSelectedBrokers = new ArrayList(selectedBrokers);
            // Period ZERO means a custom range, so the label comes from the stored trade data
            // dates; 1 shows the today label, and larger values show the day count.
            if (selectedPeriod.getMinutes() == 0) {
                if (MultiBrokerBranchTradeData.getStartDate() == MultiBrokerBranchTradeData
                        .getEndDate()) {
                    dateButton.setText(Formatter.formatDateByStyle(
                            MultiBrokerBranchTradeData.getStartDate(),
                            DateFormat.YYYY_MM_DD2));
                } else {
                    dateButton.setText(Formatter.formatDateByStyle(
                            MultiBrokerBranchTradeData.getStartDate(),
                            DateFormat.YYYY_MM_DD2)
                            + " - "
                            + Formatter.formatDateByStyle(
                                    MultiBrokerBranchTradeData
                                            .getEndDate(),
                                    DateFormat.YYYY_MM_DD2));
                }
            } else if (selectedPeriod.getMinutes() == 1) {
                dateButton.setText(this.getResources().getString(
                        ResourceIds2.branch_today));
            } else {
                dateButton.setText(selectedPeriod.getMinutes()
                        + this.getResources().getString(
                                ResourceIds2.branch_acc_day));
            }
        } else if (queryPending) {
            if (selectedPeriod.getMinutes() == 0) {
                if (MultiBrokerBranchTradeData.getStartDate() == MultiBrokerBranchTradeData
                        .getEndDate()) {
                    dateButton.setText(Formatter.formatDateByStyle(
                            MultiBrokerBranchTradeData.getStartDate(),
                            DateFormat.YYYY_MM_DD2));
                } else {
                    dateButton.setText(Formatter.formatDateByStyle(
                            MultiBrokerBranchTradeData.getStartDate(),
                            DateFormat.YYYY_MM_DD2)
                            + " - "
                            + Formatter.formatDateByStyle(
                                    MultiBrokerBranchTradeData
                                            .getEndDate(),
                                    DateFormat.YYYY_MM_DD2));
                }
            } else if (selectedPeriod.getMinutes() == 1) {
                dateButton.setText(this.getResources().getString(
                        ResourceIds2.branch_today));
            } else {
                dateButton.setText(selectedPeriod.getMinutes()
                        + this.getResources().getString(
                                ResourceIds2.branch_acc_day));
            }
        } else if (MultiBrokerBranchTradeData.getStartDate() == MultiBrokerBranchTradeData
                .getEndDate()) {
            dateButton.setText(Formatter.formatDateByStyle(
                    MultiBrokerBranchTradeData.getStartDate(),
                    DateFormat.YYYY_MM_DD2));
        } else {
            dateButton.setText(Formatter.formatDateByStyle(
                    MultiBrokerBranchTradeData.getStartDate(),
                    DateFormat.YYYY_MM_DD2)
                    + " - "
                    + Formatter.formatDateByStyle(
                            MultiBrokerBranchTradeData.getEndDate(),
                            DateFormat.YYYY_MM_DD2));
        }
        branchAdapter.notifyDataSetChanged();
    }
}
