/*
 * Dialog click handler that passes the picked position straight to the condition view's
 * setCondition, then closes the dialog.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.content.DialogInterface;

/** Condition selection click listener. **/
class WizardConditionClickListener implements DialogInterface.OnClickListener {
    final StockWizardConditionView conditionView;

    WizardConditionClickListener(StockWizardConditionView sv) {
        this.conditionView = sv;
    }

    @Override
    public void onClick (DialogInterface dialog, int which) {
        conditionView.setCondition(which);
        dialog.dismiss();
    }
}
