/*
 * Opens a single-choice dialog titled "選擇條件" that lists the wizard_conditions string array with
 * StockWizardConditionView.currentIndex preselected; the condition view's conditionClickListener
 * handles the choice.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class ShowConditionDialogListener implements View.OnClickListener {

    final StockWizardConditionView conditionView;
    
    ShowConditionDialogListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    @Override
    public void onClick(final View view) {
        new DialogHelper(this.conditionView.activity).showSingleChoiceStrings(this.conditionView.getResources()
                .getStringArray(ResourceIds.wizard_conditions),
                StockWizardConditionView.currentIndex, "選擇條件",
                this.conditionView.conditionClickListener);
    }

}
