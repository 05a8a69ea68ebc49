package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;

/**
 * View holder for {@link AccountItemAdapter}. Holds references to
 * the four text views (account name, broker, user name, account number).
 */
class AccountItemHolder
{
    final AccountItemAdapter owner;
    /**
     * Field order matches the adapter's binding: text1 to text4.
     */
    FontFitTextView firstText;
    FontFitTextView secondText;
    FontFitTextView thirdText;
    FontFitTextView fourthText;

    AccountItemHolder(AccountItemAdapter owner)
    {
        this.owner = owner;
    }
}
