/*
 * Guards the reduce action on the order query screen before it opens dialog 3. A series of checks,
 * each showing a toast and returning early, can reject the request. These cover a cancel result
 * that is not halted in one mode, and a missing or mismatched login when
 * BrokerConfig.defaultEnabled is set. When Order.resumeCount is 0, they also cover odd-lot,
 * status-code-2 or subscription records picked by OrderQueryActivity.selectedIndex. If every check
 * passes, it sets the shared order serial text and opens the dialog only when selectedPositions is
 * non-empty.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceClickListener implements View.OnClickListener
{
    final OrderQueryActivity activity;
    
    ReduceClickListener(OrderQueryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // Any exception in this block, such as an index outside cancelResults, is swallowed so the
        // remaining checks still run.
        try
        {
            // Only under adPending with resumeCount 4 must the selected cancel result report
            // isHalted before a reduce is allowed.
            if (Quadetec.adPending()
                    && Order.resumeCount == 4)
            {
                if (!OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).isHalted())
                {
                    ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.Cant_delete));
                    return;
                }
            }
        }
        catch (Exception e)
        {
        }
        
        String custName = SafetyStore.getInstance().getCustomerName();
        
        // With defaultEnabled, a reduce needs a non-empty customer name, a successful login, and a
        // login id equal to the stored account number. Failing any one of these shows the
        // account-management prompt.
        if (BrokerConfig.defaultEnabled
                && (custName.length() == 0 || !Order.loginSucceeded || !UserInfoStore.getLoginId()
                        .equals(SafetyStore.getInstance().getAccountNo())))
        {
            ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.ca_mgt_before_reduce));
            return;
        }
        
        // Record-level checks against TradeService.queryList apply only when resumeCount is 0.
        if (Order.resumeCount == 0)
        {
            // A negative index skips the per-record checks; only indices from 0 up look up the query list.
            if (OrderQueryActivity.selectedIndex >= 0)
            {
                try
                {
                    // Odd-lot records are rejected only in the default mode, where neither
                    // interstitialAd nor isAltMode holds.
                    if (!Quadetec.interstitialAd()
                            && !Quadetec.isAltMode())
                    {
                        if (TradeService.queryList.get(OrderQueryActivity.selectedIndex).getAccountType() == AccountType.ODDLOT)
                        {
                            ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.oddlot_cant_reduce));
                            return;
                        }
                    }
                    // Under adPending, a record with status code 2 cannot be reduced.
                    if (Quadetec.adPending()
                            && TradeService.queryList.get(OrderQueryActivity.selectedIndex).getStatusCode() == 2)
                    {
                        ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.Cant_delete));
                        return;
                    }
                    // In the interstitialAd or isAltMode modes, a record in SUBSCRIPT status
                    // cannot be reduced.
                    if ((Quadetec.interstitialAd() || Quadetec.isAltMode())
                            && TradeService.queryList.get(OrderQueryActivity.selectedIndex).getStatus() ==
                                    OrderStatus.SUBSCRIPT)
                    {
                        ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.Cant_delete));
                        return;
                    }
                }
                catch (Exception e)
                {
                    // An out-of-range index, or any other failure reading the record, is reported
                    // to the user as nothing selected.
                    ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.noselect_can_reduce));
                    return;
                }
            }
        }
        
        // The serial text is set before the size test, so it changes even when no dialog opens.
        OrderQueryActivity.orderSerial = Quadetec.getAppContext().getString(ResourceIds2.order_reduce);
        
        // selectedPositions, not selectedIndex, decides whether anything is selected; an empty
        // collection shows the no-selection toast instead of the dialog.
        if (OrderQueryActivity.selectedPositions.size() > 0)
        {
            activity.showDialog(3);
        }
        else
        {
            ToastHelper.showToast(activity , Quadetec.getAppContext().getString(ResourceIds2.noselect_can_reduce));
        }
    }
}
