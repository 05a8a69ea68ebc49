package com.quadetec.android.quadetec.ui.warrant;

/**
 * The Class PricingDoneRunnable.
 */
class PricingDoneRunnable implements Runnable {

	/** The task. */
	final WarrantPricingTask task;

	/**
	 * Instantiates a new pricing done runnable.
	 *
	 * @param task2 the task2
	 */
	PricingDoneRunnable(WarrantPricingTask task2) {

		this.task = task2;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Runs on the UI thread once pricing ends; it clears the loading flag and redraws the
		// view.
		task.activity.loading = false;
		task.activity.analysisView.invalidate();
	}
}
