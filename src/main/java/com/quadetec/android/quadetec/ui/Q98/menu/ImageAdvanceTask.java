/*
 * One carousel step on the UI thread: wraps index to 0 once it reaches CommercialLoader.count,
 * records that slot's link, then starts a thread to decode it. With count 3, index 3 becomes 0.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import com.quadetec.android.quadetec.data.news.CommercialLoader;

class ImageAdvanceTask implements Runnable {
	final CommercialImageView carousel;

	ImageAdvanceTask(CommercialImageView carousel) {
		this.carousel = carousel;
	}

	@Override
	public void run() {
		if(carousel.index >= CommercialLoader.count)
			carousel.index = 0;
		
		carousel.setHttp(carousel.index);
		
		Thread loadingThread = new Thread(new ImageLoadTask(this));
		loadingThread.start();
		
	}
}
