/*
 * Runs on the UI thread once ImpVolCalculator finishes. It clears downloading, rebuilds the
 * warrants, turns off updateImmediately, then redraws the list.
 */
package com.quadetec.android.quadetec.ui.warrant;

class LoadingDoneRunnable implements Runnable {
	final ImpVolCalculator calculator;

	LoadingDoneRunnable(ImpVolCalculator calculator) {
		super();
		this.calculator = calculator;
	}

	@Override
	public void run() {
		calculator.fragment.downloading = false;
		calculator.fragment.refreshWarrants();
		calculator.fragment.updateImmediately = false;
		calculator.fragment.refreshList();
	}
}
