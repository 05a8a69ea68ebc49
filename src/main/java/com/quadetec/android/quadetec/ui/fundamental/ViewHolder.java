/*
 * Caches the four text cells of one finance row so FinanceAdapter can reuse them from a recycled
 * view's tag.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class ViewHolder {
    FontFitTextView prevValue;
    FontFitTextView prevRate;
    FontFitTextView currValue;
    FontFitTextView currRate;
    
    final FinanceAdapter adapter;

    ViewHolder(FinanceAdapter financeAdapter){
    	adapter = financeAdapter;
    }
}
