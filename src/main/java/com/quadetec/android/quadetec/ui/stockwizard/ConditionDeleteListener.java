package com.quadetec.android.quadetec.ui.stockwizard;

import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.argumentId;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.chosenKeys;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionLabel;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.conditionMaps;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.currentEntry;
import static com.quadetec.android.quadetec.ui.stockwizard.StockWizardConditionView.selectedIndex;

import android.view.View;

import com.quadetec.android.quadetec.data.xmlschema.ArgumentStore;
import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.data.xmlschema.SortField;

import java.util.Map;

/**
 * Deletes one condition row and keeps selectedIndex, the labels, chosenKeys and the sort
 * preference consistent.
 */
class ConditionDeleteListener implements View.OnClickListener {

    final ConditionListAdapter adapter;
    
    ConditionDeleteListener(final ConditionListAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onClick(final View view) {
        final CellViewHolder textLabelView = (CellViewHolder) view.getTag();
        // This dereferences currentEntry, so an entry must exist while rows are shown.
        if (currentEntry.level2 == SortField.CONDITION) {
            // Deleting the condition used for sorting falls back to ranking.
            if (StockWizardItemView.labelOf((Map) StockWizardItemView.itemMaps
                    .get(textLabelView.position)).equals(
                    StockWizardItemView.itemLabels.get(selectedIndex))) {
                currentEntry.level2 = SortField.RANKING;
                conditionLabel.setText((CharSequence) StockWizardItemView.itemLabels.get(0));
                WizardLayoutPrefs.setSortType(0);
                selectedIndex = -1;
            }
        }
        // A row at or before the selected index moves the index down by one. For example, deleting
        // position 1 with index 3 leaves 2.
        if ((textLabelView.position + 1) <= selectedIndex) {
            if (textLabelView.position + 1 == selectedIndex)
                conditionLabel.setText((CharSequence) StockWizardItemView.itemLabels
                        .get(textLabelView.position));
            selectedIndex--;
            WizardLayoutPrefs.setSortType(selectedIndex);
        }
        
        // The map, key and label must be removed before itemMaps.remove, because they all look up
        // itemMaps at this position.
        conditionMaps.remove(StockWizardItemView.itemMaps
                .get(textLabelView.position));
        chosenKeys.remove(((RuleCondition) ((Map) StockWizardItemView.itemMaps.get(textLabelView.position))
                .get("choosen")).getItem());
        
        StockWizardItemView.itemLabels.remove(StockWizardItemView.labelOf((Map) StockWizardItemView.itemMaps
                .get(textLabelView.position)));
        
        StockWizardItemView.itemMaps.remove(textLabelView.position);
        
        // Removing the last condition clears the entry, the sort index and the stored argument.
        if (StockWizardItemView.itemMaps.size() == 0) {
            currentEntry = null;
            selectedIndex = -1;
            ArgumentStore.clearArgument(argumentId);
            this.adapter.conditionView.clearState();
        }
        this.adapter.conditionView.countText.setText("條件數:" + StockWizardItemView.itemMaps.size());
        this.adapter.conditionView.refreshConditions();
    }
    
}
