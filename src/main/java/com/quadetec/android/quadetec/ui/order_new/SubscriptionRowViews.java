/*
 * Holds one subscription row's button, text views and header scroll view. SubscriptionListAdapter
 * fills it when a row is inflated and keeps it in the row's tag, so a recycled row reuses the same
 * lookups.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.FontFitTextView;
import com.quadetec.android.quadetec.ui.util.ListViewHeadScroll;
import com.quadetec.android.quadetec.ui.util.SecondFloorButton;

class SubscriptionRowViews {
    final SubscriptionActivity owner;

    /**
     * The adapter sets this button's enabled state, text and click listener per item.
     */
    SecondFloorButton subscribeButton;

    FontFitTextView stateView;

    FontFitTextView stockNumberView;

    FontFitTextView stockNameView;

    FontFitTextView marketTypeView;

    FontFitTextView underwritingPriceView;

    FontFitTextView subscriptionAmountView;

    FontFitTextView startDateView;

    FontFitTextView endDateView;

    FontFitTextView prePayDateView;

    FontFitTextView prePayPriceView;

    FontFitTextView ballotDateView;

    FontFitTextView repaymentDateView;

    /**
     * Looked up per row, but the adapter only hides it.
     */
    FontFitTextView gainsLossesView;

    FontFitTextView securitiesDateView;

    FontFitTextView underwritingAmountView;

    ListViewHeadScroll headScroll;

    SubscriptionRowViews(final SubscriptionActivity owner) {
        this.owner = owner;
    }
}
