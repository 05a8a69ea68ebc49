/*
 * Timer tick on the timer's thread. It posts the carousel's advance task to the UI thread unless
 * skipAdvance is set, then clears the flag so only that one tick is skipped.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import java.util.TimerTask;

class ImageRotationTimerTask extends TimerTask {
	final CommercialImageView carousel;

	ImageRotationTimerTask(CommercialImageView carousel) {
		this.carousel = carousel;
	}

	@Override
	public void run() {
		if (!carousel.skipAdvance)
			carousel.activity.runOnUiThread(carousel.advanceTask);
		carousel.skipAdvance = false;
	}
}
