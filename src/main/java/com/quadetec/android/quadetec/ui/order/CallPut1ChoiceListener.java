/*
 * Applies a pick from the first call/put dialog to the order form. It labels the button with the
 * picked name, stores the index and maps it to the near leg's option type.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.OptionType;

class CallPut1ChoiceListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    CallPut1ChoiceListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is built from callPutNames, so which always indexes that same array.
        owner.activity.callPut1Button.setText(owner.activity.callPutNames[which]);
        owner.activity.callPut1Index = which;
        // Index 0 means call and 1 means put; any other index keeps the previous type, though the
        // button text and stored index still change.
        switch (which) {
            case 0:
                owner.activity.nearCallPut = OptionType.CALL;
                break;
            case 1:
                owner.activity.nearCallPut = OptionType.PUT;
                break;
            default:
                break;
        } 
        // When a near contract is selected, the quote subscription and info view move to the new
        // side; without one, only the strike list is refreshed.
        if (owner.activity.nearContract != null) {
            QuoteManager.subscribe(owner.activity.nearContract, owner.activity.nearCallPut);
            owner.activity.optionInfoView.setOption(owner.activity.nearContract);
        }
        // Passes false, as every near-leg listener here does; the far-leg listeners pass true.
        owner.activity.updateStrikeSelection(false);
        dialog.dismiss();
    }
}
