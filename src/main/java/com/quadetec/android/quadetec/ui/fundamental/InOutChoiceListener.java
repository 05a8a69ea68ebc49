/*
 * Switches between the in-out screens from a single-choice dialog. Positions 0 and 1 record the
 * position with DataUtils.setCurrentState, start BrokerBranchInOut or BrokerInOut with an empty
 * bundle, dismiss the dialog and finish the current screen so it leaves the back stack. Position
 * 2, the one preselected by InOutTypeClickListener, only records the state and dismisses. Any
 * other position does nothing and leaves the dialog open.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.data.format.DataUtils;

class InOutChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final InOutTypeClickListener owner;

    InOutChoiceListener(InOutTypeClickListener inouttypeclicklistener)
    {
        super();
        owner = inouttypeclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int viewid)
    {
        Bundle bundle = new Bundle();
        switch(viewid) {
            case 0:
                DataUtils.setCurrentState(viewid);
                BrokerBranchInOut2.activity.startActivity((new Intent(BrokerBranchInOut2.activity, BrokerBranchInOut.class)).putExtras(bundle));
                dialoginterface.dismiss();
                // owner.owner is the BrokerBranchInOut2 screen that opened the dialog. Finishing
                // it after starting the new screen means back does not return here.
                owner.owner.finish();
            break;
            case 1:
                DataUtils.setCurrentState(viewid);
                BrokerBranchInOut2.activity.startActivity((new Intent(BrokerBranchInOut2.activity, BrokerInOut.class)).putExtras(bundle));
                dialoginterface.dismiss();
                owner.owner.finish();
            break;

            case 2:
                DataUtils.setCurrentState(viewid);
                dialoginterface.dismiss();
            break;
        }
    }
}
