/*
 * Opens a single-choice dialog for one chosen condition row. The options are the items of that
 * condition's group, the current choice is preselected and describeChoice supplies the title. A
 * new ChoiceSelectListener bound to the same holder handles the pick.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadetec.android.quadetec.data.xmlschema.RuleCondition;
import com.quadetec.android.quadetec.ui.util.DialogHelper;

import java.util.Map;

class ChoiceDialogOpener implements OnClickListener
{
    final ConditionListAdapter owner;

    ChoiceDialogOpener(ConditionListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view's tag must be a CellViewHolder. Its position indexes
        // StockWizardItemView.chosenItems, whose maps hold the RuleCondition under the key
        // "choosen".
        CellViewHolder holder = (CellViewHolder)v.getTag();
        DialogHelper helper = new DialogHelper(owner.activity);
        helper.showSingleChoiceSequences(
                (CharSequence[]) ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(holder.position)).get("choosen")).getItem().getGroup().getItems()
                                                      .toArray(new CharSequence[((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(holder.position)).get("choosen")).getItem().getGroup().getItems().size()]),
                ((RuleCondition) ((Map) StockWizardItemView.chosenItems.get(holder.position)).get("choosen")).getChoice(),
                owner.conditionView.describeChoice(holder.position),
                new ChoiceSelectListener(this, holder));
    }
}
