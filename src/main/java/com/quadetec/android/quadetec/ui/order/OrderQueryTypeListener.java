/*
 * Handles a pick in the order-query type list. It clears the activity's shared selection state,
 * sends the query for the chosen position and rebuilds the four-column header of the result table.
 * Each call reads the static Order.resumeCount and the build flags from Quadetec. From these it
 * picks a numeric OrderQueryActivity.queryMode, a request on TradeService, OrderManager,
 * RequestManager or FutureOrders, a wait dialog, and whether the delete and minus buttons are
 * enabled. The header pass branches on queryMode and resumeCount, so the request switch must
 * finish first. All shared state lives in static fields of OrderQueryActivity and in views of the
 * activity given at construction.
 */
package com.quadetec.android.quadetec.ui.order;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Selection listener for the query-type selector of OrderQueryActivity. The selected position
 * chooses what to query, and Order.resumeCount chooses which service family sends the request. Its
 * own fields hold only the activity and the header views it last looked up.
 */
class OrderQueryTypeListener implements AdapterView.OnItemSelectedListener {

    /**
     * Activity whose views, wait dialog, listeners, list height and account label every selection
     * works on. It is set once in the constructor and never reassigned.
     */
    final OrderQueryActivity activity;

    /**
     * Must receive the activity whose layout holds the list, header, warning, filter and button
     * views, because every lookup in onItemSelected goes through activity.findViewById.
     */
    OrderQueryTypeListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    /**
     * Header cells of the result table. onItemSelected looks them up again on each selection, so
     * between calls they point at the views found last time. Before the first selection they are
     * null.
     */
    TextView headerText1;
    TextView headerText2;
    TextView headerText3;
    TextView headerText4;
    /**
     * Row holding the four header cells. Each selection resets its padding to zero, and the
     * branches that build three-line headers give it one pixel of top padding.
     */
    TableRow headerRow;

