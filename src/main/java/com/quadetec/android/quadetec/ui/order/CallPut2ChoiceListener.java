/*
 * Applies a pick from the second call/put dialog to the far leg, mirroring the near-leg listener.
 * It labels the button, stores the index and sets the far option type.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.data.chain.OptionType;

class CallPut2ChoiceListener implements DialogInterface.OnClickListener {
    final OrderFormClickListener owner;
    CallPut2ChoiceListener(OrderFormClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.callPut2Button.setText(owner.activity.callPutNames[which]);
        owner.activity.callPut2Index = which;
        // Index 0 gives call and 1 gives put; other indexes keep the old type while the text and
        // index still change.
        switch (which) {
            case 0:
                owner.activity.farCallPut = OptionType.CALL;
                break;
            case 1:
                owner.activity.farCallPut = OptionType.PUT;
                break;
            default:
                break;
        }
        // Without a far contract, only the strike list is refreshed.
        if (owner.activity.farContract != null) {
            QuoteManager.subscribe(owner.activity.farContract, owner.activity.farCallPut);
            owner.activity.optionInfoView.setOption(owner.activity.farContract);
        }
        // Passes true, matching the other far-leg listeners.
        owner.activity.updateStrikeSelection(true);
        dialog.dismiss();
    }
}
