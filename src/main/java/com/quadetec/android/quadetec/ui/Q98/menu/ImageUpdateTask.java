/*
 * UI-thread end of a carousel step. It shows the decoded bitmap when present. Unless advanced was
 * set, it then increments index and calls startTimer, which creates the timer on first use and
 * otherwise makes the next tick skip. advanced is cleared every time, so it suppresses at most one
 * increment.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class ImageUpdateTask implements Runnable {
	final ImageLoadTask loadTask;

	ImageUpdateTask(ImageLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void run() {

		if (loadTask.advanceTask.carousel.bitmaps != null) {

			if (loadTask.advanceTask.carousel.bitmaps[0] != null) {
				loadTask.advanceTask.carousel.imageView.setImageBitmap(loadTask.advanceTask.carousel.bitmaps[0]);
			}

			if (!loadTask.advanceTask.carousel.advanced) {
				loadTask.advanceTask.carousel.index++;
				loadTask.advanceTask.carousel.startTimer();
			}

			loadTask.advanceTask.carousel.advanced = false;

		} else {
			if (!loadTask.advanceTask.carousel.advanced) {
				loadTask.advanceTask.carousel.index++;
				loadTask.advanceTask.carousel.startTimer();
			}
			loadTask.advanceTask.carousel.advanced = false;

			loadTask.advanceTask.carousel.startTimer();

		}
	}
}
