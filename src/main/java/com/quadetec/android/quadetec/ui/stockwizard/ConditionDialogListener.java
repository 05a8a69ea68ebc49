package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionLabel;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentEntry;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedIndex;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardItemView.itemLabels;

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
     * Choice 0 means ranking sort and clears selectedIndex to -1. Any other choice n sorts by
     * condition n - 1 of conditionMaps.
     */
    public void onClick(final DialogInterface dialog,
            final int which) {
        // Without a current entry, the dialog only closes.
        if (currentEntry != null) {
            if (which == 0) {
                currentEntry.level2 = SortField.RANKING;
                selectedIndex = -1;
            } else {
                currentEntry.level2 = SortField.CONDITION;
                selectedIndex = which;
                currentEntry.conditions = (RuleCondition) ((Map) conditionMaps.get(
                        selectedIndex - 1))
                        .get("choosen");
                conditionView.refreshConditions();
            }
            // The raw dialog index is stored as the sort type and is also used to index
            // itemLabels, so index 0 has to be the automatic label.
            WizardLayoutPrefs.setSortType(which);
            conditionLabel.setText((CharSequence) itemLabels.get(which));
        }
        dialog.dismiss();
    }
    
}
