/*
 * Handles taps on the rows of an order query list, and picks its behaviour from two static mode
 * fields, OrderQueryActivity.queryMode and Order.resumeCount. In modes 3 and 7 it first checks
 * whether the tapped order may still be cancelled. If so, it toggles that row as the single
 * selection and fills the activity's deletablePositions and modifiablePositions lists with a short
 * summary and a longer detail text. Mode 5 toggles the selection, requests symbol data that
 * CommodityData.securitiesStore lacks, and can press the order button after a fling; mode 4 opens
 * a read-only deal dialog. Record lists from TradeService, RequestManager, OrderManager and
 * FutureOrders are read at the tapped position, so they must line up with the adapter's rows.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.commodity.SymbolRequestBuilder;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.OrderInfo;
import com.quadetec.android.quadetec.data.order.ForeignStockOrderItem;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.OrderItem2;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderRecord;
import com.quadetec.android.quadetec.data.order.OrderRecord4;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.text.DecimalFormat;

/**
 * Keeps the owning activity so it can show toasts and dialogs against it, find its views, call its
 * text helpers (statusText, sideText, priceModeText, accountTypeText), and read or reset its
 * flingLeft flag. All selection state lives in static fields of OrderQueryActivity, so changes
 * here are seen by the activity and by any other code that reads those fields.
 */
class OrderQueryItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Used as the Context for toasts and AlertDialog.Builder, and as the holder of reduceDialog
     * and flingLeft, which this listener overwrites.
     */
    final OrderQueryActivity queryActivity;

    OrderQueryItemClickListener(OrderQueryActivity activity)
    {
        this.queryActivity = activity;
    }

    /**
     * Branches first on queryMode and then on Order.resumeCount, which decides which record list
     * is read at position. A path that shows a rejection toast, or that waits for symbol data,
     * returns early and skips the final updateAccountLabel() call. Every other path ends with that
     * call, including taps in modes that have no branch of their own.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Modes 3 and 7 take the cancel-selection path in the outer else. Mode 6 reacts only to a
        // tap on the first row while Quadetec.adPending() is true, and then asks the activity to
        // post an update.
        if(OrderQueryActivity.queryMode!=3&&OrderQueryActivity.queryMode!=7)
        {
            // Mode 5 keeps at most one row in selectedPositions, stored as the position's decimal
            // string; row 2 is kept as "2", so lookups must use String.valueOf(position) too.
            if(OrderQueryActivity.queryMode==5)
            {
                // A tap on the row that is already selected empties the selection. The code after
                // the switch still runs, so selectedIndex changes and a pending fling can add the
                // row back.
                if(OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
                    OrderQueryActivity.selectedPositions.clear();
                else
                {
                    // Clearing before adding keeps a single selection: tapping row 4 while row 2
                    // is selected leaves only "4".
                    OrderQueryActivity.selectedPositions.clear();
                    OrderQueryActivity.selectedPositions.add(String.valueOf(position));
                    // resumeCount picks the record list: 0 reads TradeService.holdingList, 1 reads
                    // RequestManager.stockDetailRecords and 4 reads OrderManager.modifyResults.
                    // Any other value skips the symbol check and goes straight to the
                    // selectedIndex update.
                    switch(Order.resumeCount)
                    {
                    case 0:
                    {
                        // The store key is the record's code followed by ":TW"; code 1234 gives
                        // "1234:TW".
                        String symbolKey = (new StringBuilder(String.valueOf(TradeService.holdingList.get(position).getCode()))).append(":TW").toString();
                        // If the symbol is not cached, the request carries the bare code and the
                        // "OnlySymbol" marker. The user is told to wait, and flingLeft is reset so
                        // that a later plain tap does not press the order button. The method
                        // returns before selectedIndex changes, while the position stays recorded
                        // in selectedPositions.
                        if(!CommodityData.securitiesStore.contains(symbolKey))
                        {
                            PacketSender.send(new SymbolRequestBuilder(), new Object[] {
                                TradeService.holdingList.get(position).getCode(), "OnlySymbol"
                            });
                            // The wait message is read through the application context, not the
                            // activity.
                            ToastHelper.showToast(queryActivity, Quadetec.getAppContext().getString(ResourceIds2.target_wait));
                            queryActivity.flingLeft = false;
                            return;
                        }
                        break;
                    }

                    case 1:
                    {
                        // The key comes from RequestManager.buildPeriodKey with the record's code,
                        // a 0 and the record's month; the same record is fetched three times from
                        // the list at position.
                        String periodKey = RequestManager.buildPeriodKey(RequestManager.stockDetailRecords.get(position).getCode(), 0, RequestManager.stockDetailRecords.get(position).getMonth());
                        // The length test keeps substring from getting a negative end index. A key
                        // of three characters or fewer requests nothing.
                        if(!CommodityData.securitiesStore.contains(periodKey) && periodKey.length() > 3)
                        {
                            // Drops the key's last three characters to get the symbol to request;
                            // a six-character key "ABCDEF" yields "ABC".
                            String symbol = periodKey.substring(0, periodKey.length() - 3);
                            // Unlike resumeCount 0 and 4, a missing entry here does not end the
                            // tap. The request goes out and the selection goes on.
                            PacketSender.send(new SymbolRequestBuilder(), new Object[] {
                                symbol, "OnlySymbol"
                            });
                        }
                        // While adPending() is true, a row whose exchange is not "TIMEX" shows a
                        // not-supported notice, but it is still selected. getExchange() must not
                        // return null here, or equals would throw.
                        if(Quadetec.adPending() && !RequestManager.stockDetailRecords.get(position).getExchange().equals("TIMEX"))
                            ToastHelper.showToast(queryActivity, Quadetec.getAppContext().getString(ResourceIds2.order_not_support));
                        break;
                    }

                    case 4:
                    {
                        String marketKey;
                        // Market 0 is checked under a ":HK" key and every other market value under
                        // ":US". Either way the bare code is requested, and when the key is
                        // missing the user is told to wait, flingLeft is reset and the method
                        // returns.
                        if(OrderManager.modifyResults.get(position).getMarket() == 0)
                        {
                            // Code 700 with market 0 gives "700:HK"; the same code with market 1
                            // would give "700:US".
                            marketKey = (new StringBuilder(String.valueOf(OrderManager.modifyResults.get(position).getCode()))).append(":HK").toString();
                            if(!CommodityData.securitiesStore.contains(marketKey))
                            {
                                PacketSender.send(new SymbolRequestBuilder(), new Object[] {
                                    OrderManager.modifyResults.get(position).getCode(), "OnlySymbol"
                                });
                                ToastHelper.showToast(queryActivity, Quadetec.getAppContext().getString(ResourceIds2.target_wait));
                                queryActivity.flingLeft = false;
                                return;
                            }
                        } else
                        {
                            marketKey = (new StringBuilder(String.valueOf(OrderManager.modifyResults.get(position).getCode()))).append(":US").toString();
                            if(!CommodityData.securitiesStore.contains(marketKey))
                            {
                                PacketSender.send(new SymbolRequestBuilder(), new Object[] {
                                    OrderManager.modifyResults.get(position).getCode(), "OnlySymbol"
                                });
                                ToastHelper.showToast(queryActivity, Quadetec.getAppContext().getString(ResourceIds2.target_wait));
                                queryActivity.flingLeft = false;
                                return;
                            }
                        }
                        break;
                    }
                    }
                }
                // Reached after both select and deselect taps, so selectedIndex follows the last
                // tapped row even when selectedPositions was just emptied.
                OrderQueryActivity.selectedIndex = position;
                // flingLeft is used once: it is reset before acting, so the next plain tap does
                // not press the order button again.
                if(queryActivity.flingLeft)
                {
                    queryActivity.flingLeft = false;
                    // The row is added back because the toggle above may have cleared it. This
                    // keeps it selected when the order button is pressed, and the contains check
                    // stops a duplicate entry.
                    if(!OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
                        OrderQueryActivity.selectedPositions.add(String.valueOf(position));
                    // performClick runs the button's own click handler; if the current layout has
                    // no btnOrder, findViewById returns null and nothing is pressed.
                    Button btn = (Button)queryActivity.findViewById(ViewIds.btnOrder);
                    if(btn != null)
                        btn.performClick();
                }
            } else
            if(OrderQueryActivity.queryMode == 4)
            {
                // Mode 4 shows a deal dialog with only an OK button. resumeCount 4 reads
                // OrderManager.queryResults in the else branch, values 0 to 2 each read their own
                // list, and any other value shows nothing.
                if(Order.resumeCount!=4)
                {
                    switch(Order.resumeCount)
                    {
                    case 0:
                    {
                        // The deal time is formatTime of getVolume(), then ":", then getLotSize()
                        // padded to two digits by "%02d"; a value of 7 is shown as "07".
                        String dealTime = (new StringBuilder(String.valueOf(Formatter.formatTime(TradeService.pendingList.get(position).getVolume())))).append(":").append(String.format("%02d", new Object[] {
                            Integer.valueOf(TradeService.pendingList.get(position).getLotSize())
                        })).toString();
                        // The "###,###" pattern groups thousands and shows no decimals, so 1234567
                        // prints as "1,234,567". Fractions are rounded with DecimalFormat's
                        // default half-even mode.
                        DecimalFormat format = new DecimalFormat("###,###");
                        // getNote() is formatted as the total amount, with grouping but no
                        // decimals.
                        String totalAmount = format.format(TradeService.pendingList.get(position).getNote());
                        // The price is a string that is parsed to float and divided by 100, so
                        // "12550" gives 125.5 before formatPriceFloat formats it. A non-numeric
                        // price makes Float.parseFloat throw NumberFormatException. The share
                        // count comes from getType() through the grouped format. The OK button
                        // uses ConfirmDialogClickListener with this listener.
                        queryActivity.reduceDialog = (new AlertDialog.Builder(queryActivity)).setMessage((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.dealt)))).append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(":").append(dealTime).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_price)).append(":").append(Formatter.formatPriceFloat(Float.parseFloat(TradeService.pendingList.get(position).getPrice()) / 100F, false)).append(Quadetec.getAppContext().getString(ResourceIds2.dollar)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_piece)).append(":").append(format.format(TradeService.pendingList.get(position).getType())).append(Quadetec.getAppContext().getString(ResourceIds2.stock)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_total_price)).append(":").append(totalAmount).append(Quadetec.getAppContext().getString(ResourceIds2.dollar)).toString()).setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.ok_btn), new ConfirmDialogClickListener(this)).create();
                        // reduceDialog keeps only the latest dialog; each tap replaces the
                        // reference to any earlier one.
                        queryActivity.reduceDialog.show();
                        break;
                    }
                    case 1:
                    {
                        // Ledger deals build their time from getStage() and a two-digit
                        // getGrade(), in the same "time:seconds" layout as the other deal dialogs.
                        String dealTime = (new StringBuilder(String.valueOf(Formatter.formatTime(RequestManager.ledgerRecords.get(position).getStage())))).append(":").append(String.format("%02d", new Object[] {
                            Integer.valueOf(RequestManager.ledgerRecords.get(position).getGrade())
                        })).toString();
                        // Ledger prices are held in thousandths, so 12500 becomes 12.5 before
                        // formatPriceTrimmed formats it.
                        String dealPrice = Formatter.formatPriceTrimmed(RequestManager.ledgerRecords.get(position).getUnit() / 1000F);
                        // The matched quantity, getAmount(), is appended without grouping and
                        // followed by the "mouth" unit string. The button uses
                        // CancelDialogClickListener.
                        queryActivity.reduceDialog = (new AlertDialog.Builder(queryActivity)).setMessage((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.dealt)))).append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(":").append(dealTime).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_price)).append(":").append(dealPrice).append(Quadetec.getAppContext().getString(ResourceIds2.dollar)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_qty)).append(":").append(RequestManager.ledgerRecords.get(position).getAmount()).append(Quadetec.getAppContext().getString(ResourceIds2.mouth)).toString()).setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.ok_btn), new CancelDialogClickListener(this)).create();
                        queryActivity.reduceDialog.show();
                        break;
                    }
                    case 2:
                    {
                        // Amend records build their time from getTime() and a two-digit
                        // getSecond().
                        String dealTime = (new StringBuilder(String.valueOf(Formatter.formatTime(FutureOrders.amendRecords.get(position).getTime())))).append(":").append(String.format("%02d", new Object[] {
                            Integer.valueOf(FutureOrders.amendRecords.get(position).getSecond())
                        })).toString();
                        // The same thousandths scaling as the ledger case: a price of 9850 is
                        // formatted from 9.85.
                        String dealPrice = Formatter.formatPriceTrimmed(FutureOrders.amendRecords.get(position).getPrice() / 1000F);
                        // The quantity comes from getDealQuantity(); the button uses
                        // RetryDialogClickListener, so each record list gets its own button
                        // listener.
                        queryActivity.reduceDialog = (new AlertDialog.Builder(queryActivity)).setMessage((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.dealt)))).append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(":").append(dealTime).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_price)).append(":").append(dealPrice).append(Quadetec.getAppContext().getString(ResourceIds2.dollar)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_qty)).append(":").append(FutureOrders.amendRecords.get(position).getDealQuantity()).append(Quadetec.getAppContext().getString(ResourceIds2.mouth)).toString()).setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.ok_btn), new RetryDialogClickListener(this)).create();
                        queryActivity.reduceDialog.show();
                        break;
                    }
                    default:
                        break;
                    }
                } else
                {
                    // Entries in queryResults are cast to OrderRecord; a different element type
                    // would throw ClassCastException. The price is in thousandths, so 12500 gives
                    // a unit price of 12.5.
                    float unitPrice = ((OrderRecord)OrderManager.queryResults.get(position)).getPrice() / 1000F;
                    // The total is matched quantity times unit price, worked out in float: 2000
                    // times 12.5 gives 25000, which is shown as "25,000".
                    float totalPrice = ((OrderRecord)OrderManager.queryResults.get(position)).getMatchedQty() * unitPrice;
                    DecimalFormat format = new DecimalFormat("###,###");
                    String totalText = format.format(totalPrice);
                    // The matched quantity uses the same grouping, so 2000 is shown as "2,000".
                    String qtyText = format.format(((OrderRecord)OrderManager.queryResults.get(position)).getMatchedQty());
                    // The time is built from getMatchHour() and a two-digit getMatchMinute();
                    // minute 5 is shown as "05".
                    String dealTime = (new StringBuilder(String.valueOf(Formatter.formatTime(((OrderRecord)OrderManager.queryResults.get(position)).getMatchHour())))).append(":").append(String.format("%02d", new Object[] {
                        Integer.valueOf(((OrderRecord)OrderManager.queryResults.get(position)).getMatchMinute())
                    })).toString();
                    // The message lists the order number, the side followed by the stock name,
                    // deal time, price, quantity and total. The price is formatted again from the
                    // raw value divided by 1000, which equals unitPrice. The button uses
                    // DismissDialogClickListener.
                    queryActivity.reduceDialog = (new AlertDialog.Builder(queryActivity)).setMessage((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.yuanta_order_num)))).append(":").append(((OrderRecord)OrderManager.queryResults.get(position)).getOrderNo()).append("\n").append(((OrderRecord)OrderManager.queryResults.get(position)).getSide()).append(((OrderRecord)OrderManager.queryResults.get(position)).getStockName()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.dealt)).append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(":").append(dealTime).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_price)).append(":").append(Formatter.formatPriceFloat(((OrderRecord)OrderManager.queryResults.get(position)).getPrice() / 1000F, false)).append(Quadetec.getAppContext().getString(ResourceIds2.dollar)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_deal_piece)).append(":").append(qtyText).append(Quadetec.getAppContext().getString(ResourceIds2.stock)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.yuanta_total_price)).append(":").append(totalText).append(Quadetec.getAppContext().getString(ResourceIds2.dollar)).toString()).setNegativeButton(Quadetec.getAppContext().getString(ResourceIds2.ok_btn), new DismissDialogClickListener(this)).create();
                    queryActivity.reduceDialog.show();
                }
            } else
            if(OrderQueryActivity.queryMode == 6 && Quadetec.adPending() && position == 0)
                queryActivity.postUpdate();
        } else
        {
            // Check whether the tapped order can still be cancelled
            if(Order.resumeCount==0)
            {
                // resumeCount 0 reads TradeService.queryList at the tapped position.
                OrderRecord5 orderRecord5 = TradeService.queryList.get(position);
                // Comparing ordinals of the same OrderStatus enum gives the same result as
                // comparing the constants themselves.
                int statusOrdinal = orderRecord5.getStatus().ordinal();
                // While adPending() is true, the only rejection is subStatus 2; the status and
                // quantity test below applies only when it is false.
                if(Quadetec.adPending())
                {
                    if(orderRecord5.getSubStatus() == 2)
                    {
                        // The rejection text joins the Cant_delete string, "--" and the record's
                        // own message.
                        ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(orderRecord5.getMessage()).toString());
                        return;
                    }
                } else
                if(statusOrdinal != OrderStatus.ORDERING.ordinal() && statusOrdinal != OrderStatus.ORDER_SUCCESS.ordinal() && statusOrdinal != OrderStatus.SUBSCRIPT.ordinal() && statusOrdinal != OrderStatus.DELETE_FAIL.ordinal() && statusOrdinal != OrderStatus.REDUCING.ordinal() && statusOrdinal != OrderStatus.REDUCE_SUCCESS.ordinal() && statusOrdinal != OrderStatus.REDUCE_FAIL.ordinal() || orderRecord5.getQuantity() <= orderRecord5.getDealtQuantity() + orderRecord5.getDeletedQuantity())
                {
                    // Rejects when the status is none of the seven listed states, or when nothing
                    // remains open. With quantity 10, dealt 6 and deleted 4, the test 10 <= 10
                    // rejects. Because && binds tighter than ||, either condition alone rejects.
                    ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(orderRecord5.getMessage()).toString());
                    return;
                }
            } else
            if(Order.resumeCount == 4)
            {
                // resumeCount 4 reads OrderManager.cancelResults. A non-null tag passes only as
                // "0", "1" or "5", and a null tag passes only when the market value's text is
                // exactly nine characters long.
                OrderDetail orderDetail = OrderManager.cancelResults.get(position);
                String tag = orderDetail.getTag();
                if(tag != null)
                {
                    if(!tag.equals("0") && !tag.equals("1") && !tag.equals("5"))
                    {
                        // The detailed message casts the searchResults entry at position to String
                        // and adds the record's title. If building it throws, the catch shows the
                        // plain Cant_delete message instead, and both paths return.
                        try
                        {
                            ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(((String)OrderManager.searchResults.get(position)).toString()).append(orderDetail.getTitle()).toString());
                            return;
                        }
                        catch(Exception exception)
                        {
                            ToastHelper.showToast(queryActivity, Quadetec.getAppContext().getString(ResourceIds2.Cant_delete));
                            return;
                        }
                    }
                } else
                if(OrderManager.cancelResults.get(position).getMarket().toString().length() != 9)
                {
                    // Same two-step message as above, for rows with a null tag and a market text
                    // whose length is not nine.
                    try
                    {
                        ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(((String)OrderManager.searchResults.get(position)).toString()).append(orderDetail.getTitle()).toString());
                    }
                    catch(Exception exception)
                    {
                        ToastHelper.showToast(queryActivity, Quadetec.getAppContext().getString(ResourceIds2.Cant_delete));
                    }
                    // The return sits after the try/catch, so the tap stops whichever message was
                    // shown.
                    return;
                }
            } else
            if(Order.resumeCount == 1)
            {
                // resumeCount 1 reads RequestManager.detailRecords. getYear() and getMonth() are
                // the values shown below as order volume and matched volume, so a DEALT record
                // passes only while they differ.
                OrderDetail2 orderDetail2 = RequestManager.detailRecords.get(position);
                int statusOrdinal = orderDetail2.getCategory().ordinal();
                if(Quadetec.adPending())
                {
                    // While adPending() is true, the record must be confirmed. It then passes in
                    // ORDERING, ORDER_SUCCESS or SUBSCRIPT, or in DEALT with getYear() !=
                    // getMonth(). The toast names the status through the activity's statusText.
                    if(!orderDetail2.isConfirmed() || !(statusOrdinal == OrderStatus.ORDERING.ordinal() || statusOrdinal == OrderStatus.ORDER_SUCCESS.ordinal() || statusOrdinal == OrderStatus.SUBSCRIPT.ordinal()) && (statusOrdinal != OrderStatus.DEALT.ordinal() || orderDetail2.getYear() == orderDetail2.getMonth()))
                    {
                        ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(queryActivity.statusText(orderDetail2.getCategory())).toString());
                        return;
                    }
                } else
                if(statusOrdinal != OrderStatus.ORDERING.ordinal() && statusOrdinal != OrderStatus.ORDER_SUCCESS.ordinal() && (statusOrdinal != OrderStatus.DEALT.ordinal() || orderDetail2.getYear() == orderDetail2.getMonth()))
                {
                    // When adPending() is false, SUBSCRIPT is not accepted and confirmation is not
                    // checked. The toast text comes from RequestManager.keyList at the same
                    // position, so that list must be as long as detailRecords.
                    ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(((String)RequestManager.keyList.get(position)).toString()).toString());
                    return;
                }
            } else
            {
                // Any other resumeCount reads FutureOrders.orderRecords. It passes in ORDERING,
                // ORDER_SUCCESS or SUBSCRIPT, or in DEALT while order volume and matched volume
                // differ; a rejection quotes OrderQueryActivity.pendingVolumes at the same
                // position.
                OrderItem3 stockOrderRecord3 = FutureOrders.orderRecords.get(position);
                int statusOrdinal = stockOrderRecord3.getStatus().ordinal();
                if(statusOrdinal != OrderStatus.ORDERING.ordinal() && statusOrdinal != OrderStatus.ORDER_SUCCESS.ordinal() && statusOrdinal != OrderStatus.SUBSCRIPT.ordinal() && (statusOrdinal != OrderStatus.DEALT.ordinal() || stockOrderRecord3.getOrderVolume() == stockOrderRecord3.getMatchedVolume()))
                {
                    ToastHelper.showToast(queryActivity, (new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Cant_delete)))).append("--").append(((String)OrderQueryActivity.pendingVolumes.get(position)).toString()).toString());
                    return;
                }
            }
            // A second tap on the selected row clears the selection and both text lists, leaving
            // nothing selected. selectedIndex keeps its old value on this path.
            if(OrderQueryActivity.selectedPositions.contains(String.valueOf(position)))
            {
                OrderQueryActivity.selectedPositions.clear();
                OrderQueryActivity.deletablePositions.clear();
                OrderQueryActivity.modifiablePositions.clear();
            } else
            {
                // priceText defaults to the market-price label. Only PriceMode.FIXING records in
                // the resumeCount 1 and futures branches replace it with a number; the resumeCount
                // 0 and 4 branches do not use it.
                String priceText = Quadetec.getAppContext().getString(ResourceIds2.marketprice);
                // All three lists are cleared so that each holds at most one entry, for the newly
                // selected row.
                OrderQueryActivity.selectedPositions.clear();
                OrderQueryActivity.deletablePositions.clear();
                OrderQueryActivity.modifiablePositions.clear();
                // Each branch adds one short summary to deletablePositions and one longer detail
                // text to modifiablePositions, so index 0 of each list refers to the same row.
                if(Order.resumeCount == 0)
                {
                    if(OrderQueryActivity.queryMode == 3)
                    {
                        // In mode 3 the account-type flag is getRecordType() == '3' only while
                        // adPending() is true, and false otherwise; in mode 7 the record-type test
                        // is always used.
                        if(Quadetec.adPending())
                        {
                            // The summary holds four labelled lines: symbol, order number, order
                            // quantity and dealt quantity.
                            OrderQueryActivity.deletablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)))).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).toString());
                            // The detail text adds the entry date as month and day through
                            // DateFormat.M_D, the time from getTimeMinutes(), type and side, the
                            // price divided by 100 (1250 shows as "12.5"), and the deleted
                            // quantity after the reduce label.
                            OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.accountTypeText(TradeService.queryList.get(position).getAccountType(), TradeService.queryList.get(position).getRecordType() == '3')).append(queryActivity.sideText(TradeService.queryList.get(position).getSide())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(String.valueOf(TradeService.queryList.get(position).getPrice() / 100F)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(" :").append(TradeService.queryList.get(position).getDeletedQuantity()).toString());
                        } else
                        {
                            // Same summary and detail as the adPending branch, except that
                            // accountTypeText gets false and never looks at the record type.
                            OrderQueryActivity.deletablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)))).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).toString());
                            OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.accountTypeText(TradeService.queryList.get(position).getAccountType(), false)).append(queryActivity.sideText(TradeService.queryList.get(position).getSide())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(String.valueOf(TradeService.queryList.get(position).getPrice() / 100F)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(" :").append(TradeService.queryList.get(position).getDeletedQuantity()).toString());
                        }
                    } else
                    {
                        // Outside mode 3, the "Order_volume2" lines of the short summary and the
                        // detail text below both show getQuantity().
                        OrderQueryActivity.deletablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)))).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).toString());
                        OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)).append(TradeService.queryList.get(position).getSymbol()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.accountTypeText(TradeService.queryList.get(position).getAccountType(), TradeService.queryList.get(position).getRecordType() == '3')).append(queryActivity.sideText(TradeService.queryList.get(position).getSide())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(TradeService.queryList.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(TradeService.queryList.get(position).getQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(String.valueOf(TradeService.queryList.get(position).getPrice() / 100F)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(TradeService.queryList.get(position).getDealtQuantity()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(" :").append(TradeService.queryList.get(position).getDeletedQuantity()).toString());
                    }
                } else
                if(Order.resumeCount == 4)
                {
                    // cancelResults fields map to the summary lines as follows: getRemark() is the
                    // name, getOrderNo() the serial, getTotal() the order volume and getVolume()
                    // the matched volume.
                    OrderQueryActivity.deletablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)))).append(OrderManager.cancelResults.get(position).getRemark()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(OrderManager.cancelResults.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(OrderManager.cancelResults.get(position).getTotal()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(OrderManager.cancelResults.get(position).getVolume()).toString());
                    // The date comes from getBidCount() and the time from getAskCount(); the side
                    // comes from getQuote(), the price from getQuantity() divided by 1000 (12500
                    // shows as "12.5"), and the reduced volume from getCount(). Here the reduce
                    // label has no " :" after it.
                    OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(OrderManager.cancelResults.get(position).getBidCount(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(OrderManager.cancelResults.get(position).getAskCount())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)).append(OrderManager.cancelResults.get(position).getRemark()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.sideText(OrderManager.cancelResults.get(position).getQuote())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(OrderManager.cancelResults.get(position).getOrderNo()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(OrderManager.cancelResults.get(position).getTotal()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(String.valueOf(OrderManager.cancelResults.get(position).getQuantity() / 1000F)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(OrderManager.cancelResults.get(position).getVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(OrderManager.cancelResults.get(position).getCount()).toString());
                } else
                if(Order.resumeCount == 1)
                {
                    // The summary uses getBranch() as the name, getClientCode() as the serial,
                    // getYear() as order volume and getMonth() as matched volume; the inner
                    // builder makes the same text as a single one would.
                    OrderQueryActivity.deletablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)))).append((new StringBuilder(String.valueOf(RequestManager.detailRecords.get(position).getBranch()))).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(RequestManager.detailRecords.get(position).getClientCode()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(RequestManager.detailRecords.get(position).getYear()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(RequestManager.detailRecords.get(position).getMonth()).toString().toString()).toString());
                    // Only FIXING orders show a number, from getSeq() divided by 1000; 9850 shows
                    // as "9.85". Other price modes keep the market-price label.
                    if(RequestManager.detailRecords.get(position).getChannel() == PriceMode.FIXING)
                        priceText = String.valueOf(RequestManager.detailRecords.get(position).getSeq() / 1000F);
                    // The adPending() text leaves out the date line, while the other branch takes
                    // it from getRank(). In both, the name line appends getPrice() straight after
                    // getBranch().
                    if(Quadetec.adPending())
                    {
                        // The type line joins priceModeText of getChannel() with sideText of
                        // getSide() and puts no separator between them.
                        OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Time)))).append(" :").append(Formatter.formatTime(RequestManager.detailRecords.get(position).getSlot())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)).append(RequestManager.detailRecords.get(position).getBranch()).append(RequestManager.detailRecords.get(position).getPrice()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.priceModeText(RequestManager.detailRecords.get(position).getChannel())).append(queryActivity.sideText(RequestManager.detailRecords.get(position).getSide())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(RequestManager.detailRecords.get(position).getClientCode()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(RequestManager.detailRecords.get(position).getYear()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(priceText).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(RequestManager.detailRecords.get(position).getMonth()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(RequestManager.detailRecords.get(position).getDay()).toString());
                    } else
                    {
                        OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(RequestManager.detailRecords.get(position).getRank(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(RequestManager.detailRecords.get(position).getSlot())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)).append(RequestManager.detailRecords.get(position).getBranch()).append(RequestManager.detailRecords.get(position).getPrice()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.priceModeText(RequestManager.detailRecords.get(position).getChannel())).append(queryActivity.sideText(RequestManager.detailRecords.get(position).getSide())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(RequestManager.detailRecords.get(position).getClientCode()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(RequestManager.detailRecords.get(position).getYear()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(priceText).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(RequestManager.detailRecords.get(position).getMonth()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(RequestManager.detailRecords.get(position).getDay()).toString());
                    }
                } else
                {
                    // The futures summary names the order by its first leg's displayName and
                    // reports serial, order volume and matched volume.
                    OrderQueryActivity.deletablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.stock_name2)))).append((new StringBuilder(String.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().displayName))).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(FutureOrders.orderRecords.get(position).getSerial()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(FutureOrders.orderRecords.get(position).getOrderVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(FutureOrders.orderRecords.get(position).getMatchedVolume()).toString().toString()).toString());
                    // Like resumeCount 1, only FIXING orders replace the market-price label, here
                    // with getPrice() divided by 1000.
                    if(FutureOrders.orderRecords.get(position).getPriceMode() == PriceMode.FIXING)
                        priceText = String.valueOf(FutureOrders.orderRecords.get(position).getPrice() / 1000F);
                    // The detail text lists the order fields, then a separator line and one block
                    // per leg. Each block has the name with the month padded to two digits (month
                    // 3 gives "03"), the strike divided by 1000 through formatPriceTrimmed, the
                    // Call/Put value and the leg price. The adPending() texts have no date line.
                    if(Quadetec.adPending())
                    {
                        // When getSecondLeg() is null, only the first-leg block is written.
                        // Otherwise the second leg gets its own block after a further separator,
                        // so the second leg is read only when it is present.
                        if(FutureOrders.orderRecords.get(position).getSecondLeg() == null)
                        {
                            // The Call/Put label is a literal and is not looked up in resources,
                            // unlike the other labels.
                            OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Time)))).append(" :").append(Formatter.formatTime(FutureOrders.orderRecords.get(position).getOrderTime())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.priceModeText(FutureOrders.orderRecords.get(position).getPriceMode())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(FutureOrders.orderRecords.get(position).getSerial()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(FutureOrders.orderRecords.get(position).getOrderVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(priceText).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(FutureOrders.orderRecords.get(position).getMatchedVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(FutureOrders.orderRecords.get(position).getReduceVolume()).append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n").append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.option_name)).append(" :").append(FutureOrders.orderRecords.get(position).getFirstLeg().displayName).append(String.format("%02d", new Object[] {
                                Integer.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().month)
                            })).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.strike2)).append(Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(position).getFirstLeg().strike / 1000F)).append("\n").append("Call/Put :").append(FutureOrders.orderRecords.get(position).getFirstLeg().optionType).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price2)).append(FutureOrders.orderRecords.get(position).getFirstLeg().price).toString());
                        } else
                        {
                            OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Time)))).append(" :").append(Formatter.formatTime(FutureOrders.orderRecords.get(position).getOrderTime())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.priceModeText(FutureOrders.orderRecords.get(position).getPriceMode())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(FutureOrders.orderRecords.get(position).getSerial()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(FutureOrders.orderRecords.get(position).getOrderVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(priceText).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(FutureOrders.orderRecords.get(position).getMatchedVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(FutureOrders.orderRecords.get(position).getReduceVolume()).append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n").append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.option_name)).append(" :").append(FutureOrders.orderRecords.get(position).getFirstLeg().displayName).append(String.format("%02d", new Object[] {
                                Integer.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().month)
                            })).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.strike2)).append(Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(position).getFirstLeg().strike / 1000F)).append("\n").append("Call/Put :").append(FutureOrders.orderRecords.get(position).getFirstLeg().optionType).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price2)).append(FutureOrders.orderRecords.get(position).getFirstLeg().price).append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n").append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.option_name)).append(" :").append(FutureOrders.orderRecords.get(position).getSecondLeg().displayName).append(String.format("%02d", new Object[] {
                                Integer.valueOf(FutureOrders.orderRecords.get(position).getSecondLeg().month)
                            })).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.strike2)).append(Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(position).getSecondLeg().strike / 1000F)).append("\n").append("Call/Put :").append(FutureOrders.orderRecords.get(position).getSecondLeg().optionType).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price2)).append(FutureOrders.orderRecords.get(position).getSecondLeg().price).toString());
                        }
                    } else
                    if(FutureOrders.orderRecords.get(position).getSecondLeg() == null)
                    {
                        // The non-adPending single-leg text starts with the order date from
                        // getOrderDate() as month and day, and the rest matches the adPending
                        // version.
                        OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(FutureOrders.orderRecords.get(position).getOrderDate(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(FutureOrders.orderRecords.get(position).getOrderTime())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.priceModeText(FutureOrders.orderRecords.get(position).getPriceMode())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(FutureOrders.orderRecords.get(position).getSerial()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(FutureOrders.orderRecords.get(position).getOrderVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(priceText).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(FutureOrders.orderRecords.get(position).getMatchedVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(FutureOrders.orderRecords.get(position).getReduceVolume()).append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n").append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.option_name)).append(" :").append(FutureOrders.orderRecords.get(position).getFirstLeg().displayName).append(String.format("%02d", new Object[] {
                            Integer.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().month)
                        })).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.strike2)).append(Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(position).getFirstLeg().strike / 1000F)).append("\n").append("Call/Put :").append(FutureOrders.orderRecords.get(position).getFirstLeg().optionType).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price2)).append(FutureOrders.orderRecords.get(position).getFirstLeg().price).toString());
                    } else
                    {
                        // In this two-leg text, each leg block shows the strike scaled by 1000
                        // and its meanPrice, like the other blocks.
                        OrderQueryActivity.modifiablePositions.add((new StringBuilder(String.valueOf(Quadetec.getAppContext().getString(ResourceIds2.Date)))).append(" :").append(Formatter.formatDateByStyle(FutureOrders.orderRecords.get(position).getOrderDate(), DateFormat.M_D)).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Time)).append(" :").append(Formatter.formatTime(FutureOrders.orderRecords.get(position).getOrderTime())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.type2)).append(queryActivity.priceModeText(FutureOrders.orderRecords.get(position).getPriceMode())).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Serial_num2)).append(FutureOrders.orderRecords.get(position).getSerial()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Order_volume2)).append(FutureOrders.orderRecords.get(position).getOrderVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_price)).append(priceText).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.Match_volume_with)).append(FutureOrders.orderRecords.get(position).getMatchedVolume()).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.order_reduce)).append(FutureOrders.orderRecords.get(position).getReduceVolume()).append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n").append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.option_name)).append(" :").append(FutureOrders.orderRecords.get(position).getFirstLeg().displayName).append(String.format("%02d", new Object[] {
                            Integer.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().month)
                        })).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.strike2)).append(Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(position).getFirstLeg().strike / 1000F)).append("\n").append("Call/Put :").append(FutureOrders.orderRecords.get(position).getFirstLeg().optionType).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price2)).append(FutureOrders.orderRecords.get(position).getFirstLeg().price).append("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n").append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.option_name)).append(" :").append(FutureOrders.orderRecords.get(position).getSecondLeg().displayName).append(String.format("%02d", new Object[] {
                            Integer.valueOf(FutureOrders.orderRecords.get(position).getSecondLeg().month)
                        })).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.strike2)).append(Formatter.formatPriceTrimmed(FutureOrders.orderRecords.get(position).getSecondLeg().strike / 1000F)).append("\n").append("Call/Put :").append(FutureOrders.orderRecords.get(position).getSecondLeg().optionType).append("\n").append(Quadetec.getAppContext().getString(ResourceIds2.match_mean_price2)).append(FutureOrders.orderRecords.get(position).getSecondLeg().price).toString());
                    }
                }
                // The selection is recorded only after both texts are built, so selectedPositions
                // and the two text lists always describe the same row.
                OrderQueryActivity.selectedPositions.add(String.valueOf(position));
                // selectedIndex is set only on a successful select here; the deselect branch above
                // leaves it unchanged.
                OrderQueryActivity.selectedIndex = position;
            }
        }
        // Runs after every path that did not return early, including mode 4 dialogs and taps that
        // changed nothing, so the activity can update its account label for the current state.
        queryActivity.updateAccountLabel();
    }
}
