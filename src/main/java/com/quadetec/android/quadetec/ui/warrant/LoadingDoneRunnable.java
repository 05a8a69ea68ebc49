package com.quadetec.android.quadetec.ui.warrant;

class LoadingDoneRunnable implements Runnable {
	final ImpVolCalculator calculator;

	LoadingDoneRunnable(ImpVolCalculator calculator) {
		super();
		this.calculator = calculator;
	}

	@Override
	public void run() {
		// Clearing the flag lets a new calculation start.
		calculator.fragment.threadStarted = false;
		calculator.fragment.filterWarrants();
		// The empty-list alert is allowed again only after data has loaded.
		calculator.fragment.suppressEmptyAlert = false;
		calculator.fragment.refreshList();
	}
}
