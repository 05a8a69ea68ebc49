package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;
import com.quadetec.android.quadetec.data.chain.QuoteManager;
import com.quadetec.android.quadetec.ui.option.OptionFormatter;

/**
 * The option entry's listener once it has asked for its contracts (the first commit names InitialLoadListener here and
 * ResumeLoadListener in onResume; neither class is in the tree). Each answer reloads the product list; the legs, strike
 * and price are resolved from the contracts (refreshSelectedOptions) only while the screen has none yet: no first leg,
 * or no strike chosen (MAX_VALUE, which the strike refresh runnables test too). An answer that comes after the user's
 * pick leaves the picked strike and the typed price as they are.
 */
class InitialLoadListener implements DataRefreshListener {
	final Q98OptionSubmitActivity activity;

	InitialLoadListener(Q98OptionSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataChanged() {
		activity.runOnUiThread(() -> {
			activity.reloadOptionList();
			if (QuoteManager.getContracts().size() != 0
					&& (activity.firstOption == null || OptionFormatter.monthIndex == Integer.MAX_VALUE))
				activity.refreshSelectedOptions();
		});
	}
}
