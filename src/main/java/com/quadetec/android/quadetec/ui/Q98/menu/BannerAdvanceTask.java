/*
 * One banner refresh step: wraps index to zero once it reaches AdLoader.count, records the
 * selected slot's URL, then hands decoding to a new background thread.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

class BannerAdvanceTask implements Runnable {

	final CommercialBannerView banner;

	BannerAdvanceTask(CommercialBannerView banner) {
		this.banner = banner;
	}

	@Override
	public void run() {

		if (banner.index >= com.quadetec.android.quadetec.data.news.AdLoader.count)
			banner.index = 0;

		banner.setHttp(banner.selectedIndex);

		Thread loadingThread = new Thread(new BannerLoadTask(this));
		loadingThread.start();

	}
}