    /**
     * Works in a fixed order: derive the width factor from the screen, hide the warning and filter
     * panels, clear shared selections and the data lists of the current family, send the request
     * for the chosen position, then size and label the header and set the list height. The header
     * step reads the queryMode written by the request step, so the two switches cannot be swapped.
     * The parameter named digit is the selected position. Values 0 to 6 are handled; any other
     * value sends nothing and leaves queryMode as it was.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int digit, long id) {
        // Setup display.
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's metrics in pixels; only widthPixels is used below.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width factor for header columns. Screens narrower than 320 pixels scale every nominal
        // width down in proportion, and wider screens keep the nominal pixel values. For example,
        // at 240 pixels stretch is 0.75, so a nominal 75 becomes (int) 56.25 = 56. At 480 pixels
        // stretch stays 1.0 and the column is 75.
        final double stretch = (dm.widthPixels < 320) ? dm.widthPixels / 320.0 : 1.0;
        // Kept on the activity so the final switch of this method can set its height from the
        // chosen queryMode.
        activity.headerListView = (ListView) activity.findViewById(ViewIds.realtimelist_ListView00);

        // Declared outside the build check so the reservation branch of position 3 and the bank
        // branch of position 6 can show it again. On non-primary builds it stays null, and both of
        // those branches check for null before touching it.
        LinearLayout warning = null;
        if (Quadetec.isPrimaryBrokerBuild()) {
            warning = (LinearLayout) activity.findViewById(ViewIds.LinearLayoutWarning);
            // The lookup can return null when the current layout has no such panel, so hiding is
            // guarded.
            if (warning != null) {
                warning.setVisibility(LinearLayout.GONE);
            }
        }

        // Same pattern for the filter panel. It is hidden on every primary-build selection, and
        // only the mode 10 branch of position 4 makes it visible again.
        LinearLayout select1 = null;
        if (Quadetec.isPrimaryBrokerBuild()) {
            select1 = (LinearLayout) activity.findViewById(ViewIds.LinearLayoutSelect);
            if (select1 != null) {
                select1.setVisibility(LinearLayout.GONE);
            }
        }
        // Clear selections.
        OrderQueryActivity.selectedPositions.clear();
        // Row selections are dropped on every selection, whatever the family, so positions picked
        // in the previous result are not carried into the new one.
        OrderQueryActivity.deletablePositions.clear();
        OrderQueryActivity.modifiablePositions.clear();
        // Data lists are cleared by service family. Families 0 and 4 drop pending orders and query
        // results, and family 4 also drops its type and status selections. Families 1 and 2 drop
        // their own selection lists and pendingDates. Family 3 and any other value clear nothing
        // here.
        switch (Order.resumeCount) {
            case 0:
                OrderQueryActivity.pendingOrderList.clear();
                OrderQueryActivity.queryResultKeys.clear();
                OrderQueryActivity.queryResultList.clear();
                break;
            case 1:
                OrderQueryActivity.selectedSymbols.clear();
                OrderQueryActivity.selectedSerials.clear();
                OrderQueryActivity.selectedDates.clear();
                // pendingDates is shared by families 1 and 2, so both branches clear it.
                OrderQueryActivity.pendingDates.clear();
                break;
            case 2:
                OrderQueryActivity.selectedNames.clear();
                OrderQueryActivity.selectedMarkets.clear();
                OrderQueryActivity.selectedSides.clear();
                OrderQueryActivity.pendingDates.clear();
                break;
            case 4:
                OrderQueryActivity.pendingOrderList.clear();
                OrderQueryActivity.queryResultKeys.clear();
                OrderQueryActivity.queryResultList.clear();
                OrderQueryActivity.selectedTypes.clear();
                OrderQueryActivity.selectedStatuses.clear();
                break;
            default:
                break;
        }

        // Called here and again as the last step, so the label is refreshed both before the
        // request goes out and after the header is rebuilt.
        activity.updateAccountLabel();

        // Each case sets queryMode, because the header pass after this switch reads it. Positions
        // 0, 1 and 2 map straight to modes 3, 4 and 5. Positions 3 to 6 choose among modes 6 to 12
        // by build and family.
        switch (digit) {
            case 0:
                /*
                 * 委托明細
                 */
            {
                // Mode 3 is the value the first branch of the header pass matches for this
                // position.
                OrderQueryActivity.queryMode = 3;
                // The dialog is stored on the activity before the request is sent. It gets an
                // empty title and the localized wait message, and both trailing flags are true.
                activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec
                        .getAppContext().getString(ResourceIds2.Query_data_wait), true, true);
                // One request per family: 0 goes to TradeService, 4 to OrderManager, 1 to
                // RequestManager, and every other value to FutureOrders.
                if (Order.resumeCount == 0)
                    TradeService.requestOrdersLevel2();
                else if (Order.resumeCount == 4)
                    OrderManager.cancelOrders();
                else if (Order.resumeCount == 1)
                    RequestManager.requestList();
                else {
                    // Only the FutureOrders fallback registers a listener in this position, the
                    // activity's optionListener, and it does so after the call. The other three
                    // families register none here.
                    FutureOrders.cancelOrder();
                    FutureOrders.setListener(activity.optionListener);
                }
                // Positions 0 and 3 are the only ones that enable delete, and only position 0
                // enables minus. Positions 1, 2, the finance fallbacks and mode 8 turn them off.
                // The mode 10, 11 and 12 branches leave both buttons as the previous selection set
                // them.
                activity.findViewById(ViewIds.btnDelete).setEnabled(true);
                activity.findViewById(ViewIds.btnMinus).setEnabled(true);
            }
            break;
            case 1:
                /*
                 * 成交明細
                 */
            {
                // Mode 4 routes the header pass to its second branch.
                OrderQueryActivity.queryMode = 4;
                activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec
                        .getAppContext().getString(ResourceIds2.Query_deal_wait), true, true);
                // Same family split as position 0: 0 to TradeService, 4 to OrderManager, 1 to
                // RequestManager, and any other value to FutureOrders with optionListener.
                if (Order.resumeCount == 0)
                    TradeService.requestDealRecords();
                else if (Order.resumeCount == 4)
                    OrderManager.requestDeals();
                else if (Order.resumeCount == 1)
                    RequestManager.requestLedger();
                else {
                    FutureOrders.queryDealRecords();
                    FutureOrders.setListener(activity.optionListener);
                }
                activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                activity.findViewById(ViewIds.btnMinus).setEnabled(false);
            }
            break;
            case 2:
                /*
                 * 現股庫存
                 */
            {
                // Unlike positions 0 and 1, the request is sent first and the wait dialog follows.
                // Its message is chosen afterwards from build and family.
                OrderQueryActivity.queryMode = 5;
                if (Order.resumeCount == 0)
                    TradeService.requestHoldingsQuery();
                else if (Order.resumeCount == 4)
                    OrderManager.requestOrderHistory();
                else if (Order.resumeCount == 1)
                    RequestManager.requestStockDetail();
                else {
                    // Fallback family again registers optionListener on FutureOrders after its
                    // call.
                    FutureOrders.cancelAllOrders();
                    FutureOrders.setListener(activity.optionListener);
                }
                // Message choice: primary build with family 4 gets one text, and primary build
                // with family 1 or 2 gets another. Every other combination gets the general
                // inventory text, including family 0 on any build and any family on other builds.
                if (Quadetec.isPrimaryBrokerBuild() && Order.resumeCount == 4) {
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_realtime_inventory_wait), true, true);
                } else if (Quadetec.isPrimaryBrokerBuild() && (Order.resumeCount == 1 || Order.resumeCount == 2)) {
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_inventory_wait_yuanta), true, true);
                } else {
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_inventory_wait), true, true);
                }
                activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                activity.findViewById(ViewIds.btnMinus).setEnabled(false);
            }
            break;
            case 3:
            {
                // Mode 7 is reachable only from the three broker builds checked here. Any other
                // build sends this position to the finance query, mode 6, in the outer else.
                if (Quadetec.isPrimaryBrokerBuild() || Quadetec.isSecondaryBrokerBuild() || Quadetec.isTertiaryBrokerBuild()) {
                    // Families 0, 4, 1 and 2 all end in mode 7 with the reservation wait text,
                    // delete enabled and minus disabled. Only the request and the listener differ.
                    if (Order.resumeCount == 0) {
                        TradeService.requestOrdersLevel1();

                        OrderQueryActivity.queryMode = 7;
                        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_reservation_wait), true, true);

                        activity.findViewById(ViewIds.btnDelete).setEnabled(true);
                        activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                        // warning is non-null only on the primary build, so only that build shows
                        // the reservation warning text here.
                        if (warning != null) {
                            TextView textV = (TextView) activity.findViewById(ViewIds.TextViewWarning);
                            textV.setText(ResourceIds2.order_reservation_Warning);
                            warning.setVisibility(LinearLayout.VISIBLE);
                        }
                    } else if (Order.resumeCount == 4) {
                        // Family 4 registers no listener in this branch.
                        OrderManager.modifyOrders();
                        OrderQueryActivity.queryMode = 7;
                        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_reservation_wait), true, true);

                        activity.findViewById(ViewIds.btnDelete).setEnabled(true);
                        activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                    } else if (Order.resumeCount == 1) {
                        OrderQueryActivity.queryMode = 7;
                        // RequestManager receives the activity's futureListener after the request
                        // call, as in the finance branches.
                        RequestManager.requestListAlt();
                        RequestManager.setListener(activity.futureListener);

                        activity.findViewById(ViewIds.btnDelete).setEnabled(true);
                        activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_reservation_wait), true, true);
                    } else if (Order.resumeCount == 2) {
                        OrderQueryActivity.queryMode = 7;
                        // Family 2 uses the same FutureOrders call and optionListener as position
                        // 0 does for this family.
                        FutureOrders.cancelOrder();
                        FutureOrders.setListener(activity.optionListener);

                        activity.findViewById(ViewIds.btnDelete).setEnabled(true);
                        activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_reservation_wait), true, true);
                    } else {
                        // For resumeCount 3 or above 4, the reservation position falls back to the
                        // finance query, mode 6. The request is sent through RequestManager, and
                        // the finance listener is registered there too.
                        OrderQueryActivity.queryMode = 6;
                        // The dialog is shown after the request and listener here. The non-broker
                        // branch below shows it first; both end in mode 6.
                        RequestManager.requestLatest();
                        RequestManager.setListener(activity.futureListener);
                        activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                        activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec
                                .getAppContext().getString(ResourceIds2.Query_finance_wait), true, true);
                    }
                } else {
                    // Finance query request.
                    OrderQueryActivity.queryMode = 6;
                    // Non-broker builds take this path for every family, so position 3 never
                    // reaches mode 7 on them.
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec
                            .getAppContext().getString(ResourceIds2.Query_finance_wait), true, true);
                    RequestManager.requestLatest();
                    RequestManager.setListener(activity.futureListener);
                    activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                    activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                }
            }
            break;
            case 4:
            {
                // Data request.
                if (Order.resumeCount == 4) {
                    // Family 4 on any build becomes mode 9. The value of foreignMarket chooses the
                    // header label and the argument given to requestOrderDetail.
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_burchace_wait), true, true);
                    OrderQueryActivity.queryMode = 9;
                    activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                    activity.findViewById(ViewIds.btnMinus).setEnabled(false);

                    // When the check against "HonKong" holds, requestOrderDetail receives 0.
                    // Otherwise it receives 2 and the other market label is used. The mode 9 block
                    // of the header pass applies the same check to the freshly looked-up header
                    // view.
                    if (OrderQueryActivity.foreignMarket == "HonKong")
                    {
                        headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.hongkong) + "\n" +
                                Quadetec.getAppContext().getString(ResourceIds2.market));
                        OrderManager.requestOrderDetail(0);
                    }
                    else
                    {
                        headerText2.setText(Quadetec.getAppContext()
                                .getString(ResourceIds2.usa) + "\n" + Quadetec.getAppContext().getString(ResourceIds2.market));
                        OrderManager.requestOrderDetail(2);
                    }
                } else if (Quadetec.isPrimaryBrokerBuild() && Order.resumeCount == 0) {
                    // Primary build with family 0 gives mode 10. This also shows the filter panel
                    // hidden at the top. Buttons are not touched in this branch.
                    OrderQueryActivity.queryMode = 10;
                    if (select1 != null) {
                        select1.setVisibility(LinearLayout.VISIBLE);
                    }
                    // This dialog takes a literal message string instead of a resource id, unlike
                    // the resource-based messages elsewhere.
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", "投資明細查詢", true, true);
                    // Maps the checked radio button to 1 to 4. If the group is null or none of the
                    // four buttons' ids matches the checked id, selection stays 1. For example,
                    // with secondRadio checked, requestCancelOrder receives 2.
                    int selection = 1; //default
                    if (activity.queryRadioGroup != null) {
                        if (activity.queryRadioGroup.getCheckedRadioButtonId() == activity.firstRadio.getId())
                            selection = 1;
                        else if (activity.queryRadioGroup.getCheckedRadioButtonId() == activity.secondRadio.getId())
                            selection = 2;
                        else if (activity.queryRadioGroup.getCheckedRadioButtonId() == activity.thirdRadio.getId())
                            selection = 3;
                        else if (activity.queryRadioGroup.getCheckedRadioButtonId() == activity.fourthRadio.getId())
                            selection = 4;
                    }
                    TradeService.requestCancelOrder(selection);
                }
                else {
                    // Every other family or build falls back to the finance query, mode 6, through
                    // RequestManager with futureListener.
                    OrderQueryActivity.queryMode = 6;
                    RequestManager.requestLatest();
                    RequestManager.setListener(activity.futureListener);
                    activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                    activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_finance_wait), true, true);
                }
            }
            break;
            case 5:
            {
                if (Quadetec.isPrimaryBrokerBuild() && Order.resumeCount == 0) {
                    // Primary build with family 0 gives mode 11, with a literal dialog message.
                    // Buttons keep their previous state here.
                    OrderQueryActivity.queryMode = 11;
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", "即時淨收付查詢", true, true);
                    TradeService.requestModifyOrder();
                } else {
                    // Otherwise mode 8. The only service call in this branch is
                    // OrderManager.clearOrderResults, made before the wait dialog appears.
                    OrderQueryActivity.queryMode = 8;
                    OrderManager.clearOrderResults();
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.Query_detaildata_wait), true, true);
                    activity.findViewById(ViewIds.btnDelete).setEnabled(false);
                    activity.findViewById(ViewIds.btnMinus).setEnabled(false);
                }
            }
            break;
            case 6:
            {
                // Only primary build with family 0 acts here: it shows the bank warning, sets mode
                // 12 and calls TradeService.requestBatchCancel. Any other combination sends
                // nothing, and queryMode keeps the value left by the previous selection. The
                // header pass and list height below then follow that earlier mode.
                if (Quadetec.isPrimaryBrokerBuild() && Order.resumeCount == 0) {
                    if (warning != null) {
                        TextView textV = (TextView) activity.findViewById(ViewIds.TextViewWarning);
                        textV.setText(ResourceIds2.order_bank_Warning);
                        warning.setVisibility(LinearLayout.VISIBLE);
                    }
                    OrderQueryActivity.queryMode = 12;
                    activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", "銀行餘額查詢", true, true);
                    TradeService.requestBatchCancel();
                }
            }
            break;
            default:
                break;
        }

        // The header cells are looked up again and reset to a common baseline before the mode
        // branches: 75 nominal pixels wide, 18 sp text and one blue. Modes that set only some
        // widths therefore start from the same values instead of those of the previous mode. Cell
        // text is not reset here.
        headerText1 = (TextView) activity.findViewById(ViewIds.realtimelist_TextView01);
        headerText2 = (TextView) activity.findViewById(ViewIds.realtimelist_TextView02);
        headerText3 = (TextView) activity.findViewById(ViewIds.realtimelist_TextView03);
        headerText4 = (TextView) activity.findViewById(ViewIds.realtimelist_TextView04);
        // The LayoutParams object is edited in place and passed back through setLayoutParams,
        // which makes the view lay itself out again with the new width.
        ViewGroup.LayoutParams params = headerText1.getLayoutParams();
        params.width = (int) (75 * stretch);
        headerText1.setLayoutParams(params);
        params = headerText2.getLayoutParams();
        params.width = (int) (75 * stretch);
        headerText2.setLayoutParams(params);
        params = headerText3.getLayoutParams();
        params.width = (int) (75 * stretch);
        headerText3.setLayoutParams(params);
        params = headerText4.getLayoutParams();
        params.width = (int) (75 * stretch);
        headerText4.setLayoutParams(params);
        // setTextSize with a bare number is in scaled pixels (sp), so these sizes follow the
        // user's font scale.
        headerText1.setTextSize(18);
        headerText2.setTextSize(18);
        headerText3.setTextSize(18);
        headerText4.setTextSize(18);
        // All four cells share Color.rgb(0, 159, 220), and no branch below changes the color.
        headerText1.setTextColor(Color.rgb(0, 159, 220));
        headerText2.setTextColor(Color.rgb(0, 159, 220));
        headerText3.setTextColor(Color.rgb(0, 159, 220));
        headerText4.setTextColor(Color.rgb(0, 159, 220));

        // Padding is zeroed on each selection so the one-pixel top padding of a three-line layout
        // does not remain after switching to a two-line layout.
        headerRow = (TableRow) activity.findViewById(ViewIds.TableRow01);
        headerRow.setPadding(0, 0, 0, 0);
        // From here text and widths depend on queryMode first and the family second. Each label
        // joins localized strings with "\n", so a cell shows two or three stacked lines.
        if (OrderQueryActivity.queryMode == 3) {
            if (Order.resumeCount == 0) {
                // The broker builds narrow column 2 to 70. At stretch 1.0 the widths are 75, 70,
                // 75 and 75, 295 pixels in all. The other builds keep the 300-pixel baseline and
                // use a date-first label order.
                if (Quadetec.isPrimaryBrokerBuild() || Quadetec.isSecondaryBrokerBuild() || Quadetec.isTertiaryBrokerBuild()) {
                    params = headerText1.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText1.setLayoutParams(params);
                    params = headerText2.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText2.setLayoutParams(params);
                    params = headerText3.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText3.setLayoutParams(params);
                    params = headerText4.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText4.setLayoutParams(params);
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_price));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Type));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_unit)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_volume));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_status)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));
                } else {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Time));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Type) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Order_price));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.Serial_num) + "\n" + Quadetec.getAppContext().getString(ResourceIds2.status));
                }
            } else if (Order.resumeCount == 1) {
                // Family 1 changes only the labels by build. Widths stay at the 75-pixel baseline.
                if (Quadetec.isPrimaryBrokerBuild()) {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.order_time) + "\n" +
                            Quadetec.getAppContext().getString(ResourceIds2.price));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.stkName) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.buysell));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.order_volume_future) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.match_qty));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.status) + "\n" +
                            Quadetec.getAppContext().getString(ResourceIds2.Serial_num));
                } else {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Time));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.buysell)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.stkName));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Order_price));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.Serial_num) +
                            "\n" + Quadetec.getAppContext().getString(ResourceIds2.status));
                }
            } else if (Order.resumeCount == 4) {
                // Family 4 uses one layout for every build, at baseline widths.
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.market_type) +
                        "\n" + Quadetec.getAppContext().getString(ResourceIds2.Time));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_price));
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_status)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));
            }
            else {
                // Remaining families get three-line headers. The primary build uses widths 75, 80,
                // 70 and 75, still 300 pixels at stretch 1.0, and one pixel of top padding on the
                // row.
                if (Quadetec.isPrimaryBrokerBuild()) {
                    params = headerText1.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText1.setLayoutParams(params);
                    params = headerText2.getLayoutParams();
                    params.width = (int) (80 * stretch);
                    headerText2.setLayoutParams(params);
                    params = headerText3.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText3.setLayoutParams(params);
                    params = headerText4.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText4.setLayoutParams(params);
                    headerRow = (TableRow) activity.findViewById(ViewIds.TableRow01);
                    headerRow.setPadding(0, 1, 0, 0);
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.buysell)
                            + Quadetec.getAppContext().getString(ResourceIds2.commodity) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.new_colse));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.status) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.option_month)
                            + "-" + Quadetec.getAppContext().getString(ResourceIds2.InfoMsg_strike_price)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Order_price));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Serial_num)
                            + "\n" + "P/C" + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Order_volume));
                    // Column 4 holds one label followed by two line breaks, which gives it three
                    // lines like the other cells.
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.order_condition2)
                            + "\n" + "\n");
                } else {
                    headerRow = (TableRow) activity.findViewById(ViewIds.TableRow01);
                    headerRow.setPadding(0, 1, 0, 0);
                    // On other builds the widths stay at baseline. Only the padding and the
                    // three-line labels change.
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.MarketMover_Type_CommodityName) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Serial_num));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.month)
                            + "-" + Quadetec.getAppContext().getString(ResourceIds2.InfoMsg_strike_price)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Order_price));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                            + "\n" + "P/C" + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.new_colse));
                    headerText4.setText("\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.status));
                }
            }
        }
        else if (OrderQueryActivity.queryMode == 4) { /*deal*/
            // Mode 4 keeps the same family split as mode 3. Broker builds again use 75, 70, 75 and
            // 75.
            if (Order.resumeCount == 0) {
                if (Quadetec.isPrimaryBrokerBuild() || Quadetec.isSecondaryBrokerBuild() || Quadetec.isTertiaryBrokerBuild()) {
                    params = headerText1.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText1.setLayoutParams(params);
                    params = headerText2.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText2.setLayoutParams(params);
                    params = headerText3.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText3.setLayoutParams(params);
                    params = headerText4.getLayoutParams();
                    params.width = (int) (75 * stretch);
                    headerText4.setLayoutParams(params);
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Time)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_price));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Type));
                    // The leading line break puts this single label on the second line, level with
                    // the second line of the neighbouring cells.
                    headerText3.setText("\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_piece));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_status)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));
                } else {
                    // For non-broker builds, the type reported by BrokerConfig chooses between a
                    // layout whose columns 3 and 4 each carry one label and the default
                    // date-and-time layout.
                    if (BrokerConfig.getBrokerType() == BrokerType.MEGA) {
                        headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num) + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Time));
                        headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Type) + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                        headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                        headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                    }
                    else
                    {
                        headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date)
                                + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Time));
                        headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Type)
                                + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                        headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                                + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                        headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.Match_volume)
                                + "\n" + Quadetec.getAppContext().getString(ResourceIds2.status));
                    }
                }
            } else if (Order.resumeCount == 1) {
                if (Quadetec.isPrimaryBrokerBuild()) {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_time) + "\n" +
                            Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_price));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.stkName) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.buysell));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.order_volume_future) +
                            "\n" + Quadetec.getAppContext().getString(ResourceIds2.match_qty));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.status) + "\n" +
                            Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_num));
                } else {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Time));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.buysell)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.stkName));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.Match_volume)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.status));
                }
            } else if (Order.resumeCount == 4) {
                // Family 4 uses one layout for every build, at baseline widths.
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.market_type) +
                        "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_time));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_piece)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.total_price)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));
            }
            else {
                // Other families get a three-line header with top padding. The primary build
                // changes only columns 2 and 3 to 80 and 70, so 1 and 4 stay at the 75 baseline.
                headerRow = (TableRow) activity.findViewById(ViewIds.TableRow01);
                headerRow.setPadding(0, 1, 0, 0);
                if (Quadetec.isPrimaryBrokerBuild()) {
                    params = headerText2.getLayoutParams();
                    params.width = (int) (80 * stretch);
                    headerText2.setLayoutParams(params);
                    params = headerText3.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText3.setLayoutParams(params);
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.buysell) + Quadetec.getAppContext().getString(ResourceIds2.commodity)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Order_price));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.status) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.option_month) + "-"
                            + Quadetec.getAppContext().getString(ResourceIds2.InfoMsg_strike_price) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Order_volume));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Serial_num)
                            + "\n" + "P/C" + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                    // Column 4 holds only two line breaks, so it is blank but three lines tall.
                    headerText4.setText("\n" + "\n");
                } else {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.MarketMover_Type_CommodityName) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Serial_num));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.month) + "-"
                            + Quadetec.getAppContext().getString(ResourceIds2.InfoMsg_strike_price) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Match_volume));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                            + "\n" + "P/C" + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.new_colse));
                    headerText4.setText("\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.match_mean_price));
                }
            }
        }
        else if (OrderQueryActivity.queryMode == 5) { /*inventory*/
            // In mode 5, non-broker builds on family 0 use widths 90, 90, 100 and 50. At stretch
            // 1.0 that totals 330 pixels, wider than the 300 of the baseline. Broker builds use
            // 70, 70, 70 and 65 with single-line labels.
            if (Order.resumeCount == 0) {
                if (!Quadetec.isPrimaryBrokerBuild() && !Quadetec.isSecondaryBrokerBuild() && !Quadetec.isTertiaryBrokerBuild()) {
                    params = headerText1.getLayoutParams();
                    params.width = (int) (90 * stretch);
                    headerText1.setLayoutParams(params);
                    params = headerText2.getLayoutParams();
                    params.width = (int) (90 * stretch);
                    headerText2.setLayoutParams(params);
                    params = headerText3.getLayoutParams();
                    params.width = (int) (100 * stretch);
                    headerText3.setLayoutParams(params);
                    params = headerText4.getLayoutParams();
                    params.width = (int) (50 * stretch);
                    headerText4.setLayoutParams(params);
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Stock_now));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.FINANCE_1));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_add_now)
                            + "\n" + Quadetec.getAppContext().getString(ResourceIds2.FINANCE_2));
                    headerText4.setText("\n");
                } else {
                    params = headerText1.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText1.setLayoutParams(params);
                    params = headerText2.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText2.setLayoutParams(params);
                    params = headerText3.getLayoutParams();
                    params.width = (int) (70 * stretch);
                    headerText3.setLayoutParams(params);
                    params = headerText4.getLayoutParams();
                    params.width = (int) (65 * stretch);
                    headerText4.setLayoutParams(params);
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Type));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.stocks));
                }
            } else if (Order.resumeCount == 1) {
                // Update title layout.
                params = headerText1.getLayoutParams();
                // Family 1 uses 65, 100, 100 and 55 (320 at stretch 1.0), and only the labels
                // differ by build.
                params.width = (int) (65 * stretch);
                headerText1.setLayoutParams(params);
                params = headerText2.getLayoutParams();
                params.width = (int) (100 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (100 * stretch);
                headerText3.setLayoutParams(params);
                params = headerText4.getLayoutParams();
                params.width = (int) (55 * stretch);
                headerText4.setLayoutParams(params);
                if (Quadetec.isPrimaryBrokerBuild()) {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.commodity) + "\n" +
                            Quadetec.getAppContext().getString(ResourceIds2.mean_price));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.option_month) + "\n" +
                            Quadetec.getAppContext().getString(ResourceIds2.nowprice));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.buy) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.var_income));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.sell) + "\n");
                    // Columns 2 and 3 drop to 17 sp, one below the baseline. Within mode 5 this
                    // happens in families 1 and 4.
                    headerText2.setTextSize(17);
                    headerText3.setTextSize(17);
                } else {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Type) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.stkName));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.match_qty) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.nonmatch_vol));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.var_income));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.month) + "\n");
                    headerText2.setTextSize(17);
                    headerText3.setTextSize(17);
                }
            } else if (Order.resumeCount == 4) {
                // Family 4 gives column 4 a nominal width of 1 and an empty label. Because the
                // cast truncates, any stretch below 1.0 makes that width 0. For example, at 300
                // pixels 1 × 0.9375 = 0.9375 is stored as 0.
                params = headerText1.getLayoutParams();
                params.width = (int) (115 * stretch);
                headerText1.setLayoutParams(params);
                params = headerText2.getLayoutParams();
                params.width = (int) (80 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (90 * stretch);
                headerText3.setLayoutParams(params);
                params = headerText4.getLayoutParams();
                params.width = (int) (1 * stretch);
                headerText4.setLayoutParams(params);
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.market_type)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.yesterday_inventroy)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.today_inventroy));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.today_order)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.today_deal));
                headerText4.setText("");
                headerText2.setTextSize(17);
                headerText3.setTextSize(17);
            } else {
                // Other families set 90, 76, 73 and 77, 316 pixels at stretch 1.0, and set 18 sp
                // on all four cells.
                params = headerText1.getLayoutParams();
                params.width = (int) (90 * stretch);
                headerText1.setLayoutParams(params);
                params = headerText2.getLayoutParams();
                params.width = (int) (76 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (73 * stretch);
                headerText3.setLayoutParams(params);
                params = headerText4.getLayoutParams();
                params.width = (int) (77 * stretch);
                headerText4.setLayoutParams(params);
                headerText1.setTextSize(18);
                headerText2.setTextSize(18);
                headerText3.setTextSize(18);
                headerText4.setTextSize(18);

                if (Quadetec.isPrimaryBrokerBuild()) {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.MarketMover_Type_CommodityName) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.strike));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.option_month) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.nowprice));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.buy) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.buy) + Quadetec.getAppContext().getString(ResourceIds2.mean_price));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.sell) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.sell) + Quadetec.getAppContext().getString(ResourceIds2.mean_price));
                } else {
                    headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.buyorsells) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.mvolume));
                    headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.MarketMover_Type_CommodityName) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.nowprice));
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.month)
                            + "-" + Quadetec.getAppContext().getString(ResourceIds2.strike) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.no_break_even));
                    headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.Match_price) + "\n");
                }
            }
        }
        else if (OrderQueryActivity.queryMode == 7) {
            // Mode 7 starts from 75, 70, 75 and 75. Family 1 then overrides with 75, 73, 74 and
            // 73, and the last branch changes only columns 2 and 3.
            params = headerText1.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText1.setLayoutParams(params);
            params = headerText2.getLayoutParams();
            params.width = (int) (70 * stretch);
            headerText2.setLayoutParams(params);
            params = headerText3.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText3.setLayoutParams(params);
            params = headerText4.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText4.setLayoutParams(params);
            if (Order.resumeCount == 0) {
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_price));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.Type));
                // Only the primary build adds a second line to column 3. Other builds end it with
                // a lone line break, so the cell still spans two lines.
                if (Quadetec.isPrimaryBrokerBuild()) {
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_unit) + "\n"
                            + Quadetec.getAppContext().getString(ResourceIds2.Serial_num));
                } else {
                    headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_unit) + "\n");
                }
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_status) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));
            } else if (Order.resumeCount == 4) {
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.market_type) +
                        "\n" + Quadetec.getAppContext().getString(ResourceIds2.Time));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Order_volume)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_price));
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_status)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));
            } else if (Order.resumeCount == 1) {
                params = headerText1.getLayoutParams();
                params.width = (int) (75 * stretch);
                headerText1.setLayoutParams(params);
                params = headerText2.getLayoutParams();
                params.width = (int) (73 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (74 * stretch);
                headerText3.setLayoutParams(params);
                params = headerText4.getLayoutParams();
                params.width = (int) (73 * stretch);
                headerText4.setLayoutParams(params);
                // Here the reservation string is joined directly to another label on the same
                // line, with no separator.
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.reservation)
                        + Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.reservation)
                        + Quadetec.getAppContext().getString(ResourceIds2.price));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.stkName) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.buysell));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.reservation)
                        + Quadetec.getAppContext().getString(ResourceIds2.mvolume) + "\n");
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.status) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.reservation)
                        + Quadetec.getAppContext().getString(ResourceIds2.Serial_num));
            } else {
                // Remaining families get the same three-line labels and top padding as the
                // primary-build branch of mode 3.
                params = headerText2.getLayoutParams();
                params.width = (int) (80 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (70 * stretch);
                headerText3.setLayoutParams(params);
                headerRow = (TableRow) activity.findViewById(ViewIds.TableRow01);
                headerRow.setPadding(0, 1, 0, 0);
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Time) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.buysell)
                        + Quadetec.getAppContext().getString(ResourceIds2.commodity) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.new_colse));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.status) + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.option_month)
                        + "-" + Quadetec.getAppContext().getString(ResourceIds2.InfoMsg_strike_price)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Order_price));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Serial_num)
                        + "\n" + "P/C" + "\n"
                        + Quadetec.getAppContext().getString(ResourceIds2.Order_volume));
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.order_condition2)
                        + "\n" + "\n");
            }
        }
        else if (OrderQueryActivity.queryMode == 10) {
            // The mode 10 and 11 layouts apply only for primary build and family 0, the same
            // condition that sets these modes above. Otherwise the cells keep the baseline widths
            // and the text left by the previous mode.
            if (Order.resumeCount == 0 && Quadetec.isPrimaryBrokerBuild()) {
                params = headerText1.getLayoutParams();
                // Widths 65, 70, 75 and 90 total 300 pixels at stretch 1.0, the same as the
                // baseline but with column 4 widened.
                params.width = (int) (65 * stretch);
                headerText1.setLayoutParams(params);
                params = headerText2.getLayoutParams();
                params.width = (int) (70 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (75 * stretch);
                headerText3.setLayoutParams(params);
                params = headerText4.getLayoutParams();
                params.width = (int) (90 * stretch);
                headerText4.setLayoutParams(params);
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Date) + "\n");
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.stocks));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Type)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.inoutmoney));
            }
        }
        else if (OrderQueryActivity.queryMode == 11) {
            if (Order.resumeCount == 0 && Quadetec.isPrimaryBrokerBuild()) {
                params = headerText1.getLayoutParams();
                params.width = (int) (75 * stretch);
                headerText1.setLayoutParams(params);
                params = headerText2.getLayoutParams();
                params.width = (int) (70 * stretch);
                headerText2.setLayoutParams(params);
                params = headerText3.getLayoutParams();
                params.width = (int) (75 * stretch);
                headerText3.setLayoutParams(params);
                params = headerText4.getLayoutParams();
                params.width = (int) (75 * stretch);
                headerText4.setLayoutParams(params);
                // Columns 1, 3 and 4 get one-line labels, and only column 2 stacks two.
                headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Type)
                        + "\n" + Quadetec.getAppContext().getString(ResourceIds2.stocks));
                headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.Match_price));
                headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.payments));
            }
        }
        else if (OrderQueryActivity.queryMode == 9) {
            // Mode 9 collapses column 4 to empty text, 0 sp and width 0. Column 2 shrinks to 45
            // pixels with 16 sp text. At stretch 1.0 the widths are 125, 45, 125 and 0, 295 pixels
            // in all.
            headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.bank_account) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.bank_immediately_money));
            // The same foreignMarket check used when the request was sent chooses the market
            // label, so label and request follow the same value.
            if (OrderQueryActivity.foreignMarket == "HonKong")
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.hongkong) + "\n" +
                        Quadetec.getAppContext().getString(ResourceIds2.market));
            else
                headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.usa) + "\n" +
                        Quadetec.getAppContext().getString(ResourceIds2.market));
            headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.dollay_type) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.immediately_purchase));

            headerText4.setText("");

            headerText1.setTextSize(18);
            headerText2.setTextSize(16);
            headerText3.setTextSize(18);
            headerText4.setTextSize(0);
            params = headerText1.getLayoutParams();
            params.width = (int) (125 * stretch);
            headerText1.setLayoutParams(params);
            params = headerText2.getLayoutParams();
            params.width = (int) (45 * stretch);
            headerText2.setLayoutParams(params);
            params = headerText3.getLayoutParams();
            params.width = (int) (125 * stretch);
            headerText3.setLayoutParams(params);
            params = headerText4.getLayoutParams();
            params.width = (int) (0 * stretch);
            headerText4.setLayoutParams(params);
        }
        else if (OrderQueryActivity.queryMode == 8) {
            // Mode 8 sets labels only; its sizes and widths equal the 18 sp, 75-pixel baseline.
            headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.trade_date) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.action));
            headerText2.setText(Quadetec.getAppContext().getString(ResourceIds2.Stock_num) + "\n" +
                    Quadetec.getAppContext().getString(ResourceIds2.Stock_name));
            headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_unit) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_price));
            headerText4.setText(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_status) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num));

            headerText1.setTextSize(18);
            headerText2.setTextSize(18);
            headerText3.setTextSize(18);
            headerText4.setTextSize(18);
            params = headerText1.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText1.setLayoutParams(params);
            params = headerText2.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText2.setLayoutParams(params);
            params = headerText3.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText3.setLayoutParams(params);
            params = headerText4.getLayoutParams();
            params.width = (int) (75 * stretch);
            headerText4.setLayoutParams(params);
        }
        else if (OrderQueryActivity.queryMode == 12) {
            // Mode 12 shows two wide columns, 1 at 120 and 3 at 176. Columns 2 and 4 are collapsed
            // to zero width, empty text and 0 sp, giving 296 pixels at stretch 1.0.
            headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.BankBranch) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.BankTime));
            headerText2.setText("");
            headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.BankAcc) + "\n"
                    + Quadetec.getAppContext().getString(ResourceIds2.BankBalance));
            headerText4.setText("");

            headerText1.setTextSize(18);
            headerText2.setTextSize(0);
            headerText3.setTextSize(18);
            headerText4.setTextSize(0);
            params = headerText1.getLayoutParams();
            params.width = (int) (120 * stretch);
            headerText1.setLayoutParams(params);
            params = headerText2.getLayoutParams();
            params.width = (int) (0 * stretch);
            headerText2.setLayoutParams(params);
            params = headerText3.getLayoutParams();
            params.width = (int) (176 * stretch);
            headerText3.setLayoutParams(params);
            params = headerText4.getLayoutParams();
            params.width = (int) (0 * stretch);
            headerText4.setLayoutParams(params);
        }
        else if (OrderQueryActivity.queryMode == 6) {
            // Mode 6 keeps column 2 at 30 pixels but empty and at 0 sp, so it only spaces columns
            // 1 and 3 apart. Column 4 is collapsed. Widths 140, 30, 125 and 0 sum to 295 at
            // stretch 1.0.
            headerText1.setText(Quadetec.getAppContext().getString(ResourceIds2.item));
            headerText2.setText("");
            headerText3.setText(Quadetec.getAppContext().getString(ResourceIds2.infor));
            headerText4.setText("");

            headerText1.setTextSize(18);
            headerText2.setTextSize(0);
            headerText3.setTextSize(18);
            headerText4.setTextSize(0);
            params = headerText1.getLayoutParams();
            params.width = (int) (140 * stretch);
            headerText1.setLayoutParams(params);
            params = headerText2.getLayoutParams();
            params.width = (int) (30 * stretch);
            headerText2.setLayoutParams(params);
            params = headerText3.getLayoutParams();
            params.width = (int) (125 * stretch);
            headerText3.setLayoutParams(params);
            params = headerText4.getLayoutParams();
            params.width = (int) (0 * stretch);
            headerText4.setLayoutParams(params);
        }
        // List height: mode 5 and non-primary mode 6 wrap their content, primary-build mode 6 gets
        // height 0, and every other mode gets the activity's headerHeight. The value is written
        // straight into the list's existing LayoutParams object.
        switch (OrderQueryActivity.queryMode) {
            case 5:
            case 6:
                if (Quadetec.isPrimaryBrokerBuild() && OrderQueryActivity.queryMode == 6) {
                    activity.headerListView.getLayoutParams().height = 0;
                } else {
                    activity.headerListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                break;
            default:
                activity.headerListView.getLayoutParams().height = activity.headerHeight;
                break;
        }
        // Second refresh of the account label, after every view for the new mode is set up.
        activity.updateAccountLabel();
    }

    /**
     * With no selection, the previous query, header, dialog and button states are left as they
     * are.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
