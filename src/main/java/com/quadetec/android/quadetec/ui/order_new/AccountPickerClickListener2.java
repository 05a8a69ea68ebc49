/*
 * Opens the subscription screen's account picker, a single-choice list of accountNames with the
 * saved account index preselected, and passes the pick to the activity's accountPickListener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class AccountPickerClickListener2 implements View.OnClickListener {
	final SubscriptionActivity parent;

	AccountPickerClickListener2(SubscriptionActivity subscriptionactivity) {
		super();
		parent = subscriptionactivity;
	}

	@Override
	public void onClick(View view) {
		new DialogHelper(parent).showSingleChoiceStrings(
				parent.accountNames, parent.getSavedAccount(), "帳戶",
				parent.accountPickListener);
	}
}
