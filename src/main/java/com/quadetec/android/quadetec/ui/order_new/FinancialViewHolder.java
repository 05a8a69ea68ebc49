/*
 * Caches the sixteen text columns tv2 to tv17 and the item frame of one financial row.
 * FinancialAdapter fills it once when a row is inflated and keeps it in the row's tag.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class FinancialViewHolder
{
    FontFitTextView tv10;
    FontFitTextView tv11;
    FontFitTextView tv12;
    FontFitTextView tv13;
    FontFitTextView tv14;
    FontFitTextView tv15;
    FontFitTextView tv16;
    FontFitTextView tv17;
    FontFitTextView tv2;
    FontFitTextView tv3;
    FontFitTextView tv4;
    FontFitTextView tv5;
    FontFitTextView tv6;
    FontFitTextView tv7;
    FontFitTextView tv8;
    FontFitTextView tv9;
    FrameLayout itemLayout;

    final FinancialAdapter adapter;
    FinancialViewHolder(FinancialAdapter financialAdapter)
    {
    	adapter = financialAdapter;
    }
    
}
