package com.quadetec.android.quadetec.ui.fundamental;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.fundamentals.BrokerBuySell;
import com.quadetec.android.quadetec.data.fundamentals.DailyRecord;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.fundamentals.FundamentalsFacade;
import com.quadetec.android.quadetec.data.fundamentals.MinuteInterval;
import com.quadetec.android.quadetec.data.fundamentals.PriceRangeRecord;
import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.realtime.TcpTickData;
import com.quadetec.android.quadetec.ui.util.CalendarView;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;
import com.quadetec.android.resources.ColorIds;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FundamentalBroker extends LinearLayout {
    FundamentalTab2 currentPage;
    CalendarView calendarView;
    TextView calendarText;
    RadioButton firstRadio, endRadio;
    MainButton confirmButton, cancelButton;
    MainButton exitButton;
    SecondFloorButton increaseButton, decreaseButton;
    ListViewHeadScroll firstListScroll;
    View corpBoardView;
    ListViewHeadScroll corpListHead,branchStockListHead,branchDaysListHead,branchDealListHead;
    ListViewHeadScroll buySellListHead;
    GridView brokerGrid;
    MainButton firstButton;
    MainButton corpDateButton;
    MainButton priceButton;
    FundamentalListAdapter4 listAdapter;
    FundamentalListAdapter3 listAdapter2;
    BrokerBuySell currentResult;
    TextView priceText;
    CommodityData currentStock;
    RenameOkListener branchBrokerView;
    AlertOkListener buySellBrokerView;
    TitleChangeClickListener dataHelper;

    PriceAdapter brokerAdapter;
    ListView brokerListView;
    com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry currentQuery;
    static boolean compactLayout = true;
    public static int selectedIndex = 0;
    public static boolean dataLoaded = false;
    static int startYear,startMonth,startDay,endYear,endMonth,endDay,branchIndex;
    DatabaseManager dataSource2;
    MainAnalysisBar analysisBarOne,analysisBarTwo,analysisBarThree,analysisBarFour,analysisBarFive,analysisBarSix,analysisBarSeven,analysisBarEight,analysisBarNine;
    int firstDate = 0, lastDate = 0;
    static FakeSpinnerButton firstSpinner;
    static FakeSpinnerButton secondSpinner;
    int lastVolume;
    int pageIndex;
    String lastStockCode = "";
    String lastBrokerCode = "";

    public void showContent(int arg0,int arg1) {
        Log.d("ss", "broker arg0 = " + arg0);
        // Earlier content is removed first, so repeated calls never stack page views.
        removeAllViews();
        currentStock = CommodityData.securitiesStore.setName(com.quadetec.android.quadetec.data.portfolio2.PortfolioManager.getCurrentSymbol());
        View var2 = createPageView(arg0,arg1);
        // Pages 3 to 8 and 10 are added directly and may have no view. Pages 0 to 2 and 9 are
        // wrapped in their page lists.
        switch (arg0) {
            case 0:
            case 1:
            case 2:
                addPageView(var2, BrokerPage.pageItems);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                if(var2 != null){
                    addView(var2);
                }
                break;
            case 9:
                addPageView(var2, MainAnalysisFragment.pageList);
                break;
            default:
        }

        // pageTypeTable maps the current page's ordinal to the case numbers below, so reordering
        // that enum changes which branch runs.
        switch (pageTypeTable()[currentPage.ordinal()]) {
            case 1:
                refreshSummary();
                break;
            case 2:
                refreshDetails();
                break;
            case 3:
                showPriceRangeBoard();
                break;
            case 4:
                switch (arg1) {
                    case 0:
                        // Two index names take the index view, and every other commodity takes the
                        // stock view. The comparison is by exact name.
                        if (currentStock.getName().equals("加權指數") || currentStock.getName().equals("櫃檯指數")) {
                            showIndexData();
                        } else {
                            showStockData();
                        }
                        break;
                    case 1:
                        showDetailSubPage();
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                if(currentStock.getProductType() == ProductType.Future) {
                    loadFutureData();
                    // dates are packed as (year - 1960) << 9 | month << 5 | day
                    if (startYear == 0 && futureDataList.size() != 0) {
                        startYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                        // Calendar months are zero-based, so the 4-bit packed month is reduced by
                        // one. For example, 2015-03-07 packs as (55 << 9) | (3 << 5) | 7 = 28263,
                        // which decodes to year 2015, startMonth 2 and day 7.
                        startMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                        startDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                        // The end date repeats the start decoding on purpose, so the starting
                        // selection covers one day.
                        endYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                        endMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                        endDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                    }
                }else{
                    loadBranchData();
                    // This is the same lazy, one-time initialisation as in the future branch, but
                    // it reads the first branch row.
                    if (startYear == 0 && branchRows.size() != 0) {
                        startYear = (((InventoryGroup) branchRows.get(0)).count >> 9) + 1960;
                        startMonth = (((InventoryGroup) branchRows.get(0)).count >> 5 & 15) - 1;
                        startDay = ((InventoryGroup) branchRows.get(0)).count & 31;
                        endYear = (((InventoryGroup) branchRows.get(0)).count >> 9) + 1960;
                        endMonth = (((InventoryGroup) branchRows.get(0)).count >> 5 & 15) - 1;
                        endDay = ((InventoryGroup) branchRows.get(0)).count & 31;
                    }
                }
                // listReady stays false on this page and is set to true only by the path that
                // prepares the first list.
                listReady = false;
                switch (arg1) {
                    case 0:
                        if(currentStock.getProductType() == ProductType.Future) {
                            prepareFutureCorpList();
                        }
                        else{
                            prepareCorpList();
                        }
                        corpListHead.getListView().setAdapter(listAdapter2);
                        secondSpinner.setOnClickListener(secondClickListener);
                        // compactLayout chooses fill mode 0 and hides the date button. Otherwise
                        // the list uses mode 1 and the button is shown.
                        if (compactLayout) {
                            fillCorpList(0);
                            corpDateButton.setVisibility(View.GONE);
                        } else {
                            fillCorpList(1);
                            corpDateButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (arg1) {
                    case 0:
                        if(currentStock.getProductType() == ProductType.Future) {
                            loadFutureData();
                            if (startYear == 0 && futureDataList.size() != 0) {
                                startYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                                startMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                                startDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                                endYear = (((BrokerRecordGroup) futureDataList.get(0)).count >> 9) + 1960;
                                endMonth = (((BrokerRecordGroup) futureDataList.get(0)).count >> 5 & 15) - 1;
                                endDay = ((BrokerRecordGroup) futureDataList.get(0)).count & 31;
                            }
                        }else{
                            // The list is copied into a fresh ArrayList, so later edits to
                            // brokerRows do not touch the data source's list.
                            brokerRows = new ArrayList<DailyRecord>(dataSource2.getDailyRecords().toList());
                            if (brokerRows.size() != 0){
                                // firstDate and lastDate bound the loaded records and keep their
                                // packed form. They are refreshed on every call, whereas the
                                // static start and end fields are set only once.
                                firstDate = ((DailyRecord) brokerRows.get(0)).getDate();
                                lastDate = ((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate();
                            }
                            // Unlike the other branches, the one-day default range here is taken
                            // from the last daily record, not the first.
                            if (startYear == 0 && brokerRows.size() != 0) {
                                startYear = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate() >> 9) + 1960;
                                startMonth = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate() >> 5 & 15) - 1;
                                startDay = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate() & 31);
                                endYear = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate() >> 9) + 1960;
                                endMonth = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate() >> 5 & 15) - 1;
                                endDay = (((DailyRecord) brokerRows.get(brokerRows.size() - 1)).getDate() & 31);
                            }
                        }
                        if (currentStock.getProductType() == ProductType.Future){

                            prepareFutureList();
                        }else{
                            prepareStockList();
                        }
                        listReady = true;
                        firstListScroll.getListView().setAdapter(listAdapter2);
                        firstSpinner.setOnClickListener(firstClickListener);
                        if (compactLayout) {
                            fillFirstList(0);
                            firstButton.setVisibility(View.GONE);
                        } else {
                            fillFirstList(1);
                            firstButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        Calendar calendar = Calendar.getInstance();
                        // If the date fields are all zero, the calendar keeps the current time as
                        // its initial date.
                        if(!(startYear == 0 && startMonth == 0 && startDay == 0)){
                            calendar.set(startYear, startMonth, startDay);
                        }
                        firstRangeChanged = true;
                        // The calendar takes 35% of the screen height. For example, a
                        // 1920-pixel-tall display gives 672.
                        int height = (int)(getResources().getDisplayMetrics().heightPixels * 0.35);
                        calendarView.setLayoutParams(new LayoutParams(-1, height));
                        calendarView.setDate(calendar.getTimeInMillis());
                        calendarText.setVisibility(View.INVISIBLE);
                        firstRadio.setOnClickListener(new ExpandOnClickListener(this));
                        endRadio.setOnClickListener(new ExpandOffClickListener(this));
                        confirmButton.setOnClickListener(new StartDateClickListener(this));
                        cancelButton.setOnClickListener(new EndDateClickListener(this));
                        exitButton.setOnClickListener(new SearchClickListener(this));
                        increaseButton.setOnTouchListener(new NextPageTouchListener(this));
                        decreaseButton.setOnTouchListener(new PreviousPageTouchListener(this));
                        calendarView.setOnDateChangeListener(new DateSelectListener(this));
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                int eyeWidth = GlobalState.fragmentActivity.getWindowManager().getDefaultDisplay().getWidth();
                int someWidth = (int)(getResources().getDimension(DimenResourceIds.q98_text_size) * 4.0F);

                // The first label gets four text-size widths, and the other labels each get a
                // third of what is left. For example, a width of 1080 with someWidth 240 gives
                // otherWidth 280.
                int otherWidth = (eyeWidth - someWidth) / 3;
                buySellListHead.setLayoutParams(new LayoutParams(-1, headerHeight));
                buySellLabel1.setLayoutParams(new LayoutParams(someWidth, -1));
                buySellLabel2.setLayoutParams(new LayoutParams(otherWidth, -1));
                buySellLabel3.setLayoutParams(new LayoutParams(otherWidth, -1));
                buySellLabel4.setLayoutParams(new LayoutParams(otherWidth, -1));
                buySellLabel5.setLayoutParams(new LayoutParams(otherWidth, -1));
                buySellLabel6.setLayoutParams(new LayoutParams(otherWidth, -1));
                currentResult = dataSource2.getBuySell(GlobalState.orderSide, GlobalState.orderQuantity);
                // The header text of the second column depends on the order side. Ordinal 0
                // selects the first string and every other side selects the second.
                if(GlobalState.orderSide.ordinal() == 0){
                    buySellLabel2.setText(getResources().getString(ResourceIds2.fa_2_78_02));
                }else{
                    buySellLabel2.setText(getResources().getString(ResourceIds2.fa_2_78_09));
                }
                buySellListHead.getListView().setAdapter(listAdapter);
                break;
            case 8: // grid
                brokerGrid.setAdapter(listAdapter);
                break;
            case 9:
                // Each fragment type registers its own refresh callback before it requests data,
                // so replies go to the page on screen.
                FundamentalsFacade.setRefreshCallback(firstTypeList);
                switch (arg1) {
                    case 0:
                        branchStockListHead.getListView().setAdapter(branchBrokerView);
                        selectBranch(branchIndex);
                        break;
                    case 1:
                        branchDaysListHead.getListView().setAdapter(buySellBrokerView);
                        break;
                    case 2:
                        branchDealListHead.getListView().setAdapter(dataHelper);
                        break;
                }
                break;
            case 10:
                FundamentalsFacade.setRefreshCallback(secondTypeList);
                boolean clear;
                // A non-zero minute count means a period query, and 0 means an explicit date
                // range. Cached results are cleared only when the stock code or the query
                // parameters changed since the last request.
                if(MainAnalysisFragment.period.getMinutes() != 0){
                    //现在不是按时间查询
                    if(!lastStockCode.equals(currentQuery.getCode()) || firstPeriod != com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.period) {
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.thirdIndex = 0;
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.fourthIndex = 0;
                        clear = true;
                    }else{
                        clear = false;
                    }
                }else{
                    //如果現在是按時間查詢
                    if(!lastStockCode.equals(currentQuery.getCode()) || (com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.thirdIndex != com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.firstIndex || com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.fourthIndex != com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.secondIndex)) {
                        // Dropping firstPeriod makes the next period-mode call differ from the
                        // cache and reload.
                        firstPeriod = null;
                        clear = true;
                    }else{
                        clear = false;
                    }
                }

                // The chart list and every existing analysis bar are emptied and redrawn before
                // the new request. This keeps stale data from showing while the reply is pending.
                if(clear){
                    com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.getChart().setList(new ArrayList<>());
                    com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.getChart().invalidate();
                    if(analysisBarOne != null) analysisBarOne.invalidate();
                    if(analysisBarTwo != null) analysisBarTwo.invalidate();
                    if(analysisBarThree != null) analysisBarThree.invalidate();
                    if(analysisBarFour != null) analysisBarFour.invalidate();
                    if(analysisBarFive != null) analysisBarFive.invalidate();
                    if(analysisBarSix != null) analysisBarSix.invalidate();
                    if(analysisBarSeven != null) analysisBarSeven.invalidate();
                    if(analysisBarEight != null) analysisBarEight.invalidate();
                    if(analysisBarNine != null) analysisBarNine.invalidate();
                    if(MainAnalysisFragment.period.getMinutes() == 0) {
                        FundamentalsFacade.requestBranchTradesInRange(currentQuery, MainAnalysisFragment.period, branchNumber, MainAnalysisFragment.firstIndex, MainAnalysisFragment.secondIndex);
                    }else{
                        FundamentalsFacade.requestBranchTrades(currentQuery, MainAnalysisFragment.period, branchNumber);
                    }
                    // The code is recorded only when a request is actually sent, so an unchanged
                    // query skips the request on the next call.
                    lastStockCode = currentQuery.getCode();
                    if(MainAnalysisFragment.period.getMinutes() == 0){
                        // A range whose two ends are the same day is shown as one date with the
                        // second format. Otherwise both ends are shown, joined by " - ".
                        if(MainAnalysisFragment.firstIndex == MainAnalysisFragment.secondIndex){
                            MainAnalysisFragment.getPeriodButton().setText(Formatter.formatDateByStyle(MainAnalysisFragment.firstIndex, DateFormat.YYYY_MM_DD2));
                        }else{
                            MainAnalysisFragment.getPeriodButton().setText(Formatter.formatDateByStyle(MainAnalysisFragment.firstIndex, DateFormat.YYYY_MM_DD) + " - " + Formatter.formatDateByStyle(MainAnalysisFragment.secondIndex, DateFormat.YYYY_MM_DD));
                        }
                    }else if(MainAnalysisFragment.period.getMinutes() == 1){
                        MainAnalysisFragment.getPeriodButton().setText(getResources().getString(ResourceIds2.branch_today));
                    }else{
                        MainAnalysisFragment.getPeriodButton().setText(MainAnalysisFragment.period.getMinutes() + getResources().getString(ResourceIds2.branch_acc_day));
                    }
                    // The interval is remembered so the next call can tell whether the period
                    // changed. Ordinal 4 instead copies the range ends into thirdIndex and
                    // fourthIndex for the same comparison.
                    if(MainAnalysisFragment.period.ordinal() == 0){
                        firstPeriod = MinuteInterval.ONE;
                    }else if(MainAnalysisFragment.period.ordinal() == 1){
                        firstPeriod = MinuteInterval.FIVE;
                    }else if(MainAnalysisFragment.period.ordinal() == 2){
                        firstPeriod = MinuteInterval.TEN;
                    }else if(MainAnalysisFragment.period.ordinal() == 3){
                        firstPeriod = MinuteInterval.TWENTY;
                    }else if(MainAnalysisFragment.period.ordinal() == 4){
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.thirdIndex = com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.firstIndex;
                        com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.fourthIndex = com.quadetec.android.quadetec.ui.fundamental.MainAnalysisFragment.secondIndex;
                    }
                }else{
                    // Without a reload, only the ninth bar is redrawn.
                    if(analysisBarNine != null) analysisBarNine.invalidate();
                }
                break;
            case 11:
                FundamentalsFacade.setRefreshCallback(thirdTypeList);
                // The current entry is subscribed for ticks before the adapter is attached and
                // dataLoaded is set.
                TcpTickData.subscribe(new com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry[]{currentQuery}, brokerQuery, 1);
                brokerListView.setAdapter(brokerAdapter);
                dataLoaded = true;
                if (selectedIndex == 0) {
                    // The price is stored as an integer number of hundredths. The 0.1 keeps float
                    // error from truncating a cent. For example, 12.35F * 100 can come out as
                    // 1234.9999, which becomes 1235 and not 1234.
                    selectedIndex = (int) (currentQuery.quote.getPrice() * 100.0F + 0.1);
                }
                // A price of 0 leaves the field blank, and no request is sent further down.
                if(selectedIndex == 0){
                    priceText.setText("");
                }else if(selectedIndex/100 > 99999) {
                    priceText.setText(String.valueOf(selectedIndex/100));
                } else {
                    priceText.setText(String.valueOf(selectedIndex / 100.0));
                }

                boolean update;
                if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() != 0){
                    // The price, the stock code and the period are all compared with the last
                    // request. Any difference empties both lists, and the adapter is notified
                    // before the reload.
                    if(lastVolume != selectedIndex || !lastBrokerCode.equals(currentQuery.getCode()) || secondPeriod != com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period) {
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabThree = 0;
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabFour = 0;
                        firstDataList = new ArrayList<Object>();
                        secondDataList = new ArrayList<Object>();
                        brokerAdapter.notifyDataSetChanged();
                        update = true;
                    }else{
                        update = false;
                    }
                }else{
                    if(lastVolume != selectedIndex || !lastBrokerCode.equals(currentQuery.getCode()) || (com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabThree != com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne || com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabFour != com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo)) {
                        // Clearing secondPeriod makes the next period-mode call differ from the
                        // cache and reload.
                        secondPeriod = null;
                        firstDataList = new ArrayList<Object>();
                        secondDataList = new ArrayList<Object>();
                        brokerAdapter.notifyDataSetChanged();
                        update = true;
                    }else{
                        update = false;
                    }
                }
                // A price of 0 never triggers a request, even when the cache was cleared.
                if(update && selectedIndex != 0) {
                    if (com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() == 0) {
                        FundamentalsFacade.requestPriceTradesInRange(currentQuery, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period, selectedIndex, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo);
                    } else {
                        FundamentalsFacade.requestPriceTrades(currentQuery, com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period, selectedIndex);
                    }
                    // The code and price are saved only after a request, so identical inputs skip
                    // reloading on the next call.
                    lastBrokerCode = currentQuery.getCode();
                    lastVolume = selectedIndex;
                    if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() == 0){
                        if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne == com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo) {
                            priceButton.setText(Formatter.formatDateByStyle(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne, DateFormat.YYYY_MM_DD2));
                        }else {
                            priceButton.setText(Formatter.formatDateByStyle(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne, DateFormat.YYYY_MM_DD) + " - " + Formatter.formatDateByStyle(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo, DateFormat.YYYY_MM_DD));
                        }
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() == 1){
                        priceButton.setText(getResources().getString(ResourceIds2.branch_today));
                    }else{
                        priceButton.setText(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.getMinutes() + getResources().getString(ResourceIds2.branch_acc_day));
                    }
                    // As in the branch tab, ordinal 4 stores tabOne and tabTwo into tabThree and
                    // tabFour so a later range change can be detected.
                    if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 0){
                        secondPeriod = MinuteInterval.ONE;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 1){
                        secondPeriod = MinuteInterval.FIVE;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 2){
                        secondPeriod = MinuteInterval.TEN;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 3){
                        secondPeriod = MinuteInterval.TWENTY;
                    }else if(com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.period.ordinal() == 4){
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabThree = com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabOne;
                        com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabFour = com.quadetec.android.quadetec.ui.fundamental.FundamentalPriceFragment.tabTwo;
                    }
                }
                break;
        }
    }
    int branchNumber = 0;
    boolean firstRangeChanged = true;
    FontFitTextView buySellLabel1,buySellLabel2,buySellLabel3,buySellLabel4,buySellLabel5,buySellLabel6;
    boolean listReady = true;
    private int headerHeight;
    private MinuteInterval firstPeriod = null;
    private MinuteInterval secondPeriod = null;
    private TradeRefreshCallback firstTypeList;
    private TradeRefreshCallback secondTypeList;
    private TradeRefreshCallback thirdTypeList;

    /**
     * This shows up to the three most recent price-range records in a 3x3 grid of name, first
     * value and second value.
     */
    private void showPriceRangeBoard() {
        TextView[][] nameViews = new TextView[3][3];
        nameViews[2][0] = (TextView) corpBoardView.findViewById(ViewIds.textview2_1);
        nameViews[2][1] = (TextView) corpBoardView.findViewById(ViewIds.textview2_2);
        nameViews[2][2] = (TextView) corpBoardView.findViewById(ViewIds.textview2_3);
        nameViews[1][0] = (TextView) corpBoardView.findViewById(ViewIds.textview2_4);
        nameViews[1][1] = (TextView) corpBoardView.findViewById(ViewIds.textview2_5);
        nameViews[1][2] = (TextView) corpBoardView.findViewById(ViewIds.textview2_6);
        nameViews[0][0] = (TextView) corpBoardView.findViewById(ViewIds.textview2_7);
        nameViews[0][1] = (TextView) corpBoardView.findViewById(ViewIds.textview2_8);
        nameViews[0][2] = (TextView) corpBoardView.findViewById(ViewIds.textview2_9);
        int historySize = dataSource2.getPriceRanges().getRecords().size();
        int nameSize = 3;
        // only the last three records are shown; rows without a record keep the placeholder
        int offset = historySize - nameSize;
        // Every cell is reset to the black placeholder first, so rows without a record do not keep
        // text from an earlier stock.
        for (int index = 0; index < nameSize; index++) {
            nameViews[index][0].setTextColor(0xff000000);
            nameViews[index][0].setText("----");
            nameViews[index][1].setTextColor(0xff000000);
            nameViews[index][1].setText("----");
            nameViews[index][2].setTextColor(0xff000000);
            nameViews[index][2].setText("----");
        }

        if (offset < 0) {
            // With fewer than three records, the records go into the last rows. For example, one
            // record gives offset -2, and record 0 lands in row 2.
            for (int index = -1 * offset, otherIndex = 0; index < nameSize; index++, otherIndex++) {
                InventoryRecord inventoryRecord = new InventoryRecord(this, (PriceRangeRecord)dataSource2.getPriceRanges().getRecords().get(otherIndex));
                nameViews[index][0].setTextColor(getResources().getColor(ColorIds.q98_stockname_color));
                nameViews[index][0].setText(inventoryRecord.name);
                nameViews[index][1].setText(inventoryRecord.firstValue);
                nameViews[index][2].setText(inventoryRecord.secondValue);
                nameViews[index][1].setTextColor(ColorPalette.valueTextColor);
                nameViews[index][2].setTextColor(ColorPalette.valueTextColor);
            }
        } else {
            // With three or more records, the last three fill rows 2 down to 0. For example, five
            // records give offset 2, and records 4, 3 and 2 go to rows 2, 1 and 0.
            for (int index = historySize-1; index-offset >= 0; index--) {
                InventoryRecord inventoryRecord = new InventoryRecord(this, (PriceRangeRecord)dataSource2.getPriceRanges().getRecords().get(index));
                nameViews[index - offset][0].setTextColor(getResources().getColor(ColorIds.q98_stockname_color));
                nameViews[index - offset][0].setText(inventoryRecord.name);
                nameViews[index - offset][1].setText(inventoryRecord.firstValue);
                nameViews[index - offset][2].setText(inventoryRecord.secondValue);
                nameViews[index - offset][1].setTextColor(ColorPalette.valueTextColor);
                nameViews[index - offset][2].setTextColor(ColorPalette.valueTextColor);
            }
        }

    }

    private View.OnClickListener firstClickListener, secondClickListener;


    private final ItemReceivedListener brokerQuery;

    List firstDataList, secondDataList;
    List branchRows;
    List brokerRows, futureDataList;
}
