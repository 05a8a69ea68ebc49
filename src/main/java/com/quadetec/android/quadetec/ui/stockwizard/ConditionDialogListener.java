package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.sortSpinner;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentStrategy;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedChoice;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardItemView.chosenLabels;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SortField;

import java.util.Map;

class ConditionDialogListener implements DialogInterface.OnClickListener {

    final StockWizardConditionView conditionView;
    
    ConditionDialogListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    /**
     * Choice 0 means ranking sort and clears selectedChoice to -1. Any other choice n sorts by
     * condition n - 1 of chosenMaps.
     */
    public void onClick(final DialogInterface dialog,
            final int which) {
        // Without a current entry, the dialog only closes.
        if (currentStrategy != null) {
            if (which == 0) {
                currentStrategy.sortField = SortField.RANKING;
                selectedChoice = -1;
            } else {
                currentStrategy.sortField = SortField.CONDITION;
                selectedChoice = which;
                currentStrategy.extraCondition = (RuleCondition) ((Map) chosenMaps.get(
                        selectedChoice - 1))
                        .get("choosen");
                conditionView.refreshList();
            }
            // The raw dialog index is stored as the sort type and is also used to index
            // chosenLabels, so index 0 has to be the automatic label.
            WizardLayoutPrefs.setSortType(which);
            sortSpinner.setText((CharSequence) chosenLabels.get(which));
        }
        dialog.dismiss();
    }
    
}
