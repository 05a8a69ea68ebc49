/*
 * Handles the check button of a condition row. Unchecking excludes the condition, taking its map,
 * label and sort position out of the shared lists. Checking includes it again through
 * StockWizardConditionView.rebuildChoices. The list is refreshed either way.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.excludedItems;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.sortSpinner;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentStrategy;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedChoice;

import android.view.View;

import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SortField;

import java.util.ArrayList;
import java.util.Map;

/**
 * Toggles whether a condition takes part. selectedChoice is 1-based into chosenMaps, with -1
 * meaning ranking, and is shifted so it keeps pointing at the same condition.
 */
class ConditionToggleListener implements View.OnClickListener {

    final ConditionListAdapter adapter;
    
    ConditionToggleListener(final ConditionListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onClick(final View view) {
        final CellViewHolder textLabelView = (CellViewHolder) view.getTag();
        if (textLabelView.chosenButton.isSelected()) {
            
            ArrayList<Map<String, Object>> clone;
            
            // compareSource holds the toggled row's label only while a condition sort is active;
            // with selectedChoice at -1 both loops below break at once.
            String compareSource = "";
            
            if (selectedChoice != -1) {
                compareSource = StockWizardItemView.labelOf((Map) StockWizardItemView.chosenItems.get(textLabelView.position));
            }
            
            clone = new ArrayList<Map<String, Object>>();
            // The copy keeps the old chosenMaps order, so the toggled condition's index can still
            // be found after its map is removed.
            clone = (ArrayList<Map<String, Object>>) chosenMaps
                    .clone();
            
            chosenMaps.remove(StockWizardItemView.chosenItems.get(textLabelView.position));
            excludedItems.add(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(
                    textLabelView.position)).get("choosen")).getItem());
            StockWizardItemView.chosenLabels.remove(StockWizardItemView.labelOf((Map) StockWizardItemView.chosenItems
                    .get(textLabelView.position)));
            
            // Finds the excluded condition's old index i. If i is before the sort condition,
            // selectedChoice drops by one; with maps [A, B, C] and selectedChoice 3, excluding A
            // gives 2, still C. If i is the sort condition itself, selectedChoice is set to 1 and
            // then 0. That switches back to ranking and stores sort type 0 before selectedChoice
            // returns to -1.
            for (int i = 0; i < clone.size(); ++i) {
                if (selectedChoice == -1)
                    break;
                final String temp = StockWizardItemView.labelOf(clone.get(i));
                if (temp.equals(compareSource))
                    if ((selectedChoice - 1) >= i) {
                        if ((selectedChoice - 1) == i)
                            selectedChoice = 1;
                        selectedChoice--;
                        WizardLayoutPrefs.setSortType(selectedChoice);
                        sortSpinner.setText((CharSequence) StockWizardItemView.chosenLabels
                                .get(selectedChoice));
                        if (selectedChoice == 0) {
                            currentStrategy.sortField = SortField.RANKING;
                            sortSpinner.setText((CharSequence) StockWizardItemView.chosenLabels
                                    .get(0));
                            selectedChoice = -1;
                        }
                        break;
                    }
            }
            
        } else {
            String compareSource = "";
            if (selectedChoice != -1) {
                compareSource = StockWizardItemView.labelOf((Map) StockWizardItemView.chosenItems.get(textLabelView.position));
            }
            excludedItems.remove(((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(
                    textLabelView.position)).get("choosen")).getItem());
            // rebuildChoices runs before the loop, which then looks for the condition's label in
            // chosenMaps.
            StockWizardConditionView.rebuildChoices(textLabelView.position);
            
            // If the re-included condition sits at an index i not after the sort condition,
            // selectedChoice moves up by one to keep pointing at the same map; landing at index 0
            // with selectedChoice 2 makes it 3 and stores sort type 3.
            for (int i = 0; i < chosenMaps.size(); ++i) {
                if (selectedChoice == -1)
                    break;
                final String temp = StockWizardItemView.labelOf((Map) chosenMaps.get(i));
                if (temp.equals(compareSource))
                    if ((selectedChoice - 1) >= i) {
                        selectedChoice++;
                        WizardLayoutPrefs.setSortType(selectedChoice);
                        break;
                    }
            }
            
        }
        // Refreshing rebinds the rows, so the check buttons pick up the new excludedItems state.
        this.adapter.conditionView.refreshList();
    }
    
}
