package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenKeys;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionLabel;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentEntry;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedIndex;

import android.view.View;

import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SortField;

import java.util.ArrayList;
import java.util.Map;

/**
 * Toggles whether a condition takes part. selectedIndex is 1-based into conditionMaps, with -1
 * meaning ranking, and is shifted so it keeps pointing at the same condition.
 */
class ConditionToggleListener implements View.OnClickListener {

    final ConditionListAdapter adapter;
    
    ConditionToggleListener(final ConditionListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onClick(final View view) {
        final CellViewHolder textLabelView = (CellViewHolder) view.getTag();
        // Selected means the condition is active, so this branch turns it off.
        if (textLabelView.chosenButton.isSelected()) {
            
            ArrayList<Map<String, Object>> clone;
            
            String compareSource = "";
            
            if (selectedIndex != -1) {
                compareSource = StockWizardItemView.labelOf((Map) StockWizardItemView.itemMaps.get(textLabelView.position));
            }
            
            // A snapshot is taken before removal, so the search below finds the condition's old
            // position.
            clone = new ArrayList<Map<String, Object>>();
            clone = (ArrayList<Map<String, Object>>) conditionMaps
                    .clone();
            
            conditionMaps.remove(StockWizardItemView.itemMaps.get(textLabelView.position));
            chosenKeys.add(((RuleCondition) ((Map) StockWizardItemView.itemMaps.get(
                    textLabelView.position)).get("choosen")).getItem());
            StockWizardItemView.itemLabels.remove(StockWizardItemView.labelOf((Map) StockWizardItemView.itemMaps
                    .get(textLabelView.position)));
            
            for (int i = 0; i < clone.size(); ++i) {
                if (selectedIndex == -1)
                    break;
                final String temp = StockWizardItemView.labelOf(clone.get(i));
                if (temp.equals(compareSource))
                    if ((selectedIndex - 1) >= i) {
                        selectedIndex--;
                        WizardLayoutPrefs.setSortType(selectedIndex);
                        conditionLabel.setText((CharSequence) StockWizardItemView.itemLabels
                                .get(selectedIndex));
                        if (selectedIndex == 0) {
                            currentEntry.level2 = SortField.RANKING;
                            conditionLabel.setText((CharSequence) StockWizardItemView.itemLabels
                                    .get(0));
                            selectedIndex = -1;
                        }
                        break;
                    }
            }
            
        } else {
            // Turning a condition back on: removeCondition is called first, then the index is
            // raised if the condition now sits at or before it.
            String compareSource = "";
            if (selectedIndex != -1) {
                compareSource = StockWizardItemView.labelOf((Map) StockWizardItemView.itemMaps.get(textLabelView.position));
            }
            chosenKeys.remove(((RuleCondition) ((Map) StockWizardItemView.itemMaps.get(
                    textLabelView.position)).get("choosen")).getItem());
            StockWizardConditionView.removeCondition(textLabelView.position);
            
            for (int i = 0; i < conditionMaps.size(); ++i) {
                if (selectedIndex == -1)
                    break;
                final String temp = StockWizardItemView.labelOf((Map) conditionMaps.get(i));
                if (temp.equals(compareSource))
                    if ((selectedIndex - 1) >= i) {
                        selectedIndex++;
                        WizardLayoutPrefs.setSortType(selectedIndex);
                        break;
                    }
            }
            
        }
        this.adapter.conditionView.refreshConditions();
    }
    
}
