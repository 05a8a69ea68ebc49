/*
 * Background half of a carousel step. It decodes the cached image for the current index into the
 * carousel, then posts ImageUpdateTask back to the UI thread.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class ImageLoadTask implements Runnable {
	final ImageAdvanceTask advanceTask;

	ImageLoadTask(ImageAdvanceTask advanceTask) {
		this.advanceTask = advanceTask;
	}

	@Override
	public void run() {
		advanceTask.carousel.setCommercial(advanceTask.carousel.index);		
		advanceTask.carousel.activity.runOnUiThread(new ImageUpdateTask(this));		
		
	}
}
