/*
 * After each text change, either re-parses the price field of the current commodity type or copies
 * the new text into the selected account's loginType, depending on whether a password is
 * remembered.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
	final TradeManagementActivity parent;

	InputWatcher(TradeManagementActivity loginactivity) {
		super();
		parent = loginactivity;
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// With a remembered password the edited text itself is not read; only the field for types
		// 0 to 3 is parsed. Otherwise the text is stored only when selectedAccounts is non-empty
		// and its entry at selectedIndex is not null.
		if (parent.isPasswordRemembered()) {
			if (parent.getCommodityType() == 0) {
				parent.parseInput(parent.stockPriceField);
			} else if (parent.getCommodityType() == 1) {
				parent.parseInput(parent.futurePriceField);
			} else if (parent.getCommodityType() == 2) {
				parent.parseInput(parent.optionPriceField);
			} else if (parent.getCommodityType() == 3) {
				parent.parseInput(parent.otherPriceField);
			}
		} else if (TradeManagementActivity.selectedAccounts.size() > 0
				&& TradeManagementActivity.selectedAccounts.get(TradeManagementActivity.selectedIndex) != null) {
			((SelectedAccount) TradeManagementActivity.selectedAccounts
					.get(TradeManagementActivity.selectedIndex)).loginType = editable
					.toString();
		}
	}
}
