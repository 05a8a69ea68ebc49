package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.argumentId;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenKeys;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionLabel;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentEntry;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedIndex;

import android.view.View;

import com.quadetec.android.quadetec.data.xmlschema.ArgumentStore;

class ClearConditionsListener implements View.OnClickListener {
    
    final StockWizardConditionView conditionView;
    
    ClearConditionsListener(final StockWizardConditionView conditionView) {
        this.conditionView = conditionView;
    }
    
    /**
     * Resets all conditions to the single automatic entry and sort type 0.
     */
    public void onClick(final View view) {
        this.conditionView.activity.showDialog(7);
        
        StockWizardItemView.itemMaps.clear();
        StockWizardItemView.itemLabels.clear();
        chosenKeys.clear();
        conditionMaps.clear();
        
        conditionLabel.setText("自動");
        WizardLayoutPrefs.setSortType(0);
        StockWizardItemView.itemLabels.add("自動");
        
        // itemMaps was just cleared, so this branch always runs.
        if (StockWizardItemView.itemMaps.size() == 0) {
            currentEntry = null;
            selectedIndex = -1;
            ArgumentStore.clearArgument(argumentId);
            this.conditionView.clearState();
        }
        this.conditionView.countText.setText("條件數:" + StockWizardItemView.itemMaps.size());
        this.conditionView.refreshConditions();
    }
}
