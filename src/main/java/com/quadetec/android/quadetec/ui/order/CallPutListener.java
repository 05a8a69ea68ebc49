/*
 * Applies the position picked in a list dialog to the second leg's option type, then refreshes
 * that leg's display. Position 0 sets rightType2 to CALL and position 1 sets it to PUT. Any other
 * position keeps the previous type but still updates the spinner text and callPutIndex2, so i must
 * be a valid index into callPutItems.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteManager;

class CallPutListener implements DialogInterface.OnClickListener {
    final OptionSubmitClickListener owner;

    CallPutListener(OptionSubmitClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.callPutSpinner2.setText(
                owner.activity.callPutItems[i]);
        owner.activity.callPutIndex2 = i;
        switch (i) {
            case 0:
                owner.activity.rightType2 = OptionType.CALL;
                break;

            case 1:
                owner.activity.rightType2 = OptionType.PUT;
                break;

            default:
                break;
        }
        // With no secondOption, only the updateOptionInfoFor(true) call below runs.
        if (owner.activity.secondOption != null) {
            QuoteManager.unsubscribe(
                    owner.activity.secondOption, owner.activity.rightType2);
            owner.activity.optionInfo.setOption(
                    owner.activity.secondOption);
        }
        owner.activity.updateOptionInfoFor(true);
        dialoginterface.dismiss();
    }
}
