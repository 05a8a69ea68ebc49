/*
 * Resets the stock wizard's condition state on click. It empties the shared item, label, exclusion
 * and map lists held as statics, and puts the sort back to the automatic choice. It then drops the
 * current strategy and its stored argument and refreshes the count label and the list.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentIndex;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.excludedItems;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.sortSpinner;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentStrategy;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedChoice;

import android.view.View;

import com.quadetec.android.quadetec.data.xmlschema.ArgumentStore;

class ClearConditionsListener implements View.OnClickListener {
    
    final StockWizardConditionView conditionView;
    
    ClearConditionsListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    public void onClick(final View view) {
        this.conditionView.activity.showDialog(7);
        
        StockWizardItemView.chosenItems.clear();
        StockWizardItemView.chosenLabels.clear();
        excludedItems.clear();
        chosenMaps.clear();
        
        sortSpinner.setText("自動");
        WizardLayoutPrefs.setSortType(0);
        // Re-seeding the automatic label keeps index 0 of chosenLabels for it, and the sort dialog
        // and the delete and toggle listeners read that index as the ranking entry.
        StockWizardItemView.chosenLabels.add("自動");
        
        // chosenItems was just cleared, so this branch always runs.
        if (StockWizardItemView.chosenItems.size() == 0) {
            currentStrategy = null;
            selectedChoice = -1;
            ArgumentStore.clearArgument(currentIndex);
            this.conditionView.clearChoices();
        }
        // With the lists just cleared, this always shows a count of 0.
        this.conditionView.countText.setText("條件數:" + StockWizardItemView.chosenItems.size());
        this.conditionView.refreshList();
    }
}
