/*
 * Caches the four text views of one futureAccounts row, so SecondAccountItemAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * View holder for {@link SecondAccountItemAdapter}.
 */
class SecondAccountItemHolder
{
    final SecondAccountItemAdapter owner;
    FontFitTextView firstText;
    FontFitTextView secondText;
    FontFitTextView thirdText;
    FontFitTextView fourthText;

    SecondAccountItemHolder(SecondAccountItemAdapter owner)
    {
        this.owner = owner;
    }
}
