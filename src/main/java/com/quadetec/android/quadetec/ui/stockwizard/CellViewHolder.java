/*
 * Holds the widgets of one condition-list row plus its position, so click listeners that read it
 * from a view's tag reach both the row and its ConditionListAdapter.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.ui.util.FakeSpinnerButton;
import com.quadetec.android.quadetec.ui.util.MainButton;

class CellViewHolder
{
    FakeSpinnerButton spinnerButton;
    TextView topText;
    TextView bottomText;
    Button chosenButton;
    MainButton mainButton;
    final ConditionListAdapter owner;
    int position;

    CellViewHolder(ConditionListAdapter owner)
    {
        this.owner = owner;
    }
}
