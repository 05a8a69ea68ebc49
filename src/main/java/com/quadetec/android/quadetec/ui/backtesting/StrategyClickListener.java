/*
 * Click handler for one entry of a BackTestingAdapter. It looks up the tactic at its fixed index
 * in the static TacticsRepository.tactics list. If that tactic's body is non-empty, it records the
 * index in BackTesting.selectedRangeId and starts BackTestingRange from the adapter's testing
 * activity; otherwise it shows a toast.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.backtest.Tactic;
import com.quadetec.android.quadetec.data.backtest.TacticsRepository;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class StrategyClickListener implements View.OnClickListener {

	final BackTestingAdapter strategyRegistry;

	/**
	 * Fixed when the listener is made, so each listener always refers to the same list position.
	 */
	private final int strategyIndex;

	StrategyClickListener(BackTestingAdapter adapter, int selectIndex) {
		this.strategyRegistry = adapter;
		this.strategyIndex = selectIndex;
	}

	@Override
	public void onClick(View v) {
		Tactic mySymbol = (Tactic) TacticsRepository.tactics.get(strategyIndex);
		if (mySymbol.getBody().length() > 0) {
			// This static field is how the index travels on: the intent below carries no extras,
			// and the Tactics listeners in this package read BackTesting.selectedRangeId.
			BackTesting.selectedRangeId = strategyIndex;
			strategyRegistry.testing.startActivity(new Intent(
					strategyRegistry.testing, BackTestingRange.class));
		} else {
			ToastHelper.showToast(strategyRegistry.testing, strategyRegistry.testing
					.getResources().getString(
							ResourceIds2.backtesting_plz_select_tagart));
		}

	}

}
