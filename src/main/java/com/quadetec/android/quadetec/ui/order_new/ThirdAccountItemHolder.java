/*
 * Holds the four text views of one stockAccounts row, kept in the row's tag by
 * ThirdAccountItemAdapter to skip repeated lookups.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * View holder for {@link ThirdAccountItemAdapter}.
 */
class ThirdAccountItemHolder
{
    final ThirdAccountItemAdapter owner;
    FontFitTextView firstText;
    FontFitTextView secondText;
    FontFitTextView thirdText;
    FontFitTextView fourthText;

    ThirdAccountItemHolder(ThirdAccountItemAdapter owner)
    {
        this.owner = owner;
    }
}
