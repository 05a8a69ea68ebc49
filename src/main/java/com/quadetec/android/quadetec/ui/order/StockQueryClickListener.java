/*
 * Routes clicks on the query screen's buttons by view id: select opens the query-type picker,
 * order opens Q98StockSubmitActivity, prefilled from a selected holding, delete builds a
 * confirmation dialog, and decrease opens the activity's dialog 3. The order, delete and decrease
 * paths first apply a login check when BrokerConfig.defaultEnabled is set: a non-empty SafetyStore
 * customer name, Q98Order.loggedIn, and a login id equal to the SafetyStore account number. The
 * selected row comes from the static Q98StockQueryActivity.selectedIndex, read from
 * TradeService.holdingList for orders and TradeService.queryList for deletes, so that index must
 * be current before a click.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class StockQueryClickListener implements android.view.View.OnClickListener
{
    /**
     * The owning screen; the helper dialog listeners reach its views and fields through this
     * reference.
     */
    final Q98StockQueryActivity activity;

    StockQueryClickListener(Q98StockQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // qty stays 0 unless the delete path assigns it; it is the quantity argument of
        // OrderForm.setOrderDetailWithName.
        int qty = 0;
        int i = view.getId();
        // The picker preselects selectedQueryType; an item pick goes to QueryTypeChoiceListener5
        // and the negative button to CancelDialogListener7.
        if(i == ViewIds.btn_select)
            (new android.app.AlertDialog.Builder(activity.context)).setTitle("\u8ACB\u9078\u64C7").setSingleChoiceItems(activity.queryTypeNames, activity.selectedQueryType, new QueryTypeChoiceListener5(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new CancelDialogListener7(this)).create().show();
        else
        if(i == ViewIds.order)
        {
            String caCustId = SafetyStore.getInstance().getCustomerName();
            // With defaultEnabled false no check is made; with it true, failing any one condition,
            // e.g. an empty customer name, shows the ca_mgt_before_order toast and starts nothing.
            if(BrokerConfig.defaultEnabled && (caCustId.length() == 0 || !Q98Order.loggedIn || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())))
                ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.ca_mgt_before_order));
            else
            {
                // When no holding is selected, the intent is started with no extras.
                Intent intent = new Intent();
                intent.setClass(activity.context, Q98StockSubmitActivity.class);
                // Extras are added only while the holdings query (queryType 5) is shown and
                // selectedIndex, as a string, is among selectedPositions, which stores indexes as
                // strings.
                if(activity.queryType == 5 && activity.selectedPositions.contains(String.valueOf(Q98StockQueryActivity.selectedIndex)))
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_IsFromOtherApIn", false);
                    BrokerRecord brokerrecord = TradeService.holdingList.get(Q98StockQueryActivity.selectedIndex);
                    // KEY_ID is the holding's code with ":TW" appended, e.g. code 1234 gives
                    // "1234:TW".
                    bundle.putString("KEY_ID", (new StringBuilder(String.valueOf(brokerrecord.getCode()))).append(":TW").toString());
                    // A holding with an empty name stops here with a toast, before KEY_NAME is
                    // written and before the submit screen starts.
                    if(brokerrecord.getName().length() <= 0)
                    {
                        ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.data_not_complete));
                        return;
                    }
                    bundle.putString("KEY_NAME", brokerrecord.getName());
                    // Short (bought back, 融券), margin (sold, 融資) and cash (sold, 現股 or odd
                    // lot) quantities are checked in that order; the first positive one decides
                    // side, category and volume.
                    if(brokerrecord.getShortQty() > 0)
                    {
                        // KEY_VOL counts whole units: e.g. a short quantity of 3000 with unit 1000
                        // gives 3, and since integer division drops the remainder, 3500 also gives
                        // 3.
                        bundle.putInt("KEY_BUYSELL", 0);
                        bundle.putInt("KEY_CATE", 2);
                        bundle.putInt("KEY_VOL", brokerrecord.getShortQty() / brokerrecord.getUnit());
                    } else
                    if(brokerrecord.getMarginQty() > 0)
                    {
                        bundle.putInt("KEY_BUYSELL", 1);
                        bundle.putInt("KEY_CATE", 1);
                        bundle.putInt("KEY_VOL", brokerrecord.getMarginQty() / brokerrecord.getUnit());
                    } else
                    if(brokerrecord.getCashQty() > 0)
                    {
                        bundle.putInt("KEY_BUYSELL", 1);
                        // A cash quantity below one unit (odd lot) is passed as the raw share count rather
                        // than divided, since dividing would give zero.
                        if(brokerrecord.getCashQty() < brokerrecord.getUnit())
                        {
                            // Below one unit the category depends on the build flags: if
                            // adPending(), interstitialAd() or isAltBuild() is true, KEY_INDEX 2
                            // and KEY_CATE 0 are sent, otherwise KEY_CATE 3; e.g. 500 shares with
                            // unit 1000 sends KEY_VOL 500.
                            if(Quadetec.adPending() || Quadetec.interstitialAd() || Quadetec.isAltBuild())
                            {
                                bundle.putInt("KEY_INDEX", 2);
                                bundle.putInt("KEY_CATE", 0);
                            } else
                            {
                                bundle.putInt("KEY_CATE", 3);
                            }
                            bundle.putInt("KEY_VOL", brokerrecord.getCashQty());
                        } else
                        {
                            // At or above one unit the volume is divided, e.g. 2500 shares with
                            // unit 1000 gives KEY_VOL 2.
                            bundle.putInt("KEY_CATE", 0);
                            bundle.putInt("KEY_VOL", brokerrecord.getCashQty() / brokerrecord.getUnit());
                        }
                    } else
                    {
                        // When all three quantities are zero or below, the bundle carries side 0,
                        // category 1 and volume 0.
                        bundle.putInt("KEY_BUYSELL", 0);
                        bundle.putInt("KEY_CATE", 1);
                        bundle.putInt("KEY_VOL", 0);
                    }
                    // Extras are attached only inside this branch, after every key above has been
                    // written.
                    intent.putExtras(bundle);
                }
                // The submit screen is started with request code 3 both with and without extras.
                activity.startActivityForResult(intent, 3);
            }
        } else
        if(i == ViewIds.delete_order)
        {
            // Same login check as the order path, with its own toast message.
            String caCustId = SafetyStore.getInstance().getCustomerName();
            if(BrokerConfig.defaultEnabled && (caCustId.length() == 0 || !Q98Order.loggedIn || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())))
                ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.ca_mgt_before_delete));
            else
            if(activity.selectedPositions.size() <= 0)
                ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.noselect_can_delete));
            else
            {
                // The dialog message defaults to the nodata_can_delete string; with exactly one
                // selected message it shows that message, and with two or more the default stays.
                String s = activity.getResources().getString(ResourceIds2.nodata_can_delete);
                if(activity.selectedMessages.size() == 1)
                    s = ((String)activity.selectedMessages.get(0)).toString();
                // Only at resumeCount 0 is the order loaded into OrderForm; for other values the
                // dialog opens without this step, and DeleteOrderConfirmListener2 sends the
                // request matching that count.
                if(Order.resumeCount == 0)
                {
                    // While adPending() is true, a row with status code 2 cannot be deleted: the
                    // toast is shown and no dialog opens.
                    if(Quadetec.adPending() && TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatusCode() == 2)
                    {
                        ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.Cant_delete));
                        return;
                    }
                    // One broker type gets only the basic fields; its quantity is the open
                    // remainder, e.g. 5 ordered, 2 dealt and 1 deleted leaves 2, and the last
                    // argument is 1 for a SUBSCRIPT status and 2 otherwise.
                    if(BrokerConfig.getBrokerType() == BrokerType.SINO_PAC)
                        OrderForm.setOrderBasic(TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getCode(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getOrderNo(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType().ordinal(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSide().ordinal(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getQuantity() - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDealtQuantity() - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDeletedQuantity(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() != OrderStatus.SUBSCRIPT ? 2 : 1);
                    else
                    {
                        int openQty = TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getQuantity() - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDealtQuantity() - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDeletedQuantity();
                        // odd-lot orders at MEGA are sent with a zero quantity
                        if(BrokerConfig.getBrokerType() != BrokerType.MEGA || TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType() != AccountType.ODDLOT)
                            qty = TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getQuantity() - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDealtQuantity() - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDeletedQuantity();
                        // For queryType 7 at one broker type, the exchange goes in the first
                        // argument and the code in the tenth, the reverse of the default call
                        // below.
                        if(activity.queryType == 7 && BrokerConfig.getBrokerType() == BrokerType.YUANTA)
                            OrderForm.setOrderDetailWithName(TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getExchange(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getOrderNo(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType().ordinal(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPriceLimitType().ordinal(), qty, TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSide().ordinal(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPrice(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() != OrderStatus.SUBSCRIPT ? 2 : 1, TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getExtraPrice(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getCode(), "", TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getMessage(), "");
                        else
                            OrderForm.setOrderDetailWithName(TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getCode(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getOrderNo(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType().ordinal(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPriceLimitType().ordinal(), qty, TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSide().ordinal(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPrice(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() != OrderStatus.SUBSCRIPT ? 2 : 1, TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getExtraPrice(), TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getExchange(), "", TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getMessage(), "");
                    }
                }
                // The action label is stored statically on the activity before the dialog opens;
                // the reduce path sets order_reduce in the same field.
                Q98StockQueryActivity.pendingAction = activity.getResources().getString(ResourceIds2.order_delete);
                // The dialog is kept in activity.deleteDialog; confirming runs
                // DeleteOrderConfirmListener2, which sends the request and clears the selection,
                // while cancelling runs DeleteOrderCancelListener2, which does nothing.
                activity.deleteDialog = (new android.app.AlertDialog.Builder(activity.context)).setTitle(activity.getResources().getString(ResourceIds2.delete_order_sure)).setMessage(s).setPositiveButton(activity.getResources().getString(ResourceIds2.ok_btn), new DeleteOrderConfirmListener2(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new DeleteOrderCancelListener2(this)).create();
                activity.deleteDialog.show();
                activity.listAdapter.notifyDataSetChanged();
            }
        } else
        if(i == ViewIds.decrease_order)
        {
            // Runs before the login check: with adPending() true and resumeCount 4, an
            // OrderManager.cancelResults entry that is not halted blocks the reduction; any
            // exception from this lookup is ignored and the flow goes on.
            try
            {
                if(Quadetec.adPending() && (Order.resumeCount == 4 && !OrderManager.cancelResults.get(Q98StockQueryActivity.selectedIndex).isHalted()))
                {
                    ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.Cant_delete));
                    return;
                }
            }
            catch(Exception exception) { }
            String caCustId = SafetyStore.getInstance().getCustomerName();
            // Same login gate as the order and delete paths, with the reduce-specific toast.
            if(BrokerConfig.defaultEnabled && (caCustId.length() == 0 || !Q98Order.loggedIn || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())))
                ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.ca_mgt_before_reduce));
            else
            {
                // These row checks run only for a non-negative selected index.
                if(Order.resumeCount == 0 && Q98StockQueryActivity.selectedIndex >= 0)
                    try
                    {
                        // An ODDLOT row is refused unless interstitialAd() or isAltBuild() is
                        // true; a status-code-2 row is refused while adPending() is true; a
                        // SUBSCRIPT row is refused when either interstitialAd() or isAltBuild() is
                        // true.
                        if(!Quadetec.interstitialAd() && !Quadetec.isAltBuild() && TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType() == AccountType.ODDLOT)
                        {
                            ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.oddlot_cant_reduce));
                            return;
                        }
                        if(Quadetec.adPending() && TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatusCode() == 2)
                        {
                            ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.Cant_delete));
                            return;
                        }
                        if((Quadetec.interstitialAd() || Quadetec.isAltBuild()) && TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() == OrderStatus.SUBSCRIPT)
                        {
                            ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.Cant_delete));
                            return;
                        }
                    }
                    catch(Exception exception1)
                    {
                        // Any exception while reading the row is reported as no selection and
                        // stops the reduction.
                        ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.noselect_can_reduce));
                        return;
                    }
                // pendingAction is set before the selection check, so it changes even when the
                // selection turns out empty.
                Q98StockQueryActivity.pendingAction = activity.getResources().getString(ResourceIds2.order_reduce);
                if(activity.selectedPositions.size() > 0)
                {
                    // removeDialog before showDialog drops any cached instance of dialog 3, so the
                    // activity builds it again instead of reusing the old one.
                    activity.removeDialog(3);
                    activity.showDialog(3);
                } else
                {
                    ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.noselect_can_reduce));
                }
                // The list is redrawn whether or not the reduce dialog was opened.
                activity.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
