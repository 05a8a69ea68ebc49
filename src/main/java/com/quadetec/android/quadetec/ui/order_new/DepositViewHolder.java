/*
 * Caches the six text columns and the item frame of one deposit row, filled when DepositAdapter
 * inflates the row and kept in the row's tag.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.widget.FrameLayout;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

class DepositViewHolder
{
    FontFitTextView tv2;
    FontFitTextView tv3;
    FontFitTextView tv4;
    FontFitTextView tv5;
    FontFitTextView tv6;
    FontFitTextView tv7;
    FrameLayout itemLayout;

    final DepositAdapter adapter;
    DepositViewHolder(DepositAdapter depositAdapter)
    {
    	adapter = depositAdapter;
    }
}
