/*
 * Reacts to a change in the query-kind radio group by showing a cancelable wait dialog and sending
 * requestCancelOrder again with the chosen kind. The first four buttons set queryKind to 1 through
 * 4; the two bank buttons set bankQueryKind to 7 or 6. QueryTypeChoiceListener5 passes these same
 * fields when its cases 4 and 7 run.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.RadioGroup;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final Q98StockQueryActivity activity;

    QueryTypeRadioListener(Q98StockQueryActivity q98stockqueryactivity)
    {
        activity = q98stockqueryactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // The dialog is shown before the checked id is matched; an id that matches none of the six
        // buttons sends nothing.
        activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity.context, "", activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
        if(i == activity.queryKindOneRadio.getId())
        {
            activity.queryKind = 1;
            TradeService.requestCancelOrder(activity.queryKind);
        } else
        if(i == activity.queryKindTwoRadio.getId())
        {
            activity.queryKind = 2;
            TradeService.requestCancelOrder(activity.queryKind);
        } else
        if(i == activity.queryKindThreeRadio.getId())
        {
            activity.queryKind = 3;
            TradeService.requestCancelOrder(activity.queryKind);
        } else
        if(i == activity.queryKindFourRadio.getId())
        {
            activity.queryKind = 4;
            TradeService.requestCancelOrder(activity.queryKind);
        } else
        if(i == activity.bankKindSevenRadio.getId())
        {
            activity.bankQueryKind = 7;
            TradeService.requestCancelOrder(activity.bankQueryKind);
        } else
        if(i == activity.bankKindSixRadio.getId())
        {
            activity.bankQueryKind = 6;
            TradeService.requestCancelOrder(activity.bankQueryKind);
        }
    }
}
