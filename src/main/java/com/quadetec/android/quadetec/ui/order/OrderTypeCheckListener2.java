/*
 * Turns a change of the checked radio button into a query request. The four radio buttons map to
 * kinds 1 to 4. It opens a cancelable loading dialog, stores it in activity.waitDialog, and then
 * calls TradeService.requestCancelOrder with that kind.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.RadioGroup;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;

class OrderTypeCheckListener2 implements RadioGroup.OnCheckedChangeListener
{
    final OrderQueryActivity activity;

    OrderTypeCheckListener2(OrderQueryActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int id)
    {
        // Defaults to 1, so an id matching none of the four radio buttons is sent as kind 1.
        int Kind = 1;

        if (id == activity.firstRadio.getId())
        {
            Kind = 1;
        }
        else if(id == activity.secondRadio.getId())
        {
            Kind = 2;
        }
        else if(id == activity.thirdRadio.getId())
        {
            Kind = 3;
        }
        else if(id == activity.fourthRadio.getId())
        {
            Kind = 4;
        }

        // The dialog is shown and stored before the request is sent, using a fixed message and no
        // title.
        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", "\u6295\u8cc7\u660e\u7d30\u67e5\u8a62", true, true);
        TradeService.requestCancelOrder(Kind);
    }
}
