/*
 * Handles the delete button of a condition row, reading the row position from the CellViewHolder
 * tag. The sort selection is reset or shifted first, and then the row's map, excluded item, label
 * and entry are removed from the shared lists. When the last row goes, the strategy and its stored
 * argument are dropped and the choices are cleared. The count label and the list are refreshed in
 * every case.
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
import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SortField;

import java.util.Map;

/**
 * Deletes one condition row and keeps selectedChoice, the labels, excludedItems and the sort
 * preference consistent.
 */
class ConditionDeleteListener implements View.OnClickListener {

    final ConditionListAdapter adapter;
    
    ConditionDeleteListener(final ConditionListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onClick(final View view) {
        final CellViewHolder textLabelView = (CellViewHolder) view.getTag();
        // This dereferences currentStrategy, so an entry must exist while rows are shown.
        if (currentStrategy.sortField == SortField.CONDITION) {
            // When the deleted row is the current sort condition, sorting falls back to ranking
            // and the spinner shows the automatic label at index 0.
            if (StockWizardItemView.labelOf((Map) StockWizardItemView.chosenItems
                    .get(textLabelView.position)).equals(
                    StockWizardItemView.chosenLabels.get(selectedChoice))) {
                currentStrategy.sortField = SortField.RANKING;
                sortSpinner.setText((CharSequence) StockWizardItemView.chosenLabels.get(0));
                WizardLayoutPrefs.setSortType(0);
                selectedChoice = -1;
            }
        }
        // selectedChoice is 1-based, so a row at or before it moves it down by one; for example,
        // deleting position 1 with selectedChoice 3 leaves it at 2 and stores sort type 2.
        if ((textLabelView.position + 1) <= selectedChoice) {
            // When position + 1 equals selectedChoice, the spinner shows the label at index
            // position, which is where selectedChoice points after the decrement.
            if (textLabelView.position + 1 == selectedChoice)
                sortSpinner.setText((CharSequence) StockWizardItemView.chosenLabels
                        .get(textLabelView.position));
            selectedChoice--;
            WizardLayoutPrefs.setSortType(selectedChoice);
        }
        
        // The map, key and label must be removed before chosenItems.remove, because they all look up
        // chosenItems at this position.
        chosenMaps.remove(StockWizardItemView.chosenItems
                .get(textLabelView.position));
        excludedItems.remove(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(textLabelView.position))
                .get("choosen")).getItem());
        
        StockWizardItemView.chosenLabels.remove(StockWizardItemView.labelOf((Map) StockWizardItemView.chosenItems
                .get(textLabelView.position)));
        
        StockWizardItemView.chosenItems.remove(textLabelView.position);
        
        // Mirrors the reset in ClearConditionsListener once no rows remain.
        if (StockWizardItemView.chosenItems.size() == 0) {
            currentStrategy = null;
            selectedChoice = -1;
            ArgumentStore.clearArgument(currentIndex);
            this.adapter.conditionView.clearChoices();
        }
        this.adapter.conditionView.countText.setText("條件數:" + StockWizardItemView.chosenItems.size());
        this.adapter.conditionView.refreshList();
    }
    
}
