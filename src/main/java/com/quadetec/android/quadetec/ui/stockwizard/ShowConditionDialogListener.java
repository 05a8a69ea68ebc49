package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ArrayResourceIds;

/**
 * Opens the single-choice condition dialog, preselecting argumentId; dialogListener handles the
 * answer.
 */
class ShowConditionDialogListener implements View.OnClickListener {

    final StockWizardConditionView conditionView;
    
    ShowConditionDialogListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    @Override
    public void onClick(final View view) {
        new DialogHelper(this.conditionView.activity).showSingleChoiceStrings(this.conditionView.getResources()
                .getStringArray(ArrayResourceIds.wizard_conditions),
                StockWizardConditionView.argumentId, "選擇條件",
                this.conditionView.dialogListener);
    }

}
