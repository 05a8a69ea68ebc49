/*
 * Runs one indicator refresh off the UI thread, starting the owner's request with the current
 * bars, period, commodity, line visibility and changed range.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

class RefreshRunnable implements Runnable
{
	final IndicatorSubChart owner;
	private final int[] range;

	RefreshRunnable(IndicatorSubChart owner, int[] changed)
	{
		this.owner = owner;
		range = changed;
	}

	@Override
	public void run()
	{
		// the request may be cleared by reset() while waiting
		while (owner.request != null && owner.request.isRunning())
		{
			try
			{
				// Polls every 500 ms; an interrupt from reset is logged and the loop checks again.
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// request is re-read before each step because reset can null it from another thread.
		if (owner.request != null)
		{
			owner.request.start(owner.chart.chartFragment.getBarList(), owner.chart.chartFragment
					.getPeriod(), owner.chart.chartFragment.getCommodity(), owner.line1Visible,
					owner.line2Visible, owner.line3Visible, range[0], range[1]);
		}
		if (owner.request != null)
			owner.request.onFinished();
		if (owner.request != null)
			owner.request.cancel();
	}
}
