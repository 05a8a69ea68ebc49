/*
 * Holds the four text cells and the remove button of one cash-record row, so CashRecordAdapter can
 * rebind a recycled row without looking the views up again.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.widget.ImageButton;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class CashRecordViewHolder {

    FontFitTextView dateView;

    FontFitTextView nameView;
    
    FontFitTextView cashView;
    
    FontFitTextView totalView;

    ImageButton removeButton;

    final CashRecordAdapter adapter;

    CashRecordViewHolder(CashRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
