package com.quadetec.android.quadetec.ui.stockwizard;

import android.widget.Button;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.MainButton;
import com.quadetec.android.quadetec.ui.util.SelectSpinnerButton;

/** Holder of item components. **/
class ItemViewHolder {
    FontFitTextView titleView;
    SelectSpinnerButton valueSpinner;
    SelectSpinnerButton unitSpinner;
    Button button;
    MainButton mainButton;
    /**
     * Row position; used as the index into StockWizardItemView.subIndexes and choiceIndexes.
     */
    int index;
    final ItemListAdapter parent;

    ItemViewHolder(ItemListAdapter adapter) {
        parent = adapter;
    }
}
